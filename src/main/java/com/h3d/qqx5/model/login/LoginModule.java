/*
 * Runs the video client's login from the stored WGPlatform login record through to the post-login
 * refreshes, and also the logout that follows. setLoginEnabledWithMessage sends the account query.
 * Its reply decides the path: restore the cached zone on auto login, go to server selection, enter
 * directly, or build a video role from the QQ profile. Replies arrive in handleEvent by message id
 * and are passed to RequestMgr.receiveResponse, which delivers them to the NetworkErrorHandler
 * given when the request was sent. The steps share the static loginStatus, the isAutoLogin flag,
 * the zone flags and lists, selectedZone and the serialized AREA_INFO zone cache.
 * removeLoginStatusListener tears the session down and returns to LoginFragment.
 */
package com.h3d.qqx5.model.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.framework.ui.BackStackManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.IdentityManager;
import com.h3d.qqx5.framework.ui.IdentityManager.PlayerType;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.info.AccountInfo;
import com.h3d.qqx5.info.FloatPosition;
import com.h3d.qqx5.info.RoomProxyInfo;
import com.h3d.qqx5.info.UserIdentity;
import com.h3d.qqx5.info.UserLogin;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.cache.VideoActivityModel;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.common.ServerAddress;
import com.h3d.qqx5.model.customhall.ServiceHallManager;
import com.h3d.qqx5.model.hotupdate.HotUpdateService;
import com.h3d.qqx5.model.video.QueryVideoAccountInfo;
import com.h3d.qqx5.model.video.QueryVideoAccountInfoRes;
import com.h3d.qqx5.model.video.VideoEventNoArgs;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.recharge.RechargeModule;
import com.h3d.qqx5.model.search.SearchModule;
import com.h3d.qqx5.model.selectServer.IdcListManager;
import com.h3d.qqx5.model.selectServer.MobileVersionNotice;
import com.h3d.qqx5.model.selectServer.ServerInfo;
import com.h3d.qqx5.model.selectServer.messages.CreateVideoRole;
import com.h3d.qqx5.model.selectServer.messages.CreateVideoRoleRes;
import com.h3d.qqx5.model.selectServer.messages.QueryMobileVersionReq;
import com.h3d.qqx5.model.selectServer.messages.QueryMobileVersionRes;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.BoolNotify;
import com.h3d.qqx5.model.video.event.PairNotify;
import com.h3d.qqx5.model.video.logic.RankingModule;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;
import com.h3d.qqx5.model.video.nickname.event.CEventCheckNickOnLogin;
import com.h3d.qqx5.model.video.nickname.event.CEventCheckNickOnLoginRes;
import com.h3d.qqx5.model.video.swig.ClientDeviceType;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.MsdkLoginCallback;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.discover.DiscoverFragment;
import com.h3d.qqx5.ui.view.login.LoginFragment;
import com.h3d.qqx5.ui.view.login.SelectServerFragment;
import com.h3d.qqx5.ui.view.person_center.PersonCenterPage;
import com.h3d.qqx5.ui.view.rank.RankingFragment;
import com.h3d.qqx5.ui.view.loading.LoadingBrandFragment;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.ui.view.videosquare.VideoSquareFragment;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.LoginStatusToast;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.PersonInfo;

import java.util.ArrayList;
import java.util.List;

