// Stand-in for the Flutter embedding (host engine): io.flutter.app.FlutterActivity (v1 activity).
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

/**
 * The v1 activity: shows a {@link FlutterView} on the engine {@link #provideFlutterEngine} gives and
 * attaches that engine to itself while alive, so v1 channels reach the same Dart side as the engine's.
 */
public class FlutterActivity extends Activity implements PluginRegistry {
    private final Set<String> pluginKeys = new HashSet<>();
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        flutterView = new FlutterView(this, flutterEngine);
        setContentView(flutterView);
        flutterEngine.getActivityControlSurface().attachToActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().detachFromActivity();
        }
        super.onDestroy();
    }

    /** Subclass hook: the engine this activity shows; by default a new one. */
    protected FlutterEngine provideFlutterEngine(Context context) {
        return new FlutterEngine(context, null, true, false);
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public boolean hasPlugin(String key) {
        return pluginKeys.contains(key);
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        if (!pluginKeys.add(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        return new Registrar() {
            @Override
            public Activity activity() {
                return FlutterActivity.this;
            }

            @Override
            public Context context() {
                return getApplicationContext();
            }

            @Override
            public BinaryMessenger messenger() {
                return flutterView;
            }
        };
    }
}
