/*
 * Drives a withdrawal request screen where the user picks one of three payout channels, enters an
 * amount and submits it through the presenter. The rows rlWX, rlZFB and rlYL act as one
 * single-choice group through their selected state. That state decides both what the shared bind
 * button does and the type code "1", "2" or "3" sent on submit. The bank card fields start from
 * the launching intent, may be replaced by the default card from banklist or by a card picked in
 * BankListActivity, and are required only for type "3".
 */
package com.mideren.bnyh.app.ui.mine.ui.agent

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.BankListBean
import com.mideren.bnyh.app.bean.Msg
import com.mideren.bnyh.app.bean.StateTypeBean
import com.mideren.bnyh.app.presenter.mine.AgentCollection.PresenterApply
import com.mideren.bnyh.app.presenter.mine.AgentCollection.ViewApply
import com.mideren.bnyh.app.widget.dialog.BottomAliPayDialog
import com.loper7.layout.TitleBar
import com.luck.picture.lib.tools.ToastManage
import com.lxj.xpopup.XPopup
import com.ixvirel.basemvp.BaseMvpActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_agent_apply_draw.*

/*  申请提现   */
class ApplyDrawActivity : BaseMvpActivity<ViewApply, PresenterApply>(), ViewApply {


    // Holds the card list from the last banklist reply that had a non-empty list.
    private var mBankList: List<Msg>? = null
    /*银行卡相关信息*/
    private var bankUser = ""
    // All three card fields go out with every request, including WeChat and Alipay ones.
    private var bankCard = ""
    private var bankName = ""

    override fun initPresenter(): PresenterApply = PresenterApply()

    // WeChat starts selected so that this first checkDrawType(1) and the submit default of type
    // "1" refer to the same channel.
    override fun initView() {
        rlWX.isSelected = true
        titleBar.setMenuText("记录")
        presenter.checkDrawType(1)
    }

    override fun initListener() {
        // The record menu forwards with request code 1, which onActivityResult does not handle.
        titleBar.setOnMenuListener(object : TitleBar.OnMenuListener{
            override fun onMenuClick() {
                backHelper.builder()
                    .setCls(AgentDrawOrderActivity::class.java)
                    .build()
                    .forward(1)
            }
        })
        // Each row handler clears the other two rows so exactly one stays selected. The WeChat and
        // Alipay rows reuse tvWxDes and tvWx and then ask checkDrawType to refresh the bind label.
        rlWX.setOnClickListener {
            rlWX.isSelected = true
            rlZFB.isSelected = false
            rlYL.isSelected = false

            tvWxDes.text = "提现到微信号"
            tvWx.text = "立即绑定"

            tvWxDes.visibility = View.VISIBLE
            tvWx.visibility = View.VISIBLE
            tvYL.visibility = View.INVISIBLE

            presenter.checkDrawType(1)
        }
        rlZFB.setOnClickListener{
            rlWX.isSelected = false
            rlZFB.isSelected = true
            rlYL.isSelected = false

            tvWxDes.text = "绑定支付宝后可直接提现"
            tvWx.text = "立即绑定"

            tvWxDes.visibility = View.VISIBLE
            tvWx.visibility = View.VISIBLE
            tvYL.visibility = View.INVISIBLE

            presenter.checkDrawType(2)
        }
        // The bank row does not call checkDrawType; it only hides tvWx and tvWxDes and shows tvYL.
        rlYL.setOnClickListener{
            rlWX.isSelected = false
            rlZFB.isSelected = false
            rlYL.isSelected = true

            tvWxDes.visibility = View.INVISIBLE
            tvWx.visibility = View.INVISIBLE
            tvYL.visibility = View.VISIBLE
        }
        // tvWx is visible only for the WeChat or Alipay row, so the else branch is the Alipay
        // case.
        tvWx.setOnClickListener {
            if (rlWX.isSelected) {
                presenter.bindTencent(this@ApplyDrawActivity,SHARE_MEDIA.WEIXIN)
            } else {
                showZFBDialog()
            }
        }
        // Sends the current card with is_default "1" and request code 100, which onActivityResult
        // matches.
        tvYL.setOnClickListener {
            backHelper.builder().setCls(BankListActivity::class.java)
                .addParams("name",bankName)
                .addParams("code",bankCard)
                .addParams("bank",bankUser)
                .addParams("is_default","1")
                .build().forward(100)
        }

        btnOk.setOnClickListener{
            // The type follows the selected row; with rlZFB selected it becomes "2".
            var type = "1"

            if (rlWX.isSelected) {
                type = "1"
            } else if (rlZFB.isSelected) {
                type = "2"
            } else if (rlYL.isSelected) {
                type = "3"
            }
            // A blank-only entry such as "  " gets past this check, but it trims to "",
            // toFloatOrNull gives null, and the next check refuses it.
            if (TextUtils.isEmpty(etSum.text.toString())) {
                ToastManage.s(this@ApplyDrawActivity,"请输入金额")
                return@setOnClickListener
            }
            // The limit is the float passed in as the "data" extra, and it is 0 when that extra is
            // absent, so any positive amount is then refused. The amount is trimmed before it is
            // parsed, and one that is not a number is refused.
            val sum = etSum.text.toString().trim().toFloatOrNull()
            if (sum == null) {
                ToastManage.s(this@ApplyDrawActivity,"请输入金额")
                return@setOnClickListener
            }
            // With a "data" extra of 50.0, an entry of "50" passes and "50.01" is refused.
            if (sum > intent.getFloatExtra("data",0f)) {
                ToastManage.s(this@ApplyDrawActivity,"可提现余额不足")
                return@setOnClickListener
            }
            // Only the bank channel needs all three card fields to be non-empty.
            if (type == "3") {
                if (TextUtils.isEmpty(bankCard) || TextUtils.isEmpty(bankUser) || TextUtils.isEmpty(bankName)) {
                    ToastManage.s(this@ApplyDrawActivity,"请选择银行卡")
                    return@setOnClickListener
                }
            }
            // The amount goes out as the trimmed text, not the parsed float, so "050" is sent as
            // typed.
            presenter.applydraw(type,etSum.text.toString().trim(),bankUser,bankCard,bankName)
        }
    }



