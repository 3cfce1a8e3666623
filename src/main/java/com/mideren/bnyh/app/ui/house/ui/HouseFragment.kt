/*
 * Builds a property home screen with an auto-advancing banner pager and a tabbed pager that holds
 * one listing fragment per category. initView calls reLoading, which asks the presenter for
 * banners and category options. The presenter answers through getBanner and bindHouseOption, which
 * fill imgData, listData and listStringData and attach new adapters. A Handler loop on message 0
 * moves the banner every 5 seconds, and manual page changes restart that timer. Swipe-to-refresh
 * fetches only the data that is still missing, or else refreshes the visible tab, while several
 * buttons open other screens or first ask the user to log in.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.BannerBean
import com.mideren.bnyh.app.bean.HouseSelectOption
import com.mideren.bnyh.app.presenter.house.HouseCollection.HouseHomePresenter
import com.mideren.bnyh.app.presenter.house.HouseCollection.HouseHomeView
import com.mideren.bnyh.app.ui.MainActivity
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.home.ui.search.SearchActivity
import com.mideren.bnyh.app.ui.nearby.ui.ServiceImgFragment
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.google.android.material.appbar.AppBarLayout
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.StatusBarHelper
import com.loper7.base.utils.StringUtils
import com.loper7.base.utils.loadsir.LoadingCallback
import com.loper7.base.widget.alertdialog.HAlertDialog
import cn.net.eldatia.zjt.pdu.ZJTManager
import kotlinx.android.synthetic.main.fragment_house.*

/**
 * @desc：房产
 */
class HouseFragment : CommonMvpFragment<HouseHomeView, HouseHomePresenter>(), HouseHomeView {

    override fun getLayout(): Int = R.layout.fragment_house

    override fun initData() {}

