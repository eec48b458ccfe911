// Stand-in for the Zego Flutter plug-in's ZegoMediaPlayerVideoManager (video engine): holds the handler the media player's frames go to.
package im.zego.zego_express_engine;

public class ZegoMediaPlayerVideoManager {

    private static final ZegoMediaPlayerVideoManager INSTANCE = new ZegoMediaPlayerVideoManager();

    private volatile IZegoFlutterMediaPlayerVideoHandler mHandler;

    public static ZegoMediaPlayerVideoManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the handler; null stops frame delivery. */
    public void setVideoHandler(IZegoFlutterMediaPlayerVideoHandler handler) {
        mHandler = handler;
    }

    /** The handler a playing media player hands its frames to, or null. */
    public IZegoFlutterMediaPlayerVideoHandler getVideoHandler() {
        return mHandler;
    }
}
