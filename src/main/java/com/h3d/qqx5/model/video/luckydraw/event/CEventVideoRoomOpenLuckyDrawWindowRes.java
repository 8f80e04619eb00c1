/*
 * Response to the window-open request: a result code, the last free draw time, the config refresh
 * time, the activity's LuckyDrawInfo and recent result notices. The nested enum names each code,
 * and isSuccess picks the two codes that count as success.
 */
package com.h3d.qqx5.model.video.luckydraw.event;

import com.h3d.qqx5.model.video.luckydraw.LuckyDrawInfo;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawNoticeLite;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventVideoRoomOpenLuckyDrawWindowRes extends Message2
{
	public enum OpenLuckyDrawWindowResultCode 
	{
		OLDR_SUCC(0,"成功，活动没有更新"),
		OLDR_ACTIVITY_UPDATE(1,"成功，活动已经更新"),
		OLDR_NO_ACTIVITY(2,"成功，没有活动"),
		OLDR_NOT_LIVE(3,"失败，房间没有直播"),
		OLDR_UNKNOWN(4,"未知错误");
		public int code;
		public String message;
		
		OpenLuckyDrawWindowResultCode (int code, String message) 
		{
			this.code = code;
			this.message = message;
		}
		
		/**
		 * Codes 0 to 3 map to their own constants; 4 and every other value, negatives included,
		 * return OLDR_UNKNOWN.
		 */
		public static OpenLuckyDrawWindowResultCode fromCode(int command)
		{ 
			switch(command)
			{
				case 0:
					return OLDR_SUCC;
				case 1:
					return OLDR_ACTIVITY_UPDATE;
				case 2:
					return OLDR_NO_ACTIVITY;
				case 3:
					return OLDR_NOT_LIVE;
				case 4:
				default:
					return OLDR_UNKNOWN;
			}
		}
	}
	
	@ProtoField(index = 1)
	public int res; //返回结果
	
	@ProtoField(index = 2)
	public int lastFreeLuckyDrawTime;  //上次免费抽奖时间
	
	@ProtoField(index = 3)
	public int configRefreshTime; //上次配置刷新时间
	
	@ProtoField(index = 4)
	public LuckyDrawInfo info;	
	
	@ProtoField(index = 5)
	public ArrayList<LuckyDrawNoticeLite> notices; //抽奖结果公告
	
	@Override
	public int getMessageId()
	{
		return 0xa18d;
	}

	/**
	 * True only for res 0 or 1. It compares ordinals, which equal the code fields here because
	 * OLDR_SUCC and OLDR_ACTIVITY_UPDATE are declared first with codes 0 and 1; res 2 (no
	 * activity) returns false.
	 */
	public boolean isSuccess()
	{
		if (res == OpenLuckyDrawWindowResultCode.OLDR_SUCC.ordinal() ||
				res == OpenLuckyDrawWindowResultCode.OLDR_ACTIVITY_UPDATE.ordinal())
				return true;
		else
			return false;
	}

	@Override
	public String toString()
	{
		return "CEventVideoRoomOpenLuckyDrawWindowRes [m_res=" + res
				+ ", m_last_free_lucky_draw_time=" + lastFreeLuckyDrawTime
				+ ", m_config_refresh_time=" + configRefreshTime + ", m_info="
				+ info + "]";
	}

}
