/*
 * Wraps the Midas payment SDK. It holds the session and account fields sent with every request,
 * initializes the SDK, launches diamond and goods purchases, and turns the SDK's result callbacks
 * into calls on one of two listeners. The constructor reads these fields from the player service
 * module, and setParams can replace them. Each request copies the fields when it is built, so new
 * values take effect only on the next init or launch. The isRelease argument given to initMidasPay
 * decides whether success and login-expired events go to loginListener (true) or to payCallback
 * (false).
 */
package com.h3d.qqx5.ui.view.recharge;

import android.app.Activity;
import android.content.Context;

import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 米大师 运营支付对接类
 */
public class MidasPayManager implements IAPMidasPayCallBack {
	/**
	 * 充值结果的回调
	 */
	private PayResultCallback pendingCallback;
	private String tag = "MidasPay";
	private VideoRoomView playerModel = null;
	private PlayerService userModel = null;
	private String env = "test";
	private String offerIdRelease = "<MIDAS_RELEASE_OFFER_ID>";
	private String offerIdTest = "<MIDAS_TEST_OFFER_ID>";

	private String openId = "";
	private String openKey = "";
	private String sessionId = "openid";
	private String sessionType = "kp_actoken";
	private String zoneId = "";
	private String pf = "";
	private String pfKey = "";
	private Context context;
	public LoginRequiredListener loginListener;

	/**
	 * Set by initMidasPay. When true, payment success and MidasPayNeedLogin go to loginListener;
	 * when false, they go to payCallback. It starts as true, so the release route is used until
	 * the first init.
	 */
	private boolean isRelease = true;
	/**
	 * Set only in initMidasPay and never cleared in this class, so closeAll reaches the SDK only
	 * after at least one initMidasPay call.
	 */
	private boolean initialized = false;

	private Activity activity;

	/**
	 * 充值成功
	 */
	private int PAY_STATE_SUCCESS = 0;
	/**
	 * 充值失败
	 */
	private int PAY_STATE_FAILED = -1;
	private int PAY_STATE_PENDING = 0;
	/**
	 * 充值取消
	 */
	private int PAY_STATE_CANCELLED = 1;

	protected int RESULT_CANCELLED = 2;

	protected int RESULT_ERROR = 3;

	protected int RESULT_UNKNOWN = -1;

	/**
	 * Result code -2. MidasPayCallBack answers it by running initMidasPay again with the current
	 * isRelease flag.
	 */
	protected int RESULT_RELOGIN = -2;

	protected int RESULT_CODE_2 = 2;
	protected int RESULT_CODE_3 = 3;
	protected int RESULT_CODE_4 = 4;
	protected int RESULT_CODE_5 = 5;
	protected int RESULT_CODE_7 = 7;
	protected int RESULT_CODE_8 = 8;
	protected int RESULT_CODE_9 = 9;
	protected int RESULT_CODE_10 = 10;
	protected int RESULT_CODE_11 = 11;

	protected int RESULT_NONE = -1;

	private int CHANNEL_DEFAULT = 0;

	private int TOKEN_TYPE = 1;
	private int TOKEN_TYPE_2 = 2;

	/**
	 * Takes the activity from the VideoRoomView module and replaces the context argument with that
	 * activity's application context. The account fields are filled only when the player service
	 * has a nickname; otherwise they stay empty strings until setParams is called.
	 */
	public MidasPayManager(Context context) {
		this.context = context;
		playerModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		userModel = ModuleManager.getInstance().getModule(PlayerService.class);
		activity = playerModel.getActivity();
		this.context = activity.getApplicationContext();
		if (userModel.getNickname() != null) {
			// The argument order maps description to pf, birthday to pfKey, the role count as a
			// decimal string to zoneId, nickname to openId and birthday text to openKey.
			setParams(userModel.getDescription(), userModel.getBirthday(), userModel.getRoleCount() + "", userModel.getNickname(), userModel.getBirthdayText());
		}

	}

