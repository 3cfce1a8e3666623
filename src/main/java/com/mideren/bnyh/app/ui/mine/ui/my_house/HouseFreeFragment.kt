/*
 * Shows the user's free house listings in a paged, pull-to-refresh list and turns each row's
 * buttons into presenter calls or navigation. The adapter is built in initData, attached in
 * initView and given its callbacks in initListener, so those steps depend on that order. Paging
 * state lives in the inherited page field: reLoading resets it to 1, bindList clears the list on
 * page 1 and advances page only when a non-empty batch arrives, and the load-more listener asks
 * for the current page. Every successful cancel, delete or refresh reported by the presenter
 * triggers a full reload from page 1.
 */
package com.mideren.bnyh.app.ui.mine.ui.my_house

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.FreeHouseBean
import com.mideren.bnyh.app.presenter.mine.MyHouseCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.house.ui.AddHouseInfoAty
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty
import com.mideren.bnyh.app.ui.mine.adapter.MyHouseFreeAdapter
import com.mideren.bnyh.app.widget.EmptyView
import com.mideren.bnyh.app.widget.dialog.BottomHouseTypeDialog
import com.jude.easyrecyclerview.EasyRecyclerView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.include_list.*

/**
 * 免费发布
 */
class HouseFreeFragment :
    CommonMvpFragment<MyHouseCollection.MFreeView, MyHouseCollection.MFreePresenter>(),
    MyHouseCollection.MFreeView {
    // Shared by initView, initListener and bindList; being lateinit, any access before initData
    // throws.
    lateinit var adapter: MyHouseFreeAdapter

    override fun initData() {
        adapter = MyHouseFreeAdapter(context)
        adapter.canShowNomore(true)
    }

    override fun initView() {
        super.initView()
        easyRecyclerView.layoutManager = LinearLayoutManager(context)
        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.adapter = adapter
        val emptyView = EmptyView(activity, R.mipmap.img_no_house, "暂无房源信息")
        easyRecyclerView.setEmptyView(emptyView)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so changes made on other screens show up; skipped while the
        // presenter is still null.
        if (presenter != null) reLoading()
    }

    override fun initListener() {
        easyRecyclerView.setRefreshListener { reLoading() }
        adapter.setOnOperationListener(object : MyHouseFreeAdapter.OnOperationListener {
            override fun onEdit(position: Int) {
                // Opens the edit screen with this row's id; forward gets 1 here, while the detail
                // navigations below call it with no argument.
                backHelper.builder()
                    .setCls(AddHouseInfoAty::class.java)
                    .addParams("id", adapter.getItem(position).id)
                    .build()
                    .forward(1)
            }

            override fun onCancel(position: Int) {
                HAlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("是否确认取消此条发布？")
                    .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            // The row is looked up by position only when the user confirms, not
                            // when the dialog opens.
                            presenter.cancel(adapter.getItem(position).id)
                        }
                    })
                    .build()
                    .show()
            }

            override fun onLookHouse(position: Int) {
                val bean = adapter.getItem(position)
                val type = bean.type
                val id = bean.id
                // Rows with an empty or null id open nothing.
                if (TextUtils.isEmpty(id)) return
                // Type "1" opens the detail screen with type 1 and "2" with type 2; any other
                // value, null included, lets the user choose through the bottom dialog.
                if (type == "1") {
                    //出售
                    backHelper.builder()
                        .setCls(BuyHouseDetailAty::class.java)
                        .addParams("id", id)
                        .addParams("type", 1)
                        .build()
                        .forward()
                } else if (type == "2") {
                    //出租
                    backHelper.builder()
                        .setCls(BuyHouseDetailAty::class.java)
                        .addParams("id", id)
                        .addParams("type", 2)
                        .build()
                        .forward()
                } else {
                    // Both dialog choices open the same detail screen and differ only in the type
                    // parameter passed.
                    XPopup.Builder(activity)
                        .asCustom(
                            BottomHouseTypeDialog(activity,
                                object : BottomHouseTypeDialog.MyClick {
                                    override fun onSale() {
                                        backHelper.builder()
                                            .setCls(BuyHouseDetailAty::class.java)
                                            .addParams("id", id)
                                            .addParams("type", 1)
                                            .build()
                                            .forward()
                                    }

                                    override fun onRent() {
                                        backHelper.builder()
                                            .setCls(BuyHouseDetailAty::class.java)
                                            .addParams("id", id)
                                            .addParams("type", 2)
                                            .build()
                                            .forward()
                                    }
                                })
                        )
                        .show()
                }
            }

            override fun onRemove(position: Int) {
                HAlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("是否确认删除此条发布？")
                    .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            presenter.delete(adapter.getItem(position).id)
                        }
                    })
                    .build()
                    .show()
            }

            override fun onRefresh(position: Int) {
                // Runs with no confirmation; the list reloads through operationSuccess afterwards.
                presenter.refresh(adapter.getItem(position).id)
            }

            override fun onClickQuestion(position: Int) {
                // Shows the row's check_remark as a read-only message, with the cancel button
                // turned off.
                HAlertDialog.Builder(context)
                    .setTitle("拒绝原因")
                    .setMessage(adapter.getItem(position).check_remark)
                    .setCancelButton(false)
                    .build()
                    .show()
            }

        })
        adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
            override fun onMoreShow() {
                // Page already points past the last loaded batch, because bindList advanced it.
                // For example, after a first batch of 10, page is 2.
                presenter.getFreeList(page)
            }
        })
    }

    // Lets other code force a reload from page 1.
    fun refresh() {
        reLoading()
    }

    companion object {
        fun newInstance(): HouseFreeFragment {
            // The bundle is attached empty; no arguments are stored.
            val args = Bundle()
            val fragment = HouseFreeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.include_list
    }

    override fun hideLoading() {
        super.hideLoading()
        // Stops the pull-to-refresh spinner after each load ends.
        easyRecyclerView.setRefreshing(false)
    }

    // Left empty, and loadingTarget returns null, so no separate loading overlay is shown; the
    // refresh spinner is the only indicator.
    override fun showLoading() {
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun reLoading() {
        page = 1
        presenter.getFreeList(page)
    }

    override fun initPresenter(): MyHouseCollection.MFreePresenter {
        return MyHouseCollection.MFreePresenter()
    }

    // Example: reLoading sets page to 1 and a batch of 10 arrives, so the adapter is cleared, page
    // becomes 2 and the 10 rows are added. A later empty batch leaves page unchanged and adds
    // nothing. The empty view appears only when the adapter ends up with no rows.
    override fun bindList(data: MutableList<FreeHouseBean.ListBean>?) {
        if (page == 1) {
            adapter.clear()
        }
        if (null != data && data.isNotEmpty()) {
            page++
        }
        adapter.addAll(data)
        if (adapter.count == 0) {
            easyRecyclerView.showEmpty()
        }
    }

    override fun operationSuccess() {
        // Reloads from page 1 so the list reflects the server after the change.
        reLoading()
    }
}
