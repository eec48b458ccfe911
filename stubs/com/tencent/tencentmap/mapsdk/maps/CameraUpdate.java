// Stand-in for the Tencent map SDK (a renderer): com.tencent.tencentmap.mapsdk.maps.CameraUpdate.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

/** A camera change: from the current position to the next. */
public final class CameraUpdate {
    final UnaryOperator<CameraPosition> change;

    CameraUpdate(UnaryOperator<CameraPosition> change) {
        this.change = change;
    }
}