	/**
	 * Only overwrites the stored fields. An SDK that was already initialized keeps the values it
	 * got, so initMidasPay must run again for new values to reach init.
	 */
	public void setParams(String paramPf, String paramPfKey, String paramZoneId, String paramOpenId, String paramOpenKey) {
		Logger2.debug("midashiDebug", "setparam  pf:" + paramPf + " zoneId:" + paramZoneId + " openId:" + paramOpenId);
		this.pf = paramPf;
		this.pfKey = paramPfKey;
		this.zoneId = paramZoneId;
		this.openId = paramOpenId;
		this.openKey = paramOpenKey;
	}

	/**
	 * Builds the init request from the stored fields and picks the release or test offer id by the
	 * flag. In both branches the SDK environment is set to "release" and SDK logging is turned off
	 * before init.
	 */
	public void initMidasPay(boolean isRelease) {
		this.isRelease = isRelease;
		APMidasGameRequest request = new APMidasGameRequest();
		if (isRelease) {
			request.offerId = offerIdRelease;
		} else {
			request.offerId = offerIdTest;
		}
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.pf = pf;
		request.pfKey = pfKey;
		Logger2.debug("midashiDebug", "initMidasPay  pf:" + pf + " zoneId:" + zoneId + " openId:" + openId);
		Logger2.debug("midashiDebug", "release");
		APMidasPayAPI.setEnv("release");
		APMidasPayAPI.setLogEnable(false);
		initialized = true;
		APMidasPayAPI.init(this.activity, request);
	}

	/**
	 * Starts a goods purchase whose goods are described by the token at tokenUrl. It uses the test
	 * offer id and token type 1, and shows quantities with the unit "个". The result arrives in
	 * MidasPayCallBack.
	 */
	public void launchGoodsPay(String tokenUrl) {
		APMidasGoodsRequest request = new APMidasGoodsRequest();
		request.offerId = offerIdTest;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.acctType = "common";
		request.tokenType = TOKEN_TYPE;
		request.goodsTokenUrl = tokenUrl;

		request.mpInfo.payChannel = "指定渠道";
		request.extendInfo.isShowNum = true;
		request.extendInfo.isShowListOtherNum = true;
		request.extendInfo.unit = "个";

		APMidasPayAPI.launchPay(activity, request, this);
	}

	/**
	 * 充值
	 */
	public void buyGame(String buyNum, boolean isCanChange) {
		
		// buyNum goes unchanged into saveValue, and isCanChange is forwarded as it is. This
		// request always uses the release offer id, whatever isRelease is.
		Logger2.info(tag + "[Recharge]", "(buyGame) : buyNum:" + buyNum + " isCanChange:" + isCanChange);
		Logger2.debug(tag, " offerId:" + offerIdRelease + " openId:" + openId + " sessionId:" + sessionId + " sessionType:" + sessionType + " zoneId:" + zoneId + " pf:" + pf + " buyNum:" + buyNum + " isCanChange:" + isCanChange);
		// 创建购买请求结构对象
		APMidasGameRequest request = new APMidasGameRequest();
		// 设置应用ID等参数
		request.offerId = offerIdRelease;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.saveValue = buyNum;
		request.isCanChange = isCanChange;
		request.acctType = "common";
		request.resId = R.drawable.bg_recharg_zuanshi;

		// 指定渠道
		request.mpInfo.payChannel = "指定渠道";
		request.extendInfo.isShowNum = true;
		request.extendInfo.isShowListOtherNum = true;
		request.extendInfo.unit = "";
		// 调用支付接口
		APMidasPayAPI.launchPay(activity, request, this);
	}

	/**
	 * Skips the SDK call unless initMidasPay has run at least once.
	 */
	public void closeAll() {
		if (initialized) {
			APMidasPayAPI.closeAll();
		}
	}

