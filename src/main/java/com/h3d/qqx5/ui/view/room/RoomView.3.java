package com.h3d.qqx5.ui.view.room;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.data.RollTextMessages;
import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.bottomview.PanelLifecycle;
import com.h3d.qqx5.model.notice.NoticeCenter;
import com.h3d.qqx5.model.room.FreeFlowers;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoNotifier;
import com.h3d.qqx5.model.video.event.AnchorGradeNotice;
import com.h3d.qqx5.model.video.event.AnchorLevelNotice;
import com.h3d.qqx5.model.video.event.GuardLevelChangeEvent;
import com.h3d.qqx5.model.video.event.PunchInRes;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.anchor.ChatRecycleAdapter;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.control.VipEnterRoomSpecialEffectText;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.dialog.TipDialog;
import com.h3d.qqx5.ui.view.input.ChatInputView;
import com.h3d.qqx5.ui.view.activity.CommonActivityPanelView;
import com.h3d.qqx5.ui.view.share.ScreenshotView;
import com.h3d.qqx5.ui.view.share.ShareBoard;
import com.h3d.qqx5.ui.view.video.GiftBaseBoardItem;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.SpecialGiftAnimator;
import com.h3d.qqx5.ui.view.video.VideoPopupController;
import com.h3d.qqx5.ui.view.video.VideoRoomSecretChatView;
import com.h3d.qqx5.ui.view.video.ViewSlot;
import com.h3d.qqx5.ui.view.video.player.ImageButtonHasPointLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.video.player.PlayerViewController;
import com.h3d.qqx5.utils.ChatFaceUtils;
import com.h3d.qqx5.utils.DeviceInfo;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.GuidePrefs;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;
import java.util.List;

/*
 * The video room screen.
 */
