/*
 * Checks that after initVideoHandler on the ktv channel, a frame passed to the media player's
 * video handler reaches custom capture unchanged: the same bytes, the given data length, the same
 * param object, and the main publish channel.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talrivan.cupid.flutter.FlutterEngineManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.List;

import im.zego.zego_express_engine.ZGFlutterPublishChannel;
import im.zego.zego_express_engine.ZGFlutterVideoFrameParam;
import im.zego.zego_express_engine.ZegoCustomVideoCaptureManager;
import im.zego.zego_express_engine.ZegoMediaPlayerVideoManager;
import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class KtvPluginTest {

    @Test
    public void mediaPlayerFrameReachesCustomCaptureWithItsDataLength() {
        DartExecutor dart = FlutterEngineManager.getInstance().getFlutterEngine().getDartExecutor();
        // Called first, so that a handler exists for the onVideoFrame call below.
        assertTrue(dart.invokeFromDart("cupid_ktv_plugin", "initVideoHandler", null).isSuccess());

        // 8 bytes, which is 2 by 1 pixels at 4 bytes each, matching the width and height set
        // below.
        byte[] rgba = {1, 2, 3, 4, 5, 6, 7, 8};
        ZGFlutterVideoFrameParam param = new ZGFlutterVideoFrameParam();
        param.width = 2;
        param.height = 1;
        // One plane is passed, with one buffer and one length entry that equals the array's
        // length.
        ZegoMediaPlayerVideoManager.getInstance().getVideoHandler().onVideoFrame(0,
                new ByteBuffer[]{ByteBuffer.wrap(rgba)}, new int[]{rgba.length}, param, new JSONObject());

        List<ZegoCustomVideoCaptureManager.SentFrame> frames = ZegoCustomVideoCaptureManager.getInstance().getSentFrames();
        // The newest frame sent is the one this call produced.
        ZegoCustomVideoCaptureManager.SentFrame frame = frames.get(frames.size() - 1);
        assertEquals(rgba.length, frame.dataLength);
        assertArrayEquals(rgba, frame.data);
        // assertSame: the param object is handed on as the same reference.
        assertSame(param, frame.param);
        assertEquals(ZGFlutterPublishChannel.MAIN, frame.channel);
    }
}
