/*
 * Adds seven plug-in instances to the engine, each in its own try block. If constructing or adding
 * one throws, the error is logged with the package name and class, and registration goes on with
 * the next. One broken plug-in therefore leaves the others working. Plug-ins are added in the
 * order written, from the risk plug-ins first to the video-call plug-in last.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the Flutter plug-ins of the app's Dart packages with an engine.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    /**
     * Each call builds new plug-in instances, so every engine gets its own set rather than sharing
     * objects with another engine.
     */
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.wellara.inke_risk.InkeRiskPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin inke_risk, com.wellara.inke_risk.InkeRiskPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.wellara.inke_risk_devicefingerprint_zenbedex.InkeRiskDevicefingerprintZenbedexPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin inke_risk_devicefingerprint_zenbedex, com.wellara.inke_risk_devicefingerprint_zenbedex.InkeRiskDevicefingerprintZenbedexPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.talrivan.cupid.shuzilm.ShuzilmPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin shuzilm, com.talrivan.cupid.shuzilm.ShuzilmPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.quavatro.gift.video.GiftVideoPlayerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin gift_video_player, com.quavatro.gift.video.GiftVideoPlayerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.talrivan.videogift.VideoGiftPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin videogift, com.talrivan.videogift.VideoGiftPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new lanvitor.tencent_map.TencentMapPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin tencent_map, lanvitor.tencent_map.TencentMapPlugin", e);
        }
        try {
            // This single entry brings in both video-call controllers, since VideoCallPlugin
            // forwards to them.
            flutterEngine.getPlugins().add(new com.talrivan.videocall.VideoCallPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin videocall, com.talrivan.videocall.VideoCallPlugin", e);
        }
    }
}
