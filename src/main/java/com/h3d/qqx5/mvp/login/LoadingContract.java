/*
 * Declares the loading screen's presenter and its view. The presenter loads the ads config,
 * decides whether the update view shows, and tracks login state. The presenter drives the view
 * with visibility, result, message, mode and main-view calls.
 */
package com.h3d.qqx5.mvp.login;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

public interface LoadingContract {
	public interface LoadingPresenter extends Releasable{
		void loadAdsConfig();

		boolean isShowLoadingUpdateView();

		void showLoading(boolean adsShow);
		void onLoginFailed();
		void onUpdateConfirmed();

		boolean isLoginSuccess();

		void clearLoginState();
	}
	public interface LoadingView2 extends BaseView{

		void setLoadingVisible(boolean isShow);

		void showLoadingResult(boolean result, boolean sessionExpired);

		void hideLoading();

		void showMessage(String msg);

		void showMainView();

		void setLoadingMode(int mode);

	}
}
