/*
 * Checks that IKRisk.init loads the verifiers named in the service listing on the test class path,
 * fetches the switch config from a local server, and initialises each verifier with the part of
 * sdk_list that its adaptRemoteConfig picks out. initWithSwitch serves one canned switch response
 * and polls, pumping the main looper, until findVerifier returns a different instance. The tests
 * then check lookup by class: the listed verifier is found, an unlisted subclass is not, and the
 * bare Verifier interface is refused.
 */
package com.wellara.ikrisk.verification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.wellara.ikrisk.IKRisk;
import com.wellara.ikrisk.IKRiskConfig;
import com.wellara.ikrisk.devicefingerprint.model.RiskServiceRemoteConfig;
import com.wellara.ikrisk.verification.abstraction.Verifier;
import com.wellara.ikrisk.verification.abstraction.VerifierExtension;
import com.wellara.ikrisk.verification.abstraction.VerifierRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Verifiers listed in META-INF/services (test class path) are loaded by IKRisk.init, initialised from the switch config and found. */
@RunWith(RobolectricTestRunner.class)
public class RiskVerificationComponentTest {

    /** Listed in src/test/resources/META-INF/services; its config is sdk_list.test_verifier. */
    public static class TestVerifierExtension implements VerifierExtension<TestVerifier> {
        @Override
        public TestVerifier getVerifierInstance(Context context) {
            return new TestVerifier();
        }
    }

    public static class TestVerifier implements Verifier {
        /** The last one initialised, wherever it was loaded (InkeRiskPluginTest looks at it). */
        public static volatile TestVerifier lastInitialised;
        /**
         * Context and config are kept so the tests can check what init passed in.
         */
        Context context;
        VerifierRemoteConfig config;

        @Override public String getSimpleName() { return "TestVerifier"; }
        @Override public String getType() { return "test"; }
        @Override public void init(Context context, VerifierRemoteConfig remoteConfig) {
            this.context = context;
            this.config = remoteConfig;
            lastInitialised = this;
        }
        /**
         * isInit stays false while the config is null, which covers a null from adaptRemoteConfig
         * as well as no init at all.
         */
        @Override public boolean isInit() { return config != null; }
        @Override public VerifierRemoteConfig adaptRemoteConfig(RiskServiceRemoteConfig remoteConfigs) {
            // Reads only sdk_list.test_verifier. Switch is on only for Boolean true, so a missing
            // or non-boolean switch gives a config that is off. A missing or non-map entry gives
            // null.
            Object own = remoteConfigs.getData().getSdk_list().get("test_verifier");
            return own instanceof Map ? new VerifierRemoteConfig(Boolean.TRUE.equals(((Map<?, ?>) own).get("switch"))) : null;
        }
    }

    /** Not listed anywhere. */
    public static class UnlistedVerifier extends TestVerifier {
    }

    /** IKRisk.init against a local switch server answering that sdk_list; waits for the verifiers it loads anew. */
    private static IKRisk initWithSwitch(String sdkList) throws Exception {
        IKRisk risk = IKRisk.getInstance();
        // The verifier found before this init, possibly null; the loop below waits until lookup
        // returns another one.
        TestVerifier before = risk.findVerifier(TestVerifier.class);
        MockWebServer server = new MockWebServer();
        // dm_error 0, with the given sdk_list spliced in as raw JSON.
        server.enqueue(new MockResponse().setBody("{\"dm_error\":0,\"data\":{\"sdk_list\":" + sdkList + "}}"));
        server.start();
        risk.setAuthStatus(true);
        risk.init(new IKRiskConfig() {
            @Override
            public String getTokenUrl() {
                return server.url("/switch").toString();
            }
        });
        // Up to 500 rounds of 10 ms, about five seconds, each running work posted to the main
        // looper. On timeout it returns anyway, and the test's asserts decide.
        for (int i = 0; i < 500 && risk.findVerifier(TestVerifier.class) == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        return risk;
    }

    @Test
    public void listedVerifierIsLoadedInitialisedAndFound_unlistedOnesAreNot() throws Exception {
        IKRisk component = initWithSwitch("{\"test_verifier\":{\"switch\":true}}");

        TestVerifier verifier = component.findVerifier(TestVerifier.class);
        assertNotNull(verifier);
        assertTrue(verifier.isInit());
        assertTrue(verifier.config.getSwitch());
        assertSame(RuntimeEnvironment.getApplication(), verifier.context);
        // Only listed classes are found: UnlistedVerifier gives null even though it extends
        // TestVerifier.
        assertNull(component.findVerifier(UnlistedVerifier.class));
        // Asking for the interface itself is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> component.findVerifier(Verifier.class));
    }

    @Test
    public void verifierWithoutItsPartOfTheSwitchConfigStaysUninitialised() throws Exception {
        IKRisk component = initWithSwitch("{\"other\":{}}");

        // sdk_list lacks test_verifier, so adaptRemoteConfig returns null and the loaded verifier
        // reports that it is not initialised.
        assertFalse(component.findVerifier(TestVerifier.class).isInit());
    }
}
