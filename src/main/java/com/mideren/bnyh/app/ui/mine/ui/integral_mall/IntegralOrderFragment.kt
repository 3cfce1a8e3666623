/*
 * Shows one page-by-page list of points-mall orders for the type passed to newInstance, with
 * pull-to-refresh, load-more and tap-to-open. The inherited page counter drives paging: reLoading
 * sets it to 1 and asks the presenter for that page. When the list arrives, bindOrderList clears
 * the adapter on page 1, appends the rows, and moves page forward only when the list is non-empty.
 * The load-more listener then requests whatever page now holds.
 */
package com.mideren.bnyh.app.ui.mine.ui.integral_mall

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.IntegralOrderBean
import com.mideren.bnyh.app.presenter.mine.IntegralOrderCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.mine.adapter.IntegralOrderAdapter
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.loper7.base.adapter.EasyRecyclerAdapter

class IntegralOrderFragment : CommonMvpFragment<IntegralOrderCollection.View, IntegralOrderCollection.Presenter>(), IntegralOrderCollection.View {

    companion object {
        /**
         * Stores type in the arguments because initData reads it with arguments!!, so a fragment
         * built without arguments fails there.
         */
        fun newInstance(type: Int): IntegralOrderFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = IntegralOrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    var type = 0

    lateinit var adapter: IntegralOrderAdapter

    /**
     * adapter is lateinit, so this must run before initView and initListener touch it.
     */
    override fun initData() {
        type = arguments!!.getInt("type")
        adapter = IntegralOrderAdapter(context)
        adapter.canShowNomore(true)
    }

    override fun initView() {
        view!!.findViewById<EasyRecyclerView>(R.id.easyRecyclerView).setLayoutManager(LinearLayoutManager(context))
        view!!.findViewById<EasyRecyclerView>(R.id.easyRecyclerView).setRefreshingColorResources(R.color.colorAccent)
        view!!.findViewById<EasyRecyclerView>(R.id.easyRecyclerView).adapter = adapter
        reLoading()
    }

    override fun initListener() {
        view!!.findViewById<EasyRecyclerView>(R.id.easyRecyclerView).setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reLoading()
            }
        })
        adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
            override fun onMoreShow() {
                // Asks for the page already advanced by the last non-empty result. For example,
                // after page 1 returns rows, page is 2, so reaching the end requests page 2.
                presenter.getList(type, page)
            }
        })
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Opens the order detail screen with the tapped order's id.
                backHelper.builder().setCls(IntegralOrderDetailsActivity::class.java).addParams("id", adapter.getItem(position).id).build().forward()
            }
        })
    }

    override fun loadingTarget(): Any? = null

    override fun reLoading() {
        // Resetting to 1 makes the next bindOrderList replace the rows instead of appending.
        page = 1
        presenter.getList(type, page)
    }

    override fun getLayout() = R.layout.include_list

    override fun initPresenter() = IntegralOrderCollection.Presenter()

    override fun showLoading() {

    }

    override fun bindOrderList(data: List<IntegralOrderBean>?) {
        isFirst = false
        if (page == 1) {
            adapter.clear()
        }
        if (data != null && data.isNotEmpty()) {
            // An empty or null page leaves the counter as it is, so a later load-more asks for the
            // same page again.
            page++
        }
        adapter.addAll(data)
    }

    override fun bindOrderInfo(data: IntegralOrderBean?) {

    }
}
