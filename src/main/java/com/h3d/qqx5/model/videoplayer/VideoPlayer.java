/*
 * Wraps a TXVodPlayer that renders into a TXCloudVideoView to play http or https flv, m3u8 and mp4
 * URLs on demand. The constructor builds the player and applies the cache settings when caching is
 * on. It also installs a play listener that records load errors and forwards every event and
 * network status to an optional VideoPlayerListener. startPlay checks the URL before playing, and
 * the started and loadError flags then decide whether resumePlay acts. destroy stops playback and
 * drops the player and view, after which the other calls find null references and do nothing.
 */
package com.h3d.qqx5.model.videoplayer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * VideoPlayer 短视频播放器
 */

public class VideoPlayer
{
    private static final String  TAG                     = "VideoPlayer";
    private Context              context;
    private TXVodPlayer          vodPlayer;
    private TXCloudVideoView     playerView;
    private final int            defaultCacheItems       = 3;
    private final String         defaultCachePath        = AppConfig.videoDirPath;
    private TXVodPlayConfig      playConfig              = new TXVodPlayConfig();
    /**
     * Set by checkPlayUrl to 2 for .flv, 3 for .m3u8 and 4 for .mp4 URLs.
     */
    private int                  playType                = 4;
    /**
     * True only after a startPlay whose player call returned 0. It is cleared by stopPlay and
     * gates resumePlay.
     */
    private boolean              started                 = false;
    private boolean              cacheEnabled            = true;
    private int                  maxCacheItems           = 3;
    private String               cachePath               = defaultCachePath;       // the directory of the video cache
    /**
     * Set by play events 2103 or -2301 and reset by every startPlay. While true, resumePlay does
     * nothing.
     */
    private boolean              loadError               = false;
    private VideoPlayerListener  listener;

    /**
     * @param context  the context
     * @param playerView short video view
     * @param cacheEnabled if cacheEnabled or not
     */
    public VideoPlayer(Context context, TXCloudVideoView playerView, boolean cacheEnabled)
    {
        this.context = context;
        this.cacheEnabled = cacheEnabled;
        this.playerView = playerView;
        // initPlayer reads context and cacheEnabled, so both must be assigned before this call.
        initPlayer(playerView);
    }

    public int getMaxCacheItems()
    {
        return maxCacheItems;
    }

    public void setMaxCacheItems(int maxVideoCacheItems)
    {
        Logger2.debug(TAG, "(setMaxVideoCacheItems) mMaxVideoCacheItems:" + maxVideoCacheItems);
        this.maxCacheItems = maxVideoCacheItems;
        // Only updates the shared playConfig object; setConfig is not called again here.
        playConfig.setMaxCacheItems(maxVideoCacheItems);
    }

    public String getCachePath()
    {
        return cachePath;
    }

    public void setCachePath(String videoCachePath)
    {
        Logger2.debug(TAG, "(setVideoCachePath) mVideoCachePath:" + videoCachePath);
        this.cachePath = videoCachePath;
        playConfig.setCacheFolderPath(videoCachePath);
    }

    public void setListener(VideoPlayerListener listener)
    {
        this.listener = listener;
    }

    private void initPlayer(TXCloudVideoView playerView)
    {
        Logger2.info(TAG, "(initLivePlayer) ");
        // 创建player对象
        vodPlayer = new TXVodPlayer(context);

        Logger2.debug(TAG, "(initLivePlayer) cache path:" + defaultCachePath);
        // With caching off, setConfig is never called, so later setCachePath or setMaxCacheItems
        // calls only change playConfig.
        if (cacheEnabled)
        {
            // 设置缓存目录
            playConfig.setCacheFolderPath(cachePath);

            // 设置缓存大小
            playConfig.setMaxCacheItems(maxCacheItems);
            vodPlayer.setConfig(playConfig);
        }

        // 关联player对象与view控件
        vodPlayer.setPlayerView(playerView);
        vodPlayer.setAutoPlay(true);
        // 渲染旋转角度
        vodPlayer.setRenderRotation(0);
        // 设置视频渲染模式(适应或裁剪整个屏幕)
        vodPlayer.setRenderMode(1);
        vodPlayer.setVodListener(new ITXVodPlayListener()
        {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle)
            {
                Logger2.debug(TAG, "(onPlayEvent) initLivePlayer event:" + event);
                // The listener still receives these two events; the flag only blocks resumePlay
                // until the next startPlay.
                if (event == 2103 || event == -2301)
                {
                    loadError = true;
                }

                // Events that arrive before setListener is called are only logged.
                if (listener != null)
                {
                    listener.onPlayEvent2(event, bundle);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle)
            {
                Logger2.debug(TAG, "(onNetStatus) initLivePlayer ");
                if (listener != null)
                {
                    listener.onNetStatus2(bundle);
                }
            }
        });
    }

