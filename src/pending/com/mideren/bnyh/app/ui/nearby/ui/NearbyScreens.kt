// Least stand-ins for nearby screens (issue 13 brings ui/nearby): started by the home tab's banner, nav grid and search.
package com.mideren.bnyh.app.ui.nearby.ui

import androidx.appcompat.app.AppCompatActivity

class NearDetailAty : AppCompatActivity()

class NearInfoAty : AppCompatActivity()

class NearbyServiceAty : AppCompatActivity()

// Least stand-in for the nearby tab: the mine tab hands it the user's mobile.
class NearbyFragment : androidx.fragment.app.Fragment() {
    fun scBaiShu(mobile: String?) {
    }
}
