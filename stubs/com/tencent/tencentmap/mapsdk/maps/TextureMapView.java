// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.TextureMapView.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

/** The map view drawn on a TextureView (the stand-in draws nothing). */
public class TextureMapView extends BaseMapView {
    public TextureMapView(Context context, TencentMapOptions options) {
        super(context, options);
    }
}
