/*
 * Runs FMAgent's device-profile flow under Robolectric against a MockWebServer that answers every
 * request with one fixed body. setUp clears every CollectorError type and starts the server;
 * tearDown drops FMAgent's static callback and stops the server. init points FMAgent at the server
 * and routes each answer the callback hears into the heard queue, and takeRequest waits for each
 * request the flow sends. Tests run in name order because FMAgent's state, such as mStatus and
 * mStartInitTime, is static and outlives a single test.
 */
package cn.zenbedex.android.shell;

import static cn.zenbedex.android.collect.ProfileCollector.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.util.Base64;

import cn.zenbedex.android.collect.config.Payload;
import cn.zenbedex.android.shell.common.CollectorError;
import com.quavatro.thirdparty.zenbedex_fraudmetrix.FMAgentCompat;
import com.wellara.ikrisk.devicefingerprint.ext.zenbedex.agent.ZenbeDexSdkAgent;
import com.wellara.ikrisk.devicefingerprint.ext.zenbedex.config.ZenbeDexSdkConfig;
import com.wellara.ikrisk.devicefingerprint.ext.zenbedex.config.ZenbeDexSdkRemoteConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FMAgent's init and onEvent: the profile round trip against a profile server on this machine. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FMAgentTest {

    /**
     * The blackbox the success answer carries; tests expect it back through the callback, onEvent
     * or getDeviceFingerprint.
     */
    private static final String BLACKBOX = "server-blackbox-1";
    private static final String PARTNER = "partner-1";

    /**
     * Filled by init's callback and by getDeviceFingerprint; tests poll it with a timeout where
     * the answer follows a network round trip.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // CollectorError is held statically, so removing every type keeps codes recorded in an
        // earlier test out of this test's report.
        for (CollectorError.TYPE type : CollectorError.TYPE.values()) {
            CollectorError.remove(type);
        }
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        FMAgent.mfmCallBack = null;
        server.shutdown();
    }

    /** The answer ProfileCollector accepts, built from the literals it reads. */
    private static String success() throws Exception {
        // The keys come from ProfileCollector.get so they match what the collector looks up; the
        // blackbox sits in a nested object under the second key.
        JSONObject box = new JSONObject().put(get("7811701f7b3856", 51), BLACKBOX);
        return new JSONObject().put(get("6f2d682c", 24), get("3c5d30", 100)).put(get("7e7d647b7d63", 83), box).toString();
    }

    private static Dispatcher answering(final String body) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(body);
            }
        };
    }

    private Map<String, Object> options() {
        Map<String, Object> options = new HashMap<>();
        // The domain is the mock server's host and port, so every profile request lands on it;
        // installed-package collection is turned off.
        options.put(FMAgent.OPTION_DOMAIN, "http://" + server.getHostName() + ":" + server.getPort());
        options.put(FMAgent.OPTION_PARTNER_CODE, PARTNER);
        options.put(FMAgent.OPTION_INSTALLPACKAGES_ENABLE, false);
        return options;
    }

    /** Every request is answered with body; FMAgentCompat as ZenbeDexSdkAgent calls it. */
    private void init(String body) {
        server.setDispatcher(answering(body));
        FMAgentCompat.init(app, FMAgent.ENV_PRODUCTION, options(), heard::add);
    }

    private RecordedRequest takeRequest() throws Exception {
        // Waits up to ten seconds; a null request means none arrived, and the assertion fails with
        // that message.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the profile server", request);
        return request;
    }

    /** Init and onEvent as the risk SDK runs them: ZenbeDexSdkAgent loads through FMAgentCompat, then asks FMAgent.onEvent. */
    @Test
    public void a_initPostsDeviceDataAndHearsServerBlackbox() throws Exception {
        server.setDispatcher(answering(success()));
        final BlockingQueue<Boolean> loaded = new LinkedBlockingQueue<>();
        ZenbeDexSdkAgent agent = new ZenbeDexSdkAgent(new ZenbeDexSdkConfig(false, PARTNER, true, "", options()));
        agent.load(app, new ZenbeDexSdkRemoteConfig(PARTNER, true, 300L), (ok, message) -> {
            loaded.add(ok);
            return Unit.INSTANCE;
        });

        RecordedRequest request = takeRequest();
        // The request must hit the profile path with the partner code as a query parameter, carry
        // an X-Sign header and post JSON whose model equals Robolectric's Build.MODEL.
        assertEquals(Payload.PROFILE_PATH, request.getRequestUrl().encodedPath());
        assertEquals(PARTNER, request.getRequestUrl().queryParameter(get("7c5a635c79576e", 114)));
        assertNotNull(request.getHeader("X-Sign"));
        assertEquals(Build.MODEL, new JSONObject(request.getBody().readUtf8()).getString("model"));
        // load's callback must report true, and mStatus must show the profile succeeded.
        assertEquals(Boolean.TRUE, loaded.poll(10, TimeUnit.SECONDS));
        assertEquals(FMAgent.STATUS_SUCCESSFUL, FMAgent.mStatus);
        agent.getDeviceFingerprint((type, fingerprint) -> {
            heard.add(fingerprint);
            return Unit.INSTANCE;
        });
        // poll without a timeout, so getDeviceFingerprint must hand over the cached blackbox
        // before it returns.
        assertEquals(BLACKBOX, heard.poll());
    }

    /** Day 15 re-initialises (it fell between the two day checks). */
    @Test
    public void b_onEventReinitialisesOnDay15() throws Exception {
        init(success());
        assertEquals(BLACKBOX, heard.poll(10, TimeUnit.SECONDS));
        takeRequest();

        // Moves the init start back by 15 days plus one second (15 × 86,400,000 ms + 1,000 ms), so
        // onEvent sees an age just over 15 days.
        FMAgent.mStartInitTime = System.currentTimeMillis() - 15 * 86400000L - 1000L;
        // onEvent still returns the cached blackbox at once; the new profile request and the
        // callback's second answer follow.
        assertEquals(BLACKBOX, FMAgent.onEvent(app));
        takeRequest();
        assertEquals(BLACKBOX, heard.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void c_failedProfileAnswersTheCachedBlackbox() throws Exception {
        init(success());
        assertEquals(BLACKBOX, heard.poll(10, TimeUnit.SECONDS));
        takeRequest();

        // The second init gets an unusable answer; the callback still hears the first init's
        // blackbox while mStatus turns to failed.
        init("{}");
        assertEquals(BLACKBOX, heard.poll(10, TimeUnit.SECONDS));
        assertEquals(FMAgent.STATUS_FAILED, FMAgent.mStatus);
        takeRequest();
        takeRequest(); // the background retry
    }

    @Test
    public void d_failedProfileAnswersLocalReportAndRetries() throws Exception {
        assertLocalReport("{}");
    }

    /** An empty answer fails the profile rather than reading as bad JSON. */
    @Test
    public void e_emptyAnswerFailsTheProfile() throws Exception {
        String report = assertLocalReport("");
        assertFalse(report, report.contains(CollectorError.TYPE.ERROR_JSONERROR.code));
    }

    /** Returns the report's error codes. */
    private String assertLocalReport(String answer) throws Exception {
        // With no earlier success the failed init answers a local report instead of a blackbox,
        // and onEvent must return that same string.
        init(answer);
        String local = heard.poll(10, TimeUnit.SECONDS);
        assertEquals(FMAgent.STATUS_FAILED, FMAgent.mStatus);
        assertEquals(local, FMAgent.onEvent(app));
        assertTrue(local, local.startsWith(Payload.ENCODED_PREFIX));
        // The report is ENCODED_PREFIX plus URL-safe Base64 without padding or line breaks;
        // decoded, it is JSON whose "e" field lists error codes.
        byte[] json = Base64.decode(local.substring(Payload.ENCODED_PREFIX.length()), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String codes = new JSONObject(new String(json, Payload.CHARSET)).getString("e");
        assertTrue(codes, codes.contains(CollectorError.TYPE.ERROR_PROFILE_FAILED.code));
        takeRequest();
        takeRequest(); // the retries of the callback's and onEvent's answers
        takeRequest();
        return codes;
    }
}
