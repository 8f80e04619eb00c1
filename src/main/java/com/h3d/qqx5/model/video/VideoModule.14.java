/*
 * Turns incoming video-room server events into updates of this module's own state and into
 * callbacks on room, task and listener objects. It also answers preference and anchor-id queries
 * for the video UI. Each handler takes one event object and copies its fields into module fields
 * such as followingAnchorList, blockedUserIds, giftIds, favoriteIds and chatLimit. It then either
 * notifies listeners or passes the event's response back to RequestMgr. convertToGameEvent is the
 * shared entry for reward-type messages: it queues them on VideoServiceApi with a Runnable that
 * runs later, or it rewrites them into other message objects.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.info.CharInfo;
import com.h3d.qqx5.info.VideoRoomEnterRoomInfo;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.NestCreditsLevelCfgSource;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.anchor.VideoClientCharInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.model.appinfo.AppInfoInterface;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.nesttreasure.event.NestTreasureBoxInfoRes;
import com.h3d.qqx5.model.nesttreasure.event.NestTreasureBoxTakeRes;
import com.h3d.qqx5.model.personcenter.service.PortraitListener;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.cache.VideoObjectCache;
import com.h3d.qqx5.model.video.callback.AnchorTaskView;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.event.BoolEvent41490;
import com.h3d.qqx5.model.video.event.CEventBatchVideoTreasureBoxRewardNewRole;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.EventDreamBoxListRes;
import com.h3d.qqx5.model.video.event.EventIntBoolRes;
import com.h3d.qqx5.model.video.event.EventItemListNotify;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.EventLuckyStickInfo;
import com.h3d.qqx5.model.video.event.EventMarker39991;
import com.h3d.qqx5.model.video.event.EventMobileVideoBoxReward;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.EventPlayerStats;
import com.h3d.qqx5.model.video.event.EventValue38766;
import com.h3d.qqx5.model.video.event.FollowAnchorListRes;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.event.FollowAnchorReq;
import com.h3d.qqx5.model.video.event.GuardLevelChangeEvent;
import com.h3d.qqx5.model.video.event.IntListEvent;
import com.h3d.qqx5.model.video.event.MobileAnchorTaskRewardNotify;
import com.h3d.qqx5.model.video.event.RefreshVideoGiftConfig;
import com.h3d.qqx5.model.video.event.RefreshVipInfoToClient;
import com.h3d.qqx5.model.video.event.RewardListEvent;
import com.h3d.qqx5.model.video.event.RoomBeKickedEvent;
import com.h3d.qqx5.model.video.event.RoomFlagEvent;
import com.h3d.qqx5.model.video.event.RoomRect;
import com.h3d.qqx5.model.video.event.RoomSkinDailyTaskInfo;
import com.h3d.qqx5.model.video.event.SetGiftEffectRes;
import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.model.video.event.TreasureBoxRewardNewRole;
import com.h3d.qqx5.model.video.event.VipExpireNotify;
import com.h3d.qqx5.model.video.rank2.RankIdListRsp;
import com.h3d.qqx5.model.video.rank2.RankMapRsp;
import com.h3d.qqx5.model.video.rank2.StarRankItem;
import com.h3d.qqx5.model.video.swig.VideoGiftBoxType;
import com.h3d.qqx5.model.video.swig.VideoGuardConditionType;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.swig.VideoRoomBeKickedReason;
import com.h3d.qqx5.model.video.swig.VideoRoomFollowErrorNo;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.utils.GuidePrefs;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The handlers below are private and take one typed event each. Many check the event for null
 * before reading it, but some (onRankMap, onNestStartLiveInfo, onGuardLevelRefresh) read fields
 * directly.
 */
