/*
 * Startup screen that initializes shared SDKs and the app's manager, waits one second, then hands
 * off to MainActivity and closes itself.
 */
package cn.net.eldatia.zjt;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.ui.MainActivity;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/*
 * 启动页
 */
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZJTManager.getInstance().init(this,"7");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY"
                ,"ANDROID APP",UMConfigure.DEVICE_TYPE_PHONE,"");
        try {
            // The one-second pause runs inside onCreate; an interrupt only prints its stack trace,
            // and startup continues anyway.
            Thread.sleep(1 * 1000);
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }
        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }


}
