/*
 * Initializes the shared TIMManager with the application context of whatever Context is passed.
 */
package cn.net.eldatia.zjt.utils.business;

import android.content.Context;

import com.tencent.TIMManager;

/**
 * 即时通讯SDK初始化
 */
public class InitBusiness {
    private InitBusiness() {
    }

    public static void start(Context context) {
        TIMManager.getInstance().init(context.getApplicationContext());
    }
}
