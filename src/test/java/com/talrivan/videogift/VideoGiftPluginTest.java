/*
 * Plays a gift video over MainActivity through the videogift channel and checks the result map
 * Dart gets back: code 3 when playback ends, 1 for a missing file and 2 when the player fails. The
 * reply is not read at once. Start adds a TextureView overlay to the content view, the test hands
 * that overlay a surface, and then advances the main looper so the shadow media player can play to
 * the end before the result is read.
 */
package com.talrivan.videogift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;

import com.talrivan.cupid.MainActivity;
import com.talrivan.cupid.flutter.FlutterEngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartReply;

@RunWith(RobolectricTestRunner.class)
public class VideoGiftPluginTest {

    /**
     * Calls start as Dart would; the reply is filled in later, when playback ends or fails.
     */
    private static DartReply start(String filePath) {
        DartExecutor dart = FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor();
        Map<String, Object> args = new HashMap<>();
        args.put("filePath", filePath);
        return dart.invokeFromDart("videogift", "start", args);
    }

    /** Hands the overlay that start added its surface, as the display does. */
    private static void surfaceAvailable(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is taken as the last child of the content view, since start adds it on top.
        TextureView overlay = (TextureView) content.getChildAt(content.getChildCount() - 1);
        overlay.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
    }

    private static Map<?, ?> resultAfterPlaying(DartReply reply) {
        // Three seconds of looper time cover the 2000 ms clip registered in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return (Map<?, ?>) reply.getResult();
    }

    @Test
    public void startPlaysTheFileOverTheActivityAndAnswersWhenItEnds() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File video = new File(activity.getFilesDir(), "rose.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Writes a small non-empty file so the path exists; how it plays comes from the
            // MediaInfo below.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Registers the path with a 2000 ms duration and a 100 ms preparation delay for the shadow
        // player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(2000, 100));

        DartReply reply = start(video.getAbsolutePath());
        surfaceAvailable(activity);
        Map<?, ?> result = resultAfterPlaying(reply);
        assertEquals(3, result.get("code"));
        assertEquals("播放完成", result.get("message"));
    }

    @Test
    public void startAnswersFileMissingThenPlaybackErrorOnTheSameOverlay() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartReply missing = start(new File(activity.getFilesDir(), "gone.mp4").getPath());
        // The second start below gets no new surface, so it plays on the overlay prepared here.
        surfaceAvailable(activity);
        assertEquals(1, resultAfterPlaying(missing).get("code"));

        File broken = new File(activity.getFilesDir(), "broken.mp4");
        assertTrue(broken.createNewFile());
        // Setting this path as the data source throws, which reaches Dart as code 2.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IOException("bad header"));
        Map<?, ?> failed = resultAfterPlaying(start(broken.getAbsolutePath()));
        assertEquals(2, failed.get("code"));
        assertEquals("播放失败", failed.get("message"));
    }
}
