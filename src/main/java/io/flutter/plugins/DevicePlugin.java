/*
 * Lets Dart switch screen-capture protection on and off by setting or clearing FLAG_SECURE on the
 * window of the attached activity. The activity comes from ActivityPluginBinding. It is held
 * between attach and detach and dropped during config changes until reattach. When none is held,
 * both calls do nothing but still reply true. Errors while changing the window are printed and
 * swallowed.
 */
package io.flutter.plugins;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import org.jetbrains.annotations.NotNull;

import io.flutter.app.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DevicePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private static final String NAME = "com.talrivan.cupid/device";
    /**
     * This instance's channel, so onDetachedFromEngine clears only its own handler.
     */
    MethodChannel methodChannel;
    private Context mContext;
    private ActivityPluginBinding activityPluginBinding;

    /**
     * Older embedding path: it sets only mContext; activityPluginBinding stays null, so screen
     * calls through this channel return without effect.
     */
    public static void registerWith(FlutterActivity registrar) {
        MethodChannel methodChannel = new MethodChannel(registrar.getFlutterView(), NAME);
        DevicePlugin devicePlugin = new DevicePlugin();
        devicePlugin.mContext = registrar;
        methodChannel.setMethodCallHandler(devicePlugin);
    }

    @Override
    public void onAttachedToEngine(@NonNull @org.jetbrains.annotations.NotNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), NAME);
        methodChannel.setMethodCallHandler(this);
        // This is the application context, not an activity; window changes go through
        // activityPluginBinding instead.
        mContext = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(@NonNull @NotNull FlutterPlugin.FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(@NonNull @NotNull ActivityPluginBinding binding) {
        activityPluginBinding = binding;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A config-change detach drops the binding, so calls made during the change are no-ops
        // until reattach.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull @NotNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        activityPluginBinding = null;
    }

    @Override
    public void onMethodCall(@NonNull @NotNull MethodCall call, @NonNull @NotNull MethodChannel.Result result) {
        switch (call.method) {
            case "guardCaptureScreen":
                guardScreen(true);
                // Replies true even when no activity was attached and nothing changed.
                result.success(true);
                break;
            case "unGuardCaptureScreen":
                unguardScreen();
                result.success(true);
                break;
            default:
                result.notImplemented();
        }
    }


    void unguardScreen() {
        try {
            // Returns without touching any window when no activity is attached.
            if (activityPluginBinding == null || activityPluginBinding.getActivity() == null) {
                return;
            }
            Activity activity = activityPluginBinding.getActivity();
            Window window = activity.getWindow();
            // The flag is cleared directly, without the decor-view re-add that guardScreen
            // performs.
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void guardScreen(boolean on) {
        try {
            if (activityPluginBinding == null || activityPluginBinding.getActivity() == null) {
                return;
            }
            Activity activity = activityPluginBinding.getActivity();
            // set flag FLAG_SECURE for capture prevention
            Window window = activity.getWindow();

            WindowManager wm = activity.getWindowManager();

            int flag = window.getAttributes().flags;

            // Skips redundant changes: the window is left alone when on is true and the flag is
            // already set, or on is false and the flag is already clear.
            if (on && (flag & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                return;
            }

            if (!on && (flag & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                return;
            }

            if (on) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            // re-add the decor view so the new flag takes effect
            if (ViewCompat.isAttachedToWindow(window.getDecorView())) {
                // removeViewImmediate detaches synchronously, so addView can attach the same decor
                // view with the updated attributes. This runs only while the view is attached,
                // because removing an unattached view throws.
                wm.removeViewImmediate(window.getDecorView());
                wm.addView(window.getDecorView(), window.getAttributes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
