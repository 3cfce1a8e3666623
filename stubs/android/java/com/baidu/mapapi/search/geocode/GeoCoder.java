// Stand-in for Baidu's geocoding server, which is not here: answers on the main thread from the places of PoiInfo.known() (the system property baidu.places): the places within 1 km of the point, nearest first, or RESULT_NOT_FOUND when there are none.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Comparator;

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
            for (PoiInfo place : PoiInfo.known()) {
                if (PoiInfo.metres(option.location, place.location) <= RANGE_METRES) {
                    result.poiList.add(place);
                }
            }
            result.poiList.sort(Comparator.comparingDouble(p -> PoiInfo.metres(option.location, p.location)));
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
}
