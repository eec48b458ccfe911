/*
 * Flutter method-channel plugin that runs gift video players, one per Flutter texture. "init"
 * creates a SurfaceTexture in the engine's texture registry, wraps it in a player and stores it
 * under the texture id, which is returned to Dart; "play" and "stop" look the player up by that
 * id. First-frame and play-end events from each player go back to Dart on the same channel from
 * the main thread. Detaching from the engine drops pending posts and stops and releases every
 * player.
 */
package com.quavatro.gift.video;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.HashMap;
import java.util.Map;

public class GiftVideoPlayerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    public static final String NAME = "gift.video.player";

    protected FlutterPluginBinding mFlutterBinding;

    /**
     * Players keyed by the texture id handed to Dart; an entry lives from "init" until "stop" or
     * detach.
     */
    private final LongSparseArray<GiftVideoPlayerTextureImpl> mVideoPlayers = new LongSparseArray<>();

    private MethodChannel mMethodChannel;

    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "init":
                init(call, result);
                break;
            case "play":
                play(call, result);
                break;
            case "stop":
                stop(call, result);
                break;
            default:
                result.notImplemented();
                break;
        }

    }

    private void stop(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The id is read as an int and widened to the long key; stopPlay(false) releases without
        // sending onPlayEndFrame, and an unknown id still reports success.
        long id = (int) call.argument("id");
        if (mVideoPlayers.get(id) != null) {
            mVideoPlayers.get(id).stopPlay(false);
            mVideoPlayers.remove(id);
        }
        result.success("");
    }

    private void play(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        long id = (int) call.argument("id");
        String url = call.argument("url");
        String path = call.argument("path");
        // A non-empty url wins over path; with neither, or with an unknown id, nothing plays but
        // the call still reports success.
        if (mVideoPlayers.get(id) != null) {
            if (!TextUtils.isEmpty(url)) {
                mVideoPlayers.get(id).startPlay(url);
            } else if (!TextUtils.isEmpty(path)) {
                mVideoPlayers.get(id).startPlayPath(path);
            }
        }
        result.success("");
    }

    private void init(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        TextureRegistry.SurfaceTextureEntry surfaceTextureEntry = mFlutterBinding.getTextureRegistry().createSurfaceTexture();
        Log.i("GiftVideo", "[3DGift] create SurfaceTexture: " + surfaceTextureEntry.id());
        GiftVideoPlayerTextureImpl textureImpl = new GiftVideoPlayerTextureImpl(mFlutterBinding.getApplicationContext(), surfaceTextureEntry);
        // Events are posted to the main looper because channel calls to Dart must be made on the
        // platform thread; each carries the texture id so Dart can tell players apart.
        textureImpl.setFirstFrameCallBack(unused -> mUIHandler.post(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("id", surfaceTextureEntry.id());
            mMethodChannel.invokeMethod("onFirstFrame", params);
        }));
        textureImpl.setPlayEndCallBack(unused -> mUIHandler.post(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("id", surfaceTextureEntry.id());
            mMethodChannel.invokeMethod("onPlayEndFrame", params);
        }));
        mVideoPlayers.put(surfaceTextureEntry.id(), textureImpl);
        Map<String, Object> params = new HashMap<>();
        params.put("id", surfaceTextureEntry.id());
        result.success(params);
    }

    private void disposeAllPlayers() {
        for (int i = 0; i < mVideoPlayers.size(); i++) {
            mVideoPlayers.valueAt(i).stopPlay(false);
        }
        mVideoPlayers.clear();
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        this.mFlutterBinding = flutterPluginBinding;
        // The channel is created once; a later attach keeps the first channel and its messenger.
        if (mMethodChannel == null) {
            mMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), NAME);
            mMethodChannel.setMethodCallHandler(this);
        }
        isAttached = true;
    }

    boolean isAttached = false;

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        isAttached = false;
        this.mFlutterBinding = null;
        // Removing queued posts before disposal means no onFirstFrame or onPlayEndFrame is sent
        // after detach.
        mUIHandler.removeCallbacksAndMessages(null);
        disposeAllPlayers();
    }
}
