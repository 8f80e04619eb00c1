/*
 * A full-size overlay for a parent layout that shows one of three things: a frame animation, a
 * prompt made of icon, message and optional retry button, or a bare no-data line. Each show method
 * writes pending state (message, icon id, retry flag) through the setters and then calls
 * refreshPrompt, which is the only place that state reaches the child views. Retry clicks go to an
 * OnRetryListener. attachTo tags the view with the parent's hash code so that findIn and
 * removeFrom can locate it later. The two pull flags are reported to a pull-to-refresh container
 * through Pullable.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.view.pulltorefresh.Pullable;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Both pull flags start false, so the view reports that it can be pulled in neither direction
 * until setCanPullDown or setCanPullUp is called.
 */
public class LoadingView extends RelativeLayout implements View.OnClickListener,
		Pullable {
	/**
	 * Public icon ids that callers can pass to setPromptIconResId; the show methods below pick
	 * from these.
	 */
	public static final int ICON_NANGUO_RES = R.drawable.icon_biaoqingnanguo;
	public static final int ICON_NORMAL_RES = R.drawable.icon_biaoqingzhengchang;
	public static final int ICON_REST_RES = R.drawable.icon_biaoqingxiuxi;
	public static final int ICON_NORMAL_ALT_RES = R.drawable.icon_biaoqingzhengchang;
	public static final int ICON_NO_PERSON_RES = R.drawable.icon_biaoqingmaimeng_has_no_persion;
	public static final int ICON_RANKING_RES = R.drawable.icon_weekstarsmatch_paiming;

	/**
	 * PROMPT_LOADING and PROMPT_SEARCHING are written straight to messageText by the animation
	 * methods; every other prompt goes through promptMessage and refreshPrompt.
	 */
	private static final String PROMPT_LOADING = "加载中，请稍候…";
	private static final String PROMPT_LOAD_FAILED = "加载失败，请稍后再试";
	private static final String PROMPT_NETWORK_ERROR = "哎呀~网络好像出问题了";
	private static final String PROMPT_REPAIRING = "程序哥哥努力抢修中~";
	private static final String PROMPT_ANCHORS_RESTING = "主播们都去休息了~等会再来吧~";
	private static final String PROMPT_NO_PUBLIC_ROOMS = "暂无公共客服房间";
	private static final String PROMPT_NO_SEARCH_RESULT = "没有找到搜索结果";
	private static final String PROMPT_NO_MATCHED_RESULT = "没有匹配的搜索结果";
	private static final String PROMPT_SEARCHING = "正在搜索，请稍候…";
	private static final String PROMPT_NO_PERFORMANCE = "暂时没有演唱会，去开播房间看看吧~";
	private static final String PROMPT_SEASON_NOT_OPEN = "赛季未开启，敬请期待";
	private static final String PROMPT_ANCHOR_NOT_IN_COMPETITION = "该主播未参赛";
	private static final String PROMPT_ANCHOR_NOT_JOINED = "主播未参赛";
	private static final String PROMPT_NO_GIFTS = "暂时没有礼包，敬请期待~";
	private static final String PROMPT_MATCH_NOT_STARTED = "比赛即将开始，敬请期待！";
	private static final String PROMPT_NO_RANKING = "还没有人上榜哦~";
	private static final String PROMPT_COMING_SOON = "敬请期待！";
	private static final String PROMPT_NO_BADGE = "您心爱的主播还没有徽章哦~";
	private static final String PROMPT_NOT_WATCHING_LIVE = "您最近没有观看直播哦，赶快去首页瞧瞧吧~";
	private static final String PROMPT_NO_VIDEO = "暂无视频，敬请期待~";
	private static final String PROMPT_ALL_TASKS_DONE = "恭喜你，所有任务都完成啦~";
	private static final String PROMPT_TODAY_TASKS_DONE = "今天的任务都完成啦~明天再来吧~";
	private static final String PROMPT_NO_LIKED_VIDEO = "还没有点赞小视频哦~";

	/**
	 * DEFAULT_ICON_NANGUO is the starting promptIconResId, so a refreshPrompt before any show call
	 * pairs the network-error text with this icon.
	 */
	private static final int DEFAULT_ICON_NANGUO = R.drawable.icon_biaoqingnanguo;
	private static final int DEFAULT_ICON_NANGUO_ALT = R.drawable.icon_biaoqingnanguo;
	private static final int DEFAULT_ICON_REST = R.drawable.icon_biaoqingxiuxi;
	private static final int DEFAULT_ICON_MAIMENG = R.drawable.icon_biaoqingmaimeng;

	/**
	 * The listener receives the LoadingView that was clicked, so one listener can serve several
	 * overlays.
	 */
	public interface OnRetryListener {
		void onRetryClick(LoadingView sender);
	}

	/**
	 * Looked up by id in initViews; the inflated layout must contain all four ids, or the first
	 * dereference throws a NullPointerException.
	 */
	private TextView messageText;
	private ImageView iconView;
	private TextView retryButton;
	private TextView noDataText;

	/**
	 * While null, retry clicks are ignored.
	 */
	private OnRetryListener retryButtonListener;
	// 帧动画图片资源
	private List<Integer> loadingFrames = null;
	/**
	 * The thirteen loadingFrames are shared by the loading and searching animations; these four
	 * text frames feed only playTextAnimation. List order is playback order.
	 */
	private List<Integer> loadingTextFrames = null;
	/**
	 * Passed to GifAnimationManager and DrawableHelper on every animation or icon change, so it
	 * must be set before those calls for them to use it.
	 */
	private String uiTag = "";

	/**
	 * attachToRoot is true, so the layout's children become children of this RelativeLayout;
	 * initViews can only find them after this inflate.
	 */
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.loading_view, this, true); 
		initViews();
	}

	public LoadingView(Context context) {
		this(context, null);
	}

	public void setRetryButtonListener(OnRetryListener l) {
		retryButtonListener = l;
	}

	private void initViews() {
		retryButton = (TextView) findViewById(R.id.btn_loading_retry);
		messageText = (TextView) findViewById(R.id.tv_loading_msg);
		iconView = (ImageView) findViewById(R.id.iv_loading_icon);
		noDataText = (TextView) findViewById(R.id.tv_no_data_msg);

		// onClick ignores its View argument, which works only because the retry button is the
		// single view registered here.
		retryButton.setOnClickListener(this);

		// A white background keeps the content underneath from showing through the overlay.
		this.setBackgroundColor(Color.WHITE);

		if (loadingFrames == null) {
			loadingFrames = new ArrayList<Integer>();
			loadingFrames.add(R.drawable.loading0001);
			loadingFrames.add(R.drawable.loading0002);
			loadingFrames.add(R.drawable.loading0003);
			loadingFrames.add(R.drawable.loading0004);
			loadingFrames.add(R.drawable.loading0005);
			loadingFrames.add(R.drawable.loading0006);
			loadingFrames.add(R.drawable.loading0007);
			loadingFrames.add(R.drawable.loading0008);
			loadingFrames.add(R.drawable.loading0009);
			loadingFrames.add(R.drawable.loading0010);
			loadingFrames.add(R.drawable.loading0011);
			loadingFrames.add(R.drawable.loading0012);
			loadingFrames.add(R.drawable.loading0013);
}

		if (loadingTextFrames == null) {
			loadingTextFrames = new ArrayList<Integer>();
			loadingTextFrames.add(R.drawable.loadingtext001);
			loadingTextFrames.add(R.drawable.loadingtext002);
			loadingTextFrames.add(R.drawable.loadingtext003);
			loadingTextFrames.add(R.drawable.loadingtext004);
	}

	}

	/**
	 * Changes only messageText; noDataText keeps the colour set in showNoVideo.
	 */
	public void setPrompTextColor(int color) {
		messageText.setTextColor(color);
	}

	/**
	 * Pending prompt state. The setters only store values, and nothing on screen changes until
	 * refreshPrompt runs.
	 */
	private String promptMessage = PROMPT_NETWORK_ERROR;
	private int promptIconResId = DEFAULT_ICON_NANGUO;
	private boolean retryButtonVisible = false;
	private boolean canPullDown = false;
	private boolean canPullUp = false;

	public void setUITag(String ui) {
		uiTag = ui;
	}

	public void setPromptMessage(String message) {
		promptMessage = message;
	}

	public void setPromptIconResId(int resId) {
		promptIconResId = resId;
	}

	/**
	 * Takes effect on the next refreshPrompt, which maps true to VISIBLE and false to GONE.
	 */
	public void setRetryButtonVisible(boolean visible) {
		retryButtonVisible = visible;
	}

	/** 状态的无 */
	public static final int STATUS_NONE = 0;
	/** 状态的误差 */
	public static final int STATUS_ERROR = 1;
	/** 修复状态 */
	public static final int STATUS_FIXING = 2;
	/** 休息状态 */
	public static final int STATUS_REST = 3;
	/**
	 * Show methods that do not assign currentStatus leave the previous value in place, so
	 * getCurrentStatus returns whatever the last status-setting call stored.
	 */
	public static final int STATUS_LOAD_FAILED = 4;
	public static final int STATUS_NO_ROOMS = 5;
	public static final int STATUS_NOT_STARTED = 6;
	public static final int STATUS_NO_BADGE = 7;
	public static final int STATUS_NO_VIDEO = 8;
	public static final int STATUS_9 = 9;
	public static final int STATUS_10 = 10;
	public static final int STATUS_11 = 11;

	/**
	 * Starts at STATUS_NONE until a status-setting show method runs.
	 */
	private int currentStatus = STATUS_NONE;

	/** 获取当前状态 */
	public int getCurrentStatus() {
		return currentStatus;
	}

	/** 在加载 */
	public void playLoadingAnimation() {
		// Restores all four children, because showNoVideo or playTextAnimation may have hidden the
		// icon and message.
		retryButton.setVisibility(View.GONE);
		noDataText.setVisibility(View.GONE);
		iconView.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.VISIBLE);
		messageText.setText(PROMPT_LOADING);
		GifAnimationManager.getInstance().setPngGifToImageView(iconView,
				loadingFrames, 77, false, uiTag);
	}

	/** 搜索动画 */
	public void playSearchingAnimation() {
		// Unlike playLoadingAnimation, no visibility is restored here. If messageText was hidden
		// earlier, the searching text is set but stays invisible.
		retryButton.setVisibility(View.GONE);
		messageText.setText(PROMPT_SEARCHING);
		GifAnimationManager.getInstance().setPngGifToImageView(iconView,
				loadingFrames, 77, false, uiTag);
	}

	/** 刷新提示 */
	public void refreshPrompt() {
		// Also hides noDataText, which undoes showNoVideo's layout.
		retryButton.setVisibility(retryButtonVisible ? View.VISIBLE : View.GONE);
		messageText.setText(promptMessage);
		iconView.setImageDrawable(DrawableHelper.getDrawableById(uiTag,promptIconResId));
		iconView.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.VISIBLE);

		noDataText.setVisibility(View.GONE);
	}

	/** 显示网络错误 */
	public void showNetworkError() {
		currentStatus = STATUS_ERROR;
		setRetryButtonVisible(true);
		setPromptMessage(PROMPT_NETWORK_ERROR);
		setPromptIconResId(ICON_NANGUO_RES);
		refreshPrompt();
	}

	/** 显示比赛即将开始提示 */
	public void showMatchNotStarted() {
		currentStatus = STATUS_NOT_STARTED;
		setRetryButtonVisible(false);
		setPromptMessage(PROMPT_MATCH_NOT_STARTED);
		setPromptIconResId(ICON_RANKING_RES);
		refreshPrompt();
	}

	/** 显示主播未参赛提示 */
	public void showAnchorNotJoined() {
		setPromptMessage(PROMPT_ANCHOR_NOT_JOINED);
		setPromptIconResId(ICON_RANKING_RES);
		setRetryButtonVisible(false);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 显示无人上榜 */
	public void showNoRanking() {
		// showNoRanking, showComingSoon and showMatchNotStarted all store STATUS_NOT_STARTED, so
		// getCurrentStatus cannot tell them apart.
		currentStatus = STATUS_NOT_STARTED;
		setRetryButtonVisible(false);
		setPromptMessage(PROMPT_NO_RANKING);
		setPromptIconResId(ICON_RANKING_RES);
		refreshPrompt();
	}

	/** 显示敬请期待 */
	public void showComingSoon() {
		currentStatus = STATUS_NOT_STARTED;
		setRetryButtonVisible(false);
		setPromptMessage(PROMPT_COMING_SOON);
		setPromptIconResId(ICON_RANKING_RES);
		refreshPrompt();
	}

	/** 显示修复状态 */
	public void showRepairing() {
		currentStatus = STATUS_FIXING;
		// One of only two prompts, with showNetworkError, that keep the retry button visible.
		setRetryButtonVisible(true);
		setPromptMessage(PROMPT_REPAIRING);
		setPromptIconResId(ICON_NANGUO_RES);
		refreshPrompt();
	}

	/** 显示加载失败 */
	public void showLoadFailed() {
		currentStatus = STATUS_LOAD_FAILED;
		setRetryButtonVisible(false);
		setPromptMessage(PROMPT_LOAD_FAILED);
		setPromptIconResId(ICON_NANGUO_RES);
		refreshPrompt();
	}

	/** 显示主播休息 */
	public void showAnchorsResting() {
		currentStatus = STATUS_REST;
		setPromptMessage(PROMPT_ANCHORS_RESTING);
		setPromptIconResId(ICON_REST_RES);
		setRetryButtonVisible(false);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 显示没有公共客服房间 */
	public void showNoPublicRooms() {
		currentStatus = STATUS_NO_ROOMS;
		setPromptMessage(PROMPT_NO_PUBLIC_ROOMS);
		setPromptIconResId(ICON_NORMAL_RES);
		setRetryButtonVisible(false);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 显示赛季未开启 */
	public void showSeasonNotOpen() {
		setPromptMessage(PROMPT_SEASON_NOT_OPEN);
		setPromptIconResId(ICON_NO_PERSON_RES);
		setRetryButtonVisible(false);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 显示主播未参赛 */
	public void showAnchorNotInCompetition() {
		setPromptMessage(PROMPT_ANCHOR_NOT_IN_COMPETITION);
		setPromptIconResId(ICON_NORMAL_RES);
		setRetryButtonVisible(false);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 显示无礼包 */
	public void showNoGifts() {
		setPromptMessage(PROMPT_NO_GIFTS);
		setPromptIconResId(ICON_NANGUO_RES);
		setRetryButtonVisible(false);
		// Hides the button directly before refreshPrompt; refreshPrompt then sets it again from
		// retryButtonVisible, which is false here.
		if(retryButton!=null){
			retryButton.setVisibility(View.GONE);
		}
		refreshPrompt();
	}

	/** 显示最近没有观看直播提示 */
	public void showNotWatchingLive() {
		setPromptMessage(PROMPT_NOT_WATCHING_LIVE);
		setRetryButtonVisible(false);
		setPromptIconResId(ICON_NORMAL_RES);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 显示没有搜索结果 */
	public void showNoSearchResult() {
		setPromptMessage(PROMPT_NO_SEARCH_RESULT);
		setRetryButtonVisible(false);
		setPromptIconResId(ICON_NANGUO_RES);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 显示没有匹配的搜索结果 */
	public void showNoMatchedResult() {
		setPromptMessage(PROMPT_NO_MATCHED_RESULT);
		setRetryButtonVisible(false);
		setPromptIconResId(ICON_NORMAL_RES);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 显示没有演唱会 */
	public void showNoPerformance() {
		setPromptMessage(PROMPT_NO_PERFORMANCE);
		setRetryButtonVisible(false);
		setPromptIconResId(ICON_NORMAL_RES);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 显示没有徽章 */
	public void showNoBadge() {
		currentStatus = STATUS_NO_BADGE;
		setPromptMessage(PROMPT_NO_BADGE);
		setPromptIconResId(ICON_NORMAL_RES);
		setRetryButtonVisible(false);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 无视频 */
	public void showNoVideo() {
		currentStatus = STATUS_NO_VIDEO;
		// Skips refreshPrompt and shows only noDataText. promptMessage is left untouched, so a
		// later refreshPrompt brings back the previous prompt and hides this text again.
		noDataText.setVisibility(View.VISIBLE);
		noDataText.setText(PROMPT_NO_VIDEO);
		// setTextSize(float) uses scaled-pixel units.
		noDataText.setTextSize(16.32f);
		noDataText.setTextColor(Color.parseColor("#616161"));
		setRetryButtonVisible(false);
		retryButton.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);
		messageText.setVisibility(View.GONE);
	}

	/** 未点赞小视频 */
	public void showNoLikedVideo() {
		setPromptMessage(PROMPT_NO_LIKED_VIDEO);
		setRetryButtonVisible(false);
		setPromptIconResId(ICON_NORMAL_RES);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	/** 隐藏无数据文字，显示重试按钮、图标和提示文字 */
	public void showContent() {
		// Shows the retry button whatever retryButtonVisible holds, and leaves the current text
		// and icon as they are.
		noDataText.setVisibility(View.GONE);
		retryButton.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the icon area animates here. The message is hidden and stays hidden until showContent,
	 * refreshPrompt or playLoadingAnimation.
	 */
	public void playTextAnimation() {
		// noDataText is not touched, so after showNoVideo it stays visible beside the animating
		// icon.
		retryButton.setVisibility(View.GONE);
		messageText.setVisibility(View.GONE);
		GifAnimationManager.getInstance().setPngGifToImageView(iconView,
				loadingTextFrames, 300, false, uiTag);
	}

	/**
	 * hasRemain true selects PROMPT_ALL_TASKS_DONE and false selects PROMPT_TODAY_TASKS_DONE; both
	 * use the no-person icon and no retry button.
	 */
	public void showTaskComplete(boolean hasRemain) {
		setPromptMessage(hasRemain ? PROMPT_ALL_TASKS_DONE : PROMPT_TODAY_TASKS_DONE);
		setPromptIconResId(ICON_NO_PERSON_RES);
		setRetryButtonVisible(false);
		retryButton.setVisibility(View.GONE);
		refreshPrompt();
	}

	@Override
	public void onClick(View v) {
		if (retryButtonListener != null) {
			retryButtonListener.onRetryClick(LoadingView.this);
		}
	}

	public void attachTo(ViewGroup parent) {
		// The tag is the boxed Integer hash of the parent, for example 12345, and findIn later
		// matches it by equals. MATCH_PARENT makes the overlay cover the whole parent.
		this.setTag(parent.hashCode());
		parent.addView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

	}

	public static LoadingView findIn(ViewGroup parent) {
		// findViewWithTag searches the parent and its descendants and returns the first match, or
		// null when nothing was attached; if attachTo ran twice on one parent, only the first
		// match is found.
		return (LoadingView) parent.findViewWithTag(parent.hashCode());
	}

	public void detachFrom(ViewGroup parent) {
		parent.removeView(this);
	}

	public static void removeFrom(ViewGroup parent) {
		// Removes only the overlay that findIn returns, so a second overlay attached to the same
		// parent stays.
		parent.removeView(LoadingView.findIn(parent));
	}

	public void hide() {
		// GONE also frees the overlay's layout space; show makes it VISIBLE again without touching
		// the child views.
		setVisibility(View.GONE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public boolean canPullDown() {
		return canPullDown;
	}

	@Override
	public boolean canPullUp() {
		return canPullUp;
	}

	public void setCanPullDown(boolean canPullDown) {
		this.canPullDown = canPullDown;
	}

	public void setCanPullUp(boolean canPullUp) {
		this.canPullUp = canPullUp;
	}
}
