/*
 * Opens a bottom picker listing the names in aty.villageList and passes the pick to
 * VillageSelectListener. With an empty list it shows a message instead: one asking for an area
 * when level1Id is empty, another asking to choose a different area otherwise.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.text.TextUtils
import android.view.View
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog
import com.lxj.xpopup.XPopup

internal class VillageClickListener(val aty:AddHouseInfoAty):View.OnClickListener{
    override fun onClick(v: View?) {
        if (aty.villageList.isEmpty()){
            if (TextUtils.isEmpty(aty.level1Id)){
                aty.showMessage("请先选择区域")
            }else{
                aty.showMessage("该区域内没有小区信息，请重新选择区域")
            }
            return
        }
        val items: ArrayList<String> = ArrayList()
        // Names are added in list order, so a picker position is also the index into villageList.
        for (i in 0 until aty.villageList.size) items.add(aty.villageList[i].name)
        XPopup.Builder(aty.activity)
            .asCustom(BottomTypeDialog(aty.activity, items, VillageSelectListener(this)))
            .show()
    }
}
