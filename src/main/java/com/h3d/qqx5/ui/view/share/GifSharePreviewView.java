/*
 * Shows a preview of an animated image, filling its parent, with share buttons, and hands each
 * user action to a GifSharePreviewListener. Any constructor inflates the layout into this view and
 * wires every button to onClick. showPreview shrinks screenPanel to 80% over 300 ms and then
 * either starts the loading animation, for the isFromGifBarrage case, or plays the given bitmaps
 * at once. The animating flag blocks a second preview until the animation ends or dismiss runs.
 * Callers attach and detach the view with addToParent and removeFromParent.
 */
package com.h3d.qqx5.ui.view.share;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class GifSharePreviewView extends RelativeLayout implements
		View.OnClickListener {

	private static final String TAG = "GifSharePreviewView";

	/**
	 * Callbacks for the close action and five share channels; every share callback receives the
	 * flag set through setIsSecondShare.
	 */
	public interface GifSharePreviewListener {

		void onDismiss();

		void onQqShare(boolean isSecondShare);

		void onQqZoneShare(boolean isSecondShare);

		void onWxShare(boolean isSecondShare);
		
		void onWxMomentShare(boolean isSecondShare);

		void onWeiboShare(boolean isSecondShare);
		
	}

	private String cacheKey = "";
	private GifSharePreviewListener listener = null;
	private Context context;
	private RelativeLayout rootView;
	private LayoutInflater inflater;
	private LoadingView loadingView;
	private LinearLayout closeButton;
	private ImageView gifImageView;

	private LinearLayout wxShareButton;
	private LinearLayout wxMomentShareButton;
	private LinearLayout qqShareButton;
	private LinearLayout qqZoneShareButton;
	private LinearLayout weiboShareButton;
	private RelativeLayout mainPanel;
	private RelativeLayout screenPanel;
	private LinearLayout extraShareButton;
	private ImageView wxShareIcon;
	private ImageView wxMomentShareIcon;
	private ImageView qqShareIcon;
	private ImageView qqZoneShareIcon;
	private ImageView weiboShareIcon;
	/**
	 * Passed unchanged to each share callback; it stays false until setIsSecondShare changes it.
	 */
	private boolean secondShare = false;

	public void setIsSecondShare(boolean isSecondShare) {
		this.secondShare = isSecondShare;
	}
 
	public void setGifSharePreviewViewListner(GifSharePreviewListener listner) {
		this.listener = listner;
	}

	public GifSharePreviewView(Context context) {
		this(context, null);
	}

	public GifSharePreviewView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The shorter constructors pass null attrs and defStyle 0 down to here, so every construction
	 * path inflates and wires the views.
	 */
	public GifSharePreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		Logger2.debug(TAG, "init");
		inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate adds the layout under this view and returns this view,
		// so rootView is this object and each lookup below searches the inflated layout.
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.gif_share_preview_layout, this, true);

		mainPanel = (RelativeLayout) rootView
				.findViewById(R.id.rl_gif_share_preview_main);
		screenPanel = (RelativeLayout) rootView
				.findViewById(R.id.rl_gif_share_screenpanel);
		loadingView = (LoadingView) rootView.findViewById(R.id.lv_loading);
		closeButton = (LinearLayout) rootView.findViewById(R.id.ll_close);
		gifImageView = (ImageView) rootView.findViewById(R.id.iv_gif_share);

		wxShareButton = (LinearLayout) rootView
				.findViewById(R.id.ll_sharechannel_wx_share);
		wxMomentShareButton = (LinearLayout) rootView
				.findViewById(R.id.ll_sharechannel_wxmoment_share);
		qqShareButton = (LinearLayout) rootView
				.findViewById(R.id.ll_sharechannel_qq_share);
		qqZoneShareButton = (LinearLayout) rootView
				.findViewById(R.id.ll_sharechannel_qqspace_share);
		weiboShareButton = (LinearLayout) rootView
				.findViewById(R.id.ll_sharechannel_sinamicroblog_share);

		wxShareIcon = (ImageView) rootView
				.findViewById(R.id.iv_sharechannel_wx_share);
		wxMomentShareIcon = (ImageView) rootView
				.findViewById(R.id.iv_sharechannel_wxmoment_share);
		qqShareIcon = (ImageView) rootView
				.findViewById(R.id.iv_sharechannel_qq_share);
		qqZoneShareIcon = (ImageView) rootView
				.findViewById(R.id.iv_sharechannel_qqspace_share);
		weiboShareIcon = (ImageView) rootView
				.findViewById(R.id.iv_sharechannel_sinamicroblog_share);

		closeButton.setBackgroundDrawable(DrawableHelper.getStateDrawable(
				"GifSharePreviewView", R.drawable.btn_guanbiteshu,
				R.drawable.btn_guanbiteshupressdown));
		wxShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(
				"GifSharePreviewView", R.drawable.btn_weixin1,
				R.drawable.btn_weixin1pressdown));
		wxMomentShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(
				"GifSharePreviewView", R.drawable.btn_pengyouq1,
				R.drawable.btn_pengyouq1pressdown));
		qqShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(
				"GifSharePreviewView", R.drawable.btn_qq1,
				R.drawable.btn_qq1pressdown));
		qqZoneShareIcon.setBackgroundDrawable(DrawableHelper
				.getStateDrawable("GifSharePreviewView",
						R.drawable.btn_qqkongjian1,
						R.drawable.btn_qqkongjian1pressdown));
		weiboShareIcon.setBackgroundDrawable(DrawableHelper.getStateDrawable(
				"GifSharePreviewView", R.drawable.btn_weibo1,
				R.drawable.btn_weibo1pressdown));

		// mainPanel and closeButton both lead to dismiss, and the five share buttons each report
		// their channel, all through onClick.
		mainPanel.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		wxShareButton.setOnClickListener(this);
		wxMomentShareButton.setOnClickListener(this);
		qqShareButton.setOnClickListener(this);
		qqZoneShareButton.setOnClickListener(this);
		weiboShareButton.setOnClickListener(this);

	}

	/**
	 * remove this view from the given parent
	 */
	public void removeFromParent(ViewGroup parent) {
		parent.removeView(this);
	}

	/**
	 * Add this view to parent
	 */
	public void addToParent(ViewGroup parent) {
		// Match-parent in both directions, so the preview covers the whole parent.
		parent.addView(
				this,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showPreview(boolean isFromGifBarrage,
			ArrayList<Bitmap> gif_array) {
		Logger2.debug(TAG, "(show) isFromGifBarrage:" + isFromGifBarrage
				+ "_mIsExecutingShowAnimator:" + animating);
		// While animating is true the call does nothing, and neither frames nor loading are shown.
		// The flag is cleared in onAnimationEnd or in dismiss.
		if (!animating) {
			animating = true;
			screenPanel.setBackgroundResource(R.drawable.anchor_card_corners);
			// scaleX and scaleY go from 1.0 to 0.8 together and are not reversed here, so
			// screenPanel stays at 80% size after the 300 ms run.
			PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("scaleX",
					1.0f, 0.8f);
			PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("scaleY",
					1.0f, 0.8f);
			ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(
					screenPanel, pvhx, pvhy);
			oa.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					animating = false;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			oa.setDuration(300);
			oa.start();
			// In the isFromGifBarrage case gif_array is not used; only the loading view is started
			// and made visible.
			if (isFromGifBarrage) {
				loadingView.playLoadingAnimation();
				loadingView.setVisibility(View.VISIBLE);

			} else {
				showGifFrames(gif_array);
			}
		}
	}

	protected boolean animating = false;

	public void showGifFrames(ArrayList<Bitmap> gif_array) {
		// Hands the frame list, cacheKey and the fixed arguments 167 and false to
		// GifAnimationManager, which drives gifImageView.
		GifAnimationManager.getInstance().setBitmapGifToImageView(gifImageView,
				gif_array, 167, false, cacheKey);
	}

	public void dismiss() {
		// Clearing animating here lets a later showPreview run even if the scale animation is
		// still playing. dismiss does not remove the view from its parent.
		animating = false;
		if (listener != null) {
			listener.onDismiss();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while ClickUtil.isRepeatClick() returns true. The share buttons need a
		// listener set through setGifSharePreviewViewListner, because only dismiss checks it for
		// null.
		if (!ClickUtil.isRepeatClick()) {
			// The share cases pass secondShare to the listener, while the main-panel and close ids
			// share one branch. Any other id matches no case and does nothing.
			switch (v.getId()) {
			case R.id.ll_sharechannel_wx_share:
				listener.onWxShare(secondShare);
				break;
			case R.id.ll_sharechannel_wxmoment_share:
				listener.onWxMomentShare(secondShare);
				break;
			case R.id.ll_sharechannel_qq_share:
				listener.onQqShare(secondShare);
				break;
			case R.id.ll_sharechannel_qqspace_share:
				listener.onQqZoneShare(secondShare);
				break;
			case R.id.ll_sharechannel_sinamicroblog_share:
				listener.onWeiboShare(secondShare);
				break;
			case R.id.rl_gif_share_preview_main:
			case R.id.ll_close:
				dismiss();
				break;
			}
		}
	}

	public void showLoadingError() {
		Logger2.info(TAG, "(showLoadingError) ");
		loadingView.showLoadFailed();
	}

	public void hideLoading() {
		Logger2.info(TAG, "(hideLoadingview) ");
		loadingView.setVisibility(View.GONE);
	}

	

}
