/*
 * Builds the home screen: initView shows a loading state and asks the presenter for banners, the
 * latest article, house category options and education info, and the presenter answers through the
 * bind callbacks and getNumber, which fill the views. Several fields link those callbacks to later
 * clicks and refreshes: bannerData feeds banner clicks, hasImg decides whether banners are fetched
 * again, listData drives the house pages, and imgData with index drives the course pager.
 * Pull-to-refresh and the ll_to_top button run the same reload sequence. Many entries check
 * LoginManager first and, when logged out, show a dialog whose button forwards to LoginActivity.
 * The adapters created in initData are lateinit, so initView and initListener rely on initData
 * having run first.
 */
package com.mideren.bnyh.app.ui.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import cn.net.eldatia.zjt.pdu.ZJTManager

import com.mideren.bnyh.app.CitySiteManager
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.ArticleBean
import com.mideren.bnyh.app.bean.BannerBean
import com.mideren.bnyh.app.bean.HomeEduBean
import com.mideren.bnyh.app.bean.HouseSelectOption
import com.mideren.bnyh.app.presenter.home.HomeCollection
import com.mideren.bnyh.app.ui.MainActivity
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.home.adapter.HomeExamAdapter
import com.mideren.bnyh.app.ui.home.adapter.HomeSchoolAdapter
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeActivity
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity
import com.mideren.bnyh.app.ui.home.ui.search.SearchActivity
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty
import com.mideren.bnyh.app.ui.house.ui.BuyHouseListAty
import com.mideren.bnyh.app.ui.house.ui.HouseHomeListFragment
import com.mideren.bnyh.app.ui.mine.ui.integral_mall.IntegralMallActivity
import com.mideren.bnyh.app.ui.mine.ui.message.MessageListActivity
import com.mideren.bnyh.app.ui.nearby.ui.NearDetailAty
import com.mideren.bnyh.app.ui.nearby.ui.NearInfoAty
import com.mideren.bnyh.app.ui.nearby.ui.NearbyServiceAty
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.mideren.bnyh.app.ui.vote.ui.VoteSplashActivity
import com.mideren.bnyh.app.ui.web.CommonWebActivity
import com.mideren.bnyh.app.utils.AppBarStateChangeListener
import com.mideren.bnyh.app.utils.MZBannerHolder
import com.google.android.material.appbar.AppBarLayout
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.StatusBarHelper
import com.loper7.base.utils.StringUtils
import com.loper7.base.utils.loadsir.LoadingCallback
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.zhouwei.mzbanner.MZBannerView

