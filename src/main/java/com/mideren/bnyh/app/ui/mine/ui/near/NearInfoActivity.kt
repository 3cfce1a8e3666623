/*
 * Shows the current user's own shared-information posts as a paged list, loaded through the
 * NearCollection presenter and bound back in bindList. The page field is the cursor. reLoading,
 * pull-to-refresh and onResume reset it to 1, load-more requests its current value, and bindList
 * advances it only after a non-empty page. Item actions open the detail, top-purchase or edit
 * screens, or ask the presenter to refresh or delete an entry. operationSuccess then reloads from
 * page 1.
 */
package com.mideren.bnyh.app.ui.mine.ui.near

import android.app.Activity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.MyNearInfoBean
import com.mideren.bnyh.app.bean.NearTopConfig
import com.mideren.bnyh.app.presenter.mine.NearCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.adapter.NearInfoAdapter
import com.mideren.bnyh.app.ui.nearby.ui.AddInfoAty
import com.mideren.bnyh.app.ui.nearby.ui.NearDetailAty
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_list.*

/**
 * 我的共享信息
 */
class NearInfoActivity :
    CommonMvpActivity<NearCollection.View, NearCollection.Presenter>(),
    NearCollection.View {

    // The adapter is lateinit and is attached in initView, so it must be created here before
    // initView runs.
    override fun initData() {
        adapter = NearInfoAdapter(this)
    }

    override fun initView() {
        super.initView()

        titleBar.setTitleText("我的共享信息")
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Sets the result to OK as soon as the screen is built, so the caller gets RESULT_OK
        // however the user leaves.
        setResult(Activity.RESULT_OK)

    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, including the first, so changes made in screens
        // opened from this list show up on return.
        reLoading()
    }

    override fun initListener() {
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                presenter.getList(page)
            }
        })

        adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
            override fun onMoreShow() {
                // Requests the page number left by the last bindList. If that page came back
                // empty, the counter did not advance, so the same page is requested again.
                presenter.getList(page)
            }
        })

        adapter.setOnOperationListener(object : NearInfoAdapter.OnOperationListener {

            override fun onClick(position: Int) {
                backHelper.builder()
                    .setCls(NearDetailAty::class.java)
                    .addParams("id", adapter.getItem(position).id)
                    .addParams("type", adapter.getItem(position).category_id)
                    .build().forward()
            }

            override fun onTop(position: Int) {
                // Only items whose category allows top placement open the purchase screen; the
                // rest just show a message.
                if (adapter.getItem(position).isCan_set_top) {
                    backHelper.builder()
                        .setCls(BuyTopActivity::class.java)
                        .addParams("publishId", adapter.getItem(position).id)
                        .addParams("categoryId", adapter.getItem(position).category_id)
                        .build().forward(0)
                } else {
                    showMessage("该分类未开放置顶功能")
                }
            }

            override fun onRefresh(position: Int) {
                presenter.refresh(adapter.getItem(position).id)

            }

            override fun onEdit(position: Int) {
                backHelper.builder()
                    .setCls(AddInfoAty::class.java)
                    .addParams("position", -1)
                    .addParams("data", ArrayList<Any>())
                    .addParams("id", adapter.getItem(position).id)
                    .build().forward(2)
            }

            override fun onDelete(position: Int) {

                HAlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("是否确认删除此条信息？")
                    .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            // The item is looked up by position when the user confirms, not when
                            // the dialog opens.
                            presenter.delete(adapter.getItem(position).id)

                        }
                    })
                    .build().show()
            }

        })
    }

    override fun showLoading() {
        // isFirst is cleared in bindList, so the full loading view appears only before the first
        // list arrives; later loads rely on the refresh header.
        if (isFirst) super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
        refreshLayout.finishRefresh()
    }

    override fun loadingTarget(): Any? {
        return refreshLayout
    }

    override fun reLoading() {
        page = 1
        presenter.getList(page)
    }

    override fun initPresenter(): NearCollection.Presenter {
        return NearCollection.Presenter()
    }

    lateinit var adapter: NearInfoAdapter

    override fun bindList(data: MutableList<MyNearInfoBean.ListBean>?) {
        isFirst = false

        if (page == 1) {
            adapter.clear()
        }

        // Example: page 1 returns 10 rows, so page becomes 2 and the next load-more asks for page
        // 2. A null or empty result leaves page unchanged.
        if (data != null && data.size > 0) {
            page++
        }

        adapter.addAll(data)

        // Checked after adding, so an empty later page keeps the rows already shown and the empty
        // layout appears only when nothing is loaded.
        if (adapter.count == 0) {
            showEmptyLayout()
        }
    }

    override fun bindTopConfig(data: MutableList<NearTopConfig>?) {
    }

    override fun operationSuccess() {
        reLoading()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_list
    }
}
