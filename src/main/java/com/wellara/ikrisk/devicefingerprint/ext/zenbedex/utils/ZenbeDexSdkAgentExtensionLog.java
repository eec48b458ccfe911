/*
 * Static helpers that forward each message to IKLog under one fixed tag, so this extension's
 * entries can be filtered together.
 */
package com.wellara.ikrisk.devicefingerprint.ext.zenbedex.utils;

import com.quavatro.ingkee.logger.IKLog;

@SuppressWarnings("WeakerAccess")
public class ZenbeDexSdkAgentExtensionLog {
    private final static String TAG = "ZenbeDexSdkAgentExtension";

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

}
