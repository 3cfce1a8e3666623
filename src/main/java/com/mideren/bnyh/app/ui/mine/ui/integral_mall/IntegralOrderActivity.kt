/*
 * Reuses the points-mall layout to host the order list: the title is replaced, the menu text is
 * cleared, and three IntegralOrderFragment pages created with 0, 1 and 2 are tabbed in the same
 * order as the titles list. The pager setup matches IntegralMallActivity.
 */
package com.mideren.bnyh.app.ui.mine.ui.integral_mall

import androidx.fragment.app.Fragment

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.loper7.base.adapter.ViewPagerAdapter
import kotlinx.android.synthetic.main.activity_integral_mall.*

/**
 * 积分商城订单
 */
class IntegralOrderActivity : CommonActivity() {
    override fun getContentViewId(): Int = R.layout.activity_integral_mall

    override fun initData() {
    }

    override fun initView() {
        titleBar.setTitleText("订单")
        titleBar.setMenuText("")
        var mFragments = ArrayList<Fragment>().apply {
            add(IntegralOrderFragment.newInstance(0))
            add(IntegralOrderFragment.newInstance(1))
            add(IntegralOrderFragment.newInstance(2))
        }
        var titles = ArrayList<String>().apply {
            add("全部")
            add("处理中")
            add("已完成")
        }

        var mAdapter = ViewPagerAdapter(context, supportFragmentManager).apply {
            setmFragments(mFragments, titles)
        }
        viewPager.adapter = mAdapter
        viewPager.setScroll(true)
        // As in the mall screen, a limit equal to the page count keeps all three order lists
        // retained.
        viewPager.offscreenPageLimit = mFragments.size
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initListener() {
    }

}
