/*
 * Stand-in for the live player (tv.danmaku.ijk.media.player.IjkMediaPlayer). Plain: it opens no
 * stream and draws nothing. prepareAsync reports prepared; start then reports rendering start and a
 * 640x360 video size. A local file that does not exist, or a source a test named with
 * setFailingDataSource, fails at prepareAsync with onError(-10000, 0). Callbacks run on the thread
 * whose looper made the player (the main thread if it had none). Buffer and frame-rate figures are
 * 0, since nothing is decoded.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the settings it is given and only drives the listeners: prepareAsync, and the first start
 * after it, each post one event to the creating thread's handler, and a reset or a new data source
 * makes a pending prepare event drop out.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_ERROR = 6;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int FFP_PROPV_DECODER_AVCODEC = 1;
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;

    private static final String TAG = "IjkMediaPlayer";
    private static final int MEDIA_ERROR_IO = -10000;
    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 360;
    private static final Set<String> failingSources = Collections.synchronizedSet(new HashSet<String>());
    private static int logLevel;

    private final Handler handler;
    private final Map<String, Long> options = new HashMap<String, Long>();
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean rendered;
    private int videoWidth;
    private int videoHeight;
    private int audioStreamType;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private Surface surface;
    private SurfaceHolder display;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Only stores the level, unlike the real method, which sets the native player's log level.
     */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * For tests: prepareAsync on this source reports an error instead of prepared.
     */
    public static void setFailingDataSource(String source) {
        failingSources.add(source);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        dataSource = path;
    }

    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    public void setSurface(Surface newSurface) {
        surface = newSurface;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /**
     * Only stored, since no audio is played, where the real player applies it to its output.
     */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("prepareAsync without a data source");
        }
        final String source = dataSource;
        final boolean fails = failingSources.contains(source) || isMissingFile(source);
        Log.i(TAG, "prepareAsync " + source + (fails ? " fails" : ""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!source.equals(dataSource)) {
                    return;
                }
                if (fails) {
                    OnErrorListener listener = onErrorListener;
                    if (listener != null) {
                        listener.onError(IjkMediaPlayer.this, MEDIA_ERROR_IO, 0);
                    }
                    return;
                }
                prepared = true;
                OnPreparedListener listener = onPreparedListener;
                if (listener != null) {
                    listener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    /**
     * After prepared: plays; the first start reports rendering start and the video size.
     */
    public void start() {
        if (!prepared) {
            return;
        }
        playing = true;
        if (rendered) {
            return;
        }
        rendered = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing) {
                    return;
                }
                videoWidth = VIDEO_WIDTH;
                videoHeight = VIDEO_HEIGHT;
                OnVideoSizeChangedListener sizeListener = onVideoSizeChangedListener;
                if (sizeListener != null) {
                    sizeListener.onVideoSizeChanged(IjkMediaPlayer.this, videoWidth, videoHeight, 1, 1);
                }
                OnInfoListener infoListener = onInfoListener;
                if (infoListener != null) {
                    infoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_RENDERING_START, 0);
                }
            }
        });
    }

    public void stop() {
        playing = false;
    }

    public void reset() {
        playing = false;
        prepared = false;
        rendered = false;
        dataSource = null;
        videoWidth = 0;
        videoHeight = 0;
    }

    public void release() {
        reset();
        surface = null;
        display = null;
        onPreparedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onVideoSizeChangedListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * The hardware decoder when the "mediacodec" player option is on, else the software one.
     */
    public int getVideoDecoder() {
        // Derived from the player option instead of being asked of a running decoder: with
        // "mediacodec" set to 1 this gives 2 though nothing is decoded.
        Long mediacodec = options.get(OPT_CATEGORY_PLAYER + ":mediacodec");
        return mediacodec != null && mediacodec != 0 ? FFP_PROPV_DECODER_MEDIACODEC : FFP_PROPV_DECODER_AVCODEC;
    }

    public long getVideoCachedDuration() {
        return 0;
    }

    public long getAudioCachedDuration() {
        return 0;
    }

    public long getVideoCachedBytes() {
        return 0;
    }

    public long getAudioCachedBytes() {
        return 0;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    public float getVideoDecodeFramesPerSecond() {
        return 0f;
    }

    private static boolean isMissingFile(String source) {
        String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
        return path.startsWith("/") && !new File(path).exists();
    }
}
