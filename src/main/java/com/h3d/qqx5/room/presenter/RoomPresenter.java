package com.h3d.qqx5.room.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.PlayerListPlayerInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawParam;
import com.h3d.qqx5.model.video.luckydraw.OpenLuckyDrawWindowInfo;
import com.h3d.qqx5.model.video.luckydraw.RoomLuckyDrawInfo;
import com.h3d.qqx5.model.video.lottery.LotteryModule;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomOpenLuckyDrawWindowRes;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.video.event.GrabDreamBoxRes;
import com.h3d.qqx5.model.video.seaworld.SeaWorldGuessApi;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBeginNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBetRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCurGameInfoNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCycleCoinNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessDailyCoinRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessEndNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessInfoRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessKeepWinMsg;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessOver;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessPlayerCoinInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessRefreshNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessRoundInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessTimeNotice;
import com.h3d.qqx5.model.video.worldcup.WorldCupService;
import com.h3d.qqx5.info.MoreItemInfo;
import com.h3d.qqx5.anchor.GiftData;
import com.h3d.qqx5.anchor.RankedItem;
import com.h3d.qqx5.core.anchor.FullScreenGiftInfo;
import com.h3d.qqx5.model.bottomview.BottomViewListener;
import com.h3d.qqx5.model.bottomview.GiftModule;
import com.h3d.qqx5.model.common.MobileError;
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
import com.h3d.qqx5.model.video.event.AnchorTaskListReq;
import com.h3d.qqx5.model.video.event.AnchorTaskListRes;
import com.h3d.qqx5.model.video.swig.AnchorTaskState;
import com.h3d.qqx5.reward.RecvRewardInfo;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.model.video.event.EventSecretInfo;
import com.h3d.qqx5.model.video.event.GetVideoPlayerCardInfoRes;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.event.GuardLevelChangeEvent;
import com.h3d.qqx5.model.video.event.RefreshVideoCharInfoToClient;
import com.h3d.qqx5.model.video.event.RoomLevelInfo;
import com.h3d.qqx5.model.video.event.SendGiftResult;
import com.h3d.qqx5.model.video.event.VideoNoticeEvent;
import com.h3d.qqx5.model.video.playerlist.PlayerListModuleApi;
import com.h3d.qqx5.model.video.rank.RankIdListRsp;
import com.h3d.qqx5.model.video.roomplayer.MobilePlayerListRes;
import com.h3d.qqx5.model.video.event.PunchInRes;
import com.h3d.qqx5.model.video.roompunch.RoomSkinNoticeEvent;
import com.h3d.qqx5.model.video.roompunch.RoomSkinUnlockEvent;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.model.video.swig.VideoRoomBeKickedReason;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.view.concertroom.ConcertRoomBuyTicketView;
import com.h3d.qqx5.ui.view.room.RoomGiftAgainView;
import com.h3d.qqx5.ui.view.share.SocialShareManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.model.video.version_update.VersionUpdateManager;
import com.h3d.qqx5.model.video.swig.ClientDeviceType;
import com.h3d.qqx5.model.video.swig.VideoGiftData;
import com.h3d.qqx5.model.video.swig.VideoRoomType;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.model.video.VideoModule;
import com.tencent.tmgp.MGCForAndroid.R;
import com.h3d.qqx5.ui.view.gift.GiftPanelView;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.h3d.qqx5.ui.view.MsdkLoginCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter of the video room. It enters and leaves the room through the video module, asks for
 * cards, follows, online players and gifts, and hands the module's room events (it is the
 * module's VideoRoomListener while a room view is attached) to the room's overlay view.
 * Instances made without a view (cards, chat) only send requests and are not attached.
 */
public class RoomPresenter implements VideoRoomContracts.VideoRoomView, VideoRoomListener, SeaWorldGuessListener, WorldCupView {
    /** Online players asked for at once. */
    private static final int PLAYER_PAGE_SIZE = 20;
    /** The share channels, as the app's share targets (MsdkLoginCallback.setShareTarget) number them. */
    private static final int SHARE_QQ = 3;
    private static final int SHARE_QZONE = 4;
    private static final int SHARE_WECHAT = 1;
    private static final int SHARE_MOMENTS = 2;
    private static final int SHARE_WEIBO = 5;

    private final Context context;
    private VideoRoomContracts.VideoRoomOverlay view;
    private final VideoRoomView roomModel;
    private final GiftModule giftModule;
    private final PlayerListModuleApi playerListModule;
    private UiEventListener uiListener;
    private String tag = "RoomPresenter";
    private boolean released;
    private boolean inRoom;
    private boolean anchorLeft;

    private ArrayList<PlayerListPlayerInfo> users = new ArrayList<PlayerListPlayerInfo>();
    private int onlinePlayerCount;
    private AnchorInfo anchorCardInfo;
    private final List<EventNotifyRoomActivityComplete> activityMessages = new ArrayList<EventNotifyRoomActivityComplete>();

    private NetworkErrorHandler<SendGiftResult> giftCallback;
    private int lastGiftId;
    private int lastGiftCount;
    private boolean giftShowing;
    private boolean giftPanelShowing;
    private boolean backFromRecharge;

    private boolean anchorTaskHidden;
    private boolean anchorTaskReward;
    private boolean buyingTicket;
    private boolean nonWifiWarningPending = true;

    private Bitmap gifFrame;
    private String gifName;
    private String gifPath;

    private boolean businessListCollapsed;
    private boolean gameListCollapsed;
    private boolean gameListEnabled;
    private int selectedTab;
    private boolean bottomPanelShowing;
    private boolean pkPanelShowing;
    private boolean lightTipsShowing;
    private boolean guessOpen;

    /**
     * The context must be the application, whose ModuleManager holds the modules. With a view, the
     * presenter is attached to the video module as its room listener.
     */
    public RoomPresenter(Context context, VideoRoomContracts.VideoRoomOverlay view) {
        this.context = context;
        this.view = view != null ? view : NullRoomView.INSTANCE;
        this.roomModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
        this.giftModule = ModuleManager.getInstance().getModule(GiftModule.class);
        this.playerListModule = ModuleManager.getInstance().getModule(PlayerListModuleApi.class);
        if (view != null) {
            roomModel.setRoomView(this);
            SeaWorldGuessApi seaWorld = ModuleManager.getInstance().getModule(SeaWorldGuessApi.class);
            seaWorld.bindVideoModule();
            seaWorld.setListener(this);
            WorldCupService worldCup = ModuleManager.getInstance().getModule(WorldCupService.class);
            worldCup.init();
            worldCup.setView(this);
            giftModule.setUiListener(giftListener);
            ModuleManager.getInstance().getModule(LotteryModule.class).setUiNotifier(this);
        }
    }

