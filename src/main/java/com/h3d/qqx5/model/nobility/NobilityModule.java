/*
 * Runs the nobility feature in two styles. Callback requests (requestVipConfig, requestBuyVipInfo,
 * loadBuyVideoVipRes, queryBuyVideoVipPrice) send through RequestMgr. handleEvent then passes the
 * matching replies, ids 38752, 38754, 38776 and 38789, to RequestMgr.receiveResponse. Blocking
 * calls (getNobilityInfo, startNobility, renewNobility) reset resultHolder and ask the manager to
 * send. They then wait until listener reaches onConfigRes or onBuyRes, which fill the holder. Each
 * config reply, 38776, also replaces vipConfig, which getVipConfig and getPrice read.
 */
package com.h3d.qqx5.model.nobility;

import android.content.Context;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.common.RefState;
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
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.core.nobility.NobilityBuyInfo;
import com.h3d.qqx5.nobility.NobilityInfo;
import com.h3d.qqx5.nobility.NobilityList;
import com.h3d.qqx5.nobility.NobilityRank;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.WaitUtil;

/**
 * Registers the nobility message types, hands four reply ids to RequestMgr so waiting handlers
 * receive them, and keeps the last config list. It is also the blocking bridge between callers and
 * the nobility network replies (NobilityProvider): those requests wait on one shared result holder.
 */
