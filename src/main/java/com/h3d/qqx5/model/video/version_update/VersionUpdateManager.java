/*
 * Singleton that runs the app's self-update. It holds the server's version info, shows the update
 * dialogs and enqueues the apk with DownloadManager. It wires three helpers that share one
 * downloadId: DownloadObserver reports progress, DownloadBroadcastReceiver installs on completion,
 * and NetworkBroadcastReceiver drops the download when the network is lost. The constructor takes
 * the activity from UISwitcher and registers all of them, so the first getInstance call must
 * happen while that activity exists; unregisterReceivers undoes those registrations. A non-zero
 * downloadId means a download is queued, and the helpers clear it through resetDownloadId.
 */
package com.h3d.qqx5.model.video.version_update;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.h3d.qqx5.data.settings.ChatSettings;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewContracts.ViewItem;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.DialogManager.DialogType;
import com.h3d.qqx5.utils.GuidePrefs;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.math.BigDecimal;

/**
 * 版本升级管理器
 */

public class VersionUpdateManager {

	/**
	 * Static and filled only when it is still null, so the activity captured by the first init is
	 * kept for the life of the process.
	 */
	private static MainFragmentActivity activity;
	private static VersionUpdateManager instance;
	private static final String APK_FILE_NAME = "qqX5.apk";
	private static final String APK_DIR_NAME = "QQX5_APK_DIRS";
	private static final String NOTIFICATION_SERVICE = "notification";
	private static final String DOWNLOAD_SERVICE = "download";
	/**
	 * Every notify and cancel uses this id, so each progress update replaces the same
	 * notification.
	 */
	private static final int NOTIFICATION_ID = 288;

	private Notification notification = null;
	private NotificationManager notificationManager = null;
	private String downloadUrl;
	private DownloadObserver updateObserver;
	private DownloadManager downloadManager;
	private DownloadBroadcastReceiver downloadReceiver;
	private NetworkBroadcastReceiver networkReceiver;
	/**
	 * Set true whenever one of the dialogs here is shown; nothing in this class sets it back to
	 * false.
	 */
	public static boolean dialogShowing = false;
	private boolean notifying;
	private boolean forceUpdate;

	private ChatSettings versionInfo;
	private long downloadId;

	/**
	 * Set once the force-update dialog has been shown. After that it suppresses the system error
	 * dialog, and it suppresses repeat force dialogs unless forceUpdate is true.
	 */
	private boolean forceUpShowing;

	private String logTag = "VersionUpdateManager";
	

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	/**
	 * Created lazily on the first call; because the constructor registers receivers and an
	 * observer, that first call has those side effects.
	 */
	public static VersionUpdateManager getInstance() {
		if (instance == null) {
			synchronized (VersionUpdateManager.class) {
				if (instance == null) {
					instance = new VersionUpdateManager();
				}
			}
		}
		return instance;
	}

