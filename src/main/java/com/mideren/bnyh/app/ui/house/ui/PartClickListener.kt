/*
 * Offers a two-option picker and stores the choice in aty.part as well as in tv_part.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.view.View
import android.widget.TextView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog
import com.lxj.xpopup.XPopup
import java.util.ArrayList

class PartClickListener(private val aty: AddHouseInfoAty) : View.OnClickListener {

    override fun onClick(view: View) {
        val partList = ArrayList<String>()
        partList.add("可")
        partList.add("否")
        XPopup.Builder(aty.activity).asCustom(BottomTypeDialog(aty.activity, partList, object : BottomTypeDialog.MyClick {
            override fun onSelect(i: Int) {
                // Converts the index to a 1-based code: "可" (i=0) becomes "1" and "否" (i=1)
                // becomes "2".
                aty.part = "${i + 1}"
                aty.findViewById<TextView>(R.id.tv_part).text = partList[i]
            }
        })).show()
    }
}
