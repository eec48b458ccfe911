// Stand-in for the maker's network-quality library model (no registry serves it): scores 0-100 and a label from them.
package com.quavatro.iknetevaluator.model;

public class NetQualityReport {
    public final int delayScore;
    public final int stabilityScore;
    /** False when no rtt has been reported yet. */
    public final boolean hasData;

    public NetQualityReport(int delayScore, int stabilityScore, boolean hasData) {
        this.delayScore = delayScore;
        this.stabilityScore = stabilityScore;
        this.hasData = hasData;
    }

    /** "good" (mean score >= 80), "normal" (>= 60), "poor" (>= 30), "bad", or "unknown" without data. */
    public String getNetQualityString() {
        if (!hasData) {
            return "unknown";
        }
        int score = (delayScore + stabilityScore) / 2;
        if (score >= 80) {
            return "good";
        }
        if (score >= 60) {
            return "normal";
        }
        return score >= 30 ? "poor" : "bad";
    }
}
