// Stand-in for the maker's network library callback (no registry serves it).
package com.wellara.core.network.api;

import okhttp3.Headers;

public interface NetworkCallbackV2<T> {
    /** body: the response text; model: body parsed into T. */
    void onSuccess(String body, Headers headers, T model);

    /** code: the HTTP status, or -1 when no answer came or it could not be read. */
    void onFailure(int code, String msg, Throwable throwable);
}
