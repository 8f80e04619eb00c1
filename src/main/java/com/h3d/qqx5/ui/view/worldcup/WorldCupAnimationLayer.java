/*
 * Plays a guess-match result animation: an HTML page from the app's assets in a transparent
 * WebView, two country flags, and goal tips shown on a timer. show looks up both countries, picks
 * the page and sets aScored/bScored through resolveAnimationUrl, and places the flags. It then
 * posts the end task and the two goal-tip tasks to UiHandler. Those tasks read countryA, countryB
 * and the scored flags later, so these fields are shared between show, the posted tasks and reset.
 * reset removes the latest posted tasks, hides the tip and clears the countries. setFullScreen
 * must be called before show to affect where the flags are placed.
 */
package com.h3d.qqx5.ui.view.worldcup;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.worldcup.WorldCupCountry;
import com.h3d.qqx5.model.worldcup.WorldCupGuessChoice;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.discover.DiscoverWebview;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

public class WorldCupAnimationLayer extends RelativeLayout {
	private View rootView;

	private LinearLayout flagArea;
	private ImageView flagA;
	private ImageView flagB;
	private DiscoverWebview webView;

	/** 两个国家信息 */
	private WorldCupCountry countryA;
	private WorldCupCountry countryB;
	/** 提示相关 */
	private StrokeTextView goalTip;
	private LinearLayout tipArea;

	/** 数据管理 */
	private VideoRoomView dataManager = null;

	private long elapsedTime = 0;

	private AnimationCallback callback;

	/** 竞猜结果 */
	private WorldCupGuessChoice resultType = WorldCupGuessChoice.WCGR_A;

	private static final String TAG = "WorldCupAnimationLayer";
	private Context context;

	/**
	 * One bundled page per result: A only, B only, both, or neither. resolveAnimationUrl picks
	 * which one loads.
	 */
	private final String urlSuccessA = "file:///android_asset/guess/match_succ_a/shijiebei_bisai_ajinbmeijin.html";
	private final String urlSuccessB = "file:///android_asset/guess/match_succ_b/shijiebei_bisai_ameijinbjin.html";
	private final String urlAllSuccess = "file:///android_asset/guess/match_ab_succ/shijiebei_bisai_ajinbjin.html";
	private final String urlFail = "file:///android_asset/guess/match_ab_fail/shijiebei_bisai_abmeijinqiu.html";
	private int goalState = 0;
	private boolean aScored = false;
	private boolean bScored = false;
	/**
	 * These hold the latest posted tasks so reset can remove them. Each new show replaces the
	 * references, so tasks from an earlier show that was not reset can no longer be removed.
	 */
	private Runnable startAnimRunnable = null;
	private Runnable hideTipRunnable = null;
	private Runnable firstGoalRunnable = null;
	private Runnable secondGoalRunnable = null;

	/**
	 * Timeline from show: the first tip appears at 3 s and hides at 6 s, and the second appears at
	 * 9 s and hides at 12 s. The animation ends at the delay passed to show.
	 */
	private final int firstGoalDelay = 3 * 1000;
	private final int tipHideDelay = 3 * 1000;
	private final int secondGoalDelay = 9 * 1000;

	/**
	 * Read only by layoutFlags. When false, the flags are offset to center a 360dp-wide area on
	 * the screen width.
	 */
	private boolean fullScreen = false;

