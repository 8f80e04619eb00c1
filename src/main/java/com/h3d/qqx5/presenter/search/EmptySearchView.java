package com.h3d.qqx5.presenter.search;

import com.h3d.qqx5.model.push.PushListEvent;

/**
 * No-op view installed by SearchPresenter.release(). Search results that arrive after the page
 * has gone are discarded here.
 */
public class EmptySearchView implements SearchContract.View2 {

    /**
     * Holds no state, so one shared instance is enough.
     */
    public static final EmptySearchView INSTANCE = new EmptySearchView();

    @Override
    public void showSearchStart() {
    }

    @Override
    public void showSearchResult(PushListEvent aveliableRoom) {
    }

    @Override
    public void showSearchNoResult() {
    }

    @Override
    public void showNetworkError() {
    }

    @Override
    public void showSearchError() {
    }
}
