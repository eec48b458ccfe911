// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation.
package com.tencent.tencentmap.mapsdk.maps.model;

/** Scales a marker from (fromX, fromY) to (toX, toY). */
public class ScaleAnimation {
    final float toX;
    final float toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.toX = toX;
        this.toY = toY;
    }
}
