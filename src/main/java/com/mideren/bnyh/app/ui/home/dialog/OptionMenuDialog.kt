/*
 * Shows a bottom popup listing five fixed options with ids "1" to "5", and reports the one the
 * user taps through OnItemClickListener. The option list is filled once in init, before onCreate
 * builds the list view. The option list is the only data shown, and getItemType also looks options
 * up in it. The popup spans the full window width and is capped at half the window height.
 */
package com.mideren.bnyh.app.ui.home.dialog

import android.content.Context
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.Value
import com.mideren.bnyh.app.ui.home.adapter.MenuOptionsAdapter
import com.mideren.bnyh.app.widget.adapter.BottomSearchTypeAdapter
import com.loper7.base.utils.DisplayUtil
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

class OptionMenuDialog(context : Context) : BottomPopupView(context){
    private var datas: List<Value>? = null
    private var adapter: MenuOptionsAdapter? = null
    private var listener: OnItemClickListener? = null
    private var listView: ListView? = null
    private var values: MutableList<Value> = mutableListOf()

    init {
        values.clear()
        values.add(Value("1", "教育"))
        values.add(Value("2", "买房"))
        values.add(Value("3", "租房"))
        values.add(Value("4", "共享"))
        values.add(Value("5", "资讯"))
    }

    override fun onCreate() {
        super.onCreate()
        adapter = MenuOptionsAdapter(context)
        listView = findViewById(R.id.listView)
        // The rows come from values, so a tapped position indexes values directly.
        listView!!.adapter = BottomSearchTypeAdapter(values, context)

        // The popup closes first, and then the listener receives the option at the tapped
        // position.
        listView!!.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            dismiss()
            listener?.onItemClick(values[i])
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener{ dismiss() }
    }

    fun setData(datas: List<Value>): OptionMenuDialog {
        this.datas = datas
        return this
    }

    fun setListener(listener: OnItemClickListener): OptionMenuDialog {
        this.listener = listener
        return this
    }

    // 教育，买房，租房，共享，资讯
    fun createSearchType(): OptionMenuDialog {
        // Stores the fixed option list as the data and returns this dialog for chaining.
        return setData(values)
    }

    /**
     * A null or empty id falls back to the first option, and so does an id that matches no option:
     * "3" returns the third option, while "9" returns the option with id "1".
     */
    fun getItemType(id: String?): Value {
        if (id.isNullOrEmpty()){
            return values[0]
        }

        for(item in values){
            if (id == item.id) {
                return item
            }
        }
        return values[0]
    }

    interface OnItemClickListener {
        fun onItemClick(data: Value)
    }

    override fun getPopupWidth(): Int {
        return DisplayUtil.getWindowWidth(context)
    }

    override fun getMaxWidth(): Int {
        return DisplayUtil.getWindowWidth(context)
    }

    override fun getMaxHeight(): Int {
        // The height is half the window height, truncated: a 1921 px window gives 960.
        return (XPopupUtils.getWindowHeight(context) * .5f).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_bottom_list
    }
}
