// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.model.Marker.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/** A marker drawn on a map: plain state; remove() takes it off the map's list of drawn markers. */
public final class Marker {
    private static int nextId;

    private final List<Marker> drawn;
    private final String id = "Marker" + nextId++;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private int zIndex;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean draggable;
    private float alpha = 1f;
    private float rotation;
    private ScaleAnimation animation;
    private float scaleX = 1f;
    private float scaleY = 1f;

    /** Called by the map stand-in, which keeps {@code drawn}. */
    public Marker(MarkerOptions options, List<Marker> drawn) {
        this.drawn = drawn;
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAnimation(ScaleAnimation animation) {
        this.animation = animation;
    }

    /** Plays the set animation to its end state at once (there are no frames); false without one. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        scaleX = animation.toX;
        scaleY = animation.toY;
        return true;
    }

    public void remove() {
        drawn.remove(this);
    }
}
