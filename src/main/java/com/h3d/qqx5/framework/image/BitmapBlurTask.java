/*
 * Blurs a given bitmap as a HashedTask and hands the result to an ImageManager.BitmapCallback on
 * the UI handler. execute produces blurredBitmap, and afterExecute checks for cancellation before
 * posting the delivery. onFinished drops the references once the callback has run.
 */
package com.h3d.qqx5.framework.image;

import android.graphics.Bitmap;

import com.h3d.qqx5.framework.task.HashedTask;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.utils.GlassBlurUtil;
import com.h3d.qqx5.utils.Logger2;

/**
 * 图片模糊任务
 */
public class BitmapBlurTask extends HashedTask{

	private static final String TAG = "BitmapBlurer";
	private ImageManager.BitmapCallback callback;


	private String url = null;
	private Bitmap sourceBitmap;
	private Bitmap blurredBitmap = null;


	public BitmapBlurTask(
			String u, 
			ImageManager.BitmapCallback cb,
			Bitmap sourceBitmap) {
		url = u;
		callback = cb;
		this.sourceBitmap = sourceBitmap;
	}

	@Override
	public String getTaskName() {		
		return TAG;
	}

	@Override
	public void beforeExecute() {		
	}

	@Override
	public void execute() {
		// A null source leaves blurredBitmap null, and that null is still delivered to the
		// callback.
		if (sourceBitmap != null) {
			// 进行模糊处理 
			blurredBitmap = GlassBlurUtil.doBlur(sourceBitmap, 12, false);
		}		
	}

	@Override
	public void afterExecute() {
		Logger2.b(TAG, "(postExecution) : url:" + url);
		if(cancelled){
			Logger2.c(TAG, "(postExecution) : canceled:" + url);
			return;
		}

		// onFinished runs inside the posted runnable after the callback, so url is still set when
		// the callback reads it.
		UiHandler.getInstance().post(new Runnable(){

			@Override
			public void run() {
				Logger2.b(TAG, "(postExecution) : run:" + url);		
				if (callback != null) {
					callback.onBitmap(blurredBitmap, url);
					callback = null;
				}
				onFinished();
			}			
		});


	}

	@Override
	public void onFinished() {
		url = null;
		callback = null;
		sourceBitmap = null;
	}
}
