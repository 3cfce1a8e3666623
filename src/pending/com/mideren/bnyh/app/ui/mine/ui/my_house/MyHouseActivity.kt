// Least stand-in for my houses (a later Mine issue brings ui/mine/ui/my_house): started by the mine tab and messages.
package com.mideren.bnyh.app.ui.mine.ui.my_house

import androidx.appcompat.app.AppCompatActivity

class MyHouseActivity : AppCompatActivity()
