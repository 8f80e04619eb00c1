package com.h3d.qqx5.model.nobility;

import android.content.Context;

import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.nobility.event.BuyVideoVipRes;
import com.h3d.qqx5.model.nobility.event.BuyVipInfoRes;
import com.h3d.qqx5.model.nobility.event.NobilityBuyReq;
import com.h3d.qqx5.model.nobility.event.NobilityConfigReq;
import com.h3d.qqx5.model.nobility.event.NobilityConfigRes;
import com.h3d.qqx5.model.nobility.event.NobilityDataRes;
import com.h3d.qqx5.model.nobility.event.NobilityExtraRes;
import com.h3d.qqx5.model.nobility.event.NobilityVipRes;
import com.h3d.qqx5.core.nobility.NobilityBuyInfo;
import com.h3d.qqx5.nobility.NobilityInfo;
import com.h3d.qqx5.nobility.NobilityList;
import com.h3d.qqx5.utils.Logger2;

/**
 * Registers the nobility message types, hands four reply ids to RequestMgr so waiting handlers
 * receive them, and keeps the last config list.
 */
public class NobilityModule extends BaseModule implements EventHandler,
		NobilityService {

	private Context context;
	private String tag = "NobilityModule";

	public NobilityModule(ModuleManager moduleManager) {
		super(moduleManager);
	}

	@Override
	public void onInit() {
		NetUtil.registerMessageType(NobilityConfigReq.class);
		NetUtil.registerMessageType(NobilityConfigRes.class);
		NetUtil.registerMessageType(NobilityVipRes.class);
		NetUtil.registerMessageType(BuyVideoVipRes.class);
		NetUtil.registerMessageType(NobilityBuyReq.class);
		NetUtil.registerMessageType(NobilityDataRes.class);
		NetUtil.registerMessageType(NobilityExtraRes.class);
		NetUtil.registerMessageType(BuyVipInfoRes.class);
	}

	/**
	 * Keep these ids in step with the switch in handleEvent; an id registered here but missing
	 * there is ignored.
	 */
	@Override
	public void onStart2() {
		engine.registerHandler(38776, this);
		engine.registerHandler(38754, this);
		engine.registerHandler(38752, this);
		engine.registerHandler(38789, this);
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void handleEvent(Message2 message) {

		Logger2.debug(tag, " NobilityModule handleEvent!!!:"+ message.getMessageId() );
		switch (message.getMessageId()) {
		// 请求VIP价格配置返回
		case 38752:
			requestVipConfig((NobilityDataRes) message);
			break;
		case 38754:
			onBuyVideoVipRes((BuyVideoVipRes) message);
			break;
		case 38776:
			onMobileGetVipConfigInfoRes((NobilityConfigRes) message);
			break;
		case 38789:
			getDefaultResult((BuyVipInfoRes) message);
			break;
		default:
			break;
		}
	}

	private void getDefaultResult(BuyVipInfoRes event) {
        Logger2.debug(tag,"CEventBuyVipShowVipInfoRes: " + event.toString());

          RequestMgr.getInstance().receiveResponse(event,event);
	}

	private void requestVipConfig(NobilityDataRes event) {

         Logger2.debug(tag,"CEventQueryBuyVideoVipPriceRes: " + event.toString());

           RequestMgr.getInstance().receiveResponse(event,event);
	
	}

	private void onBuyVideoVipRes(BuyVideoVipRes event) {
        Logger2.debug(tag, "CEventBuyVideoVipRes: " + event.toString());
        // The handler waiting on a buy receives NobilityInfo.fromServerDetail's result, not the
        // raw message.
        RequestMgr.getInstance().receiveResponse(event,NobilityInfo.fromServerDetail(event));

	}

	
	/**
	 * Starts empty and is replaced only when a 38776 config reply arrives, so getVipConfig returns
	 * an empty list before that.
	 */
	NobilityList vipConfig = new NobilityList();

	public NobilityList getVipConfig() {
		return vipConfig;

	}

	private void onMobileGetVipConfigInfoRes(NobilityConfigRes event) {
       Logger2.debug(tag,"handleCEventMobileGetVipConfigInfoRes: " + event.toString());
       // Replaced before notifying, so the handler already sees the new list through getVipConfig.
       vipConfig = NobilityInfo.fromServerList(event.vipCfgInfos);

         RequestMgr.getInstance().receiveResponse(event,event);
	}

	@Override
	public void requestVipConfig(
			NetworkErrorHandler<NobilityConfigRes> nobilityConfigResNetworkErrorHandler) {
		NobilityConfigReq configReq = new NobilityConfigReq();
		RequestMgr.getInstance().sendRequestOnce(configReq, nobilityConfigResNetworkErrorHandler);
	}
	
	@Override
	public void showBuyVipInfo(
			NetworkErrorHandler<BuyVipInfoRes> buyVipInfoResNetworkErrorHandler) {
		// A NobilityExtraRes is the outgoing request; its reply is the BuyVipInfoRes handled under
		// id 38789.
		NobilityExtraRes extraRes = new NobilityExtraRes();
		RequestMgr.getInstance().sendRequestOnce(extraRes, buyVipInfoResNetworkErrorHandler);
	}
	
	/**
	 * This is the only buy path with a timeout. vip_type goes into preVipLevel, and the player
	 * fields are filled from PlayerService getters.
	 */
	public void loadBuyVideoVipRes(
			NetworkErrorHandler<NobilityBuyInfo> medalResNetworkNetworkErrorHandler,
			long timeout, int level, int type, int duration, int vip_type,
			long playerId) {

		NobilityVipRes cEventBuyVideoVipRes = new NobilityVipRes();

		cEventBuyVideoVipRes.buyType = type;
		cEventBuyVideoVipRes.preVipLevel = vip_type;
		cEventBuyVideoVipRes.duration = duration;
		cEventBuyVideoVipRes.vipLevel = level;
		cEventBuyVideoVipRes.playerId = playerId;

		// PlayerModule must be registered, or the player fields cannot be filled.
		PlayerService mpService = ModuleManager.getInstance()
				.getModule(PlayerModule.class);
		cEventBuyVideoVipRes.playerName = mpService.getNickname();
		cEventBuyVideoVipRes.vipExpireDate = mpService.getBirthdayText();
		cEventBuyVideoVipRes.videoRoomName = "";
		cEventBuyVideoVipRes.costTypeName = mpService.getDescription();
		cEventBuyVideoVipRes.anchorName = mpService.getBirthday();

		Logger2.debug(tag, "loadBuyVideoVipRes: buy_type: " + type + " cost_type: "
				+ vip_type + " duration: " + duration + " level: " + level
				+ " anchor_id : " + playerId);

		Logger2.debug(tag, "loadBuyVideoVipRes: m_open_id: "
				+ cEventBuyVideoVipRes.playerName + " m_open_key: "
				+ cEventBuyVideoVipRes.vipExpireDate + " m_pf: "
				+ cEventBuyVideoVipRes.costTypeName + " m_pf_key: "
				+ cEventBuyVideoVipRes.anchorName);

		RequestMgr.getInstance().sendRequestWithTimeout(cEventBuyVideoVipRes,
				medalResNetworkNetworkErrorHandler, timeout);
	}

	/**
	 * The price reply arrives as id 38752 and is handed to the handler unchanged.
	 */
	public void queryBuyVideoVipPrice(
			NetworkErrorHandler<NobilityDataRes> medalResNetworkNetworkErrorHandler) {
		NobilityBuyReq cEventQueryBuyVideoVipPriceReq = new NobilityBuyReq();
		RequestMgr.getInstance().sendRequestOnce(cEventQueryBuyVideoVipPriceReq,
				medalResNetworkNetworkErrorHandler
				);
	}

}
