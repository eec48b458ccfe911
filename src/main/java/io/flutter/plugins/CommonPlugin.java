/*
 * Serves a second method channel that opens the phone dialer, reads and stores the DNS
 * optimisation host through SPUtil, returns config error URLs from CupidLauncher, and turns on
 * network ping tracking. The Activity comes either from registerWith under the older
 * FlutterActivity embedding or from the ActivityAware callbacks, and callPhone needs it to start
 * the dialer. Once tracking is enabled, ping results from AppPingHelper are scored through
 * IkNetQualityEvaluator and buffered per probe. When a round completes they are sent to Trackers
 * as one "moni_network" event.
 */
package io.flutter.plugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talrivan.cupid.CupidLauncher;
import com.talrivan.cupid.utils.SPUtil;
import com.quavatro.iknetevaluator.IkNetQualityEvaluator;
import com.quavatro.iknetevaluator.model.NetQualityReport;
import com.quavatro.iknetevaluator.model.PingRttReport;
import com.quavatro.ingkee.ikdnsoptimize.adapter.track.TrackPingResult;
import com.quavatro.ingkee.ikdnsoptimize.core.AppPingHelper;
import com.quavatro.ingkee.ikdnsoptimize.core.OnPingListener;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.tracker.Trackers;

import org.jetbrains.annotations.NotNull;

import io.flutter.app.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommonPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private static final String NAME = "com.talrivan.cupid/common";
    private Activity mActivity;
    private MethodChannel channel;

    public CommonPlugin() {

    }

    /**
     * Older embedding entry point: the channel rides on the activity's FlutterView and the
     * instance keeps the activity directly, bypassing the ActivityAware path. The channel is a
     * local here, not the field.
     */
    public static void registerWith(FlutterActivity registrar) {
        // Returns early when the activity already reports this name, so a second call does not
        // create another handler.
        if (registrar.hasPlugin(NAME)) {
            return;
        }

        CommonPlugin commonPlugin = new CommonPlugin();
        commonPlugin.mActivity = registrar;

        final MethodChannel channel = new MethodChannel(registrar.getFlutterView(), NAME);
        channel.setMethodCallHandler(commonPlugin);
    }

    @Override
    public void onAttachedToEngine(@NonNull @org.jetbrains.annotations.NotNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull @NotNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull @NotNull MethodCall call, @NonNull @NotNull MethodChannel.Result result) {
        IKLog.i("CommonPlugin", "CommonPlugin method= " + call.method);

        switch (call.method) {
            case "callPhone":
                // A missing or empty number skips the dialer, but the call still replies null.
                String phoneNumber = call.argument("phoneNumber");
                if (!TextUtils.isEmpty(phoneNumber)) {
                    callPhone(phoneNumber);
                }

                result.success(null);
                break;
            case "getErrorConfigUrls":
                result.success(CupidLauncher.getConfigErrorUrls());
                break;
            case "getDnsOptHost":
                // Declared here but in scope for the whole switch, which the setDnsOptHost case
                // relies on; wrapping this case in braces would break that case.
                String dnsOptHost = SPUtil.getDnsOptUrl();
                IKLog.d("替换host", "原生 onMethodCall获取 dnsOptHost=" + dnsOptHost);
                result.success(dnsOptHost);
                break;
            case "setDnsOptHost":
                dnsOptHost = call.argument("dnsOptHost");
                // Only non-empty values are written, so Dart cannot clear the stored host by
                // sending "" or null.
                if (!TextUtils.isEmpty(dnsOptHost)) {
                    SPUtil.setDnsOptUrl(dnsOptHost);
                }
                result.success(null);
                break;
            case "setDnsPingTrackEnable":
                IKLog.i("原生log", "CommonPlugin setDnsPingTrackEnable_开始设置");
                setDnsPingTrackEnable(call,result);
                break;
            default:
                result.notImplemented();
        }
    }

    public void callPhone(String phoneNumber){
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        // Without an activity (before onAttachedToActivity or after onDetachedFromActivity)
        // nothing happens and no error is raised.
        if(mActivity != null){
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull @NotNull ActivityPluginBinding binding) {
        // Cleared on detach, so a destroyed activity is not held or started from.
        mActivity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull @NotNull ActivityPluginBinding binding) {
        // A config-change detach leaves mActivity as it was, and reattach replaces it with the new
        // activity.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        mActivity = null;
    }

    /**
     * 设置网络dns探测日志
     */
    private void setDnsPingTrackEnable(@NonNull @NotNull MethodCall call, @NonNull @NotNull MethodChannel.Result result){
        try {
            // A missing argument means 0; a non-Integer value throws ClassCastException, which the
            // catch below logs.
            int enable = call.hasArgument("dnsPingTrackEnable") ? (Integer) call.argument("dnsPingTrackEnable") : 0;
            // Only 1 installs a listener; 0 or any other value does nothing here, so it does not
            // remove a listener installed earlier.
            if (enable == 1) {
                AppPingHelper.getInstance().setOnPingListener(new OnPingListener() {
                    // Buffers one entry per probe until onComplete; the copy-on-write list allows
                    // adds and reads from different threads without extra locking.
                    List<TrackPingResult.Info> infos = new CopyOnWriteArrayList<>();

                    @Override
                    public void onPing(String hostName, String ip, int rtt) {
                        TrackPingResult.Info infoPing = new TrackPingResult.Info(hostName,ip,String.valueOf(rtt));
                        //更新探测结果
                        if (rtt == -1){
                            IkNetQualityEvaluator.getInstance().updateRttReport(new PingRttReport(10000.0));
                        }else {
                            IkNetQualityEvaluator.getInstance().updateRttReport(new PingRttReport(rtt));
                        }
                        // Read after the update, so the scores on this entry already include this
                        // probe; the stored rtt string keeps the raw value, "-1" for a failure.
                        NetQualityReport netQualityReport = IkNetQualityEvaluator.getInstance().getNetQuality();
                        //探测状态
                        infoPing.netStatus = netQualityReport.getNetQualityString();
                        //延迟分
                        infoPing.delayScore = String.valueOf(netQualityReport.delayScore);
                        //稳定分
                        infoPing.stabilityScore = String.valueOf(netQualityReport.stabilityScore);
                        //等待分
                        infoPing.waitScore = String.valueOf(IkNetQualityEvaluator.getInstance().getLocalCongestionScore());
                        // 保存
                        infos.add(infoPing);
                    }

                    @Override
                    public void onComplete() {
                        TrackPingResult pingResult = new TrackPingResult();
                        // Copied into the result before the clear, so the next round starts from
                        // an empty buffer.
                        pingResult.infos.addAll(infos);
                        infos.clear();
                        // Sent as a single map entry "infos" under event "moni_network", one of
                        // the keys that CommonBridgePlugin.setZTSomeTraceFilter places in
                        // filterMap.
                        Trackers.getInstance().sendTrackData(Collections.<String, Object>singletonMap("infos", pingResult.infos), "moni_network", "network", true);
                    }
                });
                IKLog.i("原生log", "CommonPlugin setDnsPingTrackEnable 完成" );
            }
        }catch (Exception e){
            IKLog.i("❌❌wu setDnsPingTrackEnable", "e=" + e);
        }
        // Replies null whether the listener was installed, skipped, or the argument failed.
        result.success(null);
    }
}
