/*
 * Hosts three OrderFragment tabs, one per order status, in a ViewPager tied to a TabLayout, and
 * refreshes the visible tab when the onNext callback fires.
 */
package com.mideren.bnyh.app.ui.mine.ui.order

import androidx.fragment.app.Fragment
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.mideren.bnyh.app.ui.mine.ui.browse.Browse
import com.loper7.base.adapter.ViewPagerAdapter
import com.ixvirel.basemvp.BaseView
import com.ixvirel.http.exception.ApiException
import kotlinx.android.synthetic.main.activity_order.*

class OrderActivity : CommonActivity(), BaseView {
    override fun requestException(e: ApiException?) {
        showMessage(e?.message)
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onNext() {
        val mFragments = adapter.getmFragments()
        // Every page added in initView is an OrderFragment, which implements Browse, so this cast
        // holds for any current index.
        val fragment = mFragments[viewPager.currentItem] as Browse
        fragment.refresh()
    }

    override fun initView() {
        // Fragments and titles are paired by index, so both lists must be filled in the same
        // order.
        mListData.add(OrderFragment.newInstance("paid"))
        mListData.add(OrderFragment.newInstance("refuseApply"))
        mListData.add(OrderFragment.newInstance("refuse"))

        mListStringData.add("已完成")
        mListStringData.add("退款申请中")
        mListStringData.add("已退款")

        adapter = ViewPagerAdapter(context, supportFragmentManager)
        adapter.setmFragments(mListData, mListStringData)
        viewPager.adapter = adapter
        // A limit of 3 with three pages keeps every tab's fragment alive while switching tabs.
        viewPager.offscreenPageLimit = 3
        tabLayout.setupWithViewPager(viewPager)

    }

    val mListData = mutableListOf<Fragment>()
    val mListStringData = mutableListOf<String>()


    lateinit var adapter: ViewPagerAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_order
    }
}
