/*
 * Handles a click that leaves the form and then opens SaleHouseAty with an "id" parameter of "".
 * When aty.id is empty, a dialog first lets the user clear the "houseAddInfo" preference or save
 * the form through saveCacheInfo(). Every path runs backward() and then the forward navigation.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.text.TextUtils
import android.view.View
import com.loper7.base.utils.SharedPreferencesUtils
import com.loper7.base.widget.alertdialog.HAlertDialog

class ExitClickListener(private val aty: AddHouseInfoAty) : View.OnClickListener {

    override fun onClick(view: View) {
        // The save prompt appears only when id is empty. A non-empty id goes straight to
        // navigation.
        if (TextUtils.isEmpty(aty.id)) {
            HAlertDialog.Builder(aty.activity)
                .setTitle("温馨提示")
                .setMessage("是否需要保存当前页面内容？")
                .setCancelButton("不保存", object : HAlertDialog.OnButtonClickListener {
                    override fun onClick(dialog: HAlertDialog) {
                        SharedPreferencesUtils.saveString("houseAddInfo", "")
                        aty.backHelper.backward()
                        // backward() runs before the new screen is built and started.
                        aty.backHelper.builder().setCls(SaleHouseAty::class.java).addParams("id", "").build().forward()
                    }
                })
                .setSubmitButton("保存", object : HAlertDialog.OnButtonClickListener {
                    override fun onClick(dialog: HAlertDialog) {
                        aty.saveCacheInfo()
                        aty.backHelper.backward()
                        aty.backHelper.builder().setCls(SaleHouseAty::class.java).addParams("id", "").build().forward()
                    }
                })
                .build().show()
        } else {
            // This is the same navigation sequence as the dialog buttons, without touching the
            // stored form data.
            aty.backHelper.backward()
            aty.backHelper.builder().setCls(SaleHouseAty::class.java).addParams("id", "").build().forward()
        }
    }
}
