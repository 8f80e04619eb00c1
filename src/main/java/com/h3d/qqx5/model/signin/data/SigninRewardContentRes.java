/*
 * Reply 41228 carrying the reward content. SignInModule caches that content, forwards the reply to
 * RequestMgr and gives it to the video module to fill in ranges.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SigninRewardContentRes extends Message2 {
	@ProtoField(index=1)
	public int status;	
	@ProtoField(index=2)
	public DailySigninRewardContent content;
	@Override
	public int getMessageId() {
		
		return 41228;
	}
	@Override
	public String toString() {
		return "CEventGetDailySigninRewardContentRes [m_status=" + status
				+ ", m_content=" + content + "]";
	}
	
	
	

}
