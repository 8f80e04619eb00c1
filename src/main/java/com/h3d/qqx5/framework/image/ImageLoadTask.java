/*
 * Decodes a local image file into a bitmap and passes it, with the caller's user data, to an
 * ImageManager.LoadCallback. execute reads the path held in url through BitmapUtils2.decodeStream.
 * afterExecute delivers the result unless the task was cancelled, then clears its references.
 */
package com.h3d.qqx5.framework.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.h3d.qqx5.framework.task.HashedTask;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageLoadTask extends HashedTask{
	private Bitmap bitmap;
	private String url;
	private Object userData;
	private ImageManager.LoadCallback callback;
	
	public ImageLoadTask(String u, Object ud,  ImageManager.LoadCallback cb) {
		url = u;
		bitmap = null;
		callback = cb;
		userData = ud;
	}

	@Override
	public String getTaskName() {
		return "ImageLoader";
	}

	@Override
	public void beforeExecute() {
		
	}

	@Override
	public void execute() {
		BitmapFactory.Options ops = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and has no alpha channel, which is half the memory of
		// ARGB_8888.
		ops.inPreferredConfig = Bitmap.Config.RGB_565;
		
		FileInputStream fileInputStream = null;
		// A null or empty path skips decoding and delivers a null bitmap.
		if (url != null && url.length() > 0) {
			try {
				File file = new File(url);
				fileInputStream = new FileInputStream(file);
				bitmap = BitmapUtils2.decodeStream(fileInputStream, ops);
			} catch (FileNotFoundException e) {
				bitmap = null;
				e.printStackTrace();
			} finally {
				// The stream is closed in finally whether or not decoding succeeded.
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public void afterExecute() {
		if(cancelled){
			Logger2.b("Filedownloader", "(postExecution) : canceled!");
			return;
		}

		callback.onBitmapLoaded(bitmap, url, userData);		
		onFinished();
	}

	@Override
	public void onFinished() {
		url = null;
		callback = null;
		userData = null;	
	}
}
