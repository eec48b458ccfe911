/*
 * Shows and cancels local notifications for Flutter through a method channel bound to a host
 * activity. The two send methods differ only in the Intent the notification opens: MainActivity as
 * a launcher-style entry, or LauncherActivity at the root of a new, cleared task.
 * handleSendNotification fills a custom RemoteViews layout from the title, desc and icon
 * arguments, attaches the deeplink argument to the Intent, and posts the notification under an id
 * taken from the uid argument. The activity is reached through a SoftReference that is read again
 * at every use.
 */
package io.flutter.plugins;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.talrivan.cupid.LauncherActivity;
import com.talrivan.cupid.MainActivity;
import com.talrivan.cupid.R;
import com.quavatro.ingkee.logger.IKLog;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.SoftReference;

public class NotificationPlugin implements MethodChannel.MethodCallHandler {
    public static final String NAME = "com.talrivan.cupid/notification";
    private final SoftReference<Activity> mActivityRef;
    /**
     * Fallback id used when uid is missing or 0; it is also the only id cancelNotification
     * removes.
     */
    public static final int NOTIFICATION_ID = 1000;


    public static void registerWith(FlutterActivity registrar) {

        // Returns early when the activity's plugin registry already reports this name.
        if (registrar.hasPlugin(NAME)) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.getFlutterView(), NAME);
        channel.setMethodCallHandler(new NotificationPlugin(registrar));
    }

    public NotificationPlugin(Activity activity) {
        mActivityRef = new SoftReference<>(activity);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "sendNotificationWithMain":
                handleSendNotification(call, result, buildMainActivityIntent());
                break;
            case "sendNotificationWithLauncher":
                handleSendNotification(call, result, buildLauncherActivityIntent());
                break;
            case "cancelAllNotification":
                // Removes every notification this app has posted, not only those with
                // NOTIFICATION_ID.
                NotificationManagerCompat.from(mActivityRef.get()).cancelAll();
                result.success(null);
                break;
            case "cancelNotification":
                // Notifications posted under a uid-derived id are not affected.
                NotificationManagerCompat.from(mActivityRef.get()).cancel(NOTIFICATION_ID);
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }

    }

    private Intent buildLauncherActivityIntent() {

        Intent intent = new Intent(mActivityRef.get(), LauncherActivity.class);
        // NEW_TASK with CLEAR_TASK discards the existing task, so LauncherActivity starts as its
        // new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private Intent buildMainActivityIntent() {

        // Action MAIN with category LAUNCHER has the same shape as the home screen's launch
        // intent; RESET_TASK_IF_NEEDED applies to an existing task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(mActivityRef.get(), MainActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }


    private void handleSendNotification(MethodCall call, MethodChannel.Result result, Intent intent) {

        try {
            // Posts nothing when the softly held activity is gone.
            if (mActivityRef.get() != null) {
                String icon = getParams(call, "icon");

                PendingIntent pendingIntent = null;
                String title = getParams(call, "title");

                String desc = getParams(call, "desc");
                int notificationId = 0;
                // uid "1234" gives notification id and request code 1234; a non-numeric uid throws
                // NumberFormatException, which the catch reports as an error.
                if (!getParams(call, "uid").equals("")) {
                    notificationId = Integer.valueOf(getParams(call, "uid"));
                }
                // A missing deeplink is stored as an empty string under cupidDeepLink.
                intent.putExtra("cupidDeepLink", getParams(call, "deeplink"));
                // With FLAG_UPDATE_CURRENT and the uid as request code, a later notification for
                // the same uid updates the earlier PendingIntent's extras, while different uids
                // keep separate PendingIntents.
                pendingIntent = PendingIntent.getActivity(mActivityRef.get(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // On Android 8.0 and later, the notification appears only if a channel with this
                // id exists.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mActivityRef.get(), "LxDefaultChannelId");

                RemoteViews notificationView = new RemoteViews(mActivityRef.get().getPackageName(), R.layout.notification_view);

                notificationView.setTextViewText(R.id.notification_title, title);
                notificationView.setTextViewText(R.id.notification_text, desc);
                // The icon argument is read as a local file path, not a URL.
                notificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(icon));
                Notification notification = builder.setCustomContentView(notificationView)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(title)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentIntent(pendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .build();
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mActivityRef.get());

                // A missing or 0 uid falls back to 1000, so such notifications replace one
                // another, while the PendingIntent still uses request code 0.
                notificationManagerCompat.notify(notificationId == 0 ? NOTIFICATION_ID : notificationId, notification);
                result.success(null);
            }

        } catch (Exception e) {
            // Any exception in building or posting, such as a bad uid or a non-string argument, is
            // reported as error code "-1".
            result.error("-1", e.getMessage() != null ? e.getMessage() : "", null);
        }
    }

    /**
     * An absent argument yields "", so callers may omit optional fields; a present non-string
     * value fails the cast.
     */
    private String getParams(MethodCall call, String field) {
        if (call.hasArgument(field)) {
            return (String) call.argument(field);
        } else {
            return "";
        }
    }


    private Bitmap getLargeIcon(String url) {
        Bitmap avatar = null;
        try {
            avatar = BitmapFactory.decodeFile(url);
        } catch (Exception e) {
            IKLog.i("getNotificationAvatar Failed:%s", e.getMessage() != null ? e.getMessage() : "unknown reason");
        }
        // decodeFile returns null when the file is missing or can't be decoded, so the launcher
        // icon fills the large-icon slot instead.
        if (avatar == null) {
            avatar = BitmapFactory.decodeResource(mActivityRef.get().getResources(), R.mipmap.ic_launcher);
        }
        return avatar;
    }


}
