/*
 * A fragment that only inflates fragment_learn; its setup hooks are empty, so it loads no data and
 * sets no listeners.
 */
package com.mideren.bnyh.app.ui.learn.ui

import android.os.Bundle

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.base.CommonFragment

class LearnFragment : CommonFragment() {
    override fun getLayout(): Int {
        return R.layout.fragment_learn
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
    }
    companion object {
        fun newInstance(): LearnFragment {

            // The empty bundle means arguments is non-null when the fragment is built this way.
            val args = Bundle()

            val fragment = LearnFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
