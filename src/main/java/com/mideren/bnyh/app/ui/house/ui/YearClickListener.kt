/*
 * Builds a list of years around the current calendar year, shows it in a bottom picker and writes
 * the chosen year into tv_year.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.view.View
import android.widget.TextView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog
import com.lxj.xpopup.XPopup
import java.util.ArrayList
import java.util.Calendar

class YearClickListener(private val aty: AddHouseInfoAty) : View.OnClickListener {

    override fun onClick(view: View) {
        val yearList = ArrayList<String>()
        val toNum = Calendar.getInstance().get(Calendar.YEAR)
        // 99 years, starting five years after the current one and counting down
        for (i in 0..98) {
            // i=0 gives toNum+5 and i=98 gives toNum−93, so the list runs from toNum+5 down to
            // toNum−93.
            yearList.add("${toNum + 5 - i}")
        }
        XPopup.Builder(aty.activity).asCustom(BottomTypeDialog(aty.activity, yearList, object : BottomTypeDialog.MyClick {
            override fun onSelect(i: Int) {
                // Only the view's text is set; the year is kept nowhere else.
                aty.findViewById<TextView>(R.id.tv_year).text = yearList[i]
            }
        })).show()
    }
}
