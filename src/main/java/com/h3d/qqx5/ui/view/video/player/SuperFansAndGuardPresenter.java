/*
 * Loads three ranked lists for a video room through PlayerListModuleApi and passes the results to
 * a PlayerDataView. Each request method builds a NetworkErrorHandler. Its success path hands the
 * response to the matching on...Info callback, which filters it and calls the view. Its failure
 * path forwards no-network, network and timeout errors through onDataLoaded, tagged with a list
 * type code. The constructor registers this object as the module's player event listener, and
 * release detaches the view and clears the module's list view.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.event.EventQueryRankListRes;
import com.h3d.qqx5.model.event.EventRankItem;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.playerlist.PlayerListModuleApi;
import com.h3d.qqx5.model.video.roomplayer.SeatListRes;
import com.h3d.qqx5.model.video.roomplayer.VideoRoomVipSeatsInfo;
import com.h3d.qqx5.model.common.Coord;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.VideoRoomPlayerInfo;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SuperFansAndGuardPresenter implements PlayerDataCallbacks.PlayerEventListener, PlayerDataCallbacks.PlayerDataSource {
    /**
     * List type codes passed to the view with failures and empty results, so it can tell which
     * list they belong to.
     */
    private static final int TYPE_SUPER_FANS = 1;
    private static final int TYPE_GUARD = 2;
    private static final int TYPE_WEEK_START = 0;
    private String TAG = "SuperFansAndGuardPresenter";
    private static final long REQUEST_TIMEOUT_MS = 5 * 60 * 1000L;

    private Context context;
    private PlayerDataCallbacks.PlayerDataView view;
    private PlayerListModuleApi playerListModule;

    /**
     * Starts as an empty map and is replaced wholesale by setUserMap; getUserMap returns whichever
     * map was stored last.
     */
    private HashMap<Integer, Coord> cache = new HashMap<Integer, Coord>();

    /**
     * Registers itself with the module during construction, so module events can reach this
     * presenter before any request is made.
     */
    public SuperFansAndGuardPresenter(Context context, PlayerDataCallbacks.PlayerDataView dataView) {
        this.context = context;
        this.view = dataView;
        playerListModule = ModuleManager.getInstance().getModule(PlayerListModuleApi.class);
        playerListModule.setPlayerEventListener(this);
    }

    @Override
    public void updateRange(long roomId, long anchor) {
        NetworkErrorHandler<SeatListRes> loadRankHandler = new NetworkErrorHandler<SeatListRes>(context, false) {
            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                // 请求失败的逻辑
                Logger2.debug(TAG, "LoadWeekStartData()  onRequestFaild");
                if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr || error == MobileError.Mobile_Error_Timeout) {
                    onDataLoaded(error, TYPE_WEEK_START);
                } else {
                    Logger2.debug(TAG, "LoadWeekStartData error");
                }
            }

            @Override
            public void handleResult(SeatListRes rankList) {
                Logger2.debug(TAG, "LoadWeekStartData()  onRequestSucc");
                onStreamInfo(rankList);
            }


        };
        Logger2.debug(TAG, "LoadWeekStartData()  roomId=" + roomId);

        playerListModule.requestSeatList(roomId, loadRankHandler, anchor);
    }

    @Override
    public void updateUser(int roomId, long anchor) {
        NetworkErrorHandler<VideoRoomVipSeatsInfo> loadGuardHandler = new NetworkErrorHandler<VideoRoomVipSeatsInfo>(context, false) {
            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                // 请求失败的逻辑
                Logger2.debug(TAG, "LoadSuperFansData()  onRequestFaild");
                if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr || error == MobileError.Mobile_Error_Timeout) {
                    onDataLoaded(error, TYPE_SUPER_FANS);
                } else {
                    Logger2.debug(TAG, "LoadSuperFansData error");
                }
            }

            @Override
            public void handleResult(VideoRoomVipSeatsInfo vipSeatsInfo) {
                Logger2.debug(TAG, "LoadSuperFansData()  onRequestSucc");
                onRoomInfo(vipSeatsInfo);
            }

        };
        Logger2.debug(TAG, "LoadSuperFansData()  roomId=" + roomId);

        playerListModule.requestSuperfans(roomId, loadGuardHandler, anchor);
    }

    @Override
    public void removeUser(int roomId, long anchor) {
        NetworkErrorHandler<EventQueryRankListRes> errorHandler = new NetworkErrorHandler<EventQueryRankListRes>(context, false) {
            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                // 请求失败的逻辑
                Logger2.debug(TAG, "LoadGuardInfo()  onRequestFaild=");
                if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr) {
                    onDataLoaded(error, TYPE_GUARD);
                } else if (error == MobileError.Mobile_Error_Timeout) {
                    onDataLoaded(error, TYPE_GUARD);
                }
            }

            @Override
            public void handleResult(EventQueryRankListRes queryRankListRes) {
                Logger2.debug(TAG, "LoadGuardInfo()  onRequestSucc=");
                onPlayInfo(queryRankListRes);
            }


        };
        Logger2.debug(TAG, "LoadGuardInfo()  roomId=" + roomId);

        playerListModule.requestGuardRankList(roomId, errorHandler, anchor);
    }

    @Override
    public void onStreamInfo(SeatListRes seatListRes) {
        if (seatListRes != null) {
            Logger2.debug(TAG, "onReceiveWeekStartInfo() ");
            boolean myStar = (seatListRes.info != null) && (seatListRes.info.status == 0);
            view.onSwitchResult(myStar, seatListRes);
        }
    }

    @Override
    public void onRoomInfo(VideoRoomVipSeatsInfo vipSeatsInfo) {
        if (vipSeatsInfo != null) {
            Logger2.debug(TAG, "onReceiveSuperFansInfo() ");
            ArrayList<VideoRoomPlayerInfo> superFans = vipSeatsInfo.allPlayers;
            if (superFans != null && superFans.size() > 0) {
                view.onUserList(superFans);
            } else {
                view.onCountChanged(TYPE_SUPER_FANS);
            }
        }
    }

    @Override
    public void onPlayInfo(EventQueryRankListRes queryRankListRes) {
        if (queryRankListRes != null) {
            Logger2.debug(TAG, "onReceiveGuardInfo() ");
            LinkedHashMap<Long, EventRankItem> ranks = queryRankListRes.sortedEntries;
            ArrayList<EventRankItem> superGuardArrayList = new ArrayList<EventRankItem>();
            for (Long key : ranks.keySet()) {
                EventRankItem item = ranks.get(key);
                superGuardArrayList.add(item);
            }
            if (superGuardArrayList.size() < 1) {
                view.onCountChanged(TYPE_GUARD);
            } else {
                Collections.sort(superGuardArrayList);
                view.onRankList(superGuardArrayList);
            }
        }
    }


    @Override
    public void onDataLoaded(MobileError result, int resultCode) {
        view.onGiftResult(result, resultCode);
    }

    @Override
    public void onEventCode(int code) {
        view.onNumberChanged(code);
    }

    @Override
    public void onErrorCode(int error) {
        view.onOnlineChanged(error);
    }

    @Override
    public void requestUser(int roomId, long qqNumber, NetworkErrorHandler<PlayerCardInfo> handler, int seatIndex) {
        VideoModule videoModule = (VideoModule) ModuleManager.getInstance().getModule(VideoRoomView.class);
        if (roomId == 0) {
            videoModule.requestPlayerCardByChar(qqNumber, 4, handler, seatIndex);
        } else {
            videoModule.requestPlayerCardByChar(qqNumber, 5, handler, seatIndex);
        }
    }

    @Override
    public void release() {
        view = EmptyPlayerListener.INSTANCE;
        playerListModule.clearPlayerListView();
    }

    @Override
    public void setUserMap(HashMap<Integer, Coord> userPointMap) {
        cache = userPointMap;
    }

    @Override
    public HashMap<Integer, Coord> getUserMap() {
        return cache;
    }
}
