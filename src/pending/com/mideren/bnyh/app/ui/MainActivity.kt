// Least stand-in for the main screen (issue 11a brings ui/MainActivity.kt): what HomeFragment and ChooseCityActivity name.
package com.mideren.bnyh.app.ui

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    fun switchUAcitity(index: Int) {
    }
}
