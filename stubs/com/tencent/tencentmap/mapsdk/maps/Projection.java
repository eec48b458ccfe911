// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.Projection (Web Mercator, no tilt or bearing).
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** Screen pixels of the view against points: the camera target sits at the view's centre, 256 * 2^zoom pixels span the world. */
public class Projection {
    private final TencentMap map;
    private final View view;

    Projection(TencentMap map, View view) {
        this.map = map;
        this.view = view;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera);
        return new Point(
                (int) Math.round((x(latLng.longitude) - x(camera.target.longitude)) * scale + view.getWidth() / 2.0),
                (int) Math.round((y(latLng.latitude) - y(camera.target.latitude)) * scale + view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera);
        double x = x(camera.target.longitude) + (point.x - view.getWidth() / 2.0) / scale;
        double y = y(camera.target.latitude) + (point.y - view.getHeight() / 2.0) / scale;
        return new LatLng(90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI, (x - 0.5) * 360);
    }

    private static double scale(CameraPosition camera) {
        return 256 * Math.pow(2, camera.zoom);
    }

    /** Mercator x of a longitude, 0..1 across the world. */
    static double x(double longitude) {
        return longitude / 360 + 0.5;
    }

    /** Mercator y of a latitude, 0 at the top of the world and 1 at the bottom. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
