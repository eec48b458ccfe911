/*
 * Static log wrapper that routes all four levels to IKLog under a fixed tag for the SMS whitewash
 * extension, with no per-call tag overloads.
 */
package com.wellara.ikrisk.whitewash.ext.iksms.utils;

import com.quavatro.ingkee.logger.IKLog;

public class IKSmsWhitewashExtensionLog {

    private static final String TAG = "IKSmsWhitewashServiceExtension";

    private IKSmsWhitewashExtensionLog() {
    }

    public static void d(String msg) {
        IKLog.d(TAG, msg);
    }

    public static void i(String msg) {
        IKLog.i(TAG, msg);
    }

    public static void w(String msg) {
        IKLog.w(TAG, msg);
    }

    public static void e(String msg) {
        IKLog.e(TAG, msg);
    }
}
