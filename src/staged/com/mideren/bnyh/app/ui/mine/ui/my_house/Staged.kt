// Staged (issues 14-16 bring the real screens in): the least that MineFragment names.
package com.mideren.bnyh.app.ui.mine.ui.my_house

import android.app.Activity

class MyHouseActivity : Activity()
