/*
 * Promoter application screen. initData asks PresenterAgreement for the agreement text, which
 * agreement loads into webView as HTML. Tapping btnOk sends the application, and agentApply then
 * closes the screen and toasts the returned status. The lifecycle methods pass pause and resume to
 * webView and tear it down in onDestroy.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.AgentAgreementBean
import com.mideren.bnyh.app.bean.AgentStateBean
import com.mideren.bnyh.app.presenter.mine.AgentCollection
import com.loper7.base.utils.StatusBarHelper
import com.luck.picture.lib.tools.ToastManage
import com.ixvirel.basemvp.BaseMvpActivity
import kotlinx.android.synthetic.main.activty_coop_collection.*

/**
 * desc: 推广员申请
 */
class AgreementActivity : BaseMvpActivity<AgentCollection.ViewAgreement, AgentCollection.PresenterAgreement>(), AgentCollection.ViewAgreement {

    override fun initPresenter(): AgentCollection.PresenterAgreement {
        return AgentCollection.PresenterAgreement()
    }

    override fun initView() {
        titleBar.setTitleText("推广员申请")
    }

    override fun setStatusBar() {
        StatusBarHelper.setStatusBar(this, ContextCompat.getColor(this, R.color.coopRedBg))
    }

    override fun initListener() {
        btnOk.setOnClickListener {
            // Each tap sends a new application request.
            presenter.agentApply()
        }
    }

    override fun initData() {
        presenter.getAgreement()
    }

    override fun agentApply(mData: AgentStateBean?) {
        // The screen closes on any response; a null bean closes it with no toast.
        finish()
        mData?.let {
            ToastManage.s(this, it.status)
        }
    }

    override fun agreement(mData: AgentAgreementBean?) {
        // A null bean leaves the web view empty.
        mData?.let {
            webView.loadHtml(it.msg)
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.activty_coop_collection
    }

    override fun onResume() {
        super.onResume()
        // Safe calls because the synthetic view lookup can yield null.
        webView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Steps run in order: blank the page, drop history, detach from the parent, then destroy.
        // The cast assumes the WebView still has a ViewGroup parent.
        webView?.let {
            // 清空页面内容
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            // 清空WebView的历史记录
            it.clearHistory()
            // 将WebView从父容器中移除
            (it.parent as ViewGroup).removeView(it)
            // Destroyed only after detaching, so it is no longer part of the view tree.
            it.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }
}
