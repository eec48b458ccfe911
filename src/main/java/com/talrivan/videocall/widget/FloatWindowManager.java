/*
 * Keeps at most one loaded view and adds it to the window manager as a full-width overlay pinned
 * to the top. mShowing records whether the view is currently added, so show and dismiss can be
 * called repeatedly without adding or removing it twice. Loading a different view first removes
 * the old one, and the new one stays hidden until show is called.
 */
package com.talrivan.videocall.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Shows one view in an overlay window at the top of the screen (needs the overlay permission).
 */
public class FloatWindowManager {
    private final WindowManager mWindowManager;
    private View mFloatView;
    private boolean mShowing;

    public FloatWindowManager(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void loadFloatView(VideoCallFloatView view) {
        if (mFloatView != view) {
            dismiss();
        }
        mFloatView = view;
    }

    public void show() {
        if (mShowing || mFloatView == null) {
            return;
        }
        // The window type is TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it;
        // FLAG_NOT_FOCUSABLE leaves key input to the app behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        try {
            mWindowManager.addView(mFloatView, params);
            // Set only after addView succeeds, so after a refused window a later show tries again.
            mShowing = true;
        } catch (RuntimeException e) {
            // Without the overlay permission the window is refused.
            Log.e("FloatWindowManager", "show failed", e);
        }
    }

    public void dismiss() {
        if (mShowing) {
            // The flag is cleared before removal, so if removeView throws, later dismiss calls do
            // not try again.
            mShowing = false;
            mWindowManager.removeView(mFloatView);
        }
    }
}