    companion object {
        /**
         * The fragment gets an empty Bundle as arguments, so it carries no start parameters.
         */
        fun newInstance(): HouseFragment {
            val args = Bundle()
            val fragment = HouseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Holds the current banner page and is shared by the handler loop and onPageSelected, so both
    // agree on which page comes next.
    private var index = 0

    // It is set only through setUMainAcitity and stays null until then, so fy_btn_ta1 skips
    // switchUAcitity through the safe call.
    var m_mainAcitity: MainActivity? = null

    // These are banner page fragments, and list_dians in getBanner keeps a dot for each one at the
    // same index.
    internal var imgData: MutableList<Fragment> = ArrayList()
    // listData and listStringData are parallel lists: tab fragment i gets title i, and both are
    // filled together in bindHouseOption.
    internal var listData: MutableList<Fragment> = ArrayList()
    internal var listStringData: MutableList<String> = ArrayList()

    // 轮播图每5秒自动翻页
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // Any other pending message 0 is dropped first, so only one cycle stays queued.
                // Extra messages can come from onPageSelected or from repeated getBanner calls.
                removeMessages(0)
                if (imgPager == null) {
                    return
                }
                // The page wraps to the start at the end. With 3 pages, index 2 is at least 3 - 1,
                // so it goes to 0. Otherwise it moves forward by one.
                if (index >= imgPager!!.adapter!!.count - 1) {
                    index = 0
                } else {
                    index++
                }
                imgPager!!.currentItem = index
                // The loop reschedules itself. A null imgPager returns before this line and so
                // ends the loop.
                sendEmptyMessageDelayed(0, 5000)
            }
        }
    }

    override fun initView() {
        super.initView()
        StatusBarHelper.setStatusBarViewHeight(context, view_status_bar)
        // The AppBarLayout offset is 0 when the bar is fully expanded and negative while it
        // collapses, so pull-to-refresh works only at the top.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            swipeRefreshLayout.isEnabled = i >= 0
        })
        // Starts the first load of banners and category tabs.
        reLoading()
    }

    override fun initListener() {
        // 房产列表
        swipeRefreshLayout.setOnRefreshListener {
            // Each part is fetched again only if it never loaded. The banner is skipped when
            // imgData is not empty.
            if (imgData.isEmpty()) {
                presenter.getBanner()
            }
            if (listData.isEmpty()) {
                presenter.getHouseOptions()
            } else {
                (this.listData[viewPager.currentItem] as HouseHomeListFragment).refreshData()
                // The indicator is stopped right away, because this path makes no presenter
                // request that would reach hideLoading.
                swipeRefreshLayout.isRefreshing = false
            }
        }
        // 查看房产更多列表
        btn_house_more.setOnClickListener {
            // The same screen opens with type 1 as ll_buy. ll_tenancy passes type 2 instead.
            backHelper.builder().setCls(BuyHouseListAty::class.java).addParams("type", 1).build().forward()
        }
        // 新房
        ll_buy.setOnClickListener {
            backHelper.builder().setCls(BuyHouseListAty::class.java).addParams("type", 1).build().forward()
        }
        // 租房
        ll_tenancy.setOnClickListener {
            backHelper.builder().setCls(BuyHouseListAty::class.java).addParams("type", 2).build().forward()
        }
        // 附近房产
        tv_near_house.setOnClickListener {
            backHelper.forward(HouseMapAty::class.java)
        }
        // 发布房产
        ll_send.setOnClickListener {
            /**
             * 房产信息提交需要登录，先提示登录
             */
            if(!LoginManager.getInstance().isLogin){
                // Posting a listing needs a login. The dialog offers LoginActivity, and the return
                // keeps SaleHouseAty from opening.
                HAlertDialog.Builder(this@HouseFragment.activity)
                        .setTitle("温馨提示")
                        .setMessage("登录即可使用更多功能，是否登录")
                        .setSubmitButton("去登录") {
                            backHelper.forward(LoginActivity::class.java)
                        }
                        .build()
                        .show()
                return@setOnClickListener
            }
            val mIntent = backHelper.builder().setCls(SaleHouseAty::class.java).addParams("id", "").build()
            mIntent.forward()
        }
        linear_search.setOnClickListener {
            val mIntent = backHelper.builder().setCls(SearchActivity::class.java).addParams("typeId", "2").build()
            mIntent.forward()
        }
        fy_btn_ta1.setOnClickListener {

            if (LoginManager.getInstance().isLogin){
                ZJTManager.getInstance().setPaYuZong(3, 3)
                ZJTManager.getInstance().setPaYuZong(7, 7)
                // These calls run only for a logged-in user: two setPaYuZong calls first, then
                // jumpfkbd with the user id, then switchUAcitity(0).
                ZJTManager.getInstance().jumpfkbd(m_mainAcitity, (LoginManager.getInstance().userId))
                m_mainAcitity?.switchUAcitity(0)
            }else{
                // If the user is not logged in, the dialog message ends with the app name, read
                // from resources.
                HAlertDialog.Builder(this@HouseFragment.activity)
                    .setTitle("温馨提示")
                    .setMessage("立即登录加入"+ StringUtils.getString(this@HouseFragment.context, R.string.app_name))
                    .setSubmitButton("立即登录") {
                        backHelper.forward(LoginActivity::class.java)
                    }
                    .build()
                    .show()
            }
        }

    }

    // The owning activity must call this before fy_btn_ta1 can do anything with the activity.
    fun setUMainAcitity(umActivity: MainActivity) {
        m_mainAcitity = umActivity
    }



    override fun getBanner(data: MutableList<BannerBean>?) {
        // A null or empty result is ignored, so the banner already on screen stays as it is.
        if (data == null || data.size == 0) return
        val list_dians = ArrayList<ImageView>()
        linear_dian.removeAllViews()
        imgData.clear()
        for (i in data.indices) {
            imgData.add(ServiceImgFragment.newInstance(data[i]))
            val img = ImageView(activity)
            img.setPadding(0, 0, DisplayUtil.dip2px(activity, 5f), 0)
            // The first dot starts red to match page 0, and the others start gray. Each dot has
            // 5dp of right padding.
            if (i == 0) {
                img.setImageResource(R.drawable.shape_circle_red_dark)
            } else {
                img.setImageResource(R.drawable.shape_circle_gray_e6)
            }
            list_dians.add(img)
            linear_dian.addView(img)
        }
        val imgAdapter = ViewPagerAdapter(context, childFragmentManager)
        imgAdapter.setmFragments(imgData)
        imgPager.adapter = imgAdapter

        // Dots appear only when there is more than one page, since a single page has nothing to
        // switch to.
        if (imgData.size > 1) {
            linear_dian.visibility = View.VISIBLE
        } else {
            linear_dian.visibility = View.GONE
        }
        if (imgData.size > 0) {
            rl_banner.visibility = View.VISIBLE
        } else {
            rl_banner.visibility = View.GONE
        }
        imgPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            // A manual swipe updates index and restarts the 5-second timer, so the new page stays
            // up for a full interval before the pager moves on. Then only dot i is coloured red.
            override fun onPageSelected(i: Int) {
                index = i
                handler.removeMessages(0)
                handler.sendEmptyMessageDelayed(0, 5000)
                for (j in imgData.indices) {
                    if (j == i) {
                        list_dians[j].setImageResource(R.drawable.shape_circle_red_dark)
                    } else {
                        list_dians[j].setImageResource(R.drawable.shape_circle_gray_e6)
                    }
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        // This starts the rotation loop. If getBanner runs again, the extra message is removed at
        // the next handleMessage.
        handler.sendEmptyMessageDelayed(0, 5000)
    }

    override fun showLoading() {
        if (loadService != null) {
            loadService?.showCallback(LoadingCallback::class.java)
        }
    }

    override fun bindHouseOption(data: HouseSelectOption?) {
        // The data is expected to be non-null. A null category list returns early and leaves the
        // existing tabs in place.
        val categrays = data!!.category ?: return
        // New lists replace the old ones rather than clearing them, so the previous adapter keeps
        // its own lists.
        listData = ArrayList()
        listStringData = ArrayList()
        for (type in categrays) {
            listStringData.add(type.name)
            listData.add(HouseHomeListFragment.newInstance(type.id))
        }
        val adapter = ViewPagerAdapter(context, childFragmentManager)
        adapter.setmFragments(listData, listStringData)
        // Keeps up to 4 pages on each side of the current tab alive.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun bindHouseData(categrays: List<HouseSelectOption.Type>) {
    }

    override fun initPresenter(): HouseHomePresenter = HouseHomePresenter()
    // The loading overlay covers ll_content.
    override fun loadingTarget(): Any? = ll_content

    override fun reLoading() {
        presenter.getBanner()
        presenter.getHouseOptions()
    }

    override fun hideLoading() {
        super.hideLoading()
        // This also stops the swipe indicator that was started by a pull-to-refresh that went
        // through the presenter.
        swipeRefreshLayout.isRefreshing = false
    }
}
