/*
 * Reply 41232 to an accumulate reward request. SignInModule fills game range info into the groups
 * of content.accumulateRewards before passing the reply to RequestMgr.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class SigninAccumulateRes  extends Message2 {
	@ProtoField(index=1)
	public int  status;
	@ProtoField(index=2)
	public int  day;
	@ProtoField(index=3)
	public DailySigninRewardContent  content;
	@ProtoField(index=4)
	public int  vipLevel;
	@ProtoField(index=5)
	public boolean  isReissue;
	/**
	 * SignInModule does not touch rewardList; only the groups inside content get range info.
	 */
	@ProtoField(index=6)
	public ArrayList<DailySigninReward>  rewardList;
	@Override
	public int getMessageId() {
		return 41232;
	}
	@Override
	public String toString() {
		return "CEventSigninAccumulateRes [m_status=" + status + ", m_day="
				+ day + ", m_content=" + content + ", m_vip_level="
				+ vipLevel + ", m_is_reissue=" + isReissue
				+ ", m_reward_list=" + rewardList + "]";
	}
	
}
