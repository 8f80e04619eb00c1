package com.h3d.qqx5.ui.view.room;

import android.graphics.Bitmap;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.info.RollItem;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.room.CommonActivitySpecialEffects;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.event.AnchorStateNotify;
import com.h3d.qqx5.model.video.event.EventNotifySecretHeatBoxInfo;
import com.h3d.qqx5.model.video.event.EventRoomDetail;
import com.h3d.qqx5.model.video.event.PunchInRes;
import com.h3d.qqx5.model.video.rocketskin.RocketSkinInfo;
import com.h3d.qqx5.model.video.roompunch.RoomSkinNoticeEvent;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.control.video.OnlinePlayerRecyclerView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.activity.CommonActivityPanelView;
import com.h3d.qqx5.ui.view.gift.GiftPanelView;
import com.h3d.qqx5.ui.view.person_center.TakeTaskGiftView;
import com.h3d.qqx5.ui.view.share.ScreenshotView;
import com.h3d.qqx5.ui.view.share.ShareChannelView;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.GiftBaseBoard;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.PKGiftPanelView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.RocketBoxView;
import com.h3d.qqx5.ui.view.video.RocketPublicNoticeContent;
import com.h3d.qqx5.ui.view.video.RocketPublicNoticeView;
import com.h3d.qqx5.ui.view.video.SecretBoxLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.worldcup.WorldCupView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ViewUtils2;
import java.util.ArrayList;
import java.util.List;

public class RoomView extends BaseFragment implements View.OnClickListener,VideoRoomContracts.VideoRoomOverlay, Notifier,UiEventListener,PrivateChatView.PrivateChatListener, MoreButtonBoardLayout.ItemActionListener,MoreButtonItem.RedPointListener {

    protected int roomMode;
    protected PowerManager.WakeLock wakeLock;
    int concertMarginTop;
    private PublicChatView publicChatView;
    private RoomGiftAgainView enterRoomHelper;
    private RollText rollText;
    private TakeTaskGiftView takeTaskGiftView;
    private int layoutWidth;
    private int layoutHeight;
    private int layoutOffset;
    private CloseRecommendRoomView closeRecommendView;
    private GifRecordAndCreateView gifRecordView;
    private ScreenshotView shareController;
    private MoreButtonBoardLayout moreButtonBoard;
    private ShareChannelView shareBoard;
    private AnchorTaskView anchorTaskModule;
    private GiftPanelView dialogController;
    private CommonActivityPanelView commonActivityPanel;
    private PKGiftPanelView videoController2;
    @FieldTag
    private Button btn_cut;
    @FieldTag
    private Button btn_gift;
    @FieldMarker
    private RocketBoxView btn_rocketbox;
    @FieldTag
    private SecretBoxLayout btn_secret_box;
    private int commonActivityX;
    private int contentWidth2;
    private WorldCupView worldCupView;
    @FieldMarker
    private GiftBaseBoard gbb_gift_send_area;
    @FieldMarker
    private CommonActivitySpecialEffects gift_effects;
    @FieldMarker
    private CommonActivitySpecialEffects gift_effects_full;
    @FieldTag
    private HotBoxLayout hb_layout;
    @FieldMarker
    private ImageView img_common_activity;
    @FieldMarker
    private ImageView img_common_activity_full;
    @FieldMarker
    private RelativeLayout ll_share;
    @FieldTag
    private LinearLayout ln_common_activity;
    @FieldTag
    private LinearLayout ln_common_activity_full;
    @FieldTag
    private LinearLayout ln_pkgift;
    @FieldTag
    private LinearLayout ln_pkgift_full;
    @FieldMarker
    private OnlinePlayerRecyclerView onlinePlayerListView;
    @FieldTag
    private RelativeLayout rl_dedication_rank_containor;
    @FieldTag
    private RelativeLayout rl_share_main;
    @FieldMarker
    private RocketPublicNoticeView rpnv_rocket_oublic_notice;
    @FieldMarker
    private RoomSlidingContainer sliding_container;
    private VideoModule roomModel;
    private List<Integer> activityIds;
    private ArrayList<ImageView> effectViews;
    private List<Integer> activityIconIds;
    private VideoRoomContracts.VideoRoomView roomPresenter;
    private boolean isRoomReady;
    private long lastActionTime;
    private boolean isFullScreen;
    AnchorTaskView.TaskListener anchorTaskListener;
    GiftPanelView.GiftPanelOperateListener giftPanelOperateListener;
    private ArrayList<Integer> shareChannelList;
    private boolean hasEffectViews;
    private boolean isAutoPlay;
    private boolean isLayoutPending;
    private boolean isRefreshPending;
    WorldCupView.Listener worldCupListener;
    private boolean isCommonActivityAllowed;
    private Bitmap cachedCover;

