/*
 * Static holder for shared state: the application context, a Handler, an image download path and
 * some UI values. getInstance creates one instance lazily under a class lock; these fields stay
 * null until init runs.
 */
package cn.net.eldatia.zjt;

import android.content.Context;
import android.os.Handler;

import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.utils.CommonUtil;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class SkbApp {

    private static Context mContext;

    public static Context getmContext() {
        return mContext;
    }

    public static Handler mainHandler;

    public static String imageDownPath;
    public static int area3_lastPosition = -1; //设置area3的最后一个选中的item
    public static Style style;

    private static SkbApp app;
    private SkbApp() {
    }
    public static SkbApp getInstance() {
        if (app == null) {
            synchronized (SkbApp.class) {
                if (app == null) {
                    app = new SkbApp();
                }
            }
        }
        return app;
    }
    public void init(Context context){
        mContext=context.getApplicationContext();
        // new Handler() binds to the calling thread's Looper, so init must be called on the main
        // thread for this handler to post there.
        mainHandler=new Handler();
        imageDownPath= CommonUtil.setImageDownPath();

        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .tag("SKB2")   // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();
        // Each call adds another adapter, so calling init twice makes Logger print every message
        // twice.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }
}
