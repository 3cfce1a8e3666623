/*
 * Renders order rows for the agent order list. The adapter gives every view type the same
 * ViewHolder, and each holder's setData writes one AgentOrderData into six labelled TextViews.
 */
package com.mideren.bnyh.app.ui.mine.ui.agent.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.AgentOrderData
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.loper7.base.adapter.EasyRecyclerAdapter

/**
 * 订单列表
 */
class AgentOrderAdapter(context: Context?) : EasyRecyclerAdapter<AgentOrderData>(context) {

    /**
     * viewType is ignored, so the list has a single row layout.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ViewHolder(parent)
    }

    class ViewHolder(parent: ViewGroup) : BaseViewHolder<AgentOrderData>(parent, R.layout.item_agent_order) {
        override fun setData(data: AgentOrderData) {
            super.setData(data)
            // Each value is shown after a fixed label. If a field is null, the string template or
            // concatenation shows the text null.
            itemView.findViewById<TextView>(R.id.tvCode).text = "订单编号：${data.order_no}"
            itemView.findViewById<TextView>(R.id.tvState).text = "订单状态："+data.status
            // This id comes from the base library's R class, not the app's R, so item_agent_order
            // must use that id.
            itemView.findViewById<TextView>(com.loper7.base.R.id.tvName).text = "购买者昵称："+data.username
            itemView.findViewById<TextView>(R.id.tvDate).text = "购买日期：${data.create_at}"
            // The amount and commission are printed as stored, with 元 appended. No number
            // formatting is applied.
            itemView.findViewById<TextView>(R.id.tvPrice).text = "订单实付金额：${data.amount}元"
            itemView.findViewById<TextView>(R.id.tvGetPrice).text = "所得佣金：${data.shouyi}元"
        }
    }
}
