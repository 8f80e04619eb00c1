/*
 * Overrides every send method of NobilityLogicTrans so that each one sends a request through
 * VideoWrapper instead of queuing a locally built reply. NobilityModule uses this class as its
 * manager, so its blocking calls reach the network. The replies come back through
 * NobilityModule.handleEvent.
 */
package com.h3d.qqx5.model.nobility;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.event.EventVideoQueryVideoMoneyReq;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.nobility.event.NobilityConfigReq;
import com.h3d.qqx5.model.nobility.event.NobilityVipRes;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;
import com.h3d.qqx5.nobility.NobilityRank;
import com.h3d.qqx5.utils.Logger2;

public class NobilityLogicSender extends NobilityLogicTrans {

	@Override
	public void sendFakeVipConfig() {
		Logger2.debug("GetVipConfig", "发送获取配置消息");
		VideoWrapper.Ins().SendEvent(new NobilityConfigReq());
	}

	@Override
	public void sendFakeVideoMoney() {
		Logger2.debug("GetVideoMoney", "发送获取VideoMoney消息");
		VideoWrapper.Ins().SendEvent(new EventVideoQueryVideoMoneyReq());
	}

	@Override
	public void sendFakeStart(NobilityRank rank, int cost, int day) {
		// Buy type 1 marks a start; sendFakeRenew passes 2.
		this.sendBuyVipEvent(rank.getCode(), 1,
				cost, day);
	}

	@Override
	public void sendFakeRenew(NobilityRank rank, int cost, int day) {
		this.sendBuyVipEvent(rank.getCode(), 2,
				cost, day);
	}

	/**
	 * Arguments are copied by position. For startNobility(rank, duration, costType), sendFakeStart
	 * receives cost = duration and day = costType. So event.duration ends up holding the duration
	 * and event.preVipLevel holds the costType.
	 */
	private void sendBuyVipEvent(int rank, int vipType, int vipDuration, int day) {
		NobilityVipRes event = new NobilityVipRes();
		event.buyType = vipType;
		event.preVipLevel = day;
		event.duration = vipDuration;
		event.vipLevel = rank;

		PlayerService mpService = ModuleManager.getInstance().getModule(PlayerModule.class);
		// The account id is sent as a decimal string.
		event.playerName = Long.toString(mpService.getAvatarCache().getAccountId());
		event.vipExpireDate = mpService.getRoleDesc();
		event.videoRoomName = "";
		event.costTypeName = "huyu_m-2014-android-qqx5";
		event.anchorName = "pfKey";
		VideoWrapper.Ins().SendEvent(event);
	}
}
