package com.h3d.qqx5.ui.view.rank;

import com.h3d.qqx5.e.BaseView;
import com.h3d.qqx5.e.Releasable;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.event.AnchorInfo;
import com.h3d.qqx5.model.video.event.GiftInfoRes;
import com.h3d.qqx5.model.video.rank.CEventRefreshStarlightRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoAffinityRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankList;
import com.h3d.qqx5.model.video.rank.RankItem;
import com.h3d.qqx5.model.video.rank.VideoRankRecord;
import com.h3d.qqx5.model.video.rank2.RankPageRsp;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.c.common.Coord;
import com.h3d.qqx5.c.rank.VideoStarGiftRankContainerForClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排行榜模块的 MVP 合约。
 */
public interface RankingContract
{
	/**
	 * 排行榜页对外事件回调。
	 */
	interface RankingListener extends BaseView
	{
		/**
		 * EmptyRankingListener implements every callback as a no-op, so implementers can extend it
		 * and override only what they need.
		 */
		void onRankRequestFailed(MobileError error, int roomNum, int online);

		void onWeekStarMatchRankLoaded(ArrayList<VideoRankRecord> rankList, int rank, int gift, boolean isPermanent);

		void onWeekStarRankLoaded(ArrayList<VideoStarGiftRankContainerForClient> containers);

		void onStarlightRankLoaded(CEventRefreshStarlightRank starlight, int handleType);

		void onPkRankLoaded(AnchorInfo anchorInfo, GiftInfoRes giftInfo, int rankType);

		void onChampionRankLoaded(RankPageRsp rsp);

		void onAffinityRankLoaded(CEventRefreshVideoAffinityRank rsp, int totalCount);

		void onRichRankLoaded(ArrayList<RichRank> data, int obtainEnergy, int userCount, boolean isFollowed);

		void onHistoryLoaded(ArrayList<RankItem> rankItems);

		void onAnchorLevelRankLoaded(CEventRefreshVideoRankList rsp);

		/**
		 * RankingView declares the same setLoading(boolean) signature, so a class implementing
		 * both interfaces satisfies both with one method.
		 */
		void setLoading(boolean isLoading);

		void onVisibilityChanged(boolean visible);

		void onDataCountChanged(int count);

		void onErrorCode(int errCode);

		void onWeekStarStatusChanged(boolean inSearch);

		void onEmptyResult();

		void onRankTypeChanged(int rankType);

		void onRankRangeChanged(int rankRange);

		void onSortChanged(int isPermanent);

		void onGuestModeChanged(boolean isGuest);

		void onNetworkChanged(boolean isWifi);

		void onPkRankEmpty(int rankType, int rankRange);

		void onRankListEmpty(int page, int total);

		void onHeaderShown();

		void onHeaderHidden();

		void onFooterShown();

		void onFooterHidden();
	}

	/**
	 * Also Releasable, so owners holding it by that type can release it. resetRankingData is a separate
	 * method.
	 */
	interface RankingView extends Releasable
	{
		void setLoading(boolean isAlert);

		void loadWealthRank(long id, int id3, int id2, int id4, long id5, boolean isForbid);

		void loadStarLightRank(long id, int id3, long id2, boolean isForbid);

		void loadRankingPage(int id3, int id2, long id4, boolean isForbid);

		void loadRankingPageWithCache(int id3, int id2, long id4, boolean isForbid, boolean isNeedClear);

		boolean hasNoMoreData();

		boolean isLoadingMore();

		void resetRankingData();

		boolean isRankingEmpty();

		HashMap<Integer, Coord> getRankingMap();

		void loadPlayerCard(long id, int id3, NetworkErrorHandler<PlayerCardInfo> listener, int errCode);

		void loadWeekStarMatchRank(long id, int id3, int id2, int id4, long id5, boolean isForbid);

		void loadAffinityRank(long id, int id3, long id2, boolean isForbid);

		void loadAnchorLevelRank(long id, long id4, boolean isFollowed);

		void loadStarGiftChampionRank(boolean isFollowed, long id, boolean errCode);

		void loadStarGiftRank(boolean isFollowed, long id, boolean errCode);

		void showRankingMap(HashMap<Integer, Coord> rankingMap);

		RankingBean getRankingModel();

		boolean isRefreshing();
	}
}
