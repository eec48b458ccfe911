// Stand-in for the maker's DNS-optimise ping helper (no registry serves it): holds the app's listener and hands reported pings to it.
package com.quavatro.ingkee.ikdnsoptimize.core;

public final class AppPingHelper {
    private static final AppPingHelper INSTANCE = new AppPingHelper();

    private volatile OnPingListener listener;

    public static AppPingHelper getInstance() {
        return INSTANCE;
    }

    public void setOnPingListener(OnPingListener listener) {
        this.listener = listener;
    }

    /** One ping result (rtt in ms, -1 when the host did not answer). */
    public void reportPing(String hostName, String ip, int rtt) {
        OnPingListener l = listener;
        if (l != null) {
            l.onPing(hostName, ip, rtt);
        }
    }

    /** The end of a ping round. */
    public void reportComplete() {
        OnPingListener l = listener;
        if (l != null) {
            l.onComplete();
        }
    }
}
