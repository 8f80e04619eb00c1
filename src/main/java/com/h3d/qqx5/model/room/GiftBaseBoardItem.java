/*
 * Shows one animated banner for a gift sent in a room: the sender's portrait and nickname, the
 * gift name and icon, and a sent-count number that bounces. A show call (showSingle or
 * showContinuation) cancels any pending hide timer, sets the style and the isContinuation flag,
 * binds the GiftData and slides the main layout in. When the slide ends, the number bounce plays
 * and schedules hideGift on EventDispatcher. changeToContinuation restarts that countdown for
 * repeat sends that isSameGift matches, and hideGift fades the banner out and reports to the
 * HideCompleteListener. isContinuation is shared state that picks the number view, name colour and
 * bounce set for every later step, so it must be set before data is bound.
 */
package com.h3d.qqx5.model.room;

import com.h3d.qqx5.utils.ViewUtils2;
import com.h3d.qqx5.utils.TextHelper;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.core.gift.GiftData;
import com.h3d.qqx5.framework.application.AppContext;
import com.h3d.qqx5.framework.base.BaseFragment;
import com.h3d.qqx5.framework.base.DrawableUtil;
import com.h3d.qqx5.framework.base.EventDispatcher;
import com.h3d.qqx5.framework.gif.GifLoader;
import com.h3d.qqx5.model.video.VideoManager;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.control.StarEffectView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.room.ViewConstants;
import com.h3d.qqx5.utils.AnimationCallback;
import com.h3d.qqx5.utils.PortraitUtils;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼动效Item
 */
