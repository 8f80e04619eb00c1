/*
 * Drives the loading screen at startup. It decides whether the update prompt shows, starts the ads
 * config load and an automatic login, and shows or hides the loading view from the ads result. All
 * of this starts in the constructor: it records a network failure in the static
 * LoginModule.loginStatus, looks up two modules through the application, registers
 * adsConfigCallback and calls initLoading. The update decision rests on two SharedPreferences
 * values under LOADING_INFO, the update-clicked flag and the last seen app version.
 * isShowLoadingUpdateView reads and resets them, and onUpdateConfirmed sets the flag. release
 * clears the module listener and swaps in NullLoadingView.
 */
package com.h3d.qqx5.mvp.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.loading.LoadingModule;
import com.h3d.qqx5.model.loading.LoadingView2;
import com.h3d.qqx5.model.loading.adswitch.LoadingAdSwitchRes;
import com.h3d.qqx5.model.login.LoginModule;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import java.math.BigInteger;

public class LoadingPresenterImpl implements LoadingContract.LoadingPresenter {
	private final static String TAG = "LoadingPresender";

	private Context context;
	/**
	 * The unqualified LoadingView2 here is the imported model.loading type, used as a module, not
	 * the contract's view interface held in view.
	 */
	private LoadingView2 loadingPresenter;
	private LoadingContract.LoadingView2 view;
	private LoginView loginModel;

	public LoadingPresenterImpl(Context context, LoadingContract.LoadingView2 view) {
		this.context = context;
		if (!NetworkUtils.isNetworkAvailable(this.context)) {
			// The network is checked only once, at construction, and when a network is present the
			// status is left untouched.
			LoginModule.loginStatus = LoginStatus.login_status_net_failed;
		}

		// view has to be assigned before initLoading runs, because initLoading calls
		// view.setLoadingMode.
		this.view = view;
		loadingPresenter = getModule(LoadingView2.class);
		loginModel = getModule(LoginView.class);
		// adsConfigCallback is built by a field initializer that runs before the constructor body.
		// Registering it before initLoading lets a result from loadAds reach showLoading.
		loadingPresenter.setAnchorData(adsConfigCallback);
		initLoading();
	}

	private void initLoading() {
		loadAdsConfig();
		autoLogin();
		// Mode 0 is used when the update view should show and mode 2 otherwise. The check also
		// writes preferences when the version is new, so calling it counts as having seen that
		// version.
		if (isShowLoadingUpdateView()) {
			view.setLoadingMode(0);
		}else {
			view.setLoadingMode(2);
		}
	}

	@Override
	public void loadAdsConfig() {
		Logger2.info(TAG, "(loadAdsConfig) begin...");
		loadingPresenter.loadAds();
	}

	@Override
	public boolean isShowLoadingUpdateView() {
		boolean buttonClicked = isUpdateButtonClicked();
		boolean isNewVersion = isNewAppVersion();
		// A newer version resets the clicked flag to false and stores that version, so the prompt
		// keeps showing until onUpdateConfirmed sets the flag. Example: saved "2.0", current
		// "2.1", flag true, so the version counts as new and the call returns true. On the next
		// launch the saved version is "2.1" and the flag is false, so it still returns true.
		if (isNewVersion) {
			markNewVersionChecked();
		}
		Logger2.debug(TAG, "isShowLodingUpdateView_updateButtonHasClick---:"+buttonClicked+"---isNewAppVersion:"+isNewVersion);
		// The prompt shows when it was never confirmed or the version is new; it hides only when
		// it was confirmed and the version is unchanged.
		return !buttonClicked || isNewVersion;
	}

	private void markNewVersionChecked() {
		saveUpdateButtonClicked(false);
		saveNewAppVersion();
	}

	@Override
	public void showLoading(boolean isShow){
		view.setLoadingVisible(isShow);
	}

	/**
	 * 判断 升级提示是否被点击过
	 */
	private boolean isUpdateButtonClicked() {
		SharedPreferences pres = context.getSharedPreferences(PrefKeys.LOADING_INFO, Context.MODE_PRIVATE);
		// The default is false, so a fresh install counts as not clicked and shows the prompt.
		return pres.getBoolean(PrefKeys.LOADING_UPDATE_BUTTON_CLICKED, false);

	}

