/*
 * Shows the tags passed in the "marks" extra as chips in a flexbox that the user can switch on and
 * off, and returns them when the title bar menu is pressed. initData must run before initView,
 * because setMark reads the list and the title depends on type. Each tap flips the tapped bean's
 * isChecked flag and rebuilds every chip from the shared marks list. On confirm, the same list,
 * with its updated flags, goes back to the caller as the "marks" result.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.TagsBean
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.google.android.flexbox.FlexboxLayout
import com.loper7.base.utils.DisplayUtil
import com.loper7.layout.TitleBar
import kotlinx.android.synthetic.main.activity_choose_mark.*
import java.io.Serializable

class ChooseMrakAty : CommonActivity() {

    /**
     * A value of 2 picks the "配套" title; any other value, including the default 0 when the extra
     * is absent, picks "标签类型".
     */
    var type: Int = 0

    var marks = arrayListOf<TagsBean.ListBean>()

    override fun initData() {
        // The beans are added as received, so their isChecked flags become the starting selection.
        marks.addAll(intent.getSerializableExtra("marks") as ArrayList<TagsBean.ListBean>)
        type = intent.getIntExtra("type", 0)
    }

    override fun initView() {
        titleBar.setMenuText("确定")
        if (type == 2) {
            titleBar.setTitleText("配套")
        } else {
            titleBar.setTitleText("标签类型")
        }
        setMark()
    }

    override fun initListener() {
        titleBar.setOnMenuListener(object : TitleBar.OnMenuListener {
            override fun onMenuClick() {
                // Confirm goes ahead only when at least one bean is checked; otherwise a message
                // is shown and the screen stays open.
                var isCheck = false
                marks.forEach {
                    if (it.isChecked) {
                        isCheck = true
                    }
                }
                if (!isCheck) {
                    showMessage("请至少选择一项")
                    return
                }
                val intent = Intent()
                // The whole list is returned, unchecked items included, so the caller has to
                // filter on isChecked.
                intent.putExtra("marks", marks as Serializable)
                setResult(Activity.RESULT_OK, intent)
                backHelper.backward()
            }
        })
    }

    fun setMark() {
        // Clearing first keeps each redraw after a tap from adding a second set of chips.
        wrapLayout.removeAllViews()
        for (index in marks.indices) {
            val flexboxItem = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
            )
            // Only the right and bottom margins (15dp) are set, so chips get gaps between each
            // other and between rows, but none on the leading edge.
            flexboxItem.setMargins(
                DisplayUtil.dip2px(activity, 0f),
                DisplayUtil.dip2px(activity, 0f),
                DisplayUtil.dip2px(activity, 15f),
                DisplayUtil.dip2px(activity, 15f)
            )
            val view = LayoutInflater.from(activity).inflate(R.layout.item_house_mark, null)
            val title = view.findViewById<TextView>(com.loper7.base.R.id.tv_title)
            title.text = marks[index].name
            if (marks[index].isChecked) {
                title.setBackgroundResource(R.drawable.shape_btn_round_red)
                //设置字体颜色
                title.setTextColor(ContextCompat.getColor(activity, R.color.colorTextWhite))
            } else {
                title.setBackgroundResource(R.drawable.shape_btn_round_gray)
                //设置字体颜色
                title.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
            }
            view.layoutParams = flexboxItem
            wrapLayout.addView(view)
            // index is captured once per loop pass; the toggle changes the bean in marks itself,
            // which is the object confirm returns, and then all chips are redrawn.
            view.setOnClickListener {
                marks[index].isChecked = !marks[index].isChecked
                setMark()
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_choose_mark
    }
}
