/*
 * Appends query parameters to a URL with OkHttp's HttpUrl, returning null when the URL is empty or
 * cannot be parsed.
 */
package com.wellara.ikrisk.whitewashing.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellara.ikrisk.verification.utils.RiskVerificationComponentLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * <pre>
 *     desc   : 用OkHttp 来拼接Url
 * </pre>
 */
public class UrlUtils {

    private UrlUtils() {
    }

    @Nullable
    public static String makeUrlSafely(@NonNull String url, Map<String, String> queries) {
        if (TextUtils.isEmpty(url)) return null;

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) return null;

        // An empty map returns the input string unchanged; queries must not be null, because
        // isEmpty is called on it.
        if (queries.isEmpty()) return url;

        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (String key : queries.keySet()) {
            if (TextUtils.isEmpty(key)) continue;

            String value = queries.get(key);
            try {
                // Values are form-encoded here and then added as already encoded, so OkHttp does
                // not encode them twice; for example "a b&c" becomes a+b%26c. Keys go in
                // unencoded, and a null value becomes empty.
                value = URLEncoder.encode(value == null ? "" : value, "UTF-8");

                // 添加UTF-8编码的查询参数
                builder.addEncodedQueryParameter(key, value);
            } catch (UnsupportedEncodingException e) {
                RiskVerificationComponentLog.e(String.format(
                        "Query参数某字段存在无法编码的问题, 已丢弃该参数: key=%s, value=%s, exception=%s", key, value, e.getCause()));
            }
        }

        return builder.toString();
    }

}
