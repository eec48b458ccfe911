// Stand-in for the Tencent map SDK's clustering utils: com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** A point the ClusterManager groups. */
public interface ClusterItem {
    LatLng getPosition();
}
