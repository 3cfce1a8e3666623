/*
 * Handles the title bar's back action on the add-house form. When aty.id is empty, it first shows
 * a dialog that either overwrites the "houseAddInfo" preference with an empty string or calls
 * saveCacheInfo(). Either button then goes back. With a non-empty id it goes back at once.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.text.TextUtils
import com.loper7.base.utils.SharedPreferencesUtils
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.loper7.layout.TitleBar

class BackClickListener(private val aty: AddHouseInfoAty) : TitleBar.OnBackListener {

    override fun onBackClick() {
        // Only an empty id gets the prompt.
        if (TextUtils.isEmpty(aty.id)) {
            HAlertDialog.Builder(aty.activity)
                .setTitle("温馨提示")
                .setMessage("是否需要保存当前页面内容？")
                .setCancelButton("直接退出", object : HAlertDialog.OnButtonClickListener {
                    override fun onClick(dialog: HAlertDialog) {
                        // This runs before backward() so the stored entry is replaced before the
                        // screen leaves.
                        SharedPreferencesUtils.saveString("houseAddInfo", "")
                        aty.backHelper.backward()
                    }
                })
                .setSubmitButton("保存并退出", object : HAlertDialog.OnButtonClickListener {
                    override fun onClick(dialog: HAlertDialog) {
                        // Saving runs before backward() in this handler, just as the clear does in
                        // the other button.
                        aty.saveCacheInfo()
                        aty.backHelper.backward()
                    }
                })
                .build().show()
        } else {
            aty.backHelper.backward()
        }
    }
}
