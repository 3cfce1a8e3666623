// Least stand-in for mine screens (issues 14-16 bring ui/mine): started by the mine tab.
package com.mideren.bnyh.app.ui.mine.ui.agent

import androidx.appcompat.app.AppCompatActivity

class AgentHomeActivity : AppCompatActivity()

class AgreementActivity : AppCompatActivity()
