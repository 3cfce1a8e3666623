/*
 * Runs the splash and guide screen: on first launch it shows an agreement dialog that cannot be
 * dismissed by back or outside touch, and each launch it starts loading the splash ad, syncs
 * system and city configuration, initialises ZJTManager and asks for location. The ad response
 * lands in the shared advice field. next later reads that field to choose between the ad screen
 * and the main screen, so the choice depends on whether the request has finished by then.
 * processLogic fills the guide banners. Location runs separately and stores its first usable fix
 * in SystemConfigManager.
 */
package com.mideren.bnyh.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import cn.net.eldatia.zjt.pdu.ZJTManager
import com.mideren.bnyh.app.CitySiteManager
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.SystemConfigManager
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.bean.SplashAddBean
import com.mideren.bnyh.app.ui.web.CommonWebActivity
import com.mideren.bnyh.app.utils.BDLocationUtil
import com.mideren.bnyh.app.utils.BDLocationUtil.LocationListener
import com.mideren.bnyh.app.widget.dialog.XieyiDialog
import com.baidu.location.BDLocation
import com.loper7.base.ui.BaseSplashActivity
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.SharedPreferencesUtils
import com.lxj.xpopup.XPopup
import com.ixvirel.http.ServiceFactory
import com.ixvirel.http.exception.ApiException
import com.ixvirel.subscribers.CommonSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.Serializable

/**
 * 启动页
 */
class SplashActivity : BaseSplashActivity() {
    /**
     * Filled asynchronously by the start-ads request in init and read by next; it stays null if
     * the request fails or has not answered yet.
     */
    var advice: SplashAddBean? = null
    lateinit var bdLocationUtil: BDLocationUtil

    override fun showGuide(): Boolean {
        return true
    }

    override fun init() {
        LoginManager.getInstance()
        // The default of true means a missing key counts as a first launch.
        val first = SharedPreferencesUtils.getParam("first", true) as Boolean
        // 判断是否是第一次开启应用
        if (first) {
            // 如果是第一次启动，则先弹出协议弹窗
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(XieyiDialog(activity, object : XieyiDialog.MyClick {
                    override fun onRead() {
                        // Fetches the clause text with type "5" and opens it in CommonWebActivity
                        // as raw HTML rather than as a URL.
                        ServiceFactory.createService(FactoryInters::class.java)
                            .platformClauseContent("5")
                            .compose(ExceptionDisposeTransformer.getInstance())
                            .subscribe(object : CommonSubscriber<String>() {

                                override fun onNext(data: String) {
                                    BestWebElement.getBuilder(context)
                                        .setCls(CommonWebActivity::class.java)
                                        .setHtmlData(data)
                                        .start()
                                }
                            })
                    }

                    // Confirming runs no code in this listener.
                    override fun onSure() {}
                }))
                .show()
        }
        // Errors are swallowed, so a failed ad request just leaves advice null and the splash
        // falls through to the main screen.
        ServiceFactory.createService(FactoryInters::class.java)
            .startAdds
            .compose(ExceptionDisposeTransformer.getInstance())
            .subscribe(object : CommonSubscriber<SplashAddBean>() {
                override fun onNext(splashAddBean: SplashAddBean) {
                    advice = splashAddBean
                }

                override fun onError(ex: ApiException) {}
            })
        SystemConfigManager.getInstance().syncConfig()
        CitySiteManager.getInstance().syncConfig()
        // Uses whatever user id LoginManager holds at this moment; LoginManager.getInstance() was
        // already touched at the start of init.
        ZJTManager.getInstance().init(this, LoginManager.getInstance().userId)
        getLocation()
    }

    override fun next() {
        // An ad is shown only when a bean arrived and its icon is non-empty. For example, a bean
        // with icon "" still goes to MainActivity. Both branches finish the splash.
        if (advice != null && !TextUtils.isEmpty(advice!!.icon)) {
            val intent = Intent(context, AdviceActivity::class.java)
            // The whole bean is passed as a Serializable extra under the key "advice".
            intent.putExtra("advice", advice as Serializable?)
            backHelper.forwardAndFinish(intent)
        } else {
            backHelper.forwardAndFinish(MainActivity::class.java)
        }
    }

    override fun processLogic() {
        // Background and foreground banners get the same three guide images, stretched with
        // FIT_XY.
        mBackgroundBanner.setData(
            null,
            ImageView.ScaleType.FIT_XY,
            R.mipmap.img_guid_1,
            R.mipmap.img_guid_2,
            R.mipmap.img_guid_3
        )
        mForegroundBanner.setData(
            null,
            ImageView.ScaleType.FIT_XY,
            R.mipmap.img_guid_1,
            R.mipmap.img_guid_2,
            R.mipmap.img_guid_3
        )
        // The inflated view_splash layout is added on top inside view_shape; it is inflated
        // without a parent and attached explicitly.
        val version = layoutInflater.inflate(R.layout.view_splash, null)
        view_shape.addView(version)
    }

    /**
     * The base splash class is handed these permissions through this override; fine location is
     * also requested again on its own in getLocation.
     */
    override fun usePermission(): Array<String> {
        return arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        )
    }

    @SuppressLint("CheckResult")
    fun getLocation() {
        val rxPermission = RxPermissions(activity)
        // requestEach emits one Permission per requested name, here exactly one. The returned
        // subscription is not kept, which is why CheckResult is suppressed.
        rxPermission.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { permission: Permission ->
                if (permission.granted) {
                    val appContext = context.applicationContext
                    bdLocationUtil = BDLocationUtil(
                        appContext, object : LocationListener {
                            override fun getLocation(location: BDLocation?) {
                                // A fix without an address string is ignored and the client keeps
                                // running. The first fix with an address stops the client and
                                // becomes the shared location.
                                if (location != null && !TextUtils.isEmpty(location.addrStr)) {
                                    bdLocationUtil.getmLocationClient().stop()
                                    SystemConfigManager.getInstance().location = location
                                }
                            }

                            // Any location error is shown to the user and ends updates.
                            override fun error(error: String) {
                                showMessage(error)
                                bdLocationUtil.getmLocationClient().stop()
                            }
                        }
                    ).start()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showMessage("您拒绝了定位权限，部分功能将不可用")
                } else {
                    showMessage("您拒绝了定位权限，请前往设置->应用 打开定位权限")
                }
            }
    }
}
