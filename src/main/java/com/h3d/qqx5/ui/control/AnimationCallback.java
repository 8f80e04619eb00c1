/*
 * Callback with one hook, run when an animation has ended.
 */
package com.h3d.qqx5.ui.control;

public interface AnimationCallback {
	public void onAnimationFinished();
}
