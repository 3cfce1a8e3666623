/*
 * Tests of the main screen's five-tab pager when logged out and logged in. setUp starts the app
 * fresh and waits for the city configuration the house tab needs, and tearDown logs out so each
 * test starts logged out. Logged out, tabs 3 and 4 show a login prompt, and the house tab shows
 * its city's banners. Logged in, a location log is written for user 1001, tab 4 opens, and tab 3
 * routes into the education module. login goes through the app's own HTTP service, so the session
 * is the one a real login would store.
 */
package com.mideren.bnyh.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ixvirel.http.ServiceFactory;
import com.loper7.base.R;
import com.mideren.bnyh.app.CitySiteManager;
import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.ui.house.ui.HouseFragment;
import com.mideren.bnyh.app.ui.mine.ui.MineFragment;
import com.mideren.bnyh.app.ui.nearby.ui.NearbyFragment;
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import stub.backend.Start;

/** The main screen: its five tabs, the login they ask for, tab 3's way, and the place it logs. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() throws Exception {
        StartTest.freshStart();
        // The city, as the splash screen chooses it.
        CitySiteManager.getInstance().syncConfig();
        // syncConfig completes asynchronously; the wait ends once a configuration is set.
        EducationStart.loopUntil(() -> CitySiteManager.getInstance().getConfig() != null);
    }

    @After
    public void tearDown() {
        // Logging out after each test keeps the next one from starting logged in.
        LoginManager.getInstance().loginOut();
    }

    /** Logs the seed user in through the app's login call. */
    static void login() {
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", "13800000001");
        form.put("password", "123456");
        // toBlocking().first() blocks until the login response arrives, and its data is handed to
        // syncLogin to store the session before any screen opens.
        LoginManager.getInstance().syncLogin(ServiceFactory.createService(FactoryInters.class)
                .accountLogin(form).toBlocking().first().getData());
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ViewPager pager(MainActivity main) {
        // The navigation bar owns the pager; getmViewPager is its accessor for it.
        return ((EasyNavigationBar) main.findViewById(com.mideren.bnyh.app.R.id.navigationBar)).getmViewPager();
    }

    private static void tapTab(MainActivity main, int position) {
        EasyNavigationBar bar = main.findViewById(com.mideren.bnyh.app.R.id.navigationBar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(position).performClick();
        // Runs the posted work the tap triggers, such as the prompt or the page change, before the
        // test reads them.
        ShadowLooper.idleMainLooper();
    }

    /** Accepts the login prompt that the tap raised. */
    private static void acceptPrompt() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's submit button is what starts the login screen.
        prompt.findViewById(R.id.dialog_btn_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loggedOutTheTabsShowAndTheLearningOnesAskForLogin() throws Exception {
        MainActivity main = open();
        ViewPager pager = pager(main);
        // The screen opens on tab 2, the education module's home page.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof cn.net.eldatia.zjt.units.home.page.HomeFragment));

        tapTab(main, 1);
        assertEquals(1, pager.getCurrentItem());
        // The house tab shows its city's banners.
        HouseFragment house = (HouseFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HouseFragment).findFirst().get();
        // Banners appear only after the city's data loads, so the test waits for their container
        // to become visible.
        EducationStart.loopUntil(() -> house.getView().findViewById(com.mideren.bnyh.app.R.id.rl_banner).getVisibility() == View.VISIBLE);
        assertEquals(2, ((ViewPager) house.getView().findViewById(com.mideren.bnyh.app.R.id.imgPager)).getAdapter().getCount());

        // Tab 3 asks for login and keeps the main screen.
        tapTab(main, 3);
        // A tap that asks for login leaves the pager on the previous tab (1).
        assertEquals(1, pager.getCurrentItem());
        acceptPrompt();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());

        // Tabs 0 and 4 ask for login and leave the main screen for it.
        tapTab(main, 4);
        assertEquals(1, pager.getCurrentItem());
        acceptPrompt();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logged out, the place is not logged.
        assertEquals(0, Start.userLogs("1001").size());
    }

    @Test
    public void loggedInTheTabsOpenTabThreeLeadsToLearningAndThePlaceIsLogged() throws Exception {
        login();
        MainActivity main = open();
        ViewPager pager = pager(main);

        // The location log is written asynchronously after the screen opens, so the test waits for
        // the first entry.
        EducationStart.loopUntil(() -> Start.userLogs("1001").size() > 0);
        JSONObject log = Start.userLogs("1001").getJSONObject(0);
        assertEquals("河南省郑州市金水区花园路1号", log.getString("address"));
        assertEquals("34.7466", log.getString("latitude"));
        // The system edition is "Android" followed by the device's release string.
        assertEquals("Android" + Build.VERSION.RELEASE, log.getString("systemEdition"));

        tapTab(main, 4);
        assertEquals(4, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment));

        // Tab 3 is never shown: it opens the education module at its adult-education place and
        // goes to the learning tab.
        ZJTManager.tempPosition = 0;
        tapTab(main, 3);
        // The pager moves to tab 0 rather than staying on 3.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, ZJTManager.tempPosition);

        // Had the module's start failed in a new process, tab 3 starts it and then goes on.
        Pdu.cmd = null;
        Field started = ZJTManager.class.getDeclaredField("initSuccess");
        started.setAccessible(true);
        started.set(ZJTManager.getInstance(), false);
        ZJTManager.tempPosition = 0;
        tapTab(main, 3);
        // The tap must start the module before routing, which finishes later, so the test waits
        // for tempPosition to reach 3.
        EducationStart.loopUntil(() -> ZJTManager.tempPosition == 3);
        assertEquals(3, ZJTManager.tempPosition);
    }
}
