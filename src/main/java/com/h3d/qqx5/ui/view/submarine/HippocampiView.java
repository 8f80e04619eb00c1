/*
 * Bobs a single seahorse up and down in place. startAnimation sets animating and starts a 2-second
 * translationY animator; each time one ends while animating is still true, a fresh one starts,
 * giving a continuous loop. stopAnimation clears the flag before ending the animator, so the loop
 * does not restart. The lifecycle hooks do nothing.
 */
package com.h3d.qqx5.ui.view.submarine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 单个海马控件
 */
public class HippocampiView extends RelativeLayout {

    private ImageView hippocampiImage;
    private View container;
    private Context context;
    private ObjectAnimator translateAnimator;
    private boolean animating;
    private int number;

    public HippocampiView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HippocampiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HippocampiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With this as root, View.inflate attaches the layout and returns this view, so container,
        // the float animator's target, is the HippocampiView itself.
        container = View.inflate(context, R.layout.submarine_hippocampi, this);
        hippocampiImage = (ImageView) container.findViewById(R.id.iv_hippocampi);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void startAnimation() {
        animating = true;
        startFloatAnimation();
    }

    public void stopAnimation() {
        if (translateAnimator != null) {
            // The flag must be cleared before end(), since end() fires onAnimationEnd
            // synchronously and would otherwise start another cycle.
            animating = false;
            translateAnimator.end();
            // end() leaves the view at the +5 dp end value; this line then sets translationY from
            // the negated translationY of the image, which this class never changes.
            setTranslationY(-hippocampiImage.getTranslationY());
        }
    }


    public boolean isAnimating() {
        return animating;
    }

    private void startFloatAnimation() {
        float end = DensityUtil.dpToPx(5);
        float start = DensityUtil.dpToPx(-5);
        // Keyframes go +5 dp, -5 dp, +5 dp, which is one full bob per 2000 ms.
        translateAnimator = ObjectAnimator.ofFloat(container, "translationY", new float[]{
                end,
                start,
                end
        });
        translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimator.setDuration(2000);
        translateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts a new animator for each cycle instead of setting a repeat count.
                if (animating) {
                    startFloatAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translateAnimator.start();

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onAttach() {

    }

    public void onDetach() {

    }

    public void onSuspend() {

    }

    public void onRelease() {

    }
}
