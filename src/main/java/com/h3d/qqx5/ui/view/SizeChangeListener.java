/*
 * Callback contract that passes a new width and height as ints.
 */
package com.h3d.qqx5.ui.view;

public interface SizeChangeListener {
	void onSizeChanged(int w, int h);
}
