// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromAsset(String assetPath) {
        return new BitmapDescriptor(assetPath, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(null, bitmap);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, null);
    }
}
