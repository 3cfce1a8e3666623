/*
 * Shows a paged list of nearby services of one type, fetched by the presenter with the stored
 * location. The type comes from the arguments bundle that newInstance builds. initView attaches
 * the adapter and starts the first load. Pull-to-refresh goes through reLoading, and load-more
 * goes to presenter.getList with the current page. Results come back in getList, which keeps page
 * pointing at the next page to fetch. Tapping an item opens ServiceDetailAty with that item's
 * title, url, recommend text and icon.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.SystemConfigManager
import com.mideren.bnyh.app.bean.NearServiceBean
import com.mideren.bnyh.app.presenter.NearbyCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.nearby.adapter.ServiceListAdapter

import kotlinx.android.synthetic.main.fragment_service_list.*

class ServiceListFragment : CommonMvpFragment<NearbyCollection.NearServiceListView, NearbyCollection.NearServiceListPresenter>(), NearbyCollection.NearServiceListView {


    lateinit var adapter : ServiceListAdapter

    var type = "0"
    // If SystemConfigManager has no location, latitude and longitude stay empty strings and are
    // sent to the presenter that way.
    var latitude =""
    var longitude =""

    override fun initData() {
        var mLoc = SystemConfigManager.getInstance().location
        if (mLoc != null) {
            latitude = mLoc.latitude.toString()
            longitude = mLoc.longitude.toString()
        }
        // Only newInstance sets arguments, so creating the fragment any other way makes this `!!`
        // throw.
        type = arguments!!.getString("type")
        adapter = ServiceListAdapter(activity)
    }


    override fun initView() {
        super.initView()

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        reLoading()
    }



    override fun initListener() {
        swipeRefreshLayout.setOnRefreshListener {
            reLoading()
        }
        adapter.setOnItemClickListener { position ->
            backHelper.builder().setCls(ServiceDetailAty::class.java).addParams("title", adapter.allData[position].title).addParams("url", adapter.allData[position].url).addParams("desc", adapter.allData[position].recommend).addParams("image", adapter.allData[position].icon).build().forward()
        }
    }

    // Example: a refresh gets 10 items, so the list is cleared, page becomes 2 and load-more asks
    // for page 2. If page 2 comes back empty, the "no more" footer shows and page stays at 2.
    override fun getList(data: MutableList<NearServiceBean.ListBean>?) {
        // After the first result, later loads skip the full loading view that showLoading shows.
        isFirst = false
        // This must run before page is incremented below, or a fresh load would never clear the
        // old rows.
        if (page == 1) {
            adapter.clear()
        }
        if (data == null || data.size == 0) {
            adapter.canShowNomore(true)
        } else {
            page++
            adapter.setOnMoreShowListener { presenter.getList(page,type,latitude,longitude) }
        }
        adapter.addAll(data)
        // The empty layout shows only when no rows are left after adding, not on every empty page.
        if (adapter.count ==0){
            showEmptyLayout()
        }
    }


    override fun initPresenter(): NearbyCollection.NearServiceListPresenter = NearbyCollection.NearServiceListPresenter()

    override fun loadingTarget(): Any? = recyclerView
    override fun reLoading() {
        page = 1
        presenter.getList(page,type,latitude,longitude)
    }

    override fun getLayout(): Int  = R.layout.fragment_service_list
    companion object {
        fun newInstance(type:String): ServiceListFragment =  ServiceListFragment().apply{
            val bundle = Bundle()
            bundle.putString("type",type)
            arguments = bundle
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        // Every load, including a pull-to-refresh, ends here, so the refresh spinner stops too.
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showLoading() {
        if (isFirst){
            super.showLoading()
        }
    }
}
