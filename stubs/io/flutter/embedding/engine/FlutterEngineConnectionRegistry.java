// Stand-in for the Flutter embedding (host engine): io.flutter.embedding.engine.FlutterEngineConnectionRegistry.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/** An engine's plug-ins and the activity they are attached to. */
class FlutterEngineConnectionRegistry implements PluginRegistry, ActivityControlSurface {
    private static final String TAG = "FlutterEngineCxnRegstry";

    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final Map<Class<? extends FlutterPlugin>, ActivityAware> activityAwarePlugins = new LinkedHashMap<>();
    private final FlutterEngine flutterEngine;
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private Activity activity;
    private ActivityPluginBinding activityPluginBinding;

    FlutterEngineConnectionRegistry(Context applicationContext, FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
        this.pluginBinding = new FlutterPlugin.FlutterPluginBinding(applicationContext, flutterEngine,
                flutterEngine.getDartExecutor(), flutterEngine.getTextureRegistry(),
                flutterEngine.getPlatformViewsController().getRegistry(),
                assetFileName -> "flutter_assets/" + assetFileName);
    }

    @Override
    public synchronized void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) {
            Log.w(TAG, "Attempted to register plugin (" + plugin + ") but it was already registered with this "
                    + "FlutterEngine (" + flutterEngine + ").");
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(pluginBinding);
        // Flutter's registry also binds ServiceAware, BroadcastReceiverAware and
        // ContentProviderAware plug-ins, but this stub tracks only ActivityAware ones, so any
        // other plug-in gets just the engine binding.
        if (plugin instanceof ActivityAware) {
            ActivityAware activityAware = (ActivityAware) plugin;
            activityAwarePlugins.put(plugin.getClass(), activityAware);
            if (activity != null) {
                activityAware.onAttachedToActivity(activityPluginBinding);
            }
        }
    }

    @Override
    public synchronized boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    @Override
    public synchronized FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }

    @Override
    public synchronized void remove(Class<? extends FlutterPlugin> pluginClass) {
        FlutterPlugin plugin = plugins.get(pluginClass);
        if (plugin == null) {
            return;
        }
        ActivityAware activityAware = activityAwarePlugins.remove(pluginClass);
        if (activityAware != null && activity != null) {
            activityAware.onDetachedFromActivity();
        }
        plugin.onDetachedFromEngine(pluginBinding);
        plugins.remove(pluginClass);
    }

    /** Attaches the engine to {@code activity}, first detaching it from any other activity. */
    @Override
    public synchronized void attachToActivity(final Activity activity) {
        if (this.activity != null) {
            detachFromActivity();
        }
        this.activity = activity;
        // This binding gives plug-ins only the activity, whereas Flutter's ActivityPluginBinding
        // also carries the lifecycle and lets plug-ins add activity-result, permission and
        // new-intent listeners, which this stub never calls.
        this.activityPluginBinding = () -> activity;
        flutterEngine.getPlatformViewsController().attach(activity);
        for (ActivityAware activityAware : new ArrayList<>(activityAwarePlugins.values())) {
            activityAware.onAttachedToActivity(activityPluginBinding);
        }
    }

    @Override
    public synchronized void detachFromActivity() {
        if (activity == null) {
            Log.e(TAG, "Attempted to detach plugins from an Activity when no Activity was attached.");
            return;
        }
        for (ActivityAware activityAware : new ArrayList<>(activityAwarePlugins.values())) {
            activityAware.onDetachedFromActivity();
        }
        flutterEngine.getPlatformViewsController().detach();
        activity = null;
        activityPluginBinding = null;
    }
}
