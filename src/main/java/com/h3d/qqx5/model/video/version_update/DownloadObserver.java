/*
 * Watches the downloads content uri and turns changes into progress for VersionUpdateManager. On
 * every change it re-queries DownloadManager for the single download set through setDownloadId and
 * reads its status, byte counts and reason. Running downloads become percentages for the
 * notification, failures and successes are recorded with UserBehavior, and success also saves the
 * id and resets the manager's state. Until setDownloadId is called, the query is null and changes
 * are ignored. setListener and setContext must be called first, since progress and finishing use
 * them.
 */
package com.h3d.qqx5.model.video.version_update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;

import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.utils.GuidePrefs;
import com.h3d.qqx5.utils.Logger2;

/**
 * 下载管理器状态的监听
 */
public class DownloadObserver extends ContentObserver {

	private long bytesTotal;
	private Cursor cursor;
	private VersionUpdateManager updateObserver;
	private final String TAG = "DownloadObserver";
	private DownloadManager.Query query;
	private DownloadManager downloadManager;
	private long downloadId;
	private Context context;

	public DownloadObserver(DownloadManager downloadManager) {
		// With no handler, onChange runs on whatever thread delivers the change, not necessarily
		// the main thread, which is why finishDownload posts its work to the UI handler.
		super(null);
		this.downloadManager = downloadManager;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	// onChange当被观察的Uri发生更新时，就会调用，这样就能通过监听往进度条中传值
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// 尚未开始下载时没有查询条件
		if (query == null) {
			return;
		}
		// A fresh cursor is taken for every change and closed at the end of this method.
		cursor = downloadManager.query(query);
		// The cursor is empty once the download row is gone, for example after
		// NetworkBroadcastReceiver removed it.
		if (!cursor.moveToFirst()) {
			cursor.close();
			return;
		}
		long bytesSoFar = 0;
		int result = cursor.getInt(cursor
				.getColumnIndex(DownloadManager.COLUMN_STATUS));
		bytesSoFar = cursor.getLong(cursor
				.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
		bytesTotal = cursor.getLong(cursor
				.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

		int reasonIdx = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
		int reasonCode = cursor.getInt(reasonIdx);

		switch (result) {
		case DownloadManager.STATUS_SUCCESSFUL:
			Logger2.debug(TAG, "DownloadManager.STATUS_SUCCESSFUL");
			UserBehavior.recordUserAction("version_update", true, true, System.currentTimeMillis(), null);
			// Clearing the query makes any further change notifications from the same finished
			// download return early, so success is recorded only once.
			query = null;
			finishDownload();
			break;
		case DownloadManager.STATUS_FAILED:
			Logger2.debug(TAG, "STATUS_FAILED result " + result + ",reareson:reason"
					+ ",reasonCode:" + reasonCode);
			UserBehavior.recordUserAction("version_update", false, true, System.currentTimeMillis(), null);
			break;
		case DownloadManager.STATUS_PAUSED:
			Logger2.debug(TAG, "STATUS_PAUSED result " + result + ",reareson:reason"
					+ ",reasonCode:" + reasonCode);
			break;
		case DownloadManager.STATUS_PENDING:
			Logger2.debug(TAG, "STATUS_PENDING  result " + result + ",reason :reason"
					+ ",reasonCode:" + reasonCode);
			break;
		case DownloadManager.STATUS_RUNNING:
			// 显示下载进度计算方法
			if (bytesTotal > 0) {
				// The multiplication happens in long before the division. For example, 2,500,000
				// of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25. The bytesTotal > 0
				// guard skips the case where the size is not yet known and avoids division by
				// zero.
				int pec = (int) (100 * bytesSoFar / bytesTotal);
				updateObserver.updateProgress(pec);
			}
			break;
		case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
			Logger2.debug(TAG, "ERROR_FILE_ALREADY_EXISTS");
			break;
		}

		cursor.close();
	}

	public void setListener(VersionUpdateManager filerListener) {
		this.updateObserver = filerListener;

	}

	public void setDownloadId(long downloadId) {
		this.query = new DownloadManager.Query().setFilterById(downloadId);
		this.downloadId = downloadId;
	}

	private void finishDownload() {

		// Saving the id lets the next startDownload remove this finished download before enqueuing
		// a new one to the same file name.
		GuidePrefs.saveVersionUpdateApkId(context, downloadId);
		// Reset and cancel touch the notification and shared manager state, so they run on the UI
		// thread.
		UiHandler.getInstance().post(new Runnable() {

			@Override
			public void run() {
				updateObserver.resetDownloadId();
				updateObserver.cancelNotification();
			}
		});
	}

}
