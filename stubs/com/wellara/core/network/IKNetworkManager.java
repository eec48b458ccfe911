// Stand-in for the maker's network library (no registry serves it): posts reqBody as JSON with okhttp and parses the answer with Gson into the callback's type, calling back on the main looper.
package com.wellara.core.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.wellara.core.network.api.NetworkCallbackV2;
import com.wellara.core.network.model.BaseRequest;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class IKNetworkManager {
    private static final IKNetworkManager INSTANCE = new IKNetworkManager();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public enum REQ_TYPE { POST }

    public enum BUILD_TYPE { JSON }

    public static IKNetworkManager getInstance() {
        return INSTANCE;
    }

    public <T> void postAsyncHttp(BaseRequest request, NetworkCallbackV2<T> callback) {
        HttpUrl url = request.reqUrl == null ? null : HttpUrl.parse(request.reqUrl);
        if (url == null) {
            fail(callback, -1, "invalid url: " + request.reqUrl, null);
            return;
        }
        String json = gson.toJson(request.reqBody != null ? request.reqBody : new HashMap<>());
        Request httpRequest = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        Type modelType = modelType(callback);
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, -1, String.valueOf(e.getMessage()), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String body = r.body() != null ? r.body().string() : "";
                    if (!r.isSuccessful()) {
                        fail(callback, r.code(), "http " + r.code() + " " + r.message(), null);
                        return;
                    }
                    T model = gson.fromJson(body, modelType);
                    if (model == null) {
                        fail(callback, -1, "empty response", null);
                        return;
                    }
                    Headers headers = r.headers();
                    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(body, headers, model));
                } catch (IOException | RuntimeException e) {
                    fail(callback, -1, String.valueOf(e.getMessage()), e);
                }
            }
        });
    }

    private void fail(NetworkCallbackV2<?> callback, int code, String msg, Throwable t) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(code, msg, t));
    }

    /** T of the callback's class as it implements NetworkCallbackV2<T>; Object when not written down. */
    static Type modelType(Object callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == NetworkCallbackV2.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
                }
            }
        }
        return Object.class;
    }
}
