/*
 * Drives the shuzilm method channel as Dart would, through the shared engine's Dart executor. It
 * checks the whole path of one init call: the two ids it yields, the status it reports afterwards,
 * the JSON events it pushes on the event channel, and the copies handed to
 * TrackerArgumentsManager.
 */
package com.talrivan.cupid.shuzilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.talrivan.cupid.TrackerArgumentsManager;
import com.talrivan.cupid.flutter.FlutterEngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class ShuzilmPluginTest {
    private static final String CHANNEL = "com.talrivan.cupid/shuzilm";

    @Test
    public void initAnswersIdsSendsThemAsJsonAndHandsThemToTracking() {
        DartExecutor dart = FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor();
        // Listening starts before init so that the events init emits are collected in this list.
        List<Object> events = dart.listenFromDart("com.talrivan.cupid/shuzilmEvent", null);

        assertTrue(dart.invokeFromDart(CHANNEL, "init", null).isSuccess());
        String smid = (String) dart.invokeFromDart(CHANNEL, "getSmid", null).getResult();
        String oaid = (String) dart.invokeFromDart(CHANNEL, "getOaid", null).getResult();

        assertFalse(smid.isEmpty());
        assertFalse(oaid.isEmpty());
        // Two distinct, non-empty values show that each getter answers its own id, not the same
        // value twice.
        assertNotEquals(smid, oaid);
        assertEquals("done_request_smid", dart.invokeFromDart(CHANNEL, "getStatus", null).getResult());
        // Each id arrives as its own one-key JSON string with a space after the colon, so the
        // match is on exact text.
        assertTrue(events.contains("{\"smid\": \"" + smid + "\"}"));
        assertTrue(events.contains("{\"oaid\": \"" + oaid + "\"}"));
        assertEquals(smid, TrackerArgumentsManager.getInstance().getSmid());
        assertEquals(oaid, TrackerArgumentsManager.getInstance().getOaid());
    }
}
