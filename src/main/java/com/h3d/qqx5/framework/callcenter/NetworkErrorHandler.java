/*
 * Base class for typed result handlers: subclasses implement handleResult, and showNetworkError
 * turns a MobileError into a toast. No-network and network errors share one toast, a timeout gets
 * another, and any other error shows nothing.
 */
package com.h3d.qqx5.framework.callcenter;

import android.content.Context;

import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.utils.SystemNotifier;

public abstract class NetworkErrorHandler<E> {
	
	// 错误次数
	public int errorCount = 0;

	private Context context;

	private boolean showToast = true;
	
	public NetworkErrorHandler(Context context) {
		this.context = context;
	}

	public NetworkErrorHandler(Context context, boolean showToast) {
		this.context = context;
		this.showToast = showToast;
	}

	public abstract void handleResult(E result);

	public void showNetworkError(MobileError error) {
		// showToast false from the two-argument constructor silences every toast, and a null
		// context also shows nothing.
		if (!showToast) {
			return;
		}

		if (context != null) {
			if (error == MobileError.Mobile_Error_NoNetWork || error == MobileError.Mobile_Error_NetWorkErr) {
				SystemNotifier.showNoNetworkToast(context);
			} else if (error == MobileError.Mobile_Error_Timeout){
				SystemNotifier.showConnectFailedToast(context);
			}
		}
	}
}
