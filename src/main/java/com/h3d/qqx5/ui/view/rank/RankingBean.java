/*
 * Holds the ranking screen's cached data, keyed by an integer tab type and, for most tabs, a
 * sub-tab index, together with the time each entry was last stored. Tab types map to storage as 0
 * anchorRankLists (unionRankList for sub tag 4), 1 star light, 2 anchorLevelRankInfo, 3 wealth, 4
 * starGiftRankInfo, 5 starGiftChampionInfo, 6 week star match and 7 affinity. The public fields
 * are written from outside. updateRankTime records when an entry was stored, and hasRankData with
 * isRankDataExpired let a caller choose between reusing an entry and requesting it again.
 */
package com.h3d.qqx5.ui.view.rank;

import com.h3d.qqx5.anchor.RichRank;
import com.h3d.qqx5.model.video.event.RoomBannerInfo;
import com.h3d.qqx5.model.video.event.RoomFansInfo;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoLevelRank;
import com.h3d.qqx5.model.video.rank.CEventRefreshVideoRankList;
import com.h3d.qqx5.model.video.rank.VideoAffinityRank;
import com.h3d.qqx5.model.video.rank.VideoRankRecord;
import com.h3d.qqx5.model.video.rank.VideoRankSummary;
import com.h3d.qqx5.model.video.rank.VideoStarlightRank;
import com.h3d.qqx5.model.video.rank.RankIdsRsp;
import com.h3d.qqx5.model.video.rank.RankPageRsp;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

public class RankingBean {


    private static final String TAG = "RankingBean";

    /**
     * Five minutes, 300000 ms; isRankDataExpired treats an entry as stale only once strictly more
     * than this has passed.
     */
    private static final long EXPIRE_MILLIS = 1000 * 60 * 5;

    /**
     * These per-tab lists are keyed by sub-tab index; a missing key means nothing is stored for
     * that sub tab, while an empty list still counts as data in hasRankData.
     */
    public HashMap<Integer, ArrayList<VideoStarlightRank>> starLightRankLists = new HashMap<>();
    public HashMap<Integer, ArrayList<VideoAffinityRank>> affinityRankLists = new HashMap<>();
    public HashMap<Integer, ArrayList<RichRank>> wealthRankLists = new HashMap<>();
    public HashMap<Integer, ArrayList<VideoRankRecord>> weekStarMatchRankLists = new HashMap<>();
    public HashMap<Integer, ArrayList<RoomFansInfo>> anchorRankLists = new HashMap<>();
    /**
     * Read only by isExpanded and only for tab type 0; an absent key reads as false.
     */
    public HashMap<Integer, Boolean> expandedFlags = new HashMap<>();
    public RankIdsRsp starGiftRankInfo = null;
    public RankPageRsp starGiftChampionInfo = null;
    public CEventRefreshVideoRankList anchorLevelRankInfo = null;
    public CEventRefreshVideoLevelRank weekStarMatchResult = null;

    /**
     * These maps hold System.currentTimeMillis stamps written by updateRankTime; a missing key
     * makes isRankDataExpired report the entry as expired.
     */
    private HashMap<Integer, Long> starLightTimes = new HashMap<>();
    private HashMap<Integer, Long> affinityTimes = new HashMap<>();
    private HashMap<Integer, Long> wealthTimes = new HashMap<>();
    private HashMap<Integer, Long> weekStarMatchTimes = new HashMap<>();
    private HashMap<Integer, Long> anchorTimes = new HashMap<>();
    /**
     * Tabs 2, 4 and 5 keep single times because they have no sub tabs; the initial 0 makes them
     * read as expired until first stamped.
     */
    private long starGiftTime = 0L;
    private long starGiftChampionTime = 0L;
    private long anchorLevelTime = 0L;
    public long lastRefreshTime = 0L;
    public boolean weekStarConfigRefresh = true;
    public boolean weekStarMatchHasData = false;
    public HashMap<Integer, Integer> timeFilterCounts = new HashMap<>();

    public HashMap<Integer, VideoRankSummary> unionRankInfos = new HashMap<>();
    public ArrayList<RoomBannerInfo> unionRankList;

    /**
     * Both flags start true, so the lists report as still loading until set otherwise; the
     * presenter reads the week-star flag to choose its error display.
     */
    private boolean weekStarMatchListLoading = true;
    private boolean anchorListLoading = true;


    public boolean isWeekStarMatchListLoading() {
        return weekStarMatchListLoading;
    }

    public void setWeekStarMatchListLoading(boolean weekStarMatchListLoading) {
        this.weekStarMatchListLoading = weekStarMatchListLoading;
    }

    public boolean isAnchorListLoading() {
        return anchorListLoading;
    }

    public void setAnchorListLoading(boolean anchorListLoading) {
        this.anchorListLoading = anchorListLoading;
    }