	/**
	 * 支付回调
	 */
	@Override
	public void MidasPayCallBack(APMidasResponse responseInfo) {
		
		// resultCode 0 means the SDK call finished, and payState then gives the outcome. Any other
		// resultCode is a call-level failure handled in the else branch. Each path first records a
		// recharge_result user action.
		Logger2.info(tag + "[Recharge]", "(MidasPayCallBack) responseInfo.resultCode:" + responseInfo.resultCode);

		if (responseInfo.resultCode == 0) {
			UserBehavior.recordUserAction("recharge_result", true, false, 0L, null);
			//成功回调
			Logger2.info(tag + "[Recharge]", "(MidasPayCallBack) resultCode ok.. payState :" + responseInfo.payState);
			// PAY_STATE_SUCCESS is 0. With isRelease true the success goes to loginListener,
			// otherwise to payCallback. A null listener is skipped.
			if (responseInfo.payState == PAY_STATE_SUCCESS) {
				//支付成功
				Logger2.info(tag + "[Recharge]", "(MidasPayCallBack) resultCode ok..before MidasPayCallBack ...");
				if (isRelease) {
					if (loginListener != null)
						loginListener.onPaySuccess();
				} else {
					if (payCallback!= null) {
						payCallback.onPaySuccess();
					}
				}
			} else if (responseInfo.payState == PAY_STATE_FAILED) {
				//支付失败
				SystemNotifier.showMessageToast(context, "程序哥哥努力抢修中~");
				if (payCallback != null)
					payCallback.onPayFailed();
			} else if (responseInfo.payState == PAY_STATE_CANCELLED) {
				//用户取消支付
				Logger2.debug(tag, "MidasPayCallBack responseInfo.resultCode 用户取消支付操作. ");
				if (payCallback != null)
					payCallback.onPayFailed();
			} else if (responseInfo.payState == 2) {
				SystemNotifier.showMessageToast(context, "程序哥哥努力抢修中~");
				if (payCallback != null) {
					payCallback.onPayFailed();
				}
			}
			return;
		} else {
			//失败回调
			UserBehavior.recordUserAction("recharge_result_resultcode_" + responseInfo.resultCode, false, false, 0L, null);
			Logger2.error(tag + "[Recharge]", "(MidasPayCallBack) resultCode not ok.. resultCode: " + responseInfo.resultCode);
			// Code -2 re-initializes the SDK and does not notify payCallback. Code 3 calls
			// onPayFailed and shows a toast, code 2 is logged as a user cancel, and every other
			// code calls onPayFailed.
			if (responseInfo.resultCode == RESULT_RELOGIN) {
				this.initMidasPay(this.isRelease);
			} else if (responseInfo.resultCode == RESULT_ERROR) {
				if (payCallback != null)
					payCallback.onPayFailed();
				SystemNotifier.showMessageToast(context, "程序哥哥努力抢修中~");
			} else if (responseInfo.resultCode == RESULT_CODE_2) {
				Logger2.debug(tag, "MidasPayCallBack responseInfo.resultCode 用户取消支付操作. ");
				if (payCallback != null)
					payCallback.onPayFailed();
			} else {
				if (payCallback != null)
					payCallback.onPayFailed();
				Logger2.debug(tag, "MidasPayCallBack responseInfo.resultCode 未知错误!!! ");
			}
		}
	}

	@Override
	public void MidasPayNeedLogin() {
		// 登录态失效通知
		Logger2.warn(tag, "(MidasPayNeedLogin) 登录态失效..  before callback MidasPayNeedLogin...");
		// Routed by the same isRelease flag as payment success. If the chosen listener is null,
		// the event is dropped.
		if (isRelease) {
			if (loginListener != null)
				loginListener.onLoginRequired();
		} else {
			if (payCallback != null)
				payCallback.onLoginRequired();
		}
	}

	/**
	 * Both fields receive the same callback, but only payCallback is read by the result handlers.
	 */
	public void setPayCallback(PayResultCallback pendingCallback) {
		this.payCallback = pendingCallback;
		this.pendingCallback = pendingCallback;
	}

	public void setLoginListener(LoginRequiredListener loginListener) {
		this.loginListener = loginListener;
	}

	public interface PayResultCallback {
		/**
		 * 充值成功
		 */
		void onPaySuccess();

		/**
		 * 充值失败
		 */
		void onPayFailed();

		/**
		 * 需要登陆
		 */
		void onLoginRequired();
	}

	/**
	 * Receives release-mode success and login-expired events. It has no failure method, so every
	 * failure goes to payCallback.
	 */
	public interface LoginRequiredListener {
		/**
		 * 充值成功
		 */
		void onPaySuccess();

		/**
		 * 需要登陆
		 */
		void onLoginRequired();
	}

	private PayResultCallback payCallback;

}