public class LoginModule extends BaseModule implements EventHandler,
		LoginView {
	private final String logTag = "LoginModule";

	/**
	 * Static, so every reader of LoginModule.loginStatus sees one value; the callbacks below
	 * overwrite it at each login step, and isSelectingRole reports whether it equals
	 * login_status_success.
	 */
	public static LoginStatus loginStatus = LoginStatus.login_status_loging;

	/**
	 * Notified by the refresh callback when the PairNotify reply has first == 1; set through
	 * setAnchorData.
	 */
	public interface GiftStatusListener {
		public abstract void onGiftStatusChanged();
	}

	public interface ReadyListener {
		public abstract void onReady();
	}

	/**
	 * Receives the user id whenever setServerInfo stores a new login.
	 */
	public interface UinListener {
		public abstract void onUinChanged(long paramLong);
	}

	/**
	 * Filled only by setServerList; the refresh callback, the multi-device dialog and
	 * removeLoginStatusListener dereference it.
	 */
	private VideoRoomView videoService;
	private PlayerService playerModel;
	protected BaseFragment fragment;
	private Context context;
	/**
	 * Replaced with a new list by updatePlayZones on each manual login; holds proxy entries whose
	 * matching account is neither zone 888 nor 30889 and whose account channel is not 4. Null
	 * before the first manual login.
	 */
	private ArrayList<RoomProxyInfo> gameZones;
	private UinListener listener;
	/**
	 * Written only through removeRole, which setRoleInfo calls when not auto-logging in; success
	 * handlers later persist it with addRole(getSelectedRole()).
	 */
	private RoomProxyInfo selectedZone;
	private UserLogin userLogin;
	private MobileVersionNotice serverManager;
	/**
	 * Chooses between the auto-login handling (toasts only on the login screens) and the manual
	 * handling in every callback; set by setLoginEnabledWithMessage and setVisible.
	 */
	private boolean isAutoLogin;
	/**
	 * These three flags are outputs of updatePlayZones and are read back by isAutoLogin, isMobile
	 * and isConnected respectively.
	 */
	private boolean hasMgcZone;
	private boolean hasGameZone;
	private boolean hasX52Zone;
	private ArrayList<RoomProxyInfo> x52Zones;
	private GiftStatusListener giftStatusListener;
	/**
	 * Set true by the multi-device dialog before it calls WGLogin; read back by isTimeout.
	 */
	private boolean pendingFlag;

	public LoginModule(ModuleManager moduleManager, Context context) {
		super(moduleManager);
		this.context = context;
		// setServerInfo looks the PlayerService up again before using it.
		playerModel = this.moduleManager.getModule(PlayerService.class);
		loginRequested = false;
	}

	/**
	 * Only stores the entry as the selected zone; nothing is removed. setRoleInfo is the caller on
	 * manual login.
	 */
	@Override
	public void removeRole(RoomProxyInfo roomInfo) {
		selectedZone = roomInfo;
	}

	@Override
	public RoomProxyInfo getSelectedRole() {
		return selectedZone;
	}

	@Override
	public UserLogin getAccount() {
		Logger2.debug(logTag, "Login_LoginModule_m_user_login:" + userLogin);

		return userLogin;
	}

	/**
	 * billingCallback calls this on each successful account query. A non-null login seeds the
	 * player's role settings with a fresh AccountInfo that carries only the user id, then the
	 * UinListener hears the id.
	 */
	@Override
	public void setServerInfo(UserLogin login) {
		userLogin = login;
		if (null != userLogin) {
			playerModel = moduleManager.getModule(PlayerService.class);
			Logger2.debug(logTag, "m_player.getAccountInfo() :"
					+ playerModel.getAvatarCache());
			Logger2.debug(logTag, "setLoginInfo:m_user_login:");
			AccountInfo activityInfo = new AccountInfo();
			activityInfo.setAccountId(userLogin.getUserId());
			playerModel.setRoleSettings(activityInfo);
		}
		if (listener != null) {
			listener.onUinChanged(userLogin.getUserId());
		}
	}

	/**
	 * Besides pushing the proxy addresses to the video client, the lookup fills videoService for
	 * later use.
	 */
	@Override
	public void setServerList(List<ServerAddress> serverList) {
		Logger2.debug(logTag, "setUserProxyAddressToVideoClient");
		videoService = moduleManager.getModule(VideoRoomView.class);
		videoService.updateProxyAddress(serverList);
	}

	@Override
	public void setPlayerCallback(UinListener uinlistener) {
		listener = uinlistener;
	}

	/**
	 * Ties each message id to the class it is decoded into. The ids run in request/reply pairs
	 * (60001/60002, 41146/41147, 41340/41341, 60003/60004); 41221 and 41245 are the BoolNotify
	 * request and PairNotify reply used by refresh, and 62186 is the server logout notice.
	 */
	@Override
	public void onInit() {
		NetUtil.registerMessage(
				60001,
				com.h3d.qqx5.model.video.QueryVideoAccountInfo.class);
		NetUtil.registerMessage(
				60002,
				com.h3d.qqx5.model.video.QueryVideoAccountInfoRes.class);
		NetUtil.registerMessage(41146, CreateVideoRole.class);
		NetUtil.registerMessage(41147, CreateVideoRoleRes.class);
		NetUtil.registerMessage(41340, CEventCheckNickOnLogin.class);
		NetUtil.registerMessage(41341, CEventCheckNickOnLoginRes.class);
		// video
		NetUtil.registerMessage(60003, QueryMobileVersionReq.class);
		NetUtil.registerMessage(60004, QueryMobileVersionRes.class);
		NetUtil.registerMessage(41221, BoolNotify.class);
		NetUtil.registerMessage(41245, PairNotify.class);
		NetUtil.registerMessage(62186, VideoEventNoArgs.class);
	}

	/**
	 * Subscribes this module to the ids that handleEvent switches on, plus 41221; each id must
	 * also be registered in onInit so its message decodes to the class handleEvent casts to.
	 */
	@Override
	public void onStart2() {
		engine.registerHandler(60002, this);
		engine.registerHandler(41147, this);
		engine.registerHandler(41341, this);
		engine.registerHandler(60004, this);
		engine.registerHandler(41221, this);
		engine.registerHandler(41245, this);
		engine.registerHandler(62186, this);

	}

	/**
	 * Set true when setLoginEnabledWithMessage starts a login and written freely by setLoading;
	 * isWaiting reads it.
	 */
	private boolean loginRequested;

	/**
	 * logout clears and refills this same list object, so a list obtained from getServerList sees
	 * the new contents.
	 */
	private List<ServerInfo> serverList = new ArrayList<ServerInfo>();
	private IdcListManager serverInfoReader = new IdcListManager();

	/**
	 * Only assigns the static loginStatus; no listener is stored.
	 */
	@Override
	public void addLoginStatusListener(LoginStatus status) {

		loginStatus = status;
	}

	/**
	 * Zones with a plain game role from the last manual login; null if none has run yet.
	 */
	@Override
	public ArrayList<RoomProxyInfo> getRoles() {

		return gameZones;
	}

	/**
	 * Zones whose account channel is 4, from the last manual login; null before one.
	 */
	@Override
	public ArrayList<RoomProxyInfo> getRoleList() {

		return x52Zones;
	}

	@Override
	public void reset() {

	}

	@Override
	public void setErrorListener(MobileLoginError error) {

	}

	@Override
	public void addErrorListener(MobileLoginError error) {

	}

	@Override
	public boolean isReady() {
		return false;
	}

	/**
	 * Receives the 60002 account reply that setAccountInfo passes to RequestMgr, or the request's
	 * network error.
	 */
	NetworkErrorHandler<QueryVideoAccountInfoRes> billingCallback = new NetworkErrorHandler<QueryVideoAccountInfoRes>(
			context, false) {
		@Override
		public void handleResult(QueryVideoAccountInfoRes resultInfo) {
			Logger2.info(logTag + "[Login]", "(onRequestSucc) : mSyncMsdkBillcallback m_succ:"
					+ resultInfo.succ + " error_code:" + resultInfo.errCode+ " mIsAutoLogin:" + isAutoLogin);

			Logger2.debug(
					logTag,
					"(onRequestSucc) : mSyncMsdkBillcallback resultInfo:"
							+ resultInfo);
			// Runs before any branch, so success and failure both close the VideoWrapper
			// connection.
			VideoWrapper.Ins().disConnection();
			// 1.判断成功标志
			if (resultInfo.succ && resultInfo.errCode == 0) {
				// 2.设置帐号信息
				Logger2.info(
						logTag + "[Login]",
						"(onRequestSucc) : mSyncMsdkBillcallback 同步票据成功.. m_qq :"
								+ resultInfo.qq + " mIsAutoLogin:"
								+ isAutoLogin);
				// Only the user id from the reply is kept; setServerInfo also copies it into the
				// player model.
				UserLogin login = new UserLogin();
				login.setUserId(resultInfo.qq);
				setServerInfo(login);
				// 3.1判断是自动登录,还是手动点击登录.如果是自动登录,直接setLoginInfo并恢复用户之前保存的大区
				if (isAutoLogin) {
					RoomProxyInfo roomProxyInfoCache = getCurrentRole();
					if (roomProxyInfoCache != null) {
						// 5.设置之前的大区
						Logger2.info(
								logTag + "[Login]",
								"(onRequestSucc) : mSyncMsdkBillcallback 设置大区信息. setZone begin.. !");
						// With isAutoLogin true, setRoleInfo sets the player type and model but
						// leaves selectedZone untouched.
						setRoleInfo(roomProxyInfoCache);

						Logger2.info(
								logTag + "[Login]",
								"(onRequestSucc) : mSyncMsdkBillcallback 开始重名检测. before checkNickNameOnLogin... !");
						// 6.开始检测进入网络重名
						enterGame();
					} else {
						Logger2.error(logTag + "[Login]",
								"(onRequestSucc) mSyncMsdkBillcallback roomProxyInfoCache == null... 自动登录,同步票据成功,未获取缓存大区异常 !");
						loginStatus = LoginStatus.login_status_other_error;
						DialogManager.getInstance().cancelLoading();
					}
				}
				// 3.2判断是自动登录,还是手动点击登录.如果是手动登录,
				else {
					Logger2.info(
							logTag + "[Login]",
							"(onRequestSucc) mSyncMsdkBillcallback roomProxyInfoCache == null...手动登陆，处理大区信息...before getPlayZoneList");
					// 4.要处理的是大区缓存
					updatePlayZones(resultInfo.accountInfos,
							resultInfo.roomProxyInfos);
					IdentityManager.getInstance().setUserIdentityList(resultInfo.accountInfos);

					// 新用户处理
					if (!hasMgcZone && !hasGameZone && !hasX52Zone) {
						Logger2.info(
								logTag + "[Login]",
								"(onRequestSucc) mSyncMsdkBillcallback 没有任何角色...开始查询玩家信息.before queryPlayerInfoFromMSDK..");
						IdentityManager.getInstance().setPlayerType(
								PlayerType.VIDEO_PLAYER);
						// With the type already VIDEO_PLAYER, setRoleInfo(null) builds the 888
						// placeholder entry and stores it as the selected zone.
						setRoleInfo(null);// 如果都没有角色，那么就清掉
						// Starts the QQ profile query; personInfoCallback then calls
						// setServerStatus, which sends CreateVideoRole and is answered in
						// createRoleCallback.
						cancelLogin();
					}
					// 仅有梦工厂角色
					else if (hasMgcZone && !hasGameZone && !hasX52Zone)
					{
						Logger2.info(
								logTag + "[Login]",
								"(onRequestSucc) mSyncMsdkBillcallback 仅有梦工厂角色...before checkNickNameOnLogin");
						IdentityManager.getInstance().setPlayerType(
								PlayerType.VIDEO_PLAYER);
						setRoleInfo(null);

						// Same placeholder zone as the new-user case, but the existing role goes
						// straight to the nickname check.
						enterGame();
					} else {
						Logger2.info(
								logTag + "[Login]",
								"(onRequestSucc) mSyncMsdkBillcallback 有x51或x52角色，跳转到选大区界面..before toSelectServerFragment..");
						// Any game or X52 zone, even alongside zone 888, sends the user to pick on
						// SelectServerFragment.
						showSelectServerFragment();
					}
				}
				
			}
			else {
				Logger2.warn(
						logTag + "[Login]",
						"(onRequestSucc) : mSyncMsdkBillcallback 状态码错误 m_succ:"
								+ resultInfo.succ + " m_err_code:"
								+ resultInfo.errCode + " mIsAutoLogin:"
								+ isAutoLogin);
				UserBehavior.recordUserAction("login_failed_get_area_failed",
						false, false, 0, null);			
				// Auto login toasts only while LoginFragment is current and leaves the loading
				// dialog open; manual login always toasts and closes loading.
				if (isAutoLogin) {
					if (isLoginFragmentShowing()) {
						Logger2.warn(
								logTag + "[Login]",
								"(onRequestSucc) : mSyncMsdkBillcallback 状态码错误 in loginfragment... show toast...");
						LoginStatusToast.show(context,
								LoginStatus.login_status_login_failed);
					}
					loginStatus = LoginStatus.login_status_login_failed;
				} else {
					LoginStatusToast.show(context,
							LoginStatus.login_status_getArea_failed);
					loginStatus = LoginStatus.login_status_getArea_failed;
					DialogManager.getInstance().cancelLoading();
				}
			}
		}

		// After the base handling, NoNetWork and NetWorkErr map to net_failed and Timeout to
		// time_out_failed; any other code leaves loginStatus unchanged. Auto login toasts only on
		// LoginFragment; loading is closed on every path.
		@Override
		public void showNetworkError(MobileError mErrCode) {
			super.showNetworkError(mErrCode);
			Logger2.info(logTag + "[Login]",
					"(onRequestFaild) mSyncMsdkBillcallback_mIsAutoLogin:"
							+ isAutoLogin + "_mobileErrorCode:" + mErrCode);
			VideoWrapper.Ins().disConnection();
			if (isAutoLogin) {
				if (isLoginFragmentShowing()) {
					if (mErrCode == MobileError.Mobile_Error_NoNetWork
							|| mErrCode == MobileError.Mobile_Error_NetWorkErr) {
						LoginStatusToast.show(
								context,
								LoginStatus.login_status_net_failed);
						loginStatus = LoginStatus.login_status_net_failed;
					} else if (mErrCode == MobileError.Mobile_Error_Timeout) {
						LoginStatusToast.show(
								context,
								LoginStatus.login_status_time_out_failed);
						loginStatus = LoginStatus.login_status_time_out_failed;
					}
				} else {
					if (mErrCode == MobileError.Mobile_Error_NoNetWork
							|| mErrCode == MobileError.Mobile_Error_NetWorkErr) {
						loginStatus = LoginStatus.login_status_net_failed;
					} else if (mErrCode == MobileError.Mobile_Error_Timeout) {
						loginStatus = LoginStatus.login_status_time_out_failed;
					}
				}
			} else {
				if (mErrCode == MobileError.Mobile_Error_NoNetWork
						|| mErrCode == MobileError.Mobile_Error_NetWorkErr) {
					LoginStatusToast.show(context,
							LoginStatus.login_status_net_failed);
					loginStatus = LoginStatus.login_status_net_failed;
				} else if (mErrCode == MobileError.Mobile_Error_Timeout) {
					LoginStatusToast.show(context,
							LoginStatus.login_status_time_out_failed);
					loginStatus = LoginStatus.login_status_time_out_failed;
				}
			}
			DialogManager.getInstance().cancelLoading();
		}
	};

	/**
	 * Handles the nickname check that enterGame sends; a status of 0 means success.
	 */
	NetworkErrorHandler<CEventCheckNickOnLoginRes> checkNickCallback = new NetworkErrorHandler<CEventCheckNickOnLoginRes>(
			context, false) {
		@Override
		public void handleResult(CEventCheckNickOnLoginRes resultInfo) {
			Logger2.info(logTag + "[Login]", "(onRequestSucc) checkNickCallback:"
					+ resultInfo + " mIsAutoLogin:" + isAutoLogin);
			if (resultInfo.status != 0) {
				Logger2.warn(logTag + "[Login]",
						"(onRequestSucc) checkNickCallback  failed...登陆失败弹气泡.. mIsAutoLogin:"
								+ isAutoLogin);
				VideoWrapper.Ins().disConnection();
				UserBehavior.recordUserAction(
						"login_failed_check_name_failed", false, false, 0,
						null);
				if (isAutoLogin) {
					if (isLoginOrSelectShowing()) {
						Logger2.warn(logTag + "[Login]",
								"(onRequestSucc) checkNickCallback.. failed is on LoginOrSelectServer");
						LoginStatusToast.show(context,
								LoginStatus.login_status_login_failed);
					}
					loginStatus = LoginStatus.login_status_login_failed;
				} else {
					LoginStatusToast.show(context,
							LoginStatus.login_status_login_failed);
					loginStatus = LoginStatus.login_status_login_failed;
				}
				DialogManager.getInstance().cancelLoading();
			} else {
				// setLoginEnabled sets the same status again; it is set here too so the auto-login
				// path off the login screens still records success.
				loginStatus = LoginStatus.login_status_success;
				if (isAutoLogin) {
					// On auto login away from the login and select-server screens, nothing more
					// happens beyond the status change.
					if (isLoginOrSelectShowing()) {
						Logger2.info(logTag + "[Login]",
								"(onRequestSucc) checkNickCallback.. succ..autoLogin.. is on LoginOrSelectServer.  so  callback loginSuccess");
						setLoginEnabled(true);
					}
				} else {
					Logger2.info(logTag + "[Login]",
							"(onRequestSucc) checkNickCallback.. succ..手动登陆...  so  callback loginSuccess");
					// Saves the chosen zone to the AREA_INFO cache so a later auto login can
					// restore it through getCurrentRole.
					addRole(getSelectedRole());
					setLoginEnabled(true);
				}
			}
		}

		// Unlike billingCallback, manual login here treats every code other than NoNetWork and
		// NetWorkErr as a timeout. Auto login changes loginStatus only while a login or
		// select-server screen is current; loading is closed in all cases.
		@Override
		public void showNetworkError(MobileError mErrCode) {
			super.showNetworkError(mErrCode);
			Logger2.info(logTag + "[Login]",
					"(onRequestFaild) checkNickCallback_mobileErrorCode:" + mErrCode);
			VideoWrapper.Ins().disConnection();
			if (isAutoLogin) {
				if (isLoginOrSelectShowing()) {
					if (mErrCode == MobileError.Mobile_Error_NoNetWork
							|| mErrCode == MobileError.Mobile_Error_NetWorkErr) {
						LoginStatusToast.show(context,
								LoginStatus.login_status_net_failed);
						loginStatus = LoginStatus.login_status_net_failed;
					} else if (mErrCode == MobileError.Mobile_Error_Timeout) {
						LoginStatusToast.show(context,
								LoginStatus.login_status_time_out_failed);
						loginStatus = LoginStatus.login_status_time_out_failed;
					}
				}
			} else if (mErrCode == MobileError.Mobile_Error_NoNetWork
					|| mErrCode == MobileError.Mobile_Error_NetWorkErr) {
				LoginStatusToast.show(context,
						LoginStatus.login_status_net_failed);
				loginStatus = LoginStatus.login_status_net_failed;
			} else {
				LoginStatusToast.show(context,
						LoginStatus.login_status_time_out_failed);
				loginStatus = LoginStatus.login_status_time_out_failed;
			}
			DialogManager.getInstance().cancelLoading();
		}
	};

	/**
	 * Sends the account query (60001). The 60002 reply comes back through handleEvent and
	 * setAccountInfo before reaching netCallback.
	 */
	@Override
	public void loginWithCallback(
			NetworkErrorHandler<QueryVideoAccountInfoRes> netCallback,
			String accessToken, String openId) {
		QueryVideoAccountInfo event = new QueryVideoAccountInfo();
		// Timestamp 0 and the Android device type; skey carries the access token that
		// setLoginEnabledWithMessage passes in as msg.
		event.timeStamp = 0;
		event.deviceType = ClientDeviceType.CDT_Android.swigValue();
		event.appId = 1105583531;
		event.skey = accessToken;
		event.openId = openId;
		Logger2.debug(logTag, "(synchronousMsdkBillToServer) event:" + event);
		Logger2.info(logTag + "[Login]",
				"(synchronousMsdkBillToServer) ok... begin synchronousMsdkBillToServer ! ");
		RequestMgr.getInstance().sendRequest(event, netCallback);
	}

	/**
	 * Reached from handleEvent for id 60002; passes the reply to RequestMgr as both arguments,
	 * which delivers it to the handler given in loginWithCallback.
	 */
	@Override
	public void setAccountInfo(QueryVideoAccountInfoRes res) {
		Logger2.info(logTag + "[Login]",
				"(onSynchronousMsdkBillToServerRes) event .. back..");
		Logger2.debug(logTag, "handleEvent: onSynchronousMsdkBillToServerRes:" + res);
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	/**
	 * Sends an empty nickname check with sendRequestOnce; the 41341 reply returns through
	 * handleCheckNicknameOnLoginRes to netCallback.
	 */
	@Override
	public void setVideoCallback(
			NetworkErrorHandler<CEventCheckNickOnLoginRes> netCallback) {
		Logger2.info(logTag + "[Login]", "(checkNickNameOnLogin) : checkNickNameOnLogin ! ");
		CEventCheckNickOnLogin ev = new CEventCheckNickOnLogin();
		RequestMgr.getInstance().sendRequestOnce(
				ev, 
				netCallback);
	}

	/**
	 * Every entry into the game goes through the nickname check, answered by checkNickCallback.
	 */
	@Override
	public void enterGame() {
		setVideoCallback(checkNickCallback);
	}

	public void handleCheckNicknameOnLoginRes(CEventCheckNickOnLoginRes res) {
		Logger2.info(logTag + "[Login]", "(handleCheckNicknameOnLoginRes) event back..");
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	/**
	 * Only the two version values go into the request; it is sent with a null handler, and the
	 * 60004 reply is still passed to RequestMgr by handleConnectionVideoMobileVersion.
	 */
	public void sendVideoMobileVersionQuery(List<ServerInfo> list,
			String clientVersion, int protocolVersion) {
		// 发送拉取消息.连接视频服
		QueryMobileVersionReq event = new QueryMobileVersionReq();
		event.clientVersion = clientVersion;
		event.protocolVersion = protocolVersion;
		Logger2.debug(logTag, "sendRawMsgToQueryVideoMobileVersionData before:"
				+ event);
		RequestMgr.getInstance().sendRequestOnce(event, null);
		Logger2.debug(logTag, "sendRawMsgToQueryVideoMobileVersionData after");
	}

	private void handleConnectionVideoMobileVersion(QueryMobileVersionRes res) {
		Logger2.info(logTag, "handleConnectionVideoMobileVersion:" + res);
		RequestMgr.getInstance().receiveResponse(res, res);
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Each case casts to the class that onInit registered for that id, so the two tables must stay
	 * in step. Ids with no case, such as 41221, are logged and otherwise ignored.
	 */
	@Override
	public void handleEvent(Message2 msg) {
		Logger2.debug(logTag,
				"handleEvent: clsid:" + msg.getMessageId() + "---msg:" + msg);
		switch (msg.getMessageId()) {
		case 41147:
			handleCreateVideoRoleRes((CreateVideoRoleRes) msg);
			break;
		 case 41341:
			 handleCheckNicknameOnLoginRes((CEventCheckNickOnLoginRes) msg);
			 break;
		case 60002:
			setAccountInfo((QueryVideoAccountInfoRes) msg);
			break;
		case 60004:
			handleConnectionVideoMobileVersion((QueryMobileVersionRes) msg);
			break;
		case 41245:
			onPlayerStatus((PairNotify)msg);
			break;
		case 62186:
			onServerLogout((VideoEventNoArgs)msg);
			break;
		}

	}

	/**
	 * Delivers the 41245 reply to the handler that refresh sent with its BoolNotify.
	 */
	public void onPlayerStatus(PairNotify m_status) {
		RequestMgr.getInstance().receiveResponse(m_status, m_status);
	}

	/**
	 * Writes isAutoLogin; isLoginFailed returns the same field.
	 */
	@Override
	public void setVisible(boolean isFail) {
		isAutoLogin = isFail;
	}

	@Override
	public boolean isLoginFailed() {
		return isAutoLogin;
	}

	@Override
	public void setReconnecting(boolean isTimeout) {
		pendingFlag = isTimeout;
	}

	@Override
	public boolean isTimeout() {
		return pendingFlag;
	}

	/**
	 * A 62186 notice goes to setLoginStatus, which only toasts on the login screens and does a
	 * full logout elsewhere.
	 */
	public void onServerLogout(VideoEventNoArgs event) {
		setLoginStatus(LoginStatus.login_status_change_server_logout);
	}

	/**
	 * Starts a login from the stored WGPlatform record. A nonzero flag ends with authorize_failed
	 * and sends nothing. Any platform other than WeGame.QQPLATID only logs, leaving loginStatus
	 * unchanged, although loginRequested is already true.
	 */
	@Override
	public void setLoginEnabledWithMessage(boolean auto, String msg) {
		Logger2.info(logTag + "[Login]", "(letUserLogin) isAutoLogin:" + auto);
		isAutoLogin = auto;
		loginRequested = true;
		LoginRet lr = new LoginRet();
		WGPlatform.WGGetLoginRecord(lr);
		if (lr.flag != 0) {
			Logger2.error(logTag + "[Login]", "(letUserLogin) ret.flag != CallbackFlag.eFlag_Succ:"
					+ lr.flag);
			loginStatus = LoginStatus.login_status_authorize_failed;
		} else if (lr.platform == WeGame.QQPLATID) { // QQ
			// Values go to the setters exactly as written: the token into setSelfDesc, open_id
			// into setSignature, pf into setNickname, pf_key into setAvatarUrl.
			playerModel.setSelfDesc(msg);
			playerModel.setSignature(lr.open_id);
			playerModel.setNickname(lr.pf);
			playerModel.setAvatarUrl(lr.pf_key);
			// The token and pf_key are masked in the log; open_id and pf are printed.
			Logger2.debug(logTag, "qqAccessToken:" + (msg == null ? "null" : "***")
					+ "---ret.open_id:" + lr.open_id + "---ret.pf:" + lr.pf
					+ "---ret.pf_key:" + (lr.pf_key == null ? "null" : "***"));

			loginWithCallback(billingCallback, msg, lr.open_id);
		} else {
			Logger2.error(logTag + "[Login]", "(letUserLogin) ret.platform != WeGame.QQPLATID !! ");
		}
	}

	// 设置大区
	@Override
	public void setRoleInfo(RoomProxyInfo roomProxyInfo) {
		Logger2.debug(logTag, "(setZone) roomProxyInfo:" + roomProxyInfo);
		if (roomProxyInfo != null) {
			if (roomProxyInfo.zoneId == 888)
				IdentityManager.getInstance().setPlayerType(
						PlayerType.VIDEO_PLAYER);
			else if (roomProxyInfo.zoneId == 30889) {
				IdentityManager.getInstance().setPlayerType(
						PlayerType.QGAME_PLAYER);
			} else if (roomProxyInfo.channel == 4)
				IdentityManager.getInstance().setPlayerType(
						PlayerType.X52_PLAYER);
			else
				IdentityManager.getInstance().setPlayerType(
						PlayerType.GAME_PLAYER);
			Logger2.info(logTag + "[Login]",
					"(setZone) roomProxyInfo not null..channel:"
							+ roomProxyInfo.channel + " zoneId :"
							+ roomProxyInfo.zoneId);
		} else {
			Logger2.warn(logTag + "[Login]", "(setZone) roomProxyInfo is null... ");
		}
		Logger2.info(
				logTag + "[Login]",
				"(setZone) after set.. Indentity:"
						+ IdentityManager.getInstance().getPlayerType());

		// Game and X52 players copy zone, channel and name from the entry unchanged.
		if (IdentityManager.getInstance().getPlayerType() == PlayerType.GAME_PLAYER) {
			playerModel.setZoneId(roomProxyInfo.zoneId);
			playerModel.setDefaultRole(roomProxyInfo.channel);
			playerModel.setRoleName(roomProxyInfo.name);
		} else if (IdentityManager.getInstance().getPlayerType() == PlayerType.X52_PLAYER) {
			playerModel.setZoneId(roomProxyInfo.zoneId);
			playerModel.setDefaultRole(roomProxyInfo.channel);
			playerModel.setRoleName(roomProxyInfo.name);
		} else if (IdentityManager.getInstance().getPlayerType() == PlayerType.VIDEO_PLAYER) {
			playerModel.setZoneId(888);
			playerModel.setDefaultRole(0);
			playerModel.setRoleName("梦工厂");

			roomProxyInfo = new RoomProxyInfo();
			roomProxyInfo.name = "梦工厂";
			roomProxyInfo.zoneId = 888;
			roomProxyInfo.channel = 0;
		} else if (IdentityManager.getInstance().getPlayerType() == PlayerType.QGAME_PLAYER) {
			playerModel.setZoneId(30889);
			playerModel.setRoleName("qgame");

			// Example: entry zone 30889, channel 2 gives player zone 30889, default role 2, and a
			// fresh "qgame" entry with channel 2. With no entry, the channel comes from
			// IdentityManager's list for zone 30889, filled by setUserIdentityList.
			int channel = 0;
			if (roomProxyInfo != null) {
				channel = roomProxyInfo.channel;
			} else {
				Logger2.warn(logTag + "[Login]",
						"(setZone) : QGAME_PLAYER roomProxyInfo == null... so getChannelIdForTargetZone..");
				channel = IdentityManager.getInstance().getChannelIdForZone(
						30889);
			}

			playerModel.setDefaultRole(channel);

			roomProxyInfo = new RoomProxyInfo();
			roomProxyInfo.name = "qgame";
			roomProxyInfo.zoneId = 30889;
			roomProxyInfo.channel = channel;
		}

		if (roomProxyInfo != null)
			Logger2.info(logTag, "(setZone) : after set.. channel:"
					+ roomProxyInfo.channel + " zoneId:"
					+ roomProxyInfo.zoneId);
		else
			Logger2.error(logTag + "[Login]",
					"(setZone) : after set.. roomProxyInfo still null..");

		// Only manual login records the selection; auto login keeps the selectedZone it already
		// had.
		if (!isAutoLogin) {
			Logger2.info(logTag, "login_LoginModule_setZone !mIsAutoLogin_ roomProxyInfo:"
					+ roomProxyInfo);
			removeRole(roomProxyInfo);
		}
	}

	/**
	 * Called after the login succeeded.
	 * 
	 * @param value
	 *            whether to switch to the live fragment
	 */
	@Override
	public void setLoginEnabled(boolean value) {
		Logger2.info(
				logTag + "[Login][Balance]",
				"(callbackAfterLoginSuccess) toLiveFragment:"
						+ value);
		UserBehavior.recordUserAction("login_success", true, true,
				System.currentTimeMillis(), null);
		
		// Resets the MsdkLoginCallback returned flag before the post-login steps run.
		MsdkLoginCallback.getExistingInstance().setLoginReturned(false);
		loginStatus = LoginStatus.login_status_success;
		// The video view and the diamond balance are told about the login before any screen
		// change.
		moduleManager.getModule(VideoRoomView.class).onLoginSuccess();
		moduleManager.getModule(RechargeModule.class).queryDiamond();

		// Loads the notification and mobile-network settings into their static fields.
		loadLocalSettings();
		if (value == true) {
			// An existing LiveFragment is brought back; one is created only when none is present.
			if (UISwitcher.getInstance().hasFragment(LiveFragment.class)) {
				UISwitcher.getInstance().switchToBackToFragment(
						LiveFragment.class);
			} else {
				Logger2.warn(logTag,
						"callbackAfterLoginSuccess not contain LiveFragment");
				UISwitcher.getInstance().switchTo(LiveFragment.class);
			}
		}
		Logger2.debug(logTag,
				"Login_LoginFragment_onResume_callbackAfterLoginSuccess_calcle_callbackAfterLoginSuccess");
		DialogManager.getInstance().cancelLoading();
		DialogManager.getInstance().clearLoadingView();
		// A config update check, the BoolNotify status query, ranking refresh and release, and a
		// thumb-up reload follow the UI switch.
		refreshServerData();
		refresh();
		startVideoMonitor();
		stopVideoMonitor();
		refreshCenterData();
	}

	private void refreshCenterData() {
		RoomDataModel roomDataModel = moduleManager.getModule(RoomDataModel.class);
		roomDataModel.reloadThumbUps();
		
	}

	private void startVideoMonitor() {
		RankingModule rankingModule = moduleManager.getModule(RankingModule.class);
		rankingModule.refreshAll();
	}
	
	private void stopVideoMonitor() {
		RankingModule rankingModule = moduleManager.getModule(RankingModule.class);
		rankingModule.releaseAll();
	}

	/**
	 * Stores the listener that the refresh callback notifies; only one is kept, and a later call
	 * replaces it.
	 */
	@Override
	public void setAnchorData(GiftStatusListener callback) {
		giftStatusListener = callback;
	}

	/**
	 * Sends BoolNotify with flag false once; the 41245 PairNotify reply arrives through
	 * onPlayerStatus. first == 1 notifies the gift listener. second is read as flag bits: isFlagA
	 * drives the float window and isFlagC the gift effect.
	 */
	@Override
	public void refresh() {
		NetworkErrorHandler<PairNotify> callback = new NetworkErrorHandler<PairNotify>(
				context, false) {

			@Override
			public void handleResult(PairNotify resultInfo) {
				if (resultInfo.first == 1 && giftStatusListener != null) {
					giftStatusListener.onGiftStatusChanged();
				} else {
					Logger2.debug(logTag, "m_status != 1  ");
				}

				VideoCharInfo lastNotice = new VideoCharInfo();
				lastNotice.flagBits = resultInfo.second;
				boolean isFloatWindow = lastNotice.isFlagA();
				Logger2.debug(logTag, "isFloatWidnw:" + isFloatWindow);
				videoService.setFloatWindowEnabled(isFloatWindow);
				boolean isGiftEffectOpen = lastNotice.isFlagC();
				Logger2.debug(logTag, "(onRequestSucc) isGiftEffectOpen:" + isGiftEffectOpen);
				
				videoService.setGiftEffectOpen(isGiftEffectOpen);
			}

			@Override
			public void showNetworkError(MobileError mErrCode) {
				super.showNetworkError(mErrCode);

			}
		};

		BoolNotify pm = new BoolNotify();
		pm.flag = false;
		RequestMgr.getInstance().sendRequestOnce(pm, callback);
	}

	private void refreshServerData() {
		moduleManager.getModule(HotUpdateService.class).checkConfigUpdate();
	}

	/**
	 * Returns whether the last manual login found a zone 888 account.
	 */
	@Override
	public boolean isAutoLogin() {
		return hasMgcZone;
	}

	/**
	 * Returns whether the last manual login found a plain game zone.
	 */
	@Override
	public boolean isMobile() {
		return hasGameZone;
	}

	/**
	 * Returns whether the last manual login found a channel 4 zone.
	 */
	@Override
	public boolean isConnected() {
		return hasX52Zone;
	}

	/**
	 * Matches each account's zone against every proxy entry. A match in 888 sets videoFlag and
	 * stops the scan for that account; 30889 is logged and skipped; others go by the account's
	 * channel, not the proxy's. Example: accounts (1, ch 1) and (888, ch 0) with proxies zone 1
	 * and zone 888 give gameZones = [zone 1], with hasMgcZone and hasGameZone true.
	 */
	private void updatePlayZones(ArrayList<UserIdentity> accountInfoList,
			ArrayList<RoomProxyInfo> roomProxyInfoList) {
		boolean gameFlag = false;
		boolean videoFlag = false;
		boolean x52Flag = false;
		// New lists on each call, so lists handed out earlier by getRoles and getRoleList keep
		// their old contents.
		gameZones = new ArrayList<RoomProxyInfo>();
		x52Zones = new ArrayList<RoomProxyInfo>();
		gameZones.clear();
		x52Zones.clear();

		for (int i = 0, len = accountInfoList.size(); i < len; i++) {
			int accountZoneId = accountInfoList.get(i).zoneId;

			// Proxy entries repeating a zone id are each added, so duplicates in the reply become
			// duplicates in the lists.
			for (int j = 0, size = roomProxyInfoList.size(); j < size; j++) {
				RoomProxyInfo offsetPos = roomProxyInfoList.get(j);
				if (accountZoneId == offsetPos.zoneId) {
					if (accountZoneId == 888) {
						videoFlag = true;
						break;
					} else if (accountZoneId == 30889) {
						Logger2.error(logTag + "[Login]",
								"(getPlayZoneList) accountZoneId == QGAME_ZONE_ID... skip...");
					} else
					{
						if (accountInfoList.get(i).channel == 4) {
							x52Flag = true;
							x52Zones.add(offsetPos);
						} else {
							gameFlag = true;
							gameZones.add(offsetPos);
						}
					}
				}
			}
		}

		// The flags are assigned only after the loops, so a failure partway through leaves the
		// previous flags.
		hasMgcZone = videoFlag;
		hasGameZone = gameFlag;
		hasX52Zone = x52Flag;
		Logger2.info(logTag + "[Login]", "(getPlayZoneList) after set... mHasMGCZone:"
				+ hasMgcZone + "_mHasGameZone:" + hasGameZone + "_mHasX52Zone:"
				+ hasX52Zone);
	}

	/**
	 * True only when x52Zones exists and holds at least one entry.
	 */
	private boolean hasAnyX52Zone() {
		return x52Zones != null && x52Zones.size() != 0;
	}


	/**
	 * Closes the loading dialog after switching, since the login waits for the user's choice on
	 * that screen.
	 */
	private void showSelectServerFragment() {
		Logger2.info(logTag,
				"Login_LoginFragment_onResume_toSelectServerFragment");
		UISwitcher.getInstance().switchTo(
				SelectServerFragment.class);
		DialogManager.getInstance().cancelLoading();
	}

	/**
	 * Sends CreateVideoRole with the given nick and gender, role index and count -1, autoCreate
	 * true and inGameHall false. The 41147 reply reaches createRoleCallback through
	 * handleCreateVideoRoleRes.
	 */
	@Override
	public void setServerStatus(String nick, int gender) {
		Logger2.info(logTag + "[Login]", "(createVideoRole) nickName:" + nick + "_sexType:"
				+ gender);

		CreateVideoRole msg = new CreateVideoRole();
		msg.nick = nick;
		msg.gender = gender;
		msg.inGameHall = false;
		msg.roleIndex = -1;
		msg.roleCount = -1;
		msg.autoCreate = true;
		RequestMgr.getInstance().sendRequestOnce(
				msg, 
				createRoleCallback);
	}
	/**
	 * Result 0 saves the selected zone, and enters only while a login or select-server screen is
	 * current. Any other result toasts, records login_failed_create_role_failed and sets
	 * login_failed. A network error only drops the connection and closes loading, leaving
	 * loginStatus unchanged.
	 */
	NetworkErrorHandler<CreateVideoRoleRes> createRoleCallback = new NetworkErrorHandler<CreateVideoRoleRes>(
			context, false) {

		@Override
		public void handleResult(CreateVideoRoleRes resultInfo) {
			Logger2.info(logTag + "[Login]",
					"(onRequestSucc) : createVideoRoleCallback! resultInfo : "
							+ resultInfo);
			if (resultInfo.result == 0) {
				loginStatus = LoginStatus.login_status_success;
				// mobile大区缓存
				addRole(getSelectedRole());
				if (isLoginOrSelectShowing()) {
					Logger2.info(logTag + "[Login]",
							"(onRequestSucc) : createVideoRoleCallback! on login or selectServer.. callback login success");
					setLoginEnabled(true);
				}
			} else {
				Logger2.error(logTag + "[Login]",
						"(onRequestSucc) : createVideoRoleCallback! 状态码错误.. m_res:"
								+ resultInfo.result);
				VideoWrapper.Ins().disConnection();
				UserBehavior.recordUserAction(
						"login_failed_create_role_failed", false, false, 0,
						null);
				LoginStatusToast.show(context,
						LoginStatus.login_status_login_failed);
				loginStatus = LoginStatus.login_status_login_failed;
				DialogManager.getInstance().cancelLoading();
			}
		}

		@Override
		public void showNetworkError(MobileError mErrCode) {
			super.showNetworkError(mErrCode);
			VideoWrapper.Ins().disConnection();
			Logger2.error(logTag + "[Login]",
					"(onRequestFaild) : createVideoRoleCallback! timeout..! ");
			DialogManager.getInstance().cancelLoading();
		}
	};

	private void handleCreateVideoRoleRes(CreateVideoRoleRes msg) {
		Logger2.debug(logTag, "halderOnCreateVideoRoleRes: msg:" + msg.toString());
		RequestMgr.getInstance().receiveResponse(msg, msg);

	}

	/**
	 * Registers personInfoCallback before asking WGPlatform for the QQ profile, so the reply has a
	 * receiver; it arrives in onRelationLoaded or onRelationFailed.
	 */
	@Override
	public void cancelLogin() {
		Logger2.info(logTag + "[Login]",
				"(queryPlayerInfoFromMSDK) begin WGQueryQQMyInfo !");
		MsdkLoginCallback.getExistingInstance().setCallback(this.personInfoCallback);

		WGPlatform.WGQueryQQMyInfo();
	}

	/**
	 * Bridges the profile query to role creation on success or to onPersonInfoFailed.
	 */
	MsdkLoginCallback.RelationCallback personInfoCallback = new MsdkLoginCallback.RelationCallback() {
		@Override
		public void onRelationLoaded(PersonInfo personInfo) {
			Logger2.info(logTag + "[Login]",
					"(checkPersonInfoSuccess) : mMSDKDataReturnCallback  mPersonInfo :"
							+ personInfo);
			Logger2.info(logTag + "[Login]",
					"(checkPersonInfoSuccess) : mMSDKDataReturnCallback so createVideoRole..");
			handlePersonInfo(personInfo);
		}

		@Override
		public void onRelationFailed() {
			Logger2.error(logTag + "[Login]",
					"(checkPersonInfoFailed) : mMSDKDataReturnCallback !");
			onPersonInfoFailed();
		}
	};

	// 性别为空或为"男"时按 1 创建角色, 其余为 0
	private void handlePersonInfo(PersonInfo mPersonInfo) {
		// Example: gender null, empty or "男" gives 1; any other value gives 0.
		int sex = (mPersonInfo.gender != null
				&& !mPersonInfo.gender.equals("") && !mPersonInfo.gender
				.equals("男")) ? 0 : 1;

		setServerStatus(mPersonInfo.nickName, sex);
	}

	/*
	 * Load local settings
	 */
	private void loadLocalSettings() {
		// Both keys default to true. mobileVideoAllowed is the inverse of NETWORK_NOTIFY_STATE, so with
		// nothing stored it becomes false.
		SharedPreferences settingsInfo = context.getSharedPreferences(
				PrefKeys.SETTINGS, context.MODE_PRIVATE);
		// Both results go into static fields that other code reads: SystemNotifier.enabled and
		// AppConfig.mobileVideoAllowed.
		if (settingsInfo != null) {
			// 是否接受新消息推送通知
			SystemNotifier.enabled = settingsInfo
					.getBoolean(PrefKeys.RECV_ALL_MSGS_NOTIFY_STATE, true);
			Logger2.debug(logTag, "RECEIVE_NEWS_REMIND_SET:" + SystemNotifier.enabled);
			// 是否接受网络提示
			AppConfig.mobileVideoAllowed = !settingsInfo.getBoolean(
					PrefKeys.NETWORK_NOTIFY_STATE, true);
			Logger2.debug(logTag, "ENABLE2G3G_SET:" + AppConfig.mobileVideoAllowed);
		}
	}

	/**
	 * Refills serverList in place from IdcListManager and logs each entry; no session state is
	 * touched.
	 */
	@Override
	public void logout() {
		serverList.clear();
		serverInfoReader.loadUserProxyInfos(context, serverList);
		for (int i = 0; serverList != null && i < serverList.size(); i++) {
			Logger2.verbose("ReadLocalAllServerInfo-------" + serverList.get(i));
		}
	}

	@Override
	public List<ServerInfo> getServerList() {
		return serverList;
	}

	/**
	 * Writes null into the AREA_INFO cache, so the next auto login finds no zone and stops with
	 * other_error.
	 */
	@Override
	public void startLogin() {
		Logger2.debug(logTag, "clearAreaInfoToCache");
		addRole(null);
	}


	/**
	 * Overwrites the single serialized AREA_INFO entry; a null argument clears it.
	 */
	@Override
	public void addRole(RoomProxyInfo roomProxyInfo) {
		Logger2.debug(logTag, "saveAreaInfoToCache_roomProxyInfo:"
				+ roomProxyInfo);
		FileUtils.writeSerializable(context,
				PrefKeys.AREA_INFO, roomProxyInfo);
	}

	/**
	 * A null result is how billingCallback detects that no zone is cached.
	 */
	@Override
	public RoomProxyInfo getCurrentRole() {
		RoomProxyInfo roomProxyInfo = (RoomProxyInfo) FileUtils
				.readSerializable(context, PrefKeys.AREA_INFO);
		Logger2.debug(logTag, "loadAreaInfoFromCache_roomProxyInfo:"
				+ roomProxyInfo);
		return roomProxyInfo;
	}

	/**
	 * Tests the fragment UISwitcher reports as current; false when none is current.
	 */
	private boolean isLoginFragmentShowing() {
		boolean isShowing = false;
		BaseFragment currentFragment = UISwitcher.getInstance().mCurrentFragment;
		if (currentFragment != null
				&& currentFragment instanceof LoginFragment) {
			isShowing = true;
		}
		return isShowing;
	}

	/**
	 * True when LoginFragment or SelectServerFragment is current; both callbacks use it to decide
	 * whether an auto login may proceed or toast.
	 */
	private boolean isLoginOrSelectShowing() {
		boolean isShowing = false;
		BaseFragment currentFragment = UISwitcher.getInstance().mCurrentFragment;

		if (currentFragment != null
				&& (currentFragment instanceof LoginFragment || currentFragment instanceof SelectServerFragment)) {
			isShowing = true;
		}

		return isShowing;
	}

	/**
	 * When no fragment, the loading brand screen, the login screen or the select-server screen is
	 * current, nothing is torn down, and a server-change logout only toasts. Any other screen gets
	 * the full logout in removeLoginStatusListener.
	 */
	@Override
	public void setLoginStatus(LoginStatus msg) {
		Logger2.info(logTag + "[Logout]", "(returnToLogin) remove somethings...");

		BaseFragment currentFragment = UISwitcher.getInstance().mCurrentFragment;
		
		if ( currentFragment == null ||
				currentFragment instanceof LoadingBrandFragment || 
				currentFragment instanceof LoginFragment ||
				currentFragment instanceof SelectServerFragment ) {
			if (msg == LoginStatus.login_status_change_server_logout) {
				LoginStatusToast.show(context,
						LoginStatus.login_status_change_server_logout);
			}
			Logger2.info(logTag, "login_LoginModule_returnToLogin error :" + 
					(currentFragment == null ? "null" : currentFragment.getClass().getName())
					);
		} else {
			removeLoginStatusListener(msg);
		}
	}

	/**
	 * Uses the same screen test as setLoginStatus: true only when another fragment is current.
	 */
	@Override
	public boolean isKicked() {
		boolean kickFlag = true;
		BaseFragment currentFragment = UISwitcher.getInstance().mCurrentFragment;
		if (currentFragment == null
				|| currentFragment instanceof LoadingBrandFragment
				|| currentFragment instanceof LoginFragment
				|| currentFragment instanceof SelectServerFragment) {
			kickFlag = false;
		}
		return kickFlag;
	}
	

	/**
	 * Full logout: modules are destroyed, the hall is left, the search id, float window and float
	 * position are cleared, the connection is dropped and the video view told. The status is then
	 * set to the reason, and the app returns to LoginFragment, reusing it when it is current or in
	 * the back stack.
	 */
	@Override
	public void removeLoginStatusListener(LoginStatus msg) {
		Logger2.info(logTag + "[Logout]", "(loginOut) remove somethings...");
		ModuleManager.getInstance().destroyModules();
		ModuleManager.getInstance().getModule(ServiceHallManager.class).leave();
		ModuleManager.getInstance().getModule(SearchModule.class).setAnchorPstid(0); // 清除查找主播Pstid
		FloatWindowUtil.getInstance(context).dismiss();
		FloatPosition position = new FloatPosition();
		videoService.setFloatPosition((FloatPosition) null);
		VideoWrapper.Ins().disConnection();
		ModuleManager.getInstance().getModule(VideoRoomView.class).onLogout();

		addLoginStatusListener(msg);
		// A multi-device logout keeps the cached zone and the WGPlatform session and only closes
		// the current dialog; every other reason clears both.
		if (msg != LoginStatus.login_status_multidevice_loginout) {
			startLogin();
			WGPlatform.WGLogout();
		} else {
			DialogManager.getInstance().dismissCurrentDialog();
		}

		VideoActivityModel videoActivity = ModuleManager
				.getInstance().getModule(VideoActivityModel.class);
		videoActivity.setEnabled(true);
		videoActivity.clearKeys();
		videoActivity.clearPreferences();
		// Puts LiveFragment at the bottom of the back stack before the switch to the login screen.
		BackStackManager.getInstance().addLiveFragmentAtBottom();
		// The multi-device, exception and server-change reasons pass the reason as the pending
		// argument; the first and third also show a dialog.
		if (msg == LoginStatus.login_status_multidevice_loginout) {
			if (BackStackManager.getInstance().isCurrentOrInStack(
					LoginFragment.class.getName()))
				UISwitcher.getInstance().setPendingArg(msg)
						.switchToBackToFragment(LoginFragment.class);
			else
				UISwitcher.getInstance().setPendingArg(msg)
						.switchTo(LoginFragment.class);
			showMultiDeviceLoginDialog();
		} else if (msg == LoginStatus.login_status_exception) {
			if (BackStackManager.getInstance().isCurrentOrInStack(
					LoginFragment.class.getName())) {
				Logger2.info(logTag, "returnToLogin_instans_1");
				UISwitcher.getInstance().setPendingArg(msg)
						.switchToBackToFragment(LoginFragment.class);
			} else {
				Logger2.info(logTag, "returnToLogin_instans_2");
				UISwitcher.getInstance().setPendingArg(msg)
						.switchTo(LoginFragment.class);
			}
		} else if (msg == LoginStatus.login_status_change_server_logout) {
			if (BackStackManager.getInstance().isCurrentOrInStack(
					LoginFragment.class.getName()))
				UISwitcher.getInstance().setPendingArg(msg)
						.switchToBackToFragment(LoginFragment.class);
			else
				UISwitcher.getInstance().setPendingArg(msg)
						.switchTo(LoginFragment.class);
			showLoginLostDialog();
		} else {
			if (BackStackManager.getInstance().isCurrentOrInStack(
					LoginFragment.class.getName())) {
				Logger2.info(logTag, "not returnToLogin_instans_1");
				UISwitcher.getInstance().switchToBackToFragment(
						LoginFragment.class);
			} else {
				Logger2.info(logTag, "not returnToLogin_instans_2");
				UISwitcher.getInstance().switchTo(LoginFragment.class);
			}
		}

		// The tab fragments are dropped last, after the login screen is in place.
		UISwitcher.getInstance().removeFragment(RankingFragment.class);
		UISwitcher.getInstance().removeFragment(DiscoverFragment.class);
		UISwitcher.getInstance().removeFragment(PersonCenterPage.class);
		UISwitcher.getInstance().removeFragment(VideoSquareFragment.class);
	}

	/**
	 * A dialog offering to log in again after a login on another device. onHide, unless
	 * ClickUtil.isRepeatClick() is true, marks the reconnect through setReconnecting, shows loading,
	 * resets the MSDK flags and calls WGLogin. notifyCallback runs retry.
	 */
	public void showMultiDeviceLoginDialog() {
		ViewContracts.ViewItem errorView = new ViewContracts.ViewItem(null,
				"您的帐号已在其他移动设备上登录，是否重新登录？", true) {

			@Override
			public String getSecondaryText() {
				return "重新登录";
			}

			@Override
			public void onHide() {
				if (!ClickUtil.isRepeatClick()) {
					setReconnecting(true);
					DialogManager.getInstance().showLoadingDialog();
					MsdkLoginCallback.getInstance(
							(MainFragmentActivity) videoService.getActivity())
							.setLoginReturned(false);
					MsdkLoginCallback.getInstance(
							(MainFragmentActivity) videoService.getActivity())
							.setLetUserLogin(true);
					WGPlatform.WGLogin(EPlatform.ePlatform_None);
				}
			}

			@Override
			public String getDescription() {
				return "取消";
			}

			@Override
			public String getDisplayName() {
				return null;
			}

			@Override
			public void notifyCallback() {
				retry();
			}
		};
		DialogManager.getInstance().showDialog(errorView);
	}

	/**
	 * A single confirm button with no actions; the logout has already happened.
	 */
	private void showLoginLostDialog() {
		ViewContracts.ViewItem errorView = new ViewContracts.ViewItem(null, "登录状态丢失，请重新登录", true) {

			@Override
			public String getSecondaryText() {
				return null;
			}

			@Override
			public void onHide() {
			}

			@Override
			public String getDescription() {
				return "确定";
			}

			@Override
			public String getDisplayName() {
				return null;
			}

			@Override
			public void notifyCallback() {
			}
		};
		DialogManager.getInstance().showDialog(errorView);
	}

	/**
	 * Sets login_failed and toasts.
	 */
	public void onPersonInfoFailed() {
		Logger2.info(logTag, "onGetPresonInfoFailed");
		loginStatus = LoginStatus.login_status_login_failed;
		LoginStatusToast.show(context,
				LoginStatus.login_status_login_failed);
	}

	@Override
	public boolean isSelectingRole() {
		// True exactly when the shared loginStatus is login_status_success.
		boolean isSuccess = loginStatus == LoginStatus.login_status_success ? true : false;

		Logger2.debug(logTag, "isLoginSuccess:" + isSuccess);

		return isSuccess;
	}

	/**
	 * The same two steps removeLoginStatusListener takes for non-multi-device reasons: clear the
	 * cached zone, then log out of WGPlatform.
	 */
	@Override
	public void retry() {
		startLogin();
		WGPlatform.WGLogout();
	}

	@Override
	public void setLoading(boolean flag) {
		// Overwrites the flag that setLoginEnabledWithMessage sets; isWaiting returns it.
		loginRequested = flag;
	}

	@Override
	public boolean isWaiting() {
		return loginRequested;
	}
}
