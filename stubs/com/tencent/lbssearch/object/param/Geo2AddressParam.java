// Stand-in for the Tencent lbssearch web service client: com.tencent.lbssearch.object.param.Geo2AddressParam.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** A reverse-geocoding query: the point to place. */
public class Geo2AddressParam {
    public final LatLng location;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }
}
