/*
 * Shows a paged list of notices for one type, fetching pages through the presenter and opening
 * NoticeDetailsActivity with the tapped item's id. initData must run before initView, because it
 * reads the type and creates the adapter that initView attaches before starting the first load.
 * initListener wires pull-to-refresh, item clicks and load-more. The inherited page counter links
 * them: reLoading sets it to 1, bindNoticeList clears the list on page 1 and advances the counter
 * only after a non-empty page, and load-more requests whatever page the counter holds.
 */
package com.mideren.bnyh.app.ui.home.ui.notice

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.NoticeBean
import com.mideren.bnyh.app.bean.NoticeDetailsBean
import com.mideren.bnyh.app.bean.Value
import com.mideren.bnyh.app.presenter.home.NoticeCollection
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.home.adapter.NoticeListAdapter
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.utils.DisplayUtil
import kotlinx.android.synthetic.main.include_list.*

class NoticeFragment : CommonMvpFragment<NoticeCollection.View, NoticeCollection.Presenter>(),
    NoticeCollection.View {

    companion object {
        /**
         * Stores the type under "type", which initData reads back with a non-null assertion, so
         * the fragment must be built through this factory.
         */
        fun newInstance(type: String): NoticeFragment {
            val fragment = NoticeFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
    lateinit var adapter:NoticeListAdapter

    var type: String = ""



    override fun getLayout(): Int {
        return R.layout.include_list;
    }

    override fun showLoading() {

    }

    override fun initData() {
        type = this.arguments!!.getString("type")
        adapter = NoticeListAdapter(context)
        adapter.canShowNomore(true)

    }
    override fun initView() {
        super.initView()
        easyRecyclerView.layoutManager = LinearLayoutManager(context)
        easyRecyclerView.setRefreshingColorResources(R.color.colorAccent)
        easyRecyclerView.addItemDecoration(
            DividerDecoration(
                context.resources.getColor(R.color.colorBackGround),
                DisplayUtil.dip2px(context, 0.6f),
                DisplayUtil.dip2px(context, 16f),
                0
            )
        )
        easyRecyclerView.adapter = adapter
        // The first load is started only after the adapter is attached, so the first page has a
        // list to fill.
        reLoading()

    }

    override fun initListener() {
        easyRecyclerView.setRefreshListener {
            reLoading()
        }
        adapter.setOnItemClickListener {
            backHelper.builder().setCls(NoticeDetailsActivity::class.java)
                .addParams("id", adapter.getItem(it).id)
                .build()
                .forward()
        }
        adapter.setOnMoreShowListener {
            // The page counter has already been moved past the last non-empty page, so this asks
            // for the next one; after page 1 returns items, it requests page 2.
            presenter.getNoticeList(type, page)

        }
    }

    override fun reLoading() {
        page = 1
        presenter.getNoticeList(type, page)
    }

    override fun initPresenter(): NoticeCollection.Presenter {
        return NoticeCollection.Presenter()
    }

    override fun bindNoticeList(data: MutableList<NoticeBean.ListBean>?) {
        // Page 1 means a fresh load from reLoading, so old rows are dropped before the new ones
        // are added.
        if (page==1){
            adapter.clear()
        }
        if (data != null) {
            // An empty page leaves the counter unchanged, so the next load-more asks for the same
            // page again.
            if(data.size>0){
                page+=1
            }
        }
        adapter.addAll(data)
    }


    override fun bindNoticeCate(data: MutableList<Value>?) {

    }

    override fun bindNoticeInfo(data: NoticeDetailsBean?) {

    }

    override fun toPraise(data: Any?) {

    }



    override fun loadingTarget(): Any? {
        return null
    }
    ///刷新
    fun refresh() {
        // Lets code that holds the fragment restart the list from page 1.
        reLoading()
    }
}
