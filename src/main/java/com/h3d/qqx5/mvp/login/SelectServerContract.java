/*
 * Declares the server selection presenter and its view. The presenter has one method that fills
 * the list and three click handlers, two of which take the chosen RoomProxyInfo. The view gets a
 * visibility value and a role list for each of the game and X5 zones.
 */
package com.h3d.qqx5.mvp.login;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.info.RoomProxyInfo;

import java.util.ArrayList;

public interface SelectServerContract {
    public interface SelectServerPresenter extends Releasable {

        void showServerList();

        void onMgcServerClick();

        void onGameServerClick(RoomProxyInfo roomProxyInfo);

        void onX5ServerClick(RoomProxyInfo roomProxyInfo);
    }

    public interface SelectServerView extends BaseView {

        /**
         * Visibility takes an android View constant; the presenter passes View.GONE or
         * View.VISIBLE.
         */
        void setX5ZoneVisibility(int visibility);

        void setX5Zones(ArrayList<RoomProxyInfo> mX5ProxyInfos);

        void setGameZoneVisibility(int visibility);

        void setGameZones(ArrayList<RoomProxyInfo> roomProxyInfos);


    }
}
