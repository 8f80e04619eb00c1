/*
 * Creates a ScreenshotSource from a context, passing false as the second constructor argument.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;

import view.ScreenshotSource;

public class FloatWindowView extends ScreenshotSource {

	private static final String TAG = "FloatWindowViewTextur";
	
	public FloatWindowView(Context context) {
		super(context,false);
	}
	
}
