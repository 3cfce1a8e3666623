/*
 * Hosts a web page on a screen that keeps its title bar. Titles reported by the page go to
 * setTitle, and a JavaScriptInterface is exposed to the page. Back presses step through the
 * WebView history before leaving through backHelper.
 */
package com.mideren.bnyh.app.ui.web

import com.mideren.bnyh.app.ui.web.js_interface.JavaScriptInterface
import com.mideren.bnyh.app.ui.web.presenter.WebCollection
import com.mideren.fengyuntiku.ui.web.view.WebDelegate
import com.loper7.base.ui.BestWebElement

class CommonWebActivity : BestWebElement<WebCollection.View, WebCollection.Presenter>(),
    WebCollection.View, WebDelegate {
    override fun initView() {
        super.initView()
    }

    override fun setWebTitle(title: String) {
        setTitle(title)
    }

    override fun getJavaScriptInterface(): Any =
        JavaScriptInterface(this, this, backHelper)


    override fun getCls(): Class<*> = CommonWebActivity::class.java

    /**
     * Returning false keeps the title bar; BestWebActivity returns true here.
     */
    override fun noTitle(): Boolean {
        return false
    }

    /**
     * Both menus are hidden before navigating. backHelper.backward() runs only once the WebView
     * has no history left to go back to.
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

    override fun initPresenter(): WebCollection.Presenter = WebCollection.Presenter()


}
