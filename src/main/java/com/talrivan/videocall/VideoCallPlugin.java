/*
 * Registered with the engine as one plug-in, it passes every engine and activity callback on to
 * both controllers in array order, guard first and widget second. Each controller therefore sets
 * up its own channel and activity lifecycle as if it were registered alone.
 */
package com.talrivan.videocall;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * The video-call plug-in: the guard-service controller and the incoming-call window controller,
 * each on its own channel.
 */
public class VideoCallPlugin implements FlutterPlugin, ActivityAware {
    /**
     * Created with the plug-in and reused across every attach, so the same two instances see all
     * engine and activity events during this plug-in's life.
     */
    private final BaseController[] mControllers = {new GuardController(), new WidgetController()};

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        for (BaseController controller : mControllers) {
            controller.onAttachedToEngine(binding);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        for (BaseController controller : mControllers) {
            controller.onDetachedFromEngine(binding);
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The same binding goes to both controllers, so both observe the same activity.
        for (BaseController controller : mControllers) {
            controller.onAttachedToActivity(binding);
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        for (BaseController controller : mControllers) {
            controller.onDetachedFromActivityForConfigChanges();
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        for (BaseController controller : mControllers) {
            controller.onReattachedToActivityForConfigChanges(binding);
        }
    }

    @Override
    public void onDetachedFromActivity() {
        for (BaseController controller : mControllers) {
            controller.onDetachedFromActivity();
        }
    }
}
