/*
 * Shows a short toast from any thread.
 */
package com.wellara.ikrisk.whitewashing.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(final Context context, final String msg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

        } else {
            // A toast needs a thread with a looper, so background callers post the work to the
            // main thread and return before it is shown.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
