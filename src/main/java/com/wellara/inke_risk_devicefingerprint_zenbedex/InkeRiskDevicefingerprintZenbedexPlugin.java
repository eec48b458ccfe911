package com.wellara.inke_risk_devicefingerprint_zenbedex;

import androidx.annotation.NonNull;

import com.wellara.ikrisk.devicefingerprint.ext.zenbedex.ZenbeDexSdkAgentExtension;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

/**
 * InkeRiskDevicefingerprintZenbedexPlugin
 */
public class InkeRiskDevicefingerprintZenbedexPlugin implements FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // This name must match the channel name used on the Dart side.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "inke_risk_devicefingerprint_zenbedex");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        if ("useOverseasEnv".equals(call.method)) {
            Object object = call.argument("enable");
            // A missing or non-Boolean enable counts as false.
            boolean enable = object instanceof Boolean && (boolean) object;
            // The flag is applied even when the SDK is already initialized.
            ZenbeDexSdkAgentExtension.enableOverseasSupport(enable);
            // The reply is false when the SDK was already initialized as the flag was set, and
            // true otherwise.
            if (ZenbeDexSdkAgentExtension.hasInit()) {
                // 已经初始化
                result.success(false);
            } else {
                result.success(true);
            }
            return;
        }
        result.notImplemented();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only the handler is cleared. The channel field keeps its reference.
        channel.setMethodCallHandler(null);
    }
}
