/*
 * Shows search results for one category in a single RecyclerView, with the category chosen by the
 * id of the Value passed in the "search" intent extra. initData builds four adapters, initView
 * attaches the one matching that id and asks the presenter for a page, and the presenter answers
 * through bindData, which appends rows and advances the shared page counter. Pull-to-refresh
 * resets the page to 1 through reLoading. Reaching the end of the house, nearby or notice list
 * calls onMoreShow for the next page. Tapping an item opens a detail screen, and courses first
 * require a login.
 */
package com.mideren.bnyh.app.ui.home.ui.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.eldatia.zjt.pdu.ZJTManager

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.CourseBean
import com.mideren.bnyh.app.bean.HouseBean
import com.mideren.bnyh.app.bean.NearInfoBean
import com.mideren.bnyh.app.bean.NoticeBean
import com.mideren.bnyh.app.bean.Value
import com.mideren.bnyh.app.presenter.home.SearchCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.home.adapter.CourseAdapter
import com.mideren.bnyh.app.ui.home.adapter.HomeHouseAdapter
import com.mideren.bnyh.app.ui.home.adapter.NoticeListAdapter
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty
import com.mideren.bnyh.app.ui.nearby.adapter.InfoListAdapter
import com.mideren.bnyh.app.ui.nearby.ui.NearDetailAty
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.loper7.layout.TitleBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SearchListActivity : CommonMvpActivity<SearchCollection.View, SearchCollection.Presenter>(),
        SearchCollection.View , EasyRecyclerAdapter.OnMoreShowListener{

    /**
     * All four adapters are built in initData even though only one is attached, because
     * initListener and bindData touch every one of them.
     */
    lateinit var houseAdapter: HomeHouseAdapter
    lateinit var nearAdapter: InfoListAdapter
    lateinit var courseAdapter:CourseAdapter
    lateinit var noticeAdapter: NoticeListAdapter
    /**
     * Stays null until initData reads the extra; initView and bindData dereference it with !!, so
     * the activity must be started with "search".
     */
    private var search: Value? = null

    override fun initData() {
        search = intent.getSerializableExtra("search") as Value?
        findViewById<TitleBar>(R.id.titleBar).setTitleText("${search?.searchKey} 搜索结果")
        houseAdapter = HomeHouseAdapter(activity)
        houseAdapter.canShowNomore(true)
        nearAdapter = InfoListAdapter(activity)
        nearAdapter.canShowNomore(true)
        courseAdapter = CourseAdapter(context,false)
        courseAdapter.canShowNomore(true)
        noticeAdapter = NoticeListAdapter(context)
        noticeAdapter.canShowNomore(true)
    }


    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Ids 2 and 3 share the house adapter. Any id outside 1–5 attaches no adapter and only
        // sends the request at the end.
        when(search!!.id){
            "1" -> {
                findViewById<RecyclerView>(R.id.recyclerView).adapter = courseAdapter
                // Uses the inherited page counter, which bindData advances and reLoading resets.
                presenter.getList(search, page)
                return
            }
            "2","3" -> {
                findViewById<RecyclerView>(R.id.recyclerView).adapter = houseAdapter
                presenter.getList(search, page)
                return
            }
            "4" -> {
                findViewById<RecyclerView>(R.id.recyclerView).adapter = nearAdapter
                presenter.getList(search, page)
                return
            }
            "5" -> {
                findViewById<RecyclerView>(R.id.recyclerView).adapter = noticeAdapter
                presenter.getList(search, page)
                return
            }
        }
        presenter.getList(search, page)
    }

    override fun initListener() {

        // The spinner this starts is stopped by hideLoading calling finishRefresh.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                reLoading()
            }
        })

        courseAdapter.setOnOperationListener(object : CourseAdapter.OnOperationListener {
            override fun onClick(position: Int) {
                // Without a login, a dialog is shown whose submit button forwards to
                // LoginActivity, and the early return keeps the course detail from opening;
                // onLearn follows the same rule.
                if (!LoginManager.getInstance().isLogin) {
                    HAlertDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setMessage("登录即可使用更多功能，是否登录")
                            .setSubmitButton("去登录") { dialog ->
                                backHelper.forward(LoginActivity::class.java)
                            }
                            .build()
                            .show()
                    return
                }
                // Opens the course by the tapped item's no field.
                ZJTManager.getInstance().openCourseDetail(activity, courseAdapter.allData[position].no)
            }

            override fun onLearn(position: Int) {
                if (!LoginManager.getInstance().isLogin) {
                    HAlertDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setMessage("登录即可使用更多功能，是否登录")
                            .setSubmitButton("去登录") { dialog ->
                                backHelper.forward(LoginActivity::class.java)
                            }
                            .build()
                            .show()
                    return
                }
                ZJTManager.getInstance().openCourseDetail(activity, courseAdapter.allData[position].no)
            }

            override fun onDelete(position: Int) {
            }
        })

        houseAdapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                // Passes the item's id and its type through toInt() to the house detail screen.
                backHelper.builder()
                        .setCls(BuyHouseDetailAty::class.java)
                        .addParams("id", houseAdapter.allData[i].id)
                        .addParams("type", houseAdapter.getItem(i).type.toInt())
                        .build()
                        .forward()
            }
        })

        nearAdapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                backHelper.builder()
                        .setCls(NearDetailAty::class.java)
                        .addParams("id", nearAdapter.getItem(i).id)
                        .addParams("type", "")
                        .build()
                        .forward()
            }
        })

        noticeAdapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                backHelper.builder()
                        .setCls(NoticeDetailsActivity::class.java)
                        .addParams("id", noticeAdapter.getItem(i).id)
                        .build()
                        .forward()
            }
        })

        // The course adapter is not registered here, so course results get no load-more requests.
        houseAdapter.setOnMoreShowListener(this)
        nearAdapter.setOnMoreShowListener(this)
        noticeAdapter.setOnMoreShowListener(this)
    }

    override fun onMoreShow() {
        // Requests whatever page bindData last advanced to, so a page that came back empty is
        // requested again.
        presenter.getList(search, page)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_list
    }

    override fun loadingTarget(): Any? {
        // Gives the base class the refresh layout as the target for its loading, empty and success
        // states.
        return findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }

    override fun showLoading() {
        // Because bindData clears isFirst, only the first request shows the loading state;
        // refreshes and load-more calls skip it.
        if (isFirst) {
            super.showLoading()
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        // Runs after every request, not only after a pull-to-refresh, so the refresh header never
        // stays open.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun reLoading() {
        // Page 1 makes bindData clear all adapters before adding, so a refresh replaces the list.
        page = 1
        presenter.getList(search, page)
    }


    override fun initPresenter(): SearchCollection.Presenter {
        return SearchCollection.Presenter()
    }

    override fun bindData(data: MutableList<Any?>?) {
        // On page 1 every adapter is cleared. Non-empty data then advances the page. Example: the
        // first load returns 10 rows, so the adapter is cleared, filled, and page becomes 2.
        // onMoreShow asks for page 2, 10 more rows arrive, and page becomes 3.
        isFirst = false
        if (page == 1) {
            houseAdapter.clear()
            nearAdapter.clear()
            courseAdapter.clear()
            noticeAdapter.clear()
        }

        if (null != data && data.size > 0) {
            page++
        }

        when(search!!.id){
            "1" -> {
                // Undoes the increment above, so every course load asks for page 1 again and the
                // next bindData clears the course list.
                page = 1
                if (null != data){
                    // The cast is unchecked, so it relies on the presenter returning this bean
                    // type for this id.
                    courseAdapter.addAll(data as MutableList<CourseBean.DBean>)
                }else{
                    // Null data still goes through addAll with an empty list, so the count check
                    // below decides between the empty layout and success.
                    courseAdapter.addAll(arrayListOf())
                }
                // Example: a refresh clears the adapter and returns no rows, so count is 0 and the
                // empty layout is shown.
                if (courseAdapter.count == 0) {
                    showEmptyLayout()
                }else{
                    loadService?.showSuccess()
                }
                return
            }
            "2","3" -> {
                if (null != data){
                    houseAdapter.addAll(data as MutableList<HouseBean.ListBean>)
                }else{
                    houseAdapter.addAll(arrayListOf())
                }
                if (houseAdapter.count == 0) {
                    // Only house results use this search-specific image and message; the other
                    // branches use the default empty layout.
                    showEmptyLayout(R.mipmap.img_no_search,"无搜索结果，换个词试试吧~")
                }else{
                    loadService?.showSuccess()
                }
                return
            }
            "4" -> {
                if (null != data){
                    nearAdapter.addAll(data as MutableList<NearInfoBean.ListBean>)
                }else{
                    nearAdapter.addAll(arrayListOf())
                }
                // After a failed or empty load-more the list already holds rows, so the count
                // stays above 0 and success is shown.
                if (nearAdapter.count == 0) {
                    showEmptyLayout()
                }else{
                    loadService?.showSuccess()
                }
                return
            }
            "5" -> {
                if (null != data){
                    noticeAdapter.addAll(data as MutableList<NoticeBean.ListBean>)
                }else{
                    noticeAdapter.addAll(arrayListOf())
                }
                if (noticeAdapter.count == 0) {
                    showEmptyLayout()
                }else{
                    loadService?.showSuccess()
                }
                return
            }
        }
    }

}
