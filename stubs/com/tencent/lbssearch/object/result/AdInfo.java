// Stand-in for the Tencent lbssearch web service client: the administrative-area part of its answers.
package com.tencent.lbssearch.object.result;

public class AdInfo {
    /** The city's full name; empty when the point lies in no known district. */
    public String city;
}
