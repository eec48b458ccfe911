/*
 * Drives the notification channel on the preloaded engine while a MainActivity is running, and
 * reads the results from the shadow NotificationManager. An empty uid posts under
 * NotificationPlugin.NOTIFICATION_ID. A numeric uid is used as the notification id, and a
 * non-numeric uid answers error "-1" and posts nothing. The cancel calls remove one notification
 * or all of them, and a method the channel does not know answers not implemented.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrivan.cupid.MainActivity;
import com.talrivan.cupid.R;
import com.talrivan.cupid.flutter.FlutterEngineManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartReply;

@RunWith(RobolectricTestRunner.class)
public class NotificationPluginTest {
    private static final String CHANNEL = "com.talrivan.cupid/notification";
    private Application app;
    private DartExecutor dart;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh MainActivity for each test; the notifications' content intents target it.
        Robolectric.buildActivity(MainActivity.class).setup();
        dart = FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor();
        // The shadow records posted notifications by id, which is how the checks below find them.
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    /**
     * Only uid and deeplink vary; the title and description are fixed text that the first test
     * reads back from the custom view.
     */
    private static Map<String, Object> args(String uid, String deeplink) {
        Map<String, Object> args = new HashMap<>();
        args.put("title", "New message");
        args.put("desc", "Lily sent you a photo");
        args.put("uid", uid);
        args.put("deeplink", deeplink);
        return args;
    }

    @Test
    public void sendWithMainOpensMainWithDeeplinkAndCancelRemovesIt() {
        // An empty uid makes the plugin use its fixed NOTIFICATION_ID, which is looked up below.
        DartReply reply = dart.invokeFromDart(CHANNEL, "sendNotificationWithMain", args("", "cupid://chat/7"));
        assertTrue(reply.isSuccess());

        Notification notification = notifications.getNotification(NotificationPlugin.NOTIFICATION_ID);
        assertEquals("LxDefaultChannelId", notification.getChannelId());
        // contentView is a RemoteViews; apply inflates it so the TextViews can be read.
        View view = notification.contentView.apply(app, null);
        assertEquals("New message", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Lily sent you a photo", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The deeplink travels to MainActivity in the cupidDeepLink extra.
        assertEquals("cupid://chat/7", intent.getStringExtra("cupidDeepLink"));

        // With null arguments, cancelNotification removes the NOTIFICATION_ID notification.
        assertTrue(dart.invokeFromDart(CHANNEL, "cancelNotification", null).isSuccess());
        assertNull(notifications.getNotification(NotificationPlugin.NOTIFICATION_ID));
    }

    @Test
    public void uidIsTheIdEachOpensItsOwnDeeplinkABadUidErrorsCancelAllClearsAndUnknownIsNotImplemented() {
        // uids 42 and 43 become notification ids 42 and 43.
        assertTrue(dart.invokeFromDart(CHANNEL, "sendNotificationWithLauncher", args("42", "cupid://chat/42")).isSuccess());
        assertTrue(dart.invokeFromDart(CHANNEL, "sendNotificationWithLauncher", args("43", "cupid://chat/43")).isSuccess());
        for (int uid : new int[]{42, 43}) {
            // Each notification keeps its own deeplink, so the second send did not overwrite the
            // first one's pending intent.
            Intent intent = shadowOf(notifications.getNotification(uid).contentIntent).getSavedIntent();
            assertEquals("cupid://chat/" + uid, intent.getStringExtra("cupidDeepLink"));
        }

        // A uid that is not a number gives error code "-1", and the two earlier notifications are
        // still the only ones.
        DartReply bad = dart.invokeFromDart(CHANNEL, "sendNotificationWithMain", args("lily", ""));
        assertEquals("-1", bad.getErrorCode());
        assertEquals(2, notifications.size());

        assertTrue(dart.invokeFromDart(CHANNEL, "cancelAllNotification", null).isSuccess());
        assertEquals(0, notifications.size());
        // vibrate is not a method of this channel, so the reply is not implemented.
        assertTrue(dart.invokeFromDart(CHANNEL, "vibrate", null).isNotImplemented());
    }
}