    /**
     * This defers sendEnterRoomEvent with the options captured at construction, so it can be
     * posted and run later.
     */
    class EnterRoomTask implements Runnable {
        private RoomEnterOptions task;

        public EnterRoomTask(RoomEnterOptions task) {
            this.task = task;
        }

        @Override
        public void run() {
            sendEnterRoomEvent(task);
        }
    }

    public interface RoomCallback {
        void onCloseRequest();
    }

    public enum VideoPlayState {
        VPS_NONE, VPS_JUSTENTER_ROOM, VPS_GOOD, VPS_LIVE_BAD, VPS_NOLIVESHOW, VPS_SPILIT_SCREEN
    }

    /**
     * Not a pure query: every call also writes the presenter's isHost value into roomModel through
     * setConcertRoom, so callers such as refreshConcertResources and setSlots update the model as
     * a side effect.
     */
    private boolean isConcertRoom2() {
        roomModel.setConcertRoom(roomPresenter.isHost());
        return roomPresenter.isHost();
    }

    /**
     * Each of these reads a single presenter flag under a different local name. Go by the
     * presenter method it calls.
     */
    private boolean isAnchorFrozen() {
        return roomPresenter.isMuteAll();
    }

    private boolean isVideoMuted() {
        return roomPresenter.isSpeaking();
    }

    private boolean isSceneSwitched() {
        return roomPresenter.isSilent();
    }

    /**
     * showPackageGiftPanel passes this owner flag to setGiftEnabled.
     */
    private boolean isPackageGiftEnabled() {
        return roomPresenter.isOwner();
    }

    @Override
    public void showToast(String s) {
        SystemNotifier.showMessageToast(context, s);
    }

    @Override
    public Bitmap getPreview() {
        return ViewUtils2.getBlurBitmap();
    }

    @Override
    public Bitmap getThumbnail() {
        return ViewUtils2.getShareBitmap();
    }

    @Override
    public void onRefreshRequested() {

        Logger2.b(tagName, "onUserLeaveHint");
        super.onRefreshRequested();

        // shareBoard is made transparent rather than removed. The chat is hidden only in full
        // screen.
        if (shareBoard != null) {
            shareBoard.setAlpha(0);
        }
        if (publicChatView != null) {
            if (isFullScreen) {
                publicChatView.hideUi();
            }
        }
    }

    @Override
    public void onBackPressed2() {
        Logger2.b(tagName, "onActivityStop");
        super.onBackPressed2();
        if (gifRecordView != null) {
            gifRecordView.onActivityStop();
        }
    }

    private void hideShareController() {
        if (shareController != null) {
            shareController.dismiss();
        }
    }

    /**
     * Rendering is paused before the dialog appears. The dialog's callback switches to normal room
     * mode through enterNormalRoomMode.
     */
    @Override
    public void onSeekStart() {
       pauseGlSurfaceViewRender();
        DialogManager.getInstance()
                .showDialogOfType(
                        new ViewContracts.ViewItem(null, "您已被管理员请出直播间") {
                            @Override
                            public String getDisplayName() {
                                return "提示";
                            }

                            @Override
                            public void notifyCallback() {
                                enterNormalRoomMode();
                            }

                            @Override
                            public String getDescription() {
                                return "确定";
                            }
                        }, DialogManager.DialogType.Special);
    }

    @Override
    public void showAvatar() {
        showNonWifiWarning();
    }

