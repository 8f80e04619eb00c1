/*
 * Request for the status of one short video, giving the video id, its anchor id and an index,
 * tagged STATUS_REQ.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventQueryShortVideoStatusReq extends Message2
{
	@ProtoField(index = 1)
	public long svId;
	@ProtoField(index = 2)
	public long anchorId;
	@ProtoField(index = 3)
	public int index;
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.STATUS_REQ;
	}
}
