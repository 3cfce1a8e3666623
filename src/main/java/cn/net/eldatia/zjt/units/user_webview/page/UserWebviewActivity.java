/*
 * Shows a web page or inline HTML taken from the unit's construct parameters, under a styled top
 * bar. initData maps the "wv" entry into a WebviewBean, and initView styles the bar, sets up zoom
 * and the chrome client, and loads the content. doBusiness then asks for unit data, and
 * onConstructUnitData reads the bar icons and the command to run once back navigation has no web
 * history left. The left button, the back key and the back press all step back in web history
 * first. A file pick requested by the page returns through onActivityResult to whichever stored
 * callback matches the Android version.
 */
package cn.net.eldatia.zjt.units.user_webview.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.utils.URLActionWebView;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_webview.model.WebviewBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.socialize.UMShareAPI;

public class UserWebviewActivity extends BaseActivity {
    /**
     * Set in onConstructUnitData. Until that runs, both fields are null and are passed to
     * Pdu.cmd.run as null.
     */
    private String topbarCmdType;
    private String topbarParam;
    /**
     * Built in initData. It is read by initView, by the page-finished listener and by the right
     * button.
     */
    private WebviewBean wv;
    //文件上传----------------------------------
    private ValueCallback<Uri> mUploadMessage; //5.0以下
    private ValueCallback<Uri[]> mUploadCallbackAboveL; //5.0以上
    /**
     * One request code is shared by every chooser launch, so onActivityResult tells file picks
     * apart from other results by it alone.
     */
    private final static int FILE_SELECT_CODE = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        //解析字段
        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
        // "wv" may arrive as JSON text, so it is parsed into a nested object before bean mapping.
        // For example, {"wv":"{\"model\":\"url\"}"} becomes {"wv":{"model":"url"}}.
        if (constructParam != null && constructParam.get("wv") instanceof String) {
            constructParam.put("wv", JsonUtil.toJSONObject(constructParam.getString("wv")));
        }
        wv = JsonUtil.toJSONObject(constructParam, WebviewBean.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_webview_zjt;
    }

    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.activity_user_webview)
    LinearLayout activityUserWebview;
    @BindView(R.id.url_action_web_view)
    URLActionWebView urlActionWebView;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        ButterKnife.bind(this, rootView);
        //底色
        barLayout.setBackgroundColor(Style.white1);
        activityUserWebview.setBackgroundColor(Style.gray5);
        topbarUnderline.setBackgroundColor(Style.gray4);
        //字体大小
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        // Hidden at first; only onPageFinished shows it, for ranking URLs.
        llTopbarRight.setVisibility(View.INVISIBLE);

        //添加支持缩放
        WebSettings settings = urlActionWebView.getSettings();
        settings.setSupportZoom(true);          //支持缩放
        settings.setBuiltInZoomControls(true);  //设置出现缩放工具
        settings.setDisplayZoomControls(false);  //隐藏webview缩放按钮

        // The chrome client supplies the page title to the bar and answers the page's file
        // pickers.
        urlActionWebView.setWebChromeClient(new MyWebChromeClient());
        urlActionWebView.setLoadListener(new URLActionWebView.LoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favIcon) {
                // A placeholder until onReceivedTitle sets the real title.
                tvTopbarTitle.setText("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The right button's visibility is updated only while the view has no back
                // history. The test reads the starting URL held in wv, not the url argument.
                if (urlActionWebView == null || !urlActionWebView.canGoBack()) {
                    if (wv.getWv().getUrl().contains("ranking")) {
                        llTopbarRight.setVisibility(View.VISIBLE);
                    } else {
                        llTopbarRight.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

        LogUtil.e(wv.toString());
        // Content loads only when wv and its model are present. The model "url" loads an address,
        // "html" loads markup, and any other model loads nothing.
        if (wv.getWv() != null) {
            if (!TextUtils.isEmpty(wv.getWv().getModel())) {
                if (wv.getWv().getModel().equals("url")) {
                    // Coupon URLs get clientcode appended, and enroll URLs get clientcode, appkey
                    // and ver. The result is written back into wv, so later "ranking" and wb_no
                    // checks see the extended URL.
                    if (wv.getWv().getUrl().contains("type=coupon")) {
                        wv.getWv().setUrl(wv.getWv().getUrl() + "&clientcode=" + CommonUtil.getclientcode(this));
                        //否则报名url加参数
                    } else if (wv.getWv().getUrl().contains("type=enroll")) {
                        wv.getWv().setUrl(wv.getWv().getUrl() + "&clientcode=" + CommonUtil.getclientcode(this) + "&appkey=YOUR_APP_KEY&ver=a_1.0.0.0");
                    }
                    urlActionWebView.loadUrl(wv.getWv().getUrl());

                } else if (wv.getWv().getModel().equals("html")) {
                    // The markup is loaded with no base URL and no history URL.
                    urlActionWebView.loadDataWithBaseURL(null, wv.getWv().getHtml(), "text/html", "utf-8", null);
                }
            }
        }
        LogUtil.e(wv.toString());
        passivecmd();
    }

    @Override
    public void doBusiness() {
        // The matching override, onConstructUnitData, receives the unit data and fills the top
        // bar.
        constructUnitData();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onConstructUnitData(String unitData, boolean updated, String updatedPack) {
        // Both icons are read by dotted paths under data.topbar, mapped through iconStr and tinted
        // gray2. The cmd_click type and param are kept for back navigation and for the right
        // button's fallback.
        JSONObject jo = JsonUtil.toJSONObject(unitData);
        //topbar.btn_left
        String icon_left = JsonUtil.getJsonData(jo, "data.topbar.btn_left.icon");
        int icon_color_left = Style.gray2;
        icon_left = SkbApp.style.iconStr(icon_left);
        CommonUtil.bindImgWithColor(icon_left, icon_color_left, ivTopbarLeft);
        //topbar.btn_right
        String icon_right = JsonUtil.getJsonData(jo, "data.topbar.btn_right.icon");
        int icon_color_right = Style.gray2;
        icon_right = SkbApp.style.iconStr(icon_right);
        CommonUtil.bindImgWithColor(icon_right, icon_color_right, ivTopbarRight);
        //topbar.cmd_click
        topbarCmdType = JsonUtil.getJsonData(jo, "data.topbar.cmd_click.cmdType");
        topbarParam = JsonUtil.getJsonData(jo, "data.topbar.cmd_click.param");
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        // Both bar buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                if (urlActionWebView != null && urlActionWebView.canGoBack()) {
                    urlActionWebView.goBack();
                } else {
                    Pdu.cmd.run(UserWebviewActivity.this, topbarCmdType, topbarParam);
                }
                break;
            case R.id.ll_topbar_right:
                //排行页分享，取url中的wb_no
                String url="";
                if (wv.getWv().getUrl().contains("ranking")) {
                    String[] wbNo=wv.getWv().getUrl().split("&");
                    for (int j=0;j<wbNo.length;j++){
                        if (wbNo[j].contains("wb_no")){
                            url=wbNo[j].split("=")[1];
                        }
                    }

                    // Without this config entry, no dialog opens. In the share content, "[title]"
                    // is replaced by the title currently shown in the bar.
                    JSONObject other_share_config = Pdu.dp.getJsonObject("c.other.share_config.share_rank");
                    if (other_share_config != null) {
                        String title = other_share_config.getString("title");
                        String content = other_share_config.getString("content").replace("[title]", tvTopbarTitle.getText().toString());
                        String img = other_share_config.getString("img");
                        String _url = other_share_config.getString("url");
                        _url = CommonUtil.spellShareUrl(this,_url,url);

                        //打开分享dialog
                        BottomShareDialog bottomShareDialog = new BottomShareDialog(activity, R.style.bottom_dialog);
                        bottomShareDialog.setDes(title,content,img,_url);
                        bottomShareDialog.show();
                        // After showing the dialog, its window is widened to the full width, with
                        // the height wrapping its content.
                        Window w = bottomShareDialog.getWindow();
                        WindowManager.LayoutParams lp = w.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        w.setAttributes(lp);
                    }
                }else{
                    Pdu.cmd.run(UserWebviewActivity.this, topbarCmdType, topbarParam);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Tears the view down by blanking its content, clearing cache, form data and history,
        // pausing it, detaching it from its parent and destroying it. Setting the field to null
        // makes the null checks in onClick and onKeyDown skip the web history step after this.
        if (urlActionWebView != null) {
            urlActionWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            urlActionWebView.clearCache(true);
            urlActionWebView.clearFormData();
            urlActionWebView.clearHistory();
            urlActionWebView.onPause();
            ((ViewGroup) (urlActionWebView.getParent())).removeView(urlActionWebView);
            urlActionWebView.destroy();
            urlActionWebView = null;
        }

        super.onDestroy();

        // Runs after super.onDestroy and releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void reload(String warningMsg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled here, whether it stepped back in history or
        // ran the bar command.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (urlActionWebView != null && urlActionWebView.canGoBack()) {
                urlActionWebView.goBack();
            } else {
                Pdu.cmd.run(UserWebviewActivity.this, topbarCmdType, topbarParam);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        if (urlActionWebView.canGoBack()) {
            urlActionWebView.goBack();
        } else {
            Pdu.cmd.run(UserWebviewActivity.this, topbarCmdType, topbarParam);
        }
    }

    //chrome事件的客户端操作
    private class MyWebChromeClient extends WebChromeClient {
        //显示网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title replaces the "加载中" placeholder.
            tvTopbarTitle.setText(title);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            UserWebviewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            UserWebviewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_SELECT_CODE);
        }

        //Android 5.0以上
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback must later receive a value, even null, or the page's file input cannot
            // be used again; a cancelled picker answers it with null.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            UserWebviewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_SELECT_CODE);
            // Returning true tells WebView that the chooser is handled here and that the stored
            // callback will be answered.
            return true;
        }

        /**
         * Unlike the other two openFileChooser overloads, this one offers any file type.
         */
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            UserWebviewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_SELECT_CODE);
        }
    }

    /**
     * 请求update_dp接口
     */
    public void update_dp(final Activity activity) {
        // The response is only logged, and errors are ignored.
        final UserWebviewActivity thisActivity = ((UserWebviewActivity) activity);
        Api update_dp = new Api("update_dp", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean updated) {
                LogUtil.e(json);
            }

            @Override
            public void onError(String message) {
            }
        }, thisActivity);
        update_dp.request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every result first, before the file-pick handling below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FILE_SELECT_CODE:
                    // On API 21 and above, the array callback gets the one picked Uri wrapped in
                    // an array; below that, the single-Uri callback gets it.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Uri[] results = new Uri[]{data.getData()};
                        //执行上传文件
                        mUploadCallbackAboveL.onReceiveValue(results);
                    } else {
                        Uri result = data.getData();
                        //执行上传文件
                        mUploadMessage.onReceiveValue(result);
                    }
                    break;
            }
        } else if (requestCode == FILE_SELECT_CODE) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
        }
    }
}
