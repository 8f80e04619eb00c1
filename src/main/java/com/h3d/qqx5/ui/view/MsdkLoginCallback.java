/*
 * Receives MSDK platform callbacks as a lazily created singleton. Login results are parsed into
 * tokens and handed to the LoginView module. Login failures are handled after a 500 ms delay,
 * which a later success can cancel. Share results are recorded as user actions, and relation
 * results go to an optional RelationCallback. Module lookup goes through the static activity's
 * application, so the activity must be set before getService runs, and the loginSucceeded flag is
 * shared between OnLoginNotify and the delayed failure task.
 */
package com.h3d.qqx5.ui.view;

import android.app.Activity;

import com.h3d.qqx5.framework.application.X5BaseApplication;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.login.LoginModule;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;

/**
 * MSDK平台回调: 登陆、分享、关系链通知
 */
public class MsdkLoginCallback implements WGPlatformObserver {
	
	public static final String TAG = "MsdkCallback";

	/**
	 * Created once by getInstance; getExistingInstance returns it as-is, which is null before
	 * getInstance has run.
	 */
	private static MsdkLoginCallback instance;
	private static LoginView loginService;
	private PersonInfo personInfo = null;
	/**
	 * Passed straight to setLoginEnabledWithMessage on a successful login; set through the
	 * chainable setLetUserLogin.
	 */
	private boolean letUserLogin = false;
	/**
	 * Set true by every login notification, success or failure; callers can clear it again through
	 * setLoginReturned.
	 */
	private boolean loginReturned = false;
	/**
	 * Written by the success branch and read by the delayed failure task, which uses it to tell
	 * whether a success arrived within the 500 ms window.
	 */
	private boolean loginSucceeded = false;
	
	/**
	 * Read by OnShareNotify: 3 labels the share as qq, any other value as qqspace.
	 */
	private int shareTarget = 0;
	private RelationCallback callback;
	public static MainFragmentActivity activity;

	public void setShareTarget(int shareTarget) {
		this.shareTarget = shareTarget;
	}

	public int getShareTarget() {
		return shareTarget;
	}

	public void setLoginReturned(boolean loginReturned) {
		this.loginReturned = loginReturned;
	}

	public boolean getLoginReturned() {
		return loginReturned;
	}

	public PersonInfo getPersonInfo() {
		return personInfo;
	}


	public void setCallback(RelationCallback callback) {
		this.callback = callback;
	}

	MsdkLoginCallback(Activity activity) {
		// The activity is stored before getService runs because getService reaches the module
		// manager through this static field.
		MsdkLoginCallback.activity = (MainFragmentActivity) activity;
		loginService = getService(LoginView.class);
	}

	public static MsdkLoginCallback getInstance(MainFragmentActivity activity) {
		if (instance == null) {
			synchronized (MsdkLoginCallback.class) {
				if (instance == null) {
					instance = new MsdkLoginCallback(activity);
					MsdkLoginCallback.activity = activity;
					loginService = getService(LoginView.class);
				}
			}
		}
		return instance;
	}

	public static MsdkLoginCallback getExistingInstance() {
		return instance;
	}

	public MsdkLoginCallback setLetUserLogin(boolean letUserLogin) {
		this.letUserLogin = letUserLogin;
		return this;
	}

	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;
	public static final int STATE_FIVE = 5;

