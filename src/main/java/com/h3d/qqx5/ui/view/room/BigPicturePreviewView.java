/*
 * Shows a sliding panel with a square preview picture of an anchor or player. Callers set the
 * drawable, the hasBigPic flag and the ids, attach the view from getBigPicturePreviewView and call
 * show(); the slide-in puts the set drawable on screen at once and, when hasBigPic is set,
 * loadBigPicture fetches a larger picture by URL from VideoRoomView and swaps it in. Tapping the
 * panel calls hide(), which slides it out. The flags isVisible, isShowing, isLoadingPending and
 * loadTimedOut are shared by the animations, a 5-second timeout task and the loader callback, so a
 * picture that arrives after hiding or after the timeout is ignored.
 */
package com.h3d.qqx5.ui.view.room;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.UserIdUtils;
import com.tencent.tmgp.MGCForAndroid.R;

public class BigPicturePreviewView extends LinearLayout{
	private String tag = "BigPicturePreviewView";
	private View rootView;	
	private LinearLayout contentLayout;
	private LinearLayout panelLayout;
	private ImageView pictureView;
	
	private Context context;
	private ViewGroup parent;
	/**数据请求**/
	private VideoRoomView videoModel;
	private Drawable imageDrawable;
	/**
	 * One loader key for every load from this view; show() also sets its recycle type.
	 */
	private String cacheKey = "BigPicturePreviewViewImg";
	/**正在加载中**/
	private boolean isLoadingPending = true;
	/**加载是否超时**/
	private boolean loadTimedOut = false;
	/**面板是否显示**/
	private boolean isShowing = false;
	//大图预览主播pstid
	private long anchorPstid = 0;
	//大图预览播放者pstid
	private long playerPstId = 0;
	//是否有大图
	private boolean hasBigPic = false;
	
	/**
	 * Set by show() and cleared by hide() before their animations start; the timeout task and the
	 * loader callback both check it.
	 */
	private boolean isVisible = false;

