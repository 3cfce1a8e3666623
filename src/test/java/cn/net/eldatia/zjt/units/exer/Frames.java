/*
 * Steps Robolectric's paused main looper 16 ms at a time, with a short real sleep between steps,
 * until a condition holds. The view form also calls computeScroll on every ViewPager in the tree
 * before each check, so pager scroll animations move on between frames without any drawing.
 */
package cn.net.eldatia.zjt.units.exer;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: runs the main looper frame by frame (the clock moves on) until done, as layout and scrolls need. */
public final class Frames {
    private Frames() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // There are at most 500 rounds, so if done never holds the loop simply ends after about
        // five seconds of sleeping, without failing.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** As until, and lets the pagers under root scroll on as a drawn frame would. */
    public static void until(View root, BooleanSupplier done) throws InterruptedException {
        until(() -> {
            scroll(root);
            return done.getAsBoolean();
        });
    }

    /** Runs a few frames. */
    public static void frames(View root) throws InterruptedException {
        int[] n = {0};
        // The array lets the lambda keep a counter. The 11th check returns true, so 10 frames run.
        until(root, () -> ++n[0] > 10);
    }

    private static void scroll(View view) {
        if (view instanceof ViewPager) {
            view.computeScroll();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