public class RoomView extends BaseFragment implements
        View.OnClickListener, VideoRoomContracts.VideoRoomOverlay, NoticeCenter.Notifier,
        UiEventListener, PrivateChatView.PrivateChatListener,
        MoreButtonBoardLayout.ItemActionListener, MoreButtonItem.RedPointListener {

    public interface RoomCallback {
        void onCloseRequest();
    }

    public static final String DEBUG_VIDEO_PLAY_TAG = "DEBUG_VIDEO_PLAY";
    public static final boolean DEBUG_ENABLED = true;

    // 视频状态
    public enum VideoPlayState {
        VPS_NONE,
        VPS_JUSTENTER_ROOM,
        VPS_GOOD,
        VPS_LIVE_BAD,
        VPS_NOLIVESHOW,
        VPS_SPILIT_SCREEN
    }

    //底图
    private static final int loadingBackgroundRes = R.drawable.bg_loadingbackground;

    private View roomContentView;

    protected VideoPlayState vpsState;
    public int currentState; //当前的输入框状态。
    private PopupWindow popupWindow;
    private View pendingAnimationView;
    private VideoRoomContracts.VideoRoomView roomPresenter;
    private VideoModule roomModel;

    private int mChatAreaHeight;
    private boolean inRoom;
    private long enterRoomStartTime;

    protected PowerManager.WakeLock wakeLock;

    private PrivateChatView videoController;
    public boolean isKeyboardShowing;
    private ScreenshotView shareController;

    private ArrayList<ImageView> effectViews;
    private SpecialGiftAnimator giftEffectController;
    @FieldMarker
    private Button btn_gift;

    private ArrayList<ViewSlot> barrageViews;
    private ChatRecycleAdapter chatAdapter;
    private RecyclerView chatRecyclerView;
    private RollText rollText;
    //免费礼物
    private FreeFlowers freeFlowers;
    @FieldTag
    private RoomSlidingContainer sliding_container;
    private MoreButtonBoardLayout moreButtonBoard;

    //特权开路车进房间的特效播放
    private VipEnterRoomSpecialEffectText vipEffectText;
    private BottomView roomDataModel;

    @FieldTag
    private CommonAnchorPortraitView room_title_head_view;
    @FieldMarker
    private ImageView btn_box;
    private int boxHideReason;
    private RelativeLayout floatLayout;
    private int videoHeight;
    private int animationState;
    private CommonActivityPanelView commonActivityPanel;
    private List<Integer> activityIconIds;

    @FieldTag
    private RelativeLayout rl_room_video_loading;
    @FieldTag
    RelativeLayout rl_video_loading_layer;
    @FieldTag
    private RelativeLayout rl_room_spilitscreen_invited_loading;
    @FieldMarker
    private RelativeLayout img_have_new_message;
    protected int pendingState;
    private PublicChatView publicChatView;
    private View invitedFollowView;

    private Runnable mHideRunnable;
    private boolean isFullScreen;

    private EnterRoomHelper enterRoomHelper;
    private ChatListState roomStateView;
    private Animator.AnimatorListener animatorListener;
    private EnterRoomTask enterRoomTask;

    private int reportClickCount;
    private RoomOverlay headerOverlay;
    private RoomOverlay footerOverlay;

    private boolean clickBlockedFlag;

    private boolean isAnchorInfoReady;

    private boolean isAnchorAnimating;

    private boolean followClickEnabled;

    MainFragmentActivity.TouchInterceptor activityCallback;
    GiftBaseBoardItem.EffectPositionListener giftBoardCallback2;

    PanelLifecycle modelCallback;

    PublicChatView.ChatVisibilityListener chatViewListener;
    private RelativeLayout bottomBarLayout;
    private BaseFragment parentFragment;
    private PlayerViewController playerController;
    private VideoPopupController popupController;
    private ShareBoard shareBoard;
    private boolean bottomBarShown;
    @FieldMarker
    private ImageButtonHasPointLayout btn_morebutton;
    @FieldMarker
    private HotBoxLayout hb_layout;
    @FieldMarker
    private LinearLayout ln_yearfestival;
    @FieldMarker
    private RelativeLayout rl_free_gift;
    @FieldTag
    private RelativeLayout rl_room_content;
    @FieldTag
    private RelativeLayout rl_vip_enter_room_s_eff_layout;
    @FieldTag
    private TextView tv_pkbuff_daojishi;
    @FieldTag
    private TextView tv_pkbuff_daojishi_full;
    public boolean isActive;
    // 宝箱按钮闪烁用的帧
    private List<Integer> boxFlickerFrameIds;
    private ChatInputView chatInputView;
    private WeekStarQuickSendGiftView weekStarGiftView;
    private RoomTipController roomTipController;
    RoomDialogHelper.Listener roomDialogListener;
    TipDialog.Listener tipDialogListener;
    private view.RoomViewHelper roomViewHelper;
    private CommonActivityPanelView.PanelListener commonActivityPanelListener;
    VideoNotifier.PackageListener packageListener;
    DialogManager.Callback dialogCallback;
    RollText.RollListener rollListener;
    private RoomSlidingContainer.RoomSlidingListener slidingListener;
    SpecialGiftAnimator.AnimationListener giftAnimationListener;

    /* 进入房间的任务 */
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

    public void changeHotBoxButtonEffect(boolean needFlicker) {
        Logger2.debug(tagName, "changeHotBoxButtonEffect_needFlicker:" + needFlicker);
        // When flickering stops, the button falls back to the state given by
        // hb_layout.isBoxAvailable().
        if (needFlicker) {
            GifAnimationManager.getInstance().playFrameAnimation(btn_box, boxFlickerFrameIds, 300, false, tagName);
        } else {
            updateBoxButton(hb_layout.isBoxAvailable());
        }
    }

    /**
     * The result reflects the configuration at call time and changes after each rotation.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void dismissPopup() {
        if (popupController != null) {
            popupController.dismiss();
        }
    }

    public void showYearFestival() {
        ln_yearfestival.setVisibility(View.VISIBLE);
    }

    public void hideYearFestival() {
        ln_yearfestival.setVisibility(View.GONE);
    }

    @Override
    public void hideBadge() {

        // In a switched scene or the second concert check, the microphone-sequence item is made
        // visible. Otherwise it is hidden, and room resources are released.
        if (isSceneSwitched() || isConcertRoom2()) {
            moreButtonBoard.setMoreButtonItemVisible(MoreButtonType.MBT_Microphone_Sequence.swigValue());
        } else {
            showBadge();
            releaseRoomResources();
        }

    }

    @Override
    public void showBadge() {
        moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_Microphone_Sequence.swigValue());
    }

    @Override
    public void onRedPointShown(int type) {}

    private void onRoomNotice(String title, String content) {}

    @Override
    public void onRedPointHidden(int type) {}

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with the application context and no parent, so no parent layout
        // params are applied here.
        roomContentView = View.inflate(
                getBaseApplication(),
                R.layout.room_layout, null);

        initLoadingView();
        // The cast requires this fragment to be an ActivityStopListener; otherwise it throws
        // ClassCastException at view creation.
        getMainActivity().registerActivityStopListener(
                (ViewContracts.ActivityStopListener) this);

        return roomContentView;

    }

    private void initLoadingView() {
        Logger2.debug(tagName, "initLoadingView");
        // The loading view is looked up only once and then reused on later calls.
        if (invitedFollowView == null) {
            invitedFollowView = roomContentView
                    .findViewById(R.id.rl_all_loading);
        }
        // The shared DialogManager gets this screen's loading view, and any loading state already
        // running is cancelled.
        DialogManager.getInstance().setLoadingView(invitedFollowView);
        DialogManager.getInstance().cancelLoading();
    }

    @Override
    public boolean isBackIntercepted() {
        // Always true, so back presses on this screen are always intercepted.
        return true;
    }

    //没有占用touch事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so it passes on to other handlers.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomPresenter = new com.h3d.qqx5.room.presenter.RoomPresenter(getBaseApplication(), this);
        roomPresenter.setTitle2(tagName);
        roomPresenter.setPresenter(this);
        roomModel = getService(VideoModule.class);
        roomDataModel = ModuleManager.getInstance().getModule(BottomView.class);
        roomDataModel.setPanelLifecycle(modelCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 记录列表的位置
        rememberPublicChatListPosition();
        // The list position is saved before the gift is hidden. onPostResume calls showGift again
        // when visibleUi is set.
        roomPresenter.hideGift();
    }

    /**
     * 记录当前滚动位
     */
    private void rememberPublicChatListPosition() {
        Logger2.debug(tagName, "(rememberPublicChatListPosition) : !");
        if( chatRecyclerView != null )
        {
            if (chatRecyclerView.getLayoutManager() != null) {
                // The list position is stored in roomStateView so it can be restored later.
                // roomStateView is dereferenced without a check, so it must exist whenever
                // chatRecyclerView does.
                roomStateView.savedState = chatRecyclerView.getLayoutManager()
                        .onSaveInstanceState();

            } else {
                // With no layout manager the old position is cleared, so no stale position is
                // restored.
                roomStateView.savedState = null;// 清除记录位置
            }
            if (chatAdapter != null) {
                chatAdapter.saveState(roomStateView);

            }
        }

    }

    @Override
    public void onExit() {
        GiftPoolInfo info =roomModel.getGiftPoolInfo();
        // The header is refreshed only when gift pool info exists. A null pool leaves the current
        // header as it is.
        if(info != null )
        {
            setHeader(info);

        }
    }

    // 设置双倍积分倒计时
    @Override
    public void setSize(int iCountdown) {
        // The value is decremented before use, so 1 shows a countdown of 0 and 0 or any negative
        // value hides both countdown views.
        --iCountdown;
        if (iCountdown >= 0) {
            showDoubleScoreCountdown(iCountdown);
        } else {
            hideDoubleScoreCountdown();
        }
    }

    @Override
    public void onCloseChatInput() {
        if (publicChatView != null && publicChatView.isInputPanelShowing()) {
            publicChatView.hideInputPanel();
        }
    }

    @Override
    public void onChatTipsUpdated(ArrayList<String> words) {
        if (publicChatView != null) {
            publicChatView.setQuickWords(words);
        }
    }

    @Override
    public void onConcertResourceChanged() {
        refreshConcertResources();
    }

    @Override
    public void onPunchInResult(PunchInRes res) {
        handlePunchInRes(res);
    }

    @Override
    public void onGiftStateChanged() {
        refreshGiftPanelState();
    }

    @Override
    public void onWeekStarGiftUpdate(int giftId) {
        weekStarGiftView.update(giftId, roomModel.isConcertRoom());
    }

    @Override
    public void onGuardLevelChanged(GuardLevelChangeEvent event) {
        // A missing guard info entry leaves an empty name in the roll text instead of failing.
        if (roomModel != null && event != null) {
            String text = "\u6210\u4e3a\u4e3b\u64ad\u7684"
                    + (roomModel.getGuardInfo(event.guardLevel) == null ? "" : roomModel.getGuardInfo(event.guardLevel).name)
                    + "\uff01";
            rollText.addItem(RollTextMessages.create(event, RollText.ItemType.PlayerGuard, text));
        }
    }

    @Override
    public void onAnchorGradeNotice(AnchorGradeNotice notice) {
        rollText.addItem(RollTextMessages.create(notice));
    }

    @Override
    public void onAnchorLevelNotice(AnchorLevelNotice notice) {
        rollText.addItem(RollTextMessages.create(notice));
    }

    @Override
    public void onWeekStarQuickSend(int giftId, boolean flag) {
        // The flag argument is not used, and the concert check here differs from the one in
        // onWeekStarGiftUpdate.
        weekStarGiftView.update(giftId, isConcertRoom2());
    }

    private void showDoubleScoreCountdown(int iCountdown) {
        tv_pkbuff_daojishi.setVisibility(View.VISIBLE);
        tv_pkbuff_daojishi_full.setVisibility(View.VISIBLE);
        // The two views get the same text and time, one with a \r\n break and the full-screen one
        // with \n.
        tv_pkbuff_daojishi
                .setText("\u53cc\u500d\u79ef\u5206\u65f6\u95f4\r\n"
                        + StringUtil.formatMinuteSecond(iCountdown));
        tv_pkbuff_daojishi_full
                .setText("\u53cc\u500d\u79ef\u5206\u65f6\u95f4\n"
                        + StringUtil.formatMinuteSecond(iCountdown));
    }

    private void hideDoubleScoreCountdown() {
        // This may run before initView has bound the views, so it does nothing unless both views
        // and roomModel exist.
        if (tv_pkbuff_daojishi != null && tv_pkbuff_daojishi_full != null && roomModel != null) {
            tv_pkbuff_daojishi.setVisibility(View.GONE);
            tv_pkbuff_daojishi_full.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (visibleUi) {
            roomPresenter.showGift();
        }
        if (shareBoard != null) {
            shareBoard.setAlpha(1);
        }
        roomModel.setPausedState(false);

        // Auto play is switched off while the presenter reports a seek in progress.
        if (roomPresenter.isSeeking()) {
            roomPresenter.setAutoPlay(false);
        }
        refreshPublicChatArea();
        setRecordConfig(vpsState);
        // Room and anchor data are applied only when the model already holds them, so a resume
        // before they arrive skips these steps.
        RoomInfoBean roomInfo = roomModel.getRoomInfo();
        if (roomInfo != null) {
            setChannelList(roomInfo);
        }
        AnchorInfo anchorInfo =  roomModel.getAnchorInfo();
        if(anchorInfo != null )
        {
           setAdapter(anchorInfo);

        }

        final boolean haveConcertTickets =roomModel.isHaveConcertTickets();

        if (haveConcertTickets) {

            Logger2.debug(tagName, " isHaveConcertTickets: onResumeInit==" + haveConcertTickets +"---hashCode:"+hashCode());
            if (isSlidingEnabled()) {
                //不显示宝箱。
                btn_box.setVisibility(View.GONE);
                Logger2.debug(tagName, " isHaveConcertTickets: onResumeInit==" + btn_box.getVisibility());
                // With concert tickets and sliding enabled, this return skips everything below,
                // including onExit, the more-button refresh, the overlay and concert UI updates
                // and the secret chat popup.
                return;
            } else {
                dealHotBoxOnResume();
            }

        } else {
            // Without concert tickets the box stays INVISIBLE and keeps its layout space, unlike
            // the GONE used in the sliding case above.
            btn_box.setVisibility(View.INVISIBLE);
        }
        onExit();
        enterRoomHelper.setAgainVisible(roomPresenter.isPlaying());
        refreshMoreButtons(roomPresenter.isBuffering(),
                roomPresenter.isMicOn());

        updateRoomOverlay();
        updateConcertUI();
        setSlidingBackgroundDark();
        applyPendingVisibility();
        updateSecretChatOnResume();
        refreshSpecialEffect();
    }
    private void refreshSpecialEffect() {
    	if( chatInputView != null )
			chatInputView.onPayReturn();
	}

	private void updateSecretChatOnResume() {
        // This runs only while secret chat is open. The chat is paused before the shared popup
        // instance is shown again.
        if (roomModel == null || !roomModel.isSecretChatOpen() ) {
            return;
        }
        if (videoController != null) {
            videoController.pauseSecretChat();
        }
        if (VideoRoomSecretChatView.instance != null) {
            VideoRoomSecretChatView.instance.showPopupIfVisible();
        }
    }

    /**
     * The 400 ms delay lets the resume settle before the check. The panel opens only when the
     * presenter is not paused, isRecording() is true and the auto-open flag is set. Clearing the
     * flag afterwards makes it open once per request.
     */
    private void scheduleGiftPanelAutoOpen() {
        UiHandler.getInstance().postDelayed(400L, new Runnable() {
            @Override
            public void run() {
                Logger2.e("GIFTIPANDeBug", "mRoomPresenter.isGiftPanelShow():" + roomPresenter.isPaused() + "   mRoomPresenter.isIsbackRecharge():" + roomPresenter.isRecording() + "  mVideoModule.isOpenAutoGiftPanel():" + roomModel.isOpenAutoGiftPanel());
                // 充值返回后，礼物面板没有显示时自动打开
                if (!roomPresenter.isPaused()
                        &&  roomPresenter.isRecording()
                        && roomModel.isOpenAutoGiftPanel()) {

                    openSlidingPanel();
                    roomModel.setOpenAutoGiftPanel(false);
                }
            }
        });
    }


    private void dealHotBoxOnResume() {
        Logger2.debug(tagName, " btn_box: show  dealHotBoxOnResume ");
        // The box shows only when the hot box layout exists, is not already showing and package
        // gifts are enabled. In every other case it stays INVISIBLE.
        if (hb_layout != null && !hb_layout.isShowing() && isPackageGiftEnabled()) {
            btn_box.setVisibility(View.VISIBLE);
        } else {
            btn_box.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void initView(View view) {

        // getDimension returns pixels as a float, and the cast truncates the fraction.
        mChatAreaHeight = (int)context.getResources().getDimension(R.dimen.room_chatarea_portrait_height);
        initChatView(mChatAreaHeight, false);
        img_have_new_message.setVisibility(View.GONE);
        floatLayout = (RelativeLayout)rl_room_video_loading.findViewById(R.id.rl_spilitscreen_loading_main);
        freeFlowers = (FreeFlowers)rl_room_content.findViewById(R.id.free_test);
        bottomBarLayout = (RelativeLayout)rl_room_spilitscreen_invited_loading.findViewById(R.id.rl_spilitscreen_loading_main);
        // Any open soft keyboard is hidden through the decor view's window token. A null manager
        // is skipped.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        //主播title头部的组件
        room_title_head_view.setViewType(3);
        initPanelIcons();
        initLoadingIcons();
        resetGiftEffects();
        Logger2.debug(tagName, "(init) !");
        parentFragment = this;
        btn_morebutton.setImageIcon(R.drawable.select_more_button);
        btn_morebutton.setSize(35, 35);
        btn_morebutton.setRedPointMargins(0, 1.0f, 0.5f, 0);
        showLotteryContainer();
        showWorldCupView();
        createGiftPanel();
        initCommonActivityPanel();
        initGiftAgainView();
        initRoomTipDialog();

        bindHotBoxLayout();
        bindRocketBoxView();
        initGiftPanel();
        initFollowAnchorView();
        roomPresenter.setFilterOption(this);
        roomPresenter.flush();
        // Room entry state is reset on every view creation, so a rebuilt view starts as not yet in
        // the room.
        inRoom = false;
        enterRoomStartTime = 0L;
        installLoadingView();
        resetLoadingView();
        sliding_container.setRoomSlidingListener( slidingListener );

        chatViewListener = new PublicChatView.ChatVisibilityListener() {
            @Override
            public void onChatShown() {
                publicChatView.showExpressSpeech();
            }

            @Override
            public void onChatHidden() {
                Logger2.debug(RoomView.this.tagName, "(onViewHide) : \u6062\u590d\u952e\u76d8\u7684\u5f39\u8d77\u533a\u57df..!");
                // 0 is the input state restored whenever chat input hides, and the layout is moved
                // back to match it.
                currentState = 0;
				translateByKeyboard(currentState);
                publicChatView.hideExpressSpeech();
                
            }

            @Override
            public void onMessageSent() {
            }
        };
        
        initBarrage();
        initPublicChat();
        initOnlinePlayerList();
        // This only creates the lock; nothing here acquires it.
        wakeLock = ((PowerManager) getMainActivity()
                .getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "QQx5_Video_lock");
        isActive = false;
        currentState = 0;
        initPublicChatKeyboard();
        // The face table is loaded once per process and skipped while wordMap is already set.
        if (ChatFaceUtils.wordMap == null) {
            ChatFaceUtils.init(getActivity());
        }

        // The current configuration is applied once at start, before isFullScreen is read below.
        onConfigurationChanged(getMainActivity().getResources()
                .getConfiguration());
        if (!isFullScreen) {
            setRoomLayersVisible(false);
        }
        initRoomLoadingController();
        initGiftSendArea();
        initGiftEffectView();
        roomPresenter.showRoomEntrance();

        // Surfaces are created for both modes, false first and then true.
        createVideoSurface( false );
        createVideoSurface( true );

        initShareViews();

        // Clearing the layout first keeps vipEffectText from being added a second time when the
        // view is rebuilt.
        rl_vip_enter_room_s_eff_layout.removeAllViews();
        rl_vip_enter_room_s_eff_layout.addView(vipEffectText , new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT));
        // 16:9 的视频高度
        videoHeight = DeviceInfo.screenWidth / 16 *9;

        initSharePanel();
        btn_gift.setClickable(true);
        rl_free_gift.setClickable(true);
        // barrageViews is cleared but not re-created, so it must already exist here.
        barrageViews.clear();
        if( roomModel != null )
        {
            // The package listener is registered only when the model is present.
            roomModel.addPackageListener(packageListener);
        }

        initCommonActivityIcons();

        clearCommonActivityEffects(true);

        Logger2.e("DeBugheng","\u521d\u59cb\u5316----");
        clearCommonActivitySpecialEffects(isFullScreen,false);
        rl_video_loading_layer.clearAnimation();
        DialogManager.getInstance().setCallback(dialogCallback);

        initPackageActivityView();

        initWeekStarQuickSendGift();

        initMoreButtonBoardLayout();
        //隐藏世界杯
        moreButtonBoard.setMoreButtonItemGone(MoreButtonType.MBT_WorldCup.swigValue());
        //隐藏红点
        moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_WorldCup.swigValue());
        resetActivityViews();
        refreshConcertResources();
    }

    private void initWeekStarQuickSendGift() {
        if (weekStarGiftView == null) {
            weekStarGiftView = new WeekStarQuickSendGiftView(context, sliding_container);
        }
        // Removing the view first lets initView run again without adding the same child twice,
        // which ViewGroup.addView rejects with IllegalStateException.
        if (weekStarGiftView.getParent() == sliding_container) {
            sliding_container.removeView(weekStarGiftView);
        }
        // The view is attached hidden and only shown through the quick-send callbacks below.
        sliding_container.addView(weekStarGiftView);
        weekStarGiftView.hide();

        weekStarSendListener = new WeekStarQuickSendGiftView.QuickSendGiftCallback() {
            @Override
            public void onSendGift() {
                setWeekStarGiftVisible(false);
            }

            @Override
            public void onSkipSend() {
                setWeekStarGiftVisible(true);
            }

            @Override
            public void onQuickSend(GiftInfo info, int giftType) {
                roomPresenter.hideEntry(info, giftType, true);
            }
        };
        weekStarGiftView.setWeekStarQuickSendGiftViewCallBack(weekStarSendListener);
    }


    /**
     * These guide flags are one-way. This class only ever sets them to true and never clears them.
     */
    private boolean isSignRoomShown() {
        return GuidePrefs.getBoolean2(context, "isShowedSignRoom");
    }

    private void markSignRoomShown() {
        GuidePrefs.putBoolean(context, "isShowedSignRoom", true);
    }

    private boolean isSubmarineWorldShown() {
        return GuidePrefs.getBoolean2(context, "isShowedSubmarineWorld");
    }

    private void markSubmarineWorldShown() {
        GuidePrefs.putBoolean(context, "isShowedSubmarineWorld", true);
    }

    private boolean hasNoFirstLoginFlag() {
        return GuidePrefs.getBoolean2(context, "isNoFirstLoginApp");
    }

    private void markNoFirstLoginFlag() {
        GuidePrefs.putBoolean(context, "isNoFirstLoginApp", true);
    }
    
}
