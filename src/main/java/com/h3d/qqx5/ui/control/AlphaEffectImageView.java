/*
 * An ImageView that, on each playAlphaAnimation call, animates its own alpha property from 0 to 1
 * over 300 ms with an ObjectAnimator, always restarting from fully transparent.
 */
package com.h3d.qqx5.ui.control;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AlphaEffectImageView extends ImageView{
	
	private final long duration = 300L;
	private float startAlpha = 0.0f;
	private float endAlpha = 1.0f;

	public AlphaEffectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void playAlphaAnimation() {
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", startAlpha, endAlpha);
		anim.setDuration(duration);
		anim.start();
	}
	
}
