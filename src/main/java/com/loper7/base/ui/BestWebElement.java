/*
 * Hosts a hybrid web page inside an MVP activity. getContentViewId reads the url, htmlData and
 * title extras and, when the url is non-empty, opens a Sonic session before the layout exists.
 * initView then binds the views, attaches the clients and starts loading through the session,
 * straight into the WebView, or from inline HTML. The flags isRedirect, isPageOk and isLoadError
 * are shared by the client callbacks; they decide whether a later http navigation opens a new page
 * and whether LoadSir shows the success or the timeout view. Subclasses supply the JS bridge, the
 * page class for new links and whether the title bar hides; the nested Builder packs the same
 * extras into an Intent.
 */
package com.loper7.base.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.loper7.base.R;
import com.loper7.base.utils.BackHelper;
import com.loper7.base.utils.HUtil;
import com.loper7.base.utils.Logger;
import com.loper7.base.utils.StatusBarHelper;
import com.loper7.base.utils.loadsir.LoadingCallback;
import com.loper7.base.utils.loadsir.TimeoutCallback;
import com.loper7.base.widget.bestwebview.SonicRuntimeImpl;
import com.loper7.base.widget.bestwebview.SonicSessionClientImpl;
import com.loper7.base.widget.bestwebview.X5WebView;
import com.ixvirel.basemvp.BaseMvpActivity;
import com.ixvirel.basemvp.BasePresenter;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

/**
 * 基于TBS(X5)内核与VasSonic的Hybrid网页页面基类。
 */
public abstract class BestWebElement<V, T extends BasePresenter<V>> extends BaseMvpActivity<V, T> {
    /**
     * js -》app
     */
    public static final String APP_BRIDGE = "app_bridge";
    private LinearLayout webFrame;
    private LinearLayout linear_title;
    private ImageView btn_back;
    private TextView btn_menu_1;
    private TextView btn_menu_2;
    private TextView tv_title;
    private View view_border;

    private X5WebView webView;    //腾讯x5内核
    private String title;
    private String url = "";
    private String htmlData = "";

    /**
     * Set true in onPageStarted and cleared when shouldOverrideUrlLoading sees an http url;
     * onPageFinished copies it into isPageOk, so a page counts as settled only if no http override
     * happened between start and finish.
     */
    private boolean isRedirect = false;    //是否重定向
    /**
     * When true, the next http navigation is launched as a new activity of getCls() instead of
     * loading in this WebView.
     */
    private boolean isPageOk = false;    //是否成功
    /**
     * Reset on every onPageStarted, raised by main-frame errors or an "error" title, and read once
     * in onPageFinished to choose the LoadSir view.
     */
    private boolean isLoadError = false;    //是否加载错误
    /**
     * Lets the first onPageFinished keep any menus and title that the subclass set up; every later
     * finish clears them.
     */
    private boolean isFirstFinished = true;    //是否首次加载完成

    /**
     * Stays null when the url is empty or createSession returns null; every Sonic branch then
     * falls back to the plain WebView.
     */
    private SonicSession sonicSession;
    private SonicSessionClientImpl sonicSessionClient = null;

    private LoadService loadService;

