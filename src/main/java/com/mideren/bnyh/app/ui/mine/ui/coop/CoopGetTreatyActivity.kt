/*
 * Shows an agreement as HTML in an X5 web view. initView asks the presenter for the agreement, and
 * the getTreaty callback loads the returned HTML. The register callback shows a success toast and
 * closes both this screen and CoopRegisterTreatyActivity. The other presenter callbacks do nothing
 * here. The web view follows the activity's resume and pause, and is emptied and destroyed in
 * onDestroy.
 */
package com.mideren.bnyh.app.ui.mine.ui.coop

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.presenter.mine.CoopCollection
import com.loper7.base.utils.ActivityManager
import com.loper7.base.utils.StatusBarHelper
import com.loper7.base.widget.bestwebview.X5WebView
import com.luck.picture.lib.tools.ToastManage
import com.ixvirel.basemvp.BaseMvpActivity
import kotlinx.android.synthetic.main.activty_coop_collection.*

class CoopGetTreatyActivity: BaseMvpActivity<CoopCollection.View, CoopCollection.Presenter>(),CoopCollection.View {

    override fun getContentViewId(): Int = R.layout.activty_coop_collection

    override fun initPresenter(): CoopCollection.Presenter=CoopCollection.Presenter()

    override fun initListener() {
    }

    override fun setStatusBar() {
        StatusBarHelper.setStatusBar(this,ContextCompat.getColor(this,R.color.coopRedBg))
    }

    override fun initView() {
        // Hides llOk, so this screen only displays the agreement text.
        llOk.visibility = View.GONE
        presenter.getTreaty()
    }

    override fun register() {
        ToastManage.s(this, "申请成功")
        finish()
        // Also closes the registration screen so Back does not lead back into the application
        // flow.
        ActivityManager.getInstance().finishActivity(CoopRegisterTreatyActivity::class.java)
    }

    override fun getTitle(content: String?) {
    }

    override fun getTreaty(data: String?) {
        webView.loadHtml(data)
    }

    override fun goUploadPicFile(content: String?) {
    }

    override fun initData() {

    }
    override fun onResume() {
        super.onResume()
        // Forwards the activity lifecycle so the web view resumes its page work along with the
        // screen.
        if (webView != null) {
            webView.onResume()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            // Blanks the page and clears history, then detaches the view from its parent before
            // destroy(). The cast requires the web view to still have a ViewGroup parent at this
            // point.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            (webView!!.getParent() as ViewGroup).removeView(webView);
            webView.destroy();
        }
    }
    override fun onPause() {
        super.onPause()
        if (webView != null) {
            webView.onPause()
        }
    }
}