public class NobilityModule extends BaseModule implements EventHandler,
		NobilityService, NobilityProvider {

	private Context context;
	private String tag = "NobilityModule";

	private static final String TAG = "NobilityModule";

	/**
	 * A NobilityLogicSender, so the blocking calls send real requests.
	 */
	NobilityLogicTrans manager = null;
	/**
	 * Receives ids 38754 and 38776 after this module's own handling and calls back onBuyRes or
	 * onConfigRes.
	 */
	NobilityLogicCallback listener = null;
	VideoRoomView videoModel = null;

	// 返回结果
	NobilityList configResult = null;
	/**
	 * One holder serves all three blocking calls, and each reads the same tag, so each expects to
	 * be the only one waiting. The callbacks store tag before they update state.
	 */
	private RefState resultHolder = new RefState();

	public NobilityModule(ModuleManager moduleManager) {
		super(moduleManager);

		// The manager and the listener are linked here, before any blocking call can send through
		// the manager.
		this.manager = new NobilityLogicSender();
		listener = new NobilityLogicCallback(this);
		this.manager.setCallback(listener);

		videoModel = moduleManager.getModule(VideoModule.class);
	}

	@Override
	public void onInit() {
		// Registers the request and reply classes this module sends and receives with NetUtil.
		NetUtil.registerMessageType(NobilityConfigReq.class);
		NetUtil.registerMessageType(NobilityConfigRes.class);
		NetUtil.registerMessageType(NobilityVipRes.class);
		NetUtil.registerMessageType(BuyVideoVipRes.class);
		NetUtil.registerMessageType(NobilityBuyReq.class);
		NetUtil.registerMessageType(NobilityDataRes.class);
		NetUtil.registerMessageType(NobilityExtraRes.class);
		NetUtil.registerMessageType(BuyVipInfoRes.class);
	}

	@Override
	public void onStart2() {
		// An id keeps only its last handler, so the config and buy replies reach the listener
		// through handleEvent.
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
		// Ids 38752 and 38789 go only to RequestMgr, while 38754 and 38776 also reach listener.
		// Each cast depends on its id always carrying that class.
		switch (message.getMessageId()) {
		// 请求VIP价格配置返回
		case 38752:
			requestVipConfig((NobilityDataRes) message);
			break;
		case 38754:
			onBuyVideoVipRes((BuyVideoVipRes) message);
			listener.handleEvent(message);
			break;
		case 38776:
			onMobileGetVipConfigInfoRes((NobilityConfigRes) message);
			listener.handleEvent(message);
			break;
		case 38789:
			getDefaultResult((BuyVipInfoRes) message);
			break;
		default:
			break;
		}
	}

	/**
	 * The event serves as both the lookup key and the delivered result.
	 */
	private void getDefaultResult(BuyVipInfoRes event) {
        Logger2.debug(tag,"CEventBuyVipShowVipInfoRes: " + event.toString());

          RequestMgr.getInstance().receiveResponse(event,event);
	}

	/**
	 * A private overload of the public requestVipConfig. The NobilityDataRes it handles is the
	 * reply type that queryBuyVideoVipPrice's handler expects.
	 */
	private void requestVipConfig(NobilityDataRes event) {

         Logger2.debug(tag,"CEventQueryBuyVideoVipPriceRes: " + event.toString());

           RequestMgr.getInstance().receiveResponse(event,event);
	
	}

	private void onBuyVideoVipRes(BuyVideoVipRes event) {
        Logger2.debug(tag, "CEventBuyVideoVipRes: " + event.toString());
        // The message is converted with fromServerDetail before delivery, so loadBuyVideoVipRes's
        // NobilityBuyInfo handler receives the converted value, not the raw message.
        RequestMgr.getInstance().receiveResponse(event,NobilityInfo.fromServerDetail(event));

	}

	
	/**
	 * Starts empty and is replaced as a whole by each config reply; getVipConfig returns this
	 * reference directly.
	 */
	NobilityList vipConfig = new NobilityList();

	public NobilityList getVipConfig() {
		return vipConfig;

	}

	private void onMobileGetVipConfigInfoRes(NobilityConfigRes event) {
       Logger2.debug(tag,"handleCEventMobileGetVipConfigInfoRes: " + event.toString());
       vipConfig = NobilityInfo.fromServerList(event.vipCfgInfos);

         RequestMgr.getInstance().receiveResponse(event,event);
	}

	/**
	 * Sends once; the NobilityConfigRes reply arrives as id 38776 and also refreshes vipConfig.
	 */
	@Override
	public void requestVipConfig(
			NetworkErrorHandler<NobilityConfigRes> nobilityConfigResNetworkErrorHandler) {
		NobilityConfigReq configReq = new NobilityConfigReq();
		RequestMgr.getInstance().sendRequestOnce(configReq, nobilityConfigResNetworkErrorHandler);
	}
	
	/**
	 * NobilityExtraRes is sent as the request. The handler expects BuyVipInfoRes, which
	 * handleEvent receives as id 38789.
	 */
	@Override
	public void requestBuyVipInfo(
			NetworkErrorHandler<BuyVipInfoRes> buyVipInfoResNetworkErrorHandler) {
		NobilityExtraRes extraRes = new NobilityExtraRes();
		RequestMgr.getInstance().sendRequestOnce(extraRes, buyVipInfoResNetworkErrorHandler);
	}
	
	/**
	 * Sends the same message class as NobilityLogicSender.sendBuyVipEvent, but fills its string
	 * fields from PlayerService and sets playerId. It is sent with a caller-given timeout instead
	 * of once. Mapping: type goes to buyType, vip_type to preVipLevel, duration to duration and
	 * level to vipLevel. The reply, 38754, arrives converted through fromServerDetail.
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
	 * The reply arrives as NobilityDataRes under id 38752.
	 */
	public void queryBuyVideoVipPrice(
			NetworkErrorHandler<NobilityDataRes> medalResNetworkNetworkErrorHandler) {
		NobilityBuyReq cEventQueryBuyVideoVipPriceReq = new NobilityBuyReq();
		RequestMgr.getInstance().sendRequestOnce(cEventQueryBuyVideoVipPriceReq,
				medalResNetworkNetworkErrorHandler
				);
	}

	@Override
	public NobilityList getNobilityInfo() {
		try {
			// The state is reset before sending, so the state checked after the wait belongs to
			// this call's reply and not to a previous one.
			resultHolder.state.set(AppConfig.resultNotFound);
			// Through NobilityLogicSender this sends NobilityConfigReq. The reply, 38776, travels
			// through handleEvent and listener to onConfigRes, which fills resultHolder.
			manager.sendFakeVipConfig();
			WaitUtil.waitFor(resultHolder);

			// Any state other than AppConfig.resultCancelled after the wait is turned into a
			// MobileException carrying Mobile_Error_Timeout.
			if (resultHolder.state.get() != AppConfig.resultCancelled) {
				MobileException error = new MobileException();
				error.error = MobileError.Mobile_Error_Timeout;
				throw error;
			}

			NobilityList result = null;
			// A null tag returns null and leaves configResult as it was, so configResult keeps the
			// last non-null list.
			if (resultHolder.tag != null) {
				configResult = (NobilityList) (resultHolder.tag);

				Logger2.debug(TAG, "m_NobilityResult.result_param != null");
				result = configResult;
			}
			return result;
		} catch (Throwable t) {
			// The original throwable, the MobileException included, propagates unchanged and
			// unwrapped.
			throw sneakyThrow(t);
		}
	}

	/**
	 * tag is written before mapResultType converts the VideoResultType into the holder's state.
	 */
	public void onConfigRes(VideoResultType result, NobilityList param) {
		Logger2.debug(TAG, "OnNobilityConfigRes！");
		resultHolder.tag = param;
		mapResultType(result, resultHolder.state);
	}

	@Override
	public int getPrice(NobilityRank rank) {
		// The rank's price is its base (one-month) entry in the nobility config; 0 before the
		// config has arrived or for a rank it does not list.
		NobilityInfo info = vipConfig.findByRank(rank);
		return info == null || info.normalItems == null || info.normalItems.isEmpty() ? 0
				: info.getLastNormalItem().getPrice();
	}

	/**
	 * duration and costType reach NobilityLogicSender as cost and day, ending in the request's
	 * duration and preVipLevel fields. The wait and the timeout check match getNobilityInfo.
	 */
	@Override
	public NobilityBuyInfo startNobility(NobilityRank raw, int duration,
			int costType) {
		try {
			resultHolder.state.set(AppConfig.resultNotFound);
			manager.sendFakeStart(raw, duration, costType);

			WaitUtil.waitFor(resultHolder);
			if (resultHolder.state.get() != AppConfig.resultCancelled) {
				MobileException error = new MobileException();
				error.error = MobileError.Mobile_Error_Timeout;
				throw error;
			}

			NobilityBuyInfo result = null;
			if (resultHolder.tag != null) {
				result = (NobilityBuyInfo) (resultHolder.tag);
				// Only a ret of 0 pushes the new rank code into VideoRoomView as the player's own
				// vip level.
				if (0 == result.ret) {
					ModuleManager.getInstance().getModule(VideoRoomView.class)
							.setSelfVipLevel(result.rank.getCode());
				}

				Logger2.debug(TAG, "m_NobilityResult.result_param != null");
			}
			return result;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Follows the same flow as startNobility, with buy type 2, but never updates the vip level.
	 */
	@Override
	public NobilityBuyInfo renewNobility(NobilityRank rank, int duration,
			int costType) {
		try {
			resultHolder.state.set(AppConfig.resultNotFound);
			manager.sendFakeRenew(rank, duration, costType);

			WaitUtil.waitFor(resultHolder);
			if (resultHolder.state.get() != AppConfig.resultCancelled) {
				MobileException error = new MobileException();
				error.error = MobileError.Mobile_Error_Timeout;
				throw error;
			}

			NobilityBuyInfo result = null;
			if (resultHolder.tag != null) {
				result = (NobilityBuyInfo) (resultHolder.tag);
				Logger2.debug(TAG, "m_NobilityResult.result_param != null");
			}
			return result;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Serves both startNobility and renewNobility, since both wait on the same holder.
	 */
	public void onBuyRes(VideoResultType result, NobilityBuyInfo param) {
		Logger2.debug(TAG, "OnNobilityBuyRes！");
		resultHolder.tag = param;
		mapResultType(result, resultHolder.state);
	}

	@Override
	public void askVideoMoney() {
	}

	// Rethrows any throwable without declaring checked exceptions
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
		// method never returns, and callers write throw sneakyThrow(t) only to satisfy the
		// compiler's flow analysis.
		throw (T) thrown;
	}

}
