package com.talrivan.videogift.player;

import android.app.Activity;
import android.view.Surface;

/**
 * The full-screen gift player of VideoGiftPlugin: plays with the gift-video player and reports its
 * events as the plugin's codes (0 play success on the first frame, 1 file missing, 2 playback
 * error, 3 completed). sceneType is always 0.
 */
public class VideoGiftPlayer {

    public interface EventListener {
        void onVideoEvent(int code, int sceneType);
    }

    private final com.quavatro.gift.video.player.VideoGiftPlayer mPlayer;

    public VideoGiftPlayer(Activity activity) {
        mPlayer = new com.quavatro.gift.video.player.VideoGiftPlayer(activity);
    }

    public void setDisplaySurface(Surface surface, int width, int height) {
        mPlayer.setDisplaySurface(surface, width, height);
    }

    public void setVideoPath(String path) {
        mPlayer.setVideoPath(path);
    }

    public void startPlay() {
        mPlayer.startPlay();
    }

    public void stopPlay() {
        mPlayer.stopPlay();
    }

    public void setEventListener(EventListener listener) {
        mPlayer.setEventListener(listener == null ? null
                : (eventId, arg, obj) -> listener.onVideoEvent(eventId, 0), null);
    }
}
