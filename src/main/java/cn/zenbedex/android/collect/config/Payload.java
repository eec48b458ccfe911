package cn.zenbedex.android.collect.config;

/** Fixed values of the profile round trip. */
public class Payload {

    /** The SDK version, sent with each request and written in each local report. */
    public static final String SDK_VERSION = "3.0.0";

    public static final String PROFILE_PATH = "/android/profile";
    public static final String PRODUCTION_URL = "https://fp.zenbedex.net" + PROFILE_PATH;
    public static final String SANDBOX_URL = "https://fptest.zenbedex.net" + PROFILE_PATH;

    public static final String PROFILE_CACHE_KEY = "profile_cache";

    /** Starts a local report, so that it is told from a server blackbox. */
    public static final String ENCODED_PREFIX = "local:";
    public static final String CHARSET = "UTF-8";
}