	private VersionUpdateManager() {
		init();
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void resetDownloadId() {
		this.downloadId = 0;
		Logger2.debug(logTag, "updateEnqueueUpdateApkId");
	}

	private void init() {
		if (activity == null) {
			activity = UISwitcher.getInstance()
					.getActivity();
		}
		// These strings equal Context.NOTIFICATION_SERVICE and Context.DOWNLOAD_SERVICE.
		notificationManager = (NotificationManager) activity
				.getSystemService(NOTIFICATION_SERVICE);
		downloadManager = (DownloadManager) activity
				.getSystemService(DOWNLOAD_SERVICE);
		updateObserver = new DownloadObserver(downloadManager);
		updateObserver.setListener(this);
		downloadReceiver = new DownloadBroadcastReceiver();
		downloadReceiver.setDownloadManager(downloadManager);
		downloadReceiver.setActivity(activity);
		networkReceiver = new NetworkBroadcastReceiver(downloadManager);
		// Built once and reused; updateProgress rewrites its remote views on each call.
		notification = createNotification();
		registerDownloadReceiver();
		registerNetworkObservers();
	}

	private Notification createNotification() {
		return SystemNotifier.buildVersionUpdateNotification();
	}

	public void openMainActivity() {
		if (activity != null) {
			activity.exitActivity();
		} else {
			Logger2.debug(logTag,"mainFragmentActivity null");
		}

	}

	/**
	 * 开始下载
	 */
	public void startDownload() {

		// Records whether the network was up at start; updateProgress posts the notification only
		// while this is true.
		notifying = NetworkUtils.isNetworkAvailable(activity);

		if (notifying) {

			// A queued download is not enqueued a second time; the user only gets a toast.
			if (this.downloadId != 0) {
				SystemNotifier.showMessageToast(activity, "下载中,请稍后");
			} else {
				if (versionInfo != null) {
					// When version info is present, its summary replaces any url given through
					// setDownloadUrl.
					downloadUrl = versionInfo.getSummary();
				}

				long apkId = GuidePrefs.getVersionUpdateApkId(activity);

				// -1 means no finished download was saved. Otherwise that old entry is removed,
				// which also deletes its downloaded file, before a new file with the same name is
				// requested.
				if (-1 != apkId) {
					removeDownload(apkId);
				}

				if (TextUtils.isEmpty(downloadUrl)) {
					Logger2.error(logTag,"versionupdate_url_empty");
				} else {
					Log.i(logTag,"versionupdate_url:" + downloadUrl);
					DownloadManager.Request request = null;
					// If building the request or setting its destination throws, request may stay
					// null and nothing is enqueued.
					try {
						request = new DownloadManager.Request(Uri.parse(downloadUrl));

						// The system's own download notification is hidden; progress is shown
						// through this class's notification instead.
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

						// 存储到软件的私有目录
						request.setDestinationInExternalFilesDir(activity,
								APK_DIR_NAME, APK_FILE_NAME);
					} catch (Exception e) {
						Logger2.error(logTag,"set Path error :" + e);
					}

					if (request != null) {
						request.setMimeType("application/vnd.android.package-archive");
						try {
							// If enqueue throws, downloadId keeps its previous value of 0, so a
							// later call can try again.
							downloadId = downloadManager.enqueue(request);
						} catch (Exception e) {
							Logger2.error(logTag,"versionupdate enqueue error:" + e.toString() );
							SystemNotifier.showMessageToast(activity, "下载失败,请稍后重试");
						}
						// All three helpers need the same id: the receiver matches completion, the
						// observer filters progress, and the network receiver removes the download
						// on loss.
						downloadReceiver.setDownloadId(downloadId);
						updateObserver.setDownloadId(downloadId);
						networkReceiver.setDownloadId(downloadId);
						updateObserver.setContext(activity);
					}
				}
			}
		}
	}

	/**
	 * 更新通知进度
	 */
	public void updateProgress(int progress) {
		// For example, progress 25 sets the bar to 25 of 100 and shows 25% in the text view before
		// re-posting the notification.
		if (notifying) {
			notification.contentView.setProgressBar(R.id.version_up_progressbar,
					100, progress, false);
			notification.contentView.setTextViewText(R.id.nf_curr_load_progress,
					"梦工厂正在下载" + progress + "%");
			notificationManager.notify(NOTIFICATION_ID, this.notification);
		}

	}

	public void cancelNotification() {
		notificationManager.cancel(NOTIFICATION_ID);
	}

	/**
	 * 注册监听器和注销监听
	 */
	private void registerDownloadReceiver() {
		// Registered once in init; unregisterReceivers undoes this.
		activity.registerReceiver(downloadReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	private void registerNetworkObservers() {
		// notifyForDescendants is true so that a change to any row under the downloads uri reaches
		// the observer, which then filters by its own id.
		activity.getContentResolver().registerContentObserver(
				Uri.parse("content://downloads/"), true, updateObserver);

		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		activity.registerReceiver(networkReceiver, intentfilter);
	}

	/**
	 * Each call matches one registration made in init; Android throws if a receiver is
	 * unregistered when it is not registered.
	 */
	public void unregisterReceivers() {
		this.notificationManager.cancel(NOTIFICATION_ID);
		activity.unregisterReceiver(downloadReceiver);
		activity.getContentResolver().unregisterContentObserver(updateObserver);
		activity.unregisterReceiver(networkReceiver);
	}

	public void showApkCheckFailedDialog() {
		Logger2.error(logTag,"(showCheckApkMD5FailedView) ");
		dialogShowing = true;
		// Confirming the dialog drops the back-press listener and then leaves through
		// openMainActivity.
		DialogManager.getInstance().showDialogOfType(new ViewItem(null,"当前版本异常，请重新安装炫舞梦工厂") {
			@Override
			public String getSecondaryText() {
				return null;
			}

			@Override
			public String getDisplayName() {
				return "提示";
			}

			@Override
			public String getDescription() {
				return "确定";
			}

			@Override
			public void notifyCallback() {
				
				activity.removeBackPressListener();
				openMainActivity();
			}

		}, DialogType.Special);
	}

	public void showSystemErrorDialog() {
		// Not shown while the force-update dialog is up.
		if (!forceUpShowing) {
			dialogShowing = true;
			DialogManager.getInstance().showDialogOfType(new ViewItem(null,"系统错误，请重新下载安装") {
				@Override
				public String getSecondaryText() {
					return null;
				}

				@Override
				public String getDisplayName() {
					return "提示";
				}

				@Override
				public String getDescription() {
					return "确定";
				}

				@Override
				public void notifyCallback() {
					UserBehavior.putStartTime("version_update", System.currentTimeMillis());
					activity.removeBackPressListener();
					openMainActivity();
				}
			}, DialogType.CommonQueue);
		}

	}

	public void showForceUpDialog() {
		// Shown only the first time, unless forceUpdate is set; with forceUpdate set, every call
		// queues the dialog again.
		if (!forceUpShowing || forceUpdate) {

			forceUpShowing = true;
			DialogManager.getInstance().showDialogOfType(new ViewItem("") {
				@Override
				public View getPrimaryView() {
					View rootView;
					// The horizontal layout is used only in landscape without a forced update;
					// forced updates always get the portrait layout.
					if (!isPortrait(activity) && !forceUpdate) {
						rootView = View.inflate(activity,
								R.layout.version_force_up_hor, null);
						Logger2.debug("notifyBeKickedImpl", "hor");
					} else {
						Logger2.debug("notifyBeKickedImpl", "por");
						rootView = View.inflate(activity,
								R.layout.version_force_up, null);
					}
					VersionViewHolder holder = new VersionViewHolder(rootView);

					bindVersionInfo(holder);
					rootView.findViewById(R.id.new_version_force_up)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Repeated taps while a download is queued only produce the
									// "in progress" toast.
									startDownload();

								}
							});
					rootView.setTag(R.id.version_update_tag);
					return rootView;
				}

				@Override
				public String getDisplayName() {
					return null;
				}

			}, DialogType.CommonQueue);
			dialogShowing = true;
		}
	}

