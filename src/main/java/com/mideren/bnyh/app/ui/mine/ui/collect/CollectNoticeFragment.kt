/*
 * Shows the user's collected notices as a paged list where each entry can be opened or removed.
 * reLoading sets page to 1 and asks the presenter for that page, and the presenter answers through
 * bindNotice. bindNotice clears the list on page 1, moves page forward after any non-empty result,
 * appends the items and shows the empty view when nothing is listed. Pull-to-refresh reloads from
 * page 1, and scrolling to the list end requests the current page. The adapter is created in
 * initData and used by initView and initListener, so initData has to run first.
 */
package com.mideren.bnyh.app.ui.mine.ui.collect

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.CollectHouseBean
import com.mideren.bnyh.app.bean.CourseBean
import com.mideren.bnyh.app.bean.NearInfoBean
import com.mideren.bnyh.app.bean.NoticeBean
import com.mideren.bnyh.app.presenter.mine.CollectCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity
import com.mideren.bnyh.app.ui.mine.adapter.CollectNoticeAdapter
import com.mideren.bnyh.app.widget.EmptyView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import kotlinx.android.synthetic.main.include_list.*

class CollectNoticeFragment:CommonMvpFragment<CollectCollection.View, CollectCollection.Presenter>(),CollectCollection.View {

    // Created in initData and shared by the view setup, the item listeners and bindNotice.
    lateinit var adapter: CollectNoticeAdapter

    override fun initData() {
        adapter = CollectNoticeAdapter(context)
        adapter.canShowNomore(true)
    }

    override fun initView() {
        super.initView()
        easyRecyclerView.layoutManager = LinearLayoutManager(context)
        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.adapter = adapter
        // Shown by showEmpty in bindNotice once the adapter holds no items.
        val emptyView = EmptyView(activity,R.mipmap.img_no_collect,"还没有收藏，赶快去收藏一波吧~")
        easyRecyclerView.setEmptyView(emptyView)
        // First fetch of page 1, made after the adapter and empty view are attached.
        reLoading()
    }

    override fun initListener() {
        easyRecyclerView.setRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                reLoading()
            }
        })
        adapter.setOnOperationListener(object : CollectNoticeAdapter.OnOperationListener{
            override fun onRemove(position: Int) {
                HAlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("是否删除收藏？")
                    .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            // Runs only after the user confirms in the dialog, and sends the
                            // item's collect_id rather than its id.
                            presenter.collectDelete((adapter.getItem(position) as NoticeBean.ListBean).collect_id)
                        }
                    })
                    .build().show()
            }

            override fun onClick(position: Int) {
                 // A valid entry opens the details screen with the notice id, and an invalid one
                 // only shows an expired-record dialog.
                 if ((adapter.getItem(position) as NoticeBean.ListBean).isValid){
                     backHelper.builder()
                         .setCls(NoticeDetailsActivity::class.java)
                         .addParams("id",(adapter.getItem(position) as NoticeBean.ListBean).id)
                         .build()
                         .forward()
                 }else{
                     HAlertDialog.Builder(context)
                         .setTitle("温馨提示")
                         .setMessage("此条记录已失效")
                         .setCancelButton(false)
                         .build()
                         .show()
                 }
            }
        })
        adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener{
            override fun onMoreShow() {
                // page already holds the next page to fetch, because bindNotice advanced it after
                // the last non-empty result.
                presenter.collectNotice(page)
            }
        })
    }
    // Public hook for callers to reload the list from page 1.
    fun refresh(){
        reLoading()
    }
    override fun hideLoading() {
        super.hideLoading()
        // Stops the pull-to-refresh spinner each time the presenter reports that loading ended.
        easyRecyclerView.isRefreshing = false
    }

    // Empty, so starting a load changes nothing in this fragment.
    override fun showLoading() {
    }

    override fun getLayout(): Int = R.layout.include_list

    override fun loadingTarget(): Any? = null

    override fun initPresenter(): CollectCollection.Presenter{
        return CollectCollection.Presenter()
    }
    // Resetting page to 1 makes the next bindNotice clear the old items first.
    override fun reLoading() {
        page = 1
        presenter.collectNotice(page)
    }
    override fun bindNotice(data: List<NoticeBean.ListBean>?) {
        // Page 1 replaces the list, and later pages append to it.
        if (page == 1){
            adapter.clear()
        }
        // For example, if page 1 returns 10 items, page becomes 2. An empty page leaves page
        // unchanged, so the next scroll to the end asks for the same page again.
        if (data!=null&&data.isNotEmpty()){
            page += 1
        }
        adapter.addAll(data)
        if (adapter.count==0)
            easyRecyclerView.showEmpty()
    }

    // Part of the shared collection view contract. These binds do nothing in this notice list.
    override fun bindCourse(data: List<CourseBean.DBean>?) {

    }

    override fun bindHouse(data: List<CollectHouseBean.ListBean>?) {
    }

    override fun bindNear(data: List<NearInfoBean.ListBean>?) {
    }

    companion object{
        /**
         * The arguments bundle is empty because the fragment reads no arguments.
         */
        fun newInstance(): CollectNoticeFragment{
            val args = Bundle()
            val fragment = CollectNoticeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
