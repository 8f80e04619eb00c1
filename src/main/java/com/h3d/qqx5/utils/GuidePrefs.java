/*
 * Static helpers read and write small values in two private SharedPreferences files. The guide
 * file named below holds caller-keyed strings and booleans, while the bitrate and update-id values
 * go to the PrefKeys.SETTINGS file. Each call fetches the preferences object anew, so the class
 * holds no state of its own. Writers use commit, which writes synchronously before returning, so a
 * read issued after the call sees the new value.
 */
package com.h3d.qqx5.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.h3d.qqx5.model.common.PrefKeys;

public class GuidePrefs {

	/**
	 * File name for the guide store; saveBitRatio also reuses it as its log tag.
	 */
	private static final String GUIDE_PREFS_NAME = "x51mobile_guide";

	/**
	 * 保存string信息
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static void putString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(GUIDE_PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 获取string信息
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键
	 * @return 获取的信息
	 */
	public static String getString2(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(GUIDE_PREFS_NAME,
				Context.MODE_PRIVATE);
		// An absent key yields the empty string rather than null, so callers cannot tell an unset
		// key from a saved empty string.
		return sp.getString(key, "");
	}

	/**
	 * 保存boolean信息
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(GUIDE_PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 获取boolean信息，若不存在相关字符串，则返回false
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键
	 * @return 获取的信息
	 */
	public static boolean getBoolean2(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(GUIDE_PREFS_NAME,
				Context.MODE_PRIVATE);
		// Paired with getBooleanOrTrue below: the same unset key reads false here and true there
		// until a value is first stored with putBoolean.
		return sp.getBoolean(key, false);
	}
	
	/**
	 * 获取boolean信息，若不存在相关字符串，则返回true
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键
	 * @return 获取的信息
	 */
	public static boolean getBooleanOrTrue(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(GUIDE_PREFS_NAME,
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, true);
	}

	/**
	 * 获取保存在本地的直播间码率值
	 */
	public static int getBitRatio(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(
				PrefKeys.SETTINGS,
				Context.MODE_PRIVATE);
		// Falls back to 1 when no bitrate has been saved yet.
		int bitRatio = prefs.getInt(PrefKeys.CONCERT_BITRATE_INFO, 1);

		return bitRatio;
	}

	/**
	 * 存储直播间码率设置值
	 */
	public static void saveBitRatio(Context context, int bitRatio) {

		Logger2.log(GUIDE_PREFS_NAME, "saveStoredBitTios_bitRatio:"+bitRatio);
		
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PrefKeys.SETTINGS,
				Context.MODE_PRIVATE).edit();
		editor.putInt(PrefKeys.CONCERT_BITRATE_INFO, bitRatio);
		editor.commit();
	}

	/**
	 * 保存版本更新的apkId
	 */
	public static void saveVersionUpdateApkId(Context context, long newId) {
		Logger2.log(GUIDE_PREFS_NAME, "saveVersionUpdateApkId:"+newId);
		
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PrefKeys.SETTINGS,
				Context.MODE_PRIVATE).edit();

		editor.putLong(PrefKeys.VERSION_UPDATE_ID, newId);
		editor.commit();
	}

	/**
	 * 获取版本更新的apkId，不存在时返回-1
	 */
	public static long getVersionUpdateApkId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PrefKeys.SETTINGS,
				Context.MODE_PRIVATE);
		// -1 marks that no update id has been stored, so a stored -1 reads the same as none.
		return prefs.getLong(PrefKeys.VERSION_UPDATE_ID, -1);
	}

}
