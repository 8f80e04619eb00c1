/*
 * Declares the customer-service hall module's operations: binding an Android Context, checking the
 * connection, resetting and leaving, loading hall info and room lists, choosing a zone, taking a
 * ticket, and reading the queue position and wait count. Network requests report back through
 * NetworkErrorHandler callbacks, each typed with the matching response message from the message
 * package. Queue events go to a CustomHallModule.QueueListener.
 */
package com.h3d.qqx5.model.customhall;

import android.content.Context;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceHallInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceRoomListRes;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventTakeTicketRes;

public interface ServiceHallManager extends Module {

    void bindContext(Context context);

    void reset();

    boolean isConnected();

    void leave();

    void setQueueListener(CustomHallModule.QueueListener listener);

    void requestServiceHallInfo(NetworkErrorHandler<CEventGetServiceHallInfoRes> callback);

    void refresh();

    void requestServiceRoomList(NetworkErrorHandler<CEventGetServiceRoomListRes> callback);

    void selectZone(int zone);

    /**
     * Here the zone comes first and the callback last.
     */
    void fetchRoomList(int zone, NetworkErrorHandler<CEventGetServiceZoneTicketInfoRes> callback);

    void confirmRoomSelection(int rootId, String ip, int port);

    int getCurrentZoneId();

    /**
     * Here the callback comes first, before zoneId, roomType and forceTake.
     */
    void takeTicket(NetworkErrorHandler<CEventTakeTicketRes> callback, int zoneId, int roomType, boolean forceTake);

    boolean isTicketTaken();

    int getQueuePosition();

    int getWaitCount();

    void setAnchorData(CustomHallModule.CallStatusListener statusListener);
}
