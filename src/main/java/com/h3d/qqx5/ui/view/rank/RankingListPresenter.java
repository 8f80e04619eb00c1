/*
 * Drives the ranking screen by turning each load call into an asynchronous request on the video
 * logic module and routing the reply to the listener. Each rank-loading method builds a
 * NetworkErrorHandler, issues one request, then calls requestWeekStarRankStatus, so the week-star
 * status is refreshed with every rank load. Successful replies pass through an onReceive method
 * that calls the listener's loaded callback when there are entries and onRankListEmpty with the
 * tab type otherwise; failures go through showErrorResult to onRankRequestFailed. Several handlers
 * read the list back from the shared RankingBean returned by getRankData instead of from the reply
 * object.
 */
package com.h3d.qqx5.ui.view.rank;

import android.content.Context;

import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.model.common.Coord;
import com.h3d.qqx5.model.video.rank.WeekStarAnchorRank;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.ActivityStatusEvent;
import com.h3d.qqx5.model.video.event.AnchorInfo;
import com.h3d.qqx5.model.video.event.GiftInfoRes;
import com.h3d.qqx5.model.video.logic.VideoLogicApi;
import com.h3d.qqx5.model.video.rank.CEventRefreshStarlightRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoAffinityRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoLevelRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankList;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRichRank;
import com.h3d.qqx5.model.video.rank.VideoRankRecord;
import com.h3d.qqx5.model.video.rank.VideoRankRequestWithId;
import com.h3d.qqx5.model.video.rank.RankIdsRsp;
import com.h3d.qqx5.model.video.rank.RankPageRsp;
import com.h3d.qqx5.model.video.swig.VideoPK2017ActivityStatus;
import com.h3d.qqx5.model.video.swig.WeekStarRankStatus;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

public class RankingListPresenter implements RankingContract.RankingView {
    private String TAG = "RankingListPresenter";

    /**
     * Page length used to detect the end of a list: a reply with fewer than 20 entries, for
     * example 13, sets the no-more-data flag, while exactly 20 leaves it false.
     */
    private static final int PAGE_SIZE = 20;
    private VideoLogicApi rankingModule;
    private RankingContract.RankingListener view;
    private VideoRoomView videoService;
    private Context context;

    /**
     * Both modules come from ModuleManager. The serverTimeBase initializer runs before this body,
     * so the check sees 0 and the server time is read from PlayerService on every construction.
     */
    public RankingListPresenter(Context context, RankingContract.RankingListener view) {
        this.context = context;
        this.view = view;
        this.rankingModule = ModuleManager.getInstance().getModule(VideoLogicApi.class);
        videoService = ModuleManager.getInstance().getModule(VideoRoomView.class);
        if (serverTimeBase == 0) {
            serverTimeBase = ModuleManager.getInstance().getModule(PlayerService.class).getServerTime();
        }
    }

    /**
     * Always passes reload as true, so a visible activity triggers the rank fetch and network
     * errors are reported.
     */
    @Override
    public void loadRankingPage(int tabType, int subTag, long anchorId, boolean highPriority) {
        loadRankingPageWithCache(tabType, subTag, anchorId, highPriority, true);
    }

    /**
     * Casts the registered VideoRoomView module to VideoModule; a module of any other type throws
     * ClassCastException here.
     */
    @Override
    public void loadPlayerCard(long anchorId, int tabType, NetworkErrorHandler<PlayerCardInfo> handler, int subTag) {
        ((VideoModule) ModuleManager.getInstance().getModule(VideoRoomView.class)).requestPlayerCard(anchorId, tabType, handler, subTag);
    }

    /**
     * This and the following overrides up to resetRankingData, apart from release, each forward to
     * a single call on rankingModule or videoService and keep no state in the presenter.
     */
    @Override
    public HashMap<Integer, Coord> getRankingMap() {
        return rankingModule.getTreasureMap();
    }

    @Override
    public boolean isBannerShown() {
        return rankingModule.isBannerShown();
    }

    @Override
    public boolean isWeekStarForward() {
        return rankingModule.isWeekStarForward();
    }


    @Override
    public void showRankingMap(HashMap<Integer, Coord> rankingMap) {
        rankingModule.setTreasureMap(rankingMap);
    }

    @Override
    public boolean hasNoMoreData() {
        return videoService.isRankEnabled();
    }

