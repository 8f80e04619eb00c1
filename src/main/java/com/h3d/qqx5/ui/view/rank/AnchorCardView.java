/*
 * Builds and runs a pop-up card for one anchor, with portrait, level, signature, counts and follow
 * state, plus buttons for follow, report, private chat, nobility, medal page and detail page.
 * Every constructor stores its arguments and then calls initView, which inflates the layout and
 * sets this view as click listener for the buttons; show() then fills the card from the AnchorCard
 * and sets the follow buttons. fadeIn and fadeOut slide the card container in and out over 360 ms,
 * and most actions are run from fadeOut's end callback or after a matching delay. Follow and
 * unfollow send requests through the VideoModule and update the buttons in their result handlers.
 * The isAnchorInit/hasTicket pair, set by setTicketState, gates most actions: when the anchor is
 * initialised but the user has no ticket, the action is swapped for
 * roomPresenter.setContainerVisible.
 */
package com.h3d.qqx5.ui.view.rank;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.PlayerRoomEntry;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.FollowAnchorOpRes;
import com.h3d.qqx5.model.video.swig.RoomPlayerType;
import com.h3d.qqx5.model.video.swig.VideoRoomFollowErrorNo;
import com.h3d.qqx5.room.presenter.RoomPresenter;
import com.h3d.qqx5.room.presenter.VideoRoomContracts;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.anchormedal.AnchorMedalFragment;
import com.h3d.qqx5.ui.view.discover.DiscoverPresenter;
import com.h3d.qqx5.ui.view.discover.Refreshable;
import com.h3d.qqx5.ui.view.room.AnchorDetailCard;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.NobilityFragment;
import com.h3d.qqx5.ui.view.video.ReportView;
import com.h3d.qqx5.ui.view.video.VideoRoomSecretChatView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnchorCardView extends RelativeLayout implements View.OnClickListener {
	private CommonAnchorPortraitView headView;
	private TextView nickView, huizhangView, followValueView, popularityView,
			guardCountView, starLightView, haveFollowView, noFollowView,
			privateMessageView, signatureView, ownerSpaceView;
	private ImageView cancelImage, nobleRechargeView;
	private View greyView, cancelView, privateMessageLeftLine;
	private LinearLayout microphoneSequenceLayout;
	/**
	 * Either passed in by the full-screen constructor or built with a null second argument by the
	 * other card constructors; the gated branches call its setContainerVisible instead of running
	 * their action.
	 */
	private VideoRoomContracts.VideoRoomView roomPresenter;

	/**
	 * Overwritten from the card's photo URL on each updateCardData and passed to the head view's
	 * image loader.
	 */
	private String imageUrl = "";
	private BaseFragment hostFragment;// fragment的上下文
	private ViewGroup parentGroup;
	private String tag;
	private View rootView;

	/**
	 * Picks the fadeIn start offset, the layout tweaks in initView, and the chat and report
	 * orientation; set to false before leaving for the detail page.
	 */
	private boolean isFullScreen;
	/**
	 * When true, initView shows the grey backdrop, and a pending report is added to parentLayout
	 * with its own grey background.
	 */
	private boolean isEmbedded = false;// 是否展示在细屏模式

	private VideoModule roomModel;
	private MainFragmentActivity mainActivity;

	private Context context;
	private AnchorCard anchorCardInfo;
	private RelativeLayout parentLayout;

	/**
	 * Becomes true when the fadeIn animation ends and false when the fadeOut animation ends, so it
	 * stays false while the card is still sliding in.
	 */
	private boolean isViewVisible;

	/**
	 * Layout-inflation constructors: they set no card, host fragment or presenter, yet show()
	 * dereferences the card and host fragment, so setAnchorCardInfo and the rest must be supplied
	 * before use.
	 */
	public AnchorCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	public AnchorCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	/**
	 * Fields are assigned before initView because initView reads isEmbedded and tag when it builds
	 * the views.
	 */
	public AnchorCardView(Context context, AnchorCard anchorCardInfo,
			RelativeLayout parentLayout, ViewGroup parentGroup,
			BaseFragment hostFragment, boolean isEmbedded, String tag) {
		super(context);

		roomPresenter = new RoomPresenter(context, null);

		this.anchorCardInfo = anchorCardInfo;
		this.context = context;
		this.parentLayout = parentLayout;
		this.parentGroup = parentGroup;
		this.hostFragment = hostFragment;
		this.isEmbedded = isEmbedded;
		this.tag = tag;

		this.initView(context);
	}

	/**
	 * The only constructor that sets isFullScreen and isFromPrivateChat and takes the presenter
	 * from the caller; isEmbedded stays false here.
	 */
	public AnchorCardView(Context context, AnchorCard anchorCardInfo,
			RelativeLayout parentLayout, ViewGroup parentGroup,
			BaseFragment hostFragment, boolean isFullScreen, String tag,
			VideoRoomContracts.VideoRoomView presenter, boolean isFromPrivateChat) {
		super(context);

		this.anchorCardInfo = anchorCardInfo;
		this.context = context;
		this.parentLayout = parentLayout;
		this.parentGroup = parentGroup;
		this.hostFragment = hostFragment;
		this.isFullScreen = isFullScreen;
		this.tag = tag;
		this.roomPresenter = presenter;
		this.isFromPrivateChat = isFromPrivateChat;

		this.initView(context);
	}

	/**
	 * parentGroup is set to the same layout as parentLayout, so reports and presenter containers
	 * go into one parent.
	 */
	public AnchorCardView(Context context, AnchorCard anchorCardInfo,
			RelativeLayout parentLayout, BaseFragment hostFragment,
			boolean isEmbedded, String tag) {
		super(context);

		roomPresenter = new RoomPresenter(context, null);

		this.anchorCardInfo = anchorCardInfo;
		this.context = context;
		this.parentLayout = parentLayout;
		this.hostFragment = hostFragment;
		this.isEmbedded = isEmbedded;
		this.tag = tag;
		this.parentGroup = parentLayout;

		this.initView(context);
	}

	/**
	 * Compared against fixed names in openOwnerSpace to pick the statistics label; the default
	 * empty value matches none of them.
	 */
	private String sourceName = "";

	public void setSourceName(String str) {
		sourceName = str;
	}

	/**
	 * Only stores the flag; the layout changes run in initView during construction, so a later
	 * change needs an explicit adjustFullScreenLayout call.
	 */
	public void setFullScreen(boolean isFullScreen) {
		Logger2.debug(tag, "init:  isFullScreen" + isFullScreen);
		this.isFullScreen = isFullScreen;
	}

	/**
	 * The only constructor that sets discoverCallback, which makes fadeIn refresh
	 * onFollowSuccessListener and fadeOut call onHide after a follow change.
	 */
	public AnchorCardView(Context context, AnchorCard anchorCardInfo,
			RelativeLayout parentLayout, BaseFragment hostFragment,
			boolean isEmbedded, String tag, DiscoverPresenter presenter) {
		super(context);

		roomPresenter = new RoomPresenter(context, null);

		this.anchorCardInfo = anchorCardInfo;
		this.context = context;
		this.parentLayout = parentLayout;
		this.hostFragment = hostFragment;
		this.isEmbedded = isEmbedded;
		discoverCallback = presenter;
		this.tag = tag;
		this.parentGroup = parentLayout;
		this.initView(context);
	}

	/**
	 * Non-null only when built from a discover page; it gates both the refresh at fadeIn start and
	 * onHide at fadeOut end.
	 */
	private DiscoverPresenter discoverCallback = null;
	private AnchorCardCallback anchorCardCallback;

	/**
	 * Refreshed at the start of fadeIn whenever discoverCallback is non-null, so it must be set in
	 * that case.
	 */
	private Refreshable onFollowSuccessListener;

	public void setOnFollowSuccessListener(Refreshable onFollowSuccessListener) {

		this.onFollowSuccessListener = onFollowSuccessListener;
	}

	public void setAnchorCardCallback(AnchorCardCallback callback) {
		anchorCardCallback = callback;
	}

	public void setMainActivity(MainFragmentActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void setAnchorCardInfo(AnchorCard anchorCardInfo) {
		this.anchorCardInfo = anchorCardInfo;
	}

	private RelativeLayout cardContainer, cardLayout, containerLayout,
			reportLayout;
	private LinearLayout tvContainerOne, tvContainerTwo;

	private StrokeTextView levelView;

	private VideoRoomView videoRoomView;

	/**
	 * Runs once from each constructor: it inflates the card, finds every child view, wires the
	 * listeners, loads the modules, then applies the embedded and full-screen settings from fields
	 * set earlier.
	 */
	public void initView(Context context) {

		videoRoomView = ModuleManager.getInstance().getModule(
				VideoRoomView.class);
		// Inflated with no root and added with MATCH_PARENT params, so the card fills this
		// RelativeLayout.
		rootView = (RelativeLayout) inflate(getContext(),
				R.layout.anchor_card_view, null);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(rootView, params);

		microphoneSequenceLayout = (LinearLayout) this.rootView
				.findViewById(R.id.ln_microphone_sequence);

		cardLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.rl_anchor_card_view);
		containerLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.rl_container);
		cardContainer = (RelativeLayout) this.rootView
				.findViewById(R.id.rl_anchor_card_view_container);
		reportLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.rl_report);

		tvContainerOne = (LinearLayout) this.rootView
				.findViewById(R.id.ly_tv_container_1);
		tvContainerTwo = (LinearLayout) this.rootView
				.findViewById(R.id.ly_tv_container_2);

		cancelImage = (ImageView) this.rootView.findViewById(R.id.tv_cancel);

		nickView = (TextView) this.rootView.findViewById(R.id.tv_anchor_nick);
		huizhangView = (TextView) this.rootView
				.findViewById(R.id.tv_anchor_huizhang);

		headView = (CommonAnchorPortraitView) this.rootView
				.findViewById(R.id.common_head_view);
		// The portrait is fixed at 84 dp square with 2 dp VIP margins, whatever the screen mode.
		headView.setViewType(0);
		headView.setHeadLayout(DensityUtil.dpToPx(84),
				DensityUtil.dpToPx(84));
		headView.setVipMargins(DensityUtil.dpToPx(2),
				DensityUtil.dpToPx(2), false);

		followValueView = (TextView) this.rootView
				.findViewById(R.id.tv_anchor_follow_value);
		popularityView = (TextView) this.rootView
				.findViewById(R.id.tv_popularity);
		guardCountView = (TextView) this.rootView
				.findViewById(R.id.tv_guard_count);
		starLightView = (TextView) this.rootView
				.findViewById(R.id.tv_star_light_value);

		haveFollowView = (TextView) this.rootView
				.findViewById(R.id.tv_have_follow);
		noFollowView = (TextView) this.rootView.findViewById(R.id.tv_no_follow);

		privateMessageLeftLine = (View) this.rootView
				.findViewById(R.id.v__private_message_leftline);

		privateMessageView = (TextView) this.rootView
				.findViewById(R.id.tv_private_message);

		nobleRechargeView = (ImageView) this.rootView
				.findViewById(R.id.iv_recharge_noble);
		ownerSpaceView = (TextView) this.rootView
				.findViewById(R.id.tv_owner_space);
		signatureView = (TextView) this.rootView
				.findViewById(R.id.tv_anchor_signnature);
		greyView = (View) this.rootView.findViewById(R.id.view_container);

		cancelView = (View) this.rootView.findViewById(R.id.fl_cancel);
		microphoneTextView = (TextView) this.rootView
				.findViewById(R.id.txt_microphone_text);
		levelView = (StrokeTextView) this.rootView
				.findViewById(R.id.tv_anchor_level);

		cancelView.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		haveFollowView.setOnClickListener(this);
		noFollowView.setOnClickListener(this);

		// A null click listener still marks the container clickable in Android, so it takes its
		// own taps instead of passing them up.
		containerLayout.setOnClickListener(null);

		ownerSpaceView.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
		privateMessageView.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		nobleRechargeView.setOnClickListener(this);
		headView.setOnClickListener(this);
		huizhangView.setOnClickListener(this);

		roomModel = ModuleManager.getInstance().getModule(VideoModule.class);
		videoRoomView = ModuleManager.getInstance().getModule(
				VideoRoomView.class);

		// The close button gets a normal and a pressed drawable keyed by tag.
		cancelImage.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag,
				R.drawable.btn_mingpianguanbi,
				R.drawable.btn_mingpianguanbipressdown));
		// The private-message entry starts hidden; updateCardData decides from the room ids
		// whether to show it.
		privateMessageView.setVisibility(GONE);
		privateMessageLeftLine.setVisibility(GONE);
		if (isEmbedded) {
			privateMessageLeftLine.setVisibility(GONE);
			privateMessageView.setVisibility(GONE);
			greyView.setVisibility(View.VISIBLE);
		}

		// Layout sizes are fixed here once; fadeIn and fadeOut read isFullScreen again later.
		if (isFullScreen) {
			adjustFullScreenLayout();
		}

		// Disables the close image while a finger is down on its frame and enables it on up,
		// cancel or outside, giving a pressed look; returning false lets the click still reach
		// onClick.
		cancelView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					cancelImage.setEnabled(false);

					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:

					cancelImage.setEnabled(true);

					break;
				}
				return false;
			}
		});
	}

	/**
	 * Calls show(false), which refreshes the card in non-landscape mode; it starts no animation
	 * and removes nothing.
	 */
	public void hide() {
		show(false);
	}

	private boolean isLandscape = false;

	/**
	 * The landscape flag is kept for the detail-page argument; the follow buttons take their state
	 * from anchorCardInfo.isBroadcasting() until a follow result replaces it.
	 */
	public void show(boolean isLandscape) {
		this.isLandscape = isLandscape;
		updateCardData();
		setAttentionState(anchorCardInfo.isBroadcasting());

	}

	private TextView microphoneTextView;

	public View getGreyViewBg() {

		return greyView;
	}

	/**
	 * For full screen the container gets a fixed 292 x 221 dp box with a 43 dp top margin, the
	 * card container is centred with no top margin, and both text rows plus the guard and
	 * starlight views get 7 dp top margins.
	 */
	public void adjustFullScreenLayout() {

		Logger2.debug(this.tag, "init:  isFullScreen" + isFullScreen);
		LayoutParams params = new LayoutParams(DensityUtil.dpToPx(292),
				DensityUtil.dpToPx(221));
		params.topMargin = DensityUtil.dpToPx(43);
		containerLayout.setLayoutParams(params);
		LayoutParams layoutParams = (LayoutParams) cardContainer
				.getLayoutParams();
		layoutParams.topMargin = 0;
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		cardContainer.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams layoutLayoutParams = (LinearLayout.LayoutParams) tvContainerOne
				.getLayoutParams();
		layoutLayoutParams.topMargin = DensityUtil.dpToPx(7);
		tvContainerOne.setLayoutParams(layoutLayoutParams);

		LinearLayout.LayoutParams layoutLayoutGuardParams = (LinearLayout.LayoutParams) guardCountView
				.getLayoutParams();
		layoutLayoutGuardParams.topMargin = DensityUtil.dpToPx(7);
		guardCountView.setLayoutParams(layoutLayoutGuardParams);

		LinearLayout.LayoutParams layoutGuardparams = (LinearLayout.LayoutParams) tvContainerTwo
				.getLayoutParams();
		layoutGuardparams.topMargin = DensityUtil.dpToPx(7);
		tvContainerTwo.setLayoutParams(layoutGuardparams);
		LinearLayout.LayoutParams layoutStarLightParams = (LinearLayout.LayoutParams) starLightView
				.getLayoutParams();
		layoutStarLightParams.topMargin = DensityUtil.dpToPx(7);
		starLightView.setLayoutParams(layoutStarLightParams);

	}

	/**
	 * Null gives an empty string; otherwise the first pattern removes every whitespace run, so "a
	 * b\tc" becomes "abc".
	 */
	public String normalizeText(String extra) {
		if (extra != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r");// 去除非法空格、回车
			Matcher m = p.matcher(extra);
			String after = m.replaceAll("");
			p = Pattern.compile("\n");
			m = p.matcher(after);
			after = m.replaceAll(" ");
			return after;
		} else {
			return "";
		}
	}

	private void hideReport() {
		reportLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides the entry and its divider only until the next show(), which runs the room-id check
	 * again.
	 */
	public void hidePrivateMessage() {
		privateMessageView.setVisibility(GONE);
		privateMessageLeftLine.setVisibility(GONE);
	}

	/**
	 * Fills every field from anchorCardInfo and roomModel; it needs anchorCardInfo, roomModel and
	 * hostFragment to be non-null.
	 */
	private void updateCardData() {

		Logger2.debug(tag, "AnchorCardView: "
				+ anchorCardInfo.getAttendance() + " currentID: "
				+ roomModel.getCurrentRoomId());
		Logger2.debug(tag, "AnchorCardView: is_vip_attached: "
				+ anchorCardInfo.isMute());

		// isMute chooses which of two drawable pairs the nobility button shows.
		updateNobleButton(anchorCardInfo.isMute());

		Logger2.error("AnchorCardViewPrivateMessageDeBug", "vm.getCurrentRoomId():"
				+ roomModel.getCurrentRoomId());
		// Example: room id 0 hides the entry. Room 5 with attendance 5 shows it, and attendance
		// 7 hides it.
		if (roomModel.getCurrentRoomId() == 0) {
			// 在进入房间之前，不显示私聊入口。
			privateMessageView.setVisibility(GONE);
			privateMessageLeftLine.setVisibility(GONE);
		} else {
			Logger2.error("AnchorCardViewPrivateMessageDeBug",
					"mAnchorCardInfo.getM_anchor_room():"
							+ anchorCardInfo.getAttendance()
							+ " vm.getCurrentRoomId():"
							+ roomModel.getCurrentRoomId());
			// 只有主播所属房间显示私聊入口
			if (anchorCardInfo.getAttendance() == roomModel
					.getCurrentRoomId()) {
				// Shown only when the user is inside a room and that room id equals the card's
				// attendance value.
				privateMessageView.setVisibility(VISIBLE);
				privateMessageLeftLine.setVisibility(VISIBLE);
			} else {
				privateMessageView.setVisibility(GONE);
				privateMessageLeftLine.setVisibility(GONE);
			}
		}
		nickView.setText(anchorCardInfo.getCardBaseInformation().getNickName());
		// A signature that is null or empty after normalizeWhitespace is replaced by a fixed
		// welcome line.
		String signaturestr = StringUtil.normalizeWhitespace(anchorCardInfo
				.getCardBaseInformation().getSignature());
		if (TextUtils.isEmpty(signaturestr)) {
			signatureView.setText("欢迎来到我的直播间，喜欢我就关注我吧~");
		} else {
			signatureView.setText(signaturestr);
		}

		Logger2.debug(
				tag,
				"setAnchorCardData:   tv_anchor_level_icon"
						+ anchorCardInfo.getCardBaseInformation()
								.getLevel());

		// The level shows in one of two places: with the VIP badge on the portrait when isEnabled
		// is true, or in the separate stroke text view otherwise, which is then made visible.
		headView.disableLevel();

		if (anchorCardInfo.isEnabled()) {
			headView.updateVipAndLevel(anchorCardInfo.getCardBaseInformation()
					.getLevel(), anchorCardInfo.isEnabled(), true);
			levelView.setVisibility(GONE);
		} else {
			headView.hideVip();
			levelView.setVisibility(VISIBLE);
			StrokeTextViewHelper.setAnchorLevelText(context, levelView,
					anchorCardInfo.getCardBaseInformation().getLevel());
		}

		// Each count goes through formatCount, so all four labels use the same number format.
		followValueView
				.setText("关注 : " + formatCount(anchorCardInfo.getFollowAudiences()));
		popularityView.setText("人气 : " + formatCount(anchorCardInfo.getPopularity()));
		guardCountView.setText("守护 : " + formatCount(anchorCardInfo.getGuardCount()));
		starLightView.setText("星耀 : " + formatCount(anchorCardInfo.getStarlight()));

		imageUrl = anchorCardInfo.getPhotoUrl();
		Logger2.debug(tag, "setAnchorCardData:  imageUrl:   "
				+ imageUrl + " tag: " + tag);
		// The image is loaded through the host fragment's cache, so hostFragment must be set.
		headView.loadHeadImage(tag, hostFragment.getImageCache(), imageUrl,
				true);
	}

	/**
	 * Formatting is left to StringUtil.formatWanDecimal, so large counts are shortened the same
	 * way everywhere on the card.
	 */
	private String formatCount(long count) {
		return StringUtil.formatWanDecimal(count);

	}

	/**
	 * Slides the card container up from below the screen over 360 ms; the backdrop only becomes
	 * tap-to-dismiss when the slide ends.
	 */
	public void fadeIn() {
		FadeStatUtils.onFadeIn(1);
		Logger2.debug(tag, "(AnchorCardView===)  :    fadeIn  !!!");

		Animator transAnimate = null;
		if (isFullScreen) {// 全屏动画
			// Full screen starts the slide one screen width below and ends at 0.
			int translationY = DensityUtil.screenWidth;

			transAnimate = ObjectAnimator.ofFloat(cardContainer,
					"translationY", translationY, 0);
		} else {// 细屏动画
			int translationY = DensityUtil.screenHeight;
			// Otherwise it starts one screen height below and ends half of 43 dp above; at a
			// dpToPx(43) of 129 the end is -129 / 2 = -64 px, since int division truncates.
			transAnimate = ObjectAnimator.ofFloat(
					cardContainer, "translationY", translationY,
					-DensityUtil.dpToPx(43) / 2);
		}

		transAnimate.setDuration(360);
		transAnimate.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				if (discoverCallback != null) {
					onFollowSuccessListener.refresh();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Logger2.debug(tag, "(AnchorCardView===)  :    onAnimationEnd  !!!");
				// The backdrop listener is added only here, so taps on it during the slide-in do
				// not start a fadeOut.
				greyView.setOnClickListener(AnchorCardView.this);
				setIsViewVisible(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

		transAnimate.start();
	}

	/**
	 * Run at the end of fadeOut's animation, after the report handling, so the caller acts only
	 * once the card has left the screen.
	 */
	public interface DismissCallback {
		void onDismiss();
	}

	/**
	 * Set by setFollowedState and setUnfollowedState and read in fadeOut to decide whether the
	 * discover page must be told.
	 */
	boolean isFollowChanged = false;
	private boolean isFromPrivateChat;

	/**
	 * Slides the card off the bottom and does all follow-up work in onAnimationEnd; if the
	 * animation is not started, none of that work runs, including dismissCallback.
	 */
	public void fadeOut(final DismissCallback dismissCallback) {
		Logger2.debug(this.tag, "(AnchorCardView===)  :  fadeOut __");
		// The end offset is screen height plus the card's own height, so the card is fully below
		// the screen.
		Animator transAnimate = ObjectAnimator.ofFloat(cardContainer,
				"translationY", 0, (DensityUtil.screenHeight +
						cardContainer.getHeight()));
		transAnimate.setDuration(360);
		transAnimate.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Logger2.debug(tag, "(AnchorCardView===)  :  fadeOut __    onAnimationEnd");

				// Closes an open private-chat popup only while the module reports the card as
				// visible.
				if (roomModel.isCardViewVisible() && (VideoRoomSecretChatView.instance != null)) {
					VideoRoomSecretChatView.instance.closeChatPopup();
				}
				cardLayout.setVisibility(View.GONE);
				FadeStatUtils.onFadeOut(1);

				setIsViewVisible(false);
				// A report tapped on the card is built here, after the card is gone; when the card
				// came from private chat and the room's anchor id is non-zero and equal to the
				// card's, the room view is first told the follow state changed.
				if (isReportPending) {
					// 如果主播在小屏被关注；那么需要在点击举报的时候将小屏设置成 关注状态
					if (roomModel.getAnchorInfo().getPstid() != 0 &&
							isFromPrivateChat &&
							roomModel.getAnchorInfo().getPstid() == anchorCardInfo.getCardBaseInformation().getPstid()) {
						ModuleManager.getInstance().getModule(VideoRoomView.class)
							.onFollowStateChanged();
					}

					// The card's backdrop is hidden because the report view brings its own.
					greyView.setVisibility(View.GONE);
					isReportPending = false;
					reportView = new ReportView(context, isFullScreen,
							isEmbedded, anchorCardInfo.getCardBaseInformation().getPstid(),
							isFromPrivateChat);
					// In full screen the report is laid out for landscape and popped up before the
					// embedded check below.
					if (isFullScreen) {
						reportView.adaptLandscapeLayout();
						reportView.popUp();
					}
					// Embedded cards add the report to parentLayout with its grey background
					// shown; others add it to parentGroup without one.
					if (isEmbedded) {
						reportView.getReportViewGreyBg().setVisibility(View.VISIBLE);
						parentLayout.addView(reportView);
						reportView.popUp();
					} else {
						reportView.getReportViewGreyBg().setVisibility(View.GONE);
						parentGroup.addView(reportView);
						reportView.popUp();
					}
				}

				// The discover page is told only if a follow result changed the state while it was
				// open.
				if (isFollowChanged && discoverCallback != null) {
					discoverCallback.onHide();
				}
				if (dismissCallback != null)
					dismissCallback.onDismiss();

			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		// Starts at most one slide-out per 500 ms: with a start at 10,000 ms, a call at 10,300 ms
		// gives 300, which is not above 500, so that call starts nothing.
		long time = System.currentTimeMillis() - lastClickTime;
		if (time > 500) {
			lastClickTime = System.currentTimeMillis();
			transAnimate.start();
		}
	}

	/**
	 * Does nothing before the first report view is built.
	 */
	public void dismissReport() {
		if (reportView != null)
			reportView.dismiss();
	}

	private ReportView reportView;

	public boolean getIsViewVisible() {
		return isViewVisible;
	}

	public void setIsViewVisible(boolean isViewVisible) {
		this.isViewVisible = isViewVisible;
	}

	/**
	 * Set by the report click and cleared in fadeOut's end handler once the report view is added.
	 */
	boolean isReportPending;
	/**
	 * Set only through setTicketState; together with hasTicket it decides whether card actions run
	 * or show the presenter's container.
	 */
	private boolean isAnchorInit;

	/**
	 * Each case either dismisses the card or runs its action, and most actions are gated on
	 * isAnchorInit && !hasTicket, which dismisses the card and calls setContainerVisible instead.
	 */
	@Override
	public void onClick(View v) {

		// A true from ClickUtil.isRepeatClick() drops the click.
		if (ClickUtil.isRepeatClick()) {
			Logger2.debug(tag, " isFastDoubleClick ");

			return;
		}
		switch (v.getId()) {
		// Taps on the card layout and, once fadeIn has ended, on the grey backdrop dismiss the
		// card with no callback.
		case R.id.rl_anchor_card_view:
		case R.id.view_container:
			fadeOut((DismissCallback) null);
			break;

		case R.id.tv_have_follow:

			// canUnfollow blocks a second request until the first one answers, and a RoomView host
			// must have its anchor info ready first.
			if (canUnfollow) {
				if (hostFragment instanceof RoomView
						&& !((RoomView) hostFragment).isAnchorInfoReady) {
					return;
				}
				if (isAnchorInit && !hasTicket) {

					Logger2.debug(tag, "anchorcard init=====: " + isAnchorInit
							+ " isHaveTicket: " + hasTicket);
					fadeOut((DismissCallback) null);
					headView.setOnClickListener(null);
					roomPresenter.setContainerVisible(parentGroup, true, isFullScreen);
				} else {
					unfollow();
				}

			}
			break;
		case R.id.tv_no_follow:

			// canFollow blocks a second follow request while one is in flight.
			if (canFollow) {
				if (hostFragment instanceof RoomView
						&& !((RoomView) hostFragment).isAnchorInfoReady) {
					return;
				}
				if (isAnchorInit && !hasTicket) {
					Logger2.debug(tag, "anchorcard init=====: " + isAnchorInit
							+ " isHaveTicket: " + hasTicket);
					fadeOut((DismissCallback) null);
					headView.setOnClickListener(null);
					roomPresenter.setContainerVisible(parentGroup, true, isFullScreen);
				} else {
					// The statistics event is sent only on the ungated path, just before the
					// request.
					EventIds.reportEvent("follow_anchor_anchor_card",
							null, true);
					follow();
				}

			}

			break;
		case R.id.fl_cancel:

			// The close image is enabled again here too, since the touch listener disabled it on
			// the down event.
			fadeOut((DismissCallback) null);
			cancelImage.setEnabled(true);
			break;
		case R.id.tv_cancel:
			fadeOut((DismissCallback) null);
			break;
		case R.id.iv_recharge_noble:
			// The card is dismissed in both branches; the gated branch also stops portrait taps
			// before showing the container.
			fadeOut((DismissCallback) null);

			if (isAnchorInit && !hasTicket) {
				Logger2.debug(tag, "anchorcard init=====: " + isAnchorInit
						+ " isHaveTicket: " + hasTicket);
				headView.setOnClickListener(null);
				roomPresenter.setContainerVisible(parentGroup, true, isFullScreen);
			} else {
				// The 360 ms delay matches fadeOut's duration, so the nobility page opens after
				// the card has slid away and the screen is set to portrait.
				hostFragment.getMainActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				postDelayed(new Runnable() {

					@Override
					public void run() {
						// The nobility page gets three arguments in this order: the mute flag, the
						// anchor id and the nickname.
						Object pendingObject[] = new Object[] {
								anchorCardInfo.isMute(),
								anchorCardInfo.getCardBaseInformation().getPstid(),
								anchorCardInfo.getCardBaseInformation().getNickName(), };
						Logger2.debug(
								tag,
								"getCardBaseInformation: id: "
										+ anchorCardInfo.getCardBaseInformation()
												.getPstid() + " name: "
										+ anchorCardInfo.getCardBaseInformation()
												.getNickName());
						UISwitcher.getInstance()
								.setPendingArg(pendingObject)
								.switchTo(NobilityFragment.class);
					}
				}, 360);
			}
			break;
		// The report is not built here; setting isReportPending makes fadeOut's end handler build
		// it 360 ms later, so the flag is read after this assignment.
		case R.id.rl_report:
			fadeOut((DismissCallback) null);

			if (isAnchorInit && !hasTicket) {
				Logger2.debug(tag, "anchorcard init=====: " + isAnchorInit
						+ " isHaveTicket: " + hasTicket);
				headView.setOnClickListener(null);
				roomPresenter.setContainerVisible(parentGroup, true, isFullScreen);
			} else
				isReportPending = true;

			break;
		// The chat opens 400 ms later, after the 360 ms slide-out has finished.
		case R.id.tv_private_message:
			fadeOut((DismissCallback) null);

			if (isAnchorInit && !hasTicket) {
				Logger2.debug(tag, "anchorcard init=====: " + isAnchorInit
						+ " isHaveTicket: " + hasTicket);
				headView.setOnClickListener(null);
				roomPresenter.setContainerVisible(parentGroup, true, isFullScreen);
			} else {
				UiHandler.getInstance().postDelayed(400, new Runnable() {

					@Override
					public void run() {
						sendPrivateMessage();
					}
				});
			}
			break;
		case R.id.tv_anchor_huizhang:
			openHuizhangPage();
			break;
		case R.id.tv_owner_space:
			Logger2.debug(tag, "anchorID:  " + anchorCardInfo.getCardBaseInformation().getPstid());
			openOwnerSpace();
			break;
		case R.id.common_head_view:
			Logger2.debug(tag, "anchorID:  " + anchorCardInfo.getCardBaseInformation().getPstid());
			// Runs only when the gate is not active; while it is active a portrait tap does
			// nothing, not even a dismiss.
			if (!isAnchorInit || hasTicket) {
				fadeOut((DismissCallback) null);
				hostFragment.getMainActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isFullScreen = false;
				UiHandler.getInstance().postDelayed(300, new Runnable() {

					@Override
					public void run() {
						// The detail page gets the anchor id and "0" when the card was shown in
						// landscape, "1" otherwise.
						UISwitcher
								.getInstance()
								.setPendingArg(
										new Object[] {
												anchorCardInfo
												.getCardBaseInformation().getPstid(),
												isLandscape ? "0" : "1" })
								.switchTo(AnchorDetailCard.class);
					}
				});
			}
			break;
		}
	}

	/**
	 * Hides or shows only the inflated content, leaving this view's own visibility unchanged.
	 */
	public void setCardVisibility(int visibility) {
		rootView.setVisibility(visibility);
	}

	/**
	 * Replaces the card with a private-chat view for this anchor, built on parentLayout and
	 * mainActivity, so setMainActivity must be called first.
	 */
	private void sendPrivateMessage() {

		// The inflated card is hidden so it does not show behind the chat.
		rootView.setVisibility(View.GONE);
		VideoRoomSecretChatView chatView = VideoRoomSecretChatView
				.createInstance(context, new PlayerRoomEntry(anchorCardInfo
						.getCardBaseInformation().getNickName(), "", anchorCardInfo
						.getCardBaseInformation().getPstid(),
						RoomPlayerType.RPT_anchor.swigValue()), parentLayout, mainActivity);
		// The chat is reloaded and given the layout that matches isFullScreen before its cover,
		// keyboard and resume calls.
		chatView.reloadChat();
		if (isFullScreen) {
			chatView.showHorizontalLayout();
		} else {
			chatView.showVerticalLayout();
		}
		chatView.setShowShadeCover(false);
		chatView.onKeyboardToggle();
		chatView.onResumeChat();
	}

	/**
	 * Starts at 0, so the first fadeOut is never blocked.
	 */
	long lastClickTime = 0;
	boolean canFollow = true;

	/**
	 * Sends a follow request for the card's anchor; the handler resets canFollow on every result
	 * and on network errors.
	 */
	public void follow() {
		NetworkErrorHandler<FollowAnchorOpRes> followHandler = new NetworkErrorHandler<FollowAnchorOpRes>(
				context) {

			@Override
			public void handleResult(FollowAnchorOpRes result) {
				canFollow = true;
				// A full list or a level-up code only shows a toast, leaving the buttons as they
				// were; VRFEN_OK marks the card followed and tells anchorCardCallback.
				if (VideoRoomFollowErrorNo.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_FULL) {
					SystemNotifier.showMessageToast(AnchorCardView.this.context, AnchorCardView.this.getContext()
							.getString(R.string.follow_vrfen_full));
				} else if (VideoRoomFollowErrorNo.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_LEVEL_UP) {
					SystemNotifier.showMessageToast(AnchorCardView.this.context, AnchorCardView.this.getContext()
							.getString(R.string.follow_vrfen_level_up));
				} else if (VideoRoomFollowErrorNo.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_OK) {
					setFollowedState();
					notifyFollowChanged(true);
				} else {
					// Any other code shows the not-followed button.
					setAttentionState(false);
				}
			}

			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				canFollow = true;
			}
		};

		// The tag's hash is passed as the request's fragment key, so cards with the same tag share
		// it.
		int followFragmentHashCode = tag.hashCode();
		// With no card the request is skipped and canFollow stays true.
		if (anchorCardInfo != null) {
			canFollow = false;
			// sourceType -1 means unset and uses the overload without a source type.
			if (sourceType == -1) {
				roomModel.requestFollowAnchor(anchorCardInfo.getCardBaseInformation()
						.getPstid(), anchorCardInfo.getCardBaseInformation()
						.getNickName(), true, followHandler,
						followFragmentHashCode);
			} else {
				roomModel.requestFollowAnchor(anchorCardInfo.getCardBaseInformation().getPstid(), anchorCardInfo
						.getCardBaseInformation().getNickName(), true,
						followHandler, followFragmentHashCode, sourceType);
			}

		}
	}

	/**
	 * Sends an unfollow request; the followed button is greyed until the answer, and each failure
	 * path calls setAttentionState(true), which restores the purple text.
	 */
	private void unfollow() {
		NetworkErrorHandler<FollowAnchorOpRes> unfollowHandler = new NetworkErrorHandler<FollowAnchorOpRes>(
				context) {
			@Override
			public void handleResult(FollowAnchorOpRes result) {
				long anchorId = result.anchorId;
				canUnfollow = true;
				if (VideoRoomFollowErrorNo
						.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_FULL) {
					SystemNotifier.showMessageToast(AnchorCardView.this.context, AnchorCardView.this.getContext()
							.getString(R.string.follow_vrfen_full));
					setAttentionState(true);
				} else if (VideoRoomFollowErrorNo
						.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_LEVEL_UP) {
					SystemNotifier.showMessageToast(AnchorCardView.this.context, AnchorCardView.this.getContext()
							.getString(R.string.follow_vrfen_level_up));
					setAttentionState(true);
				} else if (VideoRoomFollowErrorNo
						.swigToEnum(result.result) == VideoRoomFollowErrorNo.VRFEN_OK) {
					// The button switches to not-followed only when the result carries a non-zero
					// anchor id.
					if (anchorId != 0) {
						setUnfollowedState();
						notifyFollowChanged(false);
					}

				} else {
					SystemNotifier.showMessageToast(AnchorCardView.this.context, "取消关注失败");
					setAttentionState(true);
				}
			}

			// A network failure re-enables unfollow and shows the followed button again.
			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				canUnfollow = true;

				setAttentionState(true);
			}
		};
		int followFragmentHashCode = tag.hashCode();
		if (anchorCardInfo != null) {
			canUnfollow = false;
			// Grey text marks that the request is in flight; setAttentionState(true) resets the
			// colour.
			haveFollowView.setTextColor(context.getResources().getColor(
					R.color.anchor_card_text_grey_color));
			if (sourceType == -1) {
				roomModel.requestUnfollowAnchor(anchorCardInfo.getCardBaseInformation()
						.getPstid(), anchorCardInfo.getCardBaseInformation()
						.getNickName(), false, unfollowHandler,
						followFragmentHashCode);
			} else {
				roomModel.requestUnfollowAnchor(anchorCardInfo.getCardBaseInformation().getPstid(), anchorCardInfo
						.getCardBaseInformation().getNickName(), false,
						unfollowHandler, followFragmentHashCode, sourceType);
			}
		}
	}

	boolean canUnfollow = true;
	/**
	 * Stays -1 unless setSourceType is called, and selects the request overload in follow and
	 * unfollow.
	 */
	private int sourceType = -1;

	public void setSourceType(int type) {
		sourceType = type;
	}

	/**
	 * Updates the buttons and marks the follow state as changed for fadeOut, but does not call
	 * anchorCardCallback.
	 */
	public void applyFollowResult(boolean followed) {
		if (followed) {
			setFollowedState();
		} else {
			setUnfollowedState();
		}

	}

	public void setUnfollowedState() {
		isFollowChanged = true;
		setAttentionState(false);
	}

	public void setFollowedState() {
		isFollowChanged = true;
		setAttentionState(true);
	}

	/**
	 * Does nothing when no callback is set; otherwise it reports the card's anchor id and the new
	 * state.
	 */
	private void notifyFollowChanged(boolean followed) {
		if (anchorCardCallback != null) {
			anchorCardCallback.onFollowChanged(anchorCardInfo.getCardBaseInformation()
					.getPstid(), followed);
		}
	}

	/**
	 * Exactly one of the two buttons is visible; only the followed branch resets its text colour,
	 * undoing the grey set by unfollow.
	 */
	private void setAttentionState(boolean state) {// true : followed | false : no follow
		if (state) {
			haveFollowView.setVisibility(VISIBLE);
			noFollowView.setVisibility(GONE);
			haveFollowView
					.setTextColor(context.getResources().getColorStateList(
							R.color.anchor_card_purple_btn_text_color));
		} else {
			haveFollowView.setVisibility(GONE);
			noFollowView.setVisibility(VISIBLE);
		}
	}

	private boolean hasTicket;

	/**
	 * Both flags are read at click time, so a later call changes how the next tap behaves.
	 */
	public void setTicketState(boolean isAnchorInit, boolean isHaveTicket) {
		Logger2.debug(tag, "anchorcard init: " + isAnchorInit + " isHaveTicket: "
				+ isHaveTicket);
		this.isAnchorInit = isAnchorInit;
		hasTicket = isHaveTicket;
	}

	/**
	 * Both drawables are state drawables keyed by tag, so the button shows a pressed image.
	 */
	private void updateNobleButton(boolean isMute) {
		Logger2.debug(tag, "(changeRechargNobleViewByBuyFlag) hasBuyNoble:" + isMute);
		if (isMute) {
			nobleRechargeView.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag,
					R.drawable.btn_xufeigz, R.drawable.btn_xufeigzanxia));
		} else {
			nobleRechargeView.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag,
					R.drawable.btn_kaiguizu,
					R.drawable.btn_kaiguizudianji));
		}
	}

	/**
	 * Ungated, it slides the card out and, once the slide ends, sets portrait, reports a label for
	 * the card's source and opens the detail page; gated, it only shows the container and leaves
	 * the card in place.
	 */
	private void openOwnerSpace() {
		Logger2.debug(tag, "(onAnchorMainPageButtonClick) ");
		DismissCallback callback = new DismissCallback() {

			@Override
			public void onDismiss() {
				hostFragment.getMainActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isFullScreen = false;
				String label = "";
				// A sourceName that matches none of the five names keeps the initial label, which
				// is still reported.
				if (sourceName.equals("ROOM_FRAGMENT_ROOM_INFO")) {
					label = "anchor_card_room_info";
				} else if (sourceName.equals("RANKING_FRAGMENT")) {
					label = "anchor_card_ranking";
				} else if (sourceName.equals("DISCOVER")) {
					label = "anchor_card_discover";
				} else if (sourceName
						.equals("FOLLOW_ANCHOR_FRAGMENT")) {
					label = "anchor_card_my_follow";
				} else if (sourceName
						.equals("ROOM_FRAGMENT_CHAT_AREA")) {
					label = "anchor_card_chat_area";
				}
				EventIds.reportEvent(label, null, true);

				UISwitcher
						.getInstance()
						.setPendingArg(
								new Object[] {
										anchorCardInfo
												.getCardBaseInformation().getPstid(),
										isLandscape ? "0" : "1" })
						.switchTo(AnchorDetailCard.class);
			}
		};
		if (isAnchorInit && !hasTicket) {
			Logger2.debug(tag, "anchorcard init=====: " + isAnchorInit
					+ " isHaveTicket: " + hasTicket);
			roomPresenter.setContainerVisible(parentGroup, true, isFullScreen);
		} else {
			fadeOut(callback);
		}

	}

	/**
	 * Unlike the owner-space path, the gated branch here dismisses the card too; ungated, the
	 * medal page opens only after the slide-out ends.
	 */
	private void openHuizhangPage() {
		Logger2.debug(tag, "(onAnchorMetalButtongClick) ");
		if (isAnchorInit && !hasTicket) {
			fadeOut((DismissCallback) null);
			Logger2.debug(tag, "anchorcard init=====: " + isAnchorInit
					+ " isHaveTicket: " + hasTicket);
			headView.setOnClickListener(null);
			roomPresenter.setContainerVisible(parentGroup, true, isFullScreen);
		} else {
			fadeOut(new DismissCallback() {

				@Override
				public void onDismiss() {
					UISwitcher.getInstance().switchTo(
							AnchorMedalFragment.class);
				}
			});
		}
	}

	/**
	 * Called only after a VRFEN_OK follow or unfollow result, with the anchor id and whether it is
	 * now followed.
	 */
	public interface AnchorCardCallback {
		public void onFollowChanged(long id, boolean isFollowed);
	}

}
