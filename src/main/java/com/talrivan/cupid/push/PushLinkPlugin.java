package com.talrivan.cupid.push;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Push-link plug-in FlutterEngineManager adds to the engine. The project holds no channel for it,
 * so attaching registers nothing.
 */
public class PushLinkPlugin implements FlutterPlugin {

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
