package com.h3d.qqx5.ui.view.room;

import android.graphics.Bitmap;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.room.CommonActivitySpecialEffects;
import com.h3d.qqx5.model.room.RoomProgressView;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.VideoRoomErrorCode;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.model.video.version_update.VersionUpdateManager;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.activity.CommonActivityPanelView;
import com.h3d.qqx5.ui.view.share.ShareChannelView;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.VideoRoomSecretChatView;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * Fragment for the video room screen. It answers room-entry results, switches between portrait,
 * small-horizontal and anchor full-screen layouts, and hosts the private chat and more-button
 * board through the listener interfaces it implements.
 */
public class RoomView extends BaseFragment implements View.OnClickListener, VideoRoomContracts.VideoRoomOverlay, Notifier, UiEventListener, PrivateChatView.PrivateChatListener, MoreButtonBoardLayout.ItemActionListener, MoreButtonItem.RedPointListener {
    public static final String DEBUG_POSING_IMG_TAG = "DEBUG_POSING_IMG";
    public static final boolean DEBUG_ENABLED = true;
    public static int activeInstanceCount = 0;
    protected PowerManager.WakeLock wakeLock;
    int concertMarginTop;
    private PrivateChatView videoController;
    private RoomProgressView roomInfo;
    private CloseRecommendRoomView closeRecommendView;
    private boolean isConcertOpen;
    private boolean isBarrageEnabled;
    private boolean isChatEnabled;
    private View loadingView;
    private int videoHeight;
    private int concertRoomId;
    @FieldMarker
    private ImageView btn_zhounianqinglibao;
    @FieldTag
    private ImageView iv_concert_mask_img;
    @FieldTag
    private RelativeLayout rl_barrage_area;
    @FieldTag
    private RoomSlidingContainer sliding_container;
    @FieldMarker
    private TextView tv_concert_buy_ticket;
    @FieldMarker
    private TextView tv_current_bit_ratios;
    private VideoRoomView roomModel;
    private boolean inRoom;
    private long enterRoomStartTime;
    CommonActivitySpecialEffects.EffectListener commonActivityCallback;
    Runnable delayedRefreshTask;
    private boolean isFullScreen;
    ShareChannelView.CheckAppInstallListener shareListener;
    private int chatAreaHeight;
    MainFragmentActivity.TouchInterceptor activityCallback;
    HotBoxLayout.HotBoxOperateListener hotBoxListener;
    private boolean isAnchorFullScreen;
    AnchorTaskView.TaskListener taskListener;
    protected VideoPlayState vpsState;
    public static final String ONLINE_PLAYER_DEBUG_TAG = "DEBUG_ONLINE_PLAYER";
    public static final int MODE_ONE = 1;
    private int roomIdWillEnter;
    private int roomOffsetWillEnter;
    private RecyclerView chatRecyclerView;
    private boolean isCloseButtonInvited;
    private boolean canDrag;
    private boolean isCardShown;
    private Runnable pendingRunnable;
    private CommonActivityPanelView.ActivityPanelCallback boxCallback;
    private boolean isKeyboardShowing;
    private Bitmap cachedCover;
    GifRecordAndCreateView.RecordListener gifRecordListener;
    private RoomSlidingContainer.SlidingListener slidingListener;

    /**
     * Wraps processEnterOptions so it can be posted as a Runnable. The options are fixed when the
     * task is built, not when it runs.
     */
    class ProcessEnterOptionsTask implements Runnable {
        private RoomEnterOptions options;

        public ProcessEnterOptionsTask(RoomEnterOptions options) {
            this.options = options;
        }

        @Override
        public void run() {
            RoomView.this.processEnterOptions(options);
        }
    }

    public interface RoomListener {
        void onNotify();
    }

    /**
     * flag is the anchor's full-screen state. The video only goes full-screen when all three of
     * flag, canDrag and isFullScreen are true; any one false shrinks it. Both fields are stored
     * before the layout calls that read them.
     */
    @Override
    public void setEnabledPair(boolean canDrag, boolean flag) {
        Logger2.debug(tagName, "changeScreenSizeByAnchor: " + flag + "---" + "is_mobile_live:" + canDrag + "---isFullScreen:" + isFullScreen);
        isAnchorFullScreen = flag;
        this.canDrag = canDrag;
        if (isAnchorFullScreen && this.canDrag && isFullScreen) {
            changeVideoScreenTo(true);
        } else {
            changeVideoScreenTo(false);
        }
        // When the anchor is not full-screen, a full-screen viewer gets the fullscreen state
        // re-applied and a portrait viewer gets the chat area reset. Otherwise the full-screen
        // layout is used.
        if (!isAnchorFullScreen) {
            Logger2.debug(tagName, "changeScreenSizeByAnchor:  xiaohengping!!!!!!");
            if (isFullScreen) {
                applyFullscreenState(isConcertRoom2());
            } else {
                resetChatAreaSize();
            }
        } else {
            setFullScreenLayout();
        }
        updateLoadingTopValue(flag);
    }

