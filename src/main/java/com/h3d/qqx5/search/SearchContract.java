/*
 * Pairs a View2 receiving refresh, logout, login-required and recharge-success callbacks with a
 * Releasable Presenter that opens a pay dialog and exposes Long time accessors.
 */
package com.h3d.qqx5.search;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

public interface SearchContract {
    interface View2 extends BaseView {
        void onRefresh();

        void onLogout();

        void onLoginRequired();

        void onRechargeSuccess();
    }

    interface Presenter extends Releasable {

        void showDialog(String str, boolean isAndroid);

        Long currentTime();

        void setServerTime(Long time);

        boolean isExpired(Long time);

        Long getServerTime();
    }
}
