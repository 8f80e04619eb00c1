package com.h3d.qqx5.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks a picture from the gallery for a screen; the screen gets it in onActivityResult under
 * {@link #REQUEST_PICK_IMAGE}.
 */
public class ImagePicker {

	public static final int REQUEST_PICK_IMAGE = 3;

	private ImagePicker() {
	}

	public static void pickImage(Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	/** The uri of the picture file at path; null when there is no such file. */
	public static Uri getContentUri(String path, Activity activity) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		return file.exists() ? Uri.fromFile(file) : null;
	}
}
