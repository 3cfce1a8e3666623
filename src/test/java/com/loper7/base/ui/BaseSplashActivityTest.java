/*
 * Subclasses BaseSplashActivity with the guide always on and the camera permission required, and
 * records every init and next call in the static steps list. The first launch has the permission
 * denied: init runs, the guide banner shows two pages with view_shape hidden, and only the enter
 * button calls next. The second launch has the permission granted: view_shape is visible, init
 * runs during setup, and next follows by itself after a delay. steps is static, so the test clears
 * it between the launches.
 */
package com.loper7.base.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import com.loper7.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * A splash screen built on BaseSplashActivity: permissions first, then init, the guide on the
 * first launch only.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSplashActivityTest {
    static final List<String> steps = new ArrayList<>();

    public static class Splash extends BaseSplashActivity {
        @Override
        protected boolean showGuide() {
            return true;
        }

        @Override
        protected void init() {
            steps.add("init");
        }

        @Override
        protected void next() {
            steps.add("next");
        }

        @Override
        protected void processLogic() {
            // Two drawables give the banner adapter the count of 2 checked later.
            mBackgroundBanner.setData(null, ImageView.ScaleType.FIT_XY, android.R.drawable.star_on, android.R.drawable.star_off);
            view_shape.addView(new View(this));
        }

        @Override
        protected String[] usePermission() {
            return new String[]{Manifest.permission.CAMERA};
        }
    }

    @Test
    public void guideWaitsForEnterOnTheFirstLaunchAndLaterLaunchesGoOnByThemselves() {
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(List.of(), steps);
        // A denied result (-1): init runs within the 5 seconds, but next waits for the enter
        // button.
        first.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of("init"), steps);
        assertEquals(View.GONE, first.view_shape.getVisibility());
        assertEquals(2, first.mBackgroundBanner.getAdapter().getCount());
        first.findViewById(R.id.base_splash_enter).performClick();
        assertEquals(List.of("init", "next"), steps);

        steps.clear();
        // Granting before the second launch lets setup run init at once, without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Splash later = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.VISIBLE, later.view_shape.getVisibility());
        assertEquals(List.of("init"), steps);
        // next comes only after the looper has advanced past the splash delay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("init", "next"), steps);
    }
}