    /** GiftModule's gifts to show in the room: a received or own gift goes on the view's gift board. */
    private final BottomViewListener giftListener = new BottomViewListener() {
        @Override
        public void onGiftShow(GiftData giftData, boolean combo) {
            view.showGiftBoardItem(giftData, combo);
        }

        // the other callbacks have no room view to show them
        @Override
        public void onItemSelected(GiftData item, boolean displayed) {
        }

        @Override
        public void onReset() {
            view.onFreeGiftsChanged();   // the free gifts changed: the free-flower button's count
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
        }

        @Override
        public void onAnimationChanged(boolean isSmall) {
        }

        @Override
        public void onItemChanged(RankedItem rankedItem) {
        }

        @Override
        public void onFreeFlowerEffect(boolean isSelf) {
            view.showFreeFlowerHeart(isSelf);   // a free flower's heart floats up (own or another's)
        }

        @Override
        public void onFreeEncoreEffect(boolean isSelf) {
            view.showFreeFlowerHeart(isSelf);   // a free encore's heart floats up, in the concert's encore skin (refreshConcertResources)
        }

        @Override
        public void onFullScreenGift(FullScreenGiftInfo info) {
            // the room's full-screen effect plays the gift (its dice points for the dice); own ones go first
            RankedItem item = new RankedItem();
            item.setWeight(info.getGiftId());
            item.setValueArray(info.getDicePoints());
            item.setHidden(info.isSelf());
            view.showGiftEffect(item);
        }
    };

    // ---- the guessing game's notices, from SeaWorldGuessModule and WorldCupModule ----

    public void handle(SeaWorldGuessBeginNotice event) {
        guessOpen = true;
        view.setBeginNotice(event);
    }

    public void handle(SeaWorldGuessCurGameInfoNotice event) {
        view.onGuessCurGameInfo(event);
    }

    public void handle(SeaWorldGuessCycleCoinNotice event) {
        view.onGuessCycleCoinNotice(event);
    }

    public void handle(SeaWorldGuessEndNotice event) {
        guessOpen = false;
        view.setEndNotice(event);
    }

    public void handle(SeaWorldGuessKeepWinMsg event) {
        view.addWorldCupNotice(event);
    }

    public void handle(SeaWorldGuessOver event) {
        view.setGuessOver(event);
    }

    public void handle(SeaWorldGuessPlayerCoinInfo event) {
        view.setPlayerCoinInfo(event);
    }

    public void handle(SeaWorldGuessRefreshNotice event) {
        guessOpen = true;
        view.onGuessRefreshNotice(event);
    }

    public void handle(SeaWorldGuessRoundInfo event) {
        view.setRoundInfo(event);
    }

    public void handle(SeaWorldGuessTimeNotice event) {
        view.setTimeNotice(event);
    }

