/*
 * Panel open, close and recycle callbacks, set through BottomView.setPanelLifecycle.
 */
package com.h3d.qqx5.model.bottomview;

public interface PanelLifecycle {
	public void onOpen();
	public void onClose();
	public void onRecycle();
}
