/*
 * Request to share one short video by its id, tagged SHARE_REQ and answered by
 * EventRequestShareShortVideoRes.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRequestShareShortVideoReq extends Message2
{
	@ProtoField(index = 1)
	public long svId;
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.SHARE_REQ;
	}
}
