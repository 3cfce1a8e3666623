/*
 * Shows notice categories as swipeable tabs. initView and reLoading ask the presenter for the
 * category list, and the result arrives in bindNoticeCate. bindNoticeCate builds one
 * NoticeFragment per category and binds the pager to the tab strip. The other View callbacks do
 * nothing here.
 */
package com.mideren.bnyh.app.ui.home.ui.notice

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.NoticeBean
import com.mideren.bnyh.app.bean.NoticeDetailsBean
import com.mideren.bnyh.app.bean.Value
import com.mideren.bnyh.app.presenter.home.NoticeCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.loper7.base.adapter.ViewPagerAdapter
import kotlinx.android.synthetic.main.activity_notice.*

/**
 * 通知通告
 */
class NoticeActivity : CommonMvpActivity<NoticeCollection.View, NoticeCollection.Presenter>(),
    NoticeCollection.View {

    override fun getContentViewId(): Int {
        return R.layout.activity_notice
    }

    override fun initData() {

    }

    override fun initView() {
        super.initView()
        // Starts the category request; its result comes back through bindNoticeCate.
        presenter.getNoticeCate()
    }

    override fun initListener() {

    }

    override fun loadingTarget(): Any? {
        return findViewById<LinearLayout>(R.id.linear_content)
    }

    override fun reLoading() {
        presenter.getNoticeCate()
    }

    override fun initPresenter(): NoticeCollection.Presenter {
        return NoticeCollection.Presenter()
    }

    override fun bindNoticeCate(data: MutableList<Value>?) {
        // A null list shows the empty layout and stops. An empty but non-null list continues and
        // builds a pager with no pages.
        data?:kotlin.run {
            showEmptyLayout()
            return
        }
        val mFragments = mutableListOf<Fragment>()
        val titleList = mutableListOf<String>() //页卡标题集合
        // Fragments and titles are filled in the same loop, so index i of both lists is the same
        // category. For example, categories [A with id 3, B with id 5] put the fragment for id 3
        // under tab "A".
        for (value in data) {
            mFragments.add(NoticeFragment.newInstance(value.id))
            titleList.add(value.value)
        }

        val mPagerAdapter = ViewPagerAdapter(context, supportFragmentManager)
        mPagerAdapter.setmFragments(mFragments, titleList)
        viewPager.adapter = mPagerAdapter
        viewPager.setScroll(true)
        // The limit equals the number of categories, so the pager keeps every category page
        // instead of recreating it when tabs change.
        viewPager.offscreenPageLimit = data.size
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun bindNoticeList(data: MutableList<NoticeBean.ListBean>?) {

    }

    override fun bindNoticeInfo(data: NoticeDetailsBean?) {

    }

    override fun toPraise(data: Any?) {

    }
}
