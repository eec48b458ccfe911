/*
 * Plays one gift video into a Flutter-owned SurfaceTexture. The constructor sizes the texture
 * buffer to the screen width and a 16:9 portrait height, wraps it in a Surface and creates the
 * player bound to that Surface. startPlay caches remote files in an app-private folder,
 * downloading on an Rx io thread when absent, while startPlayPath plays an existing local file;
 * both start playback on the main thread. Player events are forwarded to the two callbacks set by
 * the owner, and stopPlay tears down the player and, shortly after, the texture and Surface.
 */
package com.quavatro.gift.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.quavatro.gift.video.player.VideoGiftPlayer;
import com.quavatro.ingkee.base.utils.io.DownloadManager;

import io.flutter.view.TextureRegistry;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GiftVideoPlayerTextureImpl {

    /**
     * Null until initPlayerIfNeed creates it and again after stopPlay; posted tasks and download
     * callbacks check it so they do nothing once stopped.
     */
    VideoGiftPlayer mVideoPlayer = null;

    Handler mUIHandler = new Handler(Looper.getMainLooper());

    private Context mContext;

    private SurfaceTexture mSurfaceTexture;

    private TextureRegistry.SurfaceTextureEntry mSurfaceTextureEntry;

    private Surface mSurface;

    private Action1<Void> onFirstFrameCallBack;

    private Action1<Void> playEndCallBack;

    public GiftVideoPlayerTextureImpl(Context context, TextureRegistry.SurfaceTextureEntry surfaceTextureEntry) {
        this.mContext = context;
        this.mSurfaceTextureEntry = surfaceTextureEntry;
        mSurfaceTexture = this.mSurfaceTextureEntry.surfaceTexture();
        // Height is width * 16 / 9 in integer math: a 1080-pixel-wide screen gives a 1080x1920
        // buffer.
        final int mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int mScreenHeight = mScreenWidth * 16 / 9;
        mSurfaceTexture.setDefaultBufferSize(mScreenWidth, mScreenHeight);
        mSurface = new Surface(mSurfaceTexture);
        initPlayerIfNeed();
    }

    public void setFirstFrameCallBack(Action1<Void> firstFrameCallBack) {
        this.onFirstFrameCallBack = firstFrameCallBack;
    }

    public void setPlayEndCallBack(Action1<Void> playEndCallBack) {
        this.playEndCallBack = playEndCallBack;
    }

    /**
     * Missing file, error and completion all map to playEndCallBack, so the owner gets a single
     * end signal for both success and failure.
     */
    private class VideoEventListener implements VideoGiftPlayer.EventListener {

        @Override
        public void onVideoEvent(int eventId, int arg, Object obj) {
            switch (eventId) {
                case VideoGiftPlayer.EVENT_FIRST_FRAME:
                    // first frame rendered
                    if (onFirstFrameCallBack != null) {
                        onFirstFrameCallBack.call(null);
                    }
                    break;
                case VideoGiftPlayer.EVENT_FILE_NOT_EXIST:
                case VideoGiftPlayer.EVENT_ERROR:
                case VideoGiftPlayer.EVENT_COMPLETE:
                    // playback ended
                    if (playEndCallBack != null) {
                        playEndCallBack.call(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The player is created only once, but the Surface and screen size are re-applied on every
     * call, so each play request rebinds the same display target.
     */
    private void initPlayerIfNeed() {
        if (mVideoPlayer == null) {
            mVideoPlayer = new VideoGiftPlayer(mContext);
            mVideoPlayer.setEventListener(new VideoEventListener(), null);
        }
        final int mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        final int mScreenHeight = mScreenWidth * 16 / 9;
        mVideoPlayer.setDisplaySurface(mSurface, mScreenWidth, mScreenHeight);
    }

    /**
     * Cache folder for downloaded videos inside the app's internal files directory.
     */
    private String get3DGiftRootDir() {
        return new File(mContext.getFilesDir(), "3DGift").getAbsolutePath();
    }

    private String getVideoFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Takes the text after the last slash, e.g. "a/b/gift.mp4" gives "gift.mp4"; this name is
        // the cache key, so two urls ending in the same name share one file.
        String[] arr = url.split("/");
        int lastIndex = arr.length - 1;
        // "/" splits to an empty array, so the index check returns the url itself.
        return lastIndex >= 0 ? arr[lastIndex] : url;
    }


    public void startPlayPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // mSurface is nulled by stopPlay's delayed release, so a stopped instance ignores further
        // play requests.
        if (mSurface == null) {
            return;
        }
        initPlayerIfNeed();
        File playFile = new File(path);
        // A missing local file is skipped silently; no end callback fires.
        if (playFile.exists()) {
            mUIHandler.post(() -> {
                if (mVideoPlayer != null) {
                    mVideoPlayer.setVideoPath(playFile.getAbsolutePath());
                    mVideoPlayer.startPlay();
                }
            });
        }
    }

    public void startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (mSurface == null) {
            return;
        }

        initPlayerIfNeed();

        Observable<String> observable = Observable.just(url);
        // observeOn moves the folder check and download start onto an io thread; any exception
        // thrown there reaches DefaultSubscriber, which only logs it.
        observable.observeOn(Schedulers.io())
                .doOnNext(s -> {
                    File file = new File(get3DGiftRootDir());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File playFile = new File(file, getVideoFileName(url));
                    // A cached file plays at once without downloading again.
                    if (playFile.exists()) {
                        mUIHandler.post(() -> {
                            if (mVideoPlayer != null) {
                                mVideoPlayer.setVideoPath(playFile.getAbsolutePath());
                                mVideoPlayer.startPlay();
                            }
                        });
                        return;
                    }
                    DownloadManager.download(url, playFile, new DownloadManager.DownloadFileCallBack() {
                        @Override
                        public void onFailure(String msg) {
                            if (mVideoPlayer == null) {
                                return;
                            }
                            // Failure goes through stopPlay(true), so the owner still gets
                            // playEndCallBack and the player and texture are released.
                            mUIHandler.post(() -> {
                                stopPlay(true);
                            });
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            Log.i("GiftVideo", "Java download onSuccess..");
                            if (mVideoPlayer == null) {
                                return;
                            }
                            mUIHandler.post(() -> {
                                if (mVideoPlayer != null) {
                                    mVideoPlayer.setVideoPath(filePath);
                                    mVideoPlayer.startPlay();
                                }
                            });
                        }
                    });
                }).subscribe(new DefaultSubscriber<>("GiftVideo"));
    }

    public void stopPlay(boolean silent) {
        // silent=true, used on download failure, fires the end callback before teardown; the
        // plugin passes false when Dart itself asks to stop.
        if (silent && playEndCallBack != null) {
            playEndCallBack.call(null);
        }
        if (mVideoPlayer != null) {
            // The listener is cleared before stopping so no event from the stopping player reaches
            // the callbacks.
            mVideoPlayer.setEventListener(null, null);
            mVideoPlayer.stopPlay();
            mVideoPlayer = null;
        }
        // The texture entry and Surface are released 100 ms later on the main thread; both are
        // nulled so a second stopPlay does not release them again.
        mUIHandler.postDelayed(() -> {
            if (mSurfaceTextureEntry != null) {
                Log.i("ExternalTexture", "[3DGift] release SurfaceTexture: " + mSurfaceTextureEntry.id());
                try {
                    mSurfaceTextureEntry.release();
                } catch (Exception e) {
                }
                mSurfaceTextureEntry = null;
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }, 100);
    }
}
