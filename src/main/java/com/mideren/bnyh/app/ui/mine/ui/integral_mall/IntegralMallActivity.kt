/*
 * Hosts the points-mall screen: three IntegralMallFragment pages, built with order values 1, 2 and
 * 3, sit in a swipeable pager whose tabs are linked to it. The title bar's menu button forwards to
 * IntegralOrderActivity through backHelper.
 */
package com.mideren.bnyh.app.ui.mine.ui.integral_mall

import androidx.fragment.app.Fragment

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.layout.TitleBar
import kotlinx.android.synthetic.main.activity_integral_mall.*

/**
 * 积分商城
 */
class IntegralMallActivity : CommonActivity() {
    override fun getContentViewId(): Int = R.layout.activity_integral_mall

    override fun initData() {
    }

    override fun initView() {
        // Each fragment's int becomes its order argument, sent with every product-list request;
        // keep this list in step with titles below, since the two are given to the adapter
        // together.
        var mFragments = ArrayList<Fragment>().apply {
            add(IntegralMallFragment.newInstance(1))
            add(IntegralMallFragment.newInstance(2))
            add(IntegralMallFragment.newInstance(3))
        }
        var titles = ArrayList<String>().apply {
            add("我可兑换")
            add("积分最低")
            add("兑换最高")
        }

        var mAdapter = ViewPagerAdapter(context, supportFragmentManager).apply {
            setmFragments(mFragments, titles)
        }
        viewPager.adapter = mAdapter
        viewPager.setScroll(true)
        // A limit equal to the page count keeps all three fragments retained once created, so
        // switching tabs does not rebuild their lists.
        viewPager.offscreenPageLimit = mFragments.size
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initListener() {
        titleBar.setOnMenuListener(object : TitleBar.OnMenuListener {
            override fun onMenuClick() {
                backHelper.forward(IntegralOrderActivity::class.java)
            }
        })
    }

}
