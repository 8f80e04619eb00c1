/*
 * Shows a given view as its own window through the activity's WindowManager, at full width and
 * docked to the bottom. Both constructors build one LayoutParams set that the setters edit in
 * place; an already shown view only picks up those edits through updateLayout. show adds the
 * anchor view when it has no parent and marks the window showing, while dismiss removes it at once
 * and then calls the dismiss listener. The showing flag keeps show from adding the view twice.
 */
package com.h3d.qqx5.ui.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.h3d.qqx5.ui.control.WindowListenDispatchKeyEventFrameLayout;
import com.h3d.qqx5.utils.Logger2;

public class PopWindow {
	/**
	 * Log 标记，用于 Debug 和 Release 系统的Logcat 过滤
	 */
	private String LOG_TAG = "HPopWindow";
	/**
	 * 系统的 WindowManager
	 */
	private WindowManager windowManager = null;
	/**
	 * Shared by show and updateLayout; the setters change this object directly.
	 */
	private WindowManager.LayoutParams layoutParams = null;
	/**
	 * Activity 会话
	 */
	private Activity activity = null;
	/**
	 * 是否显示
	 */
	private boolean showing = false;
	/**
	 * PopWindow 取消监听
	 */
	private OnDismissListener dismissListener = null;
	/**
	 * 所关联的 View
	 */
	private View anchorView = null;

	public PopWindow(Activity activity) {
		this.activity = activity;
		initLayoutParams();
	}

	public PopWindow(Activity activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
		initLayoutParams();
	}
	
	private void initLayoutParams()
	{
		windowManager = (WindowManager) activity
				.getSystemService(activity.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        WindowManager.LayoutParams layoutParams2 = layoutParams;
        layoutParams2.mayUseInputMethod(0);
		// A translucent format lets transparent parts of the view show what lies beneath.
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		// FLAG_WATCH_OUTSIDE_TOUCH sends the window an ACTION_OUTSIDE event for touches outside
		// it.
		layoutParams.flags |= LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		layoutParams.gravity = Gravity.BOTTOM;
	}
	
	public void setSoftInputMode(int softInputMode)
	{
		layoutParams.softInputMode = softInputMode;
	}
	
	public void setWidth(int width)
	{
		layoutParams.width = width;
	}
	
	public void setHeight(int height)
	{
		layoutParams.height = height;
	}

	/**
	 * 设置所关联的 View
	 */
	public void setAnchorView(View anchorView)
	{
		this.anchorView = anchorView;
	}
	
	/**
	 * 返回PopWindow 是否在显示
	 */
	public boolean isShowing() {
		return showing;
	}

	/**
	 * 显示 PopWindow
	 */
	public void show() 
	{
		Logger2.debug(LOG_TAG, "show");
		if(anchorView == null) {
			Logger2.debug(LOG_TAG, "show: view is null");
			return;
		}
		
		if(showing){
			Logger2.debug(LOG_TAG, "show: isShowing");
			return;
		}
		showing = true;
		// The view is added only when it has no parent; if it already has one, showing still
		// becomes true but nothing is added.
		ViewParent parent = anchorView.getParent();
		anchorView.setFitsSystemWindows(true);
		
		if(parent == null){
			windowManager.addView(anchorView, layoutParams);
		}
	}

	/**
	 * 取消 PopWindow
	 */
	public void dismiss() 
	{
		Logger2.debug(LOG_TAG, "dismiss");
		// While the activity is finishing nothing is removed and showing stays true; the listener
		// below is still called in every case.
		if (anchorView != null && activity != null && !activity.isFinishing()) {
            Logger2.debug(LOG_TAG, "hidePopupWindow");
            try {
                // A failed removal, such as for a view that was never added, is logged, and
                // showing is still reset.
                windowManager.removeViewImmediate(anchorView);
            }catch (Exception e)
            {
                Logger2.debug(LOG_TAG, "HPopWindow : " + e.toString());
            }
            showing = false;
        }
        
        if(dismissListener != null)
        	dismissListener.onDismiss();
	}
	
	/**
	 * 设置 PopWindow 消失时的监听
	 */
	public void setDismissListener(OnDismissListener dismissListener) 
	{
		this.dismissListener = dismissListener;
	}
	
	/**
	 * 设置 PopWindow 消失监听
	 */
	public interface OnDismissListener {
		public void onDismiss();
	}
	
	/**
	 * 设置 PopWindow 的点击事件监听，触摸的监听，系统通常使用于点击 Back 键
	 */
	public void setDispatchKeyEventListener(WindowListenDispatchKeyEventFrameLayout.OnDispatchKeyEventListener listener)
	{
		// Only a WindowListenDispatchKeyEventFrameLayout anchor takes the listener; for any other
		// view the call does nothing.
		if(anchorView instanceof WindowListenDispatchKeyEventFrameLayout) {
			((WindowListenDispatchKeyEventFrameLayout)anchorView).setDispatchKeyEventListener(listener);
		}
	}
	
	public void setWrapHeight(boolean isWrap)
	{
		// Passing false makes the window fill the full height.
		if(isWrap) {
			layoutParams.height = LayoutParams.WRAP_CONTENT;
		}else{
			layoutParams.height = LayoutParams.MATCH_PARENT;
		}
	}
	
	public void updateLayout()
	{
		// Edits are pushed only while the view is attached; otherwise they take effect on the next
		// show. A null anchor throws NullPointerException here.
		if(anchorView.getParent() != null) {
			windowManager.updateViewLayout(anchorView, layoutParams);
		}
	}
}