    @Override
    public void setLoading(boolean isLoading) {
        rankingModule.setPanelVisible(isLoading);
    }

    @Override
    public boolean isRankingEmpty() {
        return rankingModule.isTreasureOpen();
    }

    @Override
    public void release() {
        // Replaces the listener instead of nulling it, so replies still in flight call into
        // EmptyRankingListener.INSTANCE rather than the released view.
        view = EmptyRankingListener.INSTANCE;
    }

    @Override
    public void resetRankingData() {
        rankingModule.clearTreasure();
    }

    @Override
    public void loadRankingPageWithCache(int tabType, int subTag, long anchorId, boolean highPriority, boolean reload) {
        // The room-info reply decides visibility: it needs a non-null reply with a non-zero
        // activityFlag and a status of activity start or all matches finished. The rank list is
        // fetched only when the activity is visible and reload is set.
        NetworkErrorHandler<ActivityStatusEvent> handler = new NetworkErrorHandler<ActivityStatusEvent>(context, false) {
            @Override
            public void handleResult(ActivityStatusEvent result) {
                boolean activityVisible = false;
                if(result != null && result.activityFlag != 0 && (result.activityStatus == VideoPK2017ActivityStatus.VPK2017AS_ACTIVITY_START.swigValue()
                        || result.activityStatus == VideoPK2017ActivityStatus.VPK2017AS_ALL_MATCH_FINISHED.swigValue())){
                    activityVisible = true;
                }
                if (view != null) {
                    view.onVisibilityChanged(activityVisible);
                }
                if(activityVisible && reload){
                    // sub tag 4 is the union rank
                    if(subTag == 4){
                        requestUnionRankList(tabType, subTag, anchorId, highPriority);
                    }else{
                        requestAnchorRankList(tabType, subTag, anchorId, highPriority);
                    }
                }
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                // With reload false, only the base handler acts on the error and nothing is
                // reported to the listener; otherwise the error is reported under tab type 0.
                if(reload) {
                    Logger2.debug(TAG, "checkPKMatchState:  onRequestFaild:  " + mobileError);
                    showErrorResult(mobileError, 0, subTag);
                }
            }
        };
        // The handler's hash code is passed as the request id, and the week-star status request is
        // sent at once instead of waiting for the room reply.
        rankingModule.requestRoomInfo(handler, handler.hashCode());
        requestWeekStarRankStatus();
    }
    private void requestAnchorRankList(int tabType, final int timeFilter, long anchorId, boolean highPriority){
        NetworkErrorHandler<AnchorInfo> handler = new NetworkErrorHandler<AnchorInfo>(context, false) {

            @Override
            public void handleResult(AnchorInfo res) {
                onReceiveAnchorRank(res, timeFilter);
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.debug(TAG, "loadAnchorWeekStarMatchRankData:  onRequestFaild:  " + mobileError);
                showErrorResult(mobileError, 0, timeFilter);
            }
        };
        Logger2.debug(TAG,"requestAnchorRankListInfo()timeFilter==="+timeFilter);
        // Sub tags are zero-based here but sent one-based, so sub tag 0 is requested as 1; the
        // reply handler keeps the zero-based value to look up anchorRankLists.
        rankingModule.requestTreasureList(timeFilter + 1,tabType, handler, anchorId, highPriority);
    }
    private void requestUnionRankList(int tabType, final int timeFilter, long anchorId, boolean highPriority){
        NetworkErrorHandler<GiftInfoRes> handler = new NetworkErrorHandler<GiftInfoRes>(context, false) {

            @Override
            public void handleResult(GiftInfoRes res) {
                onReceiveUnionRank(res, timeFilter);
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.debug(TAG, "loadAnchorWeekStarMatchRankData:  onRequestFaild:  " + mobileError);
                showErrorResult(mobileError, 0, timeFilter);
            }
        };
        Logger2.debug(TAG,"requestUnionRankListInfo()==="+timeFilter);
        // Unlike the anchor request, the sub tag is sent without adjustment.
        rankingModule.requestGiftList(tabType,timeFilter,handler,anchorId,highPriority);
    }

