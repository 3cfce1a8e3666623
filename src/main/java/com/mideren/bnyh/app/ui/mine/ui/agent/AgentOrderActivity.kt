/*
 * Shows the agent's orders as a paged list. initData sets up AgentOrderAdapter and calls
 * reLoading, which restarts at page 1 through presenter.getBankName. getOrderSuccess merges each
 * response into the adapter. After a response with rows, it moves page forward so the adapter's
 * load-more listener asks for the following page.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.AgentOrderBean
import com.mideren.bnyh.app.presenter.mine.AgentCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.ui.agent.adapter.AgentOrderAdapter
import com.kingja.loadsir.callback.SuccessCallback
import kotlinx.android.synthetic.main.activity_agent_order.*

class AgentOrderActivity : CommonMvpActivity<AgentCollection.ViewOrder, AgentCollection.PresenterOrder>(), AgentCollection.ViewOrder {

    override fun initPresenter(): AgentCollection.PresenterOrder {
        return AgentCollection.PresenterOrder()
    }

    lateinit var adapter: AgentOrderAdapter

    override fun initView() {}

    override fun initListener() {

    }

    override fun reLoading() {
        page = 1
        presenter.getBankName("10", page.toString())
    }

    override fun showLoading() {
        // Later load-more requests skip the base loading view, because getOrderSuccess sets
        // isFirst to false.
        if (isFirst)
            super.showLoading()
    }

    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = AgentOrderAdapter(activity!!.applicationContext)
        recyclerView.adapter = adapter
        reLoading()
    }

    override fun getOrderSuccess(mData: AgentOrderBean?) {
        isFirst = false
        // Page 1 means a fresh load or a reload, so the rows already shown are cleared before the
        // new ones are added.
        if (page == 1) adapter.clear()
        if (mData?.data?.isNotEmpty() == true) {
            // page is incremented before the listener runs, so the listener sends the next page
            // number. For example, after page 3 returns rows, it requests "4".
            page++
            adapter.setOnMoreShowListener {
                presenter.getBankName("10", page.toString())
            }
        } else adapter.canShowNomore(true)
        adapter.addAll(mData?.data)
        // The empty image is shown only when the adapter holds no rows after adding, even if this
        // response was empty on a later page.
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
