/*
 * Holds the result of a lucky draw: an int result code, the last free draw time, the won items and
 * reward ids, and the remaining balance. The nested enum maps the int code to a named outcome with
 * a Chinese message.
 */
package com.h3d.qqx5.model.video.luckydraw.event;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventVideoRoomLuckyDrawRes extends Message2
{
	public enum LuckyDrawResultCode 
	{
		LDEC_SUCCESS(0,"抽奖成功"),
		LDEC_ACTIVITY_UPDATE(1,"抽奖活动已更新"),
		LDEC_NOT_LIVE(2,"不在直播中"),
		LDEC_NOT_IN_ROOM(3,"玩家不在房间内"),
		LDEC_FREE_DRAW_EXHAUST(4,"免费抽奖次数已用尽"),
		LDEC_COIN_NOT_ENOUGH(5,"余额不足"),
		LDEC_FREE_DRAW(6,"有免费抽奖机会"),
		LDEC_FAILED(7,"抽奖失败"),
		
		// 异常情况
		LDEC_FAILED_UNKOWN(8,"未知错误");
		public int code;
		public String message;
		
		LuckyDrawResultCode (int code, String message) 
		{
			this.code = code;
			this.message = message;
		}
		
		/**
		 * Maps a wire code to its constant; each of 0 to 7 matches that constant's code field, and
		 * any other value, such as 8 or -1, falls to LDEC_FAILED_UNKOWN.
		 */
		public static LuckyDrawResultCode fromCode(int command)
		{ 
			switch(command)
			{
				case 0:
					return LDEC_SUCCESS;
				case 1:
					return LDEC_ACTIVITY_UPDATE;
				case 2:
					return LDEC_NOT_LIVE;
				case 3:
					return LDEC_NOT_IN_ROOM;
				case 4:
					return LDEC_FREE_DRAW_EXHAUST;
				case 5:
					return LDEC_COIN_NOT_ENOUGH;
				case 6:
					return LDEC_FREE_DRAW;
				case 7:
					return LDEC_FAILED;
				default:
					return LDEC_FAILED_UNKOWN;
			}
		}
	}
	
	@ProtoField(index = 1)
	public int res; //抽奖结果LuckyDrawResultCode
	
	@ProtoField(index = 2)
	public int lastFreeLuckyDrawTime; //上次免费抽奖时间
	
	@ProtoField(index = 3)
	public ArrayList<RewardBasicItem> items; //抽奖返回物品列表
	
	@ProtoField(index = 4)
	public int balance; //余额
	
	@ProtoField(index = 5)
	public ArrayList<Integer> rewardIds; //抽奖返回道具列表
	
	public CEventVideoRoomLuckyDrawRes()
	{
	}

	@Override
	public int getMessageId()
	{
		return 0xa190;
	}

	@Override
	public String toString()
	{
		// Leaves out the items and rewardIds lists and prints only the three int fields.
		return "CEventVideoRoomLuckyDrawRes [m_res=" + res
				+ ", m_last_free_lucky_draw_time=" + lastFreeLuckyDrawTime
				+ ", m_balance=" + balance + "]";
	}
}
