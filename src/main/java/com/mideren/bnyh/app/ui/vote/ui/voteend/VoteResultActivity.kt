/*
 * Shows the results of a vote: a banner carousel built from the comma-separated "banners" extra, a
 * title from the "name" extra, and a list of result entries. initData calls reLoading, which asks
 * the presenter for stats of the "id" extra with type "2". The presenter answers through
 * activityStat, which fills the adapter or shows a toast. The banner is paused and restarted along
 * with the activity's pause and resume.
 */
package com.mideren.bnyh.app.ui.vote.ui.voteend

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.BannerBean
import com.mideren.bnyh.app.bean.VoteResultBean
import com.mideren.bnyh.app.presenter.VoteCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.vote.ui.votelist.adapter.VoteResultAdapter
import com.luck.picture.lib.tools.ToastManage
import com.zenrizo.energyresources.extension.shareVote
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.mideren.bnyh.app.utils.MZBannerHolder
import kotlinx.android.synthetic.main.activity_vote_result.*

class VoteResultActivity :
    CommonMvpActivity<VoteCollection.VoteResultView, VoteCollection.VoteResultPresenter>(),
    VoteCollection.VoteResultView {

    lateinit var adapter: VoteResultAdapter

    override fun reLoading() {
        var id = intent.getStringExtra("id")
        presenter.activityStat(id, "2")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_vote_result
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun initPresenter(): VoteCollection.VoteResultPresenter {
        return VoteCollection.VoteResultPresenter()
    }

    fun bindBanner(data: MutableList<BannerBean>?) {
        // Each comma-separated name becomes one BannerBean whose position is its index as a
        // string. For example, "a,b" adds icons a and b at positions "0" and "1", appended to the
        // passed list.
        val mBannerResName = intent.getStringExtra("banners").split(",")
        for (i in 0 until mBannerResName.size) {
            val mBannerBean = BannerBean()
            mBannerBean.icon = mBannerResName[i]
            mBannerBean.position = "$i"
            data!!.add(mBannerBean)
        }
        banner_top.setPages(data!!, MZHolderCreator { MZBannerHolder() })
        banner_top.start()
        banner_top.setBannerPageClickListener(MZBannerView.BannerPageClickListener { view, i ->

        })
    }

    override fun onPause() {
        banner_top.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        banner_top.start()
    }

    override fun initData() {

        reLoading()

        adapter = VoteResultAdapter(this.activity!!.applicationContext)
        recyclerview.layoutManager =
            LinearLayoutManager(this.activity as Context)
        recyclerview.adapter = adapter

        bindBanner(ArrayList())

        tvTitle.text = intent.getStringExtra("name")
    }

    override fun initListener() {
        img_share.setOnClickListener {
            this.shareVote()
        }
    }

    // An empty result only shows a toast. Otherwise the entries are appended to the adapter, which
    // is lateinit and must already be assigned in initData when this callback arrives.
    override fun activityStat(mBeans: ArrayList<VoteResultBean>) {

        if (mBeans.size == 0) {
            ToastManage.s(context, "暂无数据")
        } else {
            adapter.addAll(mBeans!!)
        }
    }


}
