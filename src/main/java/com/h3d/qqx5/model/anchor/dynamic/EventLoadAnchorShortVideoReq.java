/*
 * Request for a slice of one anchor's short videos, starting at index and covering totalCount
 * entries; getMessageId tags it LOAD_ANCHOR_REQ, and EventLoadAnchorShortVideoRes answers it under
 * LOAD_ANCHOR_RES.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventLoadAnchorShortVideoReq extends Message2
{
	@ProtoField(index = 1)
	public long anchorId;
	@ProtoField(index = 2)
	public int index;
	@ProtoField(index = 3)
	public int totalCount;
	
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.LOAD_ANCHOR_REQ;
	}

}
