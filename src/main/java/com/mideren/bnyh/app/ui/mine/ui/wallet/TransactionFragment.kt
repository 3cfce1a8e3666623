/*
 * Shows one paged list of wallet records for the integer type held in the fragment arguments.
 * initData reads the type and builds the adapter, which is lateinit, so it must run before
 * initView attaches the adapter and initListener hooks it. initView and reLoading request page 1.
 * The adapter's load-more callback requests the current page. bindTransactions clears on page 1,
 * appends the results and advances page after each non-empty batch.
 */
package com.mideren.bnyh.app.ui.mine.ui.wallet

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.TransactionListBean
import com.mideren.bnyh.app.presenter.mine.WalletCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.mine.adapter.WalletRecordAdapter
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.utils.DisplayUtil
import kotlinx.android.synthetic.main.view_list.*

/**
 * @describe 收支明细
 */
class TransactionFragment : CommonMvpFragment<WalletCollection.View, WalletCollection.Presenter>(), WalletCollection.View {

    lateinit var adapter: WalletRecordAdapter
    var type: Int = 1

    override fun initView() {
        super.initView()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerDecoration(context.resources.getColor(R.color.colorBorder),
                                                         DisplayUtil.dip2px(context, 0.6f), DisplayUtil.dip2px(context, 16f), 0))
        recyclerView.adapter = adapter
        reLoading()
    }

    override fun showLoading() {
        // Later page requests skip the base loading display unless isFirst is still true.
        if (isFirst) {
            super.showLoading()
        }
    }

    companion object {
        fun newInstance(type: Int): TransactionFragment {
            val args = Bundle()
            // The key "type" must match the one read in initData.
            args.putInt("type", type)
            val fragment = TransactionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.view_list
    }

    override fun initListener() {
        // Each load-more asks for whatever page currently holds, so the page only moves when
        // bindTransactions advances it.
        adapter.setOnMoreShowListener { presenter.getTransactionList(type, page) }
    }

    override fun loadingTarget(): Any? {
        return recyclerView
    }

    override fun initData() {
        // The `!!` throws if the fragment was created without newInstance, because it then has no
        // arguments.
        type = arguments!!.getInt("type")
        adapter = WalletRecordAdapter(context)
                .apply { canShowNomore(true) }
    }

    fun refresh() {
        reLoading()
    }

    override fun reLoading() {
        // Resetting to 1 makes the next bindTransactions clear the old rows before adding new
        // ones.
        page = 1
        presenter.getTransactionList(type, page)
    }

    override fun initPresenter(): WalletCollection.Presenter {
        return WalletCollection.Presenter()
    }

    override fun operationSuccess() {
    }

    override fun bindTransactions(data: MutableList<TransactionListBean.ListBean>?) {
        if (page == 1) {
            adapter.clear()
        }
        // For example, a first page of 10 rows moves page from 1 to 2, so the next load-more
        // fetches page 2. An empty or null batch leaves page unchanged, so a retry asks for the
        // same page again.
        if (data != null && data.size > 0) page++
        adapter.addAll(data)

        // The empty layout appears only when no rows have built up at all. An empty later page
        // over existing rows just hides loading.
        if (adapter.count == 0) {
            showEmptyLayout()
        } else {
            hideLoading()
        }
    }
}
