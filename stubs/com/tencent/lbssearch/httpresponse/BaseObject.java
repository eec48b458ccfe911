// Stand-in for the Tencent lbssearch web service client: com.tencent.lbssearch.httpresponse.BaseObject.
package com.tencent.lbssearch.httpresponse;

/** The base of every answer object. */
public class BaseObject {
}
