/*
 * Calls the commonBridge channel on the preloaded engine and checks each answer against Android
 * Build values, the Trackers singleton's filterMap, and the oaid the shuzilm channel reports. The
 * filter tests read and seed filterMap directly, while the oaid test also reads the calls sent
 * back to Dart on the same channel.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.quavatro.ingkee.tracker.Trackers;
import com.talrivan.cupid.flutter.FlutterEngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class CommonBridgePluginTest {
    private static final String CHANNEL = "com.talrivan.cupid/commonBridge";

    private static DartExecutor dart() {
        return FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor();
    }

    @Test
    public void buildValuesAnswered() {
        // Each getter answers with the Build field itself: model, brand and incremental version.
        assertEquals(Build.MODEL, dart().invokeFromDart(CHANNEL, "getAndroidModel", null).getResult());
        assertEquals(Build.BRAND, dart().invokeFromDart(CHANNEL, "getAndroidBrand", null).getResult());
        assertEquals(Build.VERSION.INCREMENTAL, dart().invokeFromDart(CHANNEL, "getAndroidIncremental", null).getResult());
    }

    @Test
    public void filterTrackPutsAndRemovesTheEvent() {
        Map<String, Object> args = new HashMap<>();
        // With only track_eid given, the event id goes into filterMap as both key and value.
        args.put("track_eid", "room_enter");
        assertTrue(dart().invokeFromDart(CHANNEL, "setZTFilterTrack", args).isSuccess());
        assertEquals("room_enter", Trackers.getInstance().filterMap.get("room_enter"));

        // The same map is reused, so track_eid still names room_enter, and track_enable "0"
        // removes that key.
        args.put("track_enable", "0");
        dart().invokeFromDart(CHANNEL, "setZTFilterTrack", args);
        assertFalse(Trackers.getInstance().filterMap.containsKey("room_enter"));
    }

    @Test
    public void someTrackEnableZeroClearsTheFilters() {
        // Seeded so the test can show that a call with no arguments keeps existing entries while
        // adding moni_network.
        Trackers.getInstance().filterMap.put("room_enter", "room_enter");
        dart().invokeFromDart(CHANNEL, "setZTSomeTrackEnable", null);
        assertTrue(Trackers.getInstance().filterMap.containsKey("moni_network"));
        assertTrue(Trackers.getInstance().filterMap.containsKey("room_enter"));

        // The argument key has the same name as the method, and the value "0" empties the whole
        // map, moni_network included.
        dart().invokeFromDart(CHANNEL, "setZTSomeTrackEnable", java.util.Collections.singletonMap("setZTSomeTrackEnable", "0"));
        assertTrue(Trackers.getInstance().filterMap.isEmpty());
    }

    @Test
    public void theShuzilmOaidIsTheOaidUmDartGets() {
        String shuzilm = "com.talrivan.cupid/shuzilm";
        // init runs before getOaid, so the oaid it reports is available to the next call.
        assertTrue(dart().invokeFromDart(shuzilm, "init", null).isSuccess());
        String oaid = (String) dart().invokeFromDart(shuzilm, "getOaid", null).getResult();
        assertFalse(oaid.isEmpty());
        // getOaidUm on the bridge answers with the same value as the shuzilm channel.
        assertEquals(oaid, dart().invokeFromDart(CHANNEL, "getOaidUm", null).getResult());

        // Sent when the oaid arrives, and again on noticeNativeReady.
        assertTrue(dart().invokeFromDart(CHANNEL, "noticeNativeReady", null).isSuccess());
        // Runs the send that noticeNativeReady posted to the main looper, so it shows up in
        // callsToDart.
        shadowOf(Looper.getMainLooper()).idle();
        // At least two: one sent when the oaid arrived and one sent for noticeNativeReady.
        assertTrue(dart().callsToDart(CHANNEL).size() >= 2);
        for (MethodCall call : dart().callsToDart(CHANNEL)) {
            // Each call back to Dart on this channel is onGetOaidUm, carrying the same oaid.
            assertEquals("onGetOaidUm", call.method);
            assertEquals(oaid, call.arguments);
        }
    }
}
