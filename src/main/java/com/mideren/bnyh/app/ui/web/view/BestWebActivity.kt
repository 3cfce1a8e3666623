/*
 * Same web host as CommonWebActivity, except that noTitle returns true, so this screen runs
 * without a title bar. Titles from the page still pass to setTitle. Back presses walk the WebView
 * history first and fall back to backHelper when it is empty.
 */
package com.mideren.bnyh.app.ui.web.view

import android.content.Intent
import com.mideren.bnyh.app.ui.web.js_interface.JavaScriptInterface
import com.mideren.bnyh.app.ui.web.presenter.WebCollection
import com.mideren.fengyuntiku.ui.web.view.WebDelegate
import com.loper7.base.ui.BestWebElement

class BestWebActivity : BestWebElement<WebCollection.View, WebCollection.Presenter>(),
    WebCollection.View, WebDelegate {
    override fun initView() {
        super.initView()
    }

    override fun initPresenter(): WebCollection.Presenter = WebCollection.Presenter()


    override fun setWebTitle(title: String) {
        setTitle(title)
    }

    override fun getJavaScriptInterface(): Any =
        JavaScriptInterface(this, this, backHelper)


    override fun getCls(): Class<*> = BestWebActivity::class.java

    /**
     * True here is the only difference in title handling from CommonWebActivity.
     */
    override fun noTitle(): Boolean {
        return true
    }

    /**
     * Menus are closed first, so none stays open over the previous page. Leaving the screen
     * through backHelper happens only when canGoBack is false.
     */
    override fun goBack() {
        hideMenu1()
        hideMenu2()
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            backHelper.backward()
        }
    }

    /**
     * Only delegates to the base class, so any result handling happens in BestWebElement.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
