package com.h3d.qqx5.framework.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.h3d.qqx5.framework.callcenter.CallCenterInterface;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.utils.Logger2;

/**
 * Registered by X5BaseApplication under both keepalive actions; a repeating alarm also fires the
 * main action.
 */
public class KeepaliveReceiver extends  BroadcastReceiver{

	/**
	 * These strings must match the intent filters and the alarm intent built in X5BaseApplication.
	 */
	public static final String THREAD_KEEPALIVE_ACTION="xmobile.receiver.THREAD_KEEPALIVE";	
	public static final String MAIN_KEEPALIVE_ACTION="x51mobile.receiver.MAIN_KEEPALIVE";
	private CallCenterInterface listener=null;
	
	public KeepaliveReceiver(CallCenterInterface listener) {
		super();

		this.listener=listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.debug("intent", "KeepaliveReceiver.onReceive: "+intent.toString());
		String action=intent.getAction();
		 if (MAIN_KEEPALIVE_ACTION.equals(action)){
			UiHandler.getInstance().post(new KeepaliveTask());
		}
	}
	
	/**
	 * While the device sleeps the app's tick stands still; the alarm's wake-up runs the request
	 * manager once, so a due heartbeat goes out and timed-out requests end.
	 */
	private class KeepaliveTask implements Runnable{
		
		@Override
		public void run() {
			if (listener != null && listener.isSessionValid()) {
				RequestMgr.getInstance().update(SystemClock.elapsedRealtime());
			}
		}		
	}	
}
