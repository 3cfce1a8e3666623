// Stand-in for the Baidu map SDK: turns a point on the map view into a place, from the map's centre and zoom.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapView view;
    private final MapStatus status;

    Projection(MapView view, MapStatus status) {
        this.view = view;
        this.status = status;
    }

    /** Web Mercator scale: 256 px span 360 degrees at zoom 0, halved at each level. */
    public LatLng fromScreenLocation(Point point) {
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
        double dx = point.x - view.getWidth() / 2.0;
        double dy = point.y - view.getHeight() / 2.0;
        double latitude = status.target.latitude;
        return new LatLng(latitude - dy * degreesPerPixel * Math.cos(Math.toRadians(latitude)),
                status.target.longitude + dx * degreesPerPixel);
    }
}
