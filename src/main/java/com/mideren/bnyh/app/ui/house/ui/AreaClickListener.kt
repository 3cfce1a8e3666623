package com.mideren.bnyh.app.ui.house.ui

import android.view.View
import com.mideren.bnyh.app.widget.dialog.BottomChooseAreaDialog
import com.lxj.xpopup.XPopup

/**
 * Opens the area picker for the form; the chosen area later drives which villages are offered.
 */
internal class AreaClickListener(val aty:AddHouseInfoAty):View.OnClickListener{
    override fun onClick(v: View?) {
        // Area options not loaded yet: ask again instead of showing an empty dialog
        if (aty.levelList.isEmpty()) {
            aty.showMessage("获取区域信息失败，请稍后重试")
            aty.presenter.getHouseOptions()
            return
        }
        // The dialog reports its choice through AreaSelectListener, which holds this listener to
        // reach the activity.
        XPopup.Builder(aty.context)
            .asCustom(
                BottomChooseAreaDialog(aty.context, aty.levelList)
                    .setOnClickListener(AreaSelectListener(this))
            )
            .show()
    }
}
