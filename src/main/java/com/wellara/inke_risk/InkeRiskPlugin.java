/*
 * Exposes the IKRisk singleton to Flutter over the "inke_risk" method channel. Attaching registers
 * this object as the handler, onMethodCall dispatches by method name to init, fingerprint lookup,
 * event tracking or auth status, and detaching clears the handler. Each handled call replies
 * through the Result, and unknown names get notImplemented.
 */
package com.wellara.inke_risk;

import androidx.annotation.NonNull;

import com.wellara.ikrisk.IKRisk;
import com.wellara.ikrisk.IKRiskConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

/**
 * InkeRiskPlugin
 */
public class InkeRiskPlugin implements FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "inke_risk");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        String method = call.method;
        if (method == null) {
            // Replies with an empty error code and the same text as message and details.
            result.error("", "method is null!", "method is null!");
            return;
        }
        switch (method) {
            case "init":
                // switchUrl is optional; a missing argument reaches init as null and selects the
                // default configuration.
                init(call.argument("switchUrl"), result);
                break;
            case "getCurrentDeviceFingerprints":
                getCurrentDeviceFingerprints(result);
                break;
            case "trackRiskEvent":
                // eventName is required; without it the call ends with an error reply and nothing
                // is tracked.
                String eventName = call.argument("eventName");
                if (eventName == null) {
                    result.error("", "event name is null!!", "event name is null!!");
                } else {
                    trackRiskEvent(eventName, result);
                }
                break;
            case "setAuthStatus":
                setAuthStatus(call, result);
                break;
            default:
                result.notImplemented();
        }
    }

    private void init(String switchUrl, Result result) {
        // With no URL the default init runs; otherwise an anonymous config overrides getTokenUrl
        // to return the given value.
        if (switchUrl == null){
            IKRisk.getInstance().init();
        }else{
            IKRisk.getInstance().init(new IKRiskConfig() {
                @Override
                public String getTokenUrl() {
                    return switchUrl;
                }
            });
        }
        result.success(true);
    }

    private void getCurrentDeviceFingerprints(Result result) {
        // The fingerprint object is sent to Dart as its toString text.
        result.success(IKRisk.getInstance().getCurrentDeviceFingerprints().toString());
    }

    private void trackRiskEvent(String eventName, Result result) {
        IKRisk.getInstance().trackRiskEvent(eventName);
        result.success(true);
    }

    private void setAuthStatus(MethodCall call, Result result) {
        Object object = call.argument("auth");
        boolean auth;
        // A missing auth argument or any non-boolean value throws instead of replying, and
        // setAuthStatus is then not called.
        if (object instanceof Boolean) {
            auth = (boolean) object;
        } else {
            throw new IllegalArgumentException("必须设置参数auth，且必须为布尔值");
        }
        IKRisk.getInstance().setAuthStatus(auth);
        result.success(null);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        // The reference is dropped after detaching, so this channel is not used again until the
        // next attach creates a new one.
        channel = null;
    }
}
