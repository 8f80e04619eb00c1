/*
 * Keeps decoded bitmaps in an in-memory cache keyed by resource id strings, file paths or urls,
 * hands out drawables built from them, and records which UI key uses each image so that images can
 * be released per UI. Url images go through a pipeline: displayImageOptions queues an ImageTask
 * under its url in loadingUrls, a fetch on loadQueue reports a modify time, the handler then picks
 * either the disk cache file (decoded on decodeQueue) or a download on downloadQueue, and a what-1
 * message adds the bitmap to the cache and answers every task waiting on that url. viewUrls ties
 * each target to the url it currently waits for, so a new request for the same target drops the
 * old one. Memory is bounded by comparing heap use with maxImageMemory and releasing images of
 * hidden UIs listed in lruUiList. initHandler must run before any url load, because each worker
 * callback posts to handler.
 */
package com.h3d.qqx5.framework.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.h3d.qqx5.framework.exception.FrameworkException;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.task.HashedThreadPool;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.ui.view.video.SpecialGiftAnimator;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The maps and lists below are shared by the public methods and the handler with no locking, so
 * every change to them is expected on the handler's thread.
 */
public class ImageManager implements ImageLoader
{

    private Context context;
    private final int cacheTypeOne;
    private final int cacheTypeTwo;
    /**
     * Maps each key to its CachedImage; several methods edit the map from getEntries directly,
     * which skips the per-image cleanup done in removeImageUsedUi.
     */
    ImageLruCache cache;
    private String tag;
    /**
     * UI key to the set of cache keys that UI has fetched; filled by recordImageUsage and emptied
     * by removeImageByKey.
     */
    private HashMap<String, HashSet<String>> uiUsedImages;
    /**
     * Turns urls into disk file paths; it is used for the cache-validity check, as the download
     * destination, and in getImagePath.
     */
    private CachePathResolver diskCache;
    private android.os.Handler handler;
    /**
     * Each worker task is given its url as uid through setUid, and cancellation passes that same
     * url to cancelTask on these pools.
     */
    private HashedThreadPool downloadQueue;
    private HashedThreadPool decodeQueue;
    private HashedThreadPool loadQueue;
    /**
     * Sum of getMemoryBytes over the cache, recomputed by calcTotalMemory only in
     * IRT_RECYCLE_WHEN_REACH_LIMIT mode.
     */
    private long usedMemory;
    /**
     * Tasks whose timeout is tracked; notifyLoaded removes finished ones and setMemoryLimit drops
     * those that expire.
     */
    private ArrayList<ImageTask> tasks;
    /**
     * Url to the tasks waiting for it; only the first task for a url starts the fetch, and later
     * ones are appended and answered by the same notifyLoaded.
     */
    private HashMap<String, ArrayList<ImageTask>> loadingUrls;
    /**
     * Target to the url it is waiting for; entries are removed when the load is answered,
     * cancelled or grouped out by removeTasksByKey.
     */
    private HashMap<Object, String> viewUrls;
    /**
     * UI entries with a recycle type and a visibility flag, in insertion order; eviction scans it
     * from the start, so older entries go first.
     */
    private List<ImageUiInfo> lruUiList;
    private CacheRecycleMode recycleMode;
    /**
     * Byte limit compared both with heap use and with the summed bitmap bytes; set only in
     * setRecycleThreshold.
     */
    private long maxImageMemory;
    private float memoryRatio;
    /**
     * Time of the last timeout scan in setMemoryLimit, used to run that scan at most every 500 ms.
     */
    private long lastUpdateTime;
    /**
     * Resource ids decoded as RGB_565 with dithering instead of ARGB_8888.
     */
    private ArrayList<Integer> defaultResIds;

    /**
     * handler stays null here; initHandler must be called before url loads, or worker callbacks
     * fail on sendMessage.
     */
    public ImageManager(Context context)
    {
        cacheTypeOne = 1;
        cacheTypeTwo = 2;
        cache = new ImageLruCache();
        tag = "ImageManager";
        uiUsedImages = new HashMap();
        diskCache = null;
        handler = null;
        downloadQueue = new HashedThreadPool(2);
        decodeQueue = new HashedThreadPool(2);
        loadQueue = new HashedThreadPool(2);
        usedMemory = 0L;
        tasks = new ArrayList();
        loadingUrls = new HashMap();
        viewUrls = new HashMap();
        lruUiList = new ArrayList();
        memoryRatio = 0.6F;
        defaultResIds = new ArrayList();
        defaultResIds.add(Integer.valueOf(R.drawable.bg_morenbackground));
        defaultResIds.add(Integer.valueOf(R.drawable.bg_morenbeijing));
        defaultResIds.add(Integer.valueOf(R.drawable.bg_loadingbackground));
        defaultResIds.add(Integer.valueOf(R.drawable.bg_banbengengxinditu));
        defaultResIds.add(Integer.valueOf(R.drawable.bg_zhuliuchengjiazaimorentu));
        this.context = context;
        diskCache = new CachePathResolver();
        // maxImageMemory is computed from memoryRatio and not from the float argument, so this
        // call has to come after memoryRatio is assigned above.
        setRecycleThreshold(CacheRecycleMode.IRT_AUTO_RECYCLE_NOT_USED, 0.0F);
    }

    @Override
    public String getImagePath(String url) {
		// diskCache is assigned in the constructor, so the null branch only matters if that
		// assignment changes.
		if(diskCache!=null)
			return diskCache.getCachePath(url);
		return null;
	}
    
    /**
     * Turns a numeric string into its resource entry name; a non-numeric string comes back
     * unchanged, for example "a.png" gives "a.png", and a number that is not a valid resource id
     * gives "".
     */
    @Deprecated
    public static String resolveResName(String resIdStr, Context context)
    {
        boolean digit;
        int resId;
        try
        {
            resId = Integer.parseInt(resIdStr);
            digit = true;
        }
        catch (NumberFormatException e)
        {
            digit = false;
            resId = 0;
        }
        // Only the numeric case can reach getResourceEntryName, so only that case can throw and
        // log.
        try
        {
            if (digit)
            {
                return context.getResources().getResourceEntryName(resId);
            }
        }
        catch (Exception e)
        {
            Logger2.debug("DEBUGIMAGE", (new StringBuilder()).append("(debugUriName) : errrrrrrrrrrr: no res for id:").append(resId).toString());
            return "";
        }
        return resIdStr;
    }

