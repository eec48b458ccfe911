/*
 * Checks the app's start under Robolectric: LauncherActivity's consent dialog, what confirming and
 * cancelling do, and the policy link that opens InKeH5Activity. Confirming must start MainActivity
 * on the engine FlutterEngineManager holds, with Dart running, each listed channel registered and
 * TencentMapPlugin attached. Cancelling steps through a repeat prompt and a final prompt before
 * the launcher finishes. The two view helpers walk a page's view tree to find its WebView and
 * visible text.
 */
package com.talrivan.cupid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrivan.cupid.flutter.FlutterEngineManager;
import com.talrivan.cupid.webview.InKeH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Set;

import io.flutter.embedding.engine.FlutterEngine;
import lanvitor.tencent_map.TencentMapPlugin;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Takes the next started activity intent off the application's queue, so each call sees a new
     * one, or null when nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void confirmOpensMainActivityOnTheEngineWithEveryChannel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CupidLauncher);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Setting up the launcher must show the consent dialog, read here as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        FlutterEngine engine = FlutterEngineManager.getInstance().getFlutterEngine();
        // MainActivity must run on the existing shared engine rather than create its own.
        assertSame(engine, activity.getFlutterEngine());
        assertTrue(engine.getDartExecutor().isExecutingDart());
        Set<String> channels = engine.getDartExecutor().getRegisteredChannels();
        // Each name must be registered on the DartExecutor; the assertion message names the first
        // one missing.
        for (String name : Arrays.asList("com.talrivan.cupid/commonBridge", "com.talrivan.cupid/common",
                "com.talrivan.cupid/device", "cupid_ktv_plugin", "com.talrivan.cupid/pag_manager_custom",
                "com.talrivan.cupid/notification", "com.talrivan.cupid/shuzilm", "com.talrivan.cupid/shuzilmEvent",
                "com.talrivan.cupid/method_talrivan_videocall_guard_service",
                "com.talrivan.cupid/event_talrivan_videocall_guard_service", "com.talrivan.cupid/talrivan_videocall",
                "videogift", "com.talrivan.cupid/videogift", "gift.video.player", "inke_risk",
                "inke_risk_devicefingerprint_zenbedex", "cupid.talrivan.com/sm_plugin")) {
            assertTrue(name, channels.contains(name));
        }
        assertTrue(engine.getPlugins().has(TencentMapPlugin.class));
    }

    @Test
    public void cancelShowsRepeatThenFinalPromptThenLeaves() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView cancel = dialog.findViewById(R.id.btn_cancle);
        View repeat = dialog.findViewById(R.id.text_repeat);

        // First cancel: the repeat text appears and the button is relabelled.
        cancel.performClick();
        assertEquals(View.VISIBLE, repeat.getVisibility());
        assertEquals("再想想", cancel.getText().toString());
        // Second cancel: the repeat text hides and the button gets its final label, while the
        // launcher stays open with no activity started.
        cancel.performClick();
        assertEquals(View.GONE, repeat.getVisibility());
        assertEquals("不同意并退出", cancel.getText().toString());
        assertFalse(launcher.isFinishing());
        assertEquals(null, nextStarted());

        // Only the third cancel finishes the launcher and dismisses the dialog.
        cancel.performClick();
        assertTrue(launcher.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void policyLinkOpensInKeH5ActivityWithUrlAndTitle() {
        // Sets the DNS host through the common channel first, so the policy URL is built on
        // localhost.
        FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor()
                .invokeFromDart("com.talrivan.cupid/common", "setDnsOptHost",
                        java.util.Collections.singletonMap("dnsOptHost", "localhost"));
        Robolectric.buildActivity(LauncherActivity.class).setup();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.txt_content_header);
        Spanned text = (Spanned) content.getText();
        // The span is looked up at the first character of the policy list's title within the
        // dialog text; spans[0] is its link.
        int start = text.toString().indexOf("《个人信息收集清单》");
        ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
        spans[0].onClick(content);

        Intent h5 = nextStarted();
        assertEquals(InKeH5Activity.class.getName(), h5.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(InKeH5Activity.class, h5).setup().get();
        View root = page.findViewById(android.R.id.content);
        // The page's WebView must load the policy URL built from that host.
        assertEquals("https://kefuapi.localhost/me/aboutus/detail?ver=2.0&appid=9&id=4",
                shadowOf(first(root, WebView.class)).getLastLoadedUrl());
        // The title must also be visible on the page.
        assertTrue(hasText(root, "个人信息收集清单"));
    }

    /**
     * Depth-first, parent before children: returns the first view of the type, or null when none
     * is found.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A TextView with the exact text counts only if it is shown; otherwise the search goes on
     * through the rest of the tree, so a hidden duplicate does not mask a visible one.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
