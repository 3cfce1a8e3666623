/*
 * Walks the same way as ScreenTour, but taps with ScreenCheck.touch instead of performClick and
 * runs ScreenCheck.check on every screen, dialog and detail screen passed. A control that is 0 px,
 * off screen, faint or covered therefore fails the test. screen settles and then checks; opened
 * checks whatever a touch started and then ends it; tab touches a navigation tab and checks the
 * main screen. tearDown logs out so the signed-in state reached here does not carry into other
 * tests.
 */
package com.mideren.bnyh.app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity;
import com.mideren.bnyh.app.widget.dialog.XieyiDialog;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.units.startup.page.StartupActivity;

/**
 * The app from its start on a phone of 360 x 740 dp, by touch: each screen on the way (agreement,
 * guide, ad, the home and house tabs with a news entry and the buy list they open, the login prompt,
 * login, the mine tab with its wallet, the education tab) shows its controls and texts with room,
 * on the screen and readable, and each touch reaches what it aims at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class WalkFromStartTest {

    @After
    public void tearDown() {
        LoginManager.getInstance().loginOut();
    }

    /** Lets the stand-in's answers arrive, then checks the screen. */
    private static void screen(Activity activity) throws InterruptedException {
        ScreenTour.settle();
        ScreenCheck.check(activity.getWindow().getDecorView());
    }

    /** Checks the screen that the last touch on the given screen opened, then leaves it. */
    private static void opened(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The screen's class comes from the started intent's component, so any screen a touch
        // opened can be checked without naming it; this needs an explicit intent.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> next = Robolectric.buildActivity(screen, intent).setup();
        screen(next.get());
        // The opened screen is taken down before the walk goes on from the screen that opened it.
        next.pause().stop().destroy();
    }

    private static void tab(MainActivity main, int position) throws InterruptedException {
        EasyNavigationBar bar = main.findViewById(R.id.navigationBar);
        // Touching instead of clicking makes a covered or off-screen tab fail here.
        ScreenCheck.touch(((ViewGroup) bar.getChildAt(2)).getChildAt(position));
        screen(main);
    }

    @Test
    public void everyScreenOnTheWayInIsUsableByTouch() throws Exception {
        StartTest.freshStart();
        SplashActivity splash = ScreenTour.open(SplashActivity.class, null);
        View agreement = splash.findViewById(R.id.tv_sure);
        // Climbs from the agree button to the XieyiDialog holding it, so only the agreement is
        // checked and not the splash beneath; such an ancestor must exist.
        while (!(agreement instanceof XieyiDialog)) {
            agreement = (View) agreement.getParent();
        }
        ScreenCheck.check(agreement);
        ScreenCheck.touch(splash.findViewById(R.id.tv_sure));
        EducationStart.loopUntil(() -> splash.getAdvice() != null);
        screen(splash);
        ScreenCheck.touch(splash.findViewById(R.id.base_splash_enter));

        AdviceActivity advice = ScreenTour.open(AdviceActivity.class, shadowOf(splash).getNextStartedActivity());
        advice.timer.cancel();
        advice.task.run();
        screen(advice);
        ScreenCheck.touch(advice.findViewById(R.id.tv_ignore));

        MainActivity main = ScreenTour.open(MainActivity.class, shadowOf(advice).getNextStartedActivity());
        screen(main);
        ScreenCheck.touch(main.findViewById(R.id.linear_top_zixun));
        opened(main);
        tab(main, 1);
        ScreenCheck.touch(main.findViewById(R.id.ll_buy));
        opened(main);
        tab(main, 4);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The prompt is in a dialog window, so it is checked on that window's own decor view.
        ScreenCheck.check(prompt);
        ScreenCheck.touch(prompt.findViewById(com.loper7.base.R.id.dialog_btn_submit));

        LoginActivity login = ScreenTour.open(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        screen(login);
        // The field is touched so its reach is checked; both fields are then filled by setText,
        // not by key events.
        ScreenCheck.touch(login.findViewById(R.id.et_mobile));
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        ScreenCheck.touch(login.findViewById(R.id.btn_login));
        // The login screen finishing marks the end of sign-in, and the assertion confirms
        // LoginManager now holds a login.
        EducationStart.loopUntil(login::isFinishing);
        assertTrue(LoginManager.getInstance().isLogin());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity signedIn = controller.get();
        tab(signedIn, 4);
        ScreenCheck.touch(signedIn.findViewById(R.id.btnWallet));
        opened(signedIn);
        // Tab 0 is touched without checking the screen first. The start-up screen it opens closes
        // itself, then pause and resume bring the main screen back for the final check.
        ScreenCheck.touch(((ViewGroup) ((EasyNavigationBar) signedIn.findViewById(R.id.navigationBar)).getChildAt(2)).getChildAt(0));
        StartupActivity startup = ScreenTour.open(StartupActivity.class, shadowOf(signedIn).getNextStartedActivity());
        EducationStart.loopUntil(startup::isFinishing);
        controller.pause().resume();
        screen(signedIn);
    }
}
