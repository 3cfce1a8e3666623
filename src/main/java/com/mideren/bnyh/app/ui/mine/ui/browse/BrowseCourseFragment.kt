/*
 * Shows the user's course browsing history as a paged, pull-to-refresh list inside the browse
 * history screen. initData builds the adapter, initView attaches it and starts the first load, and
 * initListener wires refresh, item actions and load-more. Each load asks the presenter's
 * collectCourse for the inherited page counter. bindCourse takes the result, clearing the list on
 * the first page and advancing the counter only when a page brings data. The Browse refresh hook
 * lets the hosting activity reload this list after its history is cleared.
 */
package com.mideren.bnyh.app.ui.mine.ui.browse

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.net.eldatia.zjt.pdu.ZJTManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.CollectHouseBean
import com.mideren.bnyh.app.bean.CourseBean
import com.mideren.bnyh.app.bean.NearInfoBean
import com.mideren.bnyh.app.bean.NoticeBean
import com.mideren.bnyh.app.presenter.mine.RecodeCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.home.adapter.CourseAdapter
import com.mideren.bnyh.app.widget.EmptyView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import kotlinx.android.synthetic.main.include_list.*

class BrowseCourseFragment : CommonMvpFragment<RecodeCollection.View, RecodeCollection.Presenter>(), RecodeCollection.View, Browse {

    lateinit var adapter: CourseAdapter

    override fun initData() {
        // This must run before initView and initListener, since both read the lateinit adapter and
        // would throw if it were still unset.
        adapter = CourseAdapter(context, true)
        adapter.canShowNomore(true)
    }

    override fun initView() {
        super.initView()
        easyRecyclerView.setLayoutManager(LinearLayoutManager(context))
        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.setAdapter(adapter)
        val noDataView = EmptyView(activity, R.mipmap.img_no_content, "暂无浏览记录~")

        easyRecyclerView.setEmptyView(noDataView)
        // The first request starts as soon as the list is attached, without waiting for the user
        // to pull.
        reLoading()
    }

    override fun initListener() {
        easyRecyclerView.setRefreshListener { reLoading() }
        adapter.setOnOperationListener(object : CourseAdapter.OnOperationListener {
            override fun onLearn(position: Int) {
                ZJTManager.getInstance().openCourseDetail(context, adapter.getItem(position).no)
            }

            override fun onDelete(position: Int) {
                HAlertDialog.Builder(context)
                        .setTitle("温馨提示")
                        .setMessage("是否删除浏览记录？")
                        .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                // This passes the no of the row tapped when the dialog opened; the
                                // adapter's rows are not removed here.
                                presenter.cancelCollectCourse(adapter.getItem(position).no)
                            }
                        })
                        .build().show()
            }

            override fun onClick(position: Int) {
                ZJTManager.getInstance().openCourseDetail(context, adapter.getItem(position).no)
            }
        })

        adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
            override fun onMoreShow() {
                // It requests whatever page bindCourse last advanced to, so a page that came back
                // empty is asked for again on the next load-more.
                presenter.collectCourse(page)
            }
        })


    }

    override fun refresh() {
        this.reLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
        // This stops the pull-to-refresh spinner once the presenter reports it is done, whether
        // the load started from a pull or from load-more.
        easyRecyclerView.isRefreshing = false
    }

    /**
     * 重新加载
     */
    override fun reLoading() {
        // Resetting to 1 makes bindCourse clear the old rows before adding the fresh result.
        page = 1
        presenter.collectCourse(page)
    }


    override fun initPresenter(): RecodeCollection.Presenter {
        return RecodeCollection.Presenter()
    }

    override fun showLoading() {}

    override fun loadingTarget(): Any? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.include_list
    }

    // For example, a first load returning 10 rows: page is 1, so the list is cleared, the 10 rows
    // are added and page becomes 2, and the next load-more asks for page 2. If page 2 comes back
    // empty, page stays 2 and no rows are added.
    override fun bindCourse(data: MutableList<CourseBean.DBean>?) {
        if (page == 1) adapter.clear()
        if (data != null && data.size > 0) page++
        adapter.addAll(data)
        // The empty view appears only when the adapter holds no rows at all, not when just a later
        // page is empty.
        if (adapter.count == 0) easyRecyclerView.showEmpty()
    }

    override fun bindNear(data: MutableList<NearInfoBean.ListBean>?) {
    }

    override fun bindHouse(data: MutableList<CollectHouseBean.ListBean>?) {
    }

    override fun bindNotice(data: MutableList<NoticeBean.ListBean>?) {
    }

    companion object {
        fun newInstance(): BrowseCourseFragment {
            val args = Bundle()
            val fragment = BrowseCourseFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
