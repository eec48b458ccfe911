package cn.zenbedex.android.collect;

/** The SDK's configuration, set from FMAgent's options and read by ProfileCollector. */
public class ConfigBean {

    /** Report locally only, never profile. */
    public static boolean alwaysDemotion;
    /** Send to dataKey in the alternative form (RequestSender mode 1). */
    public static boolean useAltKey;
    /** Neither write nor read the profile cache. */
    public static boolean keepLocal;

    /** The partner code, sent with each profile request. */
    public static String deviceInfo;
    /** The profile server's domain (FMAgent.OPTION_DOMAIN); overrides the environment's URL. */
    public static String baseUrl;
    /** Whole URLs that replace the profile URL (see ProfileCollector.profile). */
    public static String dataKey;
    public static String apiKey;
    public static String keyName;
    /** Put in a too-long local report in place of its data (BoxUtil.limitBox). */
    public static String fallbackUrl;
}
