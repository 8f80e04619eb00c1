package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

/** The room's header lists the players the server has in the room (here the one player). */
public class RoomOnlinePlayersTest extends RoomScreens {

    @Test
    public void theHeaderListsTheRoomsPlayers() throws Exception {
        android.app.Fragment room = enterRoom();
        runFor(1000, activity);
        RecyclerView online = (RecyclerView) room.getView().findViewById(
                activity.getResources().getIdentifier("onlinePlayerListView", "id", activity.getPackageName()));
        assertEquals("players in the room", 1, online.getAdapter().getItemCount());
    }
}
