/*
 * Floats bubble images from near the bottom toward the top-left corner of this layout along a
 * randomly chosen Bézier path. initBubbles must run first: it loads the two bubble drawables and
 * fills a pool of 20 ImageViews. Each showBubble call pops a view from the pool, adds it at bottom
 * centre and starts a 3-second animator. Its update listener moves the view, and its end listener
 * removes the view and returns it to the pool. While all 20 views are in flight, showBubble adds
 * nothing.
 */
package com.h3d.qqx5.ui.view.submarine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.LinkedList;
import java.util.Random;

public class BubbleArea extends RelativeLayout {
    private static final String LOG_TAG = "BubbleArea";

    private Random random = new Random();
    private Drawable bubbleDrawable;
    private Drawable laughBubbleDrawable;
    private int bubbleSize = DensityUtil.dpToPx(120);
    private int animationDuration = 3000;
    private int horizontalMargin = DensityUtil.dpToPx(10);

    private Drawable[] drawables;
    /**
     * Pool of reusable bubble views; pop takes from the head and recycling appends to the tail, so
     * views cycle in order.
     */
    private LinkedList<ImageView> idleBubbles = new LinkedList<>();

    public BubbleArea(Context context) {
        super(context);
    }

    public BubbleArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initBubbles() {
        drawables = new Drawable[2];
        bubbleDrawable = getResources().getDrawable(R.drawable.bg_haidiqipaoda);
        laughBubbleDrawable = getResources().getDrawable(R.drawable.bg_haidiqipaoxiao);
        drawables[0] = bubbleDrawable;
        drawables[1] = laughBubbleDrawable;

        for (int i = 0; i < 20; i++) {
            ImageView iv = new ImageView(getContext());
            idleBubbles.add(iv);
        }
    }

    public void showBubble() {
        // If initBubbles has not run, drawables is null; the resulting exception is caught and
        // logged so the caller is not interrupted.
        try {
            // 随机选取一个气泡
            int index = random.nextInt(2);
            Drawable drawable = drawables[index];
            if (!idleBubbles.isEmpty()) {
                ImageView iv = idleBubbles.pop();
                iv.setBackgroundDrawable(drawable);
                LayoutParams params = new LayoutParams(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // -1 is RelativeLayout's TRUE value, enabling both rules.
                params.addRule(CENTER_HORIZONTAL, -1);
                params.addRule(ALIGN_PARENT_BOTTOM, -1);

                // This layout position only holds until the first animation frame, which sets x
                // and y directly.
                addView(iv, params); // 一开始位于屏幕的底部
                createBubbleAnimator(iv).start();
            }
        } catch(Exception e) {
            Logger2.error(LOG_TAG, "playEffect 发生了异常！");
            e.printStackTrace();
        }
    }

    private ValueAnimator createBubbleAnimator(View bubbleView) {

        final PointF startPosition = new PointF(0, 0);
        // The animator runs from endPosition to startPosition, so with the default margin a bubble
        // starts at (20 dp, 180 dp) and ends at the layout's top-left origin.
        final PointF endPosition = new PointF(horizontalMargin + DensityUtil.dpToPx(10), DensityUtil.dpToPx(180));
        // 在1，2中随机选一个
        final int waypointIndex = (int)(Math.random() * 2 + 1);
        PointF wayPoint1 = computeWaypoint(waypointIndex);
        PointF wayPoint2 = null;
        if (waypointIndex == 1) {
            wayPoint2 = computeWaypoint(-1);
        } else if (waypointIndex == 2){
            wayPoint2 = computeWaypoint(-2);
        }
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(wayPoint1, wayPoint2), endPosition, startPosition);
        animator.addUpdateListener(new BubbleUpdateListener(bubbleView));
        animator.addListener(new BubbleRecycleListener(bubbleView));

        animator.setTarget(bubbleView);
        animator.setDuration(animationDuration);
        return animator;
    }

    /**
     * @param waypointIndex 哪种贝塞尔曲线所需的路径点
     * @return 所需的路径点
     */
    private PointF computeWaypoint(int waypointIndex) {
        // With a 120 dp bubble and a 10 dp margin this is 40 - 30 + 10 = 20 dp. At density 2,
        // xOffset is 40 px, and integer division gives case 1 (60, 133), case -1 (20, 266), case 2
        // (20, 133) and case -2 (80, 266).
        int xOffset = DensityUtil.dpToPx(40) - bubbleSize / 4 + horizontalMargin;
        PointF waypoint = new PointF();

        switch (waypointIndex) {
            case -1:
                waypoint.x = xOffset - xOffset / 2;
                waypoint.y = DensityUtil.dpToPx(200) / 3 * 2;
                break;
            case -2:
                waypoint.x = xOffset + xOffset;
                waypoint.y = DensityUtil.dpToPx(200) / 3 * 2;
                break;
            case 1:
                waypoint.x = xOffset + xOffset / 2;
                waypoint.y = DensityUtil.dpToPx(200) / 3;
                break;
            case 2:
                waypoint.x = xOffset - xOffset / 2;
                waypoint.y = DensityUtil.dpToPx(200) / 3;
                break;
        }
        // Any other index leaves the waypoint at (0, 0).
        return waypoint;
    }

    private class BubbleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View bubbleView;

        public BubbleUpdateListener(View target) {
            bubbleView = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF point = (PointF)animation.getAnimatedValue();
            bubbleView.setX(point.x);
            bubbleView.setY(point.y);
        }
    }

    /**
     * 动画结束之后，移除还要回收气泡
     */
    private class BubbleRecycleListener extends AnimatorListenerAdapter {
        private View bubbleView;

        public BubbleRecycleListener(View target) {
            bubbleView = target;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (bubbleView != null) {
                // Removal and recycling are posted so they run after the current animation
                // callback returns, not inside it.
                bubbleView.post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(bubbleView);
                        idleBubbles.addLast((ImageView)bubbleView);
                    }
                });
            }
        }
    }
}
