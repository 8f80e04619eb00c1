/*
 * Notification that wraps a single ShortVideoState at proto index 1, tagged PANEL_STATE_RES.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventNotifyShortVideoState extends Message2
{
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.PANEL_STATE_RES;
	}
	
	@ProtoField(index = 1)
	public ShortVideoState state;
}
