/*
 * Hosts every fragment screen of the app through UISwitcher and routes lifecycle, login, push,
 * share and permission callbacks to the platform SDKs and app modules. onCreate either finishes at
 * once as a duplicate (initMsdk) or resets the shared managers, prepares the root view, soft-input
 * detection, the fragment switcher and push registration, then shows the brand loading fragment,
 * whose callback picks the login screen or the live list. Fragments hook in by registering
 * listeners for back press, key down, soft input, size change, stop, leave hint and touch; each
 * listener lives in a single field that the next registration replaces. onResume reads a
 * "SystemNotification" intent extra and always clears it in a finally block, so one notification
 * is handled on one resume only.
 */
package com.h3d.qqx5.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.application.X5BaseApplication;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.ui.BackStackManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.cache.VideoActivityModel;
import com.h3d.qqx5.model.common.EntryAction;
import com.h3d.qqx5.model.login.LoginChecker;
import com.h3d.qqx5.model.login.LoginModule;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.notify.NotifySettingApi;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.LoginLoadingListener;
import com.h3d.qqx5.ui.anchor.ExitConfirmDialog;
import com.h3d.qqx5.ui.anchor.LogoutConfirmDialog;
import com.h3d.qqx5.ui.view.custom_hall.CustomHallHoverButtonManager;
import com.h3d.qqx5.ui.view.loading.LoadingBrandFragment;
import com.h3d.qqx5.ui.view.login.LoginFragment;
import com.h3d.qqx5.ui.view.share.SocialShareManager;
import com.h3d.qqx5.utils.AppExitHelper;
import com.h3d.qqx5.utils.ChatFaceUtils;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.FloatWindowUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.MobileUtils;
import com.h3d.qqx5.utils.PermissionManager;
import com.h3d.qqx5.utils.SoftInputUtil;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.SystemNotifier;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayGameServiceCallBack;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.msdk.crashreport.CrashReport;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, login checker, payment callback, Weibo share response handler
 * and WeChat event handler, so the SDKs deliver their results straight into this activity.
 */
public class MainFragmentActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, LoginChecker, IAPPayGameServiceCallBack, com.sina.weibo.sdk.api.share.IWeiboHandler.Response, IWXAPIEventHandler {
    private static final String TAG = "MainFragmentActivity";
	/**
	 * Static, so it is shared by every instance of the activity; it is emptied at each onResume.
	 */
	private static List<Long> pushIds = new ArrayList<Long>();
    /**
     * Static guard for showToast: it is true for 2000 ms after a toast is shown, and a second
     * showToast call in that window exits the activity instead of showing another toast.
     */
    private static boolean toastShowing = false;
	/**
	 * Defaults to the content frame; installRootView switches it to R.id.fl_main_fragment only
	 * when the decor view is null.
	 */
	public static int rootViewId = android.R.id.content;
	public FrameLayout fragmentContainer;
	/**
	 * Together with secondLayoutListener, this listener is called from observeLayoutChanges only
	 * when the root view's width or height actually changes, not when the view just moves.
	 */
	private SizeChangeListener layoutListener;
	private SizeChangeListener secondLayoutListener;
	private ViewContracts.ExpandableItem fragmentListener;
	private ViewContracts.StateListener softInputListener;
	private com.h3d.qqx5.model.video.VideoRoomView videoModel;
	private UISwitcher fragmentController;
	private ValueCallback heightListener;
    /**
     * One-shot interceptor: dispatchTouchEvent drops it as soon as it intercepts an ACTION_DOWN.
     */
    private TouchInterceptor roomTouchListener;
	/**
	 * True from onStop until the next onStart or onResume.
	 */
	private boolean stopped = false;
	private ViewContracts.KeyListener keyDownListener;
	private ViewContracts.ActionItem backPressListener;
	private ViewContracts.RefreshListener userLeaveHintListener;
	private ViewContracts.BackListener activityStopListener;
	/**
	 * Set when a back press has just hidden the keyboard, so that the next back press with an
	 * EditText focused skips hiding it again and goes on to the normal back handling.
	 */
	private boolean inputHiding = false;
	/**
	 * Written only by the global layout listener in initSoftInputDetector, which counts a height
	 * difference above 100 px as the keyboard being shown.
	 */
	public boolean softInputShown = false;

	/**
	 * Installed through setRoomTouchListener; returning true on a down event swallows that event
	 * and clears the interceptor.
	 */
	public interface TouchInterceptor {
		public boolean shouldIntercept();

	}

