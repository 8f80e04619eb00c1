package com.h3d.qqx5.presenter;

import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.model.personcenter.event.VideoVipExtendInfoRes;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

/**
 * Contract for the person center screen. View methods report the player's data, and the presenter
 * must be released with the screen.
 */
public interface RoomContract {
    interface View2 extends BaseView {
        void onWagesReceived();

        void onUserInfoFailed();

        void showNobilityInfo(VideoVipExtendInfoRes vipExtendInfo);

        void showUserInfo(PlayerBasicCardInfo basicCardInfo);

        /**
         * Receives the new count itself, not a difference from the old one.
         */
        void showDiamonds(int newCount);

        void showWeekStarsUrl(String roomTitle);

        void showSignInTips(boolean visible);
    }

    interface Presenter extends Releasable {
        void receiveWages();

        void refreshNobilityInfo();

        void loadWeekStarsUrl();

        void loadUserInfo();

        void refreshSignInTips();

        void loadUserDiamonds();

        /**
         * The title and the name are separate values. Only the title has a matching view method.
         */
        String getPlayerUrl();
    }



}