	/**
	 * 保存 升级提示是否被点击过
	 */
	private void saveUpdateButtonClicked(boolean b) {
		SharedPreferences pres = context.getSharedPreferences(PrefKeys.LOADING_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pres.edit();
		editor.putBoolean(PrefKeys.LOADING_UPDATE_BUTTON_CLICKED, b);
		// commit writes before it returns, so a read made straight after it sees the new value.
		editor.commit();
	}

	/**
	 * 是否为新的app版本
	 */
	private boolean isNewAppVersion() {
		boolean isNewVersion = false;
		SharedPreferences pres = context.getSharedPreferences(PrefKeys.LOADING_INFO, Context.MODE_PRIVATE);
		
		// When nothing has been saved yet, as on a fresh install, the saved version reads as "-1".
		String savedVersion = pres.getString(PrefKeys.LOADING_APP_VERSION, "-1");
		String currentApkVersion = AppConfig.appVersion;
		boolean isNull = currentApkVersion == null;
        // Compared part by part between the dots, numerically where both parts are digits, so
        // "1.10" is newer than "1.9"; "2.0" against the default "-1" is positive because '2'
        // sorts after '-'.
        int result = isNull ? 0 : compareVersions(currentApkVersion, savedVersion);
        // A null current version counts as new on every call, because compareVersions is skipped
        // and result stays 0.
        if (isNull || result > 0) {
            isNewVersion = true;
		}
        Logger2.info(TAG, "LoadingPresenter_isNewAppVersion_savedVersion:"+savedVersion+"---currentApkVersion:"+currentApkVersion+"---result:"+result +"---isNewAppVersion:"+isNewVersion);
		
		return isNewVersion;
	}

	private static int compareVersions(String a, String b) {
		// split takes a regex, hence the escaped dot. A part missing from the shorter string
		// compares as "0", so "1.2" equals "1.2.0", while "2.0.1" against "2.0" compares "1" with
		// "0" and is positive.
		String[] as = a.split("\\."), bs = b.split("\\.");
		for (int i = 0; i < Math.max(as.length, bs.length); i++) {
			String x = i < as.length ? as[i] : "0", y = i < bs.length ? bs[i] : "0";
			// Digit-only parts go through BigInteger, so parts of any length compare by value
			// without overflow. Any other pair falls back to String.compareTo; for example, "1a"
			// against "1" is positive because the longer string wins when the other is its prefix.
			int result = x.matches("\\d+") && y.matches("\\d+")
					? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	/**
	 * Stores AppConfig.appVersion as the last seen version. For a non-null version, the next
	 * isNewAppVersion returns false until the version changes again.
	 */
	public void saveNewAppVersion() {
		String savedVersion = AppConfig.appVersion;
		Logger2.info(TAG, "LoadingPresenter_saveNewAppVersion_savedVersion:"+savedVersion);
		SharedPreferences pres = context.getSharedPreferences(PrefKeys.LOADING_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pres.edit();
		editor.putString(PrefKeys.LOADING_APP_VERSION, savedVersion);
		editor.commit();
	}

	@Override
	public void onLoginFailed() {
		boolean result = false;
		boolean sessionExpired = false;
		// The result is reported as failed with sessionExpired false, so this path never signals
		// an expired session.
		view.showLoadingResult(result, sessionExpired);
	}

	@Override
	public void onUpdateConfirmed() {
		// The flag is set before the main view shows, so the next isShowLoadingUpdateView returns
		// false unless the version has moved on.
		saveUpdateButtonClicked(true);
		view.showMainView();
	}

	LoadingModule.AdsListener adsConfigCallback = new LoadingModule.AdsListener() {
		@Override
		public void onAdsConfigLoaded(LoadingAdSwitchRes data) {
			Logger2.debug(TAG, "LoadingPresenter_loadAdsConfig_excuteFinishSuccess :" + data);
			// data.isOpen alone decides whether the loading view is visible; if this arrives after
			// release, it lands on NullLoadingView.
			showLoading(data.isOpen);
		}
	};

	protected <T> T getModule(Class<T> clazz) {
		// The cast requires the constructor's Context to be an X5MobileApplication; any other
		// Context throws ClassCastException here.
		X5MobileApplication app = (X5MobileApplication) context;
		ModuleManager mm = app.getModuleManager();
		return mm.getModule(clazz);
	}

	public void autoLogin() {
		Logger2.info(TAG+"[Login]", "(autoLogin) WGPlatform.WGLogin from loadingPresent init...");
		// This runs during construction, right after the ads load is started, with ePlatform_None
		// passed as is.
		WGPlatform.WGLogin(EPlatform.ePlatform_None);
	}

	@Override
	public void release() {
		Logger2.debug(TAG, "(onDestroy) !");
		// The module's listener is cleared and the view is replaced by NullLoadingView, so any
		// later showLoading, onLoginFailed or onUpdateConfirmed call changes no screen.
		loadingPresenter.clearListener();
		view = NullLoadingView.INSTANCE;
	}

	/**
	 * 是否专区登录成功
	 */
	@Override
	public boolean isLoginSuccess() {
		// The result is whatever the login module's isSelectingRole reports, and it is logged on
		// each call.
		boolean isLoginSuccess = loginModel.isSelectingRole();
		Logger2.debug(TAG, "isLoginSuccess:"+isLoginSuccess);
		return isLoginSuccess;
	}

	@Override
	public void clearLoginState() {
		// This only disables login on the login module; the loading preferences stay as they are.
		loginModel.setLoginEnabled(false);
	}


}
