/*
 * Links a phone number to a third-party sign-in. bindType, bindKey, nickname and portrait come
 * from the intent and are sent unchanged with the typed mobile number and SMS code. The user asks
 * for a code first and then submits. The presenter calls back smsSendSuccess, which starts a
 * 60-second countdown on the code button, and loginSuccess, which stores the login and closes with
 * RESULT_OK.
 */
package com.mideren.bnyh.app.ui.sign_in.ui

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.LoginBean
import com.mideren.bnyh.app.presenter.sign_in.LoginCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.InputUtils
import com.loper7.base.utils.VerifyCodeTimerUtils

import kotlinx.android.synthetic.main.activity_bind_mobile.*

class BindMobileActivity : CommonMvpActivity<LoginCollection.BindMobileView, LoginCollection.BindMobilePresenter>(), LoginCollection.BindMobileView, View.OnClickListener {

    override fun loadingTarget(): Any? = null

    // There is no loading target, so there is nothing here to retry.
    override fun reLoading() {

    }


    override fun getContentViewId(): Int = R.layout.activity_bind_mobile


    override fun initData() {
        // The empty-string defaults declared below are set at construction, before initData runs
        // and replaces them with the intent extras.
        bindType = intent.getStringExtra("bindType")
        bindKey = intent.getStringExtra("bindKey")
        nickname = intent.getStringExtra("nickname")
        portrait = intent.getStringExtra("portrait")

        Log.e("ok","  nickname = $nickname    portrait = $portrait")
    }

    var bindType = ""
    var bindKey = ""
    var nickname = ""
    var portrait = ""

    override fun initView() {
        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only toggle the code button while it is not counting down
                if (TextUtils.equals(HUtil.ValueOf(btn_code), "获取验证码") || TextUtils.equals(HUtil.ValueOf(btn_code), "重新获取")) {
                    // The watcher only turns the button on while its label is one of the two idle
                    // texts. So while the countdown is running, typing a valid number does not
                    // turn it back on early.
                    btn_code.isEnabled = InputUtils.isMobileNum(HUtil.ValueOf(et_mobile))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }


    override fun initListener() {
        btn_code.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The number is not checked here. This watcher is the only place the shown code
            // enables or disables the code button.
            R.id.btn_code -> presenter.sendCode(HUtil.ValueOf(et_mobile))
            R.id.btn_submit -> {
                val code = HUtil.ValueOf(et_code)
                // A blank code stops here with a prompt, and no bind request is sent.
                if (TextUtils.isEmpty(code)) {
                    showMessage("请输入验证码")
                    return
                }
                presenter.bindThird(HUtil.ValueOf(et_mobile), code,bindType,bindKey,nickname,portrait)
            }
        }
    }


    override fun initPresenter(): LoginCollection.BindMobilePresenter = LoginCollection.BindMobilePresenter()

    override fun loginSuccess(data: LoginBean?) {
        // The login is stored before RESULT_OK is set and the screen closes, so the caller already
        // sees the signed-in state when it gets the result.
        LoginManager.getInstance().syncLogin(data)
        setResult(Activity.RESULT_OK)
        backHelper.backward()
    }

    override fun smsSendSuccess() {
        // 60000 ms with 1000 ms ticks gives 60 one-second steps. The countdown starts only after
        // the presenter reports the SMS was sent.
        VerifyCodeTimerUtils(context, btn_code, 60000, 1000).start()
    }

}
