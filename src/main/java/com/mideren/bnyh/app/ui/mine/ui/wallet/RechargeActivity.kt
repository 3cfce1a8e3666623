/*
 * Runs the wallet recharge screen, where the "type" extra picks between topping up balance
 * ("balance") or points. initData builds both adapters, and initView fills them with payment
 * methods and the recharge options from the system config, fetching the config first if it is not
 * cached. The submit click checks that an option and a payment method are both chosen, then either
 * confirms a balance-for-points exchange in a dialog or asks the presenter to start a recharge.
 * The presenter answers through startPay or paySuccess, and WeChat results come back through a
 * shared preference flag that onResume reads.
 */
package com.mideren.bnyh.app.ui.mine.ui.wallet

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.SystemConfigManager
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.bean.Payment
import com.mideren.bnyh.app.bean.SystemConfig
import com.mideren.bnyh.app.presenter.mine.RechargeCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.mine.adapter.PaymentAdapter
import com.mideren.bnyh.app.ui.mine.adapter.RechargeNumberAdapter
import com.mideren.bnyh.app.ui.web.CommonWebActivity
import com.mideren.bnyh.app.utils.alipay.AlipayHelper
import com.mideren.bnyh.app.utils.alipay.PayResult
import com.mideren.bnyh.app.wxapi.WxPay
import com.mideren.bnyh.app.wxapi.WxPayBean
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.SharedPreferencesUtils
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.loper7.layout.TitleBar
import com.ixvirel.http.ServiceFactory
import com.ixvirel.subscribers.CommonSubscriber
import com.ixvirel.subscribers.RxSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import kotlinx.android.synthetic.main.activity_recharge_integral.*

/**
 * 充值界面
 */
class RechargeActivity : CommonMvpActivity<RechargeCollection.View, RechargeCollection.Presenter>(), RechargeCollection.View {

    //充值选项适配器
    lateinit var rechargeAdapter: RechargeNumberAdapter
    //支付方式适配器
    lateinit var paymentAdapter: PaymentAdapter

    //充值类型，
    private var type = "balance"

    override fun initData() {
        // The "type" extra is required: the !! throws a NullPointerException when the intent lacks
        // it, before any adapter exists.
        type = intent.getStringExtra("type")!!
        // Both adapters must be created here, because initView and initListener use these lateinit
        // fields right away.
        rechargeAdapter = RechargeNumberAdapter(context, type)
        paymentAdapter = PaymentAdapter(context)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Points pages get a question-mark menu icon that opens the recharge explanation; balance
        // pages get none.
        titleBar.setTitleText(if (TextUtils.equals(type, "balance")) "余额充值" else "积分充值")
        titleBar.setMenuImageDrawable(if (TextUtils.equals(type, "balance")) null else ContextCompat.getDrawable(context, R.mipmap.ic_menu_question))
        recyclerRechargeNumber.layoutManager = GridLayoutManager(context, 3)
        recyclerRechargeNumber.adapter = rechargeAdapter

        recyclerPayment.layoutManager = LinearLayoutManager(context)
        recyclerPayment.adapter = paymentAdapter

        // Alipay is the only method built with true as its third argument, and it is listed first.
        paymentAdapter.add(Payment("alipay", "支付宝支付", true))
        paymentAdapter.add(Payment("weixin", "微信支付", false))
        //用余额充值时余额支付不可用，用积分充值时可用余额支付
        if (TextUtils.equals(type, "balance").not()) {
            // Paying with balance only makes sense when buying points, so a balance recharge never
            // offers it.
            paymentAdapter.add(Payment("balance", "余额支付", false))
        }

        //用余额充值就显示余额数量，积分充值就显示积分数量
        if (TextUtils.equals(type, "balance"))
            tvNowAmount.text = "当前余额：${LoginManager.getInstance().userInfoBean.balance}"
        else
            tvNowAmount.text = "当前积分：${LoginManager.getInstance().userInfoBean.integral}"

        //请求系统配置服务器接口
        if (SystemConfigManager.getInstance().config != null) {
            // The list is cleared before refilling so a repeated initView does not duplicate
            // options, and clearCheck drops any earlier selection.
            rechargeAdapter.clear()
            if (TextUtils.equals(type, "balance"))
                rechargeAdapter.addAll(SystemConfigManager.getInstance().config.balanceRecharge)
            else
                rechargeAdapter.addAll(SystemConfigManager.getInstance().config.integralRechargeConfig)
            rechargeAdapter.clearCheck()
        } else {
            // With no cached config, the option grid stays empty until this response arrives. The
            // result is stored so the next opening takes the cached branch above.
            SystemConfigManager.getInstance().syncConfig(object : CommonSubscriber<SystemConfig>() {
                override fun onNext(t: SystemConfig?) {
                    SystemConfigManager.getInstance().config = t
                    rechargeAdapter.clear()
                    if (TextUtils.equals(type, "balance"))
                        rechargeAdapter.addAll(SystemConfigManager.getInstance().config.balanceRecharge)
                    else
                        rechargeAdapter.addAll(SystemConfigManager.getInstance().config.integralRechargeConfig)
                    rechargeAdapter.clearCheck()
                }
            })
        }

    }

