/*
 * Shows the direct-referral team in one list with two tabs. reLoading makes one getTeam request,
 * and its AgentTeamBean carries both first_agent and second_agent lists. getTeamSuccess caches
 * that bean and fills the adapter with the list for the selected tab. Switching the radioGroup
 * only changes curPos and re-runs getTeamSuccess on the cached bean, with no new request.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent

import androidx.recyclerview.widget.LinearLayoutManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.AgentTeamBean
import com.mideren.bnyh.app.presenter.mine.AgentCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.ui.agent.adapter.AgentTeamAdapter
import com.kingja.loadsir.callback.SuccessCallback
import kotlinx.android.synthetic.main.activity_agent_team.*

/**
 * desc: 直推团队
 */
class AgentTeamActivity : CommonMvpActivity<AgentCollection.ViewTeam, AgentCollection.PresenterTeam>(), AgentCollection.ViewTeam {

    override fun initView() {}

    lateinit var adapter: AgentTeamAdapter

    override fun reLoading() {
        page = 1
        presenter.getTeam()
    }

    // Last response, reused on tab switches; while it is null, switching tabs changes curPos but
    // redraws nothing.
    private var mAgentTeamBean: AgentTeamBean? = null

    override fun getTeamSuccess(mData: AgentTeamBean?) {
        mAgentTeamBean = mData
        isFirst = false
        // Always clears first, because each call redraws the whole tab from the bean rather than
        // appending.
        adapter.clear()
        adapter.canShowNomore(true)
        // Tab 0 shows first_agent; any other value shows second_agent.
        if (curPos == 0) {
            adapter.addAll(mData?.first_agent)
        } else {
            adapter.addAll(mData?.second_agent)
        }
        // An empty selected list gives the empty state; for example, data with 3 first_agent rows
        // and 0 second_agent rows shows it only on the second tab.
        if (adapter.count == 0) {
            adapter.showEmpty(R.mipmap.img_no_house, "暂无数据")
        } else {
            adapter.canShowNomore(true)
            loadService?.showCallback(SuccessCallback::class.java)
        }
    }

    private var curPos = 0

    override fun showLoading() {
        if (isFirst) {
            super.showLoading()
        }
    }

    override fun initListener() {
        // radioButton1 maps to 0, and every other checked id maps to 1.
        radioGroup.setOnCheckedChangeListener { _, i ->
            curPos = if (i == R.id.radioButton1) {
                0
            } else {
                1
            }
            mAgentTeamBean?.let {
                // Redraws from the cached bean; this also stores the same bean again and sets
                // isFirst to false.
                getTeamSuccess(it)
            }
        }
    }

    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = AgentTeamAdapter(activity!!.applicationContext)
        recyclerView.adapter = adapter
        // Runs after the adapter is set, because getTeamSuccess uses it.
        reLoading()
    }

    override fun loadingTarget(): Any? {
        return recyclerView
    }

    override fun initPresenter(): AgentCollection.PresenterTeam {
        return AgentCollection.PresenterTeam()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_agent_team
    }

}
