/*
 * Push notice 41543 with the current round and the player's guess info. SeaWorldGuessModule
 * forwards it to the listener only while the video module is active.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeaWorldGuessCurGameInfoNotice extends Message2 {
    @Override
    public int getMessageId() {
        return 41543;
    }

    @ProtoField( index = 1)
    public SeaWorldGuessCurGameInfo curGameInfo;

    @ProtoField( index = 2)
    public SeaWorldGuessPlayerInfo playerGuessInfo;

    @Override
    public String toString() {
        // The nested objects print through their own toString.
        return "CEventSeaWorldGuessCurGameInfo{" +
                "m_cur_guess_game_info=" + curGameInfo +
                ", m_player_guess_info=" + playerGuessInfo +
                '}';
    }
}
