/*
 * Exercises two video-call channels from the Dart side under Robolectric. The guard channel starts
 * and binds GuardService and moves it to the foreground with a notification when MainActivity
 * stops. The call channel adds a VideoCallFloatView through the window manager, and its taps start
 * MainActivity and report back to Dart. The helpers fake the bind, build arguments, read the
 * window list and collect the calls sent to Dart. In each guard test, MainActivity is set up and
 * the main looper idled before start_guard_server is invoked.
 */
package com.talrivan.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talrivan.cupid.MainActivity;
import com.talrivan.cupid.flutter.FlutterEngineManager;
import com.talrivan.videocall.service.GuardService;
import com.talrivan.videocall.widget.VideoCallFloatView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class VideoCallPluginTest {
    private static final String GUARD = "com.talrivan.cupid/method_talrivan_videocall_guard_service";
    private static final String GUARD_EVENTS = "com.talrivan.cupid/event_talrivan_videocall_guard_service";
    private static final String CALL = "com.talrivan.cupid/talrivan_videocall";
    private Application app;
    private DartExecutor dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dart = FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor();
    }

    /** Plays the system's part in binding: the bind hands over the service Robolectric built. */
    private ShadowService bindableGuardService() {
        // The service is built and created here, and its binder is registered under the
        // GuardService component, so the activity's bindService connects to this very instance and
        // its shadow records the foreground calls.
        GuardService service = Robolectric.buildService(GuardService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GuardService.class), service.onBind(null));
        return shadowOf(service);
    }

    /**
     * Title and content feed the foreground notification; the title is checked later against
     * EXTRA_TITLE.
     */
    private static Map<String, Object> guardArgs() {
        Map<String, Object> args = new HashMap<>();
        args.put("title", "Video call");
        args.put("content", "Tap to return to the call");
        return args;
    }

    @Test
    public void guardServiceStartsBindsGoesForegroundWhenTheAppStopsAndStops() {
        // Overlay permission on: with it, stopping the app brings the guard to the foreground, and
        // the next test turns it off to show the opposite.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowService service = bindableGuardService();
        List<Object> events = dart.listenFromDart(GUARD_EVENTS, null);

        // Setting up MainActivity is what starts GuardService, as the next assertion checks.
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(GuardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Runs queued main-looper work, such as the bind's connection, before Dart asks to start
        // the guard.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dart.invokeFromDart(GUARD, "start_guard_server", guardArgs()).isSuccess());

        // Stopping the activity stands for the app going to the background: the guard posts its
        // notification, and Dart gets onGuardServerStart only now, not at start_guard_server.
        activity.pause().stop();
        assertEquals(Arrays.asList("onGuardServerStart"), events);
        Notification notification = service.getLastForegroundNotification();
        assertEquals("Video call", notification.extras.getString(Notification.EXTRA_TITLE));

        // Coming back drops the foreground state and appends onGuardServerStop, so the events keep
        // their order.
        activity.start().resume();
        assertTrue(service.isForegroundStopped());
        assertEquals(Arrays.asList("onGuardServerStart", "onGuardServerStop"), events);

        assertTrue(dart.invokeFromDart(GUARD, "stop_guard_server", null).isSuccess());
        // stop_guard_server also stops the service itself, which shows up as the next stopped
        // service.
        assertEquals(GuardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void guardStaysInTheBackgroundWithoutOverlayPermissionOrAfterStop() {
        ShadowService service = bindableGuardService();
        List<Object> events = dart.listenFromDart(GUARD_EVENTS, null);
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        dart.invokeFromDart(GUARD, "start_guard_server", guardArgs());

        // Permission is off only while the app stops, so that stop leaves the running guard in the
        // background.
        ShadowSettings.setCanDrawOverlays(false);
        activity.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        activity.start().resume();
        dart.invokeFromDart(GUARD, "stop_guard_server", null);
        // After stop_guard_server, another stop with the permission on still posts no
        // notification.
        activity.pause().stop();

        assertEquals(null, service.getLastForegroundNotification());
        // No onGuardServerStart ever arrives, because the guard never went to the foreground.
        assertEquals(Arrays.asList("onGuardServerStop"), events);
    }

    /**
     * Every view added through the window manager, in order of adding, so the newest remind window
     * is last.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    /**
     * Asks for a remind window as Dart would and returns the one just added; extras becomes the
     * deep link carried to MainActivity.
     */
    private VideoCallFloatView showRemind() {
        Map<String, Object> args = new HashMap<>();
        args.put("nickname", "Lily");
        args.put("content", "invites you to a video call");
        args.put("extras", "cupid://call/9");
        assertTrue(dart.invokeFromDart(CALL, "showVideoCallRemind", args).isSuccess());
        List<View> windows = windows();
        return (VideoCallFloatView) windows.get(windows.size() - 1);
    }

    /**
     * Clicks the first view whose text contains the given text; if none matches, get(0) throws.
     */
    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Method names of every call made to Dart on the call channel, in the order they were sent.
     */
    private List<String> callsToDart() {
        List<String> methods = new ArrayList<>();
        for (MethodCall call : dart.callsToDart(CALL)) {
            methods.add(call.method);
        }
        return methods;
    }

    @Test
    public void remindWindowShowsTheCallAndItsButtonsReachDart() {
        VideoCallFloatView view = showRemind();
        ArrayList<View> name = new ArrayList<>();
        view.findViewsWithText(name, "Lily", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("Lily", ((TextView) name.get(0)).getText().toString());

        // Tapping the window body opens MainActivity with the extras as cupidDeepLink and removes
        // that window.
        view.performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("cupid://call/9", main.getStringExtra("cupidDeepLink"));
        assertFalse(windows().contains(view));

        // Each button gets a freshly shown window; answer also opens MainActivity.
        click(showRemind(), app.getString(R.string.video_call_answer));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(showRemind(), app.getString(R.string.video_call_hang_up));
        assertFalse(windows().contains(view));
        // Body tap, answer and hang-up reach Dart as onJump, onAnswer and onHangUp, in that order.
        assertEquals(Arrays.asList("onJump", "onAnswer", "onHangUp"), callsToDart());

        showRemind();
        // cancelViewCallRemind lets Dart close the window without any tap.
        assertTrue(dart.invokeFromDart(CALL, "cancelViewCallRemind", null).isSuccess());
        assertFalse(windows().contains(view));
    }
}
