/*
 * Shows a vote activity screen with three tabs of VoteListFragment, a top banner and a scrolling
 * marquee of notice titles. initView builds the tabs and fills the banner from the comma-separated
 * "banners" intent extra. initData calls reLoading, which asks the presenter for notices; the
 * presenter replies through getNoticeList, which stores the beans and passes their titles to the
 * marquee. Pull-to-refresh is handed to the fragment on the current pager page. The banner and
 * marquee are started and stopped with the activity lifecycle.
 */
package com.mideren.bnyh.app.ui.vote.ui.votelist

import android.view.View

import androidx.fragment.app.Fragment

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.BannerBean
import com.mideren.bnyh.app.bean.GetNoticeListBean
import com.mideren.bnyh.app.presenter.VoteCollection.VoteListActivityPresenter
import com.mideren.bnyh.app.presenter.VoteCollection.VoteListActivityView
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.vote.ui.NoticeDetailactivity
import com.mideren.bnyh.app.utils.MZBannerHolder
import com.gongwen.marqueen.SimpleMF
import com.gongwen.marqueen.SimpleMarqueeView
import com.loper7.base.adapter.ViewPagerAdapter
import com.zenrizo.energyresources.extension.shareVote
import kotlinx.android.synthetic.main.activity_vote_list.*

/**
 * 投票活动列表
 */
class VoteListActivity : CommonMvpActivity<VoteListActivityView, VoteListActivityPresenter>(), VoteListActivityView {

    // Notices from the latest getNoticeList call; the marquee click handler indexes this list by
    // item position.
    private var mData: ArrayList<GetNoticeListBean>? = null

    override fun getNoticeList(mData: ArrayList<GetNoticeListBean>?) {
        this.mData = mData
        showMarqueeFactory(getStrings(mData))
    }

    // Keeps the notices' order, so marquee position i maps to mData[i]; a null input gives an
    // empty list, which makes showMarqueeFactory hide the marquee.
    private fun getStrings(mData: ArrayList<GetNoticeListBean>?): java.util.ArrayList<String> {
        val list = java.util.ArrayList<String>()
        if (mData == null) {
            return list
        }
        for (i in mData.indices) {
            list.add(mData[i].title)
        }
        return list
    }

    // Called from initData; the notice result comes back through getNoticeList.
    override fun reLoading() {
        presenter.getNoticeList()
    }

    override fun initPresenter(): VoteListActivityPresenter {
        return VoteListActivityPresenter()
    }

    override fun getContentViewId(): Int = R.layout.activity_vote_list
    override fun loadingTarget(): Any? = null

    // Rebuilt each time a non-empty title list arrives.
    var marqueeFactory: SimpleMF<String>? = null
    override fun initData() {
        reLoading()
    }

    override fun showLoading() {
    }

    // Paired by index with mListStringData: tab i shows title i over fragment i, and the refresh
    // listener looks up the fragment at viewPager.currentItem here.
    val mListData = mutableListOf<Fragment>()
    val mListStringData = mutableListOf<String>()

    override fun initView() {
        //对监听 AppBarLayout 的状态
        appBar.addOnOffsetChangedListener { _, i -> swipeRefreshLayout.isEnabled = i >= 0 }
        // The type string decides where a list item leads in VoteListFragment.jumpActivity, so it
        // must stay in the same order as the tab labels added below.
        mListData.add(VoteListFragment.newInstance("1"))
        mListData.add(VoteListFragment.newInstance("2"))
        mListData.add(VoteListFragment.newInstance("3"))
        mListStringData.add("进行中")
        mListStringData.add("已结束")
        mListStringData.add("报名中")
        // Starts from an empty list that bindBanner fills from the intent extra.
        bindBanner(arrayListOf<BannerBean>())
        val viewPagerAdapter = ViewPagerAdapter(context, supportFragmentManager)
        viewPagerAdapter.setmFragments(mListData, mListStringData)
        viewPager.adapter = viewPagerAdapter
        viewPager.offscreenPageLimit = 1
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initListener() {
        swipeRefreshLayout.setOnRefreshListener {
            // Clears the spinner at once; the current tab then reloads from page 1.
            swipeRefreshLayout.isRefreshing = false
            if (mListData.size > 0) {
                // The cast holds because every entry added in initView is a VoteListFragment.
                val get = mListData.get(viewPager.currentItem) as VoteListFragment
                get.refreshData()
            }
        }
        img_share.setOnClickListener {
            shareVote(this@VoteListActivity)
        }
    }

    //绑定轮播图
    fun bindBanner(data: ArrayList<BannerBean>?) {
        // Each comma-separated entry becomes one banner bean holding its index as position; for
        // example "a,b" gives icons "a" and "b" at positions "0" and "1".
        var str = intent.getStringExtra("banners")
        var strings = str.split(",")
        for (i in strings.indices) {
            val bean = BannerBean()
            bean.icon = strings[i]
            bean.position = i.toString()
            data!!.add(bean)
        }
        banner_top.setPages(data as List<Nothing>) { MZBannerHolder() }
        //开始轮播
        banner_top.start()
        banner_top.setBannerPageClickListener { _, _ ->
        }
    }

    override fun onPause() {
        // The banner is paused while the activity is in the background and restarted in onResume.
        banner_top.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        banner_top.start()
    }

    // A non-empty list gets a new factory and starts flipping; an empty list hides the marquee
    // view.
    fun showMarqueeFactory(datas: ArrayList<String>) {
        if (datas.size > 0) {
            marqueeFactory = SimpleMF(this)
            marqueeFactory!!.setData(datas)
            val view = simpleMarqueeView as SimpleMarqueeView<String>
            view.setMarqueeFactory(marqueeFactory)
            view.startFlipping()
            // position indexes mData, which lines up with the titles because getStrings keeps
            // their order.
            view.setOnItemClickListener { _, _, position ->
                backHelper.builder().setCls(NoticeDetailactivity::class.java)
                        .addParams("title", mData!![position].title)
                        .addParams("data", mData!![position].content)
                        .addParams("publish",
                                mData!![position].publish)
                        .addParams("publish_time",
                                mData!![position].publish_time).build().forward()
            }
        } else {
            simpleMarqueeView.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Flipping runs only between onStart and onStop.
        simpleMarqueeView.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        simpleMarqueeView.stopFlipping()
    }

    override fun hideLoading() {
        super.hideLoading()
        // Also ends any pull-to-refresh spinner when loading finishes.
        swipeRefreshLayout.isRefreshing = false
    }
}
