/*
 * Connects the search screen to the SearchModule fetched from ModuleManager, so the search state
 * kept there outlives this presenter. Most accessors pass straight through to that module.
 * searchRoom2 sends a keyword request with a callback that routes the result or the failure to the
 * view. release swaps in a no-op view so that callbacks arriving later have no visible effect.
 */
package com.h3d.qqx5.presenter.search;

import android.content.Context;

import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.model.search.PlayerProfile;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.search.SearchModule;
import com.h3d.qqx5.model.push.PushListEvent;
import com.h3d.qqx5.ui.view.search.SearchResultData;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchPresenter implements SearchContract.Presenter {

    private final String TAG = "SearchPresenter";
    private Context context;
    private SearchContract.View2 view;
    /**
     * Fetched once in the constructor. Every getter and setter below reads or writes this shared
     * module, not local fields, so two presenters see the same values.
     */
    private SearchModule searchModel;


    public SearchPresenter(Context context, SearchContract.View2 view) {
        this.context = context;
        this.view = view;
        searchModel = ModuleManager.getInstance().getModule(SearchModule.class);
    }

    public ArrayList<Long> getResultIds() {
        return searchModel.getAnchorList();
    }

    public void setResultIds(ArrayList<Long> anchorIdList) {
        this.searchModel.setAnchorList(anchorIdList);
    }

    public long getSearchRoomId() {
        return searchModel.getAnchorPstid();
    }

    public void setSearchRoomId(long searchRoomId) {
        this.searchModel.setAnchorPstid(searchRoomId);
    }

    public ArrayList<VideoroomEntranceBean> getSearchResults() {
        return searchModel.getSearchResultList();
    }

    public void setSearchResults(ArrayList<VideoroomEntranceBean> searchResults) {
        this.searchModel.setSearchResultList(searchResults);
    }

    public void setSearchViewData(
            ArrayList<PlayerProfile> anchor_contents,
            ArrayList<PlayerProfile> page_contents,
            ArrayList<PlayerProfile> anchorList,
            HashSet<Long> newFollowLives,
            String searchText) {
        searchModel.setSearchViewData(anchor_contents, page_contents, anchorList, newFollowLives, searchText);
    }

    public SearchResultData getSearchFilter() {
        return searchModel.getSearchView();
    }

    /**
     * Each of the three flag pairs below reads and writes a single module flag. Searching maps to
     * isSearchEnded, loading-more maps to hasMore, and search-empty maps to canLoadMore.
     */
    public boolean isSearching() {
        return searchModel.isSearchEnded();
    }

    public void setSearching(boolean searching) {
        this.searchModel.setSearchEnded(searching);
    }

    public boolean isLoadingMore() {
        return searchModel.hasMore();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.searchModel.setHasMore(loadingMore);
    }

    public boolean isSearchEmpty() {
        return searchModel.canLoadMore();
    }

    public void setSearchEmpty(boolean searchEmpty) {
        this.searchModel.setCanLoadMore(searchEmpty);
    }



    @Override
    public void searchRoom(String roomName) {
    }

    public void searchRoom2(final String keyword) {
        // The view field is read when a callback fires, not captured here. A response that arrives
        // after release therefore reaches the empty view.
        NetworkErrorHandler<PushListEvent> errorHandler = new NetworkErrorHandler<PushListEvent>(context, false) {
            @Override
            public void handleResult(PushListEvent pushListEvent) {
                view.showSearchResult(pushListEvent);
            }

            @Override
            public void showNetworkError(MobileError result) {
                // The base handler runs first. No-network and network-error codes then show the
                // network message, while a timeout and every other code show the search error;
                // other codes are also logged.
                super.showNetworkError(result);
                if (result == MobileError.Mobile_Error_NoNetWork || result == MobileError.Mobile_Error_NetWorkErr) {
                    view.showNetworkError();
                } else if (result == MobileError.Mobile_Error_Timeout) {
                    view.showSearchError();
                } else {
                    view.showSearchError();
                    Logger2.debug(TAG, "SearchPresender_searchRoomforText_other error");
                }
            }
        };
        searchModel.requestSearchRooms(keyword, errorHandler);
    }

    public void handleSearchRooms(int pageSize, int curIndex, ArrayList<VideoroomEntranceBean> anchorList) {
    }

    @Override
    public void release() {
        // Uses the shared no-op instance, so view callbacks after this point are ignored and the
        // old view is no longer referenced here.
        view = EmptySearchView.INSTANCE;
    }


}