    /**
     * The four bottom controls are made unclickable before the early return, so they stay blocked
     * even when the panel is already up. Making them clickable again is left to
     * enableClicksDelayed.
     */
    private void showCommonActivityPanel(View clickedView) {
        moreButtonBoard.setClickable(false);
        btn_gift.setClickable(false);
        rl_dedication_rank_containor.setClickable(false);
        btn_cut.setClickable(false);
        enableClicksDelayed();
        // While roomModel reports a common activity, the panel is not rebuilt or added again.
        if (roomModel.isCommonActivity()) {
            return;
        }
        if (isFullScreen) {
            ln_common_activity_full.setClickable(false);
        } else {
            ln_common_activity.setClickable(false);
        }
        commonActivityPanel.resetPanel(sliding_container, roomPresenter.getConfig(), isFullScreen);
        if (sliding_container != null) {
            sliding_container.addView(commonActivityPanel.getCommonActivityPanelView());
        }
        commonActivityPanel.showPanel(isFullScreen);
    }

    /**
     * Same order as showCommonActivityPanel: the controls are blocked first, and then the method
     * stops if the presenter has a pending action.
     */
    private void showPackageGiftPanel() {
        moreButtonBoard.setClickable(false);
        btn_gift.setClickable(false);
        rl_dedication_rank_containor.setClickable(false);
        btn_cut.setClickable(false);
        enableClicksDelayed();
        if (roomPresenter.hasPendingAction()) {
            return;
        }
        // Only the entry for the current screen mode is disabled. The other mode's entry keeps its
        // state.
        if (isFullScreen) {
            ln_pkgift_full.setClickable(false);
        } else {
            ln_pkgift.setClickable(false);
        }
        // A view can have only one parent, and addView throws IllegalStateException if it already
        // has one. Removing it from sliding_container first lets the panel be added again on every
        // open.
        if (videoController2 != null && videoController2.getParent() != null) {
            sliding_container.removeView(videoController2);
        }
        if (sliding_container != null) {
            sliding_container.addView(videoController2);
        }
        videoController2.updateFullScreen(isFullScreen);
        videoController2.setGiftEnabled(isPackageGiftEnabled());
    }

    private void showScreenShotPreview() {
        // The cached cover is shown once and then dropped, so a later call logs instead of showing
        // the same image again.
        if (cachedCover != null) {
            Logger2.b(tagName, "(onVerticalPageUnChanged) 房间回弹静止,显示截图预览");
            showScreenshotView(cachedCover, true, true);
            cachedCover = null;
        } else {
            Logger2.b(tagName, "(onVerticalPageUnChanged) mScreenShotImg is null");
        }
    }

