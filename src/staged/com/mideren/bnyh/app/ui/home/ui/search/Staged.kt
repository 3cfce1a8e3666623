// Staged (issue 11c brings it in).
package com.mideren.bnyh.app.ui.home.ui.search

class SearchActivity : android.app.Activity()
