/*
 * Starts driving directions to a coordinate in one of two map apps, each identified by package
 * name, when that app is installed; otherwise it opens the app's store page through a market URI.
 * Each open method checks installation with isAvilible, then builds that app's own URI scheme from
 * the latitude, longitude and destination name.
 */
package cn.net.eldatia.zjt.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Every installed package name is copied into a list, which is then searched for the
            // target; a null package list gives false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


    private static void launchAppDetail(Context context, String appName) {
        try {
            if (TextUtils.isEmpty(appName))
                return;
            // The market scheme opens the store page for the package; if no activity handles it,
            // the exception is caught and printed.
            Uri uri = Uri.parse("market://details?id=" + appName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the activity start from a context that is not itself an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openAliMap(Context context, String lon, String lat, final String name) {

        if (isAvilible(context, "com.autonavi.minimap")) {
            // Although lon comes before lat in the signature, latitude goes into dlat and
            // longitude into dlon.
            Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&dname=" + name + "&dev=0&t=0");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } else {
            launchAppDetail(context, "com.autonavi.minimap");
        }
    }

    public static void openBaiduMap(Context context, String lon, String lat, final String name) {

        if (isAvilible(context, "com.baidu.BaiduMap")) {
            // The destination is written as latitude then longitude, followed by the name after a
            // pipe, and driving mode is requested.
            Uri uri = Uri.parse("baidumap://map/direction?" +
                    "destination=latlng:" + lat + "," + lon +
                    "|name:" + name +
                    "&mode=driving");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } else {
            launchAppDetail(context, "com.baidu.BaiduMap");
        }

    }
}
