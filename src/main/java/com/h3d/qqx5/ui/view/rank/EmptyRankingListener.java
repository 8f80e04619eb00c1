/*
 * Gives a do-nothing body for each callback declared in RankingListener. A caller can subclass it
 * and override only the events it cares about, or pass the shared instance where a listener is
 * required but no reaction is wanted. No method here keeps state or returns a value, so the class
 * imposes no call order and has no effect on the ranking flow.
 */
package com.h3d.qqx5.ui.view.rank;

import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.event.AnchorInfo;
import com.h3d.qqx5.model.video.event.GiftInfoRes;
import com.h3d.qqx5.model.video.rank.CEventRefreshStarlightRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoAffinityRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankList;
import com.h3d.qqx5.model.video.rank.RankItem;
import com.h3d.qqx5.model.video.rank.VideoRankRecord;
import com.h3d.qqx5.model.video.rank.RankPageRsp;
import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.model.video.rank.VideoStarGiftRankContainerForClient;

import java.util.ArrayList;

/**
 * 一个空实现，可以少写去这么多空方法。用到什么就override什么就可以了。
 */
public class EmptyRankingListener implements RankingContract.RankingListener
{
    /**
     * Shared instance. Since no method touches any field, one object can serve every caller that
     * needs a listener which ignores all events.
     */
    public static final EmptyRankingListener INSTANCE = new EmptyRankingListener();

    /**
     * A failed request is ignored here. A subclass that must react to it has to override this, or
     * the error, tab type and time filter are dropped.
     */
    @Override
    public void onRankRequestFailed(MobileError error, int tabType, int timeFilter)
    {
        
    }

    @Override
    public void onWeekStarMatchRankLoaded(ArrayList<VideoRankRecord> rankList, int timeFilter, int tabType, boolean noMoreData)
    {

    }

    @Override
    public void onWeekStarRankLoaded(ArrayList<VideoStarGiftRankContainerForClient> containers)
    {

    }

    @Override
    public void onStarlightRankLoaded(CEventRefreshStarlightRank starlight, int tab)
    {

    }

    @Override
    public void onPkRankLoaded(AnchorInfo anchorInfo, GiftInfoRes giftInfo, int tab)
    {

    }

    @Override
    public void onChampionRankLoaded(RankPageRsp rsp)
    {

    }

    @Override
    public void onAffinityRankLoaded(CEventRefreshVideoAffinityRank rsp, int tab)
    {

    }

    @Override
    public void onRichRankLoaded(ArrayList<RichRank> data, int tab, int timeFilter, boolean noMoreData)
    {

    }

    @Override
    public void onHistoryLoaded(ArrayList<RankItem> rankItems)
    {

    }

    @Override
    public void onAnchorLevelRankLoaded(CEventRefreshVideoRankList rsp)
    {

    }

    /**
     * Loading changes are ignored, so a subclass that shows a progress indicator must override
     * this method.
     */
    @Override
    public void setLoading(boolean isLoading)
    {

    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {

    }

    @Override
    public void onDataCountChanged(int count)
    {

    }

    @Override
    public void onErrorCode(int errCode)
    {

    }

    @Override
    public void onWeekStarStatusChanged(boolean inSearch)
    {

    }

    /**
     * Empty results are ignored too. Showing an empty-state view needs an override of
     * onEmptyResult, onPkRankEmpty or onRankListEmpty.
     */
    @Override
    public void onEmptyResult()
    {

    }

    @Override
    public void onWeekStarMatchStateChanged(int state)
    {

    }

    @Override
    public void onRankRangeChanged(int rankRange)
    {

    }

    @Override
    public void onSortChanged(int isPermanent)
    {

    }

    @Override
    public void onGuestModeChanged(boolean isGuest)
    {

    }

    @Override
    public void onNetworkChanged(boolean isWifi)
    {

    }

    @Override
    public void onPkRankEmpty(int tabType, int tab)
    {

    }

    @Override
    public void onRankListEmpty(int tabType, int tab)
    {

    }

    @Override
    public void onHeaderShown()
    {

    }

    @Override
    public void onHeaderHidden()
    {

    }

    @Override
    public void onFooterShown()
    {

    }

    @Override
    public void onFooterHidden()
    {

    }
}