@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoRoomView {
    private static final int MAX_VIP_LEVEL = 99;
    private static final int MAX_NEST_LEVEL = 86;
    private static final int DEFAULT_VALUE = 0;
    private static final int MAX_TIMEOUT_MS = 1000;

    public int roomId;
    VideoEngineManager.VideoEngineListener configManager;
    private AnchorTaskView anchorTaskView;
    private VideoRoomListener roomView;
    private int activityRoomId;
    /**
     * Cleared and rebuilt from the server list in applyPlayerCard. Entries are removed in
     * onFollowAnchorResult after a successful unfollow.
     */
    private ArrayList<AnchorInfo> followingAnchorList;
    private AppInfoInterface settingsStorage;
    private int seatIndex;
    private long lastActivityTime;
    /**
     * Overwritten with PlayerModule's avatar index each time onFreeWhistleLeftRes runs.
     */
    private int lastCheckServerTime;
    /**
     * Holds ids of anchors whose follow succeeded, with no duplicates. An id is removed again when
     * an unfollow succeeds.
     */
    private ArrayList<Long> blockedUserIds;
    private VideoObjectCache bannerState;
    private long lastSeq;
    private VideoClientCharInfoBean charInfo;
    private VideoCharInfo floatWindowHelper;
    private boolean aSwitch;
    /**
     * Replaced by reference in onRankMap and read by getAnchorIdList and containsAnchorId. It
     * stays null until the first RankMapRsp arrives.
     */
    private ArrayList<Integer> giftIds;
    /**
     * Set to the event's own list after onNestStartLiveInfo filters it, so the event and this
     * field share one list object.
     */
    private ArrayList<Integer> favoriteIds;
    private boolean floatWindowOpen;
    /**
     * Set to elapsedRealtime() when the followed-anchor list is loaded, and reset to 0 after any
     * successful follow or unfollow. onFollowAnchorResult uses it in a 30 000 window check.
     */
    private long anchorUid;
    private VideoRoomEnterRoomInfo anchorRoomData;
    private int itemCount;
    private int currentRank;
    private CEventRoomIdNotify boxModel;
    /**
     * Written both by onGuardLevelRefresh and by onGuardConditionChanged for condition types other
     * than follower, affinity and manual assign.
     */
    private int chatLimit;
    private int bufferLevel;
    private int anchorLevel;
    private GameRewardModule.RewardCallback messageCallback;
    /**
     * Looked up lazily on the first convertToGameEvent call and reused after that.
     */
    private VideoServiceApi rewardModuleRef;
    private String roomTitle;
    private float fadeInLevel;
    private VideoStateBase roomState;
    private EventNotifySecretHeatBoxInfo chatSetting;
    private int[] cachedIds;
    private boolean isFullScreen;
    private ArrayList<String> nameList;
    private ArrayList<Long> idList;
    private int roomsId;
    boolean isShowingBuff;
    private HashMap<String, Runnable> taskMap;
    private boolean audioDataSent;
    private RefState configModel;
    private RefState appSettings;
    /**
     * Buffers activity-complete events for the current room while isShareOpen() is true, instead
     * of showing them at once.
     */
    private List<EventNotifyRoomActivityComplete> adminList;
    private ArrayList<TimedSlot> chatItems;
    private Context context;

    public interface StateCallback {
        public void onStart3();

        public void onExit();
    }

    public interface CloseListener {
        public void onDone();
    }

    /**
     * Builds a display title from a name, a count or level, a suffix and an optional anchor-level
     * bonus.
     */
    class TitleInfo {
        public String name = "";
        public String suffix = "";

        public int level;
        public int anchorBonus;
        public int index;

        @Override
        public String toString() {

            String anchorBonusStr = null;
            String bonus = "";
            String level_ = "";
            String title = "";

            // The permanent form applies only when level is 0 and the suffix is exactly "天". For
            // example, name "VIP", level 0, suffix "天" gives "VIP*永久".
            if (!TextUtils.isEmpty(this.suffix) && this.level == 0 && this.suffix.equals("天")) {
                title = name + "*" + "永久";

            } else {
                // The bonus text is added only for a positive anchorBonus. For example, name
                // "VIP", level 7, suffix "天", anchorBonus 10 gives "VIP*7天（主播等级加成10%）", while
                // anchorBonus 0 gives "VIP*7天".
                anchorBonusStr = anchorBonus > 0 ? "（主播等级加成" + anchorBonus + "%）" : "";

                bonus = anchorBonusStr;
                level_ = level == 0 ? "" : "*" + level;

                String suffix_ = TextUtils.isEmpty(suffix) ? "" : suffix;

                title = name + level_ + suffix_ + bonus;
            }

            return title;
        }

    }

    /**
     * The chat text is fixed; no field of the event is read.
     */
    private void showRoomCloseTip(EventMarker39991 msg) {
        addSystemChatMsg("系统消息: 本视频房间即将关闭，请大家有序撤离");
    }

    /**
     * The raw reason code is turned into the enum before listeners get it.
     */
    private void onRoomBeKicked(RoomBeKickedEvent msg) {
        notifyBeKicked(VideoRoomBeKickedReason.swigToEnum(msg.reason));
    }

    /**
     * Rebuilds followingAnchorList from the server's anchor list, keeping the server order. It
     * hands the list to onLoadFollowingAnchors with a normal result.
     */
    private void applyPlayerCard(EventLoadFollowingAnchorInfoRes msg) {
        if (msg != null) {
            Logger2.debug("HandleCEventLoadFollowingAnchorInfoRes size:", "" + followingAnchorList.size());
            followingAnchorList.clear();
            // Timestamps this load so that onFollowAnchorResult can tell whether a follow result
            // arrives within 30 000 of it.
            anchorUid = elapsedRealtime();

            for (int i = 0; i < msg.anchors.size(); i++) {
                AnchorInfo anchorInfo = new AnchorInfo();
                anchorInfo.setPstid(msg.anchors.get(i).pstid);
                anchorInfo.setNickName(msg.anchors.get(i).nickName);
                anchorInfo.setStarLight(msg.anchors.get(i).starLight);
                anchorInfo.setRoomId(msg.anchors.get(i).roomId);
                anchorInfo.setStatus(msg.anchors.get(i).status);
                // The server data has no image, so every entry starts with an empty URL.
                anchorInfo.setImageUrl("");
                anchorInfo.setSortOrder(msg.anchors.get(i).sortOrder);

                followingAnchorList.add(anchorInfo);
            }

            onLoadFollowingAnchors(VideoResultType.VREST_Normal, followingAnchorList);
        }

        // Runs even when msg is null, so the pending request in RequestMgr is always answered.
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    /**
     * A batch result carries one errorNo, reqType and opType for the whole batch. Each anchor in
     * it is reported through onFollowAnchorResult with those shared values.
     */
    private void onFollowAnchorsOpRes(FollowAnchorListRes msg) {
        Logger2.debug("VideoModule", "CEventFollowAnchorsOpRes msg:" + msg);
        if (msg != null) {

            for (int i = 0; i < msg.anchors.size(); i++) {
                onFollowAnchorResult(msg.errorNo, msg.reqType, msg.opType, msg.anchors.get(i).anchorId, msg.anchors.get(i).anchorName);
            }
        }

        // As in applyPlayerCard, the response is handed back whether or not msg was null.
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private void onFollowAnchorOpRes(FollowAnchorOpRes msg) {


        Logger2.debug("VideoModule", "handleCEventFollowAnchorOpRes:  " + msg);

        if (msg != null) {
            onFollowAnchorResult(msg.errorNo, msg.reqType, msg.opType, msg.anchorId, msg.anchorName);
        }


        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    /**
     * On success it updates blockedUserIds and, for unfollows, followingAnchorList. It may then
     * reload listeners with the list. Finally it always reports the follow or unfollow result,
     * including failures, with ret converted by swigToEnum.
     */
    private void onFollowAnchorResult(int ret, int reqIp, int type, long id, String name) {

        // Compares the raw error code with the enum's ordinal. Any other value skips all list
        // updates below.
        if (ret == VideoRoomFollowErrorNo.VRFEN_OK.ordinal()) {

            anchorUid = 0;

            if (type == FollowAnchorReq.FollowType.FAT_Follow.ordinal()) {
                // The contains check keeps each id in the list at most once when the same follow
                // succeeds twice.
                if (!blockedUserIds.contains(id)) {
                    blockedUserIds.add(id);
                }

            } else {
                if (blockedUserIds.contains(id)) {
                    // Long.valueOf makes Java call remove(Object) rather than remove(int index),
                    // which a bare long widened to an index would not compile to anyway.
                    blockedUserIds.remove(Long.valueOf(id));
                    ArrayList<AnchorInfo> newList = new ArrayList<AnchorInfo>();
                    if (followingAnchorList != null) {
                        for (int i = 0; i < followingAnchorList.size(); i++) {
                            AnchorInfo info = followingAnchorList.get(i);
                            // Entries are matched on pstid against the unfollowed anchor id.
                            if (info.getPstid() != id) {
                                newList.add(info);
                            } else {
                                followingAnchorList.remove(i);
                            }
                        }

                    }

                    // Listeners are refreshed here only when the id was actually in
                    // blockedUserIds.
                    onLoadFollowingAnchors(VideoResultType.VREST_Normal, followingAnchorList);
                }
            }

            // The second refresh needs at least one followed id, a difference under 30 000 between
            // elapsedRealtime() and anchorUid, and a reqIp other than 2 or 3. Any exception thrown
            // by the listener is swallowed.
            if (blockedUserIds.size() > 0 && elapsedRealtime() - anchorUid < 30 * 1000 && reqIp != 2 && reqIp != 3) {


                try {
                    onLoadFollowingAnchors(VideoResultType.VREST_Normal, followingAnchorList);
                } catch (Exception ex) {
                }


            }

        }

        // Any type other than FAT_Follow is treated as an unfollow.
        if (type == FollowAnchorReq.FollowType.FAT_Follow.ordinal()) {
            onFollowAnchorRes(VideoResultType.VREST_Normal, VideoRoomFollowErrorNo.swigToEnum(ret), id, name);
        } else {
            onUnFollowAnchorRes(VideoResultType.VREST_Normal, VideoRoomFollowErrorNo.swigToEnum(ret), id, name);
        }
    }

    private void onGuardLevelRefresh(RoomFlagEvent msg) {
        chatLimit = msg.flag;
        Logger2.debug("VideoModule", "HandleCEventVideoRoomRefreshGuardLevel local guard_level set to:" + chatLimit);
    }

    /**
     * Stores star and level for the current anchor and turns each RoomRect into a level config. It
     * uses left as level, top as credits, width as percent and height as expression privilege.
     */
    private void onNestGrowUpInfo(EventPlayerStats event) {
        if (event != null) {
            Logger2.info("VideoModule", "VideoModule::handleCEventNestGrowUpInfo " + event);
            updateNestInfo(event.star, event.level);

            ArrayList<NestCreditsLevelCfgSource> nestCreditsLevelCfgSources = new ArrayList<NestCreditsLevelCfgSource>();

            for (RoomRect levelInfo : event.levelConfigs) {
                NestCreditsLevelCfgSource serverSource = new NestCreditsLevelCfgSource();
                serverSource.setLevel(levelInfo.left);
                serverSource.setCredits(levelInfo.top);
                serverSource.setPercent(levelInfo.width);
                serverSource.setExpressionPrivilege(levelInfo.height);
                nestCreditsLevelCfgSources.add(serverSource);
            }

            // heatValue picks the callback. For example, 0 goes to onGetNestGrowUpInfoRes, while
            // 120 goes to onGetGuardWageRes with 120 passed as the extra argument.
            if (event.heatValue == 0) {
                onGetNestGrowUpInfoRes(VideoResultType.VREST_Normal, event.star, event.level,
                        event.credits, event.levelCredits, event.nextLevelCredits,
                        event.rank,
                        event.guardCount,
                        event.fansCount, nestCreditsLevelCfgSources);
            } else {
                onGetGuardWageRes(VideoResultType.VREST_Normal, event.star, event.level,
                        event.credits, event.levelCredits, event.nextLevelCredits,
                        event.rank,
                        event.guardCount,
                        event.fansCount, event.heatValue, nestCreditsLevelCfgSources);
            }
        }
    }

    private void onFreeWhistleLeftRes(EventValue38766 e) {
        // This lookup runs even when e is null; only the roomLevelI update below depends on e.
        lastCheckServerTime = ModuleManager.getInstance().getModule(PlayerModule.class).getAvatarIndex();
        Logger2.debug("VideoModule", "handleCEventQueryFreeWhistleLeftRes---m_last_check_server_time:" + lastCheckServerTime);
        if (e != null) {
            roomState.roomLevelI = e.value;
            Logger2.debug("VideoModule", "handleCEventQueryFreeWhistleLeftRes----left_count=" + e.value);
        }
    }

    /**
     * Works only on a successful response. It applies dream boxes, copies the room owner's profile
     * into charInfo, stores the float-window state in preferences and updates the sex of the
     * game-state character.
     */
    private void onRoomInfoRes(EventDreamBoxListRes msg) {
        if (msg != null && msg.success) {
            // Copies the boxes into a new list so that applyDreamBoxes does not receive the
            // event's own list.
            ArrayList list = new ArrayList<>(msg.dreamBoxes);
            applyDreamBoxes(msg.success, list);
            charInfo.setPstid(msg.roomInfo.pstid);
            charInfo.setLevel(msg.roomInfo.level);
            charInfo.setSignature(msg.roomInfo.signature);
            charInfo.setPhotoUrl(msg.roomInfo.photoUrl);
            // Only a sex code of 1 marks the character as male; any other value, such as 2, gives
            // false.
            charInfo.setSexMale(msg.roomInfo.sex == 1);
            charInfo.setVideoLevel(msg.roomInfo.videoLevel);
            charInfo.setVideoMoneyBalance(msg.roomInfo.videoMoney);
            charInfo.setFreeGiftCount(msg.roomInfo.freeGiftCount);
            charInfo.setNextFreeGiftTime(msg.roomInfo.nextFreeGiftTime);
            charInfo.setOnline(floatWindowHelper.isFloatWindowOpen());
            applyRoomInfo(true, msg.success, msg.roomInfo);
            floatWindowOpen = floatWindowHelper.isFloatWindowOpen();
            putBooleanSetting("isFloatWindowOpen", floatWindowOpen);
            // This local variable hides the charInfo field, so the sex update below goes to
            // PlayerService's game state, not to the field filled above.
            CharInfo charInfo = moduleManager.getModule(PlayerService.class).getGameState();
            if (charInfo != null && msg.roomInfo != null) {
                charInfo.setSex(msg.roomInfo.sex);
            }
        }
    }

    private void putBooleanSetting(String key, boolean b) {
        GuidePrefs.putBoolean(context, key, b);
    }

    /**
     * Writes under the IS_GIFT_EFFECT_OPEN key, which is the same key that isSystemRedPointShown
     * reads back.
     */
    @Override
    public void setSystemRedPointShown(boolean show) {
        GuidePrefs.putBoolean(context, PrefKeys.IS_GIFT_EFFECT_OPEN, show);
    }

    @Override
    public boolean isSystemRedPointShown() {
        boolean bool = GuidePrefs.getBoolean2(context, PrefKeys.IS_GIFT_EFFECT_OPEN);
        return bool;
    }

    @Override
    public boolean isSystemSettingItemHasClick() {
        boolean bool = GuidePrefs.getBoolean2(context, PrefKeys.IS_SYSTEM_SETTING_ITEM_CLICKED);
        Logger2.debug("VideoModule", "(isSystemSettingItemHasClick) isSystemSettingItemHasClick:" + bool);
        return bool;
    }

    @Override
    public boolean isGuardGiftItemHasClick() {
        boolean bool = GuidePrefs.getBoolean2(context, PrefKeys.IS_GUARD_GIFT_ITEM_CLICKED);
        Logger2.debug("VideoModule", "(isGuardGiftItemHasClick) isGuardGiftItemHasClick:" + bool);
        return bool;
    }

    @Override
    public boolean isNeedShowSystemSettingRedPoint() {
        // Always returns false; the click flag is read only for the log line.
        Logger2.debug("VideoModule", "(isNeedShowSystemSettingItemRedPoint) isSystemSettingItemHasClick:" + isSystemSettingItemHasClick() + "_isSpecialVersion:false_currentApplicationVersion:18");
        return false;
    }

    @Override
    public boolean isNeedShowGuardGiftNewVersionRedPoint() {
        // Always returns false, like the system-setting check above.
        Logger2.debug("VideoModule", "(isNeedShowGuardGiftNewVersionRedPoint) isNeedShowGuardGiftNewVersionRedPoint:" + isGuardGiftItemHasClick() + "_isSpecialVersion:false_currentApplicationVersion:18");
        return false;
    }

    @Override
    public void saveIsSystemSettingItemHasClick(boolean isSystemSettingItemHasClick) {
        Logger2.debug("VideoModule", "(saveIsSystemSettingItemHasClick) isSystemSettingItemHasClick:" + isSystemSettingItemHasClick);
        GuidePrefs.putBoolean(context, PrefKeys.IS_SYSTEM_SETTING_ITEM_CLICKED, isSystemSettingItemHasClick);
    }

    @Override
    public void saveIsGuardGiftItemHasClick(boolean isGuardGiftItemHasClick) {
        Logger2.debug("VideoModule", "(saveIsGuardGiftItemHasClick) isGuardGiftItemHasClick:" + isGuardGiftItemHasClick);
        GuidePrefs.putBoolean(context, PrefKeys.IS_GUARD_GIFT_ITEM_CLICKED, isGuardGiftItemHasClick);
    }

    @Override
    public void sendGiftEffectOpenState(boolean flag, NetworkErrorHandler<SetGiftEffectRes> handler) {
        Logger2.debug("VideoModule", "(sendGiftEffectOpenState) isOpen:" + flag);
        // The flag travels in a BoolEvent41490, and the SetGiftEffectRes reply goes to the
        // caller's handler.
        BoolEvent41490 msg = new BoolEvent41490();
        msg.flag = flag;
        RequestMgr.getInstance().sendRequestOnce(msg, handler);
    }

    /**
     * Updates only anchors that already have an entry in nestInfoMap. Data for an anchor with no
     * entry is dropped.
     */
    public void updateNestInfo(int star, int level) {
        int anchorId = getCurrentAnchor().getAnchorId();
        if (getRoomConfig().nestInfoMap.containsKey(anchorId)) {
            getRoomConfig().nestInfoMap.put(anchorId, new Pair<>(star, level));
        }
    }


    /**
     * The level-up callback fires only when the level changes to a positive value. For example, 0
     * to 3 fires it, while 3 to 0 and 3 to 3 do not.
     */
    private void onRefreshVipInfo(RefreshVipInfoToClient msg) {
        if (msg != null && msg.vipInfo != null) {
            int oldvipLevel = getSelfVipLevel();
            int newVipLevel = msg.vipInfo.vipLevel;
            Logger2.debug("VideoModule", "handleRefreshVipInfoToClient:" + msg.vipInfo.vipLevel);
            setSelfVipLevel(newVipLevel);

            if (oldvipLevel != newVipLevel && newVipLevel > 0) {
                if (anchorTaskView != null) {
                    anchorTaskView.onVipLevelUp();
                }
            }
        }
    }

    private void onVipInfoRes(VipExpireNotify msg) {
        // The level is cleared before the null check, so even a null notice resets it to 0.
        setSelfVipLevel(0);
        if (msg != null) {

            notifyVipExpired(msg.oldVipLevel);
        }
    }

    private void onRoomSkinDailyTaskInfo(RoomSkinDailyTaskInfo msg) {

    }

    private void onRewardList(RewardListEvent msg) {

    }

    private void onSetCurrentState(EventIntBoolRes e) {

        // The event's contents are ignored; any such response sets the shared state to
        // AppConfig.resultCancelled.
        appSettings.state.set(AppConfig.resultCancelled);

    }

    private void onRankIdList(RankIdListRsp msg) {
        if (roomView != null) {
            roomView.setRankIdList(msg);
        }
    }

    /**
     * The response list is stored by reference, so later changes to msg.ids show through
     * getAnchorIdList.
     */
    private void onRankMap(RankMapRsp msg) {

        giftIds = msg.ids;
    }

    @Override
    public ArrayList<Integer> getAnchorIdList() {
        return giftIds;
    }

    @Override
    public boolean containsAnchorId(int id) {
        // Returns false when no RankMapRsp has arrived yet or the list is empty. The int id is
        // autoboxed for the contains lookup.
        return (null != giftIds) && (giftIds.size() > 0) && giftIds.contains(id);
    }

    // 取 59~62 位
    int extractHighNibble(long val) {
        // The shift moves bit 59 down to bit 0 and the mask keeps four bits. For example,
        // 0x7800000000000000L gives 15, and 0x0800000000000000L gives 1.
        return (int) ((val >> 59) & 0xF);
    }

    private void onRefreshVideoGiftConfig(RefreshVideoGiftConfig msg) {
    }

    /**
     * Removes every 35 and 36 from the event's list in place, keeps the filtered list and tells
     * anchorTaskView that it changed.
     */
    private void onNestStartLiveInfo(IntListEvent e) {
        ArrayList<Integer> temp = e.values;
        if (temp != null) {

            Iterator<Integer> ite = temp.iterator();
            // Removing through the iterator avoids ConcurrentModificationException while the list
            // is being walked.
            while (ite.hasNext()) {
                Integer item = ite.next();
                // Each Integer is unboxed for the comparison, so a null element here would throw.
                if ((item == 36) || (item == 35)) {
                    ite.remove();
                }
            }
            favoriteIds = temp;
            if (anchorTaskView != null) {
                anchorTaskView.onStartLiveInfoChanged();
            }

        } else {

            Logger2.error("VideoModule", "handleCEventAnchorNestStartLiveInfoRes: 下发的是null！！");
        }

    }

    /**
     * giftCount is compared with the StarType ordinals to choose the message kind. For gift
     * entries, flags is passed to getGiftName to look up the gift name.
     */
    private void onStarEvent(StarRankItem msg) {

        if (msg != null) {
            if (msg.giftCount == StarRankItem.StarType.SRT_StarLight.ordinal()) {

                VideoRoomChatMsg.createRankMsg(msg);
            } else if (msg.giftCount == StarRankItem.StarType.SRT_StarGift.ordinal()) {

                VideoRoomChatMsg.createRankMsgWithName(msg, getGiftName(msg.flags));
            }
        }

    }

    private void onGuardConditionChanged(GuardLevelChangeEvent msg) {
        if (msg != null) {

            // Follower, affinity and manual-assign changes go to the full assign notification and
            // to the room view. Every other condition type goes to the short notification and also
            // updates chatLimit.
            if ((msg.conditionType == VideoGuardConditionType.VGCT_Follower.ordinal() || msg.conditionType == VideoGuardConditionType.VGCT_Affinity.ordinal()) || msg.conditionType == VideoGuardConditionType.VGCT_ManualAssign.ordinal()) {

                onAssignGuardNotify(msg.playerName, msg.newGuardLevel, msg.playerZone,
                        msg.anchorName,
                        msg.conditionType, msg.oldGuardLevel,
                        msg.vipLevel,
                        msg.playerId
                );

                if (roomView != null) {
                    roomView.setGift(msg);
                }

            } else {
                onGuardNotifyStub(msg.playerName, msg.newGuardLevel, msg.playerZone, msg.anchorName, msg.conditionType);
                chatLimit = msg.newGuardLevel;
            }


        }


    }

    private void onNestTreasureBoxInfo(NestTreasureBoxInfoRes event) {
    }

    private void onNestTreasureBoxTake(NestTreasureBoxTakeRes event) {
    }

    /**
     * Reports the activity to PortraitListener right away, then queues the reward work on
     * VideoServiceApi. The Runnable handles the rewards and then either buffers or shows the
     * event, but only for the current room.
     */
    private void onRoomActivityComplete(final EventNotifyRoomActivityComplete event) {
        if (event != null) {
            // The request key is the hashCode of a string built from the handler name and the
            // activity id, so the same activity always gives the same key.
            ModuleManager.getInstance().getModule(PortraitListener.class).onPortraitResult(event.activity.activityId, event.category, false, null, ("handleCEventNotifyRoomActivityComplete" + event.activity.activityId).hashCode());
            ModuleManager.getInstance().getModule(VideoServiceApi.class).queueActivityComplete(event, new Runnable() {
                @Override
                public void run() {
                    handleActivityRewards(event);
                    if (event.roomId == getRoomType()) {
                        if (isShareOpen()) {
                            adminList.add(event);
                        } else {
                            // roomView is used without a null check here, unlike in the other
                            // handlers.
                            roomView.setMessage(event);
                        }
                    }
                }
            });
        }
    }

    /**
     * Each reward in the activity is passed to handleReward in order; a null or empty list does
     * nothing.
     */
    private void handleActivityRewards(EventNotifyRoomActivityComplete msg) {
        ArrayList<CReward> activity = msg.activity.rewards;
        if (activity != null && activity.size() > 0) {
            for (int i = 0; i < activity.size(); i++) {
                handleReward(activity.get(i));
            }
        }
    }

    // 将部分视频事件转换为游戏事件，或交由奖励队列延后处理
    protected Message2 convertToGameEvent(Message2 msg) {
        // Returns a message to use in place of msg. Queued cases return the original message, the
        // mobile box case returns a new EventMobileVideoBoxReward, and case 38666 returns a new
        // MobileAnchorTaskRewardNotify.
        if (rewardModuleRef == null) {
            rewardModuleRef = ModuleManager.getInstance().getModule(VideoServiceApi.class);
        }
        final Message2 videoEvent = msg;
        switch (videoEvent.getMessageId()) {
            case 41537:
                Logger2.debug("VideoModule", "modifyVideoEvent2GameEvent_CLSID_CEventNotifyPlayerExplodeReward:" + videoEvent);
                final EventLuckyStickInfo event = (EventLuckyStickInfo) videoEvent;
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        Logger2.error("boxDebugxx", "热度宝箱消息Runable CLSID_CEventBatchVideoTreasureBoxRewardNewRole");
                        handleLuckyStickReward(event);
                    }
                };
                // The Runnable is not run here; VideoServiceApi calls it when it processes this
                // queued reward.
                rewardModuleRef.queueExplodeReward(event, r);
                break;
            case 41409:
                final EventItemListNotify listNotify = (EventItemListNotify) videoEvent;
                // This case passes the module's messageCallback instead of building a Runnable.
                rewardModuleRef.queueItemListNotify(listNotify, messageCallback);
                break;
            case 41301:
                Logger2.debug("VideoModule", "modifyVideoEvent2GameEvent_CLSID_CEventBatchVideoTreasureBoxRewardNewRole:" + videoEvent);

                final CEventBatchVideoTreasureBoxRewardNewRole batchTreasureBoxRewardNewRole = (CEventBatchVideoTreasureBoxRewardNewRole) videoEvent;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Logger2.error("boxDebugxx", "热度宝箱消息Runable CLSID_CEventBatchVideoTreasureBoxRewardNewRole");
                        handleBatchTreasureBoxReward(batchTreasureBoxRewardNewRole);
                    }
                };
                rewardModuleRef.queueBatchTreasureBoxReward(batchTreasureBoxRewardNewRole, runnable);
                break;
            case 41153:
                Logger2.debug("VideoModule", "handle video treasureBox reward new role:" + videoEvent);
                final TreasureBoxRewardNewRole treasureRewardNewRole = (TreasureBoxRewardNewRole) videoEvent;

                // Only the two box types checked here take the direct conversion path; every other
                // boxId is queued like the other rewards.
                boolean isMobile = (treasureRewardNewRole.boxId == VideoGiftBoxType.VideoGiftBox_5.swigValue() || treasureRewardNewRole.boxId == VideoGiftBoxType.VideoGiftBoxNest_5.swigValue());

                if (!isMobile) {

                    Runnable runnableSingle = new Runnable() {
                        @Override
                        public void run() {
                            handleTreasureBoxReward(treasureRewardNewRole);
                        }
                    };
                    rewardModuleRef.queueTreasureBoxReward(treasureRewardNewRole, runnableSingle);

                } else {

                    // The CReward is built only to get the type name and the currency amount for
                    // the converted message, with the buff percent passed in.
                    CReward reward = new CReward();
                    reward.count = treasureRewardNewRole.rewardCount;
                    reward.femaleData = treasureRewardNewRole.rewardId;
                    reward.maleData = treasureRewardNewRole.rewardId;
                    reward.type = treasureRewardNewRole.rewardType;

                    EventMobileVideoBoxReward box = new EventMobileVideoBoxReward();
                    box.boxId = treasureRewardNewRole.boxId;
                    box.rewardId = treasureRewardNewRole.rewardId;
                    box.rewardCount = treasureRewardNewRole.rewardCount;
                    box.typeName = reward.getTypeName();
                    box.amount = reward.getAmountIfCurrency(treasureRewardNewRole.buffPercent);
                    // Returning here skips the queue, so the caller gets the new box message in
                    // place of the original.
                    return box;

                }
                break;
            case 38666:
                NewRoleTaskRewardEvent taskRewardEvent = (NewRoleTaskRewardEvent) videoEvent;

                // Reassigning the msg parameter makes the return at the end of the method hand
                // back this new object.
                msg = new MobileAnchorTaskRewardNotify();
                ((MobileAnchorTaskRewardNotify) msg).taskType = taskRewardEvent.taskType;
                ((MobileAnchorTaskRewardNotify) msg).rewards = taskRewardEvent.rewards;
                ((MobileAnchorTaskRewardNotify) msg).rewardCountA = taskRewardEvent.rewardCountA;
                ((MobileAnchorTaskRewardNotify) msg).rewardCountB = taskRewardEvent.clampToZero(taskRewardEvent.rewardCountB);

                break;
            default:
                break;
        }

        // Message ids not matched above, and the queued cases, come back unchanged.
        return msg;
    }

    public static interface RoomListener {
        public void onEvent();

        public void onCancel();

        public void onStateChanged(int floatingGiftUseMin, boolean clickedGiftCancelSetting);
    }

    public static interface RefreshCallback {
        public void onRefresh();
    }

}
