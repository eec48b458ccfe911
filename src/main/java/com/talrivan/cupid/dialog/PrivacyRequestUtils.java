/*
 * Passes a GET request for the given URL straight to OkHttpUtils.get with the caller's callback.
 */
package com.talrivan.cupid.dialog;

import com.talrivan.cupid.utils.OkHttpUtils;

public class PrivacyRequestUtils {

    private static final String TAG = "PrivacyRequestUtils";

    public static void query(String url, OkHttpUtils.ResultCallback callback) {
        OkHttpUtils.get(url, callback);
    }

}
