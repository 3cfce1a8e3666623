/*
 * Shows the bonus share-log entries as a list on a "赏金任务" screen. initData builds the RecyclerView
 * and its adapter, then calls reLoading, which resets page to 1 and asks PresenterShareLog for
 * data. The result arrives in getShareLogSuccess, which fills the adapter or shows an empty state.
 * The isFirst flag limits the full loading view to the first request.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent

import androidx.recyclerview.widget.LinearLayoutManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.ShareLogBean
import com.mideren.bnyh.app.presenter.mine.AgentCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.ui.agent.adapter.ShareLogAdapter
import com.kingja.loadsir.callback.SuccessCallback
import kotlinx.android.synthetic.main.activity_agent_order.*

/**
 * desc: 奖金
 */
class AgentShareLogActivity : CommonMvpActivity<AgentCollection.ViewShareLog, AgentCollection.PresenterShareLog>(), AgentCollection.ViewShareLog {

    override fun initView() {}

    // Assigned in initData; getShareLogSuccess touches it, so a result arriving before initData
    // would throw.
    lateinit var adapter: ShareLogAdapter

    override fun getShareLogSuccess(mData: MutableList<ShareLogBean>?) {
        // From now on, showLoading skips the base loading view for later reloads.
        isFirst = false
        if (mData != null && mData.size > 0) {
            // Only page 1 clears old rows, so a reload replaces the list while later pages append.
            if (page == 1) {
                adapter.clear()
            }
            adapter.canShowNomore(true)
            adapter.addAll(mData)
            loadService?.showCallback(SuccessCallback::class.java)
        } else {
            adapter.canShowNomore(true)
            adapter.addAll(ArrayList())
            adapter.showEmpty(R.mipmap.img_no_house, "暂无数据")
        }
    }

    override fun initPresenter(): AgentCollection.PresenterShareLog {
        return AgentCollection.PresenterShareLog()
    }

    override fun reLoading() {
        page = 1
        presenter.shareLog()
    }

    override fun showLoading() {
        if (isFirst) {
            super.showLoading()
        }
    }

    override fun initListener() {

    }

    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Uses the application context; activity!! throws if the host activity is null.
        adapter = ShareLogAdapter(activity!!.applicationContext)
        recyclerView.adapter = adapter
        // Called after the adapter is assigned, so the response finds it ready.
        reLoading()
        titleBar.setTitleText("赏金任务")
    }

    override fun loadingTarget(): Any? {
        return recyclerView
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_agent_order
    }

}
