/*
 * Release, show and hide callbacks; BottomView.getDefaultResult takes one.
 */
package com.h3d.qqx5.model.bottomview;

public interface ViewLifecycle {
	public void onRelease();
	public void onShow();
	public void onHide();
}
