// Stand-in for the Baidu search SDK: a reverse-geocode answer for a point: the address of the nearest place and the places around it (none when not found).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    final List<PoiInfo> poiList = new ArrayList<>();

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return poiList.isEmpty() ? null : poiList.get(0).address;
    }

    public String getSematicDescription() {
        return poiList.isEmpty() ? null : poiList.get(0).name + "附近";
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