	public interface ValueCallback {
		public void onHeightChanged(int height);

	}
	public boolean isStopped() {
		return stopped;
	}
    /**
     * The platform SDK is told first, then stopped is set, and only then is the stop listener
     * notified, so the listener already sees isStopped() return true.
     */
    @Override
    protected void onStop(){
        super.onStop();
        WGPlatform.onStop();
		stopped = true;
		if (activityStopListener != null) {
			activityStopListener.onBackPressed2();
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null rather than savedInstanceState keeps the framework from restoring old
		// fragments. The real bundle is still checked below to record that the activity was
		// restarted.
		super.onCreate(null);
        // A duplicate activity is finished by initMsdk, without this class's finish() and its logout,
        // and goes no further here, so the managers and the switcher stay with the live activity.
        initMsdk();
        if (isFinishing()) {
            return;
        }
        // Runs before any screen is built, so back-stack, dialog, status-bar, hover-button and
        // float-window state left by an earlier instance of the activity is dropped.
        initManagers();
		if (savedInstanceState == null) {
			Logger2.debug(TAG, "(onCreate) savedInstanceState null... so this is first ... ");
		}else {
			Logger2.error(TAG, "(onCreate) :savedInstanceState not null ! so this is restarted... ");
			restarted = true;
		}
		// Used heap in whole megabytes is total minus free memory, divided by 1024 * 1024; for
		// example, 50,331,648 bytes used gives 48. These values are only printed.
		long mb = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024);
		long maxmem = Runtime.getRuntime().maxMemory() / (1024 * 1024); //单位  MB
		System.err.println("X5MobileApplication" +" maxmemory "+ maxmem);
		System.err.println("X5MobileApplication current "+ mb);
		getModule(com.h3d.qqx5.model.video.VideoRoomView.class).bindActivity(this);
		CustomHallHoverButtonManager.getInstance(this);
        registerShareListeners();
		isRealDevice();
        FragmentManager.enableDebugLogging(false);
		// Must run before initSoftInputDetector and initFragments, because both of them read
		// rootViewId, which this call may change.
		installRootView();
        StatusBarHelper.getInstance().setEnabled(true);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initSoftInputDetector();
        DialogManager.init(this);
		// Creates fragmentController and the login modules; initLogin below depends on all of
		// them, so the order must stay.
		initFragments();
        CrashReport.isDebug = false;
        // Registers for push without an account first; once the login module reports a uin,
        // loginSyncListener registers again with that account.
        initXGPush();
        ((X5MobileApplication)getApplication()).getVideoEngine().getResourceLoader().setRecycleTypeForKey("DefaultUIResource", ImageLoader.RecycleType.URT_NEVER_RECYCLE);
        initLogin();
        getWindow().setBackgroundDrawable(null);

        // Drops any arguments a previous screen left in the switcher, so the first fragment starts
        // without stale values.
        UISwitcher.getInstance().clearArgs();
		X5MobileApplication mobileApplication = (X5MobileApplication) getApplication();
		mobileApplication.setActivity(this);
		// Starts copying the assets with no UI callback; the application's onComplete runs when it ends.
		mobileApplication.getVideoEngine().startCopyAssets((LoginLoadingListener) null);
		observeLayoutChanges(rootView);
		videoModel = ModuleManager.getInstance().getModule(com.h3d.qqx5.model.video.VideoRoomView.class);
	}

    /**
     * Puts the singletons into a known state for this activity. The switcher can still be null
     * here, before UISwitcher.init runs in initFragments; in that case initFragments attaches the
     * activity later.
     */
    private void initManagers() {
        BackStackManager.getInstance().clear();
        VideoActivityModel activityModel = ModuleManager.getInstance().getModule(VideoActivityModel.class);
        activityModel.setEnabled(true);
        activityModel.clearKeys();
		activityModel.clearPreferences();
        UISwitcher switcher = UISwitcher.getInstance();
        if (switcher != null) {
            switcher.setActivity(this);
        }
        DialogManager.reset();
        StatusBarHelper.reset();
        CustomHallHoverButtonManager.reset();
        FloatWindowUtil.reset();
    }

