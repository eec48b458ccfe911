package com.quavatro.ikpush.platform;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * The push bridge's shared plug-in instance, which FlutterEngineManager adds to the engine. The
 * project holds no channel for it, so attaching registers nothing.
 */
public class PushBridgePlugin implements FlutterPlugin {

    private static final PushBridgePlugin INSTANCE = new PushBridgePlugin();

    private PushBridgePlugin() {
    }

    public static PushBridgePlugin getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