	public WorldCupAnimationLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		initViews();
	}

	public WorldCupAnimationLayer(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initViews();
	}

	public WorldCupAnimationLayer(Context context) {
		super(context);

		this.context = context;

		initViews();
	}

	private void initViews() {
		// Inflating with this layer as the root attaches the layout directly under it, so rootView
		// is the layer itself.
		rootView = View.inflate(context, R.layout.worldcup_match_layout, this);

		webView = (DiscoverWebview) rootView.findViewById(R.id.wb_h5_layer);
		flagA = (ImageView) rootView.findViewById(R.id.iv_a_flag);
		flagB = (ImageView) rootView.findViewById(R.id.iv_b_flag);
		flagArea = (LinearLayout) rootView.findViewById(R.id.ln_flag_area);
		goalTip = (StrokeTextView) rootView.findViewById(R.id.txt_goaltip);
		tipArea = (LinearLayout) rootView.findViewById(R.id.ln_tiparea);
		dataManager = ModuleManager.getInstance().getModule(VideoRoomView.class);

		// The tip starts hidden. showGoalTip reveals it and reset hides it again.
		tipArea.setVisibility(View.GONE);

		goalTip.setTextColor(context.getResources().getColor(R.color.guess_tip_text));
		goalTip.setStrokeWidth(3);
		goalTip.setStrokeColor(context.getResources().getColor(R.color.guess_tip_stroke));

		initWebView();
	}

	/**
	 * 初始化webview
	 */
	private void initWebView() {

		ViewUtils2.removeSearchBoxBridge(webView);

		// Color 0 is fully transparent ARGB, so whatever lies under the layer shows through the
		// page.
		webView.setBackgroundColor(0);

		// 设置一些浏览器属性
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

		// A wide viewport together with overview mode scales the page to fit the view width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		webView.setClickable(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		WebViewClient wvc = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true keeps the WebView from following any navigation the page starts,
				// so it stays on the asset page.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		};
		webView.setWebViewClient(wvc);
	}

	/**
	 * 显示动画
	 */
	public void show(int type, int myId, int opId, int delay) {
		// getCountry may return null. In that case layoutFlags skips the missing flag, and the
		// goal tasks log instead of showing a tip.
		countryA = this.dataManager.getWorldCupCountryConfig().getCountry(myId);
		countryB = this.dataManager.getWorldCupCountryConfig().getCountry(opId);
		webView.setVisibility(View.VISIBLE);

		String url;

		// This must run before the tasks are scheduled, because it sets aScored and bScored, which
		// the goal tasks read.
		url = resolveAnimationUrl(type);

		webView.loadUrl(url);
		layoutFlags();
		// delay is given in seconds.
		scheduleAnimationEnd(delay);
		scheduleGoalRunnables();
	}

	private void scheduleGoalRunnables() {
		firstGoalRunnable = new Runnable() {
			@Override
			public void run() {
				if (countryA == null || countryB == null) {
					Logger2.info(TAG, "mFirstGoalRunnable mCountryInfoAB null!");
				} else {
					// The first tip is from A's side: it names A if aScored is true, and otherwise
					// says B blocked the ball.
					showGoalTip(countryA.getName(), countryB.getName(), aScored);
				}
			}
		};
		UiHandler.getInstance().postDelayed(firstGoalDelay, firstGoalRunnable);

		secondGoalRunnable = new Runnable() {
			@Override
			public void run() {
				if (countryA == null || countryB == null) {
					Logger2.info(TAG, "mSecondGoalRunnable mCountryInfoAB null!");
				} else {
					// The second tip swaps the roles: B attacks, A blocks, and bScored decides
					// which text is shown.
					showGoalTip(countryB.getName(), countryA.getName(), bScored);
				}
			}
		};
		UiHandler.getInstance().postDelayed(secondGoalDelay, secondGoalRunnable);
	}

	private void showGoalTip(String winStateA, String winStateB, boolean acore) {
		if (goalTip != null && tipArea != null) {
			// With scored true and names X and Y, the text is "X队进球啦！！！". With false, it is
			// "球被Y队挡了回来~".
			String text = acore ? (winStateA + "队进球啦！！！") : ("球被" + winStateB + "队挡了回来~");
			goalTip.setText(text);
			tipArea.setVisibility(View.VISIBLE);
			// Each call replaces hideTipRunnable, so after both tips only the second hide task can
			// still be reached by reset.
			hideTipRunnable = new Runnable() {
				@Override
				public void run() {
					if (tipArea != null) {
						tipArea.setVisibility(View.GONE);
					}
				}
			};
			UiHandler.getInstance().postDelayed(tipHideDelay, hideTipRunnable);
		} else {
			Logger2.info(TAG, "showGoalStateTip mGoalTip mTipArea null!");
		}
	}

	/**
	 * 重置动画状态
	 */
	public void reset() {
		// Each pending task is removed and its field set to null, so calling reset again does
		// nothing more.
		if (startAnimRunnable != null) {
			UiHandler.getInstance().removeCallback(startAnimRunnable);
			startAnimRunnable = null;
		}
		if (hideTipRunnable != null) {
			UiHandler.getInstance().removeCallback(hideTipRunnable);
			hideTipRunnable = null;
		}
		if (firstGoalRunnable != null) {
			UiHandler.getInstance().removeCallback(firstGoalRunnable);
			firstGoalRunnable = null;
		}
		if (secondGoalRunnable != null) {
			UiHandler.getInstance().removeCallback(secondGoalRunnable);
			secondGoalRunnable = null;
		}
		// Hidden directly because the hide task may just have been cancelled above.
		tipArea.setVisibility(View.GONE);
		countryA = null;
		countryB = null;
		goalState = 0;

	}

	/**
	 * 摆放两个国旗
	 */
	private void layoutFlags() {

		if (countryA != null) {
			flagA.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, countryA.getIconResId()));
		}
		if (countryB != null) {
			flagB.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, countryB.getIconResId()));
		}
		float px = 0;
		if (fullScreen) {
			px = DensityUtil.dpToPx(6);
		} else {
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// Centers a 360dp-wide area. For example, a width of 1200px at density 2 gives (1200 -
			// 720) / 2 + 12 = 252px of left margin.
			px = (width - DensityUtil.dpToPx(360)) / 2 + DensityUtil.dpToPx(6);
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flagArea.getLayoutParams();
		// The cast requires flagArea's parent in the inflated layout to be a LinearLayout.
		params.leftMargin = (int) px;
		flagArea.setLayoutParams(params);
	}

	public void setFullScreen(boolean full) {
		fullScreen = full;
	}

	/**
	 * 根据类型获得动画地址，并设置双方是否进球
	 * 
	 * @param type
	 * @return 动画地址
	 */
	private String resolveAnimationUrl(int type) {
		String url;

		// Each known type sets both scored flags with its page. Any unknown type is logged and
		// falls back to the A-success page, with only A scoring.
		if (WorldCupGuessChoice.WCGR_NULL.getValue() == type) {
			url = urlFail;
			aScored = false;
			bScored = false;
		} else if (WorldCupGuessChoice.WCGR_A.getValue() == type) {
			url = urlSuccessA;
			aScored = true;
			bScored = false;
		} else if (WorldCupGuessChoice.WCGR_B.getValue() == type) {
			url = urlSuccessB;
			aScored = false;
			bScored = true;
		} else if (WorldCupGuessChoice.WCGR_ALL.getValue() == type) {
			url = urlAllSuccess;
			aScored = true;
			bScored = true;
		} else {
			Logger2.debug(TAG, "setAnimationInfo type error!! " + type);
			url = urlSuccessA;
			aScored = true;
			bScored = false;
		}

		return url;
	}

	public void scheduleAnimationEnd(int startAnimationTime) {
		Logger2.info(TAG, "animTime startAnimationTime开始时间:" + startAnimationTime);
		startAnimRunnable = new Runnable() {
			@Override
			public void run() {
				Logger2.info(TAG, "animTime startAnimationTime时间到了:");
				// Without a callback nothing happens at the end, and the blank page is not loaded
				// either.
				if (callback != null && webView != null) {
					callback.onAnimationEnd();
					// Loading about:blank clears the finished animation page after the owner has
					// been told.
					webView.loadUrl("about:blank");
				} else {
					Logger2.info(TAG, "startAnimationTime mOnGuessMatchAnimCallBack mWebview null!");
				}
			}
		};
		// Converts seconds to milliseconds, so 15 becomes 15000 ms.
		UiHandler.getInstance().postDelayed(startAnimationTime * 1000, startAnimRunnable);
	}

	public void setOnGuessMatchAnimCallBack(AnimationCallback callback) {
		this.callback = callback;
	}

	/**
	 * The owner implements this to learn when the end task fires, and sets it through
	 * setOnGuessMatchAnimCallBack.
	 */
	public interface AnimationCallback {
		/** 动画结束回调 */
		void onAnimationEnd();
	}

}
