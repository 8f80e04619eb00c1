/*
 * A do-nothing PlayerDataView whose callbacks all ignore their arguments. It can stand in wherever
 * a PlayerDataView is needed but nothing should react to player data.
 */
package com.h3d.qqx5.ui.view.video.player;

import com.h3d.qqx5.anchor.VideoRoomPlayerInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.event.EventRankItem;
import com.h3d.qqx5.model.video.roomplayer.SeatListRes;

import java.util.ArrayList;

public class EmptyPlayerListener implements PlayerDataCallbacks.PlayerDataView {
    /**
     * One shared instance is enough because the class holds no state.
     */
    public static final EmptyPlayerListener INSTANCE = new EmptyPlayerListener();

    @Override
    public void onUserList(ArrayList<VideoRoomPlayerInfo> list) {

    }

    @Override
    public void onRankList(ArrayList<EventRankItem> list) {

    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onNumberChanged(int number) {

    }

    @Override
    public void onOnlineChanged(int number) {

    }

    @Override
    public void onGiftResult(MobileError errno, int giftCount) {

    }

    @Override
    public void onSwitchResult(boolean success, SeatListRes res) {

    }
}