    @Override
    public void handle(RoomEnterOptions options) {
        Logger2.info(tag + "[EnterRoom]", "(handle) enterRoom: " + options);
        released = false;
        roomModel.setRoomView(this);
        roomModel.enterRoom(options, new NetworkErrorHandler<EnterRoomResponse>(context, false) {
            @Override
            public void handleResult(EnterRoomResponse response) {
                if (response == null) {
                    return;
                }
                // Success enters the room on the view; every error code goes to the error path.
                if (response.getErrorCode() == VideoRoomErrorCode.VIDEO_ROOM_SUCCESS) {
                    inRoom = true;
                    anchorLeft = false;
                    view.onEnterRoomResponse(response);
                } else {
                    view.onEnterRoomError(response);
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                view.onEnterRoomTimeout(error);
            }
        });
    }

    /**
     * Asks for the first page of the room's online players; the view then refreshes its list.
     */
    @Override
    public void refreshUsers() {
        playerListModule.requestPlayerRange(0, PLAYER_PAGE_SIZE - 1, new NetworkErrorHandler<MobilePlayerListRes>(context, false) {
            @Override
            public void handleResult(MobilePlayerListRes response) {
                if (response == null || response.players == null) {
                    return;
                }
                users = response.players;
                onlinePlayerCount = response.playerCount;
                view.notifyRefreshPlayerList();
            }
        });
    }

    @Override
    public ArrayList<PlayerListPlayerInfo> getUsers() {
        return users;
    }

    public ArrayList<PlayerListPlayerInfo> getOnlinePlayers() {
        return users;
    }

    public int getOnlinePlayerLevel() {
        return onlinePlayerCount;
    }

    /**
     * Leaves the model's room and tells the server. The view's own state is reset by its caller.
     */
    public void resetPresenterState() {
        if (inRoom) {
            inRoom = false;
            roomModel.leaveRoom(true, false);
        }
        anchorLeft = false;
    }

    public void stopPlay() {
        roomModel.stopPlay();
    }

    public void start() {
        roomModel.startPlay();
    }

    public void setAnchorLeft(boolean anchorLeft) {
        this.anchorLeft = anchorLeft;
    }

    public void switchToFloatWindow() {
        roomModel.setFloatWindowShowing(true);
    }

    @Override
    public void release() {
        released = true;
        roomModel.clearRoomView(this);
        giftModule.clearUiListener(giftListener); // clears it, as it is the one set
        ModuleManager.getInstance().getModule(LotteryModule.class).clearUiNotifier(this);
        // Later callbacks reach the no-op view instead of the released one.
        view = NullRoomView.INSTANCE;
    }


    @Override
    public void setFilterOption(VideoRoomContracts.VideoRoomOverlay overlay) {
        view = overlay != null ? overlay : NullRoomView.INSTANCE;
    }

    @Override
    public void flush() {
        roomModel.setRoomView(this);
    }

    @Override
    public void setPresenter(UiEventListener listener) {
        uiListener = listener;
    }

    @Override
    public void setTitle2(String title) {
        tag = title;
    }

    @Override
    public AnchorInfo getPlayerState() {
        return getAnchorInfo();
    }

    public AnchorInfo getAnchorInfo() {
        AnchorInfo anchor = roomModel.getAnchorInfo();
        return anchor != null ? anchor : new AnchorInfo();
    }

    public AnchorInfo getAnchorCardInfo() {
        return anchorCardInfo != null ? anchorCardInfo : getAnchorInfo();
    }

    /**
     * Asks for the anchor's card; the answer goes to the view, or null when it fails.
     */
    public void requestAnchorCard(long anchorId, int sequence) {
        anchorCardInfo = getAnchorInfo();
        roomModel.requestAnchorCardInfo(anchorId, new NetworkErrorHandler<AnchorCard>(context, false) {
            @Override
            public void handleResult(AnchorCard card) {
                view.showAnchorCard(card);
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                view.showAnchorCard(null);
            }
        }, (long) sequence);
    }

    /**
     * Asks for a player's card in this room; the card goes to the view with the private-user flag.
     */
    public void requestPlayerCard(long playerId, int seat, final boolean isPrivateOnlineUser, String albumUrl, int sequence) {
        roomModel.requestPlayerCard(playerId, seat, roomModel.getAnchorId(),
                new NetworkErrorHandler<PlayerCardInfo>(context, false) {
                    @Override
                    public void handleResult(PlayerCardInfo response) {
                        // The module hands on the card it made from the reply.
                        if (response != null) {
                            view.showBasePlayerCard(response, isPrivateOnlineUser);
                        }
                    }
                }, sequence);
    }

    /**
     * Follows the room's anchor, or the invited anchor of a split screen.
     */
    public void requestFollow(boolean invited, int sequence) {
        long anchorId;
        String nick;
        if (invited) {
            anchorId = roomModel.getSplitScreenInfoManager().Id;
            nick = roomModel.getSplitScreenInfoManager().name;
        } else {
            AnchorInfo anchor = getAnchorInfo();
            anchorId = anchor.getPstid();
            nick = anchor.getNickName();
        }
        onFollowAnchor(sequence, anchorId, nick);
    }

    public void onFollowAnchor(int sequence, final long anchorId, String nick) {
        roomModel.followAnchor(anchorId, nick, true, new NetworkErrorHandler<FollowAnchorOpRes>(context) {
            @Override
            public void handleResult(FollowAnchorOpRes response) {
                // Result 0 is success; the view then shows the followed state for that anchor.
                if (response != null && response.result == 0) {
                    view.onAnchorFollowChanged(anchorId, true);
                }
            }
        }, sequence);
    }

    public boolean isFollowing() {
        return roomModel.isFollowing(getAnchorInfo().getPstid());
    }

    public void requestFreeBarrageNum(NetworkErrorHandler<RefreshVideoCharInfoToClient> callback, long sequence) {
        roomModel.requestFreeBarrageNum(callback, sequence);
    }

    public boolean canChatBan() {
        return roomModel.isAdmin() || roomModel.isMobileAdmin();
    }

    public boolean hasGuardRight() {
        return roomModel.isGuard();
    }

    public boolean isGuardRightLimited() {
        return !roomModel.canGuardBanChat();
    }

    public boolean isMobileAdmin() {
        return roomModel.isMobileAdmin();
    }

    /**
     * In a room locked behind a ticket, shows the ticket purchase over the container.
     */
    @Override
    public void setContainerVisible(ViewGroup container, boolean visible, boolean scrollToEnd) {
        new ConcertRoomBuyTicketView(context, scrollToEnd, visible, container).showTicketView();
    }

    @Override
    public void setCallback(NetworkErrorHandler<SendGiftResult> callback) {
        giftCallback = callback;
    }

    /**
     * Sends one of the given gift at once (the quick send) and keeps it for the send-again button.
     */
    @Override
    public void hideEntry(GiftInfo item, int levelIndex, boolean animate) {
        if (item == null) {
            return;
        }
        lastGiftId = item.getGiftId();
        lastGiftCount = 1;
        sendGift(lastGiftId, lastGiftCount);
    }

    @Override
    public void showEntry(GiftInfo item, int levelIndex, boolean animate) {
        if (item != null) {
            lastGiftId = item.getGiftId();
            lastGiftCount = levelIndex;
        }
    }

    @Override
    public GiftInfo getEntry(int position) {
        return roomModel.getGiftInfo(position);
    }

    private void sendGift(int giftId, int count) {
        if (giftId <= 0 || count <= 0) {
            return;
        }
        giftModule.setDataCallback(giftCallback);
        giftModule.showWithData(false, giftId, count, false, giftCallback, false);
    }

    /**
     * The send-again button sends the last gift once more.
     */
    @Override
    public RoomGiftAgainView.GiftAgainListener newGiftAgainListener() {
        return new RoomGiftAgainView.GiftAgainListener() {
            @Override
            public void onAgainClick(boolean fromGiftBoard) {
                sendGift(lastGiftId, lastGiftCount);
            }
        };
    }

    @Override
    public HashMap<String, String> getExtras() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("roomid", String.valueOf(roomModel.getVideoZoneId()));
        params.put("anchorid", String.valueOf(roomModel.getAnchorId()));
        return params;
    }

    /** The concert room's common free-flower skin (the gift config's concert default). */
    public FreeGiftSkinResource getCommonFreeFlowerSkin() {
        return roomModel.getLastFreeFlowSkin();
    }

    public FreeGiftSkinResource getDefaultFreeFlowerSkin() {
        return roomModel.getDefaultFreeFlowSkin();
    }

    public FreeGiftSkinResource getSpecialFreeFlowerSkin() {
        return roomModel.getFreeFlowSkinByTime();
    }

    public ArrayList<MoreItemInfo> getMoreButtonConfig() {
        return roomModel.getMoreItems();
    }

    /** The guessing game is on in the room: from its begin (or refresh) notice to its end notice. */
    public boolean isWorldCupOpen() {
        return guessOpen;
    }

    @Override
    public void setMuted2(boolean muted) {
        roomModel.setMuted(muted);
    }


    @Override
    public boolean isRecording() {
        return backFromRecharge;
    }

    @Override
    public boolean isPaused() {
        return giftPanelShowing;
    }

    // ---- VideoRoomListener: the model's room events, handed to the view ----

    @Override
    public void onStartPlayLive() {
        // The stream is playing.
        view.onStartPlayLive();
    }

    @Override
    public void onStopPlayLive() {
        // The live has stopped.
        view.onStopPlayLive();
    }

    @Override
    public void onAnchorInfoRefreshed(AnchorInfo anchor) {
        view.onEnterRoomSuccess(anchor);
    }

    @Override
    public void onVipEnterMessage(VideoRoomChatMsg msg) {
        // A noble's entry: its effect plays in the room (RoomView.notifyResult).
        uiListener.notifyResult(msg);
    }

    @Override
    public void onChatMessage(VideoRoomChatMsg msg, ChatChannel channel, boolean incoming) {
        if (channel == ChatChannel.CHNL_VIDEOROOM_BARRGE) view.refreshBarrageChatArea();   // a barrage rolls (RoomView: onRefreshBarrageChatArea)
        else view.addChatMessage(msg);
    }

    @Override
    public void onRoomInfoRefreshed(RoomInfoBean info) {
        view.updateRoomIdAndPlayerCount(info);
    }

