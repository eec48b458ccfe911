// Stand-in for the Zego Flutter plug-in's ZegoCustomVideoCaptureManager (video engine): keeps the custom-captured frames it is sent instead of publishing them.
package im.zego.zego_express_engine;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZegoCustomVideoCaptureManager {

    /** One frame handed to sendRawData. */
    public static final class SentFrame {
        /** The bytes the engine would read: dataLength bytes from the buffer's position (fewer if it holds fewer). */
        public final byte[] data;
        public final int dataLength;
        public final ZGFlutterVideoFrameParam param;
        public final long referenceTimeMillisecond;
        public final ZGFlutterPublishChannel channel;

        SentFrame(byte[] data, int dataLength, ZGFlutterVideoFrameParam param, long referenceTimeMillisecond,
                  ZGFlutterPublishChannel channel) {
            this.data = data;
            this.dataLength = dataLength;
            this.param = param;
            this.referenceTimeMillisecond = referenceTimeMillisecond;
            this.channel = channel;
        }
    }

    private static final ZegoCustomVideoCaptureManager INSTANCE = new ZegoCustomVideoCaptureManager();

    private final List<SentFrame> mSentFrames = new ArrayList<>();

    public static ZegoCustomVideoCaptureManager getInstance() {
        return INSTANCE;
    }

    public void sendRawData(ByteBuffer data, int dataLength, ZGFlutterVideoFrameParam param,
                            long referenceTimeMillisecond, ZGFlutterPublishChannel channel) {
        ByteBuffer view = data.duplicate();
        byte[] bytes = new byte[Math.max(0, Math.min(dataLength, view.remaining()))];
        view.get(bytes);
        synchronized (mSentFrames) {
            mSentFrames.add(new SentFrame(bytes, dataLength, param, referenceTimeMillisecond, channel));
        }
    }

    /** The frames sent so far, oldest first. */
    public List<SentFrame> getSentFrames() {
        synchronized (mSentFrames) {
            return Collections.unmodifiableList(new ArrayList<>(mSentFrames));
        }
    }
}
