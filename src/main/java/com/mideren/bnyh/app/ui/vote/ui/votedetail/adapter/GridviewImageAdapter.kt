/*
 * Supplies image cells to a grid from a list of image strings, with one cell per list entry.
 * getView inflates the cell layout only when the grid hands over no recycled view. It caches the
 * cell's ImageView in a holder stored on the view's tag, then has ImageLoad center-crop the string
 * at that position into it.
 */
package com.mideren.bnyh.app.ui.vote.ui.votedetail.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.mideren.bnyh.app.R
import com.loper7.base.utils.img.ImageLoad

class GridviewImageAdapter(context: Context, mList: MutableList<String>) : BaseAdapter() {
    /**
     * A null list makes getCount return zero, so the grid shows no cells.
     */
    var mList: MutableList<String>? = mList

    override fun getCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * Returns the position itself, not the image string at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        var convertView = convertView
        val holder: MyViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_gridview_img, parent, false)
            holder = MyViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as MyViewHolder
        }

        // The parent's context is cast to Activity, so the grid must sit inside an Activity.
        ImageLoad.loadCenterCrop(parent.context as Activity, holder.itemImg, mList?.get(position))
        return convertView!!

    }

    class MyViewHolder(view:View) {

        var itemImg: ImageView
        init {
            itemImg = view.findViewById(R.id.ivRoot)
        }
    }
}
