/*
 * Request to open the lucky-draw window, sending under id 0xa18c the activity begin time and
 * config refresh time the client last saw.
 */
package com.h3d.qqx5.model.video.luckydraw.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventVideoRoomOpenLuckyDrawWindow extends Message2
{
	@ProtoField(index = 1)
	public int beginTime; //上次活动开始时间
	
	@ProtoField(index = 2)
	public int configRefreshTime; //上次配置刷新时间
	
	@Override
	public int getMessageId()
	{
		return 0xa18c;
	}

	@Override
	public String toString()
	{
		return "CEventVideoRoomOpenLuckyDrawWindow [m_begin_time=" + beginTime
				+ ", m_config_refresh_time=" + configRefreshTime + "]";
	}

}
