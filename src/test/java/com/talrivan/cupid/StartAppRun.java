package com.talrivan.cupid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.talrivan.cupid.flutter.FlutterEngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.TreeSet;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * README's start command: starts the app as Android does from the manifest (CupidLauncher, then the
 * launcher activity, its consent dialog confirmed, then MainActivity) and prints what is running.
 * Not a test (its name doesn't end in Test, so the normal test run leaves it out):
 * mvn -q test -Dtest=StartAppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppRun {

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog shown: " + dialog.getClass().getName() + " " + dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FlutterEngine engine = FlutterEngineManager.getInstance().getFlutterEngine();
        String engineId = FlutterEngineCache.getInstance().get(FlutterEngineManager.ENGINE_ID) == engine
                ? FlutterEngineManager.ENGINE_ID : "?";
        System.out.println("engine id: " + engineId + " (Dart running: " + engine.getDartExecutor().isExecutingDart()
                + ", activity's engine is the cached one: " + (((MainActivity) shown).getFlutterEngine() == engine) + ")");
        System.out.println("channels registered on the Dart side:");
        for (String channel : new TreeSet<>(engine.getDartExecutor().getRegisteredChannels())) {
            System.out.println("  " + channel);
        }
        System.out.println("activity shown: " + shown.getClass().getName()
                + " (launcher finished: " + launcher.isFinishing() + ")");
    }
}
