/*
 * Shows the follow-up records for one house, the agent handling it, and a button that calls that
 * agent. The house item and a type string come in as intent extras in initData. initView shows the
 * agent's name and avatar from that item and starts the first load, and pull-to-refresh runs the
 * same load again. Each load asks the presenter for records by type and house id, and
 * bindFollowRecord replaces the adapter's contents with the list it receives.
 */
package com.mideren.bnyh.app.ui.mine.ui.my_house

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.FollowRecordBean
import com.mideren.bnyh.app.bean.MyHouseBean
import com.mideren.bnyh.app.presenter.mine.MyHouseCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.adapter.FollowRecordsAdapter
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.img.ImageLoad
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class FollowRecordsActivity : CommonMvpActivity<MyHouseCollection.View, MyHouseCollection.Presenter>(),
    MyHouseCollection.View {

    private lateinit var adapter: FollowRecordsAdapter
    private var data: MyHouseBean.ListBean? = null
    private var type: String = ""

    override fun getContentViewId(): Int = R.layout.activity_follow_records
    override fun initData() {
        type = intent.getStringExtra("type")
        // The item may be null, and every later use reads it through ?., so a missing extra leaves
        // the agent fields blank and sends a null house id.
        data = intent.getSerializableExtra("data") as MyHouseBean.ListBean?
        adapter = FollowRecordsAdapter(context)
    }

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this.context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TextView>(R.id.tv_agent_name).text = data?.manager_name
        ImageLoad.loadCircle(context, findViewById<ImageView>(R.id.iv_agent_avatar), data?.manager_portrait)
        // The first load runs here and not in onResume, so coming back to this screen does not
        // fetch the records again.
        reLoading()
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_cell).setOnClickListener {
            // Dials the agent's mobile number taken from the house item in the intent.
            HUtil.call(context, data?.manager_mobile)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            reLoading()
        }
    }

    override fun loadingTarget(): Any = findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    override fun hideLoading() {
        super.hideLoading()
        // Stops the pull-to-refresh animation once loading ends.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun reLoading() {
        // No page is passed, so each call fetches the full record list for this type and house.
        presenter.houseManagerRecode(type, data?.id)
    }

    override fun initPresenter(): MyHouseCollection.Presenter = MyHouseCollection.Presenter()


    override fun bindFollowRecord(data: List<FollowRecordBean.ListBean>?) {
        // Clearing first makes each refresh replace the list, and the empty layout shows only when
        // the reply holds no records.
        adapter.clear()
        adapter.addAll(data)
        if (adapter.count == 0) {
            showEmptyLayout()
        }
    }

    override fun bindList(data: List<MyHouseBean.ListBean>?) {
    }

    override fun operationSuccess() {

    }


}
