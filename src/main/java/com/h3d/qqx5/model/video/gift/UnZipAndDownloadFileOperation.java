/*
 * Downloads an archive through FileDownloadManager, unzips it and moves the unpacked content to a
 * destination, reporting the result to an OperationListener under the target file name. configure,
 * or the separate setters, must run before downloadFile, because the download's relative path and
 * the paths used to unzip, move and clean up come from them. On download success the archive in
 * the download absolute path is unzipped, unzipTargetPath plus unzipSubDir is moved to destDirPath
 * plus the target name, and the download absolute path is then deleted whatever the result. A
 * failed download reports onFailure without unzipping.
 */
package com.h3d.qqx5.model.video.gift;

import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;

import java.io.File;

/**
 * <pre>
 * 礼物更新的主要类
 * 1.下载礼物更新的压缩包
 * 2.解压缩会压缩包
 * 3.转移文件
 * </pre>
 */

public class UnZipAndDownloadFileOperation {

    private static final String TAG = "UnZipAndDownloadFileOperation";
    private OperationListener listener;
    private String unzipSubDir = "";

    /**
     * Both the name the downloaded file is saved under and the name every listener call reports.
     */
    private String targetFileName = "";
    /**
     * Used both as the folder that holds the downloaded archive and as the path deleted after
     * unzipping.
     */
    private String downloadAbsolutePath = "";
    private String unzipTargetPath = ""; //文件解压后的路径
    private String destDirPath = "";

    private FileDownloadManager downloader;

    public UnZipAndDownloadFileOperation() {
        // Creating the downloader needs a current activity in UISwitcher; downloadListener is
        // already set here because field initializers run before the constructor body.
        downloader = new FileDownloadManager();
        downloader.setCallback(downloadListener);
    }

    public void configure(String downloadRelativePath, String downloadAbsolutePath, String unZipSubDir, String unZipTargetPath, String destDirPath) {
        setDownloadRelativePath(downloadRelativePath);
        setDownloadAbsolutePath(downloadAbsolutePath);
        setUnzipSubDir(unZipSubDir);
        setUnzipTargetPath(unZipTargetPath);
        setDestDirPath(destDirPath);
    }

    public String getTargetFileName() {
        return targetFileName;
    }

    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setUnzipSubDir(String unzipSubDir) {
        this.unzipSubDir = unzipSubDir;
    }

    /**
     * 设置下载外置的文件的相对路径
     *
     * @param downloadPath
     */
    public void setDownloadRelativePath(String downloadPath) {
        Logger2.info(TAG, "(setDownloadFileRelativePath) downloadFileRelativePath:" + downloadPath);
        downloader.setRelativePath(downloadPath);
    }

    /**
     * 设置下载外置的文件的绝对路径
     *
     * @param absolutePath
     */
    public void setDownloadAbsolutePath(String absolutePath) {
        Logger2.info(TAG, "(setDownloadFileAbsolutePath) downloadAbsoluteFilePath:" + absolutePath);
        // Kept here as well as in the downloader because unzipFile builds the archive path from
        // it.
        downloadAbsolutePath = absolutePath;
        downloader.setAbsolutePath(absolutePath);
    }

    /**
     * 设置外置文件解压出来的内容的路径
     *
     * @param unzipTargetPath
     */
    public void setUnzipTargetPath(String unzipTargetPath) {
        Logger2.debug(TAG, "(setUnzipTargetFilePath) unzipTargetFilePath:" + unzipTargetPath);
        this.unzipTargetPath = unzipTargetPath;
    }

    public void setDestDirPath(String path) {
        destDirPath = path;
    }

    /**
     * 下载文件通过url
     *
     * @param url            下载的url
     * @param targetFileName 最终的文件名
     */
    public void downloadFile(String url, String targetFileName) {
        Logger2.info(TAG, "(downloadFileByUrl) url:" + url + "_targetFileName:" + targetFileName);
        this.targetFileName = targetFileName;
        downloader.downloadFileByUrl(url, targetFileName);
    }

