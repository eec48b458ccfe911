/*
 * Wraps one string preference holding a DNS optimisation URL, read and written through
 * PreferenceStore with an empty string as default.
 */
package com.talrivan.cupid.utils;

import com.quavatro.ingkee.base.utils.io.PreferenceStore;

/**
 * <p>
 * description ：SP管理类
 * 项目中用到的key
 */
public class SPUtil {

    private static final String DNS_OPT_URL = "duiyuan.dns_opt_url";

    private static final PreferenceStore.StringStore spDnsOptUrl = PreferenceStore.ofString(DNS_OPT_URL, "");

    public static String getDnsOptUrl() {
        return spDnsOptUrl.get();
    }

    public static void setDnsOptUrl(String url) {
        spDnsOptUrl.set(url);
    }
}
