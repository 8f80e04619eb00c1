/*
 * Every VideoRoomOverlay method, covering room entry, playback, chat, gifts, lottery, rocket,
 * secret and hot boxes, anchor tasks and sea world guess events, has an empty body here except two
 * that write a trace line. The class holds only two static constants, so no call changes what a
 * later call returns, and one shared INSTANCE can stand in wherever the overlay is held. Adding a
 * method to the interface forces a matching stub here, or this class stops compiling.
 */
package com.h3d.qqx5.room.presenter;

import android.graphics.Bitmap;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.GiftData;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RankedItem;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNotice;
import com.h3d.qqx5.model.video.luckydraw.OpenLuckyDrawWindowInfo;
import com.h3d.qqx5.model.video.luckydraw.RoomLuckyDrawInfo;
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
import com.h3d.qqx5.model.video.event.NoticeEvent;
import com.h3d.qqx5.model.video.event.VideoNoticeEvent;
import com.h3d.qqx5.model.video.event.PunchInRes;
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
import com.h3d.qqx5.ui.view.gift.GiftPanelView;
import com.h3d.qqx5.ui.view.video.LotteryContainerView;
import com.h3d.qqx5.ui.view.video.RocketPublicNoticeContent;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * No-op VideoRoomContracts.VideoRoomOverlay: every setter and event method does nothing, and getters
 * return null or 0. Holding INSTANCE in place of a real view lets calls go out without a null
 * check. Callers of the getters must still handle null bitmaps, a null lottery view and zero
 * counts.
 */
public class NullRoomView implements VideoRoomContracts.VideoRoomOverlay {
    /**
     * Used only by the two trace lines in setLotteryGiftPoolShown and refreshOverlay.
     */
    private static final String TAG = "NullRoomView";
    /**
     * Shared by all holders; sharing works because no method reads or writes instance state.
     */
    public static final NullRoomView INSTANCE = new NullRoomView();

    /**
     * Start and stop of live playback (see onStartPlayLive below) are both dropped, so nothing
     * here tracks whether playback is running.
     */
    @Override
    public void onStopPlayLive() {
    }

    @Override
    public void notifyRoomBeKickedDuplicated() {

    }

    @Override
    public void showAnchorTaskRedPoint() {

    }

    public void release() {

    }

    @Override
    public void setAvailable(boolean isAvailable) {

    }

    /**
     * The timeout error is discarded, so no message reaches the user through this object; the same
     * holds for onEnterRoomSuccess, onEnterRoomError and onEnterRoomResponse.
     */
    @Override
    public void onEnterRoomTimeout(MobileError error) {

    }

    @Override
    public void showCloseRecommendRooms(EventNotifyRecommendRooms rooms) {

    }

    @Override
    public void refreshRocketBoxCountdown(long userId, String nickname) {

    }

    @Override
    public void onAnchorFollowChanged(long userId, boolean online) {

    }

    /**
     * Stays null even after setCachedCover, because that setter keeps nothing.
     */
    @Override
    public Bitmap getCachedCover() {
        return null;
    }

    @Override
    public void reload() {

    }