    /*
     *  DownloadListener用于监听webview的下载请求
     */
    private DownloadListener downloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> {
        //调用系统浏览器下载
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the download url to any browsable app that can VIEW it; NEW_TASK lets the intent
        // start regardless of the caller's task.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    };

    /*
     * WebChromeClient主要用来处理Javascript的对话框、网站图标、网站标题以及网页加载进度等
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        //获取网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            //判断标题 title 中是否包含有“error”字段，如果包含“error”字段，则设置加载失败，显示加载失败的视图
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                // The match ignores case, so a page titled "404 Error" is flagged as failed and
                // onPageFinished shows TimeoutCallback instead of the content.
                isLoadError = true;
            }

            // A title held in the field, whether from the extras or an earlier setTitle, wins over
            // the page's own title. Because setTitle writes back into that field, the first page
            // title also sticks until onPageFinished resets it to "" on a later load.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(BestWebElement.this.title)) {
                return;
            }
            if (!TextUtils.isEmpty(BestWebElement.this.title)) {
                setTitle(BestWebElement.this.title);
            } else {
                setTitle(TextUtils.isEmpty(title) ? "" : title);
            }
        }
    };

    /**
     * TBS加载的Js对象
     * 子页面开启js交互接口
     *
     * @return 以 APP_BRIDGE 名称注入页面的js交互对象
     */
    protected abstract Object getJavaScriptInterface();

    /**
     * 是否无标题栏
     */
    protected abstract boolean noTitle();

    /**
     * 打开新链接时使用的页面类
     */
    protected abstract Class<?> getCls();

    /*
     * WebViewClient主要帮助WebView处理一些页面控制和请求通知
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e("shouldOverrideUrlLoading：" + url);
            // Returning true for an empty url makes the WebView ignore the navigation.
            if (TextUtils.isEmpty(url)) {
                return true;
            }

            // For http and https links, isRedirect is cleared first, so a load still in progress
            // finishes with isPageOk false.
            if (url.startsWith("http")) {
                isRedirect = false;
                // Example: page A finished cleanly (isPageOk true), then the user taps a link to
                // B; B opens in a new activity through backHelper and true keeps A in place. If A
                // is still loading, the url is treated as a redirect and false lets the WebView
                // follow it here.
                if (isPageOk) {
                    showTitleBar(true);
                    getBuilder(backHelper)
                            .setCls(getCls())
                            .setUrl(url)
                            .start();

                    return true;
                } else {
                    //加载原Url
                    return false;
                }
            }
            // Non-http schemes get the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            isRedirect = true;
            isPageOk = false;
            isLoadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // On the second and later finishes the menus are hidden and the title is emptied, so a
            // page reached inside the same WebView does not keep the previous page's buttons or
            // title.
            if (!isFirstFinished) {
                hideMenu1();
                hideMenu2();
                setTitle("");
            }
            isFirstFinished = false;

            // Hides the bar only when noTitle() is true; otherwise the bar stays visible.
            showTitleBar(false);

            CookieManager.getInstance().setAcceptCookie(true);
            // Below API 21 cookies are persisted through CookieSyncManager; newer levels flush
            // CookieManager directly.
            if (Build.VERSION.SDK_INT < 21) {
                // 低版本通过CookieSyncManager同步cookie
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }

            super.onPageFinished(view, url);
            // isRedirect is true from onPageStarted unless an http override cleared it since, so
            // isPageOk ends true only for a load with no redirect in between.
            isPageOk = isRedirect;

            // Tells the Sonic session that the page is done so it can finish its own flow for this
            // url.
            if (sonicSession != null) {
                sonicSession.getSessionClient().pageFinish(url);
            }

            //加载成功or失败
            if (!isLoadError) {
                // Replaces the loading view shown in initView, or the one shown by onReload, with
                // either the page or the timeout view.
                loadService.showSuccess();
            } else {
                loadService.showCallback(TimeoutCallback.class);
            }

        }

        // 旧版本错误回调
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            Logger.e("onReceivedError:" + description);
            // This older callback fails the page on any reported error, while the request-based
            // overload below only counts main-frame failures, so a broken image does not fail the
            // page there.
            isLoadError = true;
        }


        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);

            Logger.e("webResourceError.getDescription():" + webResourceError.getDescription());
            if (webResourceRequest.isForMainFrame()) {
                isLoadError = true;
            }
        }

        //资源请求交给Sonic处理
        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
            // Funnels the API 21+ request form into the url overload so both paths share one Sonic
            // lookup.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // Sonic may answer from its own cache or local server; a null return lets the WebView
            // fetch the resource itself.
            if (sonicSession != null) {
                return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
            }
            return null;
        }

        /**
         * SSL证书错误时取消访问
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                       SslError sslError) {
            // Cancelling makes the load fail rather than continue past the certificate error.
            sslErrorHandler.cancel();
        }

    };

    @Override
    protected int getContentViewId() {
        // Runs before the layout is inflated, so the window flags and the Sonic session exist
        // before initView binds the WebView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The Sonic engine is created once per process; later pages reuse the existing instance.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
        // Extras are read here because initView and the callbacks rely on url, htmlData and title
        // already being set.
        url = getIntent().getStringExtra("url");
        htmlData = getIntent().getStringExtra("htmlData");
        title = getIntent().getStringExtra("title");

        Logger.e("web_url：" + url);

        SonicSessionConfig.Builder builder = new SonicSessionConfig.Builder();

        builder.setSupportLocalServer(true);

        // if it's sonic mode , startup sonic session at first time
        sonicSessionClient = null;
        sonicSession = null;
        // Only url-based pages get a session; htmlData pages never use Sonic.
        if (!TextUtils.isEmpty(url)) {
            // create sonic session and run sonic flow
            sonicSession = SonicEngine.getInstance().createSession(url, builder.build());
            if (sonicSession != null) {
                // The same client object is kept in sonicSessionClient so initView can bind the
                // WebView to it.
                sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
            }
        }

        return R.layout.activity_web;
    }

    @Override
    protected void initView() {

        webFrame = (LinearLayout) findViewById(R.id.web_frame);
        linear_title = (LinearLayout) findViewById(R.id.linear_title);
        tv_title = (TextView) findViewById(R.id.tv_bar_title);
        btn_menu_1 = (TextView) findViewById(R.id.tv_bar_menu_1);
        btn_menu_2 = (TextView) findViewById(R.id.tv_bar_menu_2);
        btn_back = (ImageView) findViewById(R.id.btn_bar_back);
        view_border = findViewById(R.id.tv_bar_border);
        webView = (X5WebView) findViewById(R.id.x5WebView);


        // Both menus start hidden; subclasses reveal them through showMenu1 and showMenu2.
        btn_menu_1.setVisibility(View.GONE);
        btn_menu_2.setVisibility(View.GONE);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(downloadListener);
        // The bridge is injected before any load starts, so the first page's scripts already see
        // the object under APP_BRIDGE.
        webView.addJavascriptInterface(getJavaScriptInterface(), APP_BRIDGE);//子页面开启js交互接口

        // Three load paths: the Sonic client when a session exists, a direct loadUrl when it does
        // not, or the inline HTML when there is no url.
        if (!TextUtils.isEmpty(url)) {
            if (sonicSessionClient != null) {
                sonicSessionClient.bindWebView(webView);
                // clientReady signals Sonic that the WebView is bound and can receive its
                // response.
                sonicSessionClient.clientReady();
            } else { // default mode
                webView.loadUrl(url);
            }
        } else {
            webView.loadDataWithBaseURL("android://", htmlData, "text/html", "utf-8", null);
        }

        // LoadSir wraps the WebView; a reload tap shows the loading view again, then refreshes the
        // Sonic session or reloads the WebView.
        loadService = LoadSir.getDefault().register(webView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                if (sonicSession != null) {
                    sonicSession.refresh();
                } else {
                    webView.reload();
                }
            }
        });
        // The loading view stays until onPageFinished swaps it for the success or timeout view.
        loadService.showCallback(LoadingCallback.class);

    }

    @Override
    protected void initListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button shares goBack with the system back key unless setBackListener
                // replaces this listener.
                goBack();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // The session is destroyed and dropped before super.onDestroy, so no Sonic work stays tied
        // to this activity.
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // System back walks the WebView history before leaving the page.
        goBack();
    }

    private void showTitleBar(boolean show) {
        // The bar is hidden only when show is false and noTitle() is true; both branches apply
        // colorPrimary to the status bar.
        if (!show && noTitle()) {
            StatusBarHelper.setStatusBar(activity, ContextCompat.getColor(context, R.color.colorPrimary));
            linear_title.setVisibility(View.GONE);
        } else {
            StatusBarHelper.setStatusBar(activity, ContextCompat.getColor(context, R.color.colorPrimary));
            linear_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Storing the title in the field also makes onReceivedTitle keep it over page titles until
        // it is set back to "".
        this.title = title;
        tv_title.setText(title);
    }

    /**
     * 左按钮
     *
     * @param res
     */
    public void setBackListener(int res, View.OnClickListener listener) {
        // Replaces both the icon and the default goBack listener.
        btn_back.setImageResource(res);
        btn_back.setOnClickListener(listener);
    }

    /**
     * 右按钮1
     *
     * @param res
     */
    public void showMenu1(int res, View.OnClickListener listener) {
        // Shows the menu as an icon with empty text and replaces its click listener.
        HUtil.setTextViewDrawable(context, btn_menu_1, res, 0, 0);
        btn_menu_1.setText("");
        btn_menu_1.setOnClickListener(listener);
        btn_menu_1.setVisibility(View.VISIBLE);
    }

    /**
     * Icon-only variant that leaves any earlier listener attached.
     */
    public void showMenu1(int res) {
        HUtil.setTextViewDrawable(context, btn_menu_1, res, 0, 0);
        btn_menu_1.setText("");
        btn_menu_1.setVisibility(View.VISIBLE);
    }

    public void showMenu1(String text, View.OnClickListener listener) {
        // Text variant: the text shows instead of an icon and the click listener is replaced.
        HUtil.setTextViewDrawable(context, btn_menu_1, 0, 0, 0);
        btn_menu_1.setText(text);
        btn_menu_1.setOnClickListener(listener);
        btn_menu_1.setVisibility(View.VISIBLE);
    }


    /**
     * 右按钮2
     *
     * @param res
     */
    public void showMenu2(int res, View.OnClickListener listener) {
        // Same pattern as showMenu1, applied to the second menu button.
        HUtil.setTextViewDrawable(context, btn_menu_2, res, 0, 0);
        btn_menu_2.setText("");
        btn_menu_2.setOnClickListener(listener);
        btn_menu_2.setVisibility(View.VISIBLE);
    }

    public void showMenu2(int res) {
        HUtil.setTextViewDrawable(context, btn_menu_2, res, 0, 0);
        btn_menu_2.setText("");
        btn_menu_2.setVisibility(View.VISIBLE);
    }

    public void showMenu2(String text, View.OnClickListener listener) {
        HUtil.setTextViewDrawable(context, btn_menu_2, 0, 0, 0);
        btn_menu_2.setText(text);
        btn_menu_2.setOnClickListener(listener);
        btn_menu_2.setVisibility(View.VISIBLE);
    }

    /**
     * 展示底部分界线
     *
     * @param visible
     */
    public void showBorder(boolean visible) {
        // Toggles the divider under the title bar between VISIBLE and GONE.
        view_border.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题栏背景色
     *
     * @param color
     */
    public void setBarBackgroundColor(@ColorRes int color) {
        // Takes a color resource id, not a color value; ContextCompat resolves it.
        linear_title.setBackgroundColor(ContextCompat.getColor(context, color));
    }

    public void hideMenu1() {
        // Clearing the listener as well as hiding the button means a later showMenu1(res) without
        // a listener starts with none; onPageFinished calls this on every load after the first.
        HUtil.setTextViewDrawable(context, btn_menu_1, 0, 0, 0);
        btn_menu_1.setOnClickListener(null);
        btn_menu_1.setVisibility(View.GONE);
    }

    public void hideMenu2() {
        HUtil.setTextViewDrawable(context, btn_menu_2, 0, 0, 0);
        btn_menu_2.setOnClickListener(null);
        btn_menu_2.setVisibility(View.GONE);
    }

    /**
     * 返回
     */
    public void goBack() {
        // Leaves through backHelper only when the WebView has no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            backHelper.backward();
        }
    }

    /**
     * 退出
     */
    public void exit() {
        // Leaves at once, skipping the WebView history.
        backHelper.backward();
    }

    /**
     * Accessors expose the views and loader for subclasses that need direct control beyond the
     * helper methods.
     */
    public X5WebView getWebView() {
        return webView;
    }

    public LoadService getLoadService() {
        return loadService;
    }

    public LinearLayout getTitleParent() {
        return linear_title;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getBtn_menu_1() {
        return btn_menu_1;
    }

    public TextView getBtn_menu_2() {
        return btn_menu_2;
    }

    public ImageView getBtn_back() {
        return btn_back;
    }

    public View getView_border() {
        return view_border;
    }

    /**
     * Collects the extras that getContentViewId reads and launches the chosen BestWebElement
     * subclass.
     */
    public static class Builder<T extends BestWebElement> {
        private Context context;
        private BackHelper backHelper;

        private Intent intent;
        private Class<T> cls;
        private String url;
        private String htmlData;
        private String title;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * With a BackHelper, launches go through its forward methods, and the context is taken
         * from the helper.
         */
        public Builder(BackHelper backHelper) {
            this.backHelper = backHelper;
            this.context = backHelper.getContext();
        }

        /**
         * Required: both start methods return without launching while cls is null.
         */
        public Builder setCls(Class<T> cls) {
            this.cls = cls;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHtmlData(String html) {
            this.htmlData = html;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public void start() {
            if (cls == null) {
                new Throwable("cls can't be empty");
                return;
            }
            // The extra keys must match the ones getContentViewId reads; NEW_TASK is always set,
            // so a non-activity context can launch too.
            intent = new Intent(context, cls);
            intent.putExtra("url", url);
            intent.putExtra("htmlData", htmlData);
            intent.putExtra("title", title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Without a BackHelper the context starts the activity directly.
            if (backHelper == null) {
                context.startActivity(intent);
            } else {
                backHelper.forward(intent);
            }
        }

        /**
         * Prefers backHelper, then startActivityForResult on an Activity context; any other
         * context falls back to a plain NEW_TASK start, where no result is returned.
         */
        public void start(int requestCode) {
            if (cls == null) {
                new Throwable("cls can't be empty");
                return;
            }
            intent = new Intent(context, cls);
            intent.putExtra("url", url);
            intent.putExtra("htmlData", htmlData);
            if (backHelper != null) {
                backHelper.forward(intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Builds a launcher that starts pages straight from the given context.
     */
    public static Builder getBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Builds a launcher that routes navigation through the BackHelper; shouldOverrideUrlLoading
     * uses this form to open links.
     */
    public static Builder getBuilder(BackHelper backHelper) {
        return new Builder(backHelper);
    }
}
