/*
 * Null-object GuardGiftContract.View2 where both callbacks do nothing. GuardGiftPresenter.release
 * swaps in the shared INSTANCE, so any results that arrive afterwards are dropped.
 */
package com.h3d.qqx5.presenter;

import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.model.personcenter.event.TakeRewardRes;

public class EmptyGuardGiftView implements GuardGiftContract.View2 {
    public final static EmptyGuardGiftView INSTANCE=new EmptyGuardGiftView();

    @Override
    public void showRewardResult(TakeRewardRes rewardRes) {

    }

    @Override
    public void showGuardCard(PlayerCardInfo cardGx) {

    }
}
