// Stand-in for the Baidu search SDK: a place in a search answer. known() and metres() serve the stand-in's searches.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;

    /** The places listed in the system property baidu.places ("name|address|city|latitude|longitude" entries split by ";"). */
    public static List<PoiInfo> known() {
        List<PoiInfo> known = new ArrayList<>();
        String places = System.getProperty("baidu.places", "");
        for (String entry : places.isEmpty() ? new String[0] : places.split(";")) {
            String[] field = entry.split("\\|");
            PoiInfo place = new PoiInfo();
            place.name = field[0];
            place.address = field[1];
            place.city = field[2];
            place.location = new LatLng(Double.parseDouble(field[3]), Double.parseDouble(field[4]));
            known.add(place);
        }
        return known;
    }

    /** Whether the name or the address holds the keyword. */
    public boolean matches(String keyword) {
        // Not part of the real PoiInfo, like known() and metres(); a null keyword matches nothing.
        return keyword != null && (name.contains(keyword) || address.contains(keyword));
    }

    /** Great-circle distance. */
    public static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
