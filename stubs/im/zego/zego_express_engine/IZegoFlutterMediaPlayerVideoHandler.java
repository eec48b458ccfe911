// Stand-in for the Zego Flutter plug-in's IZegoFlutterMediaPlayerVideoHandler (video engine): receives the media player's decoded frames.
package im.zego.zego_express_engine;

import org.json.JSONObject;

import java.nio.ByteBuffer;

public interface IZegoFlutterMediaPlayerVideoHandler {
    /**
     * @param index    the media player's index
     * @param data     one buffer per plane
     * @param dataLength the byte length of each plane
     */
    void onVideoFrame(int index, ByteBuffer[] data, int[] dataLength, ZGFlutterVideoFrameParam param, JSONObject extraInfo);
}
