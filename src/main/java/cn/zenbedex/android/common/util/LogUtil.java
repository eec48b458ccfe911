package cn.zenbedex.android.common.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "FMAgent";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
