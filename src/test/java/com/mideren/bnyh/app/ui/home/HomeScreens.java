/*
 * Shared setup for the home and house tests. reset() restarts StubServer's seeded state, signs out
 * and fixes the current city to site 1 with no city list. login() signs the seeded user in through
 * the app's own account API. until() polls a condition while draining Robolectric's main looper.
 * Tests call reset(), then login() if they need a user, and only then build screens.
 */
package com.mideren.bnyh.app.ui.home;

import com.ixvirel.http.ServiceFactory;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.mideren.bnyh.app.CitySiteManager;
import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.CitySite;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.backend.StubServer;

/** What the home tab's tests share: a fresh back end, the city, a signed-in user, waiting. */
public final class HomeScreens {

    private HomeScreens() {
    }

    /** The seeded back end, nobody signed in, in 郑州 (site 1). */
    public static void reset() throws Exception {
        // The server is started before its state is reset, and both happen before the app is
        // signed out and pointed at a city.
        StubServer.start();
        StubServer.reset();
        LoginManager.getInstance().loginOut();
        CitySite city = new CitySite();
        city.setId("1");
        city.setName("郑州");
        city.setStatus("1");
        CitySiteManager.getInstance().setConfig(city);
        // No list of city sites is cached; only the one configured city remains.
        CitySiteManager.getInstance().setCitySiteList(null);
    }

    /** Signs the seeded user 13800000001 in, as the login screen does. */
    public static void login() throws Exception {
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", "13800000001");
        form.put("password", "123456");
        // subscribe returns before the response arrives, so the session is stored later by
        // syncLogin and the next line waits for it.
        ServiceFactory.createService(FactoryInters.class).accountLogin(form)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(bean -> LoginManager.getInstance().syncLogin(bean));
        until(() -> LoginManager.getInstance().isLogin());
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s. The condition is checked before each sleep, so a
        // condition that already holds costs no wait, and a timeout ends the loop without
        // throwing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs anything posted by the step that made the condition true.
        ShadowLooper.idleMainLooper();
    }
}
