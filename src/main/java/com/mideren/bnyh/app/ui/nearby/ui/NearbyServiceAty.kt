/*
 * Shows a nearby-services screen with an auto-rotating banner pager above a tabbed list of service
 * categories. Loading starts in initView through reLoading, which asks the presenter for types and
 * banners. The presenter answers through getTypes and getBanner, which build each pager's
 * fragments and adapter. A Handler and the page-change listener share index: the listener records
 * the selected page and restarts a five-second timer, and the handler advances index and moves the
 * pager when the timer fires. onDestroy clears the handler queue so no tick outlives the screen.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager.OnPageChangeListener

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.BannerBean
import com.mideren.bnyh.app.bean.NormalTypeBean
import com.mideren.bnyh.app.presenter.NearbyCollection.NearbyServicePresenter
import com.mideren.bnyh.app.presenter.NearbyCollection.NearbyServiceView
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.base.utils.DisplayUtil

import kotlinx.android.synthetic.main.activity_nearby_service.*

class NearbyServiceAty : CommonMvpActivity<NearbyServiceView, NearbyServicePresenter>(), NearbyServiceView {

    // Position of the banner page being shown; written by onPageSelected and read and advanced by
    // the handler.
    private var index = 0

    // Banner fragments, one per BannerBean, cleared and refilled on every getBanner call.
    internal var imgData: MutableList<Fragment> = java.util.ArrayList()
    // Tab fragments, kept in step with listStringData, so entry i of each list belongs to the same
    // tab.
    internal var listData: MutableList<Fragment> = java.util.ArrayList()
    internal var listStringData: MutableList<String> = java.util.ArrayList()

    override fun initData() {
    }

    override fun initPresenter(): NearbyServicePresenter {
        return NearbyServicePresenter()
    }

    // Both requests are answered later through getTypes and getBanner; nothing here waits for
    // them.
    override fun reLoading() {
        presenter.getTypes()
        presenter.getBanner()
    }

    override fun initListener() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_nearby_service
    }

    override fun initView() {
        reLoading()
    }

    override fun getBanner(data: MutableList<BannerBean>?) {
        // With no banners the whole banner area is hidden and no rotation timer is started.
        if (data == null || data.size == 0) {
            toolbar_layout.setVisibility(View.GONE)
            return
        }
        toolbar_layout.setVisibility(View.VISIBLE)
        // Indicator dots in page order, so listDians[i] marks page i; the page listener below
        // captures this list.
        val listDians = mutableListOf<ImageView>()

        //根据滚动位置,切换下面index
        linear_dian.removeAllViews()
        imgData.clear()
        for (i in data.indices) {
            imgData.add(ServiceImgFragment.newInstance(data[i]))
            val im = ImageView(activity)
            // The 5dp right padding spaces the dots, and dot 0 starts red because the pager opens
            // on page 0.
            im.setPadding(0, 0, DisplayUtil.dip2px(activity, 5f), 0)
            if (i == 0) im.setImageResource(R.drawable.shape_circle_red_dark) else im.setImageResource(R.drawable.shape_circle_gray_e6)
            listDians.add(im)
            linear_dian.addView(im)
        }
        //初始化adapter和监听
        val adapter = ViewPagerAdapter(context, supportFragmentManager)
        adapter.setmFragments(imgData)
        imgPager.setAdapter(adapter)
        //多于1张才显示指示点
        if (imgData.size > 1) linear_dian.setVisibility(View.VISIBLE) else linear_dian.setVisibility(View.GONE)
        imgPager.setOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                index = position
                // Restarting the timer here gives a manual swipe a full five seconds before the
                // next automatic move.
                handler.removeMessages(0)

                handler.sendEmptyMessageDelayed(0, 5000)
                // Only the dot for the selected page is red; for example, position 2 of 4 pages
                // gives gray, gray, red, gray.
                for (i in imgData.indices) {
                    if (i == position) listDians[i].setImageResource(R.drawable.shape_circle_red_dark) else listDians[i].setImageResource(
                        R.drawable.shape_circle_gray_e6
                    )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Starts the rotation loop; each later tick is scheduled by the handler or by the
        // listener.
        handler.sendEmptyMessageDelayed(0, 5000)
    }

    override fun getTypes(data: MutableList<NormalTypeBean>?) {
        // With no categories the tabbed area is hidden.
        if (data == null || data.size == 0) {
            coorLayout.setVisibility(View.GONE)
            return
        }
        // An extra first tab is added whose list fragment gets id "0", ahead of one tab per
        // category id.
        listStringData.add("全部")
        listData.add(ServiceListFragment.newInstance("0"))
        data.let {
            for (i in it.indices) {
                listStringData.add(it[i].name)
                listData.add(ServiceListFragment.newInstance(it[i].id))
            }
        }
        val adapter = ViewPagerAdapter(context, supportFragmentManager)
        adapter.setmFragments(listData, listStringData)
        // Keeps up to five pages on each side of the current tab alive instead of recreating them
        // when tabs change.
        viewPager.setOffscreenPageLimit(5)
        viewPager.setAdapter(adapter)
        // The tab titles come from the titles handed to the adapter, in the same order as
        // listData.
        tabLayout.setupWithViewPager(viewPager)
    }

    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                removeMessages(0)
                // The loop stops here when the pager view is not available.
                if (imgPager == null) {
                    return
                }
                // Wraps to the first page after the last one. With 3 banners, index 2 becomes 0;
                // otherwise index goes up by one. With a single banner it stays at 0. The adapter
                // must already be set, and getBanner sets it before sending the first tick.
                if (index >= imgPager.getAdapter()!!.count - 1) index = 0 else index++
                imgPager.setCurrentItem(index)
                sendEmptyMessageDelayed(0, 5000)
            }
        }
    }

    override fun onDestroy() {
        // Drops all pending ticks and callbacks, so the handler does not touch the pager after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun loadingTarget(): Any? {
        return null
    }
}
