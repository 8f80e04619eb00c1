package com.h3d.qqx5.model.nobility;

import com.h3d.qqx5.bean.nobility.NobilityBuyInfo;
import com.h3d.qqx5.nobility.NobilityList;
import com.h3d.qqx5.nobility.NobilityRank;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.nobility.event.BuyVideoVipRes;
import com.h3d.qqx5.model.nobility.event.NobilityConfigReq;
import com.h3d.qqx5.model.nobility.event.NobilityConfigRes;
import com.h3d.qqx5.model.nobility.event.NobilityMsgIds;
import com.h3d.qqx5.model.nobility.event.NobilityVipRes;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.WaitUtil;

/**
 * Blocking bridge between callers and the nobility network replies. All requests wait on one
 * shared result holder.
 */
public class NobilityModule extends BaseModule implements NobilityProvider {

	private static final String TAG = "NobilityModule";

	NobilityLogicTrans manager = null;
	NobilityLogicCallback listener = null;
	VideoRoomView videoModel = null;

	// 返回结果
	NobilityList configResult = null;
	/**
	 * All three requests share this holder, so only one may be in flight at a time. A second call
	 * resets the state of the first.
	 */
	private RefState resultHolder = new RefState();

	public NobilityModule(ModuleManager manager) {
		super(manager);

		// The callback is attached before any request is sent because replies reach onConfigRes
		// and onBuyRes only through it.
		this.manager = new NobilityLogicSender();
		listener = new NobilityLogicCallback(this);
		this.manager.setCallback(listener);

		videoModel = moduleManager.getModule(VideoModule.class);
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onInit() {
		// Message types are registered here at init, and their handlers are attached later in
		// onStart2.
		NetUtil.registerMessageType(NobilityConfigReq.class);
		NetUtil.registerMessageType(NobilityConfigRes.class);
		NetUtil.registerMessageType(NobilityVipRes.class);
		NetUtil.registerMessageType(BuyVideoVipRes.class);
	}

	@Override
	public void onStart2() {
		// Only the config and buy replies are routed to the listener. The other registered types
		// get no handler here.
		engine.registerHandler(NobilityMsgIds.MSG_CONFIG_RES, listener);
		engine.registerHandler(NobilityMsgIds.MSG_BUY_VIDEO_VIP_RES, listener);
	}

	@Override
	public NobilityList getNobilityInfo() {
		try {
			// Reset before sending so that a state left over from the previous request is not read
			// as this reply.
			resultHolder.state.set(AppConfig.resultNotFound);
			manager.sendFakeVipConfig();
			WaitUtil.waitFor(resultHolder);

			// After the wait, any state other than resultCancelled is reported as a timeout.
			if (resultHolder.state.get() != AppConfig.resultCancelled) {
				MobileException error = new MobileException();
				error.error = MobileError.Mobile_Error_Timeout;
				throw error;
			}

			NobilityList result = null;
			if (resultHolder.tag != null) {
				// The reply is cached in configResult. A null tag returns null and keeps the
				// earlier cache.
				configResult = (NobilityList) (resultHolder.tag);

				Logger2.debug(TAG, "m_NobilityResult.result_param != null");
				result = configResult;
			}
			return result;
		} catch (Throwable t) {
			// Rethrows checked exceptions unchanged, including the MobileException above, without
			// declaring them.
			throw sneakyThrow(t);
		}
	}

	/**
	 * The tag is written before the state, so the payload is already in place when the waiter sees
	 * the state change.
	 */
	public void onConfigRes(VideoResultType result, NobilityList param) {
		Logger2.debug(TAG, "OnNobilityConfigRes！");
		resultHolder.tag = param;
		mapResultType(result, resultHolder.state);
	}

	@Override
	public int getPrice(NobilityRank rank) {
		return moduleManager.getModule(VideoRoomView.class).getVipPrice(
				rank.getCode());
	}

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
				// A ret of 0 (BuyVideoVipRes.resultSuccess) is the only case that updates the
				// player's own VIP level locally.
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

			// Unlike startNobility, a renewal never updates the local VIP level.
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
		throw (T) thrown;
	}

}
