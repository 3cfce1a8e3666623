// Staged (issue 11c brings it in).
package com.mideren.bnyh.app.ui.home.ui.notice

class NoticeDetailsActivity : android.app.Activity()
