/*
 * Registers a font file with the PAG library so PAG animations can use it, on request from Dart
 * over the "pag_manager_custom" channel. It can be wired up either through the older
 * FlutterActivity registerWith or through the engine plugin binding.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import io.flutter.app.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.libpag.PAGFont;

/**
 * 注册 PAG 自定义字体的插件
 */
public class PagManagerChannel implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String NAME = "com.talrivan.cupid/pag_manager_custom";
    private MethodChannel channel;

    public static void registerWith(FlutterActivity registrar) {
        if (registrar.hasPlugin(NAME)) {
            return;
        }

        PagManagerChannel pagChannel = new PagManagerChannel();

        final MethodChannel channel = new MethodChannel(registrar.getFlutterView(), NAME);
        channel.setMethodCallHandler(pagChannel);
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
        // Only "setFont" with a non-null path registers a font and replies true; any other method,
        // or a missing path, replies null rather than notImplemented.
        if (call.method.equals("setFont")) {
            String filePath = call.argument("path");
            if (filePath != null) {
                // The path is passed to PAGFont.RegisterFont as given; nothing here checks that
                // the file exists.
                PAGFont.RegisterFont(filePath);
                result.success(true);
                return;
            }
        }

        result.success(null);
    }
}
