/*
 * Request for one page of the short video list, chosen by pageIndex alone and tagged
 * LOAD_LIST_REQ.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventLoadShortVideoListReq extends Message2
{
	@ProtoField(index = 1)
	public int pageIndex;
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.LOAD_LIST_REQ;
	}
}
