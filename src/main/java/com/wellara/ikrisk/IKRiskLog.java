/*
 * Sends info and error messages to IKLog under the single tag "IKRisk", so the SDK's lines can be
 * filtered together.
 */
package com.wellara.ikrisk;

import com.quavatro.ingkee.logger.IKLog;

public class IKRiskLog {
    private static final String TAG = "IKRisk";

    private IKRiskLog() {
    }

    public static void i(String msg) {
        IKLog.i(TAG, msg);
    }

    public static void e(String msg) {
        IKLog.e(TAG, msg);
    }
}
