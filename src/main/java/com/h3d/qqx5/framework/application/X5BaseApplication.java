/*
 * Base Application that loads the native libraries when the class loads and then wires the app
 * together in onCreate in a fixed order. That order is the crash handler, the resource loader, log
 * cleanup and native logging, and the module manager with the modules a subclass registers in
 * initModules. Next comes the call center that links the modules, the native video wrapper and the
 * request manager, then the network, keepalive and phone-call listeners, and last the server list.
 * Subclasses also decide what happens when a phone call starts or ends.
 */
package com.h3d.qqx5.framework.application;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.h3d.qqx5.framework.callcenter.CallCenter;
import com.h3d.qqx5.framework.callcenter.CallCenterInterface;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.service.AssetsManager;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.service.ResourceManager;
import com.h3d.qqx5.framework.service.ResourceManager.CompletionListener;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.info.IpAddress;
import com.h3d.qqx5.model.common.ServerAddress;
import com.h3d.qqx5.model.gifupload.GifUploadListener;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.selectServer.ServerInfo;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;
import com.h3d.qqx5.model.video.swignew.video_base;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.LogPriority;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class X5BaseApplication extends Application implements CompletionListener,WifiStateListener{
	protected static final String FONT_FILE_NAME = "x5font.ttf";

	protected static final String TAG = "X5BaseApplication";

	protected ModuleManager moduleManager = null;

	protected CallCenter videoCallback = null;

	protected AssetsManager videoEngine = null;

	/**
	 * False until the first broadcast that moves the Wi-Fi state into CONNECTED.
	 */
	protected boolean wifiConnected = false;

	/**
	 * Cache for getProcessName; the empty string means no lookup has succeeded yet.
	 */
	protected String processName = "";

	static{
		// Runs once when the class loads, before onCreate; if any of the three libraries fails to
		// load, the process exits with status 1.
		try {
			System.loadLibrary("OpenSLES");
			System.err.println("load library OpenSLES done.");
			System.loadLibrary("base_util");
			System.err.println("load library base_util done.");
			System.loadLibrary("video_base");
			System.err.println("load library video_client done.");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library failed to load. See the chapter on Dynamic Linking Problems in the SWIG Java documentation for help.\n" + e);
			System.exit(1);
		}
	}
	
	
	public ModuleManager getModuleManager() {
		return moduleManager;
	}

	public CallCenterInterface getCallCenter() {
		return videoCallback;
	}

	// keeps the newest files that were modified within the given days (at most num of them) and deletes the rest
	public void clearOldFiles(String path, int days, int num) {
		// Directories are neither counted nor deleted, and a missing or unreadable folder
		// (listFiles returns null) leaves everything alone. Example with days 3 and num 50: with
		// 60 fresh files the 50 newest are kept and 10 are deleted; if only the 5 newest are
		// fresh, all the others are deleted.
		File filesDir = new File(path);
		File[] files = filesDir.listFiles();
		if (files != null) {
			ArrayList<File> fileList = new ArrayList<File>();
			for (int i = 0; i < files.length; i++) {
				if (!files[i].isDirectory()) {
					fileList.add(files[i]);
				}
			}
			Collections.sort(fileList, new FileTimeComparator());
			int i = 0;
			// Because the list runs newest first, the first stale file marks where deletion
			// starts; afterwards i indexes the first file to delete.
			for (i = 0; i < fileList.size() && i < num; i++) {
				File temp = fileList.get(i);
				// The L suffix makes the product a long; as an int, 25 days (2,160,000,000 ms)
				// would already overflow.
				long time = temp.lastModified() + days * 86400000L;
				if (time < System.currentTimeMillis()) {
					break;
				}
			}
			for (; i < fileList.size(); i++) {
				File temp = fileList.get(i);
				temp.delete();
			}
		}
	}

	/**
	 * Orders files newest first, so a later lastModified sorts before an earlier one.
	 */
	class FileTimeComparator implements Comparator {
		public int compare(Object a, Object b) {
			return compareByModified((File) a, (File) b);
		}

		public int compareByModified(File a, File b) {
			long aTime = a.lastModified();
			long bTime = b.lastModified();
			return aTime == bTime ? 0 : (aTime > bTime ? -1 : 1);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(getApplicationContext());
		AppConfig.appVersion=getAppVersion();
		
		// Only warns; startup continues regardless.
		if(getFilesDir()==null){
			Toast.makeText(getApplicationContext(), "手机磁盘存储空间不足，应用程序无法启动，请清除手机空间后重试~", Toast.LENGTH_LONG).show();	
		}
		
		videoEngine = new AssetsManager(getApplicationContext(), this);
		videoEngine.reloadResources();
		videoEngine.getResourceLoader().setRecycleThreshold(ImageLoader.CacheRecycleMode.IRT_RECYCLE_WHEN_REACH_LIMIT, 0.3f);
		DrawableHelper.setResourceLoader(videoEngine.getResourceLoader());
		String path = AppConfig.cacheDirPath;
		String newPath2 = path + AppConfig.logFolderName;
		// Prunes the log folder to at most 50 files from the last three days.
		clearOldFiles(newPath2, 3, 50);
		// getProcessName may return null if this pid is not in the running-process list.
		video_base.InitLogC(path,	getProcessName(this), LogPriority.PRIO_INFO.value);
		Logger2.error("eeeeeeeeeeeeeeee", getProcessName(getApplicationContext()));
		Logger2.debug(TAG, "onCreate");
		UiHandler.getInstance();
		GifAnimationManager.getInstance().setContext(getApplicationContext());

		// The constructor makes this manager the one ModuleManager.getInstance returns, which
		// loadServerList depends on.
		moduleManager = new ModuleManager();
		// Modules must be registered here, before moduleManager.init starts them.
		initModules();

		videoCallback = new CallCenter();
		moduleManager.init(videoCallback);		
		// After the modules, so the call center's own 40202/40205 handlers are the ones registered.
		videoCallback.init(moduleManager);
		// Connection up and down events from the call center go to the manager, which forwards
		// them to the modules that listen.
		videoCallback.setListener(moduleManager);
		VideoWrapper.Ins().SetNetCallback(videoCallback);
		VideoWrapper.Ins().setCallCenter(videoCallback);
		RequestMgr.getInstance().setContext(getApplicationContext());
		RequestMgr.getInstance().setConnectionCenter(videoCallback);
		registerNetworkReceiver();
		registerKeepaliveReceiver();
		listenPhoneState();
		Logger2.warn(TAG, "height"+DensityUtil.screenHeight+"  width:"+DensityUtil.screenWidth);
		// Needs the LoginView and GifUploadListener modules registered and a non-empty server
		// list.
		loadServerList();
		com.zxy.tiny.Tiny.getInstance().debug(false).init(this);
		AppConfig.apkMd5=MD5Util.getApkMd5();
		Logger2.info("X5BaseApplication", "x5base application : oncreate over");
	}
	
	/**
	 * Logs out first. It then copies the ip and port of each address of only the first server into
	 * ServerAddress entries, hands that list back to LoginView, and calls initGifUploadIp on the
	 * GifUploadListener module.
	 */
	public void loadServerList() {
		 LoginView loginView=ModuleManager.getInstance().getModule(LoginView.class);
		 loginView.logout();

	     List<ServerInfo> servers = (List<ServerInfo>)loginView.getServerList();	    
	     List<IpAddress> list=servers.get(0).getServerIpAddresses();
	     ArrayList<ServerAddress> lists=new ArrayList<ServerAddress>();
		for (int i = 0; i < list.size(); i++) {
			IpAddress ip=list.get(i);
			ServerAddress server=new ServerAddress();
			server.ip=ip.ip;
			server.port=ip.port;

			lists.add(server);
		}
		ModuleManager.getInstance().getModule(LoginView.class).setServerList(lists);
		ModuleManager.getInstance().getModule(GifUploadListener.class).initGifUploadIp();
	}


	/**
	 * Returns null when the package is not found or has no versionName.
	 */
	public String getAppVersion() {
		String apkVersion=null;
		PackageManager pm = getPackageManager();
		PackageInfo pinfo;
		try {
			pinfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pinfo != null)
				apkVersion=pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return apkVersion;
	}
	private void onStringEvent(String string) {

	}

	/**
	 * The context argument is not used; the lookup goes through this application's
	 * ActivityManager. A successful lookup is cached, but a null result is not, so the next call
	 * searches again.
	 */
	protected String getProcessName(Context context) {
		if (processName.equals("")) {
			int pid = android.os.Process.myPid();
			ActivityManager mActivityManager = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
					.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					processName=appProcess.processName;
					return processName;
				}
			}
			return null;
		}
		return processName;
	}

	protected abstract void initModules();

	protected abstract void onCallIdle();

	protected abstract void onCallActive();

	/**
	 * Reads assets/fonts/x5font.ttf; on failure the error is printed and the shared typeface is
	 * left unchanged.
	 */
	protected void loadFont() {
		Typeface font = null;
		try {
			font = Typeface.createFromAsset(getAssets(),
					"fonts/" + FONT_FILE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (font != null) {
			AppHolder.getInstance().setTypeface(font);
		}
	}

	/**
	 * Three actions are registered, but the receiver acts only on the Wi-Fi network-state one and
	 * reports back to this application.
	 */
	protected void registerNetworkReceiver(){
		IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        NetworkConnectChagedReceiver networkConnectChagedReceiver = new NetworkConnectChagedReceiver(this);
        registerReceiver(networkConnectChagedReceiver, filter);
	}

	/**
	 * One receiver is registered for both actions, though it acts only on MAIN_KEEPALIVE_ACTION,
	 * which is the only action the repeating alarm below sends.
	 */
	protected void registerKeepaliveReceiver(){
		IntentFilter filter=new IntentFilter(KeepaliveReceiver.MAIN_KEEPALIVE_ACTION);
		IntentFilter filter2=new IntentFilter(KeepaliveReceiver.THREAD_KEEPALIVE_ACTION);

		KeepaliveReceiver receiver= new KeepaliveReceiver(videoCallback);
		registerReceiver(receiver,filter);
		registerReceiver(receiver,filter2);

		String ns = Context.ALARM_SERVICE;
		AlarmManager alarmManager = (AlarmManager)getSystemService(ns);
		Intent i=new Intent();
		i.setAction(KeepaliveReceiver.MAIN_KEEPALIVE_ACTION);
		// Uses request code 0 and no flags; the intent carries only the action.
		PendingIntent alarmIntent= PendingIntent.getBroadcast(getApplicationContext(), 0, i,0);
		Logger2.debug("intent", "X5BaseApplication.InstallKeepAliveReceiver:"+alarmIntent.toString());

		// RTC_WAKEUP starting now fires the first broadcast at once and then every
		// AppConfig.keepAliveIntervalMs, waking the device.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),AppConfig.keepAliveIntervalMs,alarmIntent);

	}

	@Override
	public void onComplete() {

	}

	public ResourceManager getVideoEngine() {
		return videoEngine;
	}

	@Override
	public void onWifiDisabled() {
		Logger2.debug(TAG, "OnWifiConnectDisabled");
		wifiConnected = false;
	}

	@Override
	public void onWifiEstablished() {
		Logger2.debug(TAG, "OnWifiConnectEstablished");
		wifiConnected = true;
	}

	/**
	 * Only drops the call-center and resource references.
	 */
	@Override
	public void onTerminate() {
		Logger2.debug(TAG, "onTerminate");
		super.onTerminate();
		
		videoCallback = null;
		videoEngine = null;
	}

	protected void listenPhoneState(){
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Idle maps to onCallIdle, while an answered call and a ringing one both map to onCallActive;
	 * any other state calls neither before the superclass call.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch(state)//    拨号状态
			{
				case TelephonyManager.CALL_STATE_IDLE:// 无任何状态
					onCallIdle();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:// 接通状态
					onCallActive();
					break;
				case TelephonyManager.CALL_STATE_RINGING: // 来电状态
					onCallActive();
					break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};
}
