/*
 * Collects device data, sends it to a profile endpoint, and turns the outcome into a string for
 * callers and for FMAgent's callback. collect() first sets up the native helper and the signing
 * key on a background thread, waiting up to 10 seconds, then prepares the DeviceDataCollector and
 * calls profile() unless ConfigBean.alwaysDemotion is set. profile() picks a target and send mode
 * from ConfigBean, parses the JSON answer, and sets success, failed, profileData or lastResponse.
 * getProfile() reads those fields to choose what to return, and may start preload() to retry in
 * the background. The static appContext, sessionId and startTime are shared by all instances and
 * by that retry.
 */
package cn.zenbedex.android.collect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.zenbedex.android.common.ThreadPool;
import cn.zenbedex.android.common.util.LogUtil;
import cn.zenbedex.android.common.util.StorageUtil;
import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.common.CollectorError;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.exception.FMException;
import cn.zenbedex.android.shell.utils.BoxUtil;
import cn.zenbedex.android.shell.utils.ProfileCache;
import cn.zenbedex.android.collect.ConfigBean;
import cn.zenbedex.android.collect.config.Payload;
import cn.zenbedex.android.collect.config.ReportKeys;
import cn.zenbedex.android.collect.DeviceDataCollector;
import cn.zenbedex.android.collect.core.ServiceStarter;
import cn.zenbedex.android.device.probe.RequestSender;
import cn.zenbedex.android.collect.util.PrefsUtil;
import cn.zenbedex.android.device.probe.StringUtil;
import cn.zenbedex.android.device.Envelope;
import cn.zenbedex.android.crypto.KeyManager;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileCollector {

    /**
     * Set by every collect() call and read by profile() and preload(), so the most recent call's
     * context is the one used.
     */
    private static Context appContext;
    public static String sessionId = "";
    /**
     * Set when collect() begins; preload() retries only while less than 30 seconds have passed
     * since then.
     */
    public static long startTime;
    /**
     * Created in collect(). If getProfile() runs before any collect(), the null collector throws,
     * and getProfile() returns the catchErr text instead.
     */
    DeviceDataCollector collector;
    private boolean success;
    private boolean failed;
    private String profileData;
    /**
     * Holds the full response text from the second status branch of profile(); getProfile()
     * returns it as long as failed is false.
     */
    private String lastResponse;
    private long collectedAt;
    private long elapsedMillis;

    public ProfileCollector() {
        this.success = false;
        this.failed = false;
        this.lastResponse = "";
        this.collectedAt = 0L;
        this.elapsedMillis = 0L;
    }

    /**
     * Never throws to the caller. The latch, if given, is counted down and the callback receives
     * getProfile(context) whether profiling succeeded or not.
     */
    public void collect(final Context context, final String env, final CountDownLatch countDownLatch, final Envelope envelope) {
        this.success = false;
        ProfileCollector.appContext = context;
        this.collector = DeviceDataCollector.create(context);
        FMAgent.mStatus = FMAgent.STATUS_COLLECTING;
        if (ProfileCollector.appContext != null) {
            try {
                // Native call with code 21. If it throws, the library is loaded and the call is
                // tried once more; a second failure is ignored.
                HelperJNI.exprot(21, new Object[]{ProfileCollector.appContext});
            } catch (Throwable t) {
                try {
                    System.loadLibrary(get("7878757176606d", 90));
                    HelperJNI.exprot(21, new Object[]{ProfileCollector.appContext});
                } catch (Throwable t2) {
                }
            }
        }
        CollectorError.remove(CollectorError.TYPE.ERROR_SHORT_INTERVAL);
        LogUtil.info(get("585a555356424d0c1e1b11505d5353561705111311150715", 88));
        try {
            ProfileCollector.startTime = System.currentTimeMillis();
            final CountDownLatch keyReady = new CountDownLatch(1);
            final ExecutorService executorService = Executors.newSingleThreadExecutor();
            // Key setup runs on its own single thread and swallows any error; finally always
            // counts the latch down so the wait below ends.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        KeyManager.setKey(envelope.getSignKey());
                        KeyManager.postInit();
                    } catch (Throwable t) {
                    } finally {
                        keyReady.countDown();
                    }
                }
            });
            // shutdown() still lets the queued task run; no further tasks are accepted.
            executorService.shutdown();
            try {
                // Waits at most 10000 ms. On timeout, collection goes on even if the key is not
                // set yet.
                keyReady.await(10000, TimeUnit.MILLISECONDS);
            } catch (Throwable t2) {
            }
            this.collector.prepare();
            final byte[] data = this.collector.getData();
            // The FMException is caught by the Throwable branch below, which marks the run failed
            // and records ERROR_PROFILE_FAILED.
            if (data == null) {
                throw new FMException(get("6872716730223b2f2a2423203e263f68796f716a786b3c6a3c6a", 78));
            }
            // profile() removes this error only if it reaches its end, so it stays recorded when
            // sending or parsing throws.
            CollectorError.addError(CollectorError.TYPE.ERROR_PROFILE_DELAY, get("5c5d4d5442514b140f1506181e", 70));
            this.collectedAt = System.currentTimeMillis();
            // Skips the network entirely. success stays false, so getProfile() falls through to
            // the cache or report path.
            if (ConfigBean.alwaysDemotion) {
                CollectorError.addError(CollectorError.TYPE.ERROR_ALWAYS_DEMOTION, get("4d525a44424e110a100212190f1f0e", 70));
            } else {
                profile(data);
            }
        } catch (JSONException ex) {
            this.failed = true;
            FMAgent.mStatus = FMAgent.STATUS_FAILED;
            CollectorError.addError(CollectorError.TYPE.ERROR_JSONERROR, "");
        } catch (Throwable t3) {
            this.failed = true;
            FMAgent.mStatus = FMAgent.STATUS_FAILED;
            CollectorError.addError(CollectorError.TYPE.ERROR_PROFILE_FAILED, CollectorError.catchErr(t3));
        } finally {
            this.elapsedMillis = System.currentTimeMillis() - this.collectedAt;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
            if (FMAgent.mfmCallBack != null) {
                FMAgent.mfmCallBack.onEvent(this.getProfile(context));
            }
        }
    }

    /**
     * nextInt(999999) yields 0 to 999998; values below 100000 are lifted by 100000, so the suffix
     * always has six digits. For example, 4321 becomes 104321 and is appended to the current
     * millisecond count.
     */
    private String generateSessionId() {
        int nextInt = new SecureRandom().nextInt(999999);
        if (nextInt < 100000) {
            nextInt += 100000;
        }
        return String.valueOf(System.currentTimeMillis()) + nextInt;
    }

    private String profile(final byte[] data) throws Exception {
        final long startedAt = System.currentTimeMillis();
        FMAgent.mStatus = FMAgent.STATUS_PROFILING;
        final String currentEnv = FMAgent.CURRENT_ENV;
        String response;
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put(get("7c5a635c79576e", 114), ConfigBean.deviceInfo);
        params.put(get("7a2461257b237a", 14), Payload.SDK_VERSION);
        // A non-empty baseUrl wins, with PROFILE_PATH appended. Otherwise the sandbox env selects
        // SANDBOX_URL, and any other env keeps PRODUCTION_URL.
        String url = Payload.PRODUCTION_URL;
        if (TextUtils.isEmpty(ConfigBean.baseUrl)) {
            if (FMAgent.ENV_SANDBOX.equals(currentEnv)) {
                url = Payload.SANDBOX_URL;
            } else if (FMAgent.ENV_PRODUCTION.equals(currentEnv)) {
                url = Payload.PRODUCTION_URL;
            }
        } else {
            url = ConfigBean.baseUrl + Payload.PROFILE_PATH;
        }
        ProfileCollector.sessionId = this.generateSessionId();
        // Targets are tried in this order: dataKey, apiKey with keyName, apiKey alone, keyName
        // alone, then url. The last argument is a mode for RequestSender. On the keyName paths a
        // second copy is sent and its answer is discarded.
        if (!TextUtils.isEmpty(ConfigBean.dataKey)) {
            if (ConfigBean.useAltKey) {
                response = RequestSender.send(ConfigBean.dataKey, params, data, 1);
            } else {
                response = RequestSender.send(ConfigBean.dataKey, params, data, 0);
            }
            final long answeredAt = System.currentTimeMillis();
            // Timing is logged only when PrefsUtil enables it: collectedAt, answeredAt, and the
            // round trip measured from startedAt.
            if (PrefsUtil.isEnabled(ProfileCollector.appContext)) {
                Log.i(get("5841", 104), get("585e593b2c3c324d", 123) + RequestSender.buildUrl(ConfigBean.dataKey, params) + get("2cf073c0df", 6) + get("440f480b38783f6d2c6b581f451b4d63", 42) + this.collectedAt + get("200730073477517c5b182f052b0d53", 90) + answeredAt + get("206130613411571d4b1a3f6e226a2a12", 60) + (answeredAt - startedAt));
            }
        } else if (!TextUtils.isEmpty(ConfigBean.apiKey) && !TextUtils.isEmpty(ConfigBean.keyName)) {
            response = RequestSender.send(url, params, data, 2);
            RequestSender.send(ConfigBean.keyName, params, data, 0);
        } else if (!TextUtils.isEmpty(ConfigBean.apiKey)) {
            response = RequestSender.send(ConfigBean.apiKey, params, data, 0);
        } else if (!TextUtils.isEmpty(ConfigBean.keyName)) {
            response = RequestSender.send(url, params, data, 2);
            RequestSender.send(ConfigBean.keyName, params, data, 0);
        } else {
            response = RequestSender.send(url, params, data, 2);
        }
        // An empty answer fails the profile before it reaches new JSONObject.
        if (TextUtils.isEmpty(response)) {
            throw new FMException("empty profile response");
        }
        final JSONObject jsonObject = new JSONObject(response);
        // The status field selects one of three outcomes: success, a kept raw response, or a
        // recorded failure.
        if (get("3c5d30", 100).equals(jsonObject.optString(get("6f2d682c", 24)))) {
            this.success = true;
            this.failed = true;
            FMAgent.mStatus = FMAgent.STATUS_SUCCESSFUL;
            final JSONObject optJSONObject = jsonObject.optJSONObject(get("7e7d647b7d63", 83));
            if (optJSONObject != null) {
                this.profileData = optJSONObject.optString(get("7811701f7b3856", 51));
                // Unless keepLocal is set, the decrypted profile data is stored under
                // PROFILE_CACHE_KEY.
                if (!ConfigBean.keepLocal) {
                    StorageUtil.save(ProfileCollector.appContext, Payload.PROFILE_CACHE_KEY, StringUtil.decrypt(this.profileData));
                }
            }
            ServiceStarter.getInstance().start(ProfileCollector.appContext);
        } else if (get("3d0e35", 54).equals(jsonObject.optString(get("6f016800", 52)))) {
            FMAgent.mStatus = FMAgent.STATUS_FAILED;
            this.failed = false;
            this.lastResponse = response;
        } else {
            this.failed = true;
            FMAgent.mStatus = FMAgent.STATUS_FAILED;
            CollectorError.addError(CollectorError.TYPE.ERROR_PROFILE_FAILED, response);
        }
        CollectorError.remove(CollectorError.TYPE.ERROR_PROFILE_DELAY);
        return response;
    }

    /**
     * Wraps the type, SDK version, current error code and message, and the collector data into one
     * JSON object, then hands it to BoxUtil.limitBox with the fallback URL.
     */
    private String buildReport(final String data) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put(ReportKeys.TYPE, 1);
        jsonObject.put(ReportKeys.VERSION, Payload.SDK_VERSION);
        jsonObject.put("e", CollectorError.getErrorCode());
        jsonObject.put("msg", CollectorError.getErrorMsg());
        jsonObject.put(ReportKeys.DATA, data);
        return BoxUtil.limitBox(jsonObject, ConfigBean.fallbackUrl);
    }

    /**
     * Retries profile() on the ThreadPool after 3 seconds, but only while 0 < now − startTime <
     * 30000. For example, a call 5 s after startTime retries at about 8 s, while a call at 28 s
     * finds 31 s elapsed and records a task timeout. All exceptions are swallowed.
     */
    private void preload() {
        try {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000L);
                        if (System.currentTimeMillis() - ProfileCollector.startTime < 30000L && System.currentTimeMillis() - ProfileCollector.startTime > 0L) {
                            final byte[] data = ProfileCollector.this.collector.getData();
                            if (data != null) {
                                ProfileCollector.this.profile(data);
                            } else {
                                CollectorError.addError(CollectorError.TYPE.ERROR_TASK_TIMEOUT, get("605c5c6e2f22486c30583a6449307a3d526c6667746b6c3a796d7c6a", 110));
                            }
                        } else {
                            CollectorError.addError(CollectorError.TYPE.ERROR_TASK_TIMEOUT, get("605c5c6e2f22486c30583a6449307a3d526c6667746b6c3a796d7c6a", 110));
                        }
                    } catch (Throwable t) {
                    }
                }
            });
        } catch (Throwable t) {
        }
    }

    /**
     * The answer is chosen in this order: lastResponse while not failed, the decrypted cache, a
     * Base64 report, and profileData once success is set. Any throwable becomes the catchErr text.
     */
    public String getProfile(final Context context) {
        try {
            String report;
            // Whole days since the agent was initialised.
            final int days = (int) ((System.currentTimeMillis() - FMAgent.mStartInitTime) / 86400000L);
            // After 15 days or more the agent is re-initialised and given 2.5 seconds before an
            // answer is built.
            if (days >= 15 && context != null) {
                FMAgent.init(context, FMAgent.ENV_PRODUCTION);
                Thread.sleep(2500L);
            }
            if (!this.failed && !TextUtils.isEmpty(this.lastResponse)) {
                return this.lastResponse;
            } else if (!this.success) {
                if (!ConfigBean.keepLocal) {
                    // A non-empty cache is decrypted and returned at once, with a background retry
                    // started.
                    final String cache = ProfileCache.readCache(context);
                    if (!TextUtils.isEmpty(cache)) {
                        final String decrypt = StringUtil.decrypt(cache);
                        this.preload();
                        return decrypt;
                    }
                    // Without a cache, a report is built from the collector data, and a retry
                    // starts only if the status is already failed.
                    report = this.buildReport(this.collector.getDataString());
                    if (FMAgent.mStatus.equals(FMAgent.STATUS_FAILED)) {
                        this.preload();
                    }
                } else {
                    // With keepLocal, a report is always built and a retry always started.
                    report = this.buildReport(this.collector.getDataString());
                    this.preload();
                }
                // URL_SAFE, NO_WRAP and NO_PADDING leave the text without '+', '/', '=' or line
                // breaks.
                final String answer = Payload.ENCODED_PREFIX + Base64.encodeToString(report.getBytes(Payload.CHARSET), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                // From 1 to 14 whole days since init, the agent is re-initialised after the answer
                // is built, without waiting. For example, 3 days triggers it and 0 days does not.
                if (days >= 1 && days < 15 && context != null) {
                    FMAgent.init(context, FMAgent.ENV_PRODUCTION);
                }
                LogUtil.info(get("4b1f564b1445194711732c7e3b2668207e20783678", 4));
                return answer;
            } else {
                return this.profileData;
            }
        } catch (Throwable t) {
            return CollectorError.catchErr(t).toString();
        }
    }

    /**
     * Registers a JniKeyBridge with KeyManager.
     */
    public static void init() {
        KeyManager.register(new JniKeyBridge());
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from n.
    public static String get(final String s, final int n) {
        try {
            // Two lowercase hex characters make each byte; an odd trailing character is dropped.
            // An empty input makes array[0] throw, and "" is returned.
            final int length = s.length() / 2;
            final char[] charArray = s.toCharArray();
            final byte[] array = new byte[length];
            for (int i = 0; i < length; ++i) {
                final int n2 = i * 2;
                array[i] = (byte)("0123456789abcdef".indexOf(charArray[n2]) << 4 | "0123456789abcdef".indexOf(charArray[n2 + 1]));
            }
            // The first byte is XORed with 12 only. Each later byte is XORed with b and with the
            // byte before it. For j = 1 that is the already-decoded first byte; after that it is
            // the previous undecoded byte. For example, "0c41" with n = 0x39 gives b = 0, first
            // byte 0, then 0x41.
            final byte b = (byte)(n ^ 0x39);
            array[0] ^= 12;
            byte b2 = array[0];
            for (int j = 1; j < length; ++j) {
                final byte b3 = array[j];
                array[j] = (byte)(b2 ^ array[j] ^ b);
                b2 = b3;
            }
            // Decodes the resulting bytes as UTF-8.
            return new String(array, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
