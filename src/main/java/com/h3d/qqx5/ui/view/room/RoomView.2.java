package com.h3d.qqx5.ui.view.room;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.c.t.luckydraw.LuckyDrawParam;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.bottomview.PanelLifecycle;
import com.h3d.qqx5.model.room.CommonActivitySpecialEffects;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.room.RoomSession;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.model.video.swig.VideoPK2017ActivityStatus;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.anchor.online.PlayerItemAdapter;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.RoomContentLayout;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.control.VipEnterRoomSpecialEffectText;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import view.ScreenshotSource;
import com.h3d.qqx5.ui.view.activity.CommonActivityPanelView;
import com.h3d.qqx5.ui.view.gift.GiftPanelView;
import com.h3d.qqx5.ui.view.packageactivity.PackageActivityView;
import com.h3d.qqx5.ui.view.share.GifSharePreviewView;
import com.h3d.qqx5.ui.view.share.ScreenshotView;
import com.h3d.qqx5.ui.view.share.ShareChannelView;
import com.h3d.qqx5.ui.view.video.BuDaoWangTipsText;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.GiftBaseBoardItem;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.LotteryContainerView;
import com.h3d.qqx5.ui.view.video.PKGiftPanelView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.RocketBoxView;
import com.h3d.qqx5.ui.view.video.ViewSlot;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.video.player.PlayerCardController;
import com.h3d.qqx5.ui.view.worldcup.WorldCupView;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.PermissionManager;
import com.h3d.qqx5.utils.SystemNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the video room screen. It holds the listener objects handed to its child views and
 * sends user actions to the room presenter. Fields marked with FieldMarker or FieldTag are the
 * views the room toggles.
 */
