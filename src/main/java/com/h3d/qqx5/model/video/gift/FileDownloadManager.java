/*
 * Downloads a file through Android's system DownloadManager into the app's external files
 * directory and reports the result to a DownloadCallback, tracking one download id at a time.
 * downloadFileByUrl registers a FileDownloadObserver on the downloads content URI again, enqueues
 * the request and gives its id to the observer. Status changes come back through observerListener,
 * which updates state and then calls onDownloadSuccess or onDownloadFailed. The relative path must
 * be set before a download starts, because the request reads it, and the absolute path is what
 * deleteTempFile removes on cancel or failure.
 */
package com.h3d.qqx5.model.video.gift;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;

/**
 * 通过系统DownloadManager下载文件
 */

public class FileDownloadManager {

    /**
     * Values held in state; STATE_SUCCESS and STATE_FAILED arrive from the observer through
     * onStatusChanged.
     */
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    private static final String TAG = "FileDownloadManager";
    /**
     * The observer is registered on this URI with descendants included, so a change to any single
     * download row under it triggers onChange.
     */
    private static final String DOWNLOADS_URI = "content://downloads/my_downloads";
    private Context context;
    private DownloadManager downloadManager; //下载管理
    private FileDownloadObserver observer; //监听器监听本地文件状态
    /**
     * Set to STATE_DOWNLOADING only after a request has been enqueued; isUpdating reads it.
     */
    private int state = STATE_IDLE; //是否有下载
    /**
     * -1 means no enqueued download is tracked, and cancelDownload then skips
     * DownloadManager.remove.
     */
    private long downloadId = -1; //下载ID
    private String fileName = ""; //下载后的文件名
    private String tempFileName = "";
    private String relativePath = ""; //下载后的相对的路径
    private String absolutePath = ""; //下载后的绝对的路径
    private FileDownloadManager.DownloadCallback callback;
    /**
     * Bridges the observer's reports back into this manager's state and callback.
     */
    FileDownloadObserver.StatusListener observerListener = new FileDownloadObserver.StatusListener() {
        @Override
        public void onStatusChanged(int status) {
            Logger2.debug(TAG, "(FileDownloadManager) DownLoadOnchangeListner_changeDownloadStatus:" + status);
            // The observer calls this before the success or failure callback, so isUpdating
            // already returns false when the DownloadCallback runs.
            state = status;
        }

        @Override
        public void onDownloadSuccess(long downId) {
            Logger2.info(TAG, "(FileDownloadManager) DownLoadOnchangeListner_downloadSuccess_downloadId:" + downId);
            FileDownloadManager.this.onDownloadSuccess(downId);
        }

        @Override
        public void onDownloadFailed(long downId) {
            Logger2.info(TAG, "(FileDownloadManager) DownLoadOnchangeListner_downloadFailed_downloadId:" + downId);
            FileDownloadManager.this.onDownloadFailed(downId);
        }
    };

    public FileDownloadManager() {
        initDownloadManager();
    }

    private String getRelativePath() {
        return relativePath;
    }

    /**
     * 设置下载外置的文件的相对路径
     *
     * @param downloadPath
     */
    public void setRelativePath(String downloadPath) {
        Logger2.debug(TAG, "(setDownloadFileRelativePath) downloadFileRelativePath:" + downloadPath);
        relativePath = downloadPath;
    }

    private String getAbsolutePath() {
        return absolutePath;
    }

    /**
     * 设置下载外置的文件的绝对路径
     *
     * @param absolutePath
     */
    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * 初始化下载管理
     */
    private void initDownloadManager() {
        // Throws NullPointerException if UISwitcher has no current activity, so the constructor
        // needs one.
        Activity mTopActivity = UISwitcher.getInstance().getActivity();
        context = mTopActivity.getApplicationContext();
        // DOWNLOAD_SERVICE is the static Context constant, reached here through an instance.
        downloadManager = (DownloadManager) mTopActivity.getSystemService(context.DOWNLOAD_SERVICE);
        initObserver();
    }

    /**
     * 初始化监听器
     */
    private void initObserver() {
        Logger2.info(TAG, "(FileDownloadManager) initGiftUpdateObserver");
        observer = new FileDownloadObserver(downloadManager);
        observer.setListener(observerListener);
    }

