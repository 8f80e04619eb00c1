/*
 * Contract for driving the guess game from the room UI. A view is attached with setView. Requests
 * go out through requestStart, requestGuessInfo, placeBet and requestDailyCoin, with callbacks for
 * the replies. refresh replays the last begin or end state to the view. The guide and showing
 * flags are kept for the UI.
 */
package com.h3d.qqx5.model.video.worldcup;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBetRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessDailyCoinRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessInfoRes;
import com.h3d.qqx5.room.presenter.WorldCupView;

public interface WorldCupService {

    void init();

    void refresh();

    void requestStart();

    void setView(WorldCupView view);

    void requestGuessInfo(NetworkErrorHandler<SeaWorldGuessInfoRes> callback);

    /**
     * The reply to the bet is delivered to the callback.
     */
    void placeBet(int betCoin, int number, NetworkErrorHandler<SeaWorldGuessBetRes> callback);

    void requestDailyCoin(NetworkErrorHandler<SeaWorldGuessDailyCoinRes> callback);

    boolean shouldShowGuide();

    void markGuideShown();

    void setShowing(boolean show);

    boolean isShowing();
}
