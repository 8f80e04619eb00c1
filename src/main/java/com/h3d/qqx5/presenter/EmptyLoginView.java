/*
 * No-op UserInfoContract.View2. Its shared INSTANCE ignores the user-info and result callbacks and
 * stands in where no screen should receive them.
 */
package com.h3d.qqx5.presenter;

import com.h3d.qqx5.info.PlayerBasicCardInfo;

public class EmptyLoginView implements UserInfoContract.View2 {
    public final static EmptyLoginView INSTANCE = new EmptyLoginView();

    @Override
    public void showUserInfo(PlayerBasicCardInfo basicCardInfo) {

    }

    @Override
    public void showResult(boolean success) {


    }
}
