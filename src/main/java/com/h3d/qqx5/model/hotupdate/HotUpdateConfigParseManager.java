/*
 * Keeps the hot-update package directories and the gift resource directories in step with the
 * recorded versions, then reads the current package's XML config. The constructor runs four steps
 * in a fixed order. First it removes stale package directories. Then it removes gift directories
 * that match no version known to HotUpdateService, and drops service entries whose directory is
 * gone. Last it parses the config, where each android element records a gift version and asks
 * HotUpdateService whether that gift needs downloading, passing the package URL read earlier in
 * the same document.
 */
package com.h3d.qqx5.model.hotupdate;

import android.content.Context;
import android.util.Xml;

import com.h3d.qqx5.storage.NameMap;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HotUpdateConfigParseManager {

	private final String TAG = "HotUpdateConfigParseManager";
	private Context context;
	/**
	 * Package URL from the DynamicUpdatePackage element; it is sent with every gift version found
	 * after it, and becomes null if that element lacks a url attribute.
	 */
	private String downloadUrl="";
	/**
	 * Gift id to version name, rebuilt from scratch on each readConfig call; a later entry with
	 * the same id overwrites the earlier one.
	 */
	private NameMap hotUpdateGiftVersionInfo;
    public HotUpdateConfigParseManager(Context context){
    	this.context = context;
    	// Cleanup runs before parsing, and both gift steps use HotUpdateService's stored map, not
    	// the one built here.
    	deleteOldHotUpdateConfig();
    	deleteOldGiftItemResource();
    	clearGiftItemIfNoneRelativelyFile();
    	parseConfig();
    }
    
    public void parseConfig() {
		XmlPullParser parser = Xml.newPullParser();
		InputStream is = null;
		String configPath = getHotUpdateConfigPath();
		Logger2.info(TAG, "(parseConfig) getHotUpdateConfigPath:"+configPath);
		// An unrecorded or blank version means there is no config to read, so no gift versions are
		// saved or checked.
		if(configPath==null||configPath.equals("")){
			Logger2.error(TAG, "(parseConfig) getHotUpdateConfigPath is null");
			return;
		}
		try {
			File xmlFile = new File(configPath);  
			is = new FileInputStream(xmlFile);
			// The config file is decoded as GBK regardless of any encoding its XML declaration
			// states.
			parser.setInput(is, "gbk");
			readConfig(parser);
		} catch (Exception e) {
			Logger2.error(TAG, "(parseConfig) : parse error:" + e);
		}
		if(is!=null){
			try {
				is.close();
			} catch (IOException e) {
				Logger2.debug(TAG, "(parseConfig) :close error:" + e);
			}
		}
	}
	private void readConfig(XmlPullParser pullParser) {
		if(pullParser==null){
			Logger2.error(TAG, "(readConfig) : pullParser null");
		}else{
			try {
				hotUpdateGiftVersionInfo =  new NameMap();
				downloadUrl = "";
				int eventType = pullParser.getEventType();
				Logger2.debug(TAG, "(readConfig) : eventType:" + eventType);
				// Holds the id of the gift or icon element currently open; an android element
				// outside both is saved under -1.
				int temp_giftId = -1;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					// getName is null for text and document events, but it is only dereferenced in
					// the START_TAG and END_TAG cases.
					String nodeName = pullParser.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (nodeName.equals("DynamicUpdatePackage")) {
							// URL must be stored before any android element is handled, or those
							// gifts are checked with the empty or previous URL.
							parseDownloadUrl(pullParser);//要先保存URL在保存版本号
						}else if (nodeName.equals("gift")) {
							temp_giftId = parseGiftId(pullParser);
						}else if(nodeName.equals("icon")){//Icon是写死的
							// Icon resources share the gift bookkeeping under the fixed id 99999.
							temp_giftId = 99999;
						}else if (nodeName.equals("android")) {
							saveLatestGiftVersion(temp_giftId,pullParser);
						}
						break;
					case XmlPullParser.END_TAG:
						if (nodeName.equals("gift")||nodeName.equals("icon")) {
							// Resetting on close stops a later stray android element from
							// inheriting the previous gift's id.
							temp_giftId = -1;
						}
						break;
					}
					eventType = pullParser.next();
				}
			} catch (XmlPullParserException e) {
				Logger2.debug(TAG, "(readConfig) :parse e:" + e);
			} catch (IOException e) {
				Logger2.debug(TAG, "(readConfig) :io e:" + e);
			}
		}
	}
	
	private void parseDownloadUrl(XmlPullParser pullParser){
		downloadUrl = pullParser.getAttributeValue(null, "url"); 
		Logger2.debug(TAG, "(getDownloadUrl) downloadUrl:"+downloadUrl);
	}

	private int parseGiftId(XmlPullParser pullParser){
		// A missing id attribute gives null, which Integer.valueOf rejects with a
		// NumberFormatException.
		int giftId = Integer.valueOf(pullParser.getAttributeValue(null, "id"));
		Logger2.debug(TAG, "(getGiftIdByGiftNode) giftId:"+giftId);
		return giftId;
	}
	
	private void saveLatestGiftVersion(int giftID, XmlPullParser pullParser) {
		String giftVersion=pullParser.getAttributeValue(null, "name"); 
		Logger2.debug(TAG, "(getLatestGiftVersion) giftID:"+giftID+"_giftVersion:"+giftVersion);
		hotUpdateGiftVersionInfo.getNames().put(giftID, giftVersion);
		// Called once per android element, so the service sees each version as it is parsed, not
		// after the whole file.
		ModuleManager.getInstance().getModule(HotUpdateService.class).checkGiftItemIfNeedUpdate(
				downloadUrl,giftID,giftVersion);
	}
    
	/**
	 * Deletes every package directory except the current one, then the temporary update directory.
	 */
	private void deleteOldHotUpdateConfig(){
		Logger2.info(TAG, "(deleteOldHotUpdqateConfig) ");
		String filePath =  AppConfig.hotUpdateConfigDirPath;
		File file = new File(filePath);
		File[] tempList = file.listFiles();
		if(tempList!=null&&tempList.length>0){
			for (int i = 0; i < tempList.length; i++) {
				if (tempList[i].isFile()) {
					Logger2.debug(TAG,"(deleteOldHotUpdqateConfig) 文     件："+tempList[i].getName());
				}else if (tempList[i].isDirectory()) {
					// The version file is reread for every directory; if nothing is recorded
					// (null), the ternary yields false and no directory is deleted.
					String currentPackageName = getHotUpdateConfigVersion();
					Logger2.debug(TAG,"(deleteOldHotUpdqateConfig)  文件夹："+tempList[i].getName()+"---currentPackageName:"+currentPackageName);
					if(currentPackageName!=null?!currentPackageName.equals(tempList[i].getName()):false){
						Logger2.debug(TAG,"(deleteOldHotUpdqateConfig) 文件夹 delete："+filePath+File.separator+tempList[i]+"---tempList[i].getAbsolutePath():"+tempList[i].getAbsolutePath());
						boolean isDeleteSuccess = FileUtils.deletePath(tempList[i].getAbsolutePath());
						if (!isDeleteSuccess) {
							Logger2.debug(TAG,"(deleteOldHotUpdqateConfig) 删除子文件发生异常, path:" + tempList[i].getAbsolutePath());
						}   
					}
				}
			}
		}
		// The temporary directory is deleted whether or not any package directory was removed.
		boolean isDeleteSuccess = FileUtils.deletePath(AppConfig.hotUpdateConfigTempDirPath);
		if (!isDeleteSuccess) {
			Logger2.error(TAG, "deleteOldHotUpdateContent 删除子临时目录异常, path:" + AppConfig.hotUpdateConfigTempDirPath);
		} 
	}
	
	/**
	 * Deletes gift resource directories whose name matches no known gift version.
	 */
	private void deleteOldGiftItemResource(){
		Logger2.info(TAG, "(deleteOldGiftItemResource) ");
		NameMap hotUpdateGiftVersionInfo = ModuleManager.getInstance().getModule(HotUpdateService.class).getHotUpdateGiftVersionInfo();
		String filePath =  AppConfig.giftItemDirPath;
		File waitDeleteFile = new File(filePath);
		if(waitDeleteFile!=null){
			// With no known versions, the whole gift directory is removed, not just unmatched
			// entries.
			if((hotUpdateGiftVersionInfo==null)||(hotUpdateGiftVersionInfo.getNames()==null)||(hotUpdateGiftVersionInfo.getNames().size()==0)){//删除临时目录
				Logger2.info(TAG, "(deleteOldGiftItemResource) hotUpdateGiftVersionInfo is null,delete giftItemConfigDirectory:"+filePath);
				FileUtils.deletePath(filePath);
			}else{//比较临时目录版本号
				Logger2.info(TAG, "(deleteOldGiftItemResource) hotUpdateGiftVersionInfo.getmHotUpdateGiftVersionMap().size() > 0");
				File[] tempList = waitDeleteFile.listFiles();
				if(tempList!=null&&tempList.length>0){
					for (int i = 0; i < tempList.length; i++) {
						if (tempList[i].isFile()) {
							Logger2.debug(TAG,"(parseConfig) : deleteOldHotUpdateContent 文     件："+tempList[i].getName());
						}else if (tempList[i].isDirectory()) {
							
							// A directory survives if its name equals the version of any gift, not
							// a particular one. For example, with {101:"v3", 99999:"i2"} and
							// directories "v3" and "v1", only "v1" is deleted.
							HashMap<Integer, String> map = hotUpdateGiftVersionInfo.getNames(); 
							boolean isInVersionConfig = false;
						    for (java.util.Iterator<Integer> iter = map.keySet().iterator(); iter.hasNext();) { 
						    	Integer id = iter.next();
							    String version =  map.get(id); 
							    if(tempList[i].getName().equals(version)) {
							    	isInVersionConfig = true;
							    	break;
							    } 
						    } 
						    Logger2.info(TAG,"(deleteOldGiftItemResource) isInVersionConfig:"+isInVersionConfig+"_fileName:"+tempList[i].getName());
						    if(!isInVersionConfig){
						    	boolean isDeleteSuccess = FileUtils.deletePath(tempList[i].getAbsolutePath());
								if (!isDeleteSuccess) {
									Logger2.error(TAG, "deleteOldHotUpdateContent 删除子文件发生异常, path:"+tempList[i].getAbsolutePath());
								}
						    }
						}
					}
				}
			}
		}else{
			Logger2.info(TAG, "(deleteOldGiftItemResource) giftItemConfigDirectoryFile == null");
		}
	}
	
	/**
	 * Removes gift version entries whose resource directory no longer exists.
	 */
	private void clearGiftItemIfNoneRelativelyFile(){
		Logger2.info(TAG, "(clearGiftItemIfNoneRelativelyFile) ");
		NameMap hotUpdateGiftVersionInfo = ModuleManager.getInstance().getModule(HotUpdateService.class).getHotUpdateGiftVersionInfo();
		if((hotUpdateGiftVersionInfo!=null)&&(hotUpdateGiftVersionInfo.getNames()!=null)&&(hotUpdateGiftVersionInfo.getNames().size()>0)){
			// Iterates a copy, so entries can be removed through the service during the loop
			// without disturbing it.
			HashMap<Integer, String> map = (HashMap<Integer, String>)hotUpdateGiftVersionInfo.getNames().clone();
			Set<Integer> keySet = map.keySet();
			for (Integer keyInteger : keySet) { 
			    String value = map.get(keyInteger);
			    // The version name is the directory name, matching the check in
			    // deleteOldGiftItemResource; together the two steps leave only directories and
			    // entries that match each other.
			    String filePath =  AppConfig.giftItemDirPath+File.separator+value;
			    boolean fileIsExits = FileUtils.fileExists(filePath, true);
			    Logger2.debug(TAG, "(clearGiftItemIfNoneRelativelyFile) value:"+value+"_filePath:"+filePath+"_fileIsExits:"+fileIsExits);
			    if(!fileIsExits){
			    	ModuleManager.getInstance().getModule(HotUpdateService.class).removeHotUpdateGiftVersionInfoByGiftId(keyInteger);
			    }
			} 
		}
	}
 
	private String getHotUpdateConfigVersion(){
		Logger2.info(TAG, "(getHotUpdateConfigVersion) ");
		// The file's content is used directly as the package directory name.
		String hotUpdateConfigVersion=FileUtils.readFileToString(AppConfig.savedHotUpdateConfigVersionFile);
		Logger2.info(TAG, "(getGiftConfigVersion) giftConfigVersion:"+hotUpdateConfigVersion);
		return hotUpdateConfigVersion;
	}
	 
	/**
	 * @return the config xml path inside the current package directory, or null if no valid version is recorded
	 */
	private String getHotUpdateConfigPath(){
		Logger2.info(TAG, "(getHotUpdateConfigPath) ");
		String retunnPath = null;
		String currentPackageName = getHotUpdateConfigVersion();
		// Whitespace-only content counts as no version, but the untrimmed name is what goes into
		// the path.
		boolean currentPackageNameIsValid = currentPackageName!=null&&!currentPackageName.trim().equals("")?true:false;
		if (currentPackageNameIsValid) {
			// Package name repeats as two nested directories; for "pkg7" this gives <config
			// dir>/pkg7/pkg7/video_dynamic_update_config_new.xml.
			retunnPath =  AppConfig.hotUpdateConfigDirPath + File.separator+currentPackageName+File.separator + currentPackageName + File.separator + "video_dynamic_update_config_new.xml";
		} 
		return retunnPath;
	}
}
