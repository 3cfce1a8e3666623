/*
 * Shows the user's messages in a paged, pull-to-refresh list and opens the screen that each tapped
 * message's param names. The activity asks the presenter for a page with getList, and the
 * presenter answers through bindList, which fills the adapter and moves the page counter forward.
 * Marking as read, deleting and fetching details also go through the presenter, and handleSuccess
 * reloads from page one. Because onResume also reloads, the list is fetched again from page one
 * each time the screen returns to the front.
 */
package com.mideren.bnyh.app.ui.mine.ui.message

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.MessageBean
import com.mideren.bnyh.app.presenter.mine.MessageCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty
import com.mideren.bnyh.app.ui.mine.adapter.MessageListAdapter
import com.mideren.bnyh.app.ui.mine.ui.auth.AuthenticationActivity
import com.mideren.bnyh.app.ui.mine.ui.integral_mall.IntegralOrderDetailsActivity
import com.mideren.bnyh.app.ui.mine.ui.my_house.MyHouseActivity
import com.mideren.bnyh.app.ui.mine.ui.wallet.WalletActivity
import com.mideren.bnyh.app.ui.web.CommonWebActivity
import com.loper7.base.ui.BestWebElement
import com.loper7.layout.TitleBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MessageListActivity : CommonMvpActivity<MessageCollection.View, MessageCollection.Presenter>(), MessageCollection.View {

    override fun getContentViewId(): Int = R.layout.activity_list
    lateinit var adapter: MessageListAdapter

    override fun initData() {
        adapter = MessageListAdapter(context)
    }

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.titleBar).titleText = "消息"
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Sets RESULT_OK at setup, so the caller gets that result however this screen is later
        // closed.
        setResult(RESULT_OK)
    }

    override fun onResume() {
        super.onResume()
        reLoading()
    }

    override fun initListener() {
        // Pull-to-refresh starts again at page one, which makes bindList clear the adapter before
        // adding the new items.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            presenter.getList(page)
        }
        // Asks for the current page value, which bindList has already moved past the last
        // non-empty page it received.
        adapter.setOnMoreShowListener {
            presenter.getList(page)
        }
        adapter.setOnOperationListener(object : MessageListAdapter.OnOperationListener {
            override fun onClick(position: Int) {
                // The message is marked read before any navigation, so a param matching no branch
                // below only marks it read.
                presenter.read(adapter.getItem(position).id)
                // related_id is passed as "id" for orders and houses; rent opens the house detail
                // with type 2 and sale with type 1, while message fetches details through the
                // presenter.
                when (adapter.getItem(position).param) {
                    "jump_to_account" -> backHelper.forward(WalletActivity::class.java)
                    "jump_to_order" -> backHelper.builder().setCls(IntegralOrderDetailsActivity::class.java).addParams("id", adapter.getItem(position).related_id).build().forward()
                    "jump_to_message" -> presenter.info(adapter.getItem(position).related_id)
                    "jump_to_auth" -> backHelper.forward(AuthenticationActivity::class.java)
                    "jump_to_free" ->
                        backHelper.builder().setCls(MyHouseActivity::class.java).addParams("position", 1).build().forward()
                    "jump_to_rent" -> backHelper.builder().setCls(BuyHouseDetailAty::class.java).addParams("id", adapter.getItem(position).related_id).addParams("type", 2).build().forward()
                    "jump_to_sale" -> backHelper.builder().setCls(BuyHouseDetailAty::class.java).addParams("id", adapter.getItem(position).related_id).addParams("type", 1).build().forward()
                }
            }

            override fun onRemove(position: Int) {
                // Calls the base showLoading directly, skipping this class's isFirst check, so a
                // removal shows loading even after the first load.
                super@MessageListActivity.showLoading()
                presenter.delete(adapter.getItem(position).id)
            }
        })
    }

    override fun showLoading() {
        // isFirst is cleared by the first bindList, so only the initial load shows the loading
        // view and later loads rely on the refresh header.
        if (isFirst) {
            super@MessageListActivity.showLoading()
        }
    }

    override fun hideLoading() {
        MessageListActivity@ super.hideLoading()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun loadingTarget(): Any = findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    override fun reLoading() {
        page = 1
        presenter.getList(page)
    }

    override fun initPresenter(): MessageCollection.Presenter = MessageCollection.Presenter()

    override fun bindList(data: List<MessageBean>?) {
        isFirst = false
        if (page == 1) adapter.clear()
        // Example: page 1 returns 10 items, so the adapter is cleared, filled and page becomes 2;
        // if page 2 is then empty, page stays 2 and the next load asks for page 2 again.
        if (data?.size?:0 > 0) page++
        adapter.addAll(data)
        // The empty layout appears only when nothing is left after appending, so an empty later
        // page keeps the items already shown.
        if (adapter.count == 0) {
            showEmptyLayout("暂无消息")
        }
    }

    override fun toDetails(html: String?) {
        BestWebElement.getBuilder(context).setCls(CommonWebActivity::class.java).setHtmlData(html).start()
    }

    /**
     * After a presenter operation succeeds, the whole list is fetched again from page one.
     */
    override fun handleSuccess() {
        reLoading()
    }
}
