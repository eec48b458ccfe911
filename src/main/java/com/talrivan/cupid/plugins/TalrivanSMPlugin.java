/*
 * Binds a Flutter method channel under a fixed name to a handler instance whose call callback does
 * nothing.
 */
package com.talrivan.cupid.plugins;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class TalrivanSMPlugin implements io.flutter.plugin.common.MethodChannel.MethodCallHandler {

    public static void registerWith(PluginRegistry.Registrar registrar) {
        // Dart code must open a channel with exactly this name, or its calls never reach this
        // handler.
        final MethodChannel smChannel = new MethodChannel(registrar.messenger(), "cupid.talrivan.com/sm_plugin");
        smChannel.setMethodCallHandler(new TalrivanSMPlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // No methods are handled; calls get no reply.
    }

}
