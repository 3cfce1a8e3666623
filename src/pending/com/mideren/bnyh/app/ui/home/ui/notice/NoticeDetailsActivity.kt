// Least stand-in for the article detail (issue 11c brings ui/home): started by a vote option that links an article.
package com.mideren.bnyh.app.ui.home.ui.notice

import androidx.appcompat.app.AppCompatActivity

class NoticeDetailsActivity : AppCompatActivity()
