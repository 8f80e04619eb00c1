/*
 * Declares the contracts between a player data source, the view that shows its results and a
 * listener for room events. The view gets counts, user and rank lists, seat switch results and
 * gift results. The releasable source takes range updates and per-user requests keyed by an index
 * and user id, and holds a map from Integer keys to Coord positions.
 */
package com.h3d.qqx5.ui.view.video.player;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.VideoRoomPlayerInfo;
import com.h3d.qqx5.model.common.Coord;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.event.EventQueryRankListRes;
import com.h3d.qqx5.model.event.EventRankItem;
import com.h3d.qqx5.model.video.roomplayer.SeatListRes;
import com.h3d.qqx5.model.video.roomplayer.VideoRoomVipSeatsInfo;

import java.util.ArrayList;
import java.util.HashMap;

public interface PlayerDataCallbacks {
    public interface PlayerDataView extends BaseView {
        public void onCountChanged(int count);

        public void onOnlineChanged(int online);

        public void onNumberChanged(int retN);

        public void onUserList(ArrayList<VideoRoomPlayerInfo> list);

        public void onSwitchResult(boolean isSuccess, SeatListRes seatListRes);

        public void onRankList(ArrayList<EventRankItem> list);

        public void onGiftResult(MobileError error, int eventBindId);
    }

    public interface PlayerDataSource extends Releasable {

        public void updateRange(long start, long end);

        /**
         * Results for this request go to the handler, which is typed to PlayerCardInfo.
         */
        public void requestUser(int index, long userId, NetworkErrorHandler<PlayerCardInfo> hander, int isBuyPay);

        public void updateUser(int index, long userId);

        public void removeUser(int index, long userId);

        /**
         * The setter and getter swap the whole Integer-to-Coord map rather than edit single
         * entries.
         */
        public void setUserMap(HashMap<Integer, Coord> userMap);

        public HashMap<Integer, Coord> getUserMap();
    }

    public interface PlayerEventListener {
        public void onErrorCode(int errorCode);

        public void onDataLoaded(MobileError err, int eventType);

        // 信息返回处理
        public void onPlayInfo(EventQueryRankListRes res);

        public void onStreamInfo(SeatListRes info);

        public void onRoomInfo(VideoRoomVipSeatsInfo info);

        public void onEventCode(int adminType);
    }
}
