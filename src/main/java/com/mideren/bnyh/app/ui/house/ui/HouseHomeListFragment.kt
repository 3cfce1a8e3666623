/*
 * Shows a paged list of house listings filtered by one type string, loading pages through the
 * presenter and appending them to the adapter. newInstance stores the type in the arguments,
 * initData reads it back and builds the adapter, and initView attaches the adapter and calls
 * reLoading to request page 1. Each result comes back through bindHouseList, which clears on the
 * first page, advances page and sets up load-more when items arrive, and then shows the list or an
 * empty state. isFirst limits the full loading view to the first load.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.HouseBean
import com.mideren.bnyh.app.presenter.home.HouseListCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.house.adapter.HouseListAdapter
import com.mideren.bnyh.app.widget.EmptyFooter
import com.kingja.loadsir.callback.SuccessCallback
import com.loper7.base.adapter.EasyRecyclerAdapter
import kotlinx.android.synthetic.main.fragment_house_list.*

class HouseHomeListFragment : CommonMvpFragment<HouseListCollection.View,HouseListCollection.Presenter>(),HouseListCollection.View {
    var type:String = ""
    private var emptyFooter: EmptyFooter?= null
    lateinit var adapter: HouseListAdapter

    companion object {
        fun newInstance(type: String): HouseHomeListFragment {
            val args = Bundle()
            val fragment = HouseHomeListFragment()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
       return R.layout.fragment_house_list
    }

    override fun initData() {
        // Both !! operators throw if the fragment was not built through newInstance, since the
        // arguments or the "type" entry would be missing.
        type = arguments!!.getString("type")!!

        adapter = HouseListAdapter(activity)
        emptyFooter = EmptyFooter().setAlert(R.mipmap.img_no_house,"暂无房源信息")
    }

    override fun initView() {
        super.initView()
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // Relies on type and adapter having been set in initData, because the request uses type
        // and the result is bound into adapter.
        reLoading()
    }

    override fun initListener() {
        adapter.setOnItemClickListener {
            // The click position indexes adapter.allData to pick the listing id, and the detail
            // screen is always opened with type 1.
            backHelper.builder().setCls(BuyHouseDetailAty::class.java)
                .addParams("id", adapter.allData[it].id)
                .addParams("type", 1)
                .build().forward()
        }

    }

    override fun bindHouseList(data: MutableList<HouseBean.ListBean>?) {
        isFirst = false
        // A page value of 1 marks a fresh load from reLoading, so old items are removed before the
        // new ones are added.
        if (page == 1) {
            adapter.clear()
        }
        if (data != null && data.size > 0) {
            // page moves on only after a non-empty result, so the load-more callback asks for the
            // following page: if page 1 returns items, page becomes 2 and onMoreShow requests page
            // 2.
            page ++
            adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener{
                override fun onMoreShow() {
                    presenter.getHouseList(type, page)
                }
            })
        } else {
            // A null or empty result ends paging.
            adapter.canShowNomore(true)
        }
        adapter.addAll(data)
        // The count is checked after adding, so the empty view appears only when no page has
        // produced any items.
        if (adapter.count == 0) {
            adapter.showEmpty(R.mipmap.img_no_house,"暂无房源信息")
        } else {
            adapter.canShowNomore(true)
            loadService?.showCallback(SuccessCallback::class.java)
        }

    }

    override fun initPresenter(): HouseListCollection.Presenter {
        return HouseListCollection.Presenter()
    }

    override fun showLoading() {
        // isFirst turns false at the first bind, so later page loads skip the full loading view.
        if (isFirst) {
            super.showLoading()
        }
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun loadingTarget(): Any? {
        return recyclerView
    }

    override fun reLoading() {
        // Resetting to 1 makes the next bindHouseList clear the adapter before adding items.
        page = 1
        presenter.getHouseList(type,page)
    }

    /**重新加载数据*/
    fun refreshData() {
        reLoading()
    }
}
