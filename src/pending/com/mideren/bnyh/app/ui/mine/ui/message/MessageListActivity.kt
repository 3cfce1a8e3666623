// Least stand-in for the message list (issue 14 brings ui/mine/ui/message): started by the home tab's message button.
package com.mideren.bnyh.app.ui.mine.ui.message

import androidx.appcompat.app.AppCompatActivity

class MessageListActivity : AppCompatActivity()
