package com.h3d.qqx5.ui.view.rank;

import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.event.AnchorInfo;
import com.h3d.qqx5.model.video.event.GiftInfoRes;
import com.h3d.qqx5.model.video.rank.CEventRefreshStarlightRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoAffinityRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankList;
import com.h3d.qqx5.model.video.rank.RankItem;
import com.h3d.qqx5.model.video.rank.VideoRankRecord;
import com.h3d.qqx5.model.video.rank2.RankPageRsp;
import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.c.rank.VideoStarGiftRankContainerForClient;

import java.util.ArrayList;

/**
 * 一个空实现，可以少写去这么多空方法。用到什么就override什么就可以了。
 */
public class EmptyRankingListener implements RankingContract.RankingListener
{
    /**
     * Holds no state, so this single instance can be shared wherever a listener must not be null.
     */
    public static final EmptyRankingListener INSTANCE = new EmptyRankingListener();

    /**
     * The parameter names here differ from RankingContract's. Only the position matters, so follow
     * the interface order when overriding.
     */
    @Override
    public void onRankRequestFailed(MobileError error, int retcode, int memberCount)
    {
        
    }

    /**
     * The fourth argument is the interface's isPermanent, and the second and third are its rank
     * and gift.
     */
    @Override
    public void onWeekStarMatchRankLoaded(ArrayList<VideoRankRecord> rankList, int peopleNum, int totalEnergy, boolean isNextPage)
    {

    }

    @Override
    public void onWeekStarRankLoaded(ArrayList<VideoStarGiftRankContainerForClient> data)
    {

    }

    @Override
    public void onStarlightRankLoaded(CEventRefreshStarlightRank selUserRankRsp, int page)
    {

    }

    @Override
    public void onPkRankLoaded(AnchorInfo anchorInfo, GiftInfoRes anchorXzb, int rankType)
    {

    }

    @Override
    public void onChampionRankLoaded(RankPageRsp rsp)
    {

    }

    @Override
    public void onAffinityRankLoaded(CEventRefreshVideoAffinityRank videoAffinityRank, int totalEnergy)
    {

    }

    /**
     * The arguments match the interface's obtainEnergy, userCount and isFollowed, in that order.
     */
    @Override
    public void onRichRankLoaded(ArrayList<RichRank> list, int peopleNum, int totalEnergy, boolean isNextPage)
    {

    }

    @Override
    public void onHistoryLoaded(ArrayList<RankItem> rankItems)
    {

    }

    @Override
    public void onAnchorLevelRankLoaded(CEventRefreshVideoRankList res)
    {

    }

    @Override
    public void setLoading(boolean isLoading)
    {

    }

    @Override
    public void onVisibilityChanged(boolean visibility)
    {

    }

    @Override
    public void onDataCountChanged(int count)
    {

    }

    @Override
    public void onErrorCode(int error)
    {

    }

    @Override
    public void onWeekStarStatusChanged(boolean isSearching)
    {

    }

    @Override
    public void onEmptyResult()
    {

    }

    @Override
    public void onRankTypeChanged(int error)
    {

    }

    @Override
    public void onRankRangeChanged(int type)
    {

    }

    @Override
    public void onSortChanged(int type)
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
    public void onPkRankEmpty(int rankType, int rankRange)
    {

    }

    @Override
    public void onRankListEmpty(int page, int total)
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
