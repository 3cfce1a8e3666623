/*
 * Shows a two-column area picker as a partial-shadow popup: the left list holds top-level levels,
 * and the right list holds the children of the chosen level. onCreate rebuilds the earlier
 * selection from the isCheck flags, then wires the clicks. Each choice updates level1, level2,
 * levelName, lat and lng, reports them through the OnClickListener and dismisses the popup. The
 * listener must be set through setOnClickListener before the user taps, or results are dropped.
 * Selection state is written into the isCheck flags of the Level objects passed in list.
 */
package com.mideren.bnyh.app.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.HouseSelectOption
import com.mideren.bnyh.app.widget.adapter.ChooseAreaListAdapter
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.utils.DisplayUtil
import com.lxj.xpopup.impl.PartShadowPopupView

class ChooseAreaDialog(context: Context, var list: ArrayList<HouseSelectOption.Level>) : PartShadowPopupView(context) {
    interface OnClickListener {
        fun onClick(level1: String, level2: String, name: String, lat: String, lng: String)
    }

    private var onClickListener: OnClickListener? = null
    var level1 = ""
    var level2 = ""
    /**
     * Label reported when no checked level in list overrides it.
     */
    var levelName = "不限"
    var lat = ""
    var lng = ""
    private lateinit var leftAdapter: ChooseAreaListAdapter
    private lateinit var rightAdapter: ChooseAreaListAdapter
    private lateinit var recyclerViewLeft: RecyclerView
    private lateinit var recyclerViewRight: RecyclerView

    override fun onCreate() {
        super.onCreate()
        leftAdapter = ChooseAreaListAdapter(context)
        rightAdapter = ChooseAreaListAdapter(context)
        recyclerViewLeft = findViewById(R.id.recyclerViewLeft)
        recyclerViewRight = findViewById(R.id.recyclerViewRight)
        recyclerViewLeft.layoutManager = LinearLayoutManager(context)
        recyclerViewRight.layoutManager = LinearLayoutManager(context)
        recyclerViewLeft.addItemDecoration(DividerDecoration(ContextCompat.getColor(context, R.color.colorBorder), DisplayUtil.dip2px(context, 0.5f), DisplayUtil.dip2px(context, 20f), DisplayUtil.dip2px(context, 0f)))
        recyclerViewRight.addItemDecoration(DividerDecoration(ContextCompat.getColor(context, R.color.colorBorder), DisplayUtil.dip2px(context, 0.5f), DisplayUtil.dip2px(context, 0f), DisplayUtil.dip2px(context, 0f)))
        recyclerViewLeft.adapter = leftAdapter
        recyclerViewRight.adapter = rightAdapter
        leftAdapter.addAll(list)
        // Restores the last selection. For each checked top-level entry the right list is filled
        // with its children, and a checked child overrides level2, the name and the coordinates.
        // If several top-level entries are checked, the last one wins, and the right list holds
        // the children of all of them.
        for (index in 0 until list.size) {
            if (list[index].isCheck) {
                level1 = list[index].value
                levelName = list[index].label
                lat = list[index].latitude
                lng = list[index].longitude
                rightAdapter.addAll(list[index].children)
                for (i in 0 until rightAdapter.allData.size) {
                    if (rightAdapter.allData[i].isCheck) {
                        level2 = rightAdapter.allData[i].value
                        levelName = rightAdapter.allData[i].label
                        lat = rightAdapter.allData[i].latitude
                        lng = rightAdapter.allData[i].longitude
                    }
                }
            }
        }

        leftAdapter.setOnItemClickListener {
            val level = leftAdapter.allData[it]
            for (index in 0 until leftAdapter.allData.size) {
                leftAdapter.allData[index].isCheck = false
            }
            level.isCheck = true
            leftAdapter.notifyDataSetChanged()
            level1 = level.value
            level2 = ""
            levelName = level.label
            lat = level.latitude
            lng = level.longitude
            // Row 0 of the left list acts as the unrestricted entry. It reports "0" for both
            // levels with that row's label and closes without showing any children.
            if (it == 0) {
                onClickListener?.onClick("0", "0", level.label, lat, lng)
                dismiss()
            } else {
                // Clearing first keeps the children of an earlier parent from piling up below the
                // new ones.
                rightAdapter.clear()
                rightAdapter.addAll(level.children)
            }
        }
        rightAdapter.setOnItemClickListener {
            val level = rightAdapter.allData[it]
            // Clears the child flags under every top-level entry except index 0, then marks only
            // the tapped child, so one child stays checked across all parents.
            for (index in 0 until list.size) {
                if (index != 0) {
                    for (i in 0 until list[index].children.size) {
                        list[index].children[i].isCheck = false
                    }
                }
            }
            level.isCheck = true
            rightAdapter.notifyDataSetChanged()
            level2 = level.value
            // Row 0 of the right list keeps the parent's label as the name. For example, tapping
            // row 0 under a parent reports the parent's label, not the child's.
            if (it != 0) {
                levelName = level.label
            }
            // A child with an empty latitude keeps the parent coordinates set by the left click.
            if (!TextUtils.isEmpty(level.latitude)) {
                lat = level.latitude
                lng = level.longitude
            }
            onClickListener?.onClick(level1, level.value, levelName, lat, lng)
            dismiss()
        }
        // Confirm reports the current fields as they are. After only a left click, level2 is "".
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            onClickListener?.onClick(level1, level2, levelName, lat, lng)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_choose_area
    }

    /**
     * Returns the dialog so the call can be chained.
     */
    fun setOnClickListener(onClickListener: OnClickListener): ChooseAreaDialog {
        this.onClickListener = onClickListener
        return this
    }
}
