// Stand-in for Baidu's place search server, which is not here: answers on the main thread from the places of PoiInfo.known() (the system property baidu.places): those within the radius whose name or address holds the keyword, nearest first, or RESULT_NOT_FOUND when there are none.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Comparator;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        if (option.location != null) {
            for (PoiInfo place : PoiInfo.known()) {
                if (place.matches(option.keyword) && PoiInfo.metres(option.location, place.location) <= option.radius) {
                    result.getAllPoi().add(place);
                }
            }
            result.getAllPoi().sort(Comparator.comparingDouble(p -> PoiInfo.metres(option.location, p.location)));
        }
        if (!result.getAllPoi().isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
    }
}
