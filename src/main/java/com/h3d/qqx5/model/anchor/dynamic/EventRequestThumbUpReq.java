/*
 * Request to apply a thumb-up operation, chosen by opType, to one short video, tagged
 * THUMB_UP_REQ.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRequestThumbUpReq extends Message2
{
	@ProtoField(index = 1)
	public int opType;
	@ProtoField(index = 2)
	public long svId;

	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.THUMB_UP_REQ;
	}
}
