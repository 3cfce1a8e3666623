// Least stand-in for the nearby category grid adapter (issue 13 writes it): what NearbyFragment names; an empty grid.
package com.mideren.bnyh.app.ui.nearby.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.mideren.bnyh.app.bean.NearCommonType

class NearTypeAdapter(val context: Context, val list: List<NearCommonType>) : BaseAdapter() {
    override fun getCount() = 0
    override fun getItem(position: Int) = list[position]
    override fun getItemId(position: Int) = position.toLong()
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = View(context)
}