    @Override
    public void loadWealthRank(long anchorId, final int tabType, final int subTag, int timeFilter, long params, boolean highPriority) {
        NetworkErrorHandler<CEventRefreshVideoRichRank> handler = new NetworkErrorHandler<CEventRefreshVideoRichRank>(context, false) {

            @Override
            public void handleResult(CEventRefreshVideoRichRank res) {
                Logger2.debug(TAG, "loadWealthRankData:  onRequestSucc:  " + res.rank.size());
                // The list is read from the shared bean by res.level rather than taken from
                // res.rank; res.rank only decides the end-of-list flag against PAGE_SIZE.
                ArrayList<RichRank> list = rankingModule.getRankData().wealthRankLists.get(res.level);
                boolean notifyMoreDataUnabvailable = res.rank.size() < PAGE_SIZE;
                onReceiveWealthRank(list, timeFilter, tabType, notifyMoreDataUnabvailable);
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.debug(TAG, "loadWealthRankData:  onRequestFaild:  " + mobileError);
                // Errors are reported under tab type 3 with the request's timeFilter.
                showErrorResult(mobileError, 3, timeFilter);
            }
        };
        rankingModule.requestRankList("VideoRichRank", anchorId, tabType,
                subTag, timeFilter, handler, params, highPriority);
        requestWeekStarRankStatus();
    }

    @Override
    public void loadStarLightRank(long anchorId, int tabType, long params, final boolean highPriority) {
        NetworkErrorHandler<CEventRefreshStarlightRank> handler = new NetworkErrorHandler<CEventRefreshStarlightRank>(context, false) {

            @Override
            public void handleResult(CEventRefreshStarlightRank res) {
                Logger2.debug(TAG, "loadStarLightRankData:  onRequestSucc:  " + res.rankList.size());
                onReceiveStarLightRank(res, tabType);
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.debug(TAG, "loadStarLightRankData:  onRequestFaild:  mobileErrorCode" + mobileError.toString());
                // Reported under tab type 1, with the star-light tabType placed in the listener's
                // timeFilter slot.
                showErrorResult(mobileError, 1, tabType);
            }
        };
        rankingModule.requestVipSeats("VideoStarlightRank", anchorId, tabType, handler, params, highPriority);
        requestWeekStarRankStatus();
    }

    @Override
    public void loadAffinityRank(long anchorId, final int subTab, long params, final boolean highPriority) {
        NetworkErrorHandler<CEventRefreshVideoAffinityRank> handler = new NetworkErrorHandler<CEventRefreshVideoAffinityRank>(context, false) {
            @Override
            public void handleResult(CEventRefreshVideoAffinityRank res) {
                onReceiveAffinityRank(res, subTab);
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                showErrorResult(mobileError, 7, subTab);
            }
        };
        rankingModule.requestPlayerList("VideoAffinityRank", anchorId, subTab, handler, params, highPriority);
        requestWeekStarRankStatus();
    }

    @Override
    public void loadAnchorLevelRank(long anchorId, long params, boolean highPriority) {
        NetworkErrorHandler<CEventRefreshVideoRankList> handler = new NetworkErrorHandler<CEventRefreshVideoRankList>(context, false) {
            @Override
            public void handleResult(CEventRefreshVideoRankList res) {
                onReceiveAnchorLevelRank(res);
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                // Tabs 2, 4 and 5 have no sub tab, so their errors report 0 in that slot.
                showErrorResult(mobileError, 2, 0);
            }
        };
        rankingModule.requestFansInfo("VideoAnchorLevelRank", anchorId, handler, params, highPriority);
        requestWeekStarRankStatus();
    }



    @Override
    public void loadStarGiftRank(boolean isNormal, long params, boolean highPriority) {
        NetworkErrorHandler<RankIdsRsp> handler = new NetworkErrorHandler<RankIdsRsp>(context, false) {
            @Override
            public void handleResult(RankIdsRsp res) {
                onReceiveStarGiftRank(res);
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                showErrorResult(mobileError, 4, 0);
            }
        };
        rankingModule.requestLiveRank("VideoStarGiftRank", handler, params, highPriority);
        requestWeekStarRankStatus();
    }

    @Override
    public void loadStarGiftChampionRank(boolean isNormal, long params, boolean highPriority) {
        NetworkErrorHandler<RankPageRsp> handler = new NetworkErrorHandler<RankPageRsp>(context, false) {
            @Override
            public void handleResult(RankPageRsp res) {
                onReceiveStarGiftChampionRank(res);
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                showErrorResult(mobileError, 5, 0);
            }
        };
        rankingModule.requestLiveBanner("VideoStarGiftChampionRank", handler, params, highPriority);
        requestWeekStarRankStatus();
    }

