// Staged (issue 12 brings the real screens in): the least that the screens in the build name.
package com.mideren.bnyh.app.ui.house.ui

import android.app.Activity

class BuyHouseListAty : Activity()
class BuyHouseDetailAty : Activity()
class HouseMapAty : Activity()
class SaleHouseAty : Activity()

class HouseHomeListFragment : androidx.fragment.app.Fragment() {
    fun refreshData() {}

    companion object {
        fun newInstance(type: String) = HouseHomeListFragment()
    }
}
