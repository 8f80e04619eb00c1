/*
 * Routes incoming network messages to the player module by message id. Each message is cast to its
 * response type, and its data goes to the PlayerModule passed in at construction. handleEvent logs
 * every message before its switch picks a branch, and ids with no case are ignored. Kick (55402)
 * and no-player (55405) messages are turned into KickReason values stored on the module. Only a
 * kick with retryCount 0 also calls notifyKicked.
 */
package com.h3d.qqx5.model.player;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.ClsidEvent55402;
import com.h3d.qqx5.framework.callcenter.ClsidEvent55405;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.info.KickReason;
import com.h3d.qqx5.model.event.EventEditRoleRes;
import com.h3d.qqx5.model.event.EventMobileAddMoodRes;
import com.h3d.qqx5.model.event.EventQueryPlayerListRes;
import com.h3d.qqx5.model.event.EventQueryReturnCardInfoRes;
import com.h3d.qqx5.model.event.EventVideoQueryVideoMoneyRes;
import com.h3d.qqx5.utils.Logger2;

class PlayerEventHandler implements EventHandler
{
	private static final String TAG = "PlayerEventCallback";

	private PlayerModule listener;
	private ModuleManager application;

	public PlayerEventHandler(ModuleManager application, PlayerModule listener)
	{
		this.listener = listener;
		this.application = application;
	}

	@Override
	public void handleEvent(Message2 msg)
	{
		Logger2.log(TAG, "handleEvent:" + msg);
		// 按消息的 clsid 分发
		switch (msg.getMessageId())
		{
		case 55700:
			EventQueryPlayerListRes res = (EventQueryPlayerListRes) msg;
			listener.setPlayerList(res.items);
			break;
		case 56122:
			EventQueryReturnCardInfoRes cardInfoRes = (EventQueryReturnCardInfoRes) msg;
			listener.setCardInfo(cardInfoRes);
			break;
		case 55203:
			EventMobileAddMoodRes moodRes = (EventMobileAddMoodRes) msg;
			listener.applyMoodOp(moodRes.res, moodRes.latestMood);
			break;
		case 41182:
			handleRoleList(msg);
			break;
		case 55201:
			handleRoleInfo(msg);
			break;
		case 55402:
			handleKick(msg);
			break;
		case 55405:
			handleNoPlayer(msg);
			break;
		}
	}

	private void handleRoleInfo(Message2 msg)
	{
		EventEditRoleRes roleInfoRes = (EventEditRoleRes) msg;
		listener.setPlayerInfoResult(roleInfoRes);
	}

	private void handleKick(Message2 msg)
	{
		ClsidEvent55402 event = (ClsidEvent55402) msg;
		Logger2.println("=========kick by " + event.retryCount);
		// retryCount selects the kick source: 0 is a PC kick, which also notifies the module right
		// away; 1 is mobile and 2 is system. Any other value leaves the stored kick reason
		// unchanged.
		if(event.retryCount == 0){
			listener.notifyKicked(KickReason.KICK_BY_PC);
			listener.setKickReason(KickReason.KICK_BY_PC);
		}else if(event.retryCount == 1){
			listener.setKickReason(KickReason.KICK_BY_MOBILE);
		}else if(event.retryCount == 2){
			listener.setKickReason(KickReason.KICK_BY_SYSTEM);
		}
		
	}

	private void handleRoleList(Message2 msg)
	{
		// Id 41182 is handled as a video money query response and stored through setVideoResult.
		EventVideoQueryVideoMoneyRes videoMoneyRes = (EventVideoQueryVideoMoneyRes) msg;
		listener.setVideoResult(videoMoneyRes);
	}
	
	private void handleNoPlayer(Message2 msg)
	{
		ClsidEvent55405 noPlayerEvent = (ClsidEvent55405) msg;
		Logger2.log(TAG, "handleEventNoPlayer" + noPlayerEvent.toString());
		// A no-player message only records FIND_NO_PLAYER as the kick reason; notifyKicked is not
		// called for it.
		listener.setKickReason(KickReason.FIND_NO_PLAYER);
	}
}
