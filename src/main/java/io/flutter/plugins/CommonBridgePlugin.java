/*
 * Exposes a Flutter method channel through which Dart reads device build fields and the oaid_um
 * value from TrackerArgumentsManager, stores a string switch, and edits the shared Trackers
 * filterMap. A single instance lives in SingleHolder and is reached through getInstance. The
 * channel that onAttachedToEngine binds is therefore the same one onGetOaidUm later uses to push
 * values back to Dart. The two filter handlers reply success even when their bodies throw.
 */
package io.flutter.plugins;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talrivan.cupid.TrackerArgumentsManager;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.tracker.Trackers;

import org.jetbrains.annotations.NotNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class CommonBridgePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Channel name; the Dart side must open a MethodChannel with this exact string, or no call
     * arrives here.
     */
    private static final String NAME = "com.talrivan.cupid/commonBridge";
    /**
     * Set by onAttachedToEngine and null until then, so an onGetOaidUm before attachment throws
     * inside its runnable and is only logged.
     */
    public MethodChannel channel;
    /**
     * Holds the raw string from setBuglySwitchEnable; it starts as "0" and becomes null if Dart
     * omits the argument.
     */
    public String enableBuglySwitch = "0";

    /**
     * Bound to the main looper, so onGetOaidUm can be called from any thread and still invoke the
     * channel on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private, so the SingleHolder instance is the only one.
     */
    private CommonBridgePlugin() {

    }

    public static CommonBridgePlugin getInstance() {
        // The JVM loads SingleHolder once, on first use, so all callers share one lazily built
        // object.
        return SingleHolder.cBridgePlugin;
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
        IKLog.i("oaid_um_流程", "CommonBridgePlugin onMethodCall method=" + call.method);

        switch (call.method) {
            case "noticeNativeReady":
                // Pushes the current value back through onGetOaidUm; that push is queued on the
                // main looper, so it reaches Dart separately from this call's null reply.
                onGetOaidUm(TrackerArgumentsManager.getInstance().getOaidUm());
                result.success(null);
                break;
            case "getOaidUm":
                handleGetOaid(result);
                break;
            case "getAndroidModel":
                result.success(Build.MODEL);
                break;
            case "getAndroidBrand":
                result.success(Build.BRAND);
                break;
            case "getAndroidIncremental":
                result.success(Build.VERSION.INCREMENTAL);
                break;
            case "setBuglySwitchEnable":
                // Cast to String outside any try, so a non-string argument throws out of
                // onMethodCall instead of replying.
                enableBuglySwitch = (String) call.argument("bugly_enable");
                IKLog.i("bugly设置", "setBuglySwitchEnable enableBuglySwitch=" + enableBuglySwitch);
                // Replies with an empty string, not null.
                result.success("");
                break;
            case "setZTSomeTrackEnable":
                setZTSomeTrackEnable(call,result);
                break;
            case "setZTFilterTrack":
                setZTFilterTrack(call,result);
                break;
            default:
                result.notImplemented();
        }
    }
    //设置云帆某几条必定打印的日志
    private void setZTSomeTrackEnable(@NonNull @NotNull MethodCall call, @NonNull @NotNull MethodChannel.Result result){
        try {
            // The argument key matches the method name; a missing key gives null, which is treated
            // like any non-"0" value below.
            String enable = (String) call.argument("setZTSomeTrackEnable");
            IKLog.i("原生log", "CommonBridgePlugin setZTSomeTrackEnable enable=" + enable);
            //云帆监控某几条必打印的日志
            getInstance().setZTSomeTraceFilter();
            if (!TextUtils.isEmpty(enable) && TextUtils.equals("0",enable) ){
                Trackers.getInstance().filterMap.clear();
            }
        }catch (Exception e){
            IKLog.i("❌❌wu setZTSomeTrackEnable", "e=" + e);
        }
        // Placed after the try, so Dart gets a null reply even when the cast or the map access
        // failed.
        result.success(null);
    }
    //设置某个打印filter
    private void setZTFilterTrack(@NonNull @NotNull MethodCall call, @NonNull @NotNull MethodChannel.Result result){
        try {
            String eid = (String) call.argument("track_eid");
            String trackEnable = (String) call.argument("track_enable");
            IKLog.i("原生log", "CommonBridgePlugin setZTFilterTrack eid=" + eid +" ;track_enable="+trackEnable);
            // A null or empty eid leaves the map unchanged. Example: track_eid "x" with
            // track_enable "0" removes "x"; with "1" or null it stores "x"->"x".
            if (!TextUtils.isEmpty(eid)) {
                if (TextUtils.equals(trackEnable,"0")){
                    Trackers.getInstance().filterMap.remove(eid);
                }else {
                    Trackers.getInstance().filterMap.put(eid,eid);
                }
            }
        }catch (Exception e){
            IKLog.i("❌❌wu setZTFilterTrack", "e=" + e);
        }
        result.success(null);
    }

    private void handleGetOaid(MethodChannel.Result result) {
        // Returns whatever TrackerArgumentsManager holds right now, empty or null included, with
        // no wait or retry.
        String oaidUm = TrackerArgumentsManager.getInstance().getOaidUm();
        IKLog.i("oaid_um_流程", "CommonBridgePlugin getOaidUm 开始获取 oaid=" + oaidUm);
        if (!TextUtils.isEmpty(oaidUm)) {
            // 获取到了 ，直接返回
            result.success(oaidUm);
        } else {
            result.success(oaidUm);
        }
    }

    // 在主线程把 oaid 回传给 Flutter
    public void onGetOaidUm(String oaidUm) {
        // The log and invokeMethod run later as a posted task, inside a try, so a missing channel
        // or an engine failure is only logged.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    IKLog.i("oaid_um_流程", "CommonBridgePlugin onGetOaidUm 开始回传 oaidUm=" + oaidUm);
                    channel.invokeMethod("onGetOaidUm", oaidUm);
                } catch (Exception e) {
                    IKLog.i("❌❌wu CommonBridgePlugin", "e=" + e);
                }
            }
        });
    }


    private static class SingleHolder {
        private static final CommonBridgePlugin cBridgePlugin = new CommonBridgePlugin();
    }


    // 设置云帆某几条必定打印的日志
    public void setZTSomeTraceFilter(){
        // Each key maps to itself; "moni_network" is also the event name that CommonPlugin's ping
        // listener sends with.
        Trackers.getInstance().filterMap.put("link_ca_backup","link_ca_backup");
        Trackers.getInstance().filterMap.put("link_ca_connect","link_ca_connect");
        Trackers.getInstance().filterMap.put("link_ca_unsubscribe","link_ca_unsubscribe");
        Trackers.getInstance().filterMap.put("moni_network","moni_network");
    }

    /**
     * The activity callbacks are empty because this plugin keeps no activity reference.
     */
    @Override
    public void onAttachedToActivity(@NonNull @NotNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull @NotNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {

    }
}
