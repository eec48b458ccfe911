package cn.zenbedex.android.shell;

import android.content.Context;

import cn.zenbedex.android.collect.ConfigBean;
import cn.zenbedex.android.collect.ProfileCollector;
import cn.zenbedex.android.common.ThreadPool;
import cn.zenbedex.android.device.Envelope;

import java.util.Map;

/**
 * The SDK's entry point: init starts one profile round trip in the background, onEvent answers the
 * blackbox that round trip left.
 */
public class FMAgent {

    public static final String ENV_SANDBOX = "sandbox";
    public static final String ENV_PRODUCTION = "production";

    public static final String STATUS_COLLECTING = "collecting";
    public static final String STATUS_PROFILING = "profiling";
    public static final String STATUS_SUCCESSFUL = "successful";
    public static final String STATUS_FAILED = "failed";

    public static final String OPTION_APP_NAME = "appName";
    public static final String OPTION_PARTNER_CODE = "partnerCode";
    public static final String OPTION_DOMAIN = "domain";
    public static final String OPTION_INSTALLPACKAGES_ENABLE = "installPackagesEnable";

    public static volatile String mStatus = "";
    public static volatile String CURRENT_ENV = ENV_PRODUCTION;
    public static volatile long mStartInitTime;
    public static volatile FMCallback mfmCallBack;

    /** Read by DeviceDataCollector. */
    public static volatile String mAppName;
    public static volatile boolean mInstallPackagesEnabled = true;

    private static volatile ProfileCollector collector;

    public interface FMCallback {
        void onEvent(String blackbox);
    }

    /**
     * Takes the options into the configuration, then starts as init(Context, String) does. A
     * missing option leaves the value an earlier init set.
     */
    public static void init(Context context, String env, Map<String, Object> options) {
        if (options != null) {
            Object domain = options.get(OPTION_DOMAIN);
            if (domain != null) {
                ConfigBean.baseUrl = domain.toString();
            }
            // The partner code travels as the profile request's deviceInfo parameter and signs it.
            Object partnerCode = options.get(OPTION_PARTNER_CODE);
            if (partnerCode != null) {
                ConfigBean.deviceInfo = partnerCode.toString();
            }
            Object appName = options.get(OPTION_APP_NAME);
            if (appName != null) {
                mAppName = appName.toString();
            }
            Object installPackages = options.get(OPTION_INSTALLPACKAGES_ENABLE);
            if (installPackages != null) {
                mInstallPackagesEnabled = Boolean.parseBoolean(installPackages.toString());
            }
        }
        init(context, env);
    }

    public static void init(final Context context, final String env) {
        CURRENT_ENV = env;
        mStartInitTime = System.currentTimeMillis();
        mStatus = STATUS_COLLECTING;
        ProfileCollector.init();
        final ProfileCollector profileCollector = new ProfileCollector();
        collector = profileCollector;
        final Envelope envelope = new Envelope(ConfigBean.deviceInfo);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                profileCollector.collect(context, env, null, envelope);
            }
        });
    }

    /** The blackbox of the latest init, or null before any init. */
    public static String onEvent(Context context) {
        ProfileCollector profileCollector = collector;
        return profileCollector == null ? null : profileCollector.getProfile(context);
    }
}
