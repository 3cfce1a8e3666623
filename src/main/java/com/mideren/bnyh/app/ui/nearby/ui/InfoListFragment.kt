/*
 * Shows a paged, sortable list of nearby posts for one category, which arrives as the "type"
 * argument. initData reads the cached location and builds the adapter, then initView attaches the
 * adapter and starts the first load. Each reload sets page back to 1 and asks the presenter for
 * data. The presenter's answer comes back through getList, which clears the list on page 1,
 * appends the new items and sets up a load-more request for the next page.
 */
package com.mideren.bnyh.app.ui.nearby.ui

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.baidu.location.BDLocation
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.SystemConfigManager
import com.mideren.bnyh.app.bean.NearInfoBean
import com.mideren.bnyh.app.presenter.NearbyCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.nearby.adapter.InfoListAdapter
import com.loper7.base.adapter.EasyRecyclerAdapter

import kotlinx.android.synthetic.main.fragment_info_list.*

class InfoListFragment : CommonMvpFragment<NearbyCollection.NearPublishListView, NearbyCollection.NearPublishListPresenter>(), NearbyCollection.NearPublishListView {

    lateinit var adapter: InfoListAdapter
    // Sort key sent to the presenter; setView pairs 1, 2 and 3 with tv_new, tv_distance and
    // tv_scan.
    var sort = 1
    var type = "0"
    // If no location is cached, these stay empty strings and are sent to the presenter as they
    // are.
    var latitude = ""
    var longitude = ""
    var notId = ""

    override fun initData() {
        val location: BDLocation? = SystemConfigManager.getInstance().location
        if (location != null) {
            latitude = location.latitude.toString()
            longitude = location.longitude.toString()
        }
        // Throws if the fragment was not built through newInstance, which is what puts "type" into
        // the arguments.
        type = arguments!!.getString("type")!!
        adapter = InfoListAdapter(activity)
    }

    // Public hook that lets the hosting activity reload the list from page 1.
    fun refresh(){
        reLoading()
    }

    override fun initView() {
        easyRecyclerView!!.setLayoutManager(LinearLayoutManager(activity))
        easyRecyclerView!!.adapter = adapter
        reLoading()
    }

    override fun initListener() {

        easyRecyclerView!!.setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reLoading()
            }
        })

        // Opens the detail screen with the tapped item's id and this list's category type.
        adapter.setOnItemClickListener { position ->
            backHelper.builder().setCls(NearDetailAty::class.java)
                    .addParams("id",adapter.getItem(position).id)
                    .addParams("type",type)
                    .build()
                    .forward()
        }

        tv_new.setOnClickListener {
            sort = 1
            setView()
        }

        tv_distance.setOnClickListener {
            sort = 2
            setView()
        }

        tv_scan.setOnClickListener {
            sort = 3
            setView()
        }

    }

    override fun initPresenter(): NearbyCollection.NearPublishListPresenter {
        return NearbyCollection.NearPublishListPresenter()
    }

    // Pull-to-refresh, a sort change and refresh all come here, so each of them restarts at page 1
    // with the current sort.
    override fun reLoading() {
        page = 1
        if (presenter != null) {
            presenter.getList(page, type, latitude, longitude,sort,notId)
        }
    }

    override fun getList(data: MutableList<NearInfoBean.ListBean>?) {
        // Cleared after the first response, so showLoading stops covering the screen on later
        // reloads.
        isFirst = false
        if (page == 1) {
            adapter.clear()
        }
        if (data != null && data.size != 0) {
            // Example: page 1 returns 10 items, page becomes 2, and the load-more callback set
            // below then requests page 2 with the same filters.
            page++
            adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
                override fun onMoreShow() {
                    presenter.getList(page, type,latitude,longitude,sort,notId)
                }

            })
        }else{
            // A null or empty page marks the end of the list and leaves page unchanged.
            adapter.canShowNomore(true)
        }
        adapter.addAll(data)

        // The empty view appears only when the adapter holds nothing after appending, so an empty
        // later page keeps the earlier items.
        if (adapter.count == 0) {
            easyRecyclerView!!.showEmpty()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_info_list
    }

    override fun loadingTarget(): Any? {
        return null
    }

    // Greys all three sort tabs, highlights the one that matches sort, then reloads from the first
    // page.
    fun setView() {
        tv_new.setTextColor(ContextCompat.getColor(context!!, R.color.colorTextGrayDark))
        tv_distance.setTextColor(ContextCompat.getColor(context!!, R.color.colorTextGrayDark))
        tv_scan.setTextColor(ContextCompat.getColor(context!!, R.color.colorTextGrayDark))
        when (sort) {
            1 -> tv_new.setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
            2 -> tv_distance.setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
            3 -> tv_scan.setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
        }
        reLoading()
    }

    override fun showLoading() {
        if (isFirst) {
            super.showLoading()
        }
    }

    companion object {
        /**
         * Builds the fragment with its category stored under "type", which initData requires.
         */
        fun newInstance(type: String): InfoListFragment {
            val args = Bundle()
            val fragment = InfoListFragment()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

}
