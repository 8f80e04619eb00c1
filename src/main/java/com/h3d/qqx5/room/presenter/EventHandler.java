/*
 * Declares one handle overload for each of ten sea world guess message types, so an implementer
 * supplies a separate method per message. Java picks the overload at compile time from the
 * argument's static type, so a caller must hold the concrete message class to reach the matching
 * method. Adding a message type means adding an overload here and in every implementer.
 */
package com.h3d.qqx5.room.presenter;

import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBeginNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCurGameInfoNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCycleCoinNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessEndNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessKeepWinMsg;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessOver;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessPlayerCoinInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessRefreshNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessRoundInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessTimeNotice;

public interface EventHandler {

    void handle(SeaWorldGuessOver msg);

    void handle(SeaWorldGuessTimeNotice msg);

    void handle(SeaWorldGuessRoundInfo msg);

    void handle(SeaWorldGuessBeginNotice msg);

    void handle(SeaWorldGuessCurGameInfoNotice msg);

    void handle(SeaWorldGuessCycleCoinNotice msg);

    void handle(SeaWorldGuessEndNotice msg);

    void handle(SeaWorldGuessRefreshNotice msg);

    void handle(SeaWorldGuessKeepWinMsg msg);

    void handle(SeaWorldGuessPlayerCoinInfo msg);
}
