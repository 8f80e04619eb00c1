/*
 * Applies server events for the current video room to local state and passes the results on to the
 * view, listeners, video player and chat. Each private handler takes one event object, returns
 * early on null, and often drops events whose room id differs from roomId. The live-status
 * handlers share roomState: they snapshot the old status, replace roomState.config, then compare
 * old with new to pick the render state and fire updates. The gift-pool handlers keep
 * giftPoolHeight and treasureBoxes in step with the server. The ban and chat handlers build system
 * chat text with role badges and escaped names, and they update the chat-ban pair sets and the
 * free message counters.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;
import com.h3d.qqx5.info.ChannelType;
import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.anchor.RoomLiveStatus;
import com.h3d.qqx5.anchor.RoomLiveStatusDetail;
import com.h3d.qqx5.anchor.SplitScreenInfo;
import com.h3d.qqx5.anchor.VideoClientCharInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.anchor.VideoRoomTreasureBoxData;
import com.h3d.qqx5.c.t.base.IdHolder;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.nestinfo.NestStats;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.video.VideoClientAdapter;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.event.AnchorData;
import com.h3d.qqx5.model.video.event.CEventAnchorNestRefreshAnchorData;
import com.h3d.qqx5.model.video.event.CEventAnchorNestRefreshPopularityInfo;
import com.h3d.qqx5.model.video.event.ChatBanEvent;
import com.h3d.qqx5.model.video.event.ChatEventA;
import com.h3d.qqx5.model.video.event.EventDataWrapper;
import com.h3d.qqx5.model.video.event.EventMarker38661;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.EventRoomBanRes;
import com.h3d.qqx5.model.video.event.EventRoomExitReq;
import com.h3d.qqx5.model.video.event.EventSwitchFlags;
import com.h3d.qqx5.model.video.event.ForbiddenTalkEvent;
import com.h3d.qqx5.model.video.event.GetGiftPoolBoxInfoEvent;
import com.h3d.qqx5.model.video.event.GiftPoolHeightChangeEvent;
import com.h3d.qqx5.model.video.event.HonorMemberListRes;
import com.h3d.qqx5.model.video.event.LiveDetailEvent;
import com.h3d.qqx5.model.video.event.LiveStopNotify;
import com.h3d.qqx5.model.video.event.OpenGiftPoolBoxEvent;
import com.h3d.qqx5.model.video.event.RefreshLiveStatusNotify;
import com.h3d.qqx5.model.video.event.TimedStatus;
import com.h3d.qqx5.model.video.event.ToClientChatMessage;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.model.video.swig.VideoBoxErrorCode;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;
import com.h3d.qqx5.model.video.swig.VideoRoomTreasureBoxStatus;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.room.presenter.VideoRoomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoModule 用于管理视频房间的逻辑
 */
