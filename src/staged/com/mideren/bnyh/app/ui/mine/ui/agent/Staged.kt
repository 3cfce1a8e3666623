// Staged (issues 14-16 bring the real screens in): the least that MineFragment names.
package com.mideren.bnyh.app.ui.mine.ui.agent

import android.app.Activity

class AgentHomeActivity : Activity()
class AgreementActivity : Activity()
