/*
 * Declares two nested contracts for a live video room screen, with no method bodies. VideoRoomView
 * extends Releasable and covers playback, recording, frame capture and composition, sharing, gift
 * entries and queries on room type and state. VideoRoomOverlay extends BaseView and mostly takes
 * pushed room data, one typed object or a few plain values per call: chat messages, enter-room
 * results, lucky-draw, rocket-box, hot-box, anchor-task and sea-world guess events. The two are
 * linked through VideoRoomView.setFilterOption, which accepts a VideoRoomOverlay, and
 * setPresenter, which accepts a UiEventListener. Nothing here fixes an order of calls;
 * implementations decide it.
 */
package com.h3d.qqx5.room.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.anchor.GiftData;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.PlayerListPlayerInfo;
import com.h3d.qqx5.anchor.RankedItem;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawParam;
import com.h3d.qqx5.model.video.luckydraw.OpenLuckyDrawWindowInfo;
import com.h3d.qqx5.model.video.luckydraw.RoomLuckyDrawInfo;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.video.event.AnchorGradeNotice;
import com.h3d.qqx5.model.video.event.AnchorLevelNotice;
import com.h3d.qqx5.model.video.event.AnchorStateNotify;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.event.EventNotifyRecommendRooms;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.EventRoomDetail;
import com.h3d.qqx5.model.video.event.EventSecretInfo;
import com.h3d.qqx5.model.video.event.GuardLevelChangeEvent;
import com.h3d.qqx5.model.video.event.PunchInRes;
import com.h3d.qqx5.model.video.event.SendGiftResult;
import com.h3d.qqx5.model.video.event.VideoNoticeEvent;
import com.h3d.qqx5.model.video.rank.RankIdListRsp;
import com.h3d.qqx5.model.video.rocketskin.RocketSkinInfo;
import com.h3d.qqx5.model.video.roompunch.RoomSkinNoticeEvent;
import com.h3d.qqx5.model.video.roompunch.RoomSkinUnlockEvent;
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
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.view.gift.GiftPanelView;
import com.h3d.qqx5.ui.view.room.RoomGiftAgainView;
import com.h3d.qqx5.ui.view.video.LotteryContainerView;
import com.h3d.qqx5.ui.view.video.RocketPublicNoticeContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no methods of its own and only namespaces the two nested interfaces. Java makes nested
 * interfaces implicitly public and static, so they are referenced as
 * VideoRoomContracts.VideoRoomView and VideoRoomContracts.VideoRoomOverlay and need no enclosing
 * instance.
 */
public interface VideoRoomContracts {

