// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener.
package com.tencent.tencentmap.mapsdk.maps.model;

/** Touch gestures on the map view, in view pixels (onFling: velocities; onScroll: distances since the last event). */
public interface TencentMapGestureListener {
    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onFling(float velocityX, float velocityY);

    boolean onScroll(float distanceX, float distanceY);

    boolean onLongPress(float x, float y);

    void onMapStable();
}
