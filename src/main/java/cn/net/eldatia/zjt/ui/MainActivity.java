/*
 * Hosts the module's main fragment, obtained from ZJTManager with the argument "7", in a
 * full-screen FrameLayout.
 */
package cn.net.eldatia.zjt.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.ZJTManager;

/**
 * 单独运行时的主页面：显示教育模块的首页
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        setContentView(container);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, ZJTManager.getInstance().getMainFragment(this, "7"))
                    .commit();
        }
    }
}
