/*
 * Keeps a gift configuration package, a hot-update configuration package and individual gift item
 * packages in line with what the server reports, using UnZipAndDownloadFileOperation instances to
 * download and unpack them. checkConfigUpdate sends a CheckDynamicUpdateReq, and the reply comes
 * back through handleEvent as message 41513. For each package, the reported name is compared with
 * the name saved in a version file, and a download is started, left running or restarted. On
 * success the listeners save the new name and then refresh the gift view or re-parse the
 * configuration. Per-gift versions live in a serialized NameMap that synchronized methods read,
 * change and write back, and gift id 99999 is routed to the bottom-view configuration instead of
 * the gift view.
 */
package com.h3d.qqx5.model.hotupdate;

import android.content.Context;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.framework.callcenter.RequestMgr;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.NetUtil;
import com.h3d.qqx5.model.checkupdate.CheckDynamicUpdateReq;
import com.h3d.qqx5.model.checkupdate.CheckDynamicUpdateRes;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.gift.UnZipAndDownloadFileOperation;
import com.h3d.qqx5.storage.NameMap;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 逻辑处理的带有数据对象实体连本地存储的功能
 * 
 * @path com.h3d.qqx5.model.hotupdate.HotUpdateModule.java
 */
public class HotUpdateModule extends BaseModule implements EventHandler,HotUpdateService {
	
	private final static String LOG_TAG = "HotUpdateModule";
	private UnZipAndDownloadFileOperation mHotUpdateConfigOperation;//下载版本配置文件
	private UnZipAndDownloadFileOperation mGiftConfigOperation;//下载礼物配置文件
	/**
	 * One operation per gift id. An entry is added when a download starts and is removed by its
	 * listener on success or failure. A cancelled entry stays in the map and is reconfigured on
	 * the next start.
	 */
	private Map<Integer, UnZipAndDownloadFileOperation> mGiftItemOperationMap = new HashMap<Integer, UnZipAndDownloadFileOperation>();
	/**
	 * Name of the gift config package whose download was last started. A reply's name is compared
	 * with it so that a download already fetching that package is not restarted. It starts empty,
	 * and replies with blank names are rejected earlier, so it cannot match before the first
	 * start.
	 */
	private String mGiftPackageName = "";//用于防止更新同一个版本的下载包
	/**
	 * Plays the same role as mGiftPackageName, for the hot-update config download.
	 */
	private String mHotUpdatePackageName = "";
	private Context mContext;
	private HotUpdateConfigParseManager mHotUpdateConfigParser;
	private HotUpdateBottomViewConfigParseManager mBottomViewManager;

	public HotUpdateModule(ModuleManager moduleManager, Context context) {
		super(moduleManager);
		this.mContext = context;
	}

