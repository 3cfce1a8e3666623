// Staged (issue 11b brings it in).
package com.mideren.bnyh.app.ui.sign_in.ui

class LoginActivity : android.app.Activity()
