/*
 * Static wrappers that send messages to IKLog under one fixed tag. The wtf variants either throw
 * or log an error, depending on the caller's flag.
 */
package com.wellara.ikrisk.devicefingerprint.utils;

import com.quavatro.ingkee.logger.IKLog;

@SuppressWarnings("WeakerAccess")
public class RiskDeviceFingerprintComponentLog {
    private final static String TAG = "RiskDeviceFingerprintComponent";

    public static void d(String s) {
        IKLog.d(TAG, s);
    }

    public static void i(String s) {
        IKLog.i(TAG, s);
    }

    public static void w(String s) {
        IKLog.w(TAG, s);
    }

    public static void e(String s) {
        IKLog.e(TAG, s);
    }


    /**
     * What a Terrible Failure
     *
     * @param s 日志信息
     */
    public static void wtf(String s, boolean crashIfDebug) {
        wtf(s, crashIfDebug, null);
    }

    /**
     * What a Terrible Failure
     *
     * @param s 日志信息
     */
    public static void wtf(String s, boolean crashIfDebug, Throwable t) {
        // Only the flag decides; nothing here checks the build type, so callers must pass false in
        // release.
        if (crashIfDebug) {
            if (t == null) {
                throw new RuntimeException(s);
            } else {
                throw new RuntimeException(s, t);
            }
        } else {
            // Only t.toString() is appended on a new line, not the stack trace.
            IKLog.e(TAG, s + (t == null ? "" : ("\n" + t.toString())));
        }
    }
}
