/*
 * Contract for the level screen. The view switches between loading, empty, error and content
 * states and shows anchor cards, while the presenter loads rank data and answers synchronous level
 * lookups.
 */
package com.h3d.qqx5.presenter.level;

import android.content.Context;
import android.view.View;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.model.personcenter.event.PlayerRankEntry;
import com.h3d.qqx5.model.personcenter.event.VideoRoomPlayerInfo;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.ui.view.mylevel.LevelHelpItem;

import java.util.List;

public interface MyLevelContract {
    interface View2 extends BaseView {
        void showError();

        void showEmpty();

        void showLoading();

        void showAnchorInfo(AnchorCard anchorCard);

        /**
         * Receives the unpacked rank record: the player's id, level, score, rank, count, a start
         * and end time, and the player list.
         */
        void showLevel(long playerId, int level, int score, int rank, int count, long startTime,
                       long endTime, List<VideoRoomPlayerInfo> playerList);
    }


    interface Presenter extends Releasable {
        void loadLevelData();

        void loadAnchorInfo(long anchorId, View currentView);

        String getAnchorName(long anchorId);

        ChannelInfo2 getLevelInfo(int level);

        List<LevelHelpItem> getLevelItems(Context context);

        boolean hasPrivilege();

        PlayerRankEntry getLevelItem(int level);

        int getLevelValue(int level);
    }
}
