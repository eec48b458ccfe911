package com.quavatro.gift.video.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import java.io.File;

/**
 * Plays a gift video file with Android's MediaPlayer on the given surface. Events go to the listener:
 * 0 first frame rendered, 1 file missing, 2 playback error (arg: MediaPlayer's "what"), 3 completed;
 * obj is the video path.
 */
public class VideoGiftPlayer {

    public static final int EVENT_FIRST_FRAME = 0;
    public static final int EVENT_FILE_NOT_EXIST = 1;
    public static final int EVENT_ERROR = 2;
    public static final int EVENT_COMPLETE = 3;

    public interface EventListener {
        void onVideoEvent(int eventId, int arg, Object obj);
    }

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private String mVideoPath;
    private EventListener mListener;
    private Handler mHandler;

    /** MediaPlayer plays the file path onto the surface, so the context is not kept. */
    public VideoGiftPlayer(Context context) {
    }

    /** The video is scaled to the surface, so the size is not needed by MediaPlayer. */
    public void setDisplaySurface(Surface surface, int width, int height) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    /** Events are posted to handler when one is given, else delivered on the player's thread. */
    public void setEventListener(EventListener listener, Handler handler) {
        mListener = listener;
        mHandler = handler;
    }

    /** Stops what is playing and plays the current video path from the start. */
    public void startPlay() {
        Log.i("GiftVideoDBG", "startPlay " + mVideoPath + " t=" + android.os.SystemClock.uptimeMillis(), new Throwable());
        stopPlay();
        final String path = mVideoPath;
        if (path == null || !new File(path).isFile()) {
            notifyEvent(EVENT_FILE_NOT_EXIST, 0, path);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                notifyEvent(EVENT_FIRST_FRAME, 0, path);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            release(mp);
            notifyEvent(EVENT_COMPLETE, 0, path);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release(mp);
            notifyEvent(EVENT_ERROR, what, path);
            return true;
        });
        try {
            player.setSurface(mSurface);
            player.setDataSource(path);
            // A local file prepares at once.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("GiftVideo", "play " + path + " failed", e);
            release(player);
            notifyEvent(EVENT_ERROR, 0, path);
        }
    }

    /** Stops and releases the player; no event is sent. */
    public void stopPlay() {
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            if (player.isPlaying()) {
                player.stop();
            }
            release(player);
        }
    }

    private void release(MediaPlayer player) {
        if (mMediaPlayer == player) {
            mMediaPlayer = null;
        }
        player.release();
    }

    private void notifyEvent(int eventId, int arg, Object obj) {
        Log.i("GiftVideoDBG", "event " + eventId + " arg " + arg + " t=" + android.os.SystemClock.uptimeMillis() + " " + mMediaPlayer);
        final EventListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (mHandler != null) {
            mHandler.post(() -> listener.onVideoEvent(eventId, arg, obj));
        } else {
            listener.onVideoEvent(eventId, arg, obj);
        }
    }
}
