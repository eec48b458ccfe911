// Stand-in for the Flutter embedding (host engine): io.flutter.view.FlutterView (v1 view).
package io.flutter.view;

import android.content.Context;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;

/** The v1 Flutter view; as a messenger it delegates to its engine's DartExecutor. */
public class FlutterView extends View implements BinaryMessenger {
    private final DartExecutor dartExecutor;

    public FlutterView(Context context, FlutterEngine flutterEngine) {
        super(context);
        this.dartExecutor = flutterEngine.getDartExecutor();
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        dartExecutor.setMessageHandler(channel, handler);
    }

    @Override
    public void send(String channel, Object message, Reply callback) {
        dartExecutor.send(channel, message, callback);
    }
}
