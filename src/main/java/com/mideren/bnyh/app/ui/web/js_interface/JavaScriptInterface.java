/*
 * Each @JavascriptInterface method posts its work with runOnUiThread and returns at once, so the
 * page gets no result back. setTitle hands the text to the WebDelegate. goBack goes through the
 * activity's own back handling, and close leaves through backHelper.
 */
package com.mideren.bnyh.app.ui.web.js_interface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.loper7.base.utils.BackHelper;
import com.mideren.fengyuntiku.ui.web.view.WebDelegate;

/**
 * What a page may ask of the web screen through the "app_bridge" object: set the screen's title,
 * go back, or close the screen. Page calls arrive off the main thread and are run on it.
 */
public class JavaScriptInterface {
    private final Activity activity;
    private final WebDelegate delegate;
    private final BackHelper backHelper;

    public JavaScriptInterface(Activity activity, WebDelegate delegate, BackHelper backHelper) {
        this.activity = activity;
        this.delegate = delegate;
        this.backHelper = backHelper;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // A null title from the page is shown as empty text.
        activity.runOnUiThread(() -> delegate.setWebTitle(title == null ? "" : title));
    }

    @JavascriptInterface
    public void goBack() {
        activity.runOnUiThread(activity::onBackPressed);
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(backHelper::backward);
    }
}
