/*
 * Runs the password sign-in screen and hands off to SMS login, registration, password reset,
 * QQ/WeChat sign-in and two clause pages. initListener sends every button to onClick and both text
 * fields to onTextChanged, which gates btn_login. Password login goes through the presenter, which
 * calls back loginSuccess. SMS login and mobile binding come back through onActivityResult with
 * request code 123. Both paths store the login in LoginManager, then run ZJTManager.init with its
 * userId, and leave this screen only when that init succeeds.
 */
package com.mideren.bnyh.app.ui.sign_in.ui

import android.app.Activity
import android.content.Intent
import android.text.Editable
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
import com.ixvirel.http.ServiceFactory
import com.ixvirel.subscribers.RxSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : CommonMvpActivity<LoginCollection.View, LoginCollection.Presenter>(), View.OnClickListener, LoginCollection.View, TextWatcher {

    override fun initPresenter() = LoginCollection.Presenter()

    override fun initData() {
    }

    override fun initView() {

    }

    // Each listener must be attached here, or onClick and onTextChanged never run for that view.
    override fun initListener() {
        btn_login.setOnClickListener(this)
        btn_login_qq.setOnClickListener(this)
        btn_login_wechat.setOnClickListener(this)
        btn_sms_login.setOnClickListener(this)
        btn_register.setOnClickListener(this)
        btn_service_rules.setOnClickListener(this)
        btn_privacy_policy.setOnClickListener(this)
        btn_reset_password.setOnClickListener(this)
        et_mobile.addTextChangedListener(this)
        et_password.addTextChangedListener(this)
    }

    override fun reLoading() {

    }


    override fun onClick(v: View) {
        when (v.id) {
            // The presenter does no format check of its own here. The button can only be pressed
            // once onTextChanged has enabled it.
            R.id.btn_login -> presenter.login(HUtil.ValueOf(et_mobile), HUtil.ValueOf(et_password))
            // Third-party sign-in starts in the presenter. If the account still needs a mobile
            // number, the flow comes back through unBindMobile.
            R.id.btn_login_qq -> presenter.autLogin(activity, SHARE_MEDIA.QQ)
            R.id.btn_login_wechat -> presenter.autLogin(activity, SHARE_MEDIA.WEIXIN)
            R.id.btn_register -> {
                // Request code 0 is never matched in onActivityResult, so whatever registration
                // returns is ignored here.
                backHelper.forward(RegisterActivity::class.java, 0)
            }
            R.id.btn_service_rules -> {
                // The two clause buttons differ only in the argument given to
                // platformClauseContent. The returned string is shown as HTML, not loaded as a
                // URL.
                ServiceFactory.createService(FactoryInters::class.java)
                        .platformClauseContent("1").compose(ExceptionDisposeTransformer.getInstance<String>())
                        .subscribe(object : RxSubscriber<String>(this){
                            override fun onNext(data: String) {
                                super.onNext(data)
                                BestWebElement
                                        .getBuilder(context)
                                        .setCls(CommonWebActivity::class.java)
                                        .setHtmlData(data)
                                        .start()
                            }
                        })
            }
            R.id.btn_privacy_policy -> {
                ServiceFactory.createService(FactoryInters::class.java)
                        .platformClauseContent("5").compose(ExceptionDisposeTransformer.getInstance<String>())
                        .subscribe(object : RxSubscriber<String>(this){
                            override fun onNext(data: String) {
                                super.onNext(data)
                                BestWebElement
                                        .getBuilder(context)
                                        .setCls(CommonWebActivity::class.java)
                                        .setHtmlData(data)
                                        .start()
                            }
                        })
            }
            // Code 123 is the one onActivityResult checks, so a RESULT_OK from SmsLoginActivity
            // finishes sign-in here.
            R.id.btn_sms_login -> {
                backHelper.forward(SmsLoginActivity::class.java, 123)

            }
            R.id.btn_reset_password ->{
                backHelper.builder()
                        .setCls(ResetPasswordActivity::class.java)
                        .addParams("from", 0)
                        .build()
                        .forward(0)
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Both text fields share this check, so editing either one recomputes it. For example, a
        // valid mobile with the password "12345" (5 characters) keeps the button disabled until a
        // sixth character is typed.
        btn_login.isEnabled =
                InputUtils.isMobileNum(HUtil.ValueOf(et_mobile))  // 手机号码格式正确
                && HUtil.ValueOf(et_password).length >= 6
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }


    override fun smsSendSuccess() {

    }

    // syncLogin must run before ZJTManager.init, because init reads userId back from LoginManager.
    override fun loginSuccess(data: LoginBean?) {
        LoginManager.getInstance().syncLogin(data)
        showLoading()
        ZJTManager.getInstance().init(this, LoginManager.getInstance().userId, object : OnResponseListener{
            override fun onSuccess() {
                hideLoading()
                setResult(Activity.RESULT_OK)
                // With one activity or none left on the stack, nothing sits underneath to return
                // to, so MainActivity is opened and this screen finished. Otherwise control goes
                // back to the caller, which receives RESULT_OK.
                if (ActivityManager.getInstance().stackNumber() <= 1) {
                    backHelper.backwardAndFinish(MainActivity::class.java)
                } else {
                    backHelper.backward()
                }
            }

            // On failure the user stays on this screen with the login already stored in
            // LoginManager, and may sign in again.
            override fun onError(p0: String?) {
                hideLoading()
                showMessage("获取登录信息失败，请重试")
                Logger.e(p0)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs every activity result passed on, or its QQ/WeChat authorisation
        // callbacks do not complete. This happens before the request-code check, so it covers all
        // codes.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
        // Request code 123 is shared by SmsLoginActivity and BindMobileActivity, so either one
        // finishing with RESULT_OK leads to the same ZJTManager init as loginSuccess.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            showLoading()
            ZJTManager.getInstance().init(this, LoginManager.getInstance().userId, object : OnResponseListener{
                override fun onSuccess() {
                    hideLoading()
                    setResult(Activity.RESULT_OK)
                    if (ActivityManager.getInstance().stackNumber() <= 1) {
                        backHelper.backwardAndFinish(MainActivity::class.java)
                    } else {
                        backHelper.backward()
                    }
                }

                override fun onError(p0: String?) {
                    hideLoading()
                    showMessage("获取登录信息失败，请重试")
                    Logger.e(p0)
                }

            })
        }
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_login
    }

    // Passes on the third-party type and uid, plus the "name" and "profile_image_url" entries of
    // the map as nickname and portrait. It uses request code 123, so a successful bind finishes
    // sign-in in onActivityResult.
    override fun unBindMobile(type: String?, uid: String?, map: Map<String, String>) {
        backHelper.builder()
                .setCls(BindMobileActivity::class.java)
                .addParams("bindType", type)
                .addParams("bindKey", uid)
                .addParams("nickname", map["name"])
                .addParams("portrait", map["profile_image_url"])
                .build()
                .forward(123)
    }
}
