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
    private boolean mFirstFrameSent;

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
        stopPlay();
        final String path = mVideoPath;
        if (path == null || !new File(path).isFile()) {
            notifyEvent(EVENT_FILE_NOT_EXIST, 0, path);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        mFirstFrameSent = false;
        // Only the current player reports, and the first frame once per playback.
        player.setOnPreparedListener(mp -> {
            if (mp == mMediaPlayer) {
                mp.start();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mp == mMediaPlayer && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && !mFirstFrameSent) {
                mFirstFrameSent = true;
                notifyEvent(EVENT_FIRST_FRAME, 0, path);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mMediaPlayer) {
                release(mp);
                notifyEvent(EVENT_COMPLETE, 0, path);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mMediaPlayer) {
                release(mp);
                notifyEvent(EVENT_ERROR, what, path);
            }
            return true;
        });
        try {
            player.setSurface(mSurface);
            player.setDataSource(path);
            player.prepareAsync();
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
