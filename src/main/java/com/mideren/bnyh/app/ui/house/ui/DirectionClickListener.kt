/*
 * Shows a bottom picker over aty.aspectList and writes the chosen entry into edt_dir.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.view.View
import android.widget.TextView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog
import com.lxj.xpopup.XPopup

class DirectionClickListener(private val aty: AddHouseInfoAty) : View.OnClickListener {

    override fun onClick(view: View) {
        // An empty list makes it request the house options again and skip the picker.
        if (aty.aspectList.isEmpty()) {
            aty.showMessage("获取朝向信息失败，请稍后重试")
            aty.presenter.getHouseOptions()
            return
        }
        XPopup.Builder(aty.activity).asCustom(BottomTypeDialog(aty.activity, aty.aspectList, object : BottomTypeDialog.MyClick {
            override fun onSelect(i: Int) {
                // Only the view's text is set; no separate field keeps the choice.
                aty.findViewById<TextView>(R.id.edt_dir).text = aty.aspectList[i]
            }
        })).show()
    }
}
