// Stand-in for Baidu's geocoding server, which is not here: answers on the main thread from the places listed in the system property baidu.places ("name|address|city|latitude|longitude" entries split by ";"): the places within 1 km of the point, nearest first, or RESULT_NOT_FOUND when there are none.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    private static final double RANGE_METRES = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location);
        if (option.location != null) {
            String places = System.getProperty("baidu.places", "");
            for (String entry : places.isEmpty() ? new String[0] : places.split(";")) {
                String[] field = entry.split("\\|");
                PoiInfo place = new PoiInfo();
                place.name = field[0];
                place.address = field[1];
                place.city = field[2];
                place.location = new LatLng(Double.parseDouble(field[3]), Double.parseDouble(field[4]));
                if (metres(option.location, place.location) <= RANGE_METRES) {
                    result.poiList.add(place);
                }
            }
            result.poiList.sort(Comparator.comparingDouble(p -> metres(option.location, p.location)));
        }
        if (!result.poiList.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    /** Great-circle distance. */
    private static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
