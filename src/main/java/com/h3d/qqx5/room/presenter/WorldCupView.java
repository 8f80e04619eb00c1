/*
 * Callback contract for the world-cup guessing view. It uses the same sea-world notice classes as
 * SeaWorldGuessListener, with one handle overload for each notice type, ten in all, chosen by the
 * argument's compile-time type.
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

/**
 * The room's world-cup view as WorldCupModule feeds it: one handle per notice of the guessing game.
 */
public interface WorldCupView {
    void handle(SeaWorldGuessBeginNotice event);

    void handle(SeaWorldGuessCurGameInfoNotice event);

    void handle(SeaWorldGuessCycleCoinNotice event);

    void handle(SeaWorldGuessEndNotice event);

    void handle(SeaWorldGuessKeepWinMsg event);

    void handle(SeaWorldGuessOver event);

    void handle(SeaWorldGuessPlayerCoinInfo event);

    void handle(SeaWorldGuessRefreshNotice event);

    void handle(SeaWorldGuessRoundInfo event);

    /**
     * SeaWorldGuessTimeNotice is the one notice here that SeaWorldGuessListener lacks, so a class
     * implementing both interfaces shares the other nine handle methods and adds only this one.
     */
    void handle(SeaWorldGuessTimeNotice event);
}
