/*
 * Binds the fans contribution screen to its presenter. View2 shows the contribution list, its
 * empty and failed states, a clicked player's card and errors, while the Releasable Presenter
 * loads the list, requests cards and reports room readiness.
 */
package com.h3d.qqx5.room.presenter;

import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.event.AnchorEntry;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

import java.util.ArrayList;

public interface FansContributionContract {

    interface View2 extends BaseView {
        //贡献列表为空
        void showEmpty();

        //获取贡献列表失败
        void showLoadError();

        //显示贡献列表
        void showFansList(ArrayList<AnchorEntry> fansContributionList);

        //显示被点击主播
        void showPlayerCard(PlayerCardInfo card, boolean isFollow);

        /**
         * Receives the MobileError from a network failure, separate from showLoadError, which
         * FansContributionPresenter calls when the result itself is null.
         */
        void showError(MobileError mobileError);

        void showMessage(String msg);

    }

    interface Presenter extends Releasable {

        /**
         * 获取贡献列表
         */
        void loadFansList();

        /**
         * 获取被点击主播
         */
        void requestFansContribution(long anchorUid, int from, boolean isFollow, String name, int id);

        boolean isRoomReady();
    }


    interface Listener {
        void onEnable(boolean enable);

        void onDisable(boolean enable);
    }


}
