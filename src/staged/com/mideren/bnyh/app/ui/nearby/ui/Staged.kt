// Staged (issue 13 brings the real screens in): the least that the screens in the build name.
package com.mideren.bnyh.app.ui.nearby.ui

import android.app.Activity

class NearDetailAty : Activity()
class NearbyServiceAty : Activity()
class NearInfoAty : Activity()
class NearCommonAty : Activity()
