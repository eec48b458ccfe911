/*
 * Looks up a string resource by name in the app's own package at runtime. It returns null rather
 * than throwing when the resource cannot be found.
 */
package com.wellara.ikrisk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class ResValueUtils {
    private ResValueUtils() {
    }

    public static String getString(Context context, String resKey) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // Without a package name the identifier lookup cannot be scoped, so it gives up early.
        if (resources == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        int resourceId = resources.getIdentifier(resKey, "string", packageName);
        // getIdentifier returns 0 when no string resource has that name, for example an unknown
        // key.
        if (resourceId != 0) {
            try {
                return resources.getString(resourceId);
            } catch (Resources.NotFoundException ignore) {
            }
        }
        return null;
    }
}
