/*
 * Connects the sign-in views to the server. The request methods build a sign-in message and pass
 * it, with a callback and a timeout, to RequestMgr. handleEvent receives the messages the engine
 * routes here once onStart2 has registered their ids. Every message goes through preprocessMessage
 * first, which looks up the VideoServiceApi module on first use; updateGameRewardInfo later needs
 * that module to fill in game reward ranges. A reward-content reply is cached as the daily content
 * and delivered to RequestMgr, and the video module also gets a task that fills in its rewards and
 * passes the reply to the listener. The module also keeps notify and signed-in-today flags that
 * callers set and read.
 */
package com.h3d.qqx5.model.signin;

import android.content.Context;
import android.util.Pair;

import com.h3d.qqx5.reward.RecvRewardInfo;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.activity.event.GetActivityCompletedCountRes;
import com.h3d.qqx5.model.activity.event.NotifyActivityCenter;
import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.model.signin.data.AccumulateRewardRequest;
import com.h3d.qqx5.model.signin.data.DailySigninReward;
import com.h3d.qqx5.model.signin.data.DailySigninRewardContent;
import com.h3d.qqx5.model.signin.data.SigninAccumulateRes;
import com.h3d.qqx5.model.signin.data.SigninDailyRes;
import com.h3d.qqx5.model.signin.data.SigninNotifyRequest;
import com.h3d.qqx5.model.signin.data.SigninRewardContentRes;
import com.h3d.qqx5.model.signin.data.SigninRewardNotifyRes;
import com.h3d.qqx5.model.signin.data.SigninShowInfoRequest;
import com.h3d.qqx5.model.signin.data.SigninTodayRequest;
import com.h3d.qqx5.model.video.VideoServiceApi;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.presenter.signin.SignInInfoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SignInModule extends BaseModule implements EventHandler, SignInModuleApi {
	private static final String TAG = "SignInModule";
	
	/**
	 * The Context argument is not kept; only the ModuleManager goes to BaseModule.
	 */
	public SignInModule(ModuleManager mm,Context context) {
		super(mm);
	}
	
	/**
	 * Content of the latest reward-content reply (id 41228), or null until one arrives. It is the
	 * reply's own object, so later changes to its rewards also show here.
	 */
	private DailySigninRewardContent m_daily_content;
	private boolean m_is_notify_daily;
	/**
	 * Set only through setNotifyAccumulate; the notify reply handler updates the daily flag, not
	 * this one.
	 */
	private boolean m_is_notify_accumulate;
	/**
	 * Set only by callers through setSignedInToday; no reply handler in this class changes it.
	 */
	private boolean m_is_signed_in_today;
	
	@Override
	public boolean isNotifyDaily() {
		return m_is_notify_daily;
	}
	
	@Override
	public void setNotifyDaily( boolean is ){
		m_is_notify_daily = is;
	}

	@Override
	public void setNotifyAccumulate(boolean is_notify) {
		this.m_is_notify_accumulate = is_notify;
	}
 
	@Override
	public boolean isNotifyAccumulate() {
		return m_is_notify_accumulate;
	}	
 
	@Override
	public void setSignedInToday(boolean isSignedInToday) {
		this.m_is_signed_in_today = isSignedInToday;
	}
	
	@Override
	public boolean isSignedInToday() {
		return m_is_signed_in_today;
	}
	@Override
	public void requestSigninContent(NetworkErrorHandler<GetActivityCompletedCountRes> callback, long timeout) {
		// The GetActivityCompletedCountRes reply comes back through handleEvent under id 54516 and
		// is handed to RequestMgr.receiveResponse.
		NotifyActivityCenter req = new NotifyActivityCenter();
		RequestMgr.getInstance().sendRequestWithTimeout(req, callback, timeout);
	}
	
	@Override
	public void onInit() {
		// Registers every message class this module sends or casts to in handleEvent, both
		// requests and replies.
		NetUtil.registerMessageType(SigninNotifyRequest.class);
		NetUtil.registerMessageType(SigninRewardNotifyRes.class);
		NetUtil.registerMessageType(SigninShowInfoRequest.class);
		NetUtil.registerMessageType(SigninRewardContentRes.class);
		NetUtil.registerMessageType(SigninTodayRequest.class);
		NetUtil.registerMessageType(SigninDailyRes.class);
		NetUtil.registerMessageType(AccumulateRewardRequest.class);
		NetUtil.registerMessageType(SigninAccumulateRes.class);
		NetUtil.registerMessageType(NotifyActivityCenter.class);
		NetUtil.registerMessageType(GetActivityCompletedCountRes.class);

	}

	@Override
	public void onStart2() {
		// Ids 41225 to 41232 are the getMessageId values of the eight sign-in message classes.
		// handleEvent treats 54516 as GetActivityCompletedCountRes.
		engine.registerHandler(41225,this);
		engine.registerHandler(41226,this);
		engine.registerHandler(41227,this);
		engine.registerHandler(41228,this);
		engine.registerHandler(41229,this);
		engine.registerHandler(41230,this);
		engine.registerHandler(41231,this);
		engine.registerHandler(41232,this);
		engine.registerHandler(54516,this);
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void handleEvent(Message2 msg) {
		// This must run before the switch because it sets m_video_module, which
		// updateGameRewardInfo dereferences on the accumulate and content paths.
		preprocessMessage(msg);
		// Ids 41225, 41227, 41229 and 41230 are preprocessed, then reach the default branch and
		// are ignored.
		switch (msg.getMessageId()) {
		case 41226:
			onNotifyResponse((SigninRewardNotifyRes) msg);
			break;
		case 41228:
			// For 41228, preprocessMessage has already given the reply to the video module; here
			// the same content is cached and delivered to RequestMgr.
			cacheDailyContent((SigninRewardContentRes) msg);
			break;
		case 41232:
			Logger2.debug(TAG, "CLSID_CEventSigninAccumulateRes");
			onAccumulateResponse((SigninAccumulateRes)msg);
			break;
		case 41231:
			Logger2.debug(TAG, "CLSID_CEventSigninDailyRes");
			onDailyResponse((SigninDailyRes)msg);
			break;
		case 54516:
			onActivityCompleted((GetActivityCompletedCountRes)msg);
			break;
		
		default:
			break;
		}
	}

   
	private void onActivityCompleted(GetActivityCompletedCountRes msg){
		RequestMgr.getInstance().receiveResponse(msg,
				(GetActivityCompletedCountRes) msg);
	}
    private void onNotifyResponse(SigninRewardNotifyRes msg) {
    	RequestMgr.getInstance().receiveResponse(msg,
    			msg);
    	// The single daily flag becomes true when either server flag is set; for example,
    	// notifyDaily false with notifyAccumulate true still sets it to true.
    	// m_is_notify_accumulate is left unchanged.
    	if( msg.notifyAccumulate || msg.notifyDaily ){
    		setNotifyDaily(true);
    	}else{
    		setNotifyDaily(false);
    	}
    }
    /**
     * Fills range info into every reward of every accumulate group before handing the reply to
     * RequestMgr. msg.content and its accumulateRewards map must be non-null.
     */
    private void onAccumulateResponse(SigninAccumulateRes msg) {
		HashMap<Integer, AccumulateRewardGroup> accumulate_rewards = msg.content.accumulateRewards;
		Set<Integer>  keys = accumulate_rewards.keySet();
		AccumulateRewardGroup arg;
		for(Integer key : keys)
		{
			arg  = accumulate_rewards.get(key);
			for(int i = 0; i < arg.rewards.size(); ++i)
			{
				updateGameRewardInfo(arg.rewards.get(i));
			}
		}
		RequestMgr.getInstance().receiveResponse(msg,
				msg);
	}
    /**
     * Unlike the accumulate reply, the daily reply's rewards get no range info here.
     */
    private void onDailyResponse(SigninDailyRes msg) {
		RequestMgr.getInstance().receiveResponse(msg,
				msg);
	}
    
    /**
     * Looked up on the first message in preprocessMessage and kept; null before that.
     */
    private VideoServiceApi m_video_module = null;

    protected Message2 preprocessMessage(Message2 msg) {
    	if( m_video_module == null ){
    		// Get the video service module...
    		m_video_module = ModuleManager.getInstance().getModule(VideoServiceApi.class);
    	}
    	switch (msg.getMessageId()) {
		case 41228:
		{
			final SigninRewardContentRes msg1 = (SigninRewardContentRes)msg;
			// The video module receives the reply together with a task that runs onContentResponse
			// on it; when that task runs is up to sendSigninRequest. msg1 and msg are the same
			// object.
			Runnable r = new Runnable(){
				@Override
				public void run() {
					// The task works on the same content object that handleEvent then caches, so
					// its reward updates also reach m_daily_content.
					onContentResponse((SigninRewardContentRes) msg);
				}
			};
			m_video_module.sendSigninRequest(msg1,r);
			return msg;
		}

		default:
			break;
		}
		return msg;
	}
    
    private void onContentResponse(SigninRewardContentRes msg) {
		// Only the first reward in each day's list gets range info, so every list must hold at
		// least one entry or get(0) throws.
		HashMap<Integer, ArrayList<DailySigninReward>> daily_rewards = msg.content.dailyRewards;
		Set<Integer> keys = daily_rewards.keySet();
		for(Integer key : keys)
		{
			updateGameRewardInfo(daily_rewards.get(key).get(0));
		}
		HashMap<Integer, AccumulateRewardGroup> accumulate_rewards =  msg.content.accumulateRewards;
		keys = accumulate_rewards.keySet();
		AccumulateRewardGroup arg ;
		for(Integer key : keys)
		{
			arg = accumulate_rewards.get(key);
			for(int i = 0; i < arg.rewards.size(); ++i)
			{
				updateGameRewardInfo(arg.rewards.get(i));
			}
		}
		// listener is whatever getDefaultResult last stored; if none is set, the updated reply
		// goes no further.
		if( listener != null){
			listener.onSignInInfo(msg);
		}
	}
    
    private void updateGameRewardInfo(DailySigninReward reward){
		// Only rewards on the two game channels get range info. A null result from computeRange
		// leaves countInfo and descInfo as they were.
		if (reward.isGameRewardAny() || (reward.isGameRewardX52() ))
		{
			// computeRange receives both the sex-dependent amount from getCount and the raw count
			// field.
			if( m_video_module.computeRange(reward.channel, reward.getCount(), reward.rewardType, reward.count) != null ){
				Logger2.debug("updateGameRewardInfo", "updateGameRewardInfo");
				// computeRange is called a second time here. The pair's first element becomes
				// countInfo and its second becomes descInfo.
				Pair ranges = m_video_module.computeRange(reward.channel, reward.getCount(), reward.rewardType, reward.count);
				reward.setCountInfo((RecvRewardInfo) ranges.first);
				reward.setDescInfo((RecvRewardInfo) ranges.second);
			}
		}    	
    }
    
    private void cacheDailyContent(SigninRewardContentRes msg) {
		// Stores a reference, not a copy, so clearDailyContent and later range updates act on this
		// same object.
		m_daily_content = msg.content;
		RequestMgr.getInstance().receiveResponse(msg,
				msg);
	}

	@Override
    public void requestSigninToday(NetworkErrorHandler<SigninDailyRes> callback, long timeout) {
    	Logger2.debug(TAG,"signinToday");
	   	SigninTodayRequest req = new SigninTodayRequest();
	   	RequestMgr.getInstance().sendRequestWithTimeout(req, callback, timeout);
	}
    
	@Override
	public void requestAccumulateRewards(int day, NetworkErrorHandler<SigninAccumulateRes> callback, long timeout) {
		Logger2.debug(TAG,"getAccumulateRewords");
		AccumulateRewardRequest req = new AccumulateRewardRequest();
		// The day argument is sent in the request's id field.
		req.id = day;
		RequestMgr.getInstance().sendRequestWithTimeout(req, callback, timeout);
	}
	
	@Override
	public void requestSigninShowInfo(NetworkErrorHandler<SigninRewardContentRes> callback, long timeout) {
		Logger2.debug(TAG,"getSigninShowInfo");
		SigninShowInfoRequest req = new SigninShowInfoRequest();
		RequestMgr.getInstance().sendRequestWithTimeout(req, callback, timeout);
	}

	@Override
	public void requestSigninNotify(NetworkErrorHandler<SigninRewardNotifyRes> callback, long timeout) {
		SigninNotifyRequest req = new SigninNotifyRequest();
		RequestMgr.getInstance().sendRequestWithTimeout(req, callback, timeout);
	}
   
	@Override
	public DailySigninRewardContent getDailyContent() {
		// Null until a reward-content reply has been handled.
		return m_daily_content;
	}
	
	@Override
	public void clearDailyContent() {
		// Empties both reward maps of the cached content in place; does nothing before any content
		// arrives.
		if( m_daily_content != null) m_daily_content.clearRewards();
	}
 
	/**
	 * Set by getDefaultResult and read by onContentResponse; being public, it can also be assigned
	 * directly.
	 */
	public SignInInfoListener listener;
	
	@Override
	public void getDefaultResult(SignInInfoListener listener){
		this.listener = listener;
	}

}
