/*
 * Collects free-text feedback. The submit button is enabled only while the input is non-empty, and
 * a click hands the text to the SettingCollection presenter. The presenter's success call to
 * feedbackSuccess then shows a notice and goes back one screen.
 */
package com.mideren.bnyh.app.ui.mine.ui.setting

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.presenter.mine.SettingCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.loper7.base.utils.HUtil
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity: CommonMvpActivity<SettingCollection.View, SettingCollection.Presenter>(), SettingCollection.View {

    override fun initView() {
    }

    override fun initListener() {
        edit_content.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // This runs on every edit, so clearing the field disables submit again.
            // Whitespace-only text still counts as non-empty and enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btn_submit.isEnabled = (TextUtils.isEmpty(s.toString()).not())
            }
        })
        btn_submit.setOnClickListener {
            // No check is made here beyond the enabled state; the field value as read by
            // HUtil.ValueOf goes straight to the presenter.
            presenter.feedback(HUtil.ValueOf(edit_content))
        }
    }

    override fun initData() {
    }

    override fun initPresenter(): SettingCollection.Presenter = SettingCollection.Presenter()

    override fun getContentViewId(): Int {
        return R.layout.activity_feedback
    }

    override fun loadingTarget(): Any? = null

    override fun reLoading() {
    }

    override fun feedbackSuccess() {
        showMessage("平台处理意见将以系统消息方式推送给您")
        backHelper.backward()
    }
}
