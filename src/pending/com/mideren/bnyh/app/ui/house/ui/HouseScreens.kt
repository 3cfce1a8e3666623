// Least stand-ins for house screens (issue 12 brings ui/house job by job): started by the home tab, the house tab, the start ad, house lists and search.
package com.mideren.bnyh.app.ui.house.ui

import androidx.appcompat.app.AppCompatActivity

class SaleHouseAty : AppCompatActivity()

// Started by the mine tab's free listings (issue 15) to edit one.
class AddHouseInfoAty : AppCompatActivity()
