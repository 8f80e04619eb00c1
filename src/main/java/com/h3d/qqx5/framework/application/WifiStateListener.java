/*
 * Callbacks that NetworkConnectChagedReceiver fires when Wi-Fi connects or disconnects.
 */
package com.h3d.qqx5.framework.application;

interface WifiStateListener {
	
	void onWifiDisabled();
	
	void onWifiEstablished();
}