    override fun initListener() {
        //问号按钮显示充值说明界面
        titleBar.setOnMenuListener(object : TitleBar.OnMenuListener {
            override fun onMenuClick() {
                // The argument "2" selects which clause content is fetched; the returned HTML is
                // opened in CommonWebActivity.
                ServiceFactory.createService(FactoryInters::class.java)
                        .platformClauseContent("2")
                        .compose(ExceptionDisposeTransformer.getInstance())
                        .subscribe(object : RxSubscriber<String>(this@RechargeActivity) {
                            override fun onNext(data: String) {
                                super.onNext(data)
                                BestWebElement.getBuilder(this@RechargeActivity.context)
                                        .setCls(CommonWebActivity::class.java)
                                        .setHtmlData(data)
                                        .start()
                            }
                        })
            }
        })
        //充值选项点击，修改支付按钮显示文本，并修改余额不足标识
        rechargeAdapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // Picking an option whose money is "50" sets the button to "支付50元".
                btnSubmit.text = "支付${rechargeAdapter.getItem(position).money}元"
                // Both values are converted to Double and compared. For example, balance 30
                // against money 50 gives 30.0 < 50.0, so balanceLack(true) flags the balance
                // payment entry as short.
                paymentAdapter.balanceLack((LoginManager.getInstance().userInfoBean.balance.toDouble() < rechargeAdapter.getItem(position).money.toDouble()))
            }
        })

        //提交充值
        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The recharge option is checked before the payment method, so the user is only
                // told about the first thing missing.
                if (rechargeAdapter.check == null) {
                    showMessage("请选择充值选项")
                    return
                }
                if (paymentAdapter.check == null) {
                    showMessage("请选择支付方式")
                    return
                }

                // A balance payment never calls presenter.recharge. It goes through a confirmation
                // dialog and then the separate balance-to-points call.
                if (paymentAdapter.check.type == "balance") {
                    HAlertDialog.Builder(context)
                            .setTitle("温馨提示")
                            .setMessage("是否确认使用${rechargeAdapter.check.money}余额充值${rechargeAdapter.check.integral}积分？")
                            .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                                override fun onClick(alertDialog: HAlertDialog?) {
                                    // Only the option's integral value is passed; the money shown
                                    // in the dialog is not sent.
                                    presenter.balabceRechargeIntegral(rechargeAdapter.check.integral)
                                }
                            })
                            .build()
                            .show()
                } else {
                    // Alipay and WeChat recharges pass the page type along with the selected
                    // option's money (balance) or points (points) as the amount.
                    presenter.recharge(type, paymentAdapter.check.type,
                            if (TextUtils.equals(type, "balance")) rechargeAdapter.check.money else rechargeAdapter.check.integral)
                }
            }
        })
    }

    override fun initPresenter(): RechargeCollection.Presenter = RechargeCollection.Presenter()

    // Only the argument that matches the type is used: the order string for "alipay", the bean for
    // "weixin". Any other type does nothing.
    override fun startPay(type: String, ali: String?, wechat: WxPayBean?) {
        when(type) {
            "alipay"-> AlipayHelper(activity)
                    .setListener(object : AlipayHelper.OnAlipayListener {
                        override fun onSuccess(payResult: PayResult?) {
                            // The activity's own type is used deliberately, because the parameter
                            // named type holds the payment method here.
                            paySuccess(this@RechargeActivity.type)
                        }

                        // Waiting and cancelled Alipay results do nothing, so the user stays on
                        // this page and can try again.
                        override fun onWait(payResult: PayResult?) {
                        }

                        override fun onCancel(payResult: PayResult?) {
                        }
                    }).pay(ali)
            "weixin"-> {
                // WeChat does not report back here. Success is picked up later in onResume through
                // the shared preference flag.
                WxPay(context).start(wechat)
            }
        }
    }

    override fun paySuccess(type: String) {
        // RESULT_OK is set before leaving so the calling screen can refresh its balance or points.
        setResult(Activity.RESULT_OK)
        showMessage("充值成功")
        backHelper.backward()
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before paySuccess runs, so a later resume does not report the same
        // payment twice.
        if (SharedPreferencesUtils.getParam("wx_pay_result", false) as Boolean) {
            //重置支付成功标识
            SharedPreferencesUtils.setParam("wx_pay_result", false)
            paySuccess(type)
        }
    }

    // The layout supplies the synthetic views used above, such as titleBar, the two recycler
    // views, tvNowAmount and btnSubmit.
    override fun getContentViewId(): Int = R.layout.activity_recharge_integral

    // Returning null and leaving reLoading empty means this page supplies no loading target and no
    // retry action.
    override fun loadingTarget(): Any? = null

    override fun reLoading() {
    }
}
