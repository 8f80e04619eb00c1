package com.h3d.qqx5.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Questions about the device: whether an app is installed, where a picked picture lies.
 */
public class AppUtils {

	private AppUtils() {
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The file path of a picture's uri (a file uri, or a media one); FileNotFoundException when it has none. */
	public static String getRealPath(Uri uri, Activity activity) throws FileNotFoundException {
		if (uri == null) {
			throw new FileNotFoundException("no uri");
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
			} finally {
				cursor.close();
			}
		}
		if (path == null || !new File(path).exists()) {
			throw new FileNotFoundException("no file for " + uri);
		}
		return path;
	}
}
