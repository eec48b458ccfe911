// Stand-in for the Tencent lbssearch web service client: com.tencent.lbssearch.object.result.DistrictResultObject.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/** The district list, one list per level: provinces first, then cities (and the municipalities' districts). */
public class DistrictResultObject extends BaseObject {
    public List<List<DistrictResult>> result;

    public static class DistrictResult {
        public int id;
        public String name;
        public String fullname;
        public LatLng latLng;
    }
}
