/*
 * Checks that guardCaptureScreen and unGuardCaptureScreen on the device channel each answer true
 * and set, then clear, FLAG_SECURE on the running MainActivity's window.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.talrivan.cupid.MainActivity;
import com.talrivan.cupid.flutter.FlutterEngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class DevicePluginTest {
    private static final String CHANNEL = "com.talrivan.cupid/device";

    @Test
    public void guardSetsAndUnguardClearsFlagSecure() {
        // The activity has to exist first, because the flag is set on its window.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor();

        assertEquals(true, dart.invokeFromDart(CHANNEL, "guardCaptureScreen", null).getResult());
        // Only the FLAG_SECURE bit is tested; other window flags may be set or not.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        assertEquals(true, dart.invokeFromDart(CHANNEL, "unGuardCaptureScreen", null).getResult());
        // Masking with FLAG_SECURE gives 0, which means the bit is cleared.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
