/*
 * Keeps the state of one video room in step with server notifications and drives playback and the
 * room UI from them. Handlers for lock, live-start, attribute, player-count, picture and name
 * results write into the shared roomState, then call videoPlayer to start or stop the main or
 * invited stream and call roomView when it is non-null. Live-start handling snapshots the live and
 * split-screen status before and after replacing the room config, and acts only on the difference.
 * Chat results feed usage records and toasts, and barrage messages wait in a list that the UI
 * drains with hasNewBarrageMsg and pollBarrageMsg.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.QueryAnchorTaskResult;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.RoomLiveStatus;
import com.h3d.qqx5.anchor.ShowState;
import com.h3d.qqx5.anchor.SplitScreenInfo;
import com.h3d.qqx5.anchor.VideoChatResult;
import com.h3d.qqx5.anchor.VideoClientCharInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.model.chat.event.ChatResultCode;
import com.h3d.qqx5.model.chat.event.VideoChatResultEvent;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.task.event.TaskDetailEvent;
import com.h3d.qqx5.model.task.event.TaskSubmitEvent;
import com.h3d.qqx5.model.video.callback.SuperfansListListener;
import com.h3d.qqx5.model.video.engine.CEventVideoRoomGetLiveCDNRes;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.event.AttachRoomInfoNotify;
import com.h3d.qqx5.model.video.event.EditRoomNameRes;
import com.h3d.qqx5.model.video.event.EventRoomLockRes;
import com.h3d.qqx5.model.video.event.LiveStartNotify;
import com.h3d.qqx5.model.video.event.PlayerCountNotify;
import com.h3d.qqx5.model.video.event.RefreshRoomAttributeNotify;
import com.h3d.qqx5.model.video.event.RefreshRoomPicInfoNotify;
import com.h3d.qqx5.model.video.event.RoomCommonEvent;
import com.h3d.qqx5.model.video.event.RoomExtraInfo;
import com.h3d.qqx5.model.video.event.RoomTipInfo;
import com.h3d.qqx5.model.video.kit.LiveKit;
import com.h3d.qqx5.model.video.swig.VideoChatErrorCode;
import com.h3d.qqx5.model.video.swig.VideoRoomSetRoomNameErr;
import com.h3d.qqx5.room.controller.RoomController;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.SystemNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Suppresses the lint suggestion to replace integer-keyed HashMaps, such as getMikeinfo, with
 * sparse arrays.
 */
