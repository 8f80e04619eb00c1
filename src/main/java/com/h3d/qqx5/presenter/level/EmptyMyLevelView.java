package com.h3d.qqx5.presenter.level;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.model.personcenter.event.VideoRoomPlayerInfo;

import java.util.List;

/**
 * No-op view installed by MyLevelPresenter.release(). Level and anchor results that arrive after
 * the page has gone are discarded here.
 */
public class EmptyMyLevelView implements MyLevelContract.View2 {

    /**
     * Holds no state, so one shared instance is enough.
     */
    public static final EmptyMyLevelView INSTANCE = new EmptyMyLevelView();

    @Override
    public void showError() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showAnchorInfo(AnchorCard anchorCard) {
    }

    @Override
    public void showLevel(long playerId, int level, int score, int rank, int count, long startTime,
                          long endTime, List<VideoRoomPlayerInfo> playerList) {
    }
}
