/*
 * Keeps the client-side state of a live video room and answers the room UI's queries about it:
 * per-sender unread badges, a chat message list, chat permission and cooldown checks, the current
 * character's profile bean, and many visibility and mode flags. Icon helpers turn level numbers
 * into inline image tags for chat text, using the icon id tables in AppConfig. Network work is
 * sent through the RequestMgr singleton, and replies go to the NetworkErrorHandler the caller
 * passes in, or to none. Player callbacks (onPlay, onCommunicationClose) forward only the
 * invited-anchor flag to the module's own handlers. The attached room view may be absent, so each
 * notification checks it for null first.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.info.ChannelType;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.anchor.VideoClientCharInfoBean;
import com.h3d.qqx5.info.anchor.VideoPlayerCardInfo;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.info.anchor.activity.ActivityInfo;
import com.h3d.qqx5.info.anchor.screen.SplitScreenInfo;
import com.h3d.qqx5.model.expire.request.WillExpireStatusReq;
import com.h3d.qqx5.model.nobility.event.WillExpireStatusRes;
import com.h3d.qqx5.model.video.guard.GuardConfigManager;
import com.h3d.qqx5.model.personcenter.event.PlayerRankEntry;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.video.event.CEventDrawSecretHeatBoxReward;
import com.h3d.qqx5.model.video.event.EventAnchorIdList;
import com.h3d.qqx5.model.video.event.EventInfoReq;
import com.h3d.qqx5.model.video.event.EventInfoRes;
import com.h3d.qqx5.model.video.event.EventLoadFollowingAnchorInfoRes;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.EventRoomSettingReq;
import com.h3d.qqx5.model.video.event.EventRoomSettingRes;
import com.h3d.qqx5.model.video.event.GetVideoPlayerCardInfoReq;
import com.h3d.qqx5.model.video.event.GiftListEvent;
import com.h3d.qqx5.model.video.event.RoomShareConfig;
import com.h3d.qqx5.model.video.event.RoomSkinTaskGiftInfo;
import com.h3d.qqx5.model.video.event.VideoRoomEvent;
import com.h3d.qqx5.model.video.follow.FollowModel;
import com.h3d.qqx5.model.video.follow.RoomDataCenter;
import com.h3d.qqx5.model.video.gift.GiftManager;
import com.h3d.qqx5.model.video.playback.VideoPlayer;
import com.h3d.qqx5.model.video.rank2.LoadRankEvent;
import com.h3d.qqx5.model.video.rank2.RankListType;
import com.h3d.qqx5.model.video.swig.VideoChatErrorCode;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.UserIdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds all state in plain instance fields with no synchronization, so callers must use it from
 * one thread. Several collaborators are read without null checks (giftInfo, bitRateInfo,
 * roomState, currentRoom, videoPlayer), so they must be set before the methods that use them are
 * called.
 */