    /**
     * 下载文件通过url
     */
    public void downloadFileByUrl(String url, String fileName) {
        // The name is stored before the url check, so a call with an empty url still replaces the
        // name that later callbacks report.
        this.fileName = fileName;
        Logger2.info(TAG, "(FileDownloadManager) downloadFileByUrl:" + url + "---fileName:" + fileName + "_getDownloadFileRelativePath():" + getRelativePath());
        if (TextUtils.isEmpty(url)) {
            Logger2.error(TAG, "downloadFileByUrl_url_empty");
            return;
        }
        try {
            // Removing the registration first means the observer is registered once for each new
            // download, not again on top of an earlier registration.
            unregisterObserver();
            registerObserver();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setShowRunningNotification(false);
            request.setVisibleInDownloadsUi(false);
            // The file lands at the external files directory plus the relative path plus fileName;
            // for example, relative path "gift" and name "a.zip" give files/gift/a.zip.
            request.setDestinationInExternalFilesDir(context, getRelativePath(), this.fileName); //设置路径
            downloadId = downloadManager.enqueue(request); //添加进入队列
            // This re-arms the observer's first-change check and limits its query to this id, so
            // later onChange calls look only at this download.
            observer.setDownloadIdAndQuery(downloadId);
            state = STATE_DOWNLOADING;
        } catch (Exception e) {
            // Any exception while registering, building or enqueuing the request lands here, and
            // the caller hears of it only through onFailure.
            Logger2.error(TAG, "downloadFileByUrl set Path error :" + e);
            // resetState clears the fileName field first, so onFailure below receives the parameter.
            resetState();
            deleteTempFile();
            unregisterObserver();
            if (callback != null) {
                callback.onFailure(fileName);
            }
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        Logger2.info(TAG, "(FileDownloadManager) cancleDownload_mDownload:" + downloadId);
        // Deletes the configured absolute path and stops watching even when nothing was enqueued.
        deleteTempFile();
        unregisterObserver();
        if (downloadId != -1) {
            removeDownload(downloadId);
        }
    }

    private void removeDownload(long downloadId) {
        downloadManager.remove(downloadId);
    }

    /**
     * 下载成功
     */
    public void onDownloadSuccess(long downId) {
        // Reports the name given to downloadFileByUrl and then clears downloadId, so a later
        // cancelDownload skips DownloadManager.remove, which would also delete the downloaded
        // file.
        Logger2.info(TAG, "(FileDownloadManager) onOperationFileSuccess");
        unregisterObserver();
        if (callback != null) {
            callback.onSuccess(fileName);
        }
        downloadId = -1;
    }

    private void resetState() {
        // Ends in STATE_FAILED rather than STATE_IDLE; either way isUpdating returns false.
        state = STATE_FAILED;
        downloadId = -1;
        fileName = "";
        tempFileName = "";
    }

    private void deleteTempFile() {
        Logger2.error(TAG, "(FileDownloadManager) deleteTempFile_mDownloadFileAbsolutePath:" + getAbsolutePath());
        // A failed delete is only logged; callers go on as if it had succeeded.
        if (!FileUtils.deletePath(getAbsolutePath())) {
            Logger2.error(TAG, "deleteTempFile 发生异常, path:" + getAbsolutePath());
        }
    }

    /**
     * 下载失败
     */
    public void onDownloadFailed(long downId) {
        // The callback runs first, while fileName still holds the name, and cancelDownload removes
        // the entry by downloadId; resetState comes last because it clears both of these.
        Logger2.info(TAG, "(FileDownloadManager) onDownloadFailed_downloadId:" + downId);
        if (callback != null) {
            callback.onFailure(fileName);
        }
        unregisterObserver();
        cancelDownload();
        deleteTempFile();
        resetState();
    }

    /**
     * 是否有在下载
     *
     * @return true:有   false:没有
     */
    public boolean isUpdating() {
        // True only from a successful enqueue until the observer reports success or failure, or
        // until a failed start calls resetState.
        Logger2.info(TAG, "(FileDownloadManager)isHotUpodating:" + (state == STATE_DOWNLOADING));
        return state == STATE_DOWNLOADING;
    }

    private void registerObserver() {
        Logger2.info(TAG, "(FileDownloadManager) registerContentObservers");
        // Paired with unregisterObserver; downloadFileByUrl, cancelDownload and both result
        // handlers unregister it.
        context.getContentResolver().registerContentObserver(Uri.parse(DOWNLOADS_URI), true, observer);
    }

    private void unregisterObserver() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Both methods get the name given to downloadFileByUrl; on a failed start, onFailure gets the
     * parameter directly.
     */
    public interface DownloadCallback {
        void onSuccess(String fileName);

        void onFailure(String fileName);
    }

}
