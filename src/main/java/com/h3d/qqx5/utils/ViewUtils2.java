/*
 * Collects static helpers for views and images used across screens. Image loading goes through an
 * ImageLoader, with derived cache keys for cropped and blurred copies. The class also measures
 * list and grid heights from adapter data, detects the soft keyboard from layout changes, runs
 * alpha fades, and captures, frames, watermarks and saves screenshots as JPEG, along with small
 * number formatters and rank icon lookups. Much of the state is static and shared by all callers:
 * the last blur request, the last keyboard visibility, the share, blur and screenshot bitmaps, the
 * saved image path, and one animation each reused by fadeInView and fadeOutView. Loader methods
 * show whatever drawable the loader returns at once, then replace it from an ImageLoadCallback
 * when loading completes.
 */
package com.h3d.qqx5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewUtils2 {
	
	 /**
	  * Log tag for messages from this class; the blur methods log with the same text written as a
	  * literal.
	  */
	 private static final String TAG = "Utility";
	 
	/**
	 * Requests the image through the shared DrawableHelper loader and sets whatever drawable comes
	 * back straight away, which may be the default icon or a cached copy. When loading completes,
	 * the callback swaps in the result, skipping null so the earlier drawable stays.
	 */
	public static void loadUrlImage(final String uiName,final ImageLoader loader,String url,ImageView imageView,int defaultIconId){
		Logger2.debug(TAG, "loadUrlImage:"+url);
		 final Drawable bitmap = DrawableHelper.getLoader().displayImageSized(uiName, url, imageView, defaultIconId, new ImageLoadCallback() {
	         
	            @Override
	            public void onImageLoaded(String key, View v, Drawable d) {
	                if (d != null) {
	                    ((ImageView)v).setImageDrawable(d);
	                }
	            }
	        },0,0);
	       
       imageView.setImageDrawable(bitmap);
	}
	
	/**
	 * Follows the same flow as loadUrlImage but puts the picture in the view's background rather
	 * than its image drawable. It uses the loader passed in, with the given default icon and
	 * recycle flag. The returned drawable is set first and replaced by the callback on a non-null
	 * result.
	 */
	public static void loadPhotoImage(final String uiName, final ImageLoader loader,String url,ImageView imageView,int defaultIconId,boolean isAllowRecycle){
		Logger2.debug(TAG, "photoImageUrl:"+url+"---uiName:"+uiName);
		loader.isDisplaying(imageView);
		Drawable bitmap = loader.displayImageOptions(uiName, url, imageView, defaultIconId,
										                new ImageLoadCallback() {
										                    
										                    @Override
										                    public void onImageLoaded(String key, View v, Drawable bd) {
										                    	Logger2.debug(TAG, "photoImageUrl_complete:"+key);
										                        if (bd != null) {
										                        	 v.setBackgroundDrawable(bd);
										                        }
										                    }
										                },200,0,false,isAllowRecycle,false,false);
		imageView.setBackgroundDrawable(bitmap);
	}
	
	/**
	 * Same flow as loadPhotoImage, with the default avatar drawable fixed as the placeholder.
	 */
	public static void loadDefaultPhotoImage(final String uiName, final ImageLoader loader,String url,ImageView imageView,boolean isAllowRecycle){
		Logger2.debug(TAG, "photoImageUrl:"+url+"---uiName:"+uiName);
		loader.isDisplaying(imageView);
		Drawable bitmap = loader.displayImageOptions(uiName, url, imageView, R.drawable.icon_morentouxiang,
										                new ImageLoadCallback() {
										                    
										                    @Override
										                    public void onImageLoaded(String key, View v, Drawable bd) {
										                    	Logger2.debug(TAG, "photoImageUrl_complete:"+key);
										                        if (bd != null) {
										                        	 v.setBackgroundDrawable(bd);
										                        }
										                    }
										                },200,0,false,isAllowRecycle,false,false);
		imageView.setBackgroundDrawable(bitmap);
	}
	
	 
	 /**
	  * Logs msg with the current thread's name and id; an exception thrown while logging is
	  * caught, so it does not reach the caller.
	  */
	 public static void logThreadInfo(String msg){
		 Thread  curThread = Thread.currentThread();		
		 try {
			Logger2.debug(TAG, "(Thead) : name:"+curThread.getName()+" id:"+curThread.getId()+"  "+msg);
		} catch (Exception e) {			
			
		}
		
	 }
	 
	 
	 /**
	  * Sets the view's layout height to the summed height of all rows and returns that height.
	  * With no adapter it returns 0 and leaves the layout alone.
	  */
	 public static int measureAbsListViewHeight(AbsListView listView) {
	        ListAdapter adapter = listView.getAdapter();
	        if (adapter == null){
	            return 0;
	        }
	        int totalHeight = 0;
	        // A BaseListAdapter supplies the total itself, so no row views are built on this path.
	        if (adapter instanceof BaseListAdapter) {
				BaseListAdapter ba = ((BaseListAdapter) adapter);
				totalHeight = ba.getTotalHeight();
			} else {
				// Other adapters have every row created fresh (no convert view) and measured with
				// spec 0, which is UNSPECIFIED with size 0, giving each row its natural height at
				// the cost of one getView per item.
				for (int i = 0; i < adapter.getCount(); i++) {
					View listItem = adapter.getView(i, null, listView);
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
			}
	        
	        // A view not yet given layout params gets a MATCH_PARENT one; its 200 height is
	        // overwritten just below.
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        if (params == null) {
				params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 200);
			}
	        Logger2.debug(TAG, "height:" + totalHeight+"   count:"+adapter.getCount());
	        params.height = totalHeight;  
	        listView.setLayoutParams(params);
	        return totalHeight;
	    }
	 
	 /**
	  * Computes the height from the adapter's fixed item height instead of measuring rows, plus
	  * one divider between each pair of rows. For example, 4 items of 100 px with a 2 px divider
	  * give 400 + 3 × 2 = 406. Only BaseListAdapter is handled; any other adapter, or none,
	  * returns 0 without touching the layout.
	  */
	 public static int measureListViewHeight(ListView listView) {
	        ListAdapter adapter = listView.getAdapter();
	        if (adapter == null||!(adapter instanceof BaseListAdapter)){
	            return 0;
	        }
	        int totalHeight = 0;
	        BaseListAdapter ba = ((BaseListAdapter) adapter);
			int count = ba.getCount();
			totalHeight = count * ba.getItemHeight();
			// Zero or one item has no gap between rows, so no divider is added.
			if (count>1) {
				int divider=listView.getDividerHeight();  //加上间隙
				totalHeight+=(count-1)*divider;
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
	        if (params == null) {
				params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 200);
			}
	        Logger2.debug(TAG, "height:" + totalHeight+"   count:"+adapter.getCount());
	        params.height = totalHeight;  
	        listView.setLayoutParams(params);
	        return totalHeight;
	    }
	 
	 /**
	  * Works like the list version but per row. A BaseListAdapter's count becomes rows by ceiling
	  * division: 7 items in 3 columns give (7 − 1) / 3 + 1 = 3 rows, and at 120 px per row with
	  * itemSpace 10 that is 360 + 2 × 10 = 380. columnsCount must be positive, since it is a
	  * divisor. The layout height is capped at maxHeight when that is above 0, but the uncapped
	  * total is returned, so with maxHeight 300 the view gets 300 and the caller gets 380.
	  */
	 private static int measureGridViewHeightInternal(GridView listView,int columnsCount, int itemSpace, int maxHeight) {
	        ListAdapter adapter = listView.getAdapter();
	        if (adapter == null){
	            return 0;
	        }
	       
	        int totalHeight = 0;
	        if (adapter instanceof BaseListAdapter) {
				BaseListAdapter ba = ((BaseListAdapter) adapter);
				int count = ba.getCount();
				// Without this guard a count of 0 would still yield one row, since (0 − 1) / 3
				// truncates to 0 in Java.
				if (count > 0) {
					int rowCount = (count - 1) / columnsCount + 1;
			    	int rowHeight = (ba.getItemHeight());
			    	Logger2.debug(TAG, "走 frameAdapter分之了!");
					totalHeight = rowHeight * rowCount+ (rowCount - 1) * itemSpace;
				}
			} else {
				// For other adapters only the first cell of each row (index a multiple of
				// columnsCount) adds its measured height, so each row is taken as tall as its
				// first cell, and itemSpace is not added.
				for (int i = 0; i < adapter.getCount(); i++) {
					View listItem = adapter.getView(i, null, listView);
					listItem.measure(0, 0);
					if (i % columnsCount ==0) {
						totalHeight += listItem.getMeasuredHeight(); 
					}
					
				}
			}
	        
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        if (params == null) {
				params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 200);
			}
	        Logger2.debug(TAG, "height:" + totalHeight+"   count:"+adapter.getCount());
	         if (maxHeight>0) {
	        	 params.height = totalHeight>maxHeight?maxHeight:totalHeight;  
			 } else {
				 params.height = totalHeight;  
	        }
	       
	        listView.setLayoutParams(params);
	        return totalHeight;
	    }
	 
	 /**
	  * Grid height with no row spacing and no height cap.
	  */
	 public static int measureGridViewHeight(GridView listView,int columnsCount) {
		 return measureGridViewHeightInternal(listView,columnsCount,0,0);
	 }
	 /***
	  *  
	  * @param columnsCount   每行几个
	  * @param itemSpace    上下间隙
	  * @param maxHeight    当不为0时，最大高度返回
	  */
	 public static int measureGridViewHeight(GridView listView,int columnsCount, int itemSpace, int maxHeight) {
		 return measureGridViewHeightInternal(listView,columnsCount,itemSpace,maxHeight);
	 }
	 
	 /**
	  * Registers a wrapper that removes itself on the first global layout pass and then calls
	  * listener, so listener runs once. The wrapper is what gets registered, not listener, so the
	  * caller cannot remove it by passing listener.
	  */
	 public static void addOneShotGlobalLayoutListener(final View view,final ViewTreeObserver.OnGlobalLayoutListener listener){
		    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		        @Override
		        public void onGlobalLayout() {
		            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		            listener.onGlobalLayout();
		        }
		    });
		}


	/**
	 * Makes views[index] VISIBLE and every other one INVISIBLE, which keeps their layout space; an
	 * index outside the array hides all of them.
	 */
	public static void showOnlyIndex(int index, View... views) {
		for (int i = 0; i < views.length; i++) {
			if (i == index) {
				views[i].setVisibility(View.VISIBLE);
			} else {
				views[i].setVisibility(View.INVISIBLE);
			}
		}
	}


	/**
	 * Null counts as empty, so callers need no separate null check; isMapEmpty below does the same
	 * for maps.
	 */
	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isMapEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}


	/**
	 * Builds a Handler on the main looper on each call and posts runnable after delay
	 * milliseconds, so it can be called from any thread. The handler is not kept, so the post
	 * cannot be removed through this method.
	 */
	public static void postDelayedOnMainThread(Runnable runnable,long delay) {
		Handler	mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(runnable, delay);
	}
	
	/**
	 * Returns thiz's window position minus other's, i.e. thiz's offset from other's top-left
	 * corner. For example, thiz at (300, 500) and other at (100, 200) give {200, 300}.
	 */
	public static int[] getRelativeLocation(View thiz,View other) {
		int xy[] = new int[2];
		int xy0[] = new int[2];
		thiz.getLocationInWindow(xy0);
		int xy1[] = new int[2];
		other.getLocationInWindow(xy1);
		xy[0] = xy0[0] - xy1[0];
		xy[1] = xy0[1] - xy1[1];
		return xy;
	}
	
	/** Gives a view made in code an id of its own (one no layout uses), when it has none. */
	public static void assignId(View view) {
		// generateViewId needs API level 17 or higher; an id that is already set is kept.
		if (view.getId() == View.NO_ID) {
			view.setId(View.generateViewId());
		}
	}

	/**
	 * Shows a cropped version of the image, cached under imageKey + "_cut". On a cache hit it is
	 * shown directly. Otherwise the original loads under imageKey with a fixed placeholder, and
	 * when it arrives the callback crops it through BitmapUtils2.cutBitmap and wraps it with
	 * createDrawable under the same cutKey and imageUri that the lookup above uses.
	 */
	public static void loadCutImage(final ImageView imageView ,final String imageKey , final String imageUri , final ImageLoader loader) {
		
		 final String cutKey=imageKey+"_cut";
		
		 Drawable dw = loader.getCachedDrawableByKey(cutKey,imageUri);
		 
		 if (dw!=null) {
			imageView.setImageDrawable(dw);
		 } else {	
				imageView.setImageDrawable(loader.displayImage(imageUri,
			            imageKey, imageView, R.drawable.icon_raffleover_noload,
			            new ImageLoadCallback() {
					    	 
			                @Override
			                public void onImageLoaded(String key, View v, Drawable drawable) {
			                    if (drawable != null) {
			                    	// The callback receives a plain View, so its type is checked
			                    	// before the cast.
			                    	if (v instanceof ImageView) {
										((ImageView) v).setImageDrawable(loader.createDrawable(BitmapUtils2.cutBitmap(drawable), cutKey, imageUri));
			                    	}
			                    }
			                }
			            }));
		 }
    }
	
	/**
	 * Same as the other loadCutImage, except the placeholder is the resId passed in.
	 */
	public static void loadCutImage(final ImageView imageView ,final String imageKey , final String imageUri , final ImageLoader loader,int resId) {
		
		 final String cutKey=imageKey+"_cut";
		
		 Drawable dw = loader.getCachedDrawableByKey(cutKey,imageUri);
		 
		 if (dw!=null) {
			imageView.setImageDrawable(dw);
		 } else {	
				imageView.setImageDrawable(loader.displayImage(imageUri,
			            imageKey, imageView, resId,
			            new ImageLoadCallback() {
					    	 
			                @Override
			                public void onImageLoaded(String key, View v, Drawable drawable) {
			                    if (drawable != null) {
			                    	if (v instanceof ImageView) {
										((ImageView) v).setImageDrawable(loader.createDrawable(BitmapUtils2.cutBitmap(drawable), cutKey, imageUri));
			                    	}
			                    }
			                }
			            }));
		 }
    }
	
	
	/**
	 * Tries three sources in order. A blurred copy cached under imageKey + "_blured" is used
	 * directly. Failing that, an original cached under imageKey goes to blurFromOrigin now. With
	 * neither, the original is loaded, shown, and handed to blurFromOrigin on arrival.
	 */
	public static void loadBluredImage(final ImageView imageView ,final String imageKey , final String imageUri , final ImageLoader loader,final int resId) {
		
		 final String blurKey=imageKey+"_blured";
			 Drawable dw = loader.getCachedDrawableByKey(blurKey,imageUri);
			 if (dw!=null) {
				 Logger2.debug("Utility", "(loadImageAndBlur) : has cached blured image ! ");
				 // A cached blurred copy is shown only when the (uri, key, view id) triple differs
				 // from the one last stored by rememberBlurKey; on a match the view is left as it
				 // is.
				 if (isBlurCacheChanged(imageUri,blurKey,imageView.getId())) {
					   imageView.setImageDrawable(dw);	
				 }
				
			 } else {	
				 //先从cache 取
				 Drawable cacheOriginDrawable = loader.getCachedDrawableByKey(imageKey,imageUri);
				 if (cacheOriginDrawable!=null) {
					  Logger2.debug("Utility", "(loadImageAndBlur) : has origin image... so to blur.. ! ");
					 blurFromOrigin(imageUri, loader, resId, blurKey,
								imageView , cacheOriginDrawable);
				 } else {
					 
					 // The callback passes drawable on even when it is null; blurFromOrigin then
					 // does nothing, and the view keeps what was set below.
					 Drawable originDrawable = loader.displayImage(imageUri,
					            imageKey, imageView, resId,
					            new ImageLoadCallback() {
							    	 
					                @Override
					                public void onImageLoaded(String key, View v, Drawable drawable) {
					                	 Logger2.debug("Utility", "(loadImageAndBlur) : origin image OnImageLoaded.. so to load blured image !");
								    	blurFromOrigin(imageUri, loader, resId, blurKey,
												v, drawable);
									
					                }
					            });
					if (originDrawable !=null) {
						imageView.setImageDrawable(originDrawable);
					}
				
				 }
				
			 }
		 
    }

	/**
	 * d must be a BitmapDrawable and v an ImageView, since both are cast without checks; a null d
	 * returns at once. The result of BitmapUtils2.copyBitmap goes into the static blurBitmap for
	 * getBlurBitmap, and the bitmap itself goes to loader.displayBitmap under blurKey. The
	 * drawable is set on the view both from the immediate return and from the callback, each time
	 * only when isBlurCacheChanged reports a triple different from the remembered one.
	 */
	private static void blurFromOrigin(final String imageUri,
			final ImageLoader loader, int resId, final String blurKey,
			 final View v, final Drawable d) {
		Logger2.debug("Utility", "(loadBluredDrawableFromOrigin) !");
		if (d !=null) {
			Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
			blurBitmap = BitmapUtils2.copyBitmap(bitmap);
			ImageView tar = (ImageView) v;
			Drawable blurDrawable = loader.displayBitmap(
							imageUri, blurKey, bitmap ,tar,resId,
							new ImageLoadCallback() {

									@Override
									public void onImageLoaded(
											final String key,
											final View v,
											Drawable d) {
										if (v !=null) {
											 Logger2.debug("Utility", "(loadBluredDrawableFromOrigin) (OnImageLoaded) blurBitmap task end !");
											 if (isBlurCacheChanged(imageUri,blurKey,v.getId())) {
												 ((ImageView) v).setImageDrawable(d);	
											 }

										}
									}
								});
			 if (blurDrawable!=null) {
				 Logger2.debug("Utility", "(loadBluredDrawableFromOrigin) : has blurDrawable cache ! ");
				   if (isBlurCacheChanged(imageUri,blurKey,v.getId())) {
					   tar.setImageDrawable(blurDrawable);	
				   }
				 
			 }
		}
	}
	
	/**
	 * A limit of 0 means no limit; otherwise the count must be strictly below it, so count 5 with
	 * limit 5 gives false.
	 */
	public static boolean isUnderUpperLimit(int originalCount,int limitCount) {
		return limitCount == 0 || limitCount > originalCount;
	}
	/**
	 * Mirror of the upper check: 0 means no limit, otherwise the count must be strictly above it,
	 * so count 3 with limit 2 gives true.
	 */
	public static boolean isAboveLowerLimit(int originalCount,int limitCount) {
		return limitCount == 0 || limitCount < originalCount;
	}
	
	/**
	 * Returns the angle in degrees of the direction from (f1, f2) to (f3, f4), in the range −180
	 * to 180. The y difference is taken as f2 − f4, so a target with a smaller y counts as upward,
	 * as on a screen. For example, from (0, 10) to (10, 0) the result is atan2(10, 10) = 45.
	 */
	public static float angleBetweenPoints(float f1,float f2,float f3, float f4) {
		return (float) Math.toDegrees(Math.atan2(f2 - f4, f3 - f1));
	}
	
	/**
	 * 上一次回调时软键盘是否显示
	 */
	private static boolean keyboardShown = false;
	
	/**
	 * After a reset the next layout pass compares against a hidden keyboard, so a keyboard that is
	 * already up gets reported again.
	 */
	public static void resetKeyboardState() {
		keyboardShown = false;
	}
	
	/**
	 * Watches content's layout changes and derives the keyboard height as the activity's layout
	 * bottom minus the status bar height minus content's new bottom. The state lives in the static
	 * keyboardShown and ChatFaceUtils.keyboardHeight, so every view registered here shares it. The
	 * callback fires only when visibility flips or, while the keyboard is shown, its height
	 * changes.
	 */
	public static void setKeyboardListenerForView(final View content,final MainFragmentActivity activity,final ViewContracts.StateListener callback) {
		// Read once at registration; every later layout change reuses this value.
		final int statusBarHeight = StatusBarHelper.getInstance().getStatusBarHeight();
		Logger2.debug(ViewUtils2.TAG, "(setKeyboardListenerForView) : statusBarHeight:"+statusBarHeight);
		content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top,
					int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				Logger2.debug(ViewUtils2.TAG, "(onLayoutChange) : dgbKeyboard!! old bottom:"+oldBottom+" bottom:"+bottom+" old top:"+oldTop+" top:"+top);	
				
				processKeyboard(content,activity,callback,bottom);
			}

			private void processKeyboard(View content,
					MainFragmentActivity activity, ViewContracts.StateListener callback,int bottom) {
				Logger2.debug(ViewUtils2.TAG, "(processKeyboard) : dgbKeyboard!! sPreviousKeyboardShow : "+keyboardShown);	
				boolean softInputShow = true;
				boolean isChanged = false;
				
				int root = activity.getLayoutBottom();
				Logger2.debug(ViewUtils2.TAG, "(processKeyboard) : rootBottom:"+root+" bottom:"+bottom);	
				// Worked example: layout bottom 1920, status bar 60 and content bottom 1000 give
				// 860, which is above the 150 threshold, so the keyboard counts as shown with
				// height 860.
				int localSoftInputHeight = root - statusBarHeight - bottom;
				Logger2.debug(ViewUtils2.TAG, "(processKeyboard) : dgbKeyboard  bottomDiff:"+localSoftInputHeight);	
				//当前 bottom 比 存储的高度大 150 以上，那么认定为显示了软键盘
				if (localSoftInputHeight  > 150 ) {
					Logger2.debug(ViewUtils2.TAG, "dgbKeyboard is soft input visible:true");
					// Reports a new height while the keyboard stays visible, even though
					// visibility did not flip.
					isChanged = ChatFaceUtils.keyboardHeight != localSoftInputHeight; 
					ChatFaceUtils.keyboardHeight = localSoftInputHeight;

				} else {
					Logger2.debug(ViewUtils2.TAG, "dgbKeyboard is soft input visible:false");
					// When hidden, keyboardHeight keeps its last shown value, and that value is
					// what the callback receives along with false.
					softInputShow = false;
				}

				if (softInputShow != keyboardShown || isChanged ) {
					keyboardShown = softInputShow;
					if (callback != null) {
						callback.onStateChanged(softInputShow, ChatFaceUtils.keyboardHeight);
					} else {
						Logger2.warn(ViewUtils2.TAG, "(processKeyboard) : callback null...!");
					}
				} else{
					Logger2.debug(ViewUtils2.TAG, "(processKeyboard) : softInputShow == sPreviousKeyboardShow...skip callback... ! "+softInputShow);
				}
				
			}

		});

	}
	
	
    /**
     * Applies nice value 1, one step below the default 0, to the calling thread only.
     */
    public static void lowerThreadPriority(){
    	android.os.Process.setThreadPriority(1);
    }
    
    
    
    /**
     * Set by blurFromOrigin from the last original it processed and read through getBlurBitmap;
     * each call replaces it.
     */
    private static Bitmap blurBitmap = null; 
    
    /**
     * Written by preloadShareBitmap's callbacks; the last load to finish wins.
     */
    private static Bitmap shareBitmap = null;
    
    public static Bitmap getBlurBitmap(){
    	return blurBitmap;
    }
    
    public static Bitmap getShareBitmap(){
    	return shareBitmap;
    }
    
	    //加载网络图片并暂存于shareBitmap中
    public static void preloadShareBitmap(String uiName , ArrayList<String> imgUrl ,Context context,ImageLoader imageloader, ImageLoader.RecycleType type){   	
    	// A throwaway view serves as the load target; the result is taken from the callback, not
    	// from this view.
    	ImageView imageView =new ImageView(context);    
    	
    	// An empty list does nothing and leaves shareBitmap as it was.
    	if (imgUrl.size()>0) {
    		imageloader.setPathRecycleType(uiName, type);
    		
    		if (!"".equals(imgUrl.get(0))) { //已经从服务器获取到了分享的内容，直接显示
    			imageloader.displayImage(uiName, imgUrl.get(0), imageView, R.drawable.bg_fenxiangmorentu, new ImageLoadCallback(){
										@Override
										public void onImageLoaded(String key, View v, Drawable d) {
											if (d != null) {
												shareBitmap = BitmapUtils2.copyBitmap(((BitmapDrawable)d).getBitmap());
											}
										}
								});
        	  } else { //寻找下一个可用的
        		  // When the first entry is empty, every later URL is requested in turn under TAG
        		  // as the ui name. Each successful load overwrites shareBitmap, so the one that
        		  // remains depends on finish order.
        		  for (int i = 1;i<imgUrl.size();i++){
        			  imageloader.displayImage(TAG , imgUrl.get(i), imageView, R.drawable.bg_fenxiangmorentu, new ImageLoadCallback(){
        				  @Override
        				  public void onImageLoaded(String key, View v, Drawable d) {
        					  if (d != null) {
        						  shareBitmap = BitmapUtils2.copyBitmap(((BitmapDrawable)d).getBitmap());       					  
        					  } 
        				  }
        			  });
        		  }	 	
        	  }
		}			
    } 
    
	/**
	 * 将特定view内的内容绘制出来，用于截图
	 * 
	 * @return	返回将特定view内的内容绘制生成的bitmap对象
	 */
	public static Bitmap captureViewBitmap(ViewGroup view) {
		/** 强制取消此视图（递归）中的任何焦点 */
		view.clearFocus();
		/** 设置/取消 视图的按下状态 */
		view.setPressed(false);

		/** 在调用getDrawingCache之前，先确保调用了buildDrawingCache */
        // 是否将此View保存到一个bitmap中
		boolean willNotCache = view.willNotCacheDrawing();
		// Caching is forced on for the capture; the saved flag and background color are restored
		// after the clone.
		view.setWillNotCacheDrawing(false);
		
		/** 
		 * 返回用于绘制在位图此视图的可选不透明背景颜色。 
		 * 默认情况下，视图是一片空白，因此其背景颜色为透明色； 
		 * 这将使该观点是否应该是不透明的背景颜色绘制 
		 */
		int color = view.getDrawingCacheBackgroundColor();
		// 0 is a transparent background. A cache built earlier with a different color is
		// destroyed, so buildDrawingCache renders fresh with this one.
		view.setDrawingCacheBackgroundColor(0);
		
		// 销毁视图缓存的drawing
		if (color != 0) {
			view.destroyDrawingCache();
		}
		view.buildDrawingCache();
		Bitmap cacheBitmap = BitmapUtils2.getDrawingCacheBitmap(view);
		if (cacheBitmap == null) {
			/** catched OOM 克隆位图 */
			Logger2.debug(TAG, "getViewBitmap cacheBitmap catched OOM");
		}

		// The clone is what gets returned, because destroyDrawingCache below releases the cache
		// bitmap; the result may be null after an allocation failure.
		Bitmap bitmap = BitmapUtils2.cloneBitmap(cacheBitmap);
		if (bitmap == null) {
			/** catched OOM克隆位图 */
			Logger2.debug(TAG, "getViewBitmap bitmap catched OOM");
		}

		// Restore the view
		view.destroyDrawingCache();
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);

		return bitmap;
	}
	
	/**
	 * 生成指定Activity的屏幕截图
	 */
	public static Bitmap captureActivityBitmap(Activity activity) {
		// Enables the decor view's drawing cache and returns the cache bitmap itself. Caching
		// stays enabled afterwards, and the bitmap remains owned by the view.
		activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
		//指定Activity的屏幕截图
		Bitmap bitmap = activity.getWindow().getDecorView().getDrawingCache();
		
		return bitmap;
	}
	
	
	
	
	/**
	 * 关于菊花图  和裁剪框 黑色区域的合并功能
	 * 
	 * @param width	图片的宽
	 * @param height	图片的高
	 * @param mControlScreenshot	通过{@link #captureViewBitmap(ViewGroup)}
	 * 						或通过{@link #captureActivityBitmap(Activity)}所得
	 * @param context	用于读取黑色背景资源
	 * @return	合并了黑色裁剪框和菊花图的bitmap
	 */
	public static Bitmap composeBlackFramedBitmap(int width, int height,
			Bitmap mControlScreenshot, Context context) {

		// Any failed allocation or decode along the way is logged and the method returns null;
		// only a fully successful path reaches the inner return.
		Bitmap bitmap = BitmapUtils2.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		if (bitmap == null) {
			Logger2.error(TAG, "createByWYforNewpic newb catched OOM");
		} else {
			Canvas canvas = new Canvas(bitmap);

			Bitmap background;
			Bitmap bmp ;
			bmp =BitmapUtils2.decodeResource(context.getResources(),R.drawable.blackpic);
			if(null == bmp){
				Logger2.error(TAG, "createByWYforNewpic bmp catched OOM");
			}else{
				background = bmp;
				
				// The black resource is stretched to exactly width × height, so it fills the
				// canvas whatever its own size.
				Bitmap mbackground = scaleBitmap(width,height,background);
				
				if(null == mbackground){
					Logger2.error(TAG, "createByWYforNewpic bitmap catched OOM");
					
				}else{
				canvas.drawBitmap(mbackground, 0, 0, null);
				
				// The screenshot is drawn unscaled at the origin: if it is larger than width ×
				// height it is clipped, and if smaller the black shows past its right and bottom
				// edges.
				canvas.drawBitmap(mControlScreenshot, 0, 0, null);
				canvas.save(31);
				canvas.restore();
				return bitmap;
				}
			}
		}
		
		return null;
	}
	
	/** 调整 bitmap  尺寸大小 */
	public static Bitmap scaleBitmap(int i,int j,Bitmap bitmap){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 计算缩放比例 
		float scaleWidth = ((float) i) / width; 
		float scaleHeight = ((float) j) / height; 
		// 取得想要缩放的matrix参数 
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		bitmap = BitmapUtils2.createTransformedBitmap(bitmap, 0, 0, width, height, matrix, true); 
		return bitmap;
	}
	

	
	/**
	 * 创建水印图片
	 * 
	 * @param isLarge 是否按大图的位置绘制水印
	 * @param mControlScreenshot 要添加水印的图片
	 * @param context
	 * @return 添加了水印的图片
	 */
	public static Bitmap addWatermark(boolean isLarge,Bitmap mControlScreenshot,
			Context context) {
	
		Bitmap watermark = BitmapUtils2.decodeResource(context.getResources(), R.drawable.bg_logomengongchang);
		
		// Either input missing returns null without drawing.
		if (mControlScreenshot == null || watermark == null) {
			Logger2.error(TAG,
					"(createWaterMaskImage) mControlScreenshot:"+mControlScreenshot+
					"_watermark:"+watermark);
			return null;
		}

		// 原图片宽、高
		int o_p_width = mControlScreenshot.getWidth();
		int o_p_height = mControlScreenshot.getHeight();
		// 水印图片的宽、高
		int w_width = watermark.getWidth();
		int w_height = watermark.getHeight();

		// The result is drawn into a fresh ARGB_8888 bitmap of the source size, so
		// mControlScreenshot itself is not drawn on.
		Bitmap mBitmap = Bitmap.createBitmap(o_p_width, o_p_height,
				Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(mBitmap);
		mCanvas.drawBitmap(mControlScreenshot, 0, 0, null);
		
		// Example with a 1080 px wide image and a 200 × 60 watermark. The large layout places it
		// at x = 1080 − 200 − 50 − 10 + dp(5) = 820 + dp(5) and y = 10 + dp(4). The other layout
		// places it at x = 1080 − 200 − 15 = 865 and y = 60, one watermark height down.
		if (isLarge) {
			mCanvas.drawBitmap(watermark, o_p_width - w_width - w_width/4 - w_height/6 + DensityUtil.dpToPx(5.0F), w_height/6 + DensityUtil.dpToPx(4.0F), null);
		} else {
			mCanvas.drawBitmap(watermark, o_p_width - w_width -  w_height/4, w_height , null);
		}
		
		mCanvas.save(31);
		mCanvas.restore();

		return mBitmap;
	}
	
	
	/**
	 * 保存图片到 sd卡，并且在系统相册中保存，可选添加水印
	 * 
	 * @param bitmap 通过{@link #captureViewBitmap(ViewGroup)}
	 * 			或通过{@link #captureActivityBitmap(Activity)}所得
	 * @param fileName 
	 * @param isLarge        是否按大图的位置绘制水印
	 * @param context        
	 * @param isWaterMask    是否添加水印
	 * @throws IOException 
	 */
	public static void saveBitmapToSdcard(Bitmap bitmap ,String fileName,boolean isLarge ,Context context, boolean isWaterMask) throws IOException {
		// A null bitmap writes nothing and leaves screenshotBitmap and savedImagePath unchanged.
		// Otherwise both statics are updated before the write, so their getters reflect this save
		// even if writing then throws.
		if (bitmap != null) {
			screenshotBitmap = null;
			if (isWaterMask) {
				screenshotBitmap = addWatermark(isLarge,bitmap,context);
			} else {
				screenshotBitmap = bitmap;
			}
			
			//安置目录
			String screenMapPath = "/sdcard/炫舞梦工厂/";
			// 创建文件夹
			File dir = new File(screenMapPath);
			// The fixed absolute directory is created with its parents when missing.
			if (!dir.exists()) {
				dir.mkdirs();
			}

			savedImagePath = "";
			//安置路径
			savedImagePath = screenMapPath + fileName;
			
			File file = new File(screenMapPath, fileName);
			if (!file.exists()) {
				file.createNewFile();
			}

			// 存到Sd卡
			BufferedOutputStream out = new BufferedOutputStream(
					new FileOutputStream(file));
			try {
				// Writes JPEG at quality 50; the stream is closed in finally even when compress or
				// flush throws.
				screenshotBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
				out.flush();
			} finally {
				out.close();
			}

			// 通知系统 更新图库 文件夹
			// 自动扫描
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			context.sendBroadcast(intent);
		}
	}
	
	
	public static Bitmap getScreenshotBitmap() {
		return screenshotBitmap;
	}

	public static void setScreenshotBitmap(Bitmap screenshotBitmap) {
		ViewUtils2.screenshotBitmap = screenshotBitmap;
	}

	/**
	 * Last bitmap handed to the writer by saveBitmapToSdcard (watermarked when requested); also
	 * settable directly.
	 */
	private static Bitmap screenshotBitmap = null;
	
	/**
	 * Full path of the last saveBitmapToSdcard file; empty until the first save.
	 */
	private static String savedImagePath = "";
	
	public static String getSavedImagePath() {
		return savedImagePath;
	}

	public static void setSavedImagePath(String savedImagePath) {
		ViewUtils2.savedImagePath = savedImagePath;
	}
	
	/**
	 * 保存临时图片
	 * 
	 * @param powerbmp	要保存的bitmap
	 * @return	本地路径的Uri
	 * @throws IOException 
	 */
	public static Uri saveTempBitmap(Bitmap powerbmp , Context context) throws IOException {
		// Writes to one fixed file name in the storage root, so each call overwrites the previous
		// temp image. Returns the file Uri, or null for a null bitmap.
		Uri uri = null;
		if (powerbmp == null) {				
			return uri;
		} 
		
		//安置目录
		String screenMapPath = "/sdcard/";
		// 创建文件夹
		File dir = new File(screenMapPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		// 创建文件
		String filename="temp_por.jpg";
		File file = new File(screenMapPath, filename);
		if (!file.exists()) {
			file.createNewFile();
		}

			// 存到Sd卡
			BufferedOutputStream out = new BufferedOutputStream(
					new FileOutputStream(file));
			try {
				powerbmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
				out.flush();
			} finally {
				out.close();
			}

			// 通知系统 更新图库 文件夹  自动扫描
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			uri = Uri.fromFile(file);
			intent.setData(uri);
			context.sendBroadcast(intent);
			
			return uri;
	}
	
	
	/**
	 * 保存图片到特定目录
	 * 
	 * @param subForder 目标目录
	 * @param powerbmp 	要保存的bitmap
	 * @return 本地路径的Uri
	 * @throws IOException 
	 */
	public static Uri saveBitmapToDir(String subForder , Bitmap powerbmp , Context context) throws IOException  {
		// Names the file after the current time in milliseconds, so two saves in the same
		// millisecond share a name and the later one replaces the earlier. Returns the file Uri,
		// or null for a null bitmap.
		Uri uri = null;
		if (powerbmp == null) {				
			return uri;
		} 
		
		Logger2.debug(TAG, "(saveBitmapToLocalAndGetUri) subForder:"+subForder);
		
		// 创建文件夹
		File dir = new File(subForder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		//以时间作为名字
		long nowtime = System.currentTimeMillis();					
		String filename = nowtime + ".jpg";
		
		// 创建文件
		File file = new File(subForder, filename);
		if (!file.exists()) {
			file.createNewFile();
		}
		
		// 存到Sd卡
		BufferedOutputStream out = new BufferedOutputStream(
				new FileOutputStream(file));
		try {
			powerbmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.flush();
		} finally {
			out.close();
		}
		
		// 通知系统 更新图库 文件夹  自动扫描
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		uri = Uri.fromFile(file);
		intent.setData(uri);
		context.sendBroadcast(intent);
		
		return uri;
	
	}

	/**
	 * 从Uri获取图片的bitmap
	 * @param bitmapUri
	 * @param context
	 * @return	返回的bitmap对象
	 * @throws IOException 
	 */
	public static Bitmap loadBitmapFromUri(Uri bitmapUri,Activity context) throws IOException {
		// BitmapFactory.decodeStream returns null when the data cannot be decoded, so the result
		// may be null; the stream is closed either way.
		InputStream ism = context.getContentResolver().openInputStream(bitmapUri);
		Bitmap mBitmap;
		try {
			mBitmap = BitmapFactory.decodeStream(ism);
		} finally {
			ism.close();
		}
		
		return mBitmap;
	}
	
	/**
	 * fadeOutView and fadeInView each reuse one of these for every view. Starting a fade on a
	 * second view cancels the same animation on the first and replaces its listener.
	 */
	private static AlphaAnimation fadeOutAnimation = null;
	private static AlphaAnimation fadeInAnimation = null;
	/**
	 * Ids of views with a fade running: added when a fade starts and removed in onAnimationEnd.
	 * Views without an id all share the key View.NO_ID.
	 */
	private static  HashMap<Integer, Boolean> fadingOutViewIds = new HashMap<Integer, Boolean>();
	private static HashMap<Integer, Boolean> fadingInViewIds = new HashMap<Integer, Boolean>();
	private static int defaultDuration = 1;

	/**
	 * Fades view from alpha 1 to 0 over duration ms and at the end sets it GONE with alpha 0. Does
	 * nothing for a null view, a negative duration or a view already GONE. A running fade-in is
	 * cancelled first when this view's id is in fadingInViewIds. Clicks are turned off at once and
	 * stay off; only fadeInView turns them back on.
	 */
	public static void fadeOutView(final View view, final int duration,boolean holdOldBacKnowmode) {
		if ((view == null) || (duration < 0)) return;
		try {
			//NO.1  先取消已经fadeIn的动画！
			if (fadingInViewIds.get(view.getId()) != null) {
					//对应的 fadeIn 已执行， 但是目前要渐隐了	
				if (fadeInAnimation != null) {
					fadeInAnimation.cancel();
				}
			}
			if (view.getVisibility() == View.GONE) {
				Logger2.debug(TAG,"CommonActivity setHideAnimationOptionEnd 已隐藏return  View渐隐动画效果   viewValue:"+view.getAlpha());
				return;
			}
			if (holdOldBacKnowmode || duration != defaultDuration) {
			}
			if (fadeOutAnimation !=null) {
				 fadeOutAnimation.cancel();
			} else {	
				 fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);					
			}	
			fadeOutAnimation.setDuration(duration);
			fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							view.setClickable(false);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							view.setVisibility(View.GONE);
							view.setAlpha(0f);
							fadingOutViewIds.remove(view.getId());
						}
					});
			view.startAnimation(fadeOutAnimation);
			fadingOutViewIds.put(view.getId(), true);
			view.setClickable(false);
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.error(TAG, "setHideAnimationOptionEnd 异常");
		}
	}

	
	/**
	 * Fades view from 0 to 1 and at the end sets alpha 1 and makes it clickable. An already
	 * VISIBLE view is skipped unless holdOldBacKnowmode is true, which makes the fade replay.
	 * Visibility becomes VISIBLE in onAnimationStart, so the view appears only once the animation
	 * actually starts.
	 */
	public static void fadeInView(final View view, final int duration,boolean holdOldBacKnowmode) {
		if ((view == null) || (duration < 0))
			return;
		try {
			// NO.1 先取消已经fadeOut的动画 ！
			if (fadingOutViewIds.get(view.getId()) != null) {
				// 对应的 fadeOut 已执行， 但是目前要渐现了
				if (fadeOutAnimation != null) {
					fadeOutAnimation.cancel();
				}
			}
			if (!holdOldBacKnowmode && view.getVisibility() == View.VISIBLE) {
					Logger2.debug(TAG, "CommonActivity setHideAnimationOptionEnd 已隐藏return View渐现动画效果   viewValue" + view.getAlpha());
					return;
			}
			
			// Drops any animation still attached to this view, including a fade-out it was
			// running.
			view.clearAnimation();
			if (holdOldBacKnowmode || duration != defaultDuration) {
			}
			if (fadeInAnimation!=null) {
				fadeInAnimation.cancel();
			} else {
				fadeInAnimation = new AlphaAnimation(
						0.0f, 1.0f);
			}
			fadeInAnimation.setDuration(duration);
			fadeInAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(
								Animation animation) {
							view.setVisibility(View.VISIBLE);
						}
						@Override
						public void onAnimationRepeat(
								Animation animation) {
						}
						@Override
						public void onAnimationEnd(
								Animation animation) {
							fadingInViewIds.remove(view.getId());
							//动画一结束 直接恢复 正常view props
							view.setAlpha(1.0f);
							view.setClickable(true);
						}
					});
			// The id is recorded before starting, so a fadeOutView call during this fade finds it
			// and cancels the shared fade-in.
			fadingInViewIds.put(view.getId(), true);
			view.startAnimation(fadeInAnimation);
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.error(TAG, "setHideAnimationOptionEnd 异常");
		}
	}
	
	/**
	 * Makes a fresh animation on each call, with fillAfter so the view stays transparent
	 * afterwards; visibility and clickability are left untouched. The previous simple fade-out is
	 * cancelled first, whichever view it was on.
	 */
	public static void fadeOutSimple(View view, int duration){
		if ((view == null) || (duration < 0)) {
			return;
		}
		
		if(fadeOutSimpleAnimation!=null){
			fadeOutSimpleAnimation.cancel();
		}		
		fadeOutSimpleAnimation=new AlphaAnimation(1, 0);
		fadeOutSimpleAnimation.setDuration(duration);
		fadeOutSimpleAnimation.setFillAfter(true);
		view.startAnimation(fadeOutSimpleAnimation);
	}
	
	
	//不消失的渐现动画
	private static AlphaAnimation fadeInSimpleAnimation = null;
	private static AlphaAnimation fadeOutSimpleAnimation = null;
	
	/**
	 * Like fadeOutSimple but from 0 to 1. The view becomes VISIBLE when the animation starts, and
	 * fillAfter keeps the final alpha applied.
	 */
	public static void fadeInSimple(final View view, int duration) {
		if ((view == null) || (duration < 0))
			return;
		
		if(fadeInSimpleAnimation!=null){
			fadeInSimpleAnimation.cancel();
		}
		
		fadeInSimpleAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInSimpleAnimation.setDuration(duration);
		fadeInSimpleAnimation.setFillAfter(true);
		fadeInSimpleAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							view.setVisibility(View.VISIBLE);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
						}
					});
		view.startAnimation(fadeInSimpleAnimation);
	}
	
	 /**
	  * Large lit rank icons, indexed by rank − 1. getRankIconRes picks from this array and the
	  * three below, each of which holds five entries.
	  */
	 public static int[] rankBigIcons = new int[]{
           R.drawable.duanwei_da_01,
           R.drawable.duanwei_da_02,
           R.drawable.duanwei_da_03,
           R.drawable.duanwei_da_04,
           R.drawable.duanwei_da_05};
	//灰色
	 public static int[] rankGreyBigIcons=new int[]{
			 R.drawable.duanwei_dahui_01,
	         R.drawable.duanwei_dahui_02,
	         R.drawable.duanwei_dahui_03,
	         R.drawable.duanwei_dahui_04,
	         R.drawable.duanwei_dahui_05
	 }; 

   public static int[] rankMediumIcons = new int[]{
   		R.drawable.duanwei_zhong_01,
           R.drawable.duanwei_zhong_02,
           R.drawable.duanwei_zhong_03,
           R.drawable.duanwei_zhong_04,
           R.drawable.duanwei_zhong_05};

	public static int[] rankSmallIcons = new int[]{
		  R.drawable.duanwei_xiao_01,
		  R.drawable.duanwei_xiao_02,
		  R.drawable.duanwei_xiao_03,
		  R.drawable.duanwei_xiao_04,
		  R.drawable.duanwei_xiao_05};
    
    /**
     * 
     * @param rankInfoType 1~5
     * @param rankType 0 小图标, 1 中图标, 2 大图标
     * @param isLight
     * @return 图标资源id，不符合条件时为0
     */
     public static int getRankIconRes(int rankInfoType,int rankType,boolean isLight) {
      	// Returns 0 for rankInfoType outside 1–5, for small or medium icons when isLight is false
      	// (only the large set has a grey version) and for rankType outside 0–2. Large icons are
      	// lit or grey by isLight: rankInfoType 3, rankType 2, isLight false gives
      	// rankGreyBigIcons[2].
      	int res=0;
      	if (rankInfoType>5||rankInfoType<1) {  return res;  }
      	if (!(rankType==2||isLight)) {   return res; }
      	
			switch (rankType) {
			case 0:
				 res = rankSmallIcons[rankInfoType-1];
				break;

			case 1:
				 res = rankMediumIcons[rankInfoType-1];
				break;
			case 2:
				//灯塔图标 有的地方不需要灰度变换
				res = isLight?rankBigIcons[rankInfoType-1]:rankGreyBigIcons[rankInfoType-1];
				break;

			default:
				break;
			}
			return res;
    }
	
     public static int getRankBadgeId(int rankType) {
      	 int res = 0;
      	 // Ranks 1–5 map to AppConfig.unlitLampIconIds[rank − 1]; anything else gives 0.
      	 if (rankType < 1 || rankType > 5) {
				return res;
		 }
      	 res = AppConfig.unlitLampIconIds[rankType -1];
      	 

         return res;
       }
     
     //传入的rank 值在1-6
     public static int getTitleBadgeId(int rank) {
    	      int i = 0;
    	      // Ranks 1–6 index AppConfig.unlitRankIconIds from 0; outside that range 0 is
    	      // returned.
    	      if ((rank < 1) || (rank > 6)) {
    	        return i;
    	      }
    	      i =AppConfig.unlitRankIconIds[(rank - 1)];
    	      return i;
    }
     
     
     /**
      *获取选择之后的图片是多少M
      */
     public static long getUriSizeMb(Uri uri, Activity activity ) throws IOException {
  	    	// Counts bytes by reading the whole stream in 8 KB chunks, then divides by 1,048,576
  	    	// and truncates. For example, 3,000,000 bytes is 2.86 MB and returns 2, and anything
  	    	// under 1 MB returns 0.
  	    	InputStream inputStream = activity.getContentResolver().openInputStream(uri);
  	    	//需要上传的实际字节数，换算成M
  	    	long totalBytes = 0;
  	    	try {
  	    		byte[] buffer = new byte[8192];
  	    		int read;
  	    		while ((read = inputStream.read(buffer)) != -1) {
  	    			totalBytes += read;
  	    		}
  	    	} finally {
  	    		inputStream.close();
  	    	}
  	    	long expectedMbByUnLimited = (long)(totalBytes/(double)(1024*1024));

  	    	return expectedMbByUnLimited;
     }
     
     
     
     /**
      * 将以0.01为单位的数值格式化为保留一位小数的字符串，第二位小数四舍五入，
      * 小数为0时去掉小数部分，整数部分超过999999999时返回"999999999.9"。
      * @param value
      * @return 格式化后的字符串
      */
     public static String formatMegabytes(final long value) {
    	 long digit = value;
    	 long diffTen = 0;
    	 long base = value;
    	 // The last digit rounds the tens digit, and both are then dropped from base. For example,
    	 // 1234 gives digit 4, tens 3 and base 12, so "12.3"; 1256 rounds 5 up to 6 for "12.6";
    	 // 1296 rounds 9 up to 10.
    	 digit = base % 10L;
    	 base = base / 10L;
    	 diffTen = base % 10L;
    	 base = base / 10L;
    	 if (digit >= 5) {
    		 digit = diffTen + 1;
    	 } else {
    			digit = diffTen;
    	 }
         // A tens digit rounded up to 10 carries into base, so 1296 becomes base 13 with digit 0.
         if (digit == 10L) {
        	digit = 0;
            base ++;
         }

         if(base > 999999999L)
        		 return "999999999.9";
         
         
         String ret = base + "." + digit;
         // Removes the ".0" of a whole result, so 1296 prints "13" and 1000 prints "10".
         ret = ret.replace(".0", "");
         return ret;
     }
     
     /**
      * 数值小于0.1时，按0.1格式化输出.
      * @param value 以0.01为单位的数值
      * @return
      */
     public static String  formatMegabytesMin(final long value) {
    	 // value / 100.0 < 0.1 means value < 10, so 0 to 9 (and any negative value) print "0.1";
    	 // 10 goes through formatMegabytes and also yields "0.1".
    	 String result = value / 100.0 < 0.1 ? "0.1" : formatMegabytes(value);	
    	 return result;
     }
     
     /**
   	  * 传入view对象，返回对应的宽度和高度
   	  */
   	public static int[] measureViewSize(View v) {
		 // UNSPECIFIED in both directions lets the view report its natural size with no parent
		 // constraint; the result is {width, height}.
		 v.measure(View.MeasureSpec.makeMeasureSpec(0,
	              View.MeasureSpec.UNSPECIFIED),
	              View.MeasureSpec.makeMeasureSpec(0,
	              View.MeasureSpec.UNSPECIFIED));
		 int totalHeight = v.getMeasuredHeight();
		 return new int[]{v.getMeasuredWidth(),totalHeight };
	 }
     
   	/**
   	 * The one last blur request for the whole process, written by rememberBlurKey and compared by
   	 * isBlurCacheChanged.
   	 */
   	private static String cachedUrl = null;
   	private static String cachedKey = null;
   	private static int cachedViewId = 0;
   	/**
   	 * 只记录最后一次的值
   	 */
	public static void rememberBlurKey(String imageUri, String blurKey,int id) {
		cachedUrl = imageUri;
		cachedKey = blurKey;
		cachedViewId = id;
	}
	
	private static boolean isBlurCacheChanged(String imageUri, String blurKey,int viewId) {
		// Returns true, meaning different, when nothing usable is remembered or when any of the
		// uri, key or view id differs; only an exact match of all three returns false.
		return TextUtils.isEmpty(cachedUrl) || !cachedUrl.equals(imageUri) ||
				TextUtils.isEmpty(cachedKey) || !cachedKey.equals(blurKey) ||
						cachedViewId != viewId;
	}
	
	/**
	 * Empty strings make isBlurCacheChanged return true on its next call, so blurred images get
	 * set again.
	 */
	public static void clearBlurCache() {
		cachedViewId = 0;
		cachedUrl = "";
		cachedKey = "";
	}


	public static void removeSearchBoxBridge(WebView webView) {
        if(webView == null)
        	return ;
		// Removes the interface named "searchBoxJavaBridge_" only on API levels 11 through 16;
		// other levels skip the call.
		if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
   }

}
