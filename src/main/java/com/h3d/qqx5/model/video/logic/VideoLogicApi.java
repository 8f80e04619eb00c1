/*
 * Declares the video-room module's requests and view-state accessors. Each request names its reply
 * through a NetworkErrorHandler whose type argument is one of the classes TreasureEventHandler
 * casts incoming messages to, so a reply type here and a case there describe the same message.
 * Most requests also take a transactionId and an autoEnd flag.
 */
package com.h3d.qqx5.model.video.logic;

import com.h3d.qqx5.model.common.Coord;
import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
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
import com.h3d.qqx5.ui.view.rank.RankingBean;
import com.h3d.qqx5.ui.view.rank.RankingMarker;

import java.util.HashMap;

public interface VideoLogicApi extends Module {
    
    /**
     * Carries autoEnd but, unlike the other requests with a page range, no transactionId.
     */
    public void requestTreasureList(int beginIndex, int endIndex, NetworkErrorHandler<AnchorInfo> callback, long anchorId, boolean autoEnd);

    /**
     * One of three requests, with requestRoomDetail and requestTreasureList, that take no
     * transactionId; this one and requestRoomDetail also take no autoEnd flag.
     */
    public void requestRoomInfo(NetworkErrorHandler<ActivityStatusEvent> callback, long anchorId);

    public void setRankListener(RankingMarker listener);

    public void requestRankList(String title, long anchorId, int rankType, int beginIndex, int endIndex, NetworkErrorHandler<CEventRefreshVideoRichRank> callback, long transactionId, boolean autoEnd);

    public void requestVipSeats(String title, long anchorId, int type, NetworkErrorHandler<CEventRefreshStarlightRank> callback, long transactionId, boolean autoEnd);

    public void requestFansInfo(String title, long anchorId, NetworkErrorHandler<CEventRefreshVideoRankList> callback, long transactionId, boolean autoEnd);

    public void requestLiveRank(String title, NetworkErrorHandler<RankIdsRsp> callback, long transactionId, boolean autoEnd);

    /**
     * The only request taking two title strings, rankTitle and title, along with a page range and
     * an anchorId.
     */
    public void requestAnchorRank(String rankTitle, String title, long anchorId, int type, int beginIndex, int endIndex, NetworkErrorHandler<CEventRefreshVideoLevelRank> callback, long transactionId, boolean autoEnd);

    /**
     * Pairs with getTreasureMap and clearTreasure; keys are Integer and values Coord.
     */
    public void setTreasureMap(HashMap<Integer, Coord> treasureMap);

    public void setPanelVisible(boolean visiable);

    public void requestGiftList(int beginIndex, int endIndex, NetworkErrorHandler<GiftInfoRes> callback, long transactionId, boolean autoEnd);

    public void requestRoomDetail(NetworkErrorHandler<VideoRankRequestWithId> callback, long anchorId);

    public void requestPlayerList(String title, long anchorId, int type, NetworkErrorHandler<CEventRefreshVideoAffinityRank> callback, long transactionId, boolean autoEnd);

    public void requestLiveBanner(String title, NetworkErrorHandler<RankPageRsp> callback, long transactionId, boolean autoEnd);

    /**
     * Read back through isBannerShown; setWeekStarForward likewise pairs with isWeekStarForward.
     */
    public void setBannerVisible(boolean visible);

    public void setWeekStarForward(boolean forward);

    public void refreshAll();

    public boolean isTreasureOpen();

    public RankingBean getRankData();

    public HashMap<Integer, Coord> getTreasureMap();

    public void clearTreasure();

    public boolean isBannerShown();

    /**
     * Lets the caller release everything the module holds; isWeekStarForward reports the week-star rank status.
     */
    public void releaseAll();

    public boolean isWeekStarForward();
    
}
