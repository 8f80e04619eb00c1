/*
 * Caches the ranking lists for a live video room and runs the request and response cycle that
 * fills them. Request methods build a LoadRankEvent (or a status request), note the page start and
 * timestamp in fields, and send it through RequestMgr with a timeout and error handler. Each
 * onReceive method merges the returned page into the RankingBean in rankData, then passes the
 * message to RequestMgr.receiveResponse. rankData exists only after clearTreasure has run, so that
 * call must come before responses arrive. Each paged request must set its begin index before its
 * response is merged.
 */
package com.h3d.qqx5.model.video.logic;

import android.content.Context;
import android.os.SystemClock;

import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.model.common.Coord;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.ActivityStatusEvent;
import com.h3d.qqx5.model.video.event.ActivityStatusRequest;
import com.h3d.qqx5.model.video.event.AnchorInfo;
import com.h3d.qqx5.model.video.event.GiftInfoRes;
import com.h3d.qqx5.model.video.event.RoomBannerInfo;
import com.h3d.qqx5.model.video.event.RoomFansInfo;
import com.h3d.qqx5.model.video.rank.CEventLoadVideoLevelRankRes;
import com.h3d.qqx5.model.video.rank.CEventRefreshStarlightRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoAffinityRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoGroupRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoLevelRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankGroup;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankList;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRichRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoSubRank;
import com.h3d.qqx5.model.video.rank.VideoRankRecord;
import com.h3d.qqx5.model.video.rank.VideoRankRequest;
import com.h3d.qqx5.model.video.rank.VideoRankRequestWithId;
import com.h3d.qqx5.model.video.rank.VideoRankSummary;
import com.h3d.qqx5.model.video.rank.LoadRankEvent;
import com.h3d.qqx5.model.video.rank.RankIdsRsp;
import com.h3d.qqx5.model.video.rank.RankListType;
import com.h3d.qqx5.model.video.rank.RankPageRsp;
import com.h3d.qqx5.model.video.swig.VideoPK2017ActivityStatus;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.model.video.swig.WeekStarRankStatus;
import com.h3d.qqx5.ui.view.rank.RankingBean;
import com.h3d.qqx5.ui.view.rank.RankingMarker;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Module kept by ModuleManager and exposed through VideoLogicApi. BaseModule drives its setup:
 * onInit registers the message classes, and onStart2 binds message ids to the single listener
 * built in the constructor.
 */
public class RankingModule extends BaseModule implements VideoLogicApi {
    private static final String TAG = "RankingModule";
    /**
     * Gets the listener as its callback in the constructor, so the listener must be built before
     * setCallback.
     */
    private RankingLogic dispatcher = null;
    private TreasureEventHandler listener = null;

    /**
     * Null until clearTreasure runs. Each clear swaps in a new bean, so any reference held
     * elsewhere keeps pointing at the old data.
     */
    private RankingBean rankData;
    private Context context = null;


    /**
     * Starts true. setPanelVisible writes it and isTreasureOpen reads it.
     */
    private boolean autoRefresh = true;
    private boolean bannerShown;
    private RefState dataCache = new RefState();

    private long lastTimestamp = 0;
    /**
     * Starts as an empty map. setTreasureMap replaces the reference without copying, so the caller
     * and this module share one map.
     */
    private HashMap<Integer, Coord> treasureMap = new HashMap<Integer, Coord>();



    private VideoRoomView videoService;
    /**
     * videoService is looked up once from the ModuleManager singleton, not from the mgr argument,
     * and kept for onActivityStatusChanged.
     */
    public RankingModule(ModuleManager mgr, Context context){
        super(mgr);
        this.context = context;
        dispatcher = new RankingLogic();
        listener = new TreasureEventHandler(this);
        dispatcher.setCallback(listener);
        videoService = ModuleManager.getInstance().getModule(VideoRoomView.class);
    }


