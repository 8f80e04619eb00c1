/*
 * A RelativeLayout overlay that starts hidden with a full-size background view behind its content;
 * tapping that background hides it. showView and hideView move it between shown and gone, running
 * an optional Animator and calling ViewOperationListener at each stage. The isExecutingShow and
 * isExecutingHide flags make calls during a running transition do nothing, and are cleared in the
 * animators' end handlers or at once when no animator is set. Subclasses supply animators through
 * getViewShowAnimator and getViewHideAnimator, which handleConfigurationChanged re-reads after a
 * screen change.
 */
package com.h3d.qqx5.framework.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 *
 * 用于作为带有遮罩视图的基类，封装了视图的基本操作，即展现和隐藏，提供相应的回调接口
 * 该类也可以单独使用为自定义的遮罩视图，提供相应的设置接口来指定展现隐藏动画
 *
 */
public class BaseShadeView extends RelativeLayout {
	
	// 子类容器，用于放置子类的响应视图
	protected ViewGroup containerView;
	// 上下文对象，用于获取类似于xml文件等器件信息
	protected Context context;
	// 视图布局资源
	protected int layoutRes = 0;
	// 视图是否处于展现过程中
	protected boolean isExecutingShow = false;
	// 视图是否处于关闭过程中
	protected boolean isExecutingHide = false;
	// 遮罩视图背景部分
	protected View shadeView;
	// 视图是否正在展现，外层也可用于处理状态的刷新
	protected boolean isShowing = false;
	// 视图操作监听回调
	protected ViewOperationListener listener;
	// 是否横屏适配
	protected boolean fullScreen ;
	// 视图展现动画处理
	protected Animator showAnimator;
	// 视图隐藏即动画处理
	protected Animator hideAnimator;
	
	public boolean getIsShowing() {
		return isShowing;
	}

