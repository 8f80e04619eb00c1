/*
 * Spawns short-lived ImageViews inside a RelativeLayout. Each one flies along a curved path from a
 * point the caller gives, while it scales up and fades. loadDrawables must run first, because it
 * fills the four-image array and the sizes the path math uses. Each startEffect or addEffect call
 * adds one view, picks its image and starts an AnimatorSet from createAnimatorSet and
 * createBezierAnimator; getPointF supplies the curve's control points. Live views are tracked in
 * views and reported to the optional EffectListener when added and when their path animation ends,
 * and clearEffects detaches them all at once.
 */
package com.h3d.qqx5.model.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.Random;

public class CommonActivitySpecialEffects extends RelativeLayout {

    private Context context;
    private Random random = new Random();
    private int spareIndex;
    /**
     * Index of the image used last. Because it starts at 1, the very first effect never uses
     * drawables[1].
     */
    private int lastIndex = 1;

    /**
     * Filled by loadDrawables and indexed 0 to 3 by addEffect, so loadDrawables must have run
     * before the first effect is added.
     */
    private Drawable[] drawables;
    private Drawable fuziDrawable;
    private Drawable zhongguojieDrawable;
    private Drawable bianpaoDrawable;
    private Drawable denglongDrawable;
    private EffectListener effectListener;
    /**
     * Read from the first image only, so every effect view gets this size whatever image it shows.
     */
    private int drawableWidth;
    private int drawableHeight;
    /**
     * Length in ms of the path animation. The view is removed when the path ends, so the 3500 ms
     * fade in createAnimatorSet is cut off partway.
     */
    private int duration = 1800;
    /**
     * Added into midIncrease in getPointF and into the default start x in createBezierAnimator.
     */
    private int margin = DensityUtil.dpToPx(100);
    private boolean useSpecial;
    private static final int WIDTH_THRESHOLD = 1000;

    private int offsetY = 0;
    private int offsetX = 0;
    private int effectWidth;

    /**
     * Views now on screen: added in addEffect, removed one by one by RemoveOnEndListener or all
     * together by clearEffects.
     */
    private ArrayList<ImageView> views = new ArrayList<ImageView>();
    private static final String TAG = "CommonActivitySpecialEffects";

    public CommonActivitySpecialEffects(Context context) {
        super(context);
        this.context = context;
    }

