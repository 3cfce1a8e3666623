/*
 * Shows vote items two per row. All items live in mList, while the base adapter gets one
 * placeholder per row, so its row count is half the items rounded up. addAll and clear keep both
 * lists in step. Each ViewHolder finds its two items from its row position rather than from the
 * data it is given, and passes taps to the callback set through setCallback.
 */
package com.mideren.bnyh.app.ui.vote.ui.votelist.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABannerUtil

import com.allen.library.SuperButton
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.GetActivityData
import com.mideren.bnyh.app.callback.Callback
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.utils.img.ImageLoad

class VoteingAdapter(context: Context,isGift: Boolean ) :
    EasyRecyclerAdapter<Any>(context) {
    /**
     * Receives an action code and the item's index in mList: 1 from the vote buttons, 2 from the
     * send buttons and 3 from the content areas. Taps do nothing while it is null.
     */
    private var callback1: Callback<in Int>? = null
    /**
     * Holds every item, read at dataPosition * 2 and dataPosition * 2 + 1; getAllData returns this
     * list, not the row placeholders.
     */
    private var mList = ArrayList<GetActivityData>()
    /**
     * Decides whether both send buttons show in every row.
     */
    private var isShowGift = isGift
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>? {
        return ViewHolder(parent)
    }

    override fun getAllData(): ArrayList<GetActivityData> {
        return mList
    }

    // Every row shows two items, so the adapter itself only holds one entry per row.
    override fun addAll(items: Collection<Any>?) {
        if (items != null) {
            mList.addAll(items as Collection<GetActivityData>)
        }
        if (items != null) {
            // The rows added are those that all the items need, rounded up by halves, less the
            // rows already there. For example, 5 items make 2 + 1 = 3 rows, and 1 more item none.
            val index = (mList.size / 2) + (mList.size % 2) - super.getCount()
            val subList = ArrayList<GetActivityData>()
            // The placeholders are taken from the start of mList; their content is never read,
            // because setData looks items up by row position.
            for (i in 0 until index) mList[i].let { subList.add(it) }
            super.addAll(subList)
        } else {
            super.addAll(ArrayList<GetActivityData>())
        }
    }

    /**
     * Falls back to the item count while the base adapter holds no rows.
     */
    override fun getCount() = if (super.getCount() == 0) mList.size else super.getCount()
    /**
     * Both lists are cleared together, because addAll works out the new rows from mList's size
     * less the base adapter's row count.
     */
    override fun clear() {
        mList.clear()
        super.clear()
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder<GetActivityData>(parent, R.layout.item_voteing) {
        override fun setData(data: GetActivityData) {
            super.setData(data)
            // Row r shows items 2r and 2r + 1; for example, row 2 shows items 4 and 5, labelled 5
            // and 6. The guard skips binding when the row has no left item.
            if (dataPosition * 2 < mList.size) {
                val data1 = mList[dataPosition * 2]
                ImageLoad.loadRound(context, 8, itemView.findViewById(R.id.ivIcon), data1.icon, R.drawable.ic_default_icon)
                itemView.findViewById<TextView>(R.id.tvPos).text = "${dataPosition * 2 + 1}"
                itemView.findViewById<TextView>(R.id.tvTitle).text = data1.title
                itemView.findViewById<TextView>(R.id.tvSum).text = "${data1.show_num}票"
                itemView.findViewById<TextView>(R.id.tvDes).text = data1.desc
                itemView.findViewById<TextView>(R.id.tvType).text = data1.c_name
                itemView.findViewById<SuperButton>(R.id.btnVote).setOnClickListener {
                    callback1?.run(1, dataPosition * 2)
                }
                // Visibility is set both ways because a recycled row keeps whatever the row last
                // bound to it left.
                if (!isShowGift) {
                    itemView.findViewById<SuperButton>(R.id.btnSend).visibility = View.GONE
                    itemView.findViewById<SuperButton>(R.id.btnSend1).visibility = View.GONE
                } else {
                    itemView.findViewById<SuperButton>(R.id.btnSend).visibility = View.VISIBLE
                    itemView.findViewById<SuperButton>(R.id.btnSend1).visibility = View.VISIBLE
                }
                itemView.findViewById<SuperButton>(R.id.btnSend).setOnClickListener {
                    callback1?.run(2, dataPosition * 2)
                }
                itemView.findViewById<LinearLayout>(R.id.llContent).setOnClickListener {
                    callback1?.run(3, dataPosition * 2)
                }
                // With an odd item count, the last row has only a left item; INVISIBLE hides the
                // right half without removing its space from the layout.
                if (dataPosition * 2 + 1 == mList.size) {
                    itemView.findViewById<LinearLayout>(R.id.llContent1).visibility = View.INVISIBLE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.llContent1).visibility = View.VISIBLE
                    val data2 = mList[dataPosition * 2 + 1]

                    ImageLoad.loadRound(context, BGABannerUtil.dp2px(context, 8F),
                        itemView.findViewById(R.id.ivIcon1), data2.icon, R.drawable.ic_default_icon)
                    itemView.findViewById<TextView>(R.id.tvPos1).text =
                        "${dataPosition * 2 + 2}"
                    itemView.findViewById<TextView>(R.id.tvTitle1).text = data2.title
                    itemView.findViewById<TextView>(R.id.tvSum1).text = "${data2.show_num}票"
                    itemView.findViewById<TextView>(R.id.tvDes1).text = data2.desc
                    itemView.findViewById<TextView>(R.id.tvType1).text = data2.c_name
                    itemView.findViewById<SuperButton>(R.id.btnVote1).setOnClickListener {
                        callback1?.run(1, dataPosition * 2 + 1)
                    }
                    itemView.findViewById<SuperButton>(R.id.btnSend1).setOnClickListener {
                        callback1?.run(2, dataPosition * 2 + 1)
                    }
                    itemView.findViewById<LinearLayout>(R.id.llContent1).setOnClickListener {
                        callback1?.run(3, dataPosition * 2 + 1)
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier callback. Rows that were already bound use it too, since each listener
     * reads callback1 at the time of the tap.
     */
    fun setCallback(callback1: Callback<in Int>) {
        this.callback1 = callback1
    }
}
