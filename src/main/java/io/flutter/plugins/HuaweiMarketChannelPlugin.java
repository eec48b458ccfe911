package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Plug-in FlutterEngineManager adds to the engine by hand. The project holds no channel for it, so
 * attaching registers nothing.
 */
public class HuaweiMarketChannelPlugin implements FlutterPlugin {

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
