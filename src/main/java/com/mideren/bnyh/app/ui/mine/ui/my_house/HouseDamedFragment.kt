/*
 * Shows the user's published housing demands as a paged, pull-to-refresh list and sends each row
 * action either to the presenter or to another screen. The adapter is created in initData, then
 * attached in initView and given its callbacks in initListener. Paging state lives in the
 * inherited page field. reLoading sets it to 1. bindList clears old rows on page 1 and moves page
 * forward only after a non-empty batch. The adapter's load-more callback requests whatever page
 * currently holds. onResume reloads whenever a presenter exists.
 */
package com.mideren.bnyh.app.ui.mine.ui.my_house

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.DemandDetailBean
import com.mideren.bnyh.app.bean.MyHouseBean
import com.mideren.bnyh.app.presenter.mine.MyHouseDamedCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.house.ui.BuyHouseCommitAty
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSendAty
import com.mideren.bnyh.app.ui.mine.adapter.MyHouseDamedAdapter
import com.mideren.bnyh.app.widget.EmptyView
import com.loper7.base.utils.HUtil
import com.loper7.base.widget.alertdialog.HAlertDialog
import kotlinx.android.synthetic.main.include_list.view.*

class HouseDamedFragment : CommonMvpFragment<MyHouseDamedCollection.View, MyHouseDamedCollection.Presenter>(), MyHouseDamedCollection.View {

    companion object {
        fun newInstance(): HouseDamedFragment {
            val args = Bundle()
            val fragment = HouseDamedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // lateinit, so initData must assign it before initView or initListener read it; otherwise
    // access throws.
    lateinit var adapter: MyHouseDamedAdapter

    override fun initData() {
        adapter = MyHouseDamedAdapter(context)
        adapter.canShowNomore(true)
    }

    override fun initView() {
        super.initView()
        requireView().easyRecyclerView.layoutManager = LinearLayoutManager(context)
        requireView().easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        requireView().easyRecyclerView.adapter = adapter

        // Shown by bindList when the adapter holds no rows after a batch is added.
        requireView().easyRecyclerView.emptyView = EmptyView(activity, R.mipmap.img_no_house, "暂无需求信息")
    }

    override fun onResume() {
        super.onResume()
        // Skips the reload while presenter is still null, because reLoading calls into it
        // directly.
        if (presenter != null) {
            reLoading()
        }
    }

    override fun initListener() {
        requireView().easyRecyclerView.setRefreshListener { this.reLoading() }
        adapter.setOnOperationListener(object : MyHouseDamedAdapter.OnOperationListener {
            override fun onClickQuestion(position: Int) {
                //拒绝原因
                HAlertDialog.Builder(context)
                        .setTitle("拒绝原因")
                        .setMessage(adapter.getItem(position).reason)
                        .setCancelButton(false)
                        .build().show()
            }

            override fun onLookHouse(position: Int) {

            }

            override fun onCell(position: Int) {
                // TextUtils.isEmpty treats null as empty, so a missing or blank number shows a
                // warning dialog instead of dialing.
                if (TextUtils.isEmpty(adapter.getItem(position).manager_mobile)) {
                    HAlertDialog.Builder(context).setTitle("温馨提示").setMessage("经纪人电话信息有误")
                            .setCancelButton(false).build().show()
                    return
                }
                HUtil.call(context, adapter.getItem(position).manager_mobile)
            }

            override fun onRefresh(position: Int) {
                //刷新 需求
                presenter.getPublishRefresh(adapter.getItem(position).id)

            }

            override fun onEdit(position: Int) {
                //编辑需求详情
                presenter.getDetail(adapter.getItem(position).id)
            }

            override fun onRecord(position: Int) {
                //跟进记录
                backHelper.builder().setCls(FollowRecordsActivity::class.java)
                        .apply {
                            addParams("data", adapter.getItem(position))
                            addParams("type", "demand")
                        }
                        .build().forward()
            }

            override fun onCancel(position: Int) {
                HAlertDialog.Builder(context).setTitle("温馨提示")
                        .setMessage("是否确认取消此条意向？")
                        .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                            // The cancel request is sent only when the user presses the submit
                            // button, not when the dialog opens.
                            override fun onClick(dialog: HAlertDialog?) {
                                presenter.getPublishCancel(adapter.getItem(position).id)
                            }
                        }).build().show()


            }

            override fun onRemove(position: Int) {
                HAlertDialog.Builder(context).setTitle("温馨提示")
                        .setMessage("是否确认删除此条意向？")
                        .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog?) {
                                presenter.getPublishRemove(adapter.getItem(position).id)
                            }
                        }).build().show()
            }

        })
        adapter.setOnMoreShowListener {
            // page already points at the next page to fetch, because bindList advances it after
            // each non-empty batch; after a first batch of 10 rows page is 2.
            presenter.getPublishList(page)
        }
    }

    fun refresh() {
        this.reLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
        // Stops the pull-to-refresh spinner whenever the base class ends loading, including after
        // a refresh started from the list gesture.
        requireView().easyRecyclerView.setRefreshing(false)
    }

    override fun reLoading() {
        // Resetting to 1 makes bindList clear the existing rows before the fresh first page is
        // added.
        page = 1
        presenter.getPublishList(page)
    }

    override fun initPresenter(): MyHouseDamedCollection.Presenter {
        return MyHouseDamedCollection.Presenter()
    }

    // A detail without a house id opens the send screen. One with a house id opens the commit
    // screen and also passes the house id and title. Both routes receive the demand id and its
    // type as an Int.
    override fun getDetail(data: DemandDetailBean) {

        backHelper.builder()
                .apply {
                    if (TextUtils.isEmpty(data.housrId)) {
                        setCls(BuyHouseSendAty::class.java)
                    } else {
                        setCls(BuyHouseCommitAty::class.java)
                        addParams("houseId", data.housrId)
                        addParams("houseName", data.title)
                    }
                    addParams("id", data.id)
                    addParams("type", data.type.toInt())

                }.build().forward()
    }

    override fun bindList(data: MutableList<MyHouseBean.ListBean>?) {
        // Only the first page replaces the list; later pages append to it.
        if (page == 1) {
            adapter.clear()
        }

        // Empty or null batches leave page unchanged, so a later load-more asks for the same page
        // again; e.g. page stays 2 if page 2 came back empty.
        if (data != null && data.size > 0) {
            page++
        }
        adapter.addAll(data)
        // The check runs after addAll, so the empty view appears only when no rows were gathered
        // across all pages so far.
        if (adapter.count == 0) {
            requireView().easyRecyclerView.showEmpty()
        }
    }

    override fun operationSuccess() {
        reLoading()
    }

    override fun getLayout(): Int = R.layout.include_list

    // Left empty, so the refresh spinner is the only loading indicator this fragment shows.
    override fun showLoading() {
    }

    override fun loadingTarget(): Any? = null
}
