// Least stand-in for course orders (a later Mine issue brings ui/mine/ui/order): started by the mine tab.
package com.mideren.bnyh.app.ui.mine.ui.order

import androidx.appcompat.app.AppCompatActivity

class OrderActivity : AppCompatActivity()
