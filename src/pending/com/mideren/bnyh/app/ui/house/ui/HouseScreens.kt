// Least stand-ins for house screens (issue 12 brings ui/house job by job): started by the home tab, the house tab, the start ad, house lists and search.
package com.mideren.bnyh.app.ui.house.ui

import androidx.appcompat.app.AppCompatActivity

class BuyHouseDetailAty : AppCompatActivity()

class BuyHouseSendAty : AppCompatActivity()

class SaleHouseAty : AppCompatActivity()

// Started by the mine tab's house lists (issue 15) to edit a request or a free listing.
class BuyHouseCommitAty : AppCompatActivity()

class AddHouseInfoAty : AppCompatActivity()
