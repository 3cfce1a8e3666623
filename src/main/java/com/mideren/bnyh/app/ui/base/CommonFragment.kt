/*
 * Empty abstract base that fragments extend instead of BaseFragment directly.
 */
package com.mideren.bnyh.app.ui.base

import com.loper7.base.ui.BaseFragment

abstract class CommonFragment : BaseFragment()
