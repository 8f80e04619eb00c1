/*
 * Stand-in for the short-video player (com.tencent.rtmp.TXVodPlayer). Plain: it decodes and draws
 * nothing. startPlay accepts a URL and reports, on the main thread, prepared (2013), then with
 * auto-play the play begin (2004) and first frame (2003); after PLAY_LENGTH_MS of playing time
 * (pauses not counted) it reports the end (2006). fireEvent lets a test report any other event.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_END = 2006;
    private static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    /** How long a video "plays" before the end is reported. */
    public static final long PLAY_LENGTH_MS = 15000L;

    private static final String TAG = "TXVodPlayer";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private int renderRotation;
    private int renderMode;
    private String url;
    private boolean playing;
    private long remainingMs;
    private long resumedAt;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            playing = false;
            remainingMs = 0;
            fireEvent(PLAY_EVT_PLAY_END, new Bundle());
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig playConfig) {
        config = playConfig;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setAutoPlay(boolean enabled) {
        autoPlay = enabled;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setVodListener(ITXVodPlayListener playListener) {
        listener = playListener;
    }

    /**
     * Same as setVodListener; null detaches the listener.
     */
    public void setPlayListener(ITXVodPlayListener playListener) {
        listener = playListener;
    }

    /**
     * 0 when the URL is taken, -1 for a null or empty one.
     */
    public int startPlay(String playUrl) {
        if (playUrl == null || playUrl.trim().isEmpty()) {
            return -1;
        }
        handler.removeCallbacks(end);
        url = playUrl;
        playing = false;
        remainingMs = PLAY_LENGTH_MS;
        Log.i(TAG, "startPlay " + playUrl + " autoPlay=" + autoPlay);
        fireEvent(PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        if (autoPlay) {
            resume();
            fireEvent(PLAY_EVT_PLAY_BEGIN, new Bundle());
            fireEvent(PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(end);
        url = null;
        playing = false;
        remainingMs = 0;
        return 0;
    }

    public void pause() {
        if (playing) {
            handler.removeCallbacks(end);
            remainingMs -= SystemClock.uptimeMillis() - resumedAt;
            playing = false;
        }
    }

    /**
     * Plays on from where it paused; after the end it plays the video again.
     */
    public void resume() {
        if (url == null || playing) {
            return;
        }
        if (remainingMs <= 0) {
            remainingMs = PLAY_LENGTH_MS;
        }
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        handler.postDelayed(end, remainingMs);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Reports an event to the listener on the main thread.
     */
    public void fireEvent(final int event, final Bundle param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodPlayListener target = listener;
                if (target != null) {
                    target.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        });
    }
}
