package com.loper7.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvirel.basemvp.BasePresenter;
import com.loper7.base.R;
import com.loper7.base.utils.BackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * BestWebElement's builder opening a web screen (a test subclass) with a URL or with HTML.
 */
@RunWith(RobolectricTestRunner.class)
public class BestWebElementTest {

    public static class Web extends BestWebElement<Object, BasePresenter<Object>> {
        @Override
        public BasePresenter<Object> initPresenter() {
            return new BasePresenter<>();
        }

        @Override
        protected Object getJavaScriptInterface() {
            return new Object();
        }

        @Override
        protected boolean noTitle() {
            return false;
        }

        @Override
        protected Class<?> getCls() {
            return Web.class;
        }
    }

    private static Web open(Intent intent) {
        return Robolectric.buildActivity(Web.class, intent).setup().get();
    }

    /** The system web view inside the TBS one, as it runs without the X5 core. */
    private static WebView systemView(Web web) {
        return (WebView) web.getWebView().getView();
    }

    private static String shownTitle(Web web, String pageTitle) {
        WebView view = systemView(web);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, pageTitle);
        return ((TextView) web.findViewById(R.id.tv_bar_title)).getText().toString();
    }

    @Test
    public void urlFromAScreenLoadsThroughTheSonicSessionUnderTheGivenTitle() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BestWebElement.getBuilder(new BackHelper(screen))
                .setCls(Web.class)
                .setUrl("http://web.example/notice/7")
                .setTitle("公告")
                .start();

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Web.class.getName(), intent.getComponent().getClassName());
        Web web = open(intent);
        assertEquals("http://web.example/notice/7", shadowOf(systemView(web)).getLastLoadedUrl());
        assertEquals("公告", shownTitle(web, "page title"));
    }

    @Test
    public void htmlFromAContextLoadsAsDataAndTakesThePageTitle() {
        BestWebElement.getBuilder(RuntimeEnvironment.getApplication())
                .setCls(Web.class)
                .setHtmlData("<p>用户协议</p>")
                .start();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Web web = open(intent);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(systemView(web)).getLastLoadDataWithBaseURL();
        assertEquals("android://", loaded.baseUrl);
        assertEquals("<p>用户协议</p>", loaded.data);
        assertEquals("协议", shownTitle(web, "协议"));
    }
}
