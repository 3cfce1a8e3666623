/*
 * Hosts three house-list tabs in a swipeable pager and opens on the tab named by the intent's
 * "position" extra. initData reads the extra before initView builds the pages, so the value is
 * ready when currentItem is set at the end. The POSITION_ constants give each tab's index,
 * matching the order in which fragments and titles are added.
 */
package com.mideren.bnyh.app.ui.mine.ui.my_house

import androidx.fragment.app.Fragment

import com.androidkun.xtablayout.XTabLayout
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.base.widget.NoScrollViewPager
import com.loper7.layout.TitleBar

class MyHouseActivity : CommonActivity() {

    companion object {
        /**
         * 委托房源界面
         */
        val POSITION_ENTRUST = 0

        /**
         * 自由房源界面
         */
        val POSITION_FREE = 1

        /**
         * 意向房源界面
         */
        val POSITION_EXPECT = 2
    }

    /**
     * Defaults to 0, which opens the first tab when no extra is given.
     */
    var position: Int = 0

    override fun getContentViewId(): Int = R.layout.activity_my_house

    override fun initData() {
        position = intent.getIntExtra("position", 0)
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitleText("我的房源")
        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()

        // Fragment order must stay in step with the titles below and the POSITION_ constants,
        // since all three rely on the same indexes.
        fragments.add(HousePublishFragment.newInstance())
        fragments.add(HouseFreeFragment.newInstance())
        fragments.add(HouseDamedFragment.newInstance())

        titles.add("委托房源")
        titles.add("自由房源")
        titles.add("意向房源")

        val adapter = ViewPagerAdapter(context, supportFragmentManager)
        adapter.setmFragments(fragments, titles)
        findViewById<NoScrollViewPager>(R.id.viewPager)
                .adapter = adapter

        findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)

        // With three pages, a limit of 2 keeps both other pages alive from any tab.
        findViewById<NoScrollViewPager>(R.id.viewPager)
                .offscreenPageLimit = 2
        // Linked after the adapter is set so the tabs take their titles from it.
        findViewById<XTabLayout>(R.id.tabLayout)
                .setupWithViewPager(findViewById(R.id.viewPager))

        // Set last, once the adapter and tabs exist, so the requested tab opens first.
        findViewById<NoScrollViewPager>(R.id.viewPager)
                .currentItem = position
    }

    override fun initListener() {

    }
}
