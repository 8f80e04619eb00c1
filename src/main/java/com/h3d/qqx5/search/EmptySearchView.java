package com.h3d.qqx5.search;

/**
 * No-op view installed by SearchPresenter.release(). Balance and pay results that arrive after
 * the recharge page has gone are discarded here.
 */
public class EmptySearchView implements SearchContract.View2 {

    /**
     * Holds no state, so one shared instance is enough.
     */
    public static final EmptySearchView INSTANCE = new EmptySearchView();

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onLoginRequired() {
    }

    @Override
    public void onRechargeSuccess() {
    }
}
