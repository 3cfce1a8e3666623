/*
 * Fills rows of the agent team list from FirstAgent items. Each row shows a circular avatar from
 * portrait, the nickname, and the cash value.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.FirstAgent
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.utils.img.ImageLoad

/**
 * 代理团队列表
 */
class AgentTeamAdapter(context: Context?) : EasyRecyclerAdapter<FirstAgent>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ViewHolder(parent)
    }

    /**
     * setData runs for each bind, so a recycled holder has all three views replaced, including the
     * image.
     */
    class ViewHolder(parent: ViewGroup) : BaseViewHolder<FirstAgent>(parent, R.layout.item_agent_team) {
        override fun setData(data: FirstAgent) {
            super.setData(data)
            // The avatar is loaded with the holder's context into head_iv, with a circle shape.
            ImageLoad.loadCircle(context, itemView.findViewById<ImageView>(R.id.head_iv), data.portrait)
            itemView.findViewById<TextView>(com.loper7.base.R.id.tvName).text = data.nickname
            // Unlike the other adapters, cash gets no label or 元 suffix.
            itemView.findViewById<TextView>(R.id.tvPrice).text = data.cash
        }
    }
}
