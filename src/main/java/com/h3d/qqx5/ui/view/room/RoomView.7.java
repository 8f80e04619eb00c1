package com.h3d.qqx5.ui.view.room;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.room.RoomProgressView;
import com.h3d.qqx5.model.video.VideoRoomModel;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.model.video.swig.VideoPK2017ActivityStatus;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.anchor.ChatRecycleAdapter;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.control.VipEnterRoomSpecialEffectText;
import com.h3d.qqx5.ui.view.outsideBuy.OutsideBuyView;
import com.h3d.qqx5.ui.view.packageactivity.PackageActivityView;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.share.TopToastView;
import com.h3d.qqx5.ui.view.video.BuDaoWangTipsText;
import com.h3d.qqx5.ui.view.video.GiftBaseBoardItem;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.PKGiftPanelView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.SecretBoxLayout;
import com.h3d.qqx5.ui.view.video.ViewSlot;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.worldcup.WorldCupView;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;
import view.ScreenshotSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Room overlay fragment. It routes clicks from the room controls, switches between portrait and
 * full-screen layouts, and shows or hides the PK activity entries based on status from the model.
 */
public class RoomView extends BaseFragment implements View.OnClickListener, VideoRoomContracts.VideoRoomOverlay,
        Notifier, UiEventListener, PrivateChatView.PrivateChatListener,
        MoreButtonBoardLayout.ItemActionListener, MoreButtonItem.RedPointListener {

    @FieldMarker
    private Button btn_gift, btn_chat;
    @FieldMarker
    private Button btn_outsidebuy;
    @FieldMarker
    private HotBoxLayout hb_layout;
    @FieldMarker
    private RelativeLayout rl_free_gift;
    @FieldMarker
    private RelativeLayout rl_share_main;
    @FieldTag
    private RelativeLayout ll_share;
    @FieldMarker
    private RelativeLayout rl_dedication_rank_containor;
    @FieldTag
    private RoomSlidingContainer sliding_container;

    @FieldMarker
    private Button btn_cut;

    @FieldMarker
    private SecretBoxLayout btn_secret_box;
    @FieldTag
    private BuDaoWangTipsText btt_budaowang_tips;

    @FieldMarker
    private ImageView iv_spilitscreen_invited_follow;
    @FieldMarker
    private ImageView iv_weekstar_quicksendgift;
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

    int concertMarginTop;

    PublicChatView.ChatVisibilityListener chatViewListener;

    private boolean anchorLiveFlag;

    private boolean followClickEnabled;

    private ChatRecycleAdapter chatAdapter;

    boolean chatInitialized;

    private Bitmap bitmapCache;

    public static final String DEBUG_POSING_IMG_TAG = "DEBUG_POSING_IMG";

    private int boxHideReason;

    private int superviewLevel;
    private boolean anchorTaskPending;

    private List<Integer> pendingIds;
    private WorldCupView worldCupView;
    private PackageActivityView packageActivityView;

    protected VideoPlayState vpsState;

    private AnchorCardView anchorCardView;//直播间主播信息卡

    private MoreButtonBoardLayout moreButtonBoard;//更多菜单

    @FieldTag
    private ImageView iv_world_cup_red_point;

    private VideoRoomContracts.VideoRoomView roomPresenter;

    private VideoRoomModel roomModel;

    Runnable delayedRefreshTask;

    private PublicChatView chatView;

    private RollText rollText;

    private RelativeLayout roomRootLayout;

    private View rootView;

    private RoomProgressView roomProgressView;

    private OutsideBuyView outsideBuyView;

    private boolean isFullScreen;

    private boolean isCommonActivityAllowed;
    private VipEnterRoomSpecialEffectText vipEffectText;

    private PKGiftPanelView videoController2;
    private ArrayList<Integer> activityIdsA;
    private ArrayList<Integer> activityIdsB;
    private ArrayList<Integer> activityIdsC;
    private ArrayList<ViewSlot> barrageViews;
    private boolean isBarrageOn;

    private boolean hasEffectViews;
    private int commonActivityX;
    private int commonActivityY;
    private boolean isAutoPlay;
    private boolean isGifPending;

    private ScreenshotSource activeGlSurface;

    GiftBaseBoardItem.EffectPositionListener giftBoardCallback2;
    private static final int loadingBackgroundRes = com.tencent.tmgp.MGCForAndroid.R.drawable.bg_loadingbackground;
    private View invitedFollowView;
    private boolean drawerWasHidden;
    private TopToastView shareDialog;

    private boolean clickBlockedFlag;

    GiftBaseBoardItem.PlayerHeaderClickListener giftBoardCallback;

    private boolean activityClickLocked;

    private int freeFlowerCount;

    private AnchorTaskView anchorTaskModule;

    AnchorTaskView.Listener anchorTaskListener;

    public enum VideoPlayState {
        VPS_NONE,
        VPS_JUSTENTER_ROOM,
        VPS_GOOD,
        VPS_LIVE_BAD,
        VPS_NOLIVESHOW,
        VPS_SPILIT_SCREEN
    }

    private WeekStarQuickSendGiftView weekStarGiftView;

    /**
     * Holds the options so that sendEnterRoomEvent can run later on whichever handler posts this
     * task.
     */
    class EnterRoomTask implements Runnable {
        private RoomEnterOptions task;

        public EnterRoomTask(RoomEnterOptions task) {
            this.task = task;
        }

        public void run() {
            sendEnterRoomEvent(task);
        }
    }

    /**
     * Opening the world cup marks it shown and clears its red point, and with it the video flag,
     * before the player is hidden.
     */
    private void openWorldCup() {
        markSubmarineWorldShown();
        setWorldCupRedPointVisible(false);
        isGifPending = false;
        roomPresenter.hidePlayer();
    }

    /**
     * Visibility and the presenter's video flag are tied together, so hiding the red point also
     * passes false to setVideoEnabled.
     */
    private void setWorldCupRedPointVisible(boolean visible) {
        iv_world_cup_red_point.setVisibility(visible?  View.VISIBLE : View.GONE);
        roomPresenter.setVideoEnabled(visible);
    }

    public interface RoomCallback {
        void onCloseRequest();

    }

    /**
     * Acts only when the room is not a concert room, the scene is not switched and the video is
     * muted. In any other state the event is ignored and anchorTaskPending keeps its old value.
     */
    @Override
    public void onPkActivityStatusChanged(int status) {
        if (!this.isConcertRoom2() && !this.isSceneSwitched() && this.isVideoMuted()) {
            // Cleared first so that only an activity start or a positive match result leaves it
            // set.
            anchorTaskPending = false;
            if (status == VideoPK2017ActivityStatus.VPK2017AS_ACTIVITY_START.swigValue()) {
                anchorTaskPending = true;
                    showPkGiftEntry();
                    onLoadMore();
            } else if (status == VideoPK2017ActivityStatus.VPK2017AS_ACTIVITY_END.swigValue()) {
                    onActivityEnd();
                    resetActivityViews();
                    setVideoControllerVisible(false);
            } else if (status == VideoPK2017ActivityStatus.VPK2017AS_ALL_MATCH_FINISHED.swigValue()) {
                    onAllMatchFinished();
                } else {
                    resetActivityViews();
                }
        }
    }

    /**
     * Refreshes the info before reading it. The PK gift entry is shown only when key 78 is present
     * with a count above 0. A missing key or a count of 0 or less hides the entry and the
     * countdown, and onLoadMore runs in every case.
     */
    private void onAllMatchFinished() {
        roomModel.refreshDoubleWinsInfo();
            HashMap<Integer, Integer> doubleWinsInfo = roomModel.getDoubleWinsInfo();
                if (doubleWinsInfo.containsKey(78)) {
                    if (doubleWinsInfo.get(78) > 0) {
                        anchorTaskPending = true;
                        showPkGiftEntry();
                        onLoadMore();
                    } else {
                        hidePkGiftEntry();
                        hideDoubleScoreCountdown();
                        onLoadMore();
                    }
                } else {
                    hidePkGiftEntry();
                    hideDoubleScoreCountdown();
                    onLoadMore();
                }

    }

    /**
     * Status is reset to 0 before the gift count text is reset, and that reset happens only when
     * the presenter reports a pending action.
     */
    private void onActivityEnd() {
        roomModel.setPkActivityStatus(0);
                    if (roomPresenter.hasPendingAction()) {
                        videoController2.resetGiftCountText();
                    }
    }

    public void resetActivityViews() {
        hidePkGiftEntry();
        isSystemAnimationOn();
        hideDoubleScoreCountdown();
    }

    /**
     * Exactly one of the two entries is visible, chosen by the current screen mode. Call this
     * again after toggling full screen to move it.
     */
    public void showPkGiftEntry() {
        if (isFullScreen) {
            ln_pkgift_full.setVisibility(View.VISIBLE);
            ln_pkgift.setVisibility(View.GONE);
        } else {
            ln_pkgift.setVisibility(View.VISIBLE);
            ln_pkgift_full.setVisibility(View.GONE);
        }
    }

    public void hidePkGiftEntry() {
        ln_pkgift_full.setVisibility(View.GONE);
        ln_pkgift.setVisibility(View.GONE);
    }

    private void openYearFestival() {
        UISwitcher.getInstance().switchTo(YearFestivalFragment.class);
    }

    /**
     * Disables the main buttons at once and re-enables them 1000 ms later, so rapid taps cannot
     * start a second layout switch while the first is still running.
     */
    private void toggleFullScreen() {
        moreButtonBoard.setClickable(false);
                    ln_close.setClickable(false);
                    btn_chat.setClickable(false);
                    btn_outsidebuy.setClickable(false);
                    btn_gift.setClickable(false);
                    rl_free_gift.setClickable(false);
        enableClicksDelayed();

        // Leaving full screen: the secret box goes back under the room info bar with a 70 dp top
        // margin.
        if (isFullScreen) {//退出全屏

            RelativeLayout.LayoutParams lp_secretbox = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_secretbox.setMargins(0, DensityUtil.dpToPx(70), DensityUtil.dpToPx(1.5f), 0);
            lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            lp_secretbox.addRule(RelativeLayout.BELOW, R.id.rl_room_info);
            lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btn_secret_box.setLayoutParams(lp_secretbox);

            layoutWeekStarFullScreen();
            chatView.hideInputPanels();

            exitFullScreen();
        } else {//进入全屏

            int marginTop = 0;
            int rightMargin=0;
            int secret_btn_y=DensityUtil.dpToPx(242.6f);
            // The rocket box starts 115 dp above screenWidth. At 2 px per dp with screenWidth 720,
            // boxBottomY is 720 - 230 = 490 and secret_btn_y is about 485, so the lower branch is
            // used.
            int boxBottomY = DensityUtil.screenWidth - DensityUtil.dpToPx(115);
            Logger2.debug(tagName, "secretBoxBottomY:" + secret_btn_y + "---rocketBoxTopY:" + boxBottomY );
            RelativeLayout.LayoutParams lp_secretbox = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // keep the secret box clear of the rocket box when they would overlap
            if(secret_btn_y >= boxBottomY){
                rightMargin=DensityUtil.dpToPx(64);
                // Sits 68 dp plus 55 dp above screenWidth, pinned to the top right and no longer
                // below the room info. At 2 px per dp on a 720 px width this is 720 - 136 - 110 =
                // 474 px.
                marginTop = DensityUtil.screenWidth - DensityUtil.dpToPx(68) - DensityUtil.dpToPx(55);
                lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_secretbox.addRule(RelativeLayout.BELOW, 0);
            }else{
                rightMargin = DensityUtil.dpToPx(9);
                marginTop = DensityUtil.dpToPx(130.6f);
                lp_secretbox.addRule(RelativeLayout.BELOW, R.id.rl_room_info);
                lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                lp_secretbox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            lp_secretbox.setMargins(0, marginTop, rightMargin, 0);
            btn_secret_box.setLayoutParams(lp_secretbox);


            layoutWeekStarPortrait();

            // Orientation 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
            getMainActivity().setRequestedOrientation(0);
            chatView.hideInputPanels();
            isFullScreen = true;
        }
        // The steps below read isFullScreen after the branch above has updated it, so each child
        // view gets the new mode.
        if (anchorCardView != null) {
           anchorCardView.setFullScreen(isFullScreen);
        }
        rollText.setIsFullScreen(isFullScreen);
        setRoomLayersVisible(isFullScreen);
        hideHotBox();
        // Passing true clears the activity effects, and the barrage is cleared as well, because
        // their positions belong to the old layout.
        clearCommonActivityEffects(true);
        layoutFreeFlowers();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismissAndRemove();
        }
        rollText.clearBarrage();
        updateWeekStarLayout();
    }

    private void layoutWeekStarFullScreen() {
        RelativeLayout.LayoutParams weekLlp = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(41), DensityUtil.dpToPx(52));
        weekLlp.setMargins(0, DensityUtil.dpToPx(268),
                DensityUtil.dpToPx(3), 0);
        weekLlp.addRule(RelativeLayout.BELOW, R.id.rl_room_info);
        weekLlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_weekstar_quicksendgift.setLayoutParams(weekLlp);
    }

    private void layoutWeekStarPortrait() {
        RelativeLayout.LayoutParams weekLlp = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(41), DensityUtil.dpToPx(52));
        weekLlp.setMargins(0, DensityUtil.dpToPx(45),
                DensityUtil.dpToPx(11), 0);
        weekLlp.addRule(RelativeLayout.BELOW, R.id.rl_room_info);
        weekLlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_weekstar_quicksendgift.setLayoutParams(weekLlp);
    }

    /**
     * Hiding also clears the red points of both share items, so no stale badge is left when they
     * show again. A null board is skipped, but btn_cut is still updated.
     */
    private void setShareButtonsVisible(boolean visible) {
        if (moreButtonBoard != null) {
            if (visible) {
                moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_Share.swigValue());
                moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_PicShare.swigValue());
            } else {
                moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_Share.swigValue());
                moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_Share.swigValue());
                moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_PicShare.swigValue());
                moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_PicShare.swigValue());
            }
        }
        if (btn_cut != null) {
            btn_cut.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Locks the common activity entries too and sets activityClickLocked, so enableClicksDelayed
     * restores them.
     */
    private void openGiftPanel() {
        moreButtonBoard.setClickable(false);
        btn_gift.setClickable(false);
        rl_dedication_rank_containor.setClickable(false);

        ln_common_activity.setClickable(false);
        ln_common_activity_full.setClickable(false);

        activityClickLocked = true;

        enableClicksDelayed();
        if (isSlidingEnabled()) {
            roomPresenter.setContainerVisible(sliding_container, true, isFullScreen);
        } else {
            openSlidingPanel();
        }
    }

    /**
     * Does anything only in a concert room or when the package gift is enabled. With no network it
     * shows a toast and returns before any state changes.
     */
    private void sendFreeGift(boolean free) {
        if (isConcertRoom2() || isPackageGiftEnabled()) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                SystemNotifier.showNoNetworkToast(context);
                return;
            }
            updatePrivateChatState(free);
        }
    }

    private void openRoomInfo() {
        Logger2.debug(tagName, "onViewClick: isConcert: " + isConcertRoom2() + vpsState);
        // A Pstid of 0 means there is no anchor to show, so only a log line is written.
        if (roomPresenter.getPlayerState().getPstid() != 0) {
            Logger2.debug(tagName, "onViewClick:  Pstid()" + roomPresenter.getPlayerState().getPstid());
            showAnchorCardSource(roomPresenter.getPlayerState().getPstid(), "ROOM_FRAGMENT_ROOM_INFO");
        } else {
            Logger2.debug(tagName, "onViewClick:  Pstid()" + roomPresenter.getPlayerState().getPstid());
        }
    }

    private void onChatClick() {
        if (isSlidingEnabled()) {
            roomPresenter.setContainerVisible(sliding_container, true, isFullScreen);
        } else {
            ViewUtils2.resetKeyboardState();
            chatView.showPublicChatView();
        }
    }

    /**
     * Leaves full screen first, because the buy view is sized to the full screenWidth by
     * screenHeight. It is created once and added to the sliding container, and its items are
     * reloaded on every open.
     */
    private void openOutsideBuy() {
        if (isFullScreen) {
            toggleFullScreen();
        }
        if (outsideBuyView == null) {
            outsideBuyView = new OutsideBuyView(this.context);
            outsideBuyView.setMainActivity(getMainActivity());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
            params.leftMargin = 0;
            params.topMargin = 0;
            sliding_container.addView(outsideBuyView, params);
            outsideBuyView.setIsFullScreen(isFullScreen);
        }
        outsideBuyView.setDatas(roomModel.getOutsideBuyItems());
        outsideBuyView.reloadItems();
        outsideBuyView.showWithAnimation();
    }

    /**
     * The flag is restored at the end of the same call, so it only blocks a call made from within
     * these steps.
     */
    private void followAnchor() {
        if (isSlidingEnabled()) {
            roomPresenter.setContainerVisible(sliding_container, true, isFullScreen);
        } else if (followClickEnabled) {
            followClickEnabled = false;
            EventIds.reportEvent("follow_anchor_room", null, true);
            showFollowHint(false);
            showFollowedState();
            followClickEnabled = true;
        }
    }

    /**
     * True only in a concert room while anchorLiveFlag is false. In that case the chat, follow and
     * gift clicks open the sliding container instead.
     */
    private boolean isSlidingEnabled() {
        return isConcertRoom2() && !anchorLiveFlag;
    }

    /**
     * Reports the event and switches to the followed icon, then hides it after 1000 ms. The
     * runnable rechecks the field for null because it runs later.
     */
    private void showInvitedFollow() {
        EventIds.reportEvent("room_invited_follow", null, true);
        showFollowHint(true);
        iv_spilitscreen_invited_follow.setBackgroundDrawable(getDrawable2(R.drawable.icon_yiguanzhu));
        UiHandler.getInstance().postDelayed(1000l, new Runnable() {
            public void run() {
                if (iv_spilitscreen_invited_follow != null) {
                    iv_spilitscreen_invited_follow.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * True behaves like showInvitedFollow without showFollowHint. False shows the invite icon and
     * keeps it visible.
     */
    public void setInvitedFollowState(boolean invitedFollowed) {
        if (invitedFollowed) {
            EventIds.reportEvent("room_invited_follow", null, true);
            iv_spilitscreen_invited_follow.setBackgroundDrawable(getDrawable2(R.drawable.icon_yiguanzhu));
            UiHandler.getInstance().postDelayed(1000l, new Runnable() {
                public void run() {
                    if (iv_spilitscreen_invited_follow != null) {
                        iv_spilitscreen_invited_follow.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            iv_spilitscreen_invited_follow.setBackgroundDrawable(getDrawable2(R.drawable.icon_beiyaozhuboguanzhu));
            iv_spilitscreen_invited_follow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes the click locks after 1000 ms. The common activity entries are re-enabled only when
     * openGiftPanel locked them, which activityClickLocked records; other callers leave them
     * alone.
     */
    private void enableClicksDelayed() {
        UiHandler.getInstance().postDelayed(1000l, new Runnable() {
            public void run() {
                moreButtonBoard.setClickable(true);
                ln_close.setClickable(true);
                btn_chat.setClickable(true);
                btn_outsidebuy.setClickable(true);
                btn_gift.setClickable(true);

                rl_free_gift.setClickable(true);
                rl_dedication_rank_containor.setClickable(true);
                btn_cut.setClickable(true);

                // The flag is cleared here so that a later call that did not lock these entries
                // does not re-enable them.
                if (activityClickLocked) {
                    ln_common_activity.setClickable(true);
                    ln_common_activity_full.setClickable(true);
                    activityClickLocked = false;
                }

            }
        });
    }

    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onViewClickHook(View view) {
        Logger2.debug(tagName,"onViewClick: onClick: !!!!");
        // While the sliding container's mask is showing, every click is swallowed except ln_close,
        // so the close control always stays reachable.
        if (sliding_container.isMaskViewVisible() && view.getId() != R.id.ln_close) {
            Logger2.info(tagName, "(onViewClick) : mask view visible , on click return !");
        } else {
            if (!clickBlockedFlag) {
                // Two switches run on every unblocked click: this one handles the panel and action
                // ids, and the second handles only the more button. Ids do not overlap, so at most
                // one branch fires per click.
                switch (view.getId()) {
                    case R.id.rl_dedication_rank_containor:
                        toSuperFansAndGuardRank2();
                        break;
                    case R.id.btn_chat:

                        EventIds.reportEvent("room_bottom_chat", roomPresenter.getExtras(), true);
                        hideShareView();
                        onChatClick();
                        break;
                    case R.id.img_have_new_message:
                        chatAdapter.scrollToBottom();
                        break;
                    case R.id.rl_share_main:
                        hideShareLayout();
                        break;
                    case R.id.btn_outsidebuy:
                        openOutsideBuy();
                        break;
                    case R.id.rl_room_info://Room to anchor card
                        openRoomInfo();
                        break;
                    case R.id.rl_pic_share:
                        EventIds.reportEvent("room_bottom_more_screenshot_pictrue", roomPresenter.getExtras(), true);
                        rl_share_main.setVisibility(View.GONE);
                        ll_share.setVisibility(View.GONE);
                        disableInteraction();
                        break;
                    case R.id.rl_gif_share:
                        EventIds.reportEvent("room_bottom_screenshot_gif", roomPresenter.getExtras(), true);
                        rl_share_main.setVisibility(View.GONE);
                        ll_share.setVisibility(View.GONE);
                        showGifRecordView();
                        break;
                    case R.id.iv_follow_anchor:
                        followAnchor();
                        break;
                    case R.id.tv_goto_homepage:
                        forceRefreshVideo();
                        break;
                    case R.id.iv_super_fans_rank:
                        toSuperFansAndGuardRank2();
                        break;
                    case R.id.rl_world_cup_entry:
                        openWorldCup();
                        break;
                    case R.id.ln_yearfestival:
                        openYearFestival();
                        break;
                    case R.id.ln_common_activity:
                     showCommonActivityPanel(ln_common_activity);
                        break;
                    case R.id.ln_common_activity_full:
                     showCommonActivityPanel(ln_common_activity_full);
                        break;
                    case R.id.ln_pkgift:
                    case R.id.ln_pkgift_full:
                     showPackageGiftPanel();
                        break;
                    case R.id.tv_concert_buy_ticket:
                        EventIds.reportEvent("concert_buy_tickets", null, true);
                        if (roomPresenter != null) {
                            roomPresenter.setLoop(true);
                        }
                        // Opens the ticket link with ERS_Normal as the enter source. The loop is
                        // set only when a presenter exists.
                        AdvertisementJumpUtil.enterRoomOrOpenBrowser(this.roomModel.getConcertTicketUrl(), 1, EnterRoomSource.ERS_Normal.swigValue());
                        break;

                    case R.id.hb_layout:
                        hb_layout.hideHotBox();
                        break;
                    case R.id.btn_box:
                        hb_layout.showHotBox();
                        btt_budaowang_tips.hide();
                        break;
                    case R.id.btn_zhounianqinglibao:
                        showPackageActivity();
                        break;
                    case R.id.ln_close:
                        dispatchConcertEnter();
                        break;


                    case R.id.btn_secret_box:
                        // With no network this returns before the box is opened or hidden, so the
                        // button stays visible for a retry.
                        if (!NetworkUtils.isNetworkAvailable(this.context)) {
                            SystemNotifier.showNoNetworkToast(context);
                            return;
                        }
                        roomPresenter.openSecretBox(0L);
                        btn_secret_box.hide();
                        break;
                    case R.id.iv_weekstar_quicksendgift:
                        this.weekStarGiftView.show(isFullScreen);
                        break;
                    case R.id.iv_spilitscreen_invited_follow:
                        showInvitedFollow();
                        break;

                    case R.id.rl_free_gift:
                        roomPresenter.reconnect();
                        EventIds.reportEvent(" room_bottom_free_flower", roomPresenter.getExtras(), true);
                        hideShareView();
                        // Passes true outside concert rooms and false inside them.
                        sendFreeGift(isConcertRoom2() ? false : true);
                        break;

                    case R.id.btn_gift:
                        roomPresenter.disconnect();
                        EventIds.reportEvent("room_bottom_gift", roomPresenter.getExtras(), true);
                        hideShareView();
                        openGiftPanel();
                        break;
                    // Same steps as rl_gif_share: report the event, hide both share layers, then
                    // start the GIF record view.
                    case R.id.btn_cut:
                        EventIds.reportEvent("room_bottom_screenshot_gif", roomPresenter.getExtras(), true);
                        rl_share_main.setVisibility(View.GONE);
                        ll_share.setVisibility(View.GONE);
                        showGifRecordView();
                        break;
                    case R.id.tv_current_bit_ratios:
                        showBitRatioMenu();
                        break;

                }
                // Kept apart from the first switch. The secret box case above returns early when
                // offline, so the more button never shares that path.
                switch (view.getId()) {

                    case R.id.btn_morebutton:
                        EventIds.reportEvent("room_bottom_more", roomPresenter.getExtras(), true);
                        markNoFirstLoginFlag();
                        refreshRedPointState();
                        moreButtonBoard.setFullScreen(isFullScreen);
                        moreButtonBoard.setApplication((X5MobileApplication) getBaseApplication());

                        moreButtonBoard.show();

                        break;
                }
            }
        }
    }
}
