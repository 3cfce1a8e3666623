/*
 * Shows an activity's rules in a WebView page keyed by the "id" extra, while the presenter fetches
 * the rule record to learn the activity type. The confirm button opens either the upload screen,
 * when a "type" extra was passed, or the voting screen, and then closes this one. The WebView is
 * paused, resumed and torn down along with the activity lifecycle.
 */
package com.mideren.bnyh.app.ui.vote.ui.voteing

import android.text.TextUtils
import android.view.ViewGroup

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.VoteRuleBean
import com.mideren.bnyh.app.presenter.VoteCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.vote.ui.VoteFileUploadActivity
import com.zenrizo.energyresources.extension.shareVote
import kotlinx.android.synthetic.main.activity_vote_rule.*

class VoteRuleActivity :
    CommonMvpActivity<VoteCollection.VoteRuleView, VoteCollection.VoteRulePresenter>(),
    VoteCollection.VoteRuleView {

    // Starts as "2" until getDate replaces it with the fetched rule type, which may be null.
    private var mActivityType: String? = "2"

    override fun getContentViewId(): Int {
        return R.layout.activity_vote_rule
    }

    override fun reLoading() {
    }

    override fun showLoading() {
    }


    override fun loadingTarget(): Any? {
        return rlRoot
    }

    override fun initPresenter(): VoteCollection.VoteRulePresenter {
        return VoteCollection.VoteRulePresenter()
    }

    override fun initData() {
        presenter.getDate(intent.getStringExtra("id"))
        webView.loadUrl("http://business.app.example//home/actrule/" + intent.getStringExtra("id"))
    }

    override fun initListener() {


        val mType: String? = intent.getStringExtra("type")


        // Any non-null "type" extra, whatever its value, relabels the button and routes taps to
        // the upload screen. That screen receives the fetched activity type, not this extra.
        if(mType!=null){
            btnOk.text ="报名参与"
        }
        btnOk.setOnClickListener {

            if(mType!=null){
                // If the fetched type is null, no screen is opened, but finish below still closes
                // this activity.
                if(mActivityType != null)
                backHelper.builder()
                    .setCls(VoteFileUploadActivity::class.java)
                    .addParams("id",intent.getStringExtra("id"))
                    .addParams("type",mActivityType)
                    .build()
                    .forward()
            }else{
                backHelper.builder()
                    .setCls(VoteingActivity::class.java)
                    .addParams("id",intent.getStringExtra("id"))
                    .build()
                    .forward()
            }
            finish()
        }

        img_share.setOnClickListener {
            shareVote(intent.getStringExtra("id"))
        }

    }

    override fun getDate(mBean: VoteRuleBean) {
        mActivityType = mBean.type
    }

    override fun onResume() {
        super.onResume()
        if (webView != null) {
            webView!!.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            // Loading empty content, clearing history and removing the view from its parent before
            // destroy releases the page and the view. The parent is cast to ViewGroup.
            webView!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView!!.clearHistory();

            val parent = webView!!.getParent() as ViewGroup;
            parent.removeView(webView);
            webView!!.destroy();
        }
    }

    override fun onPause() {
        super.onPause()

        if (webView != null) {
            webView!!.onPause();
        }
    }

    // Splits a comma-separated string into a list, for example "a,b" gives [a, b]. Null or empty
    // input gives an empty list.
    private fun getLists(value: String?): ArrayList<String> {
        if (TextUtils.isEmpty(value)) {
            return ArrayList()
        } else {
            return ArrayList(value!!.split(","))
        }
    }


}
