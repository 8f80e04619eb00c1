package com.h3d.qqx5.ui.view.room;

import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.h3d.qqx5.annotation.BindClickView;
import com.h3d.qqx5.annotation.BindView;
import com.h3d.qqx5.info.RollItem;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.anchor.VideoToClientChatMessage;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.room.PublicChatView;
import com.h3d.qqx5.model.room.RoomData;
import com.h3d.qqx5.model.room.RoomProgressView;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.rank2.RankIdListRsp;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.model.videobitrate.notify.Notifier;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.UiEventListener;
import com.h3d.qqx5.ui.adapter.gift.GiftAdapter;
import com.h3d.qqx5.ui.broadcast.VideoFloatBroastInfo;
import com.h3d.qqx5.ui.control.RollText;
import com.h3d.qqx5.ui.control.video.OnlinePlayerRecyclerView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.dialog.ActionDialog;
import com.h3d.qqx5.ui.view.effect.EffectView;
import com.h3d.qqx5.ui.view.video.GiftBaseBoardItem;
import com.h3d.qqx5.ui.view.video.HotBoxLayout;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.ui.view.video.PrivateChatView;
import com.h3d.qqx5.ui.view.video.RocketBoxView;
import com.h3d.qqx5.ui.view.video.player.MoreButtonBoardLayout;
import com.h3d.qqx5.ui.view.video.player.MoreButtonItem;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.TextHelper;
import java.util.ArrayList;
import java.util.List;

