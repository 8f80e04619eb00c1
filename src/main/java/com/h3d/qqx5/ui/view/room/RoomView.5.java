package com.h3d.qqx5.ui.view.room;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.room.CommonActivitySpecialEffects;
import com.h3d.qqx5.model.room.FreeFlowers;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.version_update.VersionUpdateManager;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.adapter.video.OnlinePlayerAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.VipEnterRoomSpecialEffectText;
import com.h3d.qqx5.ui.control.video.OnlinePlayerRecyclerView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.NoneTouchWebView;
import com.h3d.qqx5.ui.view.activity.CommonActivityPanelView;
import com.h3d.qqx5.ui.view.rank.AnchorCardView;
import com.h3d.qqx5.ui.view.video.BuDaoWangTipsText;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.GiftBaseBoard;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.LotteryContainerView;
import com.h3d.qqx5.ui.view.video.LotteryPublicNoticeView;
import com.h3d.qqx5.ui.view.video.PKGiftPanelView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.RocketBoxView;
import com.h3d.qqx5.ui.view.video.SecretBoxLayout;
import com.h3d.qqx5.ui.view.video.player.ImageButtonHasPointLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;

public class RoomView extends BaseFragment implements
		View.OnClickListener,
		VideoRoomContracts.VideoRoomOverlay,
		Notifier,UiEventListener,
		PrivateChatView.PrivateChatListener,
		MoreButtonBoardLayout.ItemActionListener,
		MoreButtonItem.RedPointListener
	{
	public final static String DEBUG_POSING_IMG_TAG = "DEBUG_POSING_IMG";

	public final static String ONLINE_PLAYER_DEBUG_TAG = "DEBUG_ONLINE_PLAYER";


	private VideoRoomContracts.VideoRoomView roomPresenter;

	private VideoRoomView roomModel;



	private Bitmap cachedCover;

	private Bitmap backgroundBitmap;

	private boolean isFullScreen;
	protected VideoPlayState vpsState;
	protected int pendingState;

	public final static int MODE_TWO = 2;

	private final int bottomMarginA;

	private GifRecordAndCreateView gifRecordView;

	private boolean firstEnter;

	private OnlinePlayerAdapter inputHelper;


	private AnchorCardView anchorCardView;

	private PlayerBaseCardView moreEffectView;
	private View footerView;

	private PopupWindow popupWindow;
	private LinearLayout bitRatioContainer;

	private View loadingView;

	public final static boolean DEBUG_ENABLED = true;

 	private MoreButtonBoardLayout moreButtonBoard;
	private RoomChatRecyclerInfo roomStateView;
	private int bitRatioCount;

	private PublicChatView publicChatView;

	private PrivateChatView videoController;
	private PKGiftPanelView videoController2;
	private CommonActivityPanelView commonActivityPanel;

	HotBoxLayout.HotBoxOperateListener hotBoxListener;
	RocketBoxView.RocketBoxListener rocketBoxListener;
	OnlinePlayerAdapter.PlayerItemCallback playerItemCallback;
	RoomActionHelper.Listener roomActionListener;

	private Animator.AnimatorListener animatorListener;

	private boolean isAnchorAnimating;
	private boolean followClickEnabled;
	@FieldTag
	private CommonActivitySpecialEffects gift_effects;
	@FieldTag
	private CommonActivitySpecialEffects gift_effects_full;
	@FieldTag
	private	OnlinePlayerRecyclerView onlinePlayerListView;
	@FieldTag
	private CommonAnchorPortraitView room_title_head_view;
	@FieldTag
	private RelativeLayout rl_vip_enter_room_s_eff_layout;
	@FieldTag
	 private RelativeLayout rl_room_content ;
	@FieldTag
	 private RelativeLayout rl_bottom_button_area;
	@FieldTag
	private TextView tv_no_anchor_tips;

	@FieldTag
	private RelativeLayout rl_room_content_gifteffect_layout;

	@FieldTag
	private GiftBaseBoard gbb_gift_send_area;
	@FieldTag
	private LotteryPublicNoticeView lpnv_lottery_pulic_notice_view;
	@FieldTag
	private NoneTouchWebView wv_h5_layout;
	@FieldTag
	private BuDaoWangTipsText btt_budaowang_tips;
	@FieldTag
	private ImageView iv_concert_mask_img;
	@FieldTag
	private RelativeLayout ll_share;

	@FieldMarker
	private ImageView btn_box;
	@FieldMarker
	private ImageButtonHasPointLayout btn_morebutton;
	@FieldMarker
	private SecretBoxLayout btn_secret_box;
	@FieldMarker
	private ImageView btn_zhounianqinglibao;
	@FieldMarker
	private HotBoxLayout hb_layout;
	@FieldMarker
	private RelativeLayout img_have_new_message;
	@FieldMarker
	private ImageView iv_super_fans_rank;
	@FieldMarker
	private ImageView iv_weekstar_quicksendgift;
	@FieldMarker
	private RelativeLayout rl_share_main;
	@FieldMarker
	private TextView tv_concert_buy_ticket;
	@FieldMarker
	private TextView tv_current_bit_ratios;

	private LotteryContainerView lotteryContainer;
	private VipEnterRoomSpecialEffectText vipEffectText;
	@FieldTag
	private RocketBoxView btn_rocketbox;

	private boolean clickBlockedFlag;


	 private RoomGiftAgainView enterRoomHelper;
	 private RollText rollText;

	private CloseRecommendRoomView closeRecommendView;


	private long enterRoomStartTime;
	private boolean hideAvatarFlag;
	private long lastClickTime;
	private EnterRoomTask enterRoomTask;
	private int roomIdWillEnter;
	private int roomOffsetWillEnter;
	private int landscapeHeight;
	private int landscapeWidth;

	private FreeFlowers freeFlowers;

	@FieldMarker
	private ImageView iv_spilitscreen_invited_follow;

	/**
	 * Carries the params of the request it was created for. It is cancelled and replaced by later
	 * requests in scheduleEnterRoom.
	 */
	class EnterRoomTask implements Runnable {
		private RoomEnterOptions params;

		public EnterRoomTask(RoomEnterOptions params) {
			this.params = params;
		}

		@Override
		public void run() {
			sendEnterRoomEvent(params);
		}
	}

	public interface RoomCallback {
		void onCloseRequest();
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
	 * Animates over 150 ms from the current offset of rl_room_content to the target. Every listed
	 * view follows the same value on each frame.
	 */
	private void translateByKeyboard(int targetTranslateY)
	 {

		Logger2.debug(tagName, "(translateViewByKeyboard) : targetTranslateY:" + targetTranslateY);

		ValueAnimator animator = ValueAnimator.ofFloat(rl_room_content.getTranslationY(),
				targetTranslateY);

		animator.setDuration(150);
		animator.addListener(animatorListener);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float value = (Float) animation.getAnimatedValue();
				rl_room_content.setTranslationY(value);
				gift_effects_full.setTranslationY(value);
				gift_effects.setTranslationY(value);
				// These views take the negated value and so move opposite to rl_room_content.
				btn_zhounianqinglibao.setTranslationY(-value);
				btn_box.setTranslationY(-value);
				rl_bottom_button_area.setTranslationY(-value);
				tv_no_anchor_tips.setTranslationY(-value);
				rl_room_content_gifteffect_layout.setTranslationY(-value);
				iv_spilitscreen_invited_follow.setTranslationY(-value);
				gbb_gift_send_area.setTranslationY(value);
				lpnv_lottery_pulic_notice_view.setTranslationY(value);
				wv_h5_layout.setTranslationY(-value);
				btt_budaowang_tips.setTranslationY(-value);
				iv_weekstar_quicksendgift.setTranslationY(-value);
				btn_secret_box.setTranslationY(-value);
				// The bit-ratio label moves only while visible. When hidden it keeps whatever
				// offset it last had.
				if (tv_current_bit_ratios.getVisibility()==View.VISIBLE){
					tv_current_bit_ratios.setTranslationY(-value);
				}
				freeFlowers.setTranslationY(-value);
			}
		});

		animator.start();

	}

	private void bindHotBoxLayout()
	 {

		hb_layout.setHotBoxOprateListner(hotBoxListener);
		hb_layout.setUIName(tagName);
	}

	private void bindRocketBoxView()
	 {

		btn_rocketbox.setRocketBoxOprateListner(rocketBoxListener);
		btn_rocketbox.setUIName(tagName);
	}

	private void initOnlinePlayerList()
	 {
		inputHelper = new OnlinePlayerAdapter(getBaseApplication(),onlinePlayerListView);




		inputHelper.setUIName(tagName);
		onlinePlayerListView.setAdapter(inputHelper);
		inputHelper.setItemCallback(playerItemCallback);

		onlinePlayerListView.setListener(new OnlinePlayerRecyclerView.LoadMoreListener() {
			@Override
			public void onScrollFinished() {
				refreshPlayerListByVisibleArea(true);
			}

			@Override
			public void onLoadMore() {
				// When not following, the loading flag is cleared at once, so the list does not
				// stay in its loading state.
				if(!roomPresenter.isFollowing()) {
					onlinePlayerListView.resetLoadingFlag();
				}
			}
		});
	}

	/**
	 * Blocks clicks and restores the dark status bar. Both are reversed in enterRoom.
	 */
	private void leaveRoom() {
		clickBlockedFlag = true;
		rememberPublicChatListPosition();
		roomPresenter.hideGift();
		StatusBarHelper.getInstance().setStatusBarDarkMode(true);
		pauseGlSurfaceViewRender();
		exitFullScreen();
		if (gifRecordView != null) {
			gifRecordView.cancelAndRelease();
		}
	}

	/**
	 * Resets every per-room overlay, listener state and cache before the next room is shown. When
	 * animate is true, the video surface is recreated, plus a second one in split screen.
	 */
	private void clearRoomViews(boolean animate)
	 {

		if(animate) {
			createVideoSurface(false);
			if(isSplitScreen()) {
				createVideoSurface(true);
			}
		}

		if(!roomPresenter.isShowingGift()) {
			roomModel.setBackgroundAlpha(255);
		}

		// Checked after the gift test, so split screen always ends with alpha 0 even when the gift
		// check set 255.
		if(isSplitScreen()) {
			roomModel.setBackgroundAlpha(0);
		}

		changeWakeLockState(false);
		rl_vip_enter_room_s_eff_layout.removeAllViews();
		vipEffectText.clearQueue();
		hideDoubleScoreCountdown();

		if (closeRecommendView != null) {
			closeRecommendView.hide();
		}
		closeGifViews();
		resumeGlSurfaceView();

		btn_secret_box.hide();
		btt_budaowang_tips.hide();
		hb_layout.resetProgress();
		hb_layout.resetLastCurrHeight();
		hb_layout.clearTipedCache();
		if(hb_layout != null){
			hb_layout.hideWithoutAnimation();
		}

		if(anchorCardView != null && anchorCardView.getIsViewVisible()){
			anchorCardView.setDismissCallback(null);
		}

		if (moreEffectView != null&& moreEffectView.getIsViewVisible()){
			moreEffectView.dismissCard();
		}

		if(anchorCardView != null) {
			if(roomModel.isSelfAnchorRoom()) {
				anchorCardView.dismissReport();
			}
		}
		if (videoController != null) {
			if (roomModel.isConcertMode() &&videoController.getRootView2().getVisibility() == View.VISIBLE) {
				videoController.animateSecretPanel(isFullScreen);
				videoController.hideAnchorTip();
			}
		}

		if(roomModel.isVersionUpdating()){
			roomPresenter.finish();
		}

		if(publicChatView != null) {
			publicChatView.hideUi();
		}

		if(roomModel.isCommonActivityShowing()) {
			commonActivityPanel.dismissPanel();
		}

		if (roomPresenter.hasPendingAction()) {
			videoController2.close();
		}


		firstEnter = true;
		img_have_new_message.setVisibility(View.GONE);

		if(cachedCover != null) {
			Logger2.debug(tagName, "(onVerticalPageChanged) 切换完成,置空系统截图缓存");
			cachedCover = null;
		}

		clearCommonActivityEffects(true);

		closeCommonActivityInfo(true);

		showBadge();

		releaseRoomResources();

		if(isSplitScreen()) {
			resetSplitScreenLayout();
			hideSplitScreenFollow();
		}

		hideEnterRoomLoadingView();

		resetShareStatus();
		resetActivityViews();

		// Presenter state is reset before open, so the new room starts from a cleared presenter.
		roomPresenter.resetPresenterState();
		roomPresenter.open();

		enterRoomHelper.setAgainVisible(roomPresenter.isPlaying());
		btn_morebutton.resetState();

		moreButtonBoard.clearRedPoints();

		if(moreButtonBoard != null) {
			moreButtonBoard.onClosed();
		}
		ll_share.setVisibility(View.GONE);
		rl_share_main.setVisibility(View.GONE);
		updatePrivateChatRedPoint(View.GONE);
		hideShareController();
		resetAnchorInfoArea();

		hideAvatar();
		rollText.reset();
		hideAvatarFlag = false;

		resetAllOverlays();
	 	resetRocketNotice();
		resetLotteryNotice();
		hidePackageActivityView();

		onResume2();
		hideLotteryView();
		setPrivateChatItemVisible(View.GONE);
		rememberPublicChatListPosition();


		resetGiftEffects2();
		releaseVideoResources();
		// when enter room, reset this ui
		if(videoController != null) {
			videoController.clearChats();
			videoController.resetCounts();
			videoController.hideAll();
		}
		if(publicChatView != null) {
			publicChatView.hideKeyboardIfShowing();
			publicChatView.clearInput();
		}

		onlinePlayerListView.resetLoadingFlag();

		roomPresenter.toggleBeauty();


		room_title_head_view.clearHeadDrawable();
		if(btn_box!=null){
			btn_box.setVisibility(View.INVISIBLE);
			Logger2.debug(tagName, " isHaveConcertTickets: onSlidingRoomClearViewOpetion=="+btn_box.getVisibility());
		}
		hideAnchorTask();
		refreshMoreButtons(roomPresenter.isBuffering(), roomPresenter.isMicOn());

		freeFlowers.clear();
		iv_concert_mask_img.setVisibility(View.GONE);
		iv_super_fans_rank.setVisibility(View.GONE);
		tv_concert_buy_ticket.setVisibility(View.GONE);
		// The current dialog is dismissed unless it is the version update dialog, which stays up
		// across room changes.
		if(!VersionUpdateManager.getInstance().isDialogShowing()) {
			DialogManager.getInstance().dismissCurrentDialog();
		}

		if(vipEffectText != null) {
			vipEffectText.reset();
		}

		roomStateView.clearState();
	}

	/**
	 * Mutes playback and returns the play state to VPS_NONE before a new room is entered.
	 */
	private void resetRoomState()
	 {

		unregisterRefreshTasks();
		roomPresenter.setMuted2(true);

		roomPresenter.resetPresenterState();

		resetShareState();

		setConfig(VideoPlayState.VPS_NONE);
	}

	/**
	 * Order matters here. Old room views are cleared, clicks are unblocked and state is reset to
	 * VPS_NONE before the enter event is scheduled.
	 */
	private void enterRoom(RoomEnterOptions params)
	 {
		Logger2.info(tagName, "(enterRoom) !");
		// Room views are cleared only for reported options, and the full-screen flag decides
		// whether video surfaces are recreated.
		if(params.isReported()) {
			clearRoomViews(params.isFullScreen());
		}

		// The loading view is shown only when not muted. It is hidden again by clearRoomViews.
		if(!params.isMuted()) {
			showEnterRoomLoadingView();
		}

		// Undoes the block set in leaveRoom.
		clickBlockedFlag = false;
		requestRoomData();

		StatusBarHelper.getInstance().setStatusBarDarkMode(false);
		resetLoadingState();
		resetRoomState();

		// Runs before scheduling, so the WillEnter fields and enterRoomStartTime reflect the
		// newest request even when its send is delayed.
		updateEnterParams(params);

		scheduleEnterRoom(params);
	}

	private void updateEnterParams(RoomEnterOptions params)
	 {
		enterRoomStartTime = SystemClock.elapsedRealtime();
		applyEnterOptions(params);

		Logger2.info(tagName, "(enterRoomImpl) : update WillEnter values:" + params.toString());

		roomIdWillEnter = params.getRoomId();
		landscapeHeight = params.getSceneId();
		landscapeWidth = params.getPageId();
		roomOffsetWillEnter = params.getPosition();
	}

	// Enter requests arriving within 500 ms of the last one are delayed instead of sent at once
	private void scheduleEnterRoom(final RoomEnterOptions params)
	 {
		// lastClickTime is stamped in sendEnterRoomEvent, so the gap is measured from the last
		// request actually sent, not the last one received.
		long now = SystemClock.elapsedRealtime();
		long diff = now - lastClickTime;

		// Drops any enter request still waiting, so in a burst of requests only the latest params
		// are ever sent.
		UiHandler.getInstance().removeCallback(enterRoomTask);
		if(diff < 500) {
			Logger2.info(tagName + "[" + "EnterRoom" +"]", "(enterRoomImpl)  diff < 500.  current: " + now + " diff: " + diff);
			enterRoomTask = new EnterRoomTask(params);
			// The wait is 700 ms minus the elapsed time, so the send lands 700 ms after the
			// previous one. For example, diff 200 gives a 500 ms delay.
			UiHandler.getInstance().postDelayed((int)(700 - diff), enterRoomTask);
		} else {
			sendEnterRoomEvent(params);
		}
	}

	private void sendEnterRoomEvent(final RoomEnterOptions params)
	 {
		Logger2.info(tagName + "[" + "EnterRoom" +"]", "(sendEnterRoomEvent) : EnterRoomParams:" + params.toString());
		// Stamped on every send, including delayed ones, which is what the 500 ms window in
		// scheduleEnterRoom is measured from.
		lastClickTime = SystemClock.elapsedRealtime();

		Logger2.debug(tagName, "(sendEnterRoom) : send enter room time diff :" + (lastClickTime - lastClickTime));

		roomPresenter.handle(params);
		roomPresenter.refreshUsers();

	}

	/**
	 * Any previous loading view is detached first, so only one is ever attached to
	 * sliding_container.
	 */
	private void installLoadingView()
	 {
		if(loadingView2 != null) {
			loadingView2.detachFrom(sliding_container);
			loadingView2 = null;
		}

		loadingView2 = new LoadingView(getBaseApplication());
		loadingView2.setBackgroundColor(0);
		loadingView2.setPrompTextColor(Color.rgb(0x53, 0x53, 0x53));
		loadingView2.attachTo(sliding_container);
		loadingView2.playTextAnimation();
		// Installed hidden. It becomes visible only through showEnterRoomLoadingView.
		loadingView2.hide();
	}

	private void showEnterRoomLoadingView()
	 {
		Logger2.debug(tagName, "(showEnterRoomLoadingView) !");
		// Showing is a no-op until installLoadingView has run.
		if(loadingView2 == null) {
			Logger2.debug(tagName, "(showEnterRoomLoadingView) : null to install !");
			return;
		}
		loadingView2.show();
	}


	private void hideEnterRoomLoadingView()
	 {
		Logger2.debug(tagName, "(hideEnterRoomLoadingView) !");
		if (loadingView2 != null) {
			loadingView2.hide();
		}

	}

}
