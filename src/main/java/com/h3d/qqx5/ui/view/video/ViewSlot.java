/*
 * Pairs a View with a selected flag through plain getters and setters; the view starts null and
 * the flag false.
 */
package com.h3d.qqx5.ui.view.video;

import android.view.View;

public class ViewSlot {

	private View view;
	private boolean selected;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
