package com.h3d.qqx5.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Value animations of the app: a value from one number to another (its updates go to the given
 * listener), and a view's width, top margin or top padding from one size to another.
 */
public class AnimationUtils {

	private AnimationUtils() {
	}

	/** Animates a float from from to to, handing each value to updateListener; started at once. */
	public static ValueAnimator animate(Animator.AnimatorListener listener,
			ValueAnimator.AnimatorUpdateListener updateListener, float from, float to, long duration) {
		ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(duration);
		if (listener != null) {
			animator.addListener(listener);
		}
		if (updateListener != null) {
			animator.addUpdateListener(updateListener);
		}
		animator.start();
		return animator;
	}

	public static ValueAnimator playValueAnimation(Animator.AnimatorListener listener,
			ValueAnimator.AnimatorUpdateListener updateListener, float from, float to, long duration) {
		return animate(listener, updateListener, from, to, duration);
	}

	private static ValueAnimator animateSize(Animator.AnimatorListener listener, int from, int to,
			long duration, long startDelay, ValueAnimator.AnimatorUpdateListener updateListener) {
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(duration);
		animator.setStartDelay(startDelay);
		animator.addUpdateListener(updateListener);
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.start();
		return animator;
	}

	/** Animates the view's width from from to to pixels, after startDelay. */
	public static ValueAnimator animateWidth(final View view, Animator.AnimatorListener listener, int from, int to,
			long duration, long startDelay) {
		return animateSize(listener, from, to, duration, startDelay, new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				params.width = (Integer) animation.getAnimatedValue();
				view.setLayoutParams(params);
			}
		});
	}

	/** Animates the view's top margin (its layout params must have margins) from from to to pixels. */
	public static ValueAnimator animateTopMargin(final View view, Animator.AnimatorListener listener, int from, int to,
			long duration) {
		return animateSize(listener, from, to, duration, 0, new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
				params.topMargin = (Integer) animation.getAnimatedValue();
				view.setLayoutParams(params);
			}
		});
	}

	/** Animates the view's top padding from from to to pixels. */
	public static ValueAnimator animatePaddingTop(final View view, Animator.AnimatorListener listener, int from,
			int to, long duration) {
		return animateSize(listener, from, to, duration, 0, new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.setPadding(view.getPaddingLeft(), (Integer) animation.getAnimatedValue(), view.getPaddingRight(),
						view.getPaddingBottom());
			}
		});
	}
}
