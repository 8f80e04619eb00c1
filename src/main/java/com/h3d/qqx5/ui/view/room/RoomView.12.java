package com.h3d.qqx5.ui.view.room;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.model.room.FreeFlowers;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.EventNotifyRecommendRooms;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.room.presenter.VideoRoomOverlay;
import com.h3d.qqx5.presenter.room.video.VideoRoomPresenter;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.adapter.room.OnlinePlayerAdapter;
import com.h3d.qqx5.ui.adapter.room.RoomListAdapter;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.RoomSlidingContainer;
import com.h3d.qqx5.ui.control.video.OnlinePlayerRecyclerView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.effect.EffectController;
import com.h3d.qqx5.ui.view.share.GifSharePreviewView;
import com.h3d.qqx5.ui.view.share.button.ShareButtonClickListener;
import com.h3d.qqx5.ui.view.share.callback.ShareCallback;
import com.h3d.qqx5.ui.view.video.GifRecordAndCreateView;
import com.h3d.qqx5.ui.view.video.GiftBaseBoardItem;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.VideoConstants;
import com.h3d.qqx5.ui.view.video.VideoOverlayView;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.ui.view.worldcup.WorldCupView;
import com.h3d.qqx5.utils.ClickUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.VideoQualityPrefs;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;
import java.util.ArrayList;
import java.util.List;

