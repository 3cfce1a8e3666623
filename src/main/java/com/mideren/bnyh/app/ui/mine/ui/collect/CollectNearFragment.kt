/*
 * Shows the user's collected entries from collectNear as a paged list with pull-to-refresh, backed
 * by CollectCollection.Presenter. Unlike the house list, requests carry only a page number.
 * reLoading starts again from page 1, and the presenter answers through bindNear. That method
 * clears the list on page 1, appends the rows and moves the page forward only when rows arrive.
 * Scrolling to the end loads more, tapping a valid row opens NearDetailAty, and removing a row
 * asks for confirmation before collectDelete runs with the row's collect_id.
 */
package com.mideren.bnyh.app.ui.mine.ui.collect

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.CollectHouseBean
import com.mideren.bnyh.app.bean.CourseBean
import com.mideren.bnyh.app.bean.NearInfoBean
import com.mideren.bnyh.app.bean.NoticeBean
import com.mideren.bnyh.app.presenter.mine.CollectCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.mine.adapter.CollectNearAdapter
import com.mideren.bnyh.app.ui.nearby.ui.NearDetailAty
import com.mideren.bnyh.app.widget.EmptyView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import android.os.Bundle
import kotlinx.android.synthetic.main.include_list.*

/**
 * 我的收藏
 */
class CollectNearFragment : CommonMvpFragment<CollectCollection.View, CollectCollection.Presenter>(),
    CollectCollection.View {
    companion object {
        /**
         * The bundle stays empty because nothing in this fragment reads its arguments.
         */
        fun newInstance(): CollectNearFragment {
            val bundle = Bundle()
            val fragment = CollectNearFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Created in initData; initView and initListener depend on that order, or the lateinit access
    // throws.
    lateinit var adapter: CollectNearAdapter

    override fun initData() {
        adapter = CollectNearAdapter(context)
        adapter.canShowNomore(true)
    }

    override fun initView() {
        super.initView()
        easyRecyclerView.layoutManager = LinearLayoutManager(context)
        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.adapter = adapter
        // Displayed by showEmpty in bindNear once the adapter holds no rows.
        val view = EmptyView(activity as Context, R.mipmap.img_no_collect, "\u8fd8\u6ca1\u6709\u6536\u85cf\uff0c\u8d76\u5feb\u53bb\u6536\u85cf\u4e00\u6ce2\u5427~")
        easyRecyclerView.emptyView = view
        reLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
        // Ends the pull-to-refresh animation when loading finishes, for both pulled and
        // reLoading-started loads.
        easyRecyclerView.setRefreshing(false)
    }

    override fun initListener() {
        easyRecyclerView.setRefreshListener {
            reLoading()
        }
        adapter.setOnOperationListener(object : CollectNearAdapter.OnOperationListener {
            override fun onRemove(position: Int) {
                // The delete request is sent only when the submit button is pressed; dismissing
                // the dialog keeps the entry.
                HAlertDialog.Builder(context)
                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                    .setMessage("\u662f\u5426\u5220\u9664\u6536\u85cf\uff1f")
                    .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            presenter.collectDelete(adapter.getItem(position).collect_id)
                        }
                    })
                    .build()
                    .show()
            }

            override fun onClick(position: Int) {
                // A valid row opens the detail screen with its id and a fixed type of "0". An
                // invalid row only shows an information dialog.
                if (adapter.getItem(position).isValid) {
                    //有效
                    backHelper.builder()
                        .setCls(NearDetailAty::class.java)
                        .addParams("id", adapter.getItem(position).id)
                        .addParams("type", "0")
                        .build()
                        .forward()
                } else {
                    //失效
                    HAlertDialog.Builder(context)
                        .setTitle("\u6e29\u99a8\u63d0\u793a")
                        .setMessage("\u6b64\u6761\u8bb0\u5f55\u5df2\u5931\u6548")
                        .setCancelButton(false)
                        .build()
                        .show()
                    return
                }
            }
        })
        adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
            override fun onMoreShow() {
                // Uses the page that bindNear last advanced; an empty reply leaves it unchanged,
                // so the same page is requested again.
                presenter.collectNear(page)
            }
        })
    }

    fun refresh() {
        reLoading()
    }

    override fun reLoading() {
        // Page 1 tells bindNear to replace the current rows instead of appending.
        page = 1
        presenter.collectNear(page)
    }

    // Empty because this fragment only calls collectNear and collectDelete; the shared view
    // interface still requires these binders.
    override fun bindHouse(data: List<CollectHouseBean.ListBean>?) {
    }

    override fun bindCourse(data: List<CourseBean.DBean>?) {
    }

    override fun bindNear(data: List<NearInfoBean.ListBean>?) {
        // Example: page 1 returns 8 rows, so the adapter is cleared, page becomes 2 and 8 rows
        // show. If page 1 returns null or no rows, page stays 1, the count is 0 and the empty view
        // appears.
        if (page == 1) {
            adapter.clear()
        }
        if (data != null && data.isNotEmpty()) {
            page++
        }
        adapter.addAll(data)
        if (adapter.count == 0) {
            easyRecyclerView.showEmpty()
        }
    }

    override fun bindNotice(data: List<NoticeBean.ListBean>?) {
    }

    override fun initPresenter(): CollectCollection.Presenter {
        return CollectCollection.Presenter()
    }

    override fun getLayout(): Int {
        return R.layout.include_list
    }

    override fun loadingTarget(): Any? = null

    override fun showLoading() {
    }

}
