/*
 * Empty request 41225; requestSigninNotify pairs it with a SigninRewardNotifyRes callback.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.framework.network.Message2;

public class SigninNotifyRequest extends Message2 {
	
	
	@Override
	public int getMessageId() {
		
		return 41225;
	}

}