    @Override
    public void clearTreasure() {
        // Drops every cached list, flag and summary at once. The begin-index fields keep their
        // values.
        rankData = new RankingBean();
    }

    @Override
    public void setBannerVisible(boolean visible) {
        bannerShown = visible;
    }

    @Override
    public boolean isBannerShown() {
        return this.bannerShown;
    }

    @Override
    public void setWeekStarForward(boolean forward) {
        // onWeekStarRankStatus also overwrites this flag when a status response arrives.
        weekStarForward = forward;
    }

    @Override
    public boolean isWeekStarForward() {
        return weekStarForward;
    }

    @Override
    public void onInit() {
        // 注册消息类型
        NetUtil.registerMessageType(LoadRankEvent.class);
        // Covers outgoing requests (LoadRankEvent, ActivityStatusRequest, VideoRankRequest) as
        // well as every response class the onReceive methods and status handlers take.
        NetUtil.registerMessageType(CEventRefreshVideoRichRank.class);
        NetUtil.registerMessageType(CEventLoadVideoLevelRankRes.class);
        NetUtil.registerMessageType(CEventRefreshVideoGroupRank.class);
        NetUtil.registerMessageType(CEventRefreshStarlightRank.class);
        NetUtil.registerMessageType(CEventRefreshVideoRankGroup.class);
        NetUtil.registerMessageType(CEventRefreshVideoAffinityRank.class);
        NetUtil.registerMessageType(CEventRefreshVideoRankList.class);
        NetUtil.registerMessageType(CEventRefreshVideoSubRank.class);
        NetUtil.registerMessageType(RankIdsRsp.class);
        NetUtil.registerMessageType(RankPageRsp.class);
        NetUtil.registerMessageType(CEventRefreshVideoLevelRank.class);
        NetUtil.registerMessageType(AnchorInfo.class);
        NetUtil.registerMessageType(GiftInfoRes.class);


        NetUtil.registerMessageType(ActivityStatusRequest.class);
        NetUtil.registerMessageType(ActivityStatusEvent.class);
        NetUtil.registerMessageType(VideoRankRequest.class);
        NetUtil.registerMessageType(VideoRankRequestWithId.class);
    }

