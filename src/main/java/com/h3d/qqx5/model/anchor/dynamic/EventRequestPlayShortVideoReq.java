/*
 * Request to play one short video, giving the video, anchor and room ids plus playType and source
 * codes; it is tagged PLAY_REQ and answered by EventRequestPlayShortVideoRes.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRequestPlayShortVideoReq extends Message2
{
	@ProtoField(index = 1)
	public long svId;
	@ProtoField(index = 2)
	public long anchorId;
	@ProtoField(index = 3)
	public long roomId;
	@ProtoField(index = 4)
	public int playType;
	@ProtoField(index = 5)
	public int source;
	
	
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.PLAY_REQ;
	}
}
