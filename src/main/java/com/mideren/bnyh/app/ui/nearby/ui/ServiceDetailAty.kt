/*
 * Displays one service as a web page in a WebView, with a title taken from the launching Intent
 * and a share action in the title bar. initData copies the title, description, URL and image
 * extras into fields. initView uses those fields for the title and the page load, and the menu
 * listener uses them for the share content, so they must be filled before either one runs. Sharing
 * is offered only to logged-in users; anyone else is asked to log in instead.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.app.Activity
import android.webkit.WebSettings
import android.webkit.WebViewClient

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.SystemConfig
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.mideren.bnyh.app.widget.dialog.BottomShareDialog
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.loper7.layout.TitleBar
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_service_info.*

class ServiceDetailAty : CommonActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_service_info
    }

    // Each of these is filled from the Intent extra of the same name in initData.
    var title = ""
    var desc = ""
    var url = ""
    var image = ""

    override fun initData() {
        title = intent.getStringExtra("title")
        desc = intent.getStringExtra("desc")
        url = intent.getStringExtra("url")
        image = intent.getStringExtra("image")
    }


    override fun initListener() {
        titleBar.setOnMenuListener(object : TitleBar.OnMenuListener {
            override fun onMenuClick() {
                //1.是否登录,弹提示跳转登录
                if (!LoginManager.getInstance().isLogin()) {
                    HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("登录即可使用更多功能，是否登录")
                        .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                backHelper.forward(LoginActivity::class.java)
                            }
                        })
                        .build()
                        .show()
                    return
                }
                // The share content reuses the same title, description, URL and image the page was
                // opened with.
                val bean = SystemConfig.ShareConfigBean()
                bean.decription = desc
                bean.url = url
                bean.icon = image
                bean.title = title
                XPopup.Builder(activity).asCustom(BottomShareDialog(activity as Activity, bean)).show()

            }
        })
    }

    override fun initView() {
        titleBar.setTitleText(title)
        titleBar.setMenuImageResource(R.mipmap.ic_info_share)
        var webSetting: WebSettings = webView.getSettings()
        // JavaScript and DOM storage are enabled for the page's scripts, while the three
        // file-access flags below turn off access to local files through file URLs.
        webSetting.setJavaScriptEnabled(true)
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true)
        webSetting.setAllowFileAccess(false)
        webSetting.setAllowFileAccessFromFileURLs(false)
        webSetting.setAllowUniversalAccessFromFileURLs(false)
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        webSetting.setSupportZoom(false)
        webSetting.setDisplayZoomControls(false)
        webSetting.setBuiltInZoomControls(false)
        // Wide viewport and overview mode are off and zoom is disabled, so the page is laid out at
        // the device width with no user scaling.
        webSetting.setUseWideViewPort(false)
        webSetting.setLoadWithOverviewMode(false)
        webSetting.setSupportMultipleWindows(true)
        webSetting.setAppCacheEnabled(true)
        webSetting.setDomStorageEnabled(true)
        webSetting.setGeolocationEnabled(true)
        webSetting.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND)
        webSetting.setAllowContentAccess(true)
        webSetting.setDatabaseEnabled(true)
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSetting.setSavePassword(false)
        webSetting.setSaveFormData(false)
        webView.setHorizontalScrollBarEnabled(false)
        webView.setVerticalScrollBarEnabled(false)
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        webView.setWebViewClient(object : WebViewClient() {})
        webView.loadUrl(url)
    }
}
