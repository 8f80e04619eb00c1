/*
 * Callback contract for loading a room: takes a RoomLoadRes handler and a timeout.
 */
package com.h3d.qqx5.model.personcenter;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.video.event.RoomLoadRes;

public interface RoomLoadListener {
    void onLoaded(NetworkErrorHandler<RoomLoadRes> handler, long timeout);
}
