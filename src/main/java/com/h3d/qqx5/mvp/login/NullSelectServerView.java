/*
 * Provides a SelectServerView whose four setters do nothing. SelectServerPresenterImpl.release
 * swaps it in, so a later showServerList changes no screen even though it still queries the login
 * module.
 */
package com.h3d.qqx5.mvp.login;

import com.h3d.qqx5.info.RoomProxyInfo;

import java.util.ArrayList;

public class NullSelectServerView implements SelectServerContract.SelectServerView {

    public static final NullSelectServerView INSTANCE = new NullSelectServerView();

    @Override
    public void setGameZoneVisibility(int visibility) {

    }

    @Override
    public void setGameZones(ArrayList<RoomProxyInfo> roomProxyInfos) {

    }

    @Override
    public void setX5ZoneVisibility(int visibility) {

    }

    @Override
    public void setX5Zones(ArrayList<RoomProxyInfo> mX5ProxyInfos) {

    }
}
