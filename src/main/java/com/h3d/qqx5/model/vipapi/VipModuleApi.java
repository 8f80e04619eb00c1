/*
 * Declares a list of LevelHelpItem built for a Context, and a nobility price query for a player
 * whose RoomRankRes reply goes to the handler.
 */
package com.h3d.qqx5.model.vipapi;

import android.content.Context;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.personcenter.event.RoomRankRes;
import com.h3d.qqx5.ui.view.mylevel.LevelHelpItem;

import java.util.List;

public interface VipModuleApi {
	public List<LevelHelpItem> getVipModules(Context context);

	public void queryNobilityPrice(long playerId,
			NetworkErrorHandler<RoomRankRes> handler, long timeout);

}
