/*
 * Keeps one shared manager that builds AnimationDrawables and attaches them to ImageViews. The
 * frames come from a GIF raw resource, a list of drawable ids resolved through DrawableHelper, or
 * a list of Bitmaps. A GIF resource is decoded once by GifDecoder, and its frames are wrapped once
 * as BitmapDrawables. Every drawable later made for the same resId reuses those frames, and
 * gifUsers counts those drawables. Each set*ToImageView method attaches the drawable, posts its
 * start to the view, and returns the total run time when it plays once. A caller pairs each GIF it
 * shows with clearGif, which frees the shared bitmaps only after the last user is gone.
 */
package com.h3d.qqx5.framework.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GifAnimationManager {
	
	private static GifAnimationManager instance;
	@SuppressLint("UseSparseArrays")
	Map<Integer, AnimationDrawable> animationCache = new HashMap<Integer, AnimationDrawable>();
	/**
	 * One decoder per resId, kept after decoding so frame delays can be read again for later
	 * drawables of the same GIF.
	 */
	SparseArray<GifDecoder> decoders = new SparseArray<GifDecoder>();
	/**
	 * The BitmapDrawables in each list are shared by every AnimationDrawable built for that resId,
	 * so recycling them affects all of those drawables at once.
	 */
	SparseArray<List<BitmapDrawable>> frameCache = new SparseArray<List<BitmapDrawable>>();
	// Drawables made per resId and not yet cleared; the shared bitmaps are recycled only at 0.
	SparseIntArray gifUsers = new SparseIntArray();
	HashSet<View>	attachedViews = new HashSet<View>();
	/**
	 * Must be set before createGifDrawable runs, because the raw resource is opened through it.
	 */
	public Context context = null;
	
	/**
	 * The null check runs without a lock, and createInstance checks again under the class lock, so
	 * two first callers cannot both assign a new manager.
	 */
	public static GifAnimationManager getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}
	
	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new GifAnimationManager();
		}
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	

	/**
	 * Decodes the resource and wraps its frames only on the first call for a resId. Each call
	 * still returns a new AnimationDrawable and adds one user to gifUsers, so every call needs a
	 * matching clearGif.
	 */
	public AnimationDrawable createGifDrawable(Integer resId, boolean isOneShot) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		GifDecoder decoder = decoders.get(resId);
		if (decoder == null) {
			decoder = new GifDecoder();
			decoder.read(context.getResources().openRawResource(resId));
			decoders.put(resId, decoder);
		}
		List<BitmapDrawable> frames = frameCache.get(resId);
		if (frames == null) {
			frames = new ArrayList<BitmapDrawable>();
			// getFirstFrame does not move the decoder's cursor, which starts at 0, so each
			// nextFrame call returns the following frame. With 3 frames the order is 0, then 1,
			// then 2.
			frames.add(new BitmapDrawable(decoder.getFirstFrame()));
			for (int i = 1; i < decoder.getFrameCount(); i++) {
				frames.add(new BitmapDrawable(decoder.nextFrame()));
			}
			frameCache.put(resId, frames);
		}
		// The frames list was built from this same decoder, so it has exactly getFrameCount
		// entries. getDelay(i) supplies each frame's own delay in milliseconds.
		for (int i = 0; i < decoder.getFrameCount(); i++) {
			animationDrawable.addFrame(frames.get(i), decoder.getDelay(i));
		}
		animationDrawable.setOneShot(isOneShot);
		// SparseIntArray.get returns 0 for a missing key, so the first drawable for a resId stores
		// 1.
		gifUsers.put(resId, gifUsers.get(resId) + 1);
		Logger2.debug("GIF", "gif create " + resId);
		return animationDrawable;
	}
	

	/**
	 * An id that DrawableHelper cannot resolve is skipped, so the animation can have fewer frames
	 * than ids. Every frame uses the same frameDuration, and these drawables are not counted in
	 * gifUsers.
	 */
	public AnimationDrawable createFromPngs(List<Integer> ids, int frameDuration, boolean isOneShot, String uiName) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		for (int i = 0; i < ids.size(); i++) {
			Drawable	frame = DrawableHelper.getDrawableById(uiName, ids.get(i));
			if (frame != null) {
				animationDrawable.addFrame(frame, frameDuration);
			}
		}
		animationDrawable.setOneShot(isOneShot);
		Logger2.debug("GIF", "gif create1========");
		return animationDrawable;
	}
	
	/**
	 * Each bitmap is wrapped as one frame in list order, and every frame uses the same
	 * frameDuration.
	 */
	public AnimationDrawable createFromBitmaps(List<Bitmap> bitmaps, int frameDuration, boolean isOneShot, String uiName) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		for (int i = 0; i < bitmaps.size(); i++) {
			BitmapDrawable frame = new BitmapDrawable(bitmaps.get(i));
			if (frame != null) {
				animationDrawable.addFrame(frame, frameDuration);
			}
		}
		animationDrawable.setOneShot(isOneShot);
		Logger2.debug("GIF", "gif create1========");
		return animationDrawable;
	}
	
	/**
	 * durations is read at the same index as ids, so it must be at least as long as ids. A skipped
	 * id also skips its duration, which keeps the remaining frames paired with their own delays.
	 */
	public AnimationDrawable createWithDelays(List<Integer> ids, List<Integer> durations, boolean isOneShot, String uiName) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		for (int i = 0; i < ids.size(); i++) {
			Drawable	frame = DrawableHelper.getDrawableById(uiName, ids.get(i));
			if (frame != null) {
				animationDrawable.addFrame(frame, durations.get(i));
			}
		}
		animationDrawable.setOneShot(isOneShot);
		Logger2.debug("GIF", "gif create2========");
		return animationDrawable;
	}
	
	
	public void clearViews() {
		attachedViews.clear();
		Logger2.debug("GIF", "gif clear");
	}
	
	/**
	 * Adds up the frame durations in milliseconds. Three frames of 100, 100 and 150 give 350.
	 */
	private int totalDuration(AnimationDrawable drawable) {
		int tick = 0;
		for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
			tick += drawable.getDuration(i);
		}
		return tick;
	}
	
	
	/**
	 * The start is posted to the view's message queue so it runs after the drawable has been
	 * attached. A one-shot GIF returns its total length so the caller can act when it ends, and a
	 * looping GIF returns 0. Call clearGif with the same resId to release the GIF.
	 */
	public int  setGifToImageView(ImageView view, Integer resId, boolean isOneShot) {
		Logger2.debug("GIF", "gif start");
		final AnimationDrawable animationDrawable = createGifDrawable(resId, isOneShot);
		view.setImageDrawable(animationDrawable);
		view.invalidate();
		view.post(new Runnable() {
			
			@Override
			public void run() {
				animationDrawable.start();
			}
		});
		
		if (isOneShot)
		{
			return totalDuration(animationDrawable);
		}
		return 0;
	}
	
	/**
	 * mode is the one-shot flag. The drawable is always set as the image, never as the background.
	 */
	public int setPngGifToImageView(ImageView view, List<Integer> ids, int frameDuration, boolean mode, String uiName) {
		Logger2.debug("GIF", "gif start");
		return setPngGifToImageViewWithMode(view, ids, frameDuration, mode, uiName, false);
	}
	
	public int setPngGifToImageViewWithMode(ImageView view, List<Integer> ids, int frameDuration, boolean mode, String uiName, boolean isBackground) {
		Logger2.debug("GIF", "gif start");
		// When view or ids is null, only a log line is written and 0 is returned, and nothing is
		// attached.
		if(view	!= null	&& ids!=null){
			final AnimationDrawable animationDrawable = createFromPngs(ids, frameDuration, mode, uiName);
			Logger2.debug("GetGifFromPngs", " frameDelay:  " + frameDuration + "  isOneShot:  " + mode + " uiName: " + uiName);

			if(isBackground){
				// Background mode replaces the view's background and leaves its image drawable
				// unchanged.
				view.setBackgroundDrawable(animationDrawable);
			}
			else{
				view.setImageDrawable(animationDrawable);
			}
			view.invalidate();
			view.post(new Runnable() {
						@Override
			            public void run() {
			            	Logger2.debug("GetGifFromPngs", "run()nei");
			                animationDrawable.start();
			            }
			        });
			if(mode)
			{
				return totalDuration(animationDrawable);
			}
		}else{
			Logger2.debug("CommonGifMgr----->SetPngGifToImageView()","indexs=null");
		}
		return 0;
	}
	
	public int setBitmapGifToImageView(ImageView view, List<Bitmap> bitmaps, int frameDuration, boolean mode, String uiName) {
		Logger2.debug("GIF", "gif start");
		// When view or bitmaps is null, nothing is attached and 0 is returned.
		if(view	!= null && bitmaps!=null){
			final AnimationDrawable animationDrawable = createFromBitmaps(bitmaps, frameDuration, mode, uiName);
			Logger2.debug("GetGifFromPngs", " frameDelay:  " + frameDuration + "  isOneShot:  " + mode + " uiName: " + uiName);

			view.setImageDrawable(animationDrawable);
			view.invalidate();
			view.post(new Runnable() {
						@Override
			            public void run() {
			            	Logger2.debug("GetGifFromPngs", "run()nei");
			                animationDrawable.start();
			            }
			        });
			if(mode)
			{
				return totalDuration(animationDrawable);
			}
		}else{
			Logger2.debug("CommonGifMgr----->SetPngGifToImageView()","indexs=null");
		}
		return 0;
	}
	
	/**
	 * There is no null check here. indexs and delays are parallel lists, as in createWithDelays.
	 */
	public int setGifWithDelaysToImageView(ImageView view, List<Integer> indexs, List<Integer> delays, boolean mode, String uiName) {
		Logger2.debug("GIF", "gif start");
		final AnimationDrawable animationDrawable = createWithDelays(indexs, delays, mode, uiName);
		view.setImageDrawable(animationDrawable);
		view.invalidate();
		view.post(new Runnable() {
			
			@Override
			public void run() {
				animationDrawable.start();
			}
		});
		if(mode)
		{
			return totalDuration(animationDrawable);
		}
		return 0;
	}

	/**
	 * 清除缓存数据. The cached bitmaps of resId are recycled only when no other drawable made for
	 * it is left, so another view showing the same gif keeps drawing.
	 * @param view
	 * @param resId
	 */
	public void clearGif(ImageView view, Integer resId) {
		Logger2.debug("GIF", "gif start clear");
		if (view != null) {
			view.setImageDrawable(null);
		}
		// A resId that was never created reads as 0, which gives -1, so the code falls through to
		// a cleanup that finds nothing. Example: two views show one GIF, so the count is 2. The
		// first clear stores 1 and returns, and the second frees the bitmaps.
		int users = gifUsers.get(resId) - 1;
		if (users > 0) {
			gifUsers.put(resId, users);
			return;
		}
		gifUsers.delete(resId);
		List<BitmapDrawable> frames = frameCache.get(resId);
		if (frames != null) {
			for (BitmapDrawable drawable : frames) {
				// Unhooks each shared frame from whatever drawable last registered as its callback
				// before its bitmap is recycled.
				drawable.setCallback(null);
				Bitmap bitmap = drawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			frameCache.delete(resId);
		}
		// The decoder holds the same Bitmap objects that frameCache wrapped, so the isRecycled
		// checks stop a bitmap from being recycled twice.
		GifDecoder decoder = decoders.get(resId);
		if (decoder != null) {
			Bitmap bitmap = decoder.getFirstFrame();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			for (int i = 1; i < decoder.getFrameCount(); i++) {
				bitmap = decoder.nextFrame();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			decoders.delete(resId);
		}
		
		// Removes any cached animation for this resId and detaches it from its callback.
		AnimationDrawable anim = animationCache.get(resId);
		if (anim != null) {
			anim.setCallback(null);
			animationCache.remove(resId);
		}
		Logger2.debug("GIF", "gif end clear");
	}
	
}
