/*
 * No-op RoomContract.View2 in which each of its seven callbacks, from user info to diamonds and
 * nobility data, has an empty body. The shared INSTANCE lets a presenter keep calling a view after
 * its screen is gone.
 */
package com.h3d.qqx5.presenter;

import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.model.personcenter.event.VideoVipExtendInfoRes;

public class EmptyRoomView implements RoomContract.View2 {
   public final static  EmptyRoomView INSTANCE = new EmptyRoomView();

    @Override
    public void onUserInfoFailed() {

    }

    @Override
    public void showSignInTips(boolean visible) {

    }

    @Override
    public void showUserInfo(PlayerBasicCardInfo userBasicInfo) {

    }


    @Override
    public void onWagesReceived() {

    }

    @Override
    public void showDiamonds(int count) {

    }

    @Override
    public void showWeekStarsUrl(String title) {

    }

    @Override
    public void showNobilityInfo(VideoVipExtendInfoRes vipExtendInfoRes) {

    }
}
