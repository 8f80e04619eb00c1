/*
 * Shows a full-screen panel with a back button, a main area and a slot where a LoadingView shows
 * loading, network-error, repair and season prompts. Back taps and retries are reported through
 * Callback. The three-argument constructor and attach() both inflate the layout through
 * initView(), but only attach() adds the inflated tree to this layout. showLoading() must run
 * before the season and load-failed methods, because they use the loadingView it creates. As a
 * Pullable it never allows pulling up, and it allows pulling down only after setPullDown(true).
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.view.pulltorefresh.Pullable;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;

public class AnchorDetailBackView extends RelativeLayout implements Pullable {
    private String logTag = "AnchorDetailBackView";

	@Override
	public boolean canPullUp() {
		return false;
	}

	@Override
	public boolean canPullDown() {
		return pullDown;
	}

	private View rootView;
	private LinearLayout backLayout,mainLayout;
	private LinearLayout loadingLayout;
	private ViewGroup parentView;
	private LoadingView loadingView;
	private boolean pullDown = false;
	private Callback callback;
	private ImageView cardBackImage;
	private RelativeLayout topTable;
	private View bottomView;
	private Context context;

	public interface Callback {
		void onBackClick();
		void onRetry();
	}

	public AnchorDetailBackView(Context context) {
		this(context, null);
		this.context = context;
	}

	public AnchorDetailBackView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	/**
	 * The standard view constructors only store the context and never inflate the layout, so every
	 * child view stays null until attach() is called.
	 */
	public AnchorDetailBackView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
		
	/**
	 * Inflates the layout and stores parentView and callback, but does not add rootView to this
	 * view; the caller gets the tree through getAnchorDetailBackView() and places it itself.
	 */
	public AnchorDetailBackView(Context context, ViewGroup parentView, Callback callback) {
		super(context);
		this.context = context;
		this.parentView = parentView;
		this.callback = callback;
		initView();	
	}

	public void attach(Context context, ViewGroup parentView, Callback callback) {
		this.context = context;
		this.parentView = parentView;
		this.callback = callback;		
		initView();
		// The tree is added at the top-left with a fixed size taken from DensityUtil's screen
		// dimensions, not sized to match this view.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
		params.leftMargin = 0;
		params.topMargin = 0;		
		addView(rootView, params);
	}

	public void initView() {
		rootView = inflate(context, R.layout.anchordetailback_layout, null);
		backLayout = (LinearLayout) rootView.findViewById(R.id.img_back_ad);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.ln_anchorback_main);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);
		cardBackImage = (ImageView) rootView.findViewById(R.id.img_back_card);
		topTable = (RelativeLayout) rootView.findViewById(R.id.ln_toptable);

		// The state drawable pairs the normal and pressed images for the card back button.
		cardBackImage.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.btn_card_back, R.drawable.btn_card_back_click));
		bottomView = rootView.findViewById(R.id.v_bottom);
		StatusBarHelper.getInstance().applyStatusBarPadding((ViewGroup)rootView, true);

		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back taps are dropped when no callback was given.
				if (callback != null) {
					callback.onBackClick();
				}
			}
		});

	}
	
	public void hideTopTable() {
		topTable.setVisibility(View.GONE);
		// The cast needs loadingLayout to sit inside a LinearLayout in the inflated layout; the
		// 40dp bottom margin is set once the top table is gone.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)loadingLayout.getLayoutParams();
		params.bottomMargin = DensityUtil.dpToPx(40);
		loadingLayout.setLayoutParams(params);
	}
	
	public void showLoading() {
		showContent();
		
		// Any earlier LoadingView is detached first, so repeated calls leave only one in
		// loadingLayout and each call starts a fresh animation.
		if (loadingView != null) {
			loadingView.detachFrom(loadingLayout);
		}
		loadingView = new LoadingView(context);
		
		loadingView.attachTo(loadingLayout);
		loadingView.setRetryButtonListener(retryListener);	
		loadingView.playLoadingAnimation();
	}
	
	public LoadingView getLoadingview()
	{
		return loadingView;
	}

	public void hideLoading() {
		showContent();
		if (loadingView != null) {
			// Switches the current loading view to its network-error state; it does nothing if
			// showLoading was never called.
			loadingView.showNetworkError();
		}
	}
	
	public void showSeasonNotOpen() {
		// Reuses the loading slot as a prompt with no retry button, which needs the loadingView
		// created by showLoading.
		loadingView.setPromptMessage("赛季未开启，敬请期待");
		loadingView.setRetryButtonVisible(false);
		loadingView.setPromptIconResId(R.drawable.icon_biaoqingmaimeng_has_no_persion);
		loadingView.refreshPrompt();

	}

	public void showSeasonOpen() {
		loadingView.setPromptMessage("赛季已开启，快来角逐王者桂冠");
		loadingView.setRetryButtonVisible(false);
		loadingView.setPromptIconResId(R.drawable.icon_weekstarsmatch_paiming);
		loadingView.refreshPrompt();
	}

	public void showLoadFailed() {
		showContent();
		// Needs loadingView from showLoading, like the season prompts.
		loadingView.showRepairing();
	}

	public void hideContent() {
		if (loadingView != null) {
			loadingView.detachFrom(loadingLayout);
		}

		hideMainLayout();
	}
		
	LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
		@Override
		public void onRetryClick(LoadingView loadingView) {
			// Reaches callback directly, so a callback must be set whenever a LoadingView can show
			// its retry button.
			callback.onRetry();
		}
	};
	
	public View getAnchorDetailBackView() {
		return rootView;
	}

	public void showContent() {
		if(mainLayout != null) {
			mainLayout.setVisibility(View.VISIBLE);		
		}
	}
	
	public void hideMainLayout() {
		// Hides only when parentView was supplied, which happens only through the three-argument
		// callback constructor or attach().
		if(null != parentView && null != mainLayout) {
			mainLayout.setVisibility(View.GONE);
		}
	}
	
	public void setPullDown(boolean pullDown) {
		this.pullDown = pullDown;
	}
}
