// Stand-in for the maker's logging library (no registry serves it): logs through android.util.Log.
package com.quavatro.ingkee.logger;

import android.util.Log;

public final class IKLog {
    private static final String DEFAULT_TAG = "IKLog";

    private IKLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }
}
