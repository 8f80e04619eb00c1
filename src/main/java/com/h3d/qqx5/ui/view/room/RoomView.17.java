package com.h3d.qqx5.ui.view.room;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.core.room.RoomEvent;
import com.h3d.qqx5.core.room.lottery.LotteryData;
import com.h3d.qqx5.core.room.lottery.LotteryDrawResult;
import com.h3d.qqx5.core.room.lottery.LotteryNotice;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.room.FreeFlowers;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomModel;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.event.EventSecretInfo;
import com.h3d.qqx5.model.video.sign.data.SignInfo;
import com.h3d.qqx5.model.video.swig.LoadMidasItemSourceType;
import com.h3d.qqx5.model.video.swig.MicrophoneSequenceType;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.model.video.task.RoomTaskModule;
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
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.ScreenShotObserver;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.control.VipEnterRoomSpecialEffectText;
import com.h3d.qqx5.ui.helper.input.InputHelper;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.gift.GiftPanelView;
import com.h3d.qqx5.ui.view.outsideBuy.OutsideBuyView;
import com.h3d.qqx5.ui.view.packageactivity.PackageActivityView;
import com.h3d.qqx5.ui.view.activity.CommonActivityPanelView;
import com.h3d.qqx5.ui.view.person_center.TakeTaskGiftView;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.share.GifSharePreviewView;
import com.h3d.qqx5.ui.view.share.ScreenshotView;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.LotteryContainerView;
import com.h3d.qqx5.ui.view.video.LotteryPublicNoticeView;
import com.h3d.qqx5.ui.view.video.PKGiftPanelView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.player.ImageButtonHasPointLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.ui.view.worldcup.WorldCupView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间
 */
