// Stand-in for the maker's service-address library (no registry serves it): the URL for a key is system property "serviceinfo.<key>".
package com.quavatro.ingkee.serviceinfo;

public final class ServiceInfoManager {
    private static final ServiceInfoManager INSTANCE = new ServiceInfoManager();

    public static ServiceInfoManager getInstance() {
        return INSTANCE;
    }

    /** Null when the property is not set. */
    public String getUrl(String key) {
        return System.getProperty("serviceinfo." + key);
    }
}