    /**
     * The no-argument Handler binds to the Looper of the calling thread, so cache updates and
     * callbacks triggered by messages run on that thread. what 1 means a bitmap is ready (or the
     * load failed, with a null bitmap); what 2 means the modify time is known.
     */
    @SuppressLint({"HandlerLeak"})
    public void initHandler()
    {
        handler = new Handler() {

        	@Override
			public void handleMessage(Message msg) {
				if (msg.obj instanceof ImageTask) {
					ImageTask task_tag = (ImageTask) msg.obj;
					if (msg.what == 1) {
						// A null bitmap skips caching, but notifyLoaded still runs so each waiter
						// gets onLoadStart instead of waiting forever.
						if (task_tag.bitmap != null)
							addImageToMemCache(task_tag.url, task_tag.bitmap,
									task_tag.decodeTime, task_tag.needReload);
						notifyLoaded(task_tag.url);
					} else if (msg.what == 2) {
						Logger2.debug(tag, "handleMessage  "
								+ task_tag.url + "  msg.what:" + msg.what);
						// The modify time was stored on the task by the fetch callback in
						// startDownload.
						processLoadTask(task_tag, task_tag.decodeTime);
					}
				}
			}

        };
    }

    /**
     * Only the mode is stored from the arguments; the limit is always memoryRatio of the heap
     * ceiling.
     */
    @Override
    public void setRecycleThreshold(CacheRecycleMode type, float ram)
    {
        recycleMode = type;
        // Example: with maxMemory of 536870912 bytes, 0.6F times that gives 322122560, which the
        // log line prints as 307 after the integer divisions.
        maxImageMemory = (long)(memoryRatio * (float)Runtime.getRuntime().maxMemory());
        System.err.println((new StringBuilder()).append(tag).append(" setImageRecycleType m_image_recycle_type:").append(recycleMode).append(" m_max_image_memory:").append(maxImageMemory / 1024L / 1024L).toString());
    }

    /**
     * Resource decode with optional density scaling; with usePixel true and screenDpi 0 the source
     * density falls back to 240.
     */
    @Override
    public Drawable loadDrawableFlagged(String uiKey, int resId, boolean usePixel) {
		return loadDrawable(true, uiKey, resId, null, 0, 0, usePixel, 0);
    }

    /**
     * Density scaling is always on here, using screenDpi as the source density when it is
     * non-zero.
     */
    @Override
    public Drawable loadDrawableSized(String uiKey, int resId, int screenDpi) {
        return loadDrawable(true, uiKey, resId, null, 0, 0, true, screenDpi);
    }

    /**
     * resKey is treated as a file path and opened through FileUtils on a cache miss.
     */
    @Override
    public Drawable loadDrawableFromKey(String uiKey, String resKey) {
    	return loadDrawable(false, uiKey, 0, resKey, 0, 0, false, 0);
    }

    @Override
    public Drawable loadDrawable(String uiKey, int resId) {
        return loadDrawableFlagged(uiKey, resId, false);
    }

    /**
     * maxWidth and maxHeight are passed to CachedImage.createDrawable; 0 and 0 is what the other
     * overloads use.
     */
    @Override
    public Drawable loadDrawableFramed(String uiKey, int resId, int maxWidth, int maxHeight) {
        return loadDrawable(true, uiKey, resId, null, maxWidth, maxHeight, false, 0);
    }

    /**
     * Checks the key, decodes it synchronously on the calling thread if it is not cached, then
     * builds the drawable through fetchDrawable. A zero resId or a null or blank resKey returns
     * null without touching the cache.
     */
    private Drawable loadDrawable(boolean isResId, String uiKey, int resId,
			String resKey, int maxWidth, int maxHeight, boolean usePixel,
			int screenDpi) {
		Drawable drawable_res = null;
		boolean ok_id = false;
		if (isResId) {
			ok_id = resId != 0;
		} else {
			ok_id = resKey != null && !resKey.trim().equals("");
		}
		if (ok_id) {
			if (isResId)
				resKey = Integer.toString(resId);
			// A failed decode adds nothing, so fetchDrawable finds no entry and the result is
			// null.
			if (!cache.getEntries().containsKey(resKey)) {
				if (isResId)
					loadRawResBitmap(resId, usePixel, screenDpi);
				else
					loadResBitmap(resKey, usePixel, screenDpi);
			}
			drawable_res = fetchDrawable(uiKey, resKey, maxWidth, maxHeight);
		}
		return drawable_res;

	}
    
    /**
     * Records the UI as a user of the image both on the CachedImage and in uiUsedImages before
     * creating the drawable; if no drawable is produced, that usage is undone, which can also drop
     * the image from the cache when no other UI holds it.
     */
    private Drawable fetchDrawable(String uiKey, String resKey, int maxWidth, int maxHeight) {
      	Drawable drawable_res = null;
		CachedImage image = cache.get(resKey);
		if (image != null) {
			image.addUiName(uiKey);
			recordImageUsage(uiKey, resKey);
			drawable_res = image.createDrawable(context, maxWidth, maxHeight);
			if (drawable_res == null)
				removeImageUsedUi(uiKey, resKey, false);
		}
		return drawable_res;
	}



	private void recordImageUsage(String uiKey, String resKey) {
		// The set is created on the first use by a UI; adding an already recorded key leaves the
		// set unchanged.
		if (!uiUsedImages.containsKey(uiKey))
			uiUsedImages.put(uiKey, new HashSet());
		((HashSet) uiUsedImages.get(uiKey)).add(resKey);
	}

	/**
	 * Decodes a file path as ARGB_8888 and caches it under the path itself.
	 */
	private void loadResBitmap(String resKey, boolean usePixel, int screenDpi) {
		android.graphics.BitmapFactory.Options opt = new android.graphics.BitmapFactory.Options();
		opt.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
		if (usePixel) {
			// BitmapFactory scales by inTargetDensity / inDensity; for example a source density of
			// 240 on a 480 dpi screen doubles width and height, and 320 on the same screen scales
			// by 1.5.
			opt.inDensity = screenDpi == 0 ? 240 : screenDpi;
			opt.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		}
		InputStream is = FileUtils.openInputStream(resKey);
		Bitmap bitmap = BitmapUtils2.loadBitmapSafe(is, opt);
		// A null stream or a failed decode only logs; the caller then gets null from
		// fetchDrawable.
		if (bitmap == null) {
			Logger2.error(tag,
					(new StringBuilder(
							"(loadImageToMemCache) : loadBitmapSafe null for res id :"))
							.append(resKey).toString());
			return;
		} else {
			addImageToMemCache(resKey, bitmap, 0L, false);
			return;
		}
	}



