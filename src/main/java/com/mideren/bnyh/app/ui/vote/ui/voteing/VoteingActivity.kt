/*
 * Runs a voting screen: a header with the total, a countdown and the top three, a paged and
 * searchable list of options, a marquee of notice titles and, for admins, tabs with per-level
 * rankings. initData asks the presenter for the header, the stats and the notices. getActivityShow
 * fills the header, starts the one-second countdown and then calls reLoading, so the first options
 * page is only requested after the header arrives. A tap in the adapter sets curPos and then
 * starts a direct vote, a gift choice or a detail screen. The presenter's replies add votes to the
 * option at curPos, so curPos must be set before any vote request.
 */
package com.mideren.bnyh.app.ui.vote.ui.voteing

import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.GetActivityData
import com.mideren.bnyh.app.bean.GetNoticeListBean
import com.mideren.bnyh.app.bean.VoteClickGiftOptionBean
import com.mideren.bnyh.app.bean.VoteClickOptionBean
import com.mideren.bnyh.app.bean.VoteGetShowActivityBean
import com.mideren.bnyh.app.bean.VoteGetUserGiftlistBean
import com.mideren.bnyh.app.bean.VoteResultBean
import com.mideren.bnyh.app.callback.Callback
import com.mideren.bnyh.app.presenter.VoteCollection.VoteIngPresenter
import com.mideren.bnyh.app.presenter.VoteCollection.VoteIngView
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty
import com.mideren.bnyh.app.ui.mine.ui.wallet.RechargeActivity
import com.mideren.bnyh.app.ui.nearby.ui.NearDetailAty
import com.mideren.bnyh.app.ui.vote.ui.NoticeDetailactivity
import com.mideren.bnyh.app.ui.vote.ui.votedetail.VoteDetailActivity
import com.mideren.bnyh.app.ui.vote.ui.votelist.adapter.VoteingAdapter
import com.mideren.bnyh.app.widget.dialog.BottomGiftsDialog
import com.mideren.bnyh.app.widget.dialog.CenterVoteDialog
import com.gongwen.marqueen.SimpleMF
import com.gongwen.marqueen.SimpleMarqueeView
import com.gongwen.marqueen.util.OnItemClickListener
import com.kingja.loadsir.callback.SuccessCallback
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.utils.img.ImageLoad
import com.luck.picture.lib.tools.ToastManage
import com.lxj.xpopup.XPopup
import com.zenrizo.energyresources.extension.dp2px
import kotlinx.android.synthetic.main.activity_voteing.*

import java.util.ArrayList

class VoteingActivity : CommonMvpActivity<VoteIngView, VoteIngPresenter>(), VoteIngView {
    /**
     * Votes to add to the tapped option when a gift-vote reply arrives: 1 after the direct-vote
     * dialog, or effect times quantity after a gift.
     */
    private var clickVoteSum = 0
    /**
     * Kept so a marquee click at index i can read the full notice at the same index.
     */
    private var mData: ArrayList<GetNoticeListBean>? = null

    override fun getNoticeList(mData: ArrayList<GetNoticeListBean>?) {
        this.mData = mData
        showMarqueeFactory((getStrings(mData)))
    }

    /**
     * Presenter error callback: opens the recharge screen with type "balance", but only once user
     * info has been loaded.
     */
    override fun error() {
        if (LoginManager.getInstance().userInfoBean != null) {
            backHelper.builder().setCls(RechargeActivity::class.java).addParams("type", "balance").build().forward()
        }
    }

    /**
     * Index in the adapter data of the option last tapped; vote replies and the detail result read
     * it with !!.
     */
    var curPos: Int? = null
    /**
     * Puts an entry with an empty arr at index 0, so tab 0 stands for the option list and tabs 1
     * and up stand for the levels. The caller's list is changed in place.
     */
    override fun activityStat(mLists: ArrayList<VoteResultBean>) {
        val bean = VoteResultBean(ArrayList(),"个人排名")
        mLists.add(0,bean)
        for (i in 0 until mLists.size) {
            llType.addView(getTextView(i, mLists))
        }
    }

