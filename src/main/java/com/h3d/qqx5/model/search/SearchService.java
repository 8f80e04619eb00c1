/*
 * Declares the search operations: an asynchronous request that reports to a handler, two blocking
 * calls that return a PushListEvent or throw MobileException, a peek call, and setters for a
 * presenter and an anchor id.
 */
package com.h3d.qqx5.model.search;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.push.PushListEvent;
import com.h3d.qqx5.presenter.search.SearchContract;

public interface SearchService extends Module {
    PushListEvent peekSearchRooms(String searchText);

    PushListEvent loadSearchRooms(String searchText) throws MobileException;

    // 请求发送
    void requestSearchRooms(String searchText, NetworkErrorHandler<PushListEvent> handler);

    void setAnchorData(SearchContract.Presenter l);

    void setAnchorPstid(long id);

    PushListEvent searchRooms(String searchText) throws MobileException;
}
