/*
 * Runs room search in two ways. requestSearchRooms sends the keyword through RequestMgr, and its
 * reply, id 62102, comes back via SearchRoomHandler to postSearchRoomResult. searchRooms sends
 * through SearchRoomRequester and then blocks on searchCache until setSearchRoomResult stores a
 * result and marks it ready; loadSearchRooms blocks the same way without sending anything. The
 * class also holds state for the search screen as plain get/set fields: anchor ids, result
 * entries, the view data bundle and paging flags.
 */
package com.h3d.qqx5.model.search;

import android.content.Context;

import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.push.PushListEvent;
import com.h3d.qqx5.model.push.PushTextEvent;
import com.h3d.qqx5.presenter.search.SearchContract;
import com.h3d.qqx5.ui.view.search.SearchResultData;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.WaitUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchModule extends BaseModule implements SearchService {
    private static final String TAG = "SearchModule";
    private Context context = null;
    private long anchorPstid;
    private ArrayList<PlayerProfile> searchRooms;
    private ArrayList<PlayerProfile> cachedRooms;
    private String searchText;
    private boolean searchEnded = false;
    private boolean hasMore = false;
    private boolean canLoadMore = false;
    private ArrayList<PlayerProfile> pageRooms = new ArrayList<>();
    public ArrayList<VideoroomEntranceBean> searchResultList = new ArrayList<>();
    private HashSet<Long> selectedIds = new HashSet<Long>();
    private SearchResultData searchView = new SearchResultData();
    private ArrayList<Long> anchorList = new ArrayList<Long>();
    /**
     * Shared handoff between setSearchRoomResult and the blocking calls: tag holds the latest
     * result, and state tells whether that result is ready.
     */
    private RefState searchCache = new RefState();
    private PushListEvent searchRoomResult = new PushListEvent();

    SearchRoomRequester roomRequester = null;
    SearchRoomHandler roomCallback = null;

    public boolean isAnchorInList(long anchor_pstid) {
        // The long is boxed to Long, so contains compares by value.
        boolean isToBb = anchorList.contains(anchor_pstid);
        Logger2.verbose("SearchDeBug", "isToBb:" + isToBb + " anchor_pstid:" + anchor_pstid);
        return isToBb;
    }

    public void removeAnchor(Long pstid) {
        // pstid is unboxed here, so a null id throws NullPointerException, and id 0 is ignored.
        // Because the argument is a Long, remove(Object) is the overload that runs, dropping the
        // first matching value rather than the element at that index.
        if (pstid != 0)
            anchorList.remove(pstid);
    }

    public void addAnchor(Long pstid) {
        // Id 0 is skipped, but duplicates are not checked, so one id can appear more than once and
        // removeAnchor then drops only one copy.
        if (pstid != 0)
            anchorList.add(pstid);
    }

    public ArrayList<Long> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(ArrayList<Long> anchorList) {
        this.anchorList = anchorList;
    }

    public long getAnchorPstid() {
        return anchorPstid;
    }
    @Override
    public void setAnchorPstid(long anchorPstid) {
        this.anchorPstid = anchorPstid;
    }

    public SearchResultData getSearchView() {
        return searchView;
    }

    public ArrayList<VideoroomEntranceBean> getSearchResultList() {
        return searchResultList;
    }

    public void setSearchResultList(ArrayList<VideoroomEntranceBean> searchResultList) {
        // Copies into the existing list instead of replacing it, so references already handed out
        // by getSearchResultList stay valid.
        this.searchResultList.clear();
        this.searchResultList.addAll(searchResultList);
    }

    public void setSearchViewData(ArrayList<PlayerProfile> searchRooms, ArrayList<PlayerProfile> pageRooms, ArrayList<PlayerProfile> cachedRooms, HashSet<Long> selectedIds, String searchText) {
        // Stores the caller's references, not copies, so later changes to those lists show in
        // searchView.
        searchView.searchResults = searchRooms;
        searchView.pageResults = pageRooms;
        searchView.roomResults = cachedRooms;
        searchView.followIds = selectedIds;
        searchView.keyword = searchText;
    }

    public boolean isSearchEnded() {
        return searchEnded;
    }

    public void setSearchEnded(boolean searchEnded) {
        this.searchEnded = searchEnded;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public PushListEvent getSearchRoomResult() {
        return searchRoomResult;
    }

    public void setSearchRoomResult(PushListEvent searchRoomResult) {
        // The tag must be written before the state: as soon as state reads resultCancelled, a
        // waiting searchRooms or loadSearchRooms returns tag.
        searchCache.tag=searchRoomResult;
        searchCache.state.set(AppConfig.resultCancelled);
    }

    public SearchModule(ModuleManager mgr, Context context) {
        super(mgr);
        roomRequester = new SearchRoomRequester();
        roomCallback = new SearchRoomHandler(this);
    }

    @Override
    public void onStart2() {
        // Both ids go to roomCallback, which acts only on 62102.
        engine.registerHandler(62102, roomCallback);
        engine.registerHandler(62103, roomCallback);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onInit() {
        NetUtil.registerMessageType(PushTextEvent.class);
        NetUtil.registerMessageType(PushListEvent.class);
    }

    @Override
    public void requestSearchRooms(String searchText, NetworkErrorHandler<PushListEvent> handler) {
        PushTextEvent msg = new PushTextEvent();
        msg.text = searchText;
        // The reply reaches RequestMgr when SearchRoomHandler passes it to postSearchRoomResult,
        // and RequestMgr delivers it to handler.
        RequestMgr.getInstance().sendRequestCancelBefore(msg, handler);
    }

    @Override
    public void setAnchorData(SearchContract.Presenter l) {

    }

    public void postSearchRoomResult(PushListEvent msg) {
        RequestMgr.getInstance().receiveResponse(msg, msg);
    }

    @Override
    public PushListEvent loadSearchRooms(String searchText) throws MobileException {
        Logger2.debug(TAG, "m_loadsearchroomlist_res:" + searchCache);
        // Resets the state before waiting, so the check after the wait cannot pick up a
        // resultCancelled left by an earlier search; only a setSearchRoomResult call after this
        // point yields data.
        searchCache.state.set(AppConfig.resultNotFound);
        Logger2.debug(TAG, "m_loadsearchroomlist_res:" + searchCache+"  after");
        Logger2.debug("LOAD_SEARCHROOM_BY_search_text", "search_text=" + searchText);
        WaitUtil.waitFor(searchCache.state);
        // After the wait, any state other than resultCancelled, including an unchanged
        // resultNotFound, is reported as a timeout; the searchText argument is only logged.
        if (searchCache.state.get() == AppConfig.resultCancelled) {
            return searchCache.tag != null ? (PushListEvent) searchCache.tag : null;
        } else {
            MobileException e = new MobileException();
            e.error = MobileError.Mobile_Error_Timeout;
            throw e;
        }
    }

    @Override
    public PushListEvent peekSearchRooms(String searchText) {
        return null;
    }

    @Override
    public PushListEvent searchRooms(String text) throws MobileException {
        // The reset comes before sending so that a reply arriving quickly is not wiped out by it.
        searchCache.state.set(AppConfig.resultNotFound);
        try {
            roomRequester.sendSearchRequest(text);
        } catch (MobileException e) {
            e.printStackTrace();
            throw e;
        }
        WaitUtil.waitFor(searchCache.state);
        // resultCancelled returns the stored event, resultDenied becomes a network error, and
        // every other state is treated as a timeout.
        if (searchCache.state.get() == AppConfig.resultCancelled) {
            return (PushListEvent) searchCache.tag;
        } else if (searchCache.state.get() == AppConfig.resultDenied) {
            MobileException e = new MobileException();
            e.error = MobileError.Mobile_Error_NetWorkErr;
            throw e;
        } else {
            MobileException e = new MobileException();
            e.error = MobileError.Mobile_Error_Timeout;
            throw e;
        }
    }
}