	/**
	 * Decodes a raw resource and caches it under the id's decimal string; default backgrounds are
	 * decoded in the smaller RGB_565 format.
	 */
	private void loadRawResBitmap(int resId, boolean usePixel, int screenDpi)
	  {
	    BitmapFactory.Options opt = new BitmapFactory.Options();
	    if (isDefaultRes(resId))
	    {
	      // RGB_565 uses 2 bytes per pixel instead of 4, so a 720x1280 background takes 1843200
	      // bytes instead of 3686400; dithering softens the colour banding this causes.
	      opt.inPreferredConfig = Bitmap.Config.RGB_565;
	      opt.inDither = true;
	    }
	    else
	    {
	      opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    }
	    if (usePixel)
	    {
	      opt.inDensity = (screenDpi == 0 ? 240 : screenDpi);
	      opt.inTargetDensity = this.context.getResources().getDisplayMetrics().densityDpi;
	    }
	    InputStream inputStream = this.context.getResources().openRawResource(resId);
	    Bitmap bitmap = BitmapUtils2.loadBitmapSafe(inputStream, opt);
	    if (bitmap == null)
	    {
	      Logger2.error(this.tag, 
	        "(loadImageToMemCache) : loadBitmapSafe null for res id :" + resId);
	      return;
	    }
	    addImageToMemCache(Integer.toString(resId), bitmap, 0L, false);
	  }
	  
	  private boolean isDefaultRes(int resId)
	  {
	    return this.defaultResIds.contains(Integer.valueOf(resId));
	  }

    /**
     * Frees memory if needed, then stores the bitmap; expiryTime is the task's modify time for
     * downloaded images and 0 for local decodes, and alwaysReplace is the task's needReload flag
     * or false.
     */
    private void addImageToMemCache(String resKey, Bitmap bitmap, long expiryTime, boolean alwaysReplace)
    {
        // Whole-heap use, not just bitmaps; reaching the limit drops every url image and the gift
        // frame sequences regardless of the recycle mode.
        long usedMem = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        if (usedMem >= maxImageMemory)
        {
            Logger2.info(tag, (new StringBuilder()).append("(addImageToMemCache) begin recycle..  usedMem >= m_max_image_memory : usedMem :").append(usedMem).append(" m_max_image_memory:").append(maxImageMemory).toString());
            recycleUrlImages();
            recycleLargeImages();
        }
        // This second stage only runs in limit mode and measures the bitmaps themselves.
        if (recycleMode == CacheRecycleMode.IRT_RECYCLE_WHEN_REACH_LIMIT)
        {
            usedMemory = calcTotalMemory();
            // Each pass takes the first hidden UI marked URT_RECYCLE_WHEN_MOMERY_EXCEED, or
            // failing that the first hidden URT_NEVER_RECYCLE one, and removes it from lruUiList,
            // so the loop ends after at most as many passes as the list has entries.
            while (usedMemory > maxImageMemory)
            {
                ImageUiInfo info = null;
                for (int i = 0; i < lruUiList.size(); i++)
                {
                    ImageUiInfo iterInfo = (ImageUiInfo) lruUiList.get(i);
                    if (!iterInfo.uiStillVisible 
                    	&& iterInfo.recycleType == RecycleType.URT_RECYCLE_WHEN_MOMERY_EXCEED )
                    {
                    	Logger2.debug(tag, (new StringBuilder("info.recycleType:")).append((iterInfo.recycleType)).toString());
                        lruUiList.remove(i);
                        info = iterInfo;
                        break;
                    }
                }

                // no recyclable UI left, fall back to hidden UIs marked as never recycled
                if (info == null){
					for (int j = 0; j < lruUiList.size(); j++) {
						ImageUiInfo info2 = (ImageUiInfo) lruUiList.get(j);
						if (!info2.uiStillVisible && info2.recycleType == RecycleType.URT_NEVER_RECYCLE) {
							lruUiList.remove(j);
							info = info2;
							break;
						}
					}
				}
				// When no hidden UI is left the loop stops and the new image is still added above
				// the limit.
				if(info==null){
                    Logger2.error(tag, "addImageToMemCache out of memory, but no one to recycle");
					break;
				}
				// With URT_AUTO_RECYCLE, setRecycleType cancels that UI's pending loads and, if
				// the UI has recorded images, force-removes all of them; images still held by
				// other UIs stay cached, which is why the total is measured again.
				setRecycleType(info.uiName, RecycleType.URT_AUTO_RECYCLE);
                usedMemory = calcTotalMemory();
            }
        }
        // setSize receives the current wall-clock time in milliseconds and setLastUsed receives
        // expiryTime.
        Long fileSize = Long.valueOf(System.currentTimeMillis());
        CachedImage  image = new CachedImage();
        image.setImageUri(resKey);
        image.setBitmap(bitmap);
        image.setSize(fileSize.longValue());
        image.setLastUsed(expiryTime);
        cache.putOrReplace(alwaysReplace, image.getImageUri(), image);
    }

