/*
 * Holds one lazily created, process-wide instance that keeps the application context, so the
 * context the caller passes in is not itself stored.
 */
package cn.net.dratelix.pdu;

import android.content.Context;

/**
 * 应用程序级别的配置与管理
 */
public class PduApp {
    private static PduApp instance;

    private final Context context;

    private PduApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PduApp getInstance(Context context) {
        if (instance == null) {
            instance = new PduApp(context);
        }
        return instance;
    }
}
