/*
 * Service that the guard controller starts, binds to and moves into and out of the foreground on
 * demand. Binding returns a LocalBinder whose getService hands back this instance for direct calls
 * in the same process. requestForeground posts a notification that opens the main activity, and
 * releaseForeground or destruction removes it.
 */
package com.talrivan.videocall.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.talrivan.videocall.R;

/**
 * 前台服务
 */
public class GuardService extends Service {
    private IBinder mBinder;

    /**
     * One fixed id, so repeated requestForeground calls replace the same notification instead of
     * adding new ones.
     */
    private static final int NOTIFICATION_ID = 999999;

    @Override
    public void onCreate() {
        super.onCreate();
        initBinder();
    }

    private void initBinder() {
        this.mBinder = new GuardService.LocalBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // mBinder is made in onCreate, which runs before any bind, so every client gets the same
        // LocalBinder.
        return mBinder;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public GuardService getService() {
            return GuardService.this;
        }
    }

    public void releaseForeground() {
        stopForeground(true);
    }

    public void requestForeground(String title, String content) {
        startForeground(NOTIFICATION_ID, createForegroundNotification(title, content));
    }

    private Notification createForegroundNotification(String title, String content) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from Android O; creating one with an id that already exists
        // adds no duplicate, so this runs on every request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String name = getString(R.string.video_call_guard_notification_channel);
            NotificationChannel mChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "LxGuardChannelId";
                mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(name);
            }
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        // This channel id must match the one registered above; older versions ignore it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "LxGuardChannelId");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(buildPendingIntent(this, null));
        return builder.build();
    }

    private PendingIntent buildPendingIntent(Context context, String deepLink) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, "com.talrivan.cupid.MainActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (deepLink != null) {
            intent.putExtra("cupidDeepLink", deepLink);
        }
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time.
        return PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
