/*
 * Request for a page of comments on one short video, positioned by index, totalCount and
 * lastCommentId; it is tagged LOAD_COMMENT_LIST_REQ and answered by EventLoadCommentListRes.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventLoadCommentListReq extends Message2
{
	@ProtoField(index = 1)
	public long svId;
	@ProtoField(index = 2)
	public int index;
	@ProtoField(index = 3)
	public int totalCount;
	@ProtoField(index = 4)
	public long lastCommentId;
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.LOAD_COMMENT_LIST_REQ;
	}
}
