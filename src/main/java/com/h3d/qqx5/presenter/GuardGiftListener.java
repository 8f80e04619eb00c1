/*
 * Callbacks that GuardGiftPresenter registers for with the player-select module. It forwards the
 * two abstract ones to its view.
 */
package com.h3d.qqx5.presenter;

import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.model.personcenter.event.TakeRewardRes;

public interface GuardGiftListener {
    void showGuardCard(PlayerCardInfo playerCardInfo);

    void showRewardResult(TakeRewardRes rewardRes);

	default void onPlayerCardInfo(PlayerCardInfo playerCardInfo)
	{
	}
}
