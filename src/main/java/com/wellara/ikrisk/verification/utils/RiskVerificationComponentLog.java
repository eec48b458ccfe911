/*
 * Static log wrapper that sends every message to IKLog under one fixed component tag. The
 * overloads that take a tag do not change the log tag; they prefix the message instead, so
 * i("Face", "ok") logs "[Face] ok".
 */
package com.wellara.ikrisk.verification.utils;

import com.quavatro.ingkee.logger.IKLog;

public class RiskVerificationComponentLog {

    private static final String TAG = "RiskVerificationComponent";

    private RiskVerificationComponentLog() {
    }

    public static void d(String msg) {
        IKLog.d(TAG, msg);
    }

    public static void i(String msg) {
        IKLog.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        i(String.format("[%s] %s", tag, msg));
    }

    public static void w(String msg) {
        IKLog.w(TAG, msg);
    }

    public static void e(String msg) {
        IKLog.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        e(String.format("[%s] %s", tag, msg));
    }
}
