/*
 * Opens CommonWebActivity through BestWebElement's builder: once with an address started from an
 * activity, once with HTML started from the application. The tests then check what Robolectric's
 * WebView shadow recorded. bridge fetches the object the screen registered under
 * BestWebElement.APP_BRIDGE, so a test can call it as a page script would. Each call is followed
 * by idling the main looper before the screen is checked.
 */
package com.mideren.bnyh.app.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.loper7.base.ui.BestWebElement;
import com.loper7.base.utils.BackHelper;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.ui.web.js_interface.JavaScriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's web screen opened as the screens open it, with an address or with HTML, and the page
 * talking to it through the "app_bridge" object.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private static CommonWebActivity open(Intent intent) {
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    /** The system web view inside the TBS one, as it runs without the X5 core. */
    private static WebView systemView(CommonWebActivity web) {
        // The cast assumes the TBS view wraps a system WebView; another view type would throw
        // ClassCastException.
        return (WebView) web.getWebView().getView();
    }

    private static JavaScriptInterface bridge(CommonWebActivity web) {
        return (JavaScriptInterface) shadowOf(systemView(web)).getJavascriptInterface(BestWebElement.APP_BRIDGE);
    }

    @Test
    public void urlOpensAndThePageSetsTheTitle() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BestWebElement.getBuilder(new BackHelper(screen))
                .setCls(CommonWebActivity.class)
                .setUrl("http://service.example/activity")
                .start();

        // The builder started from an activity records its intent on that activity's shadow, and
        // the test opens the screen with that intent.
        CommonWebActivity web = open(shadowOf(screen).getNextStartedActivity());
        assertEquals("http://service.example/activity", shadowOf(systemView(web)).getLastLoadedUrl());
        // The loaded page's own title shows, until the page sets another.
        shadowOf(systemView(web)).getWebChromeClient().onReceivedTitle(systemView(web), "活动");
        assertEquals("活动", ((TextView) web.findViewById(R.id.tv_bar_title)).getText().toString());

        // A title set through the bridge replaces the page's own title once the main looper has
        // run.
        bridge(web).setTitle("社区活动");
        ShadowLooper.idleMainLooper();
        assertEquals("社区活动", ((TextView) web.findViewById(R.id.tv_bar_title)).getText().toString());
    }

    @Test
    public void htmlOpensAndThePageClosesTheScreen() {
        BestWebElement.getBuilder(RuntimeEnvironment.getApplication())
                .setCls(CommonWebActivity.class)
                .setHtmlData("<h3>用户协议</h3>")
                .start();

        // Started from the application context, the intent is recorded on the application's shadow
        // instead.
        CommonWebActivity web = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // HTML is loaded through loadDataWithBaseURL rather than as an address, so the data field
        // holds the markup unchanged.
        assertEquals("<h3>用户协议</h3>", shadowOf(systemView(web)).getLastLoadDataWithBaseURL().data);

        // With only this HTML page loaded, the bridge's goBack finishes the screen.
        bridge(web).goBack();
        ShadowLooper.idleMainLooper();
        assertTrue(web.isFinishing());
    }
}
