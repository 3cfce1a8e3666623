/*
 * Hosts the five-tab bottom navigation, and at start-up it asks for location permission and
 * reports the device location. initData builds the tab titles and the five fragments in tab order.
 * initListener then passes these, with the two icon arrays, into the navigation bar, so initData
 * has to run first or the lateinit tabText access throws. The tab click listener sets the status
 * bar for each tab and requires a login for tabs 0, 3 and 4. A granted location fix is stored in
 * SystemConfigManager, sent to the server by updataInfo and handed to ZJTManager.
 */
package com.mideren.bnyh.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.net.eldatia.zjt.pdu.ZJTManager
import com.baidu.location.BDLocation
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.SystemConfigManager
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.mideren.bnyh.app.ui.home.ui.HomeFragment
import com.mideren.bnyh.app.ui.house.ui.HouseFragment
import com.mideren.bnyh.app.ui.mine.ui.MineFragment
import com.mideren.bnyh.app.ui.nearby.ui.NearbyFragment
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity
import com.mideren.bnyh.app.utils.BDLocationUtil
import com.loper7.base.utils.ActivityManager
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.StatusBarHelper
import com.loper7.base.utils.StringUtils
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.next.easynavigation.constant.Anim
import com.ixvirel.http.ServiceFactory
import com.ixvirel.http.exception.ApiException
import com.ixvirel.subscribers.CommonSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : CommonActivity() {
    // Created only after location permission is granted, and the listener below uses it to stop
    // the client, so it must not be read before then.
    lateinit var bdLocationUtil: BDLocationUtil
    private lateinit var tabText : Array<String>
    // Index i is the unselected icon of tab i. Index 2 holds the same focus icon as selectIcon, so
    // the middle tab looks the same whether or not it is selected.
    private val normalIcon = intArrayOf(
        R.mipmap.ic_main_education_normal,
        R.mipmap.ic_main_house_normal,
        R.mipmap.ic_home_main_focus,
        R.mipmap.ic_main_near_normal,
        R.mipmap.ic_main_mine_normal
    )
    private val selectIcon = intArrayOf(
        R.mipmap.ic_main_education_focus,
        R.mipmap.ic_main_house_focus,
        R.mipmap.ic_home_main_focus,
        R.mipmap.ic_main_near_focus,
        R.mipmap.ic_main_mine_focus
    )
    // initData fills this in tab order: 0 is ZJTManager's main fragment, 1 is house, 2 is home, 3
    // is nearby and 4 is mine. The tab click logic relies on these positions.
    private val fragments = ArrayList<Fragment>()

    override fun setStatusBar() {
        StatusBarHelper.setStatusBar(activity,-101)
    }

    override fun getContentViewId() = R.layout.activity_main

    override fun initData() {
        // Five titles in the same order as the fragments and the icon arrays.
        tabText =  arrayOf("百年教育","百年房产","首页","百年成教","我的")
        // The first tab's fragment comes from ZJTManager and is built with the user id current at
        // the time initData runs.
        fragments.add(ZJTManager.getInstance().getMainFragment(context, LoginManager.getInstance().userId))
        var mHouseFragment =  HouseFragment.newInstance()
        // The house, home and mine fragments each get a reference to this activity, which lets
        // them reach members such as switchUAcitity.
        mHouseFragment.setUMainAcitity(this)
        fragments.add(mHouseFragment)
        var mHomeFragment = HomeFragment.newInstance()
        mHomeFragment.setUMainAcitity(this)
        fragments.add(mHomeFragment)
        var mNearbyFragment = NearbyFragment.newInstance()
        // The nearby fragment is registered with LoginManager and is also handed to the mine
        // fragment.
        LoginManager.getInstance().setNBActivity(mNearbyFragment)
        fragments.add(mNearbyFragment)
        var mMineFragment=MineFragment.newInstance()
        mMineFragment.setUMainAcitity(this,mNearbyFragment)
        fragments.add(mMineFragment)
    }

    override fun initView() {
        // Location is requested first. Any exception from the ZJTManager download setup that
        // follows is only printed, so it does not stop the activity from starting.
        getLocation()
        try {
            ZJTManager.getInstance().initDownLoadConfig(this)
            ZJTManager.getInstance().isDownVideo(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Moves the pager to page iNum without a smooth-scroll animation; iNum must be within 0 to 4,
    // the fragment indices.
    fun switchUAcitity(iNum:Int){
        navigationBar.getmViewPager().setCurrentItem(iNum, false)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Stops the download service that initView configured; any failure is printed and
            // ignored.
            ZJTManager.getInstance().stopDownloadService(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // super is not called, so the default back handling never runs here and ActivityManager
        // decides what happens.
        ActivityManager.getInstance().doubleClickExit(context)
    }

    override fun initListener() {
        // This needs initData to have filled tabText and fragments first. The titles, both icon
        // arrays and the fragment list must each have five entries in the same order.
        navigationBar.titleItems(tabText)
            .selectTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            .normalTextColor(Color.parseColor("#B0B3BF")) // 正常状态文字颜色 rgb
            .normalIconItems(normalIcon) //一组未选中的图标
            .navigationBackground(ContextCompat.getColor(context, R.color.colorWhite)) //导航栏背景色
            .selectIconItems(selectIcon) //一组选中的图标
            .navigationHeight(55) //底部导航栏高度
            .iconSize(30)  //统一设置图标大小
            .tabTextSize(11)  //统一设置 文字大小
            .addTextSize(11) // 凸起文本大小
            .lineHeight(DisplayUtil.dip2px(activity,1f))
            .canScroll(false)
            .addIconSize(52)  //统一设置 凸起 图标大小
            .mode(1)
            .addLayoutRule(1)
            .anim(Anim.FadeInUp)
            .addLayoutBottom(100)
            .addTextTopMargin(-1)
            .addAlignBottom(true)
            .addAsFragment(true)
            .fragmentList(fragments)
            .fragmentManager(supportFragmentManager)
            .onTabClickListener {
                    // Tab 3 never shows its own page. A logged-in user triggers three setPaYuZong
                    // calls and jumpCRJY, and the pager moves to page 0; anyone else sees a login
                    // prompt. In both cases the listener returns true.
                    view, position ->
                if (position == 3){
                    if (LoginManager.getInstance().isLogin) {
                        ZJTManager.getInstance().setPaYuZong(3,3)
                        ZJTManager.getInstance().setPaYuZong(16,16)
                        ZJTManager.getInstance().setPaYuZong(17,17)
                        ZJTManager.getInstance().jumpCRJY(activity,LoginManager.getInstance().userId)
                        switchUAcitity(0)
                    }
                    else{
                        HAlertDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setMessage("立即登录加入${StringUtils.getString(context, R.string.app_name)}")
                            .setSubmitButton("立即登录") { dialog -> backHelper.forward(LoginActivity::class.java)  }.build().show()

                    }
                    return@onTabClickListener true
                }else if(position != 1 && position != 3) {
                    StatusBarHelper.setStatusBar(
                        activity,
                        -101
                    )
                    StatusBarHelper.setDarkStatusIcon(
                        activity,
                        position == 0
                    )
                }else{
                    StatusBarHelper.setStatusBar(
                        activity,
                        ContextCompat.getColor(activity, R.color.colorWhite)
                    )

                }
                // Tabs 0 and 4 need a login. Without one, a prompt is shown and true is returned,
                // and choosing to log in opens LoginActivity and also finishes this activity,
                // unlike the tab 3 prompt. Logged-in clicks, and clicks on tabs 1 and 2, return
                // false.
                if (position == 0 || position == 4) {
                    if (!LoginManager.getInstance().isLogin) {
                        HAlertDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setMessage("立即登录加入${StringUtils.getString(context, R.string.app_name)}")
                            .setSubmitButton("立即登录") { dialog ->
                                backHelper.forward(LoginActivity::class.java)
                                finish()
                            }.build().show()
                        return@onTabClickListener true
                    }
                }
                return@onTabClickListener false
            }
            .build()

        // With five pages, a limit of 5 keeps every fragment alive as the user switches tabs.
        navigationBar.getmViewPager().offscreenPageLimit = 5
        // The app opens on the home tab, index 2.
        navigationBar.getmViewPager().setCurrentItem(2, false)
    }


    //获取定位
    @SuppressLint("CheckResult")
    fun getLocation() {
        // The Disposable from subscribe is not kept, which is why the CheckResult lint is
        // suppressed. requestEach emits one result for the single permission requested, and each
        // branch below handles one outcome.
        RxPermissions(activity)
            .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe({ permission ->
                if (permission.granted) {
                    bdLocationUtil = BDLocationUtil(context.applicationContext, object : BDLocationUtil.LocationListener {
                        override fun getLocation(location: BDLocation?) {
                            // A null location, or one with an empty address, is ignored without
                            // stopping the client.
                            if (location != null) {
                                if (!TextUtils.isEmpty(location.addrStr)) {
                                    SystemConfigManager.getInstance().location = location
                                    // The client is stopped after the first fix that has an
                                    // address. The location is stored before updataInfo, which
                                    // reads it back from SystemConfigManager.
                                    bdLocationUtil.getmLocationClient().stop()
                                    SystemConfigManager.getInstance().location=location
                                    updataInfo()
                                    ZJTManager.getInstance().setlatlng(location.latitude,location.longitude)
                                }
                            }
                        }

                        // On error the message is shown and the client is stopped; nothing here
                        // retries.
                        override fun error(msg: String) {
                            showMessage(msg)
                            bdLocationUtil.getmLocationClient().stop()
                        }
                    }).start()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showMessage("您拒绝了定位权限，部分功能将不可用")
                } else {
                    showMessage("您拒绝了定位权限，请前往设置->应用 打开定位权限")
                }
            })
    }

    // Does nothing unless the user is logged in. It reads the location stored by getLocation, so
    // it must only be called once that location has been set.
    fun updataInfo() {
            if (LoginManager.getInstance().isLogin) {
                var hashMap = HashMap<String, Any>()
                hashMap["systemType"] = 1
                // For example, a release of "10" gives "Android10", with no space.
                hashMap["systemEdition"] = "Android" + Build.VERSION.RELEASE
                hashMap.put("latitude", SystemConfigManager.getInstance().location.latitude)
                hashMap.put("longitude", SystemConfigManager.getInstance().location.longitude)
                hashMap["address"] =
                    SystemConfigManager.getInstance().location.addrStr
                // Both onError and onNext are empty, so a failed upload is silent and never
                // retried.
                ServiceFactory.createService(FactoryInters::class.java).user_log(hashMap)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(object : CommonSubscriber<Any>() {
                        override fun onError(ex: ApiException) {
                        }

                        override fun onNext(data: Any) {
                        }
                    })
        }
    }
}
