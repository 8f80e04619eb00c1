/*
 * Contract for the sea-world guess feature. It sets a listener for pushed notices and sends info,
 * bet and daily-coin requests whose replies go to the given handlers. It can also replay the last
 * begin or end notice, ask for game state, and bind the video room module.
 */
package com.h3d.qqx5.model.video.seaworld;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBetRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessDailyCoinRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessInfoRes;
import com.h3d.qqx5.room.presenter.SeaWorldGuessListener;

public interface SeaWorldGuessApi {

    void setListener(SeaWorldGuessListener eventHandler);

    /**
     * The reply comes back through the given handler, not through the listener.
     */
    void requestGuessInfo(NetworkErrorHandler<SeaWorldGuessInfoRes> sendCEventCEventGetSeaWorldGuessInfo);

    /**
     * number is the bet target and gold the amount; SeaWorldGuessModule copies them into betNumber
     * and betCoin.
     */
    void sendBet(int number, int gold, NetworkErrorHandler<SeaWorldGuessBetRes> sendCEventBetSeaWorldGuessInfo);

    void requestDailyCoin(NetworkErrorHandler<SeaWorldGuessDailyCoinRes> sendCEventGetSeaWorldDailyCoinInfo);

    void resendCurrentGame();

    /**
     * Unlike the other requests, this one takes no reply handler.
     */
    void requestGuessState();

    void bindVideoModule();

}