    /**
     * 取消下载
     */
    public void cancel() {
        downloader.cancelDownload();
    }

    /**
     * 是否有在下载
     *
     * @return true:有   false:没有
     */
    public boolean isUpdating() {
        return downloader.isUpdating();
    }

    /**
     * 解压缩文件
     *
     * @param downloadedFileName 下载完成后的文件的名字
     */
    private void unzipFile(String downloadedFileName) {
        // For example, download path "/x/dl" and name "g.zip" give "/x/dl/g.zip" as the archive to
        // unzip.
        String unzipTargetFilePath = downloadAbsolutePath + File.separator + downloadedFileName;
        Logger2.info(TAG, "(unzipFile) downloadedFileName:" + downloadedFileName + "_unzioTargetFilePath:" + unzipTargetFilePath);
        boolean unzipFileIsExits = FileUtils.unzipFile(unzipTargetPath, unzipTargetFilePath).isUnzipFileExists();
        Logger2.info(TAG, "unzipFile_moveToFilePath:" + unzipTargetPath + "_downloadedFilePath:" + downloadedFileName + "---unzipFileIsExits:" + unzipFileIsExits);
        if (unzipFileIsExits) {
            // No separator goes between unzipTargetPath and unzipSubDir, so one of them must
            // supply it; "/x/tmp/", "gift", "/x/res" and "g" give source "/x/tmp/gift/" and
            // destination "/x/res/g".
            transferFile(unzipTargetPath + unzipSubDir + File.separator, destDirPath + File.separator + targetFileName);
        } else {
            Logger2.error(TAG, "(UnZipAndDownloadFileOperation) onOperationFileSuccess unzipFileName is null");
            if (listener != null) {
                listener.onFailure(targetFileName);
            }
        }
        // Runs after either branch, so the download location is deleted even when unzipping
        // failed, and only after the listener has been told the result.
        deleteTempFile(downloadAbsolutePath);
    }

    private void transferFile(String srcFileName, String destDirName) {
        // Each outcome of the move produces exactly one listener call, onSuccess or onFailure.
        boolean moveSucces = FileUtils.moveFile(srcFileName, destDirName);
        Logger2.info(TAG, "(transferFile) moveSucces:" + moveSucces + "---srcFileName:" + srcFileName + "---destDirName:" + destDirName);
        if (moveSucces) {
            if (listener != null) {
                listener.onSuccess(targetFileName);
            }
        } else {
            Logger2.error(TAG, "(transferFile) moveSucces error---srcFileName:" + srcFileName + "---destDirName:" + destDirName);
            if (listener != null) {
                listener.onFailure(targetFileName);
            }
        }
    }

    private void deleteTempFile(String downloadedFilePath) {
        Logger2.debug(TAG, "(deleteDownloadTempFile) deleteDownloadTempFile_filePath:" + downloadedFilePath);
        if (!FileUtils.deletePath(downloadedFilePath)) {
            Logger2.error(TAG, "deleteDownloadTempFile 发生异常, path:" + downloadedFilePath);
        }
    }

    /**
     * Wires the downloader's result into the unzip-and-move steps of this class.
     */
    FileDownloadManager.DownloadCallback downloadListener = new FileDownloadManager.DownloadCallback() {

        @Override
        public void onSuccess(String downloadedFileName) {
            Logger2.debug(TAG, "(onOperationFileSuccess) ");
            // The name received is the targetFileName that downloadFile passed on, so the archive
            // is looked up under that name.
            unzipFile(downloadedFileName);
        }

        @Override
        public void onFailure(String downloadedFileName) {
            if (listener != null) {
                // Reports targetFileName, as every other listener call here does, and nothing is
                // unzipped or deleted on this path.
                listener.onFailure(targetFileName);
            }
        }
    };

    /**
     * Every call receives targetFileName, whether the download, the unzip or the move failed.
     */
    public interface OperationListener { //下载的状态
        void onSuccess(String targetfile);

        void onFailure(String targetfile);
    }

}
