/*
 * Empty request 41229, sent by requestSigninToday, whose callback expects SigninDailyRes.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.framework.network.Message2;

public class SigninTodayRequest extends Message2 {

	@Override
	public int getMessageId() {
		
		return 41229;
	}
	
}
