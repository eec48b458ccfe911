package com.talrivan.videocall.permission;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay ("draw over other apps") permission the call window and the guard service need.
 */
public class FloatPermissionUtil {

    public static boolean checkFloatPermission(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }
}