    @Override
    public void loadWeekStarMatchRank(long anchorId, int tabType, int level, int timeFilter, long params, boolean highPriority) {
        NetworkErrorHandler<CEventRefreshVideoLevelRank> handler = new NetworkErrorHandler<CEventRefreshVideoLevelRank>(context, false) {
            @Override
            public void handleResult(CEventRefreshVideoLevelRank res) {
                // The header is shown on every reply, and each branch without rank data hides it
                // again.
                view.onHeaderShown();
                int resultCode = res.result;
                Logger2.debug(TAG, "loadAnchorWeekStarMatchRankData:  resultInfo.m_res:  " + resultCode);
                Logger2.error("zhouxingsaiDeBug", "loadAnchorWeekStarMatchRankData:  resultInfo.m_res:" + resultCode);
                // results 0 and 5 carry rank data
                if (res.result == 0 || res.result == 5) {
                    // Results 0 and 5 mark the list as loaded, which sends later network errors to
                    // showErrorResult instead of the state-4 fallback; the list is read from the
                    // bean by res.flag.
                    rankingModule.getRankData().weekStarMatchHasData = true;
                    Logger2.debug(TAG, "loadAnchorWeekStarMatchRankData:  onRequestSucc:  " + res.starList.size());
                    ArrayList<VideoRankRecord> list = rankingModule.getRankData().weekStarMatchRankLists.get(res.flag);
                    boolean notifyMoreDataUnabvailable = res.starList.size() < PAGE_SIZE;
                    rankingModule.getRankData().setWeekStarMatchListLoading(false);
                    view.onWeekStarMatchRankLoaded(list, timeFilter, tabType, notifyMoreDataUnabvailable);
                    Logger2.error("zhouxingsaiDeBug", "loadAnchorWeekStarMatchRankData:  mIRankingModule.getRankingBean().isWeekStarMatchConfigInfoRefresh :" + rankingModule.getRankData().weekStarConfigRefresh);
                    // History items reach the listener only while weekStarConfigRefresh is set;
                    // this class reads that flag but never writes it.
                    if (rankingModule.getRankData().weekStarConfigRefresh) {
                        view.onHistoryLoaded(res.items);
                    }
                    view.onWeekStarMatchStateChanged(5);

                } else if (res.result == 1) {
                    // Results 1 and 3 both clear weekStarMatchHasData and set the loading flag
                    // back to true; result 1 hides the footer, while result 3 reports an empty
                    // result.
                    rankingModule.getRankData().weekStarMatchHasData = false;
                    view.onHeaderHidden();
                    view.onRankRangeChanged(timeFilter);
                    rankingModule.getRankData().setWeekStarMatchListLoading(true);
                    view.onWeekStarMatchStateChanged(1);
                    view.onFooterHidden();
                } else if (res.result == 3) {
                    rankingModule.getRankData().weekStarMatchHasData = false;
                    view.onHeaderHidden();
                    view.onRankRangeChanged(timeFilter);
                    rankingModule.getRankData().setWeekStarMatchListLoading(true);
                    view.onWeekStarMatchStateChanged(3);
                    view.onEmptyResult();
                } else {
                    rankingModule.getRankData().weekStarMatchHasData = false;
                    // For any other result, only a flag of 0 shows state 4 with the footer; a
                    // non-zero flag just asks the view to show loading and leaves the loading flag
                    // as it was.
                    if (res.flag == 0) {
                        view.onHeaderHidden();
                        view.onRankRangeChanged(timeFilter);
                        rankingModule.getRankData().setWeekStarMatchListLoading(true);
                        view.onWeekStarMatchStateChanged(4);
                        view.onFooterShown();
                    } else {
                        view.setLoading(true);
                    }
                }
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
                Logger2.debug(TAG, "loadAnchorWeekStarMatchRankData:  onRequestFaild:  " + mobileError);
                view.onHeaderShown();
                // In this class the flag is cleared only by a result of 0 or 5, so a failure
                // before any list was shown, such as opening the tab offline, shows the state-4
                // footer instead of an error; after a list was shown, the error goes through
                // showErrorResult under tab type 6.
                if (rankingModule.getRankData().isWeekStarMatchListLoading()) {
                    Logger2.error("zhouxingsaiDeBug", "getWeekStarsMatchListLoadingState:true");
                    view.onHeaderHidden();
                    view.onRankRangeChanged(timeFilter);
                    view.onWeekStarMatchStateChanged(4);
                    view.onFooterShown();
                } else {
                    Logger2.error("zhouxingsaiDeBug", "getWeekStarsMatchListLoadingState:false");
                    showErrorResult(mobileError, 6, timeFilter);
                }
            }
        };
        rankingModule.requestAnchorRank("VideoWeekStarRank", "", anchorId, tabType,
                level, timeFilter, handler, params, highPriority);
        requestWeekStarRankStatus();
    }
    /**
     * Set from PlayerService in the constructor and not read anywhere else in this class.
     */
    private long serverTimeBase = 0;

