/*
 * Shows an anchor's detail card as a fragment: it reads the anchor id from the fragment's extra
 * data, requests the card, and fills the page once the card arrives. A loading/back overlay covers
 * the page until refreshAnchorCard succeeds; then onLoadMore fills the views and
 * bindClickListeners wires the buttons. Follow, private letter, noble, report, live-room and
 * rank-row taps branch from there. A follow tap and the back button share the
 * clickLocked/backPending flags so one cannot fire right after the other. isDafault and isPinbi
 * record which page was opened last, and they decide whether the card reloads on return.
 */
package com.h3d.qqx5.ui.view.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.BoxRecord;
import com.h3d.qqx5.anchor.CardBaseInformation;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.model.video.swig.VideoRoomFollowErrorNo;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.anchor.AnchorCardAdapter;
import com.h3d.qqx5.ui.control.ScrollViewWithRecordScroll;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.anchor.AnchorLevelDialog;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.smallvideo.AnchorDynamicFragment;
import com.h3d.qqx5.ui.view.video.NobilityFragment;
import com.h3d.qqx5.ui.view.video.ReportView;
import com.h3d.qqx5.ui.view.video.VideoRoomSecretChatView;
import com.h3d.qqx5.ui.view.video.player.PlayerBaseCardView;
import com.h3d.qqx5.ui.view.weekstar.WeekStarMatchFragment;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The anchorCard and anchorInfo fields stay null until a card request succeeds, so any listener
 * that reads them must be bound only after that success.
 */
public class AnchorDetailCard extends BaseFragment {
	private PlayerBaseCardView videoPlayer;
	@FieldMarker
	private LinearLayout ln_privateletter, ln_follow, ln_dynamic, ln_noble;
	@FieldMarker
	private RelativeLayout ln_zhibo;

	@FieldTag
	private ProgressBar pb_anchor_suitme_progressbar;
	@FieldTag
	private StrokeTextView img_jindutiao;
	@FieldTag
	private TextView txt_nickname_title;
	@FieldTag
	private RelativeLayout rl_anchor_info;

	private AnchorDetailBackView backView;
	@FieldMarker
	private RelativeLayout rl_progressbar_ad;
	@FieldTag
	private LinearLayout img_back_ad;
	@FieldTag
	private ImageView img_back_card, img_jubao, img_follow_ad_grey,
	img_follow_ad, img_grey, img_noble, privateletter;
	@FieldTag
	private TextView txt_follow_grey;

	/**
	 * Taken from the extra data in onReleaseRefresh, and used as the key for every card request
	 * and as the argument passed to the dynamic and weekly-match pages.
	 */
	private long anchorId;
	private CardBaseInformation anchorInfo;
	private ReportView reportView;
	@FieldTag
	private TextView txt_numvalue, txt_popularity_ad, txt_stars_ad, txt_guard_ad,
	txt_follow_ad, txt_no_follow, txt_have_follow,
	txt_nickname_ad, txt_autograph, txt_personalroom, txt_jubao;

	/**
	 * Local follow flag that picks the follow or unfollow request; it is set from the card's
	 * isBroadcasting value and later from refreshFollowState.
	 */
	private boolean isFollowed = false;
	private String logTag = "AnchorDetailCardFragment";
	private AnchorCard anchorCard;

	private boolean autoPlay = false;

	/**
	 * Frame drawables for the live-state animation; onLoadMore appends the six frames to the list
	 * each time it runs.
	 */
	private List<Integer> liveStateFrames = new ArrayList<Integer>();
	@FieldTag
	private ImageView img_livestate;
	private int personalRoomId;
	@FieldTag
	private CommonAnchorPortraitView common_head_view;
	@FieldTag
	private LinearLayout ln_anchorcontent;
	@FieldTag
	private RelativeLayout anchorcard_deatil_zhibozhong_circle,
	anchorcard_deatil_zhibozhong_rectacle;
	@FieldTag
	private LinearLayout ln_empty, ll_weekstarsmatch, ln_anchorscroll;
	private VideoRoomView anchorModel;
	@FieldTag
	private LinearLayout lv_rank, ll_yiren;

	@FieldTag
	private LinearLayout ln_option;
	private ScrollViewWithRecordScroll scrollView;
	@FieldTag
	private RelativeLayout ln_toptable;

	@FieldTag
	private FrameLayout ln_anchordetailcard;
	private View rootView21;
	private VideoModule roomViewModel;
	@FieldTag
	private View v_r_sixin, v_anchor_detail_noble_btn_right_line;
	@FieldTag
	private TextView tv_nobility_show;
	@FieldMarker
	private RelativeLayout rl_reporto;

	/**
	 * Inflates the layout and pads both the title bar and the scroll view for the status bar; the
	 * title bar gets an extra 40dp offset.
	 */
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		context4 = this.getBaseApplication();

		rootView21 = inflater.inflate(R.layout.anchordetailcard_layout,
				container, false);

		RelativeLayout titleBar = (RelativeLayout) rootView21
				.findViewById(R.id.ln_toptable);
		StatusBarHelper.getInstance().applyStatusBarPaddingWithOffset(titleBar,
				false, DensityUtil.dpToPx(40));

		ScrollViewWithRecordScroll cardScrollView = (ScrollViewWithRecordScroll) rootView21
				.findViewById(R.id.sc_anchorcardinfo);
		StatusBarHelper.getInstance().applyStatusBarPadding(cardScrollView,
				true);