    /**
     * Returns null when nothing is stored. Tab types 4 and 5 and unknown types have no case and
     * always give null, and tab 2 ignores subTagIndex and returns the list inside
     * anchorLevelRankInfo, or null if that is unset.
     */
    public ArrayList<? extends Object> getRankList(int tabType, int subTagIndex) {
        ArrayList<? extends Object> list = null;
        switch (tabType) {
            case 0:
                // sub tag 4 of tab 0 holds the union rank
                if (subTagIndex == 4) {
                    list = unionRankList;
                } else {
                    list = anchorRankLists.get(subTagIndex);
                }
                break;
            case 1:
                list = starLightRankLists.get(subTagIndex);
                break;
            case 2:
                if (anchorLevelRankInfo != null) {
                    list = anchorLevelRankInfo.rankList;
                }

                break;
            case 3:
                list = wealthRankLists.get(subTagIndex);
                break;
            case 7:
                list = affinityRankLists.get(subTagIndex);
                break;
            case 6:
                list = weekStarMatchRankLists.get(subTagIndex);
                break;
        }
        return list;
    }

    /**
     * Stamps the same slot that isRankDataExpired reads for this tab and sub tab; tabs 2, 4 and 5
     * ignore subTab, unknown tab types change nothing, and lastRefreshTime is not touched here.
     */
    public void updateRankTime(int tabType, int subTab) {
        long curTime = System.currentTimeMillis();
        switch (tabType) {
            case 0:
                anchorTimes.put(subTab, curTime);
                break;
            case 1:
                starLightTimes.put(subTab, curTime);
                break;
            case 2:
                anchorLevelTime = curTime;
                break;
            case 3:
                wealthTimes.put(subTab, curTime);
                break;
            case 7:
                affinityTimes.put(subTab, curTime);
                break;
            case 6:
                weekStarMatchTimes.put(subTab, curTime);
                break;
            case 4:
                starGiftTime = curTime;
                break;
            case 5:
                starGiftChampionTime = curTime;
                break;
        }
    }

    /**
     * Any tab type other than 0 returns false without reading expandedFlags.
     */
    public boolean isExpanded(int tabType, int subTagIndex) {
        boolean isExpanded = false;
        if (tabType == 0) {
            Boolean res = expandedFlags.get(subTagIndex);
            if (res != null) {
                isExpanded = res.booleanValue();
            }
        }
        return isExpanded;
    }

    /**
     * Only checks that something is stored, not that it is non-empty, so an empty list counts as
     * data; unknown tab types return false.
     */
    public boolean hasRankData(int tabType, int subTagIndex) {
        boolean hasData = true;
        switch (tabType) {
            case 0:
                if (subTagIndex == 4) {
                    if (unionRankList == null) {
                        hasData = false;
                    }

                } else {
                    if (anchorRankLists.get(subTagIndex) == null) {
                        hasData = false;
                    }
                }
                break;
            case 1:
                if (starLightRankLists.get(subTagIndex) == null) {
                    hasData = false;
                }

                break;
            case 2:
                if (anchorLevelRankInfo == null) {
                    hasData = false;
                }

                break;
            case 3:
                if (wealthRankLists.get(subTagIndex) == null) {
                    hasData = false;
                }

                break;
            case 7:
                if (affinityRankLists.get(subTagIndex) == null) {
                    hasData = false;
                }

                break;
            case 6:
                if (weekStarMatchRankLists.get(subTagIndex) == null) {
                    hasData = false;
                }

                break;
            case 4:
                if (starGiftRankInfo == null) {
                    hasData = false;
                }

                break;
            case 5:
                if (starGiftChampionInfo == null) {
                    hasData = false;
                }

                break;
            default:
                hasData = false;
        }
        return hasData;
    }

    /**
     * tabType is not used; rankType is the key into weekStarMatchRankLists, and a missing or empty
     * list gives false.
     */
    public boolean hasWeekStarMatchEntries(int tabType, int rankType) {
        return weekStarMatchRankLists.get(rankType) != null && weekStarMatchRankLists.get(rankType).size() != 0;
    }

    /**
     * Map-backed tabs yield null for a sub tab never stamped, which returns true. Tabs 2, 4 and 5
     * autobox their long, so they are never null and, while still 0, fall far past the limit; an
     * unknown tab keeps 0L and is expired the same way. Example: stamped at 1,000,000 ms, a check
     * at 1,250,000 gives 250,000, not over 300,000, so the entry is fresh; at 1,300,001 it is
     * expired.
     */
    public boolean isRankDataExpired(int tabType, int subTagIndex) {
        Long toCompare = 0L;
        long current = System.currentTimeMillis();
        switch (tabType) {
            case 0:
                toCompare = anchorTimes.get(subTagIndex);
                break;
            case 1:
                toCompare = starLightTimes.get(subTagIndex);
                break;
            case 2:
                toCompare = anchorLevelTime;
                break;
            case 3:
                toCompare = wealthTimes.get(subTagIndex);
                break;
            case 7:
                toCompare = affinityTimes.get(subTagIndex);
                break;
            case 6:
                toCompare = weekStarMatchTimes.get(subTagIndex);
                break;
            case 4:
                toCompare = starGiftTime;
                break;
            case 5:
                toCompare = starGiftChampionTime;
                break;
            default:
                break;
        }

        Logger2.debug(TAG, "isRankDataExpired current = " + current + " toCompare = " + toCompare + " position = " + tabType + " subTagIndex = " + subTagIndex);
        if (toCompare == null) {
            Logger2.debug(TAG, "(isRankDataExpired) : toCompare is null ! ");
            return true;
        }

        return current - toCompare > EXPIRE_MILLIS;
    }
}
