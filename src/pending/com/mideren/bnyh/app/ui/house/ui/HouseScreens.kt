// Least stand-ins for house screens (issue 12 brings ui/house job by job): started by the home tab, the house tab, the start ad, house lists and search.
package com.mideren.bnyh.app.ui.house.ui

import androidx.appcompat.app.AppCompatActivity

class BuyHouseDetailAty : AppCompatActivity()

class BuyHouseSendAty : AppCompatActivity()

// Started by the entrust and free-listing forms (issue 12b) until issue 12a brings them in.
class StoreAty : AppCompatActivity()

class BuyHouseSuccessAty : AppCompatActivity()