    @Override
    public void setRocketBoxCanClick(long duration) {

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setScore(int score) {

    }

    /**
     * 0 is a valid list position, so a caller cannot tell this stub apart from a real view whose
     * first visible player is at the top.
     */
    @Override
    public int getFirstVisiblePlayerIndex() {
        return 0;
    }

    @Override
    public void hideRocketBoxById(long time) {

    }

    @Override
    public void showFreeFlowerHeart(boolean enable) {

    }

    @Override
    public void setSecretBoxLicense(String statusText) {

    }

    @Override
    public void setChecked(boolean checked) {

    }

    /**
     * Neither this nor getShareBitmap ever yields a bitmap, even after setAvatar or setCachedCover
     * have been called.
     */
    @Override
    public Bitmap getPreview() {
        return null;
    }

    @Override
    public Bitmap getShareBitmap() {
        return null;
    }

    @Override
    public void setFreeLotteryState(boolean flag, String str) {

    }

    @Override
    public void onEnterRoomSuccess(AnchorInfo curUserInfo) {
    }

    public void updateAdapter(AnchorInfo curUserInfo) {
    }

    @Override
    public void changeScreenSizeByAnchor(boolean enabled, boolean isCurUser) {

    }

    @Override
    public void addFreeFlowerHeart(boolean isPairWithCurUser, boolean isCurUser) {

    }

    @Override
    public void setSendAgainSeconds(Float ratio) {
    }

    @Override
    public void setBarragePrice(CEventRoomIdNotify userInfo) {
    }

    /**
     * Slot-driven calls such as showCommonActivity, closeCommonActivity and setUser ignore the
     * QueueSlot they receive.
     */
    @Override
    public void showCommonActivity(QueueSlot slot) {

    }

    /**
     * Chat messages passed here or to addChatMessageDirect are dropped, and reloadChatMessages has
     * nothing to reload.
     */
    @Override
    public void addChatMessage(VideoRoomChatMsg roomChatMsg) {
    }

    @Override
    public void setHidden(boolean isHidden) {
    }

    @Override
    public void refreshAnchorPosing(AnchorPosingUrlEvent anchorPosingUrlEvent) {
    }

    @Override
    public void showPrivateChatRedPoint() {
    }

    @Override
    public void hidePrivateChatRedPoint() {
    }

    @Override
    public void onFreeGiftsChanged() {
    }

    @Override
    public void updateVideoLoadingIfRoomReady(boolean enabled, boolean isCurUser) {
    }

    /**
     * The RoomInfoBean is ignored, so room id and player count displays are not updated through
     * this object.
     */
    @Override
    public void updateRoomIdAndPlayerCount(RoomInfoBean bean) {
    }

    public void updateChannelList(RoomInfoBean bean) {
    }

    @Override
    public void onVideoStartRender(boolean isAdapterVisable) {

    }

    @Override
    public void onEnterRoomError(EnterRoomResponse resp) {

    }

    @Override
    public void onMobileAdminChanged(boolean isEnable) {

    }

    @Override
    public void showAnchorCard(AnchorCard card) {

    }

    @Override
    public void showBasePlayerCard(PlayerCardInfo info, boolean isCurUser) {
    }

    @Override
    public void pauseVideoRender() {
    }

    @Override
    public void resetRocketBox() {
    }

    @Override
    public void tickSecretBox() {
    }

    @Override
    public void refreshHotBox() {
    }

    @Override
    public void onGifDownloadSuccess() {
    }

    /**
     * The rank response is dropped; no champion marker appears.
     */
    @Override
    public void notifyIsChampion(RankIdListRsp pb) {
    }

    @Override
    public void onGifDownloadFailed() {
    }

    @Override
    public void refreshConcert() {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void shakeHotBoxProgress() {
    }

    @Override
    public void onReset() {
    }

    /**
     * The reward list, decoration text and both flags are ignored; onAnchorTaskComplete likewise
     * drops the finished rewards.
     */
    @Override
    public void showAnchorTask(ArrayList<RewardBasicItem> list,
                                  String decor, boolean enabled, boolean available) {

    }

    @Override
    public void notifyBeKickedByLimit() {

    }

    /**
     * The closed-room count is dropped, so no closed notice appears through this object.
     */
    @Override
    public void showRoomClosed(int count) {

    }

    @Override
    public void showMenu() {

    }

    /**
     * Hot box pool info, diff info from setHotBoxDiffInfo and shake requests are all dropped.
     */
    @Override
    public void updateHotBox(GiftPoolInfo pb) {
    }

    @Override
    public void showGiftEffect(RankedItem curUserRankInfo) {
    }

    @Override
    public void onAnchorTaskComplete(ArrayList<RewardBasicItem> userGiftBoxes) {

    }

    @Override
    public void backToLiveOnLookError() {
    }

    @Override
    public void notifyRefreshPlayerList() {
    }

    /**
     * Lottery window data and the reward order from setLotteryRewardOrder are dropped, so
     * onLotterySucceeded has nothing to show either.
     */
    @Override
    public void setLotteryData(OpenLuckyDrawWindowInfo info) {

    }

    @Override
    public void showGuildInvite(EventRoomDetail detail) {

    }

    @Override
    public void showTaskGift(EventNotifyRoomActivityComplete msg) {

    }

    @Override
    public void showFollowAnchor(EventSecretInfo pb) {

    }

    @Override
    public void setHotBoxDiffInfo(EventNotifySecretHeatBoxInfo pb) {

    }

    @Override
    public void setUser(QueueSlot slot) {

    }

    @Override
    public void closeCommonActivity(QueueSlot slot) {

    }

    /**
     * No toast is shown for the share error; the offset argument is ignored.
     */
    @Override
    public void showShareErrorToast(int offset) {

    }

    @Override
    public void refreshSplitScreenInfo(int height) {

    }

    @Override
    public void setWidth(int width) {

    }

    @Override
    public void setLotteryRewardOrder(ArrayList<Integer> ids) {

    }

    public void setVisibility(boolean isVisibility) {
    }

    /**
     * Level, grade, guard and state roll texts are each dropped; updateRollText has nothing to
     * update.
     */
    @Override
    public void addLevelRollText(AnchorLevelNotice msg) {

    }

    @Override
    public void addGradeRollText(AnchorGradeNotice msg) {

    }

    @Override
    public void stopRoomAndResetPlayerText() {

    }

    @Override
    public void addBuDaoWangRollText(AnchorStateNotify dto) {

    }

    @Override
    public void hideShareBoard() {

    }

    @Override
    public void setEditable(boolean editable) {

    }

    /**
     * No warning is shown, so a user on mobile data gets no notice through this object.
     */
    @Override
    public void showMobileDataWarning() {

    }

    /**
     * A forced exit and both kick notices, notifyRoomBeKickedDuplicated and notifyBeKickedByLimit,
     * produce no dialog or navigation here, and showKickedByAdminDialog shows nothing.
     */
    @Override
    public void onForceExitRoom() {

    }

    @Override
    public void setSize(int size) {
    }

    @Override
    public void addGuardRollText(GuardLevelChangeEvent pb) {
    }

    @Override
    public void reloadChatMessages() {

    }

    /**
     * The callback is never invoked, so any flow that waits for a gift choice through it does not
     * resume while this view is installed.
     */
    @Override
    public void showGiftPanel(List<GiftInfo> items, GiftPanelView.GiftPanelCallback callback,
                         ArrayList<Integer> positions) {

    }

    /**
     * Stays 0 even after onFreeGiftsChanged, which updates nothing.
     */
    @Override
    public int getFreeGiftCount() {
        return 0;
    }

    @Override
    public void showGiftBoardItem(GiftData data, boolean isTabVisible) {
    }

    @Override
    public void setName(String string) {
    }

    @Override
    public void setFocused(boolean focused) {

    }

    @Override
    public void setColor(int color) {

    }

    @Override
    public void setLevel(int level) {

    }

    @Override
    public void showMicCountdown(int index) {

    }

    /**
     * Returns null regardless of setLotteryData or onLotterySucceeded, since neither creates a
     * view.
     */
    @Override
    public LotteryContainerView getLotteryView() {
        return null;
    }

    @Override
    public void refreshBarrageChatArea() {

    }

    @Override
    public void onLotterySucceeded(RoomLuckyDrawInfo info, boolean visible, boolean animated) {

    }

    @Override
    public void expand() {

    }

    @Override
    public void setNotice(VideoNoticeEvent msg) {

    }

    @Override
    public void setLockedFlag(boolean isLocked) {

    }

    @Override
    public void showConcertSlide() {

    }

    /**
     * Grid rows, columns and height are ignored; no layout is computed.
     */
    @Override
    public void updateFreeFlowers(int rows, int cols, int height, boolean byWidth) {

    }

    @Override
    public void setMoreButtonSelected(int position, boolean isEnabled) {

    }

    @Override
    public void setRoomSkinUnlock(RoomSkinUnlockEvent msg) {

    }

    /**
     * Rocket box creation, grabbable or not, keeps nothing, so later hideRocketBoxById,
     * resetRocketBox and refreshRocketBoxCountdown calls find no box and also do nothing.
     */
    @Override
    public void createRocketBox(int id, long rand) {

    }

    @Override
    public void createGrabbableRocketBox(int id, long rand) {

    }

    @Override
    public void updateWorldCupCountdown(long seq) {

    }

    @Override
    public void refreshSecretBoxCountdown(int position, long itemId) {

    }

    @Override
    public void updateRollText(long uid) {

    }

    /**
     * The supplied notice view is not attached anywhere and the skin data is ignored.
     */
    @Override
    public void addRocketPublicNotice(RocketPublicNoticeContent view, RocketSkinInfo data) {
    }

    @Override
    public void refreshQuickSpeakWords(ArrayList<String> nicks) {

    }

    @Override
    public void addLuckyDrawNotice(LuckyDrawNotice event) {

    }

    /**
     * Nothing is held, so there is nothing to recycle; repeat calls are harmless.
     */
    @Override
    public void recycle() {

    }

    @Override
    public void showKickedByAdminDialog() {

    }

    @Override
    public void showNumberAndSend() {

    }

    @Override
    public void dismiss() {

    }

    @Override
    public void setRotation(int rotation) {

    }

    @Override
    public void onStartPlayLive() {

    }

    @Override
    public void hideMicSequenceItem() {
    }

    @Override
    public void updateVideoScreen() {
    }

    public void setTips(String tip) {

    }

    @Override
    public void onBoxRewardAdded() {

    }

    @Override
    public void refreshBarrageNum() {

    }

    @Override
    public void onSignAvailable(RoomSkinNoticeEvent msg) {

    }

    @Override
    public void refreshMicSequenceItem() {
    }

    /**
     * The sea world guess callbacks from here through setTimeNotice each drop their message, so no
     * round, bet, coin or timer state builds up.
     */
    @Override
    public void setEndNotice(SeaWorldGuessEndNotice msg) {
    }

    @Override
    public void onGuessRefreshNotice(SeaWorldGuessRefreshNotice msg) {

    }

    @Override
    public void onGuessCurGameInfo(SeaWorldGuessCurGameInfoNotice msg) {

    }

    @Override
    public void onGuessCycleCoinNotice(SeaWorldGuessCycleCoinNotice msg) {

    }

    @Override
    public void setGuessOver(SeaWorldGuessOver msg) {

    }

    @Override
    public void setRoundInfo(SeaWorldGuessRoundInfo msg) {

    }

    @Override
    public void addWorldCupNotice(SeaWorldGuessKeepWinMsg msg) {

    }

    @Override
    public void setBetRes(SeaWorldGuessBetRes msg) {

    }

    @Override
    public void setPlayerCoinInfo(SeaWorldGuessPlayerCoinInfo msg) {

    }

    @Override
    public void setInfoRes(SeaWorldGuessInfoRes msg) {

    }

    @Override
    public void setBeginNotice(SeaWorldGuessBeginNotice msg) {

    }

    @Override
    public void setDailyCoinRes(SeaWorldGuessDailyCoinRes msg) {

    }

    @Override
    public void setTimeNotice(SeaWorldGuessTimeNotice msg) {

    }

    @Override
    public void onGifShared() {

    }

    /**
     * The punch-in result is dropped; onSignAvailable and setRoomSkinUnlock likewise keep no skin
     * state.
     */
    @Override
    public void onPunchInResponse(PunchInRes msg) {

    }

    @Override
    public void onMicSequenceChanged() {

    }

    @Override
    public void onPlayEnd() {

    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    /**
     * The avatar and cover bitmaps are neither stored nor recycled here.
     */
    @Override
    public void setAvatar(Bitmap avatarBmp) {

    }

    @Override
    public void setCachedCover(Bitmap bitmap) {

    }

    /**
     * Writes a trace line under TAG and otherwise ignores both flags.
     */
    @Override
    public void setLotteryGiftPoolShown(boolean isShowPair, boolean amITopRank) {
        Logger2.trace(TAG, "(notifyLotteryFailed) ");
    }

    /**
     * One of the two methods with an effect: a trace line under TAG, nothing else.
     */
    @Override
    public void refreshOverlay() {
        Logger2.trace(TAG, "(onNotifyLotteryReward) ");
    }

    @Override
    public void setDraggable(boolean draggable) {

    }

    public void setMuted(boolean muted) {

    }

    @Override
    public void refreshVideoLayout() {
    }

    @Override
    public void setRoomName(String text) {
    }

    /**
     * A closed live connection is not reported further from here.
     */
    @Override
    public void onLiveConnectionClosed(boolean enabled) {
    }

    @Override
    public void addChatMessageDirect(VideoRoomChatMsg info) {
    }

    @Override
    public void onEnterRoomResponse(EnterRoomResponse option) {
    }

    /**
     * Nothing to reset: the object has no state, so resetAll, onReset and
     * stopRoomAndResetPlayerText leave it unchanged.
     */
    @Override
    public void resetAll() {
    }

    @Override
    public void setShowFlag(boolean visible) {
    }

    /**
     * onShow and onHide both leave the object unchanged, so the getters return the same null or 0
     * whichever was called last.
     */
    @Override
    public void onShow() {
    }
}
