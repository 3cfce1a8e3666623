// Least stand-ins for the cooperation screens (a later Mine issue brings ui/mine/ui/coop): started by the mine tab's coop entry.
package com.mideren.bnyh.app.ui.mine.ui.coop

import androidx.appcompat.app.AppCompatActivity

class CoopApplyStatusActivity : AppCompatActivity()

class CoopRegisterTreatyActivity : AppCompatActivity()
