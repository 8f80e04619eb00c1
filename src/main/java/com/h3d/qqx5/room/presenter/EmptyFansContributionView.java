/*
 * No-op View2 in which each method has an empty body and ignores its arguments.
 * FansContributionPresenter.release swaps this in, so network results that arrive after release
 * reach no UI.
 */
package com.h3d.qqx5.room.presenter;

import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.event.AnchorEntry;

import java.util.ArrayList;

public class EmptyFansContributionView implements FansContributionContract.View2 {

    /**
     * Holds no state, so one shared instance serves every released presenter.
     */
    public static final EmptyFansContributionView INSTANCE = new EmptyFansContributionView();

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void showFansList(ArrayList<AnchorEntry> list) {

    }

    @Override
    public void showPlayerCard(PlayerCardInfo anchorInfo, boolean isFollow) {

    }

    @Override
    public void showError(MobileError mobileError) {

    }

    @Override
    public void showMessage(String msg) {

    }
}
