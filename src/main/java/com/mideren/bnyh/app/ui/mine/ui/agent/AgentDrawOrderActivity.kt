/*
 * Shows the withdrawal records as a paged list in a RecyclerView. initData installs the adapter
 * and calls reLoading, which resets page to 1 and asks the presenter for that page. Each
 * getDrawOrderSuccess callback appends the rows. When rows came back, it also advances page and
 * arms the adapter's load-more listener to fetch the next page. Only reLoading and the callback
 * change page and isFirst.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.DrawOrderBean
import com.mideren.bnyh.app.presenter.mine.AgentCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.ui.agent.adapter.DrawOrderAdapter
import com.kingja.loadsir.callback.SuccessCallback
import kotlinx.android.synthetic.main.activity_agent_order.*

class AgentDrawOrderActivity : CommonMvpActivity<AgentCollection.ViewDrawOrder, AgentCollection.PresenterDrawOrder>(), AgentCollection.ViewDrawOrder {

    override fun initPresenter(): AgentCollection.PresenterDrawOrder {
        return AgentCollection.PresenterDrawOrder()
    }

    lateinit var adapter: DrawOrderAdapter

    override fun initListener() {

    }

    override fun initView() {
        titleBar.setTitleText("提现记录")
    }

    override fun reLoading() {
        page = 1
        presenter.getBankName("10", page.toString())
    }

    override fun showLoading() {
        // isFirst is cleared by the first callback, so only the initial load shows the base
        // loading view and load-more requests do not.
        if (isFirst)
            super.showLoading()
    }

    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = DrawOrderAdapter(activity!!.applicationContext)
        recyclerView.adapter = adapter
        reLoading()
    }

    override fun getDrawOrderSuccess(mData: DrawOrderBean?) {
        isFirst = false
        // A refresh on page 1 drops the old rows first, while later pages append to them.
        if (page == 1) adapter.clear()
        if (mData?.data?.isNotEmpty() == true) {
            // For example, a first response with rows moves page from 1 to 2, and the listener
            // then requests "2". An empty response leaves page as it is and calls
            // canShowNomore(true) instead.
            page++
            adapter.setOnMoreShowListener {
                presenter.getBankName("10", page.toString())
            }
        } else adapter.canShowNomore(true)
        adapter.addAll(mData?.data)
        // The count covers every row loaded so far, so the empty view appears only when no page
        // has returned any row.
        if (adapter.count == 0) {
            adapter.showEmpty(R.mipmap.img_no_house, "暂无数据")
        } else {
            adapter.canShowNomore(true)
            loadService?.showCallback(SuccessCallback::class.java)
        }
    }

    override fun loadingTarget(): Any? {
        return recyclerView
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_agent_order
    }
}