	public BigPicturePreviewView(Context context,ViewGroup parent) {
		super(context);
		this.context = context;
		this.parent = parent;
		videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);		
		initViews();
	}
	
	public View getBigPicturePreviewView(){
		return rootView;
	}
	
	private void initViews(){
		rootView = View.inflate(context, R.layout.bigpicturepreview_layout, null);
		pictureView = (ImageView) rootView.findViewById(R.id.img_picture);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ln_main);
		panelLayout = (LinearLayout) rootView.findViewById(R.id.ln_panel);
		
		// The cast needs img_picture to sit inside a LinearLayout in the layout file, because
		// LayoutParams here resolves to LinearLayout.LayoutParams.
		LayoutParams layoutParams = (LayoutParams) pictureView.getLayoutParams();
		//自定义大图预览view,宽，高都为屏幕宽
		layoutParams.width = DensityUtil.screenWidth;
		layoutParams.height = DensityUtil.screenWidth;
		pictureView.setLayoutParams(layoutParams);
		panelLayout.setClickable(false);
		// Tapping the panel hides the preview; show() makes it clickable when its slide-in ends,
		// and hide() turns that off as its slide-out starts.
		panelLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
	}
	
	/**
	 * 是否有大图
	 * @param hasBigPic
	 */
	public void setIshaveBigPic(boolean hasBigPic){
		this.hasBigPic = hasBigPic;
	}
	
	/**
	 * 设置主播pstid
	 * @param pstid
	 */
	public void setAnchorPstid(long pstid){
		this.anchorPstid = pstid;
	}
	
	/**
	 * 设置播放者pstid
	 * @param pstId
	 */
	public void setPlayerPstId(long pstId){
		this.playerPstId = pstId;
	}
	
	/**
	 * 加载大图url地址
	 */
	private void loadBigPicture(){
		// Without the small drawable nothing is fetched, and the flags below are reset only after
		// this check.
		if (imageDrawable == null) {
			return;
		}
		isLoadingPending = true;
		loadTimedOut = false;
		// A nonzero anchorPstid selects the anchor picture URL; otherwise playerPstId is split by
		// UserIdUtils into user and server ids for the player picture URL.
		String urlString = "";
		// 有主播id
		if(anchorPstid != 0){
			urlString = videoModel.getAnchorPictureUrl(anchorPstid, 1);
		}else {
			// 无主播id
			urlString = videoModel.getPlayerPictureUrl(UserIdUtils.getUserId(playerPstId), UserIdUtils.getServerId(playerPstId), 1);
		}
		
		// An empty URL shows the download tip and returns before any timer is posted or isShowing
		// is set.
		if(urlString.equals("") || urlString == null){
			SystemNotifier.showMessageToast(context, context.getString(R.string.bigpicture_download_tips));
			return;
		}
		
		// Offline, the same tip is shown and nothing is loaded.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			SystemNotifier.showMessageToast(context, context.getString(R.string.bigpicture_download_tips));
		} else {
			// After 5000 ms the tip appears only if the panel is still visible and shown and the
			// load is pending, and loadTimedOut then makes the loader callback drop a late
			// picture; for example, a picture arriving 6 seconds after the request is ignored and
			// the small drawable stays.
			UiHandler.getInstance().postDelayed(5000, new Runnable() {	
				@Override
				public void run() {
					//加载超时
					if(isVisible&&isShowing&&isLoadingPending){
						loadTimedOut = true;
						SystemNotifier.showMessageToast(context, context.getString(R.string.bigpicture_download_tips));	
					}
				}
			});
			// Set before the request so the callback accepts its result; hide() clears it when its
			// slide-out starts.
			isShowing = true;
			DrawableHelper.getLoader().displayImage(cacheKey, urlString,pictureView, R.drawable.icon_morentouxiang, new ImageLoadCallback() {
				
				@Override
				public void onImageLoaded(String cacheKey, View targetView, Drawable imageDrawable) {
					// Once the panel is hidden or the load has timed out, the result never
					// replaces the picture on screen.
					if(!isVisible || !isShowing||loadTimedOut) return;
					BitmapDrawable loadingBitmap = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_zhuliuchengjiazaimorentu);
					Bitmap mBitmap = loadingBitmap.getBitmap();
					// A null result leaves isLoadingPending true, so the timeout tip can still
					// fire; a result that is not a BitmapDrawable fails the cast.
					if (imageDrawable != null) {
						BitmapDrawable imageBitmapDrawable = (BitmapDrawable) imageDrawable;
						Bitmap in_mBitmap = imageBitmapDrawable.getBitmap();
						// The previous image is cleared before the loaded bitmap is set.
						pictureView.setImageResource(0);
						pictureView.setImageDrawable(null);
						pictureView.setImageBitmap(in_mBitmap);
						isLoadingPending = false;
					}
				}
			});
		}
	}
	
	/**
	 * 设置大图
	 * @param imageDrawable
	 */
	public void setImgDrawable(Drawable imageDrawable){
		// Must be a BitmapDrawable, since show() casts it; a null value makes show() skip both the
		// picture and the large-picture load.
		this.imageDrawable = imageDrawable;
	}
	
	/**
	 * 打开界面，进行动画
	 */
	public void show() {
		// Does nothing unless the layout was inflated and contentLayout found.
		if (null == contentLayout) {		    
			return;
		}
		isVisible = true;
		
		// Slides rootView's translationY from screenHeight plus the content height down to 0 over
		// 360 ms at constant speed; with a 1920-pixel screen and 800-pixel content it starts at
		// 2720. Before the first layout getHeight() is 0, so it starts at the screen height.
		ValueAnimator translateAni = ValueAnimator.ofInt(DensityUtil.screenHeight+contentLayout.getHeight(), 0);
		translateAni.setDuration(360);
		translateAni.setInterpolator(new LinearInterpolator());
		translateAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (null != rootView) {
					rootView.setTranslationY((Integer) animation.getAnimatedValue());
				} else {
					Logger2.error(tag, "show onAnimationUpdate rootViewContainor == null!!!");
				}			
			}
		});
		translateAni.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
				// At start the panel cannot be tapped and the content becomes visible; the set
				// drawable is shown at once, and the large picture is requested only when
				// hasBigPic is true.
				panelLayout.setClickable(false);
			    contentLayout.setVisibility(View.VISIBLE);
			    if (imageDrawable != null) {
			    	clearImage();
			    	DrawableHelper.getLoader().setPathRecycleType(cacheKey, ImageLoader.RecycleType.URT_AUTO_RECYCLE);
			    	BitmapDrawable chosenBitmapDrawable = (BitmapDrawable) imageDrawable;
					Bitmap in_mBitmap = chosenBitmapDrawable.getBitmap();
					pictureView.setImageBitmap(in_mBitmap);
					Logger2.debug(tag, "isHaveBigPic:"+hasBigPic + " mAnchorPstid:" + anchorPstid);
					if (hasBigPic) {
						loadBigPicture();
					}
			    }
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				panelLayout.setClickable(true);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		translateAni.start();
	}
	
	/**
	 * 清除掉上次显示的图片
	 */
	private void clearImage() {
		if (null != pictureView) {
			pictureView.setImageResource(0);
			pictureView.setImageDrawable(null);
			pictureView.refreshDrawableState();
		}
	}
	
	/**
	 * 关闭界面，进行动画
	 */
	public void hide() {
		if (null == contentLayout) {
			return;
		}
		// isVisible is cleared before the animation, so a pending timeout or loader callback no
		// longer touches the picture; the slide then runs in reverse, from 0 to screenHeight plus
		// the content height.
		isVisible = false;
		ValueAnimator translateAni = ValueAnimator.ofInt(0, DensityUtil.screenHeight+contentLayout.getHeight());
		translateAni.setDuration(360);
		translateAni.setInterpolator(new LinearInterpolator());
		translateAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (null != rootView) {
					rootView.setTranslationY((Integer) animation.getAnimatedValue());
				} else {
					Logger2.error(tag, "gone onAnimationUpdate rootViewContainor == null!!!");
				}
			}
		});
        translateAni.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                isShowing = false;
                panelLayout.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
				// The content leaves the layout only after the slide-out finishes.
				contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
		translateAni.start();
	}
}
