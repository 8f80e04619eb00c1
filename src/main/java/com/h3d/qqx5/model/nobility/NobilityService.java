/*
 * Callback-style nobility requests; NobilityModule sends each one once through RequestMgr and
 * delivers the typed reply to the handler instead of returning it.
 */
package com.h3d.qqx5.model.nobility;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.nobility.event.BuyVipInfoRes;
import com.h3d.qqx5.model.nobility.event.NobilityConfigRes;

public interface NobilityService extends Module {

	public void requestVipConfig(NetworkErrorHandler<NobilityConfigRes> nobilityConfigResNetworkErrorHandler);
	public void requestBuyVipInfo(NetworkErrorHandler<BuyVipInfoRes> buyVipInfoResNetworkErrorHandler);
}
