/*
 * Shows one tab's points-mall product list, paged by a page counter: reLoading resets page to 1
 * and asks the presenter for this fragment's order, and bindProductList clears on page 1, appends
 * the result and advances page only when it is non-empty. Reaching the end of the list requests
 * the current page again through the same presenter call, and pull-to-refresh restarts at page 1.
 * Taps open the product detail by id or the exchange screen with the whole item, and the header is
 * refreshed on every resume.
 */
package com.mideren.bnyh.app.ui.mine.ui.integral_mall

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.AddressBean
import com.mideren.bnyh.app.bean.IntegralProductBean
import com.mideren.bnyh.app.bean.IntegralProductDetailBean
import com.mideren.bnyh.app.presenter.mine.IntegralMallCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.mine.adapter.IntegralMallAdapter
import com.loper7.base.adapter.EasyRecyclerAdapter
import kotlinx.android.synthetic.main.include_list.*

class IntegralMallFragment : CommonMvpFragment<IntegralMallCollection.View, IntegralMallCollection.Presenter>(), IntegralMallCollection.View {
    lateinit var adapter: IntegralMallAdapter
    var header: IntegralMallHeader? = null
    var order = 1

    override fun getLayout(): Int = R.layout.include_list

    override fun initPresenter(): IntegralMallCollection.Presenter {
        return IntegralMallCollection.Presenter()
    }

    override fun initData() {
        // The !! throws only when there are no arguments at all; a bundle lacking the key yields 0
        // from getInt.
        order = arguments?.getInt("order")!!
        adapter = IntegralMallAdapter(context)
        header = IntegralMallHeader(context)
        adapter.canShowNomore(true)

    }

    override fun initView() {
        easyRecyclerView.layoutManager = LinearLayoutManager(context)
        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.adapter = adapter
        adapter.addHeader(header)
        reLoading()
    }

    override fun onResume() {
        super.onResume()
        header?.refresh()
    }

    override fun initListener() {
        easyRecyclerView.setRefreshListener {
            reLoading()
        }
        adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
            override fun onMoreShow() {
                presenter.getProductList(order,page)
            }
        })
        adapter.setOnOperationListener(object : IntegralMallAdapter.OnOperationListener {
            override fun onItemClick(position: Int) {
                backHelper.builder()
                        .setCls(IntegralProductDetailsActivity::class.java)
                        .addParams("id", adapter.getItem(position).id)
                        .build().forward()
            }

            // Unlike onItemClick, this passes the whole list item under data rather than just its
            // id.
            override fun onExchange(position: Int) {
                backHelper.builder()
                        .setCls(DoneIntegralProductActivity::class.java)
                        .addParams("data", adapter.getItem(position))
                        .build().forward()
            }
        })
    }


    override fun reLoading() {
        // Resetting to 1 makes bindProductList clear the old items instead of appending to them.
        page = 1
        presenter.getProductList(order,page)
    }

    override fun showLoading() {}

    override fun bindProductList(data: List<IntegralProductBean.ListBean>?) {
        isFirst = false
        if (page == 1) adapter.clear()
        // Example: page 1 returns 10 items, so page becomes 2 and the next more-show asks for page
        // 2; a null or empty result leaves page as it is, so a later request repeats that page.
        if (data?.isNotEmpty() == true) {
            page++
        }
        adapter.addAll(data)
    }

    override fun operationSuccess() {

    }

    override fun bindProductInfo(data: IntegralProductDetailBean?) {
    }

    override fun bindAddress(data: MutableList<AddressBean.DBean>?) {
    }

    override fun loadingTarget(): Any? {
        return null
    }

    companion object {

        fun newInstance(order: Int): IntegralMallFragment {
            val bundle = Bundle()
            bundle.putInt("order", order)
            val fragment = IntegralMallFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
