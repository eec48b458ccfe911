// Stand-in for the maker's network-quality library model (no registry serves it): one ping round-trip time in ms.
package com.quavatro.iknetevaluator.model;

public class PingRttReport {
    private final double rtt;

    public PingRttReport(double rtt) {
        this.rtt = rtt;
    }

    public double getRtt() {
        return rtt;
    }
}
