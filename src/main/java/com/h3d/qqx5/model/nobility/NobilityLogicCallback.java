/*
 * Turns the two nobility reply messages into typed results. handleEvent receives ids 38754 and
 * 38776 after NobilityModule has done its own handling. It converts each message through
 * NobilityConverter and passes it to one of two forwarders. These call onBuyRes or onConfigRes,
 * which fill the result holder that the module's blocking calls wait on.
 */
package com.h3d.qqx5.model.nobility;

import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.model.nobility.event.BuyVideoVipRes;
import com.h3d.qqx5.model.nobility.event.NobilityConfigRes;
import com.h3d.qqx5.model.nobility.proto.NobilityConverter;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.core.nobility.NobilityBuyInfo;
import com.h3d.qqx5.nobility.NobilityList;
import com.h3d.qqx5.utils.Logger2;

/**
 * Events are forwarded to the NobilityModule given to the constructor.
 */
public class NobilityLogicCallback implements EventHandler {

	private static String TAG = "NobilityLogicCallBack";
	VideoRoomView videoRoomView = null;

	NobilityModule nobilityModule;

	public NobilityLogicCallback(NobilityModule nobilityModel) {
		Logger2.debug(TAG, "新建回调");
		this.nobilityModule = nobilityModel;
	}

	/**
	 * onConfigRes stores infos in the module's shared result holder, which is what getNobilityInfo
	 * reads after its wait ends.
	 */
	public void onNobilityConfigRes(VideoResultType result, NobilityList infos) {
		Logger2.debug(TAG, "NobilityLogicCallBack:OnNobilityConfigRes");
		nobilityModule.onConfigRes(result, infos);
	}

	/**
	 * Feeds onBuyRes, whose result is what startNobility and renewNobility read after they wait.
	 */
	public void onNobilityVideoMoneyRes(VideoResultType result, NobilityBuyInfo info) {
		Logger2.debug(TAG, "NobilityLogicCallBack:OnNobilityVideoMoneyRes");
		nobilityModule.onBuyRes(result, info);
	}

	@Override
	public void handleEvent(Message2 event) {
		Logger2.debug("GetVipConfig", "handleEvent:" + event.getMessageId());
		// Both handled ids report VREST_Normal no matter what the message holds. Any other id is
		// ignored.
		switch (event.getMessageId()) {
		case 38754: {
			Logger2.debug("GetVipConfig", ((BuyVideoVipRes) event).toString());
			// The cast depends on id 38754 always arriving as a BuyVideoVipRes; any other class
			// under this id throws ClassCastException.
			onNobilityVideoMoneyRes(VideoResultType.VREST_Normal, NobilityConverter.toBuyInfo((BuyVideoVipRes) event));
			break;
		}
		case 38776: {
			Logger2.debug("GetVipConfig", ((NobilityConfigRes) event).toString());
			NobilityList infos = NobilityConverter.toConfigInfos(((NobilityConfigRes) event).vipCfgInfos);
			onNobilityConfigRes(VideoResultType.VREST_Normal, infos);
			break;
		}
		}
	}

}
