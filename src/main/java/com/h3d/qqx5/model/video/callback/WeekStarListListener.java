/*
 * Notified with a GiftTip for the week star list.
 */
package com.h3d.qqx5.model.video.callback;

import com.h3d.qqx5.anchor.GiftTip;

public interface WeekStarListListener {

	void onGiftTip(GiftTip tip);
	
}
