/*
 * WebView with JavaScript enabled whose client opens every followed link in this same view and
 * reports page start and finish to an optional LoadListener.
 */
package cn.net.eldatia.zjt.pdu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 单元里的网页：链接在本视图内打开，页面开始、结束加载时报告给LoadListener
 */
public class URLActionWebView extends WebView {
    public interface LoadListener {
        void onPageStarted(WebView view, String url, Bitmap favIcon);

        void onPageFinished(WebView view, String url);
    }

    private LoadListener loadListener;

    public URLActionWebView(Context context) {
        // Chains to the two-argument constructor, so views made in code and views inflated from
        // layouts get the same setup.
        this(context, null);
    }

    public URLActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps navigation inside this view rather than
                // handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The listener is read at each event, so one set after construction still gets
                // later events; with none set, events are ignored.
                if (loadListener != null) {
                    loadListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadListener != null) {
                    loadListener.onPageFinished(view, url);
                }
            }
        });
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }
}