    /**
     * Extending Releasable lets any implementation be passed where a Releasable is expected.
     * release() below redeclares the inherited method. release2(), reset2(), setMuted2() and
     * setHighlight2() are separate methods, and the suffix ties them to nothing else in this
     * contract.
     */
    interface VideoRoomView extends Releasable {
        void startRecord();
        void stopRecord();
        boolean isRecording();
        Bitmap captureFrame();
        boolean isLocked();
        boolean isAnchorTaskReward();
        void setVideoEnabled(boolean visible);
        void setAudioEnabled(boolean visible);
        void setMode(int mode);
        boolean isFullscreen();
        boolean hasLastGift();
        /**
         * Takes width and height. VideoRoomOverlay declares a one-argument setSize(int), so a
         * class implementing both interfaces gets two overloads, and the compiler picks one by
         * argument count.
         */
        void setSize(int width, int height);
        void showControls();
        void hideControls();
        boolean isAnchorTaskHidden();
        void onOpen();
        boolean isPaused();
        void updateLayout();
        Drawable loadDrawable(String url, int width, int height);
        /**
         * Three Bitmaps are followed by five booleans in the order top align, bottom align, mic,
         * video, camera. All five share one type, so a swapped flag still compiles and silently
         * changes the result. Callers must match this exact position order.
         */
        Bitmap composeFrame(Bitmap bitmap, Bitmap overlay, Bitmap background, boolean useTopAlign, boolean useBottomAlign, boolean drawMic, boolean drawVideo, boolean drawCamera);
        void refreshView();
        void addView(View child);
        /**
         * setContainer, initContainer and setContainerVisible all start with a ViewGroup and a
         * boolean. initContainer adds a Context and setContainerVisible adds scrollToEnd, so
         * choosing among them is decided by the trailing parameters.
         */
        void setContainer(ViewGroup container, boolean visible);
        void initContainer(ViewGroup container, boolean visible, Context context);
        void setContainerVisible(ViewGroup container, boolean visible, boolean scrollToEnd);
        void reportEvent(int eventType, long value, String desc);
        void showItem(int position, EventRoomDetail detail);
        void updateSeat(long hostId, int position, boolean isOnSeat, String nickname, int role);
        /**
         * Both ids are long, and the room id comes first. Passing them in reverse order compiles
         * without any warning.
         */
        void setRoomIds(long roomId, long guildId);
        void attachView(long userId, View child, boolean attachSide, int widthPercent);
        void applyEffect(LuckyDrawParam param, int type);
        void handle(RoomEnterOptions options);
        void showEntry(GiftInfo item, int levelIndex, boolean animate);
        /**
         * No other VideoRoomView method takes a VideoRoomOverlay, so this is the only point in the
         * contract where an overlay is handed to the view.
         */
        void setFilterOption(VideoRoomOverlay overlay);
        void setPresenter(UiEventListener listener);
        /**
         * The handler's type argument is fixed to SendGiftResult, so a NetworkErrorHandler built
         * for another result type is rejected at compile time.
         */
        void setCallback(NetworkErrorHandler<SendGiftResult> callback);
        void setTitle2(String title);
        void setStatus(boolean filled, int selectedIndex);
        /**
         * The four booleans here are shouldShowSelf, limited, overridePrivacy and boostEnabled.
         * They do not correspond to the speaking, muted and previewing flags the other share
         * methods take, so arguments cannot be carried over position by position.
         */
        void shareToQQ(boolean shouldShowSelf, boolean limited, boolean overridePrivacy, boolean boostEnabled);
        boolean checkState(int permission, int privacyFlags, boolean isOwner, boolean isMuted);
        void punchIn();
        void clearState();
        void dismissDialog();
        boolean hasPendingAction();
        FreeGiftSkinResource getLeftInfo();
        FreeGiftSkinResource getRightInfo();
        FreeGiftSkinResource getCenterInfo();
        void hideBanner();
        boolean isBannerVisible();
        void startAnimation();
        void stopAnimation();
        int getItemCount();
        /**
         * The element type matches the parameter of VideoRoomOverlay.showTaskGift, so an item read
         * from this list can be passed there without conversion.
         */
        List<EventNotifyRoomActivityComplete> getMessageList();
        boolean isConnected();
        void reconnect();
        void disconnect();
        boolean isReady();
        void startTimer();
        boolean isConcertRoom();
        boolean isNestRoom();
        boolean isGuildRoom();
        boolean isAnchorLive();
        boolean isMuteAll();
        boolean isPreviewing();
        void resetAnchorTask();
        RoomGiftAgainView.GiftAgainListener newGiftAgainListener();
        boolean isFollowing();
        int getLevel();
        ArrayList<PlayerListPlayerInfo> getUsers();
        void refreshUsers();
        AnchorInfo getPlayerState();
        void openLuckyDraw();
        void openGuessGame();
        boolean isLoaded();
        HashMap<String, String> getExtras();
        void refreshLuckyDraw();
        void onGuessGameHidden();
        void showGift();
        void hideGift();
        void requestGuessDailyCoin();
        boolean isShowingGift();
        /**
         * Has the same shape as composeFrame: three Bitmaps, then five booleans. A call written
         * for one therefore compiles against the other. The flags differ in meaning, though: edge
         * handling, alpha and flipY here, versus alignment and mic, video and camera there.
         */
        Bitmap blendFrame(Bitmap src, Bitmap overlay, Bitmap mask, boolean elasticEdge, boolean clampEdge, boolean drawEdge, boolean drawAlpha, boolean flipY);
        void setGifName(String text);
        /**
         * The order here is previewing, muted, speaking. shareToWechat, shareToMoments and
         * shareToWeibo use speaking, muted, previewing instead, so copying a call between them
         * silently swaps the first and third flags.
         */
        void shareToQZone(boolean previewing, boolean muted, boolean speaking, boolean showPrivacy);
        GiftInfo getEntry(int position);
        /**
         * Same parameter list as showItem, an int position and an EventRoomDetail, so only the
         * method name decides which one runs.
         */
        void respondGuildInvite(int position, EventRoomDetail detail);
        /**
         * Takes the same RoomEnterOptions type as handle(), so the two are told apart only by
         * name.
         */
        void setPanel(RoomEnterOptions options);
        /**
         * Mirrors showEntry's parameters exactly. getEntry returns a GiftInfo that fits the item
         * argument of both methods.
         */
        void hideEntry(GiftInfo item, int levelIndex, boolean animate);
        /**
         * Not declared by Releasable, so code holding only a Releasable reference can reach
         * release() but never this method.
         */
        void release2();
        void refreshState();
        /**
         * shareToWechat, shareToMoments and shareToWeibo have identical parameter lists, so only
         * the method name selects which one runs.
         */
        void shareToWechat(boolean speaking, boolean muted, boolean previewing, boolean beauty);
        void setIndexEnabled(int position, boolean enabled);
        boolean isDestroyed();
        void shareToMoments(boolean speaking, boolean muted, boolean previewing, boolean beauty);
        @Override
        void release();
        void shareToWeibo(boolean speaking, boolean muted, boolean previewing, boolean beauty);
        void setDelay(long delay);
        void grabRocketBox(long boxId);
        boolean isSeeking();
        void flush();
        boolean isStarted();
        /**
         * Both this and setGifName take a single String, so passing a path to one or a name to the
         * other compiles.
         */
        void setGifPath(String tag);
        /**
         * Pairs by name with setNonWifiWarningPending, but the interface itself does not require
         * the two to agree.
         */
        boolean isNonWifiWarningPending();
        void setLoop(boolean enabled);
        void close();
        void setAutoPlay(boolean enabled);
        void setMuted2(boolean muted);
        int getProgress();
        void setNonWifiWarningPending(boolean enabled);
        boolean isEnded();
        void setHighlight2(boolean enabled);
        void finish();
        void setRetained(boolean retained);
        void clearLastGift();
        void sendFreeGift(boolean flower);
        QueueSlot getConfig();
        void setSelected(boolean selected);
        void reset2();
        void setIconVisible(boolean visible);
        void setAnchorTaskHidden(boolean enabled);
        void setCompact(boolean compact);
        void setAnchorTaskReward(boolean locked);
        /**
         * changeMuteStatus and setMuted2 each take one mute boolean. They are distinct methods,
         * and an implementation must supply both.
         */
        void changeMuteStatus(boolean muted);
        void resume();
        void setExpanded(boolean expanded);
        void setPkPanelShowing(boolean showing);
        void setLoading(boolean loading);
        void setLive(boolean enabled);
    }