@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoRoomView{
	
	private static final String TAG = "VideoModule";

    private RoomController roomController;

    private long lastSyncTime;

    /**
     * Copied into AnchorInfo as the followed flag by setAnchorInfo; nothing else in this class
     * changes it.
     */
    private boolean anchorFollowed;

    private int m_need_refresh_ad_ID;

    private boolean m_is_show_chat_window;
    private boolean m_is_need_send_video_chat_req;
    private int m_send_flower_count;
    private int m_current_banner_index;

    private boolean m_is_already_pinned_anchor;

    private boolean slideDisabled;

    private float videoRatio;

    private GiftPoolInfo giftPoolInfo;

    private LiveKit liveKit;

    private List<RoomTipInfo> tipList;

    private List<String> textList;

    private RoomExtraInfo extraInfo;

    private Context context;

    private boolean m_is_barrage_enabled;
    /**
     * While true, chat results count as barrage sends; only a successful result whose balance is
     * not -1 resets it.
     */
    private boolean isBarrageSending;
    
    /**
     * Player for both the main live stream and the invited split-screen stream; the lock,
     * live-status and split-screen handlers start and stop watching through it.
     */
    private VideoEngineManager videoPlayer;
    VideoEngineManager.VideoEngineListener configManager;

    // 房间状态
    private VideoStateBase roomState;
    private SuperfansListListener m_activities;
    private RoomInfoBean roomInfo;
    private QueryAnchorTaskResult rankState;
    public HashMap<Integer, Integer> getMikeinfo;
    private VideoClientCharInfoBean charInfo;

    public boolean active;

    /**
     * May be null, so every call into it is guarded.
     */
    private VideoRoomListener roomView;

    /**
     * Supplies the local player's sex and name and receives the diamond balance after a barrage;
     * fillDefaultCharInfo checks it for null, onVideoChatResult does not.
     */
    private VideoClientAdapter cacheHolder;

    /**
     * Set to AppConfig.resultCancelled once onTaskSubmit has filled rankState.
     */
    private AtomicInteger counter;

    /**
     * lineIndex, selectedTab and pageSize2 back the self level, VIP level and tail-light level
     * accessors, in that order.
     */
    private int lineIndex;
    private int selectedTab;
    private int pageSize2;

    /**
     * flagDJ and mode are taken from a live-start detail for the current room and passed to
     * roomView.setEntryFlag.
     */
    private boolean flagDJ;
    private int mode;


    /**
     * Empty body, so common room events are ignored unless a subclass overrides this protected
     * hook.
     */
    protected void onCommonEvent(RoomCommonEvent event) {

    }

    @Override
    public int getSelfVipLevel() {
        // The VIP level lives in selectedTab, which setSelfVipLevel writes.
        return selectedTab;
    }

    @Override
    public int getSelfTailLightLevel() {
        // The tail-light level lives in pageSize2, which setSelfTailLightLevel writes.
        return pageSize2;
    }

    @Override
    public int getSelfLevel() {
        // The self level lives in lineIndex, which setSelfLevel writes.
        return lineIndex;
    }

    @Override
    public void setSelfLevel(int level) {
        lineIndex = level;
    }

    @Override
    public void setSelfTailLightLevel(int level) {
        Logger2.debug("VideoModule", "(setSelfTaileLightLevel) :my level:" + level);
        pageSize2 = level;
    }

    @Override
    public void setSelfVipLevel(int level) {
        Logger2.debug("VideoModule", "(setSelfVipLevel) :my level:" + level);
        this.selectedTab = level;
    }

    boolean checkRunning;
    private Runnable audioCheckTask;


    private int roomIndex;

    public void setRoomIndex(int mRoomIndex){
    	roomIndex = mRoomIndex;
    }

    /**
     * 房间锁状态
     */
    private boolean flagSet;

    public interface CloseListener {
        void onDone();
    }

    /**
     * One reward entry, rendered for display by toString.
     */
    class RewardItem {
        public int id;
        public int count;
        public int bonusPercent;
        public String name = "";
        public String unit = "";

        @Override
        public String toString() {
            // With count 0 and that fixed unit the text is the name plus a fixed suffix, with no
            // quantity shown.
            String text;
            // 以“天”为单位且数量为0表示永久
            if (!TextUtils.isEmpty(unit) && count == 0 && unit.equals("\u5929")) {
                text = name + "*\u6c38\u4e45";
            } else {
                // The bonus text is added only when bonusPercent > 0; e.g. name "A", count 2, unit
                // "", bonus 0 gives "A*2", and count 0 with another unit gives name plus unit,
                // with no "*".
                String bonus = bonusPercent > 0 ? "\uff08\u4e3b\u64ad\u7b49\u7ea7\u52a0\u6210" + bonusPercent + "%\uff09" : "";
                text = new StringBuilder().append(name).append(count == 0 ? "" : "*" + count)
                        .append(TextUtils.isEmpty(unit) ? "" : unit).append(bonus).toString();
            }
            return text;
        }
    }

    /**
     * Applies a room lock notification: records the lock in roomState, stops or resumes the main
     * stream unless the second flag is set, and tells the view only on a real change.
     */
    public void handleRoomState(EventRoomLockRes notification) {
        if (notification != null) {
            boolean isChanged = false;
            // isChanged is true only when the lock value differs from the stored first flag, so
            // repeated notifications do not reach the view.
            if (roomState.isFirstFlag() != notification.locked) {
                isChanged = true;
                roomState.setFirstFlag(notification.locked);
            }

            // When the second flag is set, the player is left alone whatever the lock value.
            if (!roomState.isSecondFlag()) {
                if (roomState.isFirstFlag()) {
                    videoPlayer.stopWatchLive(false);
                } else {
                    // Guards against starting a second watch when unlocking while a stream is
                    // already playing.
                    if (!videoPlayer.isWatching()) {
                        videoPlayer.tryStartWatchLive();
                    }
                }
            }
            flagSet = notification.locked;
            if (isChanged && roomView != null) {
                roomView.onRoomLockChanged();
            }
        }
    }


    /**
     * 切换清晰度
     */
    public boolean handleSwitchResult(int mode) {
        // If the player rejects the definition, return false and leave playback running as it is.
        if (!videoPlayer.setDefinition(mode)) {
            return false;
        }

        // Playback is restarted so that the new definition takes effect.
        startServiceRoomPlay();
        return true;
    }



    public interface RoomListener {
        void onStateChanged(int position, boolean state);

        void onCancel();
        void onEvent();
    }

    public interface StateCallback {
        public void onStart3();

        public void onExit();
    }

    /**
     * Compares two live-status snapshots and, if they differ, stops the old stream before starting
     * or clearing the new one.
     */
    private void updateLiveStatus(RoomLiveStatus old_status,
                                  RoomLiveStatus new_status) {

        // The player may be absent; with no player there is nothing to start or stop.
        if(videoPlayer == null)
            return;

        // Identical snapshots mean nothing changed, so the player is not touched.
        if (old_status.isSameStatus(new_status)){
            return;
        }
        else{
            Logger2.info(TAG,
                    "(UpdateLiveStatus)  old_status != new_status ! so handle it !");
        }

        // 先停止旧的观看，再根据新状态开始观看
        if (old_status.anchor_pstid != 0) {
            Logger2.debug(TAG, "(UpdateLiveStatus) old_status.anchor_pstid != 0 !");
            // The old stream is stopped first, so that a change of anchor never leaves two watches
            // running.
            videoPlayer.stopWatchLive(true);
        }

        // A nonzero new anchor_pstid starts watching; zero clears the current vid so no stale
        // stream id is left.
        if (new_status.anchor_pstid != 0) {
            videoPlayer.getDefinition();
            videoPlayer.tryStartWatchLive();
        } else {
            videoPlayer.clearCurrentVid();
        }


    }

    /**
     * Reacts to a change in split-screen state: refreshes the UI first, then tears down and/or
     * starts the invited stream.
     */
    private void updateSplitScreenStatus(SplitScreenInfo old_status,
                                         SplitScreenInfo new_status) {

        if(videoPlayer == null)
            return;

        if (old_status.isSameAs(new_status)) {
            return;
        }

        refreshSplitScreenInfo(new_status.status,
                new_status.account_id,
                new_status.nick_name);

        // Equal status with other fields different only logs a warning; handling goes on below.
        if (new_status.status == old_status.status) {
            Logger2.warn(
                    TAG,
                    "(UpdateSplitScreenLiveStatus) : new_status.status == old_status.status.. so what ? status :"
                            + new_status);
        }

        // 连麦进入非live状态，就清理连麦观看状态
        if (new_status.status == ShowState.SSS_Close.ordinal()
                || old_status.status == ShowState.SSS_Living.ordinal()) {
            videoPlayer.stopInvitedWatch();
            videoPlayer.clearInvitedVid();
        }

        // Only the Living state starts the invited stream; other states end with it stopped or
        // unchanged.
        if (new_status.status == ShowState.SSS_Living.ordinal()) {
            videoPlayer.tryStartInvitedLive();
        }
    }

    @Deprecated
    private void applySplitScreenConfig(CEventVideoRoomGetLiveCDNRes cdn) {
        // Forwards the CDN response unchanged to the player.
        videoPlayer.onCdnInfoNotice(cdn);
    }

    /**
     * Fills a non-null anchor from roomState.config, roomState.ownerInfo and anchorFollowed;
     * anchorUin is widened to long on the way.
     */
    private void setAnchorInfo(AnchorInfo anchor) {
        Logger2.debug(TAG,
                "setAnchorInfo()-------mCVideoRoomClient.m_live_detail     " + roomState.config.toString());
        anchor.setAnchorNick(roomState.config.anchorNick);
        anchor.setSplitStatus(roomState.config.splitStatus);
        anchor.setAnchorLevel(roomState.config.anchorLevel);
        anchor.setAnchorUin((long) roomState.config.anchorUin);
        anchor.setAnchorPhoto(roomState.config.anchorPhoto);
        anchor.setRoomOwnerInfo(roomState.ownerInfo);
        anchor.setCharmLevel(roomState.config.charmLevel);
        anchor.setFansCount(roomState.config.fansCount);
        anchor.setGuardCount(roomState.config.guardCount);
        anchor.setAnchorSignature(roomState.config.anchorSignature);
        anchor.setLiveTitle(roomState.config.liveTitle);
        anchor.setLiveCover(roomState.config.liveCover);
        anchor.setLiveTag(roomState.config.liveTag);
        anchor.setPopularity(roomState.config.popularity);
        anchor.setFollowCount(roomState.config.followCount);
        anchor.setGiftCount(roomState.config.giftCount);
        anchor.setOfficialType(roomState.config.officialType);
        anchor.setFollowed(anchorFollowed);
        Logger2.debug(TAG, "setAnchorInfo()-----anchor=    " + anchor.toString());
    }

    /**
     * Maps anchor id to the latest recorded live start time, used to ignore stale live-start
     * notices for other rooms.
     */
    private Map<Long, Long> anchorFollowMap;

    /**
     * 进入房间的时间
     */
    private long lastRefreshTime;

    /**
     * Sends a heartbeat right away, then records the entry time.
     */
    private void onEnterRoomSuccess() {

        Logger2.debug(TAG, "(onEnterRoomSuccess) !");
        RequestMgr.getInstance().sendHeartBeat();

        lastRefreshTime = elapsedRealtime();
    }

    private void handleCEventVideoRoomNotifyAttachRoomInfo(
            AttachRoomInfoNotify notify) {
        Logger2.debug(TAG, "handleCEventVideoRoomNotifyAttachRoomInfo:" + notify);
        if (notify != null) {
            // Later live-start notices are matched against this roomId to tell the current room
            // from others.
            roomState.roomId = notify.roomId;
            roomState.key = notify.anchorName;

            syncRoomMode();
        }
    }

    /**
     * 收到房间人数变化
     *
     * @param notify
     */
    private void handleVideoRoomPlayerCount(PlayerCountNotify notify) {
        Logger2.debug(TAG, "handleVideoRoomPlayerCount:" + notify);
        // notify must be non-null here; the stored counts are updated before updateRoomInfo reads
        // them back from roomState.
        roomState.playerCount = notify.amount;
        roomState.realPlayerCount = notify.realAmount;
        roomState.playerCapacity = notify.playerCapacity;
        // The online count comes straight from the notice and is not kept in roomState.
        updateRoomInfo(roomState.roomId, notify.onlineCount, roomState.playerCount, roomState.playerCapacity);

    }

    private void handleCEventVideoRoomRefreshRoomAttribute(
            RefreshRoomAttributeNotify notify) {
        Logger2.debug(TAG, "handleCEventVideoRoomRefreshRoomAttribute:" + notify);
        if (notify != null) {
            roomState.name = notify.roomName;
            roomState.forbidPublicChat = notify.forbidPublicChat;
            roomState.openChatCd = notify.openChatCd;
            roomState.chatCdSeconds = notify.chatCdSeconds;
            roomState.playerCapacity = notify.playerCapacity;
            setRoomTitle(notify.roomName);
            // Passes -1 in the online-count position, unlike the player-count handler, which
            // passes notify.onlineCount.
            updateRoomInfo(roomState.roomId, -1, roomState.playerCount, roomState.playerCapacity);

        }
    }

    /**
     * Applies a rename result; it has effect only while roomInfo is non-null.
     */
    private void handleCEventEditRoomNameRes(EditRoomNameRes notify) {
        Logger2.debug(TAG, "handleCEventEditRoomNameRes:" + notify);
        if (notify != null && roomInfo != null) {
            // Results other than VRSRNE_OK are ignored with no message.
            if (notify.result == VideoRoomSetRoomNameErr.VRSRNE_OK.ordinal()) {
                Logger2.log(TAG, "m_room_name set to:", notify.newName);
                roomState.name = notify.newName;
                // The title is pushed to the view only while isAvailable() returns false; the
                // stored name is updated either way.
                if (!isAvailable()) {
                    Logger2.log(TAG, "Notify UI RefreshRoomName:", notify.newName);
                    setRoomTitle(notify.newName);
                }
            }
        }
    }

    /**
     * notify is dereferenced in the log call before its null check, so it must be non-null.
     */
    private void handleCEventVideoRoomRefreshRoomPicInfo(
            RefreshRoomPicInfoNotify notify) {
        Logger2.debug(TAG, "handleCEventVideoRoomRefreshRoomPicInfo index:"
                + notify.roomPicIndex + " m_new_room_picInfo: "
                + notify.newRoomPicInfo);
        if (notify != null && roomInfo != null) {
            roomState.roomPicInfo = notify.newRoomPicInfo;
            roomState.roomPicIndex = notify.roomPicIndex;
            roomState.roomPicOperateType = notify.operateType;
            // The view is told which picture slot changed and the kind of operation.
            refreshRoomPicture(notify.roomPicIndex, notify.operateType);
        }
    }

    /**
     * For the current room, replaces the live config and reconciles playback; for other rooms,
     * forwards split-screen info only when the start time is newer than the recorded one.
     */
    private void handleCEventVideoRoomNotifyLiveStart(LiveStartNotify notify) {

        Logger2.debug(TAG, "handleCEventVideoRoomNotifyLiveStart:" + notify);
        if (notify != null) {
            if (roomState.roomId == notify.roomId) { // 当前所在房间

                mode = notify.detail.roomMode;
                flagDJ = notify.detail.entryFlag;

                //设置房间模式
                if (roomView != null) {
                    roomView.setEntryFlag(mode, flagDJ);
                }


                recordRoomTime(notify.anchorId, notify.startTime);

                // Snapshot taken before roomState.config is replaced, so that updateLiveStatus can
                // see what changed.
                RoomLiveStatus old_status = new RoomLiveStatus();
                roomState.copyInfoTo(old_status);

                SplitScreenInfo old_screen_status = getLiveDetailAzure();

                // From here on roomState reflects the new live detail.
                roomState.config = notify.detail;
                Logger2.log(
                        TAG,
                        "handleCEventVideoRoomNotifyLiveStart---mCVideoRoomClient.m_live_detail       ",
                        roomState.config.toString());

                setLiveState(VideoRoomState.VRS_LIVE);

                // Second snapshot after the config and live state are updated; comparing it with
                // the first decides whether playback restarts.
                RoomLiveStatus new_status = new RoomLiveStatus();
                roomState.copyInfoTo(new_status);

                SplitScreenInfo new_screen_status = getLiveDetailAzure();

                // Anchor and popularity UI are refreshed before the player is touched.
                refreshAnchorInfo();

                setPopularityInfo(getPopularityInfo(roomState.owner));

                // 根据状态实现相应的操作
                updateLiveStatus(old_status, new_status);
                updateSplitScreenStatus(old_screen_status, new_screen_status);

                // The live timers are reset to zero for the new session.
                roomState.liveElapsed = 0;
                roomState.startTime = 0L;

            } // 其他房间
            else if (isNewerRoomTime(notify.anchorId, notify.startTime)) {
                // The newer start time is recorded first, so a repeat of the same notice fails the
                // check next time.
                recordRoomTime(notify.anchorId, notify.startTime);

                String user_nick = getUserNick(notify.detail.anchorNick);

                refreshSplitScreenInfo(notify.detail.splitStatus, notify.roomId, user_nick);
            }
        }
    }

    // 记录主播开播时间
    private void recordRoomTime(long anchorID, long timeMs) {
        // Replaces any earlier time for the same anchor.
        anchorFollowMap.put(anchorID, timeMs);
    }

    /**
     * True only when a time is already recorded for this anchor and it is earlier than timeMs;
     * e.g. recorded 1000 with timeMs 2000 gives true, timeMs 1000 gives false, and an anchor with
     * no entry gives false.
     */
    private boolean isNewerRoomTime(long anchorID, long timeMs) {
        if (anchorFollowMap != null
                && anchorFollowMap.get(anchorID) != null) {
            long oldTimeMs = anchorFollowMap.get(anchorID);

            return !anchorFollowMap.containsKey(anchorID)
                    || oldTimeMs < timeMs;
        }
        return false;
    }

    /**
     * Handles a chat send result: clears the pending request, records usage, updates the diamond
     * balance after a paid barrage and shows error toasts.
     */
    public void onVideoChatResult(VideoChatResultEvent event) {

        if (event != null) {
            // 删除请求
            RequestMgr.getInstance().receiveResponse(event, event);
            Logger2.debug("handleCEventVideoChatResult:", event.toString());

            VideoChatResult chatResult = new VideoChatResult();
            // chatResult is filled here but not passed on by this method.
            chatResult.timeoutSeconds = event.resExt;
            chatResult.errorMessage = event.reasonExt;


            // A successful barrage is logged as a barrage send; the flag is cleared only when the
            // result carries a balance.
            if (event.result ==
                    VideoChatErrorCode.VIDEO_CHAT_SUCCESS.swigValue()
                    && isBarrageSending) {
                UserBehavior.recordUserAction("send_barrage", true, false, 0L, null);


                // A balance of -1 leaves isBarrageSending set, so the next result also counts as a
                // barrage.
                if (event.balance != -1) {
                    isBarrageSending = false;
                    cacheHolder.refreshMobileDiamondBalance(event.balance);

                }
            } else if (event.result !=
                    VideoChatErrorCode.VIDEO_CHAT_SUCCESS.swigValue() && isBarrageSending) {
                UserBehavior.recordUserAction("send_barrage_resultcode_" + event.result, false, false, 0L, null);

            } else {
                Logger2.debug(TAG, "handleCEventVideoChatResult: result: " + event.result);
            }

            // Adds a system chat line when the room has turned off the whistle feature.
            if (event.result == ChatResultCode.CR_WhistleSwitchBanWhistle.ordinal()) {
                addSystemChatMsg("管理员关闭了当前房间的飞屏功能。");
            }



            // Every failure, barrage or not, goes through handleSendError, so a failed barrage
            // records two usage entries.
            if (event.result != VideoChatErrorCode.VIDEO_CHAT_SUCCESS.swigValue()) {
                UserBehavior.recordUserAction("send_msg_resultcode_" + event.result, false, false, 0L, null);
                handleSendError(event.result, event.cdRemainTime);
            } else {
                UserBehavior.recordUserAction("send_msg", true, false, 0L, null);
            }


        }

    }

    @Override
    public boolean isBarrageEnabled() {
        return m_is_barrage_enabled;
    }

    /**
     * Maps a chat failure code to a toast or dialog; codes are compared by ordinal and, for some,
     * by getValue.
     */
    private void handleSendError(int resultCode, int cdRemainTime) {
        Logger2.debug(TAG, "dealError:   m_result: " + resultCode);

        if (resultCode == ChatResultCode.CR_BarrageBanned.ordinal()) {// 本直播间关闭了弹幕功能
            SystemNotifier.showMessageToast(context, "对不起，本房间的弹幕功能已关闭");
        } else if (resultCode == ChatResultCode.CR_BeBanChatAllRoom
                .ordinal()
                || resultCode == ChatResultCode.CR_BeBanChatByMayor
                .ordinal()
                || resultCode == ChatResultCode.CR_Video_PerpetualBanChat
                .ordinal() || resultCode == ChatResultCode.CR_BeBanChat.getValue() || resultCode == ChatResultCode.CR_Video_Whistle_BanChat.getValue()) {// 被禁言
            SystemNotifier.showMessageToast(context, "您已被禁言啦");
        } else if (resultCode == ChatResultCode.CR_Video_ForbidPublicChat
                .ordinal()) {// 本房间关闭了公众聊天
            SystemNotifier.showMessageToast(context, "对不起，本房间的公众聊天已关闭");
        } else if (resultCode == ChatResultCode.CR_Video_Chat_TooFrequent
                .ordinal()) {// 本房间限制文字聊天CD,发言太快
            SystemNotifier.showMessageToast(context, "对不起，房间管理员限制文字聊天的速度，请不要过于频繁");
        } else if (resultCode == ChatResultCode.CR_PublicChnlCooldDown
                .ordinal()) {
            // The cooldown toast is shown only when the network is connected.
            if (NetworkUtils.isConnected(context)) {
                // cdRemainTime is in milliseconds and integer division truncates: 4500 shows as 4
                // seconds.
                String str_content = "亲，当前发言太热烈了~请" + cdRemainTime / 1000 + "秒后再发言！";
                SystemNotifier.showMessageToast(context, str_content);
            }
        } else if (resultCode == ChatResultCode.CR_BarragePriceFailed.ordinal()
                || resultCode == ChatResultCode.CR_NoFreeBarrage.ordinal()) {
            // Price failures and running out of free barrages show the refresh dialog instead of a
            // toast.
            Logger2.debug(TAG, "弹幕发送失败！！！");

            //弹出"刷新再试"的提示框
            showRefreshDialog();

        } else {
            // Any code not matched above falls back to a generic failure toast.
            SystemNotifier.showMessageToast(context, "发送失败");
        }
    }

    /**
     * Queues a common-queue notice dialog; its callback has an empty body, so the button runs no
     * action here.
     */
    private void showRefreshDialog() {
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "哎哟，程序哥哥打盹了~请刷新再试") {
            @Override
            public String getDisplayName() {

                return "提示";
            }

            @Override
            public String getDescription() {

                return "刷新一下";
            }

            @Override
            public void notifyCallback() {
            }
        }, DialogManager.DialogType.CommonQueue);
    }

    /**
     * Forwarded only while a view is attached; otherwise the detail is dropped.
     */
    public void onTaskDetail(TaskDetailEvent event) {

        if (roomView != null)
            roomView.showTaskDetail(event);
    }


    /**
     * Copies a task submit result into rankState, replacing the reward list, then marks the
     * counter.
     */
    public void onTaskSubmit(TaskSubmitEvent event) {

        // A fresh list is assigned, so earlier holders of the old list keep their entries.
        rankState.rewards = new ArrayList<>();
        rankState.queryError = false;

        rankState.state = event.type;
        rankState.description = event.key;
        rankState.advGuardRatio = event.limit;
        rankState.rewards.clear();
        // A null key list leaves rewards empty and does not fail.
        if (event.keys != null) {
            for (int i = 0; i < event.keys.size(); i++) {
                rankState.rewards.add(event.keys.get(i));
            }
        }
        // Set last, after rankState is fully written.
        counter.set(AppConfig.resultCancelled);

    }


    /**
     * Seeds charInfo with the local player's sex and name and blank signature and photo; charInfo
     * must be non-null whenever cacheHolder is set.
     */
    private void fillDefaultCharInfo() {
        if (cacheHolder != null) {
            Logger2.debug(TAG,
                    "FillDefaultVideoClientCharInfom_video_client_adapter not null ");

            charInfo.setSexMale(cacheHolder.isLocalPlayerMale());
            charInfo.setNick(cacheHolder.getLocalPlayerName());
            charInfo.setSignature("");
            charInfo.setPhotoUrl("");
        } else {
            Logger2.debug(TAG,
                    "FillDefaultVideoClientCharInfom_video_client_adapter_null ");
        }

    }

    /**
     * 弹幕聊天记录
     */
    @Override
    public ArrayList<VideoRoomChatMsg> getBarrageList() {

        // Returns the live list, not a copy, so callers see and can change later updates.
        return m_barrage_list;
    }


    /**
     * Full barrage history returned by getBarrageList.
     */
    private ArrayList<VideoRoomChatMsg> m_barrage_list;

    /**
     * Barrage messages held back from display; clearPendingBarrage empties it.
     */
    private ArrayList<VideoRoomChatMsg> m_pending_barrage_msgs;

    /**
     * Queue of barrage messages waiting to be shown, drained from the front by pollBarrageMsg.
     */
    private ArrayList<VideoRoomChatMsg> m_barrage_chat_msgs;


    private void clearPendingBarrage() {
        m_pending_barrage_msgs.clear();

    }

    /**
     * 清除待显示的弹幕消息
     */
    @Override
    public void clearBarrageMsgs() {
        m_barrage_chat_msgs.clear();
    }

    @Override
    public boolean hasNewBarrageMsg() {
        // Logs the whole queue on each call, and pollBarrageMsg calls it once per message.
        Logger2.debug(TAG, "GetBarrageMsg:  HasNewBarrageMsg: " + m_barrage_chat_msgs.toString());
        return m_barrage_chat_msgs.size() > 0;
    }

    @Override
    public VideoRoomChatMsg pollBarrageMsg() {
        // Removes from the head, so messages come out in arrival order; an empty queue gives null.
        return hasNewBarrageMsg()
                ? m_barrage_chat_msgs.remove(0)
                : null;
    }

}
