/*
 * A Tencent TBS WebView configured the same way by both constructors, plus a helper that wraps an
 * HTML fragment in a page sized for mobile screens.
 */
package com.loper7.base.widget.bestwebview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 描述：TBS(X5)内核网页控件，开启JS与DOM存储，页面内链接在本控件中打开
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lets a page that declares a viewport use it,
        // and zooms other pages out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        setWebViewClient(new WebViewClient());
    }

    /**
     * 加载html片段，按屏宽显示，图片不超出屏宽
     */
    public void loadHtml(String html) {
        // The fragment is inserted as-is, so it must be body content; the viewport meta tag makes
        // the page use the device width at scale 1.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>" + html + "</body></html>";
        // With a null base URL, relative links and images in the fragment resolve against
        // about:blank.
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
