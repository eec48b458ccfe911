/*
 * Drives GiftVideoPlayerPlugin's method channel from the Dart side of the shared FlutterEngine
 * under Robolectric, with a MockWebServer serving the video and ShadowMediaPlayer playing the
 * cached file. Each test creates a player through init, plays a URL, then reads back the method
 * names the plugin sent to Dart.
 */
package com.quavatro.gift.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaPlayer;

import com.talrivan.cupid.flutter.FlutterEngineManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class GiftVideoPlayerPluginTest {
    /**
     * Served as the download body and compared byte for byte with the cached file.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private DartExecutor dart;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        dart = FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private int init() {
        // init takes no arguments and answers a map whose "id" names the player for later calls.
        Map<?, ?> result = (Map<?, ?>) dart.invokeFromDart(GiftVideoPlayerPlugin.NAME, "init", null).getResult();
        return ((Number) result.get("id")).intValue();
    }

    private void play(int id, String url) {
        Map<String, Object> args = new HashMap<>();
        args.put("id", id);
        args.put("url", url);
        assertTrue(dart.invokeFromDart(GiftVideoPlayerPlugin.NAME, "play", args).isSuccess());
    }

    /** Runs the main looper (and the download threads) until Dart has heard count calls. */
    private List<String> awaitCallsToDart(int count) throws InterruptedException {
        List<String> methods = new ArrayList<>();
        // At most 200 rounds of a 20 ms sleep plus 100 ms of main-looper time; each round rebuilds
        // the list from all calls so far, and whatever it holds is returned even if shorter than
        // count.
        for (int i = 0; i < 200 && methods.size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            methods.clear();
            for (MethodCall call : dart.callsToDart(GiftVideoPlayerPlugin.NAME)) {
                methods.add(call.method);
            }
        }
        return methods;
    }

    @Test
    public void playDownloadsOnceIntoTheCacheAndReportsFirstAndEndFrames() throws Exception {
        // The plugin is expected to store the download under filesDir/3DGift by the URL's file
        // name.
        File cached = new File(app.getFilesDir(), "3DGift/rose.mp4");
        // MediaInfo takes a 1000 ms duration and a 50 ms preparation delay; the rendering-start
        // info at 1 ms is what the test expects reported as onFirstFrame.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 50);
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Registered for the cached path, so playback must come from the local file rather than
        // the URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), info);
        // Only one response is queued, so the second play must be served from the cache.
        server.enqueue(new MockResponse().setBody(new Buffer().write(VIDEO)));
        String url = server.url("/gift/3d/rose.mp4").toString();

        int id = init();
        play(id, url);
        assertEquals(Arrays.asList("onFirstFrame", "onPlayEndFrame"), awaitCallsToDart(2));
        assertEquals(id, ((Number) ((Map<?, ?>) dart.callsToDart(GiftVideoPlayerPlugin.NAME).get(0).arguments).get("id")).intValue());
        assertArrayEquals(VIDEO, Files.readAllBytes(cached.toPath()));

        play(id, url);
        // Two more calls make four in all, while the server still counts one request.
        assertEquals(4, awaitCallsToDart(4).size());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedDownloadEndsPlaybackAndCachesNothing() throws Exception {
        // A 404 must end playback with onPlayEndFrame alone and leave no file behind.
        server.enqueue(new MockResponse().setResponseCode(404));

        play(init(), server.url("/gift/3d/lost.mp4").toString());
        assertEquals(Arrays.asList("onPlayEndFrame"), awaitCallsToDart(1));
        assertFalse(new File(app.getFilesDir(), "3DGift/lost.mp4").exists());
    }
}
