package cn.zenbedex.android.collect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cn.zenbedex.android.shell.FMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TimeZone;

/** Gathers the device data that a profile request carries, as JSON text. */
public class DeviceDataCollector {

    private final Context context;
    private volatile String dataString;

    private DeviceDataCollector(Context context) {
        this.context = context;
    }

    public static DeviceDataCollector create(Context context) {
        return new DeviceDataCollector(context);
    }

    public void prepare() throws Exception {
        JSONObject data = new JSONObject();
        data.put("brand", Build.BRAND);
        data.put("model", Build.MODEL);
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("device", Build.DEVICE);
        data.put("product", Build.PRODUCT);
        data.put("os_version", Build.VERSION.RELEASE);
        data.put("sdk_int", Build.VERSION.SDK_INT);
        data.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        data.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        data.put("density", metrics.densityDpi);
        data.put("locale", Locale.getDefault().toString());
        data.put("timezone", TimeZone.getDefault().getID());
        PackageManager pm = context.getPackageManager();
        data.put("package", context.getPackageName());
        try {
            data.put("app_version", pm.getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        data.put("app_name", FMAgent.mAppName);
        if (FMAgent.mInstallPackagesEnabled) {
            JSONArray packages = new JSONArray();
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                packages.put(info.packageName);
            }
            data.put("installed_packages", packages);
        }
        dataString = data.toString();
    }

    /** The prepared data as UTF-8 bytes, or null before prepare. */
    public byte[] getData() {
        String text = dataString;
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public String getDataString() {
        return dataString;
    }
}
