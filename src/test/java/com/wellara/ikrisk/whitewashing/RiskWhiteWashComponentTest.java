/*
 * Runs the SMS whitewash end to end. setUp points the service URLs at a local server through
 * system properties, repeats the app's start-up init, lets IKRisk.init fetch an empty switch
 * config, and waits until the SMS extension is ready. The tests then call whitewash and drive the
 * dialog's views, queuing one server reply before each tap that sends a request. They check what
 * was sent, the toasts, the countdown and which callback result lands in results. Server answers
 * land asynchronously, so until keeps pumping the main looper until the expected state appears.
 */
package com.wellara.ikrisk.whitewashing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.inf.utils.iklifecycle.IKLifecycleMonitor;
import com.quavatro.ingkee.atom.AtomManager;
import com.wellara.ikrisk.IKRisk;
import com.wellara.ikrisk.IKRiskConfig;
import com.wellara.ikrisk.R;
import com.wellara.ikrisk.whitewash.ext.iksms.IKSmsWhitewashServiceExtension;
import com.wellara.ikrisk.whitewash.ext.iksms.config.IKSmsWhitewashRequest;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashCallback;
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashRequest;
import com.wellara.ikrisk.whitewashing.common.ui.WhitewashSuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** The SMS whitewash through the component that IKRisk.init starts, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class RiskWhiteWashComponentTest {

    /**
     * A new server for each test, started in setUp and shut down in tearDown; it serves replies in
     * the order they were enqueued.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * What the callback reported, in order: success, or the error code as text.
     */
    private final List<String> results = new ArrayList<>();
    private final WhitewashCallback callback = new WhitewashCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            results.add(String.valueOf(errorCode));
        }
    };
    private final IKRisk component = IKRisk.getInstance();
    /**
     * Values echoed to the server and the dialog: 42 becomes risk_uid, 3 becomes event_type, CN
     * and enc-phone go in the send body, and the masked number appears on the dialog.
     */
    private final IKSmsWhitewashRequest smsRequest =
            new IKSmsWhitewashRequest(42L, "sid", 3, "CN", "enc-phone", "138****0000");
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The send-code and recheck calls read these properties, as the /send and /recheck paths
        // the server sees show.
        System.setProperty("serviceinfo.PHONE_SEND_CODE", server.url("/send").toString());
        System.setProperty("serviceinfo.USER_CERT_API_WASH_WHITE", server.url("/recheck").toString());
        // What the app's Application does at start-up.
        Application app = RuntimeEnvironment.getApplication();
        IKLifecycleMonitor.getInstance().init(app);
        AtomManager.getInstance().init(app);
        // The foreground activity that hosts the dialogs; dispatchErrorsShowNoDialog finishes it
        // and then gets -10000.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The switch fetch comes first; the whitewash component starts once it has landed.
        server.enqueue(json("{\"dm_error\":0,\"data\":{\"sdk_list\":{}}}"));
        component.setAuthStatus(true);
        component.init(new IKRiskConfig() {
            @Override
            public String getTokenUrl() {
                return server.url("/switch").toString();
            }
        });
        // The switch request must be the first one the server receives, or later takeRequest calls
        // would read the wrong request.
        assertEquals("/switch", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        // Waits until the SMS extension reports init, which follows the switch reply.
        until(IKSmsWhitewashServiceExtension::isInit);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("serviceinfo.PHONE_SEND_CODE");
        System.clearProperty("serviceinfo.USER_CERT_API_WASH_WHITE");
    }

    @Test
    public void smsCodeVerifiedThenSuccessDialogConfirmCallsOnSuccess() throws Exception {
        // The SMS dialog shows at once, with the masked number from the request.
        component.whitewash(smsRequest, callback);
        Dialog sms = ShadowDialog.getLatestDialog();
        assertTrue(sms.isShowing());
        assertEquals("138****0000", this.<TextView>view(sms, R.id.tvCurrentPhone).getText().toString());

        // A code typed before get-code: verify turns on with the get-code tap.
        this.<EditText>view(sms, R.id.edtCode).setText("1234");
        TextView verify = view(sms, R.id.tvVerify);
        assertFalse(verify.isEnabled());
        server.enqueue(json("{\"dm_error\":0,\"data\":{\"request_id\":\"rid-1\"}}"));
        TextView getCode = view(sms, R.id.tvGetCode);
        // The tap enables verify and disables get-code before the server has answered.
        getCode.performClick();
        assertTrue(verify.isEnabled());
        assertFalse(getCode.isEnabled());

        RecordedRequest send = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/send", send.getRequestUrl().encodedPath());
        assertEquals("app", send.getRequestUrl().queryParameter("appid"));
        JsonObject sendBody = body(send);
        assertEquals("enc-phone", sendBody.get("phone").getAsString());
        assertEquals("CN", sendBody.get("region").getAsString());
        // Waits for the toast shown once the send reply has been handled.
        until(() -> "验证码已下发".equals(ShadowToast.getTextOfLatestToast()));

        // The 60 s countdown runs on the label and then frees the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second into the 60 s countdown, the label shows 5x seconds (59 here), and the button
        // stays disabled.
        assertTrue(getCode.getText().toString().matches("5\\ds"));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());

        server.enqueue(json("{\"dm_error\":0}"));
        verify.performClick();
        // The recheck body carries the request's ids plus the typed code and rid-1, the request_id
        // from the send reply.
        JsonObject recheck = body(server.takeRequest(5, TimeUnit.SECONDS));
        assertEquals(42L, recheck.get("risk_uid").getAsLong());
        assertEquals("sms", recheck.get("action").getAsString());
        assertEquals(3, recheck.get("event_type").getAsInt());
        assertEquals(JsonParser.parseString(
                        "{\"phone\":\"enc-phone\",\"sms_code\":\"1234\",\"sms_request_id\":\"rid-1\"}"),
                recheck.get("sms_check_info"));

        // The success dialog appears after the recheck reply, and the callback is held until its
        // confirm is tapped.
        until(() -> ShadowDialog.getLatestDialog() instanceof WhitewashSuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(results.isEmpty());
        view(success, R.id.tvConfirm).performClick();
        assertEquals(List.of("success"), results);
        assertFalse(success.isShowing());
        assertFalse(sms.isShowing());
    }

    @Test
    public void dispatchErrorsShowNoDialog() {
        component.whitewash(new WhitewashRequest(1L, "sid", 1) {
            @Override
            public String getManner() {
                return "face";
            }
        }, callback);
        component.whitewash(new WhitewashRequest(1L, "sid", 1) {
            @Override
            public String getManner() {
                return "sms";
            }
        }, callback);
        activity.finish();
        component.whitewash(smsRequest, callback);

        // Codes in call order: -11001 for the face manner, -13000 for an sms request that is not
        // an IKSmsWhitewashRequest, and -10000 once the activity is finished.
        assertEquals(List.of("-11001", "-13000", "-10000"), results);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void verifyErrors() throws Exception {
        // 610: a wrong code only toasts; the dialog stays for another try.
        Dialog sms = dialogWithCode();
        server.enqueue(json("{\"dm_error\":610,\"error_msg\":\"wrong code\"}"));
        view(sms, R.id.tvVerify).performClick();
        until(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sms.isShowing());
        assertTrue(results.isEmpty());

        // Another server error ends the flow with its code.
        sms = dialogWithCode();
        server.enqueue(json("{\"dm_error\":500,\"error_msg\":\"busy\"}"));
        view(sms, R.id.tvVerify).performClick();
        // results is shared across the three cases, so its size grows to 1 and then 2.
        until(() -> results.size() == 1);
        assertEquals("500", results.get(0));
        assertFalse(sms.isShowing());

        // A transport failure ends it with -12000.
        sms = dialogWithCode();
        // The server drops the connection before any answer.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        view(sms, R.id.tvVerify).performClick();
        until(() -> results.size() == 2);
        assertEquals("-12000", results.get(1));
        assertFalse(sms.isShowing());
    }

    /** Shows the SMS dialog, gets a code from the server and types it. */
    private Dialog dialogWithCode() throws Exception {
        // Clears earlier toasts so the wait below counts only this get-code's toast.
        ShadowToast.reset();
        component.whitewash(smsRequest, callback);
        Dialog sms = ShadowDialog.getLatestDialog();
        server.enqueue(json("{\"dm_error\":0,\"data\":{\"request_id\":\"rid\"}}"));
        view(sms, R.id.tvGetCode).performClick();
        // Waits until the send request has reached the server.
        server.takeRequest(5, TimeUnit.SECONDS);
        // One toast means the send reply has been handled and the dialog is ready for verify.
        until(() -> ShadowToast.shownToastCount() == 1);
        this.<EditText>view(sms, R.id.edtCode).setText("0000");
        return sms;
    }

    @SuppressWarnings("unchecked")
    private <T extends android.view.View> T view(Dialog dialog, int id) {
        // The cast is unchecked: a wrong type argument fails with ClassCastException where the
        // view is used.
        return (T) dialog.findViewById(id);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body).setHeader("Content-Type", "application/json");
    }

    private static JsonObject body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    /** Runs the main looper until the network callback has landed. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, each running pending main-looper work;
        // the final assert fails the test if the condition never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
