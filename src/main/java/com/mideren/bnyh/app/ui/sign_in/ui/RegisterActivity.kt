/*
 * Registers a new account with a mobile number, an SMS code, a password and an optional recommend
 * code, then signs the user in. onTextChanged watches three fields to enable btn_register and,
 * while btn_code shows one of its idle labels, btn_code too. After the presenter reports a sent
 * code, smsSendSuccess starts a countdown on btn_code. registerSuccess stores the login, runs
 * ZJTManager.init, and on success always opens MainActivity.
 */
package com.mideren.bnyh.app.ui.sign_in.ui

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import cn.net.eldatia.zjt.pdu.OnResponseListener
import cn.net.eldatia.zjt.pdu.ZJTManager

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.LoginBean
import com.mideren.bnyh.app.presenter.sign_in.RegisterCollection
import com.mideren.bnyh.app.ui.MainActivity
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.InputUtils
import com.loper7.base.utils.Logger
import com.loper7.base.utils.StringUtils
import com.loper7.base.utils.VerifyCodeTimerUtils

import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : CommonMvpActivity<RegisterCollection.View, RegisterCollection.Presenter>(), View.OnClickListener, RegisterCollection.View, TextWatcher {

    override fun initPresenter() = RegisterCollection.Presenter()

    override fun initData() {

    }

    override fun initView() {

    }

    override fun initListener() {
        btn_code.setOnClickListener(this)
        btn_register.setOnClickListener(this)
        et_mobile.addTextChangedListener(this)
        et_password.addTextChangedListener(this)
        et_code.addTextChangedListener(this)
    }

    override fun reLoading() {

    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_code -> {
                presenter.sendCode(HUtil.ValueOf(et_mobile))
            }
            R.id.btn_register -> {
                // et_recommend_code is passed even when empty, because onTextChanged does not
                // watch it and it never blocks registration.
                presenter.register(HUtil.ValueOf(et_mobile), HUtil.ValueOf(et_code), HUtil.ValueOf(et_password), HUtil.ValueOf(et_recommend_code))
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Register needs a valid mobile, a password of at least 6 characters and a non-empty code.
        // A 4-digit code such as "1234" is enough here, since any length check is left to the
        // presenter.
        btn_register.isEnabled = InputUtils.isMobileNum(HUtil.ValueOf(et_mobile))
                && HUtil.ValueOf(et_password).length >= 6
                && HUtil.ValueOf(et_code).isNotEmpty()
        // btn_code is only re-enabled while its label reads "获取验证码" or "重新获取". Under any other
        // label, such as during a countdown, typing leaves its state as it is.
        if (TextUtils.equals(HUtil.ValueOf(btn_code), "获取验证码")
                || TextUtils.equals(HUtil.ValueOf(btn_code), "重新获取")) {
            btn_code.isEnabled = InputUtils.isMobileNum(HUtil.ValueOf(et_mobile))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun smsSendSuccess() {
        // 1 * 60 * 1000 is 60000 ms in total, with a 1000 ms step, so the countdown runs about 60
        // ticks.
        VerifyCodeTimerUtils(context, btn_code, 1 * 60 * 1000, 1000).start()
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_register
    }

    override fun registerSuccess(data: LoginBean?) {
        showMessage("注册成功，正在自动登录"+ StringUtils.getString(context, R.string.app_name))
        LoginManager.getInstance().syncLogin(data)
        showLoading()
        ZJTManager.getInstance().init(this, LoginManager.getInstance().userId, object : OnResponseListener{
            override fun onSuccess() {
                hideLoading()
                setResult(Activity.RESULT_OK)
                // Unlike LoginActivity, this always goes to MainActivity and finishes, without
                // checking the activity stack.
                backHelper.backwardAndFinish(MainActivity::class.java)
            }

            override fun onError(p0: String?) {
                hideLoading()
                showMessage("获取登录信息失败，请重试")
                Logger.e(p0)
            }

        })
    }
}
