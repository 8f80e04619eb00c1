/*
 * Connects the customer-service room screen to three modules taken from ModuleManager: the video
 * room module for entering, leaving and room events, the chat module for picture messages, and the
 * service-hall manager for taking and tracking queue tickets. The constructor registers this
 * object as a listener on all three and installs callNumberListener as the queue listener.
 * release() undoes that registration and swaps the view for NullCustomServiceRoomView.INSTANCE.
 * Room, chat and queue events arrive through the many listener methods, and those that act log and
 * forward to the view. Network calls pass NetworkErrorHandler subclasses whose handleResult and
 * showNetworkError update the flags inRoom and enterRoomSucceeded and the view, while
 * getNumberStatusBeforeEnterRoom links changeCallNumberToConsultingStatusByEnterRoomId to
 * reShowHoverButton.
 */
package com.h3d.qqx5.customservice;

import android.content.Context;

import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.customhall.CustomHallModule;
import com.h3d.qqx5.model.customhall.ServiceHallManager;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventTakeTicket;
import com.h3d.qqx5.model.customhall.message.CEventTakeTicketRes;
import com.h3d.qqx5.model.customhall.message.CEventTakeTicketRes.TakeTicketStatus;
import com.h3d.qqx5.model.customservice.CustomServiceApi;
import com.h3d.qqx5.model.customservice.CustomServiceModule;
import com.h3d.qqx5.model.customservice.event.CEventChatPictureMessageRes;
import com.h3d.qqx5.model.customservice.event.CEventToClientChatPictureMessage;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.task.event.TaskDetailEvent;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.AnchorGradeNotice;
import com.h3d.qqx5.model.video.event.AnchorLevelNotice;
import com.h3d.qqx5.model.video.event.AnchorStateNotify;
import com.h3d.qqx5.model.video.event.CEventBroadcastAllRoomRocketGift;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.EventNotifyRecommendRooms;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.EventRoomDetail;
import com.h3d.qqx5.model.video.event.EventSecretInfo;
import com.h3d.qqx5.model.video.event.GuardLevelChangeEvent;
import com.h3d.qqx5.model.video.event.VideoNoticeEvent;
import com.h3d.qqx5.model.video.event.RoomLevelInfo;
import com.h3d.qqx5.model.video.event.message.EventChangeChatResult;
import com.h3d.qqx5.model.video.rank.RankIdListRsp;
import com.h3d.qqx5.model.video.roompunch.RoomSkinNoticeEvent;
import com.h3d.qqx5.model.video.roompunch.RoomSkinUnlockEvent;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.VideoRoomBeKickedReason;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;
import com.h3d.qqx5.room.presenter.AnchorPosingUrlEvent;
import com.h3d.qqx5.room.presenter.VideoRoomListener;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.custom_hall.CustomHallHoverButtonManager;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.TextHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class CustomServiceRoomPresenter implements
        CustomServiceRoomContract.CustomServiceRoomPresenter, VideoRoomListener,
        CustomHallModule.CallStatusListener, CustomServiceModule.CustomServiceListener {
    /**
     * Log tag used by every Logger2 call here, including those inside the anonymous handlers and
     * the queue listener.
     */
    private final String TAG = "CustomServiceRoomPresenter";
    /**
     * Used to read color resources, to show toasts and to build each NetworkErrorHandler.
     */
    private Context context;
    /**
     * release() replaces this with NullCustomServiceRoomView.INSTANCE, so callbacks and handler
     * replies that arrive later go to that object instead of the old screen.
     */
    private CustomServiceRoomContract.CustomServiceRoomView view;

    /**
     * Reset to false at the start of each enterRoom and set to true when the server answers,
     * whatever the error code. hasEnteredRoom() therefore reports that a reply arrived, not that
     * entry succeeded; a network error leaves it false.
     */
    private boolean enterRoomSucceeded = false;
    private ServiceHallManager callNumberManager;
    private CustomServiceApi chatManager;
    private VideoRoomView roomManager;
    /**
     * True only after an enter reply with VIDEO_ROOM_SUCCESS; cleared by leaveRoom() and by any
     * kick that leaves the room.
     */
    private boolean inRoom;
    /**
     * -1 means nothing is saved. changeCallNumberToConsultingStatusByEnterRoomId stores the hall
     * manager's current zone id here, and reShowHoverButton selects it again and then resets this
     * to -1, so a saved value is restored at most once.
     */
    private int getNumberStatusBeforeEnterRoom = -1;
    /**
     * Kept in a field so the other-device dialog in getNumber can pass the same handler to
     * takeTicket a second time; each getNumber call replaces it.
     */
    private NetworkErrorHandler<CEventTakeTicketRes> getNumberCallback = null;

    @Override
    public boolean isInRoom() {
        return inRoom;
    }

    @Override
    public boolean isServiceReady() {
        // Answers from the room module's own service flag, not from any field of this presenter.
        return roomManager.isInService();
    }

    /**
     * Modules are looked up before any listener is set, because setQueueListener and
     * registerListeners call into them. The presenter is registered as soon as it is built and
     * stays so until release().
     */
    public CustomServiceRoomPresenter(Context context,
                                      CustomServiceRoomContract.CustomServiceRoomView videoRoomPlayerView) {
        super();
        this.context = context;
        this.view = videoRoomPlayerView;
        roomManager = ModuleManager.getInstance().getModule(VideoRoomView.class);
        callNumberManager = ModuleManager.getInstance().getModule(
                ServiceHallManager.class);
        chatManager = ModuleManager.getInstance().getModule(
                CustomServiceApi.class);

        // callNumberListener is an instance field initializer, which Java runs before this
        // constructor body, so it is already assigned when passed here.
        callNumberManager.setQueueListener(callNumberListener);
        registerListeners();
    }

    @Override
    public boolean hasEnteredRoom() {
        return enterRoomSucceeded;
    }

    /**
     * Registers this presenter with the room module, the chat module and the hall manager;
     * release() is the matching teardown.
     */
    private void registerListeners() {
        roomManager.setRoomView(this);
        chatManager.setAnchorData(this);
        callNumberManager.setAnchorData(this);
    }

    /**
     * Undoes the constructor's registration: the room module drops this view, the chat listener is
     * cleared and the hall manager is reset. The view is swapped last, so calls made during the
     * teardown still reach the real view.
     */
    @Override
    public void release() {
        roomManager.clearRoomView(this);

        chatManager.clearListener();
        callNumberManager.reset();
        view = NullCustomServiceRoomView.INSTANCE;
    }

    @Override
    public void onStartPlayLive() {
        Logger2.debug(TAG, "(OnStartPlayLive) !");
        // Live playback starting is forwarded to the view as a video-start notice; onStopPlayLive
        // maps the stop to the no-anchor state.
        view.onNotifyVideoStart();
    }

    @Override
    public void onStopPlayLive() {
        view.onNotifyNoAnchorStatus();
    }

    @Override
    public void start() {

        // Each start() asks the view to redraw the chat list, the same refresh done by onOpen and
        // onSync.
        view.onNotifyRefreshChatList();
    }

    @Override
    public void pause() {

    }

    @Override
    public void onRewardsAdded() {
    }

    @Override
    public void setLimit(int limit) {
    }

    @Override
    public void setOffset(int offset) {
    }

    @Override
    public void clearHistory() {

    }

    /**
     * Only private, public and system channels reach the view; a message on any other channel is
     * logged and dropped.
     */
    @Override
    public void onChatMessage(VideoRoomChatMsg chatMsg, ChatChannel roomProtocol,
                           boolean emergency) {
        Logger2.debug(TAG, "onReceiveChatMsg:  " + chatMsg.toString()
                + " channel: " + roomProtocol);

        if (roomProtocol == ChatChannel.VIDEOCHNL_Private) {
            // A colored private-chat tag built by TextHelper.wrapWithColorTag with the
            // rocket_fly_screen_yellow color is prepended to the message text, which changes the
            // passed chatMsg object itself before the view gets it.
            String privateChatString = TextHelper.wrapWithColorTag(
                    context.getResources().getColor(
                            R.color.rocket_fly_screen_yellow), "[私聊]");
            chatMsg.setMsg(privateChatString + chatMsg.getMsg());
            view.onRefreshChatArea(chatMsg);
        } else if (roomProtocol == ChatChannel.VIDEOCHNL_Public
                || roomProtocol == ChatChannel.VIDEOCHNL_System) {
            Logger2.debug(TAG, "onReceivePublicChat:  " + chatMsg.toString());
            view.onRefreshChatArea(chatMsg);
        }
    }

    @Override
    public void setMobileAdmin(boolean isAdmin) {

    }

    @Override
    public void setFlagPair(boolean toLast, boolean emergency) {

    }

    @Override
    public void onLiveConnectionClosed(boolean value) {

    }

    @Override
    public void setEnabledPair(boolean selected, boolean value) {

    }

    @Override
    public void setPage(int lastPage) {

    }

    @Override
    public void setIndex(int position) {

    }

    @Override
    public void setSendAgainSeconds(float seconds) {

    }

    @Override
    public void onTreasureBoxesChanged(boolean dirty) {

    }

    @Override
    public void setStarred(boolean visible) {

    }

    @Override
    public void refreshOnlinePlayers(boolean intervalPassed) {

    }

    @Override
    public void setEditing(boolean isChecked) {

    }

    @Override
    public void showRoomName(String roomName) {

    }

    /** The room's notice on entry (its title, text and close button text) shows as a dialog. */
    @Override
    public void setFields(final String first, String second, final String third, String fourth) {
        // second becomes the ViewItem body, getDisplayName returns first and getDescription
        // returns third; first and third are final so the anonymous class can capture them. The
        // dialog uses the CommonQueue type and its callback does nothing.
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, second) {
            @Override
            public String getDisplayName() {
                return first;
            }

            @Override
            public String getDescription() {
                return third;
            }

            @Override
            public void notifyCallback() {
            }
        }, DialogManager.DialogType.CommonQueue);
    }

    @Override
    public void onVideoStartPlay(boolean positive) {
        // The boolean from the video start is passed on unchanged as the view's audio state.
        view.onAudioStateChanged(positive);
    }

    @Override
    public void setTaskDetail(TaskDetailEvent text) {

    }

    @Override
    public void onRankIdList(RankIdListRsp videoResourceId) {

    }

    @Override
    public void onAnchorInfoRefreshed(AnchorInfo anchorInfo) {
        // Both refresh callbacks log and hand the received object to the view as is.
        Logger2.debug(TAG, "(notifyRefreshAnchorInfo) " + "m_current_anchor:"
                + anchorInfo);
        view.onNotifyRefreshAnchorInfo(anchorInfo);

    }

    @Override
    public void onRoomInfoRefreshed(RoomInfoBean roomInfoBean) {
        Logger2.debug(TAG, "(notifyRefreshRoomInfo) ");
        view.onNotifyRefreshRoomInfo(roomInfoBean);
    }

    @Override
    public void setDescription(String msg) {
        // A null or empty text adds nothing. Otherwise the text goes through
        // ChatItemTextView.encodeTags before the view builds a consult-player message from it.
        Logger2.debug(TAG, "(onNotifyServiceStatusNotify) playerName:" + msg);
        if (msg != null && msg.length() > 0) {
            view.createConsultPlayerInfoMessage(ChatItemTextView.encodeTags(msg));
        }
    }

    @Override
    public void setOpen(boolean serving) {
        // The serving flag only changes the room id background here; onStartService and
        // onStopService set the same background along with other view changes.
        view.updateRoomIdBackground(serving);
    }

    /**
     * Room notices, grade and level changes, rocket gifts, gift-panel states, heat boxes,
     * recommendations and activity results produce no change in this presenter.
     */
    @Override
    public void setNotice(VideoNoticeEvent content) {

    }

    @Override
    public void onAnchorGradeNotice(AnchorGradeNotice noticeEvent) {

    }

    @Override
    public void onAnchorLevelNotice(AnchorLevelNotice noticeEvent) {

    }

    @Override
    public void setRank(CEventBroadcastAllRoomRocketGift noticeEvent) {

    }

    @Override
    public void setGiftPanel(AnchorStateNotify noticeEvent) {

    }

    @Override
    public void onHeatDiffInfo(EventNotifySecretHeatBoxInfo noticeEvent) {

    }

    @Override
    public void onRecommendRooms(EventNotifyRecommendRooms noticeEvent) {

    }

    @Override
    public void onRoomActivityComplete(EventNotifyRoomActivityComplete noticeEvent) {

    }

    @Override
    public void setKey(String msg) {
        Logger2.debug(TAG, "(onNotifyAudioStramUploadError) mesage:" + msg);
        // An audio upload error message is forwarded to the view unchanged.
        view.onNotifyAudioUploadError(msg);
    }

    @Override
    public void setAction(String fromID, CEventToClientChatPictureMessage msg) {
        Logger2.debug(TAG, "(onNotifyChatPicture) msg:" + msg);
        // A received picture message is wrapped as a public VideoRoomChatMsg from fromID and
        // handed to the room module on VIDEOCHNL_System with false as the last flag, rather than
        // going straight to the view.
        VideoRoomChatMsg chatMsg = VideoRoomChatMsg.createPublic(fromID, msg);
        roomManager.addChatMessage(chatMsg, ChatChannel.VIDEOCHNL_System, false);

    }

    @Override
    public void onRoomClock(long elapsedMs) {

    }

    @Override
    public void onStartService() {
        Logger2.debug(TAG, "(onNotifyPlayerStartService) ");
        // Selects zone 4 on the hall manager, the same value the enterRoom handler selects when it
        // joins a service room whose reply has inService set.
        callNumberManager.selectZone(4);

        // The serving flag is set before the hover button is hidden and the view is told.
        view.updateRoomIdBackground(true);
        CustomHallHoverButtonManager.getInstance(roomManager.getHostActivity())
                .hideHoverButton();

        view.onNotifyPlayerStartServiceAsConsult();

    }

    @Override
    public void onStopService() {
        Logger2.debug(TAG, "(onNotifyPlayerStopService) ");

        // Counterpart of onStartService: the background is cleared and the number getter button
        // shown again, while the hall manager's zone is left as it is.
        view.updateRoomIdBackground(false);

        view.showNumberGetterButton();

    }

    @Override
    public void setMuted(boolean isInvokeByLeaveRoom) {
        Logger2.debug(TAG, "(onNotifyCloseDeuptyMic) isInvokeByLeaveRoom:" + isInvokeByLeaveRoom);
        // Forwards whether the deputy mic closed because of leaving the room, so the view can tell
        // the two cases apart.
        view.onNotifyCloseDeputyMic(isInvokeByLeaveRoom);
    }

    @Override
    public void onOpen() {
        Logger2.debug(TAG, "(onNotifyEnterCustomServiceRoom) ");
        // Entering the customer-service room refreshes the chat list.
        view.onNotifyRefreshChatList();
    }

    @Override
    public void onKicked(VideoRoomBeKickedReason reason) {
        Logger2.debug(TAG, "(NotifyBeKicked) reason :" + reason.ordinal());
        // Starts true, so every reason, including the room-closed group and any reason that falls
        // to default, ends with inRoom cleared and leaveRoom() called; only
        // VIDEO_ROOM_BE_KICKED_TIMEOUT keeps the room and shows a disconnect instead.
        boolean needToLeaveRoom = true;
        switch (reason) {
            // 关闭提示
            case VIDEO_ROOM_BE_KICKED_ROOM_CLOSE:
            case VIDEO_ROOM_BE_KICKED_ADMIN_CLOSE_ROOM:
            case VIDEO_ROOM_BE_KICKED_NEST_DELETED:
            case VIDEO_ROOM_BE_KICKED_NEST_FROZEN:
                // Room-closed kicks show the player count but do not leave the ticket queue.
                view.showRoomClosedView(getPlayerCount());
                break;

            // 踢出房间提示弹框
            case VIDEO_ROOM_BE_KICKED_DUPLICATED:
                // Duplicate login, admin kicks, kicks on PK activity start, blacklisting and
                // service server exceptions also drop the queue ticket through
                // callNumberManager.leave().
                callNumberManager.leave();
                view.onNotifyRoomBeKickedDuplicated();
                break;
            case VIDEO_ROOM_BE_KICKED_MOBILE_ON_PKACT_START:
            case VIDEO_ROOM_BE_KICKED_BY_ADMIN:
                callNumberManager.leave();
                view.onNotifyKickedByManager();
                break;
            case VIDEO_ROOM_BE_KICKED_PULL_BLACKLIST:
                // For blacklisting and server exceptions the view is told before the ticket is
                // dropped; the other kicking cases drop it first.
                view.onConsultKickedByBlacklist();
                callNumberManager.leave();
                break;
            case VIDEO_ROOM_BE_KICKED_SERVICE_SERVER_EXCEPTION:
                view.onConsultLost();
                callNumberManager.leave();
                break;
            case VIDEO_ROOM_BE_KICKED_TIMEOUT:
                view.onDisconnected();
                needToLeaveRoom = false;
                break;
            default:
                break;
        }
        // leaveRoom() clears inRoom again, so the assignment just before it is repeated there.
        if (needToLeaveRoom) {
            inRoom = false;
            leaveRoom();
        }
    }

    @Override
    public void onSecretInfo(EventSecretInfo msg) {
    }

    @Override
    public void onCommonActivityBegin(QueueSlot activity) {

    }

    @Override
    public void onCommonActivityEnd(QueueSlot roomInfo) {

    }

    @Override
    public void setAccount(QueueSlot account) {

    }

    private int getPlayerCount() {
        // Returns 0 when the room module has no room info, so the room-closed view always gets a
        // number.
        RoomInfoBean roomInfo = roomManager.getRoomInfo();
        return roomInfo != null ? roomInfo.getPlayerCount() : 0;
    }

    @Override
    public void setAccount(AnchorPosingUrlEvent anchorPosingUrlEvent) {
    }

    @Override
    public void onBarragePrice(CEventRoomIdNotify msg) {
    }

    @Override
    public void enterRoom(int roomId, boolean playWhenReady, final boolean fromFloatWindow,
                          boolean needGuide, int sourceType, int sourceId, int inviterId,
                          final boolean fromShare, boolean invisible, int entryType,
                          int zoneId, int roomType) {
        // Cleared before the request so hasEnteredRoom() stays false until this request's reply
        // arrives.
        this.enterRoomSucceeded = false;
        NetworkErrorHandler<EnterRoomResponse> handler = new NetworkErrorHandler<EnterRoomResponse>(
                context, false) {
            @Override
            public void handleResult(EnterRoomResponse response) {
                // Set on any reply, including error codes; inRoom below is set only for
                // VIDEO_ROOM_SUCCESS.
                enterRoomSucceeded = true;
                VideoRoomErrorCode code = response.getErrorCode();
                Logger2.info(TAG, "[EnterRoom](onRequestSucc) enterRoom result : " + code);
                if (code == VideoRoomErrorCode.VIDEO_ROOM_SUCCESS) {
                    inRoom = true;
                    // Zone 4 is selected only when the entered room is a service room and the
                    // reply's inService flag is set; the view hears of success in either case.
                    if (roomManager.isServiceRoom() && response.inService) {
                        callNumberManager.selectZone(4);
                    }
                    view.onEnterRoomSuccess(response);
                } else {
                    Logger2.error(TAG,
                            "[EnterRoom](onRequestSucc) enterRoom : 进房失败.. onEnteRoomError ："
                                    + response);
                    // A failed entry leaves inRoom unchanged and passes the whole response to the
                    // view.
                    view.onEnterRoomError(response);
                }
            }

            @Override
            public void showNetworkError(MobileError mobileErrorCode) {
                // super runs first so the base handler does its own error handling; then the room
                // module gets errorCount, a counter from NetworkErrorHandler, and the view is told
                // of the timeout. enterRoomSucceeded stays false on this path.
                super.showNetworkError(mobileErrorCode);
                Logger2.info(TAG,
                        "[EnterRoom](onRequestFaild) enterRoom timeOut..  mRooView null ? "
                                + (view == null) + " serialId:" + errorCount);
                roomManager.notifyEnterRoomTimeOut(errorCount);
                view.onEnterRoomTimeOut(mobileErrorCode);
            }
        };
        // Each option comes from one argument: autoPlay from fromFloatWindow, muted when fromShare
        // or invisible is true, scene, page, position, enter source, entry flag and retry count
        // from sourceType, sourceId, inviterId, entryType, zoneId and roomType.
        RoomEnterOptions options = new RoomEnterOptions();
        options.setRoomId(roomId);
        options.setAutoPlay(fromFloatWindow);
        options.setMuted(fromShare || invisible);
        options.setSceneId(sourceType);
        options.setPageId(sourceId);
        options.setPosition(inviterId);
        options.setEnterSource(entryType);
        options.setEntryFlag(zoneId);
        options.setRetryCount(roomType);
        roomManager.enterRoom(options, handler);
    }

    @Override
    public AnchorInfo getAnchorInfo() {
        return roomManager.getAnchorInfo();
    }

    @Override
    public void leaveRoom() {
        Logger2.debug(TAG, "(leaveRoom) ");
        // inRoom is cleared before the room module is asked to leave, with true for both of its
        // flags.
        inRoom = false;
        roomManager.leaveRoom(true, true);
    }

    @Override
    public void refreshRoom() {
        // Refresh and sync are passed straight to the room module; results come back through the
        // listener methods.
        roomManager.refreshRoom();
    }

    @Override
    public void syncRoomState() {
        roomManager.syncRoomState();
    }

    @Override
    public void sendChatMsgInputWarning() {
        Logger2.debug(TAG, "(sendCEventChatMsgInputWarning) ");
        // The input warning is sent by the chat module; nothing here waits for a reply.
        chatManager.sendChatMsgInputWarning();
    }

    // 重新显示悬浮球
    @Override
    public void reShowHoverButton(int currentRoomId) {
        // Restores the queue state saved by changeCallNumberToConsultingStatusByEnterRoomId. With
        // nothing saved (-1) it logs an error and returns; otherwise it selects the saved zone,
        // shows the hover button and clears the saved value, so a second call does nothing until
        // another save.
        Logger2.info(TAG,
                "(reShowHoverButtonByCacheGetNumberStatus) mGetNumberStatusBeforeEnterRoom:"
                        + getNumberStatusBeforeEnterRoom + "_roomId:"
                        + currentRoomId);
        if (this.getNumberStatusBeforeEnterRoom == -1) {
            Logger2.error(
                    TAG,
                    "(reShowHoverButtonByCacheGetNumberStatus) mGetNumberStatusBeforeEnterRoom == -1");
            return;
        }
        callNumberManager.getWaitCount();

        callNumberManager.selectZone(this.getNumberStatusBeforeEnterRoom);
        CustomHallHoverButtonManager.getInstance(roomManager.getHostActivity())
                .showHoverButton();

        this.getNumberStatusBeforeEnterRoom = -1;
    }

    @Override
    public boolean changeCallNumberToConsultingStatusByEnterRoomId(int roomId, int callNumberStatus) {
        // getWaitCount() is compared with roomId below, and -1 from it means no ticket to match.
        int hasGetNumberRoomId = callNumberManager.getWaitCount();
        // Saved before any check, so the zone is stored even when this method returns false and
        // reShowHoverButton can restore it later.
        this.getNumberStatusBeforeEnterRoom = callNumberManager.getCurrentZoneId();
        Logger2.info(TAG,
                "(changeCallNumberToConsultingStatusByEnterRoomId) roomId:" + roomId
                        + "_hasGetNumberRoomId:" + hasGetNumberRoomId
                        + "_callNumberStatus:" + callNumberStatus);
        // Returns false unless the value from getWaitCount() is not -1 and equals roomId; no zone
        // is selected on that path.
        if (hasGetNumberRoomId == -1 || roomId != hasGetNumberRoomId) {
            return false;
        }
        // callNumberStatus picks the action: 1 or 2 show the hover button, 4 hides it only when
        // the saved zone was 2, -1 drops the ticket, and any other value just selects the zone.
        // Every path that returns true ends with selectZone(callNumberStatus).
        if (callNumberStatus == 2 || callNumberStatus == 1) {
            CustomHallHoverButtonManager.getInstance(roomManager.getHostActivity())
                    .showHoverButton();
        } else if (callNumberStatus == 4) {
            // Example: roomId 7, getWaitCount() 7, saved zone 0 and status 4 give 0 != 2, so this
            // returns false and zone 4 is not selected; with saved zone 2 the hover button hides
            // and zone 4 is selected.
            if (this.getNumberStatusBeforeEnterRoom != 2) {
                return false;
            }
            CustomHallHoverButtonManager.getInstance(roomManager.getHostActivity())
                    .hideHoverButton();
        } else if (callNumberStatus == -1) {
            callNumberManager.leave();
        }
        callNumberManager.selectZone(callNumberStatus);
        return true;
    }

    @Override
    public void onCallStatusChanged(int callNumberStatus) {
        Logger2.debug(TAG, "(onNotifyAddToBlackList) callNumberStatus:"
                + callNumberStatus);
        // The hall status value is passed through to the view's blacklist notice without being
        // checked here.
        view.onNotifyAddToBlackList(callNumberStatus);
    }

    @Override
    public void onNumberLost() {
        Logger2.debug(TAG, "(onNotifyServiceException) ");
        // A lost ticket number shows the view's service exception notice, and a reset number shows
        // the duplicate-take warning.
        view.onNotifyServiceException();
    }

    @Override
    public void onUnsatisfyReason(String msg) {
    }

    @Override
    public void onNumberReset() {
        Logger2.debug(TAG, "(onNotifyDupTakeWarning) ");
        view.onNotifyDupTakeWarning();
    }

    @Override
    public void uploadPicture(String filePath) {
        // Reads the whole file into memory, then sends it to the current anchor. A reply whose
        // result is not 0 and a network error both show the same failure toast; a null reply is
        // only logged.
        Logger2.info(TAG, "(uploadPictrue) filePath:" + filePath);

        NetworkErrorHandler<CEventChatPictureMessageRes> handler = new NetworkErrorHandler<CEventChatPictureMessageRes>(
                context) {
            @Override
            public void handleResult(CEventChatPictureMessageRes result) {
                Logger2.info(TAG, "(onRequestSucc) uploadPictrue result:"
                        + result);
                if (result != null) {
                    if (result.result != 0) {
                        SystemNotifier.showMessageToast(context, "图片发送失败");
                    }
                } else {
                    Logger2.error(TAG, "(onRequestSucc) uploadPictrue result is null");
                }

            }

            @Override
            public void showNetworkError(MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.info(TAG, "(onRequestFaild) uploadPictrue mobileErrorCode:"
                        + mobileErrorCode);
                SystemNotifier.showMessageToast(context, "图片发送失败");
            }
        };

        byte[] pictureData = FileUtils.readFileBytes(filePath);
        // When the file cannot be read, the failure toast shows and nothing is sent, so the
        // handler built above is never used.
        if (pictureData == null) {
            Logger2.error(TAG, "(uploadPictrue) pictureData == null");
            SystemNotifier.showMessageToast(context, "图片发送失败");
        } else {
            Logger2.info(TAG, "(uploadPictrue) pictureData != null");
            // Requires the room module to hold anchor info, since its pstid is read without a null
            // check; the picture id also comes from the room module.
            long toClientId = roomManager.getAnchorInfo().getPstid();
            int filename = roomManager.getPictureId();
            chatManager.sendChatPictureMessage(handler, toClientId, filename,
                    pictureData);
        }
    }

    @Override
    public void leaveQueue() {
        // 离开候选区
        callNumberManager.leave();
    }

    @Override
    public void startAudioCapture() {
        Logger2.debug(TAG, "(startAudioCapture) ");
        // Audio capture starts and stops in the room module; this presenter keeps no capture
        // state.
        roomManager.startCapture();
    }

    @Override
    public void stopAudioCapture() {
        Logger2.debug(TAG, "(stopAudioCapture) ");
        roomManager.stopCapture();
    }

    @Override
    public void openDeputyMic(boolean isOpenDeputyMic,
                              NetworkErrorHandler<EventChangeChatResult> handler) {
        Logger2.debug(TAG, "(openDeputyMic) isOpenDeputyMic:" + isOpenDeputyMic);
        // The caller's handler receives the chat mode change result directly; this presenter does
        // not see it.
        roomManager.changeChatMode(isOpenDeputyMic, handler);
    }

    /**
     * 获取排号
     *
     * @param zoongId
     * @param zoneName
     * @param roomType
     */
    @Override
    public void getNumber(final int zoongId, final String zoneName,
                          final int roomType) {
        Logger2.info(TAG, "(getNumber) zongId:" + zoongId + "_zoneName:"
                + zoneName + "_roomType:" + roomType);
        // Stored in getNumberCallback before the first takeTicket call, because the other-device
        // dialog below reuses it for a second request; the first request passes false as the last
        // argument.
        getNumberCallback = new NetworkErrorHandler<CEventTakeTicketRes>(
                context) {
            @Override
            public void handleResult(CEventTakeTicketRes resultInfo) {
                Logger2.info(TAG, "(onRequestSucc) getNumber resultInfo:"
                        + resultInfo);
                // The loading dialog is cancelled on every reply and on network error; the second
                // request from the other-device dialog opens it again before sending.
                DialogManager.getInstance().cancelLoading();

                if (resultInfo != null) {
                    // Status codes are compared one after another with TakeTicketStatus codes;
                    // only ETTS_Succ and ETTS_Dup_Take record the ticket locally.
                    if (resultInfo.status == TakeTicketStatus.ETTS_Succ.code) {

                        // 显示悬浮球
                        CustomHallHoverButtonManager.getInstance(
                                roomManager.getHostActivity()).showHoverButton();
                        // The zone and room type are confirmed and zone 0 is selected before the
                        // view is told, so the view sees the new queue state.
                        callNumberManager.confirmRoomSelection(zoongId,
                                zoneName, roomType);
                        callNumberManager.selectZone(0);
                        view.onNotifyGetNumberSuccess(zoongId);

                        // Only the ESRRT_Common value gives the public label; any other roomType
                        // gets the one-to-one label in the dialog text.
                        String roomTypeStr = (roomType == CEventTakeTicket.ServiceRoomType.ESRRT_Common
                                .getValue()) ? "（公共）" : "（1对1）";
                        DialogManager
                                .getInstance()
                                .showDialogOfType(
                                        new ViewContracts.ViewItem(null, "您已成功取得\n"
                                                + zoneName
                                                + roomTypeStr
                                                + "排号。\n点击客服悬浮钮可查询队列位置及取消当前排号。") {

                                            @Override
                                            public String getDisplayName() {
                                                return null;
                                            }

                                            @Override
                                            public void notifyCallback() {
                                            }

                                            @Override
                                            public String getDescription() {
                                                return "确定";
                                            }
                                        },
                                        DialogManager.DialogType.CommonQueue);
                    } else if (resultInfo.status == TakeTicketStatus.ETTS_In_Black_List.code) {
                        // 在黑名单内
                        SystemNotifier
                                .showMessageToast(
                                        context,
                                        TakeTicketStatus.ETTS_In_Black_List.message);
                    } else if (resultInfo.status == TakeTicketStatus.ETTS_Queue_Full.code) {
                        // 排队满
                        SystemNotifier.showMessageToast(context,
                                TakeTicketStatus.ETTS_Queue_Full.message);
                    } else if (resultInfo.status == TakeTicketStatus.ETTS_Time_Error.code) {
                        // 时间错误
                        SystemNotifier.showMessageToast(context, "请您在"
                                + resultInfo.msg + "内取号");
                    } else if (resultInfo.status == TakeTicketStatus.ETTS_No_Room_In_Service.code) {
                        // 无可用房间
                        SystemNotifier.showMessageToast(context,
                                TakeTicketStatus.ETTS_No_Room_In_Service.message);
                    } else if (resultInfo.status == TakeTicketStatus.ETTS_Dup_Take.code) {
                        // 重复取号
                        SystemNotifier.showMessageToast(context,
                                TakeTicketStatus.ETTS_Dup_Take.message);
                        // 显示悬浮球
                        CustomHallHoverButtonManager.getInstance(
                                roomManager.getHostActivity()).showHoverButton();
                        // A duplicate take shows its toast, then records the ticket exactly as
                        // success does (hover button, confirmed selection, zone 0, view notice)
                        // but without the success dialog.
                        callNumberManager.confirmRoomSelection(zoongId,
                                zoneName, roomType);
                        callNumberManager.selectZone(0);
                        view.onNotifyGetNumberSuccess(zoongId);
                    } else if (resultInfo.status == TakeTicketStatus.ETTS_Fail_Server_Internal.code) {
                        // 服务器内部错误
                        SystemNotifier
                                .showMessageToast(
                                        context,
                                        TakeTicketStatus.ETTS_Fail_Server_Internal.message);
                    } else if (resultInfo.status == TakeTicketStatus.ETTS_Dup_Take_Dif_Dev.code) {
                        // 已在其他设备取号，询问是否继续取号
                        DialogManager
                                .getInstance()
                                .showDialogOfType(
                                        new ViewContracts.ViewItem(null, "您已在其他端取号，若继续取号将取消该排号") {

                                            @Override
                                            public String getDisplayName() {
                                                return null;
                                            }

                                            @Override
                                            public String getDescription() {
                                                return "确定";
                                            }

                                            @Override
                                            public String getSecondaryText() {
                                                return "取消";
                                            }

                                            @Override
                                            public void onHide() {
                                                // Dismissing with the cancel button only logs; no
                                                // request is sent and the ticket state stays as it
                                                // was.
                                                Logger2.info(TAG,
                                                        "(cancelButton) sencond sendCEventGetUserServiceInfo");
                                            }

                                            @Override
                                            public void notifyCallback() {
                                                Logger2.info(TAG,
                                                        "(clickOKButton) sencond sendCEventGetUserServiceInfo");
                                                // Confirming shows loading and sends the same zone
                                                // and room type with true as the last argument; its
                                                // reply comes back to this same handleResult through
                                                // the stored getNumberCallback.
                                                DialogManager.getInstance()
                                                        .showLoadingDialog();
                                                callNumberManager.takeTicket(
                                                        getNumberCallback,
                                                        zoongId, roomType, true);
                                            }
                                        }, DialogManager.DialogType.CommonQueue);
                    } else if (resultInfo.status == TakeTicketStatus.ETTS_Privilege_Error.code) {
                        // 权限错误
                        DialogManager
                                .getInstance()
                                .showDialogOfType(
                                        new ViewContracts.ViewItem(null, "您不满足取号条件，取号条件为：\n"
                                                + resultInfo.msg) {

                                            // ETTS_Privilege_Error shows the required conditions
                                            // from resultInfo.msg in a dialog whose button does
                                            // nothing.
                                            @Override
                                            public String getDisplayName() {
                                                return null;
                                            }

                                            @Override
                                            public void notifyCallback() {
                                            }

                                            @Override
                                            public String getDescription() {
                                                return "确定";
                                            }
                                        },
                                        DialogManager.DialogType.CommonQueue);
                    } else {
                        // Any status not matched above shows the generic connect-failed retry
                        // toast.
                        SystemNotifier
                                .showConnectFailedRetryToast(context);
                    }
                } else {
                    // A null reply is only logged; the loading dialog was already cancelled above.
                    Logger2.error(TAG, "(onRequestSucc) getNumber res is null");
                }
            }

            @Override
            public void showNetworkError(MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.info(TAG, "(onRequestFaild) getNumber mobileErrorCode:"
                        + mobileErrorCode);
                // Network errors cancel loading after the base handler runs; no ticket state
                // changes.
                DialogManager.getInstance().cancelLoading();
            }
        };
        callNumberManager.takeTicket(this.getNumberCallback, zoongId,
                roomType, false);
    }

    @Override
    public void loadNumberGetterInfo(int zoongId) {
        // Fetches the zone's room list. Only a non-null reply with status 0 reaches the view;
        // other statuses produce nothing and a null reply is logged.
        Logger2.info(TAG, "(loadNumberGetterInfo) zoneId:" + zoongId);
        NetworkErrorHandler<CEventGetServiceZoneTicketInfoRes> handler = new NetworkErrorHandler<CEventGetServiceZoneTicketInfoRes>(
                context, true) {
            @Override
            public void handleResult(
                    CEventGetServiceZoneTicketInfoRes resultInfo) {
                Logger2.info(TAG, "(onRequestSucc) loadNumberGetterInfo resultInfo:"
                        + resultInfo);
                if (resultInfo != null) {
                    if (resultInfo.status == 0) {
                        view.onNotifyNumberGetterInfoSuccess(resultInfo);
                    }
                } else {
                    Logger2.error(TAG,
                            "(onRequestSucc) loadNumberGetterInfo res is null");
                }
            }

            @Override
            public void showNetworkError(MobileError mobileErrorCode) {
                super.showNetworkError(mobileErrorCode);
                Logger2.error(TAG,
                        "(onRequestFaild) loadNumberGetterInfo mobileErrorCode:"
                                + mobileErrorCode);
            }
        };
        callNumberManager.fetchRoomList(zoongId, handler);
    }

    /**
     * Installed on the hall manager in the constructor. It reads the view field at call time, so
     * after release() its calls go to the null view.
     */
    CustomHallModule.QueueListener callNumberListener = new CustomHallModule.QueueListener() {
        @Override
        public void onCancelTicketRequested() {
            // Cancel requests from the hover button are passed to the view, and a cleared ticket
            // brings back the number getter button.
            Logger2.debug(TAG, "(onCancleGetNumberClick) ");
            // 关闭悬浮球
            view.onCancelGetNumberClick();
        }

        @Override
        public void onTicketCleared() {
            // 关闭视图
            view.showNumberGetterButton();
        }
    };

    /**
     * The remaining room-layer callbacks below, apart from onSync, do nothing in this presenter.
     */
    @Override
    public void onFlush() {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void setPlayerInfo(EventRoomDetail eventRoomDetail) {

    }

    @Override
    public void onLiveModeChanged(int flags, boolean enabled) {

    }

    @Override
    public void setSplitScreenStatus(int status) {

    }

    @Override
    public void setPriority(int type) {

    }

    @Override
    public void setItemCount(RoomLevelInfo levelInfo, int itemCount) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onGiftConfigReloaded() {

    }

    @Override
    public void onPlayerDataRefreshed() {

    }

    @Override
    public void setLuckyDrawNotice(LuckyDrawNotice luckyDrawNotice) {

    }

    @Override
    public void setRoomSkinUnlock(RoomSkinUnlockEvent roomSkinUnlockEvent) {

    }

    @Override
    public void setRoomSkinNotice(RoomSkinNoticeEvent roomSkinNoticeEvent) {

    }

    @Override
    public void setRocketBoxCountdown(long seconds, String text) {

    }

    @Override
    public void onRocketBoxGrabbable(int count, long total) {

    }

    @Override
    public void setSpeed(int total) {

    }

    @Override
    public void onGuardLevelChange(GuardLevelChangeEvent guardLevelChangeEvent) {

    }

    @Override
    public void setPositionFlag(int positionId, boolean visible) {

    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void setSecretBoxCountdown(int seconds, long id) {

    }

    @Override
    public void onRocketBoxCountingDown(int eventType, long duration) {

    }

    @Override
    public void setTime(long startTime) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onSync() {
        // Sync refreshes the chat list, the same as start() and onOpen.
        view.onNotifyRefreshChatList();
    }

    @Override
    public void onQuickChatNames(ArrayList<String> tags) {

    }

    @Override
    public void onPlayerPutOut() {

    }

    @Override
    public void setTotal(long total) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onWifiLost() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void setSecretCode(String secretCode) {

    }

    @Override
    public void setLevel(int level) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void setQueueSlot(QueueSlot slot) {

    }

    @Override
    public void onVipEnterMessage(VideoRoomChatMsg roomChatMsg1) {

    }

    @Override
    public void onRoomClockEvery300ms(long takeTime) {

    }

}
