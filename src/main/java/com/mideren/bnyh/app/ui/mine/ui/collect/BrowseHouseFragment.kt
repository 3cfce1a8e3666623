/*
 * Shows the user's browsed house records as a paged list, filtered by the type string passed to
 * newInstance, and lets the user open or delete an entry. initView attaches the adapter and the
 * empty view, then starts the first load. reLoading sets the page counter to 1 and asks the
 * presenter for that page, and the result comes back through bindHouse, which replaces or appends
 * rows. Pull-to-refresh, refresh() and the adapter's load-more callback all share that counter,
 * and bindHouse is the only place in this class that moves it forward. Only bindHouse does any
 * work; the other bind callbacks of the view interface are empty.
 */
package com.mideren.bnyh.app.ui.mine.ui.collect

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.CollectHouseBean
import com.mideren.bnyh.app.bean.CourseBean
import com.mideren.bnyh.app.bean.NearInfoBean
import com.mideren.bnyh.app.bean.NoticeBean
import com.mideren.bnyh.app.presenter.mine.RecodeCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty
import com.mideren.bnyh.app.ui.mine.adapter.CollectHouseAdapter
import com.mideren.bnyh.app.ui.mine.ui.browse.Browse
import com.mideren.bnyh.app.widget.EmptyView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import kotlinx.android.synthetic.main.include_list.*

class BrowseHouseFragment :
    CommonMvpFragment<RecodeCollection.View, RecodeCollection.Presenter>(),
    RecodeCollection.View, Browse {

    companion object {
        /**
         * Stores the filter under the key "type", which initData reads back with a non-null
         * assertion, so creating the fragment without this factory would throw there.
         */
        fun newInstance(type: String) = BrowseHouseFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
            }
        }
    }

    var type = ""
    lateinit var adapter: CollectHouseAdapter

    override fun initData() {
        type = arguments!!.getString("type")
        adapter = CollectHouseAdapter(context)
        adapter.canShowNomore(true)
    }

    override fun initView() {
        super.initView()
        easyRecyclerView.setLayoutManager(LinearLayoutManager(context))
        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.adapter = adapter
        //设置空布局
        val emptyView = EmptyView(
            activity,
            R.mipmap.img_no_content, "暂无浏览记录~"
        )
        easyRecyclerView.setEmptyView(emptyView)
        // Runs after the adapter is attached, because the first result is added straight to that
        // adapter.
        reLoading()
    }

    override fun initListener() {
        // A pull-down refresh restarts at page 1, so bindHouse clears the old rows before adding
        // the new ones.
        easyRecyclerView.setRefreshListener { reLoading() }
        adapter.setOnOperationListener(object : CollectHouseAdapter.OnOperationListener {
            override fun onRemove(position: Int) {
                HAlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("是否删除此条浏览记录？")
                    .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            // The item is looked up when the user confirms, using the position
                            // captured when the dialog opened; its view_id, not its id, identifies
                            // the browse record to delete.
                            val bean = adapter.getItem(position) as CollectHouseBean.ListBean
                            presenter.collectDelete(bean.view_id)
                        }
                    }).build().show()
            }

            override fun onClick(position: Int) {
                val model = adapter.getItem(position) as CollectHouseBean.ListBean
                // An invalid record only gets a notice dialog and never opens the detail screen.
                if (!model.isValid) {
                    HAlertDialog.Builder(context)
                        .setTitle("温馨提示")
                        .setMessage("此条记录已失效")
                        .setCancelButton(false)
                        .build()
                        .show()
                    return
                }
                // Passes the record's id and type on to the house detail screen.
                backHelper
                    .builder()
                    .setCls(BuyHouseDetailAty::class.java)
                    .addParams("id", adapter.getItem(position).id)
                    .addParams("type", adapter.getItem(position).type)
                    .build()
                    .forward()
            }
        })
        // When the list reaches its end, this asks for the page held in the counter, which
        // bindHouse has already moved one past the last page that returned rows.
        adapter.setOnMoreShowListener(EasyRecyclerAdapter.OnMoreShowListener {
            presenter.collectHouse(type, page)
        })
    }

    override fun getLayout() = R.layout.include_list

    override fun initPresenter() = RecodeCollection.Presenter()

    override fun loadingTarget(): Any? = null

    // Left empty because the list's own refresh indicator stands in for a loading view;
    // hideLoading below turns it off.
    override fun showLoading() {}

    override fun hideLoading() {
        super.hideLoading()
        easyRecyclerView.setRefreshing(false)
    }

    override fun refresh() {
        reLoading()
    }

    override fun reLoading() {
        page = 1
        presenter.collectHouse(type, page)
    }

    // Example: the first load returns 10 rows, so page 1 clears the list, the counter becomes 2
    // and the 10 rows are added; if the load for page 2 returns none, the counter stays at 2.
    override fun bindHouse(data: MutableList<CollectHouseBean.ListBean>?) {
        if (page == 1) adapter.clear()
        // A null or empty result does not move the counter, so the next load-more asks for the
        // same page again.
        if (data?.size ?: 0 > 0) page++
        adapter.addAll(data)
        //显示空页面
        if (adapter.count == 0) easyRecyclerView.showEmpty()
    }

    override fun bindCourse(data: MutableList<CourseBean.DBean>?) {}

    override fun bindNear(data: MutableList<NearInfoBean.ListBean>?) {}

    override fun bindNotice(data: MutableList<NoticeBean.ListBean>?) {}

}
