package com.h3d.qqx5.model.video.version_update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;

/**
 * 监听网络变化广播
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

	private long downloadId;
	private DownloadManager downloadManager;

	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}

	public NetworkBroadcastReceiver(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isAvaible = NetworkUtils.isNetworkAvailable(context);
		Logger2.debug("NetworkBroadcastReceiver", "onReceive :" + isAvaible);
		if (!isAvaible
				&& downloadId != 0) {
			if (downloadManager != null) {
				downloadManager.remove(downloadId);
			}
			VersionUpdateManager.getInstance().resetDownloadId();
			VersionUpdateManager.getInstance().cancelNotification();
		}

	}

}