    /**
     * 开始播放
     * 
     * @param videoUrl 视频路径
     */
    public void startPlay(String videoUrl)
    {
        Logger2.info(TAG, "(startPlayVideo) videoUrl:" + videoUrl);
        boolean urlIsValid = checkPlayUrl(videoUrl);
        // Cleared even when the URL is rejected. started keeps its previous value in that case.
        loadError = false;
        if (urlIsValid)
        {
            if (vodPlayer != null)
            {
                int result = vodPlayer.startPlay(videoUrl);
                Logger2.info(TAG, "(startPlayVideo) play result:" + result + "_urlIsValid:" + urlIsValid);
                if (result == 0)
                {
                    started = true;
                }
                else
                {
                    // 错误码请参考官网文档
                    Logger2.error(TAG, "(startPlayVideo) play error result:" + result);
                }
            }
            else
            {
                Logger2.error(TAG, "(startPlayVideo) mTXLivePlayer is null");
            }
        }
        else
        {
            Logger2.error(TAG, "(startPlayVideo) videoUrl is unValid videoUrl:" + videoUrl);
        }
    }


    /**
     * 停止播放
     * 
     * @param clear_last_frame 停止后是否清除最后一帧画面
     */
    public void stopPlay(boolean clear_last_frame)
    {
        Logger2.debug(TAG, "(stopPlayVideo) clearLastFrame:" + clear_last_frame);
        if (vodPlayer != null)
        {
            vodPlayer.stopPlay(clear_last_frame);
            started = false;
        }
    }


    /**
     * 暂停播放
     */
    public void pausePlay()
    {
        Logger2.debug(TAG, "(pausePlayVideo) mVideoIsStratPlay:" + started);
        // Pauses whether or not playback started, and leaves started as it is, so a later
        // resumePlay can continue.
        if (playerView != null)
        {
            playerView.onPause();
        }
        if (vodPlayer != null)
        {
            vodPlayer.pause();
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlay()
    {
        Logger2.debug(TAG, "(resumePlayVideo) mVideoIsStratPlay:" + started + "_mVideoLoadError:" + loadError);
        // After event 2103, for example, this call does nothing until a new startPlay succeeds.
        if (started && !loadError)
        {
            if (playerView != null)
            {
                playerView.onResume();
            }
            if (vodPlayer != null)
            {
                vodPlayer.resume();
            }
        }
    }

    /**
     * 销毁播放器
     */
    public void destroy()
    {
        Logger2.debug(TAG, "(destoryVideoPlayer) ");
        // Clears the last frame and resets started before the player and view references are
        // dropped.
        stopPlay(true);
        if (playerView != null)
        {
            playerView.onDestroy();
        }
        // Detaching the listener stops further events from reaching loadError or the
        // VideoPlayerListener.
        vodPlayer.setVodListener(null);
        vodPlayer = null;
        playerView = null;
    }


    /**
     * 校验Url是否合法
     *
     * @param playUrl     获取的原始流地址。
     * @return            校验播放url是否合法
     */
    private boolean checkPlayUrl(String playUrl)
    {
        Logger2.debug(TAG, "(checkPlayUrl) mPlayUrl:" + playUrl);
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://")))
        {
            Logger2.error(TAG, "(checkPlayUrl) 播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
            return false;
        }
        else if (playUrl.startsWith("http://") || playUrl.startsWith("https://"))
        {

            if (playUrl.contains(".flv"))
            {
                playType = 2;
            }
            else if (playUrl.contains(".m3u8"))
            {
                playType = 3;
            }
            else if (playUrl.toLowerCase().contains(".mp4"))
            {
                playType = 4;
            }
            else
            {
                Logger2.error(TAG, "(checkPlayUrl) 播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                return false;
            }
        }
        else
        {
            // rtmp is not supported for on-demand playback
            Logger2.error(TAG, "(checkPlayUrl) 播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
            return false;
        }
        return true;
    }

    public boolean isStarted()
    {
        return started;
    }

    public boolean isPlaying()
    {
        // Returns false once destroy has dropped the player.
        return vodPlayer != null ? vodPlayer.isPlaying() : false;
    }

    private void clearCache()
    {
        Logger2.debug(TAG, "(clearCache) mVideoCachePath:" + cachePath);
        // A null or whitespace-only path is skipped, so nothing is deleted in that case.
        if (cachePath != null && !cachePath.trim().equals(""))
        {
            FileUtils.deletePath(cachePath);
        }
    }

    /**
     * Receives every play event and network status bundle unchanged, after loadError has been
     * updated.
     */
    public interface VideoPlayerListener
    {
        void onPlayEvent2(int event, Bundle bundle);
        void onNetStatus2(Bundle b);
    }
}
