// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

/** A marker image: an asset path or a bitmap (neither: the default marker). */
public final class BitmapDescriptor {
    final String assetPath;
    final Bitmap bitmap;

    BitmapDescriptor(String assetPath, Bitmap bitmap) {
        this.assetPath = assetPath;
        this.bitmap = bitmap;
    }
}
