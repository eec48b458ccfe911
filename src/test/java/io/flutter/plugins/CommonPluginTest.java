/*
 * Exercises the common channel: the DNS-optimisation host setting, the launcher's list of config
 * error URLs, dialing through MainActivity, and ping reporting that ends in a moni_network event.
 * Each test calls the plugin through the Dart executor and checks the reply, a Robolectric shadow,
 * or the last event the Trackers singleton sent.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavatro.ingkee.ikdnsoptimize.adapter.track.TrackPingResult;
import com.quavatro.ingkee.ikdnsoptimize.core.AppPingHelper;
import com.quavatro.ingkee.tracker.Trackers;
import com.talrivan.cupid.CupidLauncher;
import com.talrivan.cupid.MainActivity;
import com.talrivan.cupid.flutter.FlutterEngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class CommonPluginTest {
    private static final String CHANNEL = "com.talrivan.cupid/common";

    private static DartExecutor dart() {
        return FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor();
    }

    @Test
    public void dnsOptHostIsKeptAndEmptyKeepsIt() {
        dart().invokeFromDart(CHANNEL, "setDnsOptHost", Collections.singletonMap("dnsOptHost", "localhost"));
        // An empty host does not replace the stored one, so getDnsOptHost still answers
        // "localhost".
        dart().invokeFromDart(CHANNEL, "setDnsOptHost", Collections.singletonMap("dnsOptHost", ""));
        assertEquals("localhost", dart().invokeFromDart(CHANNEL, "getDnsOptHost", null).getResult());
    }

    @Test
    public void errorConfigUrlsAreTheLaunchersList() {
        // Compared with equals: Dart gets a list equal to the one the launcher holds.
        assertEquals(CupidLauncher.getConfigErrorUrls(), dart().invokeFromDart(CHANNEL, "getErrorConfigUrls", null).getResult());
    }

    @Test
    public void callPhoneOpensTheDialerOnMainActivity() {
        // setup() takes the activity to the resumed state; the dialer is started from this live
        // MainActivity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(dart().invokeFromDart(CHANNEL, "callPhone", Collections.singletonMap("phoneNumber", "10086")).isSuccess());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The plugin opens the dialer with ACTION_DIAL and a tel: URI, not a direct call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        dart().invokeFromDart(CHANNEL, "callPhone", Collections.singletonMap("phoneNumber", ""));
        // An empty number starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the activity is destroyed, no dialer is started from it.
        controller.destroy();
        dart().invokeFromDart(CHANNEL, "callPhone", Collections.singletonMap("phoneNumber", "10086"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pingsReachTheEvaluatorAndTheRoundIsTracked() {
        // Turns on ping tracking; the flag is passed as the integer 1.
        dart().invokeFromDart(CHANNEL, "setDnsPingTrackEnable", Collections.singletonMap("dnsPingTrackEnable", 1));
        // Ten pings for one host; -1 marks a ping that got no answer.
        for (int i = 0; i < 10; i++) {
            AppPingHelper.getInstance().reportPing("api.localhost", "127.0.0.1", -1);
        }
        // Ends the round, which sends the moni_network event checked below.
        AppPingHelper.getInstance().reportComplete();
        List<Trackers.Event> events = Trackers.getInstance().getSentEvents();
        // The newest event sent is the one for this round.
        Trackers.Event event = events.get(events.size() - 1);
        assertEquals("moni_network", event.eventId);
        @SuppressWarnings("unchecked")
        List<TrackPingResult.Info> infos = (List<TrackPingResult.Info>) event.data.get("infos");
        // Ten reports give ten infos; the last one, at index 9, is checked.
        assertEquals(10, infos.size());
        TrackPingResult.Info last = infos.get(9);
        assertEquals("api.localhost", last.hostName);
        // An unanswered ping (-1) counts as a 10 s rtt: the delay score falls to 0.
        assertEquals("0", last.delayScore);

        // A second round with a 30 ms rtt scores "100", and it again holds 10 infos, so the first
        // round's entries are not carried into it.
        for (int i = 0; i < 10; i++) {
            AppPingHelper.getInstance().reportPing("api.localhost", "127.0.0.1", 30);
        }
        AppPingHelper.getInstance().reportComplete();
        events = Trackers.getInstance().getSentEvents();
        @SuppressWarnings("unchecked")
        List<TrackPingResult.Info> next = (List<TrackPingResult.Info>) events.get(events.size() - 1).data.get("infos");
        assertEquals(10, next.size());
        assertEquals("100", next.get(9).delayScore);
    }
}