    @Override
    public void onKicked(VideoRoomBeKickedReason reason) {
        Logger2.debug(tag, "(onKicked) " + reason);
        if (reason == VideoRoomBeKickedReason.VIDEO_ROOM_BE_KICKED_DUPLICATED) {
            view.notifyRoomBeKickedDuplicated();
        } else if (reason == VideoRoomBeKickedReason.VIDEO_ROOM_BE_KICKED_ROOM_CAPACITY_REDUCE) {
            view.notifyBeKickedByLimit();
        } else {
            view.onForceExitRoom();
        }
    }

    @Override
    public void refreshMemberList() {
        view.notifyRefreshPlayerList();
    }

    @Override
    public void setAnchorPosingUrl(AnchorPosingUrlEvent event) {
        view.refreshAnchorPosing(event);
    }

    @Override
    public void showRoomSkinNotice(RoomSkinNoticeEvent event) {
        view.onSignAvailable(event);
    }

    @Override
    public void onRoomSkinUnlock(RoomSkinUnlockEvent event) {
        view.setRoomSkinUnlock(event);
    }

    @Override
    public void onRoomIdNotify(CEventRoomIdNotify notify) {
        view.setBarragePrice(notify);
    }

    @Override
    public void onAnchorStateNotify(AnchorStateNotify notify) {
        view.addBuDaoWangRollText(notify);
    }

    @Override
    public void setRecommendInfo(EventNotifySecretHeatBoxInfo info) {
        view.setHotBoxDiffInfo(info);
    }

    @Override
    public void setLuckyDrawNotice(LuckyDrawNotice notice) {
        view.addLuckyDrawNotice(notice);
    }

    @Override
    public void setAccount(AnchorPosingUrlEvent event) {
        view.refreshAnchorPosing(event);
    }

    @Override
    public void setQueueSlot(QueueSlot slot) {
        view.showCommonActivity(slot);
    }

    @Override
    public void setPlayerInfo(EventRoomDetail info) {
        view.showGuildInvite(info);
    }

    @Override
    public void onSecretInfo(EventSecretInfo info) {
        view.showFollowAnchor(info);
    }

    @Override
    public void onRecommendRooms(EventNotifyRecommendRooms card) {
        view.showCloseRecommendRooms(card);
    }

    @Override
    public void onRoomActivityComplete(EventNotifyRoomActivityComplete message) {
        activityMessages.add(message);
        view.showTaskGift(message);
    }

    @Override
    public void onHeatDiffInfo(EventNotifySecretHeatBoxInfo entry) {
        view.setHotBoxDiffInfo(entry);
    }

    @Override
    public void setNotice(VideoNoticeEvent notice) {
        view.setNotice(notice);
    }

    @Override
    public void onAnchorGradeNotice(AnchorGradeNotice seat) {
        view.addGradeRollText(seat);
    }

    @Override
    public void onAnchorLevelNotice(AnchorLevelNotice update) {
        view.addLevelRollText(update);
    }

    @Override
    public void onGuardLevelChange(GuardLevelChangeEvent gift) {
        view.addGuardRollText(gift);
    }

    @Override
    public void setGiftPanel(AnchorStateNotify panel) {
        view.addBuDaoWangRollText(panel);
    }

    @Override
    public void onBarragePrice(CEventRoomIdNotify user) {
        view.setBarragePrice(user);
    }

    @Override
    public void onRankIdList(RankIdListRsp list) {
        view.notifyIsChampion(list);
    }

    @Override
    public void setRoomSkinUnlock(RoomSkinUnlockEvent event) {
        view.setRoomSkinUnlock(event);
    }

    @Override
    public void setRoomSkinNotice(RoomSkinNoticeEvent event) {
        view.onSignAvailable(event);
    }

    @Override
    public void onQuickChatNames(ArrayList<String> list) {
        view.refreshQuickSpeakWords(list);
    }

    /** The stream started playing (VideoModule.onVideoStartPlay): the view waits for its first frame. */
    @Override
    public void onVideoStartPlay(boolean enabled) {
        view.onVideoStartRender(enabled);
    }

    @Override
    public void setTime(long time) {
        view.updateWorldCupCountdown(time);   // the module's tick: the guessing countdown
    }

    @Override
    public void onCommonActivityEnd(QueueSlot info) {
        view.closeCommonActivity(info);
    }

    /** The stream's connection closed (VideoModule.onLiveCommunicationClose): the view shows the bad link. */
    @Override
    public void onLiveConnectionClosed(boolean enabled) {
        view.onLiveConnectionClosed(enabled);
    }

    @Override
    public void setEnabledPair(boolean enabled, boolean visible) {
        view.changeScreenSizeByAnchor(enabled, visible);
    }

    @Override
    public void setIndex(int index) {
        view.showMicCountdown(index);
    }

    @Override
    public void setOffset(int offset) {
        view.showShareErrorToast(offset);
    }

    @Override
    public void setLevel(int level) {
        view.setLevel(level);
    }

    // ---- the send-again button, the anchor-task button, the ticket and warning flags ----

    @Override
    public boolean hasLastGift() {
        // The send-again button shows once there is a gift to send again.
        return lastGiftId > 0;
    }

    @Override
    public void setAnchorTaskHidden(boolean enabled) {
        anchorTaskHidden = enabled;
    }

    @Override
    public boolean isAnchorTaskHidden() {
        return anchorTaskHidden;
    }

    @Override
    public void setAnchorTaskReward(boolean locked) {
        anchorTaskReward = locked;
    }

    @Override
    public boolean isAnchorTaskReward() {
        return anchorTaskReward;
    }

    @Override
    public boolean isLocked() {
        return anchorTaskReward;
    }

    /**
     * Set while the user is away buying a concert ticket; on return the room is entered again.
     */
    @Override
    public void setLoop(boolean enabled) {
        buyingTicket = enabled;
    }

    @Override
    public boolean isDestroyed() {
        return buyingTicket;
    }

    /**
     * True until the non-Wi-Fi warning has been shown once.
     */
    @Override
    public boolean isNonWifiWarningPending() {
        return nonWifiWarningPending;
    }

    @Override
    public void setNonWifiWarningPending(boolean enabled) {
        nonWifiWarningPending = enabled;
    }

    @Override
    public void showGift() {
        giftShowing = true;
    }

    @Override
    public void hideGift() {
        giftShowing = false;
    }

    @Override
    public boolean isShowingGift() {
        return giftShowing;
    }

    @Override
    public boolean isConcertRoom() {
        return roomModel.isConcertRoom();
    }

    // ---- screenshots and GIF frames ----

