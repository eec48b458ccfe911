// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.MapView.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

/** The map view drawn on a SurfaceView (the stand-in draws nothing). */
public class MapView extends BaseMapView {
    public MapView(Context context, TencentMapOptions options) {
        super(context, options);
    }
}
