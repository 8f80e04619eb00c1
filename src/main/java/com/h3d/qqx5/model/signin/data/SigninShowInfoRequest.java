/*
 * Empty request 41227; requestSigninShowInfo pairs it with a SigninRewardContentRes callback.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.framework.network.Message2;

public class SigninShowInfoRequest extends Message2 {
	
	
	@Override
	public int getMessageId() {
		
		return 41227;
	}

}
