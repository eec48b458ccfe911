/*
 * Sets up batched analytics upload: init picks the test or release endpoint, builds a
 * DNS-optimised OkHttp client and registers an uploader with Tracker. For each batch, the uploader
 * serialises the items with JsonStream and gzips them on a cached thread pool. It then POSTs the
 * bytes asynchronously and only logs the outcome. genDnsConfigUrl supplies the DNS adapter's
 * config URL, using the same stored host swap plus the version and uid from
 * TrackerArgumentsManager. init must run before Tracker can upload, and later calls return at
 * once.
 */
package com.talrivan.cupid.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.wellara.inke_data_analytics.FlutterTracker;
import com.talrivan.cupid.CupidConfig;
import com.talrivan.cupid.TrackerArgumentsManager;
import com.talrivan.cupid.utils.SPUtil;
import com.talrivan.network.talrivan_network.FlutterHttp;
import com.talrivan.network.talrivan_network.UrlUtils;
import com.quavatro.ingkee.base.utils.GlobalContext;
import com.quavatro.ingkee.base.utils.zip.GZipUtils;
import com.quavatro.ingkee.ikdnsoptimize.adapter.DnsOptimizeAdapter;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.network.quality.HttpEventListener;
import com.quavatro.inke.base.track.JsonStream;
import com.quavatro.inke.base.track.Tracker;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TrackerComponent {
    private static final String TAG = "TrackerComponent";
    private static Executor sTrackerExecutor;

    private static final MediaType STREAM = MediaType.parse("application/octet-stream; charset=utf-8");

    /**
     * Placeholder until init replaces it with the test URL or the release URL, which may be
     * host-swapped.
     */
    private static String mLogUploadPath = TrackerArgumentsManager.uploadUrl;
    private static OkHttpClient mHttpClient;
    private static boolean isInit = false;

    public static void init() {
        // Guards against rebuilding the pool and client and registering with Tracker twice.
        if (isInit) {
            return;
        }
        if (CupidConfig.isTestEnv()) {
            mLogUploadPath = TrackerArgumentsManager.TEST_MAIDIAN_LOG_UPLOAD;
        } else {
            mLogUploadPath = TrackerArgumentsManager.getInstance().getReleaseUploadUrl();
        }
        sTrackerExecutor = Executors.newCachedThreadPool();
        // The config URL is passed as a lambda, so genDnsConfigUrl runs only when the adapter
        // invokes it and reads the stored host at that time.
        mHttpClient = DnsOptimizeAdapter.build(GlobalContext.getApplication(),
                FlutterHttp.DEFAULT_CIENT_BUILDER_SUPPLIER.get().eventListenerFactory(HttpEventListener.FACTORY),
                () -> genDnsConfigUrl(GlobalContext.getAppContext()));
        IKLog.i("原生log","TrackerComponent okHttpClient build 完成");
        // Gzip the tracked items off the main thread, then upload them
        Tracker.init((items, success, failure) ->
            Task.call(
                    () -> GZipUtils.gzip(JsonStream.toStreamJson(items).getBytes()), sTrackerExecutor)
                    .onSuccess(task -> {

                        // Reached only if the gzip task succeeded, since bolts onSuccess skips
                        // faulted or cancelled tasks.
                        byte[] content = task.getResult();

                        Request request = new Request.Builder()
                                .url(UrlUtils.buildPostUrl(mLogUploadPath, FlutterTracker.getQueryParams(), ""))
                                .post(RequestBody.create(STREAM, content))
                                .headers(new Headers.Builder().build())
                                .build();
                        // enqueue returns immediately and the request runs on OkHttp's dispatcher
                        // threads; this continuation then returns null.
                        mHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                IKLog.e(TAG, call.request().toString(), e);
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                Log.v(TAG, "onResponse: " + response.toString());
                                // Closing the response releases its connection back to OkHttp's
                                // pool.
                                response.close();
                            }
                        });
                        return null;
                    }), null, TimeUnit.SECONDS.toMillis(15));
        isInit = true;
    }

    private static String genDnsConfigUrl(Context context) {
        String dnsConfigUrl = "https://ztapi.analytics-host.example/time/getconfig";
        String dnsOptUrl = SPUtil.getDnsOptUrl();
        if (!TextUtils.isEmpty(dnsOptUrl)) {
            dnsConfigUrl = "https://ztapi.analytics-host.example/time/getconfig".replaceFirst("analytics-host.example", dnsOptUrl);
        }

        IKLog.d("替换host", "原生 genDnsConfigUrl dnsConfigUrl=" + dnsConfigUrl);

        return String.format("%s?session=%s&cv=%s&uid=%s",
                dnsConfigUrl,
                "502000",
                TrackerArgumentsManager.getInstance().getCv(context),
                TrackerArgumentsManager.getInstance().getUid(context));
    }
}
