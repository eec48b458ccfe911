package com.wellara.ikrisk.whitewashing.utils;

import android.content.Context;
import android.widget.Toast;

import com.wellara.ikrisk.utils.ThreadUtils;

public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * This can be called from any thread. Off the main thread the toast is posted to the main
     * looper and shows after this returns.
     */
    public static void show(final Context context, final String msg) {
        ThreadUtils.runOnMainThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
