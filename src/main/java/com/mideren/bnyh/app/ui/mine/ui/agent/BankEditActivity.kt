/*
 * Edits or adds one bank card and hands the entered values back to the caller as an activity
 * result. Every change to the card number clears the shown bank name and asks the presenter to
 * look it up again; the reply comes back through getBankName. The confirm button first checks that
 * the card number and holder name are filled in, then either looks up a missing bank name or saves
 * through setAccount. Both paths end in editSuccess once isClickOk marks the request as
 * user-started.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.StateTypeBean
import com.mideren.bnyh.app.presenter.mine.AgentCollection
import com.luck.picture.lib.tools.ToastManage
import com.ixvirel.basemvp.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_bank_edit.*

class BankEditActivity : BaseMvpActivity<AgentCollection.ViewEditBank, AgentCollection.PresenterEditBank>(),
    AgentCollection.ViewEditBank {
    // True when the launching intent carried a non-empty holder name. It locks the form and is
    // returned as the "idEdit" extra so the caller can choose between edit and add.
    private var isEdit = false
    // Marks the current lookup or save as started by the confirm button. The loading dialog, error
    // toasts and closing the screen all depend on it, and text changes or a finished lookup reset
    // it.
    private var isClickOk = false

    // The loading dialog is only shown for requests started by the confirm button
    override fun showLoading() {
        if (isClickOk) {
            super.showLoading()
        }
    }

    // Any reply to the save request finishes the screen, whatever the returned bean holds.
    override fun setAccount(mData: StateTypeBean?) {
        editSuccess()
    }

    override fun initListener() {
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Typing makes the old bank name stale, so it is cleared and looked up again as a
            // background request with no dialog or toast.
            override fun afterTextChanged(s: Editable?) {
                isClickOk = false
                tvBank.text = ""
                presenter.getBankName(etCode.getText().toString().trim())
            }
        })

        btnOk.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                ToastManage.s(this@BankEditActivity, "请填写银行卡号")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastManage.s(this@BankEditActivity, "请填写持卡人姓名")
                return@OnClickListener
            }
            isClickOk = true
            // With no bank name resolved yet, the lookup is redone. Because isClickOk is now true,
            // a successful reply to it calls editSuccess directly instead of setAccount.
            if (TextUtils.isEmpty(tvBank.getText().toString().trim())) {
                presenter.getBankName(etCode.getText().toString().trim())
            } else
                presenter.setAccount(
                    "", tvBank.getText().toString(), etName.getText().toString()
                    , etCode.getText().toString()
                )
        })
    }

    private fun editSuccess() {
        // Result code 100 is the value BankListActivity checks in onActivityResult. Holder name
        // and bank are sent untrimmed, while the card number is trimmed.
        setResult(100, Intent().putExtra("code", etCode.getText().toString().trim())
                .putExtra("bank", tvBank.getText().toString()).putExtra("name", etName.getText().toString())
                .putExtra("is_default", if (rbDefault.isChecked) "1" else "0").putExtra("idEdit", isEdit))
        finish()
    }

    override fun initView() {
    }

    override fun initData() {
        val name = intent.getStringExtra("name")
        // A missing or empty "name" extra means a new card. BankListActivity's add button passes
        // "" for exactly this reason.
        isEdit = !TextUtils.isEmpty(name)
        if (isEdit) {
            btnOk.visibility = View.GONE
            etName.isFocusableInTouchMode = false
            etCode.isFocusableInTouchMode = false
            titleBar.setTitleText("银行卡")
        }
        etName.setText(name ?: "")
        etCode.setText(intent.getStringExtra("code") ?: "")
        tvBank.text = intent.getStringExtra("bank") ?: ""
        // Only the exact string "1" checks the default box; null, "" or "0" leave it unchecked.
        rbDefault.isChecked = "1" == intent.getStringExtra("is_default")
    }

    override fun initPresenter(): AgentCollection.PresenterEditBank {
        return AgentCollection.PresenterEditBank()
    }

    override fun getBankName(mData: StateTypeBean?) {
        if (mData != null) {
            // Only a code of 1 counts as a found bank, and the bank name then arrives in msg. Any
            // other code, including null, clears the name, and msg is shown only to a user who
            // pressed confirm.
            if (mData.code == null || mData.code != 1) {
                tvBank.text = ""
                if (isClickOk)
                    ToastManage.s(this, mData.msg)
            } else {
                tvBank.text = mData.msg
                if (isClickOk)
                    editSuccess()
            }
            // Resetting here stops a later lookup caused by typing from closing the screen or
            // showing a toast. It is skipped when mData is null.
            isClickOk =false
        }

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_bank_edit
    }
}
