// Stand-in for the maker's DNS-optimise tracking model (no registry serves it): a plain holder of ping results.
package com.quavatro.ingkee.ikdnsoptimize.adapter.track;

import java.util.ArrayList;
import java.util.List;

public class TrackPingResult {
    public List<Info> infos = new ArrayList<>();

    public static class Info {
        public String hostName;
        public String ip;
        public String rtt;
        public String netStatus;
        public String delayScore;
        public String stabilityScore;
        public String waitScore;

        public Info(String hostName, String ip, String rtt) {
            this.hostName = hostName;
            this.ip = ip;
            this.rtt = rtt;
        }
    }
}
