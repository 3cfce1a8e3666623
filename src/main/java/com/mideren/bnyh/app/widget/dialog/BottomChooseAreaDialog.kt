/*
 * A bottom popup offering a two-level area choice: the left list shows the passed top-level
 * options, and the right list shows the children of the chosen one. onCreate sets up both lists
 * and restores an earlier choice from the isCheck flags. Taps then update the shared fields
 * level1, level2, levelName, lat and lng. A right-list tap or the confirm button passes those
 * fields to the registered OnClickListener and dismisses the popup.
 */
package com.mideren.bnyh.app.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.HouseSelectOption
import com.mideren.bnyh.app.widget.adapter.ChooseAreaListAdapter
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.utils.DisplayUtil
import com.lxj.xpopup.core.BottomPopupView

class BottomChooseAreaDialog(context: Context, data: ArrayList<HouseSelectOption.Level>) :
    BottomPopupView(context) {
    /**
     * level1 and level2 hold the value of the chosen top-level option and child, and stay empty
     * until one is chosen; levelName keeps its default until a selection sets it.
     */
    var level1 = ""
    var level2 = ""
    var levelName = "不限"
    var lat = ""
    var lng = ""

    private var onClickListener: OnClickListener? = null
    var list: ArrayList<HouseSelectOption.Level> = data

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

        // 初始化recyclerView控件
        recyclerViewLeft.layoutManager = LinearLayoutManager(context)
        recyclerViewRight.layoutManager = LinearLayoutManager(context)
        // Both lists get a half-dp divider in colorBorder; the left one differs only by its 20dp
        // third argument.
        recyclerViewLeft.addItemDecoration(
            DividerDecoration(
                ContextCompat.getColor(
                    context,
                    R.color.colorBorder
                ), DisplayUtil.dip2px(context, 0.5f),
                DisplayUtil.dip2px(context, 20f), DisplayUtil.dip2px(context, 0F)
            )
        )
        recyclerViewRight.addItemDecoration(
            DividerDecoration(
                ContextCompat.getColor(
                    context,
                    R.color.colorBorder
                ), DisplayUtil.dip2px(context, 0.5f),
                DisplayUtil.dip2px(context, 0F), DisplayUtil.dip2px(context, 0F)
            )
        )
        recyclerViewLeft.adapter = leftAdapter
        recyclerViewRight.adapter = rightAdapter
        leftAdapter.addAll(list)
        // 判断是否被选中的item
        for (i in list.indices) {
            if (list[i].isCheck) {
                level1 = list[i].value
                levelName = list[i].label
                lat = list[i].latitude
                lng = list[i].longitude
                rightAdapter.addAll(list[i].children)
                for (k in rightAdapter.allData.indices) {
                    if (rightAdapter.allData[k].isCheck) {
                        level2 = rightAdapter.allData[k].value
                        levelName = rightAdapter.allData[k].label
                        lat = rightAdapter.allData[k].latitude
                        lng = rightAdapter.allData[k].longitude
                    }
                }
            }
        }
        // 左边list点击监听
        leftAdapter.setOnItemClickListener { pos ->
            val area = leftAdapter.allData[pos]
            // Keeps exactly one checked item in the left list; level2 is reset because a child of
            // the previous parent no longer applies.
            for (i in leftAdapter.allData.indices) {
                leftAdapter.allData[i].isCheck = false
            }
            area.isCheck = true
            leftAdapter.notifyDataSetChanged()
            level1 = area.value
            level2 = ""
            levelName = area.label
            lat = area.latitude
            lng = area.longitude
            // Clearing first makes the right list show only this parent's children instead of
            // appending to the previous ones.
            rightAdapter.clear()
            rightAdapter.addAll(area.children)
        }
        // 右边list点击监听
        rightAdapter.setOnItemClickListener { pos ->
            val area = rightAdapter.allData[pos]
            // Unchecks children under every parent in the passed list, not just the visible ones,
            // so at most one child stays checked in the whole tree.
            for (i in list.indices) {
                for (k in list[i].children.indices) {
                    list[i].children[k].isCheck = false
                }
            }
            area.isCheck = true
            rightAdapter.notifyDataSetChanged()
            level2 = area.value
            levelName = area.label
            // A child with an empty latitude keeps the coordinates taken from its parent on the
            // left tap.
            if (!TextUtils.isEmpty(area.latitude)) {
                lat = area.latitude
                lng = area.longitude
            }
            if (onClickListener != null) {
                onClickListener!!.onClick(level1, area.value, levelName, lat, lng)
            }
            // 关闭dialog
            dismiss()
        }

        // 确定按钮点击事件
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Confirm reports the current state, so level2 is empty when only a left item was
            // picked.
            if (onClickListener != null) {
                onClickListener!!.onClick(level1, level2, levelName,lat, lng)
            }
            // 关闭dialog
            dismiss()
        }
    }

    /**
     * 回调监听
     */
    fun setOnClickListener(onClickListener: OnClickListener): BottomChooseAreaDialog {
        // With no listener set, taps still dismiss but report nothing.
        this.onClickListener = onClickListener
        // Returns the dialog so the call can be chained.
        return this
    }

    interface OnClickListener {
        /**
         * Arguments are, in order, the top-level value, child value, display name, latitude and
         * longitude.
         */
        fun onClick(level1: String, level2: String, name: String, lat: String, lng: String)
    }

    /**
     * Maximum and actual popup height both come from half of DisplayUtil.getMobileHeight.
     */
    override fun getMaxHeight(): Int {
        return DisplayUtil.getMobileHeight(context) / 2
    }

    override fun getPopupHeight(): Int {
        return DisplayUtil.getMobileHeight(context) / 2
    }

    /**
     * This layout must contain recyclerViewLeft, recyclerViewRight and tv_sure, which onCreate
     * looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_choose_area
    }
}
