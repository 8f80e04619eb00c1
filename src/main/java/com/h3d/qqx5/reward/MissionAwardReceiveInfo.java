/*
 * Client-side result of claiming an activity reward. from() copies a TakeVideoActivityRewardsRes
 * into plain fields and turns the raw result code into a MissionResult, whose message can be shown
 * to the user. getResultCodes lists the codes that have their own handling.
 */
package com.h3d.qqx5.reward;

import com.h3d.qqx5.model.activity.event.TakeVideoActivityRewardsRes;

import java.util.ArrayList;

/**
 * 领取活动奖励的回包.
 */
public class MissionAwardReceiveInfo {
	/**
	 * 活动返回值.
	 */
	public enum MissionResult {
		/**
		 * 未知错误.
		 */
		TVARR_Unknown(0, "未知错误"),
		/**
		 * 数据接收成功.
		 */
		TVARR_Success(1, "数据接收成功"),
		/**
		 * 任务已过期.
		 */
		TVARR_OverDue(2, "任务已过期"),
		/**
		 * 任务未完成.
		 */
		TVARR_UnCompleted(3, "任务未完成"),
		/**
		 * 您已领取过奖励.
		 */
		TVARR_Acquired(4, "您已领取过奖励"),
		/**
		 * 未知错误.
		 */
		TVARR_TransFailed(5, "未知错误"),
		/**
		 * 未知错误.
		 */
		TVARR_PlayerNameNotSet(6, "未知错误");

		/**
		 * 返回代码.
		 */
		public int code;
		/**
		 * 返回信息.
		 */
		public String message;

		/**
		 * Several constants share the same message text, so message alone cannot tell
		 * TVARR_Unknown, TVARR_TransFailed and TVARR_PlayerNameNotSet apart.
		 */
		private MissionResult(int code, String message) {
			this.code = code;
			this.message = message;
		}

		/**
		 * 根据错误code返回MissionResult.
		 * 
		 * @param code
		 * @return MissionResult
		 */
		public static MissionResult fromCode(int code) {
			// Codes 0 to 6 map to the constant with that code. Any other value, such as 9 or -1,
			// maps to TVARR_Unknown, so the result is never null.
			MissionResult result;
			switch (code) {
			case 0:
				result = TVARR_Unknown;
				break;
			case 1:
				result = TVARR_Success;
				break;
			case 2:
				result = TVARR_OverDue;
				break;
			case 3:
				result = TVARR_UnCompleted;
				break;
			case 4:
				result = TVARR_Acquired;
				break;
			case 5:
				result = TVARR_TransFailed;
				break;
			case 6:
				result = TVARR_PlayerNameNotSet;
				break;
			default:
				result = TVARR_Unknown;
				break;
			}
			return result;
		}
	}
	
	/**
	 * 服务器返回值.
	 */
    public MissionResult result;
    /**
     * 活动分类.
     */
    public int activityCategory;
    /**
     * 任务id.
     */
    public int missionId;
    /**
     * 奖励数组.
     */
    public ArrayList<CReward> rewards;
    /**
     * 是否已领取.
     */
    public boolean received = false;
    /**
     * 梦幻币数量.
     */
    public int videoMoneyAddAmount;
    /**
     * 等级.
     */
    public int level;
    
	/**
	 * 解析网络返回的领取奖励包.
	 * 
	 * @param rsp
	 * @return MissionAwardReceiveInfo
	 */
	public static MissionAwardReceiveInfo from(TakeVideoActivityRewardsRes rsp) {
		// from() never sets received, so it stays false.
		MissionAwardReceiveInfo info = new MissionAwardReceiveInfo();
		info.result = MissionResult.fromCode(rsp.result);
		info.activityCategory = rsp.activityCategory;
		// The response's activityId becomes missionId.
		info.missionId = rsp.activityId;
		info.rewards = rsp.rewards;
		// The money amount is the response's computed reward total, not a field copied from the
		// list.
		info.videoMoneyAddAmount = rsp.getRewardTotal();
		// rewards holds the response's list by reference.
		info.level = rsp.level;
		return info;
	}
    
	/**
	 * 获取领取的梦幻币数量.
	 * 
	 * @return int
	 */
	public int getVideoMoneyAddAmount() {
		return videoMoneyAddAmount;
	}
	
	/**
	 * 获取可能的回包.
	 * 
	 * @return int[]
	 */
	public static int[] getResultCodes() {
		// Yields 1, 2, 4, 3, 6 in that order; codes 0 and 5 are left out.
		int[] arr = new int[] { 
				MissionResult.TVARR_Success.code, MissionResult.TVARR_OverDue.code, MissionResult.TVARR_Acquired.code,
				MissionResult.TVARR_UnCompleted.code, MissionResult.TVARR_PlayerNameNotSet.code };
		
		return arr;
	}
	
	@Override
	public String toString() {
		// received is not printed.
		return "MissionAwardReceiveInfo [res=" + result + ", activity_category=" + activityCategory + ", missionId="
				+ missionId + ", rewards=" + rewards + ", videoMoneyAddAmount=" + videoMoneyAddAmount
				+ ", level=" + level + "]";
	}
}
