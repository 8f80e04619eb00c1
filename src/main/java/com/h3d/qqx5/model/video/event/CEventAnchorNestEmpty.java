/*
 * A message with no payload fields; the constant from getMessageId is its only content.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;

public class CEventAnchorNestEmpty extends Message2 {
	@Override
	public int getMessageId() {
		return 41508;
	}
}