    /**
     * Sends one status request: WSRS_FORWARD in res.count maps to true and every other value,
     * WSRS_BACKWARD included, maps to false, which is passed to onWeekStarStatusChanged. A failure
     * gets only the base handler's behaviour, and the listener is not told.
     */
    public void requestWeekStarRankStatus() {

        NetworkErrorHandler<VideoRankRequestWithId> handler = new NetworkErrorHandler<VideoRankRequestWithId>(context, false) {
            @Override
            public void handleResult(VideoRankRequestWithId res) {
                boolean expandSearch = false;
                if (res.count == WeekStarRankStatus.WSRS_FORWARD.swigValue()) {
                    expandSearch = true;
                } else if (res.count == WeekStarRankStatus.WSRS_BACKWARD.swigValue()) {
                    expandSearch = false;
                }
                if (view != null) {
                    view.onWeekStarStatusChanged(expandSearch);
                }
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                super.showNetworkError(mobileError);
            }
        };
        // As with the room-info request, the handler's hash code serves as the request id.
        rankingModule.requestRoomDetail(handler, handler.hashCode());
    }


    @Override
    public RankingBean getRankingModel() {
        return rankingModule.getRankData();
    }


    public void onReceiveStarLightRank(CEventRefreshStarlightRank res, int tab) {
        // An empty list is reported through onRankListEmpty with tab type 1, which is the star-light
        // tab.
        if(res.rankList.size() > 0) {
            Logger2.debug(TAG, "loadStarLightRankData:  onRequestSucc:  " + res.rankList.size() + " timeFilter: " + tab);
            view.onStarlightRankLoaded(res, tab);
        }else{
            Logger2.debug(TAG, "loadStarLightRankData:  onNotifyHasNoData:  !!!");
            view.onRankListEmpty(1, tab);
        }
    }

    /**
     * Tab type 2 has no sub tab, so an empty reply is reported with 0.
     */
    public void onReceiveAnchorLevelRank(CEventRefreshVideoRankList res) {
        if(res.rankList.size() > 0) {
            view.onAnchorLevelRankLoaded(res);
        }else{
            view.onRankListEmpty(2, 0);
        }
    }

    /**
     * A resultType of 1 reports an empty PK rank. A resultType of 2 first replaces res.rankList
     * with the bean's list for this sub tab, then reports it as loaded or empty. Any other value
     * only logs, so the listener hears nothing, and a null reply is ignored the same way.
     */
    public void onReceiveAnchorRank(AnchorInfo res, int tab){
        if (res != null) {
            if (res.resultType == 1) {
                view.onPkRankEmpty(0,tab);
            } else if (res.resultType == 2) {
                res.rankList = rankingModule.getRankData().anchorRankLists.get(tab);
                if (res.rankList != null && res.rankList.size() > 0) {
                    Logger2.debug(TAG, "onReceivePKRankData:  onRequestSucc:  " + res.rankList.size() + " timeFilter: " + tab);
                    view.onPkRankLoaded(res, null, tab);
                } else {
                    Logger2.debug(TAG, "onReceivePKRankData:  onNotifyHasNoData:  !!!");
                    view.onRankListEmpty(0, tab);
                }
            } else {
                Logger2.error(TAG, "onReceivePKRankData: error:  !!!");
            }
        }
    }