public class RoomView extends BaseFragment implements View.OnClickListener, VideoRoomOverlay,
		Notifier, UiEventListener, PrivateChatView.PrivateChatListener, MoreButtonBoardLayout.ItemActionListener,
		MoreButtonItem.RedPointListener {
	public static final int MODE_TWO = 2;
	public static final String DEBUG_POSING_IMG_TAG = "DEBUG_POSING_IMG";
	private GifSharePreviewView gifSharePreview;
	private RelativeLayout floatLayout;
	private PrivateChatView videoController;
	private PublicChatView publicChatView;
	private RoomInfoHelper roomInfoHelper;
	private int roomIdWillEnter;
	private int roomOffsetWillEnter;
	private int roomSubjectWillEnter;
	private int roomTagWillEnter;
	private FreeFlowers freeFlowers;
	private OnlinePlayerAdapter onlinePlayerAdapter;
	private PlayerBaseCardView playerCardView;
	private View contentView;
	private CloseRecommendRoomView closeRecommendView;
	private boolean anchorLiveFlag;
	private GifRecordAndCreateView gifRecordView;
	private boolean isKeyboardShowing;
	private PopupWindow popupWindow;
	private int currentBitRatio;
	private int freeFlowerCount;
	private VideoOverlayView videoOverlayView;
	@FieldMarker
	private ImageView btn_box;
	private RoomListAdapter roomListAdapter;
	private int roomViewState;
	@FieldMarker
	private HotBoxLayout hb_layout;
	@FieldTag
	private ImageView iv_video_mask_img;
	@FieldMarker
	private LinearLayout ln_common_activity;
	@FieldMarker
	private LinearLayout ln_common_activity_full;
	@FieldTag
	private OnlinePlayerRecyclerView onlinePlayerListView;
	@FieldMarker
	private RelativeLayout rl_dedication_rank_containor;
	@FieldMarker
	private RelativeLayout rl_free_gift;
	@FieldMarker
	private RelativeLayout rl_room_info;
	@FieldTag
	private CommonAnchorPortraitView room_title_head_view;
	@FieldTag
	private RoomSlidingContainer sliding_container;
	@FieldMarker
	private TextView tv_current_bit_ratios;
	@FieldTag
	private TextView tv_free_flower_count;
	@FieldTag
	private TextView tv_no_anchor_tips;
	@FieldTag
	private TextView tv_room_roomid;
	@FieldTag
	private TextView tv_roominfo_anchor_name;
	@FieldTag
	private TextView tv_roominfo_player_count;
	public boolean isRoomVisible;
	private boolean firstEnter;
	private VideoModule roomModel;
	private List<Integer> activityIconIds;
	private VideoRoomPresenter roomPresenter;
	private boolean inRoom;
	Runnable delayedRefreshTask;
	private boolean isFullScreen;
	ShareButtonClickListener clickListener;
	ShareCallback callback;
	private EffectController effectController;
	private WeekStarQuickSendGiftView weekStarQuickSendGiftView;
	private int animationState;
	GiftBaseBoardItem.OnItemSelectListener giftItemListener;
	private boolean giftBoardShown;
	public boolean isPageActive;
	private boolean isNoAnchorLayout;
	private int lastRoomLevel;
	private Runnable pendingRunnable;
	private boolean isTicketShown;
	private boolean isRankShown;
	GifSharePreviewView.OnPreviewListener gifPreviewListener;
	GifRecordAndCreateView.OnRecordListener gifRecordListener;
	WorldCupView.Listener worldCupListener;
	private boolean commonActivityHidden;
	VideoRoomView.Callback videoRoomCallback;
	RollText.OnBarrageClickListener barrageClickListener;

	/**
	 * This runnable defers sending the enter-room event for the stored options.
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

	public enum VideoPlayState {
		VPS_NONE,
		VPS_JUSTENTER_ROOM,
		VPS_GOOD,
		VPS_LIVE_BAD,
		VPS_NOLIVESHOW,
		VPS_SPILIT_SCREEN
	}

	public void switchToNoAnchorStatus() {
		Logger2.debug(tagName, "DEBUG_POSING_IMG(switchToNoAnchorStatus) !");
		// Concert rooms leave the no-anchor layout flag untouched.
		if (!isConcertRoom2()) {
			isNoAnchorLayout = true;
		}
		tv_no_anchor_tips.setVisibility(View.VISIBLE);
		clearVideoState();
		releaseRoomResources();
		hideDanmu();
		hideGiftAnimations();
		refreshMoreButtonState();
		publicChatView.onAnchorLeave();
		hideAnchorTask();
		refreshFollowButton();
		hideCurrentBitRatio();
		resetGiftPanel();
		hb_layout.clear();
		updateBoxButton(false);
		btn_box.setVisibility(View.INVISIBLE);
		Logger2.debug(tagName, " isHaveConcertTickets: switchToNoAnchorStatus==" + btn_box.getVisibility());
		updateBoxEntry();
		// The hot box is stopped and hidden only if it is still showing after being cleared above.
		if (hb_layout.isShowing()) {
			hb_layout.stopCountDown();
			hb_layout.hide();
			Logger2.debug(tagName, " isHaveConcertTickets: isShowing=hideHotBox==" + btn_box.getVisibility());
		}
		updateVolumeControls(isConcertRoom2());
		refreshActivityEntries();
		setAnchorViewsVisible(false);
		hideFreeFlowerTips();
		if (freeFlowers != null) {
			freeFlowers.stop();
		}
		if (isNestRoom()) {
			rl_room_info.setOnClickListener(this);
			loadAnchorOriginPosingImg(iv_video_mask_img);
			rl_dedication_rank_containor.setVisibility(View.VISIBLE);
			tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getName());
			// For a non-concert room the flag was just set, so this picks either the full-screen
			// layout or the no-anchor layout.
			if (isFullScreen) {
				showFullScreenLayout();
			} else if (!isNoAnchorLayout) {
				showNormalLayout();
			} else {
				showNoAnchorLayout();
			}
		} else if (isConcertRoom2()) {
			// The popup is dismissed and the ratio text un-highlighted together, so neither is
			// left alone.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				setBitRatioTextHighlight(false);
			}
			hideCurrentBitRatio();
			Logger2.debug(tagName, "switchToNoAnchorStatus: " + isConcertRoom2());
			updateLiveLayout(anchorLiveFlag);
		} else {
			Logger2.debug(tagName, "iv_video_mask_img_gonghui");
			iv_video_mask_img.setImageResource(R.drawable.bg_morenbackground);
			if (isFullScreen) {
				showFullScreenLayout();
			} else if (!isNoAnchorLayout) {
				showNormalLayout();
			} else {
				showNoAnchorLayout();
			}
			showRecommendEntry();
		}
		// The anchor is marked as gone before playback stops.
		roomPresenter.setAnchorLeft(true);
		roomPresenter.stopPlay();
		Logger2.debug("roomAnchorName", "roomAnchorName:stoppaly " + tv_roominfo_anchor_name.getText());
		setPkViewVisible(false);
		hb_layout.reset();
		setLotteryVisible(false);
		updateOverlayAnchorState(false);
		setWorldCupVisible(false);
		weekStarQuickSendGiftView.reset();
		weekStarQuickSendGiftView.dismiss();
	}

	private void updateFreeFlowerSkinOnUi() {
		// The skin lookup and the free flower count are read when the posted task runs, not when
		// it is posted.
		UiHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				FreeGiftSkinResource skin = roomModel.getFreeFlowerSkin(roomModel.getAnchorId(), tagName);
				if (skin != null) {
					// The button is enabled only when free flowers are open and at least one is
					// left.
					updateFreeGiftButton(roomModel.isFreeFlowerOpen() && freeFlowerCount > 0, freeFlowerCount, skin);
					// A special skin turns on the special effect and keeps the common skin as the
					// default.
					freeFlowers.setSpecialEffectDrawable(skin);
					freeFlowers.setDefaultEffectDrawable(roomPresenter.getCommonFreeFlowerSkin());
					freeFlowers.setIsUseSpecialEffect(true);
				} else {
					updateFreeGiftButton(roomModel.isFreeFlowerOpen() && freeFlowerCount > 0, freeFlowerCount,
							roomPresenter.getCommonFreeFlowerSkin());
					freeFlowers.setDefaultEffectDrawable(roomPresenter.getCommonFreeFlowerSkin());
					freeFlowers.setIsUseSpecialEffect(false);
				}
			}
		});
	}

	private void updateFreeFlowerSkin() {
		// This is the same as the posted variant but runs on the calling thread and uses the
		// presenter's special and default skins.
		FreeGiftSkinResource skin = roomPresenter.getSpecialFreeFlowerSkin();
		if (skin != null) {
			updateFreeGiftButton(roomModel.isFreeFlowerOpen() && freeFlowerCount > 0, freeFlowerCount, skin);
			freeFlowers.setSpecialEffectDrawable(skin);
			freeFlowers.setDefaultEffectDrawable(roomPresenter.getDefaultFreeFlowerSkin());
			freeFlowers.setIsUseSpecialEffect(true);
		} else {
			updateFreeGiftButton(roomModel.isFreeFlowerOpen() && freeFlowerCount > 0, freeFlowerCount,
					roomPresenter.getDefaultFreeFlowerSkin());
			freeFlowers.setDefaultEffectDrawable(roomPresenter.getDefaultFreeFlowerSkin());
			freeFlowers.setIsUseSpecialEffect(false);
		}
	}

	private void hideCurrentBitRatio() {
		// Only a visible label is changed; an INVISIBLE one stays INVISIBLE.
		if (tv_current_bit_ratios.getVisibility() == View.VISIBLE) {
			tv_current_bit_ratios.setVisibility(View.GONE);
		}
	}

	private void showCurrentBitRatioIfNeeded() {
		// All four conditions must hold: concert room, live flag set, actually living, and the
		// text not already visible.
		if (isConcertRoom2() && anchorLiveFlag && tv_current_bit_ratios.getVisibility() != View.VISIBLE
				&& isLiving()) {
			tv_current_bit_ratios.setVisibility(View.VISIBLE);
		}
	}

	private void showCurrentBitRatio() {
		tv_current_bit_ratios.setVisibility(View.VISIBLE);
	}

	private void updateCommonActivityButtons(boolean fullScreen, boolean animate) {
		boolean goneButtons;
		if (isLiving()) {
			// When the activity buttons are shown, goneButtons keeps the concert flag, so a
			// concert room still ends with both rows hidden below.
			goneButtons = isConcertRoom2();
			Logger2.debug(tagName, "CommonActivity roomFragment clearCommonActivitySpecialEffects---isNestRoom:"
					+ isNestRoom() + " isUnionRoom:" + isUnionRoom() + " roomid:" + roomModel.getRoomId());
			if (!isNestRoom() && !isUnionRoom()) {
				goneButtons = true;
			} else if (roomModel.isCommonActivityOpen()) {
				commonActivityHidden = false;
				// Only one of the two activity rows is visible at a time. Hiding is never
				// animated; showing follows the caller's flag.
				if (fullScreen) {
					ViewUtils2.hideView(ln_common_activity, 1, false);
					ViewUtils2.showView(ln_common_activity_full, 1, animate);
				} else {
					ViewUtils2.hideView(ln_common_activity_full, 1, false);
					ViewUtils2.showView(ln_common_activity, 1, animate);
				}
			} else {
				goneButtons = true;
			}
		} else {
			goneButtons = true;
		}
		if (goneButtons) {
			ViewUtils2.hideView(ln_common_activity_full, 1, false);
			ViewUtils2.hideView(ln_common_activity, 1, false);
		}
		Logger2.debug(tagName, "CommonActivity isGoneCommonActivityButton:" + goneButtons);
	}

	public void switchToHasAnchorStatus() {
		Logger2.debug(tagName, "switchToHasAnchorStatus: !!");
		roomPresenter.setAnchorLeft(false);
		if (isConcertRoom2()) {
			setRollTextVisible(false);
		} else {
			setRollTextVisible(true);
		}
		tv_no_anchor_tips.setVisibility(View.GONE);
		publicChatView.onAnchorArrive();
		clearAnchorPosingImg(iv_video_mask_img);
		// The box button is only changed while the hot box panel is not showing.
		if (btn_box != null && hb_layout != null && !hb_layout.isShowing()) {
			if (isBoxButtonHidden()) {
				btn_box.setVisibility(View.GONE);
			} else {
				btn_box.setVisibility(View.VISIBLE);
			}
		}
		refreshMoreButtonState();
		refreshMoreButtons(roomPresenter.isBuffering(), roomPresenter.isMicOn());
		roomInfoHelper.update(roomPresenter.getRoomInfo());
		setAnchorViewsVisible(true);
		// After this method firstEnter is true whenever the recommend view exists: here when it is
		// hidden, below when it is showing, which also dismisses it. With no view the flag is
		// unchanged.
		if (closeRecommendView != null && !closeRecommendView.isShowing()) {
			firstEnter = true;
		}
		if (!isConcertRoom2() && !isNestRoom()) {
			if (!isFullScreen) {
				if (!isNoAnchorLayout) {
					showNormalLayout();
				} else {
					showNoAnchorLayout();
				}
			} else {
				showFullScreenLayout();
			}
			hideRecommendEntry();
		}
		refreshRoomTitle();
		refreshFollowButton();
		if (isConcertRoom2()) {
			updateLiveLayout(anchorLiveFlag);
			rl_room_info.setOnClickListener(this);
			updateCurrentBitRatiosText();
			updateOrientationLayout();
		}
		if (isNestRoom()) {
			tv_roominfo_anchor_name.setText(roomPresenter.getAnchorInfo().getName());
		}
		Logger2.debug("roomAnchorName", "roomAnchorName:startpaly " + tv_roominfo_anchor_name.getText());
		Logger2.error("DeBugheng", "有主播----");
		updateCommonActivityButtons(isFullScreen, true);
		updateOverlayAnchorState(true);
		if (closeRecommendView != null && closeRecommendView.isShowing()) {
			firstEnter = true;
			closeRecommendView.dismiss();
		}
	}

	private void updateOrientationLayout() {
		// Any orientation other than landscape gets the portrait layout.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutLandscape();
		} else {
			layoutPortrait();
		}
	}

	private void updateOverlayAnchorState(boolean hasAnchor) {
		// Nothing happens when there is no overlay view or the presenter has the overlay disabled.
		if (videoOverlayView != null && roomPresenter.isOverlayEnabled()) {
			videoOverlayView.setAnchorPlaying(hasAnchor);
		}
	}

	private void updateCurrentBitRatiosText() {
		Logger2.debug("TAG", "updateCurrentBitRatiosText_isLiving():" + isLiving());
		if (isLiving()) {
			currentBitRatio = VideoQualityPrefs.getPreferredBitRatio(getActivity());
			ArrayList<Integer> bitRatios = roomModel.getSupportedBitRatios();
			int maxBitRatio = 0;
			// The max starts at 0, so it only grows from positive entries.
			for (int i = 0; i < bitRatios.size(); i++) {
				if (bitRatios.get(i).intValue() > maxBitRatio) {
					maxBitRatio = bitRatios.get(i).intValue();
				}
			}
			Logger2.debug(tagName, "刷新视频，视频支持最高格式为:" + maxBitRatio);
			// the preferred bit ratio may be higher than what the current video supports
			if (currentBitRatio > maxBitRatio) {
				Logger2.debug(tagName, "刷新视频，视频支持最高格式为:" + maxBitRatio
						+ "但是默认的为：" + currentBitRatio + "修改");
				currentBitRatio = maxBitRatio;
			}
			// With supported {1, 4} and a preferred 3, the cap leaves 3, this returns 1 and the
			// switch below is flagged as a change. If nothing is at or below the value, the result
			// is -1.
			int finalBitRatio = findSupportedBitRatio(currentBitRatio);
			Logger2.debug("updateCurrentBitRatiosText", "updateCurrentBitRatiosText " + currentBitRatio + " : "
					+ currentBitRatio + "---finalRitRaio:" + finalBitRatio);
			String bitRatioName = getBitRatioName(finalBitRatio);
			// An empty name only sets the text. No switch happens, and currentBitRatio keeps the
			// capped value rather than the looked-up one.
			if ("".equals(bitRatioName)) {
				tv_current_bit_ratios.setText("流畅");
			} else {
				tv_current_bit_ratios.setText(bitRatioName);
				// The second argument is true only when the looked-up ratio differs from the
				// capped preference.
				switchBitRatio(finalBitRatio, finalBitRatio != currentBitRatio);
				currentBitRatio = finalBitRatio;
			}
		}
	}

	/**
	 * Highest supported bit ratio not above the given one, or -1 if there is none.
	 */
	private int findSupportedBitRatio(int bitRatio) {
		ArrayList<Integer> bitRatios = roomModel.getSupportedBitRatios();
		// The scan from the end relies on this sort leaving the largest values last, so the first
		// match is the highest one at or below the limit.
		sortBitRatios(bitRatios, true);
		for (int i = bitRatios.size() - 1; i >= 0; i--) {
			if (bitRatios.get(i).intValue() <= bitRatio) {
				return bitRatios.get(i).intValue();
			}
		}
		return -1;
	}

	public void updateFreeGiftButton(boolean enabled, int count, FreeGiftSkinResource skin) {
		rl_free_gift.setEnabled(enabled);
		rl_free_gift.setClickable(enabled);
		if (enabled) {
			tv_free_flower_count.setBackgroundResource(R.drawable.red_circle_shape_bg);
			// The skin is dereferenced in both branches, so it must not be null.
			rl_free_gift.setBackgroundDrawable(skin.getEnabledDrawable());
		} else {
			tv_free_flower_count.setBackgroundResource(R.drawable.free_flower_grey_count_corners);
			rl_free_gift.setBackgroundDrawable(skin.getDisabledDrawable());
		}
		// The count is shown even when the button is disabled, for example "0".
		tv_free_flower_count.setText("" + count);
	}

	@Override
	public void onNotifyRefreshOnlinePlayerInfo() {
		Logger2.debug(tagName, "(onNotifyRefreshOnlinePlayerInfo) !");
		// The players and the level are both set before a single refresh.
		onlinePlayerAdapter.setPlayers(roomPresenter.getOnlinePlayers());
		onlinePlayerListView.resetLoadingFlag();
		onlinePlayerAdapter.setOnlineLevel(roomPresenter.getOnlinePlayerLevel());
		onlinePlayerAdapter.refresh();
	}

	@Override
	public void setHeader(GiftPoolInfo info) {
		if (hb_layout != null) {
			// Null info clears the hot box instead of setting it.
			if (info == null) {
				hb_layout.clear();
			} else {
				hb_layout.setHotBoxInfo(info);
			}
		}
	}

	public void optionSlidingRoom(int index) {
		Logger2.debug(tagName, "(optionSlidingRoom)  !ENTERROOM_DEBUG");
		// The slide index is subtracted from the pending offset. Offset 3 with index 1 gives 2,
		// and with index -1 gives 4.
		int newOffset = roomOffsetWillEnter + -index;
		Logger2.debug(tagName, "ENTERROOM_DEBUG(optionSlidingRoom) new offset:" + newOffset);
		Logger2.info(tagName, "(optionSlidingRoom) : 滑动切房.. mRoomIdWillEnter :" + roomIdWillEnter
				+ " mRoomSubjectWillEnter:" + roomSubjectWillEnter
				+ " offset:" + newOffset
				+ " mRoomTagWillEnter:" + roomTagWillEnter);
		RoomEnterOptions enterRoomParams = new RoomEnterOptions();
		enterRoomParams.setRoomId(roomIdWillEnter);
		enterRoomParams.setRoomSubject(roomSubjectWillEnter);
		enterRoomParams.setOffset(newOffset);
		enterRoomParams.setRoomTag(roomTagWillEnter);
		enterRoomParams.setFullScreen(true);
		enterRoomParams.setEnterSource(EnterRoomSource.ERS_QuickEnterRoom.swigValue());
		enterRoomParams.setRetryCount(VideoConstants.STATE_NORMAL);
		enterRoomParams.setReported(true);
		enterRoom(enterRoomParams);
	}

	public void distinctChangeRoom() {
		Logger2.info(tagName, "distinctChangeRoom (optionSlidingRoom)  !ENTERROOM_DEBUG");
		// The shared argument object is changed in place: its retry count is reset to 0 and it is
		// marked reported before entering. With no stored argument this does nothing.
		RoomEnterOptions enterRoomParams = (RoomEnterOptions) UISwitcher.getInstance().getArg("enter_room_params");
		if (enterRoomParams != null) {
			enterRoomParams.setRetryCount(0);
			Logger2.info(tagName, "(distinctChangeRoom) 直接刷界面进房（信鸽）. before enterRoom.. enterRoomParams :"
					+ enterRoomParams);
			enterRoomParams.setReported(true);
			enterRoom(enterRoomParams);
		}
	}

	private void unregisterRefreshTasks() {
		// Both pending tasks are removed, so neither can run after leaving the room.
		inRoom = false;
		UiHandler.getInstance().removeCallback(pendingRunnable);
		UiHandler.getInstance().removeCallback(delayedRefreshTask);
	}

	private void releaseRoomResources() {
		// Nothing is released unless both exist. The presenter is released before the model is
		// cleared.
		if (roomPresenter != null && roomModel != null) {
			roomPresenter.release();
			roomModel.clear();
		}
	}

	private void resetAnchorInfoArea() {
		tv_roominfo_anchor_name.setText("");
		tv_roominfo_player_count.setText("");
		tv_room_roomid.setText("房间ID：");
		if (isUnionRoom()) {
			Logger2.debug(tagName, "iv_roominfo_anchor_image: resetAnchorInfoArea=======!!!");
			room_title_head_view.loadHeadImage(tagName, getDefaultPortraitId(), "", false);
		} else {
			Logger2.debug(tagName, "iv_roominfo_anchor_image: resetAnchorInfoArea!!!");
			room_title_head_view.loadHeadImage(tagName, getDefaultPortraitId(), "", false);
		}
	}

	@Override
	public void stopSound() {
		notifyVideoTreasureBoxRewardNewRole();
	}

	@Override
	public void refreshOverlay() {
		notifyVideoTreasureBoxRewardNewRole();
	}

	@Override
	public void playSound() {
		if (publicChatView != null) {
			publicChatView.refreshMessages();
		}
	}

	@Override
	public void setRoomCard(EventNotifyRecommendRooms event) {
		// The card only shows while firstEnter is set, and it is cleared at the end. A later
		// notification shows nothing until switchToHasAnchorStatus, or closing the card while
		// living, sets it again.
		if (firstEnter) {
			if (closeRecommendView == null) {
				initCloseRecommendRoomView();
			} else {
				// Removing the view from the container first keeps a reused view from being added
				// twice and puts it back as the last child.
				if (closeRecommendView.getParent() == sliding_container) {
					sliding_container.removeView(closeRecommendView);
				}
				sliding_container.addView(closeRecommendView);
			}
			closeRecommendView.setRoomList(event.recommendRooms);
			closeRecommendView.setOnCloseRecommendViewCloseListener(new CloseRecommendRoomView.OnCloseListener() {
				@Override
				public void onClose() {
					if (isLiving()) {
						firstEnter = true;
					}
				}
			});
			boolean nestRoom = isNestRoom();
			// A union room always counts as not nested here, whatever isNestRoom says.
			if (isUnionRoom()) {
				nestRoom = false;
			}
			Logger2.debug(tagName, "recommendRoomsType" + nestRoom);
			closeRecommendView.setIsNestRoom(nestRoom);
			closeRecommendView.setRoomAnchorInfo(roomPresenter.getAnchorInfo());
			closeRecommendView.setRoomFragment(this);
			closeRecommendView.show(!isFullScreen);
			hideGiftPanelIfShowing();
			firstEnter = false;
		}
	}

	@Override
	public void showMenu() {
		notifyVideoTreasureBoxRewardNewRole();
	}

	private void notifyVideoTreasureBoxRewardNewRole() {
		// This scrolls the chat only when private chat is open. The keyboard flag is always set to
		// true, and the private chat red point is reset to 0.
		if (roomModel.isPrivateChatOpen() && videoController != null) {
			videoController.scrollToLatest();
		}
		if (videoController != null) {
			videoController.setListHeightSmall(isFullScreen);
			videoController.setLargeList(roomModel.isLargeChatList());
		}
		isKeyboardShowing = true;
		Logger2.debug(tagName, "isPause ,notifyVideoTreasureBoxRewardNewRole :" + isKeyboardShowing);
		ensurePrivateChatItemVisible();
		updatePrivateChatRedPoint(0);
	}

	private void reportPlayerCardClick(long uid, int seatNumber, boolean isPrivateOnlineUser, String albumUrl,
			String source) {
		// Repeated quick clicks are dropped. The panel is created lazily before the event name is
		// set on it.
		if (!ClickUtils.isQuickClick()) {
			if (playerCardView == null) {
				initPlayerPanel();
			}
			playerCardView.setEventName(source);
			roomPresenter.requestPlayerCard(uid, seatNumber, isPrivateOnlineUser, albumUrl,
					onlinePlayerListView.hashCode());
		}
	}

	@Override
	public void showBasePlayerCardView(PlayerCardInfo cardInfo, boolean showAppInfo) {
		Logger2.debug(tagName, "(showBasePlayerCardView) : debugCard addview");
		boolean isMobileAdmin = roomPresenter.isMobileAdmin();
		Logger2.debug("MobileAdminDeBug", "showBasePlayerCardView isMobileAdmin:" + isMobileAdmin);

		// The panel is initialised on every call before binding, then added full-size to the
		// sliding container.
		initPlayerPanel();
		playerCardView.setIsMobileAdmin(isMobileAdmin);

		playerCardView.setRoomState(isConcertRoom2(), anchorLiveFlag, true);
		playerCardView.setAnimated(true);
		playerCardView.setFullScreen(isFullScreen);
		playerCardView.bind(this, cardInfo, showAppInfo, animationState);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;

		sliding_container.addView(playerCardView.getCardView(), layoutParams);
		playerCardView.show();

		Logger2.debug(tagName, "(showBasePlayerCardView) : debugCard show");
	}

	private void updateBoxButton(boolean hasCanOpenBox) {
		Logger2.debug(tagName, "hasCanOpenBox_hasCanOpenBox:" + hasCanOpenBox);
		// True shows the "can open" box icon; false shows the normal box icon.
		if (hasCanOpenBox) {
			btn_box.setImageDrawable(getScaledDrawable(R.drawable.icon_redukekaiqi, R.drawable.icon_redukekaiqipressdown));
		} else {
			btn_box.setImageDrawable(getScaledDrawable(R.drawable.btn_rudubaoxiangnormal, R.drawable.btn_rudubaoxiangpressdown));
		}
	}

	private void hideHotBox() {
		hb_layout.hide();
	}
}
