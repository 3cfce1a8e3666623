/*
 * Shows a start page in a web view while the presenter fetches the vote agreement, which arrives
 * through getData. getData stores the result, sets the share title and description, and wires the
 * share button. The OK button opens VoteListActivity with the agreement's banners only after that
 * data has arrived, then finishes this screen. Cancel simply goes back.
 */
package com.mideren.bnyh.app.ui.vote.ui

import android.view.View
import android.view.ViewGroup

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.VoteAgreementBean
import com.mideren.bnyh.app.presenter.VoteCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.vote.ui.votelist.VoteListActivity
import com.zenrizo.energyresources.extension.setSHAREDESC
import com.zenrizo.energyresources.extension.setSHARETILE
import com.zenrizo.energyresources.extension.shareVote
import kotlinx.android.synthetic.main.activity_vite_splash.*

class VoteSplashActivity :
    CommonMvpActivity<VoteCollection.SplashView, VoteCollection.SplashPresenter>(),
    VoteCollection.SplashView {

    // Stays null until getData runs; the OK button ignores taps while it is null.
    private var mDatas: VoteAgreementBean? = null
    override fun getContentViewId(): Int = R.layout.activity_vite_splash

    override fun loadingTarget(): Any? {
        return webView
    }

    override fun reLoading() {
    }

    override fun getData(mData: VoteAgreementBean) {
        this.mDatas = mData
        // The arrival of the data is what ends the wait, so loading is hidden here.
        hideLoading()
        setSHARETILE(mData.share_title)
        setSHAREDESC(mData.share_desc)
        // Within this class the share listener is set only here, after the share title and
        // description are stored, so sharing becomes available only once data has arrived.
        img_share.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                shareVote(this@VoteSplashActivity)
            }
        })

    }

    override fun initPresenter(): VoteCollection.SplashPresenter {
        return VoteCollection.SplashPresenter()
    }

    override fun initView() {
        webView.loadUrl("http://service.example//home/start")
    }

    // Left empty, so loading requests made through showLoading show nothing on this screen.
    override fun showLoading() {

    }

    override fun initData() {
        // The result comes back asynchronously through getData.
        presenter.getData()
    }

    override fun initListener() {
        btnOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A tap before getData has delivered the agreement does nothing.
                if (mDatas != null) {
                    backHelper.builder()
                        .setCls(VoteListActivity::class.java)
                        .addParams("banners", mDatas!!.banners)
                        .build()
                        .forward()
                    // Finishing here keeps this splash out of the back path from the list.
                    finish()
                }
            }
        })
        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                backHelper.backward()
            }
        })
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
            // The same teardown as the notice screen: blank the page, clear history, detach, then
            // destroy.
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
