/*
 * Helpers that start the education module against StubServer and drive Robolectric until
 * asynchronous work finishes. run clears the module's singletons, calls ZJTManager.init and waits
 * for its callback. main then opens MainActivity and plays out the start-up screen it launches.
 * row and startData let tests reach a list row and the server's start-up data, and all waiting
 * goes through loopUntil, which sleeps and drains the main looper.
 */
package cn.net.eldatia.zjt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.net.dratelix.pdu.dp.Dp;
import cn.net.eldatia.zjt.pdu.OnResponseListener;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.AtyManager;
import cn.net.eldatia.zjt.ui.MainActivity;
import cn.net.eldatia.zjt.units.ShopPages;
import cn.net.eldatia.zjt.units.startup.page.StartupActivity;
import stub.backend.StubServer;

/** Test helper: a fresh education start against the back-end stand-in. */
public final class EducationStart {
    private EducationStart() {
    }

    /**
     * Forgets the module's singletons, so each test starts as a new app; also lets ButterKnife take
     * clicks again, which a click at the end of an earlier test left switched off until a looper
     * message that went with that test.
     */
    public static void reset() throws Exception {
        // ButterKnife keeps one static enabled flag for all views; reflection sets it back to
        // true.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Only static fields whose type is the class itself are cleared, which are the held
        // instances; other static fields keep their values.
        for (Class<?> c : new Class<?>[]{ZJTManager.class, Dp.class, AtyManager.class}) {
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
        // Slot 0 gets "ok" on success and slot 1 gets the message on error; loopUntil waits until
        // either is set.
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
        // If neither callback arrives within loopUntil's limit, both slots stay null.
        loopUntil(() -> result[0] != null || result[1] != null);
        return result;
    }

    /**
     * Opens the main screen as the app does after the start: start-up's next command opens the
     * start-up unit first, which closes itself; back on the main screen, the home builds its pages.
     */
    public static MainActivity main(Intent intent) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // MainActivity opens the start-up screen by itself after some looper work.
        loopUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent startup = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), startup.getComponent().getClassName());
        // The start-up activity is built by hand, because Robolectric only records the intent that
        // was started.
        StartupActivity page = Robolectric.buildActivity(StartupActivity.class, startup).setup().get();
        loopUntil(page::isFinishing);
        // Pausing and resuming brings the main screen back as it would be after the start-up
        // screen closes, so the home builds its pages.
        ViewPager pager = main.pause().resume().get().findViewById(R.id.home_viewpager);
        ShopPages.waitFor(() -> pager.getChildCount() > 0);
        return main.get();
    }

    public static void loopUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms each, about 10 seconds. On timeout it returns quietly and
        // leaves the failing check to the caller.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The view of a list's row, after laying the whole list out. */
    public static View row(RecyclerView list, int position) {
        // Exactly 1080 px wide and unlimited in height, so every row is laid out and has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The back-end stand-in's value for the start-up DP entry k. */
    public static JSONObject startData(String k) {
        // Walks the pdu.units.startup_first array in StubServer's state and returns the v of the
        // first entry whose k matches, or null when none does.
        for (Object entry : StubServer.state().getJSONObject("pdu").getJSONObject("units").getJSONArray("startup_first")) {
            if (k.equals(((JSONObject) entry).getString("k"))) {
                return ((JSONObject) entry).getJSONObject("v");
            }
        }
        return null;
    }
}
