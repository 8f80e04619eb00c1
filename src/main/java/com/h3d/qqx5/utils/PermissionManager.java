/*
 * Singleton that checks dangerous permissions and, when one is missing, either asks the system for
 * it or shows a guide dialog leading to the app's settings page. Each request carries a code built
 * by combineCode from a request type and a feature code. The activity passes the outcome back to
 * onRequestPermissionsResult, which uses that code to pick the dialog text or, for the microphone
 * code 4000, to report through the stored PermissionCallback. The callback is one field shared by
 * all requests, and every request and the settings page use the activity held by the VideoRoomView
 * module.
 */
package com.h3d.qqx5.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.tencent.open.utils.Global;

public class PermissionManager {
	
	private String tag = "PermissionManager";

	private Context appContext;
	private final int shareCode = 001;
	private final int giftCode = 002;
	private final int pictureCode = 003;
	private final int rechargeCode = 004;
	
	private final String shareMessage = "没有开启存储权限会导致分享错误哦，请在设置-应用-炫舞梦工厂-权限管理-手机存储权限中允许授权（路径仅供参考）";
	private final String giftMessage = "没有开启存储权限会导致部分礼物显示错误哦，请在设置-应用-炫舞梦工厂-权限管理-手机存储权限中允许授权（路径仅供参考）";
	private final String pictureMessage = "没有开启存储权限会导致图片错误哦，请在设置-应用-炫舞梦工厂-权限管理-手机存储权限中允许授权（路径仅供参考）";
	private final String rechargeMessage = "没有开启存储权限和电话信息权限会导致充值失败哦，请在设置-应用-炫舞梦工厂-权限管理-手机存储权限、电话信息权限中允许授权（路径仅供参考）";
	
	/**
	 * Request types, placed in the thousands digit of a combined code; TYPE_RECORD_AUDIO shares 0
	 * with the default, while the audio path itself passes type 4.
	 */
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_STORAGE = 1;
	public static final int TYPE_GIFT = 2;
	public static final int TYPE_RECHARGE = 3;
	
	public static final int TYPE_RECORD_AUDIO = TYPE_DEFAULT;
	
	public interface PermissionCallback {
		
		void onResult(boolean hasPermission);
	}
	
	/**
	 * Only one callback is kept; a later setCallback replaces it, including for audio results
	 * still pending.
	 */
	private PermissionCallback callback;

	public void setCallback(PermissionCallback callback) {
		this.callback = callback;
	}
	
	private PermissionManager(Context context) {
    	this.appContext = context;
    }
	
	private static PermissionManager instance = null;

	@SuppressLint("InlinedApi")
	public static PermissionManager getInstance(Context context) {
		
		if (instance == null) {// 避免每次都进入同步块,提高同步效率
			synchronized (PermissionManager.class) {// 进入同步块
				if (instance == null) {// 已检查确认对象为空,创建对象
					instance = new PermissionManager(context);
				}
			}
		}
		return instance;
	}
	
	/* 检查写外部存储权限 */
	public boolean hasStoragePermission() {
		return PermissionCheckUtil.hasPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	/* 检查并请求存储权限 */
	public boolean requestStoragePermission(int requestFuncCode) {
		return checkAndRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, TYPE_STORAGE, requestFuncCode);
	}
	
