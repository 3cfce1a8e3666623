/*
 * Shows vote results, one row per VoteResultBean, with the level name as the row title and the
 * entries of arr as a numbered list of ranks.
 */
package com.mideren.bnyh.app.ui.vote.ui.votelist.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.VoteResultBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.loper7.base.adapter.EasyRecyclerAdapter
import kotlinx.android.synthetic.main.item_vote_result.view.*

class VoteResultAdapter(context: Context) : EasyRecyclerAdapter<VoteResultBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>? = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
            BaseViewHolder<VoteResultBean>(parent, R.layout.item_vote_result) {
        @SuppressLint("SetTextI18n")
        override fun setData(data: VoteResultBean) {
            super.setData(data)
            itemView.apply {
                tvTitle.text = "${data.level_name}："
                if (data.arr != null) {
                    val size = data.arr.size
                    // The first entry replaces the old text, which clears a reused row. Later
                    // entries are appended, with a newline after every one but the last. For
                    // example, names A, B and C give "第1名：A\n第2名：B\n第3名：C". A single entry still
                    // ends with a newline, because it takes the index 0 branch.
                    for (index in 0 until size) {
                        // fall back to the nickname when no real name is set
                        val name = if (data.arr[index].name == null) data.arr[index].nickname else data.arr[index].name
                        if (index == 0) {
                            tvContent.text = "第${index + 1}名：$name\n"
                        } else if (index < (data.arr.size - 1)) {
                            tvContent.text = "${tvContent.text}" + "第${index + 1}名：$name\n"
                        } else {
                            tvContent.text = "${tvContent.text}" + "第${index + 1}名：$name"
                        }
                    }
                } else {
                    // A null arr clears the text, so a reused row shows no earlier ranking.
                    tvContent.text = ""
                }

            }

        }
    }
}
