/*
 * Provides a LoadingView2 in which all six calls are empty. LoadingPresenterImpl.release swaps it
 * in, so the presenter's later view calls have no effect. INSTANCE is the shared copy.
 */
package com.h3d.qqx5.mvp.login;

public class NullLoadingView implements LoadingContract.LoadingView2{

	public static final NullLoadingView INSTANCE = new NullLoadingView();
	@Override
	public void setLoadingMode(int mode) {

	}

	@Override
	public void showMessage(String msg) {

	}

	@Override
	public void showLoadingResult(boolean result, boolean sessionExpired) {

	}

	@Override
	public void setLoadingVisible(boolean isShow) {

	}

	@Override
	public void showMainView() {

	}

	@Override
	public void hideLoading() {

	}
}
