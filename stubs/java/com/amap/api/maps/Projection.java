/* Stand-in for the AMap map SDK (not served): Web Mercator with 256 px tiles, camera target at the view centre. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    static final double TILE = 256.0;
    private static final double MAX_LAT = 85.05112878;
    private final double worldSize, originX, originY; // world pixel shown at screen (0, 0)

    Projection(CameraPosition camera, int width, int height) {
        worldSize = TILE * Math.pow(2, camera.zoom);
        originX = unitX(camera.target.longitude) * worldSize - width / 2.0;
        originY = unitY(camera.target.latitude) * worldSize - height / 2.0;
    }

    /** Longitude to the [0, 1] world x. */
    static double unitX(double lon) {
        return (lon + 180.0) / 360.0;
    }

    /** Latitude to the [0, 1] world y (0 at the north edge). */
    static double unitY(double lat) {
        double r = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat)));
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2;
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = unitX(latLng.longitude) * worldSize - originX;
        double y = unitY(latLng.latitude) * worldSize - originY;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double ux = (point.x + originX) / worldSize, uy = (point.y + originY) / worldSize;
        double lon = ux * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * uy))));
        return new LatLng(lat, lon);
    }
}
