// Least stand-in for the login screen (issue 11b brings ui/sign_in): started by the home tab's login prompts.
package com.mideren.bnyh.app.ui.sign_in.ui

import androidx.appcompat.app.AppCompatActivity

class LoginActivity : AppCompatActivity()
