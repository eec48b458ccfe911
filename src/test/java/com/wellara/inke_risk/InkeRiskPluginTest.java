/*
 * Drives both risk method channels through the preloaded Flutter engine's Dart executor, against
 * two MockWebServer instances: one answers the switch config and the other the device profile
 * request. startServers points ConfigBean.dataKey at the profile server before any step runs, and
 * stopServers puts it back and stops the refresh pool. The steps share the SDK's process-wide
 * state, so each relies on what earlier steps left behind. Step b turns auth on, which lets the
 * switch fetch start the components, and c, d and e then wait for the tdid fingerprint that start
 * produced. The helpers read fingerprints and sent events back out of the SDK's in-memory
 * singletons.
 */
package com.wellara.inke_risk;

import static cn.zenbedex.android.collect.ProfileCollector.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavatro.ingkee.tracker.Trackers;
import com.talrivan.cupid.flutter.FlutterEngineManager;
import com.wellara.ikrisk.IKRiskConfig;
import com.wellara.ikrisk.verification.RiskVerificationComponentTest.TestVerifier;
import com.wellara.ikrisk.whitewash.ext.iksms.IKSmsWhitewashServiceExtension;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import cn.zenbedex.android.collect.ConfigBean;
import io.flutter.embedding.engine.dart.DartReply;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Both risk channels, called from the Dart side of the app's engine. The SDK keeps its state for the whole process (one
 * IKRisk, one ZenbeDex agent, the auth flag), so the steps run in name order on one pair of servers.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InkeRiskPluginTest {
    /**
     * Channel names Dart would use; every call helper below takes one of these two.
     */
    private static final String RISK = "inke_risk";
    private static final String ZENBEDEX = "inke_risk_devicefingerprint_zenbedex";
    /**
     * Value the profile server hands back; the fingerprint and event checks look for it under the
     * tdid key.
     */
    private static final String BLACKBOX = "blackbox-from-the-profile-server";
    /**
     * Body sent for every switch request: sdk_list turns on "td" with partner code pc-1 and a
     * duration of 1, and turns on the test_verifier component.
     */
    private static final String SWITCH = "{\"dm_error\":0,\"error_msg\":\"\",\"data\":{\"sdk_list\":{"
            + "\"td\":{\"partner_code\":\"pc-1\",\"switch\":true,\"duration\":1},\"test_verifier\":{\"switch\":true}}}}";

    private static MockWebServer switchServer;
    private static MockWebServer profileServer;
    /**
     * Holds the static ConfigBean.dataKey as it was before this class, so stopServers can restore
     * it for later test classes.
     */
    private static String dataKeyBefore;

    @BeforeClass
    public static void startServers() throws Exception {
        // The server answers every path with SWITCH, so the path passed to init in step b does not
        // change the answer.
        switchServer = serving(SWITCH);
        // The answer's names are the SDK's hidden strings, read through its own get().
        profileServer = serving(new JSONObject()
                .put(get("6f2d682c", 24), get("3c5d30", 100))
                .put(get("7e7d647b7d63", 83), new JSONObject().put(get("7811701f7b3856", 51), BLACKBOX))
                .toString());
        // The SDK's whole-URL setting sends the profile request here: the overseas domain is never called.
        dataKeyBefore = ConfigBean.dataKey;
        // Has to be set here, before step b's init, because the profile request goes out once the
        // switch config has started the td component.
        ConfigBean.dataKey = profileServer.url("/profile").toString();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        // Ends the 1 s fingerprint refresh this class started, so it does not run on into later tests.
        new IKRiskConfig().getThreadPool().shutdownNow();
        // Restored after the pool stops, so no refresh still running could read the test URL once
        // it is gone.
        ConfigBean.dataKey = dataKeyBefore;
        switchServer.shutdown();
        profileServer.shutdown();
    }

    @Test
    public void a_useOverseasEnv_beforeTheAgentHasLoaded_answersTrue() {
        // Name order puts this step first, before init loads the agent; step e makes the same call
        // after loading and gets false.
        assertEquals(true, call(ZENBEDEX, "useOverseasEnv", Map.of("enable", true)).getResult());
    }

    @Test
    public void b_init_fetchesTheSwitchOnlyOnceAuthIsGiven_thenStartsTheComponents() throws Exception {
        // Cleared so that the await below only passes for a verifier that this init created.
        TestVerifier.lastInitialised = null;
        call(RISK, "setAuthStatus", Map.of("auth", false));
        // With auth still false, init answers true at once, but no switch request reaches the
        // server within the 1 s wait on the next line.
        assertEquals(true, call(RISK, "init", Map.of("switchUrl", switchServer.url("/switch").toString())).getResult());
        assertNull(switchServer.takeRequest(1, TimeUnit.SECONDS));

        // Granting auth is what lets the pending fetch go out.
        assertTrue(call(RISK, "setAuthStatus", Map.of("auth", true)).isSuccess());
        // The fetcher looks at the auth flag again every 30 s.
        RecordedRequest request = switchServer.takeRequest(40, TimeUnit.SECONDS);
        // The 40 s wait on the line above covers one whole 30 s recheck of the auth flag, plus
        // some slack.
        assertNotNull(request);
        // The request body carries only the SDK version, as exact JSON.
        assertEquals("{\"sdkver\":\"and_3.0.0\"}", request.getBody().readUtf8());
        assertNotNull(request.getRequestUrl().queryParameter("appid"));

        // tdid appears only after the switch enabled td and the profile answer arrived; the next
        // await then waits for the verifier and the SMS extension to finish init.
        await(() -> fingerprints().has("tdid"));
        await(() -> TestVerifier.lastInitialised != null && IKSmsWhitewashServiceExtension.isInit());
        assertTrue(TestVerifier.lastInitialised.isInit());
    }

    @Test
    public void c_fingerprintsComeFromTheProfileServer_andAreRefreshedEveryDuration() {
        // Returns at once when step b has already produced the fingerprint; the wait is kept so
        // the step also holds on its own.
        await(() -> fingerprints().has("tdid"));
        assertEquals(BLACKBOX, fingerprints().get("tdid").getAsString());
        // The fingerprint must have come from the mock profile server: at least one request
        // reached it.
        assertTrue(profileServer.getRequestCount() > 0);
        // Start events are only counted when their finger_list already holds the blackbox.
        assertFalse(trackedWithBlackbox("start").isEmpty());
        // duration 1 reaches Gson as 1.0: it still schedules the refresh.
        await(() -> !trackedWithBlackbox("refresh").isEmpty());
    }

    @Test
    public void d_trackRiskEvent_sendsAnEventCarryingTheFingerprints() {
        await(() -> fingerprints().has("tdid"));
        // A named event answers true and sends exactly one event of type "risk", stamped with the
        // same sdkver as the switch request body.
        assertEquals(true, call(RISK, "trackRiskEvent", Map.of("eventName", "x")).getResult());
        List<Trackers.Event> events = trackedWithBlackbox("x");
        assertEquals(1, events.size());
        assertEquals("risk", events.get(0).eventType);
        assertEquals("and_3.0.0", events.get(0).data.get("sdkver"));

        // Without eventName the reply is an error, and the count of "x" events stays at 1, so
        // nothing was sent.
        DartReply noName = call(RISK, "trackRiskEvent", Collections.emptyMap());
        assertFalse(noName.isSuccess());
        assertEquals(1, trackedWithBlackbox("x").size());
    }

    @Test
    public void e_useOverseasEnv_afterTheAgentHasLoaded_answersFalse_andTheAgentUsedTheOverseasDomain() {
        await(() -> fingerprints().has("tdid"));
        // After loading, the call answers false, and the base URL the agent chose stays on the
        // overseas domain that step a asked for.
        assertEquals(false, call(ZENBEDEX, "useOverseasEnv", Map.of("enable", false)).getResult());
        assertEquals("https://sgfp.zenbedex.net", ConfigBean.baseUrl);
    }

    /**
     * Every request, whatever its path or method, gets the same body; the server starts on a free
     * local port, which url() later reports.
     */
    private static MockWebServer serving(String body) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Sends the call as if it came from Dart and returns the DartReply the plugin produced.
     */
    private static DartReply call(String channel, String method, Object arguments) {
        return FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor()
                .invokeFromDart(channel, method, arguments);
    }

    private static JsonObject fingerprints() {
        // getCurrentDeviceFingerprints answers with a JSON string, parsed here into an object
        // keyed by fingerprint name, for example tdid.
        return JsonParser.parseString((String) call(RISK, "getCurrentDeviceFingerprints", null).getResult()).getAsJsonObject();
    }

    /** Fingerprint events of that name whose finger_list holds the profile server's blackbox. */
    private static List<Trackers.Event> trackedWithBlackbox(String event) {
        // Reads every event the tracker singleton recorded, keeps the risk_finger_related ones
        // whose "event" matches, then keeps only those whose finger_list map maps tdid to
        // BLACKBOX.
        return Trackers.getInstance().getSentEvents().stream()
                .filter(e -> "risk_finger_related".equals(e.eventId) && event.equals(e.data.get("event")))
                .filter(e -> BLACKBOX.equals(((Map<?, ?>) e.data.get("finger_list")).get("tdid")))
                .collect(Collectors.toList());
    }

    /** Runs the main looper (network answers land there) until done, for up to 15 s. */
    private static void await(BooleanSupplier done) {
        // Deadline 15 s from now; at 50 ms a round that is about 300 checks.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // Drains tasks queued on the main looper before each check, so replies posted there by
            // network threads are handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that turns true at the
            // last round still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
