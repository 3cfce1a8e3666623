/*
 * Shows one notice built entirely from intent extras: the title, an HTML body, the publish time
 * and the publisher. The embedded web view is resumed, paused and torn down together with the
 * activity.
 */
package com.mideren.bnyh.app.ui.vote.ui

import android.view.ViewGroup

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.base.CommonActivity
import kotlinx.android.synthetic.main.activity_notice_detail.*

class NoticeDetailactivity: CommonActivity() {
    override fun getContentViewId(): Int = R.layout.activity_notice_detail

    override fun initView() {
    }

    override fun initData() {
        tvTitle.setTitleText(intent.getStringExtra("title"))
        if (intent.getStringExtra("data") != ""){
            webView.loadHtml(intent.getStringExtra("data"))
        }
        // Both labels prefix fixed text to the raw extras.
        tvTime.text = "发布时间："+intent.getStringExtra("publish_time")
        tvName.text = "发布人："+intent.getStringExtra("publish")
    }

    override fun initListener() {
    }

    override fun onResume() {
        super.onResume()
        if (webView != null) {
            webView.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            // The page is blanked and its history cleared before the view is detached from its
            // parent and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            val parent = webView!!.parent
            (parent as ViewGroup).removeView(webView)
            webView.destroy()
        }

    }

    override fun onPause() {
        super.onPause()
        if (webView != null) {
            webView.onPause()
        }
    }
}