    // The account string from the dialog becomes the first argument of setAccount, and the other
    // three are empty.
    private fun showZFBDialog() {
        XPopup.Builder(activity)
            .asCustom(
                BottomAliPayDialog(activity,"")
                    .setCallBack(object : BottomAliPayDialog.OnClickListener {
                        override fun onClick(mContent: String) {
                            presenter.setAccount(mContent,"","","")
                        }
                    }))
            .show()
    }

    // The label shows the card only when both bank and name are non-empty; the card code is not
    // checked here.
    override fun initData() {
        bankCard = intent.getStringExtra("code")
        bankName = intent.getStringExtra("bank")
        bankUser = intent.getStringExtra("name")
        if (bankName != "" && bankUser != "") {
            tvYL.text = "$bankName $bankUser"
        } else {
            tvYL.text = "请选择银行卡"
        }
    }

    // Code 1 relabels the button to switch account and shows the message; any other code leaves
    // the screen unchanged.
    override fun setAliPaySuccess(mData: StateTypeBean?) {
        mData?.let {
            if (it.code == 1) {
                tvWx.text = "切换账号"
                ToastManage.s(this@ApplyDrawActivity,it.msg)
            }
        }
    }

    override fun setAccount(mData: StateTypeBean?) {
        mData?.let {
            if (it.code == 1) {
                tvWx.text = "切换账号"
                ToastManage.s(this@ApplyDrawActivity,it.msg)
            }
        }

    }

    override fun tencentBind(mData: StateTypeBean?) {
        mData?.let {
            if (it.code == 1) {
                tvWx.text = "切换账号"
                ToastManage.s(this@ApplyDrawActivity,it.msg)
            }
        }
    }

    // setResult(100) runs before status is checked, so the caller gets 100 on failure too. Only
    // status 1 closes the screen.
    override fun applydraw(mData: StateTypeBean?) {
        mData?.let {
            setResult(100)
            if (it.status == 1) {
                ToastManage.s(this@ApplyDrawActivity,it.msg)
                finish()
            } else {
                ToastManage.s(this@ApplyDrawActivity,it.msg)
            }
        }
    }

    // Code 1 means an account is bound. For Alipay the button is hidden (GONE), and only a later
    // rlZFB click makes it visible again. Nothing changes while the bank row is selected.
    override fun checkDrawType(mData: StateTypeBean?) {
        mData?.let {
            if (it.code == 1) {
                if (rlWX.isSelected || rlZFB.isSelected) {
                    tvWx.text = "切换账号"
                    if (rlZFB.isSelected) {
                        tvWx.visibility = View.GONE
                    }
                }
            } else {
                if (rlWX.isSelected || rlZFB.isSelected) {
                    tvWx.text = "立即绑定"
                }
            }
        }
    }

    // Takes the first entry marked is_default "1". If none is marked, the card fields and label
    // keep their current values.
    override fun banklist(mData: BankListBean?) {
        mData?.let {
            if (it.code == 1) {
                if (it.msg != null && it.msg.isNotEmpty()) {
                    mBankList = it.msg
                    val size = it.msg.size
                    for (i in 0 until size) {
                        if (it.msg[i].is_default == "1") {
                            bankUser = it.msg[i].name
                            bankName = it.msg[i].bank
                            bankCard = it.msg[i].code
                            tvYL.text = bankName + " "  + bankUser
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and the result code must be 100, matching the forward(100) to the
        // bank card list. Any other result leaves the current card untouched.
        if (requestCode == 100 && resultCode == 100) {
            // The new card replaces all three fields, and setResult(100) passes the change on to
            // this screen's caller.
            data?.let {
                bankUser = it.getStringExtra("name")
                bankName = it.getStringExtra("bank")
                bankCard = it.getStringExtra("code")
                tvYL.text =bankName+" "+ bankUser
                setResult(100)
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_agent_apply_draw

}
