/*
 * Runs SplashActivity from a fresh start and checks the agreement, the data loaded while the
 * splash shows, and where it leads next. A first launch goes to the ad screen, while a later
 * launch whose ad has no image goes to MainActivity. freshStart is shared by the other screen
 * tests: it starts and resets StubServer and the education module, forgets the app's singleton
 * managers, sets the location through system properties and grants the runtime permissions.
 * tearDown clears only those properties, and the next freshStart resets everything else.
 */
package com.mideren.bnyh.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mideren.bnyh.app.CitySiteManager;
import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.SystemConfigManager;
import com.mideren.bnyh.app.bean.SplashAddBean;
import com.mideren.bnyh.app.ui.web.CommonWebActivity;
import com.loper7.base.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import stub.backend.StubServer;

/** The start: the splash screen with its agreement, ad, config, city, education and location. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A fresh app start on a device that reports the given place, permissions granted. */
    static void freshStart() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.reset();
        // The app's managers are singletons: forget them, as a new process would.
        for (Class<?> c : new Class<?>[]{SystemConfigManager.class, CitySiteManager.class, LoginManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    // setAccessible allows reflection to write the field even when it is private.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // These properties supply the place that the location request reports, and the tests
        // compare against the same latitude and address later on.
        System.setProperty("baidu.location.latitude", "34.7466");
        System.setProperty("baidu.location.longitude", "113.6253");
        System.setProperty("baidu.location.address", "河南省郑州市金水区花园路1号");
        System.setProperty("baidu.location.city", "郑州市");
        // Granting these permissions up front means any check for them finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        // Cleared after each test, so the location properties do not stay set for tests that run
        // later in the same JVM.
        for (String key : new String[]{"latitude", "longitude", "address", "city"}) {
            System.clearProperty("baidu.location." + key);
        }
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheAgreementLoadsAllAndGoesToTheAd() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The agreement: "read" shows the privacy clause (id 5) as a web page.
        View read = splash.findViewById(R.id.tv_read);
        assertNotNull(read);
        read.performClick();
        // The web screen is looked for on the application's shadow rather than the splash's, after
        // polling until it appears.
        EducationStart.loopUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        splash.findViewById(R.id.tv_sure).performClick();
        // Once the agreement is accepted, its read view is gone from the layout.
        assertNull(splash.findViewById(R.id.tv_read));

        // Ad, config, city sites, the education module and the place all arrive.
        EducationStart.loopUntil(() -> splash.getAdvice() != null && SystemConfigManager.getInstance().getConfig() != null
                && CitySiteManager.getInstance().getConfig() != null && ZJTManager.getInstance().DP_UPDATA
                && SystemConfigManager.getInstance().getLocation().getAddrStr() != null);
        assertEquals("河南省郑州市金水区花园路1号", SystemConfigManager.getInstance().getLocation().getAddrStr());
        // The latitude is compared as a double, within 1e-9 of the property value 34.7466.
        assertEquals(34.7466, SystemConfigManager.getInstance().getLocation().getLatitude(), 1e-9);
        assertEquals("郑州", CitySiteManager.getInstance().getConfig().getName());

        // The first launch shows the guide; entering goes on to the ad, which it hands over.
        View enter = splash.findViewById(R.id.base_splash_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent ad = next(splash);
        assertEquals(AdviceActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://cdn.example/files/start_ad.png", ((SplashAddBean) ad.getSerializableExtra("advice")).getIcon());
        assertTrue(splash.isFinishing());
        // Entering clears the first-launch flag; with true as the default for getParam, a missing
        // flag would fail this assertion as well.
        assertFalse((Boolean) SharedPreferencesUtils.getParam("first", true));
    }

    @Test
    public void laterLaunchWithoutAnAdImageGoesStraightToTheMainScreen() throws Exception {
        // The preferences are initialised here because no screen has run yet in this test to set
        // the flag through.
        SharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtils.setParam("first", false);
        // An empty icon in the server's start-ad data is the case of an ad without an image.
        StubServer.state().getJSONObject("startAd").put("icon", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.findViewById(R.id.tv_read));
        EducationStart.loopUntil(() -> splash.getAdvice() != null);

        // Runs the main-thread work due within the next 2 seconds, which includes starting
        // MainActivity.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
