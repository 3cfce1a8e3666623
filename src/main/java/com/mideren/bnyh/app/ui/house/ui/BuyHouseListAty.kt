package com.mideren.bnyh.app.ui.house.ui

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.HouseBean
import com.mideren.bnyh.app.bean.HouseSelectOption
import com.mideren.bnyh.app.presenter.house.HouseCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.home.ui.search.SearchActivity
import com.mideren.bnyh.app.ui.house.adapter.HouseListAdapter
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.mideren.bnyh.app.widget.EmptyView
import com.mideren.bnyh.app.widget.dialog.ChooseAreaDialog
import com.mideren.bnyh.app.widget.dialog.TopSingleDialog
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.android.synthetic.main.activity_buy_house.*

/**
 * 类描述：出租出售房屋列表
 */
class BuyHouseListAty : CommonMvpActivity<HouseCollection.HouseListView, HouseCollection.HouseListPresenter>(),
    HouseCollection.HouseListView {

    // Assigned only in bindHouseOption; the price, room and year pickers read its houseAmount,
    // houseRent, rooms and houseArea lists by the picked position minus one.
    lateinit var options : HouseSelectOption
    lateinit var adapter: HouseListAdapter
    // Display labels for the filter pickers; bindHouseOption puts "不限" at index 0 of each, so
    // picker position n above 0 matches option entry n - 1.
    var priceList = arrayListOf<String>()
    var roomList =arrayListOf<String>()
    var yearList = arrayListOf<String>()
    // Filled once in initData with three fixed labels; the sort picker's positions map to the sort
    // code sent to the list request.
    var sortList = arrayListOf<String>()
    // Area tree for ChooseAreaDialog, headed by a "不限" entry; it stays empty until bindHouseOption
    // runs, which the area tab checks before opening.
    var levelList = arrayListOf<HouseSelectOption.Level>()

    // Area codes from ChooseAreaDialog; these and the other filter strings stay empty until a
    // choice is made, and reLoading passes them to getHouseList as they are.
    var level1 = ""
    var level2 = ""
    var price = "" // 房屋价格
    var room = "" // 房屋房型
    var year = ""
    var sort = "" // 排序
    // Read from the intent extra "type" in initData (default 1); it picks the price labels, the
    // price option list and the titles, and is sent with every list request.
    var type = 1 // 1出售 2出租

    override fun initPresenter(): HouseCollection.HouseListPresenter = HouseCollection.HouseListPresenter()

    override fun getContentViewId(): Int = R.layout.activity_buy_house

    override fun loadingTarget(): Any? = null

    override fun initData() {
        adapter = HouseListAdapter(activity)
        // Read here so initView can choose the titles and the price label from it.
        type = intent.getIntExtra("type",1)
        sortList.add("最新发布")
        sortList.add("价格最低")
        sortList.add("距离最近")
    }

    override fun initView() {
        easyRecyclerView.setLayoutManager(LinearLayoutManager(activity))
        easyRecyclerView.adapter = adapter
        val mEmptyView = EmptyView(activity, R.mipmap.img_no_house, "暂无房源信息")
        easyRecyclerView.setEmptyView(mEmptyView)

        if (type == 1) {
            tv_price.text = "售价"
            tv_title.text = "买房"
        }else{
            tv_price.text = "租金"
            tv_title.text = "租房"
        }

        // The options arrive later through bindHouseOption; reLoading starts the first page query
        // without waiting for them.
        presenter.getHouseOptions()

        reLoading()

    }

    override fun initListener() {

        img_back.setOnClickListener { backHelper.backward() }

        img_search.setOnClickListener {
            // The search screen gets the type shifted by one, so sale (1) sends "2" and rent (2)
            // sends "3".
            backHelper.builder()
                .setCls(SearchActivity::class.java)
                .addParams("typeId", (type+1).toString())
                .build().forward()
        }
        img_map.setOnClickListener {
            backHelper.forward(HouseMapAty::class.java)
        }

        tv_commit.setOnClickListener {

            // A guest only gets a prompt to log in; a logged-in user opens the publish screen with
            // an empty id and the current type.
            if (!LoginManager.getInstance().isLogin){
                HAlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("登录即可使用更多功能，是否登录")
                    .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog?) {
                            backHelper.forward(LoginActivity::class.java)
                        }
                    })
                    .build().show()
            }else{
                backHelper.builder()
                    .setCls(BuyHouseSendAty::class.java)
                    .addParams("id","")
                    .addParams("type",type)
                    .build().forward()
            }

        }

        // The click position indexes adapter.allData to get the house id passed to the detail
        // screen.
        adapter.setOnItemClickListener {
            backHelper.builder()
                .setCls(BuyHouseDetailAty::class.java)
                .addParams("id",adapter.allData[it].id)
                .addParams("type",type)
                .build().forward()
        }

        // Pull-to-refresh restarts from page 1 with the current filters.
        easyRecyclerView.setRefreshListener { reLoading() }

        tv_area.setOnClickListener {
            // With no area data the options request is sent again and the popup is not opened; a
            // later tap succeeds once bindHouseOption has filled the list.
            if(levelList.isEmpty()){
                showMessage("获取区域信息失败，请稍后重试")
                presenter.getHouseOptions()
                return@setOnClickListener
            }
            XPopup.Builder(context)
                .atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    // Every picker highlights its own tab while open and resets all tabs to gray
                    // with resetView(-1) when dismissed.
                    override fun onShow() {
                        resetView(1)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(ChooseAreaDialog(context, levelList).setOnClickListener(object :
                    ChooseAreaDialog.OnClickListener {
                    override fun onClick(
                        type1: String,
                        type2: String,
                        value: String,
                        lat: String,
                        lng: String
                    ) {
                        // Both area codes are stored and the list reloads from page 1.
                        tv_area.text = value
                        level1 = type1
                        level2 = type2
                        reLoading()
                    }
                }))
                .show()
        }

        tv_price.setOnClickListener {
            XPopup.Builder(context)
                .atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(2)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(TopSingleDialog(context, priceList).setOnClickListener(object :
                        TopSingleDialog.OnClickListener{
                    override fun onClick(position: Int, value: String) {
                        tv_price.text = value
                        // Position 0 ("不限") clears the filter; other positions step back by one
                        // into houseAmount for sale or houseRent for rent, the same list
                        // bindHouseOption used for the labels, e.g. position 2 for sale sends
                        // houseAmount[1].value.
                        price = when(position){

                            0 -> ""

                            else -> {
                                if (type == 1){
                                    options.houseAmount[position -1].value
                                }else{
                                    options.houseRent[position -1].value
                                }
                            }
                        }
                        reLoading()
                    }
                })
                )
                .show()
        }

        tv_room.setOnClickListener {
            XPopup.Builder(context)
                .atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(3)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(TopSingleDialog(context, roomList).setOnClickListener(object :
                        TopSingleDialog.OnClickListener{
                    // Here the parameter named type is the picked position and hides the
                    // activity's type field inside this callback.
                    override fun onClick(type: Int, value: String) {
                        tv_room.text = value
                        room = when(type){

                            0 -> ""

                            else -> {
                                options.rooms[type - 1].value
                            }
                        }
                        reLoading()
                    }
                })
                )
                .show()
        }

        tv_year.setOnClickListener {
            XPopup.Builder(context)
                .atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(4)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(TopSingleDialog(context, yearList).setOnClickListener(object :
                        TopSingleDialog.OnClickListener{
                    override fun onClick(type: Int, value: String) {
                        tv_year.text = value
                        // The year filter takes its value from options.houseArea, the same list
                        // yearList was built from; position 0 clears it.
                        year = when(type){

                            0 -> ""

                            else -> {
                                options.houseArea[type - 1].value
                            }
                        }
                        reLoading()
                    }
                })
                )
                .show()
        }

        tv_sort.setOnClickListener {
            XPopup.Builder(context)
                .atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(5)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(TopSingleDialog(context, sortList).setOnClickListener(object :
                        TopSingleDialog.OnClickListener{
                    override fun onClick(type: Int, value: String) {
                        tv_sort.text = value
                        // Position 0 ("最新发布") sends an empty sort; position 1 ("价格最低") sends "2"
                        // and position 2 ("距离最近") sends "3".
                        sort = when(type){
                            0 -> ""
                            else -> "${type+1}"
                        }
                        reLoading()
                    }
                })
                )
                .show()
        }


    }

    // Grays all five filter tabs and then colors one with the accent: 1 area, 2 price, 3 room, 4
    // year, 5 sort; any other value, such as -1, leaves all of them gray.
    fun resetView(position:Int){
        tv_area.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
        tv_price.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
        tv_room.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
        tv_year.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
        tv_sort.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
        when (position) {
            1 -> tv_area.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            2 -> tv_price.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            3 -> tv_room.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            4 -> tv_year.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            5 -> tv_sort.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            else -> {
            }
        }
    }

    // A null result throws here because of the non-null assertion; otherwise the area, price, room
    // and year label lists are rebuilt from scratch.
    override fun bindHouseOption(data: HouseSelectOption?) {
        options = data!!
        levelList.clear()
        levelList.add(HouseSelectOption.Level("0","不限"))
        // 每个一级区域的子级前插入“不限”选项
        for (i in options.level.indices){
            // A first-level area with no children gets an empty list so it can still hold the "不限"
            // child.
            if (options.level[i].children == null){
                options.level[i].children = arrayListOf()
            }
            // Inserted at index 0 so "不限" is the first child shown under each first-level area.
            options.level[i].children?.add(0,HouseSelectOption.Level("0","不限"))
        }
        levelList.addAll(options.level)
        priceList.clear()
        priceList.add("不限")
        // Price labels come from sale amounts for type 1 and from rent ranges otherwise, matching
        // how the price picker maps positions back.
        if (type == 1){
            for (i in options.houseAmount.indices){
                priceList.add(options.houseAmount[i].name)
            }
        }else{
            for (i in options.houseRent.indices){
                priceList.add(options.houseRent[i].name)
            }
        }
        roomList.clear()
        roomList.add("不限")
        for (i in options.rooms.indices){
            roomList.add(options.rooms[i].name)
        }

        yearList.clear()
        yearList.add("不限")
        for (i in options.houseArea.indices){
            yearList.add(options.houseArea[i].name)
        }
    }

    // Page 1 means a fresh query, so old items are cleared; a non-empty result advances page and
    // hooks load-more to fetch that next page with the current filters, e.g. a first page of
    // results sets page to 2 and load-more asks for page 2.
    override fun getList(data: List<HouseBean.ListBean>?) {
        isFirst = false
        if (page == 1) {
            adapter.clear()
        }

        // A null or empty page marks the end of the list and leaves page unchanged.
        if (data == null || data.isEmpty()){
            adapter.canShowNomore(true)
        }else{
            page++
            adapter.setOnMoreShowListener {
                presenter.getHouseList(sort,page,type,price,room,year,level1,level2)
            }
        }

        adapter.addAll(data)
        // The empty view is shown only when nothing at all is listed after adding this page.
        if (adapter.count == 0) {
            easyRecyclerView.showEmpty()
        }
    }

    // Every filter change and refresh comes through here; resetting page to 1 makes getList clear
    // the previous results.
    override fun reLoading() {
        page = 1
        presenter.getHouseList(sort,page,type,price,room,year,level1,level2)
    }

    // No loading indicator is shown for these requests.
    override fun showLoading() {}

}