public class RoomView extends BaseFragment implements
        View.OnClickListener,
        VideoRoomContracts.VideoRoomOverlay,
        Notifier,
        ScreenShotObserver,
        PrivateChatView.PrivateChatListener,
        MoreButtonBoardLayout.ItemActionListener,
        MoreButtonItem.RedPointListener {

    private static final int loadingBackgroundRes = R.drawable.bg_loadingbackground;

    public static final String ONLINE_PLAYER_DEBUG_TAG = "DEBUG_ONLINE_PLAYER";
    public static final String DEBUG_POSING_IMG_TAG = "DEBUG_POSING_IMG";

    public static final boolean DEBUG_ENABLED = true;
    protected int pendingState;
    public static final int MODE_TWO = 2;
    @FieldTag
    private RoomSlidingContainer sliding_container;

    private MoreButtonBoardLayout moreButtonBoard;// 更多按钮入口界面

    private CommonActivityPanelView commonActivityPanel;
    @FieldMarker
    private ImageButtonHasPointLayout btn_morebutton;// 更多按钮
    @FieldMarker
    private ImageView btn_zhounianqinglibao;
    @FieldMarker
    private ImageView iv_weekstar_quicksendgift;

    private GiftPanelView dialogController;
    private VideoRoomContracts.VideoRoomView roomPresenter;
    private VideoRoomModel roomModel;
    private TakeTaskGiftView takeTaskGiftView;
    private PKGiftPanelView videoController2;
    private BaseFragment ownerFragment;
    private PrivateChatView videoController;
    PublicChatView.ChatVisibilityListener chatViewListener;

    private List<EventNotifyRoomActivityComplete> chatMessages;

    private boolean isFullScreen;
    // 礼包
    private PackageActivityView chatInputView;
    private FollowAnchorView followAnchorView;

    VideoModule.RefreshCallback packageListener;

    private boolean clickBlockedFlag;
    public boolean isAnchorInfoReady;

    private boolean isAnchorFullScreen;

    private ScreenshotView shareController;
    private boolean isAutoPlay;
    private GifRecordAndCreateView gifRecordView;
    private boolean isGifPending;
    private boolean isCloseButtonInvited;
    private Runnable pendingRunnable;
    private ArrayList<Bitmap> gifBitmaps;
    private GifSharePreviewView gifSharePreview;
    @FieldTag
    private RelativeLayout ll_share;
    @FieldMarker
    private RelativeLayout rl_share_main;
    private Bitmap cachedCover;
    /**
     * 关播推荐页面
     */
    private CloseRecommendRoomView closeRecommendView;
    private OutsideBuyView outsideBuyView;
    // 主播信息卡
    private AnchorCardView anchorCardView;
    private PlayerBaseCardView moreEffectView;

    private InputHelper inputHelper;

    PackageActivityView.PackageActivityCallBack chatListener;

    @FieldTag
    private LotteryPublicNoticeView lpnv_lottery_pulic_notice_view;
    private LotteryContainerView lotteryContainer;

    private VipEnterRoomSpecialEffectText vipEffectText;
    private WorldCupView worldCupView;
    @FieldMarker
    private RelativeLayout rl_world_cup_entry;
    private FreeFlowers freeFlowers;
    private View roomContentView;

    private int landscapeHeight;

    /**
     * The dot on the more button is hidden only when no child item has a dot and this is not the
     * first entry. On first entry it is always shown.
     */
    private void refreshRedPointState() {
        boolean isHas = moreButtonBoard.hasRedPoint();
        boolean isNoFirst = isNotFirstEnter();
        if (!isHas && isNoFirst) {
            btn_morebutton.hidePoint();// 隐藏小红点
            Logger2
                    .debug(
                            TAG,
                            "refreshRedPointStateByChildItemState() !isHas&&mIsNoFirst" + (!isHas && isNoFirst)
                                    + "隐藏小红点!isHas" + !isHas + "--mIsNoFirst" + isNoFirst);
        } else {

            btn_morebutton.showPoint();// 显示小红点
            Logger2
                    .debug(
                            TAG,
                            "refreshRedPointStateByChildItemState() !isHas&&mIsNoFirst" + (!isHas && isNoFirst)
                                    + "显示小红点!isHas" + !isHas + "--mIsNoFirst" + isNoFirst);
        }
    }

    /**
     * <p>
     * 隐藏分享组件
     * </p>
     */
    private void hideShareView() {
        // Acts only while ll_share is visible, hiding both the main share layout and its
        // container.
        if (ll_share.getVisibility() == View.VISIBLE) {
            rl_share_main.setVisibility(View.GONE);
            ll_share.setVisibility(View.GONE);
        }
    }

    /**
     * <p>
     * 初始化更多按钮入口界面
     * </p>
     */
    private void initMoreButtonBoardLayout() {
        Logger2.debug(TAG, "(initMoreButtonBoardLayout) ");
        moreButtonBoard = new MoreButtonBoardLayout(context);
        moreButtonBoard.setup(roomPresenter.getMoreButtonConfig());
        // A view can have only one parent, and addView throws if the child is still attached. It
        // is detached here first, so re-running this init does not throw.
        if (moreButtonBoard.getParent() == sliding_container) {
            sliding_container.removeView(moreButtonBoard);
        }

        // Screen-sized params with zero margins make the board cover the whole sliding container.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
        lp.leftMargin = 0;
        lp.topMargin = 0;
        sliding_container.addView(moreButtonBoard, lp);
        moreButtonBoard.setOnItemClickListener(this);
        moreButtonBoard.setOnRedPointListener(this);
        refreshMoreButtonRedPoint();
    }

    /**
     * 根据子项状态刷新更多按钮的小红点
     */
    private void refreshMoreButtonRedPoint() {
        boolean isHas = moreButtonBoard.hasRedPoint();

        if (isNotFirstEnter() && !isHas) {
            btn_morebutton.hidePoint();// 隐藏小红点
        } else {
            btn_morebutton.showPoint();// 显示小红点
        }
    }

    private void initFollowAnchorView() {
        // 初始化关注提示
        followAnchorView = new FollowAnchorView(context, ownerFragment);
        followAnchorView.setFollowAnchorViewLisentner(new FollowAnchorView.FollowAnchorListener() {

            @Override
            public void onFollowChanged(final int deviceid, final long time_stamp, final String follow_id) {
                // The presenter may be absent when the callback fires, so the follow change is
                // dropped then.
                if (roomPresenter != null) {
                    roomPresenter.onFollowAnchor(deviceid, time_stamp, follow_id);
                }
            }
        });
    }

    private void initPackageActivityView() {
        chatInputView = new PackageActivityView(context, sliding_container);
        chatInputView.setPackageActvityCallBack(chatListener);
        // Remove the root from sliding_container before re-adding, so a repeated init does not add
        // a child that already has this parent.
        if (chatInputView.getPackageActivityRootView().getParent() == sliding_container) {
            sliding_container.removeView(chatInputView.getPackageActivityRootView());
        }
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
        lp.leftMargin = 0;
        lp.topMargin = 0;
        sliding_container.addView(chatInputView.getPackageActivityRootView(), lp);
    }

    /**
     * 初始化关播推荐页面
     */
    private void initCloseRecommendRoomView() {
        closeRecommendView = new CloseRecommendRoomView(context);
        // Hidden before it is attached, so the page stays invisible until something shows it.
        closeRecommendView.hide();
        if (closeRecommendView.getParent() == sliding_container) {
            sliding_container.removeView(closeRecommendView);
        }
        sliding_container.addView(closeRecommendView);
    }

    private void hideFollowAnchorView() {
        if (followAnchorView != null) {
            followAnchorView.hide();
        }
    }

    private void hidePackageActivityView() {
        if (chatInputView != null) {
            chatInputView.hide();
        }
    }

    private void showFollowAnchorView(EventSecretInfo info) {
        // A null info shows nothing. The view is hidden first if already showing, then detached
        // and re-added. addView without an index makes it the last child, drawn above its
        // siblings.
        if (followAnchorView != null && info != null) {
            if (followAnchorView.isShowing) {
                hideFollowAnchorView();
            }
            if (followAnchorView.getParent() == sliding_container) {
                sliding_container.removeView(followAnchorView);
            }
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
            lp.leftMargin = 0;
            lp.topMargin = 0;
            sliding_container.addView(followAnchorView, lp);
            // Passes the current full-screen state so the view can lay itself out for that
            // orientation.
            followAnchorView.show(info, isFullScreen);
        }
    }

    private void closeRoomPage() {
        UISwitcher.getInstance().switchTo(AnchorMicListFragment.class);
    }

    private void showPackageActivity() {
        if (chatInputView != null) {
            // Marks the package panel as opened from inside the room before showing it.
            chatInputView.setClickPackageSource(LoadMidasItemSourceType.LMIST_IN_ROOM
                    .swigValue());
            chatInputView.show();
        }
    }

    @Override
    public void setColor(final int lotteryStatus) {

        Logger2.debug(TAG, "refreshLotteryPoint_lotteryStatus:" + lotteryStatus);
        // Only status 1 marks the lottery item. Any other value clears it. Either way the parent
        // button's dot is recomputed from its children.
        if (lotteryStatus == 1) {
            moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_Lottery.swigValue());
            refreshRedPointState();
        } else {
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Lottery.swigValue());
            refreshRedPointState();
        }
    }

    /**
     * <p>
     * 子项显示小红点时调用
     * </p>
     */
    @Override
    public void onRedPointShow() {
        Logger2.error(TAG, "onItemShowReadPoint!!!");
        refreshRedPointState();
    }

    /**
     * <p>
     * 子项隐藏小红点时调用
     * </p>
     */
    @Override
    public void onRedPointHide() {
        refreshRedPointState();
        Logger2.debug(TAG, "onItemHideReadPoint!!!");
    }

    @Override
    public void setTextWithFlag(final boolean text, final String message) {
        if (lotteryContainer != null) {
            lotteryContainer.showMessage(text, message);
        }
    }

    @Override
    public void setDecor(final LotteryData lotteryData) {
        if (lotteryContainer != null) {
            lotteryContainer.setLotteryDatas(lotteryData);
            lotteryContainer.refresh();
        }
    }

    @Override
    public void setRewardOrder(final ArrayList<Integer> orderIndexes) {

        if (lotteryContainer != null) {
            lotteryContainer.setRewardOrder(orderIndexes);
        }
    }

    @Override
    public void setStyle(LotteryDrawResult sx, boolean popEnabled, boolean countupEnabled) {
        if (lotteryContainer != null) {
            lotteryContainer.showDrawResult(sx, popEnabled, countupEnabled);
        }
    }

    @Override
    public void setConfig(LotteryNotice fsContent) {
        if (lpnv_lottery_pulic_notice_view != null) {
            lpnv_lottery_pulic_notice_view.showLotteryNotice(fsContent);
        }
    }

    @Override
    public void setFocused(final boolean on) {
        if (lotteryContainer != null) {
            lotteryContainer.setFocused(on);
        }
    }

    @Override
    public void setShowPair(final boolean needShow, boolean isReset) {
        if (lotteryContainer != null) {
            lotteryContainer.setShowPair(needShow, isReset);
        }
    }

    /**
     * This room always reports that it has a loading view.
     */
    @Override
    public boolean hasLoadingView() {
        return true;
    }

    /**
     * 重置分享控件的状态
     */
    private void resetShareState() {
        // Clears the cached screenshot cover and hides the share entry. The GIF and close-button
        // flags are set back to true.
        roomPresenter.resetShare();
        cachedCover = null;
        isGifPending = true;
        isCloseButtonInvited = true;
        setShareEntryVisible(false);
    }

    /**
     * Shows the downloaded GIF frames in the preview as a second share. It only logs if the
     * preview does not exist.
     */
    @Override
    public void onScroll() {
        Logger2.info(TAG, "(onGifDownloadSuccess) ");
        if (gifSharePreview != null) {
            gifSharePreview.setIsSecondShare(true);
            gifSharePreview.setFrames(gifBitmaps);
            gifSharePreview.show();
        } else {
            Logger2.error(TAG, "(showGifFromBarrage) mGifSharePreviewView is null");
        }
    }

    @Override
    public void onZoom() {
        // Shows the download-failed state in the GIF preview when one exists.
        Logger2.info(TAG, "(onGifDownloadFailed) ");
        if (gifSharePreview != null) {
            gifSharePreview.showDownloadFailed();
        } else {
            Logger2.error(TAG, "(onGifDownloadFailed) mGifSharePreviewView is null");
        }
    }

    @Override
    public void onRotate() {
        Logger2.info(TAG, "(onGifShared) ");
        if (gifSharePreview != null) {
            gifSharePreview.setIsSecondShare(true);
        }
    }

    /****************** 世界杯 ******************/
    @Override
    public void showRefreshNotice(SeaWorldGuessRefreshNotice notice) {
        // A refresh notice makes the entry visible and marks it on, even if no begin notice came
        // first.
        rl_world_cup_entry.setVisibility(View.VISIBLE);
        updateWorldCupEntry(true);
        if (worldCupView != null) {
            worldCupView.refresh();
        }
    }

    @Override
    public void showCurGameInfo(SeaWorldGuessCurGameInfoNotice notice) {
        if (worldCupView != null) {
            worldCupView.showCurGameInfo(notice);
        }
    }

    @Override
    public void showPlayerCoinInfo(SeaWorldGuessPlayerCoinInfo info) {
        if (worldCupView != null) {
            worldCupView.showPlayerCoinInfo(info);
        }
    }

    @Override
    public void showOver(SeaWorldGuessOver over) {
        if (worldCupView != null) {
            worldCupView.showOver(over);
        }
    }

    @Override
    public void showBetRes(SeaWorldGuessBetRes betRes) {
        if (worldCupView != null) {
            worldCupView.showBetRes(betRes);
        }
    }

    @Override
    public void showDailyCoin(SeaWorldGuessDailyCoinRes coinRes) {
        if (worldCupView != null) {
            worldCupView.showDailyCoin(coinRes);
        }
    }

    @Override
    public void hideWorldCup(SeaWorldGuessEndNotice notice) {
        rl_world_cup_entry.setVisibility(View.GONE);
        updateWorldCupEntry(false);
        if (worldCupView.isShown()) {
            worldCupView.dismiss();
        }
    }

    @Override
    public void showWorldCupEntry(SeaWorldGuessBeginNotice notice) {
        rl_world_cup_entry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScreenShotOccur(Bitmap map) {
        Logger2.info(TAG, "(onScreenShotOccur) ");
        // Screenshots are ignored while the GIF recorder or GIF preview exists or the screenshot
        // share view is up, so a second preview never stacks on one already open.
        if (gifRecordView != null || gifSharePreview != null || shareController.isShowing()) {
            // 录制功能界面是否正在显示
            Logger2.info(TAG, "(onScreenShotOccur) 录制GIF界面是否正在显示 || 截屏分享界面是否正在显示");
            return;
        } else if ((DialogManager.getInstance().isDialogShowing())) {
            // 通用弹框是否正在显示
            Logger2.info(TAG, "(onScreenShotOccur) 通用弹框是否正在显示");
            return;
        }

        boolean isVerticalSliding = sliding_container.isVerticalSliding();
        Logger2.info(TAG, "(onScreenShotOccur) show the screenShotImage to Preview isVerticalSliding:"
                + isVerticalSliding);
        // During a vertical slide the screenshot is only stored in cachedCover and no preview
        // opens. Otherwise it goes straight to the preview.
        if (isVerticalSliding) {
            cachedCover = map;
        } else {
            if (shareController != null) {
                showScreenshotPreview(map, true, true);
            } else {
                Logger2.error(TAG, "(onScreenShotOccur) mScreenshotView is null");
            }
        }
    }

    @Override
    public void showGiftBox(SeaWorldGuessCycleCoinNotice notice) {
        if (worldCupView != null) {
            worldCupView.showGiftBox(notice);
        }
    }

    @Override
    public void showCurrentRound(SeaWorldGuessRoundInfo info) {
        if (worldCupView != null) {
            worldCupView.showCurrentRound(info);
        }
    }

    @Override
    public void showTimeNotice(SeaWorldGuessTimeNotice notice) {
        if (worldCupView != null) {
            worldCupView.showTimeNotice(notice);
        }
    }

    /**
     * 显示签到信息
     *
     * @param message
     */
    @Override
    public void showSignMessage(SignInfo message) {
        // The sign item is made visible on every sign message. Its red point follows roomModel's
        // sign state, not the message.
        moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_Sign.swigValue());
        if (!isSignDone()) {
        }
        if (roomModel.getSignState().hasRedPoint) {
            moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_Sign.swigValue());
        } else {
            moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Sign.swigValue());
        }
        onSignInfoUpdated();
    }

    @Override
    public void showGuessInfo(SeaWorldGuessInfoRes res) {
        if (worldCupView != null) {
            worldCupView.setAnimationLayerFullScreen(isFullScreen);
            worldCupView.showGuessInfo(res);
        }
        refreshSideButtons();
    }

    @Override
    public void showKeepWin(SeaWorldGuessKeepWinMsg msg) {
        if (lpnv_lottery_pulic_notice_view != null) {
            lpnv_lottery_pulic_notice_view.showKeepWinNotice(msg);
        }
    }

    public void resetRoom() {
        clickBlockedFlag = false;
        resetPanels();
        // The status bar helper is turned off while in the room. onLeaveUI2 turns it back on, so
        // the two calls must stay paired.
        StatusBarHelper.getInstance().setEnabled(false);
        resetChat();
        setupPlayer(false);
        setupPlayer(true);
        roomPresenter.loadRoomData();
        // A pending chat is opened only if no chat is open yet, so a repeated reset does not open
        // it twice.
        if (hasPendingChat() && !isChatOpened()) {
            openPendingChat();
        }
        roomPresenter.start();
        // Room state is reset after the presenter starts. Room info is applied last, so it lands
        // on the freshly reset state.
        roomModel.resetRoomState();
        applyRoomInfo(roomPresenter.getRoomInfo());
    }

    private void refreshAll() {
        refreshMoreButtonItems();
        refreshEntryVisibility();
        refreshBanner();
        refreshRoomTaskModule();
        refreshWorldCupEntry();
        roomModel.updateRoomInfo();
        roomModel.updateHotWords();
    }

    private void refreshWorldCupEntry() {
        updateWorldCupEntry(roomPresenter.isWorldCupOpen());
    }

    @Override
    public void onFocus() {
        updateMicSequence(roomModel.getMicSequenceType());
        // The countdown starts only for the countdown mic sequence type. Other types just update
        // the display.
        if (roomModel.getMicSequenceType() == MicrophoneSequenceType.MST_COUNTDOWN.swigValue()) {
            startMicCountdown(roomModel.getMicCountdown());
        }
    }

    public void refreshEntryVisibility() {
        if (shouldShowEntry()) {
            setEntryVisibility(View.VISIBLE);
        } else {
            setEntryVisibility(View.GONE);
        }
    }

    public void refreshRoomTaskModule() {
        ModuleManager.getInstance().getModule(RoomTaskModule.class).refresh();
    }

    /**
     * 刷新更多按钮的子项列表
     */
    public void refreshMoreButtonItems() {
        moreButtonBoard.setMoreItemClassListDataSourceList(roomModel.getMoreItemClassList());
    }

    @Override
    public void onLeaveUI2() {
        super.onLeaveUI2();
        StatusBarHelper.getInstance().setEnabled(true);
        // Registering null removes this room's back-press handling after it leaves the UI. The
        // cast picks the BackPressListener overload for the null argument.
        getMainActivity().registerBackPressListener((MainFragmentActivity.BackPressListener) null);
        if (vipEffectText != null) {
            vipEffectText.release();
        }
        releaseViews();
        roomPresenter.resetShare();
    }

    /**
     * 显示或隐藏周星快捷送礼按钮
     *
     * @param visibility
     */
    private void setWeekStarQuickSendGiftVisible(final boolean visibility) {
        // Visibility changes are followed by a relayout of the anniversary button, whose position
        // depends on this button.
        iv_weekstar_quicksendgift.setVisibility(visibility ? View.VISIBLE
                : View.GONE);
        updateAnniversaryButtonLayout();
    }

    /**
     * 根据周星快捷送礼按钮调整周年庆礼包按钮的位置，避免两者重叠
     */
    private void updateAnniversaryButtonLayout() {
        // In full screen with the quick-send button visible, the anniversary button sits left of
        // it, top-aligned plus 7dp. Otherwise it is pinned to the parent's right edge, 8dp in and
        // 89dp down. addRule(verb, 0) removes that rule, so the rules of the other layout do not
        // linger.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) btn_zhounianqinglibao.getLayoutParams();
        if (isFullScreen
                && iv_weekstar_quicksendgift.getVisibility() == View.VISIBLE) {
            layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layout.addRule(RelativeLayout.ALIGN_TOP,
                    R.id.iv_weekstar_quicksendgift);
            layout.topMargin = DensityUtil.dip2px(7.0F);
            layout.rightMargin = 0;
            layout.addRule(RelativeLayout.LEFT_OF,
                    R.id.iv_weekstar_quicksendgift);

        } else {
            layout.rightMargin = DensityUtil.dip2px(8.0F);
            layout.topMargin = DensityUtil.dip2px(89.0F);
            layout.addRule(RelativeLayout.ALIGN_TOP, 0);
            layout.addRule(RelativeLayout.LEFT_OF, 0);
            layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Set the params again so the changed rules and margins trigger a new layout.
        btn_zhounianqinglibao.setLayoutParams(layout);
    }

    private class BackPressInterceptor extends ViewContracts.ActionItem {

        /**
         * 依次关闭最上层正在显示的界面，标志位开启时不拦截返回键
         */
        @Override
        public boolean canActivate() {

            // True means the back key is consumed here. It becomes false only when
            // AppConfig.loggingEnabled is set, so the key passes on without closing anything.
            boolean eatKeyEvent = true;

            if (!AppConfig.loggingEnabled) {
                if (outsideBuyView != null && outsideBuyView.isShowing()) {
                    outsideBuyView.dismiss();
                } else if (closeRecommendView != null && closeRecommendView.isShowing()) {
                    closeRecommendView.hide();
                } else if (worldCupView != null && worldCupView.isShown()) {
                    // 退出世界杯页面
                    worldCupView.dismiss();
                } else if (ll_share.getVisibility() == View.VISIBLE) {
                    rl_share_main.setVisibility(View.GONE);
                    ll_share.setVisibility(View.GONE);
                } else if (moreButtonBoard.isSubPageShowing()) {
                    moreButtonBoard.back();
                } else if (shareController != null && shareController.isShowing()) {
                    // 截图分享显示中
                    shareController.dismiss();
                } else if (anchorCardView != null && anchorCardView.getIsViewVisible()) {
                    anchorCardView.dismissWithCallback((AnchorCardView.DismissCallback) null);
                } else if (moreEffectView != null && moreEffectView.getIsViewVisible()) {
                    moreEffectView.dismiss();
                } else if (roomPresenter.isBottomPanelShowing()) {
                    // Hide the bottom panel and also clear its shown flag, so the next check does
                    // not see it as still open.
                    hideBottomPanel();
                    setBottomPanelShown(false);
                } else if (roomPresenter.isPkPanelShowing()) {
                    videoController2.hide();
                } else if (followAnchorView.isShowing) {
                    hideFollowAnchorView();
                } else if (chatInputView.isShowing) {
                    hidePackageActivityView();
                } else if (roomPresenter.isLightTipsShowing()) {
                    hideLightTips();
                } else if (anchorCardView != null && roomModel.isAnchorCardShowing()) {
                    // Reached only when the card is not fully visible but the model still reports
                    // it showing. Then it collapses rather than dismisses.
                    anchorCardView.collapse();
                } else if (videoController != null && roomModel.isAnchorTipView()) {
                    Logger2.warn(TAG, "(onBackPress) privateChat != null && isAnchorTipView true... !");
                    videoController.hideAnchorTip();
                } else {
                    Logger2.debug(TAG, "InterceptBackPress: isPrivateChatVisible: "
                            + roomModel.isPrivateChatVisible());
                    // Private chat closes only when the model says it is visible and its chat
                    // window really is VISIBLE.
                    if (videoController != null && roomModel.isPrivateChatVisible()
                            && videoController.getChatWindow().getVisibility() == View.VISIBLE) {
                        videoController.close(isFullScreen);
                    } else if (roomModel.isChatListShowing()) {
                        roomPresenter.closeChatList();
                    } else if (gifRecordView != null) {
                        // GIF界面是否正在显示
                        gifRecordView.i();
                    } else if (gifSharePreview != null) {
                        // GIF分享界面是否正在显示
                        gifSharePreview.dismiss(sliding_container);
                        // Clear the reference after dismissing. Elsewhere a non-null
                        // gifSharePreview counts as "preview showing", which would keep blocking
                        // screenshots and catch the next back press.
                        gifSharePreview = null;
                    } else if (roomModel.isActivityPanelShowing()) {
                        commonActivityPanel.hide();
                    } else if (lotteryContainer != null
                            && lotteryContainer.getIsViewVisible()) {

                        lotteryContainer.hide();
                    } else if (takeTaskGiftView != null
                            && takeTaskGiftView.isShowing()) {
                        takeTaskGiftView.dismiss();
                    } else {
                        // 退出直播间
                        exitRoom();
                    }
                }
            } else {
                eatKeyEvent = false;
            }
            return eatKeyEvent;
        }
    }

    public static enum VideoPlayState {
        VPS_NONE,
        VPS_JUSTENTER_ROOM,
        VPS_GOOD,
        VPS_LIVE_BAD,
        VPS_NOLIVESHOW,
        VPS_SPILIT_SCREEN;
    }

    public interface RoomCallback {
        void onCloseRequest();
    }

    /**
     * Runnable that hands the room event it was built with to handleRoomEvent when run, so the
     * event can be handled later on whichever thread runs it.
     */
    class EnterRoomTask implements Runnable {
        private RoomEvent task;

        public EnterRoomTask(RoomEvent event) {
            task = event;
        }

        @Override
        public void run() {
            handleRoomEvent(task);
        }

    }
}
