// Least stand-in for the points mall (brought in with ui/mine/ui/integral_mall): started by the home tab's nav grid.
package com.mideren.bnyh.app.ui.mine.ui.integral_mall

import androidx.appcompat.app.AppCompatActivity

class IntegralMallActivity : AppCompatActivity()

// Least stand-in for a points order (started by a message of kind "order").
class IntegralOrderDetailsActivity : AppCompatActivity()