    /**
     * Removes every entry whose key contains "http" through the entry-set iterator, which is the
     * one way to delete while iterating without ConcurrentModificationException. Bitmaps are not
     * released here and uiUsedImages keeps the keys, so a later removeImageUsedUi for them finds
     * no entry and does nothing.
     */
    private void recycleUrlImages()
    {
        Logger2.info(tag, "(recycleUrlImageInCache) !");
        Set imageSet = cache.getEntries().entrySet();
        if (imageSet == null)
        {
            Logger2.warn(tag, "(recycleUrlImageInCache) :  nothing in cache...  !");
            return;
        }
        for (Iterator iterator = imageSet.iterator(); iterator.hasNext(); )
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            if (((String)entry.getKey()).contains("http"))
                iterator.remove();
        }

    }

    /**
     * The last frame id of each sequence is used as the sign that the sequence is cached, and then
     * every frame key of that sequence is removed; an empty id list would make the get with index
     * -1 throw.
     */
    private void recycleLargeImages()
    {
        Logger2.debug(tag, (new StringBuilder("(recycleLargeImageInCache) !")).toString());
        LinkedHashMap entries = cache.getEntries();
        List<Integer> heartIds = SpecialGiftAnimator.heartFrameIds;
        List<Integer> fireIds = SpecialGiftAnimator.rocketFrameIds;
        String rocketKey = String.valueOf(fireIds.get(fireIds.size() - 1));
        String heartKey = String.valueOf(heartIds.get(heartIds.size() - 1));
        // Both checks are made before any removal, so removing one sequence cannot affect the test
        // for the other.
        boolean flag = entries.containsKey(rocketKey);
        boolean flag1 = entries.containsKey(heartKey);
        if (flag1)
        {
            Logger2.debug(tag, (new StringBuilder("(recycleLargeImageInCache) : remove tao xin gif...")).toString());
            for (int i = 0; i < heartIds.size(); i++)
                entries.remove(String.valueOf(heartIds.get(i)));

        }
        if (flag)
        {
            Logger2.debug(tag, (new StringBuilder("(recycleLargeImageInCache) : remove huo jian gif...")).toString());
            for (int j = 0; j < fireIds.size(); j++)
                entries.remove(String.valueOf(fireIds.get(j)));

        }
    }

    /**
     * Walks all cache values on each call, and addImageToMemCache calls it once per eviction pass.
     */
    private long calcTotalMemory()
    {
        long bytes = 0L;
        for (Iterator iterator = cache.getEntries().values().iterator(); iterator.hasNext();)
        {
            CachedImage image = (CachedImage)iterator.next();
            bytes += image.getMemoryBytes();
        }

        return bytes;
    }

    /**
     * Collects the keys to drop first and removes them in a second loop, because removing from
     * imgUrls while iterating it would throw ConcurrentModificationException.
     */
    private void removeImageByKey(String uiKey, boolean forceDelete, boolean removeAll)
    {
        if (uiUsedImages.containsKey(uiKey))
        {
            HashSet imgUrls = (HashSet)uiUsedImages.get(uiKey);
            List removeUrls = new ArrayList();
            for (Iterator i = imgUrls.iterator(); i.hasNext(); )
            {
                String imgUrl = (String)i.next();
                boolean isDelIt = false;
                // unless forced, only non-numeric keys (urls, not resource ids) are removed
                if (!forceDelete){
	                try
	                {
	                    // For example "2130837504" parses and is kept, while a url throws and is
	                    // removed; a numeric string beyond int range also throws and is treated
	                    // like a url.
	                    Integer.parseInt(imgUrl);
	                }
	                catch (NumberFormatException e)
	                {
	                    isDelIt = true;
	                }
                }else {
                	isDelIt = true;
				}
                if (isDelIt)
                    removeUrls.add(imgUrl);
            }

            for (Iterator i2 = removeUrls.iterator(); i2.hasNext(); )
            {
                String url = (String)i2.next();
                imgUrls.remove(url);
                // removeAll decides whether the image leaves the cache even while other UIs still
                // hold it.
                removeImageUsedUi(uiKey, url, removeAll);
            }

            // When numeric keys are kept, the UI stays in both uiUsedImages and lruUiList; only an
            // emptied set removes it from both.
            if (imgUrls.size() <= 0)
            {
                uiUsedImages.remove(uiKey);
                removeLruUi(uiKey);
            }
        }

    }

    /**
     * Drops the UI from the image's user list; the image stays cached while other users remain,
     * unless removeAll is set, in which case its bitmap is released through releaseBitmapIfUnused
     * and the entry removed.
     */
    private void removeImageUsedUi(String uiKey, String urlKey, boolean removeAll)
    {
        if (cache.getEntries().containsKey(urlKey))
        {
            CachedImage image = cache.get(urlKey);
            image.removeUiName(uiKey);
            if (!removeAll &&  image.hasUiNames())
            {
            	Logger2.debug(tag, (new StringBuilder("(removeImageUsedUi)")).append("[debugRecycleImage] isImageStillUsed:").append(getResName(urlKey) ).toString());
            }
            else
            {
                image.releaseBitmapIfUnused();
                cache.remove(urlKey);
            }
        }
    }

    /**
     * Returns false only when the target is already waiting for this same url; otherwise the
     * target is freed for the new url. Example: a target bound to A asked for A gives false, asked
     * for B unbinds A and gives true.
     */
    @Override
    public boolean isTagged(Object view, String url)
    {
        return cancelRequest(view, url, false);
    }

    /**
     * For a bound target this compares the target's url with itself, so the call returns false and
     * leaves the binding unchanged; an unbound target gives true.
     */
    @Override
    public boolean isDisplaying(Object target)
    {
        boolean canUse = false;
        String imageUrl;
        if (!viewUrls.containsKey(target))
        {
            Logger2.debug(tag, "cancleLoadUrl_not contain view");
            canUse = true;
        }
        else
        {
            imageUrl = (String)viewUrls.get(target);
            Logger2.debug(tag, (new StringBuilder()).append("cancleLoadUrl contain_imageUrl:").append(imageUrl).toString());
            canUse = cancelRequest(target, imageUrl, false);
        }
        return canUse;
    }

    /**
     * When the target waits for a different url, or abandoned is true, the target is unbound and
     * its task taken out of that url's waiting list; the result is true whenever the target can
     * start a new load.
     */
    @Override
    public boolean cancelRequest(Object target, String url, boolean abandoned)
    {
        boolean canDownload = false;
        String imageUrl;
        if (!viewUrls.containsKey(target))
        {
            canDownload = true;
        }
        else
        {
            imageUrl = (String)viewUrls.get(target);
            if (!abandoned && imageUrl.equals(url))
            {
                Logger2.debug(tag, (new StringBuilder()).append("(cancelLoadUrl)  url is same !").append(imageUrl).toString());
            }
            else
            {
                viewUrls.remove(target);
                if (!loadingUrls.containsKey(imageUrl))
                {
                    Logger2.debug(tag, "(cancelLoadUrl)  m_loadingImageUrls not contains !");
                    canDownload = true;
                }
                else
                {
                    int i = 0;
                    ArrayList tasks = (ArrayList)loadingUrls.get(imageUrl);
                    if(tasks!=null)
					    for (i = 0; i < tasks.size(); i++)
	                    {
	                        ImageTask task = (ImageTask)tasks.get(i);
	                        // Tasks are matched by identity and only the first matching task is
	                        // removed.
	                        if (task.target == target)
	                        {
	                            tasks.remove(i);
	                            break;
	                        }
	                    }

                    // Work for the old url is cancelled in all three pools only when no other
                    // target still waits for it.
                    if (tasks == null || tasks.size() <= 0)
                    {
                        loadingUrls.remove(imageUrl);
                        downloadQueue.cancelTask(imageUrl);
                        loadQueue.cancelTask(imageUrl);
                        decodeQueue.cancelTask(imageUrl);
                    }
                    canDownload = true;
                }
            }
        }
        return canDownload;
    }

    /**
     * Follows the same steps and return rules as cancelRequest, without the log lines.
     */
    @Override
    public boolean cancelTagged(Object target, String url, boolean abandoned)
    {
        boolean canDownload = false;
        String imageUrl;
        if (!viewUrls.containsKey(target))
        {
            canDownload = true;
        }
        else
        {
            imageUrl = (String)viewUrls.get(target);
            if (!abandoned && imageUrl.equals(url))
            {
            }
            else
            {
                viewUrls.remove(target);
                if (!loadingUrls.containsKey(imageUrl))
                {
                    canDownload = true;
                }
                else
                {
                    int i = 0;
                    ArrayList tasks = (ArrayList)loadingUrls.get(imageUrl);
                    if(tasks!=null)
					    for (i = 0; i < tasks.size(); i++)
	                    {
	                        ImageTask task = (ImageTask)tasks.get(i);
	                        if (task.target == target)
	                        {
	                            tasks.remove(i);
	                            break;
	                        }
	                    }
                    if (tasks == null || tasks.size() <= 0)
                    {
                        loadingUrls.remove(imageUrl);
                        downloadQueue.cancelTask(imageUrl);
                        loadQueue.cancelTask(imageUrl);
                        decodeQueue.cancelTask(imageUrl);
                    }
                    canDownload = true;
                }
            }
        }
        return canDownload;
    }




    /**
     * Given its body, this only cancels a decodeQueue task whose uid is the url; nothing is
     * loaded, and a null url does nothing.
     */
    @Override
    public void preloadImage(String imageUrl)
    {
        if (imageUrl != null && decodeQueue != null)
        {
            decodeQueue.cancelTask(imageUrl);
        }
    }

    /**
     * Removes every waiting task whose groupKey equals key and unbinds its target, then drops each
     * url list this leaves empty and cancels that url in all three pools.
     */
    private void removeTasksByKey(String key)
    {
        Iterator iterator = loadingUrls.values().iterator();
        List removeKeys = new ArrayList();
        do
        {
            if (!iterator.hasNext())
                break;
            ArrayList tasks = (ArrayList)iterator.next();
            String url = "";
            if (tasks != null)
            {
                ImageTask task;
                for (Iterator iterator1 = tasks.iterator(); iterator1.hasNext(); )
                {
                    task = (ImageTask)iterator1.next();
                    // All tasks in one list share the list's url, so after the loop url holds that
                    // list's key.
                    url = task.url;
                    if (task.groupKey != null && task.groupKey.equals(key))
                    {
                        viewUrls.remove(task.target);
                        iterator1.remove();
                    }
                }

            }
            // Empty lists are collected and removed after the loop, since removing from
            // loadingUrls while iterating its values would throw ConcurrentModificationException.
            if (tasks == null || tasks.size() <= 0)
                removeKeys.add(url);
        } while (true);
        String url;
        // decodeQueue.cancelTask sits in the for-update, so it runs after the body for each url
        // and all three pools are cancelled.
        for (Iterator keyIterator = removeKeys.iterator(); keyIterator.hasNext(); decodeQueue.cancelTask(url))
        {
            url = (String)keyIterator.next();
            loadingUrls.remove(url);
            downloadQueue.cancelTask(url);
            loadQueue.cancelTask(url);
        }

    }

    /**
     * Decodes the disk cache file directly, bypassing and not filling the memory cache; an
     * undecodable or missing file gives null.
     */
    @Override
    public Drawable getCachedDrawable(String imageUri)
    {
    	 return Drawable.createFromPath(diskCache.getCachePath(imageUri));
    }

    /**
     * Uses no default resource, so a miss returns null. Because cacheThumbnail is true, a cache
     * hit still queues a reload with alwaysReplace true, which sends it through downloadBitmap.
     */
    @Override
    public Drawable displayImageSimple(String uiKey, String imageUri, Object target, ImageLoadCallback callback)
    {
      Logger2.info(this.tag, "(loadGif) imageUrl:" + imageUri);
      return displayImageOptions(uiKey, imageUri, target, 0, callback, 0, 0, false, true, true, false);
    }

    @Override
    public Drawable displayImage(String uiKey, String url, Object target, int defaultResId, ImageLoadCallback callback)
    {
        return displayImageSized(uiKey, url, target, defaultResId, callback, 0, 0);
    }

    /**
     * isCache true reaches addLoadTask as its showAnimation argument, so the task is tracked for
     * the 5000 ms timeout.
     */
    @Override
    public Drawable displayImageCached(String uiKey, String url, Object target, int defaultResId, ImageLoadCallback callback, boolean isCache)
    {
        return displayImageOptions(uiKey, url, target, defaultResId, callback, 0, 0, false, false, false, isCache);
    }

    @Override
    public Drawable displayImageSized(String uiKey, String url, Object target, int defaultResId, ImageLoadCallback callback, int maxWidth, int maxHeight)
    {
        return displayImageOptions(uiKey, url, target, defaultResId, callback, maxWidth, maxHeight, false, false, false, false);
    }



    /**
     * On a hit the cached drawable is returned; on a miss this returns null and the blur work runs
     * on decodeQueue, with the result cached under imageUrl and the callback posted through
     * UiHandler.
     */
    @Override
    public Drawable displayBitmap(final String uiKey, final String imageUrl, Bitmap originalBitmap, final ImageView target, final int defaultResId, final ImageLoadCallback callback)
    {
        Drawable drawable = null;
        if (cache.getEntries().containsKey(imageUrl))
        {
            drawable = fetchDrawable(uiKey, imageUrl, 0, 0);
        }
        else
        {
            Logger2.debug(tag, (new StringBuilder("(blurBmp) : to blur :")).append(imageUrl).toString());
            BitmapBlurTask bitmapBlurTask = new BitmapBlurTask(imageUrl, new BitmapCallback() {

                @Override
                public void onBitmap(Bitmap blurredBitmap, String url)
                {
                    // createDrawable stores the bitmap under url in the cache; the following fetch
                    // then finds it under imageUrl, the key the task was created with.
                    createDrawable(blurredBitmap, url, uiKey);
                    Drawable blurredImage = null;
                    if (blurredBitmap != null)
                        blurredImage = fetchDrawable(uiKey, imageUrl, 0, 0);
                    final Drawable imageDrawable = blurredImage;
                    UiHandler.getInstance().post(new Runnable() {

                        @Override
                        public void run()
                        {
                            // A null blur result reaches the callback as onLoadStart, the same
                            // signal notifyLoaded gives on failure.
                            if (imageDrawable != null)
                                callback.onImageLoaded(imageUrl, target, imageDrawable);
                            else
                                callback.onLoadStart(target);
                        }

                    });
                }

            }, originalBitmap);
            // The uid is the url, so cancelling that url on decodeQueue also cancels this blur.
            bitmapBlurTask.setUid(imageUrl);
            decodeQueue.dispatch(bitmapBlurTask);
        }
        return drawable;
    }

    /**
     * Returns what can be shown now: the cached image, or the default resource while a load runs.
     */
    @Override
    public Drawable displayImageOptions(String uiKey, String url, Object target, int defaultResId, ImageLoadCallback callback, int maxWidth, int maxHeight, boolean usePixel, boolean cacheThumbnail, boolean showAnimation, boolean isCache)
    {
        Drawable drawable = null;
        // Called before the url checks, so even an empty url unbinds the target from an earlier,
        // different url.
        boolean needReload = isTagged(target, url);
        if (url != null && url.length() > 0)
        {
            if (cache.getEntries().containsKey(url))
            {
                if (cacheThumbnail)
                    addLoadTask(url, target, callback, uiKey, maxWidth, maxHeight, usePixel, isCache, showAnimation, true);
                drawable = fetchDrawable(uiKey, url, maxWidth, maxHeight);
            }
            else
            {
                // A target already waiting for this url gets no second task; for example two calls
                // in a row for the same target and url queue one task.
                if (needReload)
                    addLoadTask(url, target, callback, uiKey, maxWidth, maxHeight, usePixel, isCache, showAnimation, false);
                drawable = loadDrawableFramed(uiKey, defaultResId, maxWidth, maxHeight);
            }
        }
        else
        {
            // A null or empty url shows only the default resource, and a defaultResId of 0 gives
            // null.
            drawable = loadDrawableFramed(uiKey, defaultResId, maxWidth, maxHeight);
        }
        return drawable;
    }

    /**
     * Binds the target, builds the task, tracks its timeout when showAnimation is set, and starts
     * the fetch only for the first waiter on a url.
     */
    private void addLoadTask(String imageUrl, Object target, ImageLoadCallback callback, String key, int maxWidth, int maxHeight, boolean usePixel, boolean showAnimation, boolean cacheThumbnail, boolean alwaysReplace)
    {
        if (target != null)
        {
            // A null target is never bound, so cancelRequest cannot later find or cancel its task.
            viewUrls.put(target, imageUrl);
        }
        ImageTask task = new ImageTask();
        task.bitmap = null;
        task.url = imageUrl;
        task.listener = callback;
        task.target = target;
        task.decodeTime = 0L;
        task.groupKey = key;
        task.reqWidth = maxWidth;
        task.reqHeight = maxHeight;
        task.inDither = usePixel;
        task.needReload = alwaysReplace;
        task.needUpdate = showAnimation;
        task.fromNetwork = cacheThumbnail;
        if (showAnimation)
        {
            // Timeouts compare this elapsedRealtime value with the currentTime given to
            // setMemoryLimit, so callers must pass the same clock there.
            task.startTime = SystemClock.elapsedRealtime();
            tasks.add(task);
        }
        ArrayList taskList;
        if (!loadingUrls.containsKey(imageUrl))
        {
            taskList = new ArrayList();
            taskList.add(task);
            loadingUrls.put(imageUrl, taskList);
            // Only this first task passes through the pipeline; later tasks for the url share its
            // result in notifyLoaded.
            startDownload(imageUrl, task);
        }
        else
        {
            taskList = (ArrayList)loadingUrls.get(imageUrl);
            taskList.add(task);
        }
    }

    /**
     * Cancels the UI's pending loads first. In the default IRT_AUTO_RECYCLE_NOT_USED mode, or with
     * URT_AUTO_RECYCLE, the UI's images are all force-removed; otherwise only its url images go
     * and the UI is marked hidden in lruUiList, where limit-mode eviction can find it.
     */
    @Override
    public void setRecycleType(String uiKey, RecycleType type)
    {
        removeTasksByKey(uiKey);
        if (CacheRecycleMode.IRT_AUTO_RECYCLE_NOT_USED != recycleMode && type != RecycleType.URT_AUTO_RECYCLE)
        {
            removeImageByKey(uiKey, false, false);
            markUiUsed(uiKey);
        }
        else if (uiUsedImages.containsKey(uiKey))
        {
            removeImageByKey(uiKey, true, false);
        }
    }

    /**
     * Same as setRecycleType, except removeAll is true, so the images leave the cache even while
     * other UIs still use them.
     */
    @Override
    public void setPathRecycleType(String uiKey, RecycleType type)
    {
        removeTasksByKey(uiKey);
        if (CacheRecycleMode.IRT_AUTO_RECYCLE_NOT_USED != recycleMode && type != RecycleType.URT_AUTO_RECYCLE)
        {
            removeImageByKey(uiKey, false, true);
            markUiUsed(uiKey);
        }
        else if (uiUsedImages.containsKey(uiKey))
        {
            removeImageByKey(uiKey, true, true);
        }
    }

    /**
     * First stage of the pipeline: a modify-time fetch on loadQueue whose callback hands the task
     * back to the handler thread with what 2.
     */
    private void startDownload(String imageUrl, ImageTask task)
    {
        LastModifiedFetchTask fetchTask = new LastModifiedFetchTask(imageUrl, new TaskCallback() {

            @Override
            public void onDownloaded(String url, long modifyTime, ImageTask task)
            {
                task.decodeTime = modifyTime;
                Message msg = new Message();
                msg.obj = task;
                msg.what = 2;
                handler.sendMessage(msg);
            }

        }, task);
        fetchTask.setUid(task.url);
        loadQueue.dispatch(fetchTask);
    }

    /**
     * Answers every task waiting on the url with a drawable sized for that task and recorded under
     * its groupKey, or with onLoadStart if the image is not cached; a url with no waiting list,
     * for example after cancellation, is ignored.
     */
    private void notifyLoaded(String imageUrl)
    {
        if (loadingUrls.containsKey(imageUrl))
        {
            ArrayList tasks = (ArrayList)loadingUrls.get(imageUrl);
            // Checked once before the loop, since fetchDrawable for one task does not add entries.
            boolean canUseDrawable = cache.getEntries().containsKey(imageUrl);
            if (tasks != null)
            {
                ImageTask task;
                for (Iterator iterator = tasks.iterator(); iterator.hasNext(); )
                {
                    task = (ImageTask)iterator.next();
                    Drawable drawable = null;
                    if (canUseDrawable)
                        drawable = fetchDrawable(task.groupKey, task.url, task.reqWidth, task.reqHeight);
                    if (drawable != null)
                    {
                        // Targets that are not Views are reported as null.
                        task.listener.onImageLoaded(task.url, task.target instanceof View ? (View)task.target : null, drawable);
                    }
                    else
                    {
                        task.listener.onLoadStart(task.target instanceof View ? (View)task.target : null);
                    }
                    // Each answered task is unbound and taken off the timeout list, and then the
                    // whole url entry is removed below.
                    viewUrls.remove(task.target);
                    this.tasks.remove(task);
                }

            }
            loadingUrls.remove(imageUrl);
        }
    }

    /**
     * Order of choice: needReload downloads regardless of any cache; a memory hit answers at once;
     * a disk file still valid for modifyTime is decoded; otherwise the url is downloaded.
     */
    private void processLoadTask(Object target, long modifyTime)
    {
        ImageTask task_tag = (ImageTask)target;
        Logger2.debug(tag, (new StringBuilder("GetBitmapImpl:")).append(target).append("---task_tag.needReloadPic:").append(task_tag.needReload).toString());
        if (task_tag.needReload)
        {
            Logger2.debug(tag, (new StringBuilder("GetBitmap filecache_not_hit ")).append(task_tag.url).toString());
            downloadBitmap(task_tag.url, target);
        }
        else if (cache.getEntries().containsKey(task_tag.url))
        {
            notifyLoaded(task_tag.url);
        }
        else
        {
            String cachePath = diskCache.getValidCachePath(task_tag.url, modifyTime);
            if (cachePath != null)
            {
                Logger2.debug(tag, (new StringBuilder("GetBitmap filecache_hit ")).append(task_tag.url).toString());
                loadBitmapFromFile(cachePath, target);
            }
            else
            {
                Logger2.debug(tag, (new StringBuilder("GetBitmap filecache_not_hit ")).append(task_tag.url).toString());
                downloadBitmap(task_tag.url, target);
            }
        }
    }

    /**
     * Decodes the file on decodeQueue; the callback stores the bitmap, possibly null, on the task
     * and posts what 1 so caching and notification run on the handler thread.
     */
    private void loadBitmapFromFile(String imagePath, Object target)
    {
    	Logger2.debug(tag, "LoadBmpFromFile  " + imagePath);
        String url = ((ImageTask)target).url;
        ImageLoadTask task = new ImageLoadTask(imagePath, target, new LoadCallback() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, String url, Object imgTag)
            {
                ImageTask task_tag = (ImageTask)imgTag;
                task_tag.bitmap = bitmap;
                Message msg = new Message();
                msg.obj = task_tag;
                msg.what = 1;
                handler.sendMessage(msg);
            }

        });
        task.setUid(url);
        decodeQueue.dispatch(task);
    }

    /**
     * Downloads into the disk cache path for the url and then decodes that file.
     */
    private void downloadBitmap(String imageUrl, Object target)
    {
        String imagePath = diskCache.getCachePath(imageUrl);
        Logger2.debug(tag, (new StringBuilder("DownloadBmpByUrl ")).append(imageUrl).toString());
        FileDownloadTask task = new FileDownloadTask(imageUrl, imagePath, new FileCallback() {

            @Override
            public void onFileDownloaded(boolean fileExisted, String url, File file, Object imgTag)
            {
                ImageTask task_tag = (ImageTask)imgTag;
                // A missing or zero-length file counts as failure and reaches the handler as a
                // null bitmap, so waiters get onLoadStart.
                if (fileExisted && file.length() > 0L)
                {
                    loadBitmapFromFile(file.getAbsolutePath(), imgTag);
                }
                else
                {
                    Message msg = new Message();
                    task_tag.bitmap = null;
                    msg.obj = task_tag;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

        }, target);
        task.setUid(imageUrl);
        downloadQueue.dispatch(task);
    }

    /**
     * Fetches the url into its disk cache path with no callback or target, so the memory cache and
     * waiting tasks are not touched.
     */
    @Override
    public void releaseImage(String imageUrl)
    {
        String imagePath = diskCache.getCachePath(imageUrl);
        Logger2.debug(tag, (new StringBuilder("DownloadBmpByUrl ")).append(imageUrl).toString());
        FileDownloadTask task = new FileDownloadTask(imageUrl, imagePath, null, null);
        task.setUid(imageUrl);
        downloadQueue.dispatch(task);
    }

    /**
     * Shuts down all three pools; nothing shown here recreates them.
     */
    public void pauseAll()
    {
        downloadQueue.shutdown();
        decodeQueue.shutdown();
        loadQueue.shutdown();
    }

    /**
     * The timeout list and the cache are left unchanged, so tasks in tasks can still expire
     * through setMemoryLimit.
     */
    public void resumeAll()
    {
        downloadQueue.cancelAll();
        decodeQueue.cancelAll();
        loadQueue.cancelAll();
        // The cancelled urls and their targets are forgotten too, so a later load of them starts
        // a fresh fetch instead of joining a list that nothing will serve.
        loadingUrls.clear();
        viewUrls.clear();
    }

    /**
     * Moves the UI to the end of lruUiList as visible with the given type, so it is evicted after
     * older entries; URT_AUTO_RECYCLE adds nothing.
     */
    @Override
    public void setRecycleTypeForKey(String uiKey, RecycleType type)
    {
        if (type != RecycleType.URT_AUTO_RECYCLE)
        {
            for (int i = 0; i < lruUiList.size(); i++)
            {
                ImageUiInfo info = (ImageUiInfo)lruUiList.get(i);
                if (info.uiName.equals(uiKey))
                {
                    lruUiList.remove(i);
                    break;
                }
            }

            ImageUiInfo info = new ImageUiInfo(uiKey, type, true);
            lruUiList.add(info);
        }
    }

    /**
     * Marks the first entry for the UI as not visible, which makes it a candidate for limit-mode
     * eviction; an unlisted UI is ignored.
     */
    private void markUiUsed(String uiKey)
    {
        int i = 0;
        do
        {
            if (i >= lruUiList.size())
                break;
            ImageUiInfo info = (ImageUiInfo)lruUiList.get(i);
            if (info.uiName.equals(uiKey))
            {
                info.uiStillVisible = false;
                break;
            }
            i++;
        } while (true);
    }

    /**
     * Removes at most the first entry for the UI.
     */
    private void removeLruUi(String uiKey)
    {
        int i = 0;
        do
        {
            if (i >= lruUiList.size())
                break;
            ImageUiInfo info = (ImageUiInfo)lruUiList.get(i);
            if (info.uiName.equals(uiKey))
            {
                lruUiList.remove(i);
                break;
            }
            i++;
        } while (true);
    }

    /**
     * When the key is already cached, the passed bitmap is recycled and the cached one is used, so
     * callers must not use their bitmap afterwards; a null bitmap with no cached entry gives null.
     */
    @Override
    public Drawable createDrawable(Bitmap bitmap, String resKey, String uiKey)
    {
        Drawable drawable = null;
        if (cache.getEntries().containsKey(resKey))
        {
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
            drawable = fetchDrawable(uiKey, resKey, 0, 0);
        }
        else if (bitmap != null)
        {
            addImageToMemCache(resKey, bitmap, 0L, false);
            drawable = fetchDrawable(uiKey, resKey, 0, 0);
        }
        return drawable;
    }

    /**
     * Never loads anything: a miss returns null.
     */
    @Override
    public Drawable getCachedDrawableByKey(String resKey, String uiKey)
    {
        Drawable drawable = null;
        if (cache.getEntries().containsKey(resKey))
            drawable = fetchDrawable(uiKey, resKey, 0, 0);
        return drawable;
    }

    public String getResName(String resKey)
    {
        return resolveResName(resKey, context);
    }

    /**
     * Logs each cache entry, the lruUiList, and each UI's images by resource name.
     */
    @Deprecated
    public void dumpDebugInfo()
    {
        Logger2.debug(tag, (new StringBuilder("--------------------")).toString());
        if (cache.getEntries() != null)
        {
            String resKey;
            // The log call sits in the for-update, so it runs after resKey is assigned in the
            // body.
            for (Iterator iterator = cache.getEntries().keySet().iterator(); iterator.hasNext(); Logger2.debug(tag, (new StringBuilder("(debugField) : key:")).append(resKey).append(" - ").append(cache.get(resKey)).toString()))
                resKey = (String)iterator.next();

        }
        Logger2.debug(tag, (new StringBuilder("----------")).toString());
        if (lruUiList != null)
            Logger2.debugList(tag, "lruUIList:", lruUiList);
        Logger2.debug(tag, (new StringBuilder("----------")).toString());
        if (uiUsedImages != null)
        {
            String uiKey;
            for (Iterator iterator1 = uiUsedImages.keySet().iterator(); iterator1.hasNext(); )
            {
                uiKey = (String)iterator1.next();
                HashSet imgNames = (HashSet)uiUsedImages.get(uiKey);
                StringBuilder sbResNames = new StringBuilder();
                String imgName;
                for (Iterator iterator3 = imgNames.iterator(); iterator3.hasNext(); sbResNames.append(",").append(getResName(imgName)))
                    imgName = (String)iterator3.next();
                Logger2.debug(tag, (new StringBuilder("(debugField) m_uiUsedImages: key:")).append(uiKey).append(" - ").append(sbResNames.toString()).toString());
            }

        }
        Logger2.debug(tag, (new StringBuilder("--------------------")).toString());
    }

    /**
     * Removes the entry from the map only: the bitmap is not passed to releaseBitmapIfUnused and
     * uiUsedImages keeps the key.
     */
    @Override
    public void evictImage(String memoryKey)
    {
        cache.getEntries().remove(memoryKey);
    }

    @Override
    public void clearAll()
    {
        cache.toString();
        Logger2.debug(tag, "(debug) !");
    }

    /**
     * Despite the name, this runs the timeout scan, at most every 500 ms; for example with the
     * last scan at 1000, a call at 1400 does nothing and one at 1500 scans.
     */
    @Override
    public void setMemoryLimit(long currentTime)
    {
        if (currentTime - lastUpdateTime >= 500L)
        {
            for (Iterator i = tasks.iterator(); i.hasNext();)
            {
                ImageTask task = (ImageTask)i.next();
                // A task started at 10000 with the 5000 ms default expires once currentTime is
                // 15001 or more.
                if (task.isTimeout(currentTime))
                {
                    if (task.listener != null)
                        task.listener.onLoadCancel(null);
                    if (task.target != null)
                        isDisplaying(task.target);
                    // Removal goes through the iterator, since removing from tasks directly during
                    // the loop would throw ConcurrentModificationException.
                    i.remove();
                }
            }

            lastUpdateTime = currentTime;
        }
    }

    private void checkMainThread(String imageUri)
    {
        if (("online".equals("dev") || "online".equals("neiwang")) && Looper.myLooper() != Looper.getMainLooper())
        {
            Logger2.error(tag, (new StringBuilder("(calculateAllImageMemory) 图片缓存不可以在子线程调用 imageUri:")).append(imageUri).append("_Thread.currentThread().getId():").append(Thread.currentThread().getId()).toString());
            throw new FrameworkException();
        }
        else
        {
            return;
        }
    }

    /**
     * One request for one target; only the first task per url travels through the workers,
     * carrying the bitmap and modify time between stages.
     */
    class ImageTask
    {

        public Bitmap bitmap;
        public String url;
        public ImageLoadCallback listener;
        public Object target;
        /**
         * Holds the modify time from the fetch stage, which becomes the cached image's expiryTime.
         */
        public long decodeTime;
        public String groupKey;
        public int reqWidth;
        public int reqHeight;
        public boolean inDither;
        /**
         * Forces a download that ignores memory and disk caches, and makes the cache entry replace
         * any existing one.
         */
        public boolean needReload;
        public boolean fromNetwork;
        public boolean needUpdate;
        public long startTime;
        /**
         * Timeout in milliseconds for tasks on the timeout list, 5000 unless changed.
         */
        public int timeoutMillis;

        /**
         * Strict comparison: exactly timeoutMillis after startTime is not yet a timeout.
         */
        public boolean isTimeout(long currentTime)
        {
            return currentTime - startTime > (long)timeoutMillis;
        }

        ImageTask()
        {
            super();
            reqWidth = 0;
            reqHeight = 0;
            inDither = false;
            needReload = false;
            fromNetwork = false;
            needUpdate = false;
            startTime = 0L;
            timeoutMillis = 5000;
        }
    }

    public static interface FileCallback
    {

        /**
         * The flag is read as whether the file exists after the download; the last argument is the
         * ImageTask passed when the download was created.
         */
        public abstract void onFileDownloaded(boolean flag, String url, File file, Object obj);
    }

    public static interface BitmapCallback
    {

        public abstract void onBitmap(Bitmap bitmap, String url);
    }

    public static interface TaskCallback
    {

        /**
         * Delivers the modify time for url along with the task that started the fetch.
         */
        public abstract void onDownloaded(String url, long modifyTime, ImageTask task);
    }

    public static interface LoadCallback
    {

        /**
         * The last argument is the ImageTask given to ImageLoadTask, and the bitmap is null when
         * decoding failed.
         */
        public abstract void onBitmapLoaded(Bitmap bitmap, String url, Object obj);
    }

}
