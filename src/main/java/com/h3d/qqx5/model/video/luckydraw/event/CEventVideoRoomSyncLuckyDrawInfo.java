/*
 * Pushes an updated LuckyDrawInfo together with the config refresh time it belongs to, under id
 * 0xa191; toString prints both with m_-prefixed labels.
 */
package com.h3d.qqx5.model.video.luckydraw.event;

import com.h3d.qqx5.model.video.luckydraw.LuckyDrawInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventVideoRoomSyncLuckyDrawInfo extends Message2
{
	@ProtoField(index = 1)
	public int configRefreshTime; //上次配置刷新时间
	
	@ProtoField(index = 2)
	public LuckyDrawInfo info;

	@Override
	public int getMessageId()
	{
		return 0xa191;
	}

	@Override
	public String toString()
	{
		return "CEventVideoRoomSyncLuckyDrawInfo [m_config_refresh_time=" + configRefreshTime + ", m_info="
				+ info + "]";
	}
}
