/*
 * Watches DownloadManager changes for one download id and turns its status into StatusListener
 * calls. On each change it queries that download's row and ignores a successful or failed status
 * if it shows up on the first change after setDownloadIdAndQuery. On a later success or failure it
 * calls onStatusChanged and then the matching callback, and sets the id to 0 so the same result is
 * not reported twice. setDownloadIdAndQuery must run before any notification arrives, because
 * onChange queries with the query it builds.
 */
package com.h3d.qqx5.model.video.gift;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;

import com.h3d.qqx5.utils.Logger2;

public class FileDownloadObserver extends ContentObserver {
    private final String TAG = "FileDownloadObserver";
    private boolean firstChange;
    private DownloadManager.Query query;
    private DownloadManager downloadManager;
    private StatusListener listener;
    private long downloadId;

    public FileDownloadObserver(DownloadManager downloadManager) {
        // A null Handler means onChange runs on the thread that delivers the notification instead
        // of being posted to a looper.
        super(null);
        firstChange = true;
        this.downloadManager = downloadManager;
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * No row, for example after the download was removed, or an id already set to 0, makes this a
     * no-op apart from closing the cursor.
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst() && downloadId != 0) { //downloadId为0表示该下载已处理完毕
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long bytesTotal = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)); //文件大小
                Logger2.info(TAG, "(onChange) status:" + status + "---bytesTotal:" + bytesTotal + "---mDownId:" + downloadId);
                // Only the first change after a new id is checked: if it already shows
                // STATUS_SUCCESSFUL, nothing is reported, and success is reported only if a later
                // change shows it again.
                if (firstChange && (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED )) { //首次回调时已完成或失败的状态不处理
                    Logger2.error(TAG, "GiftUpdateObserver_error status:" + status);
                    Logger2.error(TAG, "(onChange) error status:" + status);
                    firstChange = false;
                    return;
                }
                // Cleared on any other status, so from here on every final status is reported.
                firstChange = false;
                switch (status) {
                    case DownloadManager.STATUS_PENDING: //等待
                        Logger2.debug(TAG, "(onChange) status:STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING: //开始
                        Logger2.debug(TAG, "(onChange) status:STATUS_RUNNING");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL://成功
                        Logger2.debug(TAG, "(onChange) status:STATUS_SUCCESSFUL");
                        if (listener != null) {
                            listener.onStatusChanged(FileDownloadManager.STATE_SUCCESS);
                            listener.onDownloadSuccess(downloadId);
                        }
                        downloadId = 0;
                        break;
                    case DownloadManager.STATUS_FAILED://失败
                        Logger2.debug(TAG, "(onChange) status:STATUS_FAILED");
                        if (listener != null) {
                            listener.onStatusChanged(FileDownloadManager.STATE_FAILED);
                            listener.onDownloadFailed(downloadId);
                        }
                        downloadId = 0;
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        Logger2.debug(TAG, "(onChange) status:STATUS_PAUSED");
                        break;
                    default:
                        Logger2.debug(TAG, "(onChange) status:other");
                        break;
                }
            }
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught; the finally block closes the cursor on every
            // path, including the early return above.
            Logger2.error(TAG, "(onChange) exception:" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Called for each new download: it turns the first-change check back on and replaces both the
     * id and the query.
     */
    public void setDownloadIdAndQuery(long id) {
        Logger2.debug(TAG, "GiftUpdateObserver_setDownIdAndUpdateQuery_downId:" + id);
        Logger2.debug(TAG, "(setDownIdAndUpdateQuery) downId:" + id);
        firstChange = true;
        downloadId = id;
        query = new DownloadManager.Query().setFilterById(id);
    }

    /**
     * FileDownloadManager implements this to mirror status into its state field and to run its
     * success and failure handling.
     */
    public interface StatusListener { //下载的状态
        void onStatusChanged(int status);

        void onDownloadSuccess(long downId);

        void onDownloadFailed(long downId);
    }

}