    /**
     * Runs only once per isKeyboardShowing; the flag is cleared at the end, so a second call does
     * nothing. 0 and 8 are View.VISIBLE and View.GONE. The red point is shown only when both
     * barrage and chat are enabled.
     */
    private void applyPendingVisibility() {
        if (this.isKeyboardShowing) {
            boolean shouldShow = isBarrageEnabled;
            setPrivateChatItemVisible(shouldShow ? 0 : 8);
            if (shouldShow && isChatEnabled) {
                updatePrivateChatRedPoint(0);
            } else {
                updatePrivateChatRedPoint(8);
            }
            this.isKeyboardShowing = false;
        }
    }

    private boolean isSplitScreen() {
        return vpsState == VideoPlayState.VPS_SPILIT_SCREEN;
    }

    /**
     * Posted 100 ms later, after pending layout has had a chance to run. The recycler view is
     * checked at run time because the field can be null by then.
     */
    private void scrollChatToBottom() {
        UiHandler.getInstance().postDelayed(100L, new Runnable() {
            @Override
            public void run() {
                if (chatRecyclerView != null) {
                    chatRecyclerView.a(Integer.MAX_VALUE);
                }
            }
        });
    }

    /**
     * -1 is MATCH_PARENT. In full screen the mask covers the whole parent. Otherwise it is exactly
     * videoHeight tall and offset by concertMarginTop, so it lines up with the video.
     */
    private void updateConcertMaskLayout() {
        if (isFullScreen) {
            RelativeLayout.LayoutParams phoneLayoutParam = new RelativeLayout.LayoutParams(-1, -1);
            iv_concert_mask_img.setLayoutParams(phoneLayoutParam);
        } else {
            RelativeLayout.LayoutParams videoLayoutParam = new RelativeLayout.LayoutParams(-1, videoHeight);
            videoLayoutParam.topMargin = concertMarginTop;
            iv_concert_mask_img.setLayoutParams(videoLayoutParam);
        }
    }

    private void setFullscreenFlag(boolean isConcert2) {
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN
        if (isConcert2) {
            getActivity().getWindow().addFlags(1024);
        } else {
            getActivity().getWindow().clearFlags(1024);
        }
    }

