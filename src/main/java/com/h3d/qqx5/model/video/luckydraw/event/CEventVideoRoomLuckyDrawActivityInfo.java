/*
 * Carries the lucky-draw activity state as four ints: when the last free draw happened, the
 * interval between free draws, when the activity began and when its config was refreshed.
 */
package com.h3d.qqx5.model.video.luckydraw.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventVideoRoomLuckyDrawActivityInfo extends Message2
{
	@ProtoField(index = 1)
	public int lastFreeLuckyDrawTime; //上次免费抽奖时间
	
	@ProtoField(index = 2)
	public int freeLuckyDrawInterval; //免费抽奖间隔
	
	@ProtoField(index = 3)
	public int activityBeginTime; //抽奖活动开始时间
	
	@ProtoField(index = 4)
	public int configRefreshTime; //配置刷新时间
	
	@Override
	public int getMessageId()
	{
		return 0xa18b;
	}

	@Override
	public String toString()
	{
		// Labels use m_-prefixed names rather than the Java field names.
		return "CEventVideoRoomLuckyDrawActivityInfo [m_last_free_lucky_draw_time="
				+ lastFreeLuckyDrawTime + ", m_free_lucky_draw_interval="
				+ freeLuckyDrawInterval + ", m_activity_begin_time="
				+ activityBeginTime + ", m_config_refresh_time="
				+ configRefreshTime + "]";
	}

}
