/*
 * Computes the great-circle distance in meters between two longitude/latitude points with the
 * haversine formula on a sphere, rounded to four decimal places.
 */
package cn.net.eldatia.zjt.utils;

/**
 * 计算两个经纬度之间的直线距离（米）
 */
public class Distance {

    /**
     * Equatorial radius in meters, with the earth treated as a perfect sphere.
     */
    private static final double EARTH_RADIUS = 6378137;

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Arguments are longitude first, then latitude, for each point, all in degrees.
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);

        // Haversine formula in radians. For two points on the equator one degree apart, a = 0 and
        // b = π/180, so s = 2·asin(sin(π/360)) ≈ 0.0174533.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b/2), 2)));

        // Scaling to meters: 0.0174533 × 6378137 ≈ 111319.4908 m.
        s = s * EARTH_RADIUS;
        // Rounds to four decimals, for example 111319.490793 becomes 111319.4908.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }
}