    public void onReceiveUnionRank(GiftInfoRes res, int tab){
        if(res != null){
            // The reply's list is overwritten with the bean's unionRankList; a null or empty bean
            // list is reported as empty under tab type 0 with the sub tag.
            res.rankList = rankingModule.getRankData().unionRankList;
            if(res.rankList != null && res.rankList.size() > 0){
                Logger2.debug(TAG, "onReceivePKRankData:  onRequestSucc:  " + res.rankList.size() + " timeFilter: " + tab);
                view.onPkRankLoaded(null,res,tab);
            }else{
                Logger2.debug(TAG, "onReceivePKRankData:  onNotifyHasNoData:  !!!");
                view.onRankListEmpty(0, tab);
            }
        }

    }

    public void onReceiveAffinityRank(CEventRefreshVideoAffinityRank res, final int tab) {
        if(res.rankList.size() > 0) {
            view.onAffinityRankLoaded(res, tab);
        }else{
            view.onRankListEmpty(7, tab);
        }
    }

    public void onReceiveWeekStarMatchRank(ArrayList<VideoRankRecord> list, int tab, int timeFilter, boolean notifyMoreDataUnavailable) {
        if(list != null && list.size() > 0 ) {
            Logger2.debug(TAG, "(onReceiveWeekStarsMatchRankData) : mWeekStarMatchRankInfoList:" + list.size());
            view.onWeekStarMatchRankLoaded(list, tab, timeFilter, notifyMoreDataUnavailable);
        }else{
            Logger2.debug(TAG, "(onReceiveWeekStarsMatchRankData) : onNotifyHasNoData:" + (list == null ? 0 : list.size()));
            view.onRankListEmpty(6, tab);
        }

    }

    /**
     * A null list is treated like an empty one and reported under tab type 3.
     */
    public void onReceiveWealthRank(ArrayList<RichRank> videoRichRankList, int tab, int timeFilter, boolean notifyMoreDataUnavailable) {
        if(videoRichRankList != null && videoRichRankList.size() > 0) {
            Logger2.debug(TAG, "(onReceiveWealthRankData) : videoRichRankList:" + videoRichRankList.size());
            view.onRichRankLoaded(videoRichRankList, tab, timeFilter, notifyMoreDataUnavailable);
        }else{
            Logger2.debug(TAG, "(onReceiveWealthRankData) : onNotifyHasNoData:" + (videoRichRankList == null ? 0 : videoRichRankList.size()));
            view.onRankListEmpty(3, tab);
        }

    }

    /**
     * The reply counts as empty only when every item's anchors list is null or empty. For example,
     * three items with anchor counts 0, 0 and 2 count as data, and the whole playerItems list is
     * passed on. A null reply is ignored.
     */
    public void onReceiveStarGiftRank(RankIdsRsp res) {
        if (res != null) {
            if(res.playerItems != null && res.playerItems.size() >= 1) {
                boolean isHasNoBody = true;
                for (int i = 0; i < res.playerItems.size(); i++) {
                    ArrayList<WeekStarAnchorRank> starRanks = res.playerItems.get(i).anchors;
                    if (starRanks != null && starRanks.size() > 0) {
                        isHasNoBody = false;
                    }
                }
                Logger2.debug(TAG, "onReceiveStarGiftsRank() isHasNoBody = " + isHasNoBody);
                if (isHasNoBody) {
                    view.onRankListEmpty(4, 0);
                } else {
                    view.onWeekStarRankLoaded(res.playerItems);
                }
            }else{
                view.onRankListEmpty(4, 0);
            }

        }
    }

    /**
     * At least one anchor is needed to report data; a null reply is ignored without notifying the
     * listener.
     */
    public void onReceiveStarGiftChampionRank(RankPageRsp res) {
        if (res != null) {
            if(res.anchors != null && res.anchors.size() >= 1) {
                view.onChampionRankLoaded(res);
            }else{
                view.onRankListEmpty(5, 0);
            }

        }
    }

    /**
     * The tab type follows the bean's numbering, 0 to 7, and the listener decides how to show the
     * failure.
     */
    public void notifyRequestError(MobileError errorCode, final int tabType, final int timeFilter) {
        view.onRankRequestFailed(errorCode, tabType, timeFilter);
    }

    /**
     * Most handlers' error paths end here after the base class has done its own handling.
     */
    private void showErrorResult(MobileError mobileError, int tabType, int timeFilter) {
        Logger2.debug(TAG, "showErrorResult  mobileErrorCode " + mobileError.code);
        notifyRequestError(mobileError, tabType, timeFilter);
    }
}
