/*
 * Routes incoming messages to a RankingModule by message id. handleEvent logs each id, then casts
 * the message to the response class tied to that id and calls the matching module method. Nine of
 * the eleven handled ids also pass VREST_Normal as the result, while 41467 and 41493 pass only the
 * message. Any other id is ignored.
 */
package com.h3d.qqx5.model.video.logic;

import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.model.video.event.ActivityStatusEvent;
import com.h3d.qqx5.model.video.event.AnchorInfo;
import com.h3d.qqx5.model.video.event.GiftInfoRes;
import com.h3d.qqx5.model.video.rank.CEventRefreshStarlightRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoAffinityRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoLevelRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankList;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRichRank;
import com.h3d.qqx5.model.video.rank.VideoRankRequestWithId;
import com.h3d.qqx5.model.video.rank.RankIdsRsp;
import com.h3d.qqx5.model.video.rank.RankPageRsp;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.utils.Logger2;

public class TreasureEventHandler implements EventHandler {
    
    private static final String TAG = "TreasureCallback";
    /**
     * Receives every dispatched result; it is set once by the constructor and never replaced here.
     */
    private RankingModule logic;
    
    public TreasureEventHandler(RankingModule logic) {
        this.logic = logic;
    }

    @Override
    public void handleEvent(Message2 event) {
        Logger2.debug(TAG, " TreasureCallback handleEvent!!!:" + event.getMessageId());
        // Each cast assumes the message's class matches its id. A message whose getMessageId
        // returns a listed id but which is another class throws ClassCastException here instead of
        // reaching the module.
        switch (event.getMessageId()) {
            case 39835:
                logic.onReceiveIntimacyRankResult(VideoResultType.VREST_Normal, (CEventRefreshVideoAffinityRank)event);
                break;
            case 39839:
                logic.onReceiveStarLightRankResult(VideoResultType.VREST_Normal, (CEventRefreshStarlightRank)event);
                break;
            case 41142:
                logic.onReceiveWealthRank(VideoResultType.VREST_Normal, (CEventRefreshVideoRichRank)event);
                break;
            case 41297:
                logic.onReceiveLevelRankResult(VideoResultType.VREST_Normal, (CEventRefreshVideoRankList)event);
                break;
            case 41313:
                logic.onReceiveWeekStarRanks(VideoResultType.VREST_Normal, (RankIdsRsp)event);
                break;
            case 41314:
                logic.onReceiveWeekStarChampionRanks(VideoResultType.VREST_Normal, (RankPageRsp)event);
                break;
            case 41421:
                logic.onReceiveWeekStarsMatchRank(VideoResultType.VREST_Normal, (CEventRefreshVideoLevelRank)event);
                break;
            case 41467:
                logic.onActivityStatusChanged((ActivityStatusEvent) event);
                break;
            case 41473:
                logic.onReceiveAnchorPKMatchRank(VideoResultType.VREST_Normal, (AnchorInfo)event);
                break;
            case 41474:
                logic.onReceiveUnionPKMatchRank(VideoResultType.VREST_Normal, (GiftInfoRes)event);
                break;
            case 41493:
                logic.onWeekStarRankStatus((VideoRankRequestWithId)event);
                break;
            // Unlisted ids fall through with only the debug log above, so a new message type needs
            // its own case to reach the module.
            default:
                break;
        }
    }
    
}
