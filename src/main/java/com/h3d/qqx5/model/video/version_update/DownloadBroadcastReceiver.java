/*
 * Installs the downloaded update once the system reports that its download has finished. When the
 * completed download's id matches the one given to setDownloadId, it queries the DownloadManager
 * for that row. If the status is successful, it starts the package installer on the local file
 * through the activity. All three setters must be called before a broadcast arrives, because
 * onReceive uses the manager and promptInstall uses the activity.
 */
package com.h3d.qqx5.model.video.version_update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.Logger2;

/**
 * 下载完成的广播接收
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "DownloadBroadcastReceiver";

    private MainFragmentActivity activity;

    private long downloadId;

    private DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The id of the download that just completed; broadcasts for any other download skip the
        // block below.
        long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

        if (downloadId == completeDownloadId) {

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);

            // moveToFirst is false when the row no longer exists, for example after the download
            // was removed, so no install is attempted.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String msg2 = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                // COLUMN_LOCAL_FILENAME holds a plain path, so the file scheme is prefixed to form
                // the uri given to the installer.
                Uri uri = Uri.parse("file://" + msg2);

                promptInstall(uri);
            }
            //最后关闭cursor
            cursor.close();
        }
    }

    /**
     * 安装apk
     */
    private void promptInstall(Uri fileUri) {
        Logger2.debug(TAG, "promptInstall");
        Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(fileUri,
                        "application/vnd.android.package-archive");
        // The installer is started in a new task rather than in the activity's own task.
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(promptInstall);
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setActivity(MainFragmentActivity activity) {
        this.activity = activity;
    }
}
