// Stand-in for the Baidu map SDK: converts a COMMON (GCJ-02) point to the map's BD-09 coordinates.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public enum CoordType { COMMON }

    private LatLng point;

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    /** COMMON is the only source type the callers use. */
    public CoordinateConverter from(CoordType type) {
        // The type is ignored; the SDK instead converts from whichever type is given.
        return this;
    }

    public LatLng convert() {
        if (point == null) return null;
        double x = point.longitude;
        double y = point.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
