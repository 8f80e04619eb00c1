/*
 * Plain holder pairing a UI name with its ImageLoader.RecycleType and whether that UI is still
 * visible, with a toString for logging.
 */
package com.h3d.qqx5.framework.image;

import com.h3d.qqx5.framework.service.ImageLoader;

public class ImageUiInfo {
	public String uiName;
	public ImageLoader.RecycleType recycleType;
	public boolean uiStillVisible;
	@Override
	public String toString() {
		return "ImageUIInfo [uiName=" + uiName + ", recycleType="
				+ recycleType + ", uiStillVisible=" + uiStillVisible + "]";
	}
	
	public ImageUiInfo(String uiName, ImageLoader.RecycleType recycleType, boolean uiStillVisible){
		this.uiName = uiName;
		this.recycleType = recycleType;
		this.uiStillVisible = uiStillVisible;
	}
}