public class RoomView extends BaseFragment implements View.OnClickListener, VideoRoomContracts.VideoRoomOverlay, Notifier,
		UiEventListener, PrivateChatView.OnPrivateChatListener, MoreButtonBoardLayout.ItemActionListener,
		MoreButtonItem.RedPointListener {
	public static final String DEBUG_VIDEO_PLAY_TAG = "DEBUG_VIDEO_PLAY";
	public static final String DEBUG_POSING_IMG_TAG = "DEBUG_POSING_IMG";
	public static final boolean DEBUG_ENABLED = true;
	
	int concertMarginTop;
	private PrivateChatView videoController;
	private PublicChatView publicChatView;
	private View roomContentView;
	private View headerView;
	private RoomProgressView roomInfo;
	private CloseRecommendRoomView closeRecommendRoomView;
	private boolean isKeyboardShowing;
	private int roomStateValue;
	private boolean barrageEnabled;
	@BindClickView
	private ImageView btn_box;
	@BindClickView
	private ImageView btn_zhounianqinglibao;
	@BindView
	private FrameLayout fl_video_invited_surface_container;
	@BindView
	private FrameLayout fl_video_surface_container;
	@BindClickView
	private ImageView iv_spilitscreen_invited_follow;
	@BindView
	private ImageView iv_video_mask_img;
	@BindClickView
	private LinearLayout ln_close;
	@BindView
	private OnlinePlayerRecyclerView onlinePlayerListView;
	@BindClickView
	private RelativeLayout rl_dedication_rank_containor;
	@BindClickView
	private RelativeLayout rl_room_info;
	@BindView
	private RelativeLayout rl_room_spilitscreen_invited_loading;
	@BindView
	private RelativeLayout rl_room_video_loading;
	@BindView
	private CommonAnchorPortraitView room_title_head_view;
	@BindView
	private TextView tv_roominfo_anchor_name;
	private final int fixedLayoutValue;
	private VideoRoomView roomModel;
	private VideoRoomContracts.Presenter roomPresenter;
	private boolean isFullScreen;
	HotBoxLayout.Callback hotBoxCallback;
	private RoomLayerController roomLayerController;
	RoomPopupView.Callback roomPopupCallback;
	ActionDialog.Callback actionDialogCallback;
	private int layoutStateValue;
	GiftBaseBoardItem.Callback giftBoardItemCallback;
	RocketBoxView.Callback rocketBoxCallback;
	private boolean roomStateFlag;
	GiftAdapter.Callback giftAdapterCallback;
	private boolean layoutStateFlag;
	EffectView.Callback effectCallback;
	RollText.OnRollListener rollListener;
	
	protected PowerManager.WakeLock wakeLock;
	
	protected VideoPlayState vpsState;
	private String anchorName;
	
	public enum VideoPlayState {
		VPS_NONE, 
		VPS_JUSTENTER_ROOM, 
		VPS_GOOD, 
		VPS_LIVE_BAD, 
		VPS_NOLIVESHOW, 
		VPS_SPILIT_SCREEN
	}
	
	public interface RoomCallback {
		public void onCloseRequest();
	}
	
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
	private boolean anchorTaskEnabled;
	
	@BindView
	private TextView tv_no_anchor_tips;
	
	/**
	 * Applies a new play state. The field is updated before the switch, and the previous value is
	 * kept only to detect leaving split screen. Only VPS_GOOD and VPS_SPILIT_SCREEN leave
	 * keepScreenOn true. Every other state, including the default, turns it off.
	 */
	private void changeVideoPlayState(final VideoPlayState changeVideoState) {
		// the screen is kept on only while a video is actually playing
		boolean keepScreenOn = true;
		Logger2.debug(tagName, "changeVideoPlayerState_VIDEO_PLAYER_STATE :" + changeVideoState);
		boolean b;
		boolean isChangeSpilitScreen = false;
		VideoPlayState oldState = this.vpsState;
		this.vpsState = changeVideoState;
		switch (this.vpsState) {
		case VPS_NONE:
		case VPS_JUSTENTER_ROOM:
			// Before any video arrives, the main (non-invited) loading view is shown and its
			// layout is refreshed.
			updateVideoLoadingVisibility(false, true, false, false);
			updateVideoLoadingLayout(false);
			b = true;
			keepScreenOn = false;
			break;
		case VPS_GOOD:
			b = false;
			break;
		case VPS_NOLIVESHOW:
			b = true;
			keepScreenOn = false;
			break;
		case VPS_LIVE_BAD:
			keepScreenOn = false;
			b = false;
			break;
		case VPS_SPILIT_SCREEN:
			// In split screen, whether the mask is shown follows the main anchor's split-screen
			// video state instead of this enum.
			b = isNeedSplitScreenLoadMask(); 
			isChangeSpilitScreen = true;
			break;
		default:
			keepScreenOn = false;
			b = false;
			break;
		}
		// Leaving split screen for any other state must collapse the two-container layout.
		// Otherwise the main video keeps its split size.
		if(oldState == VideoPlayState.VPS_SPILIT_SCREEN && this.vpsState != VideoPlayState.VPS_SPILIT_SCREEN) {
			//刷分屏->不刷分屏，则需要重置布局
			resetSpilitScreen();
		}
		// b true puts the mask drawables over the video. b false shows the bitrate and removes the
		// mask.
		if(b) {
			applyDrawables();
		}else {
			showCurrentBitRatioIfLiving();
			hideVideoMask();
		}
		
		// Exactly one of the two split-screen branches runs on every state change, so the invited
		// container's visibility always matches the state.
		if(isChangeSpilitScreen) {
			switchToSplitScreenState();
		}else {
			switchToNoSplitScreenState();
		}
		// The screen-on change comes last, once the layout for the new state is in place.
		changeWakeLockState(keepScreenOn);
	}
	
	
	
	/**
	 * Only SSVS_LIVE_BAD and SSVS_GOOD count as video being present. Any other value, null
	 * included, keeps the mask.
	 */
	private boolean isNeedSplitScreenLoadMask() {
		SplitScreenInfoManager.SplitScreenVideoState anchorVideoState = roomModel.getSplitScreenInfoManager().anchorVideoState;
		Logger2.debug(tagName, "(isNeedVideoLoadMaskImgWhenSplitScreen) : anchorVideoState:"+anchorVideoState);
		if(anchorVideoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_LIVE_BAD
				|| anchorVideoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_GOOD 
				) {
			return false;
		}
		return true;
		
	}
	
	private void resetSpilitScreen() {
		Logger2.debug(tagName, "(resetSpilitLayout) !");
		layoutSplitScreen(false);
		fl_video_invited_surface_container.setVisibility(View.GONE);
		if(headerView != null) {
		}
	}
	
	/**
	 * Does nothing at all, the window flag included, when no wake lock was created. The window
	 * flag and the wake lock are always switched together.
	 */
	protected void changeWakeLockState(boolean isSignal) {
		if(wakeLock != null) {
			Logger2.info(tagName, "ChangeWakeLockState acquire="+isSignal);
			try {
				if(isSignal) {
					Logger2.info(tagName, "WakeLock_acquire:FLAG_KEEP_SCREEN_ON");
					getMainActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					
					wakeLock.acquire();
				}else {
					Logger2.info(tagName, "WakeLock_release:FLAG_KEEP_SCREEN_ON");
					getMainActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					// acquire() may run on every state change while playing. Turning off reference
					// counting lets one release() drop the lock however many acquires came before.
					// Later acquires on this lock are then not counted either.
					wakeLock.setReferenceCounted(false);
					wakeLock.release();
				}
			} catch (RuntimeException e) {
				Logger2.warn(tagName, "ChangeWakeLockState catch exception "+e.toString());
			}
		}
	}
	
	/**
	 * The invited container is made visible before the relayout so it has a size to lay out. Both
	 * loading layers are then refreshed: false is the main anchor, true is the invited one.
	 */
	private void switchToSplitScreenState() {
		Logger2.debug(tagName, "(switchToSplitScreenState) !");
		fl_video_invited_surface_container.setVisibility(View.VISIBLE);
		layoutSplitScreen(true);
		//1.更新视频加载层UI
		SplitScreenInfoManager splitScreenInfoManager = getService(VideoRoomView.class).getSplitScreenInfoManager();
		Logger2.debug(tagName, "[debugSplitScreen]switchToSplitScreenState: 刷分屏状态:"+splitScreenInfoManager);
		SplitScreenInfoManager.SplitScreenVideoState anchorVideoState = splitScreenInfoManager.anchorVideoState;
		SplitScreenInfoManager.SplitScreenVideoState invitedAnchorVideoState = splitScreenInfoManager.invitedAnchorVideoState;
		updateSplitScreenLoadingUI(false, anchorVideoState);
		updateSplitScreenLoadingUI(true, invitedAnchorVideoState);
	}
	/**
	 * 设置分屏layout
	 */
	private void layoutSplitScreen(boolean isSpilit) {
		Logger2.debug(tagName, "(layoutSpilitScreenContainer) : isfullScreen:"+isFullScreen +" vertical_live:"+isAnchorFullScreen);
		RoomViewHelper.layoutSplitScreenContainer(fl_video_surface_container,fl_video_invited_surface_container, getRootWidth(), isSpilit,isFullScreen,isAnchorFullScreen);
		updateSplitScreenFollowLayout();
		updateVideoLoadingLayout(false);
		updateVideoLoadingLayout(true);
	}
	
	
	private void updateSplitScreenFollowLayout() {
		// The follow icon is placed differently when btn_zhounianqinglibao is visible.
		boolean showRedPoint = btn_zhounianqinglibao.getVisibility() == View.VISIBLE;
		RoomViewHelper.layoutFloatWindow(iv_spilitscreen_invited_follow,context,getRootWidth(),getRootHeight(),concertMarginTop, isFullScreen,isAnchorFullScreen, showRedPoint);
	}
	
	private void updateVideoLoadingLayout(boolean isInvited) {
		Logger2.debug(tagName, "(updateVideoLoadingLayout)  isInvited : "+isInvited);
		RelativeLayout layout = isInvited ? rl_room_spilitscreen_invited_loading : rl_room_video_loading;
		// The invited side never uses the loading-layout style.
		boolean isLoadingStyle = isInvited ? false : isLoadingLayoutStyle();
		RoomViewHelper.layoutLoadingView(isFullScreen, isAnchorFullScreen, isLoadingStyle, layout);
	}
	
	/**
	 * 更新分屏加载状态UI
	 */
	private void updateSplitScreenLoadingUI(boolean isInvited, SplitScreenInfoManager.SplitScreenVideoState videoState) {
		Logger2.debug(tagName, "(updateSpilitScreenLoadingUI) :isInvited :"+ isInvited + " videoState:"+videoState);
		boolean showHead;
		switch (videoState) {
		case SSVS_NONE:
		case SSVS_JUSTENTER_ROOM:
			updateVideoLoadingVisibility(isInvited, true, false, true);
			updateInvitedFollowIcon();
			showHead = true;
			break;
		case SSVS_LIVE_BAD:
		case SSVS_GOOD:
			showHead = true;
			break;
		case SSVS_NOLIVESHOW:
			updateVideoLoadingVisibility(isInvited, false, true, true);
			hideSplitScreenFollow();
			showHead = false;
			if(!isInvited) {
				// SSVS_NOLIVESHOW is expected only for the invited side. For the main side it is
				// logged as an error, and the same UI is still applied.
				Logger2.error(tagName, "updateDateSplitLoadingUI: error:邀请方分屏时状态不可能为SSVS_NOLIVESHOW！");
			}
			break;
		default:
			showHead = false;
			break;
		}
		if(isInvited)  {
			if(showHead) {
				headerView.setVisibility(View.VISIBLE);
			}else {
				Logger2.debug(tagName, "(updateSpilitScreenLoadingUI) : hide mInvitedVideoViewGLSV ! ");
			}	
		}
		
		// When the main anchor is in full-screen mode and video has not started yet, the mask
		// drawables are applied here too.
		if(!isInvited && isAnchorFullScreen 
	        && (videoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_JUSTENTER_ROOM
	        		|| videoState == SplitScreenInfoManager.SplitScreenVideoState.SSVS_NONE)) {
			applyDrawables();
        }
	}
	
	private void switchToNoSplitScreenState() {
		Logger2.debug(tagName, "(switchToNoSpilitScreenState) !");
		fl_video_invited_surface_container.setVisibility(View.GONE);
		if(headerView != null) {
		}
		hideSplitScreenFollow();
	}
	private void hideSplitScreenFollow() {
		iv_spilitscreen_invited_follow.setVisibility(View.GONE);
		
	}
	
	private boolean isAnchorFullScreen;

	private MoreButtonBoardLayout moreButtonBoard;
	
	/**
	 * Checks run in a fixed priority: scene switch, then concert room, then muted video. If none
	 * matches, the tip text is left as it was. The two text branches differ only in text size (14
	 * vs 16 dp) and wording.
	 */
	private void updateNoAnchorTips() {
		if(isSceneSwitched()) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					DensityUtil.dpToPx(34.0F));
			lp.addRule(RelativeLayout.CENTER_VERTICAL, com.tencent.tmgp.MGCForAndroid.R.id.rl_room_content);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv_no_anchor_tips.setPadding(DensityUtil.dpToPx(13.0F), 0,
					DensityUtil.dpToPx(13.0F), 0);
			tv_no_anchor_tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
			tv_no_anchor_tips.setLayoutParams(lp);
			tv_no_anchor_tips.setText("主播正在赶来的路上，先逛逛其他直播间吧~");
		} else if(isConcertRoom2()) {
			Logger2.debug(tagName, "updateNoAnchorTips: "+isConcertRoom2());
			showConcertTips();
		} else if(isVideoMuted()) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					DensityUtil.dpToPx(34.0F));
			lp.addRule(RelativeLayout.CENTER_VERTICAL, com.tencent.tmgp.MGCForAndroid.R.id.rl_room_content);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv_no_anchor_tips.setPadding(DensityUtil.dpToPx(13.0F), 0,
					DensityUtil.dpToPx(13.0F), 0);
			tv_no_anchor_tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
			tv_no_anchor_tips.setLayoutParams(lp);
			tv_no_anchor_tips.setText("房间未开播，加关注，找主播不迷路！");
		}
	}
	
	/**
	 * Only for rooms that are neither a concert nor muted. It resets the header to default images
	 * and hides the box, anchor task and rank entries. It also removes the room-info click handler
	 * and deactivates public chat.
	 */
	private void updateOfficalNoLiveShow() {
		if(!isConcertRoom2() && !isVideoMuted()) {
			Logger2.debug("officalWhenAnchorLiveShow", "when NoLive Show "+isConcertRoom2()+"  "+isVideoMuted());
			iv_video_mask_img.setImageResource(com.tencent.tmgp.MGCForAndroid.R.drawable.bg_morenbackground);
			room_title_head_view.setHeadDrawable(tagName, com.tencent.tmgp.MGCForAndroid.R.drawable.icon_gonghuimorentouxiang);
			// -1 is passed as the level for the default header.
			room_title_head_view.updateVipAndLevel(-1,false,false);
			tv_roominfo_anchor_name.setText(anchorName);
			updateAnchorInfoWidth(true);
			room_title_head_view.hideLevelText();
			btn_box.setVisibility(View.GONE);
			Logger2.debug(tagName, " isHaveConcertTickets: officalWhenNoLiveShow==" + btn_box.getVisibility());
			
			hideAnchorTaskButton();
			rl_dedication_rank_containor.setVisibility(View.GONE);
			
			rl_room_info.setOnClickListener(null);
			
			setPublicChatActive(false);
		}
		
	}

	
	private int animationState;
	
	@Override
	public void hideMenu() {
		pauseGlSurfaceViewRender();
		ViewContracts.ViewItem item = new ViewContracts.ViewItem("房间满员，您被挤出房间，拥有贵族身份可以挤入房间哦~"){
			@Override
			public String getDisplayName() {
				return "提示";
			}
			@Override
			public void notifyCallback() {
				resumeGlSurfaceView();
				// If the room screen is not current, the app navigates back to it first so
				// re-entry happens on the room screen.
				BaseFragment currFrg = UISwitcher.getInstance().mCurrentFragment;
				if(currFrg!=null&&currFrg instanceof RoomView){
					Logger2.info(tagName+"[EnterRoom]","(clickOKButton) (notifyBeKickedByLimit) 被T弹框.当前在直播间界面.. before .enterRoomInRoom ");
					enterRoomInRoom2(true);
				}else{// 不在直播间界面.. 回到直播间.回到video 再调进入房间
		          Logger2.info(tagName+"[EnterRoom]","(clickOKButton) (notifyBeKickedByLimit) 被T弹框.当前不在直播间界面.. onBackPressToRoomOrLast + before .enterRoomInRoom ");
				  getMainActivity().onBackPressToRoomOrLast(false);
				  enterRoomInRoom2(true);
				}
			}

			@Override
			public void onHide() {
				enterNormalRoomMode();
			}
			@Override
			public String getDescription() {
				return "随便看看";
			}
			@Override
			public String getSecondaryText() {
				return "知道了";
			}
		};
		DialogManager.getInstance().showDialogOfType(item, DialogManager.DialogType.Special);
	}




	@Override
	public void showGiftEffect() {
		stopRollText();
		startRollText();
		resetAllOverlays();
		pauseGlSurfaceViewRender();
		ViewContracts.ViewItem item = new ViewContracts.ViewItem("您的账号在别处登录"){
			@Override
			public String getDisplayName() {
				return "提示";
			}
			@Override
			public void notifyCallback() {
				Logger2.info(tagName+"[EnterRoom]","(clickOKButton) (notifyRoomBeKickedDuplicated) 挤房弹框  before .enterRoomInRoom ");
				enterRoomInRoom2(false);
			}

			@Override
			public void onHide() {
				enterNormalRoomMode();
			}
			@Override
			public String getDescription() {
				return "继续观看";
			}
			@Override
			public String getSecondaryText() {
				return "我知道了";
			}
		};
		DialogManager.getInstance().showDialogOfType(item, DialogManager.DialogType.Special);
	}

	@Override
	public void dismiss() {
		onlinePlayerListView.resetLoadingFlag();
	}

	@Override
	public boolean isAnimationEnabled() {
		return true;
	}

	/**
	 * Full screen removes the status-bar padding from the content and close layers. Otherwise the
	 * padding is applied. Nothing happens before roomContentView exists.
	 */
	private void setRoomLayersVisible(boolean isFullScreen) {
		if (roomContentView != null) {
			RelativeLayout rl_room_content = (RelativeLayout) roomContentView.findViewById(com.tencent.tmgp.MGCForAndroid.R.id.rl_room_content);
			RelativeLayout rl_close_layer = (RelativeLayout) roomContentView.findViewById(com.tencent.tmgp.MGCForAndroid.R.id.rl_close_layer);
			if (isFullScreen) {
				StatusBarHelper.getInstance().resetGroupPadding(rl_room_content);
				StatusBarHelper.getInstance().resetGroupPadding(rl_close_layer);
			} else {
				StatusBarHelper.getInstance().applyStatusBarPadding(rl_room_content,true);
				StatusBarHelper.getInstance().applyStatusBarPadding(rl_close_layer,true);
			}
		}
	}

	@Override
	public void collapse() {

		Logger2.debug(tagName, "(onRefreshBarrageChatArea) !");
		// Barrage refresh waits until the chat adapter exists.
		if (publicChatView.getChatAdapter() != null) {
			refreshBarrageMessage();
		} else {
			Logger2.debug(tagName, "(onRefreshBarrageChatArea) mRoomChatListAdapter null !");
		}
	}
	private RollText rollText;

	/**
	 * Only the latest chat message is rolled. While barrageEnabled is false it is dropped, not
	 * queued.
	 */
	private void refreshBarrageMessage() {
		VideoRoomChatMsg obj = roomModel.getLatestChatMsg();
		if(obj != null && barrageEnabled) {			
			// The rank index carries the barrage type here. It is compared with the ordinal of the
			// GIF-share type.
			if (obj.getRankIndex() == VideoToClientChatMessage.BarrageType.BARRAGE_GIF_SHARE.ordinal()) {
				RollItem item = RollItem.fromRoomData(obj, RollText.BarrageType.GifBarrage);
				item.index = obj.getRankLevel();
				item.text =  TextHelper.wrapWithColorTag(context.getResources().getColor(com.tencent.tmgp.MGCForAndroid.R.color.white), "为主播录制了一个") +
						TextHelper.wrapWithColorTag(context.getResources().getColor(com.tencent.tmgp.MGCForAndroid.R.color.gif_barrage_text_color), "小视频") + " " + roomModel.getDrawableTag(com.tencent.tmgp.MGCForAndroid.R.drawable.icon_giffenxiang);
				rollText.addBarrage(item);
			} else {
				rollText.addBarrage(RollItem.fromRoomData(obj,RollText.BarrageType.Barrage));
			}
		}
		
	}
	
	
	public void showPlayerCardGiftBarrage(long pUid,int animState) {
		reportPlayerCardClick(pUid,animState,roomModel.getPlayerCardInfo(pUid), "queary_player_card_gift_barrage", "player_card_barrage");
		this.animationState = animState;
	}
	

	
	@Override
	public void reload() {
		roomPresenter.setIconEnabled(false);
		roomPresenter.setLocked(true);
		refreshMoreButtons(roomPresenter.isBuffering(), roomPresenter.isMicOn());
		ln_close.setClickable(true);
		if(moreButtonBoard != null) {
			moreButtonBoard.setItemSelected(MoreButtonType.MBT_AnchorTask.swigValue(), true);
		}
	}

	@Override
	public void hideGiftEffect() {
		ln_close.setClickable(true);
		moreButtonBoard.setItemSelected(MoreButtonType.MBT_AnchorTask.swigValue(), true);
		moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_AnchorTask.swigValue());
	}

	@Override
	public void expand() {
		roomPresenter.setLocked(false);
		moreButtonBoard.setItemState(MoreButtonType.MBT_AnchorTask.swigValue(), false);
		moreButtonBoard.setChildRedPointGone(MoreButtonType.MBT_AnchorTask.swigValue());
	}

	/**
	 * Hides the task button and leaves the task item marked with its red point shown.
	 */
	@Override
	public void recycle() {
		roomPresenter.setLocked(true);
		roomPresenter.setIconEnabled(true);
		hideAnchorTaskButton();
		moreButtonBoard.setItemState(MoreButtonType.MBT_AnchorTask.swigValue(), true);
		moreButtonBoard.setChildRedPointShow(MoreButtonType.MBT_AnchorTask.swigValue());
	}



	@Override
	public void showRank() {
		roomInfo.hideProgress();
		UISwitcher.getInstance().setPendingArg((Object) "lookerror").switchToBackToFragment(LiveFragment.class);
	}

	@Override
	public void setDecor(RankIdListRsp m) {
		List<Integer> rankIDs = m.ids;
		for(int i=0;i<rankIDs.size();i++)
		{
			int rankid = rankIDs.get(i);
			String season = roomModel.getRankSeasonName(rankid);
			
			String msg = "恭喜您成为上周("+season+")周星冠军！";
			Logger2.debug(tagName, "onNotifyIsChampion"+msg);
			
			VideoFloatBroastInfo info = new VideoFloatBroastInfo(null, msg);
			
			if(msg != null)
			{
				DialogManager.getInstance().showDialogOfType(info, DialogManager.DialogType.CommonQueue);
			}
			
		}
	}



	@Override
	public void hideRank() {
		if (onlinePlayerListView.isScrolling()) {
			Logger2.debug(tagName, "(notifyRefreshPlayerList)  curret scrolling.. skip.. !");
		} else {
			int firstVisibleItemIndex = onlinePlayerListView.getFirstVisibleItemIndex();
			if (firstVisibleItemIndex > 19) {
				Logger2.debug(tagName, "(notifyRefreshPlayerList) firstVisibleItemIndex >= 20 ! " + firstVisibleItemIndex);
			} else {
				refreshPlayerListByVisibleArea(false);
			}
		}
	}

	private void refreshPlayerListByVisibleArea(boolean isForceRefresh) {
		int firstVisibleItemIndex = onlinePlayerListView.getFirstVisibleItemIndex();
		Logger2.debug(tagName, "(refreshPlayerListByVisibleArea) : firstVisibleItemIndex:" + firstVisibleItemIndex);
		roomPresenter.setIndexEnabled(firstVisibleItemIndex, isForceRefresh);
	}


	@Override
	public void setChatButtonVisibility(int chatMsgNum) {
		updatePrivateChatRedPoint(chatMsgNum);

	}

	@Override
	public void onReset() {
		roomPresenter.setIconEnabled(true);
		roomPresenter.setLocked(true);
		refreshMoreButtons(roomPresenter.isBuffering(), roomPresenter.isMicOn());		
	}

	@Override
	public void setItems(ArrayList<RewardBasicItem> items) {
		if (items != null) {
			roomModel.setAnchorTaskRewardCount(roomModel.getAnchorTaskRewardCount() + 1);
			RoomData model = new RoomData();
			model.setName("主播任务完成！恭喜您获得：");
			model.setMembers(items);
			model.setStarted(true);
			// Caps the reward list at 99 entries. At size 99 the oldest entry is removed (98) and
			// the new one added (99). At size 98 or less the new entry is only appended.
			if (roomModel.getAnchorTaskRewardList().size() > 98) {
				roomModel.getAnchorTaskRewardList().remove(0);
				roomModel.getAnchorTaskRewardList().add(model);
			} else {
				roomModel.getAnchorTaskRewardList().add(model);
			}
			roomModel.setAnchorTaskRewardCount(roomModel.getAnchorTaskRewardCount());
			if(roomModel.isChatPanelShowing() && videoController!=null){
				videoController.refresh();
			}
			// The full-screen flag and the reward count are pushed whether or not the chat panel
			// is showing. Only refresh() depends on the panel.
			if (videoController != null) {
				videoController.setFullScreen(isFullScreen);
				videoController.setRewardCount(roomModel.getAnchorTaskRewardCount());
			}
			isKeyboardShowing = true;
			Logger2.debug(tagName, "isPause ,ontifyVideoAnchorTaskRewardNewRole :" + isKeyboardShowing);
			ensurePrivateChatItemVisible();
			updatePrivateChatRedPoint(0);
		}
	}
}
