// Least stand-ins for nearby screens (issue 13 brings ui/nearby): started by the home tab's banner, nav grid and search, the nearby tab and the start ad.
package com.mideren.bnyh.app.ui.nearby.ui

import androidx.appcompat.app.AppCompatActivity

class NearDetailAty : AppCompatActivity()

class NearInfoAty : AppCompatActivity()

class NearbyServiceAty : AppCompatActivity()

class NearCommonAty : AppCompatActivity()
