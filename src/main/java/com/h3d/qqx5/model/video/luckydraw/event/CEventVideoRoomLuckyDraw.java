/*
 * Carries a lucky-draw request for a video room: whether the draw is free or continuous, the
 * activity begin time and config refresh time the client last knew, five QQ open platform strings
 * and an extra data buffer, each tagged with its own ProtoField index from 1 to 10.
 */
package com.h3d.qqx5.model.video.luckydraw.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.PacketBuffer;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventVideoRoomLuckyDraw extends Message2
{
	@ProtoField(index = 1)
	public boolean isFree; //是否免费抽奖
	
	@ProtoField(index = 2)
	public boolean isContinuous; //是否连续抽奖
	
	@ProtoField(index = 3)
	public int beginTime; //开始时间
	
	@ProtoField(index = 4)
	public int configRefreshTime; //配置刷新时间
	
	@ProtoField(index = 5)
	public String openId; //QQ开放平台参数
	
	@ProtoField(index = 6)
	public String openKey; //QQ开放平台参数
	
	@ProtoField(index = 7)
	public String payToken; //QQ开放平台参数
	
	@ProtoField(index = 8)
	public String pf; //QQ开放平台参数
	
	@ProtoField(index = 9)
	public String pfKey; //QQ开放平台参数
	
	@ProtoField(index = 10)
	public PacketBuffer extraData; //额外数据
	
	@Override
	public int getMessageId()
	{
		// Fixed id 0xa18f; the other lucky-draw messages here use ids in the range 0xa18b to
		// 0xa192.
		return 0xa18f;
	}

	@Override
	public String toString()
	{
		// Prints every field except extraData, under m_-prefixed labels instead of the Java field
		// names.
		return "CEventVideoRoomLuckyDraw [m_is_free=" + isFree + ", m_is_continuous="
				+ isContinuous + ", m_begin_time=" + beginTime + ", m_config_refresh_time="
				+ configRefreshTime + ", m_open_id=" + openId + ", m_open_key="
				+ openKey + ", m_pay_token=" + payToken + ", m_pf=" + pf
				+ ", m_pf_key=" + pfKey + "]";
	}


}
