/*
 * Declares what the sign-in module offers. Each request method takes a callback typed to its reply
 * and a timeout. The interface also provides notify and signed-in flags, access to the cached
 * reward content, and a way to register a listener for filled-in reward content.
 */
package com.h3d.qqx5.model.signin;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.activity.event.GetActivityCompletedCountRes;
import com.h3d.qqx5.model.signin.data.DailySigninRewardContent;
import com.h3d.qqx5.model.signin.data.SigninAccumulateRes;
import com.h3d.qqx5.model.signin.data.SigninDailyRes;
import com.h3d.qqx5.model.signin.data.SigninRewardContentRes;
import com.h3d.qqx5.model.signin.data.SigninRewardNotifyRes;
import com.h3d.qqx5.presenter.signin.SignInInfoListener;

public interface SignInModuleApi extends Module{
	
	
	//发送获取是否需要提醒领取连续签到奖励请求
    public void requestSigninNotify(NetworkErrorHandler<SigninRewardNotifyRes> callback, long timeout);
   
    
    //发送获取每日签到请求
    public void requestSigninShowInfo(NetworkErrorHandler<SigninRewardContentRes> callback, long timeout);
    
    
    //发送每日签到领取请求
	public void requestSigninToday(NetworkErrorHandler<SigninDailyRes> callback, long timeout);
	    
	//拉去活动界面显示的信息
	public void requestSigninContent(NetworkErrorHandler<GetActivityCompletedCountRes> callback, long timeout);
	
		
	/**
	 * 领取累计签到奖励
	 */
	public void requestAccumulateRewards(int day, NetworkErrorHandler<SigninAccumulateRes> callback, long timeout);
	
	
	/**
	 * Plain boolean flags. In SignInModule the daily flag is also set by the notify reply, from
	 * either server flag.
	 */
	public boolean isNotifyDaily();
	public void setNotifyDaily(boolean isNotify);
	public boolean isNotifyAccumulate();
	public void setNotifyAccumulate(boolean isNotify);
	 
	
	/**
	 * 设置是否今天已经签过到
	 */
	public void setSignedInToday(boolean isSignedInToday);


	public boolean isSignedInToday();

	
	/**
	 * Returns null in SignInModule until a reward-content reply has arrived.
	 */
	public DailySigninRewardContent getDailyContent();
	
	/**
	 * 清除显示内容
	 */
	public void clearDailyContent();

	
	/**
	 * Stores the listener that receives reward content after game reward ranges are filled in.
	 */
	public void getDefaultResult(SignInInfoListener listener);
	

	
	
}
