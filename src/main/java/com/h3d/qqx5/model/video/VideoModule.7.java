/*
 * Keeps the state of a live video room session and hands it to the room view: it routes chat
 * messages into capped per-channel lists and numbers them, builds enter-room and system messages,
 * and resolves gift and guard data from config managers with caches. The config managers are
 * created lazily from the stored context, except that getVideoGift and the gift list helpers read
 * their manager fields directly. Wi-Fi callbacks and leaveRoomSync all use roomId, isTimerRunning
 * and currentAnchor. leaveRoomSync brings nearly every field back to its empty state, so the
 * module can serve the next room.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.RoomLiveStatusDetail;
import com.h3d.qqx5.core.anchor.RoomQueryResult;
import com.h3d.qqx5.anchor.ShowState;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.anchor.VideoRoomTreasureBoxData;
import com.h3d.qqx5.core.anchor.bitrate.BitRateInfo;
import com.h3d.qqx5.video.skin.VideoRoomSkinInfo;
import com.h3d.qqx5.media.TrackInfo;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.AppConstants;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.badge.AnchorBadgeConfig;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.room.RoomData;
import com.h3d.qqx5.model.video.cache.VideoObjectCache;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.event.AnchorNotice;
import com.h3d.qqx5.model.video.event.AnchorTaskInfo;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.RoomEventInfo;
import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.model.video.font.FontManager;
import com.h3d.qqx5.model.video.gift.GiftConfigManager;
import com.h3d.qqx5.model.video.guard.GuardConfigManager;
import com.h3d.qqx5.model.video.lottery.LotteryModuleImpl;
import com.h3d.qqx5.model.video.playerlist.PlayerListModule;
import com.h3d.qqx5.model.video.playerlist.PlayerListModuleApi;
import com.h3d.qqx5.model.video.roomplayer.VideoRoomVipSeatsInfo;
import com.h3d.qqx5.model.video.rocketskin.RocketSkinConfigManager;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.model.video.swig.VideoGiftType;
import com.h3d.qqx5.model.video.themebarrage.ThemeBarrageConfigManager;
import com.h3d.qqx5.model.worldcup.WorldCupCountryConfig;
import com.h3d.qqx5.room.presenter.AnchorPosingUrlEvent;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.MediaUtil;
import com.h3d.qqx5.utils.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoModuleApi {
    /**
     * Sentinel for "no room"; leaveRoomSync writes the same number into activityRoomId.
     */
    private static final int INVALID_VALUE = -999;
    private static final int DEFAULT_CODE = 86;
    private int currentTab;
    private GiftConfigManager floatWindowHelper2;
    private WorldCupCountryConfig avatarManager;
    private AnchorBadgeConfig accountInfo;
    private ThemeBarrageConfigManager effectManager;
    private RocketSkinConfigManager chatPresenter;
    /**
     * Written by no method in this file; per-message sequence numbering uses lastClickTime
     * instead.
     */
    private long lastUpdateTime;
    private boolean anchorFlag;
    private String roomName;
    private int giftPoolHeight;
    private long lastRequestTime;
    private ArrayList<Integer> favoriteIds;
    private int selectedIndex;
    private boolean configLoaded;
    private AnchorPosingUrlEvent boxConfig;
    private StateCallback stateCallback;
    /**
     * Cleared by leaveRoomSync; nothing in this file sets it to true.
     */
    public boolean isLoaded;
    public int countdownSecondsBase;
    public long anchorId;
    public int roomId;
    public boolean inRoom;
    public HashMap<Integer, Integer> countMap;
    public HashMap<Integer, Integer> sessionMapB;
    public boolean flagL;
    public boolean flagN;
    public boolean active;
    public RocketBoxCountDown boxCountDown;
    public ArrayList<AnchorTaskInfo> giftRecords;
    private boolean paused;
    private MainFragmentActivity activity;
    private GuardConfigManager giftManager;
    private VideoRoomListener roomView;
    private QueueSlot currentRoom;
    private boolean initialized;
    private ArrayList<Long> idList;
    private boolean isAdmin;
    private AnchorInfo currentAnchor;
    private long lastSeq;
    private RoomInfoBean roomInfo;
    private VideoRoomHelper giftPoolPrimary;
    private VideoRoomHelper giftPoolSecondary;
    private VideoObjectCache bannerState;
    private FontManager fontManager;
    /**
     * Holds public, system and (when flagL is set) private chat, capped at 100 entries by
     * addChatMessage.
     */
    private ArrayList<VideoRoomChatMsg> barrageList;
    /**
     * Holds private messages that arrive while flagL is false; they are stored without a sequence
     * number and never pushed to the view here.
     */
    private ArrayList<VideoRoomChatMsg> pendingBarrageList;
    private ArrayList<VideoRoomChatMsg> chatMessages;
    private ArrayList<VideoRoomChatMsg> barrageChatMsgs;
    private List<VideoModuleApi.ViewCallback> statusListeners;
    private List<PlayerRoomEntry> chatBanList;
    private GiftPoolInfo giftPool;
    /**
     * Lazily filled cache of the gift map from floatWindowHelper2; reset to null on leaving a room
     * and refilled on refreshGiftConfig.
     */
    private HashMap<Integer, GiftInfo> gradeMap;
    private ChatChannel chatChannel;
    /**
     * Counts private messages that come from gifts, clamped to at most 100 by addChatMessage and
     * zeroed on leaving a room.
     */
    private int bitrate;
    private boolean showing;
    private boolean showingFull;
    private boolean closing;
    private boolean isReplay;
    private boolean aSwitch;
    private boolean guestMode;
    private boolean danmakuOn;
    private boolean bSwitch;
    private boolean micOn;
    private boolean firstEnterRoom;
    private boolean reportEnabled;
    private boolean barrageSending;
    /**
     * Set to true after every gift config load or refresh, and back to false once
     * getUsableVideoGifts has built a list.
     */
    private boolean isFullScreen;
    private StringBuilder logBuilder;
    private StringBuilder logBuilderC;
    private long baseTime;
    private BitRateInfo bitRateInfo;
    private ArrayList<Integer> giftIds;
    private BaseCallback roomState;
    private List<TitleInfo> giftBuffer;
    private List<EventNotifyRoomActivityComplete> adminList;
    private VideoEngineManager videoPlayer;
    /**
     * Posted one second after Wi-Fi reconnects; any copy still waiting is removed first, so
     * connects that come close together lead to one run.
     */
    Runnable onWifiReconnect;
    private int activityRoomId;
    /**
     * Used as a running sequence counter for chat messages, not as a time value.
     */
    private long lastClickTime;
    /**
     * True between a Wi-Fi reconnect in a room and the next disconnect; outside debug builds,
     * onWifiDisconnected tells the view only while this is set.
     */
    private boolean isTimerRunning;
    private HashMap<Long, ArrayList<VideoRoomChatMsg>> boxesByAnchor;
    private boolean isLoading;
    private ArrayList<VideoRoomTreasureBoxData> pendingRequests;
    private float scaleBase;
    private float alphaLevel;
    private float maxScale;
    private float minScale;
    private boolean adjusting;
    private boolean scaled;
    private int adjustStep;
    private VideoRoomSkinInfo followState;
    private int giftCount2;
    private List<String> pendingMessages;
    private Runnable pendingTimerCheck;
    private ArrayList<String> nameList;
    private ArrayList<TimedSlot> chatItems;
    private RoomQueryResult queryResult;
    private int guildLevel;
    private int giftLevel;
    private int[] layoutValues;
    private RoomEventInfo roomEventInfo;
    private boolean refreshPending;
    private boolean switchEnabled;
    private int boxState;
    private ArrayList<RoomData> roomList;
    private int pageIndex;
    private int pageCount;
    private int failCount;
    private int retryCount;
    private AnchorNotice anchorInfo3;
    private Context context;

    public interface RoomEventListener {
        void onBegin();

        void onEvent(int code, boolean flag);

        void onEnd();
    }

    /**
     * One reward line with a name, a count, a unit and an optional percentage bonus, turned into
     * display text by toString.
     */
    class TitleInfo {
        public int id;
        public int count;
        public int bonusPercent;
        public String name = "";
        public String unit = "";

        /**
         * When count is 0 and the unit matches the fixed literal, name plus a fixed suffix is
         * returned; otherwise the result is name, then "*count" only for a nonzero count, then the
         * unit if it has one, then a bracketed bonus text only when bonusPercent > 0. Example:
         * name "A", count 3, unit "U", bonusPercent 0 gives "A*3U"; with count 0 and an empty unit
         * the result is just "A".
         */
        @Override
        public String toString() {
            String text;
            // 单位为“天”且数量为0时表示永久
            if (!TextUtils.isEmpty(unit) && count == 0 && unit.equals("\u5929")) {
                text = name + "*\u6c38\u4e45";
            } else {
                String bonus = bonusPercent > 0 ? "\uff08\u4e3b\u64ad\u7b49\u7ea7\u52a0\u6210" + bonusPercent + "%\uff09" : "";
                text = new StringBuilder().append(name).append(count == 0 ? "" : "*" + count)
                        .append(TextUtils.isEmpty(unit) ? "" : unit).append(bonus).toString();
            }
            return text;
        }
    }

    public interface Callback {
        void onCallback();
    }

    public interface StateCallback {
        void onEnter();

        void onExit();
    }

    @Override
    public void addChatMessage(VideoRoomChatMsg addNewMsg, ChatChannel channel, boolean isFromGift) {
        Logger2.debug("VideoModule", "AddNewChatMsg:" + addNewMsg + "  channel:" + channel);
        // When isShareOpen() reports true, the message is dropped before it reaches any list or
        // the view.
        if (isShareOpen()) {
            return;
        }
        boolean isPrivate = false;
        boolean canAdd = true;
        boolean isNeedScroll = false;
        ArrayList<VideoRoomChatMsg> targetList = null;
        switch (channel) {
            case VIDEOCHNL_Public:
            case VIDEOCHNL_System:
                targetList = barrageList;
                // Pre-increment, so the first sequenced message after the counter is reset gets 1.
                ++lastClickTime;
                addNewMsg.sequenceNo = lastClickTime;
                isNeedScroll = true;
                break;

            case VIDEOCHNL_Private:
                if (flagL) {
                    targetList = barrageList;
                    ++lastClickTime;
                    addNewMsg.sequenceNo = lastClickTime;
                    isNeedScroll = true;
                } else {
                    targetList = pendingBarrageList;
                }
                break;
            case VIDEOCHNL_Whistle:
                targetList = chatMessages;
                canAdd = false;
                break;
            case CHNL_VIDEOROOM_BARRGE:
                targetList = barrageChatMsgs;
                canAdd = false;
                break;

            default:
                break;

        }
        // Trimming runs before the add and removes only one element, so a list already above 100
        // keeps growing, which the check below logs.
        if (canAdd) {
            if (targetList!=null){
                if (targetList.size() > 99) {
                    targetList.remove(0);
                    // Reused as the "an old entry was removed" flag that goes to
                    // roomView.setChannel, not as a privacy marker.
                    isPrivate = true;
                }
                if (targetList.size() > 99)
                    Logger2.error("VideoModule", "(AddNewChatMsg) :save_list size still > Global_const.VIDEO_CHAT_MAX_SAVE_COUNT - 1 !");
            }

        }
        if (targetList != null) {
            targetList.add(addNewMsg);
        }
        // Only public, system and flagL-routed private messages reach the view; pending private,
        // whistle and barrage messages are only stored.
        if (isNeedScroll && (roomView != null)) {
            roomView.setChannel(addNewMsg, channel, isPrivate);
        }
        // 私聊
        if (channel == ChatChannel.VIDEOCHNL_Private) {
            if (isFromGift) {
                bitrate++;
                // Clamps the gift-driven private counter at 100, so 100 or more such messages all
                // leave it at 100.
                bitrate = Math.min(bitrate, 100);
            }
        }
    }


    @Override
    public void onWifiDisconnected() {
        if (roomId == 0) return;

        if (!AppConstants.debugEnabled) {
            if (!isTimerRunning) {
                return;
            }
            if (roomView != null) {
                roomView.onFinish();
            }
        }

        isTimerRunning = false;
    }

    @Override
    public void onLeaveRoomCleanup() {
        videoPlayer.release();
    }

    /**
     * Unless isSaveFlow() is true, starts the invited stream too when the live detail state equals
     * the SSS_Living ordinal, and then always starts the main stream.
     */
    public void refreshVideoState() {
        if (!isSaveFlow()) {
            if (getLiveDetailAzure().state == ShowState.SSS_Living.ordinal()) {
                videoPlayer.startWatchInvitedLiveImpl(true);
            }
            videoPlayer.startWatchLiveImpl(true);
        }

    }

    @Override
    public void onWifiConnectEstablished() {
        String nickName = currentAnchor.getNickName();
        if (roomId != 0 && (TextUtils.isEmpty(nickName) || nickName.length() > 0)) {
            Logger2.debug("VideoModule", "[debugVideoWifi]OnWifiConnectEstablished");

            // Removing before posting restarts the one-second delay on every reconnect, so only
            // the last one in a burst runs onWifiReconnect.
            UiHandler.getInstance().removeCallback(onWifiReconnect);
            UiHandler.getInstance().postDelayed(1000L, onWifiReconnect);
            // Marks that a reconnect is pending, which lets the next disconnect notify the view.
            isTimerRunning = true;
        } else {
            Logger2.debug("VideoModule", "(OnWifiConnectEstablished) : nickName:" + nickName);
        }
    }

    @Override
    public boolean isMicOn() {
        return flagN;
    }

    @Override
    public void setMicOn(boolean flagN) {
        this.flagN = flagN;
    }

    @Override
    public AnchorInfo getAnchorInfo() {
        return currentAnchor;
    }

    @Override
    public RoomInfoBean getCurrentAnchor() {
        return roomInfo;
    }

    @Override
    public HashMap<Integer, GiftInfo> getVideoGiftMap() {
        if (gradeMap != null) {
            return gradeMap;
        } else {
            gradeMap = floatWindowHelper2.getGiftMap();
            Logger2.debug("VideoModule", "VideoModule:::getVideoGiftMap: size=" + gradeMap.size());
            return gradeMap;
        }
    }

    /**
     * Deletes the directories named by AppConfig.logDirPath and AppConfig.databaseDirPath, in that
     * order.
     */
    private void deleteCachedFiles() {
        deleteGifFile();
        deleteSmallVideoCacheFile();
    }


    private void deleteGifFile() {
        String shareGifPath = AppConfig.logDirPath;
        Logger2.debug("VideoModule", "deleteGifFile_shareGifPath:" + shareGifPath);
        FileUtils.deletePath(shareGifPath);
    }


    private void deleteSmallVideoCacheFile() {
        String videoCachePath = AppConfig.databaseDirPath;
        Logger2.debug("VideoModule", "deleteSmallVideoCacheFile_videoCachePath:" + videoCachePath);
        FileUtils.deletePath(videoCachePath);
    }

    @Override
    public void initGiftConfig() {
        this.floatWindowHelper2 = new GiftConfigManager(context);
        floatWindowHelper2.initGiftConfig(true, -1);
        isFullScreen = true;
    }


    @Override
    public GiftConfigManager getGiftConfigManager() {
        if (floatWindowHelper2 == null) {
            floatWindowHelper2 = new GiftConfigManager(context);
        }
        return floatWindowHelper2;
    }

    private void initGuardConfig() {
        this.avatarManager = new WorldCupCountryConfig(context);
    }

    private void initCommonModel() {
        this.accountInfo = new AnchorBadgeConfig(context);
    }

    private void initRoomModel() {
        this.effectManager = new ThemeBarrageConfigManager(context);
    }

    private void initWishModel() {
        this.chatPresenter = new RocketSkinConfigManager(context);
    }

    @Override
    public WorldCupCountryConfig getGuardConfig() {
        if (avatarManager == null) {
            initGuardConfig();
        }
        return avatarManager;
    }

    @Override
    public AnchorBadgeConfig getCommonModel() {
        if (accountInfo == null) {
            initCommonModel();
        }
        return accountInfo;
    }

    @Override
    public ThemeBarrageConfigManager getRoomModel() {
        if (effectManager == null) {
            initRoomModel();
        }
        return effectManager;
    }

    @Override
    public RocketSkinConfigManager getWishModel() {
        if (chatPresenter == null) {
            initWishModel();
        }
        return chatPresenter;
    }

    @Override
    public void refreshGiftConfig(final boolean allGiftItemRefresh,final int refreshGiftId){
        Logger2.debug("VideoModule","refreshGiftConfig allGiftItemRefresh:" +allGiftItemRefresh+"_refreshGiftId:"+refreshGiftId);
        if (floatWindowHelper2 != null){
            floatWindowHelper2.initGiftConfig(allGiftItemRefresh,refreshGiftId);
            refreshVideoGiftMap();
            isFullScreen = true;
            if (allGiftItemRefresh || (!allGiftItemRefresh && refreshGiftId == 36)){
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (roomView !=null){
                            Logger2.debug("VideoModule","(run) refreshGiftConfig notifyConcertSeasonId");
                            roomView.onError();
                        }
                    }
                });
            }
        }else{
            Logger2.error("VideoModule","(refreshGiftConfig) mGiftConfigManager == null");
        }

    }

    private void refreshVideoGiftMap(){
        Logger2.debug("VideoModule","VideoModule refreshVideoGiftMap");
        gradeMap = floatWindowHelper2.getGiftMap();
    }
    /**
     * Always replaces the guard config manager, while getGiftManager only creates one when none
     * exists.
     */
    public void initGiftManager() {
        this.giftManager = new GuardConfigManager(context);
        Logger2.debug("VideoModule",giftManager.toString());
    }



    @Override
    public GuardConfigManager getGiftManager() {
        if (giftManager == null) {
            giftManager = new GuardConfigManager(context);
        }
        return giftManager;
    }


    @Override
    public ArrayList<GiftInfo> getUsableVideoGifts(boolean isConcert) {
        ArrayList<GiftInfo> giftList = null;
        ArrayList<Integer> ids = isConcert ? getRoomGiftIds() : null;
        if (!isConcert) {
            ids = getGiftIds();
        }
        if (null != ids) {
            giftList = new ArrayList<GiftInfo>();
            for (int i = 0; i < ids.size(); ++i) {
                GiftInfo gift = getGiftById(ids.get(i));
                boolean add = true;
                if (null != gift) {
                    // 公会礼物不在可用礼物中显示
                    if (gift.getGiftType() == VideoGiftType.VGT_GuildGift.swigValue()) {
                        add = false;
                    }
                    if (add)
                        giftList.add(gift);
                }
            }
            Logger2.debugList("VideoModule", "usable_video_gifts:", giftList);
            isFullScreen = false;
        }

        return giftList;
    }

    private ArrayList<Integer> getRoomGiftIds() {
        if (null == favoriteIds)
            return null;
        return favoriteIds;

    }

    /**
     * Needs floatWindowHelper2 to exist; this method does not create it.
     */
    public ArrayList<Integer> getGiftIds() {

        ArrayList<Integer> openPeriodGiftIds = floatWindowHelper2.getOpenPeriodGiftIds();
        return openPeriodGiftIds;
    }

    @Override
    public ArrayList<Integer> getVideoGiftIds() {
        ArrayList<Integer> fullScreenGiftIds = floatWindowHelper2.getFullScreenGiftIds();
        return fullScreenGiftIds ;
    }

    @Override
    public ChannelInfo2 getVideoGift(int id) {
        ChannelInfo2 giftInfo = bannerState.get(id);
        if (null == giftInfo) {
            giftInfo = new ChannelInfo2();
            giftInfo.setName(giftManager.getChatFont(id));
            giftInfo.setEnabled(giftManager.isChatFaceEnabled(id));
            giftInfo.setLevel(giftManager.getWordNum(id));
            giftInfo.setWidth(giftManager.getLevelExtra(id));
            giftInfo.setUrl(giftManager.getLevelName(id));
            giftInfo.setDesc(giftManager.getDisplayName(id));
            giftInfo.setWidth(giftManager.getMaxNumCount(id));
            giftInfo.setHeight(giftManager.getRequireAffinity(id));
            giftInfo.setOrder(giftManager.getRequireMonthlyAffinity(id));
            giftInfo.setTag(giftManager.getGuardIcon(id));
            giftInfo.setCount(id);
            bannerState.put(Integer.valueOf(id), giftInfo);
        }
        return giftInfo;
    }

    private int getGiftVersion() {
        int version = giftManager.getDefaultWordLimit();
        return version;
    }

    private boolean canUseGuardChatImg(String id) {
        // The room type index acts as the guard level passed to the manager's face check.
        int guardLevel = getRoomTypeIndex();
        boolean res = giftManager.isFaceAllowed(guardLevel, id);
        Logger2.debug("VideoModule", "canUseGuardChatImg guardlevel:" + guardLevel + " image_uir:" + id + " res:" + res);
        return res;
    }

    private boolean isGuardOfLevel(int guardLevel) {
        // True only when in a room, roomInfo is set and its status equals the given level.
        boolean result = false;
        if (isInRoom() && roomInfo != null && roomInfo.getStatus() == guardLevel) {
            result = true;
        }
        return result;
    }

    @Override
    public void onRoomStart() {
        clearPendingBoxes();
    }


    @Override
    public void leaveRoomSync(boolean clearBox) {

        Logger2.debug("VideoModule", "(LeaveRoom_sync) : m_room_id:" + roomId);

        if (idList != null) {
            idList.clear();
        }
        ModuleManager.getInstance().getModule(LotteryModuleImpl.class).resetLotteryInfo();
        clearNoticeText();
        currentRoom = new QueueSlot();
        guildLevel = 0;
        pageIndex = 0;
        pageCount = 0;
        failCount = 0;
        retryCount = 0;
        roomList.clear();
        boxState = 0;
        micOn = false;
        aSwitch = true;
        bSwitch = true;
        isReplay = false;
        reportEnabled = false;
        guestMode = false;
        danmakuOn = false;
        setScrollEnabled(true);
        setGuestMode(false);
        countdownSecondsBase = 0;
        anchorId = 0;
        giftLevel = 0;

        // Pending boxes are always cleared here; clearBox only adds one more clear further down.
        clearPendingBoxes();
        resetStep();
        clearChatCaches();
        clearBarrageMsgs();
        setPageVisible(true);

        getRoomList().clear();
        refreshRoom();

        onDestroy2();
        resetRoomStatusFlags();


        clearPkBuff();
        clearFreeFlowActivityCheckRunnables();
        setMicOn(false);

        roomName = "";
        activityRoomId = -999;
        clearRoomData();

        inRoom = false;


        // Stream ids are cleared only when a player exists; onLeaveRoomCleanup below releases the
        // player.
        if (videoPlayer != null) {
            videoPlayer.resetAll();
            videoPlayer.clearCurrentVid();
            videoPlayer.clearInvitedVid();
        }

        roomState.config = new RoomLiveStatusDetail();
        giftPoolHeight = 0;
        pendingRequests.clear();
        isLoaded = false;
        setFlagM(false);
        Logger2.debug("VideoModule", "(ClearDataWhenLeaveRoom) !");
        roomId = 0;

        // -1 rather than 0 marks the gift count as not yet received for the next room.
        giftCount2 = -1;
        roomInfo = null;
        // Marks that the next room entered will be the first since this reset.
        firstEnterRoom = true;
        roomState = new BaseCallback();
        if (clearBox) {
            clearPendingBoxes();
        }

        clearPendingBarrage();
        chatMessages.clear();
        if (giftPoolPrimary != null) {
            giftPoolPrimary.resetState();
        }

        if (giftPoolSecondary != null) {
            giftPoolSecondary.resetState();
        }
        gradeMap = null;
        anchorFlag = false;
        statusListeners.clear();

        chatBanList.clear();
        giftPool = null;
        giftBuffer.clear();
        pendingMessages.clear();

        onLeaveRoomCleanup();
        chatChannel = ChatChannel.VIDEOCHNL_Public;
        // An empty AnchorInfo instead of null, so onWifiConnectEstablished can read a nickname
        // before the next room loads.
        currentAnchor = new AnchorInfo();
        lastSeq = 0;
        bitrate = 0;
        giftPoolHeight = 0;
        pendingRequests.clear();
        showing = false;
        closing = false;
        showingFull = false;
        baseTime = 0;
        ((PlayerListModule)ModuleManager.getInstance().getModule(PlayerListModuleApi.class)).setVipSeatsInfo((VideoRoomVipSeatsInfo) null);
        adminList.clear();
        favoriteIds = null;
        bitRateInfo.reset();
        adjustStep = 0;
        if (giftIds != null) {
            giftIds.clear();
        }
        countMap.clear();
        sessionMapB.clear();
        roomName = "";
        isAdmin = false;
        // The countdown is cancelled before the reference is dropped, so it cannot keep running
        // with no owner.
        if (boxCountDown != null) {
            boxCountDown.cancel();
            boxCountDown = null;
        }
        followState.reset();
        if (nameList != null) {
            nameList.clear();
            nameList = null;
        }
        anchorInfo3 = null;
        clearFreeFlowActivityCheckRunnables();

        if (chatItems != null) {
            chatItems.clear();
            chatItems = null;
        }
        MediaUtil.getInstance().resumeOrStop(context);

        // Runs last, after all room state has been cleared.
        tryCloseDeputyMic(true);

    }


    @Override
    public void addSystemChatMsg(String content) {
        int color = 16740998;
        String tempMsg = TextHelper.wrapWithColorTag(color, content);
        VideoRoomChatMsg addNewMsg = VideoRoomChatMsg.createTextWithFlags(tempMsg, false, false);
        Logger2.debug("VideoModule", "AddSystemChatMsg:" + tempMsg + "  systemVideoChannel");
        addChatMessage(addNewMsg, ChatChannel.VIDEOCHNL_System, false);
    }

    @Override
    public void setAnchorData(TrackInfo adminInfo) {
        VideoRoomChatMsg adminChatMsg = VideoRoomChatMsg.createFormattedMsg(adminInfo.getName(),
                isAdminUser(adminInfo.getTimestamp()), adminInfo.getUrl(), adminInfo.isPinned(), adminInfo.isFavorite(),
                adminInfo.getKind(), adminInfo.getRemark() + " ", adminInfo.getNote(), adminInfo.getLabel(),
                adminInfo.getRank(), adminInfo.getLevel(), adminInfo.isActive());
        adminChatMsg.setSenderId(adminInfo.getTimestamp());
        Logger2.debug("VideoModule", "AddSystemChatMsg:" + adminInfo.getUrl() + "  systemVideoChannel");
        addChatMessage(adminChatMsg, ChatChannel.VIDEOCHNL_System, false);
    }


    @Override
    public String getAdminName() {
        return VideoRoomChatMsg.buildRoleBadge(RoomPlayerType.PRT_MobileAdmin.ordinal(), 0, true);
    }


    @Override
    public void addEnterRoomMsg(long userId, String nickName, int vipLevel, int messageType, int noble_level, char flag, long time) {
        String msgContent;
        boolean isAdmin = isAdminUser(userId);
        if (isAdmin) {
            String adminName = getAdminName();
            adminName += " ";
            msgContent = adminName;
        } else {
            String vipString = vipLevel > 0 ? getVipTitle(vipLevel) : "";
            String setupTitle = noble_level > 0 ? getNobleTitle(noble_level) : "";
            String deputyTitle = getDeputyTitle(flag);
            String nobleStr = transStringIcon(vipString, setupTitle, deputyTitle);
            msgContent = nobleStr;
        }

        msgContent += TextHelper.wrapWithColorTag(16772968, ChatItemTextView.encodeTags(nickName) + " 进入房间");

        VideoRoomChatMsg msg = VideoRoomChatMsg.createVipEnter(msgContent, vipLevel, userId);
        msg.messageType = messageType;
        msg.setAccountLevel(noble_level);
        if (roomState.isEnabled()) {
            Logger2.debug("VideoModule", "m_current_anchor.isIsconcert() " + roomState.isEnabled() + " guard_level " + noble_level + " iVipLevel :" + vipLevel);
            if (vipLevel >= 4) {
                msg.setAccountLevel(0);
                addVipEnterMsg(msg, vipLevel, 0, time, nickName);
            }

        } else {
            Logger2.debug("VideoModule", "m_current_anchor.isIsconcert() " + roomState.isEnabled() + "_msg_content:" + msgContent);
            addVipEnterMsg(msg, vipLevel, noble_level, time, nickName);
        }

    }

    /**
     * Tags the message as system channel and hands it to handleEnterRoomTips, then gives the view
     * a copy whose text is only the coloured nickname with the send time, so the message passed in
     * keeps its full text.
     */
    private void addVipEnterMsg(VideoRoomChatMsg msg, int vipLevel, int noble_level, long sendTime, String nickName) {
        msg.setChatChannel(ChatChannel.VIDEOCHNL_System.swigValue());
        handleEnterRoomTips(msg, vipLevel, noble_level, sendTime);

        if (roomView != null) {
            VideoRoomChatMsg msgPlus = msg.copyOf(msg);
            int textColor = -11776;
            nickName = TextHelper.wrapWithColorTag(textColor, ChatItemTextView.encodeTags(nickName));
            msgPlus.setMsg(nickName);//向控件传一个新的对象
            msgPlus.setSendTime(sendTime);
            roomView.setChannelListener(msgPlus);
        }
    }
}
