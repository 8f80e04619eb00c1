/*
 * Builds an overlay for one lottery prize slot: a cover layout holding an inner glow, an outer
 * glow and a question-mark view is inflated and added as a child. startShine shows both glows and
 * starts their animations in the same call. The inner glow fades in, and the outer glow fades in
 * from partial opacity and grows about its centre. A delayed task on this view hides the question
 * mark part way through. The listener hears once at that point and once when the inner glow's set
 * ends. resetShine puts the views back to their pre-shine state so the slot can be shown again.
 */
package com.h3d.qqx5.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.tencent.tmgp.MGCForAndroid.R;

public class LotteryPrizeItemShineEffectLayout extends FrameLayout {
	
	/// InnerProperty
	private String uiName = "";

	private Context context;
	
	/**
	 * Total run of the inner glow's set; onShineEnd fires when it ends.
	 */
	public static final int DEFAULT_DURATION = 1000;
	
	private ImageView innerImage;
	private ImageView outerImage;
	private View wenhaoView;
	
	public void setUiName( String name ){
		uiName = name;
	}

	public LotteryPrizeItemShineEffectLayout(Context context) {
		super(context);
		initViews(context);
	}

	public LotteryPrizeItemShineEffectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public LotteryPrizeItemShineEffectLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void initViews(Context context) {
		this.context = context;
		// Inflated without a parent, so the XML root's layout params are not applied; addView then
		// gives the cover this FrameLayout's default params.
		FrameLayout layout = (FrameLayout) View.inflate( this.context , R.layout.video_room_lottery_gift_item_shine_cover, null);
		innerImage = (ImageView) layout.findViewById( R.id.lottery_item_shine_inner);
		outerImage = (ImageView) layout.findViewById( R.id.lottery_item_shine_out);
		wenhaoView = layout.findViewById( R.id.lottery_item_shine_wenhao );
		
		// All three backgrounds are resolved once, here, through DrawableHelper using uiName.
		wenhaoView.setBackgroundDrawable( DrawableHelper.getDrawableById(uiName, R.drawable.icon_jiesuanwh) );
		outerImage.setBackgroundDrawable( DrawableHelper.getDrawableById(uiName, R.drawable.bg_jiesuanguangxiao1) );
		innerImage.setBackgroundDrawable( DrawableHelper.getDrawableById(uiName, R.drawable.bg_jiesuanguangxiao) );
		addView( layout );
		
	}
	
	/**
	 * onShineDelayEnd arrives at the 600 ms mark of a shine; onShineEnd arrives when the inner
	 * glow's animation set finishes.
	 */
	public static interface ShineListener{
		void onShineDelayEnd();
		void onShineEnd();
	}
	
	public void startShine( final ShineListener listener ){
		innerImage.setVisibility(VISIBLE);
		outerImage.setVisibility(VISIBLE);
		playShineAnimation( listener );
	}
	
	/**
	 * Hides both glows and shows the question mark again. Clearing the attached animations keeps
	 * an old fill-after state from carrying into the next startShine.
	 */
	public void resetShine(){
		innerImage.setVisibility(GONE);
		outerImage.setVisibility(GONE);
		wenhaoView.setVisibility( VISIBLE );
		innerImage.setAnimation( null );
		outerImage.setAnimation( null );
	}
	
	private void playShineAnimation( final ShineListener listener ){
		// The true argument makes the child animations share this set's interpolator.
		AnimationSet set1 = new AnimationSet(true);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
		alphaAnimation.setDuration( 400 );
		alphaAnimation.setFillAfter(true);
		
		
		// Runs 600 ms after the shine starts, while the glows are still animating. It hides the
		// question mark and clears this layout's own background, not the glows'. A null listener
		// is allowed.
		postDelayed( new Runnable(){
			@Override
			public void run() {
				wenhaoView.setVisibility( GONE );
				setBackgroundDrawable( null );
				if( listener!=null ){
					listener.onShineDelayEnd();
				}
			}
		}, 600);
		

		set1.addAnimation( alphaAnimation );
		set1.setFillAfter(true);
		// The set's 1000 ms duration governs when onAnimationEnd, and so onShineEnd, is reached.
		set1.setDuration( DEFAULT_DURATION );
		set1.setAnimationListener( new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if( listener!=null ){
					listener.onShineEnd();
				}
			}
		});
		
		AnimationSet set2 = new AnimationSet(true);
		
		AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration( 400 );
		alphaAnimation.setFillAfter(true);
		
		// Scales from 1.0 to 1.3 on both axes, pivoting on the view's own centre (0.5, 0.5
		// relative to self).
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration( 300 );
		// The grow waits 400 ms so it follows the fade-in rather than overlapping its start.
		scaleAnimation.setStartOffset( 400 );
		scaleAnimation.setFillAfter(true);
		set2.addAnimation( alphaAnimation2 );
		set2.addAnimation( scaleAnimation );
		set2.setFillAfter(true);
		set2.setDuration( 700 );
		
		// Both sets start in the same call, so the two glows begin together.
		innerImage.startAnimation( set1 );
		outerImage.startAnimation( set2 );
	}
	
	

}
