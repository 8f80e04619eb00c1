/*
 * Reply 41541 to the info request, bundling the current round, the game configuration, an
 * integer-keyed map of bet player counts, the player's guess info and a result code.
 * SeaWorldGuessModule routes it to RequestMgr, not to the listener.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

public class SeaWorldGuessInfoRes extends Message2 {
    @Override
    public int getMessageId() {
        return 41541;
    }

    @ProtoField( index = 1)
    public SeaWorldGuessCurGameInfo curGameInfo;

    @ProtoField( index = 2)
    public SeaWorldGuessConfigInfo configInfo;

    @ProtoField( index = 3)
    public HashMap<Integer, Integer> betPlayerCounts;

    @ProtoField( index = 4)
    public SeaWorldGuessPlayerInfo playerGuessInfo;

    @ProtoField( index = 5)
    public int res;

    @Override
    public String toString() {
        return "CEventGetSeaWorldGuessInfoRes{" +
                "m_cur_guess_game_info=" + curGameInfo +
                ", m_sea_world_guess_config_info=" + configInfo +
                ", m_bet_player_counts=" + betPlayerCounts +
                ", m_player_guess_info=" + playerGuessInfo +
                ", m_res=" + res +
                '}';
    }
}
