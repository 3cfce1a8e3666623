/*
 * Handles an area chosen in the bottom area dialog by writing it into the owner's activity and
 * reloading that area's villages. Everything it touches lives on owner.aty: the area and building
 * fields, level1Id, level2Id, villageList, village and the presenter. The listener therefore keeps
 * no state of its own.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.widget.TextView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.widget.dialog.BottomChooseAreaDialog

internal class AreaSelectListener(private val owner: AreaClickListener) : BottomChooseAreaDialog.OnClickListener {

    /**
     * A new area makes the earlier village pick invalid. The list, the selection and the building
     * text are cleared before the villages are requested again.
     */
    override fun onClick(type1: String, type2: String, value: String, lat: String, lng: String) {
        owner.aty.findViewById<TextView>(R.id.edt_area).text = value
        owner.aty.level1Id = type1
        owner.aty.level2Id = type2
        owner.aty.villageList.clear()
        owner.aty.village = null
        owner.aty.findViewById<TextView>(R.id.edt_building).text = ""
        // The request reads the level ids just assigned above, so those assignments must come
        // first.
        owner.aty.presenter.getVillageList(owner.aty.level1Id, owner.aty.level2Id)
    }

}
