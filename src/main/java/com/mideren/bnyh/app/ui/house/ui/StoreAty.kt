/*
 * Lets the user pick a store from a paged list and returns the choice to the calling screen.
 * initView binds the adapter and calls reLoading, which asks the presenter for page 1. The
 * presenter answers through getList, which appends the rows and advances page. Later requests come
 * from the adapter's load-more hook and from pull-to-refresh.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.StoreBean
import com.mideren.bnyh.app.presenter.house.HouseCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.house.adapter.StoreAdapter
import com.kingja.loadsir.callback.SuccessCallback
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.activity_list.*

import java.io.Serializable

/**
 * desc ：选择门店
 */
class StoreAty : CommonMvpActivity<HouseCollection.HouseStoreView, HouseCollection.HouseStorePresneter>(), HouseCollection.HouseStoreView {
    /**
     * Created in initData, so initData must run before initView or initListener use it, or access
     * throws.
     */
    lateinit var adapter: StoreAdapter

    /**
     * 初始化mvp的管理类
     */
    override fun initPresenter(): HouseCollection.HouseStorePresneter {
        return HouseCollection.HouseStorePresneter()
    }

    //加载状态显示的目标视图
    override fun loadingTarget(): Any? {
        return findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }

    //视图重载
    override fun reLoading() {
        // Resetting to 1 makes getList clear the old rows before adding the reply.
        page = 1
        presenter.getList(page)

    }

    override fun initData() {
        adapter = StoreAdapter(activity)
    }

    //完成视图的初始化
    override fun initView() {
        super.initView()
        titleBar.setTitleText("选择委托门店")
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        reLoading()
    }

    //添加监听
    override fun initListener() {
        //刷新
        refreshLayout.setOnRefreshListener {
            reLoading()
        }
        //条目点击
        adapter.setOnItemClickListener { position ->
            val bean = adapter.allData[position]
            val intent = Intent()
            // The calling screen reads the chosen row back under the key "store".
            intent.putExtra("store", bean as Serializable)
            setResult(Activity.RESULT_OK, intent)
            backHelper.backward()

        }
    }

    /**
     * 获取店铺列表
     */
    override fun getList(data: List<StoreBean.ListBean>?) {
        isFirst = false
        if (page == 1) {
            adapter.clear()
        }
        if (data != null && data.size > 0) {
            // page now names the next page to request; after page 1 arrives it becomes 2, and
            // load-more asks for 2.
            page++
            adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
                override fun onMoreShow() {
                    presenter.getList(page)
                }
            })
        } else {
            // A null or empty reply means no further pages, so page stays put and only the no-more
            // footer shows.
            adapter.canShowNomore(true)
        }
        adapter.addAll(data)
        // This is checked after adding, so the empty layout shows only when no rows have loaded at
        // all.
        if (adapter.count==0){
            showEmptyLayout()
        }else{
            loadService?.showCallback(SuccessCallback::class.java)
        }


    }

    override fun showLoading() {
       // getList clears isFirst, so later pages and refreshes skip the full loading view.
       if (isFirst)super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
        // Also ends the pull-to-refresh animation each time loading is hidden.
        refreshLayout.finishRefresh()
    }



    //展示layout
    override fun getContentViewId(): Int {
        return R.layout.activity_list
    }
}
