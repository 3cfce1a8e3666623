/*
 * Shows housing listings on a Baidu map as price or count markers grouped by zoom tier, with a
 * sliding list panel for the visible area or one estate. initView sets up the map and requests
 * filter options, which come back in bindHouseOption and fill the menu label lists. The tab,
 * keyword and filter menus write shared filter fields and call reLoading or getGroup, and each
 * finished map movement asks for marker groups for the new viewport. getMapGroup draws those
 * groups and records their tier in level. Marker taps zoom in one tier or, at tier 3, open the
 * panel and page results in through getSource and getList.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.ZoomControls

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.androidkun.xtablayout.XTabLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.SystemConfigManager
import com.mideren.bnyh.app.bean.HouseBean
import com.mideren.bnyh.app.bean.HouseGroupBean
import com.mideren.bnyh.app.bean.HouseSelectOption
import com.mideren.bnyh.app.presenter.house.HouseCollection
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.house.adapter.HouseMapAdapter
import com.mideren.bnyh.app.widget.dialog.ChooseAreaDialog
import com.mideren.bnyh.app.widget.dialog.TopSingleDialog
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.HUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

import kotlinx.android.synthetic.main.activity_house_map.*

/**
 * description: 房源地图
 */
class HouseMapAty : CommonMvpActivity<HouseCollection.HouseMapView, HouseCollection.HouseMapPresenter>(),
    HouseCollection.HouseMapView {

    // Buy or rent mode, 1 or 2, matching the tab tags set in initData; it selects the price
    // options and the marker and count wording.
    var type = 1
    // Kept current by the text watcher on every edit, so group and list requests use the typed
    // text even before Enter is pressed.
    var keyword = ""
    // Zoom sent to getGroup as a string, for example "12.0". It starts at 12 to match the first
    // camera move in initListener and is refreshed after each finished map change.
    var mapLevel = 12f
    lateinit var adapter: HouseMapAdapter

    // adapter is lateinit and is read by initView and initListener, so it has to be created here
    // first. The tab tags 1 and 2 are read back as type when a tab is selected.
    override fun initData() {

        sortList.add("最新发布")
        sortList.add("价格最低")
        sortList.add("距离最近")
        tabLayout.addTab(tabLayout.newTab().setText("买房").setTag(1))
        tabLayout.addTab(tabLayout.newTab().setText("租房").setTag(2))

        adapter = HouseMapAdapter(activity)
    }

    override fun initView() {

        easyRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Transparent 18dp divider, which only spaces the list cards apart.
        easyRecyclerView.addItemDecoration(
            DividerDecoration(
                context.resources.getColor(R.color.colorTransparent),
                DisplayUtil.dip2px(context, 18f),
                DisplayUtil.dip2px(context, 0f),
                DisplayUtil.dip2px(context, 0f)
            )
        )
        easyRecyclerView.adapter = adapter

        // baiduMap is lateinit; getRange and every map listener in initListener depend on this
        // assignment.
        baiduMap = mapView.map
        val settings = baiduMap.uiSettings

        // Rotation and tilt are turned off, so the map stays north-up and flat while getRange
        // reads two screen corners as the visible box.
        settings.isRotateGesturesEnabled = false
        settings.isOverlookingGesturesEnabled = false

        // Only the child at index 1 is hidden, and only when it is an ImageView or ZoomControls;
        // any other view there is left visible.
        val view = mapView.getChildAt(1)
        if (view != null && (view is ImageView || view is ZoomControls)) {
            view.visibility = View.INVISIBLE
        }
        mapView.showScaleControl(false)
        mapView.showZoomControls(false)

        // The answer arrives in bindHouseOption, which fills levelList, options and the menu label
        // lists.
        presenter.getHouseOptions()
    }

    override fun initListener() {

        // The adapter position indexes allData directly, and the item's type is converted to Int
        // for the detail screen.
        adapter.setOnItemClickListener { i ->
            val item = adapter.allData[i] as HouseBean.ListBean
            backHelper.builder()
                .setCls(BuyHouseDetailAty::class.java)
                .addParams("id", item.id)
                .addParams("type", item.type.toInt())
                .build().forward()
        }

        // Enter reloads only on key down, so one press triggers one reload. Returning false still
        // lets the edit text handle the key.
        edt_keyword.setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent? ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> if (event?.action == KeyEvent.ACTION_DOWN) reLoading()
            }
            false
        }

        edt_keyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                keyword = HUtil.ValueOf(edt_keyword)
            }
        })


        img_back.setOnClickListener {
            backHelper.backward()
        }

        tv_area.setOnClickListener {

            // levelList stays empty until bindHouseOption has run, so the tap asks for the options
            // again instead of opening an empty menu.
            if (levelList.isEmpty()) {
                showMessage("获取区域信息失败，请稍后重试")
                presenter.getHouseOptions()
                return@setOnClickListener
            }

            // Each filter popup is anchored under ll_menu. onShow highlights its own menu label
            // through resetView, and onDismiss passes -1 so every label returns to grey.
            XPopup.Builder(context).atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(1)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(
                    ChooseAreaDialog(context, levelList)
                        .setOnClickListener(
                            object : ChooseAreaDialog.OnClickListener {
                                override fun onClick(
                                    type1: String,
                                    type2: String,
                                    value: String,
                                    lat: String,
                                    lng: String
                                ) {
                                    tv_area.text = value
                                    // Picking a region drops any single-estate filter, so the list
                                    // covers the region rather than one tapped estate.
                                    level1 = type1
                                    level2 = type2
                                    village_key = ""
                                    village_id = ""
                                    // With no coordinates, a reload searches the current viewport.
                                    // Otherwise the map moves to the region at 17.4. Its status
                                    // change fetches the groups and then the list for the new
                                    // viewport.
                                    if (TextUtils.isEmpty(lat)) {
                                        reLoading()
                                    } else {
                                        // The flag makes the next onMapStatusChangeFinish call
                                        // getSource once the camera animation ends, so the list
                                        // uses the new viewport.
                                        pendingSource = true
                                        baiduMap.animateMapStatus(
                                            MapStatusUpdateFactory.newLatLngZoom(
                                                LatLng(
                                                    lat.toDouble(),
                                                    lng.toDouble()
                                                ), 17.4f
                                            )
                                        )
                                    }

                                }
                            }
                        )
                )
                .show()
        }

        tv_price.setOnClickListener {
            XPopup.Builder(context).atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(2)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(
                    TopSingleDialog(context, priceList)
                        .setOnClickListener(
                            object : TopSingleDialog.OnClickListener {
                                override fun onClick(position: Int, value: String) {
                                    tv_price.text = value
                                    // Position 0 is the leading "不限" label, so option n sits at
                                    // index n-1. For example, position 3 reads houseAmount[2] when
                                    // type is 1 and houseRent[2] when type is 2, which matches the
                                    // order priceList was built in.
                                    price = if (position == 0) {
                                        ""
                                    } else {
                                        if (type == 1) {
                                            (options.houseAmount[position - 1] as HouseSelectOption.Value).value

                                        } else {
                                            (options.houseRent[position - 1] as HouseSelectOption.Value).value

                                        }
                                    }
                                    reLoading()
                                }
                            }
                        )
                ).show()
        }

        tv_room.setOnClickListener {
            XPopup.Builder(context).atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(3)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(
                    TopSingleDialog(context, roomList)
                        .setOnClickListener(
                            object : TopSingleDialog.OnClickListener {
                                override fun onClick(type: Int, value: String) {
                                    tv_room.text = value
                                    // Same offset as price: position 2 reads rooms[1], and
                                    // position 0 clears the filter.
                                    room = if (type == 0) {
                                        ""
                                    } else {
                                        (options.rooms[type - 1] as HouseSelectOption.Value).value
                                    }
                                    reLoading()
                                }
                            }
                        )
                ).show()
        }

        tv_year.setOnClickListener {
            XPopup.Builder(context).atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(4)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(
                    TopSingleDialog(context, yearList)
                        .setOnClickListener(
                            object : TopSingleDialog.OnClickListener {
                                override fun onClick(type: Int, value: String) {
                                    tv_year.text = value
                                    // The year filter takes its values from houseArea, in the same
                                    // order yearList was filled in bindHouseOption.
                                    year = if (type == 0) {
                                        ""
                                    } else {
                                        (options.houseArea[type - 1] as HouseSelectOption.Value).value
                                    }
                                    reLoading()
                                }
                            }
                        )
                ).show()
        }

        tv_sort.setOnClickListener {
            XPopup.Builder(context).atView(ll_menu)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        resetView(5)
                    }

                    override fun onDismiss() {
                        resetView(-1)
                    }
                })
                .asCustom(
                    TopSingleDialog(context, sortList)
                        .setOnClickListener(
                            object : TopSingleDialog.OnClickListener {
                                override fun onClick(type: Int, value: String) {
                                    tv_sort.text = value
                                    // Position 0 sends no sort; any other position sends position
                                    // plus one. For example, "价格最低" at position 1 sends "2" and
                                    // "距离最近" at position 2 sends "3".
                                    sort = if (type == 0) {
                                        ""
                                    } else {
                                        (type + 1).toString()
                                    }
                                    reLoading()
                                }
                            }
                        )
                ).show()
        }

        tabLayout.setOnTabSelectedListener(
            object : XTabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: XTabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: XTabLayout.Tab?) {
                }

                override fun onTabSelected(tab: XTabLayout.Tab?) {
                    // The tag was set as an Int in initData, so the cast holds for both tabs.
                    type = tab!!.tag as Int

                    // options is lateinit, so the price menu is rebuilt only once
                    // bindHouseOption has run.
                    if (::options.isInitialized) {
                        price = ""
                        priceList.clear()
                        priceList.add("不限")
                        if (type == 1) {
                            tv_price.text = "售价"
                            for (i in 0 until options.houseAmount.size) {
                                priceList.add(options.houseAmount[i].name)
                            }
                        } else {
                            tv_price.text = "租金"
                            for (i in 0 until options.houseRent.size) {
                                priceList.add(options.houseRent[i].name)
                            }
                        }
                    }


                    // markers is not cleared here, but level goes back to 0, so getMapGroup clears
                    // it on the next tier-3 response. Other tiers always clear it. The estate
                    // filter, list and overlays are dropped before groups are requested for the
                    // new mode.
                    village_key = ""
                    village_id = ""
                    adapter.clear()
                    hideContent()
                    level = 0
                    baiduMap.clear()
                    presenter.getGroup(
                        type,
                        keyword,
                        getRange(),
                        price,
                        mapLevel.toString(),
                        room,
                        year,
                        level1,
                        level2
                    )
                }
            }
        )

        baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeFinish(mapStatus: MapStatus) {

                // This check runs before the isFirst check, so a list fetch queued by the region
                // menu happens even on the first finished change.
                if (pendingSource) {
                    pendingSource = false
                    getSource()
                }

                // The first finished change makes no group request. The delayed request at the end
                // of initListener covers the first markers, and getList also clears isFirst.
                if (isFirst) {
                    isFirst = false
                    return
                }

                // The zoom is read after the movement ends, so the tier chosen by the server
                // follows the real camera, and tv_level shows the same number that is sent.
                mapLevel = baiduMap.mapStatus.zoom
                tv_level.text = mapLevel.toString()
                presenter.getGroup(
                    type,
                    keyword,
                    getRange(),
                    price,
                    mapLevel.toString(),
                    room,
                    year,
                    level1,
                    level2
                )
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus) {

            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus, i: Int) {

            }

            override fun onMapStatusChange(mapStatus: MapStatus) {

            }
        })

        // Coordinates come from the bundle written in addMarkr. level is the tier of the last
        // group response, not of the tapped marker. Zooming to 15 or 17.5 ends in
        // onMapStatusChangeFinish, which asks for the next, finer tier.
        baiduMap.setOnMarkerClickListener {

            val lat = it.extraInfo.getString("lat", "")
            val lng = it.extraInfo.getString("lng", "")

            if (level == 1 && !TextUtils.isEmpty(lat)) {
                baiduMap.animateMapStatus(
                    MapStatusUpdateFactory.newLatLngZoom(
                        LatLng(
                            lat.toDouble(),
                            lng.toDouble()
                        ), 15f
                    )
                )
            }

            if (level == 2 && !TextUtils.isEmpty(lat)) {
                baiduMap.animateMapStatus(
                    MapStatusUpdateFactory.newLatLngZoom(
                        LatLng(
                            lat.toDouble(),
                            lng.toDouble()
                        ), 17.5f
                    )
                )
            }

            // At tier 3 a tap opens the panel if it is closed, keeps the estate's key and id as
            // list filters, and loads page 1 for that estate.
            if (level == 3) {
                if (!expan) {
                    val tip_anim = AnimationUtils.loadAnimation(
                        activity,
                        R.anim.layout_in
                    )
                    ll_content.startAnimation(tip_anim)
                    ll_content.visibility = View.VISIBLE
                    expan = true
                }
                village_key = it.extraInfo.getString("village_key", "")
                village_id = it.extraInfo.getString("village_id", "")
                getSource()
            }

            // Returning false leaves the tap unconsumed, so the map still applies its default
            // marker handling.
            false
        }

        // A tap on empty map closes the panel. POI taps return false and so are not consumed.
        baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {
                hideContent()
            }

            override fun onMapPoiClick(mapPoi: MapPoi?): Boolean = false

        })

        ll_content.setOnClickListener {
            hideContent()

        }

        // The camera starts on the location held by SystemConfigManager at zoom 12, the same value
        // mapLevel starts with.
        val location = SystemConfigManager.getInstance().location
        val latitude = location.latitude
        val longitude = location.longitude
        baiduMap.animateMapStatus(
            MapStatusUpdateFactory.newLatLngZoom(
                LatLng(
                    latitude,
                    longitude
                ), 12f
            )
        )

        // The first group request fires 3 seconds later on this thread's looper, after the camera
        // move has had time to finish. getRange then reads the viewport as it is at that moment.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                presenter.getGroup(
                    type,
                    keyword,
                    getRange(),
                    price,
                    mapLevel.toString(),
                    room,
                    year,
                    level1,
                    level2
                )
            }
        }, 3000)
    }

    // Converts the point (mapView.left, mapView.top) through the map projection. getRightDown does
    // the same for right and bottom, and getRange pairs the two.
    fun getLeftTop(): LatLng {

        val point = Point()
        point.x = mapView.left
        point.y = mapView.top
        return baiduMap.projection.fromScreenLocation(point)
    }

    fun getRightDown(): LatLng {

        val point = Point()
        point.x = mapView.right
        point.y = mapView.bottom
        return baiduMap.projection.fromScreenLocation(point)
    }

    // Format is top-left latitude, top-left longitude, bottom-right latitude, bottom-right
    // longitude, joined by commas, for example "31.25,121.40,31.18,121.52".
    fun getRange(): String {
        val latLng1 = getLeftTop()
        val latLng2 = getRightDown()

        return "${latLng1.latitude},${latLng1.longitude},${latLng2.latitude},${latLng2.longitude}"
    }

    // True while the list panel is shown. hideContent only animates when it is set, and the tier-3
    // marker tap only animates in when it is clear.
    var expan = false
    // Set by the region menu and consumed once by onMapStatusChangeFinish.
    private var pendingSource = false
    // Set in bindHouseOption. The tab handler checks isInitialized before it reads this, and the
    // price, room and year menus index into its lists.
    lateinit var options: HouseSelectOption
    // Tier of the last non-empty group response; it is 0 before any response and after a tab
    // switch.
    var level = 0

    // Page 1 clears the adapter first. A non-empty page advances page and registers load-more for
    // the next page with the same filters, viewport and estate. For example, a first page with
    // items moves page from 1 to 2, and scrolling then asks for page 2. An empty page turns on the
    // no-more footer instead.
    override fun getList(data: HouseBean) {

        expan = true
        ll_content.visibility = View.VISIBLE

        isFirst = false
        if (page == 1) adapter.clear()

        if (data.list != null && data.list!!.size > 0) {
            page++
            adapter.setOnMoreShowListener {
                presenter.getList(sort, page, type, price, room, year, level1, level2, keyword, getRange(), village_key, village_id)
            }
        } else {
            adapter.canShowNomore(true)
        }
        adapter.addAll(data.list)

        // The empty view depends on the adapter's total after the append, so an empty later page
        // leaves earlier rows visible.
        if (adapter.count == 0) easyRecyclerView.showEmpty()

        // The count uses the server's total, not the number of rows loaded so far.
        tv_count.text = "${if (type == 1) "在售" else "租房"}（${data.total}套）"
    }

    // Mirrors the overlays added by addMarkr. It is used only for the tier-3 duplicate check and
    // is cleared whenever baiduMap is cleared.
    var markers: ArrayList<Marker> = ArrayList()
    // Marker groups arrive per zoom tier, with the tier read from the first element only. Tier 3
    // (single estates) is merged into the markers already shown, so panning at that tier adds new
    // estates without redrawing old ones. Any other tier is redrawn on every response. Null or
    // empty data clears the map.
    override fun getMapGroup(data: List<HouseGroupBean>?) {

        if (data != null && data.isNotEmpty()) {
            if (data[0].tag_level == 3) {

                if (level != 3) {
                    baiduMap.clear()
                    markers.clear()
                }

                for (j in data.indices) {

                    var isExist = false
                    // A group counts as already drawn when its tag_id equals the village_id stored
                    // in an existing marker's bundle; the scan covers all markers for every
                    // incoming group.
                    for (i in 0 until markers.size) {
                        if (data[j].tag_id == markers[i].extraInfo.getString("village_id")) {
                            isExist = true
                        }

                    }
                    if (!isExist) {
                        addMarkr(data[j], R.layout.item_map_house_line, 3)
                    }
                }
            } else {
                baiduMap.clear()
                markers.clear()

                for (j in data.indices) {
                    addMarkr(data[j], R.layout.item_map_house, 2)
                }

            }
            // Recorded after drawing, so the next tier-3 response knows whether to merge into the
            // current markers or start fresh.
            level = data[0].tag_level
        } else {
            baiduMap.clear()
            markers.clear()
        }
    }

    // The level parameter shadows the field and only picks the label format. Tiers 1 and 2 are
    // both drawn with 2. In buy mode a tier-3 label reads name, average price and "(n套)" on one
    // line, while other tiers put the price under the name. Rent mode shows the count in place of
    // the price.
    fun addMarkr(group: HouseGroupBean, viewId: Int, level: Int) {
        val lat = group.tag_latitude.toDouble()
        val lng = group.tag_longitude.toDouble()
        val latLng = LatLng(lat, lng)

        val markView = LayoutInflater.from(activity).inflate(viewId, null)
        val tv_marker = markView.findViewById<TextView>(R.id.tv_marker)

        if (type == 1) {
            if (level == 3) {
                tv_marker.text =
                    group.tag_name + group.avg_price + "(${group.count_source}套)"
            } else {
                tv_marker.text = group.tag_name + "\n" + group.avg_price
            }
        } else {
            if (level == 3) {
                tv_marker.text = group.tag_name + "${group.count_source}套"
            } else {
                tv_marker.text = group.tag_name + "\n" + "${group.count_source}套"
            }
        }
        val option: OverlayOptions = MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(markView)))
        // The bundle keys written below are the ones read back by the marker click listener and by
        // the duplicate check in getMapGroup.
        val marker = baiduMap.addOverlay(option) as Marker
        val bundle = Bundle()
        bundle.putSerializable("village_key", group.key)
        bundle.putSerializable("village_id", group.tag_id)
        bundle.putSerializable("lat", group.tag_latitude)
        bundle.putSerializable("lng", group.tag_longitude)
        marker.extraInfo = bundle
        markers.add(marker)
    }


    lateinit var baiduMap: BaiduMap
    var levelList = ArrayList<HouseSelectOption.Level>()

    // data must be non-null. Every menu list starts with "不限", so position 0 means no filter and
    // position n maps to option n-1. Each region gets a "不限" child inserted at index 0, written
    // into the objects inside data. The price labels follow the type current at the time of the
    // call.
    override fun bindHouseOption(data: HouseSelectOption?) {

        options = data!!

        this.levelList.clear()
        this.levelList.add(HouseSelectOption.Level("0", "不限"))
        for (i in data.level.indices) {
            if (data.level[i].children == null) {
                data.level[i].children = ArrayList()
            }
            data.level[i].children.add(0, HouseSelectOption.Level("0", "不限"))
        }
        this.levelList.addAll(data.level)

        this.priceList.clear()
        this.priceList.add("不限")
        if (type == 1) {
            for (i in 0 until data.houseAmount.size) {
                this.priceList.add(data.houseAmount[i].name)
            }
        } else {
            for (i in 0 until data.houseRent.size) {
                this.priceList.add(data.houseRent[i].name)
            }
        }

        this.roomList.clear()
        this.roomList.add("不限")
        for (i in 0 until data.rooms.size) {
            this.roomList.add(data.rooms[i].name)
        }

        this.yearList.clear()
        this.yearList.add("不限")
        for (i in 0 until data.houseArea.size) {
            this.yearList.add(data.houseArea[i].name)
        }
    }

    // An empty string means no filter; every value is passed unchanged to getGroup and getList.
    var level1 = ""           //一级区域 id
    var level2 = ""           //二级区域 id
    var price = ""          //价格 id
    var room = ""           //户型 id
    var year = ""            //面积 id
    var sort = ""           //排序 id

    // Filled from a tier-3 marker's bundle; they are cleared when the region or the tab changes.
    var village_key = ""    //楼盘key
    var village_id = ""     //楼盘id

    // Labels for the popup menus. Each is rebuilt in bindHouseOption, except sortList, which
    // initData fills.
    var priceList = ArrayList<String>()
    var roomList = ArrayList<String>()
    var yearList = ArrayList<String>()
    var sortList = ArrayList<String>()

    // All five menu labels turn grey, then the label at position 1 to 5 is highlighted; -1 or any
    // other value leaves all of them grey.
    fun resetView(position: Int) {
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
            5 -> tv_sort.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_house_map
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun initPresenter(): HouseCollection.HouseMapPresenter {
        return HouseCollection.HouseMapPresenter()
    }

    // Refreshes both layers for the current viewport and filters: marker groups at the current
    // zoom, then the first list page.
    override fun reLoading() {

        presenter.getGroup(type, keyword, getRange(), price, mapLevel.toString(), room, year, level1, level2)
        getSource()
    }

    // Resetting page to 1 makes getList clear the adapter before it appends the new results.
    fun getSource() {
        page = 1
        presenter.getList(sort, page, type, price, room, year, level1, level2, keyword, getRange(), village_key, village_id)
    }


    // Measuring with UNSPECIFIED lets the inflated marker layout take its natural size. It is then
    // laid out at the origin so the drawing cache can render it into the bitmap used as the marker
    // icon.
    fun getViewBitmap(view: View): Bitmap {
        val width = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        val height = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        view.measure(width, height)
        view.layout(
            0,
            0,
            view.measuredWidth,
            view.measuredHeight
        )
        view.buildDrawingCache()
        return view.drawingCache
    }

    // Does nothing when the panel is already closed, so repeated map taps do not replay the exit
    // animation.
    fun hideContent() {
        if (expan) {
            val tip_anim = AnimationUtils.loadAnimation(
                activity,
                R.anim.layout_out
            )
            ll_content.startAnimation(tip_anim)
            ll_content.visibility = View.GONE
            expan = false
        }
    }

    // The map view is destroyed before the activity's own teardown in super.onDestroy.
    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }
}
