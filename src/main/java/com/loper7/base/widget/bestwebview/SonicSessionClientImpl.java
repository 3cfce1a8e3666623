/*
 * Links a VasSonic session to an X5WebView: bindWebView must run before the session calls loadUrl,
 * and clientReady tells the session that the view can now load.
 */
package com.loper7.base.widget.bestwebview;

import android.os.Bundle;

import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * 描述：VasSonic会话在网页控件一侧的实现：会话准备好后由本控件加载页面
 */
public class SonicSessionClientImpl extends SonicSessionClient {
    private X5WebView webView;

    public void bindWebView(X5WebView webView) {
        this.webView = webView;
    }

    /**
     * 控件可以加载时通知会话
     */
    public void clientReady() {
        getSession().onClientReady();
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        // Only the URL is handed to the bound web view.
        webView.loadUrl(url);
    }
}