    /**
     * Draws the video (and the invited anchor's video in a split screen) under the room's controls.
     */
    @Override
    public Bitmap composeFrame(Bitmap video, Bitmap controls, Bitmap invitedVideo, boolean fullScreen, boolean anchorFullScreen, boolean canDrag, boolean splitScreen, boolean invited) {
        return drawFrame(controls, video, splitScreen || invited ? invitedVideo : null, fullScreen || anchorFullScreen, null);
    }

    public Bitmap composeGifFrame(Bitmap special, Bitmap video, Bitmap invitedVideo, boolean fullScreen, boolean anchorFullScreen, boolean canDrag, boolean invited, boolean noVideo) {
        Bitmap base = video != null ? video : special;
        gifFrame = drawFrame(base, noVideo ? null : video, invited ? invitedVideo : null, fullScreen || anchorFullScreen, special);
        return gifFrame;
    }

    @Override
    public Bitmap blendFrame(Bitmap src, Bitmap overlay, Bitmap mask, boolean elasticEdge, boolean clampEdge, boolean drawEdge, boolean drawAlpha, boolean flipY) {
        return composeFrame(src, overlay, mask, elasticEdge, clampEdge, drawEdge, drawAlpha, flipY);
    }

    @Override
    public Bitmap captureFrame() {
        return ViewUtils2.getScreenshotBitmap();   // the shot the room saved: composed, or on a black frame without video
    }

    /**
     * The frame takes the size of base. The video fills it when full, else the top of it at the
     * video's own aspect ratio; an invited video takes the right half beside the main one.
     */
    private Bitmap drawFrame(Bitmap base, Bitmap video, Bitmap invitedVideo, boolean full, Bitmap top) {
        if (base == null) {
            return null;
        }
        int width = base.getWidth();
        int height = base.getHeight();
        Bitmap frame;
        try {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Logger2.error(tag, "(drawFrame) " + e);
            return null;
        }
        Canvas canvas = new Canvas(frame);
        if (video != null) {
            int videoHeight = full ? height : Math.min(height, width * video.getHeight() / Math.max(1, video.getWidth()));
            int videoWidth = invitedVideo != null ? width / 2 : width;
            canvas.drawBitmap(video, null, new Rect(0, 0, videoWidth, videoHeight), null);
            if (invitedVideo != null) {
                canvas.drawBitmap(invitedVideo, null, new Rect(videoWidth, 0, width, videoHeight), null);
            }
        }
        if (base != video) {
            canvas.drawBitmap(base, 0, 0, null);
        }
        if (top != null && top != base) {
            canvas.drawBitmap(top, null, new Rect(0, 0, width, height), null);
        }
        return frame;
    }

    // ---- sharing the screenshot or the recorded GIF ----

    @Override
    public void shareToQQ(boolean fullScreen, boolean gif, boolean picture, boolean secondShare) {
        shareFrame(SHARE_QQ, gif, picture);
    }

    @Override
    public void shareToQZone(boolean fullScreen, boolean gif, boolean picture, boolean secondShare) {
        shareFrame(SHARE_QZONE, gif, picture);
    }

    @Override
    public void shareToWechat(boolean fullScreen, boolean gif, boolean picture, boolean secondShare) {
        shareFrame(SHARE_WECHAT, gif, picture);
    }

    @Override
    public void shareToMoments(boolean fullScreen, boolean gif, boolean picture, boolean secondShare) {
        shareFrame(SHARE_MOMENTS, gif, picture);
    }

    @Override
    public void shareToWeibo(boolean fullScreen, boolean gif, boolean picture, boolean secondShare) {
        shareFrame(SHARE_WEIBO, gif, picture);
    }

    /** The saved GIF's name. */
    @Override
    public void setGifName(String text) {
        gifName = text;
    }

    /** The saved GIF's path. */
    @Override
    public void setGifPath(String path) {
        gifPath = path;
    }

    public void resetShare() {
        gifName = null;
        gifPath = null;
        gifFrame = null;
    }

    /**
     * Shares the saved GIF, or the last screenshot, or else the room itself, to one channel.
     */
    private void shareFrame(int channel, boolean gif, boolean picture) {
        if (!gif && !picture) {
            shareRoom(channel);
            return;
        }
        if (gif && gifPath == null) {
            Logger2.debug(tag, "(shareFrame) nothing to share, channel " + channel);
            return;
        }
        SocialShareManager shareManager = SocialShareManager.getInstance(context);
        Bitmap frame = gif ? gifFrame : captureFrame();
        switch (channel) {
            case SHARE_QQ:
                MsdkLoginCallback.getExistingInstance().setShareTarget(3);
                WGPlatform.WGSendToQQWithPhoto(eQQScene.QQScene_Session, gif ? gifPath : ViewUtils2.getSavedImagePath());
                break;
            case SHARE_QZONE:
                MsdkLoginCallback.getExistingInstance().setShareTarget(4);
                WGPlatform.WGSendToQQWithPhoto(eQQScene.QQScene_QZone, gif ? gifPath : ViewUtils2.getSavedImagePath());
                break;
            case SHARE_WECHAT:
                if (gif) {
                    shareManager.shareGifToWxChat(frame, gifPath);
                } else {
                    shareManager.shareImageToWxChat(frame);
                }
                break;
            case SHARE_MOMENTS:
                if (gif) {
                    shareManager.shareGifToWxMoment(frame, gifPath);
                } else {
                    shareManager.shareImageToWxMoment(frame);
                }
                break;
            default:
                if (gif) {
                    shareManager.shareGifToSina(gifPath);
                } else {
                    shareManager.shareImageToSina(frame);
                }
                break;
        }
    }

    /** The room as a link: its name and anchor, its share URL for the channel and its share picture. */
    private void shareRoom(int channel) {
        RoomInfoBean room = roomModel.getRoomInfo();
        String url = ModuleManager.getInstance().getModule(VideoModule.class).getRoomShareUrl(channel, room.getRoomId());
        String picture = room.getRoomLogoUrl() == null ? "" : room.getRoomLogoUrl();
        Bitmap icon = BitmapUtils2.loadBitmapFromResource(context.getResources(), R.drawable.bg_fenxiangmorentu);
        SocialShareManager shareManager = SocialShareManager.getInstance(context);
        MsdkLoginCallback.getExistingInstance().setShareTarget(channel);
        switch (channel) {
            case SHARE_QQ:
            case SHARE_QZONE:
                WGPlatform.WGSendToQQ(channel == SHARE_QQ ? eQQScene.QQScene_Session : eQQScene.QQScene_QZone,
                        room.getRoomName(), room.getAnchorName(), url, picture, picture.length());
                break;
            case SHARE_WECHAT:
                shareManager.shareWebToWxChat(icon, url, picture, false, room.getRoomName(), room.getAnchorName());
                break;
            case SHARE_MOMENTS:
                shareManager.shareWebToWxMoment(icon, url, picture, false, room.getRoomName(), room.getRoomName());
                break;
            default:
                shareManager.shareWebToSina(room.getRoomName(), room.getAnchorName(), icon, url);
                break;
        }
    }