    @Override
    public void setItemsWithTitle(ArrayList<RewardBasicItem> itemInfoList, String sequence, boolean bUseTime, boolean bUseMoney) {
        // This returns early while the task view is shown, so the view is not added to
        // sliding_container a second time.
        if (roomModel.isAnchorTaskShown()) {
            return;
        }
        anchorTaskModule.bind(sliding_container, isFullScreen, tagName,itemInfoList, sequence, bUseTime, anchorTaskListener, bUseMoney);
        // In full screen the task view is centred in a RelativeLayout parent at MATCH_PARENT.
        // Otherwise it is placed at 0,0 with a fixed size of DensityUtil.screenWidth by
        // DensityUtil.screenHeight.
        if (isFullScreen) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            sliding_container.addView(anchorTaskModule.getAnchorTaskView(), lp);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
            lp.leftMargin = 0;
            lp.topMargin = 0;
            sliding_container.addView(anchorTaskModule.getAnchorTaskView(), lp);
        }
        anchorTaskModule.show();
    }

    /**
     * This returns the index of the first visible row in the online player list, not a size.
     */
    @Override
    public int getCount() {
        return this.onlinePlayerListView.getFirstVisibleItemIndex();
    }

    private void hideAnchorTask() {
        if (anchorTaskModule != null) {
            anchorTaskModule.hide();
        }

    }

    /**
     * true enables the send button, and false resets the send state.
     */
    private void setGiftPanelShown(boolean isSettle) {
        if (isSettle) {
            dialogController.enableSendButton();
        } else {
            dialogController.resetSendState();
        }
    }

    private void refreshGiftPanelState() {
        // The balance is reset only while roomModel reports the gift panel as shown.
        if (roomModel.isGiftPanelShown()) {
            dialogController.resetBalance();
        }
    }

    private void createGiftPanel() {
        dialogController = new GiftPanelView(context);
        dialogController.setGiftPanelOprateListner(giftPanelOperateListener);
    }

    @Override
    public void onSeekEnd() {
        if(dialogController !=null){
            dialogController.showNumberAndSend();
        }
    }

    @Override
    public void setSlots(List<GiftInfo> giftList, GiftPanelView.GiftPanelCallback callback,
                         ArrayList<Integer> balanceGiftAmount) {
        // 显示礼物面板
        dialogController.setX5MobileApp((X5MobileApplication) getBaseApplication());
        dialogController.open(
                isFullScreen,
                tagName,
                sliding_container,
                giftList,
                callback,
                balanceGiftAmount, isConcertRoom2());
        // The panel is added and shown only when the container exists, although open has already
        // received it.
        if (sliding_container != null) {
            sliding_container.addView(dialogController.getGiftPanelView());
            dialogController.show(true);
        }
    }

    @Override
    public void setShowFlag(boolean isShowFlag) {
        if (dialogController != null) {
            dialogController.hide(isShowFlag);
        }
    }

    @Override
    public void onTap() {
        updateVideoScreenState();
    }

    @Override
    public void setItemId(int count, long itemId) {

        btn_secret_box.refreshCountdown(count, itemId);
    }

    @Override
    public void setStatusText(String str) {

        btn_secret_box.setSecretLiscense(str);
    }

    @Override
    public void setGiftPanel(AnchorStateNotify anchorStateNotify) {
        RollItem item = RollItem.fromGiftRecord(anchorStateNotify,
                RollText.BarrageType.BuDaoWang);
        rollText.addBarrage(true, item);
    }

    @Override
    public void setConfig(QueueSlot commonActivitySpecialEffects) {

        // The normal and the full-screen image get the same frame list, so either one can be
        // shown. Only the image for the current mode is made visible.
        if (commonActivitySpecialEffects.isActive()) {
            GifAnimationManager.getInstance().setPngGifToImageView(
                    img_common_activity_full, activityIconIds, 100, false, tagName);
            GifAnimationManager.getInstance().setPngGifToImageView(
                    img_common_activity, activityIconIds, 100, false, tagName);
            if (isFullScreen) {
                img_common_activity_full.setVisibility(View.VISIBLE);
            } else {
                img_common_activity.setVisibility(View.VISIBLE);
            }
            // Both images are set to GONE 500 ms later whatever the mode, so the animation appears
            // only briefly for each active notification.
            hideCommonActivityImagesDelayed();
        } else {
            Logger2.e("DeBugTag", "刷新----");
            clearCommonActivitySpecialEffects(isFullScreen, false);
        }
        // The panel is refreshed only while roomModel reports an active common activity. Otherwise
        // the state is only logged.
        if (commonActivityPanel != null && roomModel.isCommonActivity()) {
            commonActivityPanel.refreshCommonActivityInfo(commonActivitySpecialEffects);
        } else if (roomModel != null) {
            Logger2.b(tagName, "CommonActivity roomFragment refreshCommonActivity -mVideoModule.isCommonActivity():" + roomModel.isCommonActivity());
        }

    }

    /**
     * Unlike the delayed version, this hides only the image of the current mode. The other mode's
     * image is left as it is.
     */
    private void hideCommonActivityImages() {
        if (isFullScreen) {
            img_common_activity_full.setVisibility(View.GONE);
        } else {
            img_common_activity.setVisibility(View.GONE);
        }
    }

    private void hideCommonActivityImagesDelayed() {
        UiHandler.getInstance().postDelayed(
                500L,
                new Runnable() {
                    @Override
                    public void run() {
                        img_common_activity_full.setVisibility(View.GONE);
                        img_common_activity.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void setRoomInfo(QueueSlot commonActivitySpecialEffects) {
        Logger2.b(tagName, "CommonActivity roomFragment closeCommonActivityInfo");
        closeCommonActivityInfo(false);

    }

    public void closeCommonActivityInfo(boolean iShide) {
        if (commonActivityPanel != null && roomModel.isCommonActivity()) {
            // This is set only when the panel was open and is hidden here.
            isCommonActivityAllowed = true;
            commonActivityPanel.hide();
        } else {
            Logger2.e(tagName, "CommonActivity roomFragment closeCommonActivityInfo isCommonActivity():" + roomModel.isCommonActivity());
        }
        // When not told to skip, the current mode's entry fades with a duration argument of 2000
        // and the other with 1, so only the visible entry gets the long fade.
        if (!iShide) {
            if (isFullScreen) {
                ViewUtils2.fadeOutView(ln_common_activity_full, 2000, true);
                ViewUtils2.fadeOutView(ln_common_activity, 1, false);
            } else {
                ViewUtils2.fadeOutView(ln_common_activity, 2000, true);
                ViewUtils2.fadeOutView(ln_common_activity_full, 1, false);
            }
        }
    }

    @Override
    public void setUser(QueueSlot commonActivitySpecialEffects) {
        clearCommonActivitySpecialEffects(isFullScreen, false);
    }

    @Override
    public void setEntry(EventNotifySecretHeatBoxInfo ev) {
        hb_layout.setBoxNotifierDiffInfo(ev.diffValues);
    }

    @Override
    public void onEnter() {
        btn_secret_box.tick();
    }

    @Override
    public void onLongPress() {
        // Progress advances only while the layout is both shaking and showing.
        if (hb_layout.isShanking()) {
            if (hb_layout.isShowing()) {
                hb_layout.shankProgress();
            }
        }

    }

    @Override
    public void setHidden(boolean isOnlySend) {

        Logger2.b(tagName, "CommonActivity roomFragment onGiftEffectsFroCommonActivity---播放 动态小特效");
        // No effect plays until hasEffectViews is true. Calling clearCommonActivityEffects(true)
        // sets it back to false.
        if (hasEffectViews) {
            // 特效的Y轴坐标以礼物发送区域的上边缘为基准
            int top = gbb_gift_send_area.getTop();
            int mPointX;
            int mPointY;
            // The send-only point uses contentWidth2 and sits 100 dp below the area's top. The
            // other point uses commonActivityX at 40 dp, so the two are 60 dp apart vertically.
            // For example, with top at 900 px and 1 dp equal to 2 px, they land at y 1100 and y
            // 980.
            if (isOnlySend) {
                mPointX = contentWidth2;
                mPointY = top + DensityUtil.dpToPx(100.0F);
            } else {
                mPointX = commonActivityX;
                mPointY = top + DensityUtil.dpToPx(40.0F);
            }
            Logger2.e("dfsdfsa", "mPointX:" + mPointX + "  mPointY:" + mPointY);
            if (isFullScreen) {
                gift_effects_full.startEffect(mPointX, mPointY, isFullScreen);
            } else {
                gift_effects.startEffect(mPointX, mPointY, isFullScreen);
            }
        }

    }

    @Override
    public void setPlayer(EventRoomDetail ev) {
        showGuildInviteDialog(ev);
    }

    public void clearCommonActivityEffects(boolean isClearCurrentView) {
        Logger2.b(tagName, "CommonActivity roomFragment clearCommonActivitySpecialEffects");
        // 清理动画,包括已经进入缓冲队列的动画
        if (roomModel != null) {
            roomModel.clearPendingEffects();
            roomModel.clearPlayingEffects();
        }
        // Only the container of the current mode is cleared. Views added to the other mode's
        // container stay attached.
        CommonActivitySpecialEffects effect = isFullScreen ? gift_effects_full : gift_effects;
        // 判断参数是否决定清理View层级的动态图片;true清理,false不清除
        if (isClearCurrentView) {
            // effectViews must be non-null here. Each view is hidden before it is removed, and the
            // list is then emptied so the next clear has nothing left to remove.
            for (int i = 0; i < effectViews.size(); i++) {
                ImageView temp = effectViews.get(i);
                temp.setVisibility(View.GONE);
                effect.removeView(temp);
            }
            effectViews.clear();
            hasEffectViews = false;
        } else {
            Logger2.b(tagName, "CommonActivity isClearCurrentView:" + isClearCurrentView);
        }
        // 隐藏当前模式下的静态图片
        hideCommonActivityImages();
    }

    /**
     * The five ids are appended in the order later handed to setPngGifToImageView. activityIconIds
     * must already exist, and a second call would append the same five ids again, doubling the
     * list.
     */
    private void initCommonActivityIcons() {
        activityIconIds.add(Integer.valueOf(com.tencent.tmgp.MGCForAndroid.R.drawable.rukoutaxiao1));
        activityIconIds.add(Integer.valueOf(com.tencent.tmgp.MGCForAndroid.R.drawable.rukoutaxiao2));
        activityIconIds.add(Integer.valueOf(com.tencent.tmgp.MGCForAndroid.R.drawable.rukoutaxiao3));
        activityIconIds.add(Integer.valueOf(com.tencent.tmgp.MGCForAndroid.R.drawable.rukoutaxiao4));
        activityIconIds.add(Integer.valueOf(com.tencent.tmgp.MGCForAndroid.R.drawable.rukoutaxiao5));
    }

    @Override
    public void setUid(long l) {

        if (rollText != null){
            rollText.update(l);
        }
    }

    @Override
    public void setSequence(long l) {
        if(worldCupView != null){

            worldCupView.updateCountdown(l);
        }

    }

    @Override
    public void bindView(RocketPublicNoticeContent rocketPublicNoticeContent, RocketSkinInfo info) {
        Logger2.b(tagName, "addRocketPublicNotice_rocketPublicNoticeContent:" + rocketPublicNoticeContent);
        if (rpnv_rocket_oublic_notice != null) {
            rpnv_rocket_oublic_notice.setPublicNoticeSkin(info);
            rpnv_rocket_oublic_notice.addNotice(rocketPublicNoticeContent);
        }
    }

    @Override
    public void setIndexId(int count, long boxId) {
        if (btn_rocketbox != null) {
            btn_rocketbox.createBox(count, boxId);
        }
    }

    @Override
    public void setLevelId(int count, long boxId) {
        if (btn_rocketbox != null) {
            btn_rocketbox.createGrabbableBox(count, boxId);
        }
    }

    @Override
    public void setNickname(long restTime, String srtTime) {
        Logger2.a(tagName, "refreshRocketBoxCountdDownTime_restTime", restTime + "---srtTime" + srtTime);
        if (btn_rocketbox != null) {
            btn_rocketbox.updateCountdown(restTime, srtTime);
        }
    }

    @Override
    public void setRotation(int x) {
        if (btn_rocketbox != null) {
            btn_rocketbox.updateBoxCount(x);
        }
    }

    @Override
    public void onSwipe() {
        refreshConcertResources();
    }

    private void refreshConcertResources() {
        // The log line already calls isConcertRoom2 once, so the model flag is written here before
        // the branch below calls it again.
        Logger2.b(tagName, "刷新安可资源==isConcertRoom()" + isConcertRoom2() + "===" + roomModel.getConcertState());
        if (isConcertRoom2()) {
            updateEffectDrawableInBackground();
        } else {
            updateEffectDrawable();
        }
    }

    /**
     * This acts only while the gift tips are visible, deselecting with a null gift.
     */
    private void hideGiftPanelIfShowing() {
        if (dialogController != null && dialogController.isGiftTipsVisible()) {
            dialogController.onGiftSelected(false, null);
        }
    }

    @Override
    public void setDuration(long boxId) {
        Logger2.b(tagName, "setRocketBoxCanClick_boxId:" + boxId);
        if (btn_rocketbox != null) {
            btn_rocketbox.setRocketBoxCanClick(boxId);
        }
    }

    @Override
    public void setTime(long boxId) {
        Logger2.b(tagName, "hideRocketBoxByBoxId_boxId:" + boxId);
        if (btn_rocketbox != null) {
            btn_rocketbox.hideBoxById(boxId);
        }
    }

    @Override
    public void setScore(int boxId) {
        if (btn_rocketbox != null) {
            btn_rocketbox.setGrabbedBox(boxId);
        }
    }

    @Override
    public void onLotteryClick() {
        enterLottery();
    }

    /**
     * Auto play is switched off and the menu closed before the live check, so both happen even
     * when only the not-live toast follows.
     */
    private void enterLottery() {

        EventIds.reportEvent("room_bottom_more_lottery", roomPresenter.getExtras(), true);
        isAutoPlay = false;
        dismissMoreMenu();
        if (!roomModel.isAnchorLive()) {
            SystemNotifier.showMessageToast(context, "主播未开播，换个房间试试吧~");
        } else {
            roomPresenter.showPlayer();
        }
    }

    @Override
    public void onAnchorTaskClick() {

        EventIds.reportEvent("room_bottom_more_anchor_task", roomPresenter.getExtras(), true);

        dismissMoreMenu();
        toAnchorTask();
    }

    @Override
    public void onShareClick() {
        dismissMoreMenu();
        EventIds.reportEvent("room_bottom_more_share", roomPresenter.getExtras(), true);
        shareBoard.show(false);
    }

    @Override
    public void onPrivateChatClick() {
        EventIds.reportEvent("room_bottom_more_private_letter", roomPresenter.getExtras(), true);
        dismissMoreMenu();
         initPrivateChat();
    }

    @Override
    public void onRotateScreenClick() {
        EventIds.reportEvent("room_bottom_more_rotate", roomPresenter.getExtras(), true);
        dismissMoreMenu();
        toggleFullScreen();
    }

    @Override
    public void  onWorldCupClick() {

    }

    @Override
    public void onPicShareClick() {
        EventIds.reportEvent("room_bottom_more_screenshot_pictrue", roomPresenter.getExtras(), true);
        rl_share_main.setVisibility(View.GONE);
        ll_share.setVisibility(View.GONE);
        disableInteraction();
    }

    @Override
    public void onSignClick() {
        markSignRoomShown();
        roomPresenter.resetState();
    }

    /**
     * Codes 0, 3 and 4 all clear the sign red point, mark sign-in unavailable and close the menu.
     * They differ only in the toast, and only code 0 reports res.roomLeft. Any other code changes
     * nothing.
     */
    @Override
    public void setBanner(PunchInRes res) {
        switch (res.roomCode) {
            case 0:
                moreButtonBoard.setChildRedPointGone( MoreButtonType.MBT_Sign.swigValue());
                roomModel.getSignInfo().signAvailable = false;
                dismissMoreMenu();
                SystemNotifier.showMessageToast(context, "打卡成功，您今日还可打卡" + res.roomLeft + "次");
                break;
            case 3:
                moreButtonBoard.setChildRedPointGone( MoreButtonType.MBT_Sign.swigValue());
                roomModel.getSignInfo().signAvailable = false;
                dismissMoreMenu();
                SystemNotifier.showMessageToast(context, "已达上限，明天再来吧~");
                break;
            case 4:
                moreButtonBoard.setChildRedPointGone( MoreButtonType.MBT_Sign.swigValue());
                roomModel.getSignInfo().signAvailable = false;
                dismissMoreMenu();
                SystemNotifier.showMessageToast(context, "该房间已打卡");
                break;
            default:
                break;
        }
    }

    /**
     * This is the reverse of the paths in setBanner: the sign item is shown with its red point,
     * and sign-in becomes available again.
     */
    @Override
    public void setFilterOption(RoomSkinNoticeEvent ev) {
        moreButtonBoard.setMoreButtonItemVisible( MoreButtonType.MBT_Sign.swigValue());
        moreButtonBoard.setChildRedPointShow( MoreButtonType.MBT_Sign.swigValue());
        roomModel.getSignInfo().signAvailable = true;
        dismissMoreMenu();
    }

    /**
     * The report parameter is "mute_close" when isMute is true and "mute_open" otherwise. The
     * event is sent before the presenter gets the new state.
     */
    @Override
    public void onMuteChanged(boolean isMute) {
        Logger2.b(tagName, "(onMuteButtonClicked) isMute:" + isMute);
        if (isMute) {
            EventIds.reportEvent("oss_video_mute", roomModel.getReportParam("mute_close"), true);
        } else {
            EventIds.reportEvent("oss_video_mute", roomModel.getReportParam("mute_open"), true);
        }
        roomPresenter.setPrimary(isMute);
    }

    @Override
    public void onMicrophoneSequenceClick() {
        closeRoomPage();
    }

    /**
     * rl_share_main is hidden only if ll_share is visible at the time of the call.
     */
    private void hideShareLayout() {
        if (ll_share.getVisibility() == View.VISIBLE) {
            ll_share.setVisibility(View.GONE);
            rl_share_main.setVisibility(View.GONE);
        }
    }

    private void dismissMoreMenu() {
        hideMoreButtonBoard();
    }

}
