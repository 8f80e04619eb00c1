/*
 * Carries a single lucky-draw result notice in the lighter LuckyDrawNoticeLite form under id
 * 0xa18e; the window-open response sends a list of the same type.
 */
package com.h3d.qqx5.model.video.luckydraw.event;

import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNoticeLite;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventVideoRoomLuckyDrawNotice extends Message2
{
	@ProtoField(index = 1)
	public LuckyDrawNoticeLite notice; //抽奖结果公告
	
	@Override
	public int getMessageId()
	{
		return 0xa18e;
	}

	@Override
	public String toString()
	{
		return "CEventVideoRoomLuckyDrawNotice [m_notice=" + notice + "]";
	}
}