    // ---- the room's side lists, panels and boxes ----

    public void closeChatList() {
        roomModel.hideChatPanel();
    }

    public void collapseBusinessList(boolean collapsed) {
        businessListCollapsed = collapsed;
    }

    public void collapseGameList(boolean collapsed) {
        gameListCollapsed = collapsed;
    }

    public boolean isGameListEnabled() {
        return gameListEnabled;
    }

    public boolean isGameListExpanded() {
        return gameListEnabled && !gameListCollapsed;
    }

    public void selectTab(int index, boolean reset) {
        selectedTab = index;
    }

    public void requestConcertData(boolean concert) {
        gameListEnabled = !concert;
    }

    public boolean isBottomPanelShowing() {
        return bottomPanelShowing;
    }

    public boolean isPkPanelShowing() {
        return pkPanelShowing;
    }

    public boolean isLightTipsShowing() {
        return lightTipsShowing;
    }

    public boolean isOverlayEnabled() {
        return roomModel.isLiving();
    }

    public void loadRoomData() {
        refreshUsers();
    }

    public void showRoomEntrance() {
        roomModel.setRoomView(this);
    }

    /**
     * Opens the secret-code box of this room.
     */
    public void openSecretBox(long boxId) {
        roomModel.sendPasswordClick(boxId);
    }

    // ---- the rest of the room contract and of the module's room events ----

    @Override
    public void startRecord() {
    }

    /** The lucky-draw wheel was hidden: the server is told it closed (showPlayer opened it). */
    @Override
    public void stopRecord() {
        ModuleManager.getInstance().getModule(LotteryModule.class).closeLuckyDrawWindow();
    }

    @Override
    public void setVideoEnabled(boolean visible) {
    }

    @Override
    public void setAudioEnabled(boolean visible) {
    }

