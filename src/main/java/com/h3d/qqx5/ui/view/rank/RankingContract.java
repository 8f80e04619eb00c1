/*
 * Declares the two interfaces the ranking module is built on. RankingListener is a set of
 * callbacks for loaded rank data, empty or failed requests and UI state changes. RankingView holds
 * the operations that start rank loads, read the loaded state and reset it. Neither interface has
 * a default method, so each implementer supplies every member; EmptyRankingListener gives empty
 * bodies for all listener callbacks.
 */
package com.h3d.qqx5.ui.view.rank;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.event.AnchorInfo;
import com.h3d.qqx5.model.video.event.GiftInfoRes;
import com.h3d.qqx5.model.video.rank.CEventRefreshStarlightRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoAffinityRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankList;
import com.h3d.qqx5.model.video.rank.RankItem;
import com.h3d.qqx5.model.video.rank.VideoRankRecord;
import com.h3d.qqx5.model.video.rank.RankPageRsp;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.model.common.Coord;
import com.h3d.qqx5.model.video.rank.VideoStarGiftRankContainerForClient;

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
		 * Carries the tab type and time filter of the failed request, so the receiver can tell
		 * which tab's request failed.
		 */
		void onRankRequestFailed(MobileError error, int tabType, int timeFilter);

		/**
		 * Note the argument order: the time filter comes before the tab type here, while
		 * onRichRankLoaded takes the tab first. Swapping them still compiles, since both are int.
		 */
		void onWeekStarMatchRankLoaded(ArrayList<VideoRankRecord> rankList, int timeFilter, int tabType, boolean noMoreData);

		void onWeekStarRankLoaded(ArrayList<VideoStarGiftRankContainerForClient> containers);

		void onStarlightRankLoaded(CEventRefreshStarlightRank starlight, int tab);

		void onPkRankLoaded(AnchorInfo anchorInfo, GiftInfoRes giftInfo, int tab);

		void onChampionRankLoaded(RankPageRsp rsp);

		void onAffinityRankLoaded(CEventRefreshVideoAffinityRank rsp, int tab);

		void onRichRankLoaded(ArrayList<RichRank> data, int tab, int timeFilter, boolean noMoreData);

		void onHistoryLoaded(ArrayList<RankItem> rankItems);

		void onAnchorLevelRankLoaded(CEventRefreshVideoRankList rsp);

		/**
		 * RankingListener and RankingView both declare setLoading with the same signature, so one
		 * class implementing both serves them with a single method.
		 */
		void setLoading(boolean isLoading);

		void onVisibilityChanged(boolean visible);

		void onDataCountChanged(int count);

		void onErrorCode(int errCode);

		void onWeekStarStatusChanged(boolean inSearch);

		void onEmptyResult();

		void onWeekStarMatchStateChanged(int state);

		void onRankRangeChanged(int rankRange);

		void onSortChanged(int isPermanent);

		void onGuestModeChanged(boolean isGuest);

		void onNetworkChanged(boolean isWifi);

		void onPkRankEmpty(int tabType, int tab);

		void onRankListEmpty(int tabType, int tab);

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
		void setLoading(boolean isLoading);

		void loadWealthRank(long anchorId, int tabType, int subTag, int timeFilter, long params, boolean highPriority);

		void loadStarLightRank(long anchorId, int tabType, long params, boolean highPriority);

		void loadRankingPage(int tabType, int subTag, long anchorId, boolean highPriority);

		/**
		 * Differs from loadRankingPage only by the trailing reload flag. Both take tabType,
		 * subTag, anchorId in that order, unlike loadWealthRank, which puts anchorId first.
		 */
		void loadRankingPageWithCache(int tabType, int subTag, long anchorId, boolean highPriority, boolean reload);

		boolean hasNoMoreData();

		boolean isBannerShown();

		void resetRankingData();

		boolean isRankingEmpty();

		/**
		 * getRankingMap and showRankingMap share the HashMap<Integer, Coord> type, so a map read
		 * from one view can be passed straight to showRankingMap.
		 */
		HashMap<Integer, Coord> getRankingMap();

		void loadPlayerCard(long anchorId, int tabType, NetworkErrorHandler<PlayerCardInfo> handler, int subTag);

		void loadWeekStarMatchRank(long anchorId, int tabType, int level, int timeFilter, long params, boolean highPriority);

		void loadAffinityRank(long anchorId, int subTab, long params, boolean highPriority);

		void loadAnchorLevelRank(long anchorId, long params, boolean highPriority);

		void loadStarGiftChampionRank(boolean isNormal, long params, boolean highPriority);

		void loadStarGiftRank(boolean isNormal, long params, boolean highPriority);

		void showRankingMap(HashMap<Integer, Coord> rankingMap);

		RankingBean getRankingModel();

		boolean isWeekStarForward();
	}
}
