/*
 * Produces MD5 digests as 32-character lowercase hex strings, either of a string's bytes or of the
 * installed APK file, whose path comes from the VideoModule's context.
 */
package com.h3d.qqx5.utils;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	
	private static final String TAG = "MD5Util";

	public static String md5(String string) {
	    byte[] hash;
	    try {
	        // getBytes uses the platform default charset, so non-ASCII text hashes according to
	        // that encoding.
	        hash = MessageDigest.getInstance("md5").digest(string.getBytes());
	    } catch (NoSuchAlgorithmException e) {
	        throw new RuntimeException("没有md5这个算法！");
	    }
	    
	    // Signum 1 makes the hash read as positive. toString(16) drops leading zeros, so a digest
	    // starting with byte 0x0a gives 31 characters and the loop adds one '0'.
	    String key = new BigInteger(1,hash).toString(16);
	    // 补齐前导0到32位
	    while (key.length() < 32) {
	    	key = "0" + key;
	    }
	    return key;
	}
	
	public static String getApkMd5() {
		VideoModule videoModule = ModuleManager.getInstance().getModule(VideoModule.class);
		String apkPath = videoModule.getVideoContext().getPackageResourcePath();
		Logger2.i(TAG,"(getApkMD5) apkPath:" + apkPath);
		String currentApkMD5 = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = new byte[4096];
			int bytesLen;
			FileInputStream fis = new FileInputStream(new File(apkPath));  

			// Reads the file in 4096-byte chunks, so the whole APK is never held in memory.
			while((bytesLen = fis.read(bytes)) > 0){   
				md5.update(bytes, 0, bytesLen);   
			}   
		
			byte[] hash=md5.digest();
			BigInteger bi=new BigInteger(1,hash);   
			// "%032x" pads to 32 digits, matching the padding in md5().
			currentApkMD5 = String . format("%032x" , bi);
			fis.close(); 
			Logger2.i(TAG,"(getApkMD5) currentApkMD5:" + currentApkMD5);
		} catch (Exception e) {
			Logger2.e(TAG, "(getApkMD5) error:" + e.getLocalizedMessage());
		}
		return currentApkMD5;
	}
}
