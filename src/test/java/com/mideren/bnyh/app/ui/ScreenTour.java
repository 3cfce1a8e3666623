/*
 * Drives the app in Robolectric from the splash through the advice screen to the main tabs, then
 * again after signing in, and saves a PNG of each screen it stops on. It also saves the education
 * module as started from its own launcher. Each step clicks a control and opens the activity the
 * click started, using the intent the Robolectric shadow recorded. Before saving, it settles so
 * server answers have reached the screen.
 */
package com.mideren.bnyh.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.mideren.bnyh.app.R;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.LaunchActivity;
import cn.net.eldatia.zjt.units.startup.page.StartupActivity;

/**
 * Runs the app from its launcher against the back-end stand-in and saves a picture of each screen
 * it passes under target/screens/, for a person to look at (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenTour {
    /**
     * A relative path, so it resolves against the directory the tests run from.
     */
    private static final File DIR = new File("target/screens");

    private static void save(View view, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        DIR.mkdirs();
        // The same drawing as ScreenCheck.faults: at least 1 x 1 for createBitmap, on white. PNG
        // ignores the quality argument.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets the stand-in's answers arrive and the screen take them in. */
    static void settle() throws InterruptedException {
        // Fifteen rounds of a 100 ms sleep give background threads about 1.5 s of real time.
        // Idling after each round handles what they post to the main thread.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void save(Activity screen, String name) throws Exception {
        save(screen.getWindow().getDecorView(), name);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // views are laid out.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tab(MainActivity main, int position) {
        EasyNavigationBar bar = main.findViewById(R.id.navigationBar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(position).performClick();
    }

    @Test
    public void appFromTheSplashScreen() throws Exception {
        StartTest.freshStart();
        SplashActivity splash = open(SplashActivity.class, null);
        save(splash, "app-01-splash-agreement");
        splash.findViewById(R.id.tv_sure).performClick();
        // Waits until the splash has its advice before the guide screen is saved.
        EducationStart.loopUntil(() -> splash.getAdvice() != null);
        save(splash, "app-02-splash-guide");

        splash.findViewById(R.id.base_splash_enter).performClick();
        AdviceActivity advice = open(AdviceActivity.class, shadowOf(splash).getNextStartedActivity());
        // Cancelling the screen's timer and running its task by hand makes that step happen once,
        // now, and not again from the timer.
        advice.timer.cancel();
        advice.task.run();
        save(advice, "app-03-advice");

        advice.findViewById(R.id.tv_ignore).performClick();
        ShadowLooper.idleMainLooper();
        MainActivity main = open(MainActivity.class, shadowOf(advice).getNextStartedActivity());
        settle();
        save(main, "app-04-main-home");
        tab(main, 1);
        settle();
        save(main, "app-05-main-house");
        tab(main, 4);
        // The dialog that tab 4 opened before sign-in is saved from its own window.
        Dialog prompt = ShadowDialog.getLatestDialog();
        save(prompt.getWindow().getDecorView(), "app-06-main-login-prompt");
        prompt.dismiss();

        MainTest.login();
        // A new MainActivity is built after login so it starts signed in; the controller is kept
        // to pause and resume it later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity signedIn = controller.get();
        tab(signedIn, 4);
        settle();
        save(signedIn, "app-07-main-mine");
        tab(signedIn, 0);
        settle();
        // The education start opens its start-up unit, which closes itself; back on the main screen, the tab builds.
        StartupActivity startup = open(StartupActivity.class, shadowOf(signedIn).getNextStartedActivity());
        EducationStart.loopUntil(startup::isFinishing);
        controller.pause().resume();
        settle();
        save(signedIn, "app-08-main-education");
        // After the round trip through the start-up screen, the navigation bar must still be on
        // tab 0.
        assertEquals(0, ((EasyNavigationBar) signedIn.findViewById(R.id.navigationBar)).getmViewPager().getCurrentItem());
    }

    @Test
    public void educationModuleOnItsOwn() throws Exception {
        StartTest.freshStart();
        LaunchActivity launch = open(LaunchActivity.class, null);
        save(launch, "education-01-launch");
        Intent next = shadowOf(launch).getNextStartedActivity();
        // The next screen the launcher started opens only once ZJTManager's DP_UPDATA flag is set.
        EducationStart.loopUntil(() -> cn.net.eldatia.zjt.pdu.ZJTManager.getInstance().DP_UPDATA);
        Activity main = EducationStart.main(next);
        settle();
        save(main, "education-02-main");
    }
}