	/* 检查并请求权限的通用方法 */
	public boolean checkAndRequestPermission(String permissionStr, int requestType, int requestFuncCode) {
		boolean hasPermission = PermissionCheckUtil.hasPermission(appContext, permissionStr);
		if (!hasPermission) {
			Activity activity = ModuleManager.getInstance().getModule(VideoRoomView.class).getActivity();
			// Once the user has denied before, no system prompt is raised here: the audio code
			// 4000 reports false to the callback, and every other code shows the guide dialog
			// instead.
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionStr)) {
				if (combineCode(requestType, requestFuncCode) == combineCode(4, 0)) {
					if (callback != null) {
    					callback.onResult(false);
    				}
				} else {
					showGuideDialog(combineCode(requestType, requestFuncCode));
				}
			} else {
				PermissionCheckUtil.requestPermissions(activity, new String[]{permissionStr}, combineCode(requestType, requestFuncCode));
			}
		}
		// Returns the state before any request; the outcome of a prompt arrives later through
		// onRequestPermissionsResult.
		return hasPermission;
	}
	
	/* 检查存储和电话信息权限是否被允许，如未允许则请求授权 */
	public boolean requestStorageAndPhonePermission(int requestFuncCode) {
		return checkAndRequestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission
				.WRITE_EXTERNAL_STORAGE}, TYPE_RECHARGE, requestFuncCode);
	}
	
	/* 检查并请求权限的通用方法 */
	public boolean checkAndRequestPermissions(String[] permissionStrs, int requestType, int requestFuncCode) {
		boolean hasPermission = true;
		// A null or empty array leaves hasPermission true, so nothing is requested.
		if (null != permissionStrs && permissionStrs.length > 0) {
			for (String permissionStr : permissionStrs) {
				if (!PermissionCheckUtil.hasPermission(appContext, permissionStr)) {
					hasPermission = false;
					break;
				}
			}
		}
		// All listed permissions are requested together, even when only one of them is missing.
		if (!hasPermission) {
			PermissionCheckUtil.requestPermissions(
					ModuleManager.getInstance().getModule(VideoRoomView.class).getActivity(), 
					permissionStrs, combineCode(requestType, requestFuncCode));
		}
		return hasPermission;
	}
	/* 检查麦克风权限 @param  PermissionCallback callback录音接口回调，用于告知权限检查结果*/
	public boolean checkAudioPermission(PermissionCallback callback) {
		boolean hasPermission = PermissionCheckUtil.hasAudioRecordPermission(appContext);
		if (!hasPermission) {
			setCallback(callback);
			// Reached when the recorder probe failed; if the runtime permission is still granted,
			// no system result will follow, so the caller is told false at once.
			if (checkAndRequestPermission(Manifest.permission.RECORD_AUDIO, 4, 0) && callback != null) {
				callback.onResult(false);
			}
		}
		return hasPermission;
	}
	
	/* 提示窗引导用户开启权限的通用方法 */
	private void showGuideDialog(int code) {
		Logger2.log(tag, "(showCustomizeGuideDialog) requestFuncCode:"+code);
		
		// 使用统一定制的dialog，根据code进行不同引导文案的调用
		ViewContracts.ViewItem item = new ViewContracts.ViewItem(null, getGuideMessage(code)) {

			@Override
			public String getDisplayName() {
				return null;
			}

			@Override
			public String getDescription() {
				return "去允许";
			}

			@Override
			public String getSecondaryText() {
				return "取消";
			}

			@Override
			public void onHide() {
			}

			@Override
			public void notifyCallback() {
				openAppSettings();
			}
		};

		DialogManager.getInstance().showDialogOfType(item, DialogManager.DialogType.Special);
	}

	/* 开启系统权限设置界面 */
	private void openAppSettings() {
		Activity activity = ModuleManager.getInstance().getModule(VideoRoomView.class).getActivity();
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Points the details screen at the package name from Global, so the user lands on this
		// app's permission settings.
		intent.setData(Uri.fromParts("package", Global.getPackageName(), null));
		activity.startActivity(intent);
	}

	/* 千位表示请求类型，低三位表示功能码 */
	private int combineCode(int typeCode, int funcCode) {
		// Example: TYPE_STORAGE with feature 2 gives 1*1000+2 = 1002; feature codes must stay
		// below 1000 so they do not run into the next type.
		return (typeCode*1000+funcCode);
	}
	
	private String getGuideMessage(int code) {
		// Maps 1000 to the share text, 1001 to gift, 1002 to picture and 3003 to recharge; every
		// other code, 3000 included, falls back to the share text.
		if (code == combineCode(TYPE_STORAGE, 000)) {
			return shareMessage;
		} else if (code == combineCode(TYPE_STORAGE, 001)) {
			return giftMessage;
		} else if (code == combineCode(TYPE_STORAGE, 002)) {
			return pictureMessage;
		} else if (code == combineCode(TYPE_RECHARGE, 003)) {
			return rechargeMessage;
		} else {
			return shareMessage;
		}
	}
	
	/* 处理权限请求结果 */
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
	    if (null != permissions && permissions.length > 0) {
	        if (null != grantResults && grantResults.length > 0) {
	            // For code 4000 the callback fires once per result entry; for other codes the
	            // first denied entry shows the guide dialog and returns, so at most one dialog
	            // appears per result.
	            for (int grantResult : grantResults) {
	            	if (requestCode == combineCode(4, 0)) {
	            		if (callback != null) {
	            			callback.onResult(grantResult == PackageManager.PERMISSION_GRANTED);
	            		}
	            	} else {
	            		if (grantResult != PackageManager.PERMISSION_GRANTED) {
		            		showGuideDialog(requestCode);
		            		return;
		            	}
	            	}
	            }
	        }
	    }
	}
}
