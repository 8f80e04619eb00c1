/*
 * Watches Wi-Fi network-state broadcasts and tells its WifiStateListener only when the state
 * changes into CONNECTED or into DISCONNECTED. Other registered actions are logged and otherwise
 * ignored.
 */
package com.h3d.qqx5.framework.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Parcelable;

import com.h3d.qqx5.utils.Logger2;

public class NetworkConnectChagedReceiver extends BroadcastReceiver{

	
	private WifiStateListener  listener=null;
	/**
	 * Starts as UNKNOWN, so the first CONNECTED or DISCONNECTED broadcast always fires a callback.
	 */
	private NetworkInfo.State   currentState=NetworkInfo.State.UNKNOWN;
	
	public NetworkConnectChagedReceiver(WifiStateListener listener) {
		super();
		
		
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.debug("intent", "NetworkConnectChagedReceiver.onReceive: "+intent.toString());
		String action=intent.getAction();
		 // The literal is the value of WifiManager.NETWORK_STATE_CHANGED_ACTION.
		 if ("android.net.wifi.STATE_CHANGE".equals(action)){		
			 Parcelable parcelableExtra = intent.getParcelableExtra("networkInfo");
			 
			 if(parcelableExtra != null) {
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				 State state = networkInfo.getState();
				 Logger2.debug(getClass().getSimpleName(), "state:"+state.toString()+"_mCurrentState:"+currentState);
				 if(state == State.CONNECTED && currentState != State.CONNECTED) {
					 if(listener != null)
						 listener.onWifiEstablished();
				 }else if(state == State.DISCONNECTED && currentState != State.DISCONNECTED) {
					 if(listener != null)
						 listener.onWifiDisabled();
				 }
				 // Every state is recorded, including intermediate ones, so CONNECTED then
				 // CONNECTING then CONNECTED fires onWifiEstablished twice.
				 currentState=state;
			 }
				
		}

	}
}
