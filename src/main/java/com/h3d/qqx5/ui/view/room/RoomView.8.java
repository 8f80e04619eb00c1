package com.h3d.qqx5.ui.view.room;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.core.anchor.RoomNotice;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.model.room.CommonActivitySpecialEffects;
import com.h3d.qqx5.model.room.FreeFlowers;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.room.RoomData;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.EventNotifyRoomActivityComplete;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.control.VipEnterRoomSpecialEffectText;
import com.h3d.qqx5.ui.view.ViewStateHolder;
import com.h3d.qqx5.ui.view.base.adapter.RoomItemAdapter;
import com.h3d.qqx5.ui.view.custom_hall.CustomHallHoverButtonManager;
import com.h3d.qqx5.ui.view.outsideBuy.OutsideBuyView;
import com.h3d.qqx5.ui.view.person_center.TakeTaskGiftView;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.share.ShareChannelView;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.GiftBaseBoard;
import com.h3d.qqx5.ui.view.video.LotteryContainerView;
import com.h3d.qqx5.ui.view.video.LotteryPublicNoticeView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.RocketPublicNoticeView;
import com.h3d.qqx5.ui.view.video.VideoEntry;
import com.h3d.qqx5.ui.view.video.VideoListView;
import com.h3d.qqx5.ui.view.video.dialog.VideoDialogHelper;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.video.player.SuperFansAndGuardRankView;
import com.h3d.qqx5.ui.view.worldcup.WorldCupView;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Room overlay fragment. It keeps isFullScreen in step with the device orientation and resizes and
 * repositions every panel, chat, notice and effect view when the orientation changes.
 */
