// Stand-in for Baidu's suggestion server, which is not here: answers on the main thread from the places of PoiInfo.known() (the system property baidu.places): those of the city (any city when none is given) whose name or address holds the keyword, each as its name, city, address (as the district) and point, or RESULT_NOT_FOUND when there are none.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns nothing here, while the SDK's requestSuggestion returns a boolean telling whether
     * the request could be sent.
     */
    public void requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        for (PoiInfo place : PoiInfo.known()) {
            if (place.matches(option.keyword) && (option.city == null || option.city.isEmpty() || option.city.equals(place.city))) {
                SuggestionResult.SuggestionInfo suggestion = new SuggestionResult.SuggestionInfo();
                suggestion.key = place.name;
                suggestion.city = place.city;
                suggestion.district = place.address;
                suggestion.pt = place.location;
                result.getAllSuggestions().add(suggestion);
            }
        }
        if (!result.getAllSuggestions().isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetSuggestionResult(result);
            }
        });
    }
}
