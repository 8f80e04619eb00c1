/*
 * Response to a share request that returns the video id with a result code res, tagged SHARE_RES,
 * one above SHARE_REQ.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRequestShareShortVideoRes extends Message2
{
	@ProtoField(index = 1)
	public long svId;
	@ProtoField(index = 2)
	public int res;
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.SHARE_RES;
	}
	
	@Override
	public String toString()
	{
		return "CEventRequestShareShortVideoRes{" +
				"m_svid=" + svId +
				", m_res=" + res +
				'}';
	}
}
