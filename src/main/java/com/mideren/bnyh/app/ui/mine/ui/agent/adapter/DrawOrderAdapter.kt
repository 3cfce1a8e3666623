/*
 * Shows the withdrawal record list. Each DrawOrderBean.DataBean row splits create_at into date and
 * time fields, then shows the apply type, the sum in 元, and the status.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.DrawOrderBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.loper7.base.adapter.EasyRecyclerAdapter

/**
 * 提现记录adapter
 */
class DrawOrderAdapter(context: Context?) : EasyRecyclerAdapter<DrawOrderBean.DataBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ViewHolder(parent)
    }

    class ViewHolder(parent: ViewGroup) : BaseViewHolder<DrawOrderBean.DataBean>(parent, R.layout.item_draw_order) {
        override fun setData(data: DrawOrderBean.DataBean) {
            super.setData(data)

            // The split is on a single space. With one space the text before it goes to tvTimeYMD
            // and the text after it to tvHM. With no space the whole string goes to tvTimeYMD.
            val list = data.create_at.split(" ")
            itemView.findViewById<TextView>(R.id.tvTimeYMD).text = if (list.isNotEmpty()) list[0] else ""
            // The size check keeps tvHM blank when there is no time part. Anything after a second
            // space is dropped.
            itemView.findViewById<TextView>(R.id.tvHM).text = if (list.size > 1) list[1] else ""
            itemView.findViewById<TextView>(R.id.tvType).text = data.apply_type
            itemView.findViewById<TextView>(R.id.tvSum).text = "${data.money}元"
            itemView.findViewById<TextView>(R.id.tvState).text = data.status
        }
    }
}
