// Least stand-in for the recharge screen (a later issue brings ui/mine/ui/wallet): started by a vote gift when the balance is short.
package com.mideren.bnyh.app.ui.mine.ui.wallet

import androidx.appcompat.app.AppCompatActivity

class RechargeActivity : AppCompatActivity()
