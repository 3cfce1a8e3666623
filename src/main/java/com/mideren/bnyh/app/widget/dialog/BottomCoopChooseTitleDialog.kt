/*
 * Shows a bottom popup with a three-level tree of CoopTitleBean items in an ExpandableListView,
 * backed by CoopChooseAdapter. When the user confirms, it joins the ids of the selected innermost
 * items into one comma-separated string. Register the listener through setCallBack before the user
 * confirms. The listener receives that string and the adapter's data list, and then the popup
 * closes. Close dismisses without calling back.
 */
package com.mideren.bnyh.app.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ExpandableListView
import android.widget.TextView
import cn.net.eldatia.zjt.utils.LogUtil
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.CoopTitleBean
import com.mideren.bnyh.app.widget.adapter.CoopChooseAdapter
import com.loper7.base.utils.DisplayUtil
import com.luck.picture.lib.tools.ToastManage
import com.lxj.xpopup.core.BottomPopupView

class BottomCoopChooseTitleDialog(context: Context, data: ArrayList<CoopTitleBean>) : BottomPopupView(context) {

    private var onClickListener: OnClickListener? = null

    /**
     * Built lazily, so the adapter wraps the constructor data the first time onCreate reads it.
     */
    private val mAdapter: CoopChooseAdapter by lazy { CoopChooseAdapter(data) }

    override fun onCreate() {
        super.onCreate()
        findViewById<ExpandableListView>(R.id.expand_list_view).setAdapter(mAdapter)

        this.findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
        this.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            // Collect the ids of all selected third-level items as a comma-separated list
            val buffer = StringBuffer()
            for (i in 0 until mAdapter.data.size) {
                // The !! calls assume that every first- and second-level item has a non-null clidr
                // list; a null list throws here.
                for (j in 0 until mAdapter.data[i].clidr!!.size) {
                    for (k in 0 until mAdapter.data[i].clidr!![j].clidr!!.size) {
                        if (mAdapter.data[i].clidr!![j].clidr!![k].isSelect == true) {
                            buffer.append("${mAdapter.data[i].clidr!![j].clidr!![k].id},")
                        }

                    }
                }
            }

            LogUtil.d(buffer.toString())


            // An empty buffer means nothing was selected, so a toast appears and the popup stays
            // open.
            if (TextUtils.isEmpty(buffer.toString())) {
                ToastManage.s(context, "选择为空！")
            } else {
                if (onClickListener != null) {
                    // For example, selected ids 3 and 7 build "3,7,", and the substring drops the
                    // trailing comma to give "3,7".
                    onClickListener!!.onClick(
                        buffer.toString()
                            .substring(0, buffer.toString().length - 1),
                        mAdapter.data
                    )
                }
                dismiss()
            }
        }

    }

    /**
     * Returns this, so the call can be chained after construction.
     */
    fun setCallBack(onClickListener: OnClickListener): BottomCoopChooseTitleDialog {
        this.onClickListener = onClickListener
        return this
    }


    interface OnClickListener {
        fun onClick(mContent: String, mData: ArrayList<CoopTitleBean>)
    }


    override fun getMaxHeight(): Int {
        // Matches getPopupHeight, so the popup always takes exactly half the screen height.
        return DisplayUtil.getMobileHeight(context) / 2
    }

    override fun getPopupHeight(): Int {
        return DisplayUtil.getMobileHeight(context) / 2
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_choose_coop_choose_title
    }

}
