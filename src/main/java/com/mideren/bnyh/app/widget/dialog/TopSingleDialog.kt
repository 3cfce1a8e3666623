/*
 * A drop-down pop-up that shows a list of strings as rows and reports which row was tapped.
 * onCreate builds the adapter, fills it from list and finds the recycler view inside the layout
 * named by getImplLayoutId. A tap goes to the optional listener and then closes the pop-up. The
 * listener is read at tap time, so setOnClickListener must run before a row is tapped; it returns
 * the dialog so calls can be chained.
 */
package com.mideren.bnyh.app.widget.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mideren.bnyh.app.widget.adapter.TopDialogListAdapter
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.R
import com.loper7.base.utils.DisplayUtil
import com.lxj.xpopup.impl.PartShadowPopupView

class TopSingleDialog(
    context: Context,
    var list: ArrayList<String>
) : PartShadowPopupView(context) {

    private lateinit var adapter: TopDialogListAdapter
    private lateinit var recyclerView: RecyclerView
    private var onClickListener: OnClickListener? = null

    override fun onCreate() {
        super.onCreate()

        adapter = TopDialogListAdapter(context)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
            DividerDecoration(
                ContextCompat.getColor(context, com.mideren.bnyh.app.R.color.colorBackGround),
                DisplayUtil.dip2px(context, 0.6f),
                DisplayUtil.dip2px(context, 10f),
                DisplayUtil.dip2px(context, 10f)
            )
        )
        recyclerView.adapter = adapter
        // list is read only here, so reassigning it after onCreate does not change the rows.
        adapter.addAll(list)
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (onClickListener != null) {
                    // Tapping the second row passes position 1 and that row's string.
                    onClickListener?.onClick(position, adapter.getItem(position))
                }
                // The pop-up closes even when no listener was set.
                dismiss()
            }
        })

    }

    override fun getImplLayoutId(): Int {
        return com.mideren.bnyh.app.R.layout.dialog_top_single
    }

    fun setOnClickListener(onClickListener: OnClickListener):TopSingleDialog{
        this.onClickListener = onClickListener
        return this
    }

    interface OnClickListener{
        /**
         * type receives the zero-based row index.
         */
        fun onClick(type:Int,value:String)
    }

}