public class GiftBaseBoardItem extends RelativeLayout implements
		View.OnClickListener {

	private static final String TAG = "GiftBaseBoard";
	private Context context;
	private LayoutInflater inflater;

	private View rootView;

	private View leftMain;
	private ImageView headerBg;
	private RelativeLayout headerContainer;
	private ImageView headerIcon;
	private TextView playerNick;
	private ChatItemTextView giftDescribe;
	private TextView continuationCount;
	private ImageView giftIcon;
	private LinearLayout singleNumberLayout;
	private StrokeTextView singleNumber;
	private LinearLayout continuationNumberLayout;
	private StrokeTextView continuationNumber;
	/**
	 * Target of the frame animation that playStarGif starts; it is only made visible there, and
	 * only for common gifts after the slide-in.
	 */
	ImageView starGif;

	/**
	 * Looked up once in initViews and used by bindGiftData to build the sender's portrait URL.
	 */
	private VideoManager videoManager;

	/**
	 * Key passed to DrawableUtil, GifLoader and ViewUtils2 with every drawable, frame and image
	 * load made by this item.
	 */
	private String uiTag = "";
	/**
	 * Added after the three bounce phases to form the hide delay scheduled in playNumberAnimation.
	 */
	private int holdDuration = 1850; // 数字动画后的停留时长
	private long defaultDuration = 3000;
	/**
	 * Shared by the main slide-in in slideInGift and the combo panel's slide-and-fade in
	 * playContinuationEnter.
	 */
	private long moveDuration = 500; // 飞入动画时长
	/**
	 * The three phases run back to back on both number layouts, so one bounce lasts 250 + 150 +
	 * 250 = 650 ms.
	 */
	private long scaleUpDuration = 250; // 放大阶段
	private long scaleDownDuration = 150; // 缩小阶段
	private long scaleRestoreDuration = 250; // 恢复阶段
	/**
	 * Used by both exit animators in hideGift; the hide-complete callback fires when the move-out
	 * animator ends.
	 */
	private long fadeOutDuration = 100; // 淡出时长
	int defaultHeight = 500;

	/**
	 * Told with itemTag and isFullScreen once the exit animation in hideGift ends; hideGift
	 * ignores its return value.
	 */
	HideCompleteListener hideCompleteListener;
	private PlayerHeaderClickListener playerHeaderClickListener;

	// 0 单送 1 单送通用礼物 2 连送
	private final int STYLE_SINGLE = 0;
	private final int STYLE_SINGLE_COMMON = 1;
	private final int STYLE_CONTINUATION = 2;

	/**
	 * These hold colour resource ids, not colour values; each is resolved through
	 * getResources().getColor where it is applied.
	 */
	private int singleNameColor = R.color.gift_baseboard_gift_name_single;
	private int singleCommonNameColor = R.color.gift_baseboard_gift_name_single_common;
	private int multiNameColor = R.color.gift_baseboard_gift_name_mul;
	private int singleCountColor = R.color.gift_baseboard_send_count_single;
	private int multiCountColor = R.color.gift_baseboard_send_count_mul;

	/**
	 * Chooses the combo path in setGiftDescribe, the number setters and playNumberAnimation;
	 * showSingle clears it, and showContinuation and changeToContinuation set it.
	 */
	private boolean isContinuation = false;
	/**
	 * True from a show call until hideGift starts; isSameGift only matches while it is set.
	 */
	private boolean isShowing = false;

	/**
	 * Set by the show calls and cleared only by the combo hide timer, resetState and resetAndHide,
	 * so it stays true through hideGift's fade-out.
	 */
	private boolean isGiftVisibleFlag = false;
	private boolean hasFinishedEntry = false;
	/**
	 * Set when the slide-in ends and cleared by hideGift and resetState; while it is false,
	 * updateTranslationX does nothing.
	 */
	boolean translating = false;

	/**
	 * The gift now on screen, or null after hideGift or resetAndHide; header taps and isSameGift
	 * read it.
	 */
	GiftData currentGiftData = null;

	/**
	 * Opaque slot id handed back unchanged to HideCompleteListener.shouldHide.
	 */
	int itemTag = 0;

	private boolean isFullScreen = false;

	private boolean hasPendingAnimation = false;
	/**
	 * Horizontal reference width set in slideInGift and moved by updateTranslationX, so later
	 * shifts are applied relative to the last distance seen.
	 */
	private int baseTranslation = 0;

	/**
	 * Built once in initAnimators and reused, so restarting a bounce needs no new animator
	 * objects.
	 */
	ObjectAnimator scaleXIn = null;
	ObjectAnimator scaleYIn = null;
	ObjectAnimator scaleXShrink = null;
	ObjectAnimator scaleYShrink = null;
	ObjectAnimator scaleXRestore = null;
	ObjectAnimator scaleYRestore = null;
	AnimatorSet singleBounceSet = null;

	ObjectAnimator scaleXInContinuation = null;
	ObjectAnimator scaleYInContinuation = null;
	ObjectAnimator scaleXShrinkContinuation = null;
	ObjectAnimator scaleYShrinkContinuation = null;
	ObjectAnimator scaleXRestoreContinuation = null;
	ObjectAnimator scaleYRestoreContinuation = null;
	AnimatorSet continuationBounceSet = null;
	/**
	 * Built lazily on the first playStarGif call and reused afterwards.
	 */
	private List<Integer> frameDrawableIds = null;
	/**
	 * Peak scale of the number bounce: it grows from 1.0 to 2.2, dips to 0.8 and returns to 1.0.
	 */
	private float bounceScale = 2.2f;
	private int autoHideDelay = 200;
	/**
	 * Measured width of a sample gift line; bindGiftData uses it as the width cap for longer gift
	 * names.
	 */
	int textMinLengthGiftNick = 0;

	/**
	 * Supplies the image loader for portraits; when it is null, loadImage does nothing and the
	 * header keeps whatever it showed before.
	 */
	private BaseFragment baseFragment;

	long lastShowTime = 0;

	/**
	 * Unlike isGiftShowing, this stays true while the banner fades out, until the combo hide timer
	 * or a reset clears it.
	 */
	public boolean isGiftVisible() {
		return isGiftVisibleFlag;
	}

	public void setIsFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public void setItemTag(int value) {
		itemTag = value;
	}

	public void setOnPlayerHeaderClickListener(
			PlayerHeaderClickListener playerHeaderClickListener) {
		this.playerHeaderClickListener = playerHeaderClickListener;
	}

	public void setHideAnimationCompleteListener(
			HideCompleteListener hideCompleteListener) {
		this.hideCompleteListener = hideCompleteListener;
	}

	/**
	 * Receives a fixed x, the gift icon's window y and the highlight flag given to
	 * setPositionCallback.
	 */
	public interface PositionCallback {
		void onPositionChanged(int x, int y, boolean shouldHighlight);
	}

	public interface HideCompleteListener {
		boolean shouldHide(int itemTag, boolean isFullScreen);
	}

	// ===================================================================
	// 构造函数
	// ===================================================================
	public GiftBaseBoardItem(Context context) {
		super(context);
	}

	/**
	 * The XML constructors inflate the item layout into this view before initViews, which needs
	 * the inflated children.
	 */
	public GiftBaseBoardItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.room_giftbaseboard_layout_item,
				this, true);
		initViews();
	}

	/**
	 * Programmatic constructor and the only one that sets uiTag and baseFragment, without which
	 * portraits are not loaded.
	 */
	public GiftBaseBoardItem(Context context, BaseFragment baseFragment,
			String uiTag) {
		// Passing null attributes goes through the two-argument RelativeLayout constructor, not
		// this class's XML constructor, so the layout is inflated only once, below.
		super(context, null);
		this.context = context;
		this.uiTag = uiTag;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.room_giftbaseboard_layout_item,
				this, true);
		this.baseFragment = baseFragment;
		initViews();
	}

	public GiftBaseBoardItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.room_giftbaseboard_layout_item,
				this, true);
		initViews();
	}

	/**
	 * Receives the sender's player id when the header background is tapped while a gift is bound.
	 */
	public static interface PlayerHeaderClickListener {
		void onPlayerHeaderClick(long playerId);
	}

	public void setIsContinuation(boolean isContinuation) {
		this.isContinuation = isContinuation;
	}

	public void setBaseFragment(BaseFragment baseFragment) {
		this.baseFragment = baseFragment;
	}

	public boolean isGiftShowing() {
		return isShowing;
	}

	/**
	 * Binds child views, fixes the nickname width and builds the bounce animators; it must run
	 * after the layout is inflated, because every lookup below reads from it.
	 */
	private void initViews() {

		videoManager = AppContext.getInstance().getManager(VideoManager.class);

		mainLayout = (RelativeLayout) findViewById(R.id.rl_giftbase_item_main);
		continuationLayout = findViewById(R.id.rl_giftbase_item_isContinuation);
		leftMain = findViewById(R.id.rl_giftbase_item_leftmain);

		headerBg = (ImageView) findViewById(R.id.iv_sendgift_player_header_icon_bg);
		headerContainer = (RelativeLayout) findViewById(R.id.rl_player_header_container);
		headerIcon = (ImageView) findViewById(R.id.iv_sendgift_player_header_icon);
		playerNick = (TextView) findViewById(R.id.tv_sendgift_player_nick);
		giftDescribe = (ChatItemTextView) findViewById(R.id.tv_sendgift_giftdescribe);
		continuationCount = (TextView) findViewById(R.id.tv_sendgift_continuation_count);
		giftIcon = (ImageView) findViewById(R.id.iv_sendgift_gift_icon);
		singleNumberLayout = (LinearLayout) findViewById(R.id.rl_sendgift_number_single);
		singleNumber = (StrokeTextView) findViewById(R.id.tv_sendgift_number_single);
		continuationNumberLayout = (LinearLayout) findViewById(R.id.rl_sendgift_number_continuation);
		continuationNumber = (StrokeTextView) findViewById(R.id.tv_sendgift_number_continuation);

		// Count colours are fixed here; only the gift-name colour changes per style, in
		// setGiftDescribe.
		singleNumber
				.setTextColor(getResources().getColor(singleCountColor));
		continuationNumber.setTextColor(getResources().getColor(multiCountColor));

		singleNumber.setStrokeWidth(DensityUtil.dip2px(1));
		continuationNumber.setStrokeWidth(DensityUtil.dip2px(1));

		starGif = (ImageView) findViewById(R.id.iv_sendgift_star_gif);

		// Only the header background is clickable; onClick maps this view's id to the header
		// callback.
		headerBg.setOnClickListener(GiftBaseBoardItem.this);

		// 名称长短不一，所以要定制name的最小显示长度
		TextView testLengthName = new TextView(getContext());
		// Fixed sample strings are measured to get stable widths, so the banner's layout does not
		// shift with each sender's name length.
		testLengthName.setText("啊啊啊啊啊啊");
		TextView testLengthGift = new TextView(getContext());
		testLengthGift.setText("送  啊啊啊啊啊");

		int textMinLengthNameCurrent = (int) TextHelper
				.measureTextWidth(testLengthName);
		textMinLengthGiftNick = (int) TextHelper
				.measureTextWidth(testLengthGift);
		// 名称长度设置

		RelativeLayout.LayoutParams nicklyp;
		// The nickname always gets the sample's width, whatever name is later set.
		nicklyp = (RelativeLayout.LayoutParams) playerNick.getLayoutParams();
		nicklyp.width = textMinLengthNameCurrent;

		initAnimators();

	}

	/**
	 * Builds the two three-phase bounce sets, one for the single number and one for the combo
	 * number; each uses the same scale steps and durations.
	 */
	private void initAnimators() {

		scaleXIn = ObjectAnimator.ofFloat(singleNumberLayout, "scaleX",
				1.0f, bounceScale);
		scaleYIn = ObjectAnimator.ofFloat(singleNumberLayout, "scaleY",
				1.0f, bounceScale);
		scaleYIn.setDuration(scaleUpDuration);
		scaleXIn.setDuration(scaleUpDuration);

		scaleXShrink = ObjectAnimator.ofFloat(singleNumberLayout, "scaleX",
				bounceScale, 0.8f);
		scaleYShrink = ObjectAnimator.ofFloat(singleNumberLayout, "scaleY",
				bounceScale, 0.8f);
		scaleXShrink.setDuration(scaleDownDuration);
		scaleYShrink.setDuration(scaleDownDuration);

		scaleXRestore = ObjectAnimator.ofFloat(singleNumberLayout, "scaleX",
				0.8f, 1.0f);
		scaleYRestore = ObjectAnimator.ofFloat(singleNumberLayout, "scaleY",
				0.8f, 1.0f);
		scaleXRestore.setDuration(scaleRestoreDuration);
		scaleYRestore.setDuration(scaleRestoreDuration);

		// Chained as grow, then shrink, then restore, with the matching X and Y animators paired
		// in each phase.
		singleBounceSet = new AnimatorSet();
		singleBounceSet.play(scaleXRestore).after(scaleXShrink);
		singleBounceSet.play(scaleXShrink).after(scaleXIn);
		singleBounceSet.play(scaleXIn).with(scaleYIn);
		singleBounceSet.play(scaleXShrink).with(scaleYShrink);
		singleBounceSet.play(scaleXRestore).with(scaleYRestore);
		// The end listener only logs; hiding is driven by the EventDispatcher timer, not by this
		// set.
		singleBounceSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				Logger2.debug(TAG, "GiftBoardItem_singleBounceSet_isContinuation:" + isContinuation
						+ "---giftDescribe:" + giftDescribe.getText());
			}
		});

		scaleXInContinuation = ObjectAnimator.ofFloat(continuationNumberLayout,
				"scaleX", 1.0f, bounceScale);
		scaleYInContinuation = ObjectAnimator.ofFloat(continuationNumberLayout,
				"scaleY", 1.0f, bounceScale);
		scaleYInContinuation.setDuration(scaleUpDuration);
		scaleXInContinuation.setDuration(scaleUpDuration);

		scaleXShrinkContinuation = ObjectAnimator.ofFloat(
				continuationNumberLayout, "scaleX", bounceScale, 0.8f);
		scaleYShrinkContinuation = ObjectAnimator.ofFloat(
				continuationNumberLayout, "scaleY", bounceScale, 0.8f);
		scaleXShrinkContinuation.setDuration(scaleDownDuration);
		scaleYShrinkContinuation.setDuration(scaleDownDuration);

		scaleXRestoreContinuation = ObjectAnimator.ofFloat(
				continuationNumberLayout, "scaleX", 0.8f, 1.0f);
		scaleYRestoreContinuation = ObjectAnimator.ofFloat(
				continuationNumberLayout, "scaleY", 0.8f, 1.0f);
		scaleXRestoreContinuation.setDuration(scaleRestoreDuration);
		scaleYRestoreContinuation.setDuration(scaleRestoreDuration);

		continuationBounceSet = new AnimatorSet();
		continuationBounceSet.play(scaleXRestoreContinuation).after(
				scaleXShrinkContinuation);
		continuationBounceSet.play(scaleXShrinkContinuation).after(
				scaleXInContinuation);
		continuationBounceSet.play(scaleXInContinuation).with(scaleYInContinuation);
		continuationBounceSet.play(scaleXShrinkContinuation)
				.with(scaleYShrinkContinuation);
		continuationBounceSet.play(scaleXRestoreContinuation).with(
				scaleYRestoreContinuation);
		continuationBounceSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				Logger2.debug(TAG, "GiftBoardItem_continuationBounceSet_isContinuation:"
						+ isContinuation + "---giftDescribe:" + giftDescribe.getText());
			}
		});
	}

	/**
	 * Plays the five glow frames on starGif once.
	 */
	public void playStarGif() {

		if (frameDrawableIds == null) {
			frameDrawableIds = new ArrayList<Integer>();
			frameDrawableIds.add(R.drawable.bg_dibanfaguangyi);
			frameDrawableIds.add(R.drawable.bg_dibanfaguanger);
			frameDrawableIds.add(R.drawable.bg_dibanfaguangsan);
			frameDrawableIds.add(R.drawable.bg_dibanfaguangsi);
			frameDrawableIds.add(R.drawable.bg_dibanfaguangwu);
		}

		starGif.setVisibility(View.VISIBLE);
		// 1000 / 20 gives 50 ms per frame, so the five frames take about 250 ms.
		GifLoader.getInstance().playFrames(starGif, frameDrawableIds, 1000 / 20, false, uiTag);
	}

	/**
	 * 初始化界面时赋值（滑入）
	 * @param giftData
	 * @param stype
     */
	public void bindGiftData(GiftData giftData, int stype) {

		// The portrait URL is split from the player id into account and server parts; it is only
		// used when the gift says the sender has a portrait.
		String headerIconUrl = videoManager.getPortraitUrl(
				PortraitUtils.getAccountPart(giftData.getPlayerId()),
				PortraitUtils.getServerPart(giftData.getPlayerId()));
		if (giftData.isHasPortrait()) {
			setHeaderIcon(headerIconUrl);
		} else {
			headerIcon.setBackgroundResource(R.drawable.icon_morentouxiang);
		}
		/**
		 * set贵族icon
		 */
		showStarView(giftData.getVipLevel(), giftData.getGuard());

		Logger2.debug(
				TAG,
				"NobleImageView guard:" + giftData.getGuard()
						+ " giftData.getVipLevel():" + giftData.getVipLevel()
						+ "---giftData.isHasPortrait():" + giftData.isHasPortrait()
						+ "---id:" + giftData.getPlayerId());
		setPlayerName(giftData.getPlayerName());

		// The gift line is measured with its real name; if it is wider than the sample from
		// initViews, its width is capped at the sample's width, otherwise it wraps its content.
		TextView testLengthGift = new TextView(getContext());
		testLengthGift.setText("送 " + giftData.getGiftName());

		int textMinLengthGiftCurrent = (int) TextHelper
				.measureTextWidth(testLengthGift);

		if (textMinLengthGiftCurrent > textMinLengthGiftNick) {
			Logger2.debug(
					TAG,
					"textMinLengthGiftNickCurrent> textMinLengthGiftNick:"
							+ "---textMinLengthGiftNickCurrent:"
							+ textMinLengthGiftCurrent
							+ "---textMinLengthGiftNick:"
							+ textMinLengthGiftNick);
			RelativeLayout.LayoutParams giftlyp = (RelativeLayout.LayoutParams) giftDescribe
					.getLayoutParams();
			// Only the params object is changed here; no setLayoutParams call follows.
			giftlyp.width = textMinLengthGiftNick;

		} else {
			Logger2.debug(
					TAG,
					"textMinLengthGiftNickCurrent <= textMinLengthGiftNick:"
							+ "---textMinLengthGiftNickCurrent:"
							+ textMinLengthGiftCurrent
							+ "---textMinLengthGiftNick:"
							+ textMinLengthGiftNick);
			RelativeLayout.LayoutParams giftlyp = (RelativeLayout.LayoutParams) giftDescribe
					.getLayoutParams();
			giftlyp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

		}

		setGiftDescribe(giftData.getGiftName(), giftData.getSendGiftNumber(), stype);

		// The icon is looked up by name as a drawable in this package; a null name or a lookup
		// returning 0 (not found) leaves the default gift icon.
		int resId = R.drawable.icon_morengift;
		if (null != giftData.getGiftIcon()) {
			int iconResId = context.getResources().getIdentifier(giftData.getGiftIcon(), "drawable",
					context.getPackageName());
			if (iconResId != 0) {
				resId = iconResId;
			}
		}
		setGiftIcon(resId);

		// Runs last, after isContinuation has been set by the caller, because it picks the single
		// or combo number view from that flag.
		setSendGiftNumber(giftData.getSendGiftNumber(), giftData.getContinuationTimes());
	}

	/**
	 * Starts a fresh single-send banner: cancels both hide timers so an older countdown cannot
	 * hide this gift, clears isContinuation before binding, then slides in.
	 */
	public void showSingle(GiftData giftData) {

		Logger2.debug(TAG, "GiftBoardItem_showSingle");

		EventDispatcher.getInstance().cancel(this.singleGiftListener);
		EventDispatcher.getInstance().cancel(this.continuationGiftListener);

		isShowing = true;
		isGiftVisibleFlag = true;
		currentGiftData = giftData;

		// Must be cleared before bindGiftData, because setGiftDescribe and setSendGiftNumber
		// branch on it.
		isContinuation = false;

		// Common gifts get the common background and name colour; the star glow for them is
		// started later, when the slide-in ends.
		if (giftData.isCommonGift()) {
			changeBackgroundByStyle(STYLE_SINGLE_COMMON);
			bindGiftData(giftData, STYLE_SINGLE_COMMON);
		} else {
			changeBackgroundByStyle(STYLE_SINGLE);
			bindGiftData(giftData, STYLE_SINGLE);
		}
		slideInGift(giftData);
	}

	/**
	 * Same sequence as showSingle but with isContinuation set first, so the combo number, combo
	 * colour and the x-count beside the name are used from the start.
	 */
	public void showContinuation(GiftData giftData) {

		Logger2.debug(TAG, "GiftBoardItem_showContinuation");

		EventDispatcher.getInstance().cancel(singleGiftListener);
		EventDispatcher.getInstance().cancel(continuationGiftListener);

		isShowing = true;
		isGiftVisibleFlag = true;
		currentGiftData = giftData;

		isContinuation = true;

		changeBackgroundByStyle(STYLE_CONTINUATION);
		bindGiftData(giftData, STYLE_CONTINUATION);

		slideInGift(giftData);
	}

	/**
	 * 
	 * @param giftData
	 */
	public void changeToContinuation(GiftData giftData) {

		// Applies a repeat of the showing gift without sliding in again. If a combo is already
		// running it refreshes the name, count and bounce; otherwise it plays the combo panel's
		// entry, seeded with "2", and the bounce follows when that entry ends.
		Logger2.debug(TAG, "GiftBoardItem_changeToContinuation");

		EventDispatcher.getInstance().cancel(singleGiftListener);
		EventDispatcher.getInstance().cancel(continuationGiftListener);

		// Makes the main layout visible again in case a reset had set it to GONE.
		mainLayout.setVisibility(View.VISIBLE);

		isShowing = true;
		isGiftVisibleFlag = true;
		currentGiftData = giftData;

		// Runs while isContinuation still holds its old value, so on the first repeat it updates
		// the single number, not the combo number.
		updateSendGiftNumber(giftData.getSendGiftNumber(), giftData.getContinuationTimes());
		if (isContinuation) {//代表已经在连续动画了
			// Style 0 is STYLE_SINGLE, but isContinuation is true on this branch, so
			// setGiftDescribe still uses the combo colour and shows the x-count.
			setGiftDescribe(giftData.getGiftName(), giftData.getSendGiftNumber(), 0);
			playNumberAnimation();
		} else {
			// Set by hand because the combo count was never bound on the single path; the entry
			// animation then shows "2".
			continuationNumber.setText("2");//此时为连送还没开始
			playContinuationEnter(giftData);
		}

		// Set synchronously, before playContinuationEnter's animation ends, so the bounce it
		// triggers takes the combo branch.
		isContinuation = true;
	}

	/**
	 * 是否同一礼物
	 * 
	 * @param giftdata
	 * @return
	 */
	public boolean isSameGift(GiftData giftdata) {

		// Matches only while a gift is showing and the player, gift id and per-send count are all
		// equal; even then the result is the new gift's isContinuable flag. Example: same player
		// and gift but 10 sent instead of 1 gives false.
		if (currentGiftData != null && isShowing) {
			if (currentGiftData.getPlayerId() == giftdata.getPlayerId()
					&& currentGiftData.getGiftId() == giftdata.getGiftId()
					&& currentGiftData.getSendGiftNumber() == giftdata.getSendGiftNumber()) {

				return giftdata.isContinuable();
			}
		}

		return false;
	}

	public void setUITag(String uiTag) {
		this.uiTag = uiTag;
	}

	/**
	 * Swaps the header and banner backgrounds for the style; any value other than
	 * STYLE_CONTINUATION or STYLE_SINGLE gets the common-gift backgrounds.
	 */
	public void changeBackgroundByStyle(int styleType) {

		Logger2.info(TAG, "GiftBoardItem_changeViewBackgroundByShowStatus_styleType:" + styleType);

		if (styleType == STYLE_CONTINUATION) {
			headerBg.setBackgroundDrawable(DrawableUtil.getDrawable(uiTag,
					R.drawable.bg_huangseshuangsongdiban));
			leftMain.setBackgroundDrawable(DrawableUtil.getDrawable(uiTag,
					R.drawable.bg_shuangsongdiban));
		} else if (styleType == STYLE_SINGLE) {
			headerBg.setBackgroundDrawable(DrawableUtil.getDrawable(uiTag,
					R.drawable.bg_zisedangsongdiban));
			leftMain.setBackgroundDrawable(DrawableUtil.getDrawable(uiTag,
					R.drawable.bg_dansongdiban));
		} else {
			headerBg.setBackgroundDrawable(DrawableUtil.getDrawable(uiTag,
					R.drawable.bg_touxiang));
			leftMain.setBackgroundDrawable(DrawableUtil.getDrawable(uiTag,
					R.drawable.bg_songlidibanfen));
		}
	}

	/**
	 * 头像。 如果头像信息不为空，直接显示头像，否则显示默认头像
	 * 
	 * @param headerIconUrl
	 */
	public void setHeaderIcon(String headerIconUrl) {
		// Loads the portrait from the URL with the default portrait resource; it has no effect
		// when baseFragment is null.
		loadImage(headerIconUrl, headerIcon, R.drawable.icon_morentouxiang);
	}

	public void setPlayerName(String name) {
		playerNick.setText(name);
	}

	StarEffectView starView;

	/**
	 * Removes the previous star view before adding a new one, so the header holds at most one and
	 * repeat binds do not stack effects.
	 */
	public void showStarView(int vipLevel, int guard) {
		if (starView != null) {
			headerContainer.removeView(starView);
			starView = null;
		}

		starView = new StarEffectView(context);
		headerContainer.addView(starView);

		starView.setNobleInfo(vipLevel, guard, false);
	}

	/**
	 * Colour is chosen in order: the single colour, then the common colour for
	 * STYLE_SINGLE_COMMON, then the combo colour whenever isContinuation is set, whatever the
	 * style.
	 */
	public void setGiftDescribe(String giftName, int giftNumber, int styleType) {

		int giftDescribeColor = singleNameColor;
		if(styleType == STYLE_SINGLE_COMMON){
			giftDescribeColor = singleCommonNameColor;
		}
		if (isContinuation) {
			giftDescribeColor = multiNameColor;
			continuationCount.setVisibility(View.VISIBLE);
			// The x-count shows giftNumber, the per-send count, not the combo times.
			continuationCount.setText("x" + giftNumber);
		} else {
			continuationCount.setVisibility(View.GONE);
		}
		giftDescribe.setText("送  " + TextHelper.wrapWithColorTag(
				getResources().getColor(giftDescribeColor), giftName));
	}

	/**
	 * 赠送礼物的图标
	 * 
	 * @param resId
	 */
	public void setGiftIcon(int resId) {
		giftIcon.setImageDrawable(DrawableUtil.getDrawable(uiTag, resId));
	}

	/**
	 * Shows the combo times in the combo view or the sent count in the single view, hides the
	 * other view, and sizes the shown text view to its measured width plus 10 dp.
	 */
	public void setSendGiftNumber(int sendGiftNumber, int continuationTimes) {

		int textMinLengthGiftCount;

		Logger2.debug(uiTag, "setSendGiftNumberContent_setSendGiftNumber_sendGiftNumber:" + sendGiftNumber
				+ "---continuationTimes:" + continuationTimes + "---mIsContinuation:" + isContinuation);

		if (isContinuation) {
			continuationNumber.setText(continuationTimes + "");
			textMinLengthGiftCount = (int) TextHelper
					.measureTextWidth(continuationNumber);
			Logger2.debug(uiTag, "textMinLengthGiftCount_mIsContinuation:" + (textMinLengthGiftCount));
			LinearLayout.LayoutParams lp;

			lp = (LinearLayout.LayoutParams) continuationNumber.getLayoutParams();
			// Width is fixed from the current text each time, so a count growing from "9" to "10"
			// widens the view.
			lp.width = textMinLengthGiftCount + DensityUtil.dip2px(10);
			continuationNumber.setLayoutParams(lp);

			continuationNumberLayout.setVisibility(View.VISIBLE);
			singleNumberLayout.setVisibility(View.GONE);

			Logger2.debug(uiTag, "setSendGiftNumberContent_setSendGiftNumber_sendGiftNumber_:" + sendGiftNumber
					+ "---continuationTimes:" + continuationTimes + "---mIsContinuation:" + isContinuation
					+ "---tv_sendgift_number_continuation:" + continuationNumber.getText());

		} else {
			singleNumber.setText(sendGiftNumber + "");
			continuationNumberLayout.setVisibility(View.GONE);
			singleNumberLayout.setVisibility(View.VISIBLE);

			textMinLengthGiftCount = (int) TextHelper.measureTextWidth(singleNumber);
			LinearLayout.LayoutParams lp;

			lp = (LinearLayout.LayoutParams) singleNumber.getLayoutParams();
			Logger2.debug(uiTag, "textMinLengthGiftCount_not mIsContinuation:" + (textMinLengthGiftCount));
			lp.width = textMinLengthGiftCount + DensityUtil.dip2px(10);
			singleNumber.setLayoutParams(lp);

			Logger2.debug(uiTag, "setSendGiftNumberContent_setSendGiftNumber_sendGiftNumber_:" + sendGiftNumber
					+ "---continuationTimes:" + continuationTimes + "---mIsContinuation:" + isContinuation
					+ "---tv_sendgift_number_single:" + singleNumber.getText());
		}
	}

	/**
	 * Does the same as setSendGiftNumber; changeToContinuation calls this one for repeat sends.
	 */
	public void updateSendGiftNumber(int sendGiftNumber, int continuationTimes) {

		int textMinLengthGiftCount;

		Logger2.debug(uiTag, "setSendGiftNumberContent_sendGiftNumber:" + sendGiftNumber
				+ "---continuationTimes:" + continuationTimes + "---mIsContinuation:" + isContinuation);

		if (isContinuation) {
			continuationNumber.setText(continuationTimes + "");

			textMinLengthGiftCount = (int) TextHelper
					.measureTextWidth(continuationNumber);
			Logger2.debug(uiTag, "textMinLengthGiftCount_mIsContinuation:" + (textMinLengthGiftCount));
			LinearLayout.LayoutParams lp;

			lp = (LinearLayout.LayoutParams) continuationNumber.getLayoutParams();
			lp.width = textMinLengthGiftCount + DensityUtil.dip2px(10);
			continuationNumber.setLayoutParams(lp);

			continuationNumberLayout.setVisibility(View.VISIBLE);
			singleNumberLayout.setVisibility(View.GONE);

			Logger2.debug(uiTag, "setSendGiftNumberContent_sendGiftNumber:" + sendGiftNumber
					+ "---continuationTimes:" + continuationTimes + "---mIsContinuation:" + isContinuation
					+ "---tv_sendgift_number_continuation:" + continuationNumber.getText());

		} else {
			singleNumber.setText(sendGiftNumber + "");
			continuationNumberLayout.setVisibility(View.GONE);
			singleNumberLayout.setVisibility(View.VISIBLE);

			textMinLengthGiftCount = (int) TextHelper.measureTextWidth(singleNumber);
			LinearLayout.LayoutParams lp;

			lp = (LinearLayout.LayoutParams) singleNumber.getLayoutParams();
			lp.width = textMinLengthGiftCount + DensityUtil.dip2px(10);
			singleNumber.setLayoutParams(lp);

			Logger2.debug(uiTag, "setSendGiftNumberContent_sendGiftNumber:" + sendGiftNumber
					+ "---continuationTimes:" + continuationTimes + "---mIsContinuation:" + isContinuation
					+ "---tv_sendgift_number_single:" + singleNumber.getText());
		}
	}

	RelativeLayout mainLayout;
	View continuationLayout;
	/**
	 * Hide action for a single-send timer; it does not clear isGiftVisibleFlag.
	 */
	AnimationCallback singleGiftListener = new AnimationCallback() {

		@Override
		public void call() {
			hideGift();

		}
	};

	/**
	 * Hide action that playNumberAnimation schedules; besides starting the fade-out it clears
	 * isGiftVisibleFlag, which hideGift leaves untouched.
	 */
	AnimationCallback continuationGiftListener = new AnimationCallback() {

		@Override
		public void call() {
			hideGift();
			isGiftVisibleFlag = false;
		}

	};
	/**
	 * Set by clearAnimation so a slide-in that ends afterwards skips the glow, bounce, hide timer
	 * and position report.
	 */
	boolean animationCleared = false;

	/**
	 * 飞入动画
	 * 
	 * @param giftData
	 */
	public void slideInGift(GiftData giftData) {

		// Reset for each new slide-in so an earlier clearAnimation does not block this one.
		animationCleared = false;
		mainLayout.setVisibility(View.VISIBLE);

		int startX, endX;

		// A room width of 0 falls back to the screen width; the result becomes the reference for
		// updateTranslationX.
		int baseW = ViewConstants.roomWidth;
		if (baseW == 0 || baseW == DensityUtil.screenWidth) {
			baseW = DensityUtil.screenWidth;
		}
		baseTranslation = baseW;
		endX = DensityUtil.screenWidth;

		// In full screen the banner moves by 300 dp ending at the room width; otherwise it moves
		// by 300 dp ending at the screen width. Example: screen width 1080 px and dip2px(300) =
		// 900 px moves translationX from 180 to 1080.
		if (isFullScreen) {
			startX = baseTranslation - DensityUtil.dip2px(300);
			endX = baseTranslation;
		} else {
			startX = endX - DensityUtil.dip2px(300);
		}

		// Undoes hideGift's upward shift and fade, which would otherwise leave a reused item
		// invisible and offset.
		mainLayout.setTranslationY(0);
		mainLayout.setAlpha(1);

		ObjectAnimator enterAnim = ObjectAnimator.ofFloat(mainLayout,
				"translationX", startX, endX);
		enterAnim.setInterpolator(new LinearInterpolator());
		enterAnim.setDuration(moveDuration);
		enterAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A cleared slide-in stops here, so no hide timer is scheduled for it.
				if (animationCleared) {
					return;
				}

				if (giftData.isCommonGift()) {
					playStarGif();
				}

				playNumberAnimation();
				// Set only after the slide-in, so updateTranslationX cannot disturb the entry
				// animation.
				translating = true;
				notifyGiftPosition();
			}
		});
		enterAnim.start();
	}

	@Override
	public void clearAnimation() {
		// Only sets the flag and clears view animations on the main layout; running property
		// animators are not cancelled here.
		animationCleared = true;
		mainLayout.clearAnimation();
	}

	/**
	 * Reports the gift icon's window y with a fixed x of 165 dp; it does nothing until
	 * setPositionCallback has supplied a callback.
	 */
	public void notifyGiftPosition() {
		int[] loc = new int[2];
		giftIcon.getLocationInWindow(loc);
		int x = DensityUtil.dip2px(165);
		int y = loc[1];
		if (positionCallback != null) {
			positionCallback.onPositionChanged(x, y, shouldHighlight);
		}
	}

	/**
	 * Shifts the banner by the change in distance since the last call. Example: baseTranslation
	 * 1080 and distance 1000 give offset -80, so the banner moves 80 px left and baseTranslation
	 * becomes 1000.
	 */
	public void updateTranslationX(int distance) {

		if (!translating) {
			return;
		}

		int offset = distance - baseTranslation;

		mainLayout.setTranslationX(mainLayout.getTranslationX() + offset);
		baseTranslation = offset + baseTranslation;
	}

	/**
	 * Shows only the view that matches isContinuation; cancelling before starting restarts a
	 * bounce that is still running, as happens with quick combo steps.
	 */
	public void playNumberAnimation() {

		if (isContinuation) {
			continuationNumberLayout.setVisibility(View.VISIBLE);
			singleNumberLayout.setVisibility(View.GONE);
			continuationBounceSet.cancel();
			continuationBounceSet.start();
		} else {
			singleNumberLayout.setVisibility(View.VISIBLE);
			continuationNumberLayout.setVisibility(View.GONE);
			singleBounceSet.cancel();
			singleBounceSet.start();
		}

		// The hide timer ends in hideGift() and also clears isGiftVisibleFlag. Its delay is the
		// whole bounce plus the hold, 250 + 150 + 250 + 1850 = 2500 ms after the number starts
		// bouncing. The show and combo entry points cancel pending timers first, so every new send
		// or combo step restarts this countdown.
		registerEventListener(
				(int) (scaleUpDuration + scaleDownDuration + scaleRestoreDuration + holdDuration),
				true);

	}

	/**
	 * Slides the combo panel from -129 dp to 130 dp while fading it in over moveDuration, then
	 * starts the number bounce.
	 */
	public void playContinuationEnter(GiftData giftData) {

		int startX, endX;

		startX = DensityUtil.dip2px(-129);
		endX = DensityUtil.dip2px(130);
		continuationLayout.setVisibility(View.VISIBLE);
		ObjectAnimator slideAnim = ObjectAnimator.ofFloat(continuationLayout,
				"translationX", startX, endX);
		ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(continuationLayout,
				"alpha", 0, 1);
		AnimatorSet enterAnimSet = new AnimatorSet();
		enterAnimSet.play(slideAnim).with(fadeAnim);

		slideAnim.setDuration(moveDuration);
		fadeAnim.setDuration(moveDuration);
		enterAnimSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Reads isContinuation at the end of the entry, by which time changeToContinuation
				// has already set it to true.
				playNumberAnimation();
			}
		});
		enterAnimSet.start();
	}

	/**
	 * Selects which hide action EventDispatcher runs after the delay; the show calls and
	 * changeToContinuation cancel both before binding.
	 */
	public void registerEventListener(int delay, boolean isContinuation) {
		if (!isContinuation)
			EventDispatcher.getInstance().schedule(delay, singleGiftListener);
		else
			EventDispatcher.getInstance().schedule(delay, continuationGiftListener);
	}

	/**
	 * 礼物滑出动画
	 */
	public void hideGift() {

		// State is cleared at once, before the 100 ms fade, so isSameGift stops matching and
		// updateTranslationX stops moving the banner while it leaves.
		currentGiftData = null;
		isShowing = false;
		translating = false;

		int startY = 0;
		int endY = -DensityUtil.dip2px(20);

		ObjectAnimator moveOutAnim = ObjectAnimator.ofFloat(mainLayout,
				"translationY", startY, endY);
		moveOutAnim.setDuration(fadeOutDuration);

		ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(mainLayout, "alpha",
				1f, 0f);
		fadeAnim.setDuration(fadeOutDuration);

		AnimatorSet exitAnimSet = new AnimatorSet();
		exitAnimSet.play(moveOutAnim).with(fadeAnim);
		// The listener is on the move animator; both halves last fadeOutDuration, so it fires as
		// the fade completes.
		moveOutAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (hideCompleteListener != null) {
					hideCompleteListener.shouldHide(itemTag, isFullScreen);
				}
			}
		});

		exitAnimSet.start();
	}

	/**
	 * Clears the flags only; it leaves currentGiftData and the views untouched.
	 */
	public void resetState() {
		isShowing = false;
		isGiftVisibleFlag = false;
		translating = false;
	}

	/**
	 * Hides at once with no animation and does not call the hide-complete listener.
	 */
	public void resetAndHide() {
		isShowing = false;
		isGiftVisibleFlag = false;
		currentGiftData = null;
		mainLayout.setVisibility(View.GONE);
	}

	private void loadImage(String url, ImageView imageView,
			int defaultPortraitRes) {
		// Without a fragment there is no image loader, so the portrait is left as it was.
		if (baseFragment != null) {
			ViewUtils2.loadUrlImage(uiTag, baseFragment.getImageLoader(), url, imageView,
					defaultPortraitRes);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the header background is handled; any other view id does nothing.
		switch (view.getId()) {
		case R.id.iv_sendgift_player_header_icon_bg:

			// The tap is ignored when no gift is bound; otherwise the header listener must have
			// been set, because it is called directly.
			if (currentGiftData != null)
				playerHeaderClickListener
						.onPlayerHeaderClick(currentGiftData.getPlayerId());
			break;
		default:
			break;
		}
	}

	/**
	 * True only when both objects are non-null and their hash codes are equal; two nulls give
	 * false.
	 */
	public boolean hashEquals(Object obj1, Object obj2) {
		return null != obj1 && null != obj2 && obj1.hashCode() == obj2.hashCode();
	}

	private GiftBaseBoardItem.PositionCallback positionCallback;
	private boolean shouldHighlight = false;

	/**
	 * The highlight flag is stored with the callback and passed back with every position report.
	 */
	public void setPositionCallback(GiftBaseBoardItem.PositionCallback cb,
			boolean shouldHighlight) {
		this.positionCallback = cb;
		this.shouldHighlight = shouldHighlight;
	}
}
