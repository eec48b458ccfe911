/*
 * Collects timing records for nested code sections, mainly app startup. methodIn pushes a map with
 * entry id, label and begin time onto a stack; methodOut pops the top map, checks it belongs to
 * the matching methodIn, adds end and duration fields and moves it to a finished list. Calls must
 * be nested, each methodOut closing the latest open methodIn. TracerStatus carries durations
 * between records, and dumpTraceEvent returns the finished records in entry order and clears them.
 */
package com.talrivan.cupid.utils;

import android.util.ArrayMap;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * description ： 用来生成startup耗时信息
 * 可以记录方法时间
 */

public class Tracer {

    private static final String TAG = "Tracer";
    private static final Deque<Map<String, Object>> sMethodStack = new ArrayDeque<>();
    private static final List<Map<String, Object>> sTraceEventList = new ArrayList<>();
    /**
     * Depth counter: methodIn increments before use and methodOut uses then decrements, so nested
     * ins get 1 and 2 and the outs see 2 then 1.
     */
    private static int sMethodInId = 0;
    private static int sEventId = 0;

    private static void methodInWithId(int messageId, String label, Map<String, Object> extra) {

        // When disabled nothing is pushed, yet sMethodInId has already moved, and methodOut moves
        // it back, so the counter stays balanced.
        if (TracerConfiguration.isDisable()) {
            return;
        }
        final Map<String, Object> traceEvent = new ArrayMap<>(8);
        traceEvent.put("method_id", messageId);

        traceMethodInEvent(traceEvent, ++sEventId, label);

        if (extra != null && !extra.isEmpty()) {
            traceEvent.putAll(extra);
        }

        sMethodStack.addLast(traceEvent);
    }

    private static void methodOutWithId(int messageId) {

        if (TracerConfiguration.isDisable()) {
            return;
        }
        if (sMethodStack.size() > 0) {

            Map<String, Object> traceEvent = sMethodStack.removeLast();

            int id = (int) traceEvent.remove("method_id");

            // A mismatch means ins and outs were not nested; the popped record is logged and
            // discarded.
            if (id == messageId) {
                traceMethodOutEvent(traceEvent);
                sTraceEventList.add(traceEvent);
            } else {
                Log.e(TAG, String.format("TraceEvent :%s fail, there's no matching methodOut()", traceEvent));
            }
        }
    }

    private static void traceMethodInEvent(Map<String, Object> traceEvent, int id, String label) {

        traceEvent.put("id", id);
        traceEvent.put("label", label);
        traceEvent.put("begin", System.currentTimeMillis());
    }

    private static void traceMethodOutEvent(Map<String, Object> traceEvent) {

        long end = System.currentTimeMillis();
        long selfDuration = end - (long) traceEvent.get("begin");
        // With 300 ms of onAppCreate self time stored and a section taking 50 ms, self_duration is
        // 50 and total_duration is 350.
        long duration = TracerStatus.getAppSelfDuration() + selfDuration;

        traceEvent.put("end", end);
        traceEvent.put("self_duration", selfDuration);
        traceEvent.put("total_duration", duration);

        handleTraceEvent(traceEvent);
    }

    private static void handleTraceEvent(Map<String, Object> traceEvent) {

        TracerStatus.setPlatformDuration((long) traceEvent.get("total_duration"));

        // This label's self time becomes the base added to every later total, until resetEventList
        // sets it back to zero; platform duration simply holds the latest total.
        if (((String) traceEvent.get("label")).equals("CupidLauncher:onAppCreate")) {
            TracerStatus.setAppSelfDuration((long) traceEvent.get("self_duration"));
        }
    }

    public static void methodIn(String label) {
        methodIn(label, null);
    }

    public static void methodIn(String label, Map<String, Object> extra) {
        int messageId = ++sMethodInId;
        methodInWithId(messageId, label, extra);
    }

    public static void methodOut() {
        int messageId = sMethodInId--;
        methodOutWithId(messageId);
    }

    public static List<Map<String, Object>> getTraceEventList() {
        if (!sTraceEventList.isEmpty()) {
            sortEventList();
        }
        // A copy is returned, so callers keep it after resetEventList clears the internal list.
        return new ArrayList<>(sTraceEventList);
    }

    public static List<Map<String, Object>> dumpTraceEvent() {

        List<Map<String, Object>> list = getTraceEventList();
        Log.i(TAG, "dumpTraceEvent: " + Arrays.toString(list.toArray()));
        resetEventList();
        return list;
    }

    public static void resetEventList() {

        if (!sTraceEventList.isEmpty()) {
            sTraceEventList.clear();
        }

        TracerStatus.setAppSelfDuration(0L);
    }

    private static void sortEventList() {
        // Sorts by id, the order sections were entered, not the order they closed.
        Collections.sort(sTraceEventList, (lhs, rhs) -> (int) lhs.get("id") - (int) rhs.get("id"));
    }

    public static class TracerStatus {
        private static int sMainShowCount = 0;
        private static long sAppSelfDuration = 0L;
        private static long sPlatformDuration = 0L;

        public static int getMainShowCount() {
            return sMainShowCount;
        }

        public static void updateMainShowCount() {
            sMainShowCount++;
        }

        /**
         * True from the second main show onward; the count grows only through updateMainShowCount.
         */
        public static boolean isHotStart() {
            return getMainShowCount() > 1;
        }

        public static long getAppSelfDuration() {
            return sAppSelfDuration;
        }

        public static void setAppSelfDuration(long appSelfDuration) {
            sAppSelfDuration = appSelfDuration;
        }

        /**
         * Read-and-clear: a second call with no section closed in between returns 0.
         */
        public static long dumpPlatformDuration() {
            long duration = sPlatformDuration;
            sPlatformDuration = 0L;
            return duration;
        }

        public static void setPlatformDuration(long platformDuration) {
            sPlatformDuration = platformDuration;
        }
    }

    public static class TracerConfiguration {
        static boolean isDisable = false;

        public static boolean isDisable() {
            return isDisable;
        }

        public static void setDisable(boolean disable) {
            isDisable = disable;
        }
    }
}
