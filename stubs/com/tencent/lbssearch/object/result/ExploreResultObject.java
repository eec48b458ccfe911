// Stand-in for the Tencent lbssearch web service client: com.tencent.lbssearch.object.result.ExploreResultObject.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.List;

/** Places found around a point, nearest first. */
public class ExploreResultObject extends BaseObject {
    public List<SearchResultData> data;

    public static class SearchResultData {
        public String title;
        public String address;
        public AdInfo ad_info;
    }
}
