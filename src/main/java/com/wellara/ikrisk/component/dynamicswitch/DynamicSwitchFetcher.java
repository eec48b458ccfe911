/*
 * Fetches the remote risk config by POSTing JSON to the configured token URL and passes the result
 * to a callback. An invalid URL reports null to the callback at once. While the user is not
 * authorized, and after each network failure, the method reschedules itself on the config's thread
 * pool. It keeps doing so until a response arrives, so the callback runs only on success or for a
 * bad URL. Each attempt rebuilds the request, so the atom query parameters are read fresh every
 * time.
 */
package com.wellara.ikrisk.component.dynamicswitch;

import com.wellara.core.network.IKNetworkManager;
import com.wellara.core.network.api.NetworkCallbackV2;
import com.wellara.core.network.model.BaseRequest;
import com.wellara.ikrisk.IKRiskConfig;
import com.wellara.ikrisk.IKRiskLog;
import com.wellara.ikrisk.devicefingerprint.model.RiskServiceRemoteConfig;
import com.wellara.ikrisk.devicefingerprint.utils.RiskDeviceFingerprintComponentLog;
import com.wellara.ikrisk.status.UserAuthStatus;
import com.quavatro.ingkee.atom.AtomManager;
import com.quavatro.ingkee.tracker.Trackers;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class DynamicSwitchFetcher {
    /**
     * Seconds between retries after a network failure; the authorization wait uses its own fixed
     * 30 seconds.
     */
    private static final long RETRY_INTERVAL = 10;

    public void requestRiskSwitch(IKRiskConfig riskConfig, RiskSwitchCallback callback) {
        final String tokenUrl = riskConfig.getTokenUrl();
        // Passing null here makes IKRiskComponent log the failure and load no component.
        if (!hasValidTokenUrl(tokenUrl)) {
            RiskDeviceFingerprintComponentLog.e(
                    String.format("发现了无效的风控开关地址!  Url=%s 反诈SDK开关接口协议 https://wiki.example/pages/viewpage.action?pageId=169959076", tokenUrl));
            callback.onFinish(null);
            return;
        }
        final ScheduledExecutorService threadPool = riskConfig.getThreadPool();

        BaseRequest baseRequest = new BaseRequest();
        // The request URL is the token URL combined with the current atom model map, built through
        // Trackers.
        baseRequest.reqUrl = Trackers.getInstance().makeUrl(tokenUrl, AtomManager.getInstance().getAtomModel().toNewMap());
        baseRequest.reqType = IKNetworkManager.REQ_TYPE.POST;
        baseRequest.buildType = IKNetworkManager.BUILD_TYPE.JSON;

        baseRequest.reqBody = new HashMap<>();
        baseRequest.reqBody.put("sdkver", "and_3.0.0");

        // The check comes after the request is built, but the retry discards it and builds a new
        // one, URL validation included.
        if (!UserAuthStatus.INSTANCE.hasAuthed()) {
            IKRiskLog.i("用户授权状态关闭，本次不拉取配置，将在30秒后重试");
            threadPool.schedule(() -> requestRiskSwitch(riskConfig, callback), 30, TimeUnit.SECONDS);
            return;
        }
        IKNetworkManager.getInstance().postAsyncHttp(baseRequest, new NetworkCallbackV2<RiskServiceRemoteConfig>() {
            @Override
            public void onFailure(final int code, final String errorMsg, Throwable throwable) {
                IKRiskLog.i(String.format("风控远程配置: 请求动态配置失败, 即将在 %s s后重试, ikbasenetwork error code is %s, error msg is %s", RETRY_INTERVAL, code, errorMsg));
                threadPool.schedule(new Runnable() {
                    @Override
                    public void run() {
                        requestRiskSwitch(riskConfig, callback);
                    }
                }, RETRY_INTERVAL, TimeUnit.SECONDS);
            }

            @Override
            public void onSuccess(String response, Headers headers, RiskServiceRemoteConfig riskServiceRemoteConfig) {
                // The config is forwarded whether or not isSuccess() is true; only the log text
                // differs.
                IKRiskLog.i(String.format("风控远程配置: 动态配置拉取 %s , url=%s",
                        riskServiceRemoteConfig.isSuccess() ? "成功" : "失败", baseRequest.reqUrl));
                callback.onFinish(riskServiceRemoteConfig);
            }
        });
    }

    private boolean hasValidTokenUrl(String tokenUrl) {
        HttpUrl httpUrl;
        try {
            httpUrl = HttpUrl.parse(tokenUrl);
        } catch (Throwable throwable) {
            return false;
        }
        if (httpUrl == null) {
            return false;
        }
        return true;
    }


    /**
     * Receives null only for an invalid switch URL; otherwise it gets the parsed response.
     */
    public interface RiskSwitchCallback {
        void onFinish(RiskServiceRemoteConfig remoteConfig);
    }
}
