/*
 * Changes the password. Submit stays disabled until the old password is non-empty and both new
 * entries have at least six characters. A click sends all three values to the
 * ResetPasswordCollection presenter, and resetSuccess logs the user out to the login screen. The
 * activity acts as its own TextWatcher for all three fields.
 */
package com.mideren.bnyh.app.ui.mine.ui.setting

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.presenter.sign_in.ResetPasswordCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.loper7.base.utils.HUtil
import kotlinx.android.synthetic.main.activity_update_password.*

class UpdatePasswordActivity: CommonMvpActivity<ResetPasswordCollection.View, ResetPasswordCollection.Presenter>()
    , View.OnClickListener, ResetPasswordCollection.View, TextWatcher {

    override fun initView() {
    }

    override fun initListener() {
        btn_submit.setOnClickListener(this)
        et_old_password.addTextChangedListener(this)
        et_password.addTextChangedListener(this)
        et_re_password.addTextChangedListener(this)
    }

    override fun initData() {
    }

    override fun initPresenter(): ResetPasswordCollection.Presenter = ResetPasswordCollection.Presenter()

    override fun getContentViewId(): Int {
        return R.layout.activity_update_password
    }

    override fun loadingTarget(): Any? = null

    override fun reLoading() {
    }

    // Required by the View interface; nothing on this screen requests an SMS code, so it stays
    // empty.
    override fun smsSendSuccess() {

    }

    override fun resetSuccess() {
        showMessage("密码已修改，请重新登录")
        LoginManager.getInstance().loginOutToLoginAty()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_submit ->
                presenter.updatePassword(HUtil.ValueOf(et_old_password),
                        HUtil.ValueOf(et_password), HUtil.ValueOf(et_re_password))
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // All three fields are read on every change, whichever one fired, so the order of editing
        // does not matter. Whether the two new entries match is not checked here.
        btn_submit.isEnabled = HUtil.ValueOf(et_old_password).isNotEmpty()
                && HUtil.ValueOf(et_password).length >= 6
                && HUtil.ValueOf(et_re_password).length >= 6
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

}
