package cn.zenbedex.android.device.probe;

import cn.zenbedex.android.collect.ProfileCollector;
import cn.zenbedex.android.crypto.KeyManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts the device data to a profile URL and returns the answer's text. */
public class RequestSender {

    /** The body's media type by send mode: 0 binary, 1 text, 2 JSON (the profile URL's form). */
    private static final String[] MEDIA_TYPES = {"application/octet-stream", "text/plain; charset=utf-8", "application/json; charset=utf-8"};

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static String send(String url, HashMap<String, String> params, byte[] data, int mode) throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(buildUrl(url, params))
                .header("X-Session-Id", ProfileCollector.sessionId)
                .post(RequestBody.create(data, MediaType.get(MEDIA_TYPES[mode])));
        // Signed with the working key when KeyManager has one.
        byte[] workKey = KeyManager.getWorkKey();
        if (workKey != null) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(workKey, "HmacSHA256"));
            builder.header("X-Sign", toHex(mac.doFinal(data)));
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body() == null ? "" : response.body().string();
        }
    }

    /** url with params as its query; params with a null value are left out. */
    public static String buildUrl(String url, HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            separator = '&';
        }
        return sb.toString();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
