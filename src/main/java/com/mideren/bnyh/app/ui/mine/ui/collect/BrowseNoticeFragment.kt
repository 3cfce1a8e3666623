/*
 * Shows the user's browsed notice records as a paged, pull-to-refresh list fed by a
 * RecodeCollection presenter. initData builds the adapter, initView attaches it with an empty view
 * and requests page 1, and initListener wires refresh, load-more, removal and item taps. Every
 * request passes the page counter, and bindNotice handles the result: it clears the list for page
 * 1 and advances the counter only on non-empty pages. The course, house and near callbacks of the
 * shared view contract are left empty because only notices are requested here.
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
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity
import com.mideren.bnyh.app.ui.mine.adapter.CollectNoticeAdapter
import com.mideren.bnyh.app.ui.mine.ui.browse.Browse
import com.mideren.bnyh.app.widget.EmptyView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import kotlinx.android.synthetic.main.include_list.*

class BrowseNoticeFragment : CommonMvpFragment<RecodeCollection.View, RecodeCollection.Presenter>(), RecodeCollection.View,Browse {
    // Besides the base behaviour, this stops the pull-to-refresh spinner so it stops after any
    // request completes.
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

    // Created in initData and used by initView and initListener, so initData must run before them
    // or the lateinit access throws.
    lateinit var adapter:CollectNoticeAdapter

    companion object{
        /**
         * The arguments are an empty Bundle, so the fragment takes no parameters.
         */
        fun newInstance():BrowseNoticeFragment{
            val arg = Bundle()
            val fragment=BrowseNoticeFragment()
            fragment.arguments=arg
            return fragment
        }
    }

    // Implements the Browse contract by restarting the list from page 1.
    override fun refresh() {
        reLoading()
    }

    override fun initData() {
        adapter= CollectNoticeAdapter(context)
        adapter.canShowNomore(true)


    }

    override fun initView() {
        super.initView()
        easyRecyclerView.setLayoutManager(LinearLayoutManager(context))
        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.setAdapter(adapter)
        val empty = EmptyView(activity, R.mipmap.img_no_content,"暂无浏览记录~")
        easyRecyclerView.emptyView=(empty)
        reLoading()

    }

    override fun initListener() {
        easyRecyclerView.setRefreshListener {
            reLoading()
        }
        adapter.setOnOperationListener(object : CollectNoticeAdapter.OnOperationListener{
            override fun onRemove(position: Int) {
                // Deletion runs only after the user confirms, and it is keyed by view_id rather
                // than the id used to open details.
                HAlertDialog.Builder(context).setTitle("温馨提示").setMessage("是否删除此条浏览记录？").setSubmitButton(HAlertDialog.OnButtonClickListener {
                        presenter.collectDelete((adapter.getItem(position) as NoticeBean.ListBean).view_id)
                }).build().show()
            }

            override fun onClick(position: Int) {
                // Records flagged invalid only show an informational dialog and never open the
                // details screen.
                if (!(adapter.getItem(position) as NoticeBean.ListBean).isValid){
                    HAlertDialog.Builder(context).setTitle("温馨提示").setMessage("此条记录已失效").setCancelButton(false).build().show()
                    return
                }
                backHelper.builder().setCls(NoticeDetailsActivity::class.java).addParams("id",(adapter.getItem(position) as NoticeBean.ListBean).id).build().forward()
            }

        })
        // Requests the current page, which bindNotice has already moved one past the last page
        // that returned items.
        adapter.setOnMoreShowListener(object :EasyRecyclerAdapter.OnMoreShowListener{
            override fun onMoreShow() {
                presenter.collectNotice(page)
            }
        })
    }

    // Setting page back to 1 makes bindNotice clear the old items before adding the fresh first
    // page.
    override fun reLoading() {
        page=1
        presenter.collectNotice(page)

    }


    override fun initPresenter(): RecodeCollection.Presenter {
        return RecodeCollection.Presenter()
    }

    // Required by the view contract and unused here.
    override fun bindCourse(data: List<CourseBean.DBean>?) {
    }

    override fun bindHouse(data: List<CollectHouseBean.ListBean>?) {

    }

    // Example: reLoading requests page 1 and 10 items arrive, so the list is cleared, page becomes
    // 2 and the next load-more asks for page 2. If page 2 returns nothing, page stays 2, so the
    // following load-more asks for page 2 again.
    override fun bindNotice(data: MutableList<NoticeBean.ListBean>?) {
        if (page==1)adapter.clear()
        // only advance to the next page when this one returned items
        if (data!=null&&data.size>0) page++
        adapter.addAll(data)
        // The empty view appears only when no page so far has added any item.
        if (adapter.getCount()==0) {
            easyRecyclerView.showEmpty()
        }
    }

    override fun bindNear(data: MutableList<NearInfoBean.ListBean>?) {
    }
}
