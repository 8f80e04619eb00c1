package com.h3d.qqx5.ui.view.room;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.core.anchor.RoomEvent;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.anchor.ChatRecycleAdapter;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.RoomContentLayout;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.control.VipEnterRoomSpecialEffectText;
import com.h3d.qqx5.ui.view.SizeChangeListener;
import com.h3d.qqx5.ui.view.VideoCaptureView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.share.GifSharePreviewView;
import com.h3d.qqx5.ui.view.share.ScreenshotView;
import com.h3d.qqx5.ui.view.share.ShareChannelView;
import com.h3d.qqx5.ui.view.share.TopToastView;
import com.h3d.qqx5.ui.view.video.BuDaoWangTipsText;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.GiftBaseBoard;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.LotteryContainerView;
import com.h3d.qqx5.ui.view.video.LotteryPublicNoticeView;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.RocketBoxView;
import com.h3d.qqx5.ui.view.video.RocketPublicNoticeView;
import com.h3d.qqx5.ui.view.video.SecretBoxLayout;
import com.h3d.qqx5.ui.view.video.SpecialGiftAnimator;
import com.h3d.qqx5.ui.view.video.ViewSlot;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.worldcup.WorldCupView;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RoomView extends BaseFragment implements View.OnClickListener, VideoRoomContracts.VideoRoomOverlay,
		Notifier, UiEventListener, PrivateChatView.PrivateChatListener, MoreButtonBoardLayout.ItemActionListener,
		MoreButtonItem.RedPointListener {

	public static final boolean DEBUG_ENABLED = true;

	private VideoRoomContracts.Presenter roomPresenter;

	private VideoRoomView roomModel;
	@FieldMarker
	private RoomContentLayout fl_drawer;
	private PrivateChatView videoController;
	@FieldMarker
	private ImageView btn_close;
	private MoreButtonBoardLayout moreButtonBoard;
	@FieldTag
	private LinearLayout ln_close, ln_common_activity, ln_common_activity_full;
	@FieldTag
	private HotBoxLayout hb_layout;
	@FieldMarker
	private RocketBoxView btn_rocketbox;
	@FieldTag
	private ImageView iv_spilitscreen_invited_follow;

	@FieldTag
	private TextView tv_concert_buy_ticket, tv_current_bit_ratios;
	private boolean isFullScreen;
	private boolean isAnchorFullScreen;
	private boolean canDrag;
	private RelativeLayout floatLayout;
	private RelativeLayout bottomBarLayout;

	@FieldTag
	private SecretBoxLayout btn_secret_box;

	@FieldMarker
	private BuDaoWangTipsText btt_budaowang_tips;
	private RollText rollText;

	@FieldTag
	private ImageView btn_box, iv_super_fans_rank;

	@FieldMarker
	private RelativeLayout rl_room_playerlist, rl_room_content_screenshotview_layout;
	@FieldTag
	private RelativeLayout rl_dedication_rank_containor;
	@FieldMarker
	private RelativeLayout rl_video_mask_img;

	@FieldTag
	private ImageView btn_zhounianqinglibao;

	@FieldMarker
	private RocketPublicNoticeView rpnv_rocket_oublic_notice;
	@FieldMarker
	private LotteryPublicNoticeView lpnv_lottery_pulic_notice_view;

	private int animationState;

	@FieldMarker
	private GiftBaseBoard gbb_gift_send_area;
	private SpecialGiftAnimator giftEffectController;

	private final int bottomMarginA;
	private final int contentHeight;
	int concertMarginTop;
	private ShareChannelView shareBoard;
	@FieldMarker
	private RoomSlidingContainer sliding_container;

	private View headerView;
	private View footerView;
	// Child of sliding_container below which the lottery container is inserted
	private View lotteryAnchorView;

	private VipEnterRoomSpecialEffectText vipEffectText;

	public static final String ONLINE_PLAYER_DEBUG_TAG = "DEBUG_ONLINE_PLAYER";

	public enum VideoPlayState {
		VPS_NONE,
		VPS_JUSTENTER_ROOM,
		VPS_GOOD,
		VPS_LIVE_BAD,
		VPS_NOLIVESHOW,
		VPS_SPILIT_SCREEN
	}

	protected VideoPlayState vpsState;

	private List<Integer> activityIconIds;
	private List<Integer> fullActivityIconIds;

	HotBoxLayout.HotBoxOperateListener hotBoxListener;
	private ArrayList<ImageView> effectViews;
	private RoomChatRecyclerInfo roomStateView;
	private WorldCupView worldCupView;

	private PublicChatView publicChatView;

	private GifSharePreviewView gifSharePreview;
	private GifRecordAndCreateView gifRecordView;
	private LotteryContainerView lotteryContainer;
	private Animator.AnimatorListener animatorListener;
	RoomViewDelegate.Callback delegateCallback;

	// Views hidden while a screenshot is taken, shown again afterwards
	private ArrayList<ViewSlot> hiddenViewSlots;
	private boolean topToastHiddenForShare;
	private boolean hotBoxHiddenForShare;
	private boolean isEnteringRoom;
	private boolean worldCupSuppressed;
	private boolean activityClickLocked;
	private ArrayList<Bitmap> gifBitmaps;
	GifRecordAndCreateView.GifRecordListener gifRecordListener;
	LotteryContainerView.LotteryContainerCallback lotteryContainerCallback;
	WorldCupView.WorldCupCallback worldCupCallback;
	DialogManager.DialogCallback dialogCallback;
	private Bitmap screenshotBitmap;
	ScreenshotView.ScreenshotCallback screenshotCallback;

	// Hands a room event back to the view, e.g. when posted to a handler
	class RoomEventTask implements Runnable {
		private RoomEvent event;

		public RoomEventTask(RoomEvent event) {
			this.event = event;
		}

		@Override
		public void run() {
			RoomView.this.handleRoomEvent(event);
		}
	}

	public interface RoomCallback {
		void onCloseRequest();
	}

	@Override
	public void notifyResult(final VideoRoomChatMsg chatMsg) {
		vipEffectText.setOnChatListItemClick(new ChatRecycleAdapter.ChatActionListener(){
			@Override
			public void onPlayerClicked(long userId) {

				if (vipEffectText.getVisibility() != View.VISIBLE) {
					return;
				}
				boolean isFollowed = roomModel.isFollowing(userId);
				reportPlayerCardClick(
						userId,
						12,
						isFollowed,
						"queary_player_card_chat_area",
						"player_card_chat_area"
				);
				animationState = 12;
			}
			@Override
			public void onPictureClicked(String url) {

			}
			@Override
			public void onMessageClicked(long msgId) {

			}});
		vipEffectText.showEffect(chatMsg, roomModel.getSelfInfo().getSelfId());

	}

	private ScreenshotView shareController;
	private TopToastView shareDialog;

	/**
	 * The record view is created once. Its video-playing flag is set only at creation and later
	 * follows onLiveStatusChanged. Room info is refreshed on every call.
	 */
	private void showGifRecordView() {
		Logger2.info(tagName, "showGifRecordView");
		if (gifRecordView == null) {
			gifRecordView = new GifRecordAndCreateView(context, isFullScreen, tagName);
			gifRecordView.addToParent(sliding_container);
			gifRecordView.setGiftRecordListener(gifRecordListener);
			boolean isNoVideo = vpsState == VideoPlayState.VPS_NONE || vpsState == VideoPlayState.VPS_NOLIVESHOW;
			gifRecordView.setVideoPlaying(!isNoVideo);
		}

		RoomInfoBean roomInfo = roomModel.getRoomInfo();
		gifRecordView.setRoomInfo(roomInfo.getAnchorName(), roomInfo.getRoomId());
	}

	@Override
	public void showNotice() {
		Logger2.info(tagName, "dealOpenForceExitRoomAlertDialog");
		if (gifRecordView != null) {
			gifRecordView.stopRecord();
		}
	}

	private void onLiveStatusChanged(boolean isVideoShow) {
		Logger2.info(tagName, "dealOnLiveStatusChanged_videoIsPlaying:" + isVideoShow);
		if (gifRecordView != null) {
			gifRecordView.setVideoPlaying(isVideoShow);
			gifRecordView.refreshVideoState();
		}
	}

	/**
	 * Does nothing if a preview already exists. With showLoading the preview starts without
	 * frames; otherwise it gets the current gifBitmaps list.
	 */
	@Override
	public void setDraggable(boolean showLoading) {
		Logger2.info(tagName, "showGifRecordPreview showLoading:" + showLoading);
		if (gifSharePreview != null) {
			return;
		}
		gifSharePreview = new GifSharePreviewView(context);
		gifSharePreview.addToParent(sliding_container);
		gifSharePreview.setGifSharePreviewViewListner(gifShareListener);
		if (showLoading) {
			gifSharePreview.showPreview(true, null);
		} else {
			gifSharePreview.showPreview(false, gifBitmaps);
		}
	}

	private void hideGifRecordView() {
		if (gifRecordView != null) {
			gifRecordView.removeFromParent(sliding_container);
			gifRecordView = null;
		}
		fl_drawer.setVisibility(View.VISIBLE);
		ln_close.setVisibility(View.VISIBLE);
		btn_close.setVisibility(View.VISIBLE);
		floatLayout.setVisibility(View.VISIBLE);
		bottomBarLayout.setVisibility(View.VISIBLE);
		rl_video_mask_img.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike hideGifRecordView, this also removes the preview and clears the recorded frames, and
	 * then brings back the same room controls.
	 */
	private void closeGifViews() {
		if (gifRecordView != null) {
			gifRecordView.removeFromParent(sliding_container);
			gifRecordView = null;
		}

		if (gifSharePreview != null) {
			gifSharePreview.removeFromParent(sliding_container);
			gifSharePreview = null;
		}

		if (gifBitmaps != null) {
			gifBitmaps.clear();
		}
		fl_drawer.setVisibility(View.VISIBLE);
		ln_close.setVisibility(View.VISIBLE);
		btn_close.setVisibility(View.VISIBLE);
		floatLayout.setVisibility(View.VISIBLE);
		bottomBarLayout.setVisibility(View.VISIBLE);
		rl_video_mask_img.setVisibility(View.VISIBLE);
	}

	/**
	 * Room overlays are hidden before the capture so they stay out of the shared image.
	 * restoreHiddenViews, at the end, brings back exactly what was hidden here.
	 */
	private void screenshotShare() {
		Bitmap mBitmapShareControl = null;
		hideRoomViewsForShare();

		mBitmapShareControl = ViewUtils2.captureViewBitmap(sliding_container);

		if (mBitmapShareControl == null) {
			Logger2.debug(tagName, "screenshotShareByThread mBitmapShareControl catched OOM");
			return;
		}

		Bitmap mBitmapShareVideo = BitmapUtils2.captureVideoFrame((VideoCaptureView) footerView);
		if (mBitmapShareVideo == null) {
			Logger2.debug(tagName, "screenshotShareByThread mBitmapShareVideo catched OOM");
			return;
		}

		Bitmap mBitmapShareVixByInvited = null;
		boolean ifInvited = roomModel.getSplitScreenInfoManager().isInvited();
		if (ifInvited) {
			mBitmapShareVixByInvited = BitmapUtils2.captureVideoFrame((VideoCaptureView) headerView);
		}

		// A missing invited frame is only logged, not fatal. When the viewer is not invited it is
		// always null and is passed on as null.
		if (mBitmapShareVixByInvited == null) {
			Logger2.debug(tagName, "screenshotShareByThread mBitmapShareVixByInvited catched OOM");
		}
		Bitmap mShareScreenshot;
		// With no video (VPS_NONE or VPS_NOLIVESHOW), the image is the control layer alone on a
		// black frame, sized to the control bitmap. Otherwise the presenter merges the video,
		// control and invited layers.
		if ((vpsState == VideoPlayState.VPS_NONE || vpsState == VideoPlayState.VPS_NOLIVESHOW)) {
			mShareScreenshot = ViewUtils2.composeBlackFramedBitmap(
					mBitmapShareControl.getWidth(),
					mBitmapShareControl.getHeight(),
					mBitmapShareControl,
					context);
			if (mShareScreenshot == null) {
				Logger2.debug(tagName, "screenshotShareByThread mShareScreenshot none video catched OOM");
				return;
			}
		} else {
			// In landscape, anchor full screen counts only while the view is draggable. In
			// portrait, isAnchorFullScreen is used as is.
			boolean showAnchorFullScreen = isLandscapeLive() ? (canDrag ? isAnchorFullScreen : false) : isAnchorFullScreen;
			mShareScreenshot = roomPresenter.composeFrame(
					mBitmapShareVideo,
					mBitmapShareControl,
					mBitmapShareVixByInvited,
					isFullScreen,
					showAnchorFullScreen,
					canDrag,
					isSplitScreen(),
					ifInvited);
			if (mShareScreenshot == null) {
				Logger2.debug(tagName, "screenshotShareByThread mShareScreenshot has video catched OOM");
				return;
			}
		}

		// The file is named after the current millisecond time. A failed save is only printed, and
		// the screenshot view is still shown below.
		try {
			ViewUtils2.saveBitmapToSdcard(
					mShareScreenshot,
					System.currentTimeMillis() + ".jpg",
					isFullScreen, context,
					true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		showScreenshotView(roomPresenter.captureFrame(), roomModel.needShowScreenshotToast(), false);
		restoreHiddenViews();
	}

	/**
	 * The share view is skipped while the controller is switching. The top toast is added only if
	 * it is not already showing, and the model is told it was shown so it can decide later whether
	 * to show it again.
	 */
	private void showScreenshotView(Bitmap image, boolean needShowToastView, boolean autoScreenshot) {
		Logger2.debug(tagName, "(showScreenshotView) needShowToastView:" + needShowToastView);
		if (shareController != null && !shareController.isSwitching()) {
			addScreenshotView(
					isFullScreen,
					sliding_container,
					shareController.getScreenshotView());
			shareController.setSharePic(image);
			shareController.setisSystemScreenShot(autoScreenshot);
			shareController.getLoader();
		}

		if (needShowToastView) {
			Logger2.debug(tagName, "(showScreenShotToastView) ");
			if (shareDialog != null && !shareDialog.isShowing()) {
				addScreenshotView(
						isFullScreen,
						rl_room_content_screenshotview_layout,
						shareDialog.getTopToastView());
				roomModel.onScreenshotToastShown();
				shareDialog.animateIn();
			}
		}
	}

	@Override
	public void clearGifRecordBitmapList() {
		Logger2.info(tagName, "clearGifRecordBitmapList");
		if (gifBitmaps != null) {
			gifBitmaps.clear();
		}
	}

	@Override
	public void addItemToGifRecordBitmapList(Bitmap bitmap) {
		Logger2.debug(tagName, "(addItemToGifRecordBitmapList) ");
		gifBitmaps.add(bitmap);
	}

	@Override
	public int getGifRecordDuration() {
		// Duration counts the gaps between frames at 250 each, so 9 frames give 8 * 250 = 2000. A
		// null list gives 0, while an empty non-null list gives -250.
		return gifBitmaps == null ? 0 : (gifBitmaps.size() - 1) * 250;
	}

	@Override
	public Bitmap getFirstGifBitmap() {
		Logger2.info(tagName, "getFirstGifBitmap_mGifScreenShotBitmapList:" + gifBitmaps);
		return gifBitmaps != null && gifBitmaps.size() > 0 ? gifBitmaps.get(0) : null;
	}

	/**
	 * Appends one composed frame to gifBitmaps. A frame that fails to capture or compose is
	 * dropped without an error, so the list and getGifRecordDuration only reflect frames that
	 * succeeded.
	 */
	private void screenShotOneFrameForGif(ViewGroup group) {
		Bitmap mBitmapGifRecordSpecial = ViewUtils2.captureViewBitmap(group);
		if (mBitmapGifRecordSpecial == null) {
			Logger2.debug(tagName, "screenShotOneFrameForGif mBitmapGifRecordSpecial catched OOM");
			return;
		}

		Bitmap mBitmapShareVideo = BitmapUtils2.captureVideoFrame((VideoCaptureView) footerView);
		if (mBitmapShareVideo == null) {
			Logger2.debug(tagName, "screenShotOneFrameForGif mBitmapShareVideo catched OOM");
			return;
		}

		Bitmap mBitmapShareVixByInvited = null;
		boolean ifInvited;
		if (roomModel.getSplitScreenInfoManager().isInvited()) {
			mBitmapShareVixByInvited = BitmapUtils2.captureVideoFrame((VideoCaptureView) headerView);
			ifInvited = true;
		} else {
			ifInvited = false;
		}

		if (mBitmapShareVixByInvited == null) {
			Logger2.debug(tagName, "screenShotOneFrameForGif mBitmapShareVixByInvited catched OOM");
		}
		// Unlike the still screenshot, a GIF frame in landscape never uses anchor full screen,
		// even when canDrag is set.
		boolean showAnchorFullScreen = isLandscapeLive() ? false : isAnchorFullScreen;
		boolean isNoVideo = vpsState == VideoPlayState.VPS_NONE || vpsState == VideoPlayState.VPS_NOLIVESHOW;
		Bitmap mGifFrame = roomPresenter.composeGifFrame(
				mBitmapGifRecordSpecial,
				mBitmapShareVideo,
				mBitmapShareVixByInvited,
				isFullScreen,
				showAnchorFullScreen,
				canDrag,
				ifInvited,
				isNoVideo);
		if (mGifFrame == null) {
			Logger2.debug(tagName, "screenShotOneFrameForGif mShareScreenshot has video catched OOM");
		} else {
			gifBitmaps.add(mGifFrame);
		}
	}

	/**
	 * Not shown while the room is still being entered, even if the container exists.
	 */
	@Override
	public void showLotteryContainerView() {
		Logger2.debug(tagName, "showLotteryContainerView_enterRoomStatus:" + isEnteringRoom);
		if (lotteryContainer != null && !isEnteringRoom) {
			lotteryContainer.show();
		}
	}

	public void initLotteryContainerView() {
		if (lotteryContainer == null) {
			long currentTimeMillis = System.currentTimeMillis();
			Logger2.debug(tagName, "currentTime:" + currentTimeMillis / 1000L + "----time:" + currentTimeMillis
					+ "---rl_all_loading:");
			lotteryContainer = new LotteryContainerView(context, isFullScreen, tagName);
			lotteryContainer.setLotteryContainerCallback(lotteryContainerCallback);
			// The insertion index is one less than the anchor's current index among
			// sliding_container's children. For example, an anchor at index 5 gives 4.
			int index = sliding_container.indexOfChild(lotteryAnchorView) - 1;
			lotteryContainer.addToParent(sliding_container, index);
		}
	}

	@Override
	public LotteryContainerView getLotteryContainerView() {
		// Null until initLotteryContainerView has run.
		return lotteryContainer;
	}

	public void initWorldCupView() {
		if (worldCupView == null) {
			worldCupView = new WorldCupView(context, isFullScreen, tagName);
			worldCupView.setSubmarineWorldViewCallback(worldCupCallback);
			sliding_container.addView(worldCupView);
		}
	}

	/**
	 * Shown only if created and not suppressed.
	 */
	public void showWorldCupView() {
		Logger2.debug(tagName, "showLotteryContainerView_enterRoomStatus:" + isEnteringRoom);
		if (worldCupView != null && !worldCupSuppressed) {
			worldCupView.show();
		}
	}

	public WorldCupView getWorldCupView() {
		return worldCupView;
	}

	@Override
	public void dismissTopToast() {
		shareDialog.dismiss();
	}

	/**
	 * The top toast and hot box are hidden only if they are showing, and a flag is set for each.
	 * This lets restoreHiddenViews bring back only what this call took away. Clearing the
	 * background keeps it out of the captured bitmap.
	 */
	private void hideRoomViewsForShare() {
		hideViews(new View[] { rl_room_playerlist, rl_dedication_rank_containor, btn_box, ln_close, ln_close,
				btn_zhounianqinglibao, iv_super_fans_rank, tv_concert_buy_ticket, iv_spilitscreen_invited_follow,
				tv_current_bit_ratios });
		if (shareDialog != null && shareDialog.isShowing()) {
			topToastHiddenForShare = true;
			shareDialog.hide();
		}
		if (hb_layout != null && hb_layout.isShowing()) {
			hotBoxHiddenForShare = true;
			hb_layout.setVisibility(View.GONE);
		}
		sliding_container.setBackgroundResource(0);
		if (btt_budaowang_tips.getVisibility() == View.VISIBLE) {
			btt_budaowang_tips.setVisibility(View.GONE);
		}
		if (rollText != null) {
			rollText.pauseRoll();
		}
		if (btn_secret_box.getVisibility() == View.VISIBLE) {
			btn_secret_box.setVisibility(View.GONE);
		}
		if (rpnv_rocket_oublic_notice.getVisibility() == View.VISIBLE) {
			rpnv_rocket_oublic_notice.setVisibility(View.GONE);
		}
		if (lpnv_lottery_pulic_notice_view.getVisibility() == View.VISIBLE) {
			lpnv_lottery_pulic_notice_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Only views that are VISIBLE are recorded and hidden, so restoreHiddenViews never shows a
	 * view that was already hidden. A null entry ends the loop, and later entries stay untouched.
	 * A repeated entry is recorded once, because by its second turn it is already GONE.
	 */
	private void hideViews(View[] views) {
		for (int i = 0; i < views.length; i++) {
			ViewSlot slot = new ViewSlot();
			if (views[i] == null) {
				break;
			}
			if (views[i].getVisibility() == View.VISIBLE) {
				slot.setHidden(true);
				slot.setView(views[i]);
				hiddenViewSlots.add(slot);
				views[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does nothing unless hiddenViewSlots exists. The two share flags are cleared once acted on,
	 * so a later share starts from a clean state. Views with restoreVisibility decide their own
	 * visibility rather than being forced VISIBLE.
	 */
	private void restoreHiddenViews() {
		if (hiddenViewSlots != null) {
			for (int i = 0; i < hiddenViewSlots.size(); i++) {
				hiddenViewSlots.get(i).getView().setVisibility(View.VISIBLE);
			}
			hiddenViewSlots.clear();
			if (topToastHiddenForShare) {
				shareDialog.show();
				topToastHiddenForShare = false;
			}
			if (hotBoxHiddenForShare) {
				hb_layout.setVisibility(View.VISIBLE);
				hotBoxHiddenForShare = false;
			}
			refreshActivityIcons();
			btt_budaowang_tips.restoreVisibility();
			if (rollText != null) {
				rollText.resumeRoll();
			}
			btn_secret_box.restoreVisibility();
			rpnv_rocket_oublic_notice.restoreVisibility();
			lpnv_lottery_pulic_notice_view.restoreVisibility();
		}
	}

	private void addScreenshotView(boolean isFullScreen, ViewGroup group, View view) {
		if (group != null) {
			group.removeView(shareDialog.getTopToastView());
		}
		group.removeView(view);
		if (isFullScreen) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			group.addView(view, params);
		} else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.screenWidth,
					DensityUtil.screenHeight);
			params.leftMargin = 0;
			params.topMargin = 0;
			group.addView(view, params);
		}
	}


	/**
	 * Sends hide and then show through the same visibility path with every other flag false.
	 */
	private void resetShareStatus() {
		updateVideoLoadingVisibility(false, false, false, false);
		updateVideoLoadingVisibility(true, false, false, false);
	}

	/**
	 * Ignored until the room is ready.
	 */
	@Override
	public void setDualFlags(boolean isOn, boolean isCountdownMode) {
		if (roomModel.isRoomReady()) {
			updateVideoLoadingVisibility(isOn, true, false, isCountdownMode);
		}
	}

	@Override
	public void setChecked(boolean isMicOn) {
		updateVideoLoadingVisibility(isMicOn, false, false, false);
	}

	/**
	 * Compares the collapse state against SplitScreenState ordinals. Close restores the inviter's
	 * own play state. Open and Living both switch to VPS_SPILIT_SCREEN. Any other value leaves the
	 * state unchanged.
	 */
	@Override
	public void setHeight(int collapseState) {
		if (collapseState == SplitScreenInfoManager.SplitScreenState.SSS_Close.ordinal()) {
			VideoPlayState inviterState = roomModel.getSplitScreenInfoManager().getInviterPlayState();
			Logger2.debug(tagName, "refreshSplitScreenInfo: 切换到非分屏状态，保持邀请方的状态:" + inviterState);
			setVideoPlayState(inviterState);
		} else if (collapseState == SplitScreenInfoManager.SplitScreenState.SSS_Open.ordinal()) {
			setVideoPlayState(VideoPlayState.VPS_SPILIT_SCREEN);
		} else if (collapseState == SplitScreenInfoManager.SplitScreenState.SSS_Living.ordinal()) {
			setVideoPlayState(VideoPlayState.VPS_SPILIT_SCREEN);
		}
	}


	@Override
	public void setEnabledFlag(boolean isActivityOn) {
		String msg;
		if (isActivityOn) {
			msg = "您已被主播任命为本房间移动端管理员";
		} else {
			msg = "您在本房间的移动端管理员权限已被解除";
		}
		DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, msg) {
			@Override
			public String getDisplayName() {
				return "提 示";
			}
			@Override
			public void notifyCallback() {
			}
			@Override
			public String getDescription() {
				return "确定";
			}
		}, DialogManager.DialogType.CommonQueue);
	}


	@Override
	public void onVisibleUI() {
		super.onVisibleUI();
		getMainActivity().addSizeChangeListener((SizeChangeListener) this);

		refreshPublicChatArea();
		roomPresenter.showGift();

	}
	/**
	 * Split-screen layout is refreshed before the sliding container is laid out again. The
	 * quick-speak item is placed using the new size.
	 */
	@Override
	public void onSizeChanged(int w, int h) {
		Logger2.debug(tagName, "(onRootSizeChanged) : width:" + w + " height:" + h);

		if (isSplitScreen()) {
			updateSplitScreenFollowLayout();
			refreshSplitScreenView(true);
		}

		if (sliding_container != null) {
			sliding_container.requestRelayout();
		}
		if (publicChatView != null) {
			publicChatView.showSpeakQuickItem(w, h, isFullScreen);
		}
	}

	private void initShareViews() {
		shareController = new ScreenshotView(context, sliding_container, isFullScreen, screenshotCallback);
		shareDialog = new TopToastView(context, sliding_container, isFullScreen);
	}

	/**
	 * Clicks are locked and their re-enable scheduled before the screenshot runs, because
	 * screenshotShare runs on this thread and would otherwise delay the lock.
	 */
	public void disableInteraction() {
		moreButtonBoard.setClickable(false);
		ln_common_activity.setClickable(false);
		ln_common_activity_full.setClickable(false);
		activityClickLocked = true;
		enableClicksDelayed();
		screenshotShare();
	}

	ShareChannelView.CheckAppInstallListener checkAppInstallListener;
	GifSharePreviewView.GifSharePreviewListener gifShareListener;

	/**
	 * Clears queued gift data first, then stops the normal and H5 gift animations.
	 */
	private void resetGiftEffects2() {
		clearGiftBoard();
		resetGiftController();
	}

	private void clearGiftBoard() {
		if (gbb_gift_send_area != null) {
			gbb_gift_send_area.clearGiftData();
		}
	}

	private void resetGiftController() {
		if (giftEffectController != null) {
			giftEffectController.stopAnimation();
			giftEffectController.stopH5Animation();
		}
	}

	/**
	 * Clears activity effects and gift data and hides both gift containers, then stops all running
	 * gift animations.
	 */
	private void resetAllOverlays() {
		clearCommonActivityEffects(true);
		if (gbb_gift_send_area != null) {
			gbb_gift_send_area.clearGiftData();
			gbb_gift_send_area.hideOnConfigurationChanged();
		}

		if (giftEffectController != null) {
			giftEffectController.hideContainer();
		}
		resetGiftController();
	}

	private void resetRocketNotice() {
		if (rpnv_rocket_oublic_notice != null) {
			rpnv_rocket_oublic_notice.clearNoticeList();
			rpnv_rocket_oublic_notice.resetNotices(true);
		}
	}

	private void resetLotteryNotice() {
		if (lpnv_lottery_pulic_notice_view != null) {
			lpnv_lottery_pulic_notice_view.clearNoticeList();
			lpnv_lottery_pulic_notice_view.resetWhenNoMoreItem();
		}
	}

	/**
	 * The model's rocket box count is reset together with the button, so the two stay in step.
	 */
	@Override
	public void onResume2() {
		Logger2.debug(tagName, "clearRocketBox");
		if (btn_rocketbox != null) {
			roomModel.setRocketBoxCount(0);
			btn_rocketbox.hide();
			btn_rocketbox.resetDefaultValue();
		}
	}

	@Override
	public void hideAvatar() {
		if (shareBoard != null) {
			shareBoard.hide();
		}
	}

	private void hideLotteryView() {
		if (lotteryContainer != null) {
			lotteryContainer.resetView();
		}
	}

	@Override
	public void setOffset(int avatarIndex) {
		if (shareBoard != null) {
			shareBoard.showErrorToast(avatarIndex);
		}
	}
}
