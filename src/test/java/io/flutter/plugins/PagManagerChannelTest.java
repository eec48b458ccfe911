/*
 * Checks that setFont on the pag channel registers a font file's path with PAGFont and answers
 * true, and that a call with no arguments answers null and registers nothing.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrivan.cupid.flutter.FlutterEngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.libpag.PAGFont;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class PagManagerChannelTest {
    private static final String CHANNEL = "com.talrivan.cupid/pag_manager_custom";

    @Test
    public void setFontRegistersThatFont() throws Exception {
        // A small file written into the app's files directory gives setFont a real path to
        // register.
        File font = new File(RuntimeEnvironment.getApplication().getFilesDir(), "title.ttf");
        try (FileOutputStream out = new FileOutputStream(font)) {
            out.write(new byte[]{0, 1, 0, 0});
        }
        DartExecutor dart = FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor();

        assertEquals(true, dart.invokeFromDart(CHANNEL, "setFont", Collections.singletonMap("path", font.getPath())).getResult());
        // Registration is checked by path, not by file contents.
        assertTrue(PAGFont.registeredFontPaths().contains(font.getPath()));

        // No path: nothing is registered and Dart gets null.
        int before = PAGFont.registeredFontPaths().size();
        // Comparing the count before and after shows that nothing was added.
        assertNull(dart.invokeFromDart(CHANNEL, "setFont", null).getResult());
        assertEquals(before, PAGFont.registeredFontPaths().size());
    }
}
