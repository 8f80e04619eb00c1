/*
 * Declares the image-loading contract that AssetsManager exposes through getResourceLoader. The
 * methods fall into three groups. The first loads or creates a Drawable from a file, a bitmap or a
 * cache key. The second displays an image into a target passed as an Object or ImageView, with an
 * ImageLoadCallback told of start, finish and cancel. The third manages the cache by uid or key,
 * covering the memory limit, recycle policy, eviction and release. What loadType and the boolean
 * flags mean is left to implementations.
 */
package com.h3d.qqx5.framework.service;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {

	/**
	 * Recycle policy for a single image, applied through setRecycleType, setPathRecycleType or
	 * setRecycleTypeForKey.
	 */
	enum RecycleType {
		URT_AUTO_RECYCLE, URT_RECYCLE_WHEN_MOMERY_EXCEED, URT_NEVER_RECYCLE
	}

	/**
	 * Selects which cache rule the float threshold passed to setRecycleThreshold applies to.
	 */
	enum CacheRecycleMode {
		IRT_AUTO_RECYCLE_NOT_USED, IRT_RECYCLE_WHEN_REACH_LIMIT
	}

	public Drawable createDrawable(Bitmap bmp, String keyWords, String uid);

	public Drawable loadDrawable(String fileName, int loadType);

	public Drawable loadDrawableSized(String fileName, int imgWidth,
			int imgHeight);

	public Drawable loadDrawableFramed(String fileName, int imgWidth,
			int imgHeight, int count);

	public Drawable loadDrawableFlagged(String fileName, int loadType,
			boolean recycleWhenMemExceed);

	public Drawable loadDrawableFromKey(String fileName, String uid);

	public Drawable displayBitmap(String fileName, String uid, Bitmap bitmap,
			ImageView imageView, int loadType, ImageLoadCallback cb);

	public Drawable displayImage(String path, String uid, Object view,
			int loadType, ImageLoadCallback cb);

	public Drawable displayImageSized(String path, String uid, Object view,
			int loadType, ImageLoadCallback cb, int width, int height);

	public Drawable displayImageOptions(String path, String uid, Object view,
			int loadType, ImageLoadCallback cb, int targetWidth,
			int targetHeight, boolean cacheInMemory, boolean recycleMemUsed,
			boolean isLegacy, boolean persistExif);

	public Drawable displayImageCached(String path, String uid, Object view,
			int loadType, ImageLoadCallback cb, boolean keepAspectRatio);

	public Drawable displayImageSimple(String path, String uid, Object view,
			ImageLoadCallback cb);

	public void clearAll();

	public void setMemoryLimit(long limit);

	public void setRecycleThreshold(CacheRecycleMode type, float threshold);

	public void releaseImage(String uid);

	public void setRecycleType(String uid, RecycleType recycleType);

	public boolean isDisplaying(Object view);

	public boolean isTagged(Object obj, String tag);

	public boolean cancelRequest(Object view, String url, boolean recycle);

	public Drawable getCachedDrawable(String key);

	public Drawable getCachedDrawableByKey(String key, String keyWords);

	public void setPathRecycleType(String key, RecycleType recycleType);

	public boolean cancelTagged(Object object, String filePath,
			boolean recycleMem);

	public void evictImage(String key);

	public void setRecycleTypeForKey(String key, RecycleType recycleType);

	public void preloadImage(String filePath);

	public String getImagePath(String fileName);

}