@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoModuleApi {
    private static final int PlayerState_NotInit = 0;
    private static final int PlayerState_Visible = 1;
    private static final int PlayerState_Invisible = 2;
    private static final int PlayerState_Stopped = 3;
    /**
     * Sentinel written to activityRoomId by notifyEnterRoomTimeOut once the pending enter attempt
     * has timed out.
     */
    private static final int INIT_VALUE = -999;
    private static final int MAX_ITEM_COUNT = 99;
    private static final int DEFAULT_INTERVAL_MS = 1000;
    private HashMap<Integer, PlayerRankEntry> errorCodeMap;
    private int playerLevel;
    private int bufferLevel;
    private boolean boxEnabled;
    private AtomicInteger counter;
    /**
     * Source of the room's share link text and zone id; the share URL methods allow it to be null,
     * but getRoomId and getRoomName2 do not.
     */
    private RoomShareConfig giftInfo;
    private int countdownSecondsCache;
    private RefreshCallback closeCallback;
    private boolean reportViewVisible;
    private boolean buyTicketViewVisible;
    private boolean chatEnabled2;
    private boolean cardViewVisible;
    private boolean hasFullVideoRoomSuccess;
    private com.h3d.qqx5.ui.ResultListener chatListener;
    private int restTime;
    private String password;
    public int countdownSecondsBase;
    public long anchorId;
    private final int chatCountMax;
    private final long timeoutMs;
    public HashMap<Integer, Integer> countMap;
    boolean switching;
    private boolean closing;
    private MainFragmentActivity activity;
    private VideoClientAdapter cacheHolder;
    private GiftManager giftManager;
    private RoomDataCenter dataCenter;
    /**
     * Attached room view; it is null until setRoomView is called and again after clearRoomView,
     * and every notification checks it first.
     */
    private com.h3d.qqx5.room.presenter.VideoRoomListener roomView;
    VideoPlayer.Listener playerListener;
    private QueueSlot currentRoom;
    private int anchorLevel;
    private int pageSize;
    private int pageIndex;
    private boolean followOnly;
    private boolean isPaused;
    private int guardLevel;
    private int guardLevel2;
    private boolean anchorOnline;
    private boolean enterFlag;
    private boolean isAdmin;
    private VideoRenderer giftPoolPrimary;
    private VideoRenderer giftPoolSecondary;
    private VideoClientCharInfoBean charInfo;
    private VideoCharInfo floatWindowHelper;
    private FollowModel followModel;
    private boolean cameraOn;
    private boolean isLoading;
    private boolean hasDetailListener;
    private boolean isHidden;
    private boolean reportEnabled;
    private boolean locked;
    private boolean muted;
    private int roomMode;
    private boolean microphoneOn;
    private boolean pendingEnter;
    private boolean pendingExit;
    private boolean pendingRefresh;
    private SplitScreenInfo bitRateInfo;
    private VideoStateBase roomState;
    /**
     * Followed-anchor id list, replaced in place by setFollowAnchorIds, so any holder of this list
     * object sees the new contents.
     */
    private ArrayList<Long> blockedUserIds;
    private Map<Long, Long> anchorTimeMap;
    private VideoPlayer videoPlayer;
    /**
     * Serial id of the enter-room attempt in progress; it is compared with the id of a timeout
     * notice before being reset.
     */
    private int activityRoomId;
    /**
     * Chat messages grouped by the key that findChannelKey derives from a message;
     * onClearChatNotify reads it.
     */
    private HashMap<Long, ArrayList<VideoRoomChatMsg>> boxesByAnchor;
    /**
     * Unread counts keyed by sender pstId; a missing key counts as zero unread.
     */
    private HashMap<Long, Integer> roomBadges;
    /**
     * Message list handed out by getMessageList and scanned by the unread checks; the same list
     * object is returned, not a copy.
     */
    private List<VideoRoomChatMsg> boxListCache;
    private long anchorId2;
    private String picDownloadUrl;
    private ActivityInfo activityInfo;
    private boolean chatCacheDirty;
    private EventNotifySecretHeatBoxInfo secretHeatBoxInfo;
    private VideoRoomHelper.Listener roomHelperListener;
    GuardConfigManager guardConfigManager;
    private Context context;

    public interface RoomListener {
        public void onEvent();

        void onStateChanged(int state, boolean adjustAudioOnly);

        void onCancel();
    }

    /**
     * One reward entry and its display text, built from name, count, unit and an optional bonus
     * percentage.
     */
    class RewardItem {
        public int id;
        public int count;
        public int bonusPercent;
        public String name = "";
        public String unit = "";

        @Override
        public String toString() {
            // With name "X", count 3, empty unit and bonusPercent 0, the else branch yields "X*3";
            // with count 0 and unit "U" it yields "XU", because a zero count adds no "*n" part.
            String text;
            // a zero count with the day unit ("\u5929") is shown as permanent
            if (!TextUtils.isEmpty(unit) && count == 0 && unit.equals("\u5929")) {
                text = name + "*\u6c38\u4e45";
            } else {
                // The bracketed bonus text is appended only for a positive percentage, so zero or
                // negative values add nothing.
                String bonus = bonusPercent > 0 ? "\uff08\u4e3b\u64ad\u7b49\u7ea7\u52a0\u6210" + bonusPercent + "%\uff09" : "";
                text = new StringBuilder().append(name).append(count == 0 ? "" : "*" + count)
                        .append(TextUtils.isEmpty(unit) ? "" : unit).append(bonus).toString();
            }
            return text;
        }
    }

    public interface RefreshCallback {
        public void onRefresh();
    }

    public interface ActionListener {
        void onAction();
    }

    public interface StateListener {
        void onStart();

        void onStop();
    }

    /**
     * The split-screen info is updated even when no room view is attached; only the order push to
     * the view depends on roomView being set.
     */
    public void refreshSplitScreenInfo(int order, long roomId, String nick) {
        Logger2.debug("VideoModule", "[debugSplitScreen]RefreshSplitScreenInfo: status:" + order + " id:" + roomId + " name:" + nick);
        bitRateInfo.refreshSplitScreenInfo(order, roomId, nick);
        if (roomView != null) {
            roomView.setOrder(order);
        }
    }

    @Override
    public String getRoomShareUrl(int snsType, long targetId) {
        // A null giftInfo passes an empty string to UserIdUtils rather than failing, so a share
        // link can still be built before room data arrives.
        return UserIdUtils.getShareUrl(giftInfo == null ? "" : giftInfo.picDownloadUrl, snsType, targetId);
    }

    @Override
    public String getShareUrlBySeq(int seq, int snsType, long targetId) {
        return UserIdUtils.getShareUrlBySeq(giftInfo == null ? "" : giftInfo.picDownloadUrl, seq, snsType, targetId);
    }

    /**
     * Reads giftInfo without a null check, so it throws if called before giftInfo has been set.
     */
    public int getRoomId() {
        return giftInfo.videoZoneId;
    }

    public String getRoomName2() {
        return giftInfo.picDownloadUrl;
    }

    /**
     * Title and summary are both built from the same room name and zone id, so both share
     * getRoomId's need for a non-null giftInfo.
     */
    public String getRoomMessageTitle(long ticketId) {
        return UserIdUtils.getMessageTitle(getRoomName2(), getRoomId(), ticketId);
    }

    public String getRoomMessageSummary(long ticketId) {
        return UserIdUtils.getMessageSummary(getRoomName2(), getRoomId(), ticketId);
    }

    @Override
    public void handleEvent(VideoRoomEvent event) {
    }

    @Override
    public String createIconHeader(int index) {
        // Any index outside 0 to length-1 of the wealth table yields an empty string, so callers
        // can concatenate the result without checking it.
        String iconHeader = "";
        if (index >= 0 && index < AppConfig.wealthHalfIconIds.length) {
            iconHeader = "<img#imgagenbsplabel#src=\"" + AppConfig.wealthHalfIconIds[index] + "\"/> ";
        }
        return iconHeader;
    }

    @Override
    public String createVipIcon(int index) {
        String vipIcon = "";
        // Levels are 1-based here: level 1 picks entry 0, and level 0 or a level past the table
        // end gives an empty string.
        index = index - 1;
        if (index >= 0 && index < AppConfig.unlitLampIconIds.length) {
            vipIcon = "<img#imgagenbsplabel#src=\"" + AppConfig.unlitLampIconIds[index] + "\"/> ";
        }
        return vipIcon;
    }

    @Override
    public String createVipIconNoSpace(int iVipLevel) {
        // Same lookup as createVipIcon, but the tag has no trailing space, for places where the
        // icon sits directly against text.
        int vipIndex = iVipLevel - 1;
        String iconUrl = "";
        if (vipIndex >= 0 && vipIndex < AppConfig.unlitLampIconIds.length) {
            iconUrl = "<img#imgagenbsplabel#src=\"" + AppConfig.unlitLampIconIds[vipIndex] + "\"/>";
        }
        return iconUrl;
    }

    @Override
    public String createLevelIcon(int index) {
        String relGainIcon = "";
        if (index >= 0 && index < AppConfig.fansWealthIconIds.length) {
            relGainIcon = "<img#imgagenbsplabel#src=\"" + AppConfig.fansWealthIconIds[index] + "\"/> ";
        }
        return relGainIcon;
    }

    public String createVipIconHeader(int iVipLevel) {
        Logger2.debug("VideoModule", "(createVIPIconinChatHeader) iVipLevel:" + iVipLevel);
        String szIconHeader = "";
        // Also 1-based, but indexes the noble icon table rather than the lamp table used by the
        // VIP icon methods.
        iVipLevel = iVipLevel - 1;
        if (iVipLevel >= 0 && iVipLevel < AppConfig.chatNobleIconIds.length) {
            szIconHeader = "<img#imgagenbsplabel#src=\"" + AppConfig.chatNobleIconIds[iVipLevel] + "\"/> ";
        }

        return szIconHeader;
    }

    public String createGuardIconHeader(int iGuardLevel) {

        Logger2.debug("VideoModule", "(createGuardIconinChatHeader) iGuardLevel:" + iGuardLevel);
        String szIconHeader = "";
        // A mapped value of 0 means no icon; any other value is put into the src attribute itself,
        // not looked up in an AppConfig table.
        int typeId = getGiftManager().mapLevelToIndex(iGuardLevel);
        if (typeId != 0) {
            szIconHeader = "<img#imgagenbsplabel#src=\"" + typeId + "\"/> ";
        }
        return szIconHeader;
    }

    public void updateSkinTaskGifts(ArrayList<RoomSkinTaskGiftInfo> giftsinfoList, ArrayList<RoomSkinTaskGiftInfo> otherminigiftsinfoList) {
    }

    @Override
    public void onPlay(int nPlayType, short cResult, int middle_id, int reserved, boolean is_invited_anchor) {
        // Play type, result code and middle id are only logged; onVideoStartPlay receives just the
        // invited-anchor flag.
        com.h3d.qqx5.utils.Logger2.debug("VideoModule", "(OnPlay) : nPlayType:" + nPlayType + " cResult:" + cResult + " is_invited_anchor:" + is_invited_anchor);
        onVideoStartPlay(is_invited_anchor);
    }

    @Override
    public void onEmptyCode(int code) {

    }

    @Override
    public void onCommunicationClose(int nErrCode, boolean is_invited_anchor) {
        // The error code is only logged, so onLiveCommunicationClose behaves the same for every
        // error and sees only the invited-anchor flag.
        com.h3d.qqx5.utils.Logger2.debug("VideoModule", "(OnCommunicationClose) : nErrCode:" + nErrCode + " is_invited_anchor:" + is_invited_anchor);
        onLiveCommunicationClose(is_invited_anchor);
    }

    private void setRenderState(com.h3d.qqx5.model.video.VideoRenderState state) {
        // Stores the state on roomState, so roomState must already exist.
        roomState.owner = state;
    }

    private void setFollowAnchorIds(boolean isUpdateList, ArrayList<Long> followAnchorList) {
        // With isUpdateList false the call changes nothing; with true the list is emptied and
        // refilled, and followAnchorList must then be non-null, since addAll throws on null.
        if (isUpdateList) {
            blockedUserIds.clear();
            blockedUserIds.addAll(followAnchorList);
            com.h3d.qqx5.utils.Logger2.debugValue("SetFollowingAnchorIDs ", "mFollowAnchorIdList=", blockedUserIds);
        }
    }

    /**
     * Produces at most one onRefreshClientCharInfo call: the refreshed charInfo bean when info is
     * present, a fresh bean with pstid 0 when there is no info but the request succeeded, and
     * nothing when both are false.
     */
    private void handleRoomInfo(boolean success, boolean hasInfo, VideoCharInfo info) {
        if (hasInfo) {
            // The copy must come before syncRoomDetail, which reads the copied fields into the
            // bean.
            floatWindowHelper.copyFrom(info);

            if (cacheHolder != null) {
                String name = cacheHolder.getLocalPlayerName();
                // A local player name that is null or only whitespace leaves the copied signature
                // unchanged; any other name replaces it.
                if (name != null && !name.trim().equals("")) {
                    floatWindowHelper.signature = name;
                }
            }
            syncRoomDetail();
        }
        if (hasInfo) {
            onRefreshClientCharInfo(VideoResultType.VREST_Normal, success, charInfo);
        } else {
            if (success) {
                VideoClientCharInfoBean defaultChartInfo = new VideoClientCharInfoBean();
                defaultChartInfo.setPstid(0L);
                onRefreshClientCharInfo(VideoResultType.VREST_Normal, success, defaultChartInfo);
            }
        }
    }

    /**
     * Copies the cached character fields into the charInfo bean that is passed to
     * onRefreshClientCharInfo; sex is always set to male here.
     */
    private void syncRoomDetail() {
        charInfo.setPstid(floatWindowHelper.charId);
        charInfo.setNick(floatWindowHelper.signature);
        charInfo.setSignature(floatWindowHelper.nickname);
        // A zero popularity clears the photo URL; otherwise the existing URL is kept. hasPortrait
        // uses the same zero test.
        if (floatWindowHelper.popularity == 0) {
            charInfo.setPhotoUrl("");
        }
        charInfo.setSexMale(true);
        charInfo.setVideoWealth(floatWindowHelper.lastLoginTime);
        charInfo.setVideoMoneyBalance(floatWindowHelper.attendance);
        charInfo.setFreeGiftCount(floatWindowHelper.guardCount);
        charInfo.setBlockPublicChat(floatWindowHelper.isBlockPublicChat());
        charInfo.setOnline(floatWindowHelper.isOnline());
    }

    /**
     * Only the public room channel is checked; every other channel type returns success straight
     * away.
     */
    private int checkChatPermission(int channelType, boolean isFlagA, boolean hirePlayer, boolean isFlagB, int restTime, long v) {
        int chatPermission = VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal();
        if (channelType == ChannelType.CHNL_VIDEOROOM_PUBLIC.ordinal()) {
            // When isFlagA is set, isFlagB decides between success and public-forbidden; a
            // forbidden result also skips the cooldown test below.
            if (isFlagA) {
                if (isFlagB) {
                    chatPermission = VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal();
                } else {
                    chatPermission = VideoChatErrorCode.VIDEO_CHAT_PUBLIC_FORBIDDEN.ordinal();
                }
            }
            // The cooldown applies only to hirePlayer and only when the first test passed. With
            // v=5000, elapsedRealtime()=5800 and restTime=1000, the gap is 800, not above 1000, so
            // the result is the chat-CD code.
            if (chatPermission == VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal() && hirePlayer) {
                if (elapsedRealtime() - v > restTime) {
                    chatPermission = VideoChatErrorCode.VIDEO_CHAT_SUCCESS.ordinal();
                } else {
                    chatPermission = VideoChatErrorCode.VIDEO_CHAT_CHAT_CD.ordinal();
                }
            }
        }
        return chatPermission;
    }

    private int getChatCdMs(boolean hirePlayer) {
        // Without the room's own chat CD enabled, a normal player starts from 1000 ms before the
        // minimum is applied.
        int cd = 1000;
        if (hirePlayer) {
            // A hirePlayer always gets exactly the room minimum, whatever chatCd says.
            cd = roomState.minChatCd;
        } else {
            if (roomState.chatCdEnabled == true) {
                cd = roomState.chatCd;
            }
            // Clamps the result up to the room minimum: chatCd 500 with minChatCd 2000 gives 2000,
            // while chatCd 3000 stays 3000.
            if (cd <= roomState.minChatCd) {
                cd = roomState.minChatCd;
            }
        }
        return cd;
    }

    @Override
    public void setRoomView(com.h3d.qqx5.room.presenter.VideoRoomListener window) {
        roomView = window;
    }

    @Override
    public void clearRoomView(com.h3d.qqx5.room.presenter.VideoRoomListener window) {
        // The view is detached only when the caller passes the same instance that is attached, so
        // a closing view cannot detach a newer one.
        if (null != roomView && roomView == window) {
            Logger2.debug("clearUINotifier_", "同一对象,可清空");
            roomView = null;
            // The follow model is dropped together with the view, so it must be set again once a
            // new view is attached.
            followModel = null;
        } else {
            Logger2.debug("clearUINotifier_", "非同一对象,不可清空");
        }

    }

    @Override
    public List<VideoRoomChatMsg> getMessageList() {
        return boxListCache;
    }

    @Override
    public HashMap<Long, ArrayList<VideoRoomChatMsg>> getRoomMessages() {
        return boxesByAnchor;
    }

    @Override
    public void refreshRoom() {
        clearChatCaches();
    }

    @Override
    public void setRoomInfo(com.h3d.qqx5.ui.ResultListener actionListener) {
        this.chatListener = actionListener;
    }


    @Override
    public List<VideoRoomChatMsg> onClearChatNotify(VideoRoomChatMsg msg) {
        // When no entry exists, a new empty list is returned; it is not stored, so adding to it
        // does not change boxesByAnchor.
        if (boxesByAnchor.get(findChannelKey(msg)) == null) {
            List<VideoRoomChatMsg> l = new ArrayList<VideoRoomChatMsg>();
            return l;
        }
        return boxesByAnchor.get(findChannelKey(msg));

    }

    @Override
    public void notifyEnterRoomTimeOut(int enterRoomID) {
        // A timeout for an older attempt leaves the current serial id alone; only a matching id is
        // reset to the sentinel.
        if (activityRoomId == enterRoomID) {
            com.h3d.qqx5.utils.Logger2.info("VideoModule", "(notifyEnterRoomTimeOut) : reset mCurrentEnterRoomSerialID!");
            activityRoomId = INIT_VALUE;
        }
    }

    @Override
    public boolean hasUnreadMessage() {
        // Stops at the first unread message; an empty list gives false.
        for (VideoRoomChatMsg msg : boxListCache) {
            if (msg.isUnread()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateVipLevel(final int vipLevel) {
        GetVideoPlayerCardInfoReq event = new GetVideoPlayerCardInfoReq();
        // Asks about the current character, with the level in the reserved field and no reply
        // handler.
        event.targetId = (floatWindowHelper.charId);
        event.reserved = (vipLevel);
        // The ticket is the hash of a fixed string, so every call to this method uses the same
        // ticket value.
        com.h3d.qqx5.framework.callcenter.RequestMgr
                .getInstance().sendRequestWithTimeout(event, null, "updateVipLevelInfo".hashCode());
    }


    @Override
    public void requestPlayerCardInfo(long pstid, int targetP, NetworkErrorHandler<VideoPlayerCardInfo> resultHandler,
                                      long ticket) {
        GetVideoPlayerCardInfoReq event = new GetVideoPlayerCardInfoReq();
        event.targetId = (pstid);
        event.reserved = (targetP);
        RequestMgr.getInstance().sendRequestWithTimeout(event, resultHandler, ticket);
    }

    @Override
    public void requestGuardGiftList(NetworkErrorHandler<VideoPlayerCardInfo> resultHandler) {
        GetVideoPlayerCardInfoReq event = new GetVideoPlayerCardInfoReq();
        event.targetId = (floatWindowHelper.charId);
        // Same request type as the card lookup, but with a fixed reserved value and the current
        // character id.
        event.reserved = (9);
        RequestMgr.getInstance().sendRequestWithTimeout(event, resultHandler, "getGuardGiftList".hashCode());
    }

    @Override
    public void requestPlayerCardInfoById(long pstid, int targetP, long
            lAnchord, NetworkErrorHandler<VideoPlayerCardInfo> resultHandler, long ticket) {

        Logger2.debug("VideoModule", "(getPlayerViedeoCardInfoById) id:" + pstid +
                "_m_source:" + targetP + "_liveVideoAnchorId:" + lAnchord + "_controlHash:" + ticket);

        GetVideoPlayerCardInfoReq vidPlayerCardInfoReq = new GetVideoPlayerCardInfoReq();
        vidPlayerCardInfoReq.targetId = (pstid);
        // Unlike requestPlayerCardInfo, this variant also sends the anchor id in the long reserved
        // field.
        vidPlayerCardInfoReq.reservedLong = (lAnchord);
        vidPlayerCardInfoReq.reserved = (targetP);
        RequestMgr.getInstance().sendRequestWithTimeout(vidPlayerCardInfoReq, resultHandler,
                ticket);

    }

    @Override
    public boolean isReportViewVisible() {
        return reportViewVisible;
    }

    public void setReportViewVisible(boolean isVisble) {
        com.h3d.qqx5.utils.Logger2.debug("VideoModule", "getReportVisible: setReportViewVisible: isVisible: " + isVisble);
        reportViewVisible = isVisble;
    }

    @Override
    public boolean isBuyTicketViewVisible() {
        Logger2.debug("VideoModule", "isBuyTicketViewVisible: " + buyTicketViewVisible);
        return buyTicketViewVisible;
    }

    public void setBuyTicketViewVisible(boolean isVisble) {
        Logger2.debug("VideoModule", "setBuyTicketViewVisible: " + isVisble);
        buyTicketViewVisible = isVisble;
    }

    @Override
    public boolean isChatEnabled() {
        return chatEnabled2;
    }

    public void setChatEnabled2(boolean bStaus) {
        chatEnabled2 = bStaus;
    }

    @Override
    public int getSortType() {
        return anchorLevel;
    }

    @Override
    public void setSortType(int sortType) {
        this.anchorLevel = sortType;

    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public boolean isFollowOnly() {
        return followOnly;
    }

    @Override
    public void setFollowOnly(boolean followOnly) {
        this.followOnly = followOnly;

    }

    @Override
    public boolean isRankVisible() {
        return isPaused;
    }

    @Override
    public void setPaused(boolean showRank) {
        this.isPaused = showRank;
    }

    @Override
    public int getRoomMode() {
        return roomMode;
    }

    @Override
    public void setRoomMode(int mode) {
        roomMode = mode;
    }

    @Override
    public boolean isEnterFlag() {
        return enterFlag;
    }

    @Override
    public void setEnterFlag(boolean flag) {
        enterFlag = flag;

    }

    @Override
    public void onEmptyInt(int code) {

    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;

    }

    @Override
    public boolean isMicrophoneOn() {
        return isAdmin;
    }

    @Override
    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    @Override
    public boolean isLocked() {
        return microphoneOn;
    }

    @Override
    public void setMicrophoneOn(boolean microphoneOn) {
        this.microphoneOn = microphoneOn;
    }

    @Override
    public boolean isRecording() {
        return currentRoom.isFinished();
    }

    @Override
    public void hideChatPanel() {
       videoPlayer.retryCdnConnectWithNextUrl(false);
    }

    @Override
    public void showChatPanel() {
        videoPlayer.retryCdnConnectWithNextUrl(true);
    }

    @Override
    public void applyMuteFlag(boolean muted) {
        // The same flag goes to both renderers and to the player's background mode, and each
        // target is null-checked, so this can run before any of them exist.
        if (giftPoolPrimary != null) {
            giftPoolPrimary.setFpsCheckDisabled(muted);
        }
        if (null != giftPoolSecondary) {
            giftPoolSecondary.setFpsCheckDisabled(muted);
        }
        if (null != videoPlayer) {
            videoPlayer.setInBackground(muted);
        }
    }

    @Override
    public void requestWillExpireStatus(NetworkErrorHandler<WillExpireStatusRes> resultHandler) {
        WillExpireStatusReq event = new WillExpireStatusReq();
        // Uses sendRequestOnce rather than the timeout variant, so there is no ticket for this
        // request.
        RequestMgr.getInstance().sendRequestOnce(event, resultHandler);
    }

    @Override
    public void requestEventWithTimeout(NetworkErrorHandler<EventInfoRes> resultHandler, long ticket) {
        EventInfoReq joke = new EventInfoReq();
        RequestMgr.getInstance().sendRequestWithTimeout(joke, resultHandler, ticket);
    }

    @Override
    public void requestFollowAnchorList(long charid, NetworkErrorHandler<EventLoadFollowingAnchorInfoRes>
            responseCallback) {
        Logger2.debug("VideoModule", "requestFollowAnchorList:  playerID: " + charid);
        final EventAnchorIdList tnode = new EventAnchorIdList();
        tnode.endTime = (charid);
        RequestMgr.getInstance().sendRequestOnce(tnode, responseCallback);
    }

    @Override
    public void loadUrlWithClient(WebView webView, WebViewClient client, String url) {
        // The client is set before loadUrl so that it already handles the first navigation.
        webView.setWebViewClient(client);
        webView.loadUrl(url);
    }

    @Override
    public int getUnReadMessageCount(long pstId) {
        // A missing entry gives 0 instead of unboxing null.
        Integer count = roomBadges.get(pstId);
        if (count == null) {
            return 0;
        }
        return count;
    }

    @Override
    public void clearUnReadMessageCount(long pstId) {
        // Writing 0 creates an entry even for a sender that had no count before.
        roomBadges.put(pstId, 0);

        for (VideoRoomChatMsg msg : boxListCache) {
            Logger2.debug("clearUnReadMessageCount", "clearUnReadMessageCount** " + (msg.getSenderId() == pstId) + "," + msg.getSenderId() + " ," + pstId);
            // Only the first message from this sender is marked read, because the loop breaks at
            // the first match.
            if (msg.getSenderId() == pstId) {
                msg.setUnread(false);
                break;
            }
        }
    }

    @Override
    public void clearAllUnReadMessageCounts() {
        // Only values of existing keys are replaced, which is not a structural change to the
        // HashMap, so putting during the entry loop does not throw
        // ConcurrentModificationException.
        for (Map.Entry<Long, Integer> allBadge : roomBadges.entrySet()) {
            roomBadges.put(allBadge.getKey(), 0);
        }
    }

    @Override
    public int getGuardLevel() {
        return guardLevel;
    }

    @Override
    public void getChatLimit(int levlvel) {
        guardLevel = levlvel;
    }

    @Override
    public int getVipLevel() {
        return guardLevel2;
    }

    @Override
    public void setGuardLevel2(int level) {
        guardLevel2 = level;
    }

    @Override
    public boolean isAnchorOnline() {
        return anchorOnline;
    }

    @Override
    public void setAnchorOnline(boolean anchorOnline) {
        this.anchorOnline = anchorOnline;
    }

    @Override
    public boolean isCardViewVisible() {
        return cardViewVisible;
    }

    @Override
    public void setCardViewVisible(boolean cardViewVisible) {
        this.cardViewVisible = cardViewVisible;
    }


    @Override
    public void setPassword(String pwd) {
        password = pwd;
    }

    @Override
    public boolean isReportEnabled() {
        return reportEnabled;
    }

    @Override
    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;

    }

    @Override
    public void sendPasswordClick(long pwdId) {
        // Both countdown base and anchor id are zeroed before the request goes out; the pwdId
        // argument is not used in the request.
        this.countdownSecondsBase = 0;
        this.anchorId = 0;
        CEventDrawSecretHeatBoxReward cEventDrawSecretHeatBoxReward = new CEventDrawSecretHeatBoxReward();
        cEventDrawSecretHeatBoxReward.isForbidTalk = false;
        // The ticket is the new event object's hash code, so it is tied to this one request
        // object.
        RequestMgr.getInstance().sendRequestWithTimeout(cEventDrawSecretHeatBoxReward, null, cEventDrawSecretHeatBoxReward.hashCode());
        Logger2.debug("VideoModule", "发送密令点击消息！");
    }

    @Override
    public void requestCommonActivityPlayerRank(NetworkErrorHandler<GiftListEvent> ResultHandler, long ticket) {
        LoadRankEvent rankEvent = new LoadRankEvent();
        rankEvent.title.name = "CommonActivityPlayerRank";
        rankEvent.listType = RankListType.LRST_OTHER.getValue();
        RequestMgr.getInstance().sendRequestWithTimeout(rankEvent, ResultHandler, ticket);
    }

    private void sendGiftListEvent(GiftListEvent event) {
        // The event is passed as both the request and its own reply handler.
        RequestMgr.getInstance().sendRequest(event, event);
    }

    @Override
    public boolean isPlaying() {
        return boxEnabled;
    }

    @Override
    public void setBoxEnabled(boolean needTabExit) {
       this.boxEnabled = needTabExit;

    }


    @Override
    public void notifyPlayerReady() {
        if (roomView != null) {
            roomView.onStop();
        }
    }

    @Override
    public boolean hasPortrait() {
        boolean hasPortraits = false;
        // A null helper or zero popularity both give false, matching the popularity test in
        // syncRoomDetail.
        if (floatWindowHelper != null && floatWindowHelper.popularity != 0) {
            hasPortraits = true;
        }
        Logger2.debug("VideoModule", "hasPortrail:" + hasPortraits);
        return hasPortraits;
    }

    @Override
    public void forwardToRoomPanel(RefreshCallback imCtrl) {
        // Only stores the callback; nothing shown here calls it.
        this.closeCallback = imCtrl;
    }

    @Override
    public void onStarEvent(NetworkErrorHandler<EventRoomSettingRes> responseCallback) {
        EventRoomSettingReq req = new EventRoomSettingReq();
        req.roomId = 0;
        req.setting = 1000;
        // Sent once with fixed room id and setting values; the caller's handler receives the room
        // setting reply.
        RequestMgr.getInstance().sendRequestOnce(req, responseCallback);
    }
}
