/*
 * Receives a loaded list of AnchorInfo items in one call.
 */
package com.h3d.qqx5.ui.callback;

import com.h3d.qqx5.anchor.AnchorInfo;

import java.util.List;

/**
 * 
 * 主播信息封装回调
 */
public interface ItemsCallback {
	
	void onItemsLoaded(List<AnchorInfo> items);
	
}
