package cn.net.eldatia.zjt;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.net.dratelix.pdu.dp.Dp;
import cn.net.eldatia.zjt.pdu.OnResponseListener;
import cn.net.eldatia.zjt.pdu.ZJTManager;

/** Test helper: a fresh education start against the back-end stand-in. */
public final class EducationStart {
    private EducationStart() {
    }

    /** Forgets the module's singletons, so each test starts as a new app. */
    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{ZJTManager.class, Dp.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Runs ZJTManager.init for the user; answers {"ok", null} or {null, error}. */
    public static String[] run(String uid) throws Exception {
        reset();
        String[] result = new String[2];
        ZJTManager.getInstance().init(RuntimeEnvironment.getApplication(), uid, new OnResponseListener() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onError(String msg) {
                result[1] = msg;
            }
        });
        loopUntil(() -> result[0] != null || result[1] != null);
        return result;
    }

    public static void loopUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
