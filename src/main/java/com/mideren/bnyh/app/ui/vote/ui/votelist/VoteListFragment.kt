/*
 * Shows one tab's paged list of vote activities, with the tab type taken from the fragment
 * arguments. initData reads the type and creates the adapter; initView attaches the adapter and
 * calls reLoading, which requests page 1. The presenter replies through getVoteListView. A
 * non-empty reply advances the inherited page counter and registers a load-more listener for the
 * next page. Item clicks go through jumpActivity, which picks the target screen by type.
 */
package com.mideren.bnyh.app.ui.vote.ui.votelist

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.Data
import com.mideren.bnyh.app.callback.Callback
import com.mideren.bnyh.app.presenter.VoteCollection.ListPresenter
import com.mideren.bnyh.app.presenter.VoteCollection.VoteListView
import com.mideren.bnyh.app.ui.base.CommonMvpFragment
import com.mideren.bnyh.app.ui.vote.ui.voteend.VoteResultActivity
import com.mideren.bnyh.app.ui.vote.ui.voteing.VoteRuleActivity
import com.mideren.bnyh.app.ui.vote.ui.voteing.VoteingActivity
import com.mideren.bnyh.app.ui.vote.ui.votelist.adapter.VoteListAdapter
import com.kingja.loadsir.callback.SuccessCallback
import com.loper7.base.adapter.EasyRecyclerAdapter
import kotlinx.android.synthetic.main.fragment_vote_list.view.*

/**
 * 投票活动列表
 */
class VoteListFragment : CommonMvpFragment<VoteListView, ListPresenter>(), VoteListView {
    lateinit var adapter: VoteListAdapter
    private var type: String = ""

    // For example, a reply to page 1 with 10 items clears the list, sets page to 2 and registers a
    // listener that requests page 2. An empty reply to page 2 just shows the no-more footer.
    override fun getVoteListView(mList: java.util.ArrayList<Data>?) {
        // After the first reply, showLoading no longer shows the loading view.
        isFirst = false
        // Page 1 means a fresh load, so old rows are removed before the new ones are added.
        if (page == 1) {
            adapter.clear()
        }
        if (mList != null && mList.size > 0) {
            page++
            adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
                override fun onMoreShow() {
                    presenter.getVoteListView(page, type)

                }
            })
        } else {
            adapter.canShowNomore(true)
        }

        adapter.addAll(mList)
        // The empty-state view appears only when no rows are loaded at all.
        if (adapter.count == 0) {
            adapter.showEmpty(R.mipmap.img_no_house, "暂无活动")
        } else {
            adapter.canShowNomore(true)
            loadService?.showCallback(SuccessCallback::class.java)
        }

    }

    override fun loadingTarget(): Any? {
        return requireView().recyclerView
    }

    override fun reLoading() {
        // Resetting to page 1 makes the next reply clear the list.
        page = 1
        presenter.getVoteListView(page, type)
    }

    override fun initData() {
        // adapter is lateinit and is used by initView and initListener, so it must be set here
        // first.
        type = arguments!!.getString("type")
        adapter = VoteListAdapter(activity!!.applicationContext, type)
        // Both the adapter callback and plain item clicks pass the row position to jumpActivity.
        adapter.setCallBacok(object : Callback<Int> {
            override fun run(data: Int, pos: Int) {
                jumpActivity(data)
            }
        })
    }

    override fun initView() {
        super.initView()
        requireView().recyclerView.layoutManager = LinearLayoutManager(activity)
        requireView().recyclerView.adapter = adapter
        reLoading()
    }

    companion object {
        fun newInstance(type: String): VoteListFragment {//获取到对应Fragment的实例
            val bundle = Bundle()
            val fragment = VoteListFragment()
            // The type travels in the argument bundle so initData can read it back.
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initListener() {
        adapter.setOnItemClickListener {
            jumpActivity(it)
        }
    }

    // Type "1" opens VoteingActivity with is_gift turned into a Boolean ("1" gives true). Type "3"
    // opens VoteRuleActivity. Any other type opens VoteResultActivity with the item title and the
    // host's banners extra.
    private fun jumpActivity(pos: Int) {
        when (type) {
            "1" -> backHelper.builder().setCls(VoteingActivity::class.java)
                    .addParams("id", adapter.allData[pos].id)
                    .addParams("is_admin", adapter.allData[pos].is_admin)
                    .addParams("is_gift", adapter.allData[pos].is_gift == "1")
                    .addParams("type", adapter.allData[pos].type).build().forward()
            "3" -> backHelper.builder().setCls(VoteRuleActivity::class.java)
                    .addParams("id", adapter.allData[pos].id)
                    .addParams("type", type).build().forward()
            else -> backHelper.builder().setCls(VoteResultActivity::class.java)
                    .addParams("id", adapter.allData[pos].id)
                    .addParams("name", adapter.allData[pos].title)
                    .addParams("banners", activity!!.intent.getStringExtra("banners"))
                    .build().forward()
        }
    }

    override fun initPresenter(): ListPresenter {
        return ListPresenter()
    }

    override fun showLoading() {
        // Only the first load shows the loader; later pages and refreshes do not.
        if (isFirst) super.showLoading()
    }

    override fun getLayout(): Int = R.layout.fragment_vote_list

    // Called by VoteListActivity's pull-to-refresh for the tab being shown.
    fun refreshData() {
        reLoading()
    }
}