	@Override
	public void OnLoginNotify(LoginRet ret) {
		String openkey = "";
		String loginToken = "";
		String open_id = "";
		String pf = "";
		String pf_key = "";

		Logger2.info("MsdkCallback[Login]", "(OnLoginNotify) msdk登陆返回.. ret.flag :" + ret.flag);
		Logger2.debug(TAG, "OnLoginNotify_ret:" + ret.toLogStr());

		loginReturned = true;
		// Flag 0 is handled as success; every other flag takes the failure path.
		switch (ret.flag) {
			case 0:
				loginSucceeded = true;

				long expiration = 0l;
				open_id = ret.open_id;
				pf = ret.pf;
				pf_key = ret.pf_key;
				// Only token types 1, 2, 3 and 5 are read, and expiration ends up holding the
				// value of the last such token in the list.
				for (TokenRet tokenRet : ret.token) {
					switch (tokenRet.type) {
						// Type 1 falls through into type 2, so a type 1 token fills both
						// loginToken and openkey; tokens [type 1 'a', type 2 'b'] give loginToken
						// 'a' and openkey 'b', while a lone type 1 'a' gives 'a' for both.
						case 1: {
							loginToken = tokenRet.value;
							expiration = tokenRet.expiration;
							// 没有break, 同时记为openkey
						}
						case 2: {
							openkey = tokenRet.value;
							expiration = tokenRet.expiration;
							break;
						}
						case 3: {
							String value = tokenRet.value;
							expiration = tokenRet.expiration;
							break;
						}
						case 5: {
							String value = tokenRet.value;
							expiration = tokenRet.expiration;
							break;
						}
					}
				}

				// Key values are logged only as '***' when present, while pf is logged in full.
				Logger2.info("MsdkCallback[Login]", "(OnLoginNotify) flag_letUserLogin: ===openKey:"
						+ (openkey.isEmpty() ? "" : "***") + "---pf:"
						+ pf + "---pfKey:" + (pf_key == null || pf_key.isEmpty() ? "" : "***"));

				if (letUserLogin) {
                    loginService.setLoginEnabledWithMessage(letUserLogin, loginToken);
				} else {
					loginService.setLoginEnabledWithMessage(letUserLogin, loginToken);
				}
				break;
		default:
			Logger2.error("MsdkCallback[Login]", "(OnLoginNotify) failed ret.flag :" + ret.flag);
			loginSucceeded = false;// 登录失败
			// Failure handling waits 500 ms on the UI handler so that a success notification
			// arriving in between can override it.
			UiHandler.getInstance().postDelayed(500L, new Runnable() {// 500毫秒后再处理错误

				@Override
				public void run() {
					Logger2.info("MsdkCallback[Login]", "(OnLoginNotify)(run) : returnSuccessAfterRetrunFalse : " + loginSucceeded);
					// A success that arrived after this failure set the flag; the task resets it
					// to false and leaves the login state alone.
					if (loginSucceeded) {
						// 期间已收到登陆成功返回,不做处理
						Logger2.warn("MsdkCallback[Login]", "(OnLoginNotify)(run) : flag_letUserLogin_return false,distinct return");
						loginSucceeded = false;
					} else {
						DialogManager.getInstance().cancelLoading();
						// A success or network-failure status already recorded in LoginModule is
						// kept; any other status becomes other_error.
						if (LoginModule.loginStatus != LoginStatus.login_status_success
								&& LoginModule.loginStatus != LoginStatus.login_status_net_failed) {
							LoginModule.loginStatus = LoginStatus.login_status_other_error;
						}
					}
				}
			});
			break;
		}
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
	}

	@Override
	public void OnLocationNotify(RelationRet ret) {
	}

	@Override
	public void OnShareNotify(ShareRet ret) {
		String message = "";
		Logger2.info("MsdkCallback", "OnShareNotify ret:" + ret);
		// With shareTarget 3 a success is recorded as share_res_qq; on another target a flag of 2
		// is recorded as share_res_qqspace_resultcode_2.
		String shareTargetStr = shareTarget == 3 ? "qq" : "qqspace";
		switch (ret.flag) {
		case 0:
			UserBehavior.recordUserAction("share_res_" + shareTargetStr,
					true, false, 0L, null);
			message = "Share success\n" + ret.toString();
			break;
		default:
			UserBehavior.recordUserAction("share_res_" + shareTargetStr
					+ "_resultcode_" + ret.flag, false, false, 0L, null);
			Logger.d(ret.desc);
			message = "Share faild: \n" + ret.toString();
			break;
		}
		Logger2.log((Object) ("OnShareNotify:" + message+"---ret:"+ret.toString()));
	}

	@Override
	public void OnAddWXCardNotify(CardRet ret) {
	}

	public static <T> T getService(Class<T> clazz) {
		// Casts the static activity's application context to X5BaseApplication and asks its module
		// manager for the module of the given class, so the activity must already be set.
		return ((X5BaseApplication) activity.getApplicationContext()).getModuleManager().getModule(clazz);
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		return null;
	}

	@Override
	public String OnCrashExtMessageNotify() {
		return null;
	}

	@Override
	public void OnFeedbackNotify(int code, String message) {
	}

	@Override
	public void OnLocationGotNotify(LocationRet ret) {
	}

	@Override
	public void OnRelationNotify(RelationRet ret) {
		Logger2.debug(TAG, "OnRelationNotify:" + ret.toString());
		switch (ret.flag) {
		case 0:
			// On success only the first entry of ret.persons is kept; it is passed to the callback
			// if one is registered, and is otherwise only stored for getPersonInfo.
			this.personInfo = ret.persons.get(0);
			Logger.d("OnRelationNotify_mPersonInfo:" + this.personInfo.toString());
			if (callback!=null) {
				callback.onRelationLoaded(this.personInfo);
			}
			break;
		default:
			// Any non-zero flag is reported through onRelationFailed, and the previously stored
			// personInfo stays unchanged.
			if (callback!=null) {
				callback.onRelationFailed();
			}
			break;

		}
	}

	/**
	 * Registered through setCallback; only one is held at a time, and a new one replaces the old.
	 */
	public static interface RelationCallback {
		void onRelationFailed();
		void onRelationLoaded(PersonInfo info);
	}
}
