/*
 * Runs a periodic UI tick for a video room and turns server events into reward, card and audio
 * updates. startUpdateTimer schedules one Runnable that, on each pass, calls a set of
 * self-throttling helpers: countdowns, idle checks, tweens, progress, heartbeat and request
 * updates. Each helper compares the current time with its own last-run field, and most of them
 * push their results to roomView when one is attached. Heat box reward events become
 * RewardBasicItem lists, which are enriched through a VideoServiceApi range lookup and passed to
 * handleHeatBoxGift. Player card responses go to RequestMgr, then to the local character when they
 * concern the current player, and finally to roomCallback once the rewards are prepared. The rest
 * maps VIP ranks 1 to 5 to names and drawables and forwards proxy and volume settings to the
 * native and engine layers.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.video.dreambox.DreamBoxClientInfo;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.reward.RecvRewardInfo;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.TimerManager;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.common.ServerAddress;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.room.RoomData;
import com.h3d.qqx5.model.ui.UiManager;
import com.h3d.qqx5.model.video.cache.VideoObjectCache;
import com.h3d.qqx5.model.video.callback.LifecycleListener;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.event.AnchorTaskInfo;
import com.h3d.qqx5.model.video.event.CEventBatchVideoTreasureBoxRewardNewRole;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.GetVideoPlayerCardInfoRes;
import com.h3d.qqx5.model.video.event.RoomShareConfig;
import com.h3d.qqx5.model.video.event.TreasureBoxRewardNewRole;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;
import com.h3d.qqx5.presenter.GuardGiftListener;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.utils.DateTimeUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Video room module: drives the periodic UI timer, heat box reward display,
 * player card handling and audio engine settings.
 */