	private void bindVersionInfo(VersionViewHolder holder) {
		if (versionInfo != null) {
			if (isVersionValid(versionInfo.getTitle())) {
				holder.versionNumberView.setText("版本 : " + versionInfo.getTitle());
			} else {
				// Fixed fallback text used when the title is not a valid version string.
				holder.versionNumberView.setText("版本 : " + "9.9.9.9");
			}
			// The size is taken from the subtitle and the description from getLinkUrl, just as the
			// download url is taken from the summary.
			holder.versionSizeView.setText(formatSize(versionInfo.getSubtitle()));
			holder.contentView.setText(versionInfo.getLinkUrl());
		}

	}

	public void setVersionInfo(ChatSettings versionInfo) {
		this.versionInfo = versionInfo;
	}

	/**
	 * 校验版本号
	 */

	private boolean isVersionValid(String msg2) {
		boolean isVersionValid = false;
		String[] versions = msg2.split("\\.");

		if (versions.length <= 4) {
			for (String str : versions) {
				try {
					int ver = Integer.parseInt(str);
					if (ver > 9) {
						return isVersionValid;
					}
				} catch (NumberFormatException e) {

					Logger2.debug(logTag,"checkVerNumAvaiable error");
					e.printStackTrace();
					return isVersionValid;
				}
			}
			isVersionValid = true;
		}

		return isVersionValid;
	}

	private String formatSize(String rawSize) {
		String resultSize = null;
		try {
			// Only the text before the first "M" is parsed. For example, "34.5M" becomes 34.5 and
			// then "大小 : 34.50M" after rounding half up (mode 4) to two places, and "30" becomes
			// "30.00M". A null rawSize throws, because only NumberFormatException is caught.
			float size = Float.parseFloat(rawSize.split("M")[0]);
			BigDecimal versionSize = new BigDecimal(size);
			versionSize.setScale(2, 4);
			resultSize = String
					.valueOf("大小 : " + versionSize.setScale(2, 4) + "M");
		} catch (NumberFormatException e) {

			e.printStackTrace();
			Logger2.debug(logTag,"getVersionSize error");
			// Fixed fallback text shown when the size does not parse.
			return "大小 : 34.56M";
		}
		return resultSize;
	}

	private void removeDownload(long downloadId) {
		downloadManager.remove(downloadId);
	}

	private boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public boolean isDialogShowing() {
		return dialogShowing;
	}

	public boolean isForceUpShowing() {
		return forceUpShowing;
	}

	/**
	 * Setting the flag first lets the dialog show again even if it was shown before.
	 */
	public void forceUpdate() {
		this.forceUpdate = true;
		showForceUpDialog();
	}

	/** Whether the server told of a newer version (setVersionInfo). */
	public boolean hasNewVersion() {
		return versionInfo != null;
	}

	/** Whether the update waits until the viewer leaves the room (setForceUpdate). */
	public boolean isPendingAfterRoom() {
		return forceUpdate;
	}

	/**
	 * Identical to showForceUpDialog, including its show-once rule.
	 */
	public void showUpdateDialog() {
		showForceUpDialog();
	}

}