    private void initMsdk() {
        // A duplicate activity still hands its launching intent to the platform SDK, unless the
        // intent carries a SystemNotification extra, so a login or share callback that started it
        // is not lost.
        if(WGPlatform.IsDifferentActivity(this)){
            Logger2.log((Object) "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            Logger2.log(getIntent());
            if(getSerializableExtraSafe("SystemNotification") == null)
                WGPlatform.handleCallback(getIntent());
            super.finish();
        }else {
            // Both the platform configuration and the observer are set only for the live activity,
            // never for a duplicate.
            MsdkBaseInfo msdkInfo = new MsdkBaseInfo();
            msdkInfo.qqAppId = "YOUR_QQ_APP_ID";
            msdkInfo.qqAppKey = AppConfig.apiKey;
            msdkInfo.wxAppId = "YOUR_WX_APP_ID";
            msdkInfo.msdkKey = "YOUR_MSDK_KEY";
            msdkInfo.offerId = "YOUR_QQ_APP_ID";
            WGPlatform.Initialized(this, msdkInfo);
            WGPlatform.WGSetPermission(16777215);
            if(getSerializableExtraSafe("SystemNotification") == null)
                WGPlatform.handleCallback(getIntent());
			WGPlatform.WGSetObserver(MsdkLoginCallback.getInstance(this).setLetUserLogin(true));
        }
    }

    /**
     * Makes this activity the receiver of Weibo and WeChat responses, which arrive in onResponse,
     * onReq and onResp.
     */
    private void registerShareListeners() {
        SocialShareManager.getInstance(this).registerSinaApi(this);
        SocialShareManager.getInstance(this).registerWxApi(this);
    }

    private boolean restarted = false;
	public View rootView = null;
    /**
     * The decor view is the usual root; only when it is missing does the activity inflate its own
     * layout and point rootViewId at that layout's frame.
     */
    private void installRootView() {
		rootView = getWindow().getDecorView();
		if (rootView == null) {
			Logger2.error(TAG, "(installRootView) : decorView null... use setContentView..");
			setContentView(R.layout.activity_main);
			rootViewId = R.id.fl_main_fragment;
		}
    }
	/**
	 * Bottom edge of the root view from the most recent layout pass; it is updated on every layout
	 * change, even when the size stays the same.
	 */
	private int layoutBottom = 0;
	public int getLayoutBottom() {
		return layoutBottom;
	}
	private void observeLayoutChanges(View rootView) {
		rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				layoutBottom = bottom;
				if (layoutListener != null) {
					// Example: a root view that goes from 1080x1920 to 1080x1200 when the keyboard
					// opens changes height, so the listener gets (1080, 1200); a pass that keeps
					// both sizes calls no listener.
					if(bottom - top != oldBottom - oldTop || right-left!=oldRight-oldLeft){
						if(layoutListener != null)
						layoutListener.onSizeChanged(right-left, bottom-top);
					}
				}
				if (secondLayoutListener != null) {
					if(bottom - top != oldBottom - oldTop || right-left!=oldRight-oldLeft){
                        if(secondLayoutListener != null)
                            secondLayoutListener.onSizeChanged(right-left, bottom-top);
					}
				}
			}
		});
	}


    @SuppressLint("DefaultLocale")
    private boolean  isRealDevice() {
        boolean isEmu = false;
        String BOARD = android.os.Build.BOARD.toLowerCase();
        String BOOTLOADER = android.os.Build.BOOTLOADER.toLowerCase();
        String BRAND = android.os.Build.BRAND.toLowerCase();
        String DEVICE = android.os.Build.DEVICE.toLowerCase();
        String HARDWARE = android.os.Build.HARDWARE.toLowerCase();
        String MODEL = android.os.Build.MODEL.toLowerCase();
        String PRODUCT = android.os.Build.PRODUCT.toLowerCase();
        String FINGERPRINT = android.os.Build.FINGERPRINT.toLowerCase();
        String MANUFACTURER = android.os.Build.MANUFACTURER.toLowerCase();
        Logger2.info(TAG, "android.os.Build.BOARD=" + BOARD);
        Logger2.info(TAG, "android.os.Build.BOOTLOADER=" + BOOTLOADER);
        Logger2.info(TAG, "android.os.Build.BRAND=" + BRAND);
        Logger2.info(TAG, "android.os.Build.DEVICE=" + DEVICE);
        Logger2.info(TAG, "android.os.Build.HARDWARE=" + HARDWARE);
        Logger2.info(TAG, "android.os.Build.MODEL=" + MODEL);
        Logger2.info(TAG, "android.os.Build.PRODUCT=" + PRODUCT);
        Logger2.info(TAG, "android.os.Build.FINGERPRINT=" + FINGERPRINT);
        Logger2.info(TAG,"android.os.Build.MANUFACTURER="+MANUFACTURER);
        Logger2.info(TAG, "code_ver_timestamp=" + AppConfig.buildVersion);
        Logger2.info(TAG, "version = " + AppConfig.appVersion);
        isEmu = MODEL.contains("google_sdk")||MODEL.contains("emulator")||MODEL.contains("android sdk");
        isEmu = isEmu ||  BRAND.equals("generic");
        isEmu = isEmu || "google_sdk".equals(PRODUCT) || PRODUCT.contains("lan779")|| PRODUCT.contains("lan789");
        return isEmu;
    }

    @Override
    protected void onDestroy() {
        Logger2.error(TAG, "main acitivity (onDestroy) !");
        super.onDestroy();

        // The platform SDK is told about the destroy after the framework has finished its own
        // teardown.
        WGPlatform.onDestory(this);
    }
    @Override
    protected void onStart(){
        // Points the application at this activity again and clears stopped, since the application
        // may have lost the reference while the activity was stopped.
        super.onStart();
        X5MobileApplication application  = (X5MobileApplication) getApplication();
        application.setActivity(this);
        stopped = false;
    }

	@Override
	public void PayGameServiceCallBack(APPayResponseInfo cRet) {
	}

	@Override
	public void PayGameNeedLogin() {
		Logger2.error(TAG, "PayGameNeedLogin");
        // Only tells the user that the login ticket has expired and that they must log in again;
        // it does not open the login screen itself.
        SystemNotifier.showMessageToast(getApplicationContext(), "登录票据过期，请重新登录");
	}

    private void initXGPush() {
        XGPushConfig.enableDebug(this, false);
        registerPush(0L);
    }
    /**
     * With accountUid 0 the device registers without an account; any other value is sent as its
     * decimal string, for example 123456 becomes "123456". The result of an account registration
     * is only logged.
     */
    private void registerPush(long accountUid){
        if (accountUid != 0) {
            XGPushManager.registerPush(getApplicationContext(), Long.toString(accountUid), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Logger2.debug("TPushReceiver", "注册成功，设备token为：" + data);
                }
                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Logger2.debug("TPushReceiver", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });
        }else{
            XGPushManager.registerPush(getApplicationContext());
        }
    }

    public void unregisterPush(){
        XGPushManager.unregisterPush(getApplicationContext());
    }
	public void resetTitle() {

	}

	/**
	 * This and the other title-bar methods are empty or return null or this, so any caller that
	 * uses the returned button or view must handle null.
	 */
	public Button getLeftButton() {
		return null;
	}



	public void onNoop() {
	}

	public Button getRightButton() {
		return null;
	}

    /**
     * Any exception thrown while reading the extra, such as a failure to deserialize it, is
     * swallowed and turns into null. The int and boolean versions below return the given default
     * in the same case.
     */
    private Serializable getSerializableExtraSafe(String str){
        Serializable ret = null;
        try{
            ret = getIntent().getSerializableExtra(str);
        }catch (Exception e){
        }
        return ret;
    }

    private int getIntExtraSafe(String str, int defaultValue){
        int ret = defaultValue;
        try{
            ret = getIntent().getIntExtra(str, defaultValue);
        }catch (Exception e){
        }
        return ret;
    }

    private boolean getBooleanExtraSafe(String str, boolean defaultValue){
        boolean ret = defaultValue;
        try{
            ret = getIntent().getBooleanExtra(str, defaultValue);
        }catch (Exception e){
        }
        return ret;
    }

    /**
     * The platform SDK hears about the resume before super.onResume. An exception from super or
     * from the push SDK is only printed, so notification handling still runs.
     */
    @Override
    protected void onResume() {
		Logger2.debug(TAG, "mainfragment  onResume ");
        WGPlatform.onResume();
        try {
            super.onResume();
            Logger2.debug(TAG, "onResumeXGPushClickedResult:" + XGPushManager.onActivityStarted(this));
        } catch(Exception e) {
            e.printStackTrace();
        }
        stopped = false;
		pushIds.clear();
		Logger2.debug(TAG, "mainfragment  begin get extra ");
		try {
            Serializable systemNotifyEnum = getSerializableExtraSafe("SystemNotification");
			// Returning here still runs the finally block, which clears the extra.
			if (systemNotifyEnum == null) {
                return;
            }
            // An extra that is not an EntryAction is ignored and then cleared in finally.
            if (!(systemNotifyEnum instanceof EntryAction)) {
			} else {
				EntryAction entryAction = (EntryAction) systemNotifyEnum;
                Logger2.debug(TAG, "mainfragment  onResume Serializable extra:" + systemNotifyEnum + "---systemNotifyEnum.value:" + entryAction.code + "---SystemNotifyEnum.VIDEO_RECALL.ordinal():" + EntryAction.VIDEO_RECALL.code + "---SystemNotifyEnum.VIDEO_ACTIVITY.ordinal():" + EntryAction.VIDEO_ACTIVITY.code);
                // A recall notification is cleared and consumed without reporting an event or
                // entering a room.
                if (entryAction.code == EntryAction.VIDEO_RECALL.code) {
				getIntent().putExtra("SystemNotification", (EntryAction)null);
					return;
                }
                // Picks the event name: VIDEO_ACTIVITY gives "notify_activity", RESERVE_ACTIVITY
                // gives "notify_reserve_activity", and any other code gives "notify_live_start".
                EventIds.reportEvent(entryAction.code == EntryAction.VIDEO_ACTIVITY.code ? "notify_activity" : entryAction.code == EntryAction.RESERVE_ACTIVITY.code ? "notify_reserve_activity" : "notify_live_start", null, true);
				// A ready action enters at once using the application context. Otherwise a room id
				// taken from the extras, when it is not 0, is copied into the action together with
				// the nest flag before the action is handed to the notification settings module.
				if (entryAction.isReady()) {
					entryAction.enter(getApplicationContext());
						} else {
                 int rid =getIntExtraSafe("SystemNotificationRoomID",0);
                 boolean isnest =getBooleanExtraSafe("SystemNotificationIsNest",false);
					if(rid != 0){
                     entryAction.loginState = rid;
					 entryAction.loginRequired = isnest;
                        Logger2.debug(TAG, "mainfragment  onResume Serializable extra:" + systemNotifyEnum + "---roomId:" + rid + "---isNest:" + isnest);
					}
                       dispatchSystemNotification(entryAction);
						}
				}
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            // Clearing the extra in finally means that a later resume with the same intent, such
            // as coming back from the background, does not handle the notification a second time.
            getIntent().putExtra("SystemNotification", (EntryAction)null);
        }
	}

    @Override
    protected void onRestart(){
        super.onRestart();
        WGPlatform.onRestart();
    }

    /**
     * Hands the pending notification action to the notification settings module instead of
     * entering a room directly.
     */
    private void dispatchSystemNotification(EntryAction systemNotifyEnum) {
		getModule(NotifySettingApi.class).setPushSettings(systemNotifyEnum);
	}

	private boolean isReconnecting() {
        return false;
	}

	private boolean isDownloading() {
        return false;
	}

	/**
	 * Compares exact classes, so a subclass of self does not count as a match; the result is false
	 * when there is no switcher or no current fragment.
	 */
	public boolean isInIntroductionFragment(Class self) {
		UISwitcher uiSwitcher = UISwitcher.getInstance();
		if (uiSwitcher != null && uiSwitcher.mCurrentFragment != null && uiSwitcher.mCurrentFragment.getClass() == self) {
			Logger2.debug(TAG, "[debugXG]isInIntroductionFragmentNow: true");
			return true;
		}
		Logger2.debug(TAG, "[debugXG]isInIntroductionFragmentNow: false");
		return false;
	}

	/**
	 * Refreshes the screen on top.
	 */
	public void refresh() {
		// Does nothing when no fragment is showing.
		BaseFragment current = UISwitcher.getInstance().getCurrentFragment();
		if (current != null) {
			current.onUpdateUi();
		}
	}

	@Override
	public void onBackPressed() {
		Logger2.debug(TAG, "back  press begin");
		// The order of checks matters: a fragment switch in progress swallows back, then an open
		// float window is dismissed, then the registered listener may consume the press.
		if (UISwitcher.getInstance().isSwitching()) {
			Logger2.debug(TAG, "(onBackPressed) : isAnimating!");
			return;
		}
		Logger2.debug(TAG, "before vb_callBack!=null");
        if (FloatWindowUtil.getInstance(this).isShowing()) {
            FloatWindowUtil.getInstance(this).dismiss();
            return;
        }
		if (backPressListener != null) {
			Logger2.debug(TAG, "vb_callBack!=null");
			if (backPressListener.canActivateWith(interceptBack)) {
				return;
			}
		}
		Logger2.debug(TAG, "back callback  no intercept");
		View v = this.getCurrentFocus();
		// Only the first back press with an EditText focused comes here; it hides the keyboard and
		// sets inputHiding. The press stops here only when a listener is registered and
		// isActionVisible() returns false. With no listener, the keyboard is hidden and the code
		// falls through to pop the fragment on the same press.
		if (v != null && v instanceof EditText && !inputHiding) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			Logger2.info(TAG, "input running:" + imm.isActive());
			inputHiding = true;
			if (backPressListener != null) {
				backPressListener.isPending();
			}
			inputHiding = true;
			if (backPressListener != null && !backPressListener.isActionVisible()) {
				return;
			}
		}
		// Reset here, so a press that was stopped above lets the next back press with the EditText
		// still focused skip the hiding block and go on to pop.
		inputHiding = false;
        Logger2.debug(TAG, "soft input is no  showing : " + " alert lock:" + AppConfig.loadingLock);
        // When AppConfig.loadingLock is true, a back press that gets this far does nothing
        // further.
        if (!AppConfig.loadingLock){
            // On the login screen, back asks whether to exit the app instead of popping, since
            // there is no earlier screen to return to.
            if (fragmentController.mCurrentFragment != null && fragmentController.mCurrentFragment instanceof LoginFragment) {
                showExitConfirm();
            } else {
                popFragment();
            }
        }
	}

	/**
	 * With no focused view the keyboard cannot be targeted, so the call only logs.
	 */
	public void hideSoftKeyboard(){
		if (this.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
			Logger2.info(TAG, "hideSoftKeyBoard:   " + "input running:   " + imm.isActive());
		} else {
			Logger2.info(TAG, "hideSoftKeyBoard:   " + "input error:   ");
		}
	}

	/**
	 * Confirming the dialog calls this class's finish(), which logs out and releases the switcher
	 * before the activity closes.
	 */
	public void showExitConfirm() {
		DialogManager.getInstance().showDialog(new ExitConfirmDialog() {
			@Override
			public void notifyCallback() {
				MainFragmentActivity.this.finish();
			}
		});
	}

    public void exitActivity() {
        finish();
    }
	private boolean interceptBack = false;

    /**
     * Gives "press twice to exit" behaviour. A call at 0 s shows the toast and blocks for 2000 ms;
     * a second call at 1 s schedules exitActivity for 1.3 s; a call at 2.5 s shows a toast again.
     * When fromLight is true, the toast is shown at offset 42.
     */
    public void showToast(final String text, boolean fromLight) {
        if (!toastShowing) {
            toastShowing = true;
            if (fromLight) {
                SystemNotifier.showToastAtOffset(this, text, 42);
            } else {
                SystemNotifier.showMessageToast(this, text);
            }
            UiHandler.getInstance().postDelayed(2000L, new Runnable() {
                @Override
                public void run() {
                toastShowing = false;
            }
            });
        }else {
            UiHandler.getInstance().postDelayed(300L, new Runnable() {
                @Override
                public void run() {
                    exitActivity();
                }
            });
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (!ClickUtil.isFastClick()) {
			Logger2.debug("onKeyDown", "keyDown success!!");
			if (keyDownListener != null) {
				keyDownListener.onKeyEvent(keyCode, event);
			}
			ret = super.onKeyDown(keyCode, event);
		}else {
			Logger2.debug("onKeyDown", "keyDown false!");
		}
		return ret;
	}

	/**
	 * These pop variants only forward to the switcher's back methods; they fail once finish() has
	 * set fragmentController to null.
	 */
	public void popFragment() {
		fragmentController.switchBack();
	}

	public void popFragmentNoAnim(boolean val) {
		fragmentController.switchBack(val);
	}

	public void popFragmentWithAnim(boolean val) {
		fragmentController.switchBackOutOfRoom(val);
	}

	public void popFragmentWithFlags(boolean slideRight, boolean remotePop) {
		fragmentController.switchBackOutOfRoom(slideRight, remotePop);
	}

	public void onPlaceholder() {

	}

	public void showFragment(Class<? extends BaseFragment> clazz) {
		fragmentController.switchTo(clazz);
	}

	/**
	 * Skips the whole chain in onBackPressed and runs the default back handling of Activity.
	 */
	public void callSuperBackPressed() {
		super.onBackPressed();
	}

	public void setLayoutListener(SizeChangeListener layoutListener) {
		this.layoutListener = layoutListener;
	}

	public void setSecondLayoutListener(SizeChangeListener layoutListener) {
		this.secondLayoutListener = layoutListener;
	}

	/**
	 * The listener slots below each hold one listener, so a new registration replaces the old one
	 * and the clear or remove methods set the slot back to null.
	 */
	public MainFragmentActivity registerKeyDownListener(ViewContracts.KeyListener listener) {
		Logger2.debug("MainFragmentActivity", "registKeyDownListener");
		keyDownListener = listener;
		return this;
	}

	public void unregisterKeyDownListener(){
		Logger2.debug("MainFragmentActivity", "unRegistKeyDownListener");
		keyDownListener = null;
	}
    public MainFragmentActivity registerBackPressListener(ViewContracts.ActionItem listener) {
        backPressListener = listener;
        return this;
    }

	public MainFragmentActivity removeBackPressListener(){
		Logger2.debug("MainFragmentActivity", "removeBackPressListener");
		backPressListener = null;
		return this;
	}

	public void registerUserLeaveHintListener(ViewContracts.RefreshListener listener) {
		Logger2.debug("MainFragmentActivity", "registUserLeaveHintListener");
		userLeaveHintListener = listener;
	}

	public void clearUserLeaveHintListener() {
		userLeaveHintListener = null;
	}

	public void clearActivityStopListener() {
		activityStopListener = null;
	}

	public void registerActivityStopListener(ViewContracts.BackListener listener) {
		Logger2.debug("MainFragmentActivity", "registActivityStopListener");
		activityStopListener = listener;
	}

    /**
     * Forwards to addTitleButtonWithListener with no listener; that method only returns this.
     */
    public MainFragmentActivity addTitleButton(String text, int top) {
        return addTitleButtonWithListener(text, top, null);
    }

    public com.h3d.qqx5.ui.view.MainFragmentActivity addTitleButtonWithListener(String text, int top, View.OnClickListener listener) {
        return this;
    }

    public com.h3d.qqx5.ui.view.MainFragmentActivity setTitleClickListener(View.OnClickListener listener) {
        return this;
    }

	public View getTitleView() {
		return null;
	}

    public ArrayList<ImageView> getImageViews(View.OnClickListener listener){
        return null;
    }

	/**
	 * The listener is attached to the rootViewId view, but each pass measures the decor view.
	 * heightDiff is the root height minus the bottom of the visible frame: with a root height of
	 * 1920 and a visible bottom of 1100 it is 820, which counts as shown; with 1920 and 1920 it is
	 * 0, which counts as hidden.
	 */
	private void initSoftInputDetector() {
		final View activityRootView = findViewById(rootViewId);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			private int height1 = 0;
			private int height2 = 0;
			private int lastHeightDiff = 0;

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				View activityRootView = getWindow().getDecorView();
				activityRootView.getWindowVisibleDisplayFrame(r);
				int screenHeight = activityRootView.getRootView().getHeight();
				int screenWidth = activityRootView.getRootView().getWidth();
				int heightDiff = screenHeight - r.bottom;
				Logger2.debug(TAG, "(onGlobalLayout) screenHeight:" + screenHeight + "_screenWidth:" + screenWidth + "_heightDiff:" + heightDiff);
                // keyboardHeight takes the first measured difference only while it is still 0. A first
                // reading of 0 leaves it unset, so the next layout pass tries again.
                if (ChatFaceUtils.keyboardHeight == 0) {
                    ChatFaceUtils.keyboardHeight = heightDiff;
                }
				// softInputListener is called only when the difference changes, not on every
				// layout pass.
				if (lastHeightDiff != heightDiff) {
					lastHeightDiff = heightDiff;
					Logger2.debug(TAG, "init: is soft input visible:" + (heightDiff));
					// Any difference of 100 px or less counts as the keyboard being hidden.
					if (heightDiff > 100) {
						Logger2.debug(TAG, "init: is soft input visible:" + ("true"));
                        softInputShown=true;
					} else {// 键盘隐藏
						Logger2.debug(TAG, "init: is soft input visible:" + ("false"));
                        softInputShown=false;
					}
					if (softInputListener != null) {
                        softInputListener.onStateChanged(softInputShown, ChatFaceUtils.keyboardHeight);
					}
					Logger2.debug(TAG, "addOnGlobalLayoutListener:  " + "softInputShow:  " + softInputShown + "sysKeyBoardHeight:  " + ChatFaceUtils.keyboardHeight);
				}
			}
		});
	}

    public com.h3d.qqx5.ui.view.MainFragmentActivity addTitleText(View.OnClickListener listener, String text) {
        return addTitleTextOptions(listener, false, text);
    }

    public com.h3d.qqx5.ui.view.MainFragmentActivity addTitleTextOptions(View.OnClickListener listener, boolean flag, String text) {
        return this;
    }

    public MainFragmentActivity setTitleCount(String title, int count) {
        return this;
    }

    public MainFragmentActivity setTitle(String text) {
        return this;
    }

    private boolean shouldChange = false;

    public MainFragmentActivity setTitleStyle() {
        return this;
    }

    /**
     * Creates the switcher on the chosen container, fetches the login view and the notification
     * settings module, and hooks uin changes to push registration. initLogin relies on all of
     * these.
     */
    private void initFragments() {
		fragmentController = UISwitcher.init(getFragmentManager(), rootViewId, this);
		fragmentController.setActivity(this);
		Logger2.debug(TAG, "(init) : sis:" + fragmentController);
		DensityUtil.init(getApplicationContext(), this);
		MobileUtils.init(this);
		loginModule = getModule(com.h3d.qqx5.model.login.LoginView.class);
		loginStatusModule = getModule(NotifySettingApi.class);
		loginModule.setPlayerCallback(loginSyncListener);
    }

    /**
     * Goes through the title setters, which do nothing, and clears shouldChange.
     */
    public MainFragmentActivity resetAll() {
        String msg = "initAll:";
        Logger2.debug(TAG, msg);
        setTitleStyle();
        addTitleButton("", 0);
        setTitle((String) null);
        setChangeFlag(false);
        return this;
    }
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		default:
			break;
		}
	}

	@Override
	public void finish() {
		((X5MobileApplication) getApplication()).logout(true);
		if (fragmentController != null) {
			fragmentController.release();
			fragmentController = null;
		}
		DialogManager.reset();
		super.finish();
		AppExitHelper.getInstance().release();
	}

	/**
	 * Reads from the module manager of the application context, so each activity instance sees the
	 * same module objects.
	 */
	public <T> T getModule(Class<T> contract) {
		return ((X5BaseApplication) getApplicationContext()).getModuleManager().getModule(contract);
	}

	public MainFragmentActivity setChangeFlag(boolean set) {
		String msg = "change shuold:" + set;
		Logger2.debug(TAG, msg);
		shouldChange = set;
		return this;
	}

    /**
     * touch事件拦截
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, an interceptor that returns true makes the event go undelivered and
        // returns false, and the interceptor is dropped, so it acts only once. Any other event, or
        // a down event with no interceptor, is dispatched normally.
        boolean ret = false;
        boolean roomFragmentClickListenerIsNull = roomTouchListener == null;
        Logger2.debug(TAG, "MainFragmentActivity_dispatchTouchEvent_roomFragmentClickListenerIsNull:"+roomFragmentClickListenerIsNull);
        if(ev.getAction()==MotionEvent.ACTION_DOWN &&  !roomFragmentClickListenerIsNull && roomTouchListener.shouldIntercept()) {//只在down里处理
            roomTouchListener =null;
        }else {
            Logger2.debug(TAG, "正常传递touch事件!!");
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    public void setRoomTouchListener(TouchInterceptor listener){
        roomTouchListener =listener;
    }

	public com.h3d.qqx5.ui.view.MainFragmentActivity registerFragmentListener(ViewContracts.ExpandableItem listener){
		fragmentListener = listener;
		return this;
	}

	public com.h3d.qqx5.ui.view.MainFragmentActivity registerSoftInputListener(ViewContracts.StateListener listener){
		softInputListener = listener;
		return this;
	}
	private com.h3d.qqx5.model.login.LoginView loginModule =null;
	private NotifySettingApi loginStatusModule =null;
	/**
	 * Each new account uid from the login module re-registers push under that account.
	 */
	private LoginModule.UinListener loginSyncListener = new LoginModule.UinListener() {
		@Override
		public void onUinChanged(long accountUid) {
			Logger2.info(TAG, "mLoginSyncBillCompleteCallback_account:" + accountUid);
			registerPush(accountUid);
		}
	};

	public void showLoginWithStatus(LoginStatus loginStatus){
		// The pending argument is set before switchTo so the login fragment receives the status.
		// The live list goes under the login screen, so a login returns to it.
		UISwitcher.getInstance().setNeedVideoFragment();
		UISwitcher.getInstance().setPendingArg(loginStatus).switchTo(LoginFragment.class);
	}

	/**
	 * Empty; initLogin calls it before the brand fragment is created.
	 */
	public void onPreLoginHook(){}


	public void hideSoftInputFromFocus() {
		SoftInputUtil.hideSoftInput(this,getCurrentFocus());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.info("intent", TAG + ".onActivityResult:" + data);
		Logger2.debug(TAG, "onActivityResult:" + requestCode + "   resultCode  :" + resultCode);
        // Results are forwarded only to the platform SDK, which uses them for its login and share
        // flows.
        WGPlatform.onActivityResult(requestCode, resultCode, data);
	}
    @Override
    public boolean isAllowed(boolean isSlideRight, boolean shouldRemotePop) {
        return false;
    }
    /**
     * The logout dialog's onHide is empty, so hiding it triggers nothing here.
     */
    public void showLogoutConfirm() {
        DialogManager.getInstance().showDialog(new LogoutConfirmDialog() {
            @Override
            public void onHide() {

            }

        });
    }

	/**
	 * The flag passed to onToggle is not read; the choice depends only on LoginModule.loginStatus.
	 * Any status other than success opens the login screen with that status. Success sets the
	 * notification flag, marks the live list as coming from the loading screen, and enables login.
	 */
	private void initLogin() {
		onPreLoginHook();
		LoadingBrandFragment brandFragment = (LoadingBrandFragment)fragmentController.createFragment(LoadingBrandFragment.class);
        brandFragment.setLoginCallback(new ViewContracts.ToggleListener() {

			@Override
			public void onToggle(boolean yesno) {
                Logger2.info(TAG, "[Login](showLogin) ! LoginModule.loginStatus :" + LoginModule.loginStatus);
                if (LoginModule.loginStatus != LoginStatus.login_status_success) {
                    Logger2.info(TAG, "[Login](showLogin) : 未登录完成,或自动登录失败.. 跳转到登陆界面..  ShowLoginFragment..");
                    showLoginWithStatus(LoginModule.loginStatus);
                } else {
                    Logger2.info(TAG, "[Login](showLogin) :自动登陆完成，准备跳转到liveFragment..callbackAfterLoginSuccess");
                    loginStatusModule.setFlag(true);
                    // The live list loads once the brand screen has gone (LiveFragment.onExitHook).
                    UISwitcher.getInstance().putArg(com.h3d.qqx5.ui.view.video.LiveFragment.FROM_LOADING_ADS_KEY, true);
                    loginModule.setLoginEnabled(true);

                }
            }
        });
        // Clearing the stack and state first makes the brand screen the only entry, so back from
        // it cannot reach an older screen.
        fragmentController.resetStack();
        fragmentController.resetState();
        fragmentController.show(brandFragment);
    }

    public com.h3d.qqx5.ui.view.MainFragmentActivity getSelf() {
        return this;
    }
	/**
	 * Asks the system to kill background processes of the package "com.h3d.qqx5"; this requires
	 * the kill-background-processes permission.
	 */
	public void killBackgroundApps() {
		((ActivityManager) getSystemService(ACTIVITY_SERVICE)).killBackgroundProcesses("com.h3d.qqx5");
	}

	@Override
	protected void onPause() {
		super.onPause();
        WGPlatform.onPause();
        XGPushManager.onActivityStoped(this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            Logger2.debug("intent", TAG + ".onNewIntent:" + intent.toString());
            setIntent(intent);
            if(getSerializableExtraSafe("SystemNotification") == null) {
                Logger2.info("intent", TAG + ".onNewIntent extra_data == null");
                WGPlatform.handleCallback(intent);
            }
        }catch(Exception e){

        }
    }

    /**
     * Only VIEW intents that carry both a non-empty room_id and a non-empty status are logged. For
     * example, room_id=42&status=1 logs room 42 with a state of true, because only "1" counts as
     * true.
     */
    private void parseViewIntent(){
        try {
            Intent intent = getIntent();
            if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String rid = "";
                    String state = "";
                    try {
                        rid = uri.getQueryParameter("room_id");
                        state = uri.getQueryParameter("status");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (rid != null && state != null && !rid.equals("") && !state.equals("")) {
                        Logger2.error("H5DeBug", "onNewIntent  roomId:" + rid + " roomStateBybool:" + state.equals("1"));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onReq(BaseReq req) {
        Logger2.debug("微信", "BaseReq:" + req.getType());
        switch (req.getType()) {
            case 3:
                Logger2.debug("", "ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
                break;
            case 4:
                Logger2.debug("", "ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger2.debug(TAG,"  resp.errCode:"+resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                break;
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            default:
                break;
        }
    }

    @Override
    public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse wb_resp) {
        Logger2.debug(TAG,"  wb_resp.errCode:"+wb_resp.errCode);
        if(wb_resp != null){
            switch (wb_resp.errCode){
                default:
                    break;
            }
        }
    }


    public void onShareText(String comment) {

    }


    @Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		Logger2.debug(TAG,"onUserLeaveHint");
		if (userLeaveHintListener != null) {
			userLeaveHintListener.onRefreshRequested();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Logger2.debug(TAG, "(onLowMemory) !");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Logger2.debug(TAG, "(onTrimMemory) !");
	}
		@Override
		@SuppressLint("Override")
		public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

			PermissionManager.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

}
