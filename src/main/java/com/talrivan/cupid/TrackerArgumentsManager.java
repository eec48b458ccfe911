/*
 * Gathers the values attached to analytics uploads, all held in one lazily created instance. These
 * are the upload URL with an optional host swap read from SPUtil, an install channel with a
 * fallback, a version label, the user id and a cached encrypted Android ID. It also holds
 * identifier strings that package code pushes in through setters. Those getters return empty
 * strings until the setters run, and setOaidUm also forwards its new value to CommonBridgePlugin.
 */
package com.talrivan.cupid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.leon.channel.helper.ChannelReaderUtil;
import com.talrivan.cupid.utils.EncryptUtils;
import com.talrivan.cupid.utils.SPUtil;
import com.quavatro.ingkee.logger.IKLog;

import io.flutter.plugins.CommonBridgePlugin;
import io.flutter.plugins.UserInfoPlugin;

public class TrackerArgumentsManager {

    /**
     * Not final: getReleaseUploadUrl rewrites it in place, so the swapped host persists for every
     * later reader of this field.
     */
    public static String uploadUrl = "https://maidian.analytics-host.example/log/upload";
    public static final String TEST_MAIDIAN_LOG_UPLOAD = "http://test-maidian.analytics-host.example/log/upload";

    public static final String uploadUrlHost = "analytics-host.example";

    private TrackerArgumentsManager() {}

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, without explicit
     * locking.
     */
    private static final class TrackerArgumentsManagerHolder {
        private static final TrackerArgumentsManager INSTANCE = new TrackerArgumentsManager();
    }

    public static TrackerArgumentsManager getInstance() {
        return TrackerArgumentsManager.TrackerArgumentsManagerHolder.INSTANCE;
    }

    public String getReleaseUploadUrl() {
        String dnsOptUrl = SPUtil.getDnsOptUrl();
        // Swap the default host for the optimized one when configured
        if (!TextUtils.isEmpty(dnsOptUrl)) {
            // replaceFirst treats the host as a regex and rewrites only its first match, storing
            // the result back into the shared field.
            uploadUrl = uploadUrl.replaceFirst(uploadUrlHost, dnsOptUrl);
        }
        IKLog.d("替换host", "原生 埋点getReleaseUploadUrl uploadUrl=" + uploadUrl);
        return uploadUrl;
    }

    public String getChannel(Context context) {
        String channel = ChannelReaderUtil.getChannel(context);
        if (TextUtils.isEmpty(channel))
            channel = "TG59428";
        Log.d("ShuziLmPlugin", "channel=" + channel);
        return channel;
    }

    public String getCv(Context context) {
        String cv = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // For versionName 1.2.3 this gives YT1.2.3_Android; the catch below falls back to the
            // fixed YT0.0.1_Android.
            cv = "YT"+info.versionName + "_Android";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            cv = "YT0.0.1_Android";
        }
        return cv;
    }

    public String getUid(Context context) {
        return UserInfoPlugin.getUid(context);
    }


    private String devi = null;
    public String getDevi(Context context) {
        // Computed once per instance; a missing Android ID caches an empty string, which is not
        // null, so the lookup is not retried.
        if (devi == null) {
            devi = "";
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            devi = androidId != null ? EncryptUtils.encrypt(androidId) : "";
        }
        return devi;
    }

    private String smid = "";
    private String oaid = "";
    private String oaid_um = "";
    public String getSmid() {
        return smid;
    }
    public String getOaid() {
        return oaid;
    }

    void setSmid(String id) {
        smid = id;
    }

    void setOaid(String id) {
        oaid = id;
    }

    void setOaidUm(String id) {
        oaid_um = id;
        CommonBridgePlugin.getInstance().onGetOaidUm(oaid_um);
    }

    public String getOaidUm() {
        return oaid_um;
    }
}
