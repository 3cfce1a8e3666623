/*
 * Shows a picker over aty.typeList and writes the chosen label to tv_type. Based on the chosen
 * position, it sets aty.type and toggles the sale, rent and part sections.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.widget.dialog.BottomTypeDialog
import com.lxj.xpopup.XPopup

class TypeClickListener(private val aty: AddHouseInfoAty) : View.OnClickListener {

    override fun onClick(view: View) {
        XPopup.Builder(aty.activity).asCustom(BottomTypeDialog(aty.activity, aty.typeList, object : BottomTypeDialog.MyClick {
            override fun onSelect(i: Int) {
                aty.findViewById<TextView>(R.id.tv_type).text = aty.typeList[i]
                // The position sets the code and layout. Index 0 gives "1" and shows sale, index 1
                // gives "2" and shows rent, and index 2 gives "1,2" and shows both. Any other
                // index changes only the label.
                when (i) {
                    0 -> {
                        aty.type = "1"
                        aty.findViewById<LinearLayout>(R.id.ll_sale).visibility = View.VISIBLE
                        aty.findViewById<LinearLayout>(R.id.ll_rent).visibility = View.GONE
                        // ll_part is shown whenever ll_sale is.
                        aty.findViewById<LinearLayout>(R.id.ll_part).visibility = View.VISIBLE
                    }
                    1 -> {
                        aty.type = "2"
                        aty.findViewById<LinearLayout>(R.id.ll_sale).visibility = View.GONE
                        aty.findViewById<LinearLayout>(R.id.ll_rent).visibility = View.VISIBLE
                        // ll_part is hidden together with ll_sale.
                        aty.findViewById<LinearLayout>(R.id.ll_part).visibility = View.GONE
                    }
                    2 -> {
                        aty.type = "1,2"
                        aty.findViewById<LinearLayout>(R.id.ll_sale).visibility = View.VISIBLE
                        aty.findViewById<LinearLayout>(R.id.ll_rent).visibility = View.VISIBLE
                        aty.findViewById<LinearLayout>(R.id.ll_part).visibility = View.VISIBLE
                    }
                }
            }
        })).show()
    }
}
