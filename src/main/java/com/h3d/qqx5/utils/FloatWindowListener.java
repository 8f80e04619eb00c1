/*
 * Callbacks for a toggle turned on or off and for a selected index, each given a position.
 */
package com.h3d.qqx5.utils;

public interface FloatWindowListener {
	public void onToggle(boolean isOn, int position);

	public void onIndexSelected(int position);
}