	public void setIsShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}
	
	/**
	 * Only stored here; handleConfigurationChanged sets it before calling the animator getters, so
	 * they can read the new value.
	 */
	public void setIsFullScreen(boolean isFullScreen) {
		Logger2.debug("ContentValues", "(setIsFullScreen) isFullScreen:"
				+ isFullScreen);
		this.fullScreen = isFullScreen;
	}
	
	public void setViewOperationListener(ViewOperationListener listener) {
		Logger2.debug("ContentValues", "(setViewOperationListener) " );
		this.listener = listener;
	}
	
	/**
	 * 设置遮罩视图的展现动画，并在动画开始和结束时回调监听器
	 */
	public void setViewShowAnimator(Animator showAnimator) {
		Logger2.debug("ContentValues", "(setViewShowAnimator)");
		this.showAnimator = showAnimator;
		// A null animator is still stored, so showView takes the path without animation. Each call
		// adds a fresh listener, so passing the same animator again makes its callbacks fire
		// twice.
		if (this.showAnimator != null) {
			Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					Logger2.debug("ContentValues",
							"(showView) mViewShowAnimator onAnimationStart");
					// listener is read when the callback runs, so a listener set after the
					// animator is still called.
					if (listener != null) {
						listener.onShowStart();
					}
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					Logger2.debug("ContentValues",
							"(showView) mViewShowAnimator onAnimationEnd");
					// Android calls onAnimationEnd after a cancel too, so the busy flag is cleared
					// even though onAnimationCancel is empty.
					isExecutingShow = false;
					if (listener != null) {
						listener.onShown();
					}
				}

				@Override
				public void onAnimationCancel(Animator animator) {
				}
			};
			this.showAnimator.addListener(animatorListener);
		}
	}
	
	/**
	 * 设置遮罩视图的隐藏动画，动画结束时隐藏本视图并回调监听器
	 */
	public void setViewHideAnimator(Animator hideAnimator) {
		Logger2.debug("ContentValues", "(setViewHideAnimator)");
		this.hideAnimator = hideAnimator;
		if (this.hideAnimator != null) {
			Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					if (listener != null) {
						listener.onHideStart();
					}
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// Same order as hideView's path without animator: mark not showing, go GONE,
					// clear the busy flag, then notify.
					setIsShowing(false);
					BaseShadeView.this.setVisibility(View.GONE);
					isExecutingHide = false;
					if (listener != null) {
						listener.onHideEnd();
					}
				}

				@Override
				public void onAnimationCancel(Animator animator) {
				}
			};
			this.hideAnimator.addListener(animatorListener);
		}
	}

    /**
     * Both getters return null here, so handleConfigurationChanged leaves the base class with no
     * animators and it shows and hides at once; overrides supply real ones.
     */
    protected Animator getViewShowAnimator() {
        return null;
    }

    protected Animator getViewHideAnimator() {
        return null;
    }

	public BaseShadeView(Context context) {
		this(context, null);
	}

	public BaseShadeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initDefaultView is called from the constructor, so an override runs before the subclass's
	 * own fields are initialised.
	 */
	public BaseShadeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initDefaultView();
	}
	

	
	/**
	 * 加载基础布局 base_view_layout 并返回其根视图
	 */
	protected ViewGroup inflateBaseView() {
		Logger2.debug("ContentValues", "(viewRes)");
		// View.inflate with a null root returns the layout unattached; the caller has to add it.
		layoutRes = R.layout.base_view_layout;
		return (ViewGroup) View.inflate(context, layoutRes, null);
	}

	
	/**
	 * 初始化默认视图：隐藏自身，添加遮罩背景，点击背景时隐藏视图</P>
	 * <p>注意:该方法会在构造方法中直接调用</p>
	 */
	protected void initDefaultView() {
		Logger2.debug("ContentValues", "(initDefaultView)");
		// Starting GONE keeps the overlay hidden until showView.
		setVisibility(View.GONE);

		//添加默认的遮罩背景部分，铺满父布局,使用透明背景颜色
		addShadeView();
		// addShadeView must run first because shadeView is null before it; the default color is
		// the transparent resource.
		setShadeBackgroundColor(context.getResources().getColor(R.color.transparent));

		shadeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// hideView ignores taps while a show or hide is in progress.
				hideView();
			}
		});
	}
	
	/**
	 * 展现该遮罩视图
	 * <p>
	 * 有展现动画时在动画结束后回调 onShown，否则直接回调 onShown；
	 * 正在执行展现或隐藏时只标记为展现状态
	 */
	public void showView() {
		Logger2.debug("ContentValues", "(showView) mIsExecutingShowAnimator:"
						+ isExecutingShow + "_mIsExecutingHideAnimator:"
						+ isExecutingHide);

		// isShowing is set even when the call is then ignored; if a hide animation is running, its
		// end handler resets it to false.
		setIsShowing(true);
		if (isExecutingShow || isExecutingHide) {
			return;
		}
		// Made visible before the animator starts so the animation is seen from its first frame.
		setVisibility(View.VISIBLE);
		isExecutingShow = true;
		if (showAnimator != null) {
			Logger2.debug("ContentValues",
					"(showView) mViewShowAnimator is not null");
			showAnimator.start();
		} else {
			Logger2.debug("ContentValues", "(showView) mViewShowAnimator is null");
			// With no animator the show finishes at once: onShowStart is skipped and only onShown
			// is called.
			isExecutingShow = false;
			if (listener != null) {
				listener.onShown();
			}
		}
	}

	/**
	 * 隐藏该遮罩视图
	 * <p>
	 * 有隐藏动画时在动画结束后隐藏并回调 onHideEnd，否则直接隐藏并回调 onHideEnd；
	 * 正在执行展现或隐藏时不做处理
	 */
	public void hideView() {
		Logger2.debug("ContentValues", "(hideView) mIsExecutingHideAnimator:"
				+ isExecutingHide + "_mIsExecutingShowAnimator:"
				+ isExecutingShow);
		// A hide during a show animation is dropped, not queued.
		if (isExecutingShow || isExecutingHide) {
			return;
		}
		isExecutingHide = true;
		if (hideAnimator != null) {
			Logger2.debug("ContentValues",
					"(hideView) mViewHideAnimator is not null");
			hideAnimator.start();
		} else {
			Logger2.debug("ContentValues", "(hideView) mViewHideAnimator is null");
			setIsShowing(false);
			BaseShadeView.this.setVisibility(View.GONE);
			isExecutingHide = false;
			if (listener != null) {
				listener.onHideEnd();
			}
		}
	}

	/**
	 * 设置背景色</P>
	 * 该背景色默认是透明
	 */
	public void setShadeBackgroundColor(int color) {
		Logger2.debug("ContentValues", "(changeShadeBGColor) color:" + color);
		// shadeView is created in the constructor, so this works on any constructed instance.
		shadeView.setBackgroundColor(color);
	}
	
	
	/**
	 * 重置展现和隐藏的执行状态
	 */
    public void resetView() {
    	Logger2.debug("ContentValues", "(resetView) ");
        // Clears only the busy flags, leaving isShowing and visibility as they are, so showView
        // and hideView act again if a flag stayed set.
        isExecutingShow = false;
        isExecutingHide = false;
    }

	/**
	 * 用于外层处理横屏或者竖屏切换，重新设置展现和隐藏动画
	 */
    public void handleConfigurationChanged(boolean isFullScreen) {
		Logger2.debug("ContentValues",
				"(dealConfigurationChanged) isFullScreen:" + isFullScreen);

		// 按新的屏幕状态重新获取展现和隐藏动画
		setIsFullScreen(isFullScreen);
		// Each call adds listeners to whatever animators the getters return; with the base getters
		// returning null, both animators are cleared.
		setViewShowAnimator(getViewShowAnimator());
		setViewHideAnimator(getViewHideAnimator());

	}
	
	/**
	 * 添加遮罩背景的视图，点击任意位置可直接隐藏该界面</P>
	 * <p>
	 * 宽高铺满父布局
	 */
	private void addShadeView() {
		Logger2.debug("ContentValues", "(addShadeView) ");
		shadeView = new View(context);
		shadeView.setId(R.id.v_base_view_background);
		RelativeLayout.LayoutParams shadeLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Index -1 appends; as the first child added in the constructor it lies beneath children
		// added later, and MATCH_PARENT lets it cover the whole view.
		addView(shadeView, -1, shadeLayoutParams);
	}

/**
 * onShowStart and onHideStart fire only from animator start handlers, so they are skipped when no
 * animator is set.
 */
public interface ViewOperationListener {

    /**
     * 遮盖View在播放展现动画开始时回调此方法</P>
     */
    public void onShowStart();

    /**
     * 遮盖View展现完成后回调此方法</P>
     */
    public void onShown();

    /**
     * 遮盖View在播放隐藏动画开始时回调此方法</P>
     */
    public void onHideStart();
    /**
     * 遮盖View隐藏完成后回调此方法</P>
     */
    public void onHideEnd();

}

}
