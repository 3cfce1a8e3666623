// Least stand-in for mine screens (issues 14-16 bring ui/mine): started by the mine tab and the house success screen (its tab positions).
package com.mideren.bnyh.app.ui.mine.ui.my_house

import androidx.appcompat.app.AppCompatActivity

class MyHouseActivity : AppCompatActivity() {
    companion object {
        val POSITION_ENTRUST = 0
        val POSITION_FREE = 1
        val POSITION_EXPECT = 2
    }
}