@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoModuleApi {

    private static final int TIMEOUT_MS = 30000;

    /**
     * Receives the business name, volume changes and a play tick on every timer pass; each use
     * first checks it for null.
     */
    private VideoEngineManager videoPlayer;

    private RoomEnterOptions anchorInfo2;

    private ArrayList<RoomData> roomList;

    private VideoCharInfo floatWindowHelper;

    private boolean buyTicketViewVisible;

    private boolean cardViewVisible;

    private boolean chatEnabled2;

    private final int mode;

    /**
     * Non-zero means the room counts as joined (see isRoomJoined); while it is zero,
     * decreaseCountdown stops both timers instead of counting.
     */
    private long lastSeq;

    /**
     * Progress value that starts at 3.0 and falls by 0.001 per elapsed millisecond in
     * updateProgress, so a full run lasts about 3000 ms.
     */
    private float maxScale;

    /**
     * Enables updateProgress; it is cleared only once maxScale runs out while a room view is
     * attached, or through setProgressEnabled.
     */
    private boolean concertFlag;

    private String extraInfo;

    private GuardGiftListener roomCallback;

    VideoEngineManager.AnchorVideoDataListener anchorAudioListener;

    public boolean active;

    UiManager.UiListener configManager;

    /**
     * applyRewardConfig queries this for every X5 or X52 reward item, so it has to be set before
     * any heat box event is handled.
     */
    private VideoServiceApi rewardModuleRef;

    /**
     * Periodic timer created by startUpdateTimer; releaseUiTimer cancels it and sets it back to
     * null.
     */
    private TimerManager dialog;

    /**
     * Callbacks queued by the reward handlers when no room view exists yet; each one stops the
     * view once it runs.
     */
    private List<ViewCallback> statusListeners;

    /**
     * Time of the last auto refresh pin; checkAutoRefresh and resetRefreshTime write it.
     */
    private long lastRefreshTime;

    private long lastScaleTime;

    /**
     * Last time the idle listener fired; startIdleTimer resets it to 0.
     */
    private long lastIdleTime;

    private long lastCountdownTime;              // Last countdown update

    /** Flag: alpha animation is active. */
    private boolean alphaActive;

    private float alphaLevel;                    // Alpha level
    private float alphaStep;                     // Alpha step

    /** Flag: scale animation is active. */
    private boolean autoPlay;

    private float finalScale;                    // Final scale value

    private long lastProgressTime;
    private float pivotScale;                    // Scale pivot

    /** Flag: fade-in animation is active. */
    private boolean fadeInActive;

    /** Flag: countdown timer is running. */
    private boolean countdownRunning;

    /** Last fade-in update time in milliseconds. */
    private long lastFadeInTime;

    /** Server time of the last free whistle check. */
    private int lastCheckServerTime;
    private float fadeInLevel;                   // Fade-in level
    private float fadeInStep;                    // Fade-in step

    /** True while a batch heat box reward is being shown. */
    private boolean batchReward;
    private boolean freeWhistleFlag;
    private boolean floatWindowOpen;

    private long beginMs;                        // Begin millisecond

    /**
     * Time of the last BottomView refresh in pollVideoState.
     */
    private long finishMs;

    private long endTimeMs;                      // End millisecond
    private String roomTitle;
    private String password;

    private VideoRoomListener roomView;

    /**
     * Time at which fireTickCallback last ran the state callback.
     */
    private long lastHeartbeatMs;

    private long countdownStartTime;
    /**
     * Set by applySplitScreenConfig; if it is null when the state tick is due, the tick switches
     * itself off.
     */
    private StateCallback countdownCallback;
    private CloseListener idleListener;

    boolean isShowingBuff;

    private boolean checkRunning;

    /**
     * Seconds left; decreaseCountdown lowers it once per second and pushes it to the room view
     * through setIndex.
     */
    private int remainingSeconds;

    public int countdownSecondsBase;

    /**
     * When set and remainingSeconds is 30 or less, decreaseCountdown starts the 500 ms countdown
     * tick once and clears this flag.
     */
    private boolean countdownWarned;

    public int maxSeconds;

    /** Whether the player is currently in a room. */
    public boolean inRoom;

    /**
     * Used only to open the shared preferences in loadAnnouncementFlag.
     */
    private Context context;

    private RoomListener announcementListener;

    private boolean announcementShown;

    private int pageSize;

    /**
     * Most recent room share config; it is stored even when no engine exists to receive its
     * business name.
     */
    private RoomShareConfig giftInfo;

    private ArrayList<Long> idList;

    private ArrayList<VideoRoomChatMsg> barrageList;

    public HashMap<Integer, Integer> countMap;

    public RocketBoxCountDown boxCountDown;

    public ArrayList<AnchorTaskInfo> giftRecords;

    private DreamBoxClientInfo boxInfo;

    private EventNotifySecretHeatBoxInfo chatSetting;

    /**
     * Time of the last alpha tween step; stopAlphaTween sets it to 0 so that the next start steps
     * at once.
     */
    private long endTime;

    private int anchorId;

    private boolean idleTimerEnabled;

    private boolean heatBoxPending;

    public long lastSyncTime;

    private VideoObjectCache objectCache;

    private LifecycleListener lifecycleListener;

    /**
     * Holds 0 until the first tick; after that, each tick stores its own time here.
     */
    private long lastActivityTime;

    Runnable delayedTask;

    /**
     * Auto refresh period in seconds; with 5, the room view is pinned when more than 5000 ms have
     * passed since lastRefreshTime.
     */
    private int autoRefreshSeconds;

    /**
     * Gates fireTickCallback; turned on and off by startStateCallbackTick and
     * stopStateCallbackTick.
     */
    private boolean stateTickEnabled;

    public interface RoomListener {
        void onEvent();

        void onStateChanged(int enter, boolean success);

        void onCancel();
    }

    /** Display text of a reward: name, count, unit and anchor level bonus. */
    class TitleInfo {
        public int level;
        public int index;
        public int anchorBonus;
        public String name = "";
        public String suffix = "";

        @Override
        public String toString() {
            String name;
            // A level-0 reward whose suffix is "天" is shown as permanent; for example, name "X",
            // level 0 and that suffix give "X*永久".
            if (!TextUtils.isEmpty(this.suffix) && this.level == 0
                    && this.suffix.equals("天")) {
                name = this.name + "*永久";
            } else {
                // Otherwise "*level" is added only for a non-zero level, then the suffix, then a
                // bonus note only if the bonus is positive: "A", 3, "个", 5 gives "A*3个（主播等级加成5%）".
                String anchorTip = anchorBonus > 0 ? "（主播等级加成" + anchorBonus + "%）" : "";
                name = this.name + (level == 0 ? "" : "*" + level)
                        + (TextUtils.isEmpty(this.suffix) ? "" : this.suffix)
                        + anchorTip;
            }
            return name;
        }
    }

    public interface CloseListener {
        void onDone();
    }

    public interface StateCallback {
        /** Called about once per second while the state tick is enabled. */
        void onStart3();

        void onExit();
    }

    /**
     * Handles a batch of heat box rewards.
     *
     * @param paramCEventVideoHotBoxRewardNewRole 热度宝箱卡牌奖励（批量）
     */
    private void handleBatchTreasureBoxReward(
            CEventBatchVideoTreasureBoxRewardNewRole paramCEventVideoHotBoxRewardNewRole) {
        Logger2.e("boxDebugxx",
                "热度宝箱逻辑处理中 handleCEventBatchVideoTreasureBoxRewardNewRole");
        Logger2.b(
                "VideoModule",
                "hotbox_handleCEventBatchVideoTreasureBoxRewardNewRole:"
                        + paramCEventVideoHotBoxRewardNewRole);
        ArrayList<RewardBasicItem> localQueue = paramCEventVideoHotBoxRewardNewRole.rewards;
        // Every item in the batch takes the batch-wide buffPercent as its displayOrder before the
        // range lookup.
        for (int i = 0; i < localQueue.size(); i++) {
            localQueue.get(i).displayOrder = paramCEventVideoHotBoxRewardNewRole.buffPercent;
        }
        // This RoomData carries only the last-hit players' names, ids and invisibility values, not
        // the state of the current room.
        RoomData localVideoRoomInfo = new RoomData();
        localVideoRoomInfo.setMemberNames(paramCEventVideoHotBoxRewardNewRole.lastHitPlayerNames);
        localVideoRoomInfo.setMemberIds(paramCEventVideoHotBoxRewardNewRole.lastHitPlayerIds);
        localVideoRoomInfo.setLevels(paramCEventVideoHotBoxRewardNewRole.lastHitPlayerInvisibles);
        // Enriching first means the items reach handleHeatBoxGift with their count and description
        // info already set.
        applyRewardConfig(localQueue);
        // Stays true until a single-reward event sets it back to false.
        batchReward = true;
        handleHeatBoxGift(localQueue, batchReward, localVideoRoomInfo);
        // With no room view yet, the stop is deferred to a ViewCallback, which checks again
        // because the view may still be absent when it runs.
        if (roomView != null) {
            roomView.stop();
        } else
            addStatusListener(new ViewCallback() {
                @Override
                public void onComplete() {
                    if (roomView != null)
                        roomView.stop();
                }
            });
    }

    private void handleTreasureBoxReward(
            TreasureBoxRewardNewRole paramCEventVideoHotBoxRewardNewRole) {
        Logger2.b("VideoModule",
                "hotbox_handleCEventVideoTreasureBoxRewardNewRole:"
                        + paramCEventVideoHotBoxRewardNewRole);
        // Builds a one-item queue: para1 and para2 both take the reward id, and para3 takes the
        // count that applyRewardConfig later passes to computeRange.
        ArrayList<RewardBasicItem> localQueue = new ArrayList<>();
        RewardBasicItem localHotBoxGift = new RewardBasicItem();
        localHotBoxGift.para3 = paramCEventVideoHotBoxRewardNewRole.rewardCount;
        localHotBoxGift.para1 = paramCEventVideoHotBoxRewardNewRole.rewardId;
        localHotBoxGift.para2 = paramCEventVideoHotBoxRewardNewRole.rewardId;
        localHotBoxGift.type = paramCEventVideoHotBoxRewardNewRole.rewardType;
        localHotBoxGift.channel = paramCEventVideoHotBoxRewardNewRole.rewardChannel;
        localHotBoxGift.type = paramCEventVideoHotBoxRewardNewRole.rewardType;
        localHotBoxGift.displayOrder = paramCEventVideoHotBoxRewardNewRole.buffPercent;
        Logger2.b("VideoModule", "礼物王五" + localHotBoxGift.toString());
        localQueue.add(localHotBoxGift);
        applyRewardConfig(localQueue);
        // Unlike the batch path, this RoomData carries the room id and locked flag but no player
        // names.
        RoomData localVideoRoomInfo = new RoomData();
        localVideoRoomInfo.setMemberIds(paramCEventVideoHotBoxRewardNewRole.lastHitPlayerIds);
        localVideoRoomInfo.setRoomId(paramCEventVideoHotBoxRewardNewRole.roomId);
        localVideoRoomInfo.setLocked(paramCEventVideoHotBoxRewardNewRole.locked);
        batchReward = false;
        handleHeatBoxGift(localQueue, batchReward, localVideoRoomInfo);
        if (roomView != null) {
            roomView.stop();
        } else {
            addStatusListener(new ViewCallback() {
                @Override
                public void onComplete() {
                    if (roomView != null) {
                        roomView.stop();
                    }
                }
            });
        }
    }

    private void applyRewardConfig(ArrayList<RewardBasicItem> paramQueue) {
        Iterator<RewardBasicItem> localIterator = paramQueue.iterator();
        while (true) {
            if (!localIterator.hasNext())
                return;
            RewardBasicItem localHotBoxGift = localIterator.next();
            // Items from any channel other than X5 or X52 pass through unchanged.
            if (!localHotBoxGift.isX5Channel()
                    && !localHotBoxGift.isX52Channel())
                continue;
            // A null range also leaves the item unchanged.
            if (rewardModuleRef.computeRange(localHotBoxGift.channel,
                    localHotBoxGift.getEffectiveCount(), localHotBoxGift.type,
                    localHotBoxGift.para3) == null)
                continue;
            // For a hit, computeRange is called a second time for the pair: the first element
            // becomes the count info and the second the description info.
            Pair localPair = rewardModuleRef.computeRange(
                    localHotBoxGift.channel, localHotBoxGift.getEffectiveCount(),
                    localHotBoxGift.type, localHotBoxGift.para3);
            localHotBoxGift.setCountInfo((RecvRewardInfo) localPair.first);
            localHotBoxGift.setDescInfo((RecvRewardInfo) localPair.second);
        }
    }

    private void handleRoomShareConfig(RoomShareConfig paramCEventRoomGiftInfoIOS) {
        Logger2.b("VideoModule", "handleVideoRoomShareConfig: msg:" + paramCEventRoomGiftInfoIOS);
        // The business name reaches the engine only if one exists now; later engines do not get it
        // from giftInfo in this method.
        if (videoPlayer != null) {
            videoPlayer.setBusinessName(paramCEventRoomGiftInfoIOS.buName);
        }
        this.giftInfo = paramCEventRoomGiftInfoIOS;
    }

    private void handlePlayerCardInfoRes(
            GetVideoPlayerCardInfoRes paramCEventVideoGetPlayerCardInfoRes) {
        Logger2.b("VideoModule",
                "[debugCard]个人名片event回来啦！！！ msg:"
                        + paramCEventVideoGetPlayerCardInfoRes);
        Logger2.b("VideoModule",
                "handleGetVideoPlayerCardInfoRes:  anchor_id: "
                        + paramCEventVideoGetPlayerCardInfoRes.cardInfo.anchorId
                        + " anchor_name: "
                        + paramCEventVideoGetPlayerCardInfoRes.cardInfo.anchorName);
        // The parsed card is handed to RequestMgr together with the event it came from.
        PlayerCardInfo localGetPlayerCardInfo = PlayerCardInfo
                .createFromEvent(paramCEventVideoGetPlayerCardInfoRes);
        RequestMgr
                .getInstance()
                .receiveResponse(paramCEventVideoGetPlayerCardInfoRes,
                        localGetPlayerCardInfo);
        // Only the current player's own card updates floatWindowHelper's create time; every card
        // still goes on to notifyPlayerCard.
        if (getRoomData().getPlayerId() == paramCEventVideoGetPlayerCardInfoRes.cardInfo.playerId) {
            applyPlayerCard(localGetPlayerCardInfo);
        }
        notifyPlayerCard(localGetPlayerCardInfo);
    }

    private void applyPlayerCard(PlayerCardInfo paramGetPlayerCardInfo) {
        floatWindowHelper.createTime = paramGetPlayerCardInfo.getIdentityInfo().getCreateTime();
    }

    private void notifyPlayerCard(final PlayerCardInfo paramGetPlayerCardInfo) {
        // dispatchRewardList runs only when the reward module invokes this Runnable, so
        // roomCallback sees the card after that preparation step.
        ModuleManager.getInstance().getModule(VideoServiceApi.class)
                .prepareRewardInfo(paramGetPlayerCardInfo, new Runnable() {
                    @Override
                    public void run() {
                        dispatchRewardList(paramGetPlayerCardInfo);
                    }
                });
    }

    private void dispatchRewardList(PlayerCardInfo paramGetPlayerCardInfo) {
        List<CReward> localList = paramGetPlayerCardInfo.getRichInfos();
        // Each rich reward is enriched in place before the card reaches roomCallback; a null or
        // empty list goes straight to the callback.
        if ((localList != null) && (localList.size() > 0)) {
            for (int i = 0; i < localList.size(); i++)
                updateGameRewardInfo(localList.get(i));
        }
        if (roomCallback != null) {
            roomCallback.onPlayerCardInfo(paramGetPlayerCardInfo);
        }
    }

    @Override
    public void setRoomCallback(GuardGiftListener paramVideoRoomListener) {
        this.roomCallback = paramVideoRoomListener;
    }

    private void updateGameRewardInfo(CReward paramCReward) {
        VideoServiceApi localVideoServiceApi = ModuleManager.getInstance()
                .getModule(VideoServiceApi.class);
        // Differs from applyRewardConfig: it accepts X52 or game rewards, uses the gender-based
        // count, and looks the module up on each call.
        if ((paramCReward.isX52Channel()) || (paramCReward.isGameReward())) {
            if (localVideoServiceApi.computeRange(paramCReward.channel,
                    paramCReward.getCountForGender(), paramCReward.type,
                    paramCReward.count) != null) {
                Logger2.b("updateGameRewardInfo", "updateGameRewardInfo");
                Pair localPair = localVideoServiceApi.computeRange(paramCReward.channel,
                        paramCReward.getCountForGender(), paramCReward.type,
                        paramCReward.count);
                paramCReward.setCountInfo((RecvRewardInfo) localPair.first);
                paramCReward.setDescInfo((RecvRewardInfo) localPair.second);
            }
        }
    }

    @Override
    public void addStatusListener(ViewCallback paramStatusListener) {
        this.statusListeners.add(paramStatusListener);
    }

    @Override
    public void initialize() {
        Logger2.b("VideoModule",
                "[debugUpdate](initialize) : in!");
        // Cancelling first means that repeated initialize calls leave a single periodic timer
        // running.
        releaseUiTimer();
        startUpdateTimer();
    }

    public void startUpdateTimer() {
        dialog = new TimerManager();
        // Each helper below throttles itself against its own last-run field (300 ms, 500 ms, 1000
        // ms, 60000 ms and so on), so this schedule only sets how finely those periods are met.
        dialog.schedulePeriodic(new Runnable() {

            @Override
            public void run() {
                // On the first pass this makes the gap zero instead of the whole uptime.
                if (lastActivityTime == 0) {
                    lastActivityTime = SystemClock.elapsedRealtime();
                }
                long now = SystemClock.elapsedRealtime();
                int elapsedMs = (int) (now - lastActivityTime);
                // BottomView refresh, auto refresh and the 300 ms notify run only while a current
                // anchor exists.
                if (isInRoom() == true) {
                    pollVideoState(now);
                    checkAutoRefresh(now);
                    notifyEvery300ms(now);
                }
                // Everything from here on runs whether or not the player is in a room.
                dispatchFrame(now);
                checkIdleTimeout(now);
                tickPkCountdown(now);
                fireTickCallback();
                tickCountdown();
                checkTimerTick();
                updateScaleTween();
                updateAlphaTween();
                updateFadeIn();
                lastActivityTime = now;
                if (videoPlayer != null)
                    videoPlayer.onPlayTick(now);
                if (roomView != null) {
                    roomView.setRoomId(now);
                }
                if (roomView != null) {
                    roomView.setTime(now);
                }
                updateHeartbeat(now);
                updateProgress();
            }
        }, 50, 50);
    }

    @Override
    public void startStateCallbackTick() {
        stateTickEnabled = true;
    }

    @Override
    public void stopStateCallbackTick() {
        stateTickEnabled = false;
    }

    private void fireTickCallback() {
        // Fires at most once per second: with lastHeartbeatMs at 10000, nothing happens at 10950
        // and onStart3 runs at 11000. A missing callback switches the tick off rather than
        // retrying.
        if (stateTickEnabled && this.elapsedRealtime() - lastHeartbeatMs >= 1000) {
            if (countdownCallback != null)
                countdownCallback.onStart3();
            else
                stateTickEnabled = false;
            lastHeartbeatMs = this.elapsedRealtime();
        }

    }

    @Override
    public void applySplitScreenConfig(StateCallback paramCloseListener) {
        this.countdownCallback = paramCloseListener;
    }

    @Override
    public void startIdleTimer() {
        lastIdleTime = 0;
        idleTimerEnabled = true;
    }

    @Override
    public void stopIdleTimer() {
        idleTimerEnabled = false;
    }

    private void checkIdleTimeout(long paramLong) {
        // Because startIdleTimer sets lastIdleTime to 0, the first check fires at once unless the
        // device has been up for less than 60 s; after that it fires every 60 s, and the time
        // advances even with no listener.
        if (idleTimerEnabled && paramLong - this.lastIdleTime >= 60000) {
            if (idleListener != null) {
                idleListener.onDone();
            }
            lastIdleTime = paramLong;
        }
    }

    @Override
    public void setIdleListener(CloseListener paramCloseListener) {
        this.idleListener = paramCloseListener;
    }

    @Override
    public void startCountdown() {
        countdownRunning = true;
    }

    @Override
    public void stopCountdown() {
        countdownRunning = false;
    }

    private void tickCountdown() {
        if (countdownRunning) {
            // While the countdown runs, the room view gets onUpdate at most every 500 ms.
            if (this.elapsedRealtime() - lastCountdownTime >= 500) {
                if (roomView != null) {
                    roomView.onUpdate();
                }
                lastCountdownTime = this.elapsedRealtime();
            }
        }
    }

    @Override
    public void startCheckTimer() {
        checkRunning = true;
    }

    @Override
    public void stopCheckTimer() {
        checkRunning = false;
    }

    private void checkTimerTick() {
        if (checkRunning) {
            // decreaseCountdown runs at most once per second while the check timer is on.
            if (this.elapsedRealtime() - endTimeMs >= 1000) {
                decreaseCountdown();
                endTimeMs = this.elapsedRealtime();
            }
        }
    }

    @Override
    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void decreaseCountdown() {
        // Not joined stops both timers and leaves the count alone; zero or less pushes index 0 and
        // stops; otherwise the count drops by one.
        if (!isRoomJoined()) {
            stopCheckTimer();
            stopCountdown();
        } else if (this.remainingSeconds <= 0) {
            if (roomView != null) {
                roomView.setIndex(0);
            }
            stopCheckTimer();
            stopCountdown();
        } else {
            // Example: 31 seconds left with countdownWarned set gives no warning and becomes 30;
            // on the next call 30 <= 30 starts the countdown tick, clears the flag and drops to
            // 29.
            if (remainingSeconds <= 30 && countdownWarned) {
                startCountdown();
                countdownWarned = false;
            }
            this.remainingSeconds = this.remainingSeconds - 1;
            if (roomView != null) {
                roomView.setIndex(remainingSeconds);
            }
        }
    }

    private void notifyEvery300ms(long paramLong) {
        // The room view gets the tick time at most every 300 ms, and only while in a room.
        if (paramLong - this.beginMs >= 300) {
            beginMs = paramLong;
            if (roomView != null) {
                roomView.setCountLong(paramLong);
            }
        }
    }

    private void dispatchFrame(long paramLong) {
        if (roomView != null)
            roomView.setTotal(paramLong);
    }

    protected void pollVideoState(long timer) {
        // Strictly more than 100 ms must pass between BottomView refreshes.
        if (timer - finishMs > 100) {
            ModuleManager.getInstance().getModule(BottomView.class).refresh();
            finishMs = timer;
        }
    }

    @Override
    public void startFadeIn() {
        // Starting at 2.0 and dropping 0.1 every 100 ms, the level runs out after about 20 steps,
        // roughly two seconds.
        this.fadeInStep = 0.1F;
        this.fadeInLevel = 2.0F;
        this.fadeInActive = true;
    }

    public void updateFadeIn() {
        if (this.fadeInActive) {
            // lastFadeInTime is also reset every 2000 ms by updateHeartbeat, which shares this
            // field, so the two timings affect each other.
            if (this.elapsedRealtime() - lastFadeInTime >= 100) {
                this.fadeInLevel = this.fadeInLevel - this.fadeInStep;
                if ((this.fadeInLevel == 0.0F)
                        || (this.fadeInLevel < 0.0F)) {
                    if (roomView != null) {
                        roomView.pause();
                        this.fadeInActive = false;
                    }
                } else {
                    lastFadeInTime = this.elapsedRealtime();
                }
            }
        }
    }

    @Override
    public void startAlphaTween() {
        // Starting at 1.0 and dropping 0.1 every 230 ms, the tween ends after about ten steps, a
        // little over two seconds.
        this.alphaStep = 0.1F;
        this.alphaLevel = 1.0F;
        this.alphaActive = true;
    }

    @Override
    public void stopAlphaTween() {
        alphaActive = false;
        alphaStep = 0.1F;
        alphaLevel = 1.0F;
        endTime = 0;
    }

    public void updateAlphaTween() {
        if (alphaActive) {
            if (this.elapsedRealtime() - endTime >= 230) {
                // setEditing(true) is sent on every step, not only the first; the scale tween
                // sends setEditing(false) the same way.
                if ((alphaActive) && (roomView != null))
                    this.roomView.setEditing(true);
                this.alphaLevel = (this.alphaLevel - this.alphaStep);
                if ((this.alphaLevel == 0.0F)
                        || (this.alphaLevel < 0.0F)) {
                    alphaActive = false;
                } else {
                    endTime = this.elapsedRealtime();
                }
            }
        }
    }

    @Override
    public void startScaleTween() {
        this.pivotScale = 0.1F;
        this.finalScale = 1.0F;
        this.autoPlay = true;
    }

    @Override
    public void stopScaleTween() {
        autoPlay = false;
        pivotScale = 0.1F;
        finalScale = 1.0F;
        // Setting this to 0 lets the next startScaleTween take its first step on the next tick.
        lastScaleTime = 0;
    }

    public void updateScaleTween() {
        if (autoPlay) {
            if (this.elapsedRealtime() - lastScaleTime >= 230) {
                if ((autoPlay) && (roomView != null))
                    roomView.setEditing(false);
                this.finalScale = (this.finalScale - this.pivotScale);
                if ((this.finalScale == 0.0F)
                        || (this.finalScale < 0.0F)) {
                    autoPlay = false;
                } else {
                    lastScaleTime = this.elapsedRealtime();
                }
            }
        }
    }

    @Override
    public void startProgress() {
        // Resetting lastProgressTime to 0 makes the next updateProgress only record a start time.
        maxScale = 3.0f;
        lastProgressTime = 0;
        concertFlag = true;
        if (roomView != null)
            roomView.setVolume(maxScale);
    }

    @Override
    public void setProgressEnabled(boolean enabled) {
        this.concertFlag = enabled;
    }

    private void updateProgress() {
        if (this.concertFlag) {
            long l = this.elapsedRealtime() - lastProgressTime;
            if (lastProgressTime == 0) {
                lastProgressTime = this.elapsedRealtime();
            } else {
                if (l >= 100) {
                    // The decrease is proportional to the real gap, so a 120 ms gap subtracts 0.12
                    // and 3.0 lasts about 3000 ms however uneven the ticks are.
                    this.maxScale -= l * 0.001F;
                    Logger2.b("VideoModule", "onShowed_times_button_100:" + l);
                    if (roomView != null)
                        roomView.setVolume(maxScale);
                    if ((maxScale == 0.0F) || (maxScale < 0.0F)) {
                        // The reset to 3.0 happens only with a room view; without one the flag
                        // stays set and maxScale keeps falling below zero.
                        if (roomView != null) {
                            roomView.resume();
                            concertFlag = false;
                            maxScale = 3.0F;
                            lastProgressTime = 0;
                        }
                    } else {
                        lastProgressTime = this.elapsedRealtime();
                    }
                }
            }
        }
    }

    private void updateHeartbeat(long paramLong) {
        // Every 2000 ms this checks the free whistle day while in a room; it advances
        // lastFadeInTime, which it shares with updateFadeIn.
        if (this.elapsedRealtime() - lastFadeInTime >= 2000) {
            if (isInRoom())
                checkFreeWhistle();
            lastFadeInTime = this.elapsedRealtime();
        }
        // RequestMgr and DrawableHelper get the tick time on every pass, in or out of a room.
        RequestMgr.getInstance().update(paramLong);
        DrawableHelper.setCacheExpiry(paramLong);
    }

    private void checkAutoRefresh(long timer) {
        // The comparison is strictly greater, so with autoRefreshSeconds at 0 the view is pinned
        // on any tick where time has moved on.
        if (timer - this.lastRefreshTime > this.autoRefreshSeconds * 1000) {
            this.lastRefreshTime = timer;
            if (roomView != null)
                roomView.setPinned(true);
        }
    }

    @Override
    public void resetRefreshTime() {
        // Restarts the auto refresh period from now, which delays the next pin by a full period.
        this.lastRefreshTime = this.elapsedRealtime();
    }

    private long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** Queries the free whistle count again once the server day has changed. */
    private void checkFreeWhistle() {
        // The avatar index is treated as a server time in seconds: both it and the stored value
        // are scaled to milliseconds and reduced to the start of their day.
        int i = ModuleManager.getInstance().getModule(PlayerModule.class)
                .getAvatarIndex();
        // While lastCheckServerTime is still 0, the query goes out unless the new value falls on
        // that same day; both branches then store the new value.
        if (DateTimeUtil.startOfDay((long) (this.lastCheckServerTime * 1000.0D)) != DateTimeUtil
                .startOfDay((long) (i * 1000.0D))) {
            Logger2.b("VideoModule",
                    "CheckVideoVipFreeWhistleCountForNewDay_send:CEventQueryFreeWhistleLeft");
            RequestMgr.getInstance().sendEvent(new EmptyEvent());
            this.lastCheckServerTime = i;
        } else {
            this.lastCheckServerTime = i;
        }
    }

    @Override
    public void uninitialize() {
        Logger2.b("VideoModule", "(uninitialize) isInRoom:"
                + this.inRoom);
        // If the player is still in a room or isFlagL holds, onEnterRoom(true, true) runs during
        // uninitialize.
        if ((this.inRoom) || (this.isFlagL()))
            onEnterRoom(true, true);
    }

    public void releaseUiTimer() {
        // Safe to call when no timer exists; initialize relies on this before creating one.
        if (dialog != null) {
            dialog.cancelAll();
            dialog = null;
        }
    }

    // ==========================================
    // VIP system
    // ==========================================

    @Override
    public String getRankName(int paramInt) {
        String localObject = "";
        // Ranks 1 to 5 map to names; any other value returns the empty string.
        switch (paramInt) {
            case 1:
                localObject = "近卫";
                break;
            case 2:
                localObject = "骑士";
                break;
            case 3:
                localObject = "将军";
                break;
            case 4:
                localObject = "亲王";
                break;
            case 5:
                localObject = "皇帝";
                break;
        }
        return (String) localObject;
    }

    @Override
    public int getRankIcon(int paramInt) {
        int localInt = 0;
        // Any rank outside 1 to 5 returns 0, which Android never uses as a resource id.
        switch (paramInt) {
            case 1:
                localInt = R.drawable.icon_guizujinwei;
                break;
            case 2:
                localInt = R.drawable.icon_guizuqishi;
                break;
            case 3:
                localInt = R.drawable.icon_guizujiangjun;
                break;
            case 4:
                localInt = R.drawable.icon_guizuqinwang;
                break;
            case 5:
                localInt = R.drawable.icon_guizuhuangdi;
                break;
        }
        return localInt;
    }

    @Override
    public int getRankBadgeIcon(int paramInt) {
        int localInt = 0;
        // Returns the same drawables as getRankIcon for every rank.
        switch (paramInt) {
            case 1:
                localInt = R.drawable.icon_guizujinwei;
                break;
            case 2:
                localInt = R.drawable.icon_guizuqishi;
                break;
            case 3:
                localInt = R.drawable.icon_guizujiangjun;
                break;
            case 4:
                localInt = R.drawable.icon_guizuqinwang;
                break;
            case 5:
                localInt = R.drawable.icon_guizuhuangdi;
                break;
        }
        return localInt;
    }

    @Override
    public int getRankMedalIcon(int paramInt) {
        int i = 0;
        // These are the wudiban variants; 0 is returned for ranks outside 1 to 5.
        switch (paramInt) {
            case 1:
                i = R.drawable.icon_guizujinweiwudiban;
                break;
            case 2:
                i = R.drawable.icon_guizuqishiwudiban;
                break;
            case 3:
                i = R.drawable.icon_guizujiangjunwudiban;
                break;
            case 4:
                i = R.drawable.icon_guizuqinwangwudiban;
                break;
            case 5:
                i = R.drawable.icon_guizuhuangdiwudiban;
        }
        return i;
    }

    // ==========================================
    // Media engine
    // ==========================================

    /** Picks one of the given proxy addresses at random and hands it to the native video layer. */
    @Override
    public void updateProxyAddress(List<ServerAddress> list) {
        Logger2.b("VideoModule", "updateUserProxyAddress:" + list);
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            // nextInt(size) already lies in [0, size), so the modulo leaves it unchanged; with
            // three addresses, 0, 1 and 2 are equally likely.
            int nextInt = new Random().nextInt(size) % size;
            ServerAddress serverAddress = list.get(nextInt);
            Logger2.c("VideoModule",
                    "[debugUserProxyAddr]updateUserProxyAddress address count:"
                            + list.size() + " select:" + nextInt + " addr:"
                            + serverAddress);
            // extraInfo keeps the chosen ip; a null or empty list leaves the previous proxy in
            // place.
            this.extraInfo = serverAddress.ip;
            VideoWrapper.Ins().setUserProxyAddress(serverAddress.ip,
                    serverAddress.port);
        }
    }

    @Override
    public void setPlaybackVolume(int paramInt) {
        if (videoPlayer != null) {
            Logger2.c("VideoModule", "setAudioEngineVolume volume:"
                    + paramInt);
            // Applies one volume to every channel; setMicVolume below logs the same text but calls
            // the per-channel setter.
            videoPlayer.setVolumeAll(paramInt);
        }
    }

    @Override
    public void setMicVolume(int paramInt) {
        if (videoPlayer != null) {
            Logger2.c("VideoModule", "setAudioEngineVolume volume:"
                    + paramInt);
            videoPlayer.setVolumeForChannel(paramInt, true);
        }
    }

    @Override
    public boolean isInRoom() {
        // Depends on the current anchor, not on the inRoom field; isRoomJoined is a separate test
        // on lastSeq.
        return getCurrentAnchor() != null;
    }

    @Override
    public boolean isRoomJoined() {
        return lastSeq != 0;
    }

    private void loadAnnouncementFlag() {
        SharedPreferences localSharedPreferences = this.context
                .getSharedPreferences(PrefKeys.SHARED_PREFS_NAME, 0);
        // Mode 0 is the private mode; a missing key reads as false, and the key may be specific to
        // the avatar.
        announcementShown = localSharedPreferences.getBoolean(
                getAnnouncementKey(), false);
    }

    /** Preference key, suffixed with the current avatar's id when one is known. */
    private String getAnnouncementKey() {
        PlayerService playerService = moduleManager.getModule(PlayerService.class);
        // Without a player service or avatar cache, every avatar falls back to the unsuffixed key
        // and so shares one stored flag.
        if (playerService != null && playerService.getAvatarCache() != null) {
            return PrefKeys.BLOCK_VIDEO_PRIVATE_CHAT + "_" + playerService.getAvatarCache().getId();
        }
        return PrefKeys.BLOCK_VIDEO_PRIVATE_CHAT;
    }
}
