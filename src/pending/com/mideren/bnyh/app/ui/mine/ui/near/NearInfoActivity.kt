// Least stand-in for my neighbourhood posts (a later Mine issue brings ui/mine/ui/near): started by the mine tab.
package com.mideren.bnyh.app.ui.mine.ui.near

import androidx.appcompat.app.AppCompatActivity

class NearInfoActivity : AppCompatActivity()