    /** The PK gift panel's send button: that many of the PK vote gift. */
    @Override
    public void setMode(int count) {
        sendGift(VideoGiftData.PK_GIFT_ID, count);
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void setSize(int width, int height) {
        // the guessing game's bet: the coins (width) on the choice (height)
        ModuleManager.getInstance().getModule(WorldCupService.class).placeBet(width, height, new NetworkErrorHandler<SeaWorldGuessBetRes>(context) {
            @Override
            public void handleResult(SeaWorldGuessBetRes result) {
                view.setBetRes(result);
            }
        });
    }

    @Override
    public void showControls() {
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void updateLayout() {
    }

    @Override
    public Drawable loadDrawable(String url, int width, int height) {
        return null;
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void addView(View child) {
    }

    /** Opens the anchor task: asks the server for the room's task and hands its rewards to the view's panel. */
    @Override
    public void setContainer(ViewGroup container, boolean visible) {
        RequestMgr.getInstance().sendRequestOnce(new AnchorTaskListReq(), new NetworkErrorHandler<AnchorTaskListRes>(context) {
            @Override
            public void handleResult(AnchorTaskListRes task) {
                ArrayList<RewardBasicItem> rewards = new ArrayList<>();
                for (RecvRewardInfo info : task.rewards) {
                    RewardBasicItem item = new RewardBasicItem();
                    item.setDescInfo(info);
                    rewards.add(item);
                }
                view.showAnchorTask(rewards, task.title, true, task.state != AnchorTaskState.ATS_TAKEN.swigValue());
            }
        });
    }

    @Override
    public void initContainer(ViewGroup container, boolean visible, Context context) {
        // the gift panel, opened in the room's sliding container with the room's gifts
        view.showGiftPanel(roomModel.getUsableVideoGifts(roomModel.isConcertRoom()), new GiftPanelView.GiftPanelCallback() {
            @Override
            public void onPanelDismiss() {
                view.setShowFlag(true);
            }

            @Override
            public void onBalanceRefresh() {
                roomModel.refreshBalance();
            }

            @Override
            public void onPanelStateChanged() {
                // the panel's pick, tab or shown state changed: the room keeps none of them, nothing to do
            }
        }, roomModel.getWeekStarGiftIds());
    }

    @Override
    public void reportEvent(int eventType, long value, String desc) {
    }

    /** The guild invite's accept (RoomView's invite dialog): the answer goes to the server. */
    @Override
    public void showItem(int position, EventRoomDetail detail) {
        ModuleManager.getInstance().getModule(VideoModule.class).respondGuildInvite(position, detail);
    }

    @Override
    public void updateSeat(long hostId, int position, boolean isOnSeat, String nickname, int role) {
    }

    @Override
    public void setRoomIds(long roomId, long guildId) {
    }

    @Override
    public void attachView(long userId, View child, boolean attachSide, int widthPercent) {
    }

    @Override
    public void applyEffect(final LuckyDrawParam param, int type) {
        view.getLotteryView().onLotteryBegin(param.isTryAgain());
        ModuleManager.getInstance().getModule(LotteryModule.class).sendLuckyDraw(new NetworkErrorHandler<RoomLuckyDrawInfo>(context) {
            @Override
            public void handleResult(RoomLuckyDrawInfo result) {
                if (result.isLotterySuccess()) {
                    view.onLotterySucceeded(result, true, param.isTryAgain());
                } else {
                    view.getLotteryView().notifyLotteryStopped(true, false);
                    SystemNotifier.showMessageToast(context, result.lotteryResult.message);
                }
            }
        }, param);
    }

    @Override
    public void setStatus(boolean filled, int selectedIndex) {
    }

    @Override
    public boolean checkState(int permission, int privacyFlags, boolean isOwner, boolean isMuted) {
        return false;
    }

    @Override
    public void punchIn() {
        // The "Sign" item: punch in to this room; the view shows the result code's toast.
        roomModel.punchIn(false, new NetworkErrorHandler<PunchInRes>(context) {
            @Override
            public void handleResult(PunchInRes res) {
                view.onPunchInResponse(res);
            }
        });
    }

    @Override
    public void clearState() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public boolean hasPendingAction() {
        return false;
    }

    @Override
    public FreeGiftSkinResource getLeftInfo() {
        return roomModel.getDefaultFreeFlowSkin();
    }

    @Override
    public FreeGiftSkinResource getRightInfo() {
        return roomModel.getNextGiftSkin();
    }

    @Override
    public FreeGiftSkinResource getCenterInfo() {
        return roomModel.getCurrentGiftSkin();
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public boolean isBannerVisible() {
        return false;
    }

    @Override
    public void startAnimation() {
    }

    @Override
    public void stopAnimation() {
    }

    @Override
    public int getItemCount() {
        return activityMessages.size();
    }

    @Override
    public List<EventNotifyRoomActivityComplete> getMessageList() {
        return activityMessages;
    }

    @Override
    public boolean isConnected() {
        return roomModel.isConnected();
    }

    @Override
    public void reconnect() {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean isReady() {
        return roomModel.isReady();
    }

    @Override
    public void startTimer() {
    }

    /** The room is an anchor's own (nest) room. */
    @Override
    public boolean isNestRoom() {
        return roomModel.getRoomType() == VideoRoomType.VRT_NEST.swigValue();
    }

    /** The room is a union (guild) room, whose anchors take turns on the mic. */
    @Override
    public boolean isGuildRoom() {
        return roomModel.isGuildRoom();
    }

    /** An anchor is on air in the room. */
    @Override
    public boolean isAnchorLive() {
        return roomModel.isAnchorLive();
    }

    /** The room's sound is muted (the more board's mute item, changeMuteStatus). */
    @Override
    public boolean isMuteAll() {
        return roomModel.isMute();
    }

    @Override
    public boolean isPreviewing() {
        return false;
    }

    /** A room switch: the new room's anchor task is not known yet (hidden, no reward to take). */
    @Override
    public void resetAnchorTask() {
        anchorTaskHidden = false;
        anchorTaskReward = false;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /** Opens the lucky-draw wheel with the pool the server gives. */
    @Override
    public void openLuckyDraw() {
        final LotteryModule lottery = ModuleManager.getInstance().getModule(LotteryModule.class);
        OpenLuckyDrawWindowInfo info = lottery.getLotteryInfo();
        lottery.sendOpenLuckyDrawWindow(new NetworkErrorHandler<CEventVideoRoomOpenLuckyDrawWindowRes>(context) {
            @Override
            public void handleResult(CEventVideoRoomOpenLuckyDrawWindowRes result) {
                view.setLotteryData(lottery.getLotteryInfo());
                view.setLotteryGiftPoolShown(true, false);
            }
        }, info.giftPoolInfo == null ? 0 : info.giftPoolInfo.beginTime, info.serverConfigBeginTime);
    }

    /** Opens the guessing game with the round, its options and the coins the server gives. */
    @Override
    public void openGuessGame() {
        ModuleManager.getInstance().getModule(WorldCupService.class).setShowing(true);
        ModuleManager.getInstance().getModule(WorldCupService.class).requestGuessInfo(new NetworkErrorHandler<SeaWorldGuessInfoRes>(context) {
            @Override
            public void handleResult(SeaWorldGuessInfoRes result) {
                view.setInfoRes(result);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    /** After a draw's result shows, the wheel takes the module's info (the new free-draw time). */
    @Override
    public void refreshLuckyDraw() {
        view.setLotteryData(ModuleManager.getInstance().getModule(LotteryModule.class).getLotteryInfo());
    }

    /** The guessing game was hidden. */
    @Override
    public void onGuessGameHidden() {
        ModuleManager.getInstance().getModule(WorldCupService.class).setShowing(false);
    }

    /** The guessing game's daily coins. */
    @Override
    public void requestGuessDailyCoin() {
        ModuleManager.getInstance().getModule(WorldCupService.class).requestDailyCoin(new NetworkErrorHandler<SeaWorldGuessDailyCoinRes>(context) {
            @Override
            public void handleResult(SeaWorldGuessDailyCoinRes result) {
                view.setDailyCoinRes(result);
            }
        });
    }

    /** The guild invite's refuse or ignore: the answer goes to the server. */
    @Override
    public void respondGuildInvite(int position, EventRoomDetail detail) {
        ModuleManager.getInstance().getModule(VideoModule.class).respondGuildInvite(position, detail);
    }

    @Override
    public void setPanel(RoomEnterOptions options) {
    }

    @Override
    public void release2() {
    }

    @Override
    public void refreshState() {
    }

    @Override
    public void setIndexEnabled(int position, boolean enabled) {
        // The online players from the first through a page past the first one shown (what a scroll
        // brings next); unforced, only while the list holds fewer than that and than the room has.
        int to = position + PLAYER_PAGE_SIZE - 1;
        if (!enabled && (users.size() > to || users.size() >= onlinePlayerCount)) {
            return;
        }
        playerListModule.requestPlayerRange(0, to, new NetworkErrorHandler<MobilePlayerListRes>(context, false) {
            @Override
            public void handleResult(MobilePlayerListRes response) {
                if (response == null || response.players == null) {
                    return;
                }
                users = response.players;
                onlinePlayerCount = response.playerCount;
                view.notifyRefreshPlayerList();
            }
        });
    }

    @Override
    public void setDelay(long delay) {
    }

    /** Grabs the room's rocket (dream) box with the id: taken, it shows as grabbed; refused, it takes taps again. */
    @Override
    public void grabRocketBox(final long boxId) {
        roomModel.grabRocketBox(boxId, new NetworkErrorHandler<GrabDreamBoxRes>(context) {
            @Override
            public void handleResult(GrabDreamBoxRes result) {
                if (result.result == GrabDreamBoxRes.GrabDreamBoxResult.DBEC_Success.ordinal()
                        || result.result == GrabDreamBoxRes.GrabDreamBoxResult.DBEC_SelfGrabbed.ordinal()) {
                    view.hideRocketBoxById(boxId);
                } else {
                    view.setRocketBoxCanClick(boxId);
                }
            }
        });
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public void close() {
    }

    @Override
    public void setAutoPlay(boolean enabled) {
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public boolean isEnded() {
        return false;
    }

    @Override
    public void setHighlight2(boolean enabled) {
    }

    /** The room was left while a forced update waits for it: the update dialog shows now. */
    @Override
    public void finish() {
        DialogManager.getInstance().dismissCurrentDialog();
        VersionUpdateManager.getInstance().showUpdateDialog();
    }

    @Override
    public void setRetained(boolean retained) {
    }

    /** A room switch: the last room's gift is not sent again in the next one. */
    @Override
    public void clearLastGift() {
        lastGiftId = 0;
        lastGiftCount = 0;
    }

    /** The free gift of the room's bottom bar: a flower, or in a concert room an encore. */
    @Override
    public void sendFreeGift(boolean flower) {
        sendGift(flower ? VideoGiftData.FREE_FLOWER_ID : VideoGiftData.FREE_FLOWER_ANKE_ID, 1);
    }

    @Override
    public QueueSlot getConfig() {
        return roomModel.getCurrentSlot();
    }

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public void reset2() {
    }

    @Override
    public void setIconVisible(boolean visible) {
    }

    @Override
    public void setCompact(boolean compact) {
    }

    /** The more board's mute item (RoomView.onMuteChanged): the model saves it and sets the volume. */
    @Override
    public void changeMuteStatus(boolean muted) {
        roomModel.changeMuteStatus(muted);
    }

    /** The send-again button's seconds ran out: the gift panel shows its count and send again. */
    @Override
    public void resume() {
        view.showNumberAndSend();
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    /** The PK gift panel was shown or hidden. */
    @Override
    public void setPkPanelShowing(boolean showing) {
        pkPanelShowing = showing;
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void setLive(boolean enabled) {
    }

    /** A player was put out of the room: the online player list is refreshed. */
    @Override
    public void onPlayerPutOut() {
        view.notifyRefreshPlayerList();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onReady() {
    }

    /** The gift config was reloaded: the concert's effect pictures follow it. */
    @Override
    public void onGiftConfigReloaded() {
        view.refreshConcert();
    }

    /** The lottery module took the room's free-draw times: the wheel shows them. */
    @Override
    public void onComplete() {
        view.setLotteryData(ModuleManager.getInstance().getModule(LotteryModule.class).getLotteryInfo());
    }

    /** The lottery module took a new prize pool: the wheel shows it. */
    @Override
    public void onRetry() {
        view.setLotteryData(ModuleManager.getInstance().getModule(LotteryModule.class).getLotteryInfo());
    }

    /** The player's data came again with its free barrage count: the chat bar shows it. */
    @Override
    public void onPlayerDataRefreshed() {
        view.refreshBarrageNum();
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void clearHistory() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSync() {
    }

    @Override
    public void onFlush() {
    }

    /** The seconds left of the send-again button. */
    @Override
    public void setSendAgainSeconds(float seconds) {
        view.setSendAgainSeconds(seconds);
    }

    /** The secret box's countdown: its seconds left and its id. */
    @Override
    public void setSecretBoxCountdown(int seconds, long id) {
        view.refreshSecretBoxCountdown(seconds, id);
    }

    /**
     * The anchor's device (index) and whether the live is vertical: a phone's vertical live may
     * fill the screen (as FloatWindowUtil places its window by the same two values).
     */
    @Override
    public void onLiveModeChanged(int index, boolean enabled) {
        view.changeScreenSizeByAnchor(index == ClientDeviceType.CDT_Android.swigValue()
                || index == ClientDeviceType.CDT_IOS.swigValue(), enabled);
    }

    /** The room's clock (elapsed ms): the roll text moves on. */
    @Override
    public void onRoomClock(long elapsedMs) {
        view.updateRollText(elapsedMs);
    }

    /** The rocket box's countdown: its seconds left and their text. */
    @Override
    public void setRocketBoxCountdown(long seconds, String text) {
        view.refreshRocketBoxCountdown(seconds, text);
    }

    @Override
    public void setItemCount(RoomLevelInfo info, int index) {
    }

    @Override
    public void setRank(CEventBroadcastAllRoomRocketGift rank) {
    }

    @Override
    public void setTaskDetail(TaskDetailEvent event) {
    }

    @Override
    public void setAction(String action, CEventToClientChatPictureMessage message) {
    }

    /** The room's notice on entry (its title, text and close button text) shows as a dialog. */
    @Override
    public void setFields(final String videoUrl, String audioUrl, final String locale, String imageUrl) {
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, audioUrl) {
            @Override
            public String getDisplayName() {
                return videoUrl;
            }

            @Override
            public String getDescription() {
                return locale;
            }
        }, DialogManager.DialogType.CommonQueue);
    }

    @Override
    public void setFlagPair(boolean visible, boolean enabled) {
    }

    /** A rocket box counting down: the count of boxes and the box's id. */
    @Override
    public void onRocketBoxCountingDown(int index, long id) {
        view.createRocketBox(index, id);
    }

    /** The room's stored count (41523) again, on the float window's return: as setOffset first gave it. */
    @Override
    public void setPositionFlag(int index, boolean enabled) {
        setOffset(index);
    }

    /** A rocket box to grab now: the count of boxes and the box's id. */
    @Override
    public void onRocketBoxGrabbable(int index, long count) {
        view.createGrabbableRocketBox(index, count);
    }

    /** The room's 300 ms clock (elapsed ms): the guessing game's countdown moves on. */
    @Override
    public void onRoomClockEvery300ms(long count) {
        view.updateWorldCupCountdown(count);
    }

    /** A common activity begins: its effects show. */
    @Override
    public void onCommonActivityBegin(QueueSlot activity) {
        view.showCommonActivity(activity);
    }

    /** The room's name (on entry, a rename or a refreshed attribute): the room info shows it. */
    @Override
    public void showRoomName(String roomName) {
        view.setRoomName(roomName);
    }

    /** The player was made, or is no more, the room's mobile admin. */
    @Override
    public void setMobileAdmin(boolean isAdmin) {
        view.onMobileAdminChanged(isAdmin);
    }

    @Override
    public void setPage(int page) {
    }

    @Override
    public void setTotal(long total) {
    }

    /** The anchor's secret code for the secret box. */
    @Override
    public void setSecretCode(String secretCode) {
        view.setSecretBoxLicense(secretCode);
    }

    /** The treasure boxes changed: the hot box shows the room's gift pool. */
    @Override
    public void onTreasureBoxesChanged(boolean dirty) {
        view.refreshHotBox();
    }

    /** The split screen's status changed. */
    @Override
    public void setSplitScreenStatus(int status) {
        view.refreshSplitScreenInfo(status);
    }

    @Override
    public void setDescription(String description) {
    }

    @Override
    public void setEditing(boolean enabled) {
    }

    @Override
    public void setKey(String key) {
    }

    @Override
    public void setStarred(boolean starred) {
    }

    /** The online player list is due again (its interval passed, or a ban or kick found the player gone). */
    @Override
    public void refreshOnlinePlayers(boolean intervalPassed) {
        view.notifyRefreshPlayerList();
    }

    @Override
    public void setPriority(int priority) {
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void setLimit(int limit) {
    }

    @Override
    public void setOpen(boolean open) {
    }

    @Override
    public void setSpeed(int speed) {
    }

    /** A box reward was added to the room's reward list: the chat area shows it. */
    @Override
    public void onRewardsAdded() {
        view.onBoxRewardAdded();
    }

    @Override
    public void pause() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onUpdate() {
    }

    /** Wi-Fi is lost while in the room: the room warns of mobile data. */
    @Override
    public void onWifiLost() {
        view.showMobileDataWarning();
    }
}
