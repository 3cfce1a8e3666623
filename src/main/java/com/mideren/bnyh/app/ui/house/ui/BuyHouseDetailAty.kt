/*
 * Shows the detail page of one house listing, for sale when type is 1 and for rent otherwise.
 * initData reads the listing id and type from the intent, initView sets up the transparent title
 * bar and a static map preview and then calls reLoading, which asks the presenter for the detail.
 * The presenter answers through getDetail, which fills the image banner, tag chips, text fields,
 * contact, map marker, share info and favourite state, and stores the bean in data. Click handlers
 * first check that the needed detail has loaded (reloading if not) and then that the user is
 * logged in. A Handler advances the banner every five seconds until onDestroy clears it.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ZoomControls

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.HouseDetailBean
import com.mideren.bnyh.app.bean.SystemConfig
import com.mideren.bnyh.app.presenter.house.HouseCollection.HouseDetailPresenter
import com.mideren.bnyh.app.presenter.house.HouseCollection.HouseDetailView
import com.mideren.bnyh.app.ui.base.CommonMvpActivity
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.mideren.bnyh.app.widget.dialog.BottomNavigationDialog
import com.mideren.bnyh.app.widget.dialog.BottomShareDialog
import com.google.android.flexbox.FlexboxLayout
import com.loper7.base.adapter.ViewPagerAdapter
import com.loper7.base.utils.DisplayUtil.dip2px
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.StatusBarHelper
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.PhotoBrowse
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.lxj.xpopup.XPopup
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_house_detail.*
import kotlinx.android.synthetic.main.item_house_banner_mark.view.*
import kotlinx.android.synthetic.main.item_house_map_pop.view.*

class BuyHouseDetailAty : CommonMvpActivity<HouseDetailView, HouseDetailPresenter>(), HouseDetailView {

    // Listing id sent to the presenter and to the commit screen; initData uses !!, so a missing
    // "id" extra throws.
    var id = ""
    // 1 selects the sale labels and the price field; any other value selects the rent labels and
    // the rent field.
    var type = 1
    // Stays null until getDetail copies data.share_info; while null the share button does nothing.
    private var share: SystemConfig.ShareConfigBean? = null
    // Contact number copied in getDetail from either the user or the manager; an empty value makes
    // the call button report failure and reload.
    var mobile = ""
    // Listing title set in getDetail; the commit button treats an empty value as "detail not
    // loaded yet".
    var name=""

    // One fragment per image across all tag groups in group order; cleared and rebuilt on every
    // getDetail.
    internal var imgData: MutableList<Fragment> = ArrayList()
    // Current banner page, written by the page listener and by the auto-advance handler so both
    // continue from the same position.
    private var index = 0
    // Assigned near the end of getDetail; img_address checks isInitialized before reading it.
    lateinit var data: HouseDetailBean
    // Favourite flag seeded from the server in getDetail and then flipped locally on each
    // collect() callback.
    var collect = false
    // True while the scroll listener shows the opaque title bar.
    var toTop=false
    override fun getContentViewId(): Int = R.layout.activity_house_detail

    override fun initData() {
        // The default of 1 means a missing "type" extra opens the page in sale mode.
        id = intent.getStringExtra("id")!!
        type = intent.getIntExtra("type", 1)
    }

    override fun initView() {
        // The same status bar value is restored by the scroll listener whenever the title bar
        // turns transparent again.
        StatusBarHelper.setStatusBar(activity, -101)
        StatusBarHelper.setStatusBarViewHeight(activity, findViewById(R.id.view_status_bar))

        // The title background starts fully transparent so it overlays the banner; the scroll
        // listener switches it between 0 and 255.
        val background = ll_title.background
        background.setAlpha(0)

        if (type == 1) {
            tv_commit.text = "我要买房"
            tv_price_hint.text = "售价(万)"
            // The year row is only meaningful for sale listings and is hidden in rent mode.
            ll_year.visibility = View.VISIBLE
        } else {
            tv_commit.text = "我要租房"
            tv_price_hint.text = "租金(元/月)"
            ll_year.visibility = View.GONE
        }

        // The map is a fixed preview: gestures are off and the scale and zoom controls are hidden.
        // The child at index 1 is also hidden, but only when it is an ImageView or ZoomControls.
        baiduMap = mapView.map
        baiduMap.uiSettings.setAllGesturesEnabled(false)
        var childAt = mapView.getChildAt(1)
        if (childAt != null && (childAt is ImageView || childAt is ZoomControls)) {
            childAt.visibility = View.INVISIBLE
        }
        mapView.showScaleControl(false)
        mapView.showZoomControls(false)

        // First fetch of the detail; the same call is reused as the retry path.
        reLoading()
    }

    override fun initListener() {

        // Scrolling past 80dp makes the title opaque with dark icons and a white status bar; at or
        // above the top it goes back to transparent with white icons. Every scroll event reapplies
        // the state.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > dip2px(activity, 80f)) {
                val background = ll_title.background
                background.setAlpha(255)
                toTop=true
                img_back.setColorFilter(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
                img_share.setColorFilter(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
                img_collect.setColorFilter(ContextCompat.getColor(activity, R.color.colorTextGrayDark))
                StatusBarHelper.setStatusBar(activity, ContextCompat.getColor(activity, R.color.colorWhite))
            } else {
                val background = ll_title.background
                background.setAlpha(0)
                toTop=false
                img_back.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite))
                img_share.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite))
                img_collect.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite))
                StatusBarHelper.setStatusBar(activity, -101)
            }
        })


        img_back.setOnClickListener {
            backHelper.backward()
        }

        // Only logged-in users can toggle the favourite; the presenter's result comes back through
        // collect().
        img_collect.setOnClickListener {
            if (!LoginManager.getInstance().isLogin) {
                HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("登录即可使用更多功能，是否登录")
                        .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                backHelper.forward(LoginActivity::class.java)
                            }
                        })
                        .build().show()
                return@setOnClickListener
            }
            presenter.collect(id, type)
        }
        // The share check runs before the login check, so before the detail arrives the tap is
        // ignored silently, without a login prompt.
        img_share.setOnClickListener {
            if (share == null) {
                return@setOnClickListener
            }
            if (!LoginManager.getInstance().isLogin) {
                HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("登录即可使用更多功能，是否登录")
                        .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                backHelper.forward(LoginActivity::class.java)
                            }
                        })
                        .build().show()
                return@setOnClickListener
            }


            XPopup.Builder(activity)
                    .asCustom(BottomShareDialog(activity, share!!))
                    .show()
        }
        // The missing-number case is checked before login, so even a logged-out user triggers a
        // reload here.
        tv_call.setOnClickListener {
            if (TextUtils.isEmpty(mobile)) {
                showMessage("获取房源信息失败，请稍后重试")
                reLoading()
                return@setOnClickListener
            }
            if (!LoginManager.getInstance().isLogin) {
                HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("登录即可使用更多功能，是否登录")
                        .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                backHelper.forward(LoginActivity::class.java)
                            }
                        })
                        .build().show()
                return@setOnClickListener
            }
            HUtil.call(activity, mobile)
        }
        // Needs loaded data with a non-empty latitude; otherwise control falls through to the
        // failure message and a reload. With coordinates and a logged-in user, it opens the
        // navigation sheet with the address, latitude and longitude.
        img_address.setOnClickListener {
            if (this::data.isInitialized && !TextUtils.isEmpty(data.source.latitude)) {
                if (TextUtils.isEmpty(data.source.latitude)) {
                    showMessage("无房源位置信息")
                    return@setOnClickListener
                }
                if (!LoginManager.getInstance().isLogin) {
                    HAlertDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setMessage("登录即可使用更多功能，是否登录")
                            .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                                override fun onClick(dialog: HAlertDialog) {
                                    backHelper.forward(LoginActivity::class.java)
                                }
                            })
                            .build().show()
                    return@setOnClickListener
                }
                XPopup.Builder(activity)
                        .asCustom(BottomNavigationDialog(activity, data.source.address, data.source.latitude, data.source.longitude))
                        .show()
                return@setOnClickListener
            }
            showMessage("获取房源信息失败，请稍后重试")
            reLoading()
        }
        // The commit button is hidden for user-sourced listings, so this path is only reachable
        // for manager listings. It opens BuyHouseCommitAty with an empty "id" plus the house id,
        // title and type.
        tv_commit.setOnClickListener {
            if(TextUtils.isEmpty(name)){
                showMessage("获取房源信息异常，请重试")
                reLoading()
                return@setOnClickListener
            }
            if (!LoginManager.getInstance().isLogin) {
                HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("登录即可使用更多功能，是否登录")
                        .setSubmitButton("去登录", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                backHelper.forward(LoginActivity::class.java)
                            }
                        })
                        .build().show()
                return@setOnClickListener
            }
            backHelper.builder()
                    .setCls(BuyHouseCommitAty::class.java)
                    .addParams("id", "")
                    .addParams("houseId", id)
                    .addParams("houseName", name)
                    .addParams("type", type)
                    .build()
                    .forward()
        }
    }

    override fun initPresenter(): HouseDetailPresenter = HouseDetailPresenter()


    // Assigned in initView before reLoading, so it is ready when getDetail adds the marker.
    lateinit var baiduMap: BaiduMap
    // A null bean throws at data!!. The fragment list and chips are cleared first so a reload does
    // not duplicate them.
    override fun getDetail(data: HouseDetailBean?) {
        imgData.clear()
        wrapLayout.removeAllViews()
        // Total pages across all groups that have an image list, e.g. groups of 3 and 2 images
        // give 5 pages and the label "1/5".
        var imgCount = 0
        val imgs = data!!.source.images
        if (imgs != null) {
            for (i in imgs.indices) {
                val images = imgs[i]
                // A group with a null image list gets no chip and adds no pages.
                if (images.images != null) {
                    val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.setMargins(dip2px(activity, 0f), dip2px(activity, 0f), dip2px(activity, 10f), dip2px(activity, 10f))
                    val imgView = LayoutInflater.from(activity).inflate(R.layout.item_house_banner_mark, null)
                    imgView.tv_marker.text = "${imgs[i].tag}(${imgs[i].images.size})"
                    imgView.layoutParams = params
                    wrapLayout.addView(imgView)
                    imgView.setOnClickListener {
                        // Each chip opens the photo browser on its own group's images, starting at
                        // the first one.
                        PhotoBrowse.getInstance(activity, img_show, 0, imgs[i].images).show()
                    }
                    imgCount += imgs[i].images.size
                    for (j in imgs[i].images.indices) {
                        imgData.add(HouseImgFragment.newInstance(imgs[i].images[j]))
                    }
                }
            }
            val adapter = ViewPagerAdapter(context, supportFragmentManager)
            adapter.setmFragments(imgData)
            imgPager.setAdapter(adapter)
            // The label is written even when there are no pages, but it is only made visible when
            // at least one page exists.
            tv_banner_position.text = "1/" + imgCount.toString()
            if (imgData.size > 0) {
                tv_banner_position.visibility = View.VISIBLE
            }
            imgPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // A page change restarts the 5-second timer, so auto-advance waits a full period
                // after a manual swipe.
                override fun onPageSelected(position: Int) {
                    index = position
                    handler.removeMessages(0)
                    handler.sendEmptyMessageDelayed(0, 5000)
                    tv_banner_position.text = (position + 1).toString() + "/" + imgCount
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
            // Starts auto-advance; the page listener and the handler then keep rescheduling it.
            handler.sendEmptyMessageDelayed(0, 5000)
        }
        // Setting name here is what unlocks the commit button.
        name=data.source.title
        tv_title.text = data.source.title
        // Only one of price or rent is shown, chosen by the same type rule as the labels.
        if (type == 1) {
            tv_price.text = data.source.price
        } else {
            tv_price.text = data.source.rent
        }

        tv_room.text = data.source.room_info
        tv_square.text = data.source.area
        tv_year.text = data.source.mortgage
        tv_floor.text = data.source.floorName
        tv_direction.text = data.source.orientation
        tv_design.text = data.source.renovation
        tv_building.text = data.source.name
        // Joins facilities with "、" and removes the trailing separator: ["A","B"] becomes "A、B、"
        // and then "A、B". An empty or null list leaves an empty string.
        var peitao = ""
        if (data.source.facility != null) {
            for (i in 0 until data.source.facility.size) {
                peitao += data.source.facility[i] + "、"
            }
        }
        if (peitao.contains("、")) {
            peitao = peitao.substring(0, peitao.length - 1)
        }
        tv_peitao.text = peitao


        tv_address.text = data.source.address


        // Listings whose source is "user" take the contact from data.user and hide the commit
        // button; any other source takes it from data.manager and shows the button.
        if (TextUtils.equals("user", data.source.source)) {
            mobile = data.user.mobile
            ImageLoad.loadCircle(activity, img_head, data.user.portrait)
            tv_sale_name.text = data.user.nickname
            tv_commit.visibility = View.GONE
        } else {
            mobile = data.manager.mobile
            ImageLoad.loadCircle(activity, img_head, data.manager.portrait)
            tv_sale_name.text = data.manager.name
            tv_commit.visibility = View.VISIBLE
        }


        tv_desc.text = data.source.description




        if (!TextUtils.isEmpty(data.source.latitude)) {
            val latLng = LatLng(data.source.latitude.toDouble(), data.source.longitude.toDouble())

            //设置地图缩放级别
            val status = MapStatusUpdateFactory.newLatLngZoom(latLng, 16f)
            baiduMap.animateMapStatus(status)
            // The marker icon is the popup layout with the building name, rendered to a bitmap by
            // getViewBitmap.
            val view = layoutInflater.inflate(R.layout.item_house_map_pop, null)
            view.tv_pop_name.text = data.source.name
            var option = MarkerOptions().position(latLng).icon(
                    BitmapDescriptorFactory
                            .fromBitmap(getViewBitmap(view)))
            baiduMap.addOverlay(option)


            // The full-map screen is only reachable when coordinates exist, because the click
            // listener is set inside this branch.
            img_map.setOnClickListener {
                backHelper.builder()
                        .setCls(DetailMapAty::class.java)
                        .addParams("latitude", data.source.latitude)
                        .addParams("longitude", data.source.longitude)
                        .addParams("name", data.source.name)
                        .addParams("address", data.source.address)
                        .build()
                        .forward()
            }
        }

        // Share info and data are stored only after the fields are filled; the share and address
        // handlers check them first.
        share = data.share_info
        this.data = data
        collect = data.isIsCollect
        // The icon reflects the server's favourite state on every load.
        if (collect) {
            img_collect.setImageResource(R.mipmap.ic_house_collect)
        } else {
            img_collect.setImageResource(R.mipmap.ic_info_collect)
        }
    }

    // Auto-advance: it drops queued duplicates, steps index forward and wraps to 0 after the last
    // page (with 5 pages, 4 goes to 0), then schedules itself again in 5 seconds. The adapter is
    // set in getDetail before the first message is sent.
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                removeMessages(0)
                if (imgPager == null) {
                    return
                }
                if (index >= imgPager.adapter!!.count - 1) {
                    index = 0
                } else {
                    index++
                }
                imgPager.currentItem = index
                sendEmptyMessageDelayed(0, 5
                        * 1000)
            }
        }
    }

    // Flips the local flag without re-reading the server state and shows the message that matches
    // the new value.
    override fun collect() {
        collect = !collect
        if (collect) {
            showMessage("收藏成功")
            img_collect.setImageResource(R.mipmap.ic_house_collect)
        } else {
            img_collect.setImageResource(R.mipmap.ic_info_collect)
            showMessage("取消收藏成功")
        }
    }

    // Hands the scroll view to the base class as the loading target.
    override fun loadingTarget(): Any? {
        return scrollView
    }

    // Called on start and whenever a click handler finds the detail missing.
    override fun reLoading() {
        presenter.getDetail(id, type)
    }

    /**
     * 将view转换为bitmap
     */
    fun getViewBitmap(view: View): Bitmap {
        // An UNSPECIFIED measure lets the view take its natural size; it is laid out at the origin
        // so the drawing cache can capture it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight())
        view.buildDrawingCache()
        return view.getDrawingCache()
    }

    // Passes activity results on to UMShareAPI so the share flow started from BottomShareDialog
    // receives its callbacks.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Removing pending messages stops the handler from touching the pager after the views are
        // gone; the map is destroyed before super.onDestroy().
        handler.removeCallbacksAndMessages(null)
        mapView.onDestroy()
        super.onDestroy()
    }


}
