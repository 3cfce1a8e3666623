/*
 * Offers two map apps for driving directions to one destination, given as a title plus latitude
 * and longitude strings. Each option first checks whether the app's package is installed by
 * scanning the installed package list. If it is, the option launches a route URI; otherwise it
 * shows a toast and opens the app's store page. The first option passes the coordinates as given,
 * while the second converts them from BD-09 to GCJ-02 first. Every path ends by dismissing the
 * sheet.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.mideren.bnyh.app.R;
import com.loper7.base.utils.DisplayUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class BottomNavigationDialog extends BottomPopupView {
    // PI * 3000 / 180, used by the BD-09 / GCJ-02 conversions
    private static final double X_PI = 52.35987755982988;

    /**
     * These hold the destination. lat and lng must be decimal strings because the second option
     * parses them with Double.valueOf.
     */
    String title, lat, lng;

    public BottomNavigationDialog(Context context, String title, String lat, String lng) {
        super(context);

        this.title = title;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_type1 = findViewById(R.id.tv_type1);
        tv_type2 = findViewById(R.id.tv_type2);
        tvCancel = findViewById(R.id.tv_cancel);
        tv_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //百度地图
                if (isAvilible(getContext(), "com.baidu.BaiduMap")) {
                    try {
// 启动百度导航 xx经纬度
                        Intent intent = Intent.getIntent("intent://map/direction?" +
                                "destination=latlng:" + lat + "," + lng + "|name:" + title +        //终点
                                "&mode=driving&" +          //导航路线方式
                                "&src=同城碰碰" +
                                "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        getContext().startActivity(intent);

                    } catch (URISyntaxException e) {
                        Log.e("mohao", e.getMessage());
                    }
                } else {
                    Toast.makeText(getContext(), "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(it);
                }
                dismiss();
            }
        });
        tv_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Conversion runs before the install check, so a null or non-numeric lat or lng
                // throws even when the app is missing. r holds {lat, lng}.
                double[] r = bd09_To_Gcj02(Double.valueOf(lat), Double.valueOf(lng));

                if (isAvilible(getContext(), "com.autonavi.minimap")) {

                    try {
                        Intent intent = null;
                        intent = new Intent("android.intent.action.VIEW",
                                android.net.Uri.parse("androidamap://route?sourceApplication=同城碰碰" +
                                        "&dlat=" + r[0] + "&dlon=" + r[1] + "&dname=" + title + "&dev=0&t=2"));
                        intent.setPackage("com.autonavi.minimap");
                        getContext().startActivity(intent);

                    } catch (Exception e) {

                    }

                } else {
                    Toast.makeText(getContext(), "您尚未安装高德地图", Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(it);
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    TextView tv_type1;
    TextView tv_type2;
    TextView tvCancel;

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_navigation;
    }

    @Override
    protected int getPopupWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.5f);
    }

    /*检测是否安装某app*/
    public static boolean isAvilible(Context context, String packageName) {
        // Copies the name of every package from getInstalledPackages(0) and tests for exact
        // equality. A null list gives false.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 高德坐标转百度坐标
     */
    public LatLng getBd(LatLng gcjLatLng) {
        // Mirrors bd09_To_Gcj02: it nudges the radius and angle the opposite way, then adds the
        // offsets that method subtracts. For example, (0, 0) gives lat 0.006 and lng 0.0065.
        // Longitude is x and latitude is y.
        double x = gcjLatLng.longitude, y = gcjLatLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }

    /**
     * 百度地图经纬度 转 高德经纬度
     */
    public static double[] bd09_To_Gcj02(double lat, double lon) {
        // Removes the offsets first, then works in polar form. The radius z and angle theta are
        // nudged by small sine and cosine terms of the shifted coordinates times X_PI before
        // converting back.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        // Returns latitude first. Trace: lat 0.006 and lon 0.0065 give x = y = 0, so z = 0 and the
        // result is {0, 0}.
        return new double[]{gg_lat, gg_lng};
    }
}