	public HotUpdateModule(ModuleManager moduleManager) {
		super(moduleManager);
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onInit() {
		// Both message types are registered with the network layer. The request is sent from
		// checkConfigUpdate and the reply is handled in handleEvent.
		NetUtil.registerMessageType(CheckDynamicUpdateReq.class);
		NetUtil.registerMessageType(CheckDynamicUpdateRes.class);
	}

	@Override
	public void onStart2() {
		// Sends message id 41513, the only id handleEvent acts on, to this module.
		engine.registerHandler(41513, this);
	}

	@Override
	public void onStop() {
		// Rebuilds both config download operations with their listeners and paths, then creates or
		// re-parses the hot-update config parser. checkConfigUpdate also calls this while the gift
		// operation is still null.
		initGiftConfigOperation();
		initHotUpdateConfigOperation();
		initHotUpdateConfigParser();
	}

	private void initGiftConfigOperation() {
		Logger2.info(LOG_TAG, "(initGiftConfigOperation) ");
		mGiftConfigOperation = new UnZipAndDownloadFileOperation();
		mGiftConfigOperation.setListener(mGiftConfigOperationCallback);
		String savePath = null;
		String downloadPath = null;
		String giftConfigName = null;
		String unzipPath = null;
		String avatarDir = null;

		savePath = AppConfig.GIFT_CONFIG_TEMP_PATH;
		downloadPath = AppConfig.giftConfigTempDirPath;
		giftConfigName = "gift_config";
		unzipPath = AppConfig.giftConfigUnzipDirPath;
		avatarDir = AppConfig.giftConfigDirPath;

		// The fixed name "gift_config" and these AppConfig paths decide where the zip is stored
		// and unpacked. The per-package subdirectory is set later by setUnzipSubDir.
		mGiftConfigOperation.configure(savePath, downloadPath, giftConfigName, unzipPath, avatarDir);
	}

	private void initHotUpdateConfigOperation() {
		Logger2.info(LOG_TAG, "(initHotUpdateConfigOperation) ");
		mHotUpdateConfigOperation = new UnZipAndDownloadFileOperation();
		mHotUpdateConfigOperation.setListener(mHotUpdateConfigOperationCallback);
		String savePath = null;
		String downloadPath = null;
		String giftConfigName = null;
		String unzipPath = null;
		String avatarDir = null;
		savePath = AppConfig.CONFIG_TEMP_PATH;
		downloadPath = AppConfig.hotUpdateConfigTempDirPath;
		giftConfigName = "hotupdate_config";
		unzipPath = AppConfig.hotUpdateConfigUnzipDirPath;
		avatarDir = AppConfig.hotUpdateConfigDirPath;
		// Uses the same layout as the gift config operation, with the hot-update config paths and
		// the name "hotupdate_config".
		mHotUpdateConfigOperation.configure(savePath, downloadPath, giftConfigName, unzipPath, avatarDir);
	}

	private void initHotUpdateConfigParser() {
		Logger2.info(LOG_TAG, "(initHotUpdateConfigParseManager) ");
		// The first call only constructs the parser. Every later call, such as the one after a new
		// config package is saved, re-parses through parseConfig.
		if (mHotUpdateConfigParser == null) {
			mHotUpdateConfigParser = new HotUpdateConfigParseManager(mContext);
		} else {
			mHotUpdateConfigParser.parseConfig();
		}
	}

	UnZipAndDownloadFileOperation.OperationListener mGiftConfigOperationCallback = new UnZipAndDownloadFileOperation.OperationListener() {
		
		@Override
		public void onSuccess(String giftConfigVersion) {
			
			Logger2.info(LOG_TAG, "(onOperationFileSuccess) mGiftConfigOperationCallback giftConfigVersion:"+giftConfigVersion);
			
			// Saving the version text is what makes the next check treat this package as current,
			// because getCurrentGiftConfigPackageName reads this same file. The view is refreshed
			// only when the save succeeds; after a failed save, the next check still sees the old
			// name.
			boolean savedSuccess = FileUtils.saveConfigText(AppConfig.savedGiftConfigVersionFile, giftConfigVersion);
			if (savedSuccess) {
				// Called with (true, -1), unlike the per-item success path, which passes (false,
				// giftID).
				ModuleManager.getInstance().getModule(VideoRoomView.class).refreshGiftConfig(true,-1);
			} else {
				Logger2.error(LOG_TAG, "(onOperationFileSuccess) mGiftConfigOperationCallback onOperationFileSuccess save packagename error");
			}
		}
		
		@Override
		public void onFailure(String giftConfigVersion) {
			Logger2.error(LOG_TAG, "(onOperationFileFailed) mGiftConfigOperationCallback giftConfigVersion:"+giftConfigVersion);
		}
	};

	UnZipAndDownloadFileOperation.OperationListener mHotUpdateConfigOperationCallback = new UnZipAndDownloadFileOperation.OperationListener() {
		
		@Override
		public void onSuccess(String hotUpdateConfigVersion) {
			
			Logger2.info(LOG_TAG, "(onOperationFileSuccess) mHotUpdateConfigOperationCallback");
			
			// Follows the same save-then-act rule: getCurrentHotUpdateConfigPackageName reads the
			// saved name, and the new config is re-parsed only after a successful save.
			boolean savedSuccess = FileUtils.saveConfigText(AppConfig.savedHotUpdateConfigVersionFile, hotUpdateConfigVersion);
			if (savedSuccess) {
				initHotUpdateConfigParser();
			} else {
				Logger2.error(LOG_TAG, "(onOperationFileSuccess) mHotUpdateConfigOperationCallback onOperationFileSuccess save packagename error");
			}
		}
		
		@Override
		public void onFailure(String hotUpdateConfigVersion) {
			Logger2.error(LOG_TAG, "(onOperationFileFailed) mHotUpdateConfigOperationCallback hotUpdateConfigVersion:"+hotUpdateConfigVersion);
		}

	};

	@Override
	public void handleEvent(Message2 event) {

		Logger2.debug(LOG_TAG, "handleEvent:" + event);

		// Only 41513 is acted on, and the cast expects that id to carry a CheckDynamicUpdateRes.
		switch (event.getMessageId()) {

		case 41513:
			
			/**
			 * 1、检查热更新配置版本号是否一致
			 *  2、不一致，重新下载
			 *  
			 * */
			
			handleCheckResEvent((CheckDynamicUpdateRes) event);
			break;

		default:
			break;
		}
	}

	/**
	 * @方法描述：检测礼物和配置文档
	 * 
	 */
	@Override
	public void checkConfigUpdate() {
		Logger2.info(LOG_TAG, "(checkConfigUpdate) ");
		// The operations need the app's activity, which a logged-in app has; logout rebuilds them (onStop).
		if (mGiftConfigOperation == null) {
			onStop();
		}
		// The reply is not returned here; it reaches handleEvent as message 41513.
		CheckDynamicUpdateReq req = new CheckDynamicUpdateReq();
		RequestMgr.getInstance().sendEvent(req);
	}

	/**
	 * 处理检测完成版本号
	 *  
	 * 
	 * @方法描述：
	 * 		1、检查礼物配置的版本号是否一致
	 *      2、检查配置文档的版本号是否一致
	 * @param res
	 */
	private void handleCheckResEvent(CheckDynamicUpdateRes res) {

		Logger2.info(LOG_TAG, "handleCEventHotUpdateCheckRes msg:" + res.toString());

		// A nonzero ret skips both checks. The two checks are independent, so one package can be
		// updated while the other is already current.
		if (res.ret == 0) {
			checkGiftConfigVersionAndDownload(res);
			checkHotUpdateConfigVersionAndDownload(res);
		}
	}

	/**
	 * @方法描述：
	 * 		首先检查热更新版本号是否变更,
	 * 		如果版本号变更：
	 * 			再检查是否正在更新，
	 * 			如果更新的版本号一致
	 * 				如果在更新，不处理
	 * 			否则
	 * 				停止正在更新，
	 * 				删除已更新的文件，
	 * 				开始更新新的版本，
	 * 			
	 * @param res
	 */
	private void checkGiftConfigVersionAndDownload(final CheckDynamicUpdateRes res) {

		// A null or blank name is logged and ignored, which leaves the saved name and any running
		// download untouched.
		if (res.giftPackageName != null && !(res.giftPackageName.trim().equals(""))) {
			
			// Example: the saved file holds "g1" and the reply says "g2", so an update is needed.
			// A reply of "g1" does nothing, even while a download of some other name is running.
			boolean giftConfigNeedUpdate = !res.giftPackageName.equals(getCurrentGiftConfigPackageName());
			Logger2.info(LOG_TAG, "(checkGiftConfigVersionAndDownloadConfig) giftConfigNeedUpdate:" + giftConfigNeedUpdate 
					+ "_getGiftConfigVersion():" + getCurrentGiftConfigPackageName() + "_res.m_gift_package_name:" + res.giftPackageName);
	
			if (giftConfigNeedUpdate) {
				
				boolean giftConfigIsUpdating = isGiftConfigUpdating();
				Logger2.info(LOG_TAG, "(checkGiftConfigVersionAndDownloadConfig) giftConfigIsUpdating:" + giftConfigIsUpdating);
				
				// There are three outcomes. If no download is running, g2 starts. If a download of
				// g2 is running (mGiftPackageName equals it), it is left alone. If a download of
				// another name is running, it is cancelled and g2 starts in its place.
				if (giftConfigIsUpdating) {
					
					boolean isUpdatingLatestGiftConfig = isUpdatingLatestGiftConfig(res.giftPackageName);
					Logger2.info(LOG_TAG, "(checkGiftConfigVersionAndDownloadConfig) isUpdatingLatestGiftConfig:" + isUpdatingLatestGiftConfig + "_res.m_gift_package_name:" + res.giftPackageName);
					
					if (isUpdatingLatestGiftConfig) {
						Logger2.debug(LOG_TAG, "(checkGiftConfigVersionAndDownloadConfig) 最新的版本正在下载处理");
					} else {
						stopDownloadAndRemoveDownedGiftConfig();
						startDownloadGiftConfig(res.cdnUrl, res.giftPackageName);
					}
				} else {
					startDownloadGiftConfig(res.cdnUrl, res.giftPackageName);
				}
			}
		} else {
			Logger2.error(LOG_TAG, "(checkGiftConfigVersionAndDownloadConfig) res.m_gift_package_name is null");
		}
	}

	private void checkHotUpdateConfigVersionAndDownload(final CheckDynamicUpdateRes res) {
		
		// Follows the same decision tree as checkGiftConfigVersionAndDownload, driven by
		// updatePackageName and the hot-update operation; both share res.cdnUrl.
		if (res.updatePackageName != null && !(res.updatePackageName.trim().equals(""))) {
			
			boolean configNeedUpdate = !res.updatePackageName.equals(getCurrentHotUpdateConfigPackageName());
			Logger2.info(LOG_TAG, "(checkHotUpdateConfigVersionAndDownloadConfig) configNeedUpdate:" + configNeedUpdate
					+ "_getHotUpdateConfigVersion():" + getCurrentHotUpdateConfigPackageName() + "_res.m_update_package_name:" + res.updatePackageName);
	
			if (configNeedUpdate) {
				
				boolean configIsUpdating = isHotUpdateConfigUpdating();
				Logger2.info(LOG_TAG, "(checkHotUpdateConfigVersionAndDownloadConfig) configIsUpdating:" + configIsUpdating);
				
				if (configIsUpdating) {
					
					boolean isUpdatingLatestGiftConfig = isUpdatingLatestHotUpdateConfig(res.updatePackageName);
					Logger2.info(LOG_TAG, "(checkHotUpdateConfigVersionAndDownloadConfig) isUpdatingLatestGiftConfig:" + isUpdatingLatestGiftConfig + "_res.m_update_package_name:" + res.updatePackageName);
					
					if (isUpdatingLatestGiftConfig) {
						Logger2.debug(LOG_TAG, "(checkHotUpdateConfigVersionAndDownloadConfig) 最新的版本正在下载处理");
					} else {
						stopDownloadAndRemoveDownedHotUpdateConfig();
						startDownloadHotUpdateConfig(res.cdnUrl, res.updatePackageName);
					}
				} else {
					startDownloadHotUpdateConfig(res.cdnUrl, res.updatePackageName);
				}
			}
			
		} else {
			Logger2.error(LOG_TAG, "(checkHotUpdateConfigVersionAndDownloadConfig) res.m_update_package_name is null");
		}
	}

	/**
	 * 
	 * @方法描述：相关功能的过程方法，提供方便的业务调用
	 * 
	 */
	private String getCurrentGiftConfigPackageName() {
		Logger2.info(LOG_TAG, "(getCurrentGiftConfigPackageName) ");
		String giftConfigPackageNameStr = "";
		// If reading the file throws, the exception is logged and the method returns "". That
		// value differs from any accepted reply name, so the package counts as needing an update.
		try {
			giftConfigPackageNameStr = FileUtils.readFileToString(AppConfig.savedGiftConfigVersionFile);
		} catch (Exception e) {
			Logger2.error(LOG_TAG, "ComputeMD5_ApkFile " + e.toString());
		} finally {
			return giftConfigPackageNameStr;
		}
	}

	private boolean isGiftConfigUpdating() {
		return mGiftConfigOperation.isUpdating();
	}

	private boolean isUpdatingLatestGiftConfig(String giftConfigPackageName) {
		// True only when the last started download was for this exact name. It does not check
		// whether a download is running, so callers ask isGiftConfigUpdating first.
		return mGiftPackageName.equals(giftConfigPackageName);
	}

	private void startDownloadGiftConfig(String cdnUrl, String giftConfigPackageName) {

		Logger2.info(LOG_TAG, "(startDownlloadGiftConfig) cdnUrl:" + cdnUrl + "_giftConfigPackageName:" + giftConfigPackageName);

		// Recorded before the download starts, so a reply that arrives while it runs is recognised
		// as the same package.
		mGiftPackageName = giftConfigPackageName;
		mGiftConfigOperation.setUnzipSubDir(giftConfigPackageName);
		// Example: cdnUrl "base" and name "g2" give "base/g2.zip" on Android, where File.separator
		// is "/".
		String fullFilePath = cdnUrl + File.separator + giftConfigPackageName + ".zip";
		mGiftConfigOperation.downloadFile(fullFilePath, mGiftPackageName);
	}

	private void stopDownloadAndRemoveDownedGiftConfig() {
		Logger2.info(LOG_TAG, "(stopDownloadAndRemoveDownedGiftConfig) ");
		// Only cancel is called here. The start that follows overwrites mGiftPackageName.
		mGiftConfigOperation.cancel();
	}

	/**
	 * @return String
	 * @方法描述：获取当前热更新配置的包名
	 * 
	 */
	private String getCurrentHotUpdateConfigPackageName() {

		Logger2.info(LOG_TAG, "(getCurrentHotUpdateConfigPackageName) ");

		String hotUpdateConfigPackageNameStr = "";
		try {
			hotUpdateConfigPackageNameStr = FileUtils.readFileToString(AppConfig.savedHotUpdateConfigVersionFile);
		} catch (Exception e) {
			Logger2.error(LOG_TAG, "getCurrentHotUpdateConfigPackageName exception:" + e.toString());
		} finally {
			// On any exception this returns "", the same fallback as the gift name reader.
			return hotUpdateConfigPackageNameStr;
		}
	}

	/**
	 * 
	 * @方法描述：判断热更新是否正在更新
	 * 
	 * @Title: HotUpdateModule.java
	 */

	private boolean isHotUpdateConfigUpdating() {
		return mHotUpdateConfigOperation.isUpdating();
	}

	/**
	 * @方法描述：更新是否为最新版本
	 * 
	 *  
	 */
	private boolean isUpdatingLatestHotUpdateConfig(String configPackageName) {
		return mHotUpdatePackageName.equals(configPackageName);
	}

	/**
	 * 
	 * @方法描述：开始下载配置文档
	 * 
	 */
	private void startDownloadHotUpdateConfig(String cdnUrl, String hotupdatePackageName) {

		Logger2.info(LOG_TAG, "(startDownlloadHotUpdateConfig) cdnUrl:" + cdnUrl + "_hotupdatePackageName:" + hotupdatePackageName);

		String configFullFilePath = null;
		// Set before downloading, as with mGiftPackageName, so isUpdatingLatestHotUpdateConfig can
		// recognise a repeated reply.
		mHotUpdatePackageName = hotupdatePackageName;
		configFullFilePath = cdnUrl + File.separator + hotupdatePackageName + ".zip";
		mHotUpdateConfigOperation.setUnzipSubDir(hotupdatePackageName);
		mHotUpdateConfigOperation.downloadFile(configFullFilePath, mHotUpdatePackageName);
	}

	private void stopDownloadAndRemoveDownedHotUpdateConfig() {
		Logger2.info(LOG_TAG, "(stopDownloadAndRemoveDownedHotUpdateConfig) ");
		mHotUpdateConfigOperation.cancel();
	}

	/******************************独立礼物ITEM*********************************/
	
	
	
	@Override
	public synchronized NameMap getHotUpdateGiftVersionInfo() {
		
		// Reads the gift-id-to-version map from the serialized store. Callers here treat a null
		// result as no stored versions.
		Logger2.info(LOG_TAG, "(getHotUpdateGiftVersionInfo) ");
		
		return (NameMap) FileUtils.readSerializable(mContext, "hotupdate_gift_version_info");
	}
	
	@Override
	public synchronized boolean setAnchorData(NameMap _entityList) {
		
		Logger2.info(LOG_TAG, "(saveHotUpdateGiftVersionInfo) ");
		
		NameMap entityList = _entityList;
		
		// Writes the whole map back under the same key that getHotUpdateGiftVersionInfo reads.
		// Callers rely on the boolean result to know whether the save succeeded.
		return FileUtils.writeSerializable(mContext,"hotupdate_gift_version_info", entityList);
	}
	
	@Override
	public void removeHotUpdateGiftVersionInfoByGiftId(int giftID) {
		
		Logger2.info(LOG_TAG, "(removeHotUpdateGiftVersionInfoByGiftId) giftId:"+giftID);    
		
		// Locking on this makes the read, remove and write a single step with respect to the other
		// synchronized methods. Those methods lock the same monitor, so they can be re-entered
		// from here.
		synchronized(this) {
		NameMap hotUpdateGiftVersionInfo = getHotUpdateGiftVersionInfo();
		
		// A missing store or an empty map means there is nothing to remove, and nothing is
		// written.
		if ( (hotUpdateGiftVersionInfo == null) || 
				(hotUpdateGiftVersionInfo.getNames() == null) ||
				(hotUpdateGiftVersionInfo.getNames().size() == 0)) {
			return;
		}
		
		Map<Integer,String> hotUpdateGiftVersionMap = hotUpdateGiftVersionInfo.getNames();
		
		// The int id is boxed to an Integer, which matches the map's keys.
		hotUpdateGiftVersionMap.remove(giftID);
		
		setAnchorData(hotUpdateGiftVersionInfo);
		}
	}
	
	@Override
	public void checkGiftItemIfNeedUpdate(String downloadUrl,int giftID, String giftVersion) {
		
		// Example: with "v1" stored, an incoming "v2" needs an update. An incoming "v1" or null
		// does not.
		boolean isNeedUpdate = giftIsNeedUpdate(giftID, giftVersion);
		
		Logger2.info(LOG_TAG, "(checkGiftItemIfNeedUpdate) giftID:"+giftID+"_giftVersion:"+giftVersion+"_downloadUrl:"+downloadUrl+"_isNeedUpdate:"+isNeedUpdate);
		
		if (isNeedUpdate) {
			
			// The stored version is dropped before downloading, so getGiftVersionByGiftId and
			// hasHotUpdateGiftItemContent report no hot-update version until the new one is saved
			// on success.
			removeHotUpdateGiftVersionInfoByGiftId(giftID);
			
			boolean isDownloading = isGiftItemDownloading(giftID);
			
			// If no operation is running for this id, a download starts. If one is already
			// fetching giftVersion, nothing happens. Otherwise the running one is cancelled and
			// restarted for the new version.
			if (!isDownloading) {
				startDownloadHotUpdateGiftItem(downloadUrl, giftID, giftVersion);
			} else {
				
				boolean isLatestVersionDownloading = isGiftItemLatestVersionDownloading(giftID, giftVersion);
				
				if (isLatestVersionDownloading) {
					Logger2.info(LOG_TAG, "(checkGiftItemIfNeedUpdate) 最新的版本正在下载处理 giftID:"+giftID+"_giftVersion:"+giftVersion);  
				} else {
					stopDownloadAndRemoveDownedGiftItem(giftID);
					startDownloadHotUpdateGiftItem(downloadUrl, giftID, giftVersion);
				}
			}
			
		}
		
		// When gift 99999 is already current, no download starts, so the bottom-view config is
		// parsed here instead of in the success path.
		if((!isNeedUpdate) && giftID == 99999){  
			Logger2.info(LOG_TAG, "(checkGiftItemIfNeedUpdate) refreshBottomViewConfig giftVersion:"+giftVersion+"_giftId:"+giftID);  
			refreshBottomViewConfig(giftVersion);
		}
	}
	
	/*******************************************************************************/
	
	private UnZipAndDownloadFileOperation createGiftItemOperation(final int giftID, final String giftItemVersion) {
		
		 Logger2.info(LOG_TAG, "(createGiftItemOperation) giftID:"+giftID+"_giftVersion:"+giftItemVersion);  
		 
		// Each gift gets its own operation, and its listener captures giftID, so each completion
		// updates only that gift's entries.
		UnZipAndDownloadFileOperation tempOperation = new UnZipAndDownloadFileOperation();
		tempOperation.setListener(new UnZipAndDownloadFileOperation.OperationListener() {
			@Override
			public void onSuccess(String targetFileName) {
				
				Logger2.info(LOG_TAG, "(onOperationFileSuccess) createGiftItemOperation giftID:"+giftID+"_giftVersion:"+targetFileName+"_giftVersion:"+giftItemVersion);
				
				// Holds the module lock so that saving the version and dropping the map entry
				// happen together with respect to other synchronized callers.
				synchronized(HotUpdateModule.this) {
					// targetFileName is passed as both the version and the file name, so the value
					// stored for the gift is the name the operation reports.
					saveGiftItemVersionAndRefreshGiftConfig(giftID, targetFileName, targetFileName);
					removeGiftItemOperationByGiftId(giftID);
				}
			}
			@Override
			public void onFailure(String targetFileName) {
				
				Logger2.info(LOG_TAG, "(onOperationFileFailed) createGiftItemOperation targetFileName:"+targetFileName);
				// Removing the entry on failure means the next check creates a new operation.
				removeGiftItemOperationByGiftId(giftID);
			}
		});
		
		configureGiftItemOperation(tempOperation, giftItemVersion);
		
		return tempOperation;
	}

	private void saveGiftItemVersionAndRefreshGiftConfig(int giftID, String giftVersion,  String targetFileName) {
		
		Logger2.info(LOG_TAG, "(saveGiftItemVersionAndRefreshGiftConfig) giftID:"+giftID+"_giftVersion:"+giftVersion+"_targetFileName:"+targetFileName);    
		
		boolean savedSuccess = false;
		
		synchronized(this) {
			// The read, put and write run under the lock, so two gifts finishing together do not
			// overwrite each other's entries.
			NameMap hotUpdateGiftVersionInfo = getHotUpdateGiftVersionInfo();
			
			// When nothing is stored yet, a new NameMap is started.
			if (hotUpdateGiftVersionInfo == null) {
				hotUpdateGiftVersionInfo = new NameMap();
			}
			
			Map<Integer,String> hotUpdateGiftVersionMap = hotUpdateGiftVersionInfo.getNames();
			hotUpdateGiftVersionMap.put(giftID, targetFileName);
			savedSuccess = setAnchorData(hotUpdateGiftVersionInfo);
			
			Logger2.debug(LOG_TAG, "(isHotUpdateGift) giftId saveGiftItemVersionAndRefreshGiftConfig:"+giftID+"_isHotUpdateGift:"+getGiftVersionByGiftId(giftID));    
		}
		
		if (savedSuccess) {
			// Gift 99999 feeds the bottom-view config instead. Every other id refreshes
			// VideoRoomView's gift config with (false, giftID).
			if (giftID != 99999) {
				ModuleManager.getInstance().getModule(VideoRoomView.class).refreshGiftConfig(false,giftID);
			} else {
				Logger2.debug(LOG_TAG, "(saveGiftItemVersionAndRefreshGiftConfig) createGiftItemOperation refreshBottomViewConfig giftID:"+giftID+"_giftVersion:"+giftVersion);  
				refreshBottomViewConfig(giftVersion);
			}
		} else {
			Logger2.error(LOG_TAG, "(saveGiftItemVersionAndRefreshGiftConfig) createGiftItemOperation !savedSuccess");
		}
	}

	private void configureGiftItemOperation(UnZipAndDownloadFileOperation operation, String giftItemVersion) {
		// Every path includes the version, so different versions of one gift download and unpack
		// into separate places. Example: version "v2" gives the unzip path giftItemUnzipDirPath +
		// "v2/gift_item/", with the version appended directly to that directory path.
		String savePath = AppConfig.GIFT_ITEM_TEMP_PATH + File.separator + giftItemVersion;
		String downloadPath = AppConfig.giftItemTempDirPath + File.separator + giftItemVersion;
		String giftConfigName = giftItemVersion;
		String unzipPath = AppConfig.giftItemUnzipDirPath + giftItemVersion + File.separator + "gift_item" + File.separator;
		String avatarDir = AppConfig.giftItemDirPath;
		
		operation.configure(savePath, downloadPath, giftConfigName, unzipPath, avatarDir);
	}

	private boolean isGiftItemDownloading(int giftID) {
		
		// A missing entry, or one whose operation reports it is not updating, counts as not
		// downloading.
		if (mGiftItemOperationMap != null && (mGiftItemOperationMap.get(giftID) != null) && mGiftItemOperationMap.get(giftID).isUpdating()){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 
	 * @方法描述：  判断是否正在处理最新版本的文件
	 * 
	 * @param giftID
	 * @param giftVersion
	 * @return boolean
	 */
	private boolean isGiftItemLatestVersionDownloading(int giftID, String giftVersion) {
		
		// Compares the operation's target file name with the incoming version.
		// checkGiftItemIfNeedUpdate calls this only after isGiftItemDownloading has returned true.
		if (mGiftItemOperationMap != null && (mGiftItemOperationMap.get(giftID) != null) && 
				mGiftItemOperationMap.get(giftID).getTargetFileName().equals(giftVersion)){
			return true;
		} else {
			return false;
		}
	}

	private void stopDownloadAndRemoveDownedGiftItem(int giftID) {
		
		Logger2.info(LOG_TAG, "(stopDownloadAndRemoveDownedGiftItem) giftId:"+giftID);
		
		if (mGiftItemOperationMap != null && (mGiftItemOperationMap.get(giftID) != null)) {
			// The entry is left in the map, so the start that follows reuses and reconfigures this
			// operation.
			mGiftItemOperationMap.get(giftID).cancel();
		} else {
			Logger2.error(LOG_TAG, "(stopDownloadAndRemoveDownedGiftItem) GiftItemOperation is NULL");
		}
	}

	/**
	 * 
	 * @方法描述：下载礼物资源文件
	 * 
	 * @param giftItemVersion
	 * @path com.h3d.qqx5.model.hotupdate
	 */
	private void startDownloadHotUpdateGiftItem(String cdnUrl, int giftID, String giftItemVersion ) {
		
		Logger2.info(LOG_TAG, "(startDownlloadHotUpdateGiftItem) giftId:"+giftID+"_giftVersion:"+giftItemVersion+"_cdnUrl:"+cdnUrl);    
		
		UnZipAndDownloadFileOperation giftOperation = null;
		String giftFullFilePath = cdnUrl + File.separator + giftItemVersion + ".zip";
		
		// Reusing an existing operation keeps its listener, which captured the gift id when it was
		// created; only the paths change to the new version.
		if(mGiftItemOperationMap != null && (mGiftItemOperationMap.get(giftID) != null)){
			giftOperation = mGiftItemOperationMap.get(giftID);
			configureGiftItemOperation(giftOperation, giftItemVersion);
		} else {
			giftOperation = createGiftItemOperation(giftID, giftItemVersion);
			mGiftItemOperationMap.put(giftID, giftOperation);
		}
		
		// Example: cdnUrl "base" and version "v2" download "base/v2.zip".
		giftOperation.downloadFile(giftFullFilePath, giftItemVersion);
	}

	/**
	 * 
	 * @方法描述：
	 * 
	 * @param giftID
	 * @path com.h3d.qqx5.model.hotupdate
	 */
	private void removeGiftItemOperationByGiftId(int giftID) {

		Logger2.info(LOG_TAG, "(removeGiftItemOperationItemByGiftId) giftId:"+giftID);
		
		if (mGiftItemOperationMap != null) {
			mGiftItemOperationMap.remove(giftID);
		} else {
			Logger2.info(LOG_TAG, "(removeGiftItemOperationItemByGiftId) mGiftItemOperationMap is null");   
		}
	}

	/**
	 * 
	 * @param giftID
	 * @param giftVersion
	 * @return boolean
	 */
	private boolean giftIsNeedUpdate(int giftID, String giftVersion) {
		
		// A null incoming version never triggers an update. A gift with no stored entry compares
		// against null, so any non-null version counts as new.
		boolean isNeedUpdate = (giftVersion != null) && !giftVersion.equals(getGiftVersionByGiftId(giftID)) ;
		
		Logger2.info(LOG_TAG, "(giftIsNeedUpdate) giftID:"+giftID+"_giftVersion:"+giftVersion+"_isNeedUpdate:"+isNeedUpdate+"_getGiftVersionByGiftId(giftID):"+getGiftVersionByGiftId(giftID));
		
		return isNeedUpdate;
	}

	/**
	 * @param giftID
	 * @return
	 * @方法说明:根据礼物ID查询是否使用热更新资源方案，如果是，返回对应的版本号
	 */
	@Override
	public String getGiftVersionByGiftId(int giftID) {
		
		// Reads the store twice, once for the null check and once for the map. A null store yields
		// null, meaning the gift has no hot-update version.
		Map<Integer,String> hotUpdateGiftVersionMap = getHotUpdateGiftVersionInfo() == null ? null : getHotUpdateGiftVersionInfo().getNames();
		
		Logger2.info(LOG_TAG, "(getGiftVersionByGiftId) giftID:"+giftID+"_hotUpdateGiftVersionMap:"+hotUpdateGiftVersionMap);
		
		return hotUpdateGiftVersionMap != null ? hotUpdateGiftVersionMap.get(giftID) : null;
	}
	
	@Override
	public boolean hasHotUpdateGiftItemContent(int giftID) {
		
		boolean isHave = false;
		
		Logger2.debug(LOG_TAG, "(hasHotUpdateGiftItemContent) giftID:"+giftID);
		
		String giftItemVersion = getGiftVersionByGiftId(giftID);
		
		// An empty stored version is treated the same as none.
		if (giftItemVersion == null || giftItemVersion.equals("") ) {
			Logger2.debug(LOG_TAG, "(hasHotUpdateGiftItemContent) giftItemVersion == null");    
			return false;
		}
		
		// Only checks that an entry named after the version exists under giftItemDirPath; its
		// contents are not checked.
		final String giftItemFullFilePath = AppConfig.giftItemDirPath + File.separator + giftItemVersion;
		
		File giftItemResourceFile = new File(giftItemFullFilePath);
		
		if (giftItemResourceFile.exists()) {
			Logger2.debug(LOG_TAG, "(hasHotUpdateGiftItemContent) giftItemResourceFile.exists()");
			isHave = true;
		}
		
		return isHave;
	}
	
	/**
	 * 
	 * @方法描述：刷新底部配置
	 * 
	 */
	private void refreshBottomViewConfig(String bottomItemVersion) {
		
		Logger2.info(LOG_TAG, "(refreshBottomViewConfig) bottomItemVersion:"+bottomItemVersion);    
		
		// The manager is built once, with the first version seen. Every call, including the first,
		// then parses with the given version.
		if (mBottomViewManager == null) {
			mBottomViewManager = new HotUpdateBottomViewConfigParseManager(mContext, bottomItemVersion);
		}
		
		mBottomViewManager.parseConfig(bottomItemVersion);
	}
	
	@Override
	public boolean bottomIconUseHotUpdateResource() {
		
		Logger2.info(LOG_TAG, "(bottomIconUseHotUpdateResource) ");   
		
		// Until a refresh has built the manager, hot-update bottom icons are not used.
		if (mBottomViewManager == null) {
			return false;
		}
		
		// The decision uses the version currently stored under gift id 99999, which may be null.
		return mBottomViewManager.useHotUpdateResource(getGiftVersionByGiftId(99999));
	}

	@Override
	public HotUpdateBottomViewConfig getBottomIconInfo() {
		
		// Stays null until refreshBottomViewConfig has run at least once.
		return mBottomViewManager == null ? null:mBottomViewManager.getConfig(); 
	}
}