import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : CommonMvpFragment<HomeCollection.View, HomeCollection.Presenter>(), HomeCollection.View,
    View.OnClickListener {
    // newInstance attaches an empty arguments Bundle, and nothing in this class reads values from
    // it.
    companion object {
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Presenter callback for a count: any positive number shows tv_count with that number (3 shows
    // "3"), while zero or a negative value hides the badge.
    override fun getNumber(number: Int) {
        if (number > 0){
            tv_count.visibility = View.VISIBLE
            tv_count.text = number.toString()
        }else{
            tv_count.visibility = View.GONE
        }
    }

    // Both adapters are lateinit and are created in initData, so reading them earlier throws
    // UninitializedPropertyAccessException.
    lateinit var exmanAdapter: HomeExamAdapter
    lateinit var shcoolAdapter: HomeSchoolAdapter
    // bindBanner sets this to true once a non-empty banner list arrives, and the refresh paths
    // then stop requesting banners; nothing in this class sets it back to false.
    var hasImg = false

    // setUMainAcitity sets this reference and it may stay null; the daohang_btn_tth branch then
    // passes null to jumpfkbd and skips switchUAcitity.
    var m_mainAcitity: MainActivity? = null
    override fun initData() {
        exmanAdapter = HomeExamAdapter(activity)
        shcoolAdapter = HomeSchoolAdapter(activity)
    }

    // The count is requested each time the fragment becomes visible to the user; the null check
    // covers calls that arrive before the presenter exists.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && presenter != null){
            presenter.getNumber()
        }
    }

    // The banner restarts here and is paused in onPause, so it only runs while the fragment is
    // resumed.
    override fun onResume() {
        super.onResume()
        banner_top.start()
        if (presenter != null){
            presenter.getNumber()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    fun setUMainAcitity(umActivity: MainActivity) {
        m_mainAcitity = umActivity
    }

    override fun initView() {
        super.initView()
        StatusBarHelper.setStatusBarViewHeight(context, view_status_bar)
        // The indicator gets a negative top padding of -100 and a right padding of 30dp converted
        // to pixels.
        banner_top.setIndicatorPadding(0, -100, DisplayUtil.dip2px(context, 30f), 0)
        // The article row stays hidden until bindArticle receives a non-null article.
        linear_top_zixun.visibility = View.GONE
        // The loading callback is shown before the four requests, and each bind callback calls
        // hideLoading when its data arrives.
        showLoading()
        presenter.getBanner()
        presenter.getLastArticle()
        presenter.getHouseOptions()

        presenter.getEduInfo()
        tv_location.text = CitySiteManager.getInstance().config.name

        recycler_exam.layoutManager = LinearLayoutManager(activity)
        recycler_exam.adapter = exmanAdapter
        recycler_school.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recycler_school.adapter = shcoolAdapter

        // Pull-to-refresh is enabled only while verticalOffset is 0, meaning the app bar is fully
        // expanded; any collapse gives a negative offset and disables it, so a pull gesture
        // refreshes only when the bar is fully open.
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                swipeRefreshLayout.isEnabled = verticalOffset >= 0
            }
        })
    }

    override fun initListener() {
        // When logged in, a click passes the item's no to ZJTManager. The cast assumes the adapter
        // holds only QuestionSetBean items, which is what bindEduInfo adds from question_set.
        exmanAdapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (LoginManager.getInstance().isLogin) {
                    ZJTManager.getInstance().openQuestionSetDetail(context, (exmanAdapter.getItem(position) as HomeEduBean.DBean.QuestionSetBean).no)
                } else {
                    HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("立即登录加入${StringUtils.getString(context, R.string.app_name)}")
                        .setSubmitButton("立即登录", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                backHelper.forward(LoginActivity::class.java)
                            }
                        }).build().show()
                }
            }

        })
        // Same login gate as the exam list, but it passes the SchoolBean id to openSchoolDetail.
        shcoolAdapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (LoginManager.getInstance().isLogin) {
                    ZJTManager.getInstance().openSchoolDetail(context, (shcoolAdapter.getItem(position) as HomeEduBean.DBean.SchoolBean).id)
                } else {
                    HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("立即登录加入${StringUtils.getString(context, R.string.app_name)}")
                        .setSubmitButton("立即登录", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                backHelper.forward(LoginActivity::class.java)
                            }
                        }).build().show()
                }

            }

        })
        // Banners are fetched again only while hasImg is false. An empty listData means house
        // options were never bound, so they are requested; otherwise only the
        // HouseHomeListFragment on the current tab is refreshed. The cast holds because
        // bindHouseData fills listData only with that type.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.getLastArticle()
            presenter.getEduInfo()
            if (!hasImg) {
                presenter.getBanner()
            }
            if (listData.isEmpty()) {
                presenter.getHouseOptions()
            } else {
                (listData.get(viewPager.currentItem) as HouseHomeListFragment).refreshData()
            }
        }

        // Opens BuyHouseListAty with the int parameter type set to 1.
        btn_house_more.setOnClickListener {
            backHelper.builder()
                .setCls(BuyHouseListAty::class.java)
                .addParams("type",1)
                .build()
                .forward()
        }
        // btn_course_more and btn_exam_more both open a ZJTManager list when logged in; otherwise
        // they show the same login dialog as the item clicks.
        btn_course_more.setOnClickListener {
            if (LoginManager.getInstance().isLogin) {
                ZJTManager.getInstance().openCourseList(context)
            } else {
                HAlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("立即登录加入${StringUtils.getString(context, R.string.app_name)}")
                    .setSubmitButton("立即登录", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            backHelper.forward(LoginActivity::class.java)
                        }
                    }).build().show()
            }

        }
        btn_exam_more.setOnClickListener {
            if (LoginManager.getInstance().isLogin) {
                ZJTManager.getInstance().openQuestionSetList(context)
            } else {
                HAlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("立即登录加入${StringUtils.getString(context, R.string.app_name)}")
                    .setSubmitButton("立即登录", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            backHelper.forward(LoginActivity::class.java)
                        }
                    }).build().show()
            }

        }
        btn_school_more.setOnClickListener {
            if (LoginManager.getInstance().isLogin) {
                ZJTManager.getInstance().openSchoolList(context)
            } else {
                HAlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("立即登录加入${StringUtils.getString(context, R.string.app_name)}")
                    .setSubmitButton("立即登录", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            backHelper.forward(LoginActivity::class.java)
                        }
                    }).build().show()
            }

        }

        // All of these go through onClick(View). An id that has no branch in that when, such as
        // daohang_btn_mryl or daohang_btn_jf, does nothing when clicked.
        daohang_btn_mryl.setOnClickListener(this)
        daohang_btn_fwbd.setOnClickListener(this)
        daohang_btn_tth.setOnClickListener(this)
        daohang_btn_ttzq.setOnClickListener(this)
        daohang_btn_fx.setOnClickListener(this)
        daohang_btn_bdpp.setOnClickListener(this)
        daohang_btn_jrtp.setOnClickListener(this)
        daohang_btn_mfn.setOnClickListener(this)
        daohang_btn_gjgd.setOnClickListener(this)
        daohang_btn_jf.setOnClickListener(this)
        tv_location.setOnClickListener(this)
        btn_search.setOnClickListener(this)
        btn_message.setOnClickListener(this)
        linear_top_zixun.setOnClickListener(this)

        // The clicked position i indexes bannerData. The bean's type string picks the target and
        // param carries an id or URL. A null type is skipped, and type "1" or any value not listed
        // runs no branch.
        banner_top.setBannerPageClickListener(object : MZBannerView.BannerPageClickListener {
            override fun onPageClick(view: View?, i: Int) {
                var mBean = bannerData!!.get(i)

                if (mBean.type != null) {

                    when (mBean.type) {
                        "1" -> {
                        }
                        "2" -> {
                            // For type "2", param is used as the URL loaded in CommonWebActivity.
                            BestWebElement.getBuilder(backHelper).setCls(CommonWebActivity::class.java).setUrl(mBean.param).start()
                        }
                        "3" -> {
                            backHelper.builder()
                                .setCls(NoticeDetailsActivity::class.java)
                                .addParams("id", mBean.param)
                                .build()
                                .forward()
                        }
                        "4" -> {
                            // For type "4", NearDetailAty receives the id together with an empty
                            // string for type.
                            backHelper.builder()
                                .setCls(NearDetailAty::class.java)
                                .addParams("id", mBean.param)
                                .addParams("type", "")
                                .build()
                                .forward()
                        }
                        "5" -> {
                            // Types "5" and "6" both open BuyHouseDetailAty and differ only in the
                            // int type parameter, 1 versus 2.
                            backHelper.builder()
                                .setCls(BuyHouseDetailAty::class.java)
                                .addParams("id", mBean.param)
                                .addParams("type", 1)
                                .build()
                                .forward()
                        }
                        "6" -> {
                            backHelper.builder()
                                .setCls(BuyHouseDetailAty::class.java)
                                .addParams("id", mBean.param)
                                .addParams("type", 2)
                                .build()
                                .forward()
                        }
                        "7" -> {
                            // Types "7" to "9" hand param to ZJTManager as a course, question-set
                            // or school identifier.
                            ZJTManager.getInstance().openCourseDetail(context, mBean.param)
                        }
                        "8" -> {
                            ZJTManager.getInstance().openQuestionSetDetail(context, mBean.param)
                        }
                        "9" -> {
                            ZJTManager.getInstance().openSchoolDetail(context, mBean.param)
                        }
                    }
                }
            }

        })
        // Expands the app bar with animation, then runs the same reload sequence as
        // pull-to-refresh, including the hasImg and listData checks.
        ll_to_top.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                appBar.setExpanded(true, true)
                presenter.getLastArticle()
                presenter.getEduInfo()
                if (!hasImg) {
                    presenter.getBanner()
                }
                if (listData.isEmpty()) {
                    presenter.getHouseOptions()
                } else {
                    (listData.get(viewPager.currentItem) as HouseHomeListFragment).refreshData()
                }
            }
        })
        // A second offset listener restyles the toolbar. EXPANDED gives white icons and text, a
        // transparent toolbar, light status icons and a hidden ll_to_top. Every other state
        // reported by AppBarStateChangeListener gives black on white, dark status icons and a
        // visible ll_to_top.
        appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (state == State.EXPANDED) {
                    btn_search.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite))
                    btn_message.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite))
                    tv_location.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    // The drawable is wrapped before tinting. setBounds must come before
                    // setCompoundDrawables, because that method uses the bounds already set and
                    // the drawable would otherwise have zero size.
                    val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_home_location)
                    val wrap = DrawableCompat.wrap(drawable!!)
                    DrawableCompat.setTint(
                        wrap,
                        ContextCompat.getColor(context, R.color.colorWhite)
                    )
                    wrap.setBounds(
                        0,
                        0,
                        wrap.minimumWidth,
                        wrap.minimumHeight
                    )
                    tv_location.setCompoundDrawables(wrap, null, null, null)
                    tv_location.compoundDrawablePadding = DisplayUtil.dip2px(context, 10f)
                    StatusBarHelper.setDarkStatusIcon(activity, false)
                    ll_to_top.visibility = View.GONE
                    tv_count.setTextColor(ContextCompat.getColor(context, R.color.colorTextGrayDark))
                    tv_count.setBackgroundResource(R.drawable.shape_bg_white_10)
                    toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                } else {
                    btn_search.setColorFilter(ContextCompat.getColor(context, R.color.colorTextBlack))
                    btn_message.setColorFilter(ContextCompat.getColor(context, R.color.colorTextBlack))
                    tv_location.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                    val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_home_location)
                    val wrap = DrawableCompat.wrap(drawable!!)
                    DrawableCompat.setTint(
                        wrap,
                        ContextCompat.getColor(context, R.color.colorTextBlack)
                    )
                    wrap.setBounds(
                        0,
                        0,
                        wrap.minimumWidth,
                        wrap.minimumHeight
                    )
                    tv_location.setCompoundDrawables(wrap, null, null, null)
                    tv_location.compoundDrawablePadding = DisplayUtil.dip2px(context, 10f)
                    StatusBarHelper.setDarkStatusIcon(activity, true)
                    ll_to_top.visibility = View.VISIBLE
                    tv_count.setTextColor(ContextCompat.getColor(context, R.color.colorTextWhite))
                    tv_count.setBackgroundResource(R.drawable.shape_bg_black_10)
                    toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_location -> {
                // Request code 0 is passed; onActivityResult reloads the city name and data when
                // the result is RESULT_OK.
                backHelper.forward(ChooseCityActivity::class.java, 0)
            }
            R.id.daohang_btn_fwbd -> {
                backHelper.forward(NearbyServiceAty::class.java)
            }
            R.id.daohang_btn_tth -> {
                // When logged in, ZJTManager is configured with two setPaYuZong calls and then
                // jumps with the current user id. After that, if the activity reference is set,
                // the main activity switches to index 0.
                if (LoginManager.getInstance().isLogin) {
                    ZJTManager.getInstance().setPaYuZong(3, 3)
                    ZJTManager.getInstance().setPaYuZong(7, 7)
                    ZJTManager.getInstance().jumpfkbd(m_mainAcitity, LoginManager.getInstance().userId)
                    if (m_mainAcitity != null) {
                        m_mainAcitity!!.switchUAcitity(0)
                    }

                } else {
                    HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("立即登录加入${StringUtils.getString(context, R.string.app_name)}")
                        .setSubmitButton("立即登录", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                backHelper.forward(LoginActivity::class.java)
                            }
                        }).build().show()
                }
            }
            R.id.daohang_btn_ttzq -> {
                backHelper.forward(VoteSplashActivity::class.java)
            }
            R.id.daohang_btn_fx -> {
                if (LoginManager.getInstance().isLogin) {
                    backHelper.forward(IntegralMallActivity::class.java)
                } else {
                    HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("立即登录加入${StringUtils.getString(context, R.string.app_name)}")
                        .setSubmitButton("立即登录", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                backHelper.forward(LoginActivity::class.java)
                            }
                        }).build().show()
                }
            }
            R.id.daohang_btn_gjgd -> {
                backHelper.forward(NearInfoAty::class.java)
            }
            R.id.linear_top_zixun -> {
                backHelper.forward(NoticeActivity::class.java)
            }
            R.id.btn_search -> {
                backHelper.forward(SearchActivity::class.java)
            }
            R.id.btn_message -> {
                backHelper.forward(MessageListActivity::class.java)
            }
        }
    }

    // Any RESULT_OK triggers a reload, whatever the request code. It covers banners, the article,
    // house options and the city name, but not education info.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            presenter.getBanner()
            presenter.getLastArticle()
            presenter.getHouseOptions()
            tv_location.text = CitySiteManager.getInstance().config.name
        }
    }

    // Unlike hideLoading, this override does not call super. It shows LoadingCallback only when
    // loadService is non-null.
    override fun showLoading() {
        if (loadService != null) {
            loadService?.showCallback(LoadingCallback::class.java)
        }

    }

    // Each bind callback calls this, so the swipe spinner also stops whenever any single response
    // arrives.
    override fun hideLoading() {
        super.hideLoading()

        swipeRefreshLayout.isRefreshing = false
    }

    // The loading callbacks cover coorLayout.
    override fun loadingTarget(): Any? {
        return coorLayout
    }

    // The retry requests banners, the article and house options; education info is not requested
    // again here.
    override fun reLoading() {
        presenter.getBanner()
        presenter.getLastArticle()
        presenter.getHouseOptions()
    }

    override fun initPresenter(): HomeCollection.Presenter {
        return HomeCollection.Presenter()
    }

    // The list is stored for the banner click handler. hasImg becomes true only for a non-empty
    // list, so an empty response lets later refreshes request banners again.
    override fun bindBanner(data: List<BannerBean>?) {
        bannerData = data
        hideLoading()
        banner_top.setPages(data!!) { MZBannerHolder() }
        banner_top.start()
        if (data.size > 0) {
            hasImg = true
        }
    }

    // A null option or a null category list reaches bindHouseData as null, which only hides the
    // loading state and keeps the existing tabs.
    override fun bindHouseOption(data: HouseSelectOption?) {
        bindHouseData(data?.category)
    }

    override fun onPause() {
        banner_top.pause()
        super.onPause()
    }

    // listData and listStringData are parallel lists: entry i of listStringData is the tab title
    // for fragment i. bindHouseData rebuilds both, and the refresh handlers index listData with
    // viewPager.currentItem.
    internal var listData: MutableList<Fragment> = ArrayList()

    internal var listStringData: MutableList<String> = ArrayList()

    // Each call replaces both lists and sets a new adapter. For example, categories A, B and C
    // produce three tabs titled with their names, each backed by
    // HouseHomeListFragment.newInstance(id). With offscreenPageLimit 4, up to four pages on each
    // side of the current tab are kept alive.
    private fun bindHouseData(categrays: List<HouseSelectOption.Type>?) {
        hideLoading()
        if (categrays == null) {
            return
        } else {
            listData = ArrayList()
            listStringData = ArrayList()
            categrays.forEach { type ->
                listStringData.add(type.name)
                listData.add(HouseHomeListFragment.newInstance(type.id))
            }
            val homeMoviePagerAdapter = ViewPagerAdapter(context, childFragmentManager)
            homeMoviePagerAdapter.setmFragments(listData, listStringData)
            viewPager.offscreenPageLimit = 4
            viewPager.adapter = homeMoviePagerAdapter
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    // bindBanner sets this list, and the banner click listener reads it at the clicked position.
    var bannerData: List<BannerBean>? = null

    // A null article leaves the top row as it was, which is hidden until a first article arrives.
    override fun bindArticle(data: ArticleBean?) {
        hideLoading()
        if (data != null) {
            linear_top_zixun.visibility = View.VISIBLE
            tv_top_zixun.text = data.title
            tv_top_zixun_time.text = data.createAt
        }
    }

    // Holds the course pages; bindEduInfo clears and refills it whenever the course list is
    // non-empty.
    internal var imgData: MutableList<Fragment> = mutableListOf()

    // Index of the current course page, kept up to date by onPageSelected and advanced by the
    // handler.
    private var index = 0
    // Advances the course pager to the next page every five seconds, wrapping around at the end.
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // removeMessages(0) keeps at most one pending tick before the next one is queued. The
            // wrap test uses count - 1: with 3 pages, index 2 goes back to 0, and index 0 or 1
            // moves up by one.
            if (msg.what == 0) {
                removeMessages(0)
                if (view!!.findViewById<ViewPager>(R.id.coursePager) == null) {
                    return
                }
                if (index >= view!!.findViewById<ViewPager>(R.id.coursePager).adapter!!.count - 1) {
                    index = 0
                } else {
                    index++
                }
                view!!.findViewById<ViewPager>(R.id.coursePager).setCurrentItem(index)
                sendEmptyMessageDelayed(0, 5000)
            }
        }
    }

    // The exam and school adapters are cleared and refilled on every call. The course pager and
    // its dots are rebuilt only when course is non-null and non-empty; otherwise the previous
    // pages stay.
    override fun bindEduInfo(data: HomeEduBean.DBean) {
        exmanAdapter.clear()
        exmanAdapter.addAll(data.question_set)

        shcoolAdapter.clear()
        shcoolAdapter.addAll(data.school)
        if (data.course != null && data.course.size > 0) {
            var listDians = ArrayList<ImageView>()
            linear_dian.removeAllViews()
            imgData.clear()
            // Courses are shown four per page; a remainder fills a last page padded with empty beans.
            val num = data.course.size / 4
            // Worked example for 10 courses: num is 2 and leave is 2. That gives pages with
            // courses 0-3 and 4-7, plus a last page with courses 8 and 9 and two empty beans, so
            // there are three pages and three dots.
            val leave = data.course.size % 4
            if (num > 0) {
                for (i in 0 until num) {
                    imgData.add(
                        HomeCourseFragment.newInstance(
                            data.course.get(i * 4),
                            data.course.get(i * 4 + 1),
                            data.course.get(i * 4 + 2),
                            data.course.get(i * 4 + 3)
                        )
                    )

                    var img = ImageView(activity)
                    img.setPadding(0, 0, DisplayUtil.dip2px(activity, 5f), 0)
                    // Only the first full page's dot starts red; the others start gray.
                    if (i == 0) {
                        img.setImageResource(R.drawable.shape_circle_red_dark)
                    } else {
                        img.setImageResource(R.drawable.shape_circle_gray_e6)
                    }
                    listDians.add(img)
                    linear_dian.addView(img)
                }
            }
            if (leave > 0) {
                when (leave) {
                    1 -> {
                        imgData.add(
                            HomeCourseFragment.newInstance(
                                data.course.get(data.course.size - 1),
                                HomeEduBean.DBean.CourseBean(),
                                HomeEduBean.DBean.CourseBean(),
                                HomeEduBean.DBean.CourseBean()
                            )
                        )
                    }
                    2 -> {
                        imgData.add(
                            HomeCourseFragment.newInstance(
                                data.course.get(data.course.size - 2),
                                data.course.get(data.course.size - 1),
                                HomeEduBean.DBean.CourseBean(),
                                HomeEduBean.DBean.CourseBean()
                            )
                        )
                    }
                    3 -> {
                        imgData.add(
                            HomeCourseFragment.newInstance(
                                data.course.get(data.course.size - 3),
                                data.course.get(data.course.size - 2),
                                data.course.get(data.course.size - 1),
                                HomeEduBean.DBean.CourseBean()

                            )
                        )
                    }
                }
                var img = ImageView(activity)
                img.setPadding(0, 0, DisplayUtil.dip2px(activity, 5f), 0)
                // The remainder page's dot starts red only when num is 0, because it is then the
                // only page.
                if (num == 0) {
                    img.setImageResource(R.drawable.shape_circle_red_dark)
                } else {
                    img.setImageResource(R.drawable.shape_circle_gray_e6)
                }
                listDians.add(img)
                linear_dian.addView(img)
            }
            val homeMoviePagerAdapter = ViewPagerAdapter(context, childFragmentManager)
            homeMoviePagerAdapter.setmFragments(imgData)
            coursePager.adapter = homeMoviePagerAdapter
            // The dot row is shown only when there is more than one page.
            if (imgData.size > 1) {
                linear_dian.visibility = View.VISIBLE
            } else {
                linear_dian.visibility = View.GONE
            }
            // Dragging the course pager disables pull-to-refresh, and selecting a page turns it
            // back on. Selection also stores index and repaints the dots so the selected one is
            // red. listDians holds one image per page in imgData order, so position i maps to dot
            // i.
            coursePager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    swipeRefreshLayout.isEnabled = false

                }

                override fun onPageSelected(position: Int) {
                    index = position
                    swipeRefreshLayout.isEnabled = true
                    for (i in 0 until imgData.size) {
                        if (i == position) {
                            listDians.get(i).setImageResource(R.drawable.shape_circle_red_dark)
                        } else {
                            listDians.get(i).setImageResource(R.drawable.shape_circle_gray_e6)
                        }
                    }

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
        }
    }
}
