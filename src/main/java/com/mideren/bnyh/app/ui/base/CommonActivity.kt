/*
 * Empty abstract base that activities extend instead of BaseActivity directly.
 */
package com.mideren.bnyh.app.ui.base

import com.loper7.base.ui.BaseActivity

abstract class CommonActivity : BaseActivity()
