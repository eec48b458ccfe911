/*
 * Loads map plugins under a key made from the map's API key and custom user id, then asks the
 * plugin manager's delegate factory for a map view proxy bound to the application context.
 * createMapView does the load and the creation on the calling thread. loadPluginAsync loads on a
 * "tms-plugin" thread and creates the proxy on the main looper. Both paths read the shared
 * PluginManager singleton's delegateFactory only after loadPlugins returns.
 */
package com.tencent.mapsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.map.tools.Callback;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;

public final class MapViewLauncher {

    public final Context appContext;

    public MapViewLauncher(Context context) {
        // Keeps the application context rather than the given one, so the constructor's argument
        // is not retained.
        appContext = context.getApplicationContext();
    }

    final BaseMapView.MapViewProxy createMapViewProxy(MapDelegateFactory mapDelegateFactory,
                                                      ViewGroup parentView,
                                                      TencentMapOptions options) {
        return mapDelegateFactory.createDelegate(appContext, options, parentView);
    }

    public final BaseMapView.MapViewProxy createMapView(ViewGroup parentView, TencentMapOptions options) {
        // The load blocks the calling thread and completes before delegateFactory is read on the
        // next line.
        PluginManager.getInstance().loadPlugins(appContext, buildPluginKey(options));
        return createMapViewProxy(PluginManager.getInstance().delegateFactory, parentView, options);
    }

    // Loads the plugin on a background thread and delivers the created proxy on the main thread.
    private void loadPluginAsync(final ViewGroup parentView,
                                 final TencentMapOptions options,
                                 final Callback<BaseMapView.MapViewProxy> callback) {
        final PluginManager pluginManager = PluginManager.getInstance();
        final Context context = appContext;
        final String pluginKey = buildPluginKey(options);
        final Callback<MapDelegateFactory> onLoaded = new Callback<MapDelegateFactory>() {
            @Override
            public void onCallback(MapDelegateFactory mapDelegateFactory) {
                BaseMapView.MapViewProxy mapViewProxy = createMapViewProxy(mapDelegateFactory, parentView, options);
                callback.onCallback(mapViewProxy);
            }
        };
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The factory is read only inside the task posted after this call returns.
                pluginManager.loadPlugins(context, pluginKey);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Proxy creation and the caller's callback both run on the main thread.
                        onLoaded.onCallback(pluginManager.delegateFactory);
                    }
                });
            }
        }, "tms-plugin").start();
    }

    public final String buildPluginKey(TencentMapOptions options) {
        String apiKey = options.getMapKey();
        // An empty map key falls back to the manifest meta-data entry "TencentMapSDK".
        if (StringUtils.isEmpty(apiKey)) apiKey = MetaDataReader.readMetaData(appContext, "TencentMapSDK");
        String customUserId = options.getCustomUserId();
        if (TextUtils.isEmpty(customUserId)) customUserId = "undefined";
        // For example, key "abc" with no user id gives "abc,undefined".
        return apiKey + "," + customUserId;
    }
}
