/*
 * Holds app details in static fields for the whole process. init records the caller's tag and key
 * and reads the package name and version name from the Context. After that, the getters and the
 * status checks read those values, so init must run first for the package-based fields to be set.
 */
package cn.zenbedex.android.bugly.deviceinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;

public class CollectResult {
    private static String key = "";
    private static String versionName = "";
    private static String tag = "";
    private static String packageName = "";

    public static void init(Context context, String buglyTag, String buglyKey) {
        key = buglyKey;
        tag = buglyTag;

        packageName = context.getPackageName();
        try {
            // If the package lookup fails, versionName keeps the value it had before.
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static int getStatus() {
        if (isValid()) {
            return 1;
        }
        return 2;
    }

    public static boolean isValid() {
        // Valid only when the tag is non-empty and equals the app's package name exactly;
        // getStatus turns this into 1, otherwise 2.
        if (!TextUtils.isEmpty(tag) && tag.equals(packageName)) {
            return true;
        }
        return false;
    }

    public static String getTag() {
        return tag;
    }

    public static String getKey() {
        return key;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Gives the ABI names as a bracketed, comma-separated list from Arrays.toString; before API 21
     * it reports the two older ABI fields instead.
     */
    public static String getAbis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Arrays.toString(Build.SUPPORTED_ABIS);
        } else {
            return Arrays.toString(new String[]{Build.CPU_ABI, Build.CPU_ABI2});
        }
    }
}
