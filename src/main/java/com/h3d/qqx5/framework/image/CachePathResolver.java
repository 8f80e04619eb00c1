/*
 * Maps a URL to a cache file path under AppConfig.imageDirPath and decides whether that file is
 * still current. getCachePath hashes the URL with MD5 and picks one of 16 subfolders from the hex
 * string. getValidCachePath checks the file at that path against a server timestamp and deletes it
 * when it is older.
 */
package com.h3d.qqx5.framework.image;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.service.FileUtils;
import com.h3d.qqx5.utils.Logger2;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//缓存路径解析成本地路径
class CachePathResolver {
	//分桶数量
	private final int bucketCount = 16;
	
	/**
	 * 获取本地缓存文件的绝对路径
	 * 
	 * 会删除已过期的旧文件
	 */
	public String getValidCachePath(String urlString, long lastModified) {
		String retString = null;
		String cachePath = this.getCachePath(urlString);
		File f = new File(cachePath);
		if (f.exists()) {
			long iModifiedTime = f.lastModified();
			// A file stamped 1000 checked against lastModified 2000 is deleted and null is
			// returned; with lastModified 0, any existing file counts as valid.
			if (iModifiedTime >= lastModified) {
				retString = cachePath;
				Logger2.b("Assets_manager", cachePath + "valid file_last_modified: " + iModifiedTime 
						+ " url_last_modified:" + lastModified);
			} else {
				Logger2.c("Assets_manager", cachePath + "invalid file_last_modified: " + iModifiedTime 
						+ " url_last_modified:" + lastModified);
				f.delete();
			}
		}
		return retString;
	}
	
	/**
	 * 获取缓存路径（绝对路径）
	 */
	public String getCachePath(String urlString) {		
		
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("md5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		byte[] digest = md5.digest(urlString.getBytes());
		String md5UrlString = FileUtils.toHex(digest).toLowerCase();
		
		//md5字符串做hash
		int hashCode = md5UrlString.hashCode();
		
		//分桶
		int bucketNumber = Math.abs(hashCode % bucketCount);
		
		String cachePath = AppConfig.imageDirPath
				+ "/" + Integer.toString(bucketNumber) 
				+ "/" + md5UrlString
				+ ".img";
		
		return cachePath;
	}	
}
