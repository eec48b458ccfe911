// Stand-in for the maker's network-quality library (no registry serves it): scores the last rtt reports plainly (mean for delay, spread for stability, queueing over the minimum for congestion).
package com.quavatro.iknetevaluator;

import com.quavatro.iknetevaluator.model.NetQualityReport;
import com.quavatro.iknetevaluator.model.PingRttReport;

import java.util.ArrayDeque;
import java.util.Deque;

public final class IkNetQualityEvaluator {
    private static final IkNetQualityEvaluator INSTANCE = new IkNetQualityEvaluator();
    private static final int WINDOW = 10;

    private final Deque<Double> rtts = new ArrayDeque<>();

    public static IkNetQualityEvaluator getInstance() {
        return INSTANCE;
    }

    public synchronized void updateRttReport(PingRttReport report) {
        rtts.addLast(report.getRtt());
        if (rtts.size() > WINDOW) {
            rtts.removeFirst();
        }
    }

    /** Delay: 100 up to 100 ms mean rtt, 0 from 2000 ms. Stability: 100 up to 20 ms standard deviation, 0 from 520 ms. */
    public synchronized NetQualityReport getNetQuality() {
        if (rtts.isEmpty()) {
            return new NetQualityReport(0, 0, false);
        }
        double sum = 0;
        for (double r : rtts) {
            sum += r;
        }
        double mean = sum / rtts.size();
        double var = 0;
        for (double r : rtts) {
            var += (r - mean) * (r - mean);
        }
        double sd = Math.sqrt(var / rtts.size());
        return new NetQualityReport(clamp(100 - (mean - 100) * 100 / 1900), clamp(100 - (sd - 20) / 5), true);
    }

    /** 100 minus a point per 10 ms the latest rtt lies above the lowest in the window; 0 without reports. */
    public synchronized int getLocalCongestionScore() {
        if (rtts.isEmpty()) {
            return 0;
        }
        double min = Double.MAX_VALUE;
        for (double r : rtts) {
            min = Math.min(min, r);
        }
        return clamp(100 - (rtts.getLast() - min) / 10);
    }

    private static int clamp(double score) {
        return (int) Math.round(Math.max(0, Math.min(100, score)));
    }
}
