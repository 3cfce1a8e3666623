/*
 * A search screen where the user picks a search type, types a keyword and is sent on to a results
 * screen; each search is also kept in a stored history shown as clickable labels. Type ids "2" and
 * "3" go to BuyHouseSearchListAty with the id minus one and the keyword; every other type goes to
 * SearchListActivity with the whole Value. HistorySearchManager reloads the stored list each time
 * it is constructed, so callers create a new one for each step and rebind the labels after adding
 * or clearing. initData reads typeId before initView turns it into the selected Value.
 */
package com.mideren.bnyh.app.ui.home.ui.search

import android.content.Context
import android.view.View
import com.mideren.bnyh.app.App
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.Value
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.mideren.bnyh.app.ui.home.dialog.OptionMenuDialog
import com.mideren.bnyh.app.ui.house.ui.BuyHouseSearchListAty
import com.donkingliang.labels.LabelsView
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.KeyboardUtil
import com.loper7.base.utils.SharedPreferencesUtils
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : CommonActivity(), View.OnClickListener {
    override fun getContentViewId(): Int {
        return R.layout.activity_search
    }

    override fun initData() {
        typeId = intent.getStringExtra("typeId")
    }

    override fun initView() {
        HistorySearchManager().bindData(labels_history)
        // If this leaves type null, btn_search does nothing until a type is chosen from the popup.
        type = OptionMenuDialog(context).getItemType(typeId)
        tv_type.text = type?.value
    }

    override fun initListener() {
        tv_type.setOnClickListener(this)
        btn_search.setOnClickListener(this)
        btn_clear_history.setOnClickListener(this)
        labels_history.setOnLabelClickListener { label, d, position ->
            val value = d as Value
            // History entries follow the same routing as a fresh search; for example, id "3" opens
            // BuyHouseSearchListAty with type 2.
            if (value.id=="2"||value.id=="3"){
                backHelper.builder().setCls(BuyHouseSearchListAty::class.java)
                    .addParams("type",value.id.toInt()-1)
                    .addParams("name",value.searchKey)
                    .build()
                    .forward()

            }else{
                backHelper.builder().setCls(SearchListActivity::class.java)
                    .addParams("search", value)
                    .build()
                    .forward()
            }

        }

    }

    private var type: Value? = null

    private var typeId: String? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_type -> {
                XPopup.Builder(activity as Context)
                    .asCustom(
                        OptionMenuDialog(context)
                            .createSearchType()
                            .setListener(
                                object : OptionMenuDialog.OnItemClickListener {
                                    override fun onItemClick(data: Value) {
                                        type = data
                                        tv_type.text = data.value
                                    }
                                }
                            )
                    ).show()
            }
            R.id.btn_search -> {

                // An empty keyword or no chosen type ends the click without saving or navigating.
                if (HUtil.ValueOf(et_keyword).isNullOrEmpty()) {
                    return
                }
                if (type == null) {
                    return
                }
                // The keyword is written into the selected Value itself, so the same object
                // becomes the history entry and the search argument.
                type?.searchKey = HUtil.ValueOf(et_keyword)
                HistorySearchManager().addHistory(type!!)
                // A new manager reads the list addHistory just saved, so the labels include the
                // new search.
                HistorySearchManager().bindData(labels_history)
                KeyboardUtil.closeKeyboard(activity)
                et_keyword.setText("")
                // Same routing as for history labels; id "2" sends type 1.
                if (type!!.id=="2"||type!!.id=="3"){
                    backHelper.builder().setCls(BuyHouseSearchListAty::class.java)
                        .addParams("type",(type!!.id.toInt()-1))
                        .addParams("name",type!!.searchKey)
                        .build()
                        .forward()

                }else{
                    backHelper.builder().setCls(SearchListActivity::class.java)
                        .addParams("search", type)
                        .build()
                        .forward()
                }


            }
            R.id.btn_clear_history -> {
                // After the stored key is removed, the next manager finds nothing and falls back
                // to an empty list, which empties the labels.
                HistorySearchManager().clear()
                HistorySearchManager().bindData(labels_history)
            }

            else -> {

            }
        }
    }

    class HistorySearchManager {
        private val context: Context = App.getInstance().applicationContext
        private var valueList: MutableList<Value>? = null

        init {
            // The stored object is cast without checking; if nothing is stored, an empty list is
            // used instead.
            valueList =
                SharedPreferencesUtils.readObject(
                    context,
                    "history_search_config"
                ) as MutableList<Value>?
            if (valueList == null) {
                valueList = arrayListOf()
            }
        }

        fun addHistory(data: Value) {
            // The return exits addHistory itself, so a keyword already present is neither added
            // nor saved, even under a different type.
            valueList!!.forEach {
                if (it.searchKey == data.searchKey) {
                    return
                }
            }

            // New entries go at the end, so the oldest searches are shown first.
            valueList!!.add(data)
            SharedPreferencesUtils.saveObject(context, "history_search_config", valueList)

        }

        fun get(): List<Value>? {
            return valueList
        }

        fun clear() {
            SharedPreferencesUtils.clearData(context, "history_search_config")
            valueList = arrayListOf()
        }

        fun bindData(lables: LabelsView) {
            lables.clearAllSelect()
            // Each label shows the keyword and carries its Value as data, which the label click
            // listener casts back.
            lables.setLabels(get()) { label, position, data -> (data as Value).searchKey }

        }
    }


}
