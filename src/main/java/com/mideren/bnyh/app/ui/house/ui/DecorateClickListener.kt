/*
 * Shows a bottom picker of decoration names. It puts the chosen name in tv_zhuangxiu and stores
 * the matching entry's id in decorateId.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.view.View
import android.widget.TextView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog
import com.lxj.xpopup.XPopup
import java.util.ArrayList

class DecorateClickListener(private val aty: AddHouseInfoAty) : View.OnClickListener {

    override fun onClick(view: View) {
        // With no entries loaded, it shows a message, requests the tags again and opens no picker.
        if (aty.decorateList.isEmpty()) {
            aty.showMessage("获取装修信息失败，请重试")
            aty.presenter.getAllTags()
            return
        }
        // Names are copied in list order, so picker index i refers to decorateList[i].
        val decorateNameList = ArrayList<String>()
        for (i in 0 until aty.decorateList.size) {
            decorateNameList.add(aty.decorateList[i].name)
        }
        XPopup.Builder(aty.activity).asCustom(BottomTypeDialog(aty.activity, decorateNameList, object : BottomTypeDialog.MyClick {
            override fun onSelect(i: Int) {
                aty.findViewById<TextView>(R.id.tv_zhuangxiu).text = decorateNameList[i]
                // Only the id is stored here; the name exists only as the view's text.
                aty.decorateId = aty.decorateList[i].id
            }
        })).show()
    }
}
