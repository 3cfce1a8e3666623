/*
 * Shows the outcome of a cooperation application, chosen by the "state" intent extra. "1" shows an
 * under-review message and "3" shows a failure message with a title-bar menu to reapply. Any other
 * value, including a missing extra, shows success details from the "url", "phone" and "name"
 * extras. The success view also has a copy button that puts the URL on the clipboard. All the
 * setup happens in initListener, and initView and initData are left empty.
 */
package com.mideren.bnyh.app.ui.mine.ui.coop

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.mideren.bnyh.app.R
import com.loper7.base.ui.BaseActivity
import com.loper7.base.utils.StatusBarHelper
import com.loper7.layout.TitleBar
import com.luck.picture.lib.tools.ToastManage
import kotlinx.android.synthetic.main.activity_coop_apply_status.*

class CoopApplyStatusActivity: BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_coop_apply_status

    override fun initListener() {
        when(intent.getStringExtra("state")){
            "1","3" -> {
                // 申请失败或者申请中
                ivCenter.setImageResource(R.mipmap.ic_coop_false)
                // Both pending and failed states hide the success block and show only the status
                // text.
                tvFalse.visibility = View.VISIBLE
                llSuccess.visibility = View.GONE
                if (intent.getStringExtra("state") == "1"){
                    tvFalse.text = "申请审核中"
                }else{
                    // 申请失败
                    tvFalse.text = "申请失败"

                    // Only the failed state gets the reapply menu.
                    titleBar.setMenuText("重新申请")
                    titleBar.setMenuTextColor(ContextCompat.getColor(this,R.color.white))
                    titleBar.setOnMenuListener(object : TitleBar.OnMenuListener {
                        override fun onMenuClick() {
                            // Finishing here keeps Back from returning to the failed status after
                            // the user starts reapplying.
                            backHelper.forward(CoopRegisterTreatyActivity::class.java)
                            finish()
                        }
                    })
                }
            }
            else -> {
                // Reached for every state other than "1" and "3", including null.
                ivCenter.setImageResource(R.mipmap.ic_coop_true)
                tvHttp.text = intent.getStringExtra("url")
                tvUser.text = "账号：${intent.getStringExtra("phone")}"
                tvName.text = "恭喜你：${intent.getStringExtra("name")}"
                tvCopy.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        // Copies the displayed URL text, trimmed, rather than reading the extra
                        // again.
                        copy(tvHttp.text.toString().trim())
                        ToastManage.s(this@CoopApplyStatusActivity,"复制成功")
                    }
                })
            }
        }
    }
    /**
     * 复制到剪贴板
     * @param content String
     */
    private fun copy(content: String) {
        // 得到剪贴板管理器
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "Label" is only the clip's description, and content is the copied text.
        cmb.setPrimaryClip(ClipData.newPlainText("Label",content))
    }

    override fun setStatusBar() {
        StatusBarHelper.setStatusBar(this,ContextCompat.getColor(this,R.color.coopRedBg))
    }

    override fun initView() {
    }

    override fun initData() {
    }

}
