/*
 * Shows the user's browsed nearby-info records as a paged list that can be refreshed, extended,
 * opened or deleted. initView installs the adapter and the empty view, then calls reLoading.
 * reLoading sets the page counter to 1 and calls presenter.collectNear, and the results come back
 * through bindNear. No filter is used, so newInstance passes an empty Bundle and every request
 * depends on the page number alone. Of the four bind callbacks, only bindNear does any work.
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
import com.mideren.bnyh.app.ui.mine.adapter.CollectNearAdapter
import com.mideren.bnyh.app.ui.mine.ui.browse.Browse
import com.mideren.bnyh.app.ui.nearby.ui.NearDetailAty
import com.mideren.bnyh.app.widget.EmptyView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import kotlinx.android.synthetic.main.include_list.*

class BrowseNearFragment : CommonMvpFragment<RecodeCollection.View, RecodeCollection.Presenter>(),
    RecodeCollection.View, Browse {

    companion object {
        fun newInstance() = BrowseNearFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    // Set in initData and used by initView and initListener, so initData has to run before both,
    // or the lateinit access throws.
    lateinit var adapter: CollectNearAdapter

    override fun initData() {
        adapter = CollectNearAdapter(context)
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
        // Starts the first page load once the adapter and the empty view are in place, so an empty
        // first result can show the empty view.
        reLoading()
    }

    override fun getLayout() = R.layout.include_list

    override fun initPresenter() = RecodeCollection.Presenter()

    override fun loadingTarget(): Any? = null

    // No separate loading view is shown; the list's refresh spinner is what hideLoading turns off.
    override fun showLoading() {}

    override fun hideLoading() {
        super.hideLoading()
        easyRecyclerView.setRefreshing(false)
    }

    override fun initListener() {
        // Swipe-to-refresh reloads from page 1, and bindNear then drops the old rows.
        easyRecyclerView.setRefreshListener { reLoading() }
        adapter.setOnOperationListener(object : CollectNearAdapter.OnOperationListener {
            override fun onRemove(position: Int) {
                HAlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("是否删除此条浏览记录？")
                    .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            // Uses view_id, the key of the browse record, not the item id that the
                            // click handler sends to the detail screen.
                            val bean = adapter.getItem(position) as NearInfoBean.ListBean
                            presenter.collectDelete(bean.view_id)
                        }
                    }).build().show()
            }

            override fun onClick(position: Int) {
                val model = adapter.getItem(position) as NearInfoBean.ListBean
                // An invalid record shows a one-button notice and stops here, so its detail screen
                // is not opened.
                if (!model.isValid) {
                    HAlertDialog.Builder(context)
                        .setTitle("温馨提示")
                        .setMessage("此条记录已失效")
                        .setCancelButton(false)
                        .build()
                        .show()
                    return
                }
                // Opens the nearby detail screen with the record's id and a fixed type of "0".
                backHelper
                    .builder()
                    .setCls(NearDetailAty::class.java)
                    .addParams("id", adapter.getItem(position).id)
                    .addParams("type", "0")
                    .build()
                    .forward()
            }
        })
        // Load-more requests the current counter value, which bindNear has moved one past the last
        // page that returned rows.
        adapter.setOnMoreShowListener(EasyRecyclerAdapter.OnMoreShowListener {
            presenter.collectNear(page)
        })
    }

    override fun refresh() {
        reLoading()
    }

    override fun reLoading() {
        page = 1
        presenter.collectNear(page)
    }

    override fun bindHouse(data: MutableList<CollectHouseBean.ListBean>?) {}

    override fun bindCourse(data: MutableList<CourseBean.DBean>?) {}

    // On page 1 the old rows are cleared first. A result with rows moves the counter on: with 8
    // rows on page 1, the counter becomes 2 and the next load-more asks for page 2. A null or
    // empty result does not move the counter, and the empty view appears when the adapter holds
    // nothing.
    override fun bindNear(data: MutableList<NearInfoBean.ListBean>?) {
        if (page == 1) adapter.clear()
        if (data?.size ?: 0 > 0) page++
        adapter.addAll(data)
        //显示空页面
        if (adapter.count == 0) easyRecyclerView.showEmpty()
    }

    override fun bindNotice(data: MutableList<NoticeBean.ListBean>?) {}

}
