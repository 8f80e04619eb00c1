/*
 * Plays a rate-limited stream of floating icons in a RelativeLayout; each addHeart call plays an
 * icon at once, queues it or drops it. Queued hearts are only two counters, own and others'.
 * playNext drains them one at a time every PLAY_INTERVAL_MS, taking own hearts first. Each
 * playEffect posts the next drain while the queue is non-empty, so one posted chain serves the
 * whole queue. playEffect picks a random image from the special or default list, adds an ImageView
 * and animates scale, fade and a curved rise built by createBezierAnimator; RemoveOnEndListener
 * removes the icon when the path ends. clear, resetWaiting and clearPlaying drop the queue and the
 * views on screen.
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
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.Random;

public class FreeFlowers extends RelativeLayout {
    private static final String TAG = "FreeFlowers";
    /**
     * Both are set to dpToPx(31) in initDefaultValue. Every icon view has this fixed size, and
     * effectWidth also shifts the path x in getPointF and createBezierAnimator.
     */
    private int effectHeight, effectWidth;
    private int startOffset;
    private boolean useSpecialEffect;
    /**
     * Limit on playingViews, checked only in addHeart; hearts played from the queue through
     * playNext do not check it.
     */
    private static final int MAX_PLAYING = 30;
    /**
     * Limit on waitingCountOfMine plus waitingCountOfOthers. Once the queue reaches it, new hearts
     * from others are dropped.
     */
    private static final int MAX_QUEUE = 30;
    private static final int PLAY_INTERVAL_MS = 250;
    private Interpolator interpolator = new LinearInterpolator();
    private Random random = new Random();
    private int spareCount;
    /**
     * Read by playEffect, which picks index 0 or 1 because nextInt gets length - 1.
     */
    Interpolator[] interpolators = new Interpolator[3];
    /**
     * Path length in ms. It equals the fade length, so an icon is removed just as its fade ends.
     */
    private int duration = 3500;
    private int margin = DensityUtil.dpToPx(100);

    /**
     * The queue is only these two counts; no per-heart data is kept, because a queued icon's image
     * is chosen when it plays.
     */
    private int waitingCountOfMine = 0;
    private int waitingCountOfOthers = 0;
    private ArrayList<ImageView> playingViews = new ArrayList<ImageView>();
    /**
     * elapsedRealtime of the last playEffect; addHeart uses it to keep plays at least
     * PLAY_INTERVAL_MS apart.
     */
    private long lastPlayTime = 0;

    private ArrayList<Drawable> defaultDrawables = new ArrayList<Drawable>();
    private ArrayList<Drawable> specialDrawables = new ArrayList<Drawable>();

    public FreeFlowers(Context context) {
        this(context, null);
    }

    public FreeFlowers(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeFlowers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultValue();
    }

    private void initDefaultValue() {
        Logger2.debug(TAG, "(initDefaultValue) ");

        effectHeight = DensityUtil.dpToPx(31);
        effectWidth = DensityUtil.dpToPx(31);
        startOffset = DensityUtil.dpToPx(120);

    }


    /**
     * Replaces the default images only when the resource lists at least one icon name; a null or
     * empty resource keeps the current list.
     */
    public void setDefaultEffectDrawable(FreeGiftSkinResource resource) {
        if (resource != null && resource.getIconEffectNames() != null && resource.getIconEffectNames().size() > 0) {
            if (defaultDrawables != null) {
                defaultDrawables.clear();
            } else {
                defaultDrawables = new ArrayList<Drawable>();
            }
            defaultDrawables.addAll(resource.getIconEffectDrawables());
        }
    }

    /**
     * Follows the same rule as setDefaultEffectDrawable, for the list used while useSpecialEffect
     * is true.
     */
    public void setSpecialEffectDrawable(FreeGiftSkinResource resource) {
        if (resource != null && resource.getIconEffectNames() != null && resource.getIconEffectNames().size() > 0) {
            if (specialDrawables != null) {
                specialDrawables.clear();
            } else {
                specialDrawables = new ArrayList<Drawable>();
            }
            specialDrawables.addAll(resource.getIconEffectDrawables());
        }
    }

    public void setIsUseSpecialEffect(boolean isUseSpecialEffect) {
        this.useSpecialEffect = isUseSpecialEffect;
    }

    /**
     * Three cases. If the queue is empty and fewer than 30 icons play, the heart plays now when
     * 250 ms have passed; otherwise it is queued and playNext is posted for the rest of the gap.
     * If 30 hearts are queued, the new one is dropped, except that an own heart replaces one of
     * others'. Otherwise it is queued, and playNext is posted only when the queue was empty, since
     * a running chain will reach it.
     */
    public void addHeart(boolean isSelf) {
        //添加一颗爱心
        Logger2.debug(TAG, "(addHeart) : mWaitingCountOfMine:" + waitingCountOfMine + " mWaitingCountOfOthers:" + waitingCountOfOthers);

        if ((waitingCountOfMine + waitingCountOfOthers) == 0 && playingViews.size() < MAX_PLAYING) {
            long interval = SystemClock.elapsedRealtime() - lastPlayTime;

            // Example: the last play was at 1000 ms and this call comes at 1100 ms, so interval is
            // 100. The heart is counted and playNext runs 150 ms later, at 1250 ms.
            if (interval < PLAY_INTERVAL_MS) {
                Logger2.debug(TAG, "(addHeart) :interval < PLAY_INTERVAL_MILLSECOND! :" + interval);

                if (isSelf) {
                    waitingCountOfMine++;
                } else {
                    waitingCountOfOthers++;
                }

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playNext();
                    }
                }, PLAY_INTERVAL_MS - interval);
            } else {
                playEffect(isSelf);
            }
        } else if ((waitingCountOfMine + waitingCountOfOthers) >= MAX_QUEUE) {
            Logger2.debug(TAG, "(addHeart) : queue full...");
            if (isSelf && waitingCountOfOthers > 0) {//发表自己的动画，他人的动画出队列
                waitingCountOfMine++;
                waitingCountOfOthers--;
            }
        } else {
            Logger2.debug(TAG, "(addHeart) : enqueue...");
            // The queue can be empty here only when 30 or more icons are playing. No chain is
            // running then, so one must be started.
            boolean wasEmpty = (waitingCountOfMine + waitingCountOfOthers) == 0;
            if (isSelf) {
                waitingCountOfMine++;
            } else {
                waitingCountOfOthers++;
            }
            if (wasEmpty) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playNext();
                    }
                }, PLAY_INTERVAL_MS);
            }
        }
    }

    /**
     * Takes one heart, own before others'. With both counts at zero it does nothing, so runnables
     * still posted after resetWaiting end without playing.
     */
    protected void playNext() {
        if (waitingCountOfMine != 0) {
            waitingCountOfMine--;
            playEffect(true);
        } else if (waitingCountOfOthers != 0) {
            waitingCountOfOthers--;
            playEffect(false);
        }
    }

    /**
     * A direct call skips addHeart's queue and interval checks, but it still sets lastPlayTime and
     * continues the chain while hearts are waiting.
     */
    public void playEffect(boolean isSelf) {

        Logger2.debug(TAG, "(playEffect) : isself:" + isSelf);
        lastPlayTime = SystemClock.elapsedRealtime();
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Logger2.debug(TAG, "(playEffect) : imageView:" + imageView);
        playingViews.add(imageView);
        Drawable drawable = null;
        // Special images are used only when the flag is set and their list is non-empty. The
        // default list comes next, then a fixed resource.
        if (useSpecialEffect && specialDrawables != null && specialDrawables.size() > 0) {
            int index = random.nextInt(specialDrawables.size());
            if (index < specialDrawables.size()) {
                drawable = specialDrawables.get(index);
            } else {
                Logger2.error(TAG, "specialEffectDrawable 越界！！");
            }
        } else if (defaultDrawables != null && defaultDrawables.size() > 0) {
            int index = random.nextInt(defaultDrawables.size());
            if (index < defaultDrawables.size()) {
                drawable = defaultDrawables.get(index);
            } else {
                Logger2.error(TAG, "defaultEffectDrawable 越界！！");
            }
        } else {

            drawable = DrawableHelper.getDrawableById("", R.drawable.bg_red);
            Logger2.error(TAG, "特殊特效队列和默认队列都为空，异常了！！");
        }
        imageView.setImageDrawable(drawable);
        LayoutParams lp = new LayoutParams(effectWidth, effectHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        addView(imageView, lp);

        Animator as = createAnimatorSet(imageView);
        as.setInterpolator(interpolators[random.nextInt(interpolators.length - 1)]);
        as.start();

        // Keeps the drain going: each play posts the next one while the queue is non-empty, so
        // queued hearts leave 250 ms apart.
        if ((waitingCountOfMine + waitingCountOfOthers) != 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNext();
                }
            }, PLAY_INTERVAL_MS);
        }
    }

    private Animator createAnimatorSet(View view) {
        Animator as = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 0.8f);
        scaleXAnim.setDuration(500);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 0.8f);
        scaleYAnim.setDuration(500);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f);
        alpha.setDuration(3500);
        ValueAnimator bezierAnimator = createBezierAnimator(view);
        ((AnimatorSet) as).playTogether(scaleXAnim, scaleYAnim, alpha, bezierAnimator);
        return as;

    }

    /**
     * randomInt is always 1 or 2 and picks a control-point pair that bends the rise one way or the
     * other. The icon starts at (startX, dpToPx(180)), where startX equals midIncrease in
     * getPointF. It ends at y 0, with x dpToPx(130) or dpToPx(100).
     */
    private ValueAnimator createBezierAnimator(View view) {
        int endY = DensityUtil.dpToPx(180);
        int endOffset = DensityUtil.dpToPx(120);
        endOffset = endOffset + margin;

        int startX;
        int randomInt = (int) (Math.random() * 2 + 1);
        PointF pointF1 = getPointF(randomInt);
        PointF pointF2 = null;
        if (randomInt == 1) {
            pointF2 = getPointF(-1);
            endOffset = DensityUtil.dpToPx(130);
            startX = DensityUtil.dpToPx(120) - DensityUtil.dpToPx(80) - effectWidth / 4 + margin;
        } else if (randomInt == 2) {
            pointF2 = getPointF(-2);
            endOffset = DensityUtil.dpToPx(100);
            startX = DensityUtil.dpToPx(120) - DensityUtil.dpToPx(80) - effectWidth / 4 + margin;
        } else {
            startX = 0;
        }
        PointF pointF0 = new PointF(startX, endY);
        PointF pointF3 = new PointF(endOffset, 0);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PathBezierEvaluator(pointF1, pointF2), pointF0, pointF3);
        Logger2.debug(TAG, "getBezierValueAnimator: dWidth: " + effectWidth);
        Logger2.debug(TAG, "getBezierValueAnimator: randomInt: " + randomInt + " pointF1: " + pointF1 + " pointF2: " + pointF2 + " pointF0: " + pointF0 + " pointF3: " + pointF3);
        Logger2.debug(TAG, "getBezierValueAnimator: playEffect: start: startX: " + startX + " startY: " + endY + " endX: " + endOffset);

        valueAnimator.addUpdateListener(new PositionUpdateListener(view));
        valueAnimator.addListener(new RemoveOnEndListener(view));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(duration);
        return valueAnimator;
    }

    /**
     * Gives the control point for codes 1, 2, -1 and -2; any other code gives (0, 0). Example: if
     * dpToPx gives 360, 240, 300, 93 and 600 for 120, 80, 100, 31 and 200, then midIncrease = 360
     * - 240 - 23 + 300 = 397 and increase = 198. Code 1 gives (595, 200), -1 gives (199, 400), 2
     * gives (199, 200) and -2 gives (794, 400).
     */
    private PointF getPointF(int baseIndex) {

        int midIncrease = startOffset - DensityUtil.dpToPx(80) - effectWidth / 4 + margin;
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
        }
        Logger2.debug(TAG, "getPointF: offset: " + midIncrease + " pointF.x: " + pointF.x + " pointF.y: " + pointF.y);
        return pointF;
    }

    /**
     * Moves the icon to each evaluated point in parent coordinates, overriding its centered-bottom
     * layout position.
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

    /**
     * Runs when the path animator ends. Posting the cleanup defers the list and child changes
     * until after the animator's end callback returns.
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
                        playingViews.remove(view);
                        removeView(view);
                    }
                });
            }
        }
    }

    /**
     * Empties the queue first, so a pending playNext finds nothing to play, then detaches the
     * icons on screen.
     */
    public void clear() {
        resetWaiting();
        clearPlaying();
    }

    public void resetWaiting() {
        waitingCountOfMine = 0;
        waitingCountOfOthers = 0;
    }

    /**
     * Detaches every tracked icon. Their animators keep running, and RemoveOnEndListener calls
     * removeView again for each one when its path ends.
     */
    public void clearPlaying() {
        Logger2.debug(TAG, "(clearPlaying) : mPlayingViews.size():" + playingViews.size());
        for (int i = 0; i < playingViews.size(); i++) {
            ImageView imageView = playingViews.get(i);
            removeView(imageView);
        }
        playingViews.clear();
    }

}
