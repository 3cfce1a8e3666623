/*
 * Builds and configures one LocationClient in the constructor and forwards each fix to the
 * caller's LocationListener, turning a null fix into an error. start begins the requests and
 * returns this for chaining. Stopping is left to the caller, through the client from
 * getmLocationClient.
 */
package com.mideren.bnyh.app.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Asks the Baidu location client for fixes (GCJ-02, with the address) every few seconds until the
 * caller stops its client.
 */
public class BDLocationUtil {
    /**
     * Milliseconds between requests, so about one fix every 3 seconds while started.
     */
    private static final int SCAN_SPAN = 3000;

    public interface LocationListener {
        void getLocation(BDLocation location);

        void error(String error);
    }

    private final LocationClient mLocationClient;

    public BDLocationUtil(Context context, LocationListener listener) {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        option.setIsNeedAddress(true);
        option.setScanSpan(SCAN_SPAN);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(location -> {
            // Null fixes go to error instead, so getLocation never receives null.
            if (location == null) {
                listener.error("定位失败");
            } else {
                listener.getLocation(location);
            }
        });
    }

    public BDLocationUtil start() {
        mLocationClient.start();
        return this;
    }

    public LocationClient getmLocationClient() {
        return mLocationClient;
    }
}
