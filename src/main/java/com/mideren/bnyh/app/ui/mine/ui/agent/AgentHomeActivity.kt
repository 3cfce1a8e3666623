/*
 * Agent centre screen. On start, initData asks the presenter for index data, and getIndex fills
 * the avatar, contact and commission views, then caches the bean and the withdrawable amount. The
 * withdraw button reads that cache to open ApplyDrawActivity with request code 100.
 * onActivityResult reloads the index when that screen returns result 100, so the balance shown is
 * refreshed. The other rows only open their own screens.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.AgentIndexBean
import com.mideren.bnyh.app.presenter.mine.AgentCollection
import com.mideren.bnyh.app.ui.mine.ui.share.ShareActivity
import com.loper7.base.utils.StatusBarHelper
import com.loper7.base.utils.StringUtils
import com.loper7.base.utils.img.ImageLoad
import com.luck.picture.lib.tools.ToastManage
import com.ixvirel.basemvp.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_agent_home.*

/**
 * 代理中心
 */
class AgentHomeActivity : BaseMvpActivity<AgentCollection.ViewIndex, AgentCollection.PresenterIndex>(), AgentCollection.ViewIndex {

    override fun setStatusBar() {
        StatusBarHelper.setStatusBar(this, ContextCompat.getColor(this, R.color.orange))
    }

    override fun initData() = presenter.getIndex()

    override fun initListener() {
        tvtx.setOnClickListener {
            // mData is set only in getIndex, so a tap before the first non-null response shows a
            // toast and does nothing else.
            if (mData == null) {
                ToastManage.s(this@AgentHomeActivity, "数据暂未加载")
                return@setOnClickListener
            }
            // Zero or a negative cached balance blocks the withdraw screen. Otherwise the bank,
            // name, code and Alipay account from the cached bean go along with the amount.
            if (amount > 0)
                backHelper.builder()
                        .setCls(ApplyDrawActivity::class.java)
                        .addParams("data", amount)
                        .addParams("bank", mData!!.bank)
                        .addParams("name", mData!!.name)
                        .addParams("code", mData!!.code)
                        .addParams("ali_account", mData!!.ali_account)
                        .build()
                        .forward(100)
            else ToastManage.s(this@AgentHomeActivity, "没有可提现余额")
        }
        llOrder.setOnClickListener { backHelper.forward(AgentOrderActivity::class.java) }
        llTeam.setOnClickListener { backHelper.forward(AgentTeamActivity::class.java) }
        llCode.setOnClickListener { backHelper.forward(ShareActivity::class.java) }
        llShareLog.setOnClickListener { backHelper.forward(AgentShareLogActivity::class.java) }
    }

    override fun initView() {
        
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 100. The request code matches forward(100) above, and any other
        // result leaves the shown data unchanged.
        if (resultCode == 100 && requestCode == 100)
            presenter.getIndex()
    }

    override fun initPresenter() = AgentCollection.PresenterIndex()

    override fun getIndex(mData: AgentIndexBean?) {
        // A null bean leaves the views, mData and amount as they were.
        if (mData != null) {
            ImageLoad.loadCircle(context, ivAvatar, mData.portrait)
            tvNickname.text = mData.member
            tvMobile.text = StringUtils.formatMobile(mData.mobile)
            tvyj.text = "累计佣金：￥${mData.total_amount}"
            tvdj.text = "冻结佣金：￥${mData.frozen_amount}"
            tvtxje.text = getFrozenAmount(mData.amount)
            // toFloat throws NumberFormatException when the amount text is not a number.
            amount = mData.amount.toFloat()
            this.mData = mData
        }
    }

    private fun getFrozenAmount(amount: String): SpannableString {
        // Offset 6 is the length of the six-character prefix, so the span colours the ￥ sign and
        // the amount. For example, "12.50" gives a length of 12 and a span from 6 to 12.
        val ssb = SpannableString("可提现余额：￥$amount")
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.coopRedBg)), 6, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }

    // The balance starts at 0, so the withdraw button refuses to proceed until getIndex has stored
    // a positive value.
    private var amount = 0f

    var mData: AgentIndexBean? = null

    override fun getContentViewId() = R.layout.activity_agent_home
}
