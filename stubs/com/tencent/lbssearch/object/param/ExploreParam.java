// Stand-in for the Tencent lbssearch web service client: com.tencent.lbssearch.object.param.ExploreParam.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** A search for places around a point. */
public class ExploreParam {
    public final Nearby nearby;
    public Policy policy = Policy.DEFAULT;

    public ExploreParam(Nearby nearby) {
        this.nearby = nearby;
    }

    public ExploreParam policy(Policy policy) {
        this.policy = policy;
        return this;
    }

    /** A circle: centre and radius in metres. */
    public static class Nearby {
        public final LatLng center;
        public final int radius;

        public Nearby(LatLng center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public enum Policy {
        DEFAULT
    }
}
