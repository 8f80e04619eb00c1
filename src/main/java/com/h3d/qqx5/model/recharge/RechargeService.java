/*
 * Declares the balance operations other code calls on the recharge module: sending balance and
 * room queries with a result handler, attaching or clearing one UI listener, reading or writing a
 * cached balance, and refreshing the balance UI.
 */
package com.h3d.qqx5.model.recharge;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.event.EventVideoQueryBalanceRes;
import com.h3d.qqx5.model.event.EventVideoQueryRoomRes;

public interface RechargeService extends Module {
    void sendVideoPlayerQueryDiamond(int res, boolean total,
                                     NetworkErrorHandler<EventVideoQueryBalanceRes> handler, boolean isFirst);

    void queryBalance(NetworkErrorHandler<EventVideoQueryRoomRes> handler);

    void setAnchorData(RechargeListener l);

    void setBalance(Long balance);

    void clearUiListener();

    Long getBalance();

    void queryDiamond();

    void refreshBalanceUi();

	default void onBalanceRefreshed()
	{
	}
}
