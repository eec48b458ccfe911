/*
 * Keeps one pre-warmed FlutterEngine for the app: preloadFlutterEngine builds it, stores it in
 * FlutterEngineCache under ENGINE_ID and registers plugins, getFlutterEngine fetches it back, and
 * setupDartRuntime starts its Dart entrypoint. Preloading must come first, because the cache holds
 * nothing under that id until then. Plugins are added by hand and then through
 * GeneratedPluginRegistrant. isLoadShimPlugin reports whether an older-style plugin was wrapped
 * into the engine through the shim registry.
 */
package com.talrivan.cupid.flutter;

import android.content.Context;
import android.util.Log;

import com.talrivan.cupid.push.PushLinkPlugin;
import com.quavatro.ikpush.platform.PushBridgePlugin;

import im.zego.zego_express_engine.ZegoExpressEnginePlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugins.CommonBridgePlugin;
import io.flutter.plugins.CommonPlugin;
import io.flutter.plugins.DevicePlugin;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.plugins.HostLifeCyclePlugin;
import io.flutter.plugins.HuaweiMarketChannelPlugin;
import io.flutter.plugins.HumeFlutterPlugin;
import io.flutter.plugins.KtvPlugin;
import io.flutter.plugins.PagManagerChannel;
import io.flutter.plugins.TracePlugin;
import io.flutter.plugins.UserInfoPlugin;
import io.flutter.plugins.WebviewPlugin;

/**
 * 缓存复用 {@link FlutterEngine}
 */
public class FlutterEngineManager {

    private static final String TAG = "FlutterEngineManager";
    /**
     * Cache key shared by preloadFlutterEngine and getFlutterEngine; both must use the same id for
     * the lookup to find the engine.
     */
    public static final String ENGINE_ID = "com.talrivan.cupid_engine";

    /**
     * Holder class: the instance is created only when getInstance first touches this class, and
     * class initialisation makes that creation happen once.
     */
    private static class Singleton {
        private static final FlutterEngineManager sFlutterEngineManager = new FlutterEngineManager();
    }

    /**
     * Resolved by reflection once, at class load.
     */
    private static Class<? extends FlutterPlugin> ShimRegistrarAggregate;

    static {
        try {
            ShimRegistrarAggregate = (Class<? extends FlutterPlugin>) Class.forName("io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry$ShimRegistrarAggregate");
        } catch (ClassNotFoundException e) {
            // A missing class is only logged, so the field stays null and isLoadShimPlugin answers
            // false instead of the manager failing to load.
            Log.i(TAG, Log.getStackTraceString(e));
        }
    }

    private FlutterEngineManager() {

    }

    public static FlutterEngineManager getInstance() {
        return Singleton.sFlutterEngineManager;
    }

    public void preloadFlutterEngine(Context context) {
        // The third argument false turns off automatic plugin registration, so the engine starts
        // with only what loadFlutterPlugin adds; no Dart code runs until setupDartRuntime.
        FlutterEngine flutterEngine = new FlutterEngine(context, null, false, false);
        FlutterEngineCache.getInstance()
                .put(ENGINE_ID, flutterEngine);
        loadFlutterPlugin(flutterEngine);
    }

    /**
     * 启动 dart 的 isolate 线程
     */
    public void setupDartRuntime(FlutterEngine flutterEngine) {
        DartExecutor dartExecutor = flutterEngine.getDartExecutor();

        // Returns early when an entrypoint is already running, so repeated calls start nothing
        // new.
        if (dartExecutor.isExecutingDart()) {
            return;
        }

        // 启动 isolate 运行 dart 运行时
        DartExecutor.DartEntrypoint appBundle = DartExecutor.DartEntrypoint.createDefault();
        dartExecutor.executeDartEntrypoint(appBundle);
    }

    /**
     * 注册 Flutter plugin
     */
    private void loadFlutterPlugin(FlutterEngine engine) {
        // HostLifeCyclePlugin acts as a marker for the whole hand-added set: if it is already
        // present, none of the plugins below are added again.
        if (!engine.getPlugins().has(HostLifeCyclePlugin.class)) {
            engine.getPlugins().add(new HostLifeCyclePlugin());
            engine.getPlugins().add(new PushLinkPlugin());
            engine.getPlugins().add(new TracePlugin());
            engine.getPlugins().add(new HumeFlutterPlugin());
            engine.getPlugins().add(new WebviewPlugin());
            engine.getPlugins().add(new UserInfoPlugin());
            engine.getPlugins().add(new CommonPlugin());
            engine.getPlugins().add(new HuaweiMarketChannelPlugin());
            engine.getPlugins().add(new DevicePlugin());
            engine.getPlugins().add(new PagManagerChannel());
            engine.getPlugins().add(CommonBridgePlugin.getInstance());
            engine.getPlugins().add(PushBridgePlugin.getInstance());
            Log.i("initZegoSdk", "原生初始化 initZegoSdk ZegoExpressEnginePlugin");
            engine.getPlugins().add(new ZegoExpressEnginePlugin());
            engine.getPlugins().add(new KtvPlugin());
        }
        // Runs on every call, outside the guard, so the generated registrations are applied even
        // when the hand-added set was skipped.
        GeneratedPluginRegistrant.registerWith(engine);
    }

    /**
     * 是否加载了旧的 FlutterPlugin，应替换成 {@link FlutterPlugin}
     */
    public boolean isLoadShimPlugin(FlutterEngine engine) {
        if (ShimRegistrarAggregate != null) {
            return engine.getPlugins().has(ShimRegistrarAggregate);
        }
        return false;
    }

    public FlutterEngine getFlutterEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

}
