/*
 * Keeps a bound service that, once Dart has asked for it, shows a foreground notification while
 * the host activity is in the background. Dart sends the notification title and text with
 * "start_guard_server" and clears the request with "stop_guard_server"; the activity lifecycle
 * does the rest. ON_STOP promotes the bound service to foreground, while ON_RESUME either starts
 * and binds it the first time or drops its foreground state. Start and stop are reported to Dart
 * as strings on an event channel while a listener is attached.
 */
package com.talrivan.videocall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.talrivan.videocall.permission.FloatPermissionUtil;
import com.talrivan.videocall.service.GuardService;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 守护服务，前后台切换时
 */
class GuardController extends BaseController implements EventChannel.StreamHandler {
    private static final String TAG = "GuardController";
    /* channel */
    private EventChannel mEventChannel;
    /* 前台服务 */
    private GuardService mGuardService;
    /**
     * Set by onServiceConnected; the death recipient is linked to this binder.
     */
    private GuardService.LocalBinder mLocalBinder;
    private ServiceConnection mConnection;
    /**
     * Rebinds with the same connection if the binder dies, so onServiceConnected fills
     * mGuardService again.
     */
    private IBinder.DeathRecipient mDeathRecipient;
    /* channel 事件分发 */
    private EventChannel.EventSink mEventSink;
    private String mTitle;
    private String mContent;
    /**
     * True only between start_guard_server and stop_guard_server; it gates startGuardServer.
     */
    private boolean isStartGuard;

    @Override
    String getMethodChannelName() {
        return "com.talrivan.cupid/method_talrivan_videocall_guard_service";
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        super.onAttachedToEngine(flutterPluginBinding);
        mEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.talrivan.cupid/event_talrivan_videocall_guard_service");
        mEventChannel.setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        super.onDetachedFromEngine(binding);
        mEventChannel.setStreamHandler(null);
    }

    /**
     * 初始化前台服务，用于控制前台服务
     */
    private void createGuardServer() {
        Log.i(TAG, "createGuardServer: ");
        // The connection and death recipient are created once and reused, so every bind uses the
        // same ServiceConnection.
        if (mConnection == null) {
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    if (service instanceof GuardService.LocalBinder) {
                        mLocalBinder = (GuardService.LocalBinder) service;
                        mGuardService = mLocalBinder.getService();
                        // mDeathRecipient is assigned before the first bind below, so it is
                        // non-null when this callback links it.
                        mLocalBinder.linkToDeath(mDeathRecipient, 0);
                    } else {
                        Log.e(TAG, "❌❌kai GuardController createGuardServer service not instanceof GuardService.LocalBinder");
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Only mGuardService is cleared here; mLocalBinder keeps the old binder.
                    if (mDeathRecipient != null && mLocalBinder != null) {
                        mLocalBinder.unlinkToDeath(mDeathRecipient, 0);
                    }
                    mGuardService = null;
                }
            };
        }
        if (mDeathRecipient == null) {
            mDeathRecipient = () -> {
                Intent intent = new Intent(mActivity, GuardService.class);
                mActivity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            };
        }
        try {
            Intent intent = new Intent(mActivity, GuardService.class);
            // startService keeps the service running apart from the binding; a failure is only
            // logged, leaving mGuardService null so the next ON_RESUME tries again.
            mActivity.startService(intent);
            mActivity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e(TAG, "createGuardServer: startService fail ", e);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        super.onStateChanged(source, event);
        // With no service bound yet the resume starts and binds it; once bound, each resume drops
        // foreground, e.g. background then return turns the notification off.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (mGuardService == null)
                createGuardServer();
            else
                stopGuardServer();
        } else if (event == Lifecycle.Event.ON_STOP) {
            startGuardServer();
        }
    }

    /**
     * 启动服务
     */
    private void startGuardServer() {
        Log.i(TAG, "startGuardServer: ");
        // Foreground needs both a pending request and the float-window permission; if the service
        // has not connected yet, onGuardServerStart is still sent though no notification appears.
        if (isStartGuard && FloatPermissionUtil.checkFloatPermission(mActivity)) {
            if (mGuardService != null) {
                Log.i(TAG, "startGuardServer: requestForeground");
                mGuardService.requestForeground(mTitle, mContent);
            }
            if (mEventSink != null) {
                mEventSink.success("onGuardServerStart");
            }
        }
    }

    private void stopGuardServer() {
        Log.i(TAG, "stopGuardServer: ");
        // Runs on every resume with a bound service, so onGuardServerStop is sent even when
        // foreground was never requested.
        if (mGuardService != null) {
            Log.i(TAG, "stopGuardServer: releaseForeground");
            mGuardService.releaseForeground();
        }
        if (mEventSink != null) {
            mEventSink.success("onGuardServerStop");
        }
    }

    /**
     * 停止服务
     */
    private void stopGuardService() {
        try {
            Intent intent = new Intent(mActivity, GuardService.class);
            mActivity.stopService(intent);
        } catch (Exception e) {
            Log.e(TAG, "stopGuardService: stopService fail", e);
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "start_guard_server":
                handleStartGuardServer(call, result);
                break;
            case "stop_guard_server":
                handleStopGuardServer(result);
                break;
            default:
                result.notImplemented();
        }
    }

    /**
     * 开启服务
     *
     * @param call
     * @param result
     */
    private void handleStartGuardServer(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Only records the request; the notification appears at the next ON_STOP with this title
        // and content.
        isStartGuard = true;
        mTitle = call.argument("title");
        mContent = call.argument("content");
        result.success(null);
    }

    /**
     * 停止服务
     *
     * @param result
     */
    private void handleStopGuardServer(@NonNull MethodChannel.Result result) {
        // Clearing the flag first keeps later ON_STOP events from asking for foreground.
        isStartGuard = false;
        stopGuardService();
        result.success(null);
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        // Only the latest listener is kept; events are dropped while none is attached.
        mEventSink = eventSink;
    }

    @Override
    public void onCancel(Object o) {
        mEventSink = null;
    }
}
