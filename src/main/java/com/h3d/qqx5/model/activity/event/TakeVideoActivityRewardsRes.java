/*
 * Response to a reward claim. It echoes the activity id and category and carries a numeric result
 * code, the granted rewards and further fields. RewardResult maps the code to an enum constant
 * with display text. getRewardNames and getRewardTotal walk the rewards list to build reward names
 * or a summed video-money amount.
 */
package com.h3d.qqx5.model.activity.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.CReward;

import java.util.ArrayList;

/**
 * 直播领取活动奖励Res
 */
public class TakeVideoActivityRewardsRes extends Message2
{
	public enum RewardResult
	{
		TVARR_Unknown(0, "未知错误"), 
		TVARR_Success(1, "数据接收成功"),
		TVARR_OverDue(2, "任务已过期"),
		TVARR_UnCompleted(3, "任务未完成"), 
		TVARR_Acquired(4, "您已领取过奖励"),
		TVARR_TransFailed(5, "未知错误"),
		TVARR_PlayerNameNotSet(6, "未知错误"),
		;
		
		public int code;
		public String message;
		
		RewardResult(int code, String message)
		{
			this.code = code;
			this.message = message;
		}
		
		/**
		 * Maps codes 0 to 6 to the matching constant; any other code, negatives included, keeps
		 * the TVARR_Unknown default. Codes 0, 5 and 6 all carry the same display text.
		 */
		public static RewardResult fromCode(int code)
		{
			RewardResult ret = TVARR_Unknown;
			switch(code)
			{
			case 0:
				ret = TVARR_Unknown;
				break;
			case 1:
				ret = TVARR_Success;
				break;
			case 2:
				ret = TVARR_OverDue;
				break;
			case 3:
				ret = TVARR_UnCompleted;
				break;
			case 4:
				ret = TVARR_Acquired;
				break;
			case 5:
				ret = TVARR_TransFailed;
				break;
			case 6:
				ret = TVARR_PlayerNameNotSet;
			
			}
			return ret;
		}
	}
	
	@ProtoField(index = 1)
	public int activityId;

	@ProtoField(index = 2)
	public int activityCategory;

	@ProtoField(index = 3)
	public int result;
	
	@ProtoField(index = 4)
	public ArrayList<CReward> rewards;
	
	@ProtoField(index = 5)
	public int level;
	
	@ProtoField(index = 6)
	public int extra;
	
	@ProtoField(index = 7)
	public boolean hasTaken;
	
	@ProtoField(index = 8)
	public boolean flag;
	
	@ProtoField(index = 9)
	public ArrayList<Integer> ids;
	
	@Override
	public int getMessageId()
	{
		return ActivityEventIds.TAKE_VIDEO_ACTIVITY_REWARDS_RES;
	}

	@Override
	public String toString() {
		return "CEventTakeVideoActivityRewardsRes [activity_id=" + activityId
				+ ", activity_category=" + activityCategory + ", res=" + result
				+ ", rewards=" + rewards + ", level=" + level + "]";
	}
	
	/**
	 * Collects getRewardText for each reward in list order, and an empty list gives an empty
	 * result. rewards must be non-null, because the size call throws NullPointerException on null.
	 */
	public ArrayList<String> getRewardNames()
	{
		ArrayList<String> list = new ArrayList<String>();
		for(int index = 0; index < rewards.size(); index++)
		{
			list.add(rewards.get(index).getRewardText());
		}
		return list;
	}
	
	/**
	 * Sums getVideoMoneyCount over the rewards: rewards worth 10, 0 and 5 give 15. It has the same
	 * non-null requirement on rewards.
	 */
	public int getRewardTotal()
	{
		int videoMoneyCount = 0;
		for(CReward reward : rewards)
		{
			videoMoneyCount += reward.getVideoMoneyCount();
		}
		return videoMoneyCount;
	}
}
