/*
 * Receives image-load events: subclasses must handle onImageLoaded, while onLoadStart and
 * onLoadCancel do nothing by default.
 */
package com.h3d.qqx5.framework.service;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ImageLoadCallback {
	abstract public void onImageLoaded(String filePath, View view,
			Drawable drawable);

	public void onLoadStart(View view) {

	}

	public void onLoadCancel(View view) {

	}
}
