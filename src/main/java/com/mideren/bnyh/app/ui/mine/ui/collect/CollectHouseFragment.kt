/*
 * Shows the user's collected houses of one type as a paged list with pull-to-refresh, backed by
 * CollectCollection.Presenter. The type is read from the arguments that newInstance sets, and it
 * is sent with every collectHouse request. The presenter answers through bindHouse. That method
 * clears the list on page 1, appends the rows and moves the page forward only when rows arrive.
 * Scrolling to the end asks for the next page. Tapping a row opens the house detail screen, and
 * removing a row asks for confirmation before the presenter deletes it by collect_id.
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
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty
import com.mideren.bnyh.app.ui.mine.adapter.CollectHouseAdapter
import com.mideren.bnyh.app.widget.EmptyView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import android.os.Bundle
import kotlinx.android.synthetic.main.include_list.*

/**
 * 收藏房产
 */
class CollectHouseFragment : CommonMvpFragment<CollectCollection.View, CollectCollection.Presenter>(),
    CollectCollection.View {
    companion object {
        /**
         * Puts the "type" argument in the bundle that initData reads. A fragment created any other
         * way lacks that key, and the non-null assertion in initData throws.
         */
        fun newInstance(type: String): CollectHouseFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            val fragment = CollectHouseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Assigned in initData and used by initView and initListener, so initData must run first or
    // the lateinit access throws.
    lateinit var adapter: CollectHouseAdapter

    // Category sent with each collectHouse request; it stays empty until initData copies it from
    // the arguments.
    var type = ""

    override fun initData() {
        type = arguments!!.getString("type")!!
        adapter = CollectHouseAdapter(context)
        adapter.canShowNomore(true)
    }

    override fun initView() {
        super.initView()
        easyRecyclerView.layoutManager = LinearLayoutManager(context)
        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.adapter = adapter
        // Shown through showEmpty in bindHouse whenever the adapter ends up holding no rows.
        val view = EmptyView(activity as Context, R.mipmap.img_no_collect, "\u8fd8\u6ca1\u6709\u6536\u85cf\uff0c\u8d76\u5feb\u53bb\u6536\u85cf\u4e00\u6ce2\u5427~")
        easyRecyclerView.emptyView = view
        reLoading()
    }

    override fun initListener() {
        easyRecyclerView.setRefreshListener {
            reLoading()
        }
        adapter.setOnOperationListener(object : CollectHouseAdapter.OnOperationListener {
            override fun onRemove(p: Int) {
                // p is the tapped adapter position. The presenter is called only from the submit
                // button, so dismissing the dialog leaves the collection unchanged.
                HAlertDialog.Builder(context)
                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                    .setMessage("\u662f\u5426\u5220\u9664\u6536\u85cf\uff1f")
                    .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            presenter.collectDelete(adapter.getItem(p).collect_id)
                        }
                    })
                    .build()
                    .show()

            }

            override fun onClick(position: Int) {
                // A valid row opens the detail screen with that row's own id and type. An invalid
                // row only shows an information dialog and does not navigate.
                if (adapter.getItem(position).isValid) {
                    //有效
                    backHelper.builder()
                        .setCls(BuyHouseDetailAty::class.java)
                        .addParams("id", adapter.getItem(position).id)
                        .addParams("type", adapter.getItem(position).type)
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
                // Requests whatever page bindHouse last advanced to, so after a first page that
                // returned rows this asks for page 2.
                presenter.collectHouse(type, page)
            }
        })
    }

    fun refresh() {
        reLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
        // Stops the pull-to-refresh spinner when loading ends, whether the load came from a pull
        // or from reLoading.
        easyRecyclerView.setRefreshing(false)
    }

    override fun showLoading() {
    }
    override fun loadingTarget(): Any? = null

    override fun reLoading() {
        // Resetting to 1 makes the next bindHouse clear the adapter instead of appending to it.
        page = 1
        presenter.collectHouse(type, page)
    }

    override fun bindHouse(data: List<CollectHouseBean.ListBean>?) {
        // Example: reLoading gets 10 rows, so the adapter is cleared, page becomes 2 and 10 rows
        // are added. If page 2 then returns nothing, page stays 2, so the next scroll asks for
        // page 2 again, and the count stays 10, so the empty view is not shown.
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

    // Left empty because this fragment only requests houses; the shared view interface still
    // requires these binders.
    override fun bindCourse(data: List<CourseBean.DBean>?) {
    }

    override fun bindNear(data: List<NearInfoBean.ListBean>?) {
    }

    override fun bindNotice(data: List<NoticeBean.ListBean>?) {
    }

    override fun initPresenter(): CollectCollection.Presenter {
        return CollectCollection.Presenter()
    }

    override fun getLayout(): Int {
        return R.layout.include_list
    }

}
