/*
 * Response to posting a comment, giving a comment count, the video id and a result code res,
 * tagged COMMENT_DETAIL_RES.
 */
package com.h3d.qqx5.model.anchor.dynamic;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRequestCommentRes extends Message2
{
	/**
	 * toString labels this field m_commont_cnt, so log searches must use that spelling.
	 */
	@ProtoField(index = 1)
	public int commentCount;
	@ProtoField(index = 2)
	public long svId;
	@ProtoField(index = 3)
	public int res;
	
	@Override
	public int getMessageId()
	{
		return ShortVideoEventIds.COMMENT_DETAIL_RES;
	}
	
	@Override
	public String toString()
	{
		return "CEventRequestCommentRes{" +
				"m_commont_cnt=" + commentCount +
				", m_sv_id=" + svId +
				", m_res=" + res +
				'}';
	}
}