    var mCurType = 0
    /**
     * The tab's child index in llType equals pos, which the click handler relies on when it
     * recolours the old tab via getChildAt(mCurType).
     */
    private fun getTextView(pos: Int, mLists: List<VoteResultBean>): TextView {
        val textView = TextView(this@VoteingActivity)
        textView.text = mLists[pos].level_name
        if (pos==0){
            // The first tab has no left padding; the others get 15dp on both sides.
            textView.setPadding(0,dp2px(this, 10f), dp2px(this, 15f), dp2px(this, 10f))
        }else{
            textView.setPadding(dp2px(this, 15f), dp2px(this, 10f), dp2px(this, 15f), dp2px(this, 10f))
        }
        if (mCurType == pos) {
            textView.setTextColor(ContextCompat.getColor(this@VoteingActivity, R.color.colorAccent))
        } else {
            textView.setTextColor(ContextCompat.getColor(this@VoteingActivity, R.color.colorTextGray))
        }
        // Each new tab resets the view to the option list, so after activityStat the list is
        // shown.
        nestedScrollView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A tap on the tab already selected does nothing.
                if (mCurType != pos) {
                    val childAt = llType.getChildAt(mCurType) as TextView
                    childAt.setTextColor(ContextCompat.getColor(this@VoteingActivity, R.color.colorTextGray))
                    textView.setTextColor(ContextCompat.getColor(this@VoteingActivity, R.color.colorAccent))
                    mCurType = pos
                    if (pos==0){
                        tvContent.text=""
                        nestedScrollView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    }else{
                        nestedScrollView.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        tvContent.text=""
                        // Builds one line per entry with no trailing newline; e.g. entries A with
                        // 5 and B with 3 give "1 A            5票", a newline, then "2 B
                        // 3票".
                        if (mLists[pos].arr != null) {
                            for (i in 0 until mLists[pos].arr!!.size) {
                                tvContent.append("${i + 1} ${mLists[pos].arr!!.get(i).name}            ${mLists[pos].arr!!.get(i).num}票")
                                if (i != mLists[pos].arr!!.size - 1) {
                                    tvContent.append("\n")
                                }
                            }
                        }
                    }
                }
            }
        })

        return textView
    }

    lateinit var adapter: VoteingAdapter
    /**
     * Reply to a direct vote: adds 1 to the tapped option, then opens a dialog that shows the
     * remaining count (surplus).
     */
    override fun clickOption(mbean: VoteClickOptionBean) {
        uploadShowSum(1)
        if (mDialog == null) {
            val dialog = CenterVoteDialog(activity, mbean.surplus.toString() + "")
                    .setCallBack(object : Callback<Int> {
                        override fun run(data: Int, pos: Int) {
                            setClickOption(data, pos)
                        }
                    })
            XPopup.Builder(activity).asCustom(dialog).show()
        } else {
            mDialog.uploadContent(mbean.surplus.toString() + "")
        }
    }

    /**
     * Called from the dialog's callback. It sets the pending vote count to 1 and sends a direct
     * vote for the option at curPos.
     */
    private fun setClickOption(data: Int, pos: Int) {
        clickVoteSum = 1
        presenter.clickOption(this@VoteingActivity, LoginManager.getInstance().userId, adapter.getAllData().get(curPos!!).id)
    }

    /**
     * Reply to a gift vote: adds the count saved in clickVoteSum when the request was sent.
     */
    override fun clickGitOption(mbean: VoteClickGiftOptionBean) {
        uploadShowSum(clickVoteSum)
        ToastManage.s(this, "投票成功")
    }

    /**
     * show_num is held as a string, so it is parsed, increased and written back; e.g. "12" plus 3
     * gives "15". A non-numeric value makes toInt throw. The whole list is redrawn afterwards.
     */
    private fun uploadShowSum(sum: Int) {
        adapter.getAllData().get(curPos!!).show_num = (adapter.getAllData().get(curPos!!).show_num.toInt() + sum).toString()
        adapter.notifyDataSetChanged()
    }

    val mDialog: CenterVoteDialog? = null
    /**
     * A null gift list opens the dialog with an empty list. The chosen gift and its quantity (pos)
     * go to the private clickGitOption.
     */
    override fun getUserGiftlistBean(mLists: ArrayList<VoteGetUserGiftlistBean>?) {
        val dialog = BottomGiftsDialog(activity, mLists ?: ArrayList())
                .setCallBack(object : Callback<VoteGetUserGiftlistBean> {
                    override fun run(data: VoteGetUserGiftlistBean, pos: Int) {
                        clickGitOption(data, pos)
                    }
                })
        XPopup.Builder(activity).asCustom(dialog).show()
    }

    // Each gift counts as "effect" votes, times the chosen quantity
    private fun clickGitOption(data: VoteGetUserGiftlistBean, pos: Int) {
        clickVoteSum = data.effect.toInt() * pos
        // The quantity is sent as a string. clickVoteSum keeps its value until the reply reaches
        // the overridden clickGitOption.
        presenter.clickGitOption(this@VoteingActivity, LoginManager.getInstance().userId, adapter.getAllData().get(curPos!!).id, data.id, pos.toString())
    }

    /**
     * Options page reply. It clears isFirst so later page loads show no loading view.
     */
    override fun getGetActivity(mList: ArrayList<GetActivityData>?) {
        isFirst = false
        // While first-page requests are still unanswered, each reply is treated as a first page:
        // it resets page to 1 and clears the list before adding. Replies are matched by count, not
        // by request.
        if (pendingFirstPages > 0) {
            pendingFirstPages--
            page = 1
            adapter.clear()
        }
        if (mList != null && mList.size > 0) {
            // A non-empty page moves page on and installs a load-more listener that asks for the
            // next page with the current search text. An empty page only marks that there is no
            // more.
            page++
            adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
                override fun onMoreShow() {
                    presenter.getOptionList(page, intent.getStringExtra("id"), etSearch.text.toString())
                }
            })
        } else {
            adapter.canShowNomore(true)
        }
        adapter.addAll(mList)

        // After adding, an empty adapter shows the placeholder; otherwise the success callback
        // replaces the loading view.
        if (adapter.count == 0) {
            adapter.showEmpty(R.mipmap.img_no_house, "暂无投票")
        } else {
            adapter.canShowNomore(true)
            loadService?.showCallback(SuccessCallback::class.java)
        }
    }

    override fun loadingTarget(): Any? {
        return recyclerView
    }

    // Number of first-page requests sent and not yet answered.
    private var pendingFirstPages = 0

    /**
     * Resets paging and records one more unanswered first-page request, so its reply clears the
     * list.
     */
    override fun reLoading() {
        page = 1
        pendingFirstPages++
        presenter.getOptionList(page, intent.getStringExtra("id"), etSearch.text.toString())
    }

    /**
     * The loading view is shown only while isFirst is set, so load-more requests don't cover the
     * list.
     */
    override fun showLoading() {
        if (isFirst) {
            super.showLoading()
        }
    }

    override fun initPresenter(): VoteIngPresenter {
        return VoteIngPresenter()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_voteing
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 matches forward(100) to VoteDetailActivity. Result code 1 carries in "data" the
        // votes cast there, which are added to the option at curPos.
        if (requestCode == 100 && resultCode == 1) {
            uploadShowSum(data?.getIntExtra("data", 0) ?: 0)
        }
    }

    override fun initData() {
        //是否能直接投票，不能则投礼物
        adapter = VoteingAdapter(this, intent.getBooleanExtra("is_gift", true))
        // The adapter exists before any presenter call, since the replies write into it.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        presenter.getActivityShow(intent.getStringExtra("id"))
        // Only "is_admin" equal to "1" requests the level stats; any other value hides the admin
        // area.
        if ("1"==intent.getStringExtra("is_admin")){
            presenter.activityStat(intent.getStringExtra("id"),"1")
        }else{
            llisAdmin.visibility=View.GONE
        }
        presenter.getNoticeList(intent.getStringExtra("id"))
    }

    override fun initListener() {
        tvRule.setOnClickListener {
            backHelper.builder().setCls(VoteRuleActivity::class.java)
                    .addParams("id", intent.getStringExtra("id"))
                    .build()
                    .forward()
        }

        setAdapterListener()

        // Any edit to the search text restarts the list from page 1.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A new adapter drops the old rows and paging listener. The callback is set per
                // adapter, so it must be attached again.
                adapter = VoteingAdapter(this@VoteingActivity, intent.getBooleanExtra("is_gift", true))
                recyclerView.adapter = adapter
                setAdapterListener()
                // isFirst is set before reLoading so this reload shows the loading view.
                isFirst = true
                reLoading()
            }
        })

    }

    /**
     * Keeps the order of mData, so the marquee index maps straight back to the notice.
     */
    private fun getStrings(mData: ArrayList<GetNoticeListBean>?): ArrayList<String> {
        val lists = ArrayList<String>()
        if (mData == null) return lists
        for (i in 0 until mData.size) {
            lists.add(mData.get(i).title)
        }
        return lists
    }


    private fun showMarqueeFactory(datas: ArrayList<String>) {
        // With no titles the marquee is not started and its height is cut to the dp_20 dimension.
        if (datas.size > 0) {
            val mf = SimpleMF<String>(this)
            mf.data = datas
            val marqueeView = simpleMarqueeView as SimpleMarqueeView<String>
            marqueeView.setMarqueeFactory(mf)
            marqueeView.startFlipping()
            marqueeView.setOnItemClickListener(object : OnItemClickListener<TextView, String> {
                override fun onItemClickListener(view: TextView?, s: String?, i: Int) {
                    backHelper.builder()
                            .setCls(NoticeDetailactivity::class.java)
                            .addParams("title", mData!!.get(i).title)
                            .addParams("data", mData!!.get(i).content)
                            .addParams("publish", mData!!.get(i).publish)
                            .addParams("publish_time", mData!!.get(i).publish_time)
                            .build()
                            .forward()
                }
            })
        } else {
            simpleMarqueeView.layoutParams.height = (resources.getDimensionPixelSize(R.dimen.dp_20))
        }

    }

    /**
     * Flipping runs only while the activity is visible: it starts in onStart and stops in onStop.
     */
    override fun onStart() {
        super.onStart()
        simpleMarqueeView.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        simpleMarqueeView.stopFlipping()
    }

    override fun onResume() {
        super.onResume()
        // A logged-in user without loaded user info is synced here; error() needs userInfoBean to
        // open recharge.
        if (LoginManager.getInstance().userInfoBean == null && LoginManager.getInstance().isLogin) {
            LoginManager.getInstance().syncServerUserInfo()
        }
    }

    private fun setAdapterListener() {
        // The adapter sends an action code and a row: 1 votes directly, 2 loads the gift list, and
        // any other code opens the row.
        adapter.setCallback(object : Callback<Int> {
            override fun run(data: Int, pos: Int) {
                curPos = pos
                when (data) {
                    1 -> {
                        clickopt(data, pos)
                    }
                    2 -> {
                        presenter.getUserGiftlistBean(intent.getStringExtra("id"))
                    }
                    else -> {
                        // acltype "1", "2" and "3" open house, nearby or notice details with
                        // c_link as the id. Any other non-null acltype does nothing.
                        if (adapter.allData.get(curPos!!).acltype != null) {
                            when (adapter.allData.get(curPos!!).acltype) {
                                "1" -> {
                                    backHelper.builder().setCls(BuyHouseDetailAty::class.java)
                                            .addParams("id", adapter.getAllData().get(pos).c_link)
                                            .build()
                                            .forward()
                                }
                                "2" -> {
                                    backHelper.builder().setCls(NearDetailAty::class.java)
                                            .addParams("id", adapter.getAllData().get(pos).c_link)
                                            .build()
                                            .forward()
                                }
                                "3" -> {
                                    backHelper.builder().setCls(NoticeDetailsActivity::class.java)
                                            .addParams("id", adapter.getAllData().get(pos).c_link)
                                            .build()
                                            .forward()
                                }
                            }
                        } else {
                            // Rows without acltype open the vote detail with request code 100;
                            // onActivityResult then applies the votes cast there.
                            backHelper.builder().setCls(VoteDetailActivity::class.java)
                                    .addParams("id", adapter.getAllData().get(pos).id)
                                    .addParams("type", intent.getStringExtra("type"))
                                    .addParams("is_gift", intent.getBooleanExtra("is_gift", true))
                                    .build()
                                    .forward(100)
                        }
                    }
                }
            }
        })
    }

    /**
     * Sends a direct vote for the option at curPos; the reply arrives in clickOption.
     */
    fun clickopt(data: Int, pos: Int) {
        presenter.clickOption(this@VoteingActivity, LoginManager.getInstance().userId, adapter.getAllData().get(curPos!!).id)
    }
    /**
     * Remaining seconds of the countdown, set from surplus_time and counted down by mRunnable.
     */
    private var mTime = 0
    // Formats a number of seconds as days/hours/minutes/seconds
    private fun sToHMS(m: Int): String {
        var s = ""
        // Example: 90061 seconds gives day 1, remainder 3661, hour 1, remainder 61, minute 1,
        // second 1, so "1天1时1分1秒".
        val day = m / (24 * 3600)
        val m2 = m % (24 * 3600)
        val hour = m2 / 3600
        val m3 = m2 % 3600
        val minute = m3 / 60
        val second = m3 % 60
        s = "$day"+"天"+ "$hour"+"时"+ "$minute"+"分"+ "$second"+"秒"
        return s
    }
    override fun getActivityShow(mBean: VoteGetShowActivityBean) {
        tvSum.text=mBean.sum_integral
       mTime=mBean.surplus_time
        tvTime.text=sToHMS(mTime)
        // Schedules the first tick one second after the starting value is shown.
        mHandler.postDelayed(mRunnable,1000)
        // Fills up to three podium slots in order; entries past index 2 are ignored, and slots
        // without an entry keep their layout defaults.
        if (mBean.top3!=null){
            for (i in 0 until mBean.top3.size) {
                when(i){
                    0->{
                        ivHj.setImageResource(R.mipmap.ic_hj)
                        tvName1.text=mBean.top3.get(i).nickname
                        tvSum1.text=mBean.top3.get(i).integral.toString()+"票"
                        ImageLoad.loadCircle(this,icHead1,mBean.top3.get(i).icon)
                    }
                    1->{
                        ivBy.setImageResource(R.mipmap.ic_by)
                        tvName2.text=mBean.top3.get(i).nickname
                        tvSum2.text=mBean.top3.get(i).integral.toString()+"票"
                        ImageLoad.loadCircle(this,icHead2,mBean.top3.get(i).icon)
                    }
                    2->{
                        ivQt.setImageResource(R.mipmap.ic_qt)
                        tvName3.text=mBean.top3.get(i).nickname
                        tvSum3.text=mBean.top3.get(i).integral.toString()+"票"
                        ImageLoad.loadCircle(this,icHead3,mBean.top3.get(i).icon)
                    }
                }
            }
        }
        // Loads the first options page only after the header has been filled.
        reLoading()
    }

    private val mHandler:Handler=Handler()
    /**
     * Each tick takes one second off. Values 0 and up are shown and the next tick is scheduled; at
     * -1 it stops. E.g. starting at 2, the screen shows 2, 1, 0, and then the countdown ends.
     */
    private val mRunnable=object :Runnable{
        override fun run() {
            mTime--
            if (mTime>=0){
                tvTime.text=sToHMS(mTime)
                mHandler.postDelayed(this,1000)
            }else{
                mHandler.removeCallbacks(this)
            }

        }

    }

    override fun onDestroy() {
        // Removes pending ticks so the runnable never updates tvTime after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable)
        super.onDestroy()
    }

}
