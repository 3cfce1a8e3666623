/*
 * Runs mobile-number-and-SMS-code sign-in. Text watchers keep the two buttons enabled or disabled
 * as the user types, and clicks pass the field values to the presenter, which reports back through
 * smsSendSuccess or loginSuccess. After login, the state is synced into LoginManager and
 * ZJTManager is initialized with the user id. RESULT_OK is set and the screen navigates away only
 * when that initialization succeeds. The two clause buttons fetch HTML text from the service and
 * show it in CommonWebActivity.
 */
package com.mideren.bnyh.app.ui.sign_in.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import cn.net.eldatia.zjt.pdu.OnResponseListener
import cn.net.eldatia.zjt.pdu.ZJTManager

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.bean.LoginBean
import com.mideren.bnyh.app.presenter.sign_in.LoginCollection
import com.mideren.bnyh.app.ui.MainActivity
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.web.CommonWebActivity
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.ActivityManager
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.InputUtils
import com.loper7.base.utils.Logger
import com.loper7.base.utils.VerifyCodeTimerUtils
import com.ixvirel.http.ServiceFactory
import com.ixvirel.subscribers.RxSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import kotlinx.android.synthetic.main.activity_sms_login.*

class SmsLoginActivity : CommonMvpActivity<LoginCollection.View, LoginCollection.Presenter>(),
    View.OnClickListener, LoginCollection.View, TextWatcher {

    override fun getContentViewId(): Int = R.layout.activity_sms_login

    override fun loadingTarget(): Any? = null

    override fun reLoading() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    // Both edit fields share this activity as their watcher, so every edit to either one re-runs
    // onTextChanged.
    override fun initListener() {
        btn_code.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        et_mobile.addTextChangedListener(this)
        et_code.addTextChangedListener(this)
        btn_service_rules.setOnClickListener(this)
        btn_privacy_policy.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // onTextChanged keeps this button disabled while the number fails
            // InputUtils.isMobileNum, but only while its label is one of the two idle texts.
            R.id.btn_code -> presenter.sendCode(HUtil.ValueOf(et_mobile))
            R.id.btn_login -> presenter.loginSms(
                HUtil.ValueOf(et_mobile),
                HUtil.ValueOf(et_code)
            )
            R.id.btn_service_rules -> {
                // The flag picks which clause text platformClauseContent returns; the
                // privacy-policy branch sends the same request with a different flag.
                val flag = "1"
                ServiceFactory.createService(FactoryInters::class.java).platformClauseContent(flag)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(object : RxSubscriber<String>(this) {
                        override fun onNext(data: String) {
                            super.onNext(data)
                            // The response is handed over as HTML data, not as a URL to load.
                            BestWebElement.getBuilder(context).setCls(CommonWebActivity::class.java)
                                .setHtmlData(data).start()
                        }
                    })
            }
            R.id.btn_privacy_policy -> {
                val flag = "5"
                ServiceFactory.createService(FactoryInters::class.java).platformClauseContent(flag)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(object : RxSubscriber<String>(this) {
                        override fun onNext(data: String) {
                            super.onNext(data)
                            BestWebElement.getBuilder(context).setCls(CommonWebActivity::class.java)
                                .setHtmlData(data).start()
                        }
                    })
            }
        }

    }

    override fun initPresenter(): LoginCollection.Presenter = LoginCollection.Presenter()

    // Runs a countdown on btn_code of 60 * 1000 = 60000 ms in 1000 ms ticks, that is, 60 steps.
    override fun smsSendSuccess() {
        VerifyCodeTimerUtils(
            context,
            btn_code,
            60 * 1000,
            1000
        ).start()
    }

    override fun unBindMobile(type: String?, uid: String?, thirdMap: MutableMap<String, String>?) {

    }

    override fun loginSuccess(data: LoginBean?) {
        // This must happen before init below, because the userId passed there is read back from
        // LoginManager.
        LoginManager.getInstance().syncLogin(data)
        showLoading()
        // The loading indicator stays up until one of the listener's two callbacks hides it.
        ZJTManager.getInstance().init(
            this,
            LoginManager.getInstance().userId,
            object : OnResponseListener {
                override fun onSuccess() {
                    hideLoading()
                    setResult(RESULT_OK)
                    // If the manager reports at most one entry, plain backward would leave nothing
                    // behind, so MainActivity is opened and this screen finishes; otherwise it
                    // just returns to the caller.
                    if (ActivityManager.getInstance().stackNumber() <= 1)
                        backHelper.backwardAndFinish(MainActivity::class.java)
                    else backHelper.backward()
                }

                // The login state synced above is not rolled back here; the user only sees the
                // message.
                override fun onError(error: String?) {
                    hideLoading()
                    showMessage("获取登录信息失败，请重试")
                    Logger.e(error)
                }
            })
    }

    // Login is enabled only for a valid number plus a non-empty code; a valid number with an empty
    // code leaves it disabled.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //校验登录按钮是否可用
        btn_login.setEnabled(InputUtils.isMobileNum(HUtil.ValueOf(et_mobile)) && HUtil.ValueOf(et_code).isNotEmpty())
        // The code button is touched only while its label is one of these two idle texts, so
        // typing does not re-enable it while the label shows anything else, such as during the
        // countdown.
        if (TextUtils.equals(HUtil.ValueOf(btn_code), "获取验证码") ||
            TextUtils.equals(HUtil.ValueOf(btn_code), "重新获取")
        ) btn_code.setEnabled(InputUtils.isMobileNum(HUtil.ValueOf(et_mobile)))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }

}
