// Least stand-ins for house screens (issue 12 brings ui/house): started by the home tab, house lists and search.
package com.mideren.bnyh.app.ui.house.ui

import androidx.appcompat.app.AppCompatActivity

class BuyHouseDetailAty : AppCompatActivity()

class BuyHouseListAty : AppCompatActivity()

class BuyHouseSearchListAty : AppCompatActivity()