    /**
     * Returns a value only from getCachedCover, getFirstVisiblePlayerIndex, getFreeGiftCount,
     * getLotteryView, getShareBitmap and getPreview. Every other method is void, so most calls
     * push data or a state change into the overlay.
     */
    interface VideoRoomOverlay extends BaseView {
        void hideShareBoard();
        void showMobileDataWarning();
        void hideMicSequenceItem();
        void showPrivateChatRedPoint();
        void hidePrivateChatRedPoint();
        Bitmap getCachedCover();
        void onStartPlayLive();
        void stopRoomAndResetPlayerText();
        void showConcertSlide();
        void reloadChatMessages();
        void tickSecretBox();
        void refreshMicSequenceItem();
        int getFirstVisiblePlayerIndex();
        int getFreeGiftCount();
        LotteryContainerView getLotteryView();
        void onFreeGiftsChanged();
        void refreshBarrageNum();
        void onBoxRewardAdded();
        void refreshOverlay();
        void refreshVideoLayout();
        void showMenu();
        void notifyBeKickedByLimit();
        void notifyRoomBeKickedDuplicated();
        void showAnchorTaskRedPoint();
        void backToLiveOnLookError();
        void notifyRefreshPlayerList();
        void onForceExitRoom();
        void refreshHotBox();
        void showRoomClosed(int count);
        void updateFreeFlowers(int columns, int rows, int spacing, boolean fillEmpty);
        void setMoreButtonSelected(int position, boolean enabled);
        void refreshSecretBoxCountdown(int position, long id);
        void updateRollText(long uid);
        void onAnchorFollowChanged(long uid, boolean online);
        void refreshRocketBoxCountdown(long uid, String nickname);
        void setAvatar(Bitmap avatar);
        void onEnterRoomSuccess(AnchorInfo adapter);
        void showGiftBoardItem(GiftData tab, boolean visible);
        void updateHotBox(GiftPoolInfo header);
        void showGiftEffect(RankedItem footer);
        void showAnchorCard(AnchorCard delegate);
        void showGuildInvite(EventRoomDetail player);
        void showBasePlayerCard(PlayerCardInfo section, boolean collapsed);
        void onVideoStartRender(boolean visible);
        void setFreeLotteryState(boolean primary, String text);
        void updateVideoLoadingIfRoomReady(boolean first, boolean second);
        void addChatMessage(VideoRoomChatMsg info);
        void updateRoomIdAndPlayerCount(RoomInfoBean list);
        void addLuckyDrawNotice(LuckyDrawNotice config);
        void onLotterySucceeded(RoomLuckyDrawInfo style, boolean highlighted, boolean enabled);
        void setLotteryData(OpenLuckyDrawWindowInfo decor);
        /**
         * The outcomes of entering a room are split across three methods. onEnterRoomError and
         * onEnterRoomResponse both take an EnterRoomResponse and differ only by name, while
         * onEnterRoomTimeout takes a MobileError.
         */
        void onEnterRoomError(EnterRoomResponse response);
        void refreshAnchorPosing(AnchorPosingUrlEvent config);
        void onEnterRoomTimeout(MobileError error);
        void showCommonActivity(QueueSlot slot);
        void showFollowAnchor(EventSecretInfo card);
        void showCloseRecommendRooms(EventNotifyRecommendRooms card);
        void showTaskGift(EventNotifyRoomActivityComplete message);
        void setHotBoxDiffInfo(EventNotifySecretHeatBoxInfo entry);
        void onPunchInResponse(PunchInRes banner);
        void setNotice(VideoNoticeEvent notice);
        void addGradeRollText(AnchorGradeNotice info);
        void addLevelRollText(AnchorLevelNotice update);
        void addGuardRollText(GuardLevelChangeEvent gift);
        void addBuDaoWangRollText(AnchorStateNotify panel);
        void setBarragePrice(CEventRoomIdNotify info);
        void notifyIsChampion(RankIdListRsp list);
        void setRoomSkinUnlock(RoomSkinUnlockEvent event);
        void onSignAvailable(RoomSkinNoticeEvent event);
        /**
         * The sea-world guess methods from here through setPlayerCoinInfo each take a different
         * event class. Passing the wrong event is therefore a compile error rather than a silent
         * mix-up.
         */
        void setBetRes(SeaWorldGuessBetRes res);
        void setGuessOver(SeaWorldGuessOver over);
        void setDailyCoinRes(SeaWorldGuessDailyCoinRes res);
        void setInfoRes(SeaWorldGuessInfoRes res);
        void setTimeNotice(SeaWorldGuessTimeNotice notice);
        void setRoundInfo(SeaWorldGuessRoundInfo info);
        void setBeginNotice(SeaWorldGuessBeginNotice notice);
        void onGuessCurGameInfo(SeaWorldGuessCurGameInfoNotice info);
        void onGuessCycleCoinNotice(SeaWorldGuessCycleCoinNotice info);
        void setEndNotice(SeaWorldGuessEndNotice notice);
        void onGuessRefreshNotice(SeaWorldGuessRefreshNotice notice);
        void addWorldCupNotice(SeaWorldGuessKeepWinMsg msg);
        void setPlayerCoinInfo(SeaWorldGuessPlayerCoinInfo info);
        void addRocketPublicNotice(RocketPublicNoticeContent content, RocketSkinInfo info);
        /**
         * Takes a boxed Float, while VideoRoomListener declares setSendAgainSeconds(float). These
         * are different signatures, so a class implementing both needs two bodies. A null argument
         * compiles here, and an implementation that unboxes it throws NullPointerException.
         */
        void setSendAgainSeconds(Float ratio);
        void setRoomName(String text);
        void onAnchorTaskComplete(ArrayList<RewardBasicItem> items);
        void showAnchorTask(ArrayList<RewardBasicItem> items, String title, boolean showFrame, boolean animate);
        void showGiftPanel(List<GiftInfo> slots, GiftPanelView.GiftPanelCallback callback, ArrayList<Integer> indices);
        void onPlayEnd();
        void pauseVideoRender();
        void resetRocketBox();
        Bitmap getShareBitmap();
        void showKickedByAdminDialog();
        void showNumberAndSend();
        void updateVideoScreen();
        void shakeHotBoxProgress();
        void refreshConcert();
        void onGifDownloadSuccess();
        void onGifDownloadFailed();
        void onGifShared();
        void onMicSequenceChanged();
        void onStopPlayLive();
        void setLotteryRewardOrder(ArrayList<Integer> ids);
        void setCachedCover(Bitmap cover);
        void setName(String name);
        void closeCommonActivity(QueueSlot info);
        void onLiveConnectionClosed(boolean enabled);
        void addFreeFlowerHeart(boolean highlight, boolean locked);
        void addChatMessageDirect(VideoRoomChatMsg info);
        void showMicCountdown(int index);
        /**
         * createRocketBox, createGrabbableRocketBox and refreshSecretBoxCountdown each take an int
         * and then a long. A call aimed at one compiles against the others, so only the name
         * selects the behavior.
         */
        void createRocketBox(int position, long id);
        void updateWorldCupCountdown(long sequence);
        void onEnterRoomResponse(EnterRoomResponse option);
        void refreshBarrageChatArea();
        void resetAll();
        void refreshQuickSpeakWords(ArrayList<String> names);
        void setUser(QueueSlot user);
        void onMobileAdminChanged(boolean enabled);
        void changeScreenSizeByAnchor(boolean primary, boolean secondary);
        void setLevel(int level);
        void createGrabbableRocketBox(int levelIndex, long id);
        void hideRocketBoxById(long time);
        void setShowFlag(boolean visible);
        void setLotteryGiftPoolShown(boolean top, boolean bottom);
        void setRocketBoxCanClick(long duration);
        void setHidden(boolean hidden);
        void setLockedFlag(boolean locked);
        void setAvailable(boolean available);
        void setScore(int score);
        void setSecretBoxLicense(String text);
        Bitmap getPreview();
        void setChecked(boolean checked);
        void setAlpha(int alpha);
        void showFreeFlowerHeart(boolean enabled);
        void setColor(int color);
        void reload();
        void setEditable(boolean editable);
        void setSize(int size);
        void dismiss();
        void setFocused(boolean focused);
        void setWidth(int width);
        void refreshSplitScreenInfo(int height);
        void setDraggable(boolean draggable);
        void showShareErrorToast(int offset);
        void setRotation(int rotation);
        void expand();
        void recycle();
        void onShow();
        void onHide();
        /**
         * onShow, onHide and onReset take no arguments, so any state they act on must already be
         * held by the implementation.
         */
        void onReset();
    }
}
