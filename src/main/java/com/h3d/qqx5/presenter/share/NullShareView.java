/*
 * Shared ShareView whose methods do nothing. SharePresenterImpl switches to it on release, so
 * later calls change no screen.
 */
package com.h3d.qqx5.presenter.share;

public class NullShareView implements ShareContract.ShareView {
    public static final NullShareView INSTANCE = new NullShareView();

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showInstallError(int activity) {

    }
}
