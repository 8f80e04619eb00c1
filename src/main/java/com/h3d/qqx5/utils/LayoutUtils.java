package com.h3d.qqx5.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout checks that spare a view a layout pass when its size is already what it is to be.
 */
public class LayoutUtils {

	private LayoutUtils() {
	}

	/** True when the view's layout params don't yet have this width and height (or it has none). */
	public static boolean needsResize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		return params == null || params.width != width || params.height != height;
	}
}
