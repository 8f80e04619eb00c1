/*
 * Reply 41231 to the sign-in-today request, carrying status, signed day, refreshed content, VIP
 * level, reissue flag and a reward list. SignInModule hands it to RequestMgr unchanged, so none of
 * its rewards gets game range info.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class SigninDailyRes extends Message2 {
	@ProtoField(index=1)
	public int  status;
	@ProtoField(index=2)
	public int  signinDay ;
	@ProtoField(index=3)
	public DailySigninRewardContent  content;
	@ProtoField(index=4)
	public int vipLevel;
	@ProtoField(index=5)
	public boolean  isReissue;
	@ProtoField(index=6)
	public ArrayList<DailySigninReward>  rewardList;
	@Override
	public int getMessageId() {
		return 41231;
	}
	@Override
	public String toString() {
		return "CEventSigninDailyRes [m_status=" + status
				+ ", m_signin_day=" + signinDay
				+ ", m_content=" + content + ", m_vip_level=" + vipLevel
				+ ", m_is_reissue=" + isReissue
				+ ", m_reward_list=" + rewardList + "]";
	}
	

}
