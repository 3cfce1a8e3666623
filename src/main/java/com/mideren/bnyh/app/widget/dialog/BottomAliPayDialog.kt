/*
 * Bottom popup for entering an account. The EditText starts with the text passed to the
 * constructor. Tapping OK either shows a toast when the trimmed input is empty, or hands the
 * trimmed text to the callback from setCallBack and closes. Height is capped at half of
 * DisplayUtil.getMobileHeight.
 */
package com.mideren.bnyh.app.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mideren.bnyh.app.R
import com.loper7.base.utils.DisplayUtil
import com.luck.picture.lib.tools.ToastManage
import com.lxj.xpopup.core.BottomPopupView

class BottomAliPayDialog(context: Context, data: String?) : BottomPopupView(context) {
    private var onClickListener: OnClickListener? = null
    private var mData: String? = data


    interface OnClickListener {
        fun onClick(mContent: String)
    }

    override fun onCreate() {
        super.onCreate()
        val etContent = findViewById<EditText>(R.id.etConent)
        // A null initial value shows an empty field.
        etContent.setText(mData ?: "")
        val tvOk = findViewById<TextView>(R.id.tvOk)
        tvOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Whitespace-only input counts as empty, so the popup stays open while the toast
                // asks for an account.
                if (TextUtils.isEmpty(etContent.text.toString().trim())) {
                    ToastManage.s(context, "请输入账号！")
                } else {
                    // Without a callback the text is dropped, but the popup still dismisses.
                    if (onClickListener != null)
                        onClickListener!!.onClick(etContent.text.toString().trim())
                    dismiss()
                }
            }
        })
    }

    /**
     * The listener is read only at click time, so it may be set before or after showing. A later
     * call replaces it, and returning this allows chaining after construction.
     */
    fun setCallBack(onClickListener: OnClickListener): BottomAliPayDialog {
        this.onClickListener = onClickListener
        return this
    }

    override fun getMaxHeight(): Int {
        return DisplayUtil.getMobileHeight(context) / 2
    }

    override fun getImplLayoutId():Int {
        return R.layout.dialog_alipay
    }
}
