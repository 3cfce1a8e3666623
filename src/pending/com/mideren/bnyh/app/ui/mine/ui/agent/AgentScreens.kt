// Least stand-ins for the agent screens (a later Mine issue brings ui/mine/ui/agent): started by the mine tab's share entry.
package com.mideren.bnyh.app.ui.mine.ui.agent

import androidx.appcompat.app.AppCompatActivity

class AgentHomeActivity : AppCompatActivity()

class AgreementActivity : AppCompatActivity()
