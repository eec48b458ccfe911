// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.BaseMapView.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

/**
 * The map view. Touches drive its map: down and up go to the gesture listeners; a tap on a marker
 * goes to the marker click listener (else it is a single tap); moving the finger drags a draggable
 * marker that the touch started on, or else scrolls the camera, which settles when the finger lifts.
 */
public abstract class BaseMapView extends View {
    private final TencentMap map;
    private float lastX;
    private float lastY;
    private boolean moved;
    private Marker dragged;

    protected BaseMapView(Context context, TencentMapOptions options) {
        super(context);
        map = new TencentMap(this);
    }

    public TencentMap getMap() {
        return map;
    }

    /** Nothing to resume: the stand-in draws no frames. */
    public void onResume() {
    }

    /** Nothing to pause or release: the stand-in draws no frames. */
    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                moved = false;
                Marker under = map.markerAt(x, y);
                dragged = under != null && under.isDraggable() ? under : null;
                for (TencentMapGestureListener l : map.gestureListeners) l.onDown(x, y);
                if (dragged != null && map.markerDragListener != null) map.markerDragListener.onMarkerDragStart(dragged);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = lastX - x;
                float dy = lastY - y;
                if (dx == 0 && dy == 0) break;
                moved = true;
                lastX = x;
                lastY = y;
                if (dragged != null) {
                    dragged.setPosition(map.getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
                    if (map.markerDragListener != null) map.markerDragListener.onMarkerDrag(dragged);
                } else {
                    for (TencentMapGestureListener l : map.gestureListeners) l.onScroll(dx, dy);
                    map.scrollBy(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                for (TencentMapGestureListener l : map.gestureListeners) l.onUp(x, y);
                if (dragged != null) {
                    if (map.markerDragListener != null) map.markerDragListener.onMarkerDragEnd(dragged);
                } else if (moved) {
                    map.scrollEnded();
                } else {
                    Marker tapped = map.markerAt(x, y);
                    if (tapped == null || map.markerClickListener == null || !map.markerClickListener.onMarkerClick(tapped)) {
                        for (TencentMapGestureListener l : map.gestureListeners) l.onSingleTap(x, y);
                    }
                }
                dragged = null;
                break;
            default:
                break;
        }
        return true;
    }
}
