/*
 * Shared helpers for the mine tab's Robolectric tests. `resetAndLogin` prepares every test: it
 * re-arms click handling, drains what the previous test left pending, resets `StubServer` and
 * signs in through the app's own login call. `open` builds a fully set-up activity, `type` and
 * `tap` drive input, and `until` polls a condition while idling the main looper. `StubServer`'s
 * answers reach the screens only when the main looper runs, so every wait both sleeps and idles.
 */
package com.mideren.bnyh.app.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.api.FactoryInters;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.backend.StubServer;

/** What the mine tab's tests share: a fresh back end with user 13800000001 signed in, screens, waiting. */
final class MineScreens {

    /**
     * Static helpers only; there are no instances.
     */
    private MineScreens() {
    }

    static void resetAndLogin() throws Exception {
        // ButterKnife lets one tap through per main-loop pass and re-arms on the next; a test's
        // looper ends with the last tap, so arm it again for this one.
        Field armed = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
        // The last test's screens may still be reloading; their answers land before the reset,
        // or a "please log in" answer signs this login out.
        for (int i = 0; i < 20; i++) {
            // Twenty passes of 10 ms give requests still in flight about 200 ms to land before the
            // state is reset.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        StubServer.start();
        // Reset runs before the login below, so the login meets the seeded user and password.
        StubServer.reset();
        // Clears any session left over, so the `isLogin` wait can only pass for this login.
        LoginManager.getInstance().loginOut();
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", "13800000001");
        form.put("password", "123456");
        // Logs in through the same service factory and error transformer the screens use, and the
        // result is stored with `syncLogin` inside `subscribe`.
        ServiceFactory.createService(FactoryInters.class).accountLogin(form)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(bean -> LoginManager.getInstance().syncLogin(bean));
        // `until` never throws: if the login fails, the test goes on signed out and fails at its
        // own assertions.
        until(() -> LoginManager.getInstance().isLogin());
    }

    /** The signed-in user's record in the back end's state. */
    static JSONObject user() {
        // The first record of `users` in the state.
        return StubServer.state().getJSONArray("users").getJSONObject(0);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // `setup()` takes the activity through create, start, resume and visible; a null intent is
        // accepted, and Robolectric then supplies a default one.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * `setText` fires the field's text watchers, so screens that enable or disable their submit
     * button react as they would to typing.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view, then runs the main looper until the screen closes or shows a message. */
    static void tap(Activity screen, int id) throws InterruptedException {
        // Clearing the toasts keeps a stale one from ending the wait at once.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        // Returns in either case, and also on timeout; the caller's assertions tell which
        // happened.
        until(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each 10 ms sleep, so a condition that already holds
        // returns without sleeping; at most 500 passes give the 5 s limit.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One last idle delivers work posted during the final pass, even when the condition held
        // on the first check.
        ShadowLooper.idleMainLooper();
    }
}