		scrollView = (ScrollViewWithRecordScroll) rootView21
				.findViewById(R.id.sc_anchorcardinfo);
		return rootView21;
	}

	@Override
	public void onViewBound(View rootView) {
		onReleaseRefresh();
	}

	/** The views are bound in createView and refreshed in onViewBound. */
	@Override
	protected void initView(View rootview) {
		onViewBound(rootview);
	}

	private Context context4;

	/**
	 * Runs once the views are bound. It puts the loading overlay in place first, then resolves the
	 * anchor id and services and registers the back handler. The card itself is requested later,
	 * when an enter or exit animation ends.
	 */
	public void onReleaseRefresh() {

		createBackView();
		attachBackView();
		backView.showLoading();

		// Extra data is either an Object[] of {Long id, String source} or a bare Long; with
		// neither, anchorId keeps its previous value.
		if (getExtraData() != null) {
			Logger2.debug(logTag, "(onInitOption) getValues() != null");

			if (getExtraData() instanceof Object[]) {
				Object[] values = (Object[]) getExtraData();

				anchorId = (Long) values[0];
				// Source "0" hides the private-letter and noble buttons and turns off rank-row and
				// live-room clicks; the flags take effect when fillRankList and bindClickListeners
				// run.
				if (((String) values[1]).equals("0")) {
					hidePrivateLetterButtons();
					hideNobleButtons();
					rankClickable = false;
					liveClickable = false;
				}
				Logger2.debug(logTag, "(onInitOption) getValues() instanceof Object[] anchorID:"
						+ anchorId + "_source:" + values[1]);
			}

			else if (getExtraData() instanceof Object) {
				anchorId = (Long) getExtraData();
				Logger2.debug(
						logTag,
						"(onInitOption) getValues() instanceof Object anchorID:"
								+ anchorId);
			}
		} else {
			Logger2.debug(logTag, "(onInitOption) getValues() == null");
		}
		Logger2.debug(logTag, "anchorID:  " + anchorId);
		anchorModel = this.getService(VideoRoomView.class);
		roomViewModel = this.getService(VideoModule.class);

		// The page starts in the not-followed look until a card arrives and sets the real state.
		img_follow_ad.setVisibility(View.VISIBLE);
		txt_no_follow.setVisibility(View.VISIBLE);
		this.getMainActivity().registerBackPressListener(
				new BackPressHandler());

		// Scroll distance in pixels over which the title bar fades in; see the scroll listener in
		// onLoadMore.
		accumulateHeight = DensityUtil.dpToPx(235);
		attachBigPicturePreview();
	}

	@Override
	public void onInitWhenExitAnimEnd() {
		super.onInitWhenExitAnimEnd();
		// The view's hash code is the request tag, so this request and the ones from onExitHook
		// and the retry button each carry their own tag.
		refreshAnchorCard(rootView21.hashCode());
	}

	@Override
	public void onInitWhenEnterAnimEnd() {
		super.onInitWhenEnterAnimEnd();
		refreshAnchorCard(rootView21.hashCode());
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * Creates the player card view lazily on the first rank-row tap and hooks playerListener so
	 * that closing the card locks clicks.
	 */
	private void attachPlayerCard2() {
		videoPlayer = new PlayerBaseCardView(context4, ln_anchordetailcard,
				logTag, autoPlay);
		videoPlayer.setEventName("player_card_anchor_detail");
		videoPlayer.setAnchorDetailPageOption(playerListener);

	}

	@Override
	protected void onPreInflate() {
		// Drops the player card before re-inflation so queryPlayerCard builds a new one for the
		// new view tree.
		videoPlayer = null;
	}

	/**
	 * Detaches the player view from any previous parent before adding its card view to the page,
	 * so repeated queries don't hit an already-has-parent error.
	 */
	private void attachPlayerCard() {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		if (this.videoPlayer != null) {
			if (videoPlayer.getParent() != null) {
				((ViewGroup) videoPlayer.getParent())
				.removeView(videoPlayer);
			}

		}
		ln_anchordetailcard.addView(videoPlayer.getCardView(), layoutParams);
	}

	/**
	 * Back press order: an open player card is dismissed first, then a visible report view;
	 * returning false lets the activity handle the press.
	 */
	private class BackPressHandler extends ViewContracts.ActionItem {
		@Override
		public boolean canActivate() {
			// When the loading lock is set, fade state 1 is reset and the press is reported as
			// unhandled. This skips both the card and report view checks.
			if (AppConfig.loadingLock) {
				FadeStatUtils.resetFading(1);
				return false;
			}
			Logger2.debug(logTag, "onBackPress: ======!!!!");

			// Fade state 1 is the player card's state, the same one queryPlayerCard checks before
			// sending.
			if ((videoPlayer != null)
					&& FadeStatUtils.isFading(1)) {

				Logger2.debug(logTag, "onBackPress: !!!!");
				videoPlayer.dismissCard();

				return true;
			}
			if (reportView != null && roomViewModel.isReportViewVisible()) {
				reportView.dismiss();

				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Light reload used on return from the private-letter view: it refreshes only the nobility
	 * label and the follow state, not the whole page.
	 */
	private void loadAnchorCard() {

		final NetworkErrorHandler<AnchorCard> handleModle = new NetworkErrorHandler<AnchorCard>(
				context4) {
			@Override
			public void handleResult(AnchorCard result) {
				// Only an isAutoReply() true result counts as usable card data here; anything else
				// shows the retry toast and keeps the old card.
				if (result.isAutoReply()) {
					anchorCard = result;
					anchorInfo = anchorCard.getCardBaseInformation();
					if (anchorCard.isMute()) {
						tv_nobility_show.setText("续费贵族");
					} else {
						tv_nobility_show.setText("开通贵族");
					}
					isFollowed = anchorCard.isBroadcasting();
					if (isFollowed) {
						showFollowedState();
					} else {
						showUnfollowedState();
					}

				}else{
					SystemNotifier
					.showConnectFailedRetryToast(context4);
				}
			}
		};
		anchorModel.requestAnchorCard(anchorId, handleModle, logTag.hashCode());

	}

	/**
	 * Sends a follow or unfollow for the anchor's pstid, chosen by isFollowed. The handler always
	 * re-enables ln_follow and then redraws from the module's follow list rather than trusting the
	 * reply.
	 */
	private void requestFollow2() {
		final NetworkErrorHandler<FollowAnchorOpRes> requestHandler = new NetworkErrorHandler<FollowAnchorOpRes>(
				context4) {
			@Override
			public void handleResult(FollowAnchorOpRes result) {
				long attendance = result.anchorId;
				ln_follow.setClickable(true);
				int errorNo = result.result;
				// The full and level-up codes each get their own toast; any code other than those
				// and OK gets a generic failure toast; each of these then falls through to
				// refreshFollowState.
				if (VideoRoomFollowErrorNo.swigToEnum(errorNo) == VideoRoomFollowErrorNo.VRFEN_FULL) {
					SystemNotifier.showMessageToast(context4,
							getString(R.string.follow_vrfen_full));
				} else if (VideoRoomFollowErrorNo.swigToEnum(errorNo) == VideoRoomFollowErrorNo.VRFEN_LEVEL_UP) {
					SystemNotifier.showMessageToast(context4,
							getString(R.string.follow_vrfen_level_up));
				} else if (VideoRoomFollowErrorNo.swigToEnum(errorNo) == VideoRoomFollowErrorNo.VRFEN_OK) {
					// An OK reply with anchorId 0 returns before refreshFollowState, so the greyed
					// pending look set by the click stays on screen.
					if (attendance == 0) {

						return;
					}

				} else {
					SystemNotifier.showMessageToast(context4, "关注失败");
				}

				refreshFollowState();
			}

			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				ln_follow.setClickable(true);
				refreshFollowState();
			}

		};
		final int requestTag = logTag.hashCode();
		final long pstId = anchorInfo.getPstid();
		final String nikeName = anchorInfo.getNickName();
		if (isFollowed) {
			roomViewModel.unfollowAnchor(pstId, nikeName, false,
					requestHandler, requestTag);
		} else {
			roomViewModel.followAnchor(pstId, nikeName, true,
					requestHandler, requestTag);
		}
	}

	/**
	 * Reads the follow state from the shared VideoRoomView module, by pstid, and keeps isFollowed
	 * in step with the view shown.
	 */
	private void refreshFollowState() {
		VideoRoomView vm = ModuleManager.getInstance()
				.getModule(VideoRoomView.class);
		boolean flag = vm.isAnchorFollowed(anchorInfo.getPstid());
		if (flag) {
			showFollowedState();
			isFollowed = true;
		} else {
			showUnfollowedState();
			isFollowed = false;
		}
	}

	/**
	 * The normal and grey views trade places; showUnfollowedState and showFollowedState both hide
	 * the grey pending pair that a follow tap shows.
	 */
	public void showUnfollowedState() {
		txt_follow_grey.setVisibility(View.GONE);
		img_grey.setVisibility(View.GONE);
		txt_no_follow.setVisibility(View.VISIBLE);
		txt_have_follow.setVisibility(View.GONE);
		img_follow_ad.setVisibility(View.VISIBLE);
		img_follow_ad_grey.setVisibility(View.GONE);
	}

	public void showFollowedState() {
		txt_follow_grey.setVisibility(View.GONE);
		img_grey.setVisibility(View.GONE);
		txt_no_follow.setVisibility(View.GONE);
		txt_have_follow.setVisibility(View.VISIBLE);
		img_follow_ad.setVisibility(View.GONE);
		img_follow_ad_grey.setVisibility(View.VISIBLE);
	}

	/**
	 * Locks clicks for one second after the player card closes, so a back tap that lands at the
	 * same moment does not also pop the page.
	 */
	PlayerBaseCardView.OnCardActionListener playerListener = new PlayerBaseCardView.OnCardActionListener() {

		@Override
		public void onCardClosed() {
			clickLocked = true;
			delayUnlockClicks(1000);
		}

	};

	/**
	 * Cleared for source "0"; fillRankList then leaves rows without a click listener.
	 */
	private boolean rankClickable = true;
	/**
	 * Set when back pops the page; a player card reply that arrives afterwards is then not shown.
	 * Cleared again on return and on going forward.
	 */
	private boolean backClicked = false;

	/**
	 * A follow tap locks back presses for 500ms. If a back tap came in the last 500ms
	 * (backPending), the tap does nothing; otherwise it shows the grey pending look, disables the
	 * button until the reply, and sends the request.
	 */
	@SuppressLint("ResourceAsColor")
	public void bindFollowClick() {
		ln_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickLocked = true;
				delayUnlockClicks(500);
				if (!backPending) {
					txt_no_follow.setVisibility(View.GONE);
					txt_have_follow.setVisibility(View.GONE);
					img_follow_ad.setVisibility(View.GONE);
					img_follow_ad_grey.setVisibility(View.GONE);

					txt_follow_grey.setVisibility(View.VISIBLE);
					img_grey.setVisibility(View.VISIBLE);

					// The grey label and icon show the state being left, because isFollowed is
					// only updated after the reply.
					if (isFollowed) {
						txt_follow_grey.setText("已关注");
						img_grey.setBackgroundResource(R.drawable.yijingguanzhuhui);
					} else {
						EventIds.reportEvent(
								"follow_anchor_detail", null,
								true);
						txt_follow_grey.setText("关注");
						img_grey.setBackgroundResource(R.drawable.jiaguanzhuzhihui);
					}

					ln_follow.setClickable(false);
					requestFollow2();
				}
			}
		});
	}

	/**
	 * Binds the noble button; it marks isPinbi so the return from the noble page skips the card
	 * reload in onInitBack.
	 */
	public void applyDrawables() {
		ln_noble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isRepeatClick()) {
					isPinbi = true;
					isDafault = false;
					// The noble page gets {isMute, pstid, nickname} in this order through the
					// pending argument.
					Object[] values = new Object[] {
							anchorCard.isMute(),
							anchorCard.getCardBaseInformation().getPstid(),
							anchorCard.getCardBaseInformation().getNickName() };
					Logger2.debug(logTag, "getCardBaseInformation: id: " +anchorCard.getCardBaseInformation().getPstid() +" name: " +anchorCard.getCardBaseInformation().getNickName());
					getImageCache().setRecycleType(logTag,
							ImageLoader.RecycleType.URT_AUTO_RECYCLE);
					UISwitcher.getInstance().setPendingArg(values)
							.switchTo(NobilityFragment.class);
				}
			}
		});
	}

	/**
	 * Opens the secret chat over the card container for the anchor's pstid and clears its unread
	 * count first; isDafault makes the return trigger loadAnchorCard.
	 */
	public void bindPrivateLetterClick() {
		ln_privateletter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isRepeatClick()) {
					isDafault = true;
					isPinbi = false;
					Logger2.debug(logTag, "openSecretChatView");
					// Without card data there is no pstid, so the tap only sets the flags.
					if (anchorInfo != null) {
						roomViewModel.clearUnReadMessageCount(anchorInfo
								.getPstid());
						VideoRoomSecretChatView chatView = VideoRoomSecretChatView
								.createInstance(
										context4,
										new PlayerRoomEntry(anchorInfo
												.getNickName(), "", anchorInfo
												.getPstid(),
												RoomPlayerType.RPT_anchor
												.swigValue()),
												ln_anchordetailcard,
												getMainActivity());
						chatView.reloadChat();
						chatView.showVerticalLayout();
						chatView.onKeyboardToggle();
						chatView.setWantHideSecretChat(false);
						chatView.onResumeChat();
					}
				}
			}
		});
	}

	/**
	 * clickLocked blocks back for a short time after a follow tap or after the player card closes;
	 * backPending blocks follow taps just after a back tap.
	 */
	private boolean clickLocked = false;
	private boolean backPending = false;

	/**
	 * Each scheduled run clears both flags, whichever call scheduled it, so the flags are clear
	 * once the most recent delay has passed.
	 */
	private void delayUnlockClicks(int millis) {
		UiHandler.getInstance().postDelayed(millis, new Runnable() {
			public void run() {
				clickLocked = false;
				backPending = false;
			}
		});
	}

	private boolean liveClickable = true;

	/**
	 * Rank rows are matched by the ll_anchorcard_item_container id and the dynamic button by
	 * ln_dynamic; other ids are ignored.
	 */
	@Override
	public void onViewClickHook(View v) {
		switch (v.getId()) {
		case R.id.ll_anchorcard_item_container:
			onRankItemClick(v);
			break;
		case R.id.ln_dynamic:
			EventIds.reportEvent("oss_short_video_anchor_action_click",
					anchorModel.getOSSParamsForAnchorDynamic(anchorId), true);
			UISwitcher.getInstance().putArg("anchorId", anchorId);
			UISwitcher.getInstance().switchTo(AnchorDynamicFragment.class);
			break;
		}
	}

	/**
	 * Registers the normal and pressed drawables for the back and report icons; the null check
	 * keeps the list from being rebuilt.
	 */
	@Override
	protected void initDrawableItems() {
		if (drawableItems == null) {
			drawableItems = new ArrayList<ViewLayoutParams>();
			drawableItems.add(new ViewLayoutParams(R.id.img_back_card,
					R.drawable.btn_card_back, R.drawable.btn_card_back_click));
			drawableItems
			.add(new ViewLayoutParams(R.id.img_jubao,
					R.drawable.bg_card_jubao,
					R.drawable.jubaoanniuanxia));
		}
	}

	@Override
	public boolean isAnimationEnabled() {
		return true;
	}

	/**
	 * The row index stored by fillRankList picks the BoxRecord; its getExpireTime value is passed
	 * on as the player id.
	 */
	private void onRankItemClick(View v) {

		int position = (Integer) v
				.getTag(R.id.tag_click_index);
		queryPlayerCard(rankItems.get(position).getExpireTime().longValue());
	}

	/**
	 * Shows a player card over the page. If fade state 1 is active the request is not sent at all;
	 * otherwise result 0 attaches and shows the card and records a successful action, and any
	 * other result records a failure and shows a toast.
	 */
	private void queryPlayerCard(long playerId) {
		if (videoPlayer == null) {
			attachPlayerCard2();
		}
		final NetworkErrorHandler<PlayerCardInfo> requestHandler = new NetworkErrorHandler<PlayerCardInfo>(
				context4) {
			@Override
			public void handleResult(PlayerCardInfo result) {
				if (result.getResult() == 0) {
					UserBehavior.recordUserAction("queary_player_card_anchor_detail",
							true, false, 0L, null);
					attachPlayerCard();
					// A reply that comes after back was pressed still attaches the view but does
					// not show the card.
					if (!backClicked) {
						showPlayerCard(result);
					}
				} else {
					SystemNotifier.showConnectFailedRetryToast(context4);
					UserBehavior.recordUserAction("queary_player_card_anchor_detail",
							false, false, 0L, null);
				}
			}
		};
		// Skip the request while the card animation is still running
		if (!FadeStatUtils.isFading(1)) {
			roomViewModel.requestPlayerCardByChar(playerId, 7, requestHandler,
					logTag.hashCode());
		}
	}

	private void showPlayerCard(PlayerCardInfo info) {
		videoPlayer.setInfoOnView(this, info, false, 7);
		videoPlayer.showCard();
	}

	/**
	 * Set to 235dp in pixels in onReleaseRefresh before any scroll event can arrive.
	 */
	private int accumulateHeight;

	/**
	 * Binds the report button: each tap that passes the repeat-click check adds a new ReportView
	 * to the card container and pops it up.
	 */
	public void clearRecycleList() {
		rl_reporto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isRepeatClick()) {
					reportView = new ReportView(context4, true);
					ln_anchordetailcard.addView(reportView);
					reportView.popUp();
				}
			}
		});
	}

	/**
	 * The fan rank entries from the last loaded card; row tags index into this list.
	 */
	private List<BoxRecord> rankItems;

	/**
	 * Fills the whole page from anchorCard and anchorInfo, so it must run only after
	 * refreshAnchorCard has stored them. It sets the labels, progress bar, counts, avatar, rank
	 * rows and tags, and installs the scroll fade.
	 */
	public void onLoadMore() {
		ll_weekstarsmatch.setBackgroundDrawable(DrawableHelper
				.getStateDrawable(logTag, R.drawable.btn_zhouxingsaichengji,
						R.drawable.btn_zhouxingsaichengjianxia));
		ll_weekstarsmatch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This page gets the id under the key "anchorID", while the dynamic page gets it
				// under "anchorId".
				UISwitcher.getInstance().putArg("anchorID", anchorId);
				UISwitcher.getInstance().switchTo(WeekStarMatchFragment.class);
				Logger2.debug(logTag,"发送anchorUrl"+ anchorCard.getPhotoUrl()+"anchorID"+anchorId);
			}
		});
		if (anchorCard.isMute()) {
			tv_nobility_show.setText("续费贵族");
		} else {
			tv_nobility_show.setText("开通贵族");
		}
		/*
		 * 判断是否在此主播直播间
		 */
		if (roomViewModel.getCurrentRoomId() != 0) {
			// The private letter button is shown only when getAttendance matches getCurrentRoomId. On a
			// mismatch its visibility is left as it was, so a button hidden by source "0" stays
			// hidden.
			if (anchorCard.getAttendance() == roomViewModel.getCurrentRoomId()) {
				Log.d("AnchorDetailCardDeBug",
						"isInRoomtrue  anchorCard.getM_anchor_room() :"
								+ anchorCard.getAttendance()
								+ "  vm.getCurrentRoomId():"
								+ roomViewModel.getCurrentRoomId());
				ln_privateletter.setVisibility(View.VISIBLE);
				v_r_sixin.setVisibility(View.VISIBLE);
			}
		} else {
			ln_privateletter.setVisibility(View.GONE);
			v_r_sixin.setVisibility(View.GONE);
		}
		ln_toptable.getBackground().setAlpha(0);

		// Fade in the title bar and nickname while the card scrolls up
		ScrollViewWithRecordScroll.ScrollViewListener scrollViewListener = new ScrollViewWithRecordScroll.ScrollViewListener() {

			@Override
			public void onScrollChanged2(
					ScrollViewWithRecordScroll scrollViewWithRecordScroll,
					int x, int y, int oldx, int oldy) {

				// At the very top (y up to 1dp) the title bar is not clickable, so taps pass
				// through to the content under the transparent bar.
				if (y <= DensityUtil.dpToPx(1)) {
					ln_toptable.setClickable(false);
				} else {
					ln_toptable.setClickable(true);
				}
				if (y <= accumulateHeight) {

					float alpha;
					if (y != 0) {
						// Alpha is 10 + y/3.3, capped at 240. For y = 330px: 10 + 100 = 110, so
						// the bar background gets alpha 110 and the nickname 110/255 ≈ 0.43. The
						// cap is reached at y = 759px.
						alpha = Math.min((float) (11 - 1) + (float) y / 3.3f, 240f);
					} else
						alpha = 0;

					ln_toptable.getBackground().setAlpha((int) alpha);
					if (txt_nickname_title.getVisibility() == View.GONE) {
						txt_nickname_title.setVisibility(View.VISIBLE);
					}
					txt_nickname_title.setAlpha(alpha / 255);

				} else if (y > accumulateHeight) {
					ln_toptable.getBackground().setAlpha(255);
					txt_nickname_title.setAlpha(240f / 255);
				}
			}
		};

		scrollView.setScrollViewListener(scrollViewListener);

		// The level text comes from getFanCount, as passed to the stroke text helper.
		int level = anchorCard.getFanCount();
		StrokeTextViewHelper.setAnchorLevelText(context4, img_jindutiao, level);
		// Frames are appended on every call; the animation and ln_zhibo are shown only when
		// getPointsTotal() is 2.
		liveStateFrames.add(R.drawable.yinlang_1);
		liveStateFrames.add(R.drawable.yinlang_2);
		liveStateFrames.add(R.drawable.yinlang_3);
		liveStateFrames.add(R.drawable.yinlang_4);
		liveStateFrames.add(R.drawable.yinlang_5);
		liveStateFrames.add(R.drawable.yinlang_6);

		/*
		 * 判断主播是否在播
		 */
		if (anchorCard.getPointsTotal() == 2) {
			GifAnimationManager.getInstance().setPngGifToImageView(
					img_livestate, liveStateFrames, 150, false, logTag);
			ln_zhibo.setVisibility(View.VISIBLE);
		} else {
			ln_zhibo.setVisibility(View.GONE);
		}

		// With isLiveFlag the bar shows getLockTime out of getRankOrder under a fixed label, and
		// only when getRankOrder is above 0. Otherwise the bar and label are left as they were.
		if (anchorCard.isLiveFlag()) {
			int playerExp = anchorCard.getLockTime();
			int upgradeExp = anchorCard.getRankOrder();
			if (upgradeExp > 0) {// 如果大于零则表示需要显示
				pb_anchor_suitme_progressbar.setMax(upgradeExp);
				pb_anchor_suitme_progressbar.setProgress(playerExp);
				txt_numvalue.setText("升阶");
			}
		} else {
			int userExp = anchorCard.getFollowCount();
			int needExp = anchorCard.getBadgeLevel();

			int sumExp = userExp + needExp;
			// Example: getFollowCount 30 and getBadgeLevel 100 give "30/100" and a bar at 30 of
			// 100. The exact pair 0 and -1 shows "MAX" with the bar full at 1000 of 1000.
			String expStr2 = userExp + "/" + needExp;
			// 判断等级已满，要显示最大值等级则显示MAX

			if (expStr2.equals("0/-1")) {
				expStr2 = "MAX";
				pb_anchor_suitme_progressbar.setMax(1000);
				pb_anchor_suitme_progressbar.setProgress(1000);
			} else {
				pb_anchor_suitme_progressbar.setMax(needExp);
				pb_anchor_suitme_progressbar.setProgress(userExp);
			}
			txt_numvalue.setText(expStr2);
		}

		// Starlight, popularity, guard and follower counts are all formatted by
		// StringUtil.formatWanDecimal before display.
		String starCount = StringUtil.formatWanDecimal(Long.valueOf(
				anchorCard.getStarlight()).longValue());
		txt_stars_ad.setText(starCount);

		String popCount = StringUtil.formatWanDecimal(Long.valueOf(
				anchorCard.getPopularity()).longValue());
		txt_popularity_ad.setText(popCount);

		String guardCount = StringUtil.formatWanDecimal(anchorCard
				.getGuardCount());
		txt_guard_ad.setText(guardCount);

		String followCount = StringUtil.formatWanDecimal(anchorCard
				.getFollowAudiences());
		txt_follow_ad.setText("" + followCount);

		personalRoomId = anchorCard.getNestId();
		txt_personalroom.setText("个人直播间ID : " + personalRoomId);

		// The signature is normalized first, so a signature that becomes empty shows the default
		// welcome text.
		String str = StringUtil.normalizeWhitespace(anchorInfo.getSignature());
		if (str.equals("") || str == null) {
			txt_autograph.setText("欢迎来到我的直播间，喜欢我就关注我吧~");
		} else {
			txt_autograph.setText(str);
		}

		// The title copy of the nickname is hidden until the scroll listener makes it visible.
		String nickName = anchorInfo.getNickName();
		txt_nickname_ad.setText(nickName);
		txt_nickname_title.setVisibility(View.GONE);
		txt_nickname_title.setText(nickName);

		common_head_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isRepeatClick())
					showBigPicture();
			}
		});
		// Sets the portrait's level display with the card's isEnabled flag, then its VIP badge
		// layout at 20dp with 5dp margins.
		common_head_view.updateVipAndLevel(-1, anchorCard.isEnabled(), false);
		common_head_view.setViewType(0);
		common_head_view.setVipLayoutLeft(DensityUtil.dpToPx(20),
				DensityUtil.dpToPx(20));
		common_head_view.setVipMargins(DensityUtil.dpToPx(5),
				DensityUtil.dpToPx(5), true);

		// 查找头像

		ImageView img_card = common_head_view.getHeadView();
		// The preview gets the pstid and the isPinned flag before any image is loaded into it.
		boolean isHaveBigPic = anchorCard.isPinned();
		if (bigPicturePreview != null) {
			bigPicturePreview.setAnchorPstid(anchorInfo.getPstid());
			bigPicturePreview.setIshaveBigPic(isHaveBigPic);
		}
		// 加载头像
		String photoUrl = anchorCard.getPhotoUrl();

		// With no photo URL both the head view and the preview get the default portrait drawable.
		if (TextUtils.isEmpty(photoUrl)) {
			if (bigPicturePreview != null || img_card != null) {
				common_head_view.setHeadDrawable(logTag,
						R.drawable.icon_morentouxiang);
				bigPicturePreview.setImgDrawable(DrawableHelper.getDrawableById(logTag,R.drawable.icon_morentouxiang));
			}
		} else {
			common_head_view.loadHeadImage(logTag, getImageCache(), photoUrl,
					false);
			if (img_card != null) {
				// displayImageSized returns a drawable at once, which is set now; the callback
				// sets the preview again when a non-null image loads.
				Drawable photoDrawable = getImageCache().displayImageSized(
						logTag, photoUrl, bigPicturePreview,
						R.drawable.icon_morentouxiang,
						new ImageLoadCallback() {
					@Override
					public void onImageLoaded(String imageUrl,
							View imageView, Drawable drawable) {
						if (drawable != null) {
							if (bigPicturePreview != null)
								bigPicturePreview.setImgDrawable(drawable);
						}
					}
				}, 0, 0);
				if (bigPicturePreview != null) {
					bigPicturePreview.setImgDrawable(photoDrawable);

				}
			}
		}

		// An empty or missing rank list clears old rows and shows ln_empty instead of building an
		// adapter.
		rankItems = anchorCard.getFanRanks();

		if (rankItems == null || rankItems.size() == 0) {
			lv_rank.removeAllViews();
			ln_empty.setVisibility(View.VISIBLE);
		} else {
			AnchorCardAdapter adapter2 = new AnchorCardAdapter(context4,
					rankItems);
			adapter2.setTagName(logTag);
			fillRankList(lv_rank, adapter2);
		}

		// The empty area can only be sized after layout, when ln_anchorcontent has a real height.
		ViewTreeObserver vto3 = ln_anchorcontent.getViewTreeObserver();
		vto3.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {

				// The listener removes itself first, so the height is set once per onLoadMore.
				ln_anchorcontent.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
				WindowManager wm = (WindowManager) context4
						.getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();

				// Stretch the empty area so the content fills the remaining screen
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ln_empty
						.getLayoutParams();
				// Example: screen 1920px, content 1200px, 51dp = 153px at 3x density, status bar
				// 72px gives 1920 - 1200 - 153 - 72 = 495px of empty area.
				layoutParams.height = height - ln_anchorcontent.getHeight()
						- DensityUtil.dpToPx(51)
						- StatusBarHelper.getInstance().getStatusBarHeight();
				ln_empty.setLayoutParams(layoutParams);
			}
		});

		// The follow look is reset from the card's isBroadcasting value on every full load.
		isFollowed = anchorCard.isBroadcasting();
		if (isFollowed) {
			showFollowedState();
		} else {
			showUnfollowedState();
		}

		// The tag chips are rebuilt from anchorInfo's extra items.
		fillTagList(ll_yiren);

	}

	/**
	 * Wires every tap target on the page; it is called after each successful full load, so
	 * listeners are set again on every load.
	 */
	public void bindClickListeners() {
		clearRecycleList();
		bindFollowClick();
		bindPrivateLetterClick();
		applyDrawables();
		Logger2.debug(logTag, "lv_rank.setOnItemClickListener");
		img_back_ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A back tap marks itself pending for 500ms and pops only if no follow tap or card
				// close has locked clicks.
				backPending = true;
				delayUnlockClicks(500);
				if (!clickLocked) {
					backClicked = true;
					getMainActivity().popFragment();
				}
			}
		});
		rl_progressbar_ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLevelDialog();
			}
		});
		// For source "0" ln_zhibo gets no listener in this pass.
		if (liveClickable) {
			ln_zhibo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ClickUtil.isRepeatClick()) {
						Logger2.debug("onShowAnchorCardView", "CommboUtil.isFastDoubleClick()");
					} else {
						// getAttendance gives the room id to enter, the same value onLoadMore
						// compares with the current room.
						int roomId = anchorCard.getAttendance();
						MainFragmentActivity activity = getMainActivity();
						Logger2.debug("onShowAnchorCardView", "activity" + activity);
						if (activity != null) {
							// No room change happens when the user is already in that room, or
							// when an open, non-idle guild room has this anchor's pstid as its
							// anchor; both cases only log.
							if (roomViewModel.inRoom
									&& roomViewModel.getCurrentRoomInfo().getRoomId() == roomId) {
								Logger2.debug(logTag,
										"isInRoom" + roomViewModel.inRoom + " vm.GetCurrentRoomInfo().getRoomID()id"
										+ roomViewModel.getCurrentRoomInfo().getRoomId() + "id_str" + roomId);
							} else if (roomViewModel.isGuildRoom() && !roomViewModel.isRoomClosed()
									&& !roomViewModel.isRoomIdle()
									&& anchorCard.getCardBaseInformation().getPstid() == roomViewModel
											.getRoomInfo().getAnchorId()) {
								Logger2.debug(logTag,
										"开播的工会房间开播主播id还跟名片的id一样那就不要跳转了");
							} else {
								// The enter time is recorded under "enter_room" before the room
								// switch starts.
								UserBehavior.putStartTime("enter_room", System.currentTimeMillis());
								Logger2.debug(logTag, "主播详情进入直播间" + roomId);
								RoomEnterOptions options = new RoomEnterOptions();
								options.setRoomId(roomId);
								VideoHelper.enterRoomById2(options);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Chooses the dialog's data set by isLiveFlag, in the same way onLoadMore fills the progress
	 * bar; it does nothing before a card has loaded.
	 */
	protected void showLevelDialog() {
		if (anchorCard != null) {
			if (anchorCard.isLiveFlag()) {
				DialogManager.getInstance().showDialog(new AnchorLevelDialog(anchorCard.getLockTime(),
						anchorCard.getRankOrder(), getBaseApplication()));
			} else {
				DialogManager.getInstance().showDialog(new AnchorLevelDialog(anchorCard.getFanCount(),
						anchorCard.getFollowCount(), anchorCard.getBadgeLevel(), anchorCard.getLiveStage(),
						anchorCard.getLiveStage() + 1, anchorCard.getLevelPoints(), anchorCard.getPointsTotal(),
						anchorCard.getScore(), getBaseApplication()));
			}
		}
	}

	/**
	 * Builds one row per adapter item straight into the LinearLayout, clearing old rows first.
	 */
	private void fillRankList(final LinearLayout listContainer,
			AnchorCardAdapter adapter) {
		listContainer.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			final View view = adapter.getItemView(i,
					null, null);
			listContainer.addView(view);

			view.setBackgroundResource(R.drawable.ranking_list_item_select_bg_for_view);
			// very important:record current index in some place.
			view.setTag(R.id.tag_click_index, i);
			// Rows get the fragment as their click listener only when rankClickable is set;
			// without it they show the pressed background but do nothing.
			if (rankClickable) {
				view.setOnClickListener(this);
			}
		}
	}

	private BigPicturePreviewView bigPicturePreview;

	/**
	 * Creates the full-screen avatar preview and adds it to the root view at screen size;
	 * showBigPicture opens it when the portrait is tapped.
	 */
	private void attachBigPicturePreview() {
		ViewGroup rootView = (ViewGroup) rootView21;
		bigPicturePreview = new BigPicturePreviewView(context4, rootView);
		// Removes the preview view if it is already a child of the root, so addView below does not
		// fail.
		if (bigPicturePreview.getBigPicturePreviewView().getParent() == rootView) {
			rootView.removeView(bigPicturePreview.getBigPicturePreviewView());
		}
		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
				DensityUtil.screenWidth, DensityUtil.screenHeight);
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		rootView.addView(bigPicturePreview.getBigPicturePreviewView(),
				layoutParams);

	}

	private void showBigPicture() {
		if (bigPicturePreview != null) {
			bigPicturePreview.show();
		}
	}

	/**
	 * Each extra item that is a map with exactly one entry becomes a 54.5×18dp white-text chip;
	 * the key is the text and the value picks the background. Null maps and maps with any other
	 * size are skipped.
	 */
	private void fillTagList(LinearLayout container) {
		container.removeAllViews();
		ArrayList<HashMap<String, Integer>> yirens = anchorInfo
				.getExtraItems();

		if (yirens != null && yirens.size() > 0) {
			for (int i = 0; i < yirens.size(); i++) {
				HashMap<String, Integer> item1 = yirens.get(i);
				if (item1 != null && item1.size() == 1) {
					Iterator<Map.Entry<String, Integer>> it = item1.entrySet().iterator();
					if (it.hasNext()) {
						Map.Entry<String, Integer> entry = it.next();
						TextView txt = new TextView(context4);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								DensityUtil.dpToPx(54.5f),
								DensityUtil.dpToPx(18));
						layoutParams.setMargins(DensityUtil.dpToPx(3.3f), 0,
								DensityUtil.dpToPx(3.3f), 0);
						txt.setLayoutParams(layoutParams);
						txt.setGravity(Gravity.CENTER);
						txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								DensityUtil.dpToPx(10));
						txt.setTextColor(Color.WHITE);
						txt.setText(entry.getKey());
						setTagBackground(txt, entry.getValue().intValue());
						container.addView(txt);
					}
				}

			}
		}
	}

	/**
	 * Types 1 to 4 map to four chip backgrounds; any other value leaves the chip with no
	 * background.
	 */
	private void setTagBackground(TextView txt, int type) {
		switch (type) {
		case (1):
			txt.setBackgroundResource(R.drawable.biao_zhubo1);
			break;
		case (2):
			txt.setBackgroundResource(R.drawable.biao_zhubo2);
			break;
		case (3):
			txt.setBackgroundResource(R.drawable.biao_zhubo3);
			break;
		case (4):
			txt.setBackgroundResource(R.drawable.biao_zhubo4);
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the secret chat popup on leave, but only when the card view is visible and a chat
	 * instance exists.
	 */
	@Override
	public void onLeaveUI2() {
		super.onLeaveUI2();
		if (roomViewModel.isCardViewVisible() && VideoRoomSecretChatView.instance != null)
			VideoRoomSecretChatView.instance.closeChatPopup();
	}

	/**
	 * On return the back handler is registered again. The card reloads through loadAnchorCard only
	 * when isDafault is set and isPinbi is not.
	 */
	@Override
	public void onInitBack() {
		super.onInitBack();
		backClicked = false;
		resetPageState();

		this.getMainActivity().registerBackPressListener(
				new BackPressHandler());

		// The card is reloaded on return only after the private letter view was opened (isDafault)
		// and never after the noble page (isPinbi). isPinbi is cleared again when the private
		// letter view is opened.
		if (!isPinbi) {
			if (isDafault) {
				loadAnchorCard();
			}
		} else
			Logger2.debug(logTag, "isPinbi:" + isPinbi + "isDafault:" + isDafault);
	}

	/**
	 * Keeps the soft keyboard from resizing the page, as the secret chat may have set another
	 * mode.
	 */
	private void resetPageState() {
		setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	/**
	 * Unless the private letter view was the last page opened, exit puts the overlay back into
	 * loading, requests the card again and scrolls to the top.
	 */
	@Override
	public void onExitHook() {
		super.onExitHook();
		if (!isDafault) {
			backView.hideContent();
			backView.showLoading();
			refreshAnchorCard(roomViewModel.hashCode());
			scrollView.smoothScrollTo(0, 0);

		}
	}

	/**
	 * isDafault is set by the private-letter tap, isPinbi by the noble tap; each tap clears the
	 * other flag.
	 */
	private boolean isDafault = false;
	private boolean isPinbi = false;

	/**
	 * Full load. On success it stores the card and info, fills the page, binds listeners and then
	 * removes the overlay. A non-success reply or a network error only stops the loading spinner,
	 * leaving the overlay with its retry and back buttons.
	 */
	public void refreshAnchorCard(long requestTag) {

		final NetworkErrorHandler<AnchorCard> handleModle = new NetworkErrorHandler<AnchorCard>(
				context4, false) {
			@Override
			public void handleResult(AnchorCard result) {
				if (result.isAutoReply()) {
					anchorCard = result;
					anchorInfo = anchorCard.getCardBaseInformation();
					onLoadMore();
					bindClickListeners();
					showBackView();
					backView.hideContent();
				} else{
					backView.hideLoading();
				}
			}

			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				backView.hideLoading();
			}
		};
		// The tag given by the caller is passed with the request unchanged.
		anchorModel.requestAnchorCard(anchorId, handleModle, requestTag);
	}

	/**
	 * Hides the overlay's main layout so the filled page beneath becomes visible.
	 */
	private void showBackView() {
		backView.hideMainLayout();
	}

	/**
	 * Going forward resets the soft input mode and backClicked and registers the back handler
	 * again.
	 */
	@Override
	public void onInitGoForward() {
		super.onInitGoForward();
		resetPageState();
		backClicked = false;
		this.getMainActivity().registerBackPressListener(
				new BackPressHandler());

	}

	/**
	 * The overlay gets backViewListener for its back and retry buttons.
	 */
	private void createBackView() {
		backView = new AnchorDetailBackView(context4, ln_anchordetailcard,
				backViewListener);
	}

	/**
	 * Removes any earlier overlay view from the container and adds it again at full screen size.
	 */
	private void attachBackView() {

		if (ln_anchordetailcard != null)
			ln_anchordetailcard
			.removeView(backView.getAnchorDetailBackView());
		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
				DensityUtil.screenWidth, DensityUtil.screenHeight);
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		ln_anchordetailcard.addView(
				backView.getAnchorDetailBackView(), layoutParams);
		backView.showContent();

	}

	/**
	 * The overlay's back pops the page; retry shows loading and requests the card again with the
	 * loading view's hash as tag.
	 */
	AnchorDetailBackView.Callback backViewListener = new AnchorDetailBackView.Callback() {
		@Override
		public void onBackClick() {
			getMainActivity().popFragment();
		}

		@Override
		public void onRetry() {
			backView.hideContent();
			backView.showLoading();
			refreshAnchorCard(backView.getLoadingview().hashCode());
		}
	};

	private void hideReportButton() {
		rl_reporto.setVisibility(View.GONE);
	}

	private void hidePrivateLetterButtons() {
		ln_privateletter.setVisibility(View.GONE);
		v_r_sixin.setVisibility(View.GONE);
	}

	/**
	 * rl_anchor_info's layout params must be FrameLayout params for this cast; its bottom margin
	 * is zeroed once the option bar is gone.
	 */
	private void hideOptionBar() {
		ln_option.setVisibility(View.GONE);
		((FrameLayout.LayoutParams) rl_anchor_info.getLayoutParams()).bottomMargin = 0;
	}

	/**
	 * The noble button and its right divider are hidden together, just as hidePrivateLetterButtons
	 * hides ln_privateletter together with v_r_sixin.
	 */
	private void hideNobleButtons() {
		ln_noble.setVisibility(View.GONE);
		v_anchor_detail_noble_btn_right_line.setVisibility(View.GONE);
	}
}