public class RoomView extends BaseFragment implements View.OnClickListener, VideoRoomContracts.VideoRoomOverlay,
        Notifier, UiEventListener, PrivateChatView.PrivateChatListener, MoreButtonBoardLayout.ItemActionListener,
        MoreButtonItem.RedPointListener {
    public static final String DEBUG_VIDEO_PLAY_TAG = "DEBUG_VIDEO_PLAY";
    public static final boolean DEBUG_ENABLED = true;
    public static int activeInstanceCount = 0;
    PublicChatView.ChatVisibilityListener chatViewListener;
    private GifSharePreviewView gifSharePreview;
    private RelativeLayout floatLayout;
    private RelativeLayout bottomBarLayout;
    private PlayerCardController playerCardController;
    private View chat_list_headerContainer;
    private RoomSession roomSession;
    private CloseRecommendRoomView closeRecommendRoomView;
    private GifRecordAndCreateView gifRecordView;
    private ScreenshotView shareController;
    private MoreButtonBoardLayout moreButtonBoard;
    private ShareChannelView shareBoard;
    private int layoutMode;
    private AnchorTaskView anchorTaskView;
    private PKGiftPanelView videoController2;
    @FieldMarker
    private ImageView btn_box;
    @FieldTag
    private ImageView btn_close;
    @FieldMarker
    private ImageView btn_zhounianqinglibao;
    @FieldTag
    private BuDaoWangTipsText btt_budaowang_tips;
    private int pageOffset;
    @FieldTag
    private RoomContentLayout fl_drawer;
    @FieldMarker
    private HotBoxLayout hb_layout;
    @FieldMarker
    private LinearLayout ln_close;
    @FieldMarker
    private LinearLayout ln_common_activity;
    @FieldMarker
    private LinearLayout ln_common_activity_full;
    @FieldMarker
    private LinearLayout ln_pkgift;
    @FieldMarker
    private LinearLayout ln_pkgift_full;
    @FieldMarker
    private RelativeLayout rl_dedication_rank_containor;
    @FieldTag
    private RelativeLayout rl_video_mask_img;
    @FieldTag
    private RoomSlidingContainer sliding_container;

    private final int contentWidth = 0;
    private final int contentHeight = 1;
    private final int bottomMarginA = 2;
    private final int bottomMarginB = 3;
    public boolean isActive = false;
    public int currentState = 0;
    /**
     * Playback state starts at VPS_NONE for each new fragment.
     */
    protected VideoPlayState vpsState = VideoPlayState.VPS_NONE;
    boolean chatInitialized = false;
    private boolean firstEnter = true;
    private VideoRoomView roomModel = null;
    private BottomView roomDataModel = null;
    private List<Integer> pendingIds = null;
    private ArrayList<ImageView> effectViews = new ArrayList<>();
    private List<Integer> activityIconIds = new ArrayList<>();
    private VideoRoomContracts.Presenter roomPresenter = null;
    private boolean inRoom = false;
    private long enterRoomStartTime = 0L;
    private List<EventNotifyRoomActivityComplete> chatMessages = new ArrayList<>();
    CommonActivitySpecialEffects.EffectListener commonActivityCallback = new CommonActivitySpecialEffects.EffectListener() {
        @Override
        public void onEffectViewAdded(ImageView specialEffectIV) {
            // effectViews tracks the effect image views that are currently added. If the list is
            // null, the add or remove is only logged.
            if (RoomView.this.effectViews != null) {
                RoomView.this.effectViews.add(specialEffectIV);
                return;
            }
            Logger2.e(RoomView.this.tagName, "CommonActivity add mPlayingViewsCommonActivityGiftEffects == null!");
        }

        @Override
        public void onEffectViewRemoved(ImageView specialEffectIV) {
            if (RoomView.this.effectViews != null) {
                RoomView.this.effectViews.remove(specialEffectIV);
                return;
            }
            Logger2.e(RoomView.this.tagName, "CommonActivity remove mPlayingViewsCommonActivityGiftEffects == null!");
        }
    };
    Runnable delayedRefreshTask = new Runnable() {
        @Override
        public void run() {
            SystemNotifier.showConnectFailedRetryToast(RoomView.this.context);
        }
    };
    /**
     * isFullScreen selects between the portrait and full screen entry views and is passed as the
     * first flag of every share call.
     */
    private boolean isFullScreen = false;
    /**
     * Each platform maps to its own presenter method: QQ to setFlags, QQ Space to updateFlags,
     * WeiXin to setCompleteFlags, WX moments to setOtherFlags and Sina to setBoolFlags. The
     * screenshot and GIF listeners use the same mapping, so a change must be made in all three.
     * Here the third argument is whether the target app is installed.
     */
    ShareChannelView.CheckAppInstallListener shareListener = new ShareChannelView.CheckAppInstallListener() {
        @Override
        public void shareToQQ(boolean isInstalled) {
            // The share event is reported before the presenter call, so it is logged whatever the
            // presenter does.
            EventIds.reportEvent("share_qq", null, true);
            RoomView.this.roomPresenter.setFlags(RoomView.this.isFullScreen, false, isInstalled, false);
        }

        @Override
        public void shareToQQSpace(boolean isInstalled) {
            EventIds.reportEvent("share_qqspace", null, true);
            RoomView.this.roomPresenter.updateFlags(RoomView.this.isFullScreen, false, isInstalled, false);
        }

        @Override
        public void shareToWeiXin(boolean isInstalled) {
            EventIds.reportEvent("share_weixin", null, true);
            RoomView.this.roomPresenter.setCompleteFlags(RoomView.this.isFullScreen, false, isInstalled, false);
        }

        @Override
        public void shareToWXMoment(boolean isInstalled) {
            EventIds.reportEvent("share_wxmoment", null, true);
            RoomView.this.roomPresenter.setOtherFlags(RoomView.this.isFullScreen, false, isInstalled, false);
        }

        @Override
        public void shareToSinaMicroblog(boolean isInstalled) {
            EventIds.reportEvent("share_sinamicroblog", null, true);
            RoomView.this.roomPresenter.setBoolFlags(RoomView.this.isFullScreen, false, isInstalled, false);
        }
    };
    private int chatAreaHeight = 0;
    MainFragmentActivity.TouchInterceptor activityCallback = new MainFragmentActivity.TouchInterceptor() {
        @Override
        public boolean onBackPressed() {
            return false;
        }
    };
    HotBoxLayout.HotBoxOperateListener hotBoxListener = new HotBoxLayout.HotBoxOperateListener() {
        @Override
        public void onHotBoxShown() {
            // INVISIBLE (4) keeps the button's layout space while the hot box is shown.
            RoomView.this.btn_box.setVisibility(4);
        }

        @Override
        public void onHotBoxHidden() {
            // roomModel must be set before the hot box can report being hidden, or this call
            // throws.
            if (RoomView.this.roomModel.isHotBoxEnabled()) {
                // When the box is enabled, the button changes only if hb_layout exists and is not
                // showing. It is GONE (8) while sliding is enabled and VISIBLE (0) otherwise. If
                // hb_layout is null or showing, the button keeps its current state.
                if (RoomView.this.hb_layout != null && !RoomView.this.hb_layout.isShowing()) {
                    if (RoomView.this.isSlidingEnabled()) {
                        RoomView.this.btn_box.setVisibility(8);
                    } else {
                        RoomView.this.btn_box.setVisibility(0);
                    }
                }
                return;
            }
            // If the hot box is disabled, the button is INVISIBLE (4), so it keeps its layout
            // space.
            RoomView.this.btn_box.setVisibility(4);
        }

        @Override
        public void onBoxButtonUpdate(boolean needAnimation) {
            RoomView.this.updateBoxButton(needAnimation);
        }

        @Override
        public void onPrizeStateChanged(boolean havePrize) {
            if (havePrize) {
                RoomView.this.btt_budaowang_tips.showAnimated();
            } else {
                RoomView.this.btt_budaowang_tips.hide();
            }
        }

        @Override
        public void onButtonEffectChanged(boolean showEffect) {
            RoomView.this.changeHotBoxButtonEffect(showEffect);
        }
    };
    ShareChannelView.ShareScreenshotOption shareCallbackSecond = new ShareChannelView.ShareScreenshotOption() {
        @Override
        public void onDismiss() {
            // isRapidClick is called only while the share controller is switching; otherwise
            // dismissing does nothing.
            if (RoomView.this.shareController != null && RoomView.this.shareController.isSwitching()) {
                RoomView.this.shareController.isRapidClick();
            }
        }
    };
    ScreenshotView.ScreenshotListener screenshotCallback = new ScreenshotView.ScreenshotListener() {
        @Override
        public void onShowShareBoard() {
            RoomView.this.shareBoard.show(true);
        }

        @Override
        public void onRotateScreen() {
            // Rotating from the screenshot view goes through the more-button board by selecting
            // its rotate item.
            RoomView.this.moreButtonBoard.setItemSelected(MoreButtonType.MBT_RotateScreen.swigValue(), true);
        }

        @Override
        public void shareToQQ() {
            Logger2.d(RoomView.this.tagName, "(ScreenshotViewCallBack) shareToQQ");
            EventIds.reportEvent("share_qq", null, true);
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            // Screenshot shares to QQ and QQ Space check storage permission first and hide the
            // share controller when it is denied.
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.setFlags(RoomView.this.isFullScreen, false, true, false);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToQQ) picShare have not read and write permission");
            RoomView.this.hideShareController();
        }

        @Override
        public void shareToQQSpace() {
            Logger2.d(RoomView.this.tagName, "(ScreenshotViewCallBack) shareToQQSpace");
            EventIds.reportEvent("share_qqspace", null, true);
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.updateFlags(RoomView.this.isFullScreen, false, true, false);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToQQSpace) picShare have not read and write permission");
            RoomView.this.hideShareController();
        }

        @Override
        public void shareToWeiXin() {
            Logger2.d(RoomView.this.tagName, "(ScreenshotViewCallBack) shareToWeiXin");
            EventIds.reportEvent("share_weixin", null, true);
            // Unlike QQ and QQ Space, the screenshot shares to WeiXin, WX moments and Sina
            // microblog call the presenter without a permission check.
            RoomView.this.roomPresenter.setCompleteFlags(RoomView.this.isFullScreen, false, true, false);
        }

        @Override
        public void shareToWXMoment() {
            Logger2.d(RoomView.this.tagName, "(ScreenshotViewCallBack) shareToWXMoment");
            EventIds.reportEvent("share_wxmoment", null, true);
            RoomView.this.roomPresenter.setOtherFlags(RoomView.this.isFullScreen, false, true, false);
        }

        @Override
        public void shareToSinaMicroblog() {
            Logger2.d(RoomView.this.tagName, "(ScreenshotViewCallBack) shareToSinaMicroblog");
            EventIds.reportEvent("share_sinamicroblog", null, true);
            RoomView.this.roomPresenter.setBoolFlags(RoomView.this.isFullScreen, false, true, false);
        }
    };
    private PackageActivityView chatInputView = null;
    private WeekStarQuickSendGiftView weekStarGiftView = null;
    private FollowAnchorView followAnchorView = null;
    private RoomChatRecyclerInfo roomStateView = new RoomChatRecyclerInfo();
    /**
     * isActive is true only while an animation runs. Both end and cancel clear it, so a cancelled
     * animation does not leave it set.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isActive = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isActive = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isActive = false;
        }
    };
    private int animationState = -1;
    GiftBaseBoardItem.PlayerHeaderClickListener giftBoardCallback = new GiftBaseBoardItem.PlayerHeaderClickListener() {
        @Override
        public void onPlayerHeaderClick(long playerId) {
            boolean isBlocked = RoomView.this.roomModel.isPlayerBlocked(playerId);
            // A tap on a player header in the gift board is reported with source 10 and the
            // player's blocked state, and animationState is set to match.
            RoomView.this.reportPlayerCardClick(playerId, 10, isBlocked, "queary_player_card_gift_board", "player_card_gift_board");
            RoomView.this.animationState = 10;
        }
    };
    private boolean isHidingUi = false;
    private boolean anchorTaskEnabled = false;
    private long lastClickTime = 0L;
    private EnterRoomTask enterRoomTask = null;
    private RoomViewFlags headerOverlay = new RoomViewFlags();
    private RoomViewFlags footerOverlay = new RoomViewFlags();
    private boolean clickBlockedFlag = false;
    public boolean isAnchorInfoReady = true;
    private boolean isAnchorAnimating = false;
    private boolean followClickEnabled = true;
    private boolean isAnchorFullScreen = true;
    AnchorTaskView.TaskListener anchorTaskListener = new AnchorTaskView.TaskListener() {

        @Override
        public void onShowGiftEffects() {
            showTaskGiftEffects();
        }

        @Override
        public void onHideGiftEffects() {
            hideTaskGiftEffects();
        }

        @Override
        public void onTaskClosed() {
            // Closing the task selects the anchor task item on the more board and makes the close
            // area clickable again.
            moreButtonBoard.setItemSelected(MoreButtonType.MBT_AnchorTask.swigValue(), true);
            ln_close.setClickable(true);
        }

        @Override
        public void onTaskUpdated() {
        }

    };
    GiftPanelView.GiftPanelOperateListener dialogListener = new GiftPanelView.GiftPanelOperateListener() {

        @Override
        public void onPanelClosed() {
            // Closing the gift panel always turns editing off.
            RoomView.this.setEditable(false);
        }
    };
    private boolean canDrag = true;
    private int pendingInvitedFlag = -998;
    private int freeFlowerMax = -999;
    private VipEnterRoomSpecialEffectText vipEffectText = new VipEnterRoomSpecialEffectText(getBaseApplication());
    private ArrayList<Integer> activityIdsA = null;
    private ArrayList<Integer> activityIdsB = null;
    private ArrayList<Integer> activityIdsC = null;
    private ArrayList<ViewSlot> barrageViews = new ArrayList<>();
    private boolean isBarrageOn = false;
    private boolean hasEffectViews = true;
    private boolean isAutoPlay = true;
    private boolean isGifPending = true;

    GiftBaseBoardItem.EffectPositionListener giftBoardCallback2 = new GiftBaseBoardItem.EffectPositionListener() {
        @Override
        public void onEffectPosition(int rx, int ry, boolean isScale) {
            RoomView.this.onCommonActivityEffect(rx, ry, isScale);
        }
    };

    RocketBoxView.RocketBoxListener rocketBoxListener = new RocketBoxView.RocketBoxListener() {

        @Override
        public void onRocketBoxClick(long l) {
            // The rocket box id is passed unchanged to the presenter's seekTo.
            RoomView.this.roomPresenter.seekTo(l);
        }

    };
    private boolean isCloseButtonInvited = false;
    // Leaves the room if it is still the shown fragment when this runs.
    private Runnable pendingRunnable = new Runnable() {
        @Override
        public void run() {
            // Both checks are needed because this task can run after the user has already left. It
            // leaves the room only while inRoom is set and a RoomView is still the current
            // fragment; otherwise it does nothing.
            if (inRoom && UISwitcher.getInstance().mCurrentFragment instanceof RoomView) {
                Logger2.d(RoomView.this.tagName, "(leaveRomAfter10s) before back!");
                enterNormalRoomMode();
                handleVersionUpdate();
            }
        }
    };
    private ScreenshotSource activeGlSurface = null;
    private boolean anchorTaskPending = true;
    private boolean activityClickLocked = false;

    PlayerItemAdapter.ItemClickListener playerItemCallback = new PlayerItemAdapter.ItemClickListener() {
        @Override
        public void onPlayerItemClicked(View textContent, int position) {
            Logger2.d(RoomView.this.tagName, "(onPlayerItemClicked) : debugCard click");
            // Only positions below 100 are handled. Any other position is just logged, and neither
            // clickability nor animationState changes.
            if (position < 100) {
                // The rank container stops taking clicks before the card is opened, and
                // enableClicksDelayed is called right after.
                RoomView.this.rl_dedication_rank_containor.setClickable(false);
                enableClicksDelayed();
                // The row view must carry a Long under tag_first. If that tag is null, unboxing it
                // throws a NullPointerException, and any other type throws a ClassCastException.
                long pstid = ((Long) textContent.getTag(com.tencent.tmgp.MGCForAndroid.R.id.tag_first)).longValue();
                PlayerCardInfo tag = (PlayerCardInfo) textContent.getTag(com.tencent.tmgp.MGCForAndroid.R.id.tag_onlinerobot);
                // A row tagged with PlayerCardInfo opens that card directly through setSection.
                // Any other row is reported as a player card query with source 1 and its blocked
                // state.
                if (tag != null) {
                    RoomView.this.setSection(tag, false);
                } else {
                    boolean isBlocked = RoomView.this.roomModel.isPlayerBlocked(pstid);
                    RoomView.this.reportPlayerCardClick(pstid, 1, isBlocked, "queary_player_card_inline_list", "player_card_online_list");
                }

                // animationState records where the card was opened from: 1 for the online list
                // here and 10 for the gift board.
                RoomView.this.animationState = 1;
            } else
                Logger2.d(RoomView.this.tagName, "(debugCard position > 100\uff01 ");
        }
    };
    private boolean isGiftPanelShown = false;
    private boolean isCardShown = false;
    private boolean isDragging = false;
    private ArrayList<Bitmap> gifBitmaps = new ArrayList<Bitmap>();
    GifSharePreviewView.GifSharePreviewListener gifShareListener = new GifSharePreviewView.GifSharePreviewListener() {
        @Override
        public void removeGifSharePreviewViewFromParent() {
            Logger2.d(RoomView.this.tagName, "removeGifSharePreviewViewFromParent");
            // The presenter receives the preview before it is detached from sliding_container. The
            // field is then nulled, so later callbacks see no preview. The captured GIF frames are
            // cleared last.
            if (RoomView.this.roomPresenter != null) {
                RoomView.this.roomPresenter.addView(RoomView.this.gifSharePreview);
            }
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.removeFromParent(RoomView.this.sliding_container);
                RoomView.this.gifSharePreview = null;
            }
            if (RoomView.this.gifBitmaps != null) {
                RoomView.this.gifBitmaps.clear();
            }
        }

        @Override
        public void shareToQQ(boolean hasPrisoin) {
            Logger2.d(RoomView.this.tagName, "shareToQQ isSecondShare:" + hasPrisoin);
            // A true hasPrisoin adds a barrage share report before the permission check, so it is
            // sent even when permission is denied.
            if (hasPrisoin) {
                EventIds.reportEvent("oss_gif_share_barrage", RoomView.this.roomModel.buildShareReportParams("share_qq"), true);
            }
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            // GIF shares to every platform need storage permission. If it is granted, the
            // presenter gets (isFullScreen, true, false, hasPrisoin). If it is denied, the preview
            // is dismissed and nothing is shared.
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.setFlags(RoomView.this.isFullScreen, true, false, hasPrisoin);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToQQ) gifShare have not read and write permission");
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.dismiss();
            }
        }

        @Override
        public void shareToQQSpace(boolean hasPrisoin) {
            Logger2.d(RoomView.this.tagName, "shareToQQSpace isSecondShare:" + hasPrisoin);
            if (hasPrisoin) {
                EventIds.reportEvent("oss_gif_share_barrage", RoomView.this.roomModel.buildShareReportParams("share_qqspace"), true);
            }
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.updateFlags(RoomView.this.isFullScreen, true, false, hasPrisoin);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToQQSpace) gifShare have not read and write permission");
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.dismiss();
            }
        }

        @Override
        public void shareToWeiXin(boolean hasPrisoin) {
            Logger2.d(RoomView.this.tagName, "shareToWeiXin isSecondShare:" + hasPrisoin);
            if (hasPrisoin) {
                EventIds.reportEvent("oss_gif_share_barrage", RoomView.this.roomModel.buildShareReportParams("share_weixin"), true);
            }
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.setCompleteFlags(RoomView.this.isFullScreen, true, false, hasPrisoin);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToWeiXin) gifShare have not read and write permission");
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.dismiss();
            }
        }

        @Override
        public void shareToWXMoment(boolean hasPrisoin) {
            Logger2.d(RoomView.this.tagName, "shareToWXMoment isSecondShare:" + hasPrisoin);
            if (hasPrisoin) {
                EventIds.reportEvent("oss_gif_share_barrage", RoomView.this.roomModel.buildShareReportParams("share_wxmoment"), true);
            }
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.setOtherFlags(RoomView.this.isFullScreen, true, false, hasPrisoin);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToWXMoment) gifShare have not read and write permission");
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.dismiss();
            }
        }

        @Override
        public void shareToSinaMicroblog(boolean hasPrisoin) {
            Logger2.d(RoomView.this.tagName, "shareToSinaMicroblog isSecondShare:" + hasPrisoin);
            if (hasPrisoin) {
                EventIds.reportEvent("oss_gif_share_barrage", RoomView.this.roomModel.buildShareReportParams("share_sinamicroblog"), true);
            }
            PermissionManager pm = PermissionManager.getInstance(RoomView.this.context);
            if (pm.requestStoragePermission(0)) {
                RoomView.this.roomPresenter.setBoolFlags(RoomView.this.isFullScreen, true, false, hasPrisoin);
                return;
            }
            Logger2.e(RoomView.this.tagName, "(shareToSinaMicroblog) gifShare have not read and write permission");
            if (RoomView.this.gifSharePreview != null) {
                RoomView.this.gifSharePreview.dismiss();
            }
        }
    };
    GifRecordAndCreateView.RecordListener gifRecordListener = new GifRecordAndCreateView.RecordListener() {
        @Override
        public void onGifViewShow() {
            Logger2.i(RoomView.this.tagName, "onGifViewShow");
            AnimationUtils.animate(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    RoomView.this.fl_drawer.setVisibility(View.GONE);
                    RoomView.this.btn_close.setVisibility(View.GONE);
                    RoomView.this.ln_close.setVisibility(View.GONE);
                    RoomView.this.floatLayout.setVisibility(View.GONE);
                    RoomView.this.bottomBarLayout.setVisibility(View.GONE);
                    rl_video_mask_img.setVisibility(View.GONE);
                    RoomView.this.fl_drawer.setAlpha(1f);
                    RoomView.this.btn_close.setAlpha(1f);
                    RoomView.this.ln_close.setAlpha(1f);
                    RoomView.this.floatLayout.setAlpha(1f);
                    RoomView.this.bottomBarLayout.setAlpha(1f);
                    rl_video_mask_img.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animator runs from 1.0f to 0f over 100 ms, and its value is read back
                    // through toString and parseFloat. The record view moves the other way: at
                    // room alpha 0.25, gifRecordView is 0.75.
                    String value = animation.getAnimatedValue().toString();
                    float alpha = Float.parseFloat(value);
                    RoomView.this.fl_drawer.setAlpha(alpha);
                    RoomView.this.btn_close.setAlpha(alpha);
                    RoomView.this.ln_close.setAlpha(alpha);
                    RoomView.this.floatLayout.setAlpha(alpha);
                    RoomView.this.bottomBarLayout.setAlpha(alpha);
                    rl_video_mask_img.setAlpha(alpha);
                    if (RoomView.this.gifRecordView != null) {
                        // The record view fades in as the room fades out, so the two alphas always
                        // sum to 1.
                        RoomView.this.gifRecordView.setAlpha(1 - alpha);
                        if (!RoomView.this.isFullScreen) {
                            // The main translation follows the fade only in portrait; in full
                            // screen it is left unchanged.
                            RoomView.this.gifRecordView.setMainTranslationY(alpha);

                        }
                    }
                    Log.d(RoomView.this.tagName, "fadeOutRoomDrawLayout_animatorUpdateListener cuurent value is " + alpha);
                }
            }, 1.0f, 0f, 100L);
        }

        @Override
        public void onGifViewHide() {
            Logger2.i(RoomView.this.tagName, "onGifViewHide");
            RoomView.this.hideGifRecordView();
            // This fade-in from 0 to 1 over 100 ms has no end listener, so it changes only alpha,
            // never visibility. hideGifRecordView runs before it starts.
            AnimationUtils.animate(null, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    String value = animation.getAnimatedValue().toString();
                    float alpha = Float.parseFloat(value);
                    RoomView.this.fl_drawer.setAlpha(alpha);
                    RoomView.this.btn_close.setAlpha(alpha);
                    RoomView.this.ln_close.setAlpha(alpha);
                    RoomView.this.floatLayout.setAlpha(alpha);
                    RoomView.this.bottomBarLayout.setAlpha(alpha);
                    rl_video_mask_img.setAlpha(alpha);
                    if (RoomView.this.gifRecordView != null) {
                        RoomView.this.gifRecordView.setAlpha(1 - alpha);
                    }
                    Log.d(RoomView.this.tagName, "fadeInRoomDrawLayout_animatorUpdateListener cuurent value is " + alpha);
                }
            }, 0f, 1.0f, 100L);
        }

        @Override
        public void onShowRoomDrawLayout() {
            Logger2.i(RoomView.this.tagName, "showRoomDrawLayout");
            RoomView.this.hideGifRecordView();
        }

        @Override
        public void onClearBitmapList() {
            Logger2.i(RoomView.this.tagName, "clearGifRecordBitmapList");
            RoomView.this.clearGifRecordBitmapList();
        }

        @Override
        public void onCaptureFrame(ViewGroup contentView) {
            RoomView.this.captureGifFrame(contentView);
        }

        @Override
        public void onDisableDrag() {
            RoomView.this.setDraggable(false);
        }

        @Override
        public ArrayList<Bitmap> getGifRecordBitmapList() {
            return RoomView.this.gifBitmaps;
        }

        @Override
        public void onRecordEnd() {
        }

        @Override
        public void onGifSaved(String gifName) {
            // The saved GIF path is logDirPath, the separator and the name. For example, "dir" and
            // "a.gif" give "dir/a.gif" on Android.
            if (RoomView.this.roomPresenter != null) {
                RoomView.this.roomPresenter.setSubtitle(gifName);
                RoomView.this.roomPresenter.setTag(AppConfig.logDirPath + File.separator + gifName);
            }
        }

        @Override
        public void onAviCreated(String aviName, int interval) {
        }
    };
    LotteryContainerView.LotteryContainerCallback lotteryCallback = new LotteryContainerView.LotteryContainerCallback() {
        @Override
        public void onLotteryClosed() {
            // The lottery view is hidden even when there is no presenter; only stopping the record
            // needs one.
            hideLotteryView();
            if (RoomView.this.roomPresenter != null) {
                RoomView.this.roomPresenter.stopRecord();
            }
        }

        @Override
        public void onLotteryOpened() {

        }

        @Override
        public void onIconSelected(int iconId) {

        }

        @Override
        public void onLotteryBtnClicked(LuckyDrawParam param, int curPasterPosition) {
            Logger2.d(RoomView.this.tagName, "(onLotteryBtnClicked) mLotteryContainerCallback_videoRoomLuckyDrawParam:" + param);
            if (RoomView.this.roomPresenter != null) {
                RoomView.this.roomPresenter.applyEffect(param, curPasterPosition);
            }
        }

        @Override
        public void onFadeOutComplete() {
            Logger2.d(RoomView.this.tagName, "mLotteryContainerCallback_onFadeOutComplete");
            if (RoomView.this.roomPresenter != null) {
                RoomView.this.roomPresenter.openPanel();
            }
        }

    };
    WorldCupView.SubmarineWorldCallback worldCupListener
            = new WorldCupView.SubmarineWorldCallback() {
        @Override
        public void onMatchListClicked() {
            RoomView.this.roomPresenter.showToast();
        }

        @Override
        public void onMatchListClosed() {

        }

        @Override
        public void onWordSelected(int wordIndex, int wordSize) {
            RoomView.this.roomPresenter.setSize(wordIndex, wordSize);
        }

        @Override
        public void onCloseClicked() {
            RoomView.this.roomPresenter.closePanel();
        }

        @Override
        public void onGuessBoxChanged(boolean isGuessBoxOn) {
            // The red point is hidden only when the guess box is off and the submarine world view
            // is showing; every other case shows it. The more menu is dismissed in all cases.
            if (isGuessBoxOn) {
                RoomView.this.setWorldCupRedPointVisible(true);
            } else {
                if (!RoomView.this.isSubmarineWorldShown()) {
                    RoomView.this.setWorldCupRedPointVisible(true);
                } else {
                    RoomView.this.setWorldCupRedPointVisible(false);
                }
            }
            RoomView.this.dismissMoreMenu();
        }
    };
    private boolean isCommonActivityAllowed = false;
    private CommonActivityPanelView.ActivityPanelCallback boxCallback = new CommonActivityPanelView.ActivityPanelCallback() {

        @Override
        public void onPanelDismiss() {
            if (RoomView.this.isFullScreen) {
                RoomView.this.ln_pkgift_full.setClickable(true);
            } else {
                RoomView.this.ln_pkgift.setClickable(true);
            }
            // The PK gift entry for the current orientation is always made clickable again. The
            // common activity entry is restored only while isCommonActivityAllowed is false.
            if (!RoomView.this.isCommonActivityAllowed) {
                if (RoomView.this.isFullScreen) {
                    RoomView.this.ln_common_activity_full.setClickable(true);
                } else {
                    RoomView.this.ln_common_activity.setClickable(true);
                }

            }
        }

    };
    VideoModule.OnPanelHideListener panelHideListener = new VideoModule.OnPanelHideListener() {
        @Override
        public void onPanelHide() {
            // Hiding the panel removes the task gift effects and dismisses the anchor task view if
            // one exists.
            RoomView.this.hideTaskGiftEffects();
            if (RoomView.this.anchorTaskView != null) {
                RoomView.this.anchorTaskView.dismiss();
            }
        }
    };
    DialogManager.ShowListener dialogManager = new DialogManager.ShowListener() {
        @Override
        public void onShow() {
            Logger2.d(RoomView.this.tagName, "mOnShowListener_onShow");
            if (RoomView.this.gifRecordView != null) {
                // Showing any managed dialog stops an ongoing GIF recording.
                RoomView.this.gifRecordView.stopRecording();
            }
        }
    };
    PackageActivityView.PackageCallback chatListener = new PackageActivityView.PackageCallback() {
        @Override
        public void onPackageStateChanged(boolean bshow) {
            // Without a roomModel, the package visibility is not recorded.
            if (null != roomModel) {
                roomModel.getRoomEnterResult().setVisible(bshow);
            }
            // The anniversary gift button is hidden whatever bshow is. The landscape layout is
            // redone only in full screen in a second-type concert room.
            btn_zhounianqinglibao.setVisibility(View.GONE);
            if (isFullScreen && isConcertRoom2()) {
                updateBitRatioLandscapeLayout();
            }
        }
    };
    RollText.OnBarrageClickListener rollTextListener = new RollText.OnBarrageClickListener() {

        @Override
        public void onGifBarrageClick(long pstid, boolean isLocal, int bizid) {
            Logger2.i(RoomView.this.tagName, "(onGifBarrageClick) isSelf:" + isLocal + "_gifSeqNumber:" + bizid + "_senderPstid:" + pstid);
            // Nothing happens without a presenter, including the report. Dragging is enabled
            // before the preview is attached.
            if (roomPresenter != null) {
                EventIds.reportEvent("oss_gif_share_barrage", roomModel.buildShareReportParams("click_barrage"), true);
                setDraggable(true);
                roomPresenter.attachView(pstid, gifSharePreview, isLocal, bizid);
            }
        }
    };
    private Bitmap cachedCover = null;
    private RoomSlidingContainer.SlidingListener slidingListener = new RoomSlidingContainer.SlidingListener() {
        @Override
        public void onVerticalPageChanged(int toIndex) {
            Logger2.d(RoomView.this.tagName, "ENTERROOM_DEBUG(onVerticalPageChanged) : offset:" + toIndex);
            // Any vertical page above 0 counts as the gift panel being shown; page 0 and below
            // clear the flag.
            if (toIndex > 0) {
                RoomView.this.isGiftPanelShown = true;
            } else {
                RoomView.this.isGiftPanelShown = false;
            }
            RoomView.this.optionSlidingRoom(toIndex);
        }

        @Override
        public void onVerticalPageUnChanged() {
            Logger2.d(RoomView.this.tagName, "(onVerticalPageUnChanged) ");
            showScreenShotPreview();
        }

        @Override
        public void beginDraggingHorizontal() {
            Logger2.d(RoomView.this.tagName, "(beginDraggingHorizontal) !");
        }

        @Override
        public void beginDraggingVertical() {
            Logger2.d(RoomView.this.tagName, "(beginDraggingVertical) ");
        }

        @Override
        public void onHorizontalPageChanged(int offset) {
            Logger2.d(RoomView.this.tagName, "onHorizontalPageChanged_offset:" + offset);
            // Horizontal page 0 means the room UI is hidden, so isHidingUi is set and all overlays
            // are reset. Any other page clears isHidingUi.
            if (offset == 0) {
                Logger2.d(RoomView.this.tagName, "(onHorizontalPageChanged) : offset == 0... set mIsHiddingUi..");
                RoomView.this.isHidingUi = true;
                RoomView.this.resetAllOverlays();
            } else {
                RoomView.this.isHidingUi = false;
            }
        }

        @Override
        public void onHorizontalOffset(int onScreen) {
            RoomView.this.applyGiftOffset(onScreen);
        }

        @Override
        public void onHorizontalScreenChanged(float onScreen) {
            // anchorTaskEnabled acts as a one-shot latch here. Reaching offset 0.0 saves the chat
            // list position and sets the latch. The first non-zero offset after that refreshes the
            // chat area once and clears it, so later offsets do not refresh again.
            if (onScreen == 0.0f) {
                Logger2.d(RoomView.this.tagName, "(onHorizontalPageChanged) : onScreen == 0.. before rememberPublicChatListPosition");
                RoomView.this.rememberPublicChatListPosition();
                anchorTaskEnabled = true;
            } else if (anchorTaskEnabled) {
                Logger2.d(RoomView.this.tagName, "(onHorizontalPageChanged) : before refreshPublicChatAreaByCompareMsgs..");
                refreshPublicChatArea();
                anchorTaskEnabled = false;
            }
        }
    };

    /**
     * The panel lifecycle and gift panel listeners are set when the fragment is constructed,
     * before any view exists. Each of them checks its view or presenter before using it, except
     * the two that read roomModel and roomPresenter directly.
     */
    public RoomView() {
        panelLifecycleListener = new PanelLifecycle() {
            @Override
            public void onShow() {
                // The panel and the PK button are refreshed only if the PK gift panel exists.
                if (RoomView.this.videoController2 != null) {
                    RoomView.this.videoController2.refreshPanel();
                    RoomView.this.refreshPkGiftButton();
                }
            }

            @Override
            public void onHide() {
                if (RoomView.this.videoController2 != null) {
                    RoomView.this.videoController2.resetPanel();
                }
            }

            @Override
            public void onStatusChanged() {
                // The PK entrance is hidden and the activity buttons are rebuilt only once all PK
                // matches are finished; any other status change is ignored.
                if (RoomView.this.roomModel.getPk2017ActivityStatus() == VideoPK2017ActivityStatus.VPK2017AS_ALL_MATCH_FINISHED.swigValue()) {
                    RoomView.this.hidePkEntrance();
                    RoomView.this.refreshActivityButtons();
                }
            }
        };
        videoListener = new PKGiftPanelView.GiftPanelListener() {

            @Override
            public void onPageSelected(int pageIndex) {
                // Page changes reach the presenter only while anchorTaskPending is set, and that
                // path assumes roomPresenter is not null.
                if (anchorTaskPending) {
                    roomPresenter.setMode(pageIndex);
                }
            }

            @Override
            public void onReset() {
                resetActivityViews();
            }

            // Show changes are dropped while there is no presenter.
            @Override
            public void onShowChanged(boolean isToShow) {
                if (roomPresenter != null) {
                    roomPresenter.setActive(isToShow);
                }
            }

        };
    }
}
