/*
 * Plays up to two live FLV streams at once, a main channel and an "invited" channel, each with its
 * own ijkplayer instance, surface, CDN URL list and state flags. A start request waits until the
 * room is ready and CDN addresses are known; then a URL list is built from the CDN prefixes and
 * the chosen vid. Player teardown and setup are posted as messages to one background handler
 * thread, so a clean always runs before the prepare that follows it. A periodic tick compares the
 * last frame time with the play clock to report stalls, and rebuilds a player whose video cache
 * grows too large. Definitions map to vids through the room's extraVid table.
 */
package com.h3d.qqx5.model.video.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.h3d.qqx5.anchor.RoomLiveStatusDetail;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRenderer;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swignew.IntVector;
import com.h3d.qqx5.model.video.swignew.StringVector;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoEngineManager {

    /**
     * Receives the first-frame and communication-close callbacks; createEngine builds it once, and
     * the posted callbacks skip it while it is still null.
     */
    public VideoEngineEventExt mEngine;
    private VideoEngineListener mListener;
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    /**
     * Cached video, in milliseconds, at or above which checkDelay throws the player away and
     * reconnects.
     */
    public static final int MAX_DELAY_MS = 3000;
    private static final String TAG = "VideoEngineManager";
    private static final boolean DEBUG_ENABLED = false;
    private static final int MSG_PREPARE_MEDIA = 1;
    private static final int MSG_CLEAN_MEDIA = 2;
    private static final int MODE_PRIMARY = 1;
    private static final int PROBE_SIZE = 2048;
    private static final int ANALYZE_DURATION_US = 300000;// 0.3s
    private static final int MODE_NONE = 0;
    private static final int MODE_ACTIVE = 1;
    private VideoModule mVideoModule;
    private Context mContext;
    /**
     * Handler on the "VideoEngine" thread; prepareMediaImpl and cleanMediaPlayer run only from its
     * messages, so player creation and release happen one at a time on that thread.
     */
    private EngineHandler mHandler;
    /**
     * Starts as an empty non-null object, so the ipVec reads in tryStartWatchLive,
     * tryStartInvitedLive and handleCdnInfoComing work before any CDN message arrives.
     */
    private LiveCDNInfo mCdnInfo = new LiveCDNInfo();
    /**
     * Set when a start request finds no CDN addresses; handleCdnInfoComing clears it and resumes
     * the start once addresses arrive.
     */
    private boolean mWaitingCdnForWatch = false;
    private boolean mWaitingCdnForInvited = false;
    /**
     * False until notifyVideoPlayerCanPlay; while false, start requests only set the pending flags
     * below. resetAll sets it back to false.
     */
    private boolean mVideoReady = false;
    private boolean mWatching = false;
    private boolean mWatchingInvited = false;
    /**
     * True from prepareAsync until onPrepared, onError or a failed setup;
     * retryCdnConnectWithNextUrl refuses to start a second connection while it is set.
     */
    private boolean mPreparing = false;
    private boolean mPreparingInvited = false;
    /**
     * Records a start request that came in before mVideoReady; notifyVideoPlayerCanPlay replays
     * it.
     */
    private boolean mPendingWatch = false;
    private boolean mPendingWatchInvited = false;
    /**
     * Full play URLs for each channel; the matching index picks the one to play and
     * increaseCdnIndex moves it in a ring.
     */
    private ArrayList<String> mCdnUrls = null;
    private ArrayList<String> mCdnUrlsInvited = null;
    private int mCdnIndex = 0;
    private int mCdnIndexInvited = 0;
    String mBusinessName = "x5";
    String mVkey = "";
    int mDefaultDefinition = 0;
    int mCurrentDefinition = 0;

    /**
     * Vid of the main stream, chosen by setDefinition or chooseHighestDefinition; zero means none,
     * and startWatchLiveImpl then does nothing.
     */
    private int mCurrentVid = 0;
    private int mCurrentInvitedVid = 0;

    private ArrayList<String> mCdnIpList;
    private HandlerThread mHandlerThread = null;
    private int mPort = 0;
    /**
     * Time passed to the last onPlayTick while watching; recordWatchTime copies it as the time of
     * the last frame, and checkWatchState compares the two.
     */
    private long mPlayClock = 0;
    private long mLastWatchTime = 0;
    private long mLastInvitedWatchTime = 0;
    /**
     * Stall state per channel: -1 unknown, 0 stalled, 1 frames flowing. It decides which listener
     * call fires on a change.
     */
    private int mWatchState = -1;
    private int mInvitedWatchState = -1;
    private boolean mAutoRefresh = true;
    private long mLastDelayCheckTime = 0;
    private long mLastReportTime = 0;

    private IjkMediaPlayer mMediaPlayer;
    private IjkMediaPlayer mMediaPlayerInvited;
    private Surface mSurface;
    private Surface mSurfaceInvited;
    private SurfaceTexture mSurfaceTexture;
    private SurfaceTexture mSurfaceTextureInvited;
    /**
     * While true, onPlayTick skips stall checks; setInBackground moves the last frame times
     * forward when it turns false.
     */
    private boolean mInBackground;

    public void init() {
        Logger2.info("VideoEngineManager[VideoEngine]", "(InitVideoAudioEngine) !");
        createEngine();
    }

    public boolean isWatching() {
        return mWatching;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger2.info("VideoEngineManager[VideoEngine]",
                "(finalize) : destroy engine !");
    }

    /**
     * videoRoomView must be a VideoModule or the cast throws. mHandlerThread is always null here,
     * so each manager starts its own thread.
     */
    public VideoEngineManager(VideoRoomView videoRoomView, Context con) {

        Logger2.debug("VideoEngineManager", "(VideoEngineManager) constructor !");
        this.mVideoModule = (VideoModule) videoRoomView;
        this.mContext = con;
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("VideoEngine");
            mHandlerThread.start();
        }
        // The handler is bound to the new thread's looper, so every message it receives runs off
        // the caller's thread.
        mHandler = new EngineHandler(mHandlerThread.getLooper());

    }

    public void createEngine() {
        if (mEngine == null) {
            mEngine = new VideoEngineEventExt(mVideoModule);
        }

    }

    /**
     * Picks the URL at the channel's current index. A null or empty list gives null, which
     * prepareMediaImpl treats as failure; an index past the end falls back to the first URL, so
     * with 2 URLs and index 5 the first one plays.
     */
    private String getCdnUrlToPlay(boolean invited) {
        String url = null;
        ArrayList<String> vector = invited ? mCdnUrlsInvited : mCdnUrls;
        int currentIndex = invited ? mCdnIndexInvited : mCdnIndex;
        if (vector == null || vector.size() == 0) {
            Logger2.error("VideoEngineManager[VideoEngine]",
                    "(getCdnUrlToPlay) : cdnVector :"
                            + (vector == null ? " null! " : " empty!"));
        } else if (currentIndex >= vector.size()) {
            Logger2.warn("VideoEngineManager[VideoEngine]",
                    "(getCdnUrlToPlay) : currentIndex:" + currentIndex
                            + " >= vectorSize:" + vector.size());
            url = vector.get(0);
        } else {
            url = vector.get(currentIndex);
        }
        return url;
    }

    public void setBusinessName(String name) {
        mBusinessName = name;
    }

    public void onCdnInfoMessage(CEventEnterRoomVidCDNInfo message) {
        handleCdnInfoComing(message.cdnInfo);
    }

    /**
     * Stores the new CDN info only when its ipVec is non-empty, and otherwise keeps the cached
     * one. If either is usable, any start that was waiting for addresses resumes, main channel
     * first.
     */
    private void handleCdnInfoComing(LiveCDNInfo cdn_info) {
        boolean hasNewInfo = cdn_info != null && !ViewUtils2.isListEmpty(cdn_info.ipVec);
        // Measured before mCdnInfo may be replaced, so it tells whether an earlier usable list
        // existed.
        boolean hasinfo = mCdnInfo != null && !ViewUtils2.isListEmpty(mCdnInfo.ipVec);

        if (hasNewInfo) {
            mCdnInfo = cdn_info;
        } else {
            Logger2.info("VideoEngineManager[VideoEngine]",
                    "(handleCdnInfoComing) .. has no new cdnInfo.. maybe using cahced cdnInfo.. ");
        }


        // With neither new nor cached addresses the waiting flags stay set, so a later CDN message
        // can still start playback.
        if (!hasNewInfo && !hasinfo) {
            Logger2.warn("VideoEngineManager[VideoEngine]",
                    "(handleCdnInfos) : cdn info is null or empty .. and has no cached.. ");
        } else {
            if (mCdnInfo.ipVec != null)
                Logger2.info("VideoEngineManager[VideoEngine]",
                        "(handleCdnInfoComing) : m_cdn_info.ip_vec.size : " + mCdnInfo.ipVec.size());
            Logger2.logList("VideoEngineManager", "(handleCdnInfoComing) cdn urls:", mCdnInfo.ipVec);
            if (mWaitingCdnForWatch) {
                mWaitingCdnForWatch = false;
                startWatchLive();
            }

            if (mWaitingCdnForInvited) {
                mWaitingCdnForInvited = false;
                startInvitedWatch(getDefaultVidToPlay());
            }
        }
    }

    public void onCdnInfoNotice(CEventVideoRoomGetLiveCDNRes notice) {
        handleCdnInfoComing(notice.cdnInfo);
    }

    /**
     * Posts a "playing" state for the main channel to the listener first. Then it either defers
     * until the room is ready, starts at once, or waits for CDN addresses.
     */
    public void tryStartWatchLive() {
        notifyListener(false, false);
        if (!mVideoReady) {
            mPendingWatch = true;
            return;
        }
        // Reads as (cached CDN list is non-empty) or (consultative player in a custom service
        // room), because the latter plays from the direct proxy URL and needs no CDN list.
        if ((mCdnInfo != null) && !ViewUtils2.isListEmpty(mCdnInfo.ipVec) || (this.isConsultativePlayer() && this.isInCustomServiceRoom())) {
            Logger2.info("VideoEngineManager[VideoEngine]",
                    "(TryStartWatchLive) : has cdn info... start play !");
            mWaitingCdnForWatch = false;
            startWatchLive();
        } else {
            Logger2.info("VideoEngineManager[VideoEngine]",
                    "(TryStartWatchLive) : waiting cdn info... !");
            mWaitingCdnForWatch = true;
        }
    }

    /**
     * Copies the CDN prefixes and vkey into the fields used by buildWatchUrls, then builds URLs
     * and posts the player setup. A repeat call while watching is logged but still restarts the
     * player.
     */
    private void startWatchLive() {
        if(mWatching){
            Logger2.warn("VideoEngineManager[VideoEngine]",
                    "(StartWatchLive) : but current is watching.. !");
        }
        // While the module's no-ticket flag is set, nothing starts and mWatching stays unchanged.
        if (mVideoModule.mStopLiveWhenNoTicket) {
            Logger2.info("VideoEngineManager[VideoEngine]",
                    "(StartWatchLive) skip... mVideoModule.mStopLiveWhenNoTicket == true.");
            return;
        }
        mCdnIpList = mCdnInfo.ipVec;
        mVkey = mCdnInfo.vkey;
        startWatchLiveImpl(false);
        mWatching = true;
    }

    //收到了cdn 地址
    public void startWatchLiveImpl(boolean isInvited) {
        // The vid must already be chosen through setDefinition or getDefinition; with zero, no
        // URLs are built and no player is created.
        if (mCurrentVid == 0) {
            Logger2.error("VideoEngineManager[VideoEngine]",
                    "(StartWatchLiveImpl) : m_current_vid == 0 !");
            return;
        }
        StringVector cdnUrls = buildWatchUrls(mCurrentVid);

        onStartCdnClient(cdnUrls);
    }

    /**
     * Replaces the main URL list, restarts at index 0 and posts a clean followed by a prepare for
     * the main player.
     */
    private void onStartCdnClient(StringVector cdnUrls){
        mCdnUrls = cdnUrls.asArrayList();
        mCdnIndex = 0;
        Logger2.info("VideoEngineManager[VideoEngine]",
                "(OnVideo_StartCDNClient) : urls:" + (cdnUrls == null ? "is null! " : cdnUrls.size()));
        mWatching = true;
        prepareMediaPlayer(false);
    }

    /**
     * Same as onStartCdnClient for the invited channel, with its own list, index and flag.
     */
    private void onStartInvitedCdnClient(StringVector cdnUrls){
        mCdnUrlsInvited = cdnUrls.asArrayList();
        mCdnIndexInvited = 0;
        Logger2.info("VideoEngineManager[VideoEngine]",
                "(OnVideo_StartInvitedCDNClient) : urls:" + (cdnUrls == null ? "is null! " : cdnUrls.size()));
        mWatchingInvited = true;
        prepareMediaPlayer(true);
    }

    /**
     * Stores the texture so the next prepareMediaImpl can draw into it. If a player already
     * exists, it also wraps the texture in a new Surface and hands that to the player. The invited
     * branch releases its old surface even when no player exists; the main branch releases it only
     * when a player exists.
     */
    public void updateSurfaceTexture(SurfaceTexture st, boolean isInvited){
        try{
            Logger2.debug("VideoEngineManager","(updateSurfaceTextureId) isIvited:"+isInvited);
            if(isInvited){
                mSurfaceTextureInvited = st;
                if(mSurfaceInvited != null){
                    mSurfaceInvited.release();
                }
                if(mMediaPlayerInvited != null) {
                    Logger2.debug("VideoEngineManager","(updateSurfaceTexture) :mMediaPlayerInvited not null !");
                    mSurfaceInvited = new Surface(mSurfaceTextureInvited);
                    mMediaPlayerInvited.setSurface(mSurfaceInvited);
                }
            }else {
                mSurfaceTexture = st;

                if(mMediaPlayer != null){
                    if(mSurface != null){
                        mSurface.release();
                    }
                    Logger2.debug("VideoEngineManager","(updateSurfaceTexture) : mMediaPlayer not null !");
                    mSurface = new Surface(mSurfaceTexture);
                    mMediaPlayer.setSurface(mSurface);
                }

            }

        }catch (Exception e){
            Logger2.error("VideoEngineManager","(updateSurfaceTexture) : e:"+e);
        }


    }
    //形成播放url 关键函数
    public StringVector buildWatchUrls(int vid) {
        // Builds one URL per CDN prefix, in list order, each ending in the vid, the ".flv" suffix
        // and the query fields. The prefix is used verbatim, so it must already end where the vid
        // should begin. A null list gives an empty vector.
        StringVector cdnUrls = new StringVector();
        int index = 0;
        if (mCdnIpList != null) {
            for (index = 0; index < mCdnIpList.size(); ++index) {
                String ip = mCdnIpList.get(index);

                // With prefix P, vid 123, business name "x5" and vkey K, the result is
                // P123.flv?buname=x5&vkey=K&sdtfrom=v331.
                StringBuilder url = new StringBuilder(ip);
                url.append(vid).append(".flv").append("?").append("buname").append("=")
                        .append(mBusinessName).append("&").append("vkey").append("=")
                        .append(mVkey).append("&").append("sdtfrom").append("=")
                        .append("v331");
                Logger2.debug("VideoEngineManager","(StartWatchLiveImpl) : url :"+url.toString());
                cdnUrls.add(url.toString());
            }
        }
        return cdnUrls;
    }
    //子频道 连麦关注
    public void startWatchInvitedLiveImpl(boolean is_invited) {
        // Needs mCurrentInvitedVid, which startInvitedWatch sets; with zero it returns before
        // building any URLs.
        if (mCurrentInvitedVid == 0) {
            Logger2.error("VideoEngineManager[VideoEngine]",
                    "(StartWatchInvitedLiveImpl) : m_current_invited_vid == 0 !");
            return;
        }
        StringVector cdnUrls = buildWatchUrls(mCurrentInvitedVid);
        onStartInvitedCdnClient(cdnUrls);
    }

    /**
     * Volume is on a 0 to 255 scale and is mapped to the player's 0 to 1 range, so 255 gives 1.0,
     * 128 about 0.502, and 0 silence; a player that does not exist yet is skipped.
     */
    public void setVolumeAll(int volume) {
        if (mMediaPlayer != null) mMediaPlayer.setVolume(volume/255f, volume/255f);
        if (mMediaPlayerInvited != null) mMediaPlayerInvited.setVolume(volume/255f, volume/255f);
    }

    public void setVolumeForChannel(int volume, boolean is_invited){
       if(is_invited){
           if (mMediaPlayerInvited != null) mMediaPlayerInvited.setVolume(volume/255f, volume/255f);
       }else {
           if (mMediaPlayer != null) mMediaPlayer.setVolume(volume/255f, volume/255f);
       }
    }

    public RoomLiveStatusDetail getVideoInfo() {

        return mVideoModule.getRoomState().config;
    }

    /**
     * Tries the stored default definition first; if setDefinition rejects it, the highest
     * definition in extraVid is taken, and mCurrentVid changes with it.
     */
    public int getDefinition() {

        if (!setDefinition(mDefaultDefinition)) {
            chooseHighestDefinition();
        }
        return mCurrentDefinition;
    }

    public void setDefaultDefinition(int definition) {
        Logger2.debug("VideoEngineManager", "(SetDefaultDefinition) : definition:" + definition);
        mDefaultDefinition = definition;
    }

    /**
     * Uses the largest key of extraVid as the definition and its value as the vid; with no table
     * it falls back to definition 0 and the room's base vid. Unlike setDefinition, it does not
     * check anchorPstid.
     */
    private void chooseHighestDefinition() {
        Logger2.debug("VideoEngineManager", "(ChooseHighestDefinitionAndSetVid) !");
        RoomLiveStatusDetail room_info = getVideoInfo();
        HashMap<Integer, Integer> defs = room_info.extraVid;
        if (defs == null || defs.isEmpty()) {
            mCurrentDefinition = 0;
            mCurrentVid = room_info.vid;
        } else {
            // For extraVid {1: 101, 3: 303} the largest key is 3, so the definition becomes 3 and
            // the vid 303.
            Integer max_def = Collections.max(defs.keySet());
            mCurrentDefinition = max_def;
            mCurrentVid = defs.get(max_def);
        }
    }

    /**
     * Succeeds only when anchorPstid is non-zero. Definition 0 means the base vid, and any other
     * value must be a key of extraVid. On false, the current definition and vid are left
     * unchanged.
     */
    public boolean setDefinition(int definition) {
        boolean ret = false;
        Logger2.debug("VideoEngineManager", "(SetDefinition) : definition:" + definition);
        RoomLiveStatusDetail room_info = getVideoInfo();
        if (room_info.anchorPstid != 0) {
            if (definition == 0) {
                mCurrentDefinition = 0;
                mCurrentVid = room_info.vid;
                ret = true;
            } else {
                HashMap<Integer, Integer> defs = room_info.extraVid;
                if (defs != null && defs.containsKey(definition)) {
                    mCurrentDefinition = definition;
                    mCurrentVid = defs.get(definition);
                    ret = true;
                }
            }

        }

        return ret;
    }

    public void clearCurrentVid() {
        mCurrentVid = 0;
    }

    /**
     * Clears the waiting flag even when nothing is playing. When the invited channel is watching,
     * it resets that channel's stall timer and state and posts a clean for its player.
     */
    public void stopInvitedWatch() {
        mWaitingCdnForInvited = false;
        if (!mWatchingInvited)
            return;

        mWatchingInvited = false;
        mLastInvitedWatchTime = 0;
        mInvitedWatchState = -1;
        notifyThreadToCleanMedia(true);

    }

    public void clearInvitedVid() {
        mCurrentInvitedVid = 0;
    }

    /**
     * Custom service rooms play their customServiceVid on the invited channel; other rooms play
     * the split-screen vid, which needs splitScreenInfo to be non-null.
     */
    private int getDefaultVidToPlay() {
        RoomLiveStatusDetail room_info = getVideoInfo();
        return isInCustomServiceRoom() ? room_info.customServiceVid: room_info.splitScreenInfo.vid;

    }

    /**
     * Like tryStartWatchLive for the invited channel, but with no direct-URL bypass: it needs a
     * non-empty cached CDN list.
     */
    public void tryStartInvitedLive() {

        Logger2.info("VideoEngineManager[VideoEngine]",
                "(TryStartWatchInvitedLive) !");
        notifyListener(true, false);
        if (!mVideoReady) {
            mPendingWatchInvited = true;
            return;
        }

        if (!ViewUtils2.isListEmpty(mCdnInfo.ipVec)) {
            mWaitingCdnForInvited = false;
            startInvitedWatch(getDefaultVidToPlay());
        } else {
            mWaitingCdnForInvited = true;
        }
    }

    /**
     * Shares mCdnIpList and mVkey with the main channel, so both channels build URLs from the same
     * CDN info.
     */
    private void startInvitedWatch(int vid) {
        mCdnIpList = mCdnInfo.ipVec;
        mVkey = mCdnInfo.vkey;
        mCurrentInvitedVid = vid;
        startWatchInvitedLiveImpl(false);
        mWatchingInvited = true;
    }

    /**
     * clear_data calls resetState, whose body is empty. A stop while not watching only clears the
     * waiting flag; otherwise it resets the stall timer and state and posts a clean for the main
     * player.
     */
    public void stopWatchLive(boolean clear_data) {
        Logger2.info("VideoEngineManager[VideoEngine]",
                "(StopWatchLive) clear_data : " + clear_data);
       if (clear_data)
            resetState();

        mWaitingCdnForWatch = false;
        if (!mWatching)
            return;
        mWatching = false;
        mLastWatchTime = 0;
        mWatchState = -1;

        stopMediaPlayback();
    }

    private void resetState() {
    }


    public boolean stopMediaPlayback() {
        Logger2.info("VideoEngineManager[VideoEngine]",
                "(StopWatchLive) : stop watch live, vid:" + mCurrentVid);
        notifyThreadToCleanMedia(false);
        return true;
    }

    /**
     * After this, mVideoReady is false again, so the next start request is only recorded until
     * notifyVideoPlayerCanPlay is called.
     */
    public void resetAll() {

        if (mWatchingInvited) {
            stopInvitedWatch();
        }
        if (mWatching) {
            stopWatchLive(true);
        }
        resetTimers();
        mCurrentDefinition = mCurrentVid = 0;
        mWaitingCdnForWatch = mWaitingCdnForInvited = mPendingWatch = mPendingWatchInvited = false;
        mVideoReady = false;
    }

    /**
     * Definition 0, the base vid, always comes first; the extraVid keys follow in HashMap
     * iteration order, which is not sorted.
     */
    public void fillDefinitionList(IntVector defs) {
        defs.clear();
        defs.add(0);
        HashMap<Integer, Integer> vids = getVideoInfo().extraVid;
        if (vids != null) {
            Set<Integer> set = vids.keySet();
            if (set != null){
                for(Integer item : set){
                    defs.add(item);
                }

            }
        }
    }

    /**
     * The clean is posted before the prepare, and the handler thread runs messages in order, so
     * the old player is stopped and released before prepareMediaImpl replaces the field with a new
     * one.
     */
    public void prepareMediaPlayer(boolean invited) {
        Logger2.info("VideoEngineManager[VideoEngine]",
                "(prepareMediaPlayer) :  prepareMedia ! :" + invited);
        notifyThreadToCleanMedia(invited);
        notifyThreadToPrepareMedia(invited);
    }

    private void notifyThreadToPrepareMedia(boolean isInvited) {
        Logger2.debug("VideoEngineManager", "(notifyThreadToPrepareMediaImpl)!");
        Message msg = Message.obtain();
        msg.what = MSG_PREPARE_MEDIA;
        // The handler reads arg1 == 1 as the invited channel; any other value means the main one.
        msg.arg1 = isInvited == true ? 1 : 0;
        mHandler.sendMessage(msg);
    }

    private void notifyThreadToCleanMedia(boolean isInvited) {
        Logger2.debug("VideoEngineManager", "(notifyThreadToCleanMedia) !");
        Message msg = Message.obtain();
        msg.what = MSG_CLEAN_MEDIA;
        msg.arg1 = isInvited == true ? 1 : 0;
        mHandler.sendMessage(msg);
    }

    private boolean canPlayVideo() {
        return mVideoModule.isConcertRoom();
    }

    /**
     * Only the main channel of a custom service room with the consultative player uses the direct
     * proxy URL; every other case takes the CDN list.
     */
    private String getPlayUrl(boolean invited, boolean isConsultativePlayer, boolean isInCustomServiceRoom) {
        String url;
        if(isInCustomServiceRoom && isConsultativePlayer && !invited){
            url = buildDirectUrl(invited);
        }else {
            url = getCdnUrlToPlay(invited);
        }
        return url;
    }

    private String buildDirectUrl(boolean invited){

        return !invited ? "http://" + mVideoModule.getProxyIp() + ":" + (mPort = mVideoModule.getAppRoomType()) + "/" + mCurrentVid + ".flv" : "";
    }

    /**
     * Runs on the handler thread. It builds and configures a new player, attaches the surface and
     * callbacks, and starts an async prepare. The player itself starts later, in onPrepared.
     */
    private void prepareMediaImpl(boolean invited) {

        String url = getPlayUrl(invited, isConsultativePlayer(), isInCustomServiceRoom());
        Logger2.debug("VideoEngineManager","(prepareMediaImpl) : url:"+url+"_isConsultativePlayer():"+isConsultativePlayer()+"_isInCustomServiceRoom():"+isInCustomServiceRoom()+"_isInvited:"+invited);
        // Without a URL the preparing flag is cleared, so a later retry is not blocked.
        if (url == null) {
            Logger2.error("VideoEngineManager[VideoEngine]",
                    "(prepareMediaImpl) : url is null ! ");
            if (invited) mPreparingInvited = false; else mPreparing = false;
            return;
        }
        // Start time for the first-frame measurement; onInfo records the matching action at the
        // first rendered frame.
        UserBehavior.putStartTime("video_first_frames", System.currentTimeMillis());

        try {
            if (invited) {
                if (mSurfaceInvited != null) mSurfaceInvited.release();
            } else {
                if (mSurface != null) mSurface.release();
            }

            // The new player is stored in the channel's field before setup, so cleanMediaPlayer
            // and the callbacks below act on this instance.
            IjkMediaPlayer currentPlayer = null;
            if (invited) {
                mMediaPlayerInvited = currentPlayer = new IjkMediaPlayer();
            } else {
                mMediaPlayer = currentPlayer = new IjkMediaPlayer();
            }

            // Asks for hardware decoding and turns off OpenSL ES audio; the probe size and analyze
            // duration are kept small so the stream opens sooner.
            currentPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
            currentPlayer
                    .setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "opensles", 0);
            currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);// 跳帧处理(CPU处理较慢时进行跳帧处理，保证音频同步)


            currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "analyzeduration", ANALYZE_DURATION_US);
            currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "probesize", PROBE_SIZE);
            // Because auto-start is off, onPrepared must call start(); cleanMediaPlayer removes
            // that listener, so a player being torn down never starts.
            currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "start-on-prepared", 0);//默认为 1，加载完成开始播放。

            currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "http-detect-range-support", 0);//默认开启时检测resume支持，设置为0关闭此功能

            // 30,000,000 microseconds is a 30-second network timeout.
            currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30000000);//单位us
            currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
            currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC,
                    "skip_loop_filter", 0);
            // In custom service rooms the player keeps at most 400 of cache and starts rendering
            // without waiting to fill a buffer.
            if(isInCustomServiceRoom()){
                currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "max_cached_duration", 400);
                currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "infbuf", 1);//无限buffer模式, 尽可能早开始渲染
                currentPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
            }
            currentPlayer.setDataSource(url);
            currentPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // This sets the volume of both players, not just the new one. isCustomServiceRoom is the same flag
            // isInCustomServiceRoom reads.
            if ((mVideoModule.isMute() && !mVideoModule.isCustomServiceRoom()) || mVideoModule.isMuted2()) {
                setVolumeAll(0);
            } else {
                setVolumeAll(255);
            }
            // With no SurfaceTexture stored yet, the player has no output surface; a later
            // updateSurfaceTexture attaches one.
            if (invited) {

                if (mSurfaceTextureInvited != null) {
                    mSurfaceInvited = new Surface(mSurfaceTextureInvited);
                    Logger2.debug("VideoEngineManager","(prepareMediaImpl) : mSurfaceInvited:"+ mSurfaceInvited);
                    mMediaPlayerInvited.setSurface(mSurfaceInvited);
                }else {
                    Logger2.warn("VideoEngineManager[VideoEngine]",
                            "(prepareMedia) : mSurfaceTextureInvited null!");

                }

            } else {
                if (mSurfaceTexture != null) {
                    mSurface = new Surface(mSurfaceTexture);
                    Logger2.debug("VideoEngineManager","(prepareMediaImpl) : surface:"+ mSurface);
                    mMediaPlayer.setSurface(mSurface);
                }else {
                    Logger2.warn("VideoEngineManager[VideoEngine]",
                            "(prepareMediaImpl) : mSurfaceTexture null!");

                }

            }

            currentPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
                    Logger2.debug("VideoEngineManager","(onVideoSizeChanged) w:"+i+" h:"+i1+" isInvited:"+invited);
                    VideoRenderer r = mVideoModule.getVideoRender(invited);
                    // Zero sizes are ignored so the renderer never gets a 0 width or height.
                    boolean change = i != 0 && i1 != 0;
                    if (r != null && change) {
                        r.setVideoSize(i, i1);
                    }
                }
            });

            currentPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    Logger2.warn("VideoEngineManager[VideoEngine]",
                            "(onError) : what:" + i + " extra:" + i1 + " isInvited:" + invited);
                    reportEngineEvent("cdn_connect_status", invited, false, iMediaPlayer.getDataSource(), iMediaPlayer.getVideoWidth()+"", iMediaPlayer.getVideoHeight()+"");
                    // Clearing the preparing flag lets retryCdnConnectWithNextUrl move to the next
                    // URL. Returning false leaves any further error handling to the player
                    // library.
                    if (invited) {
                        mPreparingInvited = false;

                    } else {
                        mPreparing = false;
                    }
                    return false;
                }
            });

            currentPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                    Logger2.debug("VideoEngineManager","(onInfo) : what:" + i + " extra:" + i1+" isInvited:"+invited);
                    // Only the first rendered frame matters here: it ends the first-frame timing
                    // and tells the engine that playback began.
                    if(i == IMediaPlayer.MEDIA_INFO_RENDERING_START){
                        UserBehavior.recordUserAction("video_first_frames",true,true,System.currentTimeMillis(),null);
                        notifyFirstFrame(invited);
                    }


                    return false;
                }
            });
            currentPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {

                    Logger2.info("VideoEngineManager[VideoEngine]",
                            "(onPrepared) : prepared ! isInvited: " + invited);
                    reportEngineEvent("cdn_connect_status", invited, true, iMediaPlayer.getDataSource(), iMediaPlayer.getVideoWidth()+"", iMediaPlayer.getVideoHeight()+"");
                    // Each branch starts the player held in the channel's field, which is the one
                    // set up in this call unless a newer prepare has replaced it.
                    if (invited) {
                        mPreparingInvited = false;
                        mMediaPlayerInvited.start();
                    } else {
                        Logger2.info("VideoEngineManager[VideoEngine]",
                                "(onPrepared) : prepared signal ok .. so start play!");
                        mPreparing = false;
                        mMediaPlayer.start();
                    }
                }
            });
            Logger2.debug("VideoEngineManager", "(onPrepared) : before prepareAsync!");
            currentPlayer.prepareAsync();
            // The flag is set only after prepareAsync returns without throwing; a throw goes to
            // the catch below, which clears it.
            if (invited) {
                mPreparingInvited = true;

            } else {
                mPreparing = true;

            }
            Logger2.debug("VideoEngineManager", "(onPrepared) : after prepareAsync!");

        } catch (Exception e) {
            Logger2.error("VideoEngineManager[VideoEngine]",
                    "(prepareMedia) : ex:" + e);
            if (invited) mPreparingInvited = false; else mPreparing = false;
        }
    }

    public void setListener(VideoEngineListener listener) {
        mListener = listener;
    }

    /**
     * Runs on the UI thread; the listener receives playing = !stalling, so a false stalling
     * argument reports playing.
     */
    private void notifyListener(final boolean invited, final boolean stalling){
        UiHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    boolean playing = !stalling;
                    mListener.onStallStateChanged(invited, playing);
                }
            }
        });
    }

    /**
     * Posts the first-frame event to the UI thread; the engine receives zeros for every value
     * except the channel flag.
     */
    private void notifyFirstFrame(final boolean invited){
        UiHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if(mEngine != null){
                    mEngine.onPlay(0, (short)0,0 ,0, invited);
                }
            }
        });
    }


    /**
     * Marks the room ready and replays the recorded start requests. Each pending flag is cleared
     * after its retry, and since mVideoReady is now true the retry cannot set it again.
     */
    public void notifyVideoPlayerCanPlay() {
        Logger2.info("VideoEngineManager[VideoEngine]",
                "(notifyVideoPlayerCanPlay) ! m_try_to_start_watch_before_enter_room："
                        + mPendingWatch + "_m_try_to_start_watch_before_enter_room_invite:" + mPendingWatchInvited);
        mVideoReady = true;
        if (mPendingWatch) {
            tryStartWatchLive();
            mPendingWatch = false;
        }
        if (mPendingWatchInvited) {
            tryStartInvitedLive();
            mPendingWatchInvited = false;
        }
    }

    /**
     * Posts a clean for the channel's player and tells the engine that communication closed; the
     * watching flags are not changed.
     */
    public void notifyCommunicationClose(boolean invited){
        Logger2.info("VideoEngineManager[VideoEngine]",
                "(notifyCommunicationClose) !");
        notifyThreadToCleanMedia(invited);
        if(mEngine != null){
            mEngine.onCommunicationClose(0, invited);
        }
    }

    /**
     * Runs on the handler thread. It releases the channel's surface, detaches and stops the
     * player, clears the field, then resets and releases the player. A null player only releases
     * the surface. Only IllegalStateException is caught.
     */
    private void cleanMediaPlayer(boolean isInvited) {
        Logger2.info("VideoEngineManager[VideoEngine]",
                "(cleanMediaPlayer) ! isInvited:" + isInvited);
        try {
            IjkMediaPlayer targetPlayer = isInvited ? mMediaPlayerInvited
                    : mMediaPlayer;

            if (!isInvited && mSurface != null) {
                Logger2.debug("VideoEngineManager","(cleanMediaPlayer) : release previous surface ...");
                mSurface.release();
                mSurface = null;
            }
            if (isInvited && mSurfaceInvited != null) {
                Logger2.debug("VideoEngineManager","(cleanMediaPlayer) : release previous invited surface ...");
                mSurfaceInvited.release();
                mSurfaceInvited = null;
            }
            if (targetPlayer != null) {
                Logger2.debug("VideoEngineManager","(cleanMediaPlayer) : IJKClean ! invited:"+isInvited);
                // Removing the prepared listener first means a prepare still in flight cannot
                // start this player after it is torn down.
                targetPlayer.setOnPreparedListener(null);
                if (targetPlayer.isPlaying()) {
                    Logger2.debug("VideoEngineManager","(cleanMediaPlayer) : stop!");
                    targetPlayer.stop();
                }
                targetPlayer.setDisplay(null);
                // The field is cleared before release, so other methods that read it see null
                // rather than a player being destroyed.
                if (isInvited) {
                    mMediaPlayerInvited = null;
                } else {
                    mMediaPlayer = null;
                }
                if (targetPlayer != null) {
                    Logger2.debug("VideoEngineManager","(run) : clean & release targetPlayer in thread ! ");
                    targetPlayer.reset();
                    targetPlayer.release();
                }
            }else {
                Logger2.debug("VideoEngineManager","(cleanMediaPlayer) : IJKClean null ! invited:"+isInvited);
            }
        } catch (IllegalStateException e) {
            Logger2.error("VideoEngineManager[VideoEngine]",
                    "(cleanMediaPlayer) : e:" + e);
        }
    }

    /**
     * Moves the channel's index to the next URL in a ring; with 3 URLs, index 2 becomes 0. A null
     * or empty list sets the index to 0.
     */
    public void increaseCdnIndex(boolean invited) {

        ArrayList<String> urls = invited ? mCdnUrlsInvited : mCdnUrls;
        int current_index = invited ? mCdnIndexInvited : mCdnIndex;
        int new_index = 0;
        if (urls != null && !urls.isEmpty()) {
            new_index = (current_index + 1) % urls.size();
        }
        Logger2.debug("VideoEngineManager","(increaseCDNIndex) : from:"+current_index+" to:"+new_index);
        if (invited) {
            mCdnIndexInvited = new_index;
        } else {
            mCdnIndex = new_index;
        }
    }

    //保证多次连接 不能在 一起
    public void retryCdnConnectWithNextUrl(boolean invited) {
        // Does nothing unless the channel is watching and not preparing. Setting the preparing
        // flag before posting makes a second call before prepareMediaImpl runs return early, and
        // onPrepared or onError clears the flag again.
        Logger2.info("VideoEngineManager[VideoEngine]",
                "(retryCDNConnectWithNextUrl)  : isInvited:" + invited);
        boolean current_preparing = invited ? mPreparingInvited : mPreparing;
        boolean current_watching = invited ? mWatchingInvited : mWatching;

        boolean isWatch = current_watching;
        if (isWatch) {
            Logger2.debug("VideoEngineManager","(retryCDNConnectWithNextUrl) : isWatch!");
            if (current_preparing) {
                Logger2.info("VideoEngineManager[VideoEngine]",
                        "(retryCDNConnectWithNextUrl) current isPreparing == true , return !");
                return;
            } else {
                increaseCdnIndex(invited);
                if (invited) mPreparingInvited = true; else mPreparing = true;
                prepareMediaPlayer(invited);
            }
        }
    }

    public int getCurrentDefinition() {
        return mCurrentDefinition;
    }

    public void checkWatchState(long now) {
        // The check runs only after a frame time has been recorded. With a play clock of 5000 and
        // a last frame at 3800, the gap is 1200, so the channel is counted as stalled.
        if (mLastWatchTime != 0 && mWatching) {
            if (mPlayClock - mLastWatchTime > 1000) {//1秒内沒有收到帧, 我们认为已经卡住
                // The stalled call fires only on entering state 0 from unknown or flowing, so a
                // long stall reports once per tick series, not every tick.
                if (mWatchState == -1 || mWatchState == 1) {
                    mListener.onStallStateChanged(false, false);
                }
                mWatchState = 0;
            } else {
                // Leaving state 0 calls onStalled; from state -1 the state just becomes 1 with no
                // call.
                if (mWatchState == 0) {
                    mListener.onStalled(false);
                }
                mWatchState = 1;
            }
        }

        // Same check for the invited channel, with its own timer and state. It runs only from
        // onPlayTick, which needs the main channel to be watching.
        if (mLastInvitedWatchTime != 0 && mWatchingInvited) {
            if (mPlayClock - mLastInvitedWatchTime > 1000) {
                if (mInvitedWatchState == -1 || mInvitedWatchState == 1) {
                    mListener.onStallStateChanged(true, false);
                }
                mInvitedWatchState = 0;
            } else {
                if (mInvitedWatchState == 0) {
                    mListener.onStalled(true);
                }
                mInvitedWatchState = 1;
            }
        }
    }

    /**
     * Stamps the channel's last frame time with the current play clock; nothing is stamped when
     * the channel is not watching, which keeps checkWatchState idle for it.
     */
    public void recordWatchTime(boolean isInvited) {

        if (isInvited) {
            if (mWatchingInvited) {
                mLastInvitedWatchTime = mPlayClock;
            }
        } else {
            if (mWatching) {
                mLastWatchTime = mPlayClock;
            }
        }

    }

    /**
     * onStallStateChanged(invited, false) marks a stall and onStalled marks recovery, as used by
     * checkWatchState; tryStart methods post onStallStateChanged with playing true.
     */
    public interface VideoEngineListener {
        void onStalled(boolean invited);
        void onStallStateChanged(boolean invited, boolean playing);
    }

    /**
     * After this, both last frame times are 0, so no stall is reported until recordWatchTime
     * stamps a new frame time.
     */
    public void resetTimers() {
        mPlayClock = 0;
        mLastWatchTime = 0;
        mLastInvitedWatchTime = 0;
        mWatchState = -1;
        mInvitedWatchState = -1;
    }

    /**
     * Does work only while the main channel is watching. Each tick moves the play clock; stall
     * checks are skipped in background. At most once per 1000 ms, checkDelay runs and the
     * renderers check their frame rates.
     */
    public void onPlayTick(long now) {
        if (mWatching) {
             mPlayClock = now;
            if (!mInBackground) checkWatchState(now);
            if (now - mLastDelayCheckTime >= 1000) {//一秒检测一次
                checkDelay();
                mLastDelayCheckTime = now;

                VideoRenderer invited_r = mVideoModule.getVideoRender(true);
                VideoRenderer m_r = mVideoModule.getVideoRender(false);
                // Renderers of custom service rooms skip the frame rate check.
                if (m_r != null && mWatching && !mVideoModule.isCustomServiceRoom())
                    m_r.checkFps();
                if (invited_r != null && mWatchingInvited && !mVideoModule.isCustomServiceRoom())
                    invited_r.checkFps();
            }

            // Every 300,000 ms (five minutes) only the report time stamp moves.
            if (now - mLastReportTime >= 300000) {
                mLastReportTime = now;
            }

        }
    }

    /**
     * A player holding 3,000 ms or more of unplayed video is rebuilt from its current URL, which
     * drops the backlog and returns to near-live; for example, 3,200 ms of cached video triggers
     * prepareMediaPlayer.
     */
    private void checkDelay() {
        if (mMediaPlayer != null) {
            long cachedDuration = mMediaPlayer.getVideoCachedDuration();
            if (cachedDuration >= MAX_DELAY_MS) {
                Logger2.error("VideoEngineManager[VideoEngine]",
                        "(checkDelay) : videoCachedDuration > MAX_DELAY_MS ! prepare ... :"+cachedDuration);
                prepareMediaPlayer(false);
            }

        }
        if (mMediaPlayerInvited != null) {
            long cachedDuration = mMediaPlayerInvited.getVideoCachedDuration();
            if (cachedDuration >= MAX_DELAY_MS) {
                Logger2.error("VideoEngineManager[VideoEngine]",
                        "(checkDelay) : videoCachedDuration > MAX_DELAY_MS ! prepare invited... :"+cachedDuration);
                prepareMediaPlayer(true);
            }

        }
    }

    /**
     * Writes a status line for each player that exists.
     */
    private void logPlayerStatus() {
        if (mMediaPlayer != null) {
            logPlayerInfo(mMediaPlayer, false);

        }
        if (mMediaPlayerInvited != null) {
            logPlayerInfo(mMediaPlayerInvited, true);
        }
    }


    /**
     * Builds one line with the decoder kind (SW, HW or XX), decode and output fps, and the video
     * and audio cache, each as time and size. The line is built but never logged or returned.
     */
    private void logPlayerInfo(IjkMediaPlayer mp, boolean inviteCha){
        String mInfo = "";
        if(inviteCha){
            mInfo = mInfo + " invited:";
        }
        switch (mp.getVideoDecoder()) {
            case IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC:
                mInfo = mInfo + "SW ";
                break;
            case IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC:
                mInfo = mInfo + "HW ";
                break;
            default:
                mInfo = mInfo + "XX ";
                break;
        }
        long vcachedDuration = mp.getVideoCachedDuration();
        long acachedDuration = mp.getAudioCachedDuration();
        long vcachedBytes    = mp.getVideoCachedBytes();
        long acachedBytes    = mp.getAudioCachedBytes();
        float vOutFpsAB      = mp.getVideoOutputFramesPerSecond();
        float vDecodeFpsAB   = mp.getVideoDecodeFramesPerSecond();
        mInfo = mInfo + String.format(Locale.US, " fps: %.2f / %.2f ", vDecodeFpsAB, vOutFpsAB);
        mInfo = mInfo + String.format(Locale.US, " v-cache: %s, %s", formatDuration(vcachedDuration), formatSize(vcachedBytes));
        mInfo = mInfo + String.format(Locale.US, " a-cache: %s, %s", formatDuration(acachedDuration), formatSize(acachedBytes));
    }

    /**
     * Switches to seconds at 1000 ms: 1500 gives "1.50 sec", 999 gives "999 msec".
     */
    private static String formatDuration(long duration) {
        return duration >= 1000 ? String.format(Locale.US, "%.2f sec", ((float)duration) / 1000) : String.format(Locale.US, "%d msec", duration);
    }

    /**
     * Uses powers of 1000: 250000 bytes gives "0.25 MB", 500 gives "0.5 KB", and 50 gives "50 B".
     */
    private static String formatSize(long bytes) {
        return bytes >= 100000 ? String.format(Locale.US, "%.2f MB", ((float)bytes) / 1000 / 1000) :
                bytes >= 100 ? String.format(Locale.US, "%.1f KB", ((float)bytes) / 1000) :
                        String.format(Locale.US, "%d B", bytes);
    }

    public void onHookEmpty(boolean noViewingUsers) {
    }

    /**
     * Runs prepare and clean requests on the VideoEngine looper in the order they were sent;
     * unknown message codes are ignored.
     */
    class EngineHandler extends Handler {

        public EngineHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug("VideoEngineManager","(handleMessage) msg.what : "+msg.what+" invited:"+msg.arg1);
            boolean isInvited = msg.arg1 == 1;
            switch (msg.what) {
                case MSG_PREPARE_MEDIA:
                    prepareMediaImpl(isInvited);
                    break;
                case MSG_CLEAN_MEDIA:
                    cleanMediaPlayer(isInvited);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * On return to the foreground, any recorded frame time is moved to the current play clock, so
     * the time spent in background does not count as a stall.
     */
    public void setInBackground(boolean isInBackground){

        if(mInBackground && !isInBackground){
            if(mLastWatchTime != 0){
                mLastWatchTime = mPlayClock;
            }
            if(mLastInvitedWatchTime != 0){
                mLastInvitedWatchTime = mPlayClock;
            }
        }
        mInBackground = isInBackground;

    }

    /**
     * Records a success or failure action with the player's URL and video size; isInvited appears
     * only in the log line.
     */
    private void reportEngineEvent(String eventName, boolean isInvited, boolean isSuccess, String url, String videoWidth, String videoHeight){
        Logger2.debug("VideoEngineManager", "(reportVideoEngineBehavior) eventName:"+eventName+"---isInvited:"+isInvited+"---isSuccess:"+isSuccess+"---url:"+url+"---videoWidth:"+videoWidth+"---videoHeight:"+videoHeight);
        Map<String, String> map = new HashMap<>();
        map.put("cdn_connect_url", url);
        map.put("cdn_connect_width", videoWidth);
        map.put("cdn_connect_height", videoHeight);
        UserBehavior.recordUserAction(eventName, isSuccess, false, 0L, map);
    }

    private void reportDelayEvent(String eventName, boolean isInvited, boolean isSuccess, long delayTimes, String url, String videoWidth, String videoHeight){
        Logger2.debug("VideoEngineManager", "(reportVideoDelayInFiveMinutes) eventName:"+eventName+"---isInvited:"+isInvited+"---isSuccess:"+isSuccess+"---url:"+url+"---videoWidth:"+videoWidth+"---videoHeight:"+videoHeight);
        HashMap<String, String> map = new HashMap<>();
        map.put("cdn_connect_delay_times", "" + delayTimes);
        map.put("cdn_connect_url", url);
        map.put("cdn_connect_width", videoWidth);
        map.put("cdn_connect_height", videoHeight);
        UserBehavior.recordUserAction(eventName, isSuccess, false, 0L, map);
    }

    /**
     * Records the given delay count once for each player that exists, with that player's URL and
     * video size.
     */
    public void reportFiveMinuteDelay(long delayTimes){
        Logger2.debug("VideoEngineManager", "reportVideoDelayInFiveMinutes:"+delayTimes);

        if(mMediaPlayer != null){
            reportDelayEvent("five_minutes_delay_times", false, true, delayTimes, mMediaPlayer.getDataSource(), mMediaPlayer.getVideoWidth()+"", mMediaPlayer.getVideoHeight()+"");
        }
        if(mMediaPlayerInvited != null){
            reportDelayEvent("five_minutes_delay_times", true, true, delayTimes, mMediaPlayerInvited.getDataSource(), mMediaPlayerInvited.getVideoWidth()+"", mMediaPlayerInvited.getVideoHeight()+"");
        }
    }

    private boolean isInCustomServiceRoom(){
        return mVideoModule.isCustomServiceRoom();
    }

    /**
     * Consultative player here means the module's deputy microphone is on.
     */
    private boolean isConsultativePlayer(){
        return mVideoModule.isDeputyMicOn();
    }

    /**
     * Only the consultative player in a custom service room reconnects: a full stop followed by a
     * new start, which goes through the direct proxy URL.
     */
    public void onCallCenterReconnected() {
        Logger2.debug("VideoEngineManager","(onCallCenterReconnected) ");

        if (!isInCustomServiceRoom() || !isConsultativePlayer())
            return;

        stopWatchLive(true);
        tryStartWatchLive();
    }

	/** The room is entered: a watch asked for before it starts now (notifyVideoPlayerCanPlay). */
	public void onEnterRoom()
	{
		notifyVideoPlayerCanPlay();
	}
}
