/*
 * Shows house search results for a keyword passed in through the intent, either for sale (type 1)
 * or for rent (any other type), with five dropdown filters above a paging list. initData reads the
 * intent and fills the fixed sort labels. initView wires the list and asks the presenter for
 * filter options and the first page, and initListener attaches the back, item, refresh and filter
 * handlers. The presenter calls back bindHouseOption, which stores the options and rebuilds the
 * label lists, and getList, which appends each page. Every filter pick updates its field and calls
 * reLoading, which restarts at page 1 with all current filters.
 */
package com.mideren.bnyh.app.ui.house.ui

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.HouseBean.ListBean
import com.mideren.bnyh.app.bean.HouseSelectOption
import com.mideren.bnyh.app.bean.HouseSelectOption.Level
import com.mideren.bnyh.app.presenter.house.HouseCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.house.adapter.HouseListAdapter
import com.mideren.bnyh.app.widget.EmptyView
import com.mideren.bnyh.app.widget.dialog.ChooseAreaDialog
import com.mideren.bnyh.app.widget.dialog.TopSingleDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.android.synthetic.main.activity_search_house.*

class BuyHouseSearchListAty : CommonMvpActivity<HouseCollection.HouseListView, HouseCollection.HouseListPresenter>(),
    HouseCollection.HouseListView {

    lateinit var adapter: HouseListAdapter
    // Set only in bindHouseOption; the price, room and year handlers index into it, so the options
    // must have arrived before those dropdowns are used.
    lateinit var options: HouseSelectOption

    // Label lists shown by the dropdowns; all except sortList are rebuilt in bindHouseOption with
    // "不限" at index 0, so a picked position p maps to entry p - 1 of the matching options list.
    var priceList = arrayListOf<String>()
    var roomList = arrayListOf<String>()
    var yearList = arrayListOf<String>()
    var sortList = arrayListOf<String>()
    var levelList = arrayListOf<Level>()

    // Current filter values sent to searchList; an empty string means the filter is not applied.
    var level1 = ""
    var level2 = ""
    var price = ""
    var room = ""
    var year = ""
    var sort = ""

    var name = ""

    // 1 means buying, any other value renting; it chooses between the sale-price and rent lists
    // and is forwarded to the detail screen.
    var type = 1

    override fun initData() {
        adapter = HouseListAdapter(activity)
        type = intent.getIntExtra("type", 1)
        // Fixed sort labels; the sort handler sends nothing for position 0 and turns later
        // positions into codes.
        sortList.add("最新发布")
        sortList.add("价格最低")
        sortList.add("距离最近")
        name = intent.getStringExtra("name")
    }

    override fun initView() {
        easyRecyclerView.setLayoutManager(LinearLayoutManager(activity))
        easyRecyclerView.adapter = adapter

        val emptyView = EmptyView(activity, R.mipmap.img_no_house, "暂无房源信息")
        easyRecyclerView.setEmptyView(emptyView)

        // The price column is labelled as sale price or rent, matching the list that
        // bindHouseOption fills it from.
        if (type == 1) {
            tv_price.text = "售价"
            tv_title.text = "买房"
        } else {
            tv_price.text = "租金"
            tv_title.text = "租房"
        }

        // The keyword title is assigned last, so it is what the header shows.
        tv_title.text = "$name 搜索结果"

        // 获取筛选条件
        presenter.getHouseOptions()

        // 加载列表
        reLoading()
    }

    override fun initListener() {
        img_back.setOnClickListener {
            backHelper.backward()
        }

        // Opens the detail screen with the clicked item's id and the same type, so the detail
        // screen knows whether it shows a sale or a rental.
        adapter.setOnItemClickListener {
            backHelper.builder()
                .setCls(BuyHouseDetailAty::class.java)
                .addParams("id", adapter.allData[it].id)
                .addParams("type", type)
                .build()
                .forward()
        }

        easyRecyclerView.setRefreshListener {
            reLoading()
        }

        tv_area.setOnClickListener {
            // An empty area list means the options call has not succeeded yet, so the handler
            // retries that call instead of opening an empty dialog.
            if (levelList.isEmpty()) {
                showMessage("获取区域信息失败，请稍后重试")
                presenter.getHouseOptions()
                return@setOnClickListener
            }

            val popup = XPopup.Builder(context)
                .atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    // While a dropdown is open its column is highlighted; on close, resetView(-1)
                    // greys all columns again.
                    override fun onShow() {
                        resetView(1)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(ChooseAreaDialog(context, levelList).setOnClickListener(object : ChooseAreaDialog.OnClickListener {
                    // Only the two level ids and the shown label are kept for the query; lat and
                    // lng are not used here.
                    override fun onClick(type1: String, type2: String, value: String, lat: String, lng: String) {
                        tv_area.text = value
                        level1 = type1
                        level2 = type2
                        reLoading()
                    }

                }))
            popup.show()
        }

        tv_price.setOnClickListener {
            val popup = XPopup.Builder(context)
                .atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(2)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(TopSingleDialog(context, priceList).setOnClickListener(object : TopSingleDialog.OnClickListener {
                    override fun onClick(position: Int, value: String) {
                        tv_price.text = value
                        // Example: with type 1, picking position 2 sends houseAmount[1].value;
                        // position 0 is "不限" and clears the filter.
                        price = when (position) {
                            0 -> ""
                            else -> {
                                if (type == 1) {
                                    options.houseAmount[position - 1].value
                                } else {
                                    options.houseRent[position - 1].value
                                }
                            }
                        }
                        reLoading()
                    }

                }))
            popup.show()
        }

        tv_room.setOnClickListener {
            val popup = XPopup.Builder(context)
                .atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(3)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(TopSingleDialog(context, roomList).setOnClickListener(object : TopSingleDialog.OnClickListener {
                    // The parameter named type is the picked position, and inside this block it
                    // hides the screen's type field.
                    override fun onClick(type: Int, value: String) {
                        tv_room.text = value
                        room = when (type) {
                            0 -> ""
                            else -> options.rooms[type - 1].value
                        }
                        reLoading()
                    }

                }))
            popup.show()
        }

        tv_year.setOnClickListener {
            val popup = XPopup.Builder(context)
                .atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(4)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(TopSingleDialog(context, yearList).setOnClickListener(object : TopSingleDialog.OnClickListener {
                    override fun onClick(type: Int, value: String) {
                        tv_year.text = value
                        // Year labels come from houseArea, so the same list supplies both the
                        // label and the value sent.
                        year = when (type) {
                            0 -> ""
                            else -> options.houseArea[type - 1].value
                        }
                        reLoading()
                    }
                }))
            popup.show()
        }

        tv_sort.setOnClickListener {
            val popup = XPopup.Builder(context)
                .atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(5)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(TopSingleDialog(context, sortList).setOnClickListener(object : TopSingleDialog.OnClickListener {
                    override fun onClick(type: Int, value: String) {
                        tv_sort.text = value
                        sort = when (type) {
                            0 -> ""
                            else -> (type + 1).toString()
                        }
                        reLoading()
                    }
                }))
            popup.show()
        }
    }

    /**
     * 重置筛选
     */
    fun resetView(position: Int) {
        tv_area.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
        tv_price.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
        tv_room.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
        tv_year.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
        tv_sort.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
        // Any position outside 1..5, such as -1, leaves every column grey.
        when (position) {
            1 -> tv_area.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            2 -> tv_price.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            3 -> tv_room.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            4 -> tv_year.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            5 -> tv_sort.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
        }
    }

    override fun bindHouseOption(data: HouseSelectOption?) {
        // A null response throws here, before any list is changed.
        options = data ?: throw NullPointerException()
        // 区域筛选
        levelList.clear()
        // The top level starts with a "不限" entry with id "0", and each first-level item also gets
        // its own "不限" child at index 0; a new empty list is created when children is null.
        levelList.add(Level("0", "不限"))
        for (index in 0 until data.level.size) {
            if (data.level[index].children == null) {
                data.level[index].children = arrayListOf()
            }
            // The insert changes the child lists of the received options object in place, and
            // those same objects are then added to levelList.
            data.level[index].children.add(0, Level("0", "不限"))
        }
        levelList.addAll(data.level)
        // 售价/租金筛选
        priceList.clear()
        priceList.add("不限")
        if (type == 1) {
            data.houseAmount.forEach {
                priceList.add(it.name)
            }
        } else {
            data.houseRent.forEach {
                priceList.add(it.name)
            }
        }
        // 户型筛选
        roomList.clear()
        roomList.add("不限")
        data.rooms.forEach {
            roomList.add(it.name)
        }
        // 房龄筛选
        yearList.clear()
        yearList.add("不限")
        data.houseArea.forEach {
            yearList.add(it.name)
        }
    }

    override fun getList(data: MutableList<ListBean>?) {
        isFirst = false
        // Page 1 means a fresh query from reLoading, so the old rows are dropped first.
        if (page == 1) {
            adapter.clear()
        }
        if (data != null && data.size > 0) {
            // A non-empty page advances the counter and sets load-more to fetch the next page with
            // the filter values current when it fires; an empty or null page turns on the no-more
            // footer instead.
            page++
            adapter.setOnMoreShowListener {
                presenter.searchList(sort, page, type, price, room, year, level1, level2, name)
            }
        } else {
            adapter.canShowNomore(true)
        }
        adapter.addAll(data)
        // The empty view appears only when nothing is listed after the append.
        if (adapter.count == 0) easyRecyclerView.showEmpty()
    }

    override fun initPresenter(): HouseCollection.HouseListPresenter = HouseCollection.HouseListPresenter()

    override fun loadingTarget(): Any? = null

    // Every filter change and pull-to-refresh comes through here, so page is reset before the
    // request is made.
    override fun reLoading() {
        page=1
        presenter.searchList(sort, page, type, price, room, year, level1, level2, name)
    }

    override fun showLoading() {

    }

    override fun getContentViewId(): Int= R.layout.activity_search_house
}
