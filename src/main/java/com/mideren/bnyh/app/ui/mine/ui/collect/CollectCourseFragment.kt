/*
 * Shows the user's collected courses as a paged, pull-to-refresh list driven by a
 * CollectCollection presenter. initData creates the CourseAdapter, initView attaches it with an
 * empty view and loads page 1, and initListener wires refresh, load-more and item actions. Each
 * request carries the page counter, and bindCourse clears the list on page 1 and advances the
 * counter only when a page returns items. Opening and uncollecting a course both use the item's no
 * value.
 */
package com.mideren.bnyh.app.ui.mine.ui.collect

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.net.eldatia.zjt.pdu.ZJTManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.CollectHouseBean
import com.mideren.bnyh.app.bean.CourseBean
import com.mideren.bnyh.app.bean.NearInfoBean
import com.mideren.bnyh.app.bean.NoticeBean
import com.mideren.bnyh.app.presenter.mine.CollectCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.home.adapter.CourseAdapter
import com.mideren.bnyh.app.widget.EmptyView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import kotlinx.android.synthetic.main.include_list.*

class CollectCourseFragment : CommonMvpFragment<CollectCollection.View, CollectCollection.Presenter>(), CollectCollection.View {
    // Stops the pull-to-refresh spinner whenever a request completes.
    override fun hideLoading() {
        super.hideLoading()
        easyRecyclerView.setRefreshing(false)
    }

    override fun showLoading() {

    }

    override fun loadingTarget(): Any? {
        return null
    }


    override fun getLayout(): Int {
        return R.layout.include_list
    }

    // Created in initData and used by initView and initListener, so initData has to run first or
    // the lateinit access throws.
    lateinit var adapter:CourseAdapter

    companion object{
        fun newInstance():CollectCourseFragment{
            val arg = Bundle()
            val fragment=CollectCourseFragment()
            fragment.arguments=arg
            return fragment
        }
    }

    // This is public and not an override, so a holder can call it to restart the list from page 1.
    fun refresh() {
        reLoading()
    }

    override fun initData() {
        adapter= CourseAdapter(context,true)
        adapter.canShowNomore(true)


    }

    override fun initView() {
        super.initView()
        easyRecyclerView.setLayoutManager(LinearLayoutManager(context))
        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.setAdapter(adapter)
        val empty = EmptyView(activity, R.mipmap.img_no_collect, "还没有收藏，赶快去收藏一波吧~")
        easyRecyclerView.emptyView=(empty)
        reLoading()

    }

    override fun initListener() {
        easyRecyclerView.setRefreshListener {
            reLoading()
        }
        adapter.setOnOperationListener(object :CourseAdapter.OnOperationListener{
            override fun onLearn(position: Int) {
                // Learning and tapping an item follow the same path, opening the course detail
                // through ZJTManager with the item's no.
                ZJTManager.getInstance().openCourseDetail(context,(adapter.getItem(position) as CourseBean.DBean).no)
            }

            override fun onDelete(position: Int) {
                // Uncollecting happens only after the user confirms in the dialog.
                HAlertDialog.Builder(context).setTitle("温馨提示").setMessage("是否删除收藏？").setSubmitButton(HAlertDialog.OnButtonClickListener {
                    presenter.cancelCollectCourse((adapter.getItem(position) as CourseBean.DBean).no)
                }).build().show()
            }

            override fun onClick(position: Int) {
                ZJTManager.getInstance().openCourseDetail(context,(adapter.getItem(position) as CourseBean.DBean).no)
            }

        })

        // Asks for the current page, which bindCourse has already moved one past the last page
        // that returned items.
        adapter.setOnMoreShowListener(object :EasyRecyclerAdapter.OnMoreShowListener{
            override fun onMoreShow() {
                presenter.collectCourse(page)
            }
        })
    }

    // With page back at 1, bindCourse clears the old items before adding the fresh first page.
    override fun reLoading() {
        page=1
        presenter.collectCourse(page)

    }


    override fun initPresenter(): CollectCollection.Presenter {
        return CollectCollection.Presenter()
    }

    // Example: after reLoading, page 1 returns 8 courses, so the list is replaced and page becomes
    // 2. If page 2 then returns an empty or null list, page stays 2, and the empty view appears
    // only if the adapter holds no items at all.
    override fun bindCourse(data: MutableList<CourseBean.DBean>?) {
        if (page==1)adapter.clear()
        // only advance to the next page when this one returned items
        if (data!=null&&data.size>0) page++
        adapter.addAll(data)
        if (adapter.getCount()==0) {
            easyRecyclerView.showEmpty()
        }
    }

    // Part of the view contract and unused by this fragment.
    override fun bindHouse(data: MutableList<CollectHouseBean.ListBean>?) {

    }

    override fun bindNotice(data: MutableList<NoticeBean.ListBean>?) {

    }

    override fun bindNear(data: MutableList<NearInfoBean.ListBean>?) {

    }
}
