package com.talrivan.cupid;

import android.content.Context;
import android.os.Bundle;

import com.talrivan.cupid.flutter.FlutterEngineManager;
import com.talrivan.cupid.plugins.TalrivanSMPlugin;
import com.talrivan.cupid.utils.Tracer;
import com.talrivan.videogift.VideoGiftPlugin;

import io.flutter.app.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.NotificationPlugin;

/**
 * The Flutter screen, on the engine CupidLauncher preloaded; registers the v1-only plug-ins and
 * starts Dart.
 */
public class MainActivity extends FlutterActivity {

    @Override
    protected FlutterEngine provideFlutterEngine(Context context) {
        return FlutterEngineManager.getInstance().getFlutterEngine();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracer.TracerStatus.updateMainShowCount();
        NotificationPlugin.registerWith(this);
        TalrivanSMPlugin.registerWith(registrarFor(TalrivanSMPlugin.class.getName()));
        VideoGiftPlugin.registerWith(registrarFor(VideoGiftPlugin.class.getName()));
        FlutterEngineManager.getInstance().setupDartRuntime(getFlutterEngine());
    }
}