    /**
     * The barrage height is reset first in every case. The checks are ordered: a switched scene
     * wins over a concert room, which wins over muted video. Concert rooms need both anchor
     * full-screen and canDrag for the portrait layout; the other two cases need only anchor
     * full-screen. If none match, only the height changes.
     */
    private void updateBarrageAreaLayout() {
        ViewGroup.LayoutParams layoutParams = rl_barrage_area.getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.room_flyscrenn_height);
        rl_barrage_area.setLayoutParams(layoutParams);
        if (isSceneSwitched()) {
            if (!this.isAnchorFullScreen) {
                applySmallHorizontalLayout();
            } else {
                restorePortraitLayout();
            }
        } else if (isConcertRoom2()) {
            if (isAnchorFullScreen && canDrag) {
                restorePortraitLayout();
            } else {
                applySmallHorizontalLayout();
            }
        } else if (isVideoMuted()) {
            if (!this.isAnchorFullScreen) {
                applySmallHorizontalLayout();
            } else {
                restorePortraitLayout();
            }
        }
    }

    private void setConcertPortraitSize() {
        if (isConcertRoom2()) {
            ViewGroup.MarginLayoutParams concertParams = (ViewGroup.MarginLayoutParams) tv_concert_buy_ticket.getLayoutParams();
            concertParams.topMargin = DensityUtil.dpToPx(51.0f);
            tv_concert_buy_ticket.setLayoutParams(concertParams);
            updateConcertMarginTop();
            updateBitRatioPortraitMargin();
        } else {
            Logger2.debug(tagName, "setConcertPortraitScreenSize: isFullScreen: " + isFullScreen);
        }
    }

    /**
     * The local videoHeight hides the field and assumes a 16:9 video across the screen width.
     * Integer division truncates: a 1080 px wide screen gives 1080 / 16 = 67, then 67 * 9 = 603,
     * not 607.5.
     */
    private void updateBitRatioPortraitMargin() {
        if (getMainActivity() == null) {
            return;
        }
        int videoHeight = DensityUtil.screenWidth / 16 * 9;
        RelativeLayout.LayoutParams bitRatiosParams = (RelativeLayout.LayoutParams) tv_current_bit_ratios.getLayoutParams();
        // For an anchor full-screen concert, the label is pinned near the bottom: screen height
        // minus 29 dp, 45 dp and the status bar.
        if (canDrag && isAnchorFullScreen && isConcertRoom2()) {
            bitRatiosParams.topMargin = DensityUtil.screenHeight - DensityUtil.dpToPx(29.0f) - StatusBarHelper.getInstance().getStatusBarHeight() - DensityUtil.dpToPx(45.0f);
            tv_current_bit_ratios.setLayoutParams(bitRatiosParams);
            return;
        }
        Logger2.debug(tagName, "(changeBitRitiosPortraint) tv_current_bit_ratios concertMarginTop:" + concertMarginTop);
        // Otherwise the label sits 29 dp above the bottom of the video. Example at 3 px/dp with
        // concertMarginTop 0: 603 - 87 = 516 px, then less the status bar height where that is
        // supported.
        bitRatiosParams.topMargin = (videoHeight + concertMarginTop) - DensityUtil.dpToPx(29.0f);
        if (StatusBarHelper.isSupported()) {
            bitRatiosParams.topMargin -= StatusBarHelper.getInstance().getStatusBarHeight();
        }
        tv_current_bit_ratios.setLayoutParams(bitRatiosParams);
    }

    /**
     * chatAreaHeight is updated even when chatRecyclerView is null, so later size math still sees
     * the horizontal height.
     */
    private void setHorizontalLayoutSizes() {
        if (chatRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = chatRecyclerView.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_horizontal_height);
            chatRecyclerView.setLayoutParams(layoutParams);
        }
        chatAreaHeight = context.getResources().getDimensionPixelSize(R.dimen.room_chatarea_horizontal_height);
        ViewGroup.LayoutParams layoutParams = rl_barrage_area.getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.room_flyscrenn_height);
        rl_barrage_area.setLayoutParams(layoutParams);
        setGiftPanelMargin(true);
        updateLotteryNoticeLayout(true);
    }

    private void setConcertLandscapeSize() {
        Logger2.debug(tagName, "seConcertLandSceenSize: isConcertRoom(): " + isConcertRoom2());
        if (isConcertRoom2()) {
            final ViewGroup.MarginLayoutParams concertParams = (ViewGroup.MarginLayoutParams) tv_concert_buy_ticket.getLayoutParams();
            concertParams.topMargin = DensityUtil.dpToPx(53.0f);
            tv_concert_buy_ticket.setLayoutParams(concertParams);
            updateBitRatioLandscapeLayout();
        } else {
            Logger2.debug(tagName, "seConcertLandSceenSize: isFullScreen: " + isFullScreen);
        }
    }

    /**
     * addRule with a subject of 0 removes that rule. This leaves the label anchored only to the
     * right edge and placed by topMargin.
     */
    private void updateBitRatioLandscapeLayout() {
        RelativeLayout.LayoutParams bitRatiosParams = (RelativeLayout.LayoutParams) tv_current_bit_ratios.getLayoutParams();
        bitRatiosParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bitRatiosParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        bitRatiosParams.addRule(RelativeLayout.BELOW, 0);
        bitRatiosParams.bottomMargin = DensityUtil.dpToPx(0.0f);
        // Only GONE (8) gets the 93 dp margin; VISIBLE or INVISIBLE keeps 133 dp, which leaves 40
        // dp of room for that button.
        if (this.btn_zhounianqinglibao.getVisibility() == 8) {
            bitRatiosParams.topMargin = DensityUtil.dpToPx(93.0f);
        } else {
            bitRatiosParams.topMargin = DensityUtil.dpToPx(133.0f);
        }
        tv_current_bit_ratios.setLayoutParams(bitRatiosParams);
    }

    private void updateSlidingContainerLandscape() {
        if (sliding_container != null) {
            sliding_container.setIsLandscape(isFullScreen);
        }
    }

    /**
     * An invited close button enters concert mode. Otherwise normal mode is entered, which also
     * clears the invite flag.
     */
    private void dispatchConcertEnter() {
        if (isCloseButtonInvited) {
            enterConcertRoom();
        } else {
            enterNormalRoomMode();
        }
    }

    @Override
    public void onPrivateChatShown() {
        updatePrivateChatRedPoint(0);
    }

    @Override
    public void onPrivateChatHidden() {
        updatePrivateChatRedPoint(8);
    }

    /**
     * A toast appears only for no-network, network-error and timeout codes; other codes show
     * nothing. In every case the progress view is rebuilt and then hidden, and a leave is
     * scheduled.
     */
    @Override
    public void showQuestionInquiry(MobileError errorCode) {
        Logger2.debug(tagName, "(OnEnteRoomTimeOut)  !");
        hideEnterRoomLoadingView();
        resetProgressView();
        if (errorCode == MobileError.Mobile_Error_NoNetWork || errorCode == MobileError.Mobile_Error_NetWorkErr) {
            SystemNotifier.showNoNetworkToast(context);
        } else if (errorCode == MobileError.Mobile_Error_Timeout) {
            SystemNotifier.showConnectFailedToast(context);
        }
        scheduleLeaveRoom();
        roomInfo.hideProgress();
    }

    /**
     * Acts only while the forced-update dialog is the one showing. The current dialog is dismissed
     * before forceUpdate runs.
     */
    private void handleVersionUpdate() {
        if (VersionUpdateManager.getInstance().isDialogShowing() && VersionUpdateManager.getInstance().isForceUpShowing()) {
            DialogManager.getInstance().dismissCurrentDialog();
            VersionUpdateManager.getInstance().forceUpdate();
        }
    }

    /**
     * Marks inRoom and posts pendingRunnable to run 15 s (15000 ms) later.
     */
    private void scheduleLeaveRoom() {
        Logger2.debug(tagName, "(leaveRomAfter10s) !");
        this.inRoom = true;
        UiHandler.getInstance().postDelayed(15000L, this.pendingRunnable);
    }

    /**
     * Acts only while a secret chat is active. The controller and the static chat popup are each
     * checked for null on their own.
     */
    private void releaseVideoResources() {
        if (roomModel.isSecretChatActive()) {
            if (videoController != null) {
                videoController.resumeSecretChat();
                videoController.dismiss();
            }
            if (VideoRoomSecretChatView.instance != null) {
                VideoRoomSecretChatView.instance.closeChatPopup();
            }
        }
    }

    private void enterConcertRoom() {
        getMainActivity().setFragmentFlags(true, true);
    }

    /**
     * Clearing the invite flag here makes the next dispatchConcertEnter take the normal-room path.
     */
    private void enterNormalRoomMode() {
        this.isCloseButtonInvited = false;
        getMainActivity().setFragmentEnabled(true);
    }

    /**
     * Always false here, so crowd and full-audience errors in setLatency go to the crowd dialog.
     * An override returning true sends them to handleCrowdRoomEnter instead.
     */
    public boolean isCrowdRoomEnabled() {
        return false;
    }

    /**
     * Handles a failed room entry. The retry target is set to result.seatCount with offset 0
     * before branching, so every dialog's retry uses that room.
     */
    @Override
    public void setLatency(EnterRoomResponse result) {
        VideoRoomErrorCode errReason = result.getErrorCode();
        Logger2.error(tagName + "[EnterRoom]", "(onEnteRoomError) enter room error ：" + errReason);
        isTargetRoomCallback(result);
        this.roomIdWillEnter = result.seatCount;
        this.roomOffsetWillEnter = 0;
        Logger2.info(tagName, "(onEnteRoomError) : set WillEnter values mRoomIdWillEnter:" + this.roomIdWillEnter + " mRoomOffSetWillEnter = 0 ");

        if (errReason == VideoRoomErrorCode.VIDEO_ROOM_NEED_CROWD_INTO_ROOM || errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_AUDIENCE_FULL) {
            hideEnterRoomLoadingView();
            roomInfo.hideProgress();
            if (isCrowdRoomEnabled()) {
                handleCrowdRoomEnter();
            } else {
                showCrowdRoomDialog(result);
            }
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ROOM_IS_CLOSED || errReason == VideoRoomErrorCode.VIDEO_ROOM_ANCHOR_NEST_FREEZE || errReason == VideoRoomErrorCode.VIDEO_ROOM_ANCHOR_NEST_CANCEL || errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ROOM_BANNED) {
            Logger2.debug(tagName, "(onEnteRoomError) 房间已关闭 !");
            showSlidingContainer();
            hideEnterRoomLoadingView();
            roomInfo.hideProgress();
            showRoomClosedView(result.lastPlayerCount);
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_ENTER_BE_KICKED) {
            hideEnterRoomLoadingView();
            roomInfo.hideProgress();
            showBeKickedDialog(result.rankLevel);
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_CROWD_ROOM_FAIL) {
            roomInfo.hideProgress();
            showCrowdRoomDialog(result);
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_CONCERT_HAS_NOT_TICKET) {
            Logger2.debug(tagName, "(onEnteRoomError) 演唱会需要门票 !");
            this.concertRoomId = result.seatCount;
            hideCurrentBitRatio();
            if (result.isPkRoom()) {
                Logger2.warn(tagName + "[EnterRoom]", "(onEnteRoomError) VIDEO_ROOM_CONCERT_HAS_NOT_TICKET but result.is_has_concert_ticket()...");
                setOptionDirect(result);
            } else {
                roomInfo.hideProgress();
                hideEnterRoomLoadingView();
                showBuyConcertTicket(true, result.seatCount);
            }
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_QQ_PSTID_COUNT_LIMIT) {
            roomInfo.hideProgress();
            showPurchaseLimitDialog();
        } else if (errReason == VideoRoomErrorCode.VIDEO_ROOM_FAIL_COPYRIGHT_LIMIT) {
            roomInfo.hideProgress();
            showCopyrightLimitDialog();
        } else {
            onEnterRoomUnknownError();
        }
    }

    /**
     * Closing the dialog returns to normal room mode. Confirming retries through
     * enterRoomInRoom2(true).
     */
    private void showPurchaseLimitDialog() {
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "进入房间失败，该账号内角色可同时进入该视频房间的数量已达上限") {

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "随便看看";
            }

            @Override
            public String getSecondaryText() {
                return "知道了";
            }

            @Override
            public void onHide() {
                enterNormalRoomMode();
            }

            @Override
            public void notifyCallback() {
                Logger2.info(tagName + "[EnterRoom]", "(clickOKButton) alertEnterRoomFailedOutLimitOneRole 同一账号不同大区进入同一个房间.  before .enterRoomInRoom ");
                enterRoomInRoom2(true);
            }

        }, DialogManager.DialogType.CommonQueue);
    }

    private void showCopyrightLimitDialog() {
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "亲爱的，因为版权限制，此次演唱会直播仅可在中国大陆地区进行观看！") {

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getSecondaryText() {
                return "确定";
            }

            @Override
            public void onHide() {
                enterNormalRoomMode();
            }

        }, DialogManager.DialogType.CommonQueue);
    }

    /**
     * kickValue is shown as the remaining minutes. This dialog goes through addToQueue rather than
     * showDialogOfType.
     */
    private void showBeKickedDialog(final int kickValue) {
        DialogManager.getInstance().addToQueue(new ViewContracts.ViewItem(null, "您暂时无法进入本直播间 \n剩余时间：" + kickValue + "分") {

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "随便看看";
            }

            @Override
            public String getSecondaryText() {
                return "知道了";
            }

            @Override
            public void onHide() {
                enterNormalRoomMode();
            }

            @Override
            public void notifyCallback() {
                Logger2.info(tagName + "[EnterRoom]", "(clickOKButton) alertFailedBeKickedBefore 进被T的房失败弹框....  before .enterRoomInRoom ");
                enterRoomInRoom2(true);
            }

        });
    }

    private void handleCrowdRoomEnter() {
    }

    /**
     * Only VIP accounts (level above 0) get the server's remaining crowd count. A negative count
     * is clamped to 0, and non-VIP accounts always see " 0".
     */
    private void showCrowdRoomDialog(EnterRoomResponse result) {
        final View crowdView = View.inflate(context, R.layout.video_crowd_room_msg, null);
        final TextView crowdCountView = (TextView) crowdView.findViewById(R.id.tv_crowd_room_count);
        TextView messageView = (TextView) crowdView.findViewById(R.id.tv_crowd_room_msg);
        messageView.setText(getBaseApplication().getString(R.string.video_room_need_crowd));
        int remainingCount = 0;
        if (result.getVipLevel() > 0) {
            remainingCount = result.getRemainCrowdRoomCount();
        }
        if (remainingCount < 0) {
            remainingCount = 0;
        }
        if (result.getVipLevel() > 0) {
            crowdCountView.setText(" " + remainingCount);
        } else {
            crowdCountView.setText(" 0");
        }
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(Integer.valueOf(remainingCount), null) {

            // Read from data, so the hint below matches the clamped number given to the dialog.
            private int crowdCount = (Integer) data;

            @Override
            public View getSecondaryView() {
                return crowdView;
            }

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "下一间";
            }

            @Override
            public String getSecondaryText() {
                return "知道了";
            }

            @Override
            public void onHide() {
                enterNormalRoomMode();
            }

            @Override
            public void onAttach() {
                crowdIntoRoom();
            }

            // No hint text is returned when the count is 0.
            @Override
            public String getHint() {
                if (crowdCount > 0) {
                    return "挤房间";
                } else {
                    return null;
                }
            }

            // Retries with enterRoomInRoom2(false), unlike the other dialogs, and sets isCardShown
            // first.
            @Override
            public void notifyCallback() {
                isCardShown = true;
                Logger2.info(tagName + "[EnterRoom]", "(clickOKButton) alertCrowdInfoRoomFailed 挤房失败弹框....  before .enterRoomInRoom ");
                enterRoomInRoom2(false);
            }

        }, DialogManager.DialogType.CommonQueue);
    }

    /**
     * A retry is posted 5 s later only while no more than 15 s have passed since
     * enterRoomStartTime. Example: a failure 12 s in retries at 17 s; a failure 16 s in gets no
     * retry. A leave is scheduled either way.
     */
    public void onEnterRoomUnknownError() {
        Logger2.debug(tagName, "(OnEnteRoomUnkownError)  !");
        SystemNotifier.showConnectFailedRetryToast(context);
        if (SystemClock.elapsedRealtime() - enterRoomStartTime > 15000L) {
            Logger2.debug(tagName, "(OnEnteRoomUnkownError) 30s end !");
        } else {
            Logger2.debug(tagName, "(OnEnteRoomUnkownError) tryToEnterRoom !");
            UiHandler.getInstance().postDelayed(5000L, delayedRefreshTask);
        }
        scheduleLeaveRoom();
        roomInfo.hideProgress();
    }

    private void initRoomLoadingController() {
        roomInfo = new RoomProgressView(context, sliding_container);
    }

    /**
     * The parameter hides the field of the same name. As in the barrage layout, concert rooms also
     * need canDrag to count as anchor full-screen.
     */
    private void updateLoadingTopValue(boolean isAnchorFullScreen) {

        int top = 0;
        boolean isXiaoHeng = true;
        if (isConcertRoom2()) {
            if (canDrag && isAnchorFullScreen) {
                isXiaoHeng = false;
            } else {
                isXiaoHeng = true;
            }
        } else {
            if (isAnchorFullScreen) {
                isXiaoHeng = false;
            } else {
                isXiaoHeng = true;
            }
        }
        if (isXiaoHeng) {
            if (StatusBarHelper.isSupported()) {
                top = DensityUtil.dpToPx(155.0f) - StatusBarHelper.getInstance().getStatusBarHeight();
            } else {
                top = DensityUtil.dpToPx(155.0f);
            }
        }

        Logger2.debug("LoadingDeBug", "onInitLoadingTextValue topValue:" + top + " isXiaoHeng:" + isXiaoHeng + " concertMarginTop:" + concertMarginTop);

    }

    /**
     * The progress view is removed before it is added again, because addView throws when the child
     * already has a parent. It is re-added at full screen size at the top-left.
     */
    private void resetProgressView() {
        if (sliding_container != null) {
            sliding_container.removeView(this.roomInfo.getProgressView());
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
        params.leftMargin = 0;
        params.topMargin = 0;
        sliding_container.addView(this.roomInfo.getProgressView(), params);
        roomInfo.showProgress();
    }

    /**
     * Playback states of the room video. isSplitScreen compares against VPS_SPILIT_SCREEN, so that
     * constant's name is relied on as it stands.
     */
    public enum VideoPlayState {
        VPS_NONE,
        VPS_JUSTENTER_ROOM,
        VPS_GOOD,
        VPS_LIVE_BAD,
        VPS_NOLIVESHOW,
        VPS_SPILIT_SCREEN,
    }
}
