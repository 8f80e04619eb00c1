/*
 * Checks runtime permissions for the app. Below Android M (API 23) both checks report true,
 * because permissions are granted at install time. On M and later, the microphone is probed by
 * actually opening a recorder, and other permissions go through ContextCompat. requestPermissions
 * forwards to ActivityCompat, whose outcome reaches the activity's onRequestPermissionsResult.
 */
package com.h3d.qqx5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionCheckUtil {
	
	private static final String TAG = "PermissionCheckUtil";

	public static final int PERMISSION_REQUEST_CODE = 1000;
	
	
	public static boolean hasAudioRecordPermission(Context context) {
		boolean hasPermission = true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
    		Logger2.log(TAG, "(hasAudioRecordPremission) Build.VERSION.SDK_INT < 23 version:" + Build.VERSION.SDK_INT);
		} else {
			// The probe builds a 44.1 kHz stereo 16-bit microphone recorder with the minimum
			// buffer size; when the system refuses recording, the recorder stays uninitialised,
			// which is read as no permission.
			int minBuffer = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, 
					AudioFormat.ENCODING_PCM_16BIT, minBuffer);
			if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				hasPermission = false;
			}
			// 仅用于检测，检测后释放录音资源
			audioRecord.release();
		}
		
		return hasPermission;
	}
	

	
	public static boolean hasPermission(Context context, String permissionStr) {
		boolean hasPermission = true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Logger2.log(TAG, "(hasAudioRecordPremission) Build.VERSION.SDK_INT < 23 version:" + Build.VERSION.SDK_INT);
		} else {
			// True only when checkSelfPermission reports PERMISSION_GRANTED for this single
			// permission string.
			hasPermission = (ContextCompat.checkSelfPermission(context, permissionStr) == PackageManager.PERMISSION_GRANTED);
			Logger2.log(TAG, "(checkPermissionByPermissionParam) permissionStr:" + permissionStr + "_hasPermission:" + hasPermission);
		}
		
		return hasPermission;
	}
	
	public static void requestPermissions(Activity activity, String[] permissionStrs, int requestCode) {
			ActivityCompat.requestPermissions(activity, permissionStrs, requestCode);
	}


}