@SuppressLint("UseSparseArrays") public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoRoomView {

    /**
     * Receives entry flags from the detail handler and the enabled/confirmed pair from the admin
     * handler. Every use is null-checked, so the module also runs with no view attached.
     */
    private VideoRoomListener roomView;
    /**
     * Shared room state: config holds the current live detail and is replaced whole by the detail,
     * stop and status handlers. It also holds the chat-ban pair sets, endTime and the counters
     * roomLevelI and roomLevelJ.
     */
    private VideoStateBase roomState;
    /**
     * Gates the onStateChanged callback in onRefreshAnchorDetail; the callback fires only when
     * this flag is true and announcementListener is not null.
     */
    private boolean hasDetailListener;
    /**
     * Copied from detail.vertical on each detail refresh and passed together with mode to the view
     * and the listener.
     */
    private boolean flagDJ;
    private boolean anchorFlag;
    /**
     * Set to true by the first popularity-info event; no code in this class sets it back to false.
     */
    private boolean isBoxEnabled;
    /**
     * Copied from detail.mode on each detail refresh, before the view and listener are notified.
     */
    private int mode;
    private RoomListener announcementListener;
    private VideoClientAdapter cacheHolder;
    private int guardLevel2;

    private VideoEngineManager videoPlayer;
    private boolean aSwitch;
    private boolean bSwitch;
    /**
     * Holds the wealthLevel of the most recent notifyVipEnterRoom call; getUserLevel returns it.
     */
    private int userLevel;
    /**
     * Its getState() is passed to refreshGiftPoolBoxes by both the open-box handler and the
     * box-info handler.
     */
    private RefState configModel;
    private boolean enterFlag;
    private boolean barrageSending;
    private List<EventNotifyRoomActivityComplete> adminList;
    /**
     * Id of the current room. When it is 0, detail refreshes are ignored. Gift-pool, box and chat
     * events carrying a different room id are dropped.
     */
    public int roomId;
    private boolean reportViewVisible;
    private float maxScale;
    private int adjustStep;
    private SplitScreenInfoManager bitRateInfo;
    private VideoClientCharInfoBean charInfo;
    private List<PlayerRoomEntry> chatBanList;
    /**
     * Latest curHeight reported by any gift-pool event; box needHeight values are compared against
     * it.
     */
    private int giftPoolHeight;
    /**
     * Box list whose statuses are recomputed in place on each height change, so it must be
     * non-null when a matching height-change event arrives.
     */
    private ArrayList<VideoRoomTreasureBoxData> treasureBoxes;
    private static final int STATE_PAUSED = 3;
    private static final int MAX_TIMEOUT_MS = 1000;
    private TimedStatus anchorInfo;
    private EventNotifySecretHeatBoxInfo chatSetting;

    public interface RoomListener {
        void onEnter();

        /**
         * Called from onRefreshAnchorDetail with the new mode and vertical flag, and only while
         * hasDetailListener is true.
         */
        void onStateChanged(int mode, boolean vertical);

        void onExit();
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnResultListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Reads the old split-screen info before config.splitScreenInfo is overwritten, so
     * updateSplitScreenStatus receives both the previous and the new value. A null result changes
     * nothing.
     */
    private void onCurrentAnchor(EventDataWrapper initResult) {
        if (initResult != null) {
            SplitScreenInfo oldSplitScreenInfo = getLiveDetailAzure();
            roomState.config.splitScreenInfo = initResult.splitScreenInfo;
            updateSplitScreenStatus(oldSplitScreenInfo, initResult.splitScreenInfo);
        }
    }

    private void onRefreshAnchorDetail(LiveDetailEvent liveDetail) {

        Logger2.debug("VideoModule",
                "(HandleCEventVideoRoomRefreshCurrentAnchorDetail) !current_vertical: " + liveDetail.detail.vertical);

        Logger2.debug("VideoModule", "(HandleCEventVideoRoomRefreshCurrentAnchorDetail) : current m_room_id:" + roomId);
        // With roomId 0 the event is ignored completely, leaving mode, the flags and config as
        // they were.
        if (roomId == 0 || liveDetail == null) {
            return;
        }

        // The fields are stored before notifying, so the view and the listener see the same values
        // the module now holds.
        this.mode = liveDetail.detail.mode;
        this.flagDJ = liveDetail.detail.vertical;
        this.anchorFlag = liveDetail.detail.anchorFlag;
        if (roomView != null) {
            roomView.setEntryFlag(mode,flagDJ);
        }

        if (hasDetailListener && announcementListener != null) {
            announcementListener.onStateChanged(mode,flagDJ);
        }

        // Live status, split-screen info and ids are captured here, before config is replaced, and
        // again after it. This gives the old/new pairs that the change checks below compare.
        RoomLiveStatus oldLiveStatus = new RoomLiveStatus();
        roomState.copyInfoTo(oldLiveStatus);
        SplitScreenInfo oldSplitScreenInfo = getLiveDetailAzure();
        IdHolder oldIds = new IdHolder();
        roomState.fillStatus(oldIds);
        roomState.config = liveDetail.detail;
        Logger2.info("VideoModule", "HandleCEventVideoRoomRefreshCurrentAnchorDetail---mCVideoRoomClient.m_live_detail    ",
                roomState.config.toString());

        RoomLiveStatus newLiveStatus = new RoomLiveStatus();
        roomState.copyInfoTo(newLiveStatus);
        SplitScreenInfo newSplitScreenInfo = getLiveDetailAzure();
        IdHolder newIds = new IdHolder();
        roomState.fillStatus(newIds);

        // Runs on every accepted detail refresh, whether or not the live status changed.
        refreshAnchorInfo();

        Logger2.debug("VideoModule", "(HandleCEventVideoRoomRefreshCurrentAnchorDetail) : old_status:" + oldLiveStatus);
        Logger2.debug("VideoModule", "(HandleCEventVideoRoomRefreshCurrentAnchorDetail) : new_status:" + newLiveStatus);

        // The render state and nest stats change only when the live status differs. A zero liveId
        // selects VRS_OPEN and any other value selects VRS_LIVE.
        if (!oldLiveStatus.isSameStatus(newLiveStatus)) {


            if (roomState.config.liveId == 0L) {
                updateRenderState(VideoRenderState.VRS_OPEN);
            } else {
                updateRenderState(VideoRenderState.VRS_LIVE);
            }

            this.applyNestStats(getDefaultResult(roomState.owner));
            updateLiveStatus(oldLiveStatus, newLiveStatus);
        }

        // The deputy-mic and split-screen updates run on every refresh regardless of the status
        // check; each compares its own old and new snapshot.
        updateDeputyMicLiveStatus(oldIds, newIds);
        updateSplitScreenStatus(oldSplitScreenInfo, newSplitScreenInfo);
    }

    private void onLiveStop(LiveStopNotify liveStop) {

        // Clears the live detail to a fresh RoomLiveStatusDetail and switches to the open render
        // state. It then stops watching and clears the current vid on the player, and finally
        // clears flagY.
        Logger2.debug("VideoModule", "HandleCEventVideoRoomNotifyLiveStop:"+liveStop +roomState.config.vertical);
        if (liveStop != null) {
            roomState.config = new RoomLiveStatusDetail();
            updateRenderState(VideoRenderState.VRS_OPEN);
            refreshAnchorInfo();
            this.applyNestStats(getDefaultResult(roomState.owner));
            Logger2.info("VideoModule", "HandleCEventVideoRoomNotifyLiveStop---mCVideoRoomClient.m_live_detail     ",
                    roomState.config.toString());
            videoPlayer.stopWatchLive(true);
            videoPlayer.clearCurrentVid();

            if (roomState.flagY) {
                roomState.flagY = false;
            }
        }
    }

    /**
     * Unlike the detail handler, this builds a new config holding only liveId, startTime and
     * status from the notification. All other detail fields keep the constructor defaults of
     * RoomLiveStatusDetail.
     */
    private void onRefreshLiveStatus(RefreshLiveStatusNotify refreshLiveStatus) {
        Logger2.debug("VideoModule", "HandleCEventVideoRoomRefreshLiveStatus:"+refreshLiveStatus);
        if (refreshLiveStatus != null) {
            RoomLiveStatus old_status = new RoomLiveStatus();
            roomState.copyInfoTo(old_status);
            Logger2.debug("VideoModule", "(HandleCEventVideoRoomRefreshLiveStatus) : old_status:" + old_status);
            Logger2.debug("VideoModule", "(HandleCEventVideoRoomRefreshLiveStatus) : msg.m_live_status:" + refreshLiveStatus.liveStatus);
            // Nothing in config is touched when the incoming status matches the current one. The
            // same zero-liveId rule picks VRS_OPEN or VRS_LIVE.
            if (!old_status.isSameStatus(refreshLiveStatus.liveStatus)) {
                roomState.config = new RoomLiveStatusDetail();
                roomState.config.liveId = refreshLiveStatus.liveStatus.liveId;
                roomState.config.startTime = refreshLiveStatus.liveStatus.startTime;
                roomState.config.status = refreshLiveStatus.liveStatus.status;
                if (roomState.config.liveId == 0L) {
                    updateRenderState(VideoRenderState.VRS_OPEN);
                } else {
                    updateRenderState(VideoRenderState.VRS_LIVE);
                }

                refreshAnchorInfo();
                this.applyNestStats(getDefaultResult(roomState.owner));
                Logger2.info("VideoModule",
                        "HandleCEventVideoRoomRefreshLiveStatus---mCVideoRoomClient.m_live_detail    ",
                        roomState.config.toString());
                updateLiveStatus(old_status, refreshLiveStatus.liveStatus);
            }

            //更新分屏信息
            SplitScreenInfo oldSplitScreenInfo = getLiveDetailAzure();
            // The split-screen check runs whether or not the status changed. It compares against
            // what getLiveDetailAzure returns after any config replacement above, and writes and
            // announces only on a difference.
            if (!oldSplitScreenInfo.isSameAs(refreshLiveStatus.splitScreenInfo)) {
                roomState.config.splitScreenInfo = refreshLiveStatus.splitScreenInfo;
                updateSplitScreenStatus(oldSplitScreenInfo, refreshLiveStatus.splitScreenInfo);
            }

        }
    }

    /**
     * aSwitch is cleared and bSwitch is set only when both enabled and confirmed are true; any
     * other combination leaves them unchanged. The two flags then go to setLiveState and to the
     * view in every case.
     */
    private void onAdminState(EventSwitchFlags adminSwitch) {

        if (adminSwitch != null) {
            if (adminSwitch.enabled) {
                if (adminSwitch.confirmed) {
                    aSwitch = false;
                    bSwitch = true;
                }
            }

            setLiveState(adminSwitch.enabled, adminSwitch.confirmed);

            if (roomView != null) {
                roomView.setEnabledPair(adminSwitch.enabled, adminSwitch.confirmed);
            }

        }
    }

    /**
     * Hands the event to RequestMgr as both arguments of receiveResponse; the module's own state
     * is not changed.
     */
    private void dispatchEventA(ChatEventA chatEventA) {

        RequestMgr.getInstance().receiveResponse(chatEventA, chatEventA);


    }

    /**
     * Same routing as dispatchEventA, for exit-request results.
     */
    private void dispatchChatEvent(EventRoomExitReq chatEvent) {

        RequestMgr.getInstance().receiveResponse(chatEvent, chatEvent);

    }

    private void onHonorMemberList(HonorMemberListRes retMsg) {
        Logger2.debug("VideoModule", "CEventHonorMemberList:   " + retMsg.toString());
        // Passes the error code, room id and member list to the placeholder chat message with a
        // normal result type.
        if (retMsg != null){
            addSystemChatMsg2Placeholder(VideoResultType.VREST_Normal, retMsg.errorCode, retMsg.roomId, retMsg.memberList);
        }
    }

    /**
     * Copies the anchor fields into a new AnchorData and sends it to refreshAnchorData.
     */
    private void onAnchorNestData(CEventAnchorNestRefreshAnchorData cEventAnchorNestRefreshAnchorData) {

        if (cEventAnchorNestRefreshAnchorData != null) {
            AnchorData msg = new AnchorData();
            msg.anchorId = cEventAnchorNestRefreshAnchorData.anchor.anchorId;
            msg.roomId = cEventAnchorNestRefreshAnchorData.anchor.anchorId;
            msg.name = cEventAnchorNestRefreshAnchorData.anchor.name;
            msg.level = cEventAnchorNestRefreshAnchorData.anchor.level;
            msg.exp = cEventAnchorNestRefreshAnchorData.anchor.exp;
            msg.rank = cEventAnchorNestRefreshAnchorData.rank;
            msg.popularity = cEventAnchorNestRefreshAnchorData.popularity;
            msg.fansCount = cEventAnchorNestRefreshAnchorData.fansCount;
            msg.followCount = cEventAnchorNestRefreshAnchorData.followCount;
            msg.zone = cEventAnchorNestRefreshAnchorData.anchor.zone;
            msg.guideRead = cEventAnchorNestRefreshAnchorData.anchor.guideRead;
            msg.vipLevel = cEventAnchorNestRefreshAnchorData.anchor.vipLevel;
            // hasLuckyDraw is true when luckyDraw.round is 0 or more: round -1 gives false, while
            // round 0 gives true.
            msg.hasLuckyDraw = false;
            if (cEventAnchorNestRefreshAnchorData.anchor.luckyDraw.round >= 0) {
                msg.hasLuckyDraw = true;
            }

            msg.taskState = cEventAnchorNestRefreshAnchorData.taskState;
            msg.luckyDrawRound = cEventAnchorNestRefreshAnchorData.anchor.luckyDraw.round;
            msg.dailyExp = cEventAnchorNestRefreshAnchorData.dailyExp;
            msg.totalExp = cEventAnchorNestRefreshAnchorData.totalExp;
            msg.giftCount = cEventAnchorNestRefreshAnchorData.giftCount;
            msg.giftExp = cEventAnchorNestRefreshAnchorData.giftExp;
            msg.giftLevel = cEventAnchorNestRefreshAnchorData.giftLevel;
            msg.luckyDrawRestExpToday = cEventAnchorNestRefreshAnchorData.luckyDrawRestExpToday;

            Logger2.debug("AnchorNestClient.CEventAnchorNestRefreshAnchorData m_lucky_draw_rest_exp_today:",
                    "" + cEventAnchorNestRefreshAnchorData.luckyDrawRestExpToday);


            // Share URLs are filled only when roomId is nonzero. refreshAnchorData runs either
            // way, so with 0 both URL fields keep their AnchorData defaults.
            if (msg.roomId != 0L) {
                fillLuckyDrawData(msg);
                fillLuckyDrawRest(msg);
            }
            refreshAnchorData(msg);
        }

    }

    /**
     * This method and fillLuckyDrawRest both call getShareUrl(roomId), so shareUrl and
     * restShareUrl receive the same value.
     */
    private void fillLuckyDrawData(AnchorData msg) {
        msg.shareUrl = getShareUrl(msg.roomId);
    }

    private void fillLuckyDrawRest(AnchorData msg) {

        msg.restShareUrl = getShareUrl(msg.roomId);
    }


    private void onAnchorNestPopularityInfo
            (CEventAnchorNestRefreshPopularityInfo cEventAnchorNestRefreshPopularityInfo) {

        Logger2.debug("VideoModule",
                "CEventAnchorNestRefreshPopularityInfo:   " + cEventAnchorNestRefreshPopularityInfo.toString());
        if (cEventAnchorNestRefreshPopularityInfo != null) {

            // Marks boxes as enabled, then copies count, level, sequence and the start and end
            // times into a NestStats. That goes to applyNestStats, the same sink the live-status
            // handlers feed with getDefaultResult(owner).
            if (!isBoxEnabled) {
                isBoxEnabled = true;
            }
            NestStats nestStats = new NestStats();
            nestStats.setCount(cEventAnchorNestRefreshPopularityInfo.count);
            nestStats.setLevel(cEventAnchorNestRefreshPopularityInfo.level);
            nestStats.setStartTime(cEventAnchorNestRefreshPopularityInfo.startTime);
            nestStats.setSequence(cEventAnchorNestRefreshPopularityInfo.sequence);
            nestStats.setEndTime(cEventAnchorNestRefreshPopularityInfo.endTime);
            applyNestStats(nestStats);
        }
    }

    private void onOpenGiftPoolBox(OpenGiftPoolBoxEvent openBoxRes) {
        Logger2.debug("VideoModule",
                "RefreshGiftPoolHeight:   CEventVideoOpenGiftPoolBoxRes:    " + openBoxRes.toString());
        // Only results for the current room are used. giftPoolHeight is updated from curHeight
        // before the result code is examined, so a failing result still moves the stored height.
        if (openBoxRes != null && roomId == openBoxRes.roomId) {
            giftPoolHeight = openBoxRes.curHeight;
            VideoBoxErrorCode code = VideoBoxErrorCode.swigToEnum(openBoxRes.resultCode);
            Logger2.debug("VideoModule", "OpenGiftPoolBox:   resultCode:    " + code);
            if (code == VideoBoxErrorCode.OVBEC_Success || code == VideoBoxErrorCode.OVBEC_SecretBox
                    || code == VideoBoxErrorCode.OVBEC_BoxFreezeState && openBoxRes.boxList != null) {
                refreshGiftPoolBoxes(openBoxRes.boxList, openBoxRes.curHeight, configModel.getState(),
                        openBoxRes.resultCode, openBoxRes.roomId);
            }
        }
    }

    /**
     * Updates the stored height, reports the current and max height, then recomputes every box
     * status against the new height.
     */
    private void onGiftPoolHeightChange(GiftPoolHeightChangeEvent heightChange) {
        if (heightChange != null) {
            Logger2.debug("VideoModule",
                    "RefreshGiftPoolHeight:   CEventVideoGiftPoolHeightChange:    " + heightChange.toString());
            if (roomId == heightChange.roomId) {
                giftPoolHeight = heightChange.curHeight;
                updateGiftPoolHeight(heightChange.curHeight, heightChange.maxHeight);
                // 根据已开启的箱子和当前高度刷新每个箱子的状态
                for (int i = 0; i < treasureBoxes.size(); i++) {
                    VideoRoomTreasureBoxData box = treasureBoxes.get(i);
                    // Each box starts as CannotOpen and becomes Opened if its boxId is in
                    // openedBoxIds. Otherwise it becomes CanOpen when needHeight <=
                    // giftPoolHeight. Example: at height 500, an unopened box needing 300 is
                    // CanOpen and one needing 800 stays CannotOpen.
                    box.status = VideoRoomTreasureBoxStatus.VRTBS_CannotOpen;
                    for (Integer openedBoxId : heightChange.openedBoxIds) {
                        int intValue = openedBoxId;
                        if (box.boxId == intValue) {
                            box.status = VideoRoomTreasureBoxStatus.VRTBS_Opened;
                        }
                    }
                    if (box.status != VideoRoomTreasureBoxStatus.VRTBS_Opened) {
                        if (box.needHeight <= giftPoolHeight) {
                            box.status = VideoRoomTreasureBoxStatus.VRTBS_CanOpen;
                        } else {
                            box.status = VideoRoomTreasureBoxStatus.VRTBS_CannotOpen;
                        }
                    }
                    // Writes the same object back at index i; the list keeps its size and order.
                    treasureBoxes.set(i, box);
                }
                // The full updated list is sent with a normal result type, code 0 and the event's
                // room id.
                notifyTreasureBoxStatus(VideoResultType.VREST_Normal, 0, heightChange.roomId, treasureBoxes);
            }
        }
    }

    private void onGetGiftPoolBoxInfo(GetGiftPoolBoxInfoEvent boxInfo) {
        if (boxInfo != null) {
            Logger2.debug("VideoModule",
                    "RefreshGiftPoolHeight:   CEventVideoGetGiftPoolBoxInfoRes:    " + boxInfo.toString());
            // For the current room only: stores the height, reports the height and max, then
            // rebuilds the boxes from the server's box list, the configModel state and the result
            // code.
            if (roomId == boxInfo.roomId) {
                giftPoolHeight = boxInfo.curHeight;
                updateGiftPoolHeight(boxInfo.curHeight, boxInfo.maxHeight);
                refreshGiftPoolBoxes(boxInfo.boxList, boxInfo.curHeight, configModel.getState(), boxInfo.resultCode,
                        boxInfo.roomId);
                Logger2.debug("VideoModule", "GetGiftPoolBoxInfo:   msg.m_cur_height:    " + boxInfo.curHeight);
            }
        }
    }

    public int getUserLevel() {
        return userLevel;
    }

    private void onAnchorNestSuccess(EventRoomBanRes setSucc) {
        if (setSucc != null) {
            // Any non-null result reports success to onPlayPrivilege with zeros for the last two
            // arguments; the event's fields are not read.
            onPlayPrivilege(VideoResultType.VREST_Normal, VideoRoomErrorCode.VIDEO_ROOM_SUCCESS, 0, 0);
        }
    }

    /**
     * 禁言事件
     *
     * @param stopSpeak
     */
    private void onChatBan(ChatBanEvent stopSpeak) {

        // The announcement text is built first. The pair sets change only for banned events; an
        // unban event leaves both sets as they are.
        if (stopSpeak != null) {

            notifyChatBan(stopSpeak);
            if (stopSpeak.banned) {
                addChatBanPlayer(new Pair<>(stopSpeak.playerZone, stopSpeak.playerName));

                if (stopSpeak.perpetual) {
                    addPerpetualChatBanPlayer(new Pair<>(stopSpeak.playerZone, stopSpeak.playerName));
                } else {
                    removeChatBanPlayer(new Pair<>(stopSpeak.playerZone, stopSpeak.playerName));
                }
            }
        }


    }

    /**
     * 增加禁言(房间)
     *
     * @param stopSpeak
     */
    private void addChatBanPlayer(Pair<String, String> stopSpeak) {


        // Pairs are (zone, name). Pair equality compares both elements, so removing an entry later
        // needs the same zone and name.
        Logger2.info("Add ChatBan Player:", stopSpeak.second, ",zone:", stopSpeak.first);
        roomState.chatBanPairs.add(stopSpeak);


    }

    /**
     * 增加永久禁言
     *
     * @param stopSpeak
     */
    private void addPerpetualChatBanPlayer(Pair<String, String> stopSpeak) {


        Logger2.info("AddPerpetualChatBanPlayer:", stopSpeak.second, ",zone:", stopSpeak.first);
        roomState.pairSetR.add(stopSpeak);
    }

    /**
     * 删除 禁言
     *
     * @param stopSpeak
     */
    private void removeChatBanPlayer(Pair<String, String> stopSpeak) {

        Logger2.info("DelChatBanPlayer:", stopSpeak.second, ",zone:", stopSpeak.first);

        // Removes the pair from both the room set and the perpetual set in one step.
        roomState.chatBanPairs.remove(stopSpeak);
        roomState.pairSetR.remove(stopSpeak);


    }

    /**
     * 禁言总入口
     *
     * @param stopSpeak
     */
    private void notifyChatBan(ChatBanEvent stopSpeak) {
        // An empty adminAccount routes to notifyPlayerForbiddenTalk, which also words perpetual
        // bans. Otherwise a mobile-admin badge is used when adminId passes isAdminUser, and a
        // badge from adminRole via parseVipChar in all other cases.
        if (stopSpeak.adminAccount.isEmpty()) {
            notifyPlayerForbiddenTalk(stopSpeak);

        } else {

            String role_icon_public = "";

            if (isAdminUser(stopSpeak.adminId)) {
                role_icon_public = VideoRoomChatMsg.buildRoleBadge(RoomPlayerType.PRT_MobileAdmin.ordinal(), stopSpeak.adminVipLevel, true);
            } else {
                int role_type = parseVipChar(stopSpeak.adminRole);

                role_icon_public = VideoRoomChatMsg.buildRoleBadge(role_type, stopSpeak.adminVipLevel, isAdminUser(stopSpeak.adminUid));
            }
            String userHead = "" + role_icon_public;
            // Both names are passed through ChatItemTextView.encodeTags and written back into the
            // event object before being joined into the text.
            stopSpeak.adminName = ChatItemTextView.encodeTags(stopSpeak.adminName);
            stopSpeak.playerName = ChatItemTextView.encodeTags(stopSpeak.playerName);
            // Example: admin A banning player B gives the badge followed by "A 将 B 禁言". Lifting
            // the ban gives the badge followed by "A 解除 B 的禁言".
            String announceMent = stopSpeak.banned ? userHead + stopSpeak.adminName + " 将 " + stopSpeak.playerName + " 禁言" : userHead + stopSpeak.adminName + " 解除 " + stopSpeak.playerName + " 的禁言";

            addSystemChatMsg(announceMent);
        }

    }

    /**
     * Each of the three title getters only delegates: guard goes to createLevelIconHeader, vip to
     * createVipIconHeader, and noble to createGuardIconHeader.
     */
    @Override
    public String getGuardTitle(int userGuard) {
        return createLevelIconHeader(userGuard);
    }

    @Override
    public String getVipTitle(int userVip) {
        return createVipIconHeader(userVip);
    }

    @Override
    public String getNobleTitle(int userGuard) {
        return createGuardIconHeader(userGuard);
    }

    @Override
    public String buildImageTag(int picUrl) {
        // A value of 0 yields an empty string, so callers can concatenate the result without
        // checking. Any other value is embedded as the src of the chat image markup.
        return picUrl == 0 ? "" : "<img#imgagenbsplabel#src=\"" + picUrl + "\"/>";
    }

    @Override
    public String buildSizedImageTag(int picUrl) {
        // Same markup as buildImageTag, with a fixed suffix appended after the value inside src.
        return picUrl == 0 ? "" : "<img#imgagenbsplabel#src=\"" + picUrl + "909999999\"/>";
    }

    @Override
    public String buildImageTagByUrl(String picUrl) {
        // TextUtils.isEmpty covers both null and "". A non-empty URL gets the suffixed markup with
        // a leading space.
        return TextUtils.isEmpty(picUrl) ? "" : " <img#imgagenbsplabel#src=\"" + picUrl + "909999999\"/>";
    }


    /**
     * 取得title前缀的文字
     */
    class TitleInfo {
        public String name = "";
        public int anchorBonus;
        public int level;
        public String suffix = "";
        public int index;

        /**
         * A suffix of 天 with level 0 renders as name plus *永久. Otherwise the text is name, then
         * *level when level is nonzero, then the suffix, then a bonus note when anchorBonus > 0.
         * Example: name X, level 7, suffix 天, bonus 5 gives X*7天（主播等级加成5%）.
         */
        @Override
        public String toString() {
            String retText = "";
            if (!TextUtils.isEmpty(suffix) && level == 0 && suffix.equals("天")) {
                retText = name + "*永久";
            } else {
                String toUpdate;

                toUpdate = anchorBonus > 0 ? "（主播等级加成" + anchorBonus + "%）" : "";

                retText = name + (level == 0 ? "" : "*" + level) + (TextUtils.isEmpty(suffix) ? "" : suffix) + toUpdate;
            }
            return retText;
        }
    }

    /**
     * 翻译等级类型
     */
    public int parseVipChar(char permission) {
        // The char is parsed as a decimal digit. Digits 0 to 3 map to themselves and any other
        // digit maps to 0, so '2' gives 2 and '7' gives 0. A non-digit char makes Integer.parseInt
        // throw NumberFormatException.
        int
                role_type = 0;
        int role = Integer.parseInt(permission + "");

        switch (role) {

            case 0:
                break;

            case 1:

                role_type = 1;

                break;

            case 2:
                role_type = 2;

                break;

            case 3:

                role_type = 3;

                break;


        }
        return role_type;
    }


    /**
     * Passes playerId, guildName, wealthLevel, gmLevel, flagSuperFans and privateId to
     * addEnterRoomMsg, with 0 in the fourth position.
     */
    private void addVipEnterRoomMsg(long playerId, String guildName, String playerName, int wealthLevel, int gmLevel, boolean startLive, boolean sex, char gender, char flagSuperFans, long privateId) {


        addEnterRoomMsg(playerId, guildName, wealthLevel, 0, gmLevel, flagSuperFans, privateId);
    }

    /**
     * Records wealthLevel as userLevel before the enter message is added, so getUserLevel reflects
     * the most recent VIP entrant.
     */
    private void notifyVipEnterRoom(long playerId, String guildName, String playerName, int wealthLevel, int gmLevel, int contribution, boolean startLive, boolean startNewLive, boolean isVIP, char gender, char flagSuperFans, long privateId) {

        Logger2.debug("VipEnterRoomSpecialEffectText", "NotifyVipEnterRoom :guard_level:" + gmLevel + " : vip_level :" + wealthLevel);
        userLevel = wealthLevel;
        addVipEnterRoomMsg(playerId, guildName, playerName, wealthLevel, gmLevel, startNewLive, isVIP, gender, flagSuperFans, privateId);
    }


    /**
     * 禁止说话通知
     *
     * @param forbiddenTalk
     */
    private void onForbiddenTalk(ForbiddenTalkEvent forbiddenTalk) {

        // Forwards the limit flag, the name, the admin id and the perpetual flag. The notice text
        // is chosen by the perpetual flag alone.
        if (forbiddenTalk != null) {
            showPerpetualBanNotice(forbiddenTalk.limitSpeech, forbiddenTalk.playerName,
                    forbiddenTalk.adminId, forbiddenTalk.perpetual);
        }


    }

    private void showPerpetualBanNotice(boolean limitSpeech, String name, String adminId, boolean
            status) {


        // The player name is escaped with encodeTags before it is placed after 玩家.
        String userHead = "玩家" + ChatItemTextView.encodeTags(name);
        String announceMent = status ? userHead + " 被房间管理员永久全房间禁言" : userHead +
                " 已被管理员解除永久全房间禁言";

        addSystemChatMsg(announceMent);

    }


    /**
     * 管理员禁言/解除禁言的提示
     *
     * @param canTalk
     */
    public void notifyPlayerForbiddenTalk(ChatBanEvent canTalk) {

        String userHead = "";
        int role_type;


        // The badge always comes from adminRole, so adminRole must be a digit char or parseVipChar
        // throws.
        role_type = parseVipChar(canTalk.adminRole);
        userHead = VideoRoomChatMsg.buildRoleBadge(role_type, canTalk.adminVipLevel, isAdminUser(canTalk.adminUid));

        // Both names are escaped and written back into the event before the text is assembled.
        canTalk.adminName = ChatItemTextView.encodeTags(canTalk.adminName);
        canTalk.playerName = ChatItemTextView.encodeTags(canTalk.playerName);
        String nickName = canTalk.adminName;
        String forbiddenWhiteName = canTalk.playerName;


        if (canTalk.banned) {
            // 玩家禁言
            userHead = userHead + nickName + " 将" + forbiddenWhiteName;

            // Example: a perpetual ban of B by A gives the badge followed by "A 将B 永久禁言"; a
            // non-perpetual ban ends in " 禁言".
            String body = canTalk.perpetual ? userHead + " 永久禁言" : userHead + " 禁言";
            Logger2.debug("VideoModule", "NotifyPlayerForbiddenTalkByAdmin: " + body.toString());

            addSystemChatMsg(body);

        } else {
            // 玩家 解除禁言
            userHead = userHead + nickName + " 解除" + forbiddenWhiteName;

            // Lifting a perpetual ban ends in " 的永久禁言", and lifting any other ban ends in " 的禁言".
            String body = canTalk.perpetual ? userHead + " 的永久禁言" : userHead + " 的禁言";
            Logger2.debug("VideoModule", "NotifyPlayerForbiddenTalkByAdmin: " + body.toString());
            addSystemChatMsg(body);
        }

    }

    /**
     * 房间聊天消息
     *
     * @param videoRoomChatMsg
     */
    private void onVideoChatMsg(ToClientChatMessage videoRoomChatMsg) {
        boolean own = false;

        if (videoRoomChatMsg != null) {
            // Messages meant for another room are logged and dropped before any channel handling.
            if (roomId != videoRoomChatMsg.message.roomId) { //判断当前消息的主播id与当前的房间id是否一致
                Logger2.error("VideoModule",
                        "HandleVideoToClientChatMsg 返回消息的主播id与当前主播不一致 m_room_id:" + roomId + "---msg" +
                                ".m_message.m_roomid:" + videoRoomChatMsg.message.roomId);
                return;
            }
            Logger2.info("VideoModule", "HandleVideoToClientChatMsg------------(int)msg.m_message.m_type=",
                    videoRoomChatMsg.message.chatType + "");
            Logger2.info("VideoModule", "HandleVideoToClientChatMsg------------(int)msg.m_message=",
                    videoRoomChatMsg.message.toString());
            ChannelType channelType = null;
            try {
                channelType = ChannelType.fromValue(videoRoomChatMsg.message.chatType);
            } catch (Exception e) {
            }
            // The channel decides the bookkeeping. The default branch returns, so messages on
            // other channels never reach onReceiveChatMsg.
            switch (channelType) {

                case CHNL_VIDEOROOM_PUBLIC:
                    // own becomes true only for a non-audience sender whose senderId equals the
                    // local charInfo pstid. In that case endTime records elapsedRealtime.
                    if (videoRoomChatMsg.message.playerType != RoomPlayerType.RPT_audience.swigValue() &&
                            charInfo != null) {

                        own = charInfo.getPstid() == videoRoomChatMsg.message.senderId; // 玩家id
                    } else if (videoRoomChatMsg.message.playerType == RoomPlayerType.RPT_audience.swigValue
                            () && charInfo != null) {

                    }

                    if (own) { // 本地玩家发送的消息
                        roomState.endTime = elapsedRealtime();
                    }
                    break;
                case CHNL_VIDEOROOM_PRIVATE:
                // Private and guild messages go straight to delivery with no bookkeeping.
                case CHNL_VIDEOROOM_GUILD:
                    break;
                case CHNL_VIDEOROOM_WHISTLE:
                // Whistle and barrage share this branch. Each message the local player sends uses
                // up one roomLevelI, which never drops below 0: 2 becomes 1, and 0 stays 0.
                case CHNL_VIDEOROOM_BARRAGE: { // 弹幕
                    if (charInfo != null && videoRoomChatMsg.message.senderId == charInfo.getPstid()) {
                        if (roomState.roomLevelI > 0) {
                            roomState.roomLevelI--;
                        }

                    }
                }
                break;

                case CHNL_VIDEOROOM_SUPERSTARHORN: { // 超级喇叭
                    // Each super-horn message the local player sends uses up one roomLevelJ, with
                    // the same floor of 0.
                    if (charInfo != null && videoRoomChatMsg.message.senderId == charInfo.getPstid()) {
                        if (roomState.roomLevelJ > 0) {
                            roomState.roomLevelJ--;
                            Logger2.debug("CVideoRoomClient::HandleVideoToClientChatMsg free super star horn left:", "" + roomState.roomLevelJ);
                        }
                    }
                }
                break;

                default:
                    return;

            }

            // Reached by every channel handled above, after its bookkeeping is done.
            onReceiveChatMsg(videoRoomChatMsg.message);
        }
    }

    private void onRoomRefreshEvent(EventMarker38661 ms) {
        // Any non-null event triggers onRoomRefresh; the event's contents are not read.
        if (ms != null) {
            onRoomRefresh();
        }
    }
}
