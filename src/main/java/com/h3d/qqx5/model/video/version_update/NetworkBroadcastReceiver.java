/*
 * Drops an unfinished update download when connectivity is lost. On each connectivity broadcast,
 * if no network is available and a tracked download has not succeeded, it removes that download
 * from DownloadManager. It then clears the id both here and in VersionUpdateManager and cancels
 * the progress notification, so the next startDownload enqueues afresh.
 */
package com.h3d.qqx5.model.video.version_update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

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
		// An id of 0 means nothing is tracked. A download that already succeeded is kept so it can
		// still be installed.
		if (!isAvaible
				&& downloadId != 0 && !isDownloadSuccessful()) {
			if (downloadManager != null) {
				downloadManager.remove(downloadId);
			}
			// Reset so that later broadcasts do nothing until setDownloadId is called again.
			downloadId = 0;
			VersionUpdateManager.getInstance().resetDownloadId();
			VersionUpdateManager.getInstance().cancelNotification();
		}

	}

	/**
	 * A missing manager, a null cursor or an absent row all count as not successful, which leads
	 * the caller to remove the download.
	 */
	private boolean isDownloadSuccessful() {
		if (downloadManager == null) {
			return false;
		}
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.moveToFirst()
					&& cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
		} finally {
			cursor.close();
		}
	}

}
