/*
 * Shows one place on a Baidu map, using coordinates, a name and an address from intent extras.
 * initData reads the extras, and initView then uses them to centre the map at zoom 16 and add a
 * marker. The marker's icon is a small layout showing the name, turned into a bitmap by
 * getViewBitmap. The title bar menu opens a bottom navigation dialog with the address and
 * coordinates. The map view's resume, pause and destroy calls follow the activity's own lifecycle.
 */
package com.mideren.bnyh.app.ui.house.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ZoomControls
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.map.UiSettings
import com.baidu.mapapi.model.LatLng
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.mideren.bnyh.app.widget.dialog.BottomNavigationDialog
import com.loper7.layout.TitleBar
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_detail_map.*

class DetailMapAty : CommonActivity() {

    /**
     * lat:纬度，lng:经度
     */
    var latitude: String = ""   //纬度
    var longitude: String = ""  //经度
    var name: String = ""
    var address: String = ""
    // Assigned from mapView in initView before any map call.
    lateinit var baiduMap: BaiduMap

    override fun initData() {
        latitude = intent!!.getStringExtra("latitude")
        longitude = intent!!.getStringExtra("longitude")
        name = intent!!.getStringExtra("name")
        address = intent!!.getStringExtra("address")
    }
    override fun initView() {
        baiduMap = mapView.map
        val uiSettings: UiSettings = baiduMap.uiSettings
        // The map view's second child is hidden only when it is an ImageView or ZoomControls; any
        // other kind of view is left visible.
        val childAt = mapView.getChildAt(1)
        if (childAt != null && (childAt is ImageView || childAt is ZoomControls)) {
            childAt.visibility = View.INVISIBLE
        }
        //去掉缩放按钮
        mapView.showScaleControl(false)
        mapView.showZoomControls(false)

        //设置地图中间点
        val ll = LatLng(latitude.toDouble(), longitude.toDouble())
        //设置缩放大小
        val update: MapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(ll, 16f)
        //对地图的中心点和缩放级别进行更新
        baiduMap.animateMapStatus(update)
        // The inflated view is never attached to a window; it exists only to be drawn into the
        // marker bitmap.
        val markLayoutView = layoutInflater.inflate(R.layout.item_house_map_pop, null)
        markLayoutView.findViewById<TextView>(R.id.tv_pop_name).text=name
        val mMarkerOptions: OverlayOptions =
            MarkerOptions().position(ll)
                .icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(markLayoutView)))
        //添加
        baiduMap.addOverlay(mMarkerOptions)
    }

    override fun initListener() {
        titleBar.setOnMenuListener(object : TitleBar.OnMenuListener {
            override fun onMenuClick() {
                XPopup.Builder(activity)
                    .asCustom(
                        BottomNavigationDialog(
                            activity,
                            address, latitude, longitude
                        )
                    )
                    .show()
            }
        })
    }

    fun getViewBitmap(view: View): Bitmap {
        // An UNSPECIFIED spec lets the view take its natural wrap size. Measure and layout must
        // come before buildDrawingCache so that the cache has that width and height.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(measureSpec, measureSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()
        return view.drawingCache
    }

    override fun getContentViewId(): Int {
       return R.layout.activity_detail_map
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        // The map is paused and destroyed before the superclass calls, but resumed after
        // super.onResume.
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }
}