    public CommonActivitySpecialEffects(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommonActivitySpecialEffects(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * Must run before the first addEffect. The view size comes from the first image, and
     * effectWidth feeds midIncrease in getPointF.
     */
    public void loadDrawables() {
        drawables = new Drawable[4];
        fuziDrawable = getResources().getDrawable(R.drawable.icon_fuzi);
        zhongguojieDrawable = getResources().getDrawable(R.drawable.icon_zhongguojie);
        bianpaoDrawable = getResources().getDrawable(R.drawable.icon_bianpao);
        denglongDrawable = getResources().getDrawable(R.drawable.icon_denglong);
        drawables[0] = fuziDrawable;
        drawables[1] = zhongguojieDrawable;
        drawables[2] = bianpaoDrawable;
        drawables[3] = denglongDrawable;

        drawableHeight = fuziDrawable.getIntrinsicHeight();
        drawableWidth = fuziDrawable.getIntrinsicWidth();
        effectWidth = DensityUtil.dpToPx(120);

    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * Adds exactly one effect; createBezierAnimator derives the path's start point from x and y.
     */
    public void startEffect(int x, int y, boolean useSpecial) {
        this.useSpecial = useSpecial;
        addEffect(x, y, useSpecial);


    }

    public void addEffect(int x, int y, boolean useSpecial) {
        ImageView fuziView = new ImageView(getContext());

        // pick a drawable different from the previous one
        int i = random.nextInt(4);
        // With four images, each retry repeats the last one with a 1 in 4 chance, so the loop ends
        // after few draws.
        while (i == lastIndex) {
            i = random.nextInt(4);
        }
        lastIndex = i;
        fuziView.setImageDrawable(drawables[i]);
        // These rules place the view only until the first frame; after that PositionUpdateListener
        // sets absolute X and Y on every update.
        LayoutParams lp = new LayoutParams(drawableWidth, drawableHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        addView(fuziView, lp);

        // The listener gets the view after it is attached but before its animation starts.
        if (effectListener != null) {
            effectListener.onEffectAdded(fuziView);
        }
        views.add(fuziView);

        Animator as = createAnimatorSet(x, y, useSpecial, fuziView);
        as.start();

    }

    /**
     * Scale runs for 500 ms, fade for 3500 ms and the path for duration ms, all started together.
     * The view leaves the layout as soon as the path ends, not when the whole set ends.
     */
    private Animator createAnimatorSet(int x, int y, boolean useSpecial, View view) {

        Animator as = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 0.8f);
        scaleXAnim.setDuration(500);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 0.8f);
        scaleYAnim.setDuration(500);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f);
        alpha.setDuration(3500);
        ValueAnimator bezierAnimator = createBezierAnimator(x, y, useSpecial, view);
        ((AnimatorSet) as).playTogether(scaleXAnim, scaleYAnim, alpha, bezierAnimator);
        return as;
    }

    /**
     * randomInt is always 1 or 2, because Math.random() stays below 1; it chooses which control
     * points are used. In the default case the view moves from (x, y - dpToPx(100)) to a point
     * near the top-left corner. In the special case it moves from (x - dpToPx(150), y -
     * dpToPx(50)) to (dpToPx(420), dpToPx(130)).
     */
    private ValueAnimator createBezierAnimator(int x, int y, boolean useSpecial, View view) {
        int endY = y - DensityUtil.dpToPx(100);

        int startX = DensityUtil.dpToPx(120) + margin;
        int endX;

        int randomInt = (int) (Math.random() * 2 + 1);

        PointF pointF1 = getPointF(randomInt);
        PointF pointF2 = null;

        PointF pointF0 = null;
        PointF pointF3 = null;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        if (useSpecial) {

            if (randomInt == 1) {
                pointF2 = getPointF(3);
                startX = DensityUtil.dpToPx(420);
            } else if (randomInt == 2) {
                pointF2 = getPointF(-3);
                startX = DensityUtil.dpToPx(420);
            }
            if (width <= WIDTH_THRESHOLD) {
                endX = x - DensityUtil.dpToPx(40);
            } else {
                endX = x - DensityUtil.dpToPx(150);
            }
            endX = x - DensityUtil.dpToPx(150);
            endY = y - DensityUtil.dpToPx(50);
            pointF0 = new PointF(startX, DensityUtil.dpToPx(130));
            pointF3 = new PointF(endX, endY);
        } else {
            if (randomInt == 1) {
                pointF2 = getPointF(5);
                pointF0 = new PointF(DensityUtil.dpToPx(20), DensityUtil.dpToPx(20));
            } else if (randomInt == 2) {
                pointF2 = getPointF(-5);
                pointF0 = new PointF(DensityUtil.dpToPx(15), DensityUtil.dpToPx(20));
            }
            pointF3 = new PointF(x, endY);
        }

        // The start value is pointF3 and the end value is pointF0, so the numbering runs
        // backwards; pointF1 and pointF2 go to the evaluator.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(pointF1, pointF2), pointF3, pointF0);
        valueAnimator.addUpdateListener(new PositionUpdateListener(view));
        valueAnimator.addListener(new RemoveOnEndListener(view));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(duration);
        return valueAnimator;

    }

    /**
     * Returns one control point for a case code: 1, 2, -1 and -2 scale with midIncrease, 3, -3, 5
     * and -5 are fixed, and any other code gives (0, 0). Example: if dpToPx gives 360, 240 and 300
     * for 120, 80 and 100, and drawableWidth is 120, then midIncrease = 360 - 240 - 30 + 300 = 390
     * and increase = 195. Case 1 then yields x 585 and y dpToPx(200) / 3.
     */
    private PointF getPointF(int baseIndex) {

        int midIncrease = effectWidth - DensityUtil.dpToPx(80) - drawableWidth / 4 + margin;
        Logger2.debug(TAG, "getPointF: offset: " + midIncrease);
        int increase = midIncrease / 2;
        PointF pointF = new PointF();
        switch (baseIndex) {
            case -2:
                pointF.x = midIncrease * 2;
                pointF.y = (DensityUtil.dpToPx(200) / 3) * 2;
                break;

            case -1:
                pointF.x = midIncrease - increase;
                pointF.y = (DensityUtil.dpToPx(200) / 3) * 2;
                break;
            case 1:
                pointF.x = midIncrease + increase;
                pointF.y = (DensityUtil.dpToPx(200) / 3);
                break;
            case 2:
                pointF.x = midIncrease - increase;
                pointF.y = (DensityUtil.dpToPx(200) / 3);
                break;
            case 5:

                pointF.x = DensityUtil.dpToPx(160);
                pointF.y = DensityUtil.dpToPx(0);
                break;
            case -5:

                pointF.x = DensityUtil.dpToPx(0);
                pointF.y = DensityUtil.dpToPx(160);

                break;
            case 3:

                pointF.x = DensityUtil.dpToPx(0);
                pointF.y = DensityUtil.dpToPx(30);

                break;

            case -3:
                pointF.x = DensityUtil.dpToPx(150);
                pointF.y = DensityUtil.dpToPx(230);
                break;
        }
        Logger2.debug(TAG, "getPointF: offset: " + midIncrease + " pointF.x: " + pointF.x + " pointF.y: " + pointF.y);
        return pointF;
    }

    /**
     * Detaches every tracked view without calling onEffectRemoved. Their animators keep running,
     * and RemoveOnEndListener still reports each view to the listener when its path ends.
     */
    public void clearEffects() {
        if (views != null && views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                ImageView imageView = views.get(i);
                imageView.setVisibility(GONE);
                removeView(imageView);
            }

            views.clear();

        }
    }

    public void setCommonActivityEffectsOption(EffectListener listener) {
        this.effectListener = listener;
    }

    /**
     * Moves the view to each evaluated point. setX and setY work in parent coordinates, so they
     * override the centered-bottom layout position.
     */
    private class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public PositionUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);
        }
    }

    public interface EffectListener {
        void onEffectAdded(ImageView view);

        void onEffectRemoved(ImageView view);
    }

    /**
     * Posting the cleanup defers the list and child changes until after the animator's end
     * callback returns. The listener is told about the view before it is detached.
     */
    private class RemoveOnEndListener extends AnimatorListenerAdapter {
        private View view;

        public RemoveOnEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        views.remove(view);
                        if (effectListener != null) {
                            effectListener.onEffectRemoved((ImageView) view);
                        }

                        removeView(view);
                    }
                });
            }
        }
    }
}
