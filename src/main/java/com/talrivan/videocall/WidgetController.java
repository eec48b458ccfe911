/*
 * Shows an incoming video-call reminder as a floating window and relays the user's choice back to
 * Dart. "showVideoCallRemind" builds call info from the method arguments, loads it into the float
 * view and shows the window; "cancelViewCallRemind" dismisses it. The float view calls back here
 * as its CallListener: hang-up, answer and content click each dismiss the window and invoke
 * onHangUp, onAnswer or onJump on the method channel.
 */
package com.talrivan.videocall;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.talrivan.videocall.widget.CallListener;
import com.talrivan.videocall.widget.FloatWindowManager;
import com.talrivan.videocall.widget.VideoCallFloatView;
import com.talrivan.videocall.widget.VideoCallInfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class WidgetController extends BaseController implements CallListener {
    private FloatWindowManager mFloatWindowManager;
    private VideoCallFloatView mVideoCallFloatView;

    @Override
    String getMethodChannelName() {
        return "com.talrivan.cupid/talrivan_videocall";
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        super.onAttachedToEngine(flutterPluginBinding);
        // Both are built once per attach from mContext, and the view gets this controller as its
        // listener.
        mFloatWindowManager = new FloatWindowManager(mContext);
        mVideoCallFloatView = new VideoCallFloatView(mContext, this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "showVideoCallRemind":
                handleShowRemind(call, result);
                break;
            case "cancelViewCallRemind":
                handleCancelRemind(call, result);
                break;
            default:
                result.notImplemented();
        }
    }

    private void handleShowRemind(MethodCall call, MethodChannel.Result result) {
        // The view is updated and reloaded into the manager before show, so a second reminder
        // replaces the first one's data.
        VideoCallInfo videoCallInfo = VideoCallInfo.build(call);
        mVideoCallFloatView.setVideoInfo(videoCallInfo);
        mFloatWindowManager.loadFloatView(mVideoCallFloatView);
        showRemindAssembly();
        result.success(null);
    }

    private void handleCancelRemind(MethodCall call, MethodChannel.Result result) {
        stopRemindAssembly();
        result.success(null);
    }

    private void showRemindAssembly() {
        mFloatWindowManager.show();
    }

    private void stopRemindAssembly() {
        mFloatWindowManager.dismiss();
    }

    @Override
    public void onHangUp() {
        stopRemindAssembly();
        mMethodChannel.invokeMethod("onHangUp", null);
    }

    @Override
    public void onAnswer() {
        // Answer opens the main activity with a null extra, while a content click passes its
        // extras through.
        startMainActivity(null);
        stopRemindAssembly();
        mMethodChannel.invokeMethod("onAnswer", null);
    }

    @Override
    public void onContentClick(String extras) {
        startMainActivity(extras);
        stopRemindAssembly();
        mMethodChannel.invokeMethod("onJump", null);
    }

    /**
     * 点击之后，跳转到指定页面
     *
     * @param extras
     */
    private void startMainActivity(String extras) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext, "com.talrivan.cupid.MainActivity"));
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from mContext even when it is not an
        // Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The extras, possibly null, travel under the same deep-link key that GuardService's
        // notification intent uses.
        intent.putExtra("cupidDeepLink", extras);
        mContext.startActivity(intent);
    }
}
