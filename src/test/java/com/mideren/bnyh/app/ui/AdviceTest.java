/*
 * Opens AdviceActivity with a SplashAddBean built for each test. It checks the countdown label,
 * the skip button, and the screen that a tap on the ad image opens for each ad type. open cancels
 * the activity's own timer, and tick runs its task by hand, so each countdown step happens exactly
 * when the test asks for it. Screens started for a result are answered with RESULT_CANCELED, to
 * check that coming back from them leads to MainActivity. setUp reuses StartTest.freshStart, so
 * the server data, singletons and permissions match a fresh app start.
 */
package com.mideren.bnyh.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.SplashAddBean;
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty;
import com.mideren.bnyh.app.ui.web.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;


/** The start ad: its countdown, skipping it, and where a tap on it leads. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    @Before
    public void setUp() throws Exception {
        StartTest.freshStart();
    }

    private static AdviceActivity open(String type, String param) {
        SplashAddBean ad = new SplashAddBean();
        ad.setIcon("http://cdn.example/files/start_ad.png");
        ad.setType(type);
        ad.setParam(param);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdviceActivity.class).putExtra("advice", ad);
        // Only create has run when time is set, so the value is already in place before start,
        // resume and visible run.
        ActivityController<AdviceActivity> controller = Robolectric.buildActivity(AdviceActivity.class, intent).create();
        // The countdown runs on a timer thread: the test stops that timer and runs its ticks itself.
        controller.get().time = 1000;
        controller.start().postCreate(null).resume().visible();
        // Cancelled once the screen is visible; from here on, only tick moves the countdown.
        controller.get().timer.cancel();
        // Runs whatever the lifecycle steps posted, so the screen is settled when it is returned.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** A tap, and what it posts (ButterKnife's click debouncing takes clicks again after it). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tick(AdviceActivity advice) {
        // Runs the timer task on the test thread; idling afterwards applies what it posted to the
        // main thread, including the label change that the assertions read.
        advice.task.run();
        ShadowLooper.idleMainLooper();
    }

    private static String label(AdviceActivity advice) {
        return ((TextView) advice.findViewById(R.id.tv_ignore)).getText().toString();
    }

    /** The screen the tap opened, after a return from it (Android answers only a start with a request code). */
    private static Intent returnFrom(AdviceActivity advice) {
        ShadowActivity.IntentForResult started = shadowOf(advice).getNextStartedActivityForResult();
        // A negative request code would mean a plain start, which never delivers a result back.
        assertTrue(started.requestCode >= 0);
        // A cancelled result with no data is all the ad screen gets back, and it still goes on to
        // MainActivity.
        shadowOf(advice).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNext(advice, MainActivity.class);
        return started.intent;
    }

    private static void assertNext(Activity screen, Class<?> next) {
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownEndsOnTheMainScreen() {
        AdviceActivity advice = open("1", "");
        advice.time = 6;
        tick(advice);
        assertEquals("跳过  6", label(advice));
        // Setting time directly jumps to the last second instead of ticking down from 6.
        advice.time = 1;
        tick(advice);
        assertEquals("跳过  1", label(advice));
        assertFalse(advice.isFinishing());
        // This is the tick after the one that showed 1: it starts MainActivity and finishes the ad
        // screen.
        tick(advice);
        assertNext(advice, MainActivity.class);
        assertTrue(advice.isFinishing());
    }

    @Test
    public void skipGoesToTheMainScreen() {
        AdviceActivity advice = open("1", "");
        tap(advice, R.id.tv_ignore);
        assertNext(advice, MainActivity.class);
        assertTrue(advice.isFinishing());
    }

    @Test
    public void tapRoutesByTheAdType() {
        // Type 1 leads nowhere.
        AdviceActivity none = open("1", "");
        tap(none, R.id.iv_advice);
        assertNull(shadowOf(none).getNextStartedActivity());
        assertFalse(none.isFinishing());

        // Type 2 opens the param as the url extra of CommonWebActivity, which is started for a
        // result.
        AdviceActivity web = open("2", "http://service.example/activity");
        tap(web, R.id.iv_advice);
        // Coming back from the page goes on to the main screen.
        Intent page = returnFrom(web);
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://service.example/activity", page.getStringExtra("url"));

        // Type 3 opens NoticeDetailsActivity with the param as its id extra, also started for a
        // result.
        AdviceActivity notice = open("3", "21");
        tap(notice, R.id.iv_advice);
        Intent detail = returnFrom(notice);
        assertEquals(NoticeDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("id"));

        // Type 6 opens BuyHouseDetailAty. Unlike types 2 and 3, it is not passed through
        // returnFrom, and only its type extra is checked.
        AdviceActivity rent = open("6", "8");
        tap(rent, R.id.iv_advice);
        Intent house = shadowOf(rent).getNextStartedActivity();
        assertEquals(BuyHouseDetailAty.class.getName(), house.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a missing extra fails the assertion instead of
        // passing it.
        assertEquals(2, house.getIntExtra("type", 0));
    }
}
