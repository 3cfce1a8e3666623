/*
 * Hosts the user's collections as five tabs in a ViewPager, with each tab backed by its own list
 * fragment. Fragments and titles are paired by index, so adding or reordering a tab means changing
 * both lists together.
 */
package com.mideren.bnyh.app.ui.mine.ui.collect

import androidx.fragment.app.Fragment
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.loper7.base.adapter.ViewPagerAdapter
import kotlinx.android.synthetic.main.activity_collect.*

class CollectActivity : CommonActivity() {
    override fun initData() {

    }

    override fun initView() {
        val fragments= ArrayList<Fragment>()
        val titles= ArrayList<String>()
        fragments.add(CollectCourseFragment.newInstance())
        // These two tabs use the same fragment class and differ only by the string argument.
        fragments.add(CollectHouseFragment.newInstance("1"))
        fragments.add(CollectHouseFragment.newInstance("2"))
        fragments.add(CollectNearFragment.newInstance())
        fragments.add(CollectNoticeFragment.newInstance())
        titles.add("课程")
        titles.add("买房")
        titles.add("租房")
        titles.add("共享")
        titles.add("资讯")

        val adapter=ViewPagerAdapter(context, supportFragmentManager)
        adapter.setmFragments(fragments,titles)

        viewPager.adapter=adapter
        viewPager.setScroll(false)
        // A limit of 5 covers the other four pages, so every tab stays alive and keeps its loaded
        // list when the user switches tabs.
        viewPager.setOffscreenPageLimit(5)
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initListener() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_collect
    }
}
