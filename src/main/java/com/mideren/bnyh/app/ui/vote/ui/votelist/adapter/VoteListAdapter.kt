/*
 * Binds vote list rows into a RecyclerView, one row per Data item, showing its icon, HTML
 * description, title and formatted start and end dates. OnCreateViewHolder creates a ViewHolder
 * for each row, and its setData fills the views every time a row is bound. The adapter-wide mType
 * decides the text and visibility of each row's vote button. A click on that button forwards the
 * row's position to whatever callback was last set through setCallBacok.
 */
package com.mideren.bnyh.app.ui.vote.ui.votelist.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.Data
import com.mideren.bnyh.app.callback.Callback
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.utils.img.ImageLoad
import com.zenrizo.energyresources.extension.getYMD
import kotlinx.android.synthetic.main.item_vote_list.view.*

class VoteListAdapter(context: Context, type: String) : EasyRecyclerAdapter<Data>(context) {
    // Read on every bind, so changing it only affects rows bound afterwards.
    var mType: String = type
    private var callback1: Callback<in Int>? = null


    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>? = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
            BaseViewHolder<Data>(parent, R.layout.item_vote_list) {
        @SuppressLint("SetTextI18n")
        override fun setData(data: Data) {
            super.setData(data)
            itemView.apply {
                ImageLoad.load(context, imgLogo, data.icon)
                // A null desc leaves tvContent holding whatever text the reused row last showed.
                if (data.desc != null) {
                    tvContent.text = Html.fromHtml(data.desc)
                }
                tvTitle.text = data.title
                tvStartTime.text = "开始时间：${getYMD(data.start_time, "yyyy-MM-dd")}"
                tvEndTime.text = "结束时间：${getYMD(data.end_time, "yyyy-MM-dd")}"

                tvVote.setOnClickListener {
                    if (callback1 != null) {
                        // The callback field is read at click time, so one set after binding still
                        // receives clicks; the position is passed as both arguments.
                        callback1!!.run(dataPosition, dataPosition)
                    }
                }
                // "1" shows an enter-vote button, "2" hides it, and "3" shows a sign-up button;
                // any other value leaves the button's text and visibility unchanged.
                when (mType) {
                    "1" -> {
                        tvVote.text = "进入投票"
                        tvVote.visibility = View.VISIBLE
                    }
                    "2" -> {
                        tvVote.visibility = View.GONE
                    }
                    "3" -> {
                        tvVote.text = "点击报名"
                        tvVote.visibility = View.VISIBLE
                    }
                }
            }

        }
    }

    fun setCallBacok(mCallBack: Callback<in Int>) {
        callback1 = mCallBack
    }

}
