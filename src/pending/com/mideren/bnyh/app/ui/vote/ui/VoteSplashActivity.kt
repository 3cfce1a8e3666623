// Least stand-in for the vote splash (issue 16 brings ui/vote): started by the home tab's nav grid.
package com.mideren.bnyh.app.ui.vote.ui

import androidx.appcompat.app.AppCompatActivity

class VoteSplashActivity : AppCompatActivity()
