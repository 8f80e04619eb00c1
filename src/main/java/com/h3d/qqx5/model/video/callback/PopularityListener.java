/*
 * Notified with a MobileMessage when the popularity updates.
 */
package com.h3d.qqx5.model.video.callback;

import com.h3d.qqx5.info.MobileMessage;

public interface PopularityListener {

	void onPopularityUpdated(MobileMessage message);
	
}
