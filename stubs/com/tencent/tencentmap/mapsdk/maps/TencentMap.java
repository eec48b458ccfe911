// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.TencentMap.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one map view: keeps the camera, the drawn markers and the listeners, and calls the
 * listeners when the camera moves (moveCamera, or a drag on the view) and when markers are tapped.
 */
public class TencentMap {
    /** How near (in pixels) a tap must land to a marker's point to hit it. */
    private static final int HIT_RADIUS = 40;

    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.908823, 116.39747), 10f, 0f, 0f);
    final List<Marker> markers = new ArrayList<>();
    final List<TencentMapGestureListener> gestureListeners = new ArrayList<>();
    OnMarkerClickListener markerClickListener;
    OnMarkerDragListener markerDragListener;
    private OnCameraChangeListener cameraChangeListener;

    TencentMap(BaseMapView view) {
        projection = new Projection(this, view);
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.change.apply(cameraPosition);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinished(cameraPosition);
        }
    }

    /** A drag step: the camera follows the finger by (dx, dy) pixels. */
    void scrollBy(float dx, float dy) {
        Point centre = projection.toScreenLocation(cameraPosition.target);
        LatLng target = projection.fromScreenLocation(new Point(Math.round(centre.x + dx), Math.round(centre.y + dy)));
        cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    void scrollEnded() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinished(cameraPosition);
        }
    }

    /** The nearest drawn marker within HIT_RADIUS of (x, y), or null. */
    Marker markerAt(float x, float y) {
        Marker hit = null;
        double best = HIT_RADIUS;
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                hit = marker;
            }
        }
        return hit;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void addTencentMapGestureListener(TencentMapGestureListener listener) {
        gestureListeners.add(listener);
    }

    public void removeTencentMapGestureListener(TencentMapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinished(CameraPosition cameraPosition);
    }
}
