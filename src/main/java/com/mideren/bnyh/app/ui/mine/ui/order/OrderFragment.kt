/*
 * Shows the course orders for one status in a refreshable paged list. The status string comes from
 * the arguments set by newInstance and is sent with every getOrderList call. reLoading resets page
 * to 1, load-more requests the current value, and orderListSuccess clears the list on page 1 and
 * advances page only after a non-empty result. Tapping an item opens its course detail through
 * ZJTManager. The item's action calls setOrderRefuseApply, whose reply either reloads the list or
 * only shows its status text.
 */
package com.mideren.bnyh.app.ui.mine.ui.order

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.net.eldatia.zjt.pdu.ZJTManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.OrderData
import com.mideren.bnyh.app.presenter.mine.MyOrderCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.mine.ui.browse.Browse
import com.mideren.bnyh.app.ui.mine.ui.order.adapter.OrderAdapter
import com.mideren.bnyh.app.widget.EmptyView
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.luck.picture.lib.tools.ToastManage
import kotlinx.android.synthetic.main.include_list.*
import org.json.JSONObject

class OrderFragment : CommonMvpFragment<MyOrderCollection.View, MyOrderCollection.Presenter>(), MyOrderCollection.View, Browse {

    /**
     * Left empty so no separate loading view appears; the swipe spinner is the only indicator, and
     * hideLoading stops it.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
        super.hideLoading()
        easyRecyclerView.isRefreshing = false
    }

    companion object {
        /**
         * The "type" argument is read with !! on every load, so the fragment must be created
         * through this factory.
         */
        fun newInstance(type: String): OrderFragment {
            val fragment = OrderFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        adapter = OrderAdapter(context, false)
        adapter.canShowNomore(false)
        adapter.setOnOperationListener(object : OrderAdapter.OnOperationListener {
            override fun onItemClick(position: Int) {
                ZJTManager.getInstance().openCourseDetail(activity, adapter.allData[position].c_no)

            }

            override fun onClick(position: Int) {
                presenter.setOrderRefuseApply(adapter.allData[position].id)
            }
        })
    }

    override fun initView() {
        super.initView()
        easyRecyclerView.layoutManager = LinearLayoutManager(context)

        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.adapter = adapter
        easyRecyclerView.setEmptyView(EmptyView(activity, R.mipmap.img_no_content, "暂无课程订单~"))
        // The first load runs as soon as the view is built. Pull-to-refresh or a refresh from the
        // host activity repeats it from page 1.
        reLoading()
    }

    override fun initListener() {
        easyRecyclerView.setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reLoading()
            }
        })

        adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
            override fun onMoreShow() {
                presenter.getOrderList(page, arguments!!.getString("type"))
            }
        })

    }

    override fun refresh() {
        reLoading()
    }


    override fun orderListSuccess(data: MutableList<OrderData>?) {
        if (page == 1) {
            adapter.clear()
        }

        // Example: 10 orders on page 1 set page to 2 for the next load-more; an empty reply keeps
        // page where it is.
        if (data != null && data.size > 0) {
            page++
        }

        adapter.addAll(data)

        if (adapter.count == 0) {
            easyRecyclerView.showEmpty()
        }
    }

    override fun orderRefuseApplySuccess(content: String?) {
        // content must be a JSON object with an integer code and a string status, or the
        // JSONObject calls throw. Only code 1 reloads the list; any other code just shows the
        // status.
        if (JSONObject(content).getInt("code") == 1) {
            ToastManage.s(activity, JSONObject(content).getString("status"))
            reLoading()
        } else {
            ToastManage.s(activity, JSONObject(content).getString("status"))
        }

    }

    override fun getLayout(): Int {
        return R.layout.include_list
    }

    override fun initPresenter(): MyOrderCollection.Presenter {
        return MyOrderCollection.Presenter()
    }

    override fun loadingTarget(): Any? {
        return null
    }

    lateinit var adapter: OrderAdapter
    override fun reLoading() {
        page = 1
        presenter.getOrderList(page, arguments!!.getString("type"))
    }

}
