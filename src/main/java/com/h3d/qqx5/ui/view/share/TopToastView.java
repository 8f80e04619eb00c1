/*
 * Holds a toast view inflated from a layout, whose bar is tinted at alpha 0.9 and slides down from
 * above and back up over 800 ms. The view is inflated without a parent, so it is taken through
 * getTopToastView. animateOut and dismissAndRemove detach it from the parent given to the
 * constructor. The active flag links them: dismissAndRemove clears it so that a later animateOut
 * does nothing, and animateIn sets it again.
 */
package com.h3d.qqx5.ui.view.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

public class TopToastView extends RelativeLayout{
	private final String TAG ="TopToastView";
	private boolean active = true;
	private VideoRoomView videoModel;
	private LinearLayout toastLayout;
	private ViewGroup parent;
	private boolean autoHide;
	private View toastView;
	private Context context;

	public TopToastView(Context context,ViewGroup parent,boolean autoHide) {
		super(context);
		this.context = context;
		this.parent = parent;
		this.autoHide = autoHide;
		
		videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		initViews();
	}

	private void initViews() {
		toastView = View.inflate(context, R.layout.toptoastview_layout, null);
		toastLayout = (LinearLayout) toastView.findViewById(R.id.ll_toptoast);
		toastLayout.setBackgroundColor(Color.parseColor("#8656DF"));
		toastLayout.setAlpha(0.9f);
	}

	public void hide(){
		toastView.setVisibility(View.GONE);
	}
	
	public void show(){
		toastView.setVisibility(View.VISIBLE);
	}
	public void animateIn(){
		if(toastLayout == null || null == videoModel || null == toastLayout){
			return;
		}
		active = true;
		toastLayout.setBackgroundColor(Color.parseColor("#8656DF"));
		toastLayout.setAlpha(0.9f);
		toastView.setVisibility(View.VISIBLE);
		// Starts one bar height above the resting place; before layout getHeight is 0, so the bar
		// appears without sliding.
		final ObjectAnimator objAni = ObjectAnimator.ofFloat(toastLayout,"translationY", -toastLayout.getHeight(),0);
		objAni.setDuration(800);
		objAni.start();
	}
	
	public void animateOut(){
		if(parent == null || null == toastView || null == toastLayout || !active ){
			return;
		}
		Logger2.log(TAG, "(disableView) ");
		final ObjectAnimator objAni = ObjectAnimator.ofFloat(toastLayout,"translationY",0, -toastLayout.getHeight());
		objAni.setDuration(800);
		objAni.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The view is hidden and detached only when the slide ends, so the bar stays
				// visible while it moves out.
				toastView.setVisibility(View.GONE);
				parent.removeView(toastView);
			}
		});
		objAni.start();
	}
	

	public void dismissAndRemove() {
		if(null == toastView || null == parent || null == videoModel ){
			return;
		}
		Logger2.log(TAG, "(goneViewbyRemove) 手动关闭goneViewbyRemove" );
		// Clearing active makes any later animateOut return early until animateIn runs again.
		active = false;
		toastView.setVisibility(View.GONE);
		parent.removeView(toastView);
	}
	
	public View getTopToastView(){
		return toastView;
	}

	public boolean isShowing() {
		return toastView.getVisibility() == View.VISIBLE;
	}
}
