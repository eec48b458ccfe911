// Stand-in for the maker's DNS-optimise library listener (no registry serves it).
package com.quavatro.ingkee.ikdnsoptimize.core;

public interface OnPingListener {
    void onPing(String hostName, String ip, int rtt);

    void onComplete();
}
