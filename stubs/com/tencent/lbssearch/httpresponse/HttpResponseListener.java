// Stand-in for the Tencent lbssearch web service client: com.tencent.lbssearch.httpresponse.HttpResponseListener.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
