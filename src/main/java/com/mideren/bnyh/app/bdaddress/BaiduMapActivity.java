/*
 * Lets the user pick a place on a map and returns it to the calling activity as result extras:
 * latitude, longitude, address, name and city. A LocationClient supplies the first fix. That fix
 * centers the map and starts a reverse geocode. After that, each finished pan or zoom runs a new
 * query around the new map center, chosen by the selected tab: either a reverse geocode or a
 * keyword nearby search. Both search callbacks refill the shared datas list and call
 * refreshAdapter, which swaps the loading layout for the list. The changeState flag decides
 * whether map movement reloads results. Tapping a row or a search suggestion ends the activity
 * with RESULT_OK.
 */
package com.mideren.bnyh.app.bdaddress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.mideren.bnyh.app.R;
import com.loper7.base.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;


public class BaiduMapActivity extends Activity implements View.OnClickListener {

    private SearchPoiSelector searchPoiSelector;

    private MapView mMapView = null; // 地图View
    private BaiduMap mBaiduMap = null;
    private LocationClient mLocClient = null;

    private RelativeLayout refreshLayout;
    private ListView listView;
    /**
     * Backing list shared with adatper. The search callbacks clear and refill it in place, so the
     * adapter sees the changes once refreshAdapter calls notifyDataSetChanged.
     */
    private List<PoiInfo> datas;

    private Context mContext;
    private TextView titleName;
    private TextView titleMenu;
    private ProgressDialog progressDialog;
    private ImageView original;
    private GeoCoder mSearch = null;
    /**
     * Camera move to the marker at zoom 19. It is built on the first location fix and replayed by
     * the my-location button, so it stays null until that fix arrives.
     */
    private MapStatusUpdate myselfU;

    /**
     * Keys under which the chosen place is written into the intent passed to setResult, used by
     * both the list-row handler and the suggestion handler.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ADDRESS = "address";
    public static final String NAME = "name";
    public static final String CITY = "city";

    public MyLocationListenner myListener = new MyLocationListenner();
    private PoiSearch mPoiSearch;
    /**
     * Map center recorded at the first finished map change while changeState is true. The
     * my-location button compares it with currentLL.
     */
    private LatLng originalLL;
    /**
     * Center that searches run around. It is set to the location fix, then to the map target after
     * each tracked map change, and it is read whenever a tab is switched.
     */
    private LatLng currentLL;
    /**
     * Row describing the reverse-geocoded center. Once it is non-null, the location listener also
     * ignores all further fixes.
     */
    private PoiInfo lastInfo = null;
    /**
     * When true, map movement clears and reloads the results. Touching the map or pressing the
     * my-location button sets it true; picking a row sets it false.
     */
    private boolean changeState = true;
    private boolean isFirstLoad = true;
    /**
     * Index of the selected tab: 0 means a reverse geocode, and 1 to 3 mean nearby searches for
     * the matching tab keyword.
     */
    private int nowType = 0;
    private ImageView centerIcon;
    private Handler handler;
    private XTabLayout tabLayout;
    private BaiduMapAdatper adatper;

    private ImageView titleBack;
    private BaiduSDKReceiver mBaiduReceiver;

    /**
     * Set by the POI callback and the geocode callback respectively. refreshAdapter acts when
     * either one is set and then resets both.
     */
    private boolean isSearchFinished;
    private boolean isGeoCoderFinished;
    private ImageView imgSearch;
    /**
     * Filled from the first location fix. The search buttons refuse to open the selector while it
     * is empty.
     */
    private String cityName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(this);

        setContentView(R.layout.activity_baidumap);

