// Staged (issue 11c brings the home tab in): the least that MainActivity names.
package com.mideren.bnyh.app.ui.home.ui

import androidx.fragment.app.Fragment
import com.mideren.bnyh.app.ui.MainActivity

class HomeFragment : Fragment() {
    fun setUMainAcitity(activity: MainActivity) {}

    companion object {
        fun newInstance() = HomeFragment()
    }
}
