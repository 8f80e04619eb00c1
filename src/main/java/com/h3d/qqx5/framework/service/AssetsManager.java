/*
 * Sets up the app's storage directories, copies bundled default config files out of the APK
 * assets, and applies downloaded resource patches. The constructor resolves the files and cache
 * directories and publishes the paths it derives into static AppConfig fields. startCopyAssets and
 * startResourceUpdate then each run a worker thread. Both threads post progress and completion to
 * the UI handler, where the posted runnables read the shared loadingView field. The resource
 * version saved in SharedPreferences links the two flows: each applied patch raises it, and once
 * it exceeds 1, existing config files are no longer overwritten from the assets.
 */
package com.h3d.qqx5.framework.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.CrashHandler;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.image.ImageManager;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.ui.LoginLoadingListener;
import com.h3d.qqx5.ui.LoginLoadingListener.LoginStep;
import com.h3d.qqx5.utils.AppExitHelper;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.MobileUtils;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ZipUtils;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AssetsManager implements ResourceManager {

	public static final String VIDEO_CONFIG_DIR = "video_config/";
	private static final String TAG = "Assets_manager";
	/**
	 * Returned from getResourceLoader as the ImageLoader; reloadResources delegates to its
	 * initHandler.
	 */
	private ImageManager loader;
	private Context context = null;
	private CompletionListener callback = null;
	/**
	 * Asset-relative config paths; each one is also the relative path under the files directory
	 * that the asset is copied to.
	 */
	private String[] defaultConfigs = { AppConfig.defaultConfigDir
			+ AppConfig.fansGuardConfigFile,
			AppConfig.defaultConfigDir + AppConfig.videoGiftConfigFile,
			AppConfig.defaultConfigDir + AppConfig.roomCategoryConfigFile,
			AppConfig.defaultConfigDir + AppConfig.badgeConfigFile,
			AppConfig.defaultConfigDir + AppConfig.roomRelevanceCsvFile,
			AppConfig.defaultConfigDir + AppConfig.rocketSkinConfigFile,
			AppConfig.defaultConfigDir + AppConfig.barrageThemeConfigFile,
			AppConfig.defaultConfigDir + AppConfig.anchorNestConfigFile,
			AppConfig.defaultConfigDir + AppConfig.nestCreditsConfigFile,
			AppConfig.defaultConfigDir + AppConfig.worldCupGuessCountryConfigFile };

	/**
	 * Shared by both worker flows: set by startCopyAssets or startResourceUpdate, read on the UI
	 * thread when progress is posted, and cleared once asset copying completes.
	 */
	private LoginLoadingListener loadingView;
	/**
	 * True while an update runs; any failure sets it false, and its final value is reported as the
	 * result of the update step.
	 */
	private boolean updating;

	/**
	 * Order matters here: the files directory is created first because getCacheDirPath falls back
	 * to it when no storage path is reported, and initPaths and initLogDirs both build on the
	 * cache path.
	 */
	public AssetsManager(Context appCtx, CompletionListener cb) {
		context = appCtx;
		callback = cb;

		loader = new ImageManager(appCtx);

		ensureFilesDir();
		initPaths();
		initLogDirs();
		CrashHandler.crashDir = getCacheDirPath();

	}

	private void ensureFilesDir() {
		String filesDir = getFilesDirPath();
		if (!TextUtils.isEmpty(filesDir)) {
			File dir = new File(filesDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}

	private void initPaths() {
		// getCacheDirPath ends with a separator, so a storage path P gives P/appTag/Image here.
		AppConfig.imageDirPath = getCacheDirPath()
				+ "Image";
		AppConfig.apkDirPath = getCacheDirPath()
				+ "APK";
		AppConfig.shareDirPath = getCacheDirPath()
				+ "Share";
		AppConfig.videoDirPath = getCacheDirPath()
				+ "Video";
		// The hot-update tree and its temp directories come from getResourcePath, which yields
		// null when the external data directory is unavailable.
		AppConfig.hotUpdateDirPath = getResourcePath("hotupdate");
		AppConfig.giftConfigDirPath = AppConfig.hotUpdateDirPath
				+ File.separator
				+ "gift_config";
		AppConfig.hotUpdateConfigDirPath = AppConfig.hotUpdateDirPath + File.separator
				+ "hotupdate_config";
		AppConfig.giftItemDirPath = AppConfig.hotUpdateDirPath + File.separator
				+ "gift_item";
		AppConfig.giftConfigTempDirPath = getResourcePath(AppConfig.GIFT_CONFIG_TEMP_PATH) == null ? null
				: getResourcePath(AppConfig.GIFT_CONFIG_TEMP_PATH);
		AppConfig.hotUpdateConfigTempDirPath = getResourcePath(AppConfig.CONFIG_TEMP_PATH) == null ? null
				: getResourcePath(AppConfig.CONFIG_TEMP_PATH);
		AppConfig.giftItemTempDirPath = getResourcePath(AppConfig.GIFT_ITEM_TEMP_PATH) == null ? null
				: getResourcePath(AppConfig.GIFT_ITEM_TEMP_PATH);
		AppConfig.savedGiftConfigVersionFile = AppConfig.giftConfigDirPath + File.separator
				+ "saved_gift_config_version";
		AppConfig.savedHotUpdateConfigVersionFile = AppConfig.hotUpdateConfigDirPath + File.separator
				+ "saved_hotupdate_config_version";
		AppConfig.savedGiftItemVersionFile = AppConfig.giftItemDirPath + File.separator
				+ "saved_gift_item_version";
		AppConfig.giftConfigUnzipDirPath = AppConfig.giftConfigTempDirPath + File.separator
				+ "gift_config" + File.separator;
		AppConfig.hotUpdateConfigUnzipDirPath = AppConfig.hotUpdateConfigTempDirPath + File.separator
				+ "hotupdate_config" + File.separator;
		AppConfig.giftItemUnzipDirPath = AppConfig.giftItemTempDirPath + File.separator;

		// Only the image and APK directories are created here; the other paths are only recorded.
		File filesDir = new File(AppConfig.imageDirPath);
		if (!filesDir.exists()) {
			filesDir.mkdirs();
		}

		File imageDir = new File(AppConfig.apkDirPath);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}

	}

	private void initLogDirs() {
		// getFilesDirPath already ends with a separator, so this resolves to the logs folder
		// inside the files directory.
		File file = new File(getFilesDirPath() + "logs/");
		if (!file.exists()) {
			file.mkdirs();
		}
		AppConfig.cacheDirPath = getCacheDirPath();
		String logFolder = AppConfig.cacheDirPath + AppConfig.logFolderName
				+ File.separator;
		file = new File(logFolder);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public void reloadResources() {
		loader.initHandler();
	}

	public void startCopyAssets(LoginLoadingListener ll) {
		loadingView = ll;

		CopyAssetsThread copyThread = new CopyAssetsThread();
		copyThread.start();
	}

	@Override
	public String getFilesDirPath() {
		// Stays null when the system reports no files directory, and that null is what callers
		// receive.
		String fileDirPath = null;
		File file = context.getFilesDir();

		if (file == null) {
			SystemNotifier
					.showLargeToast(
							context,
							"存储空间不足!请清理空间后再运行"
									+ context.getResources().getString(
											R.string.app_name) + "!", false);
			// The toast is shown first and the app exits four seconds later, which leaves the user
			// time to read it.
			UiHandler.getInstance().postDelayed(4000L, new Runnable() {
				@Override
				public void run() {
					AppExitHelper.getInstance().exitApp();
				}
			});
		} else {
			// The trailing separator lets callers append file names directly.
			fileDirPath = file.getAbsolutePath() + File.separator;
		}
		return fileDirPath;
	}

	@Override
	public String getCacheDirPath() {
		String path = MobileUtils.getStoragePath(context);
		// Falls back to the files directory when no storage path is reported; both branches return
		// a path ending in a separator.
		if (path == null || path.isEmpty()) {
			path = getFilesDirPath();
		} else {
			path += File.separator;
			path += AppConfig.appTag + File.separator;
			File cacheDir = new File(path);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		}
		return path;
	}

	@Override
	public String getResourcePath(String childPath) {
		String path = MobileUtils.getExternalDataDir(context, childPath);
		// An empty path is turned into null, so callers need only one check.
		if (path == null || path.isEmpty()) {
			path = null;
		}
		return path;
	}

	/**
	 * Always returns null.
	 */
	public Drawable getFallbackDrawable(String file) {
		return null;
	}

	/**
	 * Checks before extraction that every entry of the zip resolves inside baseDir; a null baseDir
	 * skips the check entirely.
	 */
	private static boolean entriesStayInside(File zip, String baseDir)
			throws IOException {
		if (baseDir == null) {
			return true;
		}
		File base = new File(baseDir).getCanonicalFile();
		// The added separator stops a sibling such as /data/files2 from matching the base
		// /data/files by prefix.
		String basePath = base.getPath() + File.separator;
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Canonicalizing resolves .. segments. For example, the entry ../x under
				// /data/files becomes /data/x, which fails the prefix test and rejects the whole
				// archive.
				File target = new File(base, entry.getName()).getCanonicalFile();
				if (!target.equals(base)
						&& !target.getPath().startsWith(basePath)) {
					return false;
				}
			}
		} finally {
			// Closed in finally, so an early return or an exception still releases the zip.
			zipFile.close();
		}
		return true;
	}

	/**
	 * Copies each default config from the assets into the files directory, posts progress after
	 * each file, and posts a completion callback at the end.
	 */
	class CopyAssetsThread extends Thread {

		@Override
		public void run() {
			Logger2.debug(TAG, "CopyAssetsThread:default_configs:"
					+ defaultConfigs.toString());
			String configPath;
			AssetManager assetManager = context.getAssets();
			int configNum = defaultConfigs.length;
			int index = 0;
			HashMap<String, String> assetMap = new HashMap<String, String>();
			for (String config : defaultConfigs) {
				++index;
				configPath = getFilesDirPath() + config;
				File file = new File(configPath);
				// A missing file is always copied; an existing one is overwritten only while the
				// saved resource version is 1 or less.
				boolean needCopy = true;
				if (file.exists()) {
					// An existing file is only overwritten while the bundled resources are not outdated.
					needCopy = shouldUseApkResources();
				}

				if (needCopy) {
					// Keys the map by the last path segment, so a/b/c.csv maps c.csv to its copied
					// location; files left in place are not added.
					String[] nameSplit=config.split("/");
					assetMap.put(nameSplit[nameSplit.length-1], configPath);
					FileUtils.copyAssetFile(config, configPath, assetManager);
				}
				// Posted for every config, whether copied or not, so progress reaches
				// index/configNum, such as 3/10.
				UiHandler.getInstance().post(
						new ProgressRunnable(LoginStep.LoginLoading_CopyAssetsFile,
								"拷贝资源文件", index, configNum));
			}
			// Only the files copied in this run reach ModuleManager.
			ModuleManager.getInstance().setConfig(assetMap);
			Logger2.debug(TAG,"copy asset path  map :"+assetMap);
			// Posted after every progress update; it notifies the callback, marks the copy step
			// finished and clears loadingView.
			UiHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onComplete();
					}
					if (loadingView != null) {
						loadingView.onStepChanged(
								LoginStep.LoginLoading_CopyAssetsFile, true);
					}
					loadingView = null;
				}
			});
		}
	}

	/**
	 * Downloads, verifies and unpacks each patch in list order, saving its version after each one;
	 * the first failure ends the run.
	 */
	class UpdateThread extends Thread {

		private ArrayList<ResourceVersionInfo> resources;

		public UpdateThread(ArrayList<ResourceVersionInfo> resources) {
			this.resources = resources;
		}

		@Override
		public void run() {
			updating = true;
			try {
				int patchCount = resources.size();
				int usedCount = 0;
				for (ResourceVersionInfo patch : resources) {
					++usedCount;
					String downloadUrl = patch.downloadUrl;
					String patchMD5 = patch.patchMd5;
					int resVersion = patch.version;

					// Each patch downloads to Temp/<version> inside the files directory.
					StringBuilder nameSB = new StringBuilder();
					nameSB.append(getFilesDirPath());
					nameSB.append("Temp");
					nameSB.append(File.separator);
					nameSB.append(resVersion);

					String tmpFileName = nameSB.toString();
					Logger2.info(TAG,
							"UpdateResourceVersionThread url:" + downloadUrl
									+ " md5_check:" + patchMD5 + " res_ver:"
									+ resVersion + " temp_file_name:"
									+ tmpFileName);
					File file = new File(tmpFileName);
					// A leftover file is deleted and recreated empty, so every download starts
					// from zero bytes.
					if (file.exists()) {
						file.delete();
					}
					File parentFile = file.getParentFile();
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
					if (!file.exists()) {
						file.createNewFile();
					}

					DownloadProgress progress = new DownloadProgress(
							patch.patchSize, usedCount, patchCount);

					if (file.length() <= 0) {
						FileUtils.downloadFile(file, downloadUrl, progress, true);
					}

					// A file that is still empty after the download counts as a failed download.
					if (file.length() == 0) {
						Logger2.info(TAG,
								"UpdateResourceVersionThread download from url failure");
						updating = false;
						return;
					}

					String fileMD5 = FileUtils.md5(file);
					// Compared exactly, case included, with the patch's MD5 string; any mismatch
					// stops the run before unzipping.
					if (!fileMD5.equals(patchMD5)) {
						Logger2.info(TAG,
								"UpdateResourceVersionThread md5 check failure");
						updating = false;
						return;
					}

					String unzipDir = getFilesDirPath();
					// Patches unpack straight into the files directory, and only when no entry
					// would land outside it.
					boolean rc = entriesStayInside(file, unzipDir)
							&& ZipUtils.unZipFiles(file, unzipDir);
					if (!rc) {
						Logger2.info(TAG,
								"UpdateResourceVersionThread unZipFiles failure");
						updating = false;
						return;
					}

					// Saved per patch, so if patch 2 of 3 fails, the version from patch 1 stays
					// recorded.
					saveResourceVersion(resVersion);
					// Reports the patch as complete, since throttled progress can stop short of
					// patchSize.
					progress.sendProgress(patch.patchSize);
				}
			} catch (IOException e) {
				updating = false;
			} catch (Exception e) {
				updating = false;
			} finally {
				// Runs on success or failure. It removes the Temp directory and reports the step
				// with the final updating flag, which stays true only if every patch succeeded or
				// the list was empty.
				UiHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						String tempFilePath = getFilesDirPath() + "Temp"
								+ File.separator;
						File dir = new File(tempFilePath);
						FileUtils.deleteRecursively(dir);

						if (loadingView != null) {
							loadingView.onStepChanged(
									LoginStep.LoginLoading_UpdateResVersion,
									updating);
						}
					}
				});
			}
		}
	}

	/**
	 * Throttles download progress so the UI is told about a patch at most once per 2048 units of
	 * growth.
	 */
	class DownloadProgress implements FileUtils.ProgressListener {

		private int patchSize;
		private int lastReported = 0;
		private int index;
		private int count;

		public DownloadProgress(int patchSize, int index, int count) {
			this.patchSize = patchSize;
			this.index = index;
			this.count = count;
		}

		@Override
		public void onProgress(int current) {
			int threshold = 2048;
			// For example, it reports at 2100 and then stays quiet until current reaches 4148.
			if ((current - lastReported) >= threshold) {
				lastReported = current;
				sendProgress(current);
			}
		}

		/**
		 * The label shows the patch's position, such as 2/3, and current against patchSize drives
		 * the bar.
		 */
		public void sendProgress(int current) {
			UiHandler.getInstance().post(
					new ProgressRunnable(
							LoginStep.LoginLoading_UpdateResVersion, "更新数据中("
									+ index + "/" + count + ")", current,
							patchSize));
		}
	}

	/**
	 * Carries one progress update to the UI thread; the update is dropped if loadingView is null
	 * by then.
	 */
	class ProgressRunnable implements Runnable {
		private LoginStep stage;
		private String text;
		private int progress;
		private int total;

		public ProgressRunnable(LoginStep stage, String text, int progress,
				int total) {
			this.stage = stage;
			this.text = text;
			this.progress = progress;
			this.total = total;
		}

		@Override
		public void run() {
			if (loadingView != null) {
				Logger2.debug(TAG, "updateLoadingProgress:assets_manager_update");
				loadingView.onProgress(stage, text, progress, total);
			}
		}
	}

	@Override
	public void startResourceUpdate(ArrayList<ResourceVersionInfo> resources,
			LoginLoadingListener ll) {

		// Must be set before the thread starts, because the thread's posted updates read it.
		loadingView = ll;

		UpdateThread downloadThread = new UpdateThread(resources);
		downloadThread.start();
	}

	public int getSavedResourceVersion() {
		SharedPreferences pref = context.getSharedPreferences(
				PrefKeys.RESOURCE_VER, Context.MODE_PRIVATE);
		// Stored as a string with a default of 0, so a fresh install reads version 0; a
		// non-numeric value would make Integer.valueOf throw.
		return Integer.valueOf(pref.getString(PrefKeys.RESOURCE_VERSION, "0"));
	}

	public void saveResourceVersion(int version) {
		SharedPreferences pref = context.getSharedPreferences(
				PrefKeys.RESOURCE_VER, Context.MODE_PRIVATE);
		// commit writes synchronously, so the version is stored before the next patch starts.
		pref.edit().putString(PrefKeys.RESOURCE_VERSION,
				Integer.toString(version)).commit();
	}

	/**
	 * The bundled resources count as version 1, so they are used while the saved version is 0 or
	 * 1.
	 */
	public boolean shouldUseApkResources() {
		int local = getSavedResourceVersion();
		Logger2.error(TAG, "UseResourcesInApk local:" + local + " apk_res_ver:1");
		return local <= 1;
	}

	@Override
	public int getLocalResourceVersion() {
		int value = getSavedResourceVersion();
		Logger2.error(TAG, "GetLocalResourceVersion local:" + value
				+ " apk_res_ver:1");
		// Never reports less than the bundled version: a saved 0 gives 1, and a saved 5 gives 5.
		return (value <= 1) ? 1 : value;
	}

	@Override
	public ImageLoader getResourceLoader() {
		return loader;
	}
}