        // initData must run first because initView hands datas to the adapter and starts location
        // updates whose callback uses mSearch. initListener must follow initView because it
        // attaches listeners to the views and map found there.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        mContext = this;
        handler = new Handler();
        mSearch = GeoCoder.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        datas = new ArrayList<>();

    }

    private void initView() {
        StatusBarHelper.setDarkStatusIcon(this, true);
        searchPoiSelector = findViewById(R.id.bmap_searchPoiSelector);
        // The suggestion overlay starts hidden; only the search buttons show it, and only once
        // cityName is known.
        searchPoiSelector.hide();

        original = findViewById(R.id.bmap_local_myself);
        listView = findViewById(R.id.bmap_listview);
        mMapView = findViewById(R.id.bmap_View);
        refreshLayout = findViewById(R.id.bmap_refresh);
        titleName = findViewById(R.id.center_title);

        centerIcon = findViewById(R.id.bmap_center_icon);
        imgSearch = findViewById(R.id.right_title_image);
        titleBack = findViewById(R.id.left_title_image);

        tabLayout = findViewById(R.id.bmap_tableLayout);

        titleMenu = (TextView) findViewById(R.id.right_title_text);
        titleMenu.setVisibility(View.GONE);
        Drawable searchDrawable = mContext.getResources().getDrawable(R.mipmap.pic103);
        searchDrawable.setBounds(0, 0
                , searchDrawable.getMinimumWidth()
                , searchDrawable.getMinimumHeight());
        titleMenu.setCompoundDrawables(searchDrawable, null, null, null);

        // Tab order must match the nowType cases in the tab listener and in
        // onMapStatusChangeFinish: position 0 is the reverse-geocode list, and positions 1 to 3
        // are keyword searches.
        tabLayout.setTabMode(XTabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("小区"));
        tabLayout.addTab(tabLayout.newTab().setText("写字楼"));
        tabLayout.addTab(tabLayout.newTab().setText("学校"));

        // The loading layout is shown and the list hidden until refreshAdapter receives the first
        // result.
        refreshLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        titleName.setText("位置信息");

        listView.setAdapter(adatper = new BaiduMapAdatper(mContext, datas,
                R.layout.adapter_baidumap_item));

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置缩放比例layout
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .zoom(19)
                .build());
        mBaiduMap.setMapStatus(msu);

        //获取地图缩放布局
        int count = mMapView.getChildCount();
        // Hides every ImageView or ZoomControls child that the MapView holds, matching them by
        // type rather than by id.
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        //隐藏比例尺
        mMapView.showScaleControl(false);

        // 地图初始化
        mMapView = findViewById(R.id.bmap_View);

        // 开启定位图层
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null
        ));
        // Turns on the my-location layer in NORMAL mode, with direction shown and the default
        // marker, before the client starts delivering fixes.
        mBaiduMap.setMyLocationEnabled(true);

        // 通过客户端定位
        showMapWithLocationClient();

        // 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mBaiduReceiver = new BaiduSDKReceiver();
        // Receives the two SDK broadcasts for key-check and network errors; onDestroy unregisters
        // it.
        registerReceiver(mBaiduReceiver, iFilter);
    }

    private void initListener() {
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Any touch marks the coming map change as user driven, so its finish reloads the
                // results.
                changeState = true;
            }
        });

        titleBack.setOnClickListener(this);
        original.setOnClickListener(this);
        titleMenu.setOnClickListener(this);

        imgSearch.setOnClickListener(this);

        mPoiSearch.setOnGetPoiSearchResultListener(new MyGetPoiSearchResult());
        mBaiduMap.setOnMapStatusChangeListener(new MyMapStatusChangeListener());
        mSearch.setOnGetGeoCodeResultListener(new MyGetGeoCoderResultListener());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeState = false;
                PoiInfo info = datas.get(position);
                lastInfo = info;
                // Writes the picked row into the launching intent and returns it with RESULT_OK.
                // lastInfo is assigned first, so its fields are the ones sent.
                Intent intent = getIntent();
                intent.putExtra(LATITUDE, lastInfo.location.latitude);
                intent.putExtra(LONGITUDE, lastInfo.location.longitude);
                intent.putExtra(ADDRESS, lastInfo.address);
                intent.putExtra(NAME, lastInfo.name);
                intent.putExtra(CITY, lastInfo.city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Reselecting the current tab does nothing. Otherwise the query for the new type
                // runs around currentLL; for example, tab 2 searches for office-building POIs
                // within 1000 m.
                if (nowType == tab.getPosition()) return;
                nowType = tab.getPosition();
                switch (nowType) {
                    case 0:
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(currentLL));
                        break;
                    case 1:
                        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                                .keyword("小区")
                                .location(currentLL)
                                .radius(1000));
                        break;
                    case 2:
                        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                                .keyword("写字楼")
                                .location(currentLL)
                                .radius(1000));
                        break;
                    case 3:
                        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                                .keyword("学校")
                                .location(currentLL)
                                .radius(1000));
                        break;
                }
                // Shows the loading layout until the search callback calls refreshAdapter.
                listView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        searchPoiSelector.setOnhandleListener(new SearchPoiSelector.OnhandleListener() {
            @Override
            public void onChoice(SuggestionResult.SuggestionInfo suggestionInfo) {
                Intent intent = getIntent();
                intent.putExtra(LATITUDE, suggestionInfo.pt.latitude);
                intent.putExtra(LONGITUDE, suggestionInfo.pt.longitude);
                // The address comes from the suggestion's first child POI when there is one;
                // otherwise the keyword doubles as the address. The keyword is always used as the
                // name.
                if (suggestionInfo.getPoiChildrenInfoList() != null &&
                        suggestionInfo.getPoiChildrenInfoList().size() > 0)
                    intent.putExtra(ADDRESS, suggestionInfo.getPoiChildrenInfoList().get(0).getAddress());
                else
                    intent.putExtra(ADDRESS, suggestionInfo.key);
                intent.putExtra(NAME, suggestionInfo.key);
                intent.putExtra(CITY, suggestionInfo.city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Animates back to the camera move stored in myselfU. The check compares the two
            // LatLng references, not their coordinates. changeState is set so the resulting move
            // reloads the results.
            case R.id.bmap_local_myself://自己的位置
                if (currentLL != originalLL) {
                    changeState = true;
                    mBaiduMap.animateMapStatus(myselfU);
                }
                break;
            case R.id.left_title_image:
                finish();
                break;
            case R.id.right_title_text:
            case R.id.right_title_image:
                // cityName only arrives with the first location fix, so until then search is
                // blocked and a toast is shown.
                if (TextUtils.isEmpty(cityName)) {
                    Toast.makeText(mContext, "正在获取位置信息，请稍等", Toast.LENGTH_SHORT).show();
                    return;
                }
                searchPoiSelector.show(cityName);
                break;
        }
    }

    private void refreshAdapter() {
        // Either flag means a fresh result has been stored; with neither set, nothing changes.
        // Example: a POI result sets isSearchFinished, the list is shown, and both flags go back
        // to false for the next query.
        if (isSearchFinished || isGeoCoderFinished) {
            adatper.notifyDataSetChanged();
            refreshLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            isSearchFinished = false;
            isGeoCoderFinished = false;
        }
    }

    private void showMapWithLocationClient() {
        progressDialog = new ProgressDialog(mContext);
        // Outside touches cannot dismiss the dialog. Canceling it, for example with the back key,
        // finishes the activity.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在刷新");
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
            }
        });
        progressDialog.show();

        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes arrive in gcj02 with address text and repeat every 10 s, though the listener acts
        // only on the first one.
        option.setCoorType("gcj02");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);// 返回当前位置的文字描述信息
        option.setScanSpan(10 * 1000);// 设置发起定位请求的间隔时间为10000ms
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null) {
                return;
            }

            // The dialog is dismissed on every non-null fix, including later ones.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // After the first fix, or after any reverse-geocode result, lastInfo is set and
            // further fixes change nothing else.
            if (lastInfo != null) {
                return;
            }
            // Setting cityName is what enables the search buttons.
            cityName = location.getCity();
            lastInfo = new PoiInfo();
            mBaiduMap.clear();
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            lastInfo.location = point;
            lastInfo.address = location.getAddrStr();
            lastInfo.name = "[位置]";
            // The marker sits 0.0002 degrees south of the fix and is then converted from COMMON
            // coordinates. For example, a fix at latitude 30.0000 puts the marker at 29.9998
            // before conversion.
            point = new LatLng(location.getLatitude() - 0.0002, location.getLongitude());
            CoordinateConverter converter = new CoordinateConverter();
            converter.coord(point);
            converter.from(CoordinateConverter.CoordType.COMMON);
            point = converter.convert();
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.icon_yourself_lication))
                    .zIndex(0x4)
                    .draggable(true);
            mBaiduMap.addOverlay(options);
            // Stores the camera move so the my-location button can replay it.
            myselfU = MapStatusUpdateFactory.newLatLngZoom(point, 19.0f);
            mBaiduMap.animateMapStatus(myselfU);
            // currentLL keeps the unshifted fix, and the reverse geocode uses that same point. Its
            // result fills the list through MyGetGeoCoderResultListener.
            currentLL = lastInfo.location;
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(lastInfo.location));
        }
    }

    @Override
    protected void onPause() {
        // Location updates stop while the activity is paused and restart in onResume, and the
        // MapView receives the matching lifecycle calls.
        mMapView.onPause();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        if (mLocClient != null) {
            mLocClient.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(mBaiduReceiver);
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Receives 0 at the start and 1 at the end of each map change. It reads what but only forwards
     * the message to the base handler.
     */
    Handler dialogHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         *
         * @param status 地图状态改变开始时的地图状态
         */
        @Override
        public void onMapStatusChangeStart(MapStatus status) {
            dialogHandler.sendEmptyMessage(0);
            // Only tracked changes clear the list. The visibility swap is posted from a new thread
            // to handler, which was created on the main thread in initData, so the views are
            // changed there.
            if (changeState) {
                datas.clear();
                new Thread() {
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        });
                    }
                }.start();
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason) {
        }

        /**
         * 地图状态变化中
         *
         * @param status 当前地图状态
         */
        @Override
        public void onMapStatusChange(MapStatus status) {
        }

        /**
         * 地图状态改变结束
         *
         * @param status 地图状态改变结束后的地图状态
         */
        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            dialogHandler.sendEmptyMessage(1);
            // On a tracked change, the new center becomes currentLL and the selected tab's query
            // runs there. The first such change also fixes originalLL.
            if (changeState) {
                if (isFirstLoad) {
                    originalLL = status.target;
                    isFirstLoad = false;
                }
                currentLL = status.target;
                // Same type-to-query mapping as the tab listener. Results arrive in
                // MyGetPoiSearchResult or MyGetGeoCoderResultListener.
                switch (nowType) {
                    case 0:
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(currentLL));
                        break;
                    case 1:
                        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                                .keyword("小区")
                                .location(currentLL)
                                .radius(1000));
                        break;
                    case 2:
                        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                                .keyword("写字楼")
                                .location(currentLL)
                                .radius(1000));
                        break;
                    case 3:
                        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                                .keyword("学校")
                                .location(currentLL)
                                .radius(1000));
                        break;
                }
            }
        }
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // These action strings must match the ones added to the IntentFilter in initView.
            if (s.equals("permission check error")) {
                Toast.makeText(mContext, "key validation error!Please on AndroidManifest.xml file check the key set", Toast.LENGTH_SHORT).show();
            } else if (s.equals("network error")) {
                Toast.makeText(mContext, "Network error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open suggestion selector and skips super.onKeyDown, so the activity
            // stays open. Otherwise the default back handling applies.
            if (searchPoiSelector.showing()) {
                searchPoiSelector.hide();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyGetPoiSearchResult implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult result) {
            if (result != null) {
                // A non-null result replaces the list, leaving it empty when there are no POIs. A
                // null result only shows a toast and leaves the list as it was.
                datas.clear();
                if (result.getAllPoi() != null) {
                    datas.addAll(result.getAllPoi());
                }
                isSearchFinished = true;
                refreshAdapter();
            } else {
                Toast.makeText(getApplicationContext(), "未获取到位置信息，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {
        }
    }

    private class MyGetGeoCoderResultListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // On success, the geocoded center goes first in the list, followed by any POIs from
            // the result. The same lastInfo object is reused and overwritten each time.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                datas.clear();
                if (lastInfo == null) {
                    lastInfo = new PoiInfo();
                }
                //获取反向地理编码结果
                lastInfo.address = result.getSematicDescription();
                lastInfo.location = result.getLocation();
                lastInfo.name = result.getAddress();
                datas.add(lastInfo);
                isGeoCoderFinished = true;

                if (result.getPoiList() != null) {
                    datas.addAll(result.getPoiList());
                }
                refreshAdapter();
            } else {
                // A failure leaves the list and both flags unchanged, so the loading layout stays
                // until another query succeeds.
                Toast.makeText(mContext, "当前网络状况不佳，请拖动地图重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
