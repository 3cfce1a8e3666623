/*
 * Resets or changes a password with a mobile number, an SMS code and a typed-twice new password.
 * The integer "from" extra is read in initData and picks the title and the success message, so
 * initView relies on initData having run first. Submitting checks that the two passwords match
 * before calling the presenter. resetSuccess returns RESULT_OK with the mobile in a "mobile"
 * extra.
 */
package com.mideren.bnyh.app.ui.sign_in.ui

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.presenter.sign_in.ResetPasswordCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.InputUtils
import com.loper7.base.utils.VerifyCodeTimerUtils

import kotlinx.android.synthetic.main.activity_reset_password.*

class ResetPasswordActivity : CommonMvpActivity<ResetPasswordCollection.View, ResetPasswordCollection.Presenter>(), View.OnClickListener, ResetPasswordCollection.View, TextWatcher {

    override fun loadingTarget(): Any? {
        return null
    }

    override fun initPresenter() = ResetPasswordCollection.Presenter()

    override fun initData() {
        // LoginActivity sends 0, which gives the forgot-password wording. A missing extra also
        // gives 0.
        from = intent.getIntExtra("from", 0)

    }

    override fun initView() {
        if (from > 0) {
            titleBar.setTitleText("修改密码")
        } else {
            titleBar.setTitleText("忘记密码")
        }
    }

    override fun initListener() {
        btn_code.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
        et_mobile.addTextChangedListener(this)
        et_password.addTextChangedListener(this)
        et_code.addTextChangedListener(this)
        et_re_password.addTextChangedListener(this)
    }

    override fun reLoading() {

    }

    // Holds the "from" extra. Values above 0 select the change-password title and message; 0 or
    // below select the reset wording.
    var from: Int = 0

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_code -> {
                presenter.sendCode(HUtil.ValueOf(et_mobile))
            }
            R.id.btn_submit -> {
                // A mismatch clears both fields and returns before the presenter runs. Clearing
                // them fires onTextChanged, and the now-empty passwords disable btn_submit again.
                if (!TextUtils.equals(HUtil.ValueOf(et_password), HUtil.ValueOf(et_re_password))){
                    showMessage("两次输入的密码不一致")
                    et_password.setText("")
                    et_re_password.setText("")
                    return
                }
                presenter.resetPassword(HUtil.ValueOf(et_mobile), HUtil.ValueOf(et_code), HUtil.ValueOf(et_password))
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Both password fields must have at least 6 characters, but matching is only checked on
        // click. "123456" and "654321" enable the button and are then rejected in onClick.
        btn_submit.isEnabled = InputUtils.isMobileNum(HUtil.ValueOf(et_mobile)) && HUtil.ValueOf(et_password).length >= 6 && HUtil.ValueOf(et_re_password).length >= 6 && HUtil.ValueOf(et_code).isNotEmpty()
        // As on the register screen, btn_code is only re-enabled under its idle labels, so the
        // countdown is not cut short by typing.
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
        VerifyCodeTimerUtils(context, btn_code, 1 * 60 * 1000, 1000).start()
    }

    override fun resetSuccess() {
        if (from > 0) {
            showMessage("密码修改成功")
        } else {
            showMessage("登录密码已重置")
        }
        // The mobile goes back in the result so the caller can read it. The caller that
        // LoginActivity starts with request code 0 never reads this result.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("mobile", HUtil.ValueOf(et_mobile))
        })
        backHelper.backward()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_reset_password
    }
}
