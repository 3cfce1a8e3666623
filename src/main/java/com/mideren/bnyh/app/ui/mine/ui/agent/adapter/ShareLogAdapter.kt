/*
 * Fills the share log list. Each ShareLogBean row shows its time, title, and bounty amount.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.ShareLogBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.loper7.base.adapter.EasyRecyclerAdapter

/**
 * 分成记录列表
 */
class ShareLogAdapter(context: Context?) : EasyRecyclerAdapter<ShareLogBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ViewHolder(parent)
    }

    class ViewHolder(parent: ViewGroup) : BaseViewHolder<ShareLogBean>(parent, R.layout.item_share_log) {
        override fun setData(data: ShareLogBean) {
            super.setData(data)
            // Every space becomes a line break, so a date and a time show on two lines. Extra
            // spaces would add extra lines.
            itemView.findViewById<TextView>(R.id.tvTime).text = data.create_at.replace(" ", "\n")
            itemView.findViewById<TextView>(com.loper7.base.R.id.tvTitle).text = data.title
            // The label and the amount are on separate lines, and 元 is appended.
            itemView.findViewById<TextView>(R.id.tvPrice).text = "获得赏金\n${data.amount}元"
        }
    }
}
