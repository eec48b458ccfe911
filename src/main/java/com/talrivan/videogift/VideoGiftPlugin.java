/*
 * Exposes a Flutter method channel that plays a video gift full screen over the current activity
 * through VideoGiftPlayer. A "start" call creates the player if needed and adds a non-opaque
 * TextureView over the activity's content. Playback of the filePath argument begins when the
 * view's surface becomes available, or at once if a surface is already ready from an earlier
 * start. Missing-file, format-error and completion events go back as a map with code and message
 * through a start call's Result, on the UI thread. Destroying the surface stops and drops the
 * player and the view, so the next start rebuilds both.
 */
package com.talrivan.videogift;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.talrivan.videogift.player.VideoGiftPlayer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class VideoGiftPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Channel name for the registerWith path; onAttachedToEngine registers under "videogift"
     * instead.
     */
    public static final String PLUGIN_NAME = "com.talrivan.cupid/videogift";

    /**
     * Codes 1, 2 and 3 produce a reply to Dart; code 0 takes the default branch in the listener
     * and sends nothing.
     */
    public static final int GiftPlayerEventCode_playSuccess = 0;
    public static final int GiftPlayerEventCode_fileNotExist = 1;
    public static final int GiftPlayerEventCode_formatError = 2;
    public static final int GiftPlayerEventCode_playComplete = 3;

    /**
     * Static, so every handler instance created here sees the activity last stored by registerWith
     * or onAttachedToActivity.
     */
    private static SoftReference<Activity> mActivityRef;
    private VideoGiftPlayer videoGiftPlayer;
    /**
     * True only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; it decides
     * whether start plays at once or waits for the surface.
     */
    private boolean isSurfaceReady = false;
    private TextureView mTextureView;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        mActivityRef = new SoftReference<>(registrar.activity());
        final MethodChannel channel = new MethodChannel(registrar.messenger(), PLUGIN_NAME);
        channel.setMethodCallHandler(new VideoGiftPlugin());
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(binding.getFlutterEngine().getDartExecutor(), "videogift");
        channel.setMethodCallHandler(new VideoGiftPlugin());
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {

    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        mActivityRef = new SoftReference<>(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Reattaching after a configuration change stores the recreated activity the same way.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        if (call.method.equals("start")) {
            Activity activity = mActivityRef.get();
            // Runs on every start, even when a player exists, so the event listener is rebound to
            // this call's Result.
            initVideoGiftPlayer(result, activity);
            // A view is added only when none exists, that is on the first start or after the
            // surface was destroyed; later starts reuse it.
            if (mTextureView == null) {
                mTextureView = new TextureView(activity);
                activity.addContentView(mTextureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Non-opaque, so content beneath shows through wherever the player draws nothing.
                mTextureView.setOpaque(false);
                mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        // The player may have been cleared since the view was made, so it is
                        // rebuilt before the surface is attached.
                        if (videoGiftPlayer == null) {
                            initVideoGiftPlayer(result, mActivityRef.get());
                        }
                        videoGiftPlayer.setDisplaySurface(new Surface(surface), width, height);
                        isSurfaceReady = true;
                        // Reads the argument from the start call that created this view, because
                        // the listener captures that call.
                        String filePath = call.argument("filePath");
                        videoGiftPlayer.setVideoPath(filePath);
                        videoGiftPlayer.startPlay();
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        // Stops the player, detaches the surface and drops the listener before
                        // nulling the player and view, so the next start builds fresh ones;
                        // returning true lets the TextureView release the SurfaceTexture.
                        isSurfaceReady = false;
                        if (videoGiftPlayer != null) {
                            videoGiftPlayer.stopPlay();
                            videoGiftPlayer.setDisplaySurface(null, 0, 0);
                            videoGiftPlayer.setEventListener(null);
                            videoGiftPlayer = null;
                        }
                        mTextureView = null;
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    }
                });
            }
            // On the first start this is false and playback waits for onSurfaceTextureAvailable;
            // either way no reply is sent here, since a player event answers the start call.
            if (isSurfaceReady && videoGiftPlayer != null) {
                String filePath = call.argument("filePath");
                videoGiftPlayer.setVideoPath(filePath);
                videoGiftPlayer.startPlay();
            }
        } else if (call.method.equals("stop")) {
            if (videoGiftPlayer != null) {
                videoGiftPlayer.stopPlay();
            }
            // Stop answers at once, whether or not a player exists.
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Creates the player only when absent but always installs a new listener, so events reach the
     * Result of the latest call that came through here.
     */
    private void initVideoGiftPlayer(final MethodChannel.Result result, Activity activity) {
        if (videoGiftPlayer == null) {
            videoGiftPlayer = new VideoGiftPlayer(activity);
        }

        videoGiftPlayer.setEventListener(new VideoGiftPlayer.EventListener() {
            @Override
            public void onVideoEvent(int eventCode, int sceneType) {
                final Map data = new HashMap();
                data.put("code", eventCode);
                // A completion event, code 3, yields {code: 3, message: ...} sent with
                // result.success; errors are sent as success too, so Dart tells them apart by
                // code.
                switch (eventCode) {
                    case GiftPlayerEventCode_fileNotExist:
                        data.put("message", "文件不存在");
                        // Replies are posted to the activity's UI thread, where Flutter expects
                        // method channel results.
                        mActivityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                result.success(data);
                            }
                        });
                        break;
                    case GiftPlayerEventCode_formatError:
                        data.put("message", "播放失败");
                        mActivityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                result.success(data);
                            }
                        });
                        break;
                    case GiftPlayerEventCode_playComplete:
                        data.put("message", "播放完成");
                        mActivityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                result.success(data);
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        });
    }

}