public class RoomView extends BaseFragment implements View.OnClickListener, VideoRoomContracts.VideoRoomOverlay, Notifier,
        UiEventListener, PrivateChatView.PrivateChatListener, MoreButtonBoardLayout.ItemActionListener,
        MoreButtonItem.RedPointListener {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final String ONLINE_PLAYER_DEBUG_TAG = "DEBUG_ONLINE_PLAYER";
    public static final String DEBUG_POSING_IMG_TAG = "DEBUG_POSING_IMG";
    public static int activeInstanceCount = 0;
    private LotteryContainerView lotteryContainer;
    private PrivateChatView videoController;
    private PublicChatView publicChatView;
    private RollText rollText; // 弹幕
    private TakeTaskGiftView takeTaskGiftView;
    private FreeFlowers freeFlowers;
    private RoomData roomData;
    private Bitmap cachedCover;
    private CloseRecommendRoomView closeRecommendView;
    private boolean anchorLiveFlag;
    private boolean isConcertOpen;
    private GifRecordAndCreateView gifRecordView;
    private boolean isDragging;
    private boolean canDrag;
    private AnchorCardView anchorCardView;
    private boolean isAutoPlay;
    private MoreButtonBoardLayout moreButtonBoard;
    private OutsideBuyView outsideBuyView;
    private ShareChannelView shareBoard;
    @FieldMarker
    private ImageView btn_box;
    private LoadingView loadingView;
    private int commonActivityX;
    private int commonActivityY;
    private int contentWidth2;
    private int boxHideReason;
    private WorldCupView worldCupView;
    @FieldTag
    private FrameLayout fl_video_surface_container;
    @FieldTag
    private GiftBaseBoard gbb_gift_send_area;
    @FieldTag
    private CommonActivitySpecialEffects gift_effects;
    @FieldTag
    private CommonActivitySpecialEffects gift_effects_full;
    @FieldMarker
    private ImageView iv_follow_anchor;
    @FieldMarker
    private ImageView iv_spilitscreen_invited_follow;
    @FieldMarker
    private LinearLayout ln_close;
    @FieldMarker
    private LinearLayout ln_common_activity;
    @FieldMarker
    private LinearLayout ln_common_activity_full;
    @FieldTag
    private LotteryPublicNoticeView lpnv_lottery_pulic_notice_view;
    @FieldMarker
    private RelativeLayout rl_dedication_rank_containor;
    @FieldMarker
    private RelativeLayout rl_room_info;
    @FieldTag
    private RocketPublicNoticeView rpnv_rocket_oublic_notice;
    @FieldTag
    private RoomSlidingContainer sliding_container;
    @FieldMarker
    private TextView tv_follow_anchor;
    private final int screenHeight;
    protected VideoPlayState vpsState;
    private VideoRoomView roomModel;
    private VideoRoomContracts.Presenter roomPresenter;
    private List<EventNotifyRoomActivityComplete> chatMessages;
    CommonActivitySpecialEffects.EffectListener commonActivityCallback;
    Runnable pendingRunnable;
    private boolean isFullScreen;
    ShareChannelView.ShareCallback shareCallback;
    private int chatAreaHeight;
    private Animator.AnimatorListener animatorListener;
    public boolean isFollowAnimationFinished;
    private boolean isAnchorAnimating;
    private boolean isAnchorFullScreen;
    private boolean isPairEnabled;
    private VipEnterRoomSpecialEffectText vipEffectText;
    private ArrayList<VideoEntry> videoEntries;
    private boolean hasEffectViews;
    private boolean drawerWasHidden;
    private boolean isAnchorInfoReady;
    private boolean ignoreCardHide;
    private Runnable delayedRunnable;
    private ViewStateHolder viewStateHolder;
    private boolean isGiftPanelShown;
    private boolean activityClickLocked;
    private boolean isBarrageEnabled;
    private boolean isChatEnabled;
    private boolean isCloseButtonInvited;
    private ArrayList<Bitmap> gifBitmaps;
    private boolean isLoadingLastPage;
    private RoomItemAdapter roomItemAdapter;
    private Bitmap coverBitmap;
    private RoomSlidingContainer.SlidingListener slidingListener;
    VideoDialogHelper videoDialogHelper;

    /**
     * Wraps a notice so it can be posted as a Runnable and handled later by the enclosing
     * RoomView.
     */
    class RoomNoticeTask implements Runnable {
        private RoomNotice notice;

        public RoomNoticeTask(RoomNotice notice) {
            this.notice = notice;
        }

        @Override
        public void run() {
            RoomView.this.handleRoomNotice(notice);
        }
    }

    public interface RoomViewListener {
        void onRoomViewEvent();
    }

    public enum VideoPlayState {
        VPS_NONE,
        VPS_JUSTENTER_ROOM,
        VPS_GOOD,
        VPS_LIVE_BAD,
        VPS_NOLIVESHOW,
        VPS_SPILIT_SCREEN
    }

    /**
     * 免费鲜花放在右下角
     */
    private void layoutFreeFlowers() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(220.0F),
                DensityUtil.dpToPx(197.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DensityUtil.dpToPx(46.0F);
        freeFlowers.setLayoutParams(params);
        if (freeFlowers != null) {
            freeFlowers.resetPosition();
        }
    }

    /**
     * 根据横竖屏和竖屏直播调整送礼底板的下边距
     */
    private void setGiftPanelMargin(boolean fullScreen) {
        // Bottom margins are in dp and converted below. Portrait vertical live outside a concert
        // gets 283, other portrait rooms 276, and landscape 151. For example, at density 3.0, 276
        // dp becomes 828 px.
        int bottomMargin;
        if (!fullScreen) {
            if (isAnchorFullScreen && !isConcertRoom2()) {
                bottomMargin = 283;
            } else {
                bottomMargin = 276;
            }
        } else {
            bottomMargin = 151;
        }
        Logger2.debug(tagName, "160:" + fullScreen + "---vertical_live:" + isAnchorFullScreen + "---isConcert:"
                + isConcertRoom2() + "---bottomMargin:" + bottomMargin);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gbb_gift_send_area.getLayoutParams();
        // If no params are set yet, fall back to full width and a 150 dp height so the margin and
        // gravity can still be applied.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(150.0F));
        }
        layoutParams.bottomMargin = DensityUtil.dpToPx(bottomMargin);
        layoutParams.gravity = Gravity.BOTTOM;
        gbb_gift_send_area.setLayoutParams(layoutParams);
    }

    /**
     * 聊天区域加按钮区域的高度，取决于当前是否横屏
     */
    private int getChatAreaHeight(boolean fullScreen) {
        // Landscape uses the horizontal chat height. Portrait vertical live outside a concert uses
        // the portrait height, and every other case uses the small horizontal height. The button
        // area height is added in all three cases.
        if (isFullScreen) {
            return context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_horizontal_height)
                    + context.getResources().getDimensionPixelSize(R.dimen.room_button_area_height);
        }
        if (isAnchorFullScreen && !isConcertRoom2()) {
            return context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_portrait_height)
                    + context.getResources().getDimensionPixelSize(R.dimen.room_button_area_height);
        }
        return context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_small_horizontal_height)
                + context.getResources().getDimensionPixelSize(R.dimen.room_button_area_height);
    }

    private void updateLotteryNoticeLayout(boolean fullScreen) {
        int chatHeight = getChatAreaHeight(fullScreen);
        // Keeps the notice 7 dp above the chat and button area. For example, a 300 px area at
        // density 2.0 gives 14 + 300 = 314 px.
        int bottomMargin = DensityUtil.dpToPx(7.0F) + chatHeight;
        Logger2.debug(tagName, "changeLotteryPublicNoticeLayoutParemeters_isFullScreen:" + isFullScreen + "---vertical_live:" + isAnchorFullScreen
                + "---isConcert:" + isConcertRoom2() + "---bottomMargin:" + bottomMargin);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lpnv_lottery_pulic_notice_view.getLayoutParams();
        if (layoutParams == null) {
            int mainHeight = context.getResources().getDimensionPixelSize(R.dimen.lottery_public_notice_main_height);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainHeight);
        }
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.gravity = Gravity.BOTTOM;
        lpnv_lottery_pulic_notice_view.setLayoutParams(layoutParams);
    }

    /**
     * 竖屏直播时，随输入框的显示隐藏移动送礼面板
     */
    @Override
    public void setEditable(boolean isEditShow) {
        Logger2.debug(tagName, "changeVerticalPostion_isFullScreen: " + isFullScreen);
        // The gift panel only moves in portrait, and only in a living room with vertical live that
        // is not a concert.
        if (isFullScreen) {
            return;
        }
        boolean isInLivingRoom = roomModel.isInLivingRoom();
        boolean isConcertRoom = isConcertRoom2();
        if (!isInLivingRoom || !isAnchorFullScreen || isConcertRoom) {
            Logger2.error(tagName, "changeVerticalPostion_isInLivingRoom: " + isInLivingRoom + "---mVerticalLive:" + isAnchorFullScreen +
                    "---isConcertRoom:" + isConcertRoom + " 送礼底板不再移动");
            return;
        }

        // The move is relative to the current translation, so each show must be paired with a
        // hide. At density 3.0, 34 dp is 102 px: a show moves 0 to -102 and a hide moves it back
        // to 0.
        float translationStartY = gbb_gift_send_area.getTranslationY();
        int translationWay = DensityUtil.dpToPx(34.0F);
        float translationEndY;
        long startDelay;
        // Moving up waits 350 ms before a 100 ms linear slide. Moving down starts at once.
        if (isEditShow) {
            translationEndY = translationStartY - translationWay;
            startDelay = 350;
        } else {
            translationEndY = translationStartY + translationWay;
            startDelay = 0;
        }

        Logger2.debug(tagName, "changeVerticalPostion_showGiftPanel_translationStartY: " + translationStartY + " translationEndY: " + translationEndY + "---showGiftPanel:"
                + isEditShow);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(gbb_gift_send_area, "translationY", translationStartY, translationEndY);
        int duration = 100;
        animatorY.setInterpolator(new LinearInterpolator());
        animatorY.setDuration(duration);
        animatorY.setStartDelay(startDelay);
        animatorY.start();
    }

    /**
     * 横屏时调整送礼区的偏移
     *
     * @param offsetType
     */
    private void applyGiftOffset(int offsetType) {
        // Only acts in landscape. The type is kept in the static activeInstanceCount, which
        // onConfigurationChanged resets to 0.
        if (isFullScreen) {
            activeInstanceCount = offsetType;
            gbb_gift_send_area.setItemState(offsetType);
        }
    }

    private boolean hasPendingMessages() {
        // True when either the message queue or the gift queue holds anything.
        return roomModel.getPendingMessages().size() > 0 || roomModel.getPendingGifts().size() > 0;
    }

    /**
     * 初始化私聊
     */
    public void initPrivateChat() {
        // Created lazily, so videoController is non-null from here on.
        if (videoController == null) {
            createPrivateChatView();
        }

        // Compact list in landscape, large list in portrait. It only switches when the current
        // size does not match.
        if (videoController.isLargeList() && isFullScreen) {
            videoController.setListCompact();
        } else if (!videoController.isLargeList() && !isFullScreen) {
            videoController.setListLarge();
        }
        Logger2.debug(tagName, "initPrivateChat: " + "isConcert: " + isConcertRoom2() + " isHaveTicket: " + anchorLiveFlag);
        // Playback flags are only passed on in PK rooms.
        if (isPkRoom()) {
            videoController.setPlaybackFlags(anchorLiveFlag, isConcertRoom2());
        }

        videoController.findChatKey(roomModel.getChatRoom());
        videoController.animateSecretPanel(isFullScreen);
    }

    private void updatePrivateChatState(boolean pin) {
        roomPresenter.setPinned2(pin);
    }

    @Override
    public void setPairFlag(boolean hasPairFlag, boolean has_other_room) {
        freeFlowers.addHeart(has_other_room);
    }

    private void resetGiftEffects() {
        gift_effects.clearEffects();
        gift_effects.setCommonActivityEffectsOption(commonActivityCallback);
        gift_effects_full.clearEffects();
        gift_effects_full.setCommonActivityEffectsOption(commonActivityCallback);
    }

    /**
     * 通用活动特效回调，记录横屏或竖屏特效的位置
     *
     * @param pos
     * @param isHorizontal
     * @param isFullScreen
     */
    public void onCommonActivityEffect(int pos, int isHorizontal, boolean isFullScreen) {
        Logger2.debug(tagName, "CommonActivity roomFragment onGiftEffectsFroCommonActivity---回调 动态小特效");
        // The two ints go to commonActivityX/Y in portrait and to contentWidth2/boxHideReason in
        // landscape, so each orientation keeps its own last values.
        hasEffectViews = true;
        if (!isFullScreen) {
            roomModel.enterCommonActivityState();
            commonActivityX = pos;
            commonActivityY = isHorizontal;
        } else {
            roomModel.enterCommonActivityFullState();
            contentWidth2 = pos;
            boxHideReason = isHorizontal;
        }
    }

    /*侧边栏*/
    private void openSlidingPanel() {
        roomPresenter.initContainer(sliding_container, isFullScreen, getBaseApplication());
    }

    /**
     * 打开主播任务
     */
    private void toAnchorTask() {
        // 需要连网
        if (!NetworkUtils.isNetworkConnected(context)) {
            SystemNotifier.showNoNetworkToast(context);
            return;
        }
        // Blocks repeat taps on the activity entries and the rank container; enableClicksDelayed
        // is called right after.
        activityClickLocked = true;
        ln_common_activity.setClickable(false);
        ln_common_activity_full.setClickable(false);
        rl_dedication_rank_containor.setClickable(false);
        enableClicksDelayed();
        boolean isAnchorTaskShow = roomModel.isAnchorTaskShow();
        // Only opens the task panel when it is not already showing. The close button is also
        // locked and the AnchorTask item is deselected.
        if (!isAnchorTaskShow) {
            ln_close.setClickable(false);
            moreButtonBoard.setItemSelected(MoreButtonType.MBT_AnchorTask.swigValue(), false);
            Logger2.error("AnchorTaskDeBug", "toAnchorTask \u4e3b\u64ad\u4efb\u52a1\u6309\u94ae itemAnchorTask:false");
            roomPresenter.setContainer(sliding_container, isFullScreen);
        } else {
            Logger2.warn(tagName, "(toAnchorTask) : isAnchorTaskShow true...!");
        }
    }

    /**
     * Only clears the barrage; does nothing while rollText is null.
     */
    private void startRollText() {
        if (rollText != null) {
            rollText.clearBarrage();
        }
    }

    /**
     * Only clears the queued barrage items; does nothing while rollText is null.
     */
    private void stopRollText() {
        if (rollText != null) {
            rollText.clearQueues();
        }
    }

    @Override
    public void setOnline(long id, boolean isOnline) {
        long anchorId = roomModel.getRoomInfo().getAnchorId();
        if (id == anchorId) {
            if (isOnline) {
                showFollowedState();
            } else {
                updateFollowButton(isOnline);
            }
            updateOverlayPosition(isOnline);
        }

        long othelId = roomModel.getSplitScreenInfo().id;
        if (id == othelId) {
            setInvitedFollowState(isOnline);
        }
    }

    @Override
    public void onActivityComplete(EventNotifyRoomActivityComplete event) {
        // Wrapped in a fresh list because showTaskGifts empties the list it is given.
        List<EventNotifyRoomActivityComplete> list = new ArrayList<>();
        list.add(event);
        showTaskGifts(list);
    }

    /**
     * 排队显示任务礼物，当前没有显示时取出第一个
     */
    private void showTaskGifts(List<EventNotifyRoomActivityComplete> list) {
        // The caller's list is drained into the queue. The head is shown only when no gift view is
        // showing; the rest wait for OK to be pressed.
        chatMessages.addAll(list);
        list.clear();
        if ((takeTaskGiftView == null || !takeTaskGiftView.isShowing()) && chatMessages != null && chatMessages.size() > 0) {
            if (takeTaskGiftView == null) {
                createTakeTaskGiftView();
            }
            // Replaced on every show. Pressing OK moves on to the next queued gift.
            takeTaskGiftView.setOnOkButtonClickListener(new TakeTaskGiftView.OnOkButtonClickListener() {
                @Override
                public void onCancelClick() {}

                @Override
                public void onOkClick() {
                    RoomView.this.showNextTaskGift();
                }
            });
            takeTaskGiftView.showGift(chatMessages.remove(0).info.rewards);
        }
    }

    private void showNextTaskGift() {
        if (chatMessages != null && chatMessages.size() > 0 && takeTaskGiftView != null) {
            // The size is checked again inside the runnable, since the queue can be drained during
            // the 200 ms delay.
            UiHandler.getInstance().postDelayed(200L, new Runnable() {
                @Override
                public void run() {
                    if (RoomView.this.chatMessages.size() > 0) {
                        RoomView.this.takeTaskGiftView.showGift(RoomView.this.chatMessages.remove(0).info.rewards);
                    }
                }
            });
        }
    }

    private void createTakeTaskGiftView() {
        takeTaskGiftView = new TakeTaskGiftView(context);
        sliding_container.addView(takeTaskGiftView);
    }

    public void updateOverlayPosition(boolean followed) {
        if (anchorCardView != null && anchorCardView.getIsViewVisible()) {
            anchorCardView.setFollowed(followed);
        }
        if (closeRecommendView != null && closeRecommendView.isShowing()) {
            closeRecommendView.setFollowed(followed);
        }
    }

    /**
     * 关注成功后显示“已关注”，随后收起背景条
     */
    public void showFollowedState() {
        Logger2.debug(tagName, "isLiving()" + isLiving() + "isConcertRoom()" + isConcertRoom2()
                + "isUnionRoom()" + isUnionRoom() + "---" + (!isLiving() && (isConcertRoom2() || isUnionRoom())));
        // Runs in a living room, or in any room that is neither a concert nor a union room. It
        // never starts while a follow animation is already running.
        if ((isLiving() || !isConcertRoom2() && !isUnionRoom()) && !isAnchorAnimating) {
            isFollowAnimationFinished = false;
            isAnchorAnimating = true;
            Logger2.debug(tagName, "getWidth==before:  " + rl_room_info.getWidth());
            ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
            // The bar is set to 154 dp with the "followed" text. After 500 ms it shrinks to 130 dp
            // over 500 ms.
            layoutParams.width = DensityUtil.dpToPx(154.0F);
            rl_room_info.setLayoutParams(layoutParams);
            iv_follow_anchor.setVisibility(View.INVISIBLE);
            tv_follow_anchor.setVisibility(View.VISIBLE);
            tv_follow_anchor.setText("\u5df2\u5173\u6ce8");
            playFollowAnimation();
        }
    }

    private void playFollowAnimation() {
        UiHandler.getInstance().postDelayed(500L, new Runnable() {
            @Override
            public void run() {
                Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        RoomView.this.tv_follow_anchor.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The flags are only reset when the animation ends. Until then
                        // showFollowedState ignores calls and updateFollowButton does nothing.
                        RoomView.this.isFollowAnimationFinished = true;
                        RoomView.this.isAnchorAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationRepeat(Animator animator) {}
                };
                Logger2.debug(RoomView.this.tagName, "getWidth==before:  animation===: " + RoomView.this.rl_room_info.getWidth());
                AnimationUtils.animateWidth(RoomView.this.rl_room_info, listener, DensityUtil.dpToPx(154.0F),
                        DensityUtil.dpToPx(130.0F), 500L, 0L);
            }
        });
    }

    public void followAnchor(boolean invited) {
        // The hash tells the presenter which follow button sent the request: the split-screen
        // invite button or the main one.
        int viewHash = invited ? iv_spilitscreen_invited_follow.hashCode() : iv_follow_anchor.hashCode();
        roomPresenter.requestFollow(invited, viewHash);
    }

    public void updateFollowButton(boolean followed) {
        Logger2.debug("enterRoomUpdateAnchorInfoBgWidth", "iv_follow_anchor  " + followed);
        // Does nothing until the follow animation has finished, so it cannot fight the width
        // animation.
        if (isFollowAnimationFinished) {
            if (!followed) {
                // The not-followed state (button shown, 154 dp bar) uses the same room condition
                // as showFollowedState.
                if (isLiving() || !isConcertRoom2() && !isUnionRoom()) {
                    iv_follow_anchor.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
                    layoutParams.width = DensityUtil.dpToPx(154.0F);
                    rl_room_info.setLayoutParams(layoutParams);
                }
            } else {
                iv_follow_anchor.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rl_room_info.getLayoutParams();
                // 130 dp matches the width where the follow animation ends.
                layoutParams.width = DensityUtil.dpToPx(130.0F);
                rl_room_info.setLayoutParams(layoutParams);
            }
        }
    }

    public void showAnchorCard(long anchorId, String sourceName) {
        showLoadingView();
        anchorCardView.setSourceName(sourceName);
        roomPresenter.requestAnchorCard(anchorId, rl_room_info.hashCode());
    }

    @Override
    public void onAnchorCardInfo(AnchorCard cardInfo) {
        Logger2.debug(tagName, "onViewClick:  onAnchorCardInfo  success!!!");
        Logger2.debug(tagName, "toAnchorCard: " + anchorLiveFlag + " isConcert: " + isConcertRoom2());
        anchorCardView.setConcertState(isConcertRoom2(), anchorLiveFlag);
        anchorCardView.setFullScreen(isFullScreen);
        // A null card only logs the presenter's stored pstid, and nothing is shown.
        if (cardInfo != null) {
            Logger2.debug(tagName, "onViewClick:  info != null !!!");
            // In landscape the loading indicator goes on the card; in portrait it covers the page.
            if (isFullScreen) {
                anchorCardView.showLoading();
            } else {
                showLoadingView();
            }
            anchorCardView.setTabIndex(0);
            hidePkGiftEntry();
            anchorCardView.setAnchorCardInfo(cardInfo);
            Logger2.debug("isInRoom", "roomFragment " + cardInfo.isInRoom());
            anchorCardView.show();
            anchorCardView.playShowAnimation();
        } else {
            Logger2.debug(tagName, "toAnchorCard: Pstid: " + roomPresenter.getAnchorCardInfo().getPstid());
        }
    }

    private void toSuperFansAndGuardRank() {
        // Stays 0 when room info is missing, and that 0 is passed on to the rank page.
        int roomId = 0;
        rl_dedication_rank_containor.setClickable(false);
        enableClicksDelayed();
        RoomInfoBean roomInfo = roomModel.getRoomInfo();
        if (roomInfo != null) {
            roomId = roomInfo.getRoomId();
        }
        Logger2.debug(tagName, "toSuperFansAndGuardRank()  roomId=" + roomId);
        // Extras are put before switchTo so the target page receives them.
        UISwitcher.getInstance().putExtra("isFromConcert", isConcertRoom2());
        UISwitcher.getInstance().putExtra("isFromConcert_hasTicket", anchorLiveFlag);
        UISwitcher.getInstance().setData(roomId).switchTo(SuperFansAndGuardRankView.class);
    }

    private void refreshVideoList() {
        UISwitcher.getInstance().putExtra("forceRefresh", true).backTo(VideoListView.class);
    }

    public void exitFullScreen() {
        if (isFullScreen) {
            // isFullScreen is cleared at once, before the orientation change arrives. Because of
            // that, onConfigurationChanged is the place that rebuilds the portrait layout.
            setFullscreenFlag(false);
            getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Clears the landscape gift offset kept by applyGiftOffset.
        activeInstanceCount = 0;
        startRollText();
        Logger2.debug(tagName, "sendChatMsg  ==Configuration:  " + rollText);

        // An orientation that is neither landscape nor portrait skips both branches and keeps the
        // previous isFullScreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // To full screen
            isFullScreen = true;
            setFullscreenFlag(true);
            setHorizontalLayoutSizes();
            setConcertLandscapeSize();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // To Portrait screen
            isFullScreen = false;
            setFullscreenFlag(false);
            setConcertPortraitSize();
            updateBarrageAreaLayout();
            updateConcertMaskLayout();
        }
        Logger2.info(tagName, "(onConfigurationChanged) isFullScreen:" + isFullScreen);
        if (outsideBuyView != null) {
            outsideBuyView.setIsFullScreen(isFullScreen);
        }

        CustomHallHoverButtonManager.getInstance(getMainActivity()).onScreenStatusChanged(isFullScreen);
        if (shareBoard != null) {
            shareBoard.updateFullScreen(isFullScreen);
        }
        if (gifRecordView != null) {
            gifRecordView.adjustLayoutForScreen(isFullScreen);
        }

        setEnabledPair(isPairEnabled, isAnchorFullScreen);

        // A concert without a ticket keeps the box hidden in both orientations.
        if (isConcertRoom2() && !anchorLiveFlag && btn_box != null) {
            btn_box.setVisibility(View.GONE);
            Logger2.debug(tagName, " isHaveConcertTickets: onConfigurationChanged==" + btn_box.getVisibility());
        }
        updateVideoLayout2();
        if (isConcertRoom2() && !anchorLiveFlag) {
            if (isConcertOpen) {
                updateConcertMaskLayout();
            }
        }

        publicChatView.setFullScreen(isFullScreen);
        updateSlidingContainerLandscape();

        // Gift panel and lottery notice margins depend on isFullScreen, so they must run after it
        // is updated above.
        setGiftPanelMargin(isFullScreen);
        updateLotteryNoticeLayout(isFullScreen);
        rollText.setIs_two_side_fly(!isFullScreen);
        refreshLandscapeState();
        rpnv_rocket_oublic_notice.changeLayout(isFullScreen);
        lpnv_lottery_pulic_notice_view.changeLayout(isFullScreen);
        updateVideoLayout();

        // Open gift and lottery panels are closed rather than moved into the new layout.
        gbb_gift_send_area.hideOnConfigurationChanged();
        lpnv_lottery_pulic_notice_view.hideMainLayout();
        updateRocketPublicNoticeLayout();

        // The superclass call comes after the views are resized, and the chat is scrolled to the
        // bottom only after it.
        super.onConfigurationChanged(newConfig);
        scrollChatToBottom();

        vipEffectText.reset();
        // Split-screen rooms reload the loading image according to whether the partner's video
        // state is good.
        if (isSplitScreen()) {
            Logger2.debug(tagName, "(onConfigurationChanged) : anchorVideoState:" + roomModel.getSplitScreenInfo().anchorVideoState);
            loadLoadingImage(false, roomModel.getSplitScreenInfo().anchorVideoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_GOOD,
                    fl_video_surface_container);
        }
        setRecordConfig(vpsState);
        roomPresenter.setRetained(isFullScreen);

        if (isFullScreen) {
            updateVideoLoadingVisibilityFull();
        } else {
            updateVideoLoadingVisibilityPortrait();
        }

        applyPendingVisibility();

        updateNoAnchorTips();
        boolean isSeeking = roomPresenter.isSeeking();
        clearCommonActivitySpecialEffects(isFullScreen, false);
        // The chat view is rebuilt only when not seeking.
        if (!isSeeking) {
            initChatView(chatAreaHeight, true);
        }

        if (lotteryContainer != null) {
            lotteryContainer.setFullScreen(isFullScreen);
        }

        if (worldCupView != null) {
            worldCupView.setFullScreen(isFullScreen);
        }
        // A recommend view that is already open is shown again for the new orientation, and the PK
        // gift entry is hidden.
        if (closeRecommendView != null && closeRecommendView.isShowing()) {
            Logger2.debug(tagName, "mScreenHeight==============onConfigurationChanged  " + "isFullScreen" + isFullScreen);
            closeRecommendView.show(!isFullScreen);
            hidePkGiftEntry();
        }

        resetRoomState();
        refreshMoreButtons();
        setIds2();
        setFreeFlowerMax(roomModel.getFreeFlowerCount());
        updateWeekStarLayout();
    }
}
