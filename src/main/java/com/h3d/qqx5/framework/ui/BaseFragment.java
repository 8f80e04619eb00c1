/*
 * Base class for the app's pages, which run inside MainFragmentActivity and are driven by the
 * UISwitcher singleton. The lifecycle overrides onStart, onCreateView, onDestroyView and onDestroy
 * are final. Each does fixed work and then hands off to an overridable hook. Subclasses supply
 * createView and initView; between those calls the base injects views, applies the drawable items
 * and registers the page with the activity, and onDestroyView undoes that work. Drawables and
 * image-cache recycling are keyed by tagName. The end of a page animation runs any pending init
 * hooks and then clears the switcher's switching flag after a delay.
 */
package com.h3d.qqx5.framework.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.AppHolder;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.application.X5BaseApplication;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.service.ResourceManager;
import com.h3d.qqx5.injection.ViewInjector;
import com.h3d.qqx5.ui.control.XFractionAccessor;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.SizeChangeListener;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.search.SearchFragment;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SpeedDetectUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.TimeUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The page is its own click, touch, back, key, refresh and size listener. onCreateView installs it
 * as the root view's touch listener and registers it with the activity for key-down events.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, ViewContracts.BackListener, ViewContracts.KeyListener, ViewContracts.RefreshListener, SizeChangeListener {
	/**
	 * The lifecycle overrides below assign STARTED, RESUMED, PAUSED and STOPED to lifecycleState.
	 * CREATED is never assigned in this class, so the field stays null until onStart.
	 */
	public enum FragmentState {
		CREATED, STARTED, RESUMED, PAUSED, STOPED
	}
	
	private static final String TAG = "DEBUG_LIFECYCLE";
	
	/**
	 * This value is static and shared by every page, so logSpeed reports the time since the
	 * previous call from any page, not just this one.
	 */
	private static long lastSpeedTimeMillis = System.currentTimeMillis();
	
	protected Context context;
	
	/** 自动填充的背景Drawable信息列表 */
	protected List<ViewLayoutParams> drawableItems;
	
	/**
	 * tagName, the simple class name, is the key for DrawableHelper lookups and image-cache
	 * recycle types. backTagName, the fully qualified name, is used for the prefix matching in
	 * startsWithTag.
	 */
	protected String tagName = getClass().getSimpleName();
	public String backTagName = getClass().getName();
	
	/** 本碎片的标题 */
	protected String pageTitle = "";
	protected String pageName = "";
	
	/**
	 * Created lazily by putChildFragment, or replaced wholesale by setChildFragments.
	 */
	private java.util.HashMap<String, ViewContracts> childFragments;
	
	private Object extraData;
	
	/**
	 * Holds the adapters passed to showQuestionInquiry. clearRecycleList recycles them during
	 * onDestroyView.
	 */
	private java.util.ArrayList<BaseListAdapter> recycleList;
	
	private X5BaseApplication application;
	
	protected View.OnClickListener backClickListener;
	
	/**
	 * Holds the thread that constructed this page; runOnMainThread compares against it.
	 */
	private Thread mainThread = Thread.currentThread();
	
	protected boolean isCacheEnabled() {
		return false;
	}
	
	public void bindBackButton() {
		getMainActivity().addTitleText(getOnBackListener(), tagName);
	}
	
	/** 由开发者进行填充 */
	protected abstract void initDrawableItems();
	
	public abstract View createView(LayoutInflater inflater, ViewGroup container);
	
	@Override
	public void onClick(View v) {
		// Clicks are dropped while ClickUtil.isRepeatClick() is true, and then no hook runs.
		if (!ClickUtil.isRepeatClick()) {
			onViewClickHook(v);
			// This runs after the subclass hook, so views listed by createDrawableItems are hidden
			// on every accepted click.
			hideDrawableItems();
		}
	}
	
	public void onViewClickHook(View v) {
	}
	
	public void onViewBound(View v) {
	
	}
	
	public void setSoftInputMode2(int mode) {
		getMainActivity().getWindow().setSoftInputMode(mode);
	}
	
	public void postDelayedUi(Runnable runnable, int delayMills) {
		// UiHandler takes the delay first and the runnable second, the reverse of this method's
		// parameters.
		UiHandler.getInstance().postDelayed(delayMills, runnable);
	}
	
	public void setPageName(String name) {
		pageName = name;
		pageTitle = name;
	}
	
	public void setChildFragments(HashMap<String, ViewContracts> childFragments) {
		// A null argument is replaced by an empty map, so getChildFragments never returns null
		// after this call.
		if (childFragments == null) {
			childFragments = new HashMap<String, ViewContracts>();
		}
		this.childFragments = childFragments;
	}
	
	public void putChildFragment(String key, ViewContracts fragment) {
		if (childFragments == null) {
			childFragments = new HashMap<String, ViewContracts>();
		}
		childFragments.put(key, fragment);
	}
	
	public HashMap<String, ViewContracts> getChildFragments() {
		return childFragments;
	}
	
	/**
	 * The cast is unchecked. A wrong T fails with ClassCastException where the caller assigns the
	 * result, not here. The method returns null when no map exists yet or the key is absent.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ViewContracts> T getChildFragment(String key) {
		if (childFragments == null) {
			return null;
		}
		return (T) childFragments.get(key);
	}
	
	/**
	 * Goes through getFragmentSwitcher, which can return null when the page is detached, so
	 * callers need either an initialized switcher or an attached activity.
	 */
	public MainFragmentActivity getMainActivity() {
		return getFragmentSwitcher().getActivity();
	}
	
	public Button addRightButton(int width, int height) {
		return addRightButton(width, height, -1);
	}
	
	/**
	 * A rightMargin of -1 selects the 5dp default. For example, addRightButton(w, h) ends up with
	 * top 2dp, right 5dp, bottom 5dp, aligned right and centered vertically.
	 */
	public Button addRightButton(int width, int height, int rightMargin) {
		int dp5 = DensityUtil.dpToPx(5);
		return addRightButton(width, height, DensityUtil.dpToPx(2), rightMargin == -1 ? dp5 : rightMargin, dp5);
	}
	
	public Button addRightButton(int width, int height, int topMargin, int rightMargin, int bottomMargin) {
		return addRightButton(width, height, topMargin, rightMargin, bottomMargin, true);
	}
	
	/**
	 * Builds fresh RelativeLayout params, so any rules or margins the button had before are
	 * discarded rather than merged.
	 */
	public Button addRightButton(int width, int height, int topMargin, int rightMargin, int bottomMargin,
		boolean centerVertical) {
		Button btn = getMainActivity().getLeftButton();
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
		
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		if (centerVertical) {
			rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		}
		rl.topMargin = topMargin;
		rl.rightMargin = rightMargin;
		rl.bottomMargin = bottomMargin;
		
		btn.setLayoutParams(rl);
		return btn;
	}
	
	public Button getRightButton() {
		Button btn = getMainActivity().getLeftButton();
		return btn;
	}
	
	public Button addLeftButton(int width, int height, int leftMargin) {
		int dp5 = DensityUtil.dpToPx(5);
		// A leftMargin of -1 selects the 5dp default. The top margin is 2dp, the bottom margin
		// 5dp, and the button is centered vertically.
		return addLeftButton(width, height, DensityUtil.dpToPx(2), leftMargin == -1 ? dp5 : leftMargin, dp5, true);
	}
	
	public Button addLeftButton(int width, int height, int topMargin, int leftMargin, int bottomMargin,
		boolean centerVertical) {
		Button btn = getMainActivity().getRightButton();
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
		
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		if (centerVertical) {
			rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		}
		rl.topMargin = topMargin;
		rl.leftMargin = leftMargin;
		rl.bottomMargin = bottomMargin;
		
		btn.setLayoutParams(rl);
		return btn;
	}
	
	/** 具体使用需要设置layoutparams */
	public Button getLeftButton() {
		int dp5 = DensityUtil.dpToPx(5);
		Button btn = getMainActivity().getRightButton();
		return btn;
	}
	
	public void runOnMainThread(Runnable runnable) {
		// Runs inline on the constructing thread. Any other thread posts to UiHandler, so the
		// runnable runs later and this method returns before it does.
		if (Thread.currentThread() != mainThread) {
			UiHandler.getInstance().post(runnable);
		} else {
			runnable.run();
		}
	}
	
	public void setExtraData(Object data) {
		this.extraData = data;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getExtraData() {
		return (T) extraData;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	/**
	 * When the UISwitcher singleton is gone, rebuilds it from the attached activity, which must be
	 * a MainFragmentActivity or the cast throws. When the page is not attached, the method logs
	 * and returns null.
	 */
	public UISwitcher getFragmentSwitcher() {
		UISwitcher switcher = UISwitcher.getInstance();
		if (switcher == null) {
			Activity attachedActivity = getActivity();
			if (attachedActivity == null) {
				Logger2.debug("getSwitcher) : attachedActivity is null...too...");
				Logger2.error(tagName, "(getSwitcher) : attachedActivity is null...too...:");
				switcher = null;
			} else {
				MainFragmentActivity realActivity = (MainFragmentActivity) attachedActivity;
				Logger2.info(tagName, "the switcher is null, so  reload the switcher:" + realActivity);
				switcher =
					UISwitcher.init(realActivity.getFragmentManager(), MainFragmentActivity.rootViewId, realActivity);
			}
		}
		return switcher;
	}
	
	/**
	 * Double-checked lock on the application class. The result is cached only after one successful
	 * lookup; while there is no main activity it returns null and caches nothing, so a later call
	 * tries again.
	 */
	public X5BaseApplication getBaseApplication() {
		if (application == null) {
			synchronized (X5BaseApplication.class) {
				if (application == null) {
					if (getMainActivity() == null) {
						return application;
					}
					application = (X5BaseApplication) getMainActivity().getApplicationContext();
				}
			}
		}
		return application;
	}
	
	/**
	 * 通过自己加载的ModuleManager使用服务
	 * 
	 * @param modClass 模块class
	 */
	public <T> T getService(Class<T> modClass) {
		return getBaseApplication().getModuleManager().getModule(modClass);
	}
	
	/**
	 * Final so the activity title is always cleared and the activity reset before super.onStart.
	 * Subclasses add their behavior in onPostStart, which runs after lifecycleState becomes
	 * STARTED.
	 */
	@Override
	public final void onStart() {
		Logger2.debug(tagName, TAG + "(onStart) !");
		logLifecycle("onStart begin");
		getMainActivity().setTitle("");
		getMainActivity().resetAll();
		super.onStart();
		lifecycleState = FragmentState.STARTED;
		onPostStart();
		
		logLifecycle("onStart end");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		lifecycleState = FragmentState.PAUSED;
	}
	
	/**
	 * Example: if the previous call from any page was at 1000 ms and this one is at 1250 ms, it
	 * logs 250 and stores 1250 for the next call.
	 */
	public static void logSpeed(String action, String tag) {
		long now = System.currentTimeMillis();
		Logger2.debug(tag, "FragmentDisplaySpeed " + action + ":" + (now - lastSpeedTimeMillis));
		lastSpeedTimeMillis = now;
	}
	
	protected void logLifecycle(String method) {
		logSpeed(method, tagName);
	}
	
	protected void onPostStart() {
	}
	
	/**
	 * onPostResume runs after lifecycleState becomes RESUMED.
	 */
	@Override
	public void onResume() {
		Logger2.debug(tagName, TAG + "(onResume) !");
		logLifecycle("onResume begin - ");
		super.onResume();
		lifecycleState = FragmentState.RESUMED;
		onPostResume();
		Logger2.debug("fragment_live", " onResume:" + getClass().getSimpleName());
		logLifecycle("onResume end - ");
	}
	
	protected void onPostResume() {
		
	}
	
	protected void onFirstLoad() {
	}
	
	protected ViewGroup rootView;
	
	@SuppressWarnings("deprecation")
	protected void setBackgroundResource2(int id) {
		Drawable drawable = getDrawable2(id);
		rootView.setBackgroundDrawable(drawable);
	}
	
	protected void setBackgroundColorOnRoot(int color) {
		rootView.setBackgroundColor(color);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		// Returns null before onCreateView and after onDestroyView, which clears rootView. The
		// cast is unchecked.
		return rootView != null ? (T) rootView.findViewById(id) : null;
	}
	
	@SuppressWarnings("rawtypes")
	private boolean isCurrentFragmentClass(Class old) {
		// True only when this page's class is exactly the class of the switcher's current
		// fragment; subclasses count as different.
		Fragment currentFragment = UISwitcher.getInstance().mCurrentFragment;
		Class current = currentFragment.getClass();
		boolean currentFragmentclass = getClass() == current;
		return currentFragmentclass;
	}
	
	/**
	 * Set alongside rootView but not cleared in onDestroyView, so resetCachedViewFraction can
	 * still reach the last inflated view afterwards.
	 */
	protected ViewGroup cachedView;
	
	public boolean isAnimationEnabled() {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger2.debug(tagName, TAG + "(onCreate) !");
		super.onCreate(savedInstanceState);
		SpeedDetectUtil.recordFragmentDisplay("oncreate", true);
		// context holds the application, not the activity. This call also fills the application
		// field that isSystemAnimationOn reads later.
		context = getBaseApplication();
	}
	
	protected void onSecondTraversal() {
		
	}
	
	/**
	 * When run, it records a display-speed mark and then calls the onSecondTraversal hook.
	 */
	private Runnable deferredRunnable = new Runnable() {
		public void run() {
			SpeedDetectUtil.recordFragmentDisplay(tagName + "performTraversals second end!", true);
			onSecondTraversal();
		}
	};
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger2.debug(tagName, TAG + "(onCreateView) !");
		SpeedDetectUtil.endFragmentDisplay(tagName + "onCreateView begin");
		Logger2.debug(tagName, "createView begin");
		
		SpeedDetectUtil.endFragmentDisplay(tagName + "before child onCreateView");
		
		onPreInflate();
		View view = createView(inflater, container);
		// A null view from createView skips all of the setup below, including listener
		// registration and initView.
		if (view == null) {
			return null;
		}
		rootView = (ViewGroup) view;
		cachedView = rootView;
		// shouldClearBackground defaults to false, so the root gets the white background unless a
		// subclass opts out.
		if (!shouldClearBackground()) {
			setWhiteBackground();
		}
		
		SpeedDetectUtil.endFragmentDisplay(tagName + "before autoInjectAllField");
		
		// Injection runs before applyDrawables and initView, so injected fields are already filled
		// when initView uses them.
		ViewInjector.injectViews(this, view, getBaseApplication());
		
		SpeedDetectUtil.endFragmentDisplay(tagName + "before autoSetViewDrawables");
		this.applyDrawables();
		SpeedDetectUtil.endFragmentDisplay(tagName + "after autoSetViewDrawables");
		
		// Sets this tag's recycle strategy before initView loads images. releaseDrawables applies
		// the same strategy again on teardown.
		getImageCache().setRecycleTypeForKey(tagName, getCacheStrategy());
		
		AppHolder.getInstance().applyStyle(view);
		// Chained registrations on the activity. registerFragmentListener receives null here.
		getMainActivity().registerKeyDownListener(this).removeBackPressListener().registerFragmentListener(null);
		
		getMainActivity().registerUserLeaveHintListener(this);
		
		SystemNotifier.dismissPopup();
		SpeedDetectUtil.endFragmentDisplay("before init");
		initView(view);
		
		// onTouch always returns true, so touches that reach the root view are consumed there and
		// not passed on.
		view.setOnTouchListener(this);
		
		// Runs after initView so the lookup sees the final view tree. When hasLoadingView is
		// false, the DialogManager's loading view is set to null and not left pointing at the
		// previous page's view.
		setSharedLoadingView();
		SpeedDetectUtil.recordFragmentDisplay(tagName + "onCreateView end", true);
		
		return view;
	}
	
	private void setWhiteBackground() {
		// The int -1 is 0xFFFFFFFF in ARGB, which is opaque white.
		setBackgroundColorOnRoot(-1);
	}
	
	public void onLayoutReady() {
	}
	
	protected void onPreInflate() {
	}
	
	protected boolean shouldClearBackground() {
		return false;
	}
	
	private void setSharedLoadingView() {
		if (hasLoadingView()) {
			View moreLayout = rootView.findViewById(R.id.rl_all_loading);
			DialogManager.getInstance().setLoadingView(moreLayout);
		} else {
			DialogManager.getInstance().setLoadingView(null);
		}
	}
	
	public boolean hasLoadingView() {
		return false;
	}
	
	@Override
	public void onStop() {
		Logger2.debug(tagName, TAG + "(onStop) !");
		logLifecycle("onStop begin");
		// Hides the soft keyboard before super.onStop.
		getMainActivity().hideSoftInputFromFocus();
		super.onStop();
		lifecycleState = FragmentState.STOPED;
		logLifecycle("onStop end");
	}
	
	public ResourceManager getResourceManager() {
		return getBaseApplication().getVideoEngine();
	}
	
	/**
	 * 获取模块管理者
	 * 
	 * @return 模块管理者
	 */
	public ModuleManager getAppServices() {
		return getBaseApplication().getModuleManager();
	}
	
	public View.OnClickListener getOnBackListener() {
		// Created once on first request and reused for the life of the page. Its click calls the
		// activity's onBackPressed.
		if (backClickListener == null) {
			backClickListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getMainActivity().onBackPressed();
				}
			};
		}
		return backClickListener;
	}
	
	public void showQuestionInquiry(BaseListAdapter adapter) {
		// The list is created on demand. Null adapters are accepted and skipped when the list is
		// recycled.
		if (recycleList == null) {
			recycleList = new ArrayList<BaseListAdapter>();
		}
		recycleList.add(adapter);
	}
	
	protected abstract void initView(View rootview);
	
	@Override
	public final void onDestroyView() {
		Logger2.debug(tagName, TAG + "(onDestroyView) !");
		releaseSwitcherState();
		clearRecycleList();
		super.onDestroyView();
		rootView = null;
		// An explicit GC request made before the drawables are released; releaseDrawables requests
		// another one afterwards.
		System.gc();
		releaseDrawables();
		onAfterDestroyView();
		logLifecycle("onDestroyView end");
	}
	
	public void onAfterDestroyView() {
	}
	
	// ============================= 动画通知 =============================
	
	boolean animating = false;
	
	@Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
		Animator anim = null;
		// When nextAnim is 0 no animator is built, and the method returns null. In that case
		// onEnterAnimStart and onFragmentAnimEnd are not called from here.
		if (nextAnim != 0) {
			anim = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
			if (anim != null) {
				anim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						onEnterAnimStart();
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						Logger2.debug(tagName, "(onAnimationEnd) !");
						// When the system animation scales are on, the end hook runs directly
						// inside the callback. Otherwise it is posted to UiHandler and runs on a
						// later message.
						if (isSystemAnimationOn()) {
							onFragmentAnimEnd();
						} else {
							UiHandler.getInstance().post(new Runnable() {
								
								@Override
								public void run() {
									onFragmentAnimEnd();
								}
							});
						}
						
					}
				});
			}
		}
		return anim;
	}
	
	/**
	 * Each scale is read with a default of 0. The result is true only when both the animator
	 * duration scale and the transition scale are non-zero; the window scale is only logged. Reads
	 * the application field that onCreate fills.
	 */
	private boolean isSystemAnimationOn() {
		float animatorDurationScale =
			Settings.System.getFloat(application.getContentResolver(), Settings.System.ANIMATOR_DURATION_SCALE, 0);
		float transitionAnimationScale =
			Settings.System.getFloat(application.getContentResolver(), Settings.System.TRANSITION_ANIMATION_SCALE, 0);
		float windowAnimScale =
			Settings.System.getFloat(application.getContentResolver(), Settings.System.WINDOW_ANIMATION_SCALE, 0);
		Logger2.debug(tagName, "(isSystemAnimationOpen) : " + "animatorDurationScale:" + animatorDurationScale
			+ " animator2:" + transitionAnimationScale + " windowAnimScale:" + windowAnimScale);
		return !(animatorDurationScale == 0) && !(transitionAnimationScale == 0);
	}
	
	public boolean isAnimating() {
		return animating;
	}
	
	public void onEnterAnimStart() {
		if (isAnimationEnabled()) {
			animating = true;
		}
	}
	
	public void onFragmentAnimEnd() {
		// With isAnimationEnabled false, the default, only finishSwitching runs. Otherwise the
		// method clears animating, runs each pending init hook once, resets the view fraction,
		// and, if the current fragment is of another class, calls onExitFragment and that
		// fragment's onExitHook.
		if (isAnimationEnabled()) {
			animating = false;
			Logger2.info(tagName, "onFragmentAnimEnd : " + "needInitWhenEnter: " + needInitWhenEnter
				+ " needInitWhenBack: " + needInitWhenBack + " mBackTagName:" + backTagName + "---TAG:" + tagName);
			
			if (needInitWhenEnter) {
				onInitWhenEnterAnimEnd();
				UISwitcher.getInstance().notifyEnterAnimEnd(backTagName);
				// The flag is cleared after the hook, so a later animation end does not run the
				// enter init again.
				needInitWhenEnter = false;
			}
			
			if (needInitWhenBack) {
				onInitWhenExitAnimEnd();
				needInitWhenBack = false;
			}
			resetCachedViewFraction();
			// 当前碎片已不是本类时，通知其即将退出
			if (UISwitcher.getInstance().mCurrentFragment != null
				&& !isCurrentFragmentClass(UISwitcher.getInstance().mCurrentFragment.getClass())) {
				onExitFragment();
				UISwitcher.getInstance().mCurrentFragment.onExitHook();
			}
			finishSwitching();
		} else {
			finishSwitching();
		}
	}
	
	public void onExitFragment() {
		Logger2.debug(tagName, "(onExitFragment) : !");
	}
	
	public void onExitHook() {
		// 钩子
	}
	
	/**
	 * Clears the switcher's switching flag after a delay: 500 ms for LiveFragment and
	 * SearchFragment, 100 ms for every other page.
	 */
	private void finishSwitching() {
		Logger2.debug(tagName, "isFast_isSwitching_setSwitchingToFalse");
		int deLayTime;
		if (this instanceof LiveFragment || this instanceof SearchFragment) {
			deLayTime = 500;
		} else {
			deLayTime = 100;
		}
		UiHandler.getInstance().postDelayed(deLayTime, new Runnable() {
			
			@Override
			public void run() {
				UISwitcher.getInstance().setSwitching(false);
			}
		});
	}
	
	public void resetCachedViewFraction() {
		Logger2.debug(tagName, "(onFragmentAnimEnd) : !");
		// Sets the root view's x fraction back to 0, but only when the root implements
		// XFractionAccessor.
		if (cachedView != null && cachedView instanceof XFractionAccessor) {
			Logger2.debug(tagName, "(onFragmentAnimEnd) reset fraction!");
			((XFractionAccessor) cachedView).setXFraction(0f);
		} else {
			Logger2.debug(tagName, "(onFragmentAnimEnd) : cachedView null!");
		}
	}
	
	/**
	 * After recycling, the list is cleared and set to null, so the next showQuestionInquiry starts
	 * a fresh list.
	 */
	private void clearRecycleList() {
		if (recycleList != null) {
			Logger2.debug(tagName, "clearRecycleList_" + "list:" + recycleList.size() + "  recycleLists:" + recycleList);
			for (int i = 0; i < recycleList.size(); i++) {
				BaseListAdapter adapter = recycleList.get(i);
				if (adapter != null) {
					adapter.recycle();
				}
			}
			recycleList.clear();
			recycleList = null;
		}
	}
	
	/**
	 * Undoes the key-down and user-leave-hint registrations made in onCreateView and onVisibleUI.
	 */
	public void releaseSwitcherState() {
		getMainActivity().clearUserLeaveHintListener();
		getMainActivity().unregisterKeyDownListener();
	}
	
	@Override
	public final void onDestroy() {
		Logger2.debug(tagName, TAG + "(onDestroy) !");
		onDestroyHook();
		super.onDestroy();
	}
	
	public void onDestroyHook() {
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onDetach() {
		Logger2.debug(tagName, TAG + "(onDetach) !");
		super.onDetach();
		// 通过反射清掉子FragmentManager的引用
		try {
			Class myclass = Fragment.class;
			Field declaredFields = myclass.getDeclaredField("mChildFragmentManager");
			declaredFields.setAccessible(true);
			declaredFields.set(this, null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		Logger2.debug(tagName, "onAttach " + getActivity());
		// Refreshes TimeUtil's current time before super.onAttach.
		TimeUtil.refreshNow();
		super.onAttach(activity);
	}
	
	public boolean isOverlay() {
		return false;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void removeJsBridge(WebView wv) {
		// Removes the named interface only on API 11 through 16. Null WebViews and other API
		// levels are left unchanged.
		if (wv != null && (Build.VERSION.SDK_INT > 10) && Build.VERSION.SDK_INT < 17) {
			wv.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}
	
	protected ImageLoader.RecycleType getCacheStrategy() {
		return ImageLoader.RecycleType.URT_AUTO_RECYCLE;
	}
	
	/**
	 * Fills drawableItems on demand via initDrawableItems. Does nothing when there is no root view
	 * or the list is still null.
	 */
	private void applyDrawables() {
		if (rootView == null) {
			return;
		}
		
		if (drawableItems == null) {
			initDrawableItems();
		}
		if (drawableItems == null) {
			return;
		}
		
		Drawable draw = null;
		View view = null;
		Iterator<ViewLayoutParams> iter = drawableItems.iterator();
		while (iter.hasNext()) {
			ViewLayoutParams item = iter.next();
			// A non-zero type is used as a view id. The view found is stored back into item.view
			// so releaseDrawables can reach it; a type of 0 uses the view the item already holds.
			if (item.type != 0) {
				// 有id的就用findviewbyid查找，没有id的就用自带的view
				view = rootView.findViewById(item.type);
				item.view = view;
			} else {
				view = item.view;
			}
			draw = DrawableHelper.getDrawableForLayout(tagName, item);
			// Items whose view or drawable is null are skipped. An ImageView with visible set gets
			// the image drawable; every other view gets a background that keeps its padding.
			if (view != null && draw != null) {
				if (view instanceof ImageView && item.visible) {
					((ImageView) view).setImageDrawable(draw);
				} else {
					DrawableHelper.setBackgroundKeepPadding(view, draw);
				}
			}
		}
	}
	
	public Drawable getDrawable2(int id) {
		return DrawableHelper.getDrawableById(tagName, id);
	}
	
	public Drawable getNoCacheDrawable(int id) {
		return DrawableHelper.getDrawableWithFlag(tagName, id, true);
	}
	
	protected Drawable getCachedDrawable(int normalId, int pressedId, int disabledId) {
		return DrawableHelper.getDrawableByStates(tagName, normalId, pressedId, disabledId);
	}
	
	protected Drawable getScaledDrawable(int id, int depth) {
		return DrawableHelper.getStateDrawable(tagName, id, depth);
	}
	
	protected Drawable getScaledDrawable(int pressedid, int normalid, int disableid) {
		return DrawableHelper.getPressableDrawable(tagName, pressedid, normalid, disableid);
	}
	
	public ImageLoader getImageCache() {
		return getResourceManager().getResourceLoader();
	}
	
	@SuppressWarnings("deprecation")
	protected void releaseDrawables() {
		// Mirrors applyDrawables: clears image drawables, progress drawables and backgrounds. It
		// then sets the list to null, so the next applyDrawables calls initDrawableItems again.
		if (drawableItems != null) {
			Iterator<ViewLayoutParams> iter = drawableItems.iterator();
			while (iter.hasNext()) {
				ViewLayoutParams item = iter.next();
				if (item.view != null) {
					if (item.view instanceof ImageView && item.visible) {
						((ImageView) item.view).setImageDrawable(null);
					} else if (item.view instanceof ProgressBar) {
						((ProgressBar) item.view).setProgressDrawable(null);
					}
					item.view.setBackgroundDrawable(null);
				}
			}
			drawableItems.clear();
			drawableItems = null;
		}
		// Runs even when the list is null, so the tag's cache strategy is reapplied on every
		// teardown.
		getImageCache().setRecycleType(tagName, getCacheStrategy());
		System.gc();
	}
	
	public String getTagName() {
		return tagName;
	}
	
	protected Drawable getBitmapDrawable(Bitmap bitmap, String drawableTag) {
		return getImageCache().createDrawable(bitmap, drawableTag, tagName);
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		Logger2.info(tagName, "BaseFragment" + " finalize:" + tagName);
	}
	
	public void onAfterLeave() {
		
	}
	
	public Field[] getDeclaredFieldList() {
		return getClass().getDeclaredFields();
	}
	
	protected FragmentState lifecycleState = null;
	
	/**
	 * The default returns null, which makes hideDrawableItems do nothing. An override's entries
	 * must each have a non-null view, or hiding throws.
	 */
	protected ArrayList<ViewLayoutParams> createDrawableItems() {
		return null;
	}
	
	protected void hideDrawableItems() {
		ArrayList<ViewLayoutParams> list = createDrawableItems();
		if (list != null) {
			for (ViewLayoutParams params : list) {
				params.view.setVisibility(View.GONE);
			}
		}
	}
	
	protected void onCleanup() {
		
	}
	
	protected void onReset() {
		
	}
	
	public void onUpdateUi() {
		
	}
	
	@Override
	public void onKeyEvent(int uniqueId, KeyEvent event) {
		// uniqueId is compared with the back key code; other keys are ignored.
		if (uniqueId == KeyEvent.KEYCODE_BACK) {
			onBackPressedHook();
		}
	}
	
	@Override
	public void onBackPressed2() {
		
	}
	
	@Override
	public void onRefreshRequested() {
	}
	
	public void onBackPressedHook() {
		
	}

	/**
	 * Runs when the switcher leaves this page by going back, before onLeaveUI2; by default it runs
	 * onPauseHookFragmentBack.
	 */
	protected void onPauseHook() {
		onPauseHookFragmentBack();
	}

	/** What a page does when it is left by going back (e.g. leave the room it shows). */
	protected void onPauseHookFragmentBack() {
	}
	
	/**
	 * This is a prefix match on backTagName. For example, a page whose class name is com.a.FooBar
	 * is reported as a fragment of com.a.Foo.
	 */
	public boolean isFragmentOf(Class<? extends BaseFragment> clazz) {
		return startsWithTag(clazz.getName());
	}
	
	public boolean startsWithTag(String tag) {
		return backTagName.startsWith(tag);
	}
	
	public boolean canHandleBack() {
		return false;
	}
	
	public boolean isCacheable() {
		return true;
	}
	
	/**
	 * These two flags are consumed by onFragmentAnimEnd only when isAnimationEnabled returns true;
	 * otherwise they stay set.
	 */
	public boolean needInitWhenEnter = false;
	
	public boolean needInitWhenBack = false;
	
	/**
	 * enter动画结束回调
	 */
	public void onInitWhenEnterAnimEnd() {
		Logger2.debug(tagName, TAG + "(onInitWhenEnterAnimEnd) !");
		
	}
	
	/**
	 * back(exit)动画结束回调
	 */
	public void onInitWhenExitAnimEnd() {
		Logger2.debug(tagName, TAG + "(onInitWhenExitAnimEnd) !");
		
	}
	
	public void onInitBack() {
		Logger2.debug(tagName, TAG + "(onInitBack) !");
		onVisibleUI();
	}
	
	public void onInitGoForward() {
		Logger2.debug(tagName, "(onInitGoForward) !");
		onVisibleUI();
	}
	
	/**
	 * Set true by onVisibleUI and false by onLeaveUI2.
	 */
	protected boolean visibleUi = false;
	
	public void onLeaveUI2() {
		Logger2.debug(tagName, "(onLeaveUI) !");
		
		visibleUi = false;
		// Removes the activity's layout listener when the page leaves the screen.
		getMainActivity().setLayoutListener(null);
	}
	
	/**
	 * Runs from both onInitBack and onInitGoForward. It switches the window to adjust-resize for
	 * the keyboard and registers this page for key-down events again.
	 */
	public void onVisibleUI() {
		Logger2.debug(tagName, " (onVisibleUI) : :");
		visibleUi = true;
		setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		FadeStatUtils.setFadeStatus(1);
		getMainActivity().registerKeyDownListener(this).removeBackPressListener();
	}
	
	@Override
	public void onSizeChanged(int w, int h) {
		Logger2.debug(tagName, "(onRootSizeChanged) : " + "width:" + w + " height:" + h);
		
	}
	
	/**
	 * Returns 0 when the activity has no root view, and also before that view has been laid out.
	 */
	protected int getRootWidth() {
		View imageLayout = getMainActivity().rootView;
		int width = imageLayout == null ? 0 : imageLayout.getWidth();
		return width;
	}
	
	/**
	 * Returns 0 under the same conditions as getRootWidth.
	 */
	protected int getRootHeight() {
		View imageLayout = getMainActivity().rootView;
		int height = imageLayout == null ? 0 : imageLayout.getHeight();
		return height;
	}
	
	protected Resources getAppResources() {
		return getBaseApplication().getResources();
	}

}