    @Override
    public void onStart2() {
        // 注册事件处理
        engine.registerHandler(41142, listener);
        // All sixteen message ids go to the same listener object. Picking the right handler for
        // each message happens past this point, not in this list.
        engine.registerHandler(41156, listener);
        engine.registerHandler(39955, listener);
        engine.registerHandler(39839, listener);
        engine.registerHandler(39956, listener);
        engine.registerHandler(39835, listener);
        engine.registerHandler(41297, listener);
        engine.registerHandler(41381, listener);
        engine.registerHandler(41313, listener);
        engine.registerHandler(41314, listener);
        engine.registerHandler(41421, listener);
        engine.registerHandler(41473, listener);
        engine.registerHandler(41474, listener);
        engine.registerHandler(41479, listener);
        engine.registerHandler(41467, listener);
        engine.registerHandler(41493, listener);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected void finalize(){
    }


    public void onReceiveLevelRankResult(VideoResultType result, CEventRefreshVideoRankList msg){
        // Stores the whole message as the level rank, replacing the previous one with no paging
        // merge. Like every handler here, it ends by passing the message as both arguments to
        // receiveResponse.
        long time2 = SystemClock.elapsedRealtime();
        rankData.anchorLevelRankInfo = msg;
        RequestMgr.getInstance().receiveResponse(msg,msg);
    }

    // 查询星光榜
    public void onReceiveStarLightRankResult(VideoResultType result, CEventRefreshStarlightRank msg){
        // Keyed by msg.extra. A later response with the same key overwrites the earlier list
        // instead of appending.
        rankData.starLightRankLists.put(msg.extra, msg.rankList);
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }


    // 查询亲密度排行
    public void onReceiveIntimacyRankResult(VideoResultType result, CEventRefreshVideoAffinityRank msg){
        // Keyed by msg.rankType, with the same overwrite rule as the starlight lists.
        rankData.affinityRankLists.put(msg.rankType, msg.rankList);
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }


    // 查询主播赛排行
    public void onReceiveAnchorPKMatchRank(VideoResultType result, AnchorInfo msg) {
        // Tabs are stored under tabIndex - 1, so tab 1 is key 0. A begin index of 0 from the last
        // requestTreasureList resets the tab; any other value appends. Example: a request at 0
        // returns 20 anchors, giving a list of 20. The next request at 20 appends, giving 40. The
        // decision uses the latest request's index, not a value carried by the response.
        if (msg != null && rankData != null) {
            ArrayList<RoomFansInfo> rankList = null;
            if (rankData.anchorRankLists.get(msg.tabIndex - 1) != null) {
                rankList = rankData.anchorRankLists.get(msg.tabIndex - 1);
            }

            if (anchorBeginIndex == 0 && rankList != null) {
                // rankList and the map entry are the same list object, so clearing either empties
                // the cached tab in place before the new page is added.
                rankData.anchorRankLists.get(msg.tabIndex - 1).clear();
                rankList.clear();
            } else if (rankList == null) {
                rankList = new ArrayList<RoomFansInfo>();
            }

            rankList.addAll(msg.anchors);
            rankData.anchorRankLists.put(msg.tabIndex - 1, rankList);

            // loadMode 2 marks the tab as expanded. Any other value marks it collapsed.
            if (msg.loadMode == 2) {
                rankData.expandedFlags.put(msg.tabIndex - 1, true);
            } else {
                rankData.expandedFlags.put(msg.tabIndex - 1, false);
            }
            RequestMgr.getInstance().receiveResponse(msg, msg);
        } else {
            Logger2.error(TAG, "onReceiveAnchorPKMatchRankEvent() error");
        }
    }

    // 查询房间赛排行
    public void onReceiveUnionPKMatchRank(VideoResultType result, GiftInfoRes msg) {
        // Same reset-or-append rule as the anchor tabs, applied to one room list and driven by
        // roomBeginIndex from requestGiftList.
        if (msg != null && rankData != null) {
            ArrayList<RoomBannerInfo> rankList = null;
            if (rankData.unionRankList != null) {
                rankList = rankData.unionRankList;
            }

            if (roomBeginIndex == 0 && rankList != null) {
                rankData.unionRankList.clear();
                rankList.clear();
            } else if (rankList == null) {
                rankList = new ArrayList<RoomBannerInfo>();
            }

            rankList.addAll(msg.rooms);
            rankData.unionRankList = rankList;

            RequestMgr.getInstance().receiveResponse(msg, msg);
        } else {
            Logger2.error(TAG, "onReceiveUnionPKMatchRankEvent() error");
        }
    }

    // 查询周星赛排行
    public void onReceiveWeekStarsMatchRank(VideoResultType result,CEventRefreshVideoLevelRank msg){
        Logger2.error("fafsafd", "msg.m_res:"+msg.result);
        ArrayList<VideoRankRecord> rankList = null;
        // Lists are keyed by msg.flag. weekStarBeginIndex, set by requestAnchorRank, decides
        // between reset and append.
        if (rankData.weekStarMatchRankLists.get(msg.flag) != null) {
            rankList = rankData.weekStarMatchRankLists.get(msg.flag);
        }

        if (weekStarBeginIndex == 0 && rankList != null){
            rankData.weekStarMatchRankLists.get(msg.flag).clear();
            rankList.clear();
        }else if(rankList==null){
            rankList = new ArrayList<VideoRankRecord>();
            Logger2.debug(TAG,"onReceiveWeekStarsMatchRankEvent:  "+rankData.weekStarMatchRankLists.get(msg.flag)+" mWeekStarsMathcBeginIndex: "+weekStarBeginIndex);
        }
        rankList.addAll(msg.starList);
        // weekStarConfigRefresh is true only when this response carries items and the bean was not
        // yet marked as having data. This method never sets weekStarMatchHasData.
        if (msg.items.size()>0&&!rankData.weekStarMatchHasData){
            rankData.weekStarConfigRefresh = true;
        }else {
            rankData.weekStarConfigRefresh = false;
        }
        // championReceived follows only the latest response: result 5 sets it, and any other
        // result clears it.
        if (msg.result==5){
            championReceived = true;
        }else {
            championReceived = false;
        }
        rankData.weekStarMatchRankLists.put(msg.flag, rankList);
        // The refresh time and the per-flag summary are stored alongside the merged list, under
        // the same flag key.
        rankData.lastRefreshTime = msg.time;
        VideoRankSummary summary = msg.summary;
        rankData.unionRankInfos.put(msg.flag,summary);
        int count = msg.total;
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    // 查询财富榜
    public void onReceiveWealthRank(VideoResultType result, CEventRefreshVideoRichRank msg){
        ArrayList<RichRank> rankList = null;
        // Keyed by msg.level. wealthBeginIndex comes from the last requestRankList call, with the
        // same reset-on-0 and append-otherwise rule as the other paged lists.
        if(rankData.wealthRankLists.get(msg.level) !=null){
            rankList = rankData.wealthRankLists.get(msg.level);
        }

        if(wealthBeginIndex == 0 && rankList != null){
            rankData.wealthRankLists.get(msg.level).clear();
            rankList.clear();
        }else if(rankList==null){
            rankList = new ArrayList<RichRank>();
            Logger2.debug(TAG,"onReceiveWealthRankEvent:  "+rankData.wealthRankLists.get(msg.level)+" beginIndex: "+wealthBeginIndex);
        }
        rankList.addAll(msg.rank);
        rankData.wealthRankLists.put(msg.level, rankList);
        // getRankIndex receives requestTime, which holds the timestamp of whichever of
        // requestRankList or requestAnchorRank ran last, since both write it.
        rankData.timeFilterCounts.put(msg.level,msg.getRankIndex(requestTime));
        Logger2.debug(TAG,"onReceiveWealthRankEvent:  "+msg.level+" ranking: "+msg.getRankIndex(requestTime));
        Logger2.debug(TAG,"onReceiveWealthRankEvent:  "+"msg.m_rank_timedimension: "+msg.level+rankData.wealthRankLists.get(msg.level).size());
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    // 查询周星榜
    public void onReceiveWeekStarRanks(VideoResultType result, RankIdsRsp msg){
        // Stored whole. Each response replaces the previous week-star rank data.
        rankData.starGiftRankInfo = msg;
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    // 查询周星冠军榜
    public void onReceiveWeekStarChampionRanks(VideoResultType result, RankPageRsp msg){
        // Stored whole. Each response replaces the previous champion data.
        rankData.starGiftChampionInfo = msg;
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    private boolean weekStarForward;
    /**
     * Each begin index records where the most recent request of its kind started. Its onReceive
     * handler reads it: 0 means start the list over, anything else means append.
     */
    private int anchorBeginIndex;
    private int roomBeginIndex;
    private int wealthBeginIndex;
    private int weekStarBeginIndex;
    /**
     * Shared by requestRankList and requestAnchorRank, and read by onReceiveWealthRank.
     */
    private long requestTime;






    /**
     * Public and written only by onReceiveWeekStarsMatchRank.
     */
    public boolean championReceived = false;

    @Override
    public void requestFansInfo(String target, long timestamp, NetworkErrorHandler<CEventRefreshVideoRankList> skipHandler, long timeout, boolean isSmoothlySlide) {
        // Both indices and count are 0, and the timestamp goes into title.data.operatorId.
        // listType is TAG when isSmoothlySlide is true and OTHER otherwise, the same rule every
        // request here uses.
        LoadRankEvent cEventLoadRank = buildRankRequest(target, 0, 0, timestamp, 0);
        cEventLoadRank.listType = isSmoothlySlide?RankListType.LRST_TAG.getValue():RankListType.LRST_OTHER.getValue();
        Logger2.debug(TAG,"cEventLoadRank:  "+cEventLoadRank.toString());
        Logger2.debug(TAG, "loadAnchorLevelRankingList来源"+cEventLoadRank.listType);
        RequestMgr.getInstance().sendRequestWithTimeout(cEventLoadRank,skipHandler,timeout);
    }

    @Override
    public void requestVipSeats(String target, long startIndex, int endIndex, NetworkErrorHandler<CEventRefreshStarlightRank> skipHandler, long timeout,boolean isSmoothlySlide) {
        // buildRankRequest receives startIndex as its timestamp argument and endIndex as its type
        // argument. The request therefore carries startIndex in operatorId and endIndex in count,
        // while its begin and end indices stay 0.
        LoadRankEvent cEventLoadRank = buildRankRequest(target, 0, 0, startIndex, endIndex);
        cEventLoadRank.listType = isSmoothlySlide?RankListType.LRST_TAG.getValue():RankListType.LRST_OTHER.getValue();
        Logger2.debug(TAG,"cEventLoadRank:  "+cEventLoadRank.toString());
        Logger2.debug(TAG, "loadStarLightRankingList来源" + cEventLoadRank.listType);
        RequestMgr.getInstance().sendRequestWithTimeout(cEventLoadRank,skipHandler,timeout);
    }


    @Override
    public void requestPlayerList(String target, long startIndex, int endIndex, NetworkErrorHandler<CEventRefreshVideoAffinityRank> skipHandler, long timeout, boolean isSmoothlySlide) {
        // Same argument mapping as requestVipSeats: startIndex becomes operatorId, endIndex
        // becomes count, and both indices stay 0.
        LoadRankEvent cEventLoadRank = buildRankRequest(target, 0, 0, startIndex, endIndex);
        cEventLoadRank.listType = isSmoothlySlide?RankListType.LRST_TAG.getValue():RankListType.LRST_OTHER.getValue();
        Logger2.debug(TAG, "loadIntimacyRankingList来源" + cEventLoadRank.listType);
        RequestMgr.getInstance().sendRequestWithTimeout(cEventLoadRank, skipHandler, timeout);
    }

    @Override
    public void requestRankList(String target, long timestamp, int begin, int end, int type, NetworkErrorHandler<CEventRefreshVideoRichRank> skipHandler, long timeout, boolean isSmoothlySlide) {
        // Both fields are written before sending, so onReceiveWealthRank merges using this
        // request's start and time. type goes out as count.
        wealthBeginIndex = begin;
        requestTime = timestamp;
        LoadRankEvent cEventLoadRank = buildRankRequest(target, begin, end, timestamp, type);
        cEventLoadRank.listType = isSmoothlySlide?RankListType.LRST_TAG.getValue():RankListType.LRST_OTHER.getValue();
        Logger2.debug(TAG, "loadRichRankingList来源" + cEventLoadRank.listType);
        Logger2.debug(TAG,"loadRichRankingList:  begin_index: "+begin+" end_index: "+end+" beginIndex: "+wealthBeginIndex);
        RequestMgr.getInstance().sendRequestWithTimeout(cEventLoadRank,skipHandler,timeout);
    }

    @Override
    public void requestTreasureList(int matchID, int beginIndex, NetworkErrorHandler<AnchorInfo> skipHandler, long timeout, boolean isSmoothlySlide) {
        // Page size is fixed at 20, and maxCount-style limits do not come from the caller.
        // Example: beginIndex 40 gives the range 40 to 60. matchID is sent as its decimal text in
        // subRankName.
        anchorBeginIndex = beginIndex;
        LoadRankEvent cEventLoadRank = new LoadRankEvent();
        cEventLoadRank.title.rankName = "VideoPK2017AnchorRank";
        cEventLoadRank.title.subRankName = ""+matchID;
        cEventLoadRank.listType = isSmoothlySlide?RankListType.LRST_TAG.getValue():RankListType.LRST_OTHER.getValue();
        cEventLoadRank.beginIndex = beginIndex;
        cEventLoadRank.endIndex = beginIndex + 20;
        RequestMgr.getInstance().sendRequestWithTimeout(cEventLoadRank,skipHandler,timeout);
    }

    @Override
    public void requestGiftList(int startIndex, int maxCount, NetworkErrorHandler<GiftInfoRes> skipHandler, long timeout, boolean isSmoothlySlide) {
        // Same fixed 20-entry window as the anchor rank, with no sub-rank name.
        roomBeginIndex = startIndex;
        LoadRankEvent cEventLoadRank = new LoadRankEvent();
        cEventLoadRank.title.rankName = "VideoPK2017RoomRank";
        cEventLoadRank.listType = isSmoothlySlide?RankListType.LRST_TAG.getValue():RankListType.LRST_OTHER.getValue();
        cEventLoadRank.beginIndex = startIndex;
        cEventLoadRank.endIndex = startIndex + 20;
        RequestMgr.getInstance().sendRequestWithTimeout(cEventLoadRank,skipHandler,timeout);
    }

    @Override
    public void requestAnchorRank(String target, String matchId, long timestamp, int begin, int end, int type, NetworkErrorHandler<CEventRefreshVideoLevelRank> skipHandler, long timeout, boolean isSmoothlySlide) {
        // weekStarBeginIndex and requestTime are written before sending, so the matching response
        // merges with this request's values.
        weekStarBeginIndex = begin;

        requestTime = timestamp;
        LoadRankEvent cEventLoadRank = buildRankRequest(target, begin, end, timestamp, type);
        // Replaces any sub-rank name with type written as decimal text. type is also sent as
        // count.
        cEventLoadRank.title.subRankName = ""+type;
        cEventLoadRank.listType = isSmoothlySlide?RankListType.LRST_TAG.getValue():RankListType.LRST_OTHER.getValue();
        Logger2.debug(TAG,"loadWeekStarsMatchRankingList:  begin_index: "+begin+" end_index: "+end+" beginIndex: "+wealthBeginIndex);
        Logger2.debug(TAG, "loadWeekStarsMatchRankingList来源" + cEventLoadRank.listType + "isFromClick---" + isSmoothlySlide);
        RequestMgr.getInstance().sendRequestWithTimeout(cEventLoadRank,skipHandler,timeout);
    }

    /**
     * Maps target to rankName, the two indices to beginIndex and endIndex, type to count, and
     * timestamp to title.data.operatorId. listType is left for each caller to set.
     */
    private LoadRankEvent buildRankRequest(String target, int startIndex, int endIndex, long timestamp, int type) {
        LoadRankEvent cEventLoadRank = new LoadRankEvent();
        cEventLoadRank.title.rankName = target;
        cEventLoadRank.beginIndex = startIndex;
        cEventLoadRank.endIndex = endIndex;
        cEventLoadRank.count=type;
        cEventLoadRank.title.data.operatorId = timestamp;
        return cEventLoadRank;
    }

    @Override
    public void requestLiveRank(String id, NetworkErrorHandler<RankIdsRsp> skipHandler, long timeout, boolean isSmoothlySlide) {
        // Sends only the rank name and list type. No indices, count or operatorId are set.
        LoadRankEvent msg = new LoadRankEvent();
        msg.title.rankName = id;
        msg.listType = isSmoothlySlide?RankListType.LRST_TAG.getValue():RankListType.LRST_OTHER.getValue();
        Logger2.debug(TAG, "loadWeekStarRanks来源"+msg.listType);
        RequestMgr.getInstance().sendRequestWithTimeout(msg,skipHandler,timeout);
    }

    @Override
    public void requestLiveBanner(String id, NetworkErrorHandler<RankPageRsp> skipHandler, long timeout, boolean isSmoothlySlide) {
        // Built the same way as requestLiveRank. The two differ only in the response type their
        // handler expects.
        LoadRankEvent msg = new LoadRankEvent();
        msg.title.rankName = id;
        msg.listType = isSmoothlySlide?RankListType.LRST_TAG.getValue():RankListType.LRST_OTHER.getValue();
        Logger2.debug(TAG, "loadWeekStarChampionRanks来源" + msg.listType);
        RequestMgr.getInstance().sendRequestWithTimeout(msg,skipHandler,timeout);
    }

    @Override
    public void setRankListener(RankingMarker view) {
        // Stored here only. Nothing in this class reads rankView.
        rankView = view;
    }

    private RankingMarker rankView;

    @Override
    public void setPanelVisible(boolean visible) {
        // Writes the same flag that isTreasureOpen returns.
        autoRefresh = visible;
    }

    @Override
    public boolean isTreasureOpen() {
        return autoRefresh;
    }

    @Override
    public void requestRoomInfo(NetworkErrorHandler<ActivityStatusEvent> skip, long skipTime) {
        // Sends the same ActivityStatusRequest as refreshAll, but with a timeout and error
        // handler. refreshAll uses sendEvent and passes neither.
        ActivityStatusRequest statusRequest = new ActivityStatusRequest();
        RequestMgr.getInstance().sendRequestWithTimeout(statusRequest,skip,skipTime);
    }

    @Override
    public void refreshAll() {
        ActivityStatusRequest status = new ActivityStatusRequest();
        RequestMgr.getInstance().sendEvent(status);
    }

    @Override
    public void requestRoomDetail(NetworkErrorHandler<VideoRankRequestWithId> skip, long skipTime) {
        // The handler is typed for VideoRankRequestWithId, the message onWeekStarRankStatus
        // consumes. releaseAll sends the same request through sendEvent without a handler.
        VideoRankRequest request = new VideoRankRequest();
        RequestMgr.getInstance().sendRequestWithTimeout(request,skip,skipTime);
    }

    @Override
    public void releaseAll() {
        VideoRankRequest result = new VideoRankRequest();
        RequestMgr.getInstance().sendEvent(result);
    }

    @Override
    public RankingBean getRankData() {
        // Returns null if clearTreasure has not run yet.
        return rankData;
    }

    @Override
    public void setTreasureMap(HashMap<Integer, Coord> treasureMap) {
        this.treasureMap = treasureMap;
    }

    @Override
    public HashMap<Integer, Coord> getTreasureMap() {
        return this.treasureMap;
    }



    public void onActivityStatusChanged(ActivityStatusEvent status){
        // Status goes to the video room module first, even when it is null. The banner is shown
        // only when status is non-null, activityFlag is nonzero, and the activity status is either
        // ACTIVITY_START or ALL_MATCH_FINISHED. Example: flag 1 with ACTIVITY_START shows it,
        // while flag 0 hides it whatever the status.
        videoService.updateActivityStatus(status);
        setBannerVisible((status!=null&&status.activityFlag!=0&& (status.activityStatus ==
                VideoPK2017ActivityStatus.VPK2017AS_ACTIVITY_START.swigValue() ||
                status.activityStatus == VideoPK2017ActivityStatus.VPK2017AS_ALL_MATCH_FINISHED.swigValue())));
        RequestMgr.getInstance().receiveResponse(status,status);
    }


    public void onWeekStarRankStatus(VideoRankRequestWithId rankId){
        // FORWARD sets the flag. BACKWARD and any unrecognised count both clear it.
        if (rankId.count == WeekStarRankStatus.WSRS_FORWARD.swigValue()){
            weekStarForward = true;
        }else if (rankId.count == WeekStarRankStatus.WSRS_BACKWARD.swigValue()){
            weekStarForward = false;
        }else {
            weekStarForward = false;
        }
        RequestMgr.getInstance().receiveResponse(rankId,rankId);
    }


}
