/*
 * Shows a paged, pull-to-refresh list of the user's published house entries and sends each row
 * action to a dialog, a phone call, another screen or a presenter request. The presenter delivers
 * pages through bindList and reports finished refresh, cancel or remove requests through
 * operationSuccess, which reloads from page one. The inherited page counter is the shared state:
 * reLoading sets it to 1, bindList advances it after each non-empty page, and the adapter's
 * more-show callback requests whatever page it then holds. The adapter is created in initData and
 * read by initView and initListener, so initData must run first.
 */
package com.mideren.bnyh.app.ui.mine.ui.my_house

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.FollowRecordBean
import com.mideren.bnyh.app.bean.MyHouseBean
import com.mideren.bnyh.app.presenter.mine.MyHouseCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty
import com.mideren.bnyh.app.ui.house.ui.SaleHouseAty
import com.mideren.bnyh.app.ui.mine.adapter.MyHousePublishAdapter
import com.mideren.bnyh.app.widget.EmptyView
import com.mideren.bnyh.app.widget.dialog.BottomHouseTypeDialog
import com.jude.easyrecyclerview.EasyRecyclerView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.utils.HUtil
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.lxj.xpopup.XPopup

class HousePublishFragment : CommonMvpFragment<MyHouseCollection.View, MyHouseCollection.Presenter>(), MyHouseCollection.View {

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle, since it needs no input.
         */
        fun newInstance(): HousePublishFragment {
            val args = Bundle()
            val fragment = HousePublishFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reading this before initData has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MyHousePublishAdapter

    override fun getLayout(): Int {
        return R.layout.include_list
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun initData() {
        adapter = MyHousePublishAdapter(context)
        adapter.canShowNomore(true)
    }

    override fun initView() {
        super.initView()
        // Each step looks the list up again through requireView, which throws if the fragment's
        // view does not exist yet.
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).setLayoutManager(LinearLayoutManager(context))
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).setRefreshingColorResources(R.color.colorAccent)
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).adapter = adapter
        // This view appears only when bindList finds the adapter empty after a load.
        val emptyView = EmptyView(activity, R.mipmap.img_no_house, "暂无房源信息")
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).emptyView = emptyView
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page one on every resume once a presenter exists, so the list is fresh
        // again after returning from the edit or detail screens.
        if (null != presenter) {
            reLoading()
        }
    }


    override fun initListener() {
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reLoading()
            }
        })
        adapter.setOnOperationListener(object : MyHousePublishAdapter.OnOperationListener {
            override fun onClickQuestion(position: Int) {
                // Shows the item's reason text in a dialog with no cancel button.
                HAlertDialog.Builder(context).setTitle("拒绝原因").setMessage((adapter.getItem(position) as MyHouseBean.ListBean).reason).setCancelButton(false).build().show()
            }

            override fun onCell(position: Int) {
                // A null or empty number shows a notice and returns, so HUtil.call is never handed
                // an empty number.
                if (TextUtils.isEmpty((adapter.getItem(position) as MyHouseBean.ListBean).manager_mobile)) {
                    HAlertDialog.Builder(context).setTitle("温馨提示").setMessage("经纪人电话信息有误").setCancelButton(false).build().show()
                    return
                }
                HUtil.call(context, (adapter.getItem(position) as MyHouseBean.ListBean).manager_mobile)
            }

            override fun onRefresh(position: Int) {
                // Success comes back through operationSuccess, which reloads the list.
                presenter.getPublishRefresh((adapter.getItem(position) as MyHouseBean.ListBean).id)
            }

            override fun onEdit(position: Int) {
                // Opens the edit screen for this item's id and passes 1 to forward.
                backHelper.builder().setCls(SaleHouseAty::class.java)
                        .addParams("id", (adapter.getItem(position) as MyHouseBean.ListBean).id)
                        .build().forward(1)
            }

            override fun onRecord(position: Int) {
                // Passes the whole item rather than its id, tagged with the type "publish".
                backHelper.builder().setCls(FollowRecordsActivity::class.java).addParams("data", adapter.getItem(position)).addParams("type", "publish").build().forward()
            }

            override fun onCancel(position: Int) {
                // The presenter is called only when the user confirms. A dismissed dialog sends
                // nothing.
                HAlertDialog.Builder(context).setTitle("温馨提示").setMessage("是否确认取消此条发布？").setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                    override fun onClick(dialog: HAlertDialog) {
                        presenter.getPublishCancel((adapter.getItem(position) as MyHouseBean.ListBean).id)
                    }

                }).build().show()
            }

            override fun onLookHouse(position: Int) {
                // A type of "1" opens the detail screen with type 1 and "2" opens it with type 2.
                // Any other value, such as null, lets the user pick sale or rent in a bottom
                // dialog. An empty house_id does nothing.
                val type = (adapter.getItem(position) as MyHouseBean.ListBean).type
                val houseId = (adapter.getItem(position) as MyHouseBean.ListBean).house_id
                if (!TextUtils.isEmpty(houseId)) {
                    if (type == "1") {
                        backHelper.builder().setCls(BuyHouseDetailAty::class.java).addParams("id", houseId).addParams("type", 1).build().forward()
                    } else if (type == "2") {
                        backHelper.builder().setCls(BuyHouseDetailAty::class.java).addParams("id", houseId).addParams("type", 2).build().forward()
                    } else {
                        XPopup.Builder(activity).asCustom(BottomHouseTypeDialog(activity, object : BottomHouseTypeDialog.MyClick {
                            override fun onSale() {
                                backHelper.builder().setCls(BuyHouseDetailAty::class.java).addParams("id", houseId)
                                        .addParams("type", 1).build().forward()
                            }

                            override fun onRent() {
                                backHelper.builder().setCls(BuyHouseDetailAty::class.java).addParams("id", houseId)
                                        .addParams("type", 2).build().forward()
                            }
                        })).show()
                    }
                }
            }

            override fun onRemove(position: Int) {
                // As with cancel, the remove request is sent only after confirmation.
                HAlertDialog.Builder(context).setTitle("温馨提示").setMessage("是否确认删除此条发布？").setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                    override fun onClick(dialog: HAlertDialog) {
                        presenter.getPublishRemove((adapter.getItem(position) as MyHouseBean.ListBean).id)
                    }

                }).build().show()
            }
        })
        adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
            override fun onMoreShow() {
                // Requests the page bindList last advanced to. After a first page with items, page
                // is 2, so this fetches page 2.
                presenter.getPublishList(page)
            }
        })
    }

    fun refresh() {
        reLoading()
    }

    /**
     * Left empty, so loads show no indicator beyond the swipe spinner.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
        super.hideLoading()
        // Stops the swipe spinner whether or not the load was started by a pull.
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).setRefreshing(false)
    }

    override fun reLoading() {
        // Starting over at 1 makes bindList clear the old rows before adding new ones.
        page = 1
        presenter.getPublishList(page)
    }

    override fun initPresenter(): MyHouseCollection.Presenter {
        return MyHouseCollection.Presenter()
    }

    override fun bindList(data: MutableList<MyHouseBean.ListBean>?) {
        // Only a first-page result replaces the list. Later pages append.
        if (page == 1) adapter.clear()
        // The page advances only when rows arrive. For example, page 1 with 10 rows makes page 2,
        // and a later empty result leaves page unchanged, so the next more-show asks for the same
        // page.
        if (null != data && data.size > 0) page++
        adapter.addAll(data)
        // After a first page comes back null or empty, the count is 0 and the empty view is shown.
        if (adapter.count == 0) {
            requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).showEmpty()
        }
    }

    override fun operationSuccess() {
        reLoading()
    }

    /**
     * Left empty; this screen shows no follow records itself.
     */
    override fun bindFollowRecord(data: MutableList<FollowRecordBean.ListBean>?) {

    }
}
