/*
 * Stores the village at the picked position on the activity and shows its name in edt_building;
 * the position indexes villageList in picker order.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.widget.TextView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog

internal class VillageSelectListener(val owner:VillageClickListener) :BottomTypeDialog.MyClick{
    override fun onSelect(position: Int) {
        owner.aty.village = owner.aty.villageList[position]
        owner.aty.findViewById<TextView>(R.id.edt_building).text = owner.aty.village!!.name
    }
}
