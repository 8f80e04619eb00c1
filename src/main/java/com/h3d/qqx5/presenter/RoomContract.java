package com.h3d.qqx5.presenter;

import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.model.personcenter.event.VideoVipExtendInfoRes;
import com.h3d.qqx5.e.BaseView;
import com.h3d.qqx5.e.Releasable;

/**
 * Contract for the video room screen. View methods report room changes, and the presenter must be
 * released with the screen.
 */
public interface RoomContract {
    interface View2 extends BaseView {
        void onRoomRefreshed();

        void onRoomClosed();

        void showVipExtendInfo(VideoVipExtendInfoRes vipExtendInfo);

        void showUserInfo(PlayerBasicCardInfo basicCardInfo);

        /**
         * Receives the new count itself, not a difference from the old one.
         */
        void onRoomCountChanged(int newCount);

        void showRoomTitle(String roomTitle);

        void showPanelVisible(boolean visible);
    }

    interface Presenter extends Releasable {
        void enterRoom();

        void leaveRoom();

        void toggleMic();

        void openPanel();

        void refreshRoom();

        void closeRoom();

        /**
         * The title and the name are separate values. Only the title has a matching view method.
         */
        String getRoomTitle();

        String getRoomName();
    }



}
