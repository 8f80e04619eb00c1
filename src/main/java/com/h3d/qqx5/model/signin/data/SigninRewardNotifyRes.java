/*
 * Reply 41226 about notifications. SignInModule turns its daily flag on when notifyDaily or
 * notifyAccumulate is true; notifyFlag is not read there.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SigninRewardNotifyRes extends Message2 {
	@ProtoField(index=1)
	public int status;	
	@ProtoField(index=2)
	public boolean notifyDaily;
	@ProtoField(index=3)
	public boolean notifyAccumulate;
	@ProtoField(index=4)
	public boolean notifyFlag;
	@Override
	public int getMessageId() {
		
		return 41226;
	}
	@Override
	public String toString() {
		// notifyFlag is left out of this text.
		return "CEventGetSigninRewardNotifyRes [m_status=" + status
				+ ", m_is_notify_daily=" + notifyDaily
				+ ", m_is_notify_accumulate=" + notifyAccumulate + "]";
	}
	
	
	

}
