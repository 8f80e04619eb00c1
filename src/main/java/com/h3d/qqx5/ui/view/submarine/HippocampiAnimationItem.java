/*
 * Slides a HippocampiView horizontally across a track in timed segments, starting part-way along
 * when startTime shows the run already in progress. startAnimation rejects a start time past the
 * total, stops any run and clears the config. It then splits the width by the percent array and
 * the time evenly, and builds the list of segments left after startTime. playAnimation chains one
 * linear translationX animator per segment through each end listener. After the last segment the
 * view returns to x 0, and a winning run reports hippocampiNumber to the listener. Other public
 * methods forward lifecycle and float control to the inner HippocampiView.
 */
package com.h3d.qqx5.ui.view.submarine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 海马
 * 通过横移海马控件来展现海马动画
 */
public class HippocampiAnimationItem extends RelativeLayout {
    private static final String LOG_TAG = "HippocampiAnimationItem";

    private HippocampiView hippocampiView;
    private View container;
    private Context context;
    private AnimationConfig animationConfig;
    /**
     * True while segment chaining may continue; each segment's end listener checks it to choose
     * between playing the next segment and resetting.
     */
    private boolean playing;//动画是否播放
    private ObjectAnimator animator;
    private int hippocampiNumber;//海马个数
    private OnMatchAnimationEndListener matchEndListener;
    /**
     * Set when a segment animator starts and cleared when the run finishes or is stopped; here it
     * only changes what calculateAnimationInfo2 logs.
     */
    private boolean animationShowing = false;//动画是否正在显示

    public HippocampiAnimationItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HippocampiAnimationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HippocampiAnimationItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        container = View.inflate(context, R.layout.hippocampi_animation_item_view, this);
        hippocampiView = (HippocampiView) container.findViewById(R.id.hippocampi);
        animationConfig = new AnimationConfig();
    }

    public void setHippocampiNumber(int hippocampiNumber) {
        this.hippocampiNumber = hippocampiNumber;
        hippocampiView.setNumber(hippocampiNumber);
    }

    /**
     * 计算并准备海马动画
     *
     * @param totalRunTime 总时间
     * @param totalRunWidth 最中滚动到的长度
     * @param percent 每一次滚动占得百分比
     * @param isWin 是否是中奖
     * @param startTime 进这个房间的时间
     */
    public void startAnimation(long totalRunTime, float totalRunWidth, float[] percent, boolean isWin, long startTime) {
        // A start time equal to the total is allowed and handled as an already finished run.
        if (startTime > totalRunTime) {
            Logger2.error(LOG_TAG, "开始时间比总时间还大？有问题不执行动画mStartTime" + startTime +
                    "totaleRunTime" + totalRunTime);
            return;
        }
        // For a running segment, end() fires its end listener at once; with playing false, that
        // listener resets x to 0 and sets playing back to true.
        stopAnimation();//重新执行默认停止动画 再重新计算动画

        // Must come before the assignments below, since it zeroes the same fields.
        resetAnimationConfig();
        animationConfig.lastTime = totalRunTime - startTime;
        animationConfig.totalRunWidth = totalRunWidth;
        animationConfig.totalRunTime = totalRunTime;
        animationConfig.percent = percent;
        animationConfig.isWin = isWin;
        calculateAnimationInfo2(totalRunTime, totalRunWidth, percent, isWin, startTime);
    }

    public AnimationConfig getAnimationConfig() {
        return animationConfig;
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        playing = false;
        if (animator != null) {
            animator.end();
        }
    }

    /**
     * 计算动画信息
     *
     * @param totalRunTime 总时间
     * @param totalRunWidth 总长度
     * @param percent       百分比
     * @param isWin         是否中奖
     * @param startTime     进入该房间的时间
     */
    private void calculateAnimationInfo2(long totalRunTime, float totalRunWidth, float[] percent, boolean isWin, long startTime) {
        Log.d(LOG_TAG, "calculateAnimationInfo()" + "totaleRunTime" + totalRunTime + "totalRunLenght"
                + totalRunWidth + "percent" + Arrays.toString(percent) + "isWin" + isWin
                + "startTime" + startTime);
        // Order matters: the segment-config step reads both the distance and the time arrays built
        // by the two calls before it.
        calculateEveryPartDistance(totalRunWidth, percent, isWin);
        calculateEveryPartTime(totalRunTime, percent);
        calculateEveryDistanceConfig2(animationConfig, startTime);
        if (animationShowing) {
            Log.d(LOG_TAG, "calculateAnimationInfo()" + "mIsAnimationShowing" + animationShowing);
        } else {
            Log.d(LOG_TAG, "number" + hippocampiNumber + "mAnimationConfig==========" + this.animationConfig);
        }
    }

    /**
     * 重置AnimationConfig
     */
    public void resetAnimationConfig() {
        // Reuses the existing list when one is present, so the config keeps the same list
        // instance.
        if (animationConfig.everyDistanceConfig == null) {
            animationConfig.everyDistanceConfig = new ArrayList<>();
        } else {
            animationConfig.everyDistanceConfig.clear();
        }
        animationConfig.totalRunWidth = 0;
        animationConfig.startPosition = 0;
        animationConfig.lastTime = 0;
        animationConfig.runEveryPartDistance = null;//清空数组
        animationConfig.runEveryPartTime = null;//清空数组
        animationConfig.percent = null;
        animationConfig.isWin = false;
    }

    /**
     * 计算每一次的距离的配置
     * @param animationConfig 动画配置
     * @param startTime 进入该房间的时间
     */
    private void calculateEveryDistanceConfig2(AnimationConfig animationConfig, long startTime) {
        long diff = startTime;
        int index = 0;
        // When startTime equals the total, the else branch parks the seahorse near the end of the
        // track instead of searching segments.
        if (startTime != animationConfig.totalRunTime) {
            // Subtracts part durations until the remainder goes negative; index is then the
            // segment containing startTime. With parts 3333, 3333 and 3334 and startTime 5000:
            // 5000 - 3333 = 1667, then 1667 - 3333 < 0, so index is 1.
            while (true) {
                // Cannot be reached through startAnimation, because the part times sum to
                // totalRunTime and larger start times are rejected there; it clamps index to the
                // last segment.
                if (index >= animationConfig.runEveryPartTime.length) {//注意 index会数组越界 取最后一段
                    Logger2.debug(LOG_TAG,"calculateEveryDistanceConfig（）数组计算越界了index"
                            + index + "==length" + animationConfig.runEveryPartTime.length);
                    index = animationConfig.runEveryPartTime.length - 1;
                    break;
                }
                diff -= animationConfig.runEveryPartTime[index];
                Logger2.debug(LOG_TAG,"calculateEveryDistanceConfig()里: diff" + diff + "index" + index);
                if (diff < 0) {//找到进入所在的哪段
                    break;
                }
                index++;
            }
            float startPosition = 0;
            long totaleTime = 0;
            // Segments wholly before the join point count as already run: their distances move the
            // start position and their times are summed. In the example, startPosition becomes
            // part 0's distance and totaleTime becomes 3333.
            for (int i = 0; i < index; i++) {//如果不进入这段时间会很小 直接算进去
                startPosition += animationConfig.runEveryPartDistance[i];
                totaleTime += animationConfig.runEveryPartTime[i];
            }
            long beforeTime = startTime - totaleTime;//进入没有算在内的时间
            if (beforeTime >= 0) {
                // beforeTime is the time already spent in the current segment, and beforeDistance
                // is the part still to run. In the example, beforeTime 1667 leaves about 0.5 of
                // part 1's distance, run in 3333 - 1667 = 1666 ms.
                float beforeDistance = (1 - beforeTime / (float) animationConfig.runEveryPartTime[index]) * animationConfig.runEveryPartDistance[index];
                startPosition += animationConfig.runEveryPartDistance[index] - beforeDistance;
                EveryDistanceConfig temDistanceConfig = new EveryDistanceConfig();
                temDistanceConfig.distance = beforeDistance;
                temDistanceConfig.time = animationConfig.runEveryPartTime[index] - beforeTime;
                animationConfig.everyDistanceConfig.add(temDistanceConfig);
            }
            animationConfig.startPosition = startPosition;//动画的开始位置
            // Later segments are appended whole, so everyDistanceConfig holds only what is left to
            // play.
            for (int i = index + 1; i < animationConfig.percent.length; i++) {
                EveryDistanceConfig temDistanceConfig = new EveryDistanceConfig();
                temDistanceConfig.distance = animationConfig.runEveryPartDistance[i];
                temDistanceConfig.time = animationConfig.runEveryPartTime[i];
                animationConfig.everyDistanceConfig.add(temDistanceConfig);
            }
        } else {//start==totaletime 直接设置为最大值
            // Parks the seahorse 40 dp short of the track width; the single entry with time -1
            // makes playSegment start no animator.
            animationConfig.startPosition = animationConfig.totalRunWidth - DensityUtil.dpToPx(40);
            hippocampiView.setX(animationConfig.startPosition);
            Logger2.debug(LOG_TAG, "calculateEveryDistanceConfig()" + animationConfig.startPosition);
            EveryDistanceConfig temDistanceConfig = new EveryDistanceConfig();
            temDistanceConfig.distance = 0;
            temDistanceConfig.time = -1;
            animationConfig.everyDistanceConfig.add(temDistanceConfig);
        }
    }

    /**
     * 开始播放动画
     */
    public void playAnimation() {
        playing = true;
        // Segment 0 begins at startPosition because getPositionAt(-1) returns it.
        playSegment(0);
    }

    /**
     * 播放分段
     */
    private void playSegment(final int segment) {
        if (animationConfig.everyDistanceConfig.size() > segment) {
            // Each segment runs from the cumulative position after the previous segment to the
            // position after this one, so consecutive segments join without jumps.
            float startPosition = getPositionAt(segment - 1);
            float endPosition = getPositionAt(segment);
            animator = ObjectAnimator.ofFloat(hippocampiView, "translationX", new float[]{
                    startPosition,
                    endPosition
            });
            animator.setInterpolator(new LinearInterpolator());
            final long time = animationConfig.everyDistanceConfig.get(segment).time;
            // A negative time marks the finished-on-entry case; no animator starts and the chain
            // ends here.
            if (time >= 0) {
                animator.setDuration(time);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A stopped run ends through the else branch, so the chain stops and the
                        // view is reset.
                        if (playing) {
                            int index = segment + 1;
                            if (index < animationConfig.everyDistanceConfig.size()) {
                                playSegment(index);
                            } else {
                                animationShowing = false;
                                hippocampiView.setX(0f);
                                // Only a winning run notifies the listener, passing this item's
                                // seahorse number.
                                if (animationConfig.isWin) {
                                    if (matchEndListener != null) {
                                        matchEndListener.onMatchAnimationEnd(hippocampiNumber);
                                    }
                                }
                            }
                        } else {//被停止了
                            animationShowing = false;
                            playing = true;

                            hippocampiView.setX(0f);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // The animator field always holds the latest segment, which is the one
                // stopAnimation ends.
                animationShowing = true;
                animator.start();
            }

        }
    }

    /**
     * 计算出每一次的时间 平均分配
     *
     * @param totalRunTime
     * @param percent
     */
    private void calculateEveryPartTime(long totalRunTime, float[] percent) {
        // percent only supplies the segment count here. Each of the first n - 1 parts gets
        // totalRunTime / n and the last gets the remainder, so 10000 ms over 3 parts gives 3333,
        // 3333 and 3334. percent must not be empty.
        long time = 0;
        long[] temdistance = new long[percent.length];
        long T = 0;
        for (int i = 0; i < temdistance.length - 1; i++) {
            int rang = temdistance.length;
            time = totalRunTime / rang;
            T += time;

            temdistance[i] = time;
        }
        temdistance[temdistance.length - 1] = totalRunTime - T;

        animationConfig.runEveryPartTime = temdistance;
    }

    /**
     * 计算走一次要多少的长度
     *
     * @param totalRunWidth 总长
     * @param percent       百分比
     * @param isWin         是否中奖
     */
    private void calculateEveryPartDistance(float totalRunWidth, float[] percent, boolean isWin) {
        float distance = 0;
        float[] temdistance = new float[percent.length];
        // For a winning run, the last part is whatever width the earlier parts left, so the parts
        // reach totalRunWidth whatever the final percent is. Otherwise each part is the width
        // times its own percent, and the total depends on the percents.
        if (isWin) {
            int T = 0;
            for (int i = 0; i < temdistance.length - 1; i++) {
                distance = totalRunWidth * percent[i];
                // T is an int, so each += truncates the running total: width 999 with a first
                // percent of 0.333 gives 332.667, and T becomes 332.
                T += distance;//移动的总的距离
                temdistance[i] = distance;
            }
            // For example, width 1000 with percents 0.25, 0.35 and 0.4 gives 250, 350 and 1000 -
            // 600 = 400.
            temdistance[temdistance.length - 1] = totalRunWidth - T;
        } else {
            temdistance = new float[percent.length];
            for (int i = 0; i < temdistance.length; i++) {
                temdistance[i] = totalRunWidth * percent[i];
            }
        }
        animationConfig.runEveryPartDistance = temdistance;
    }

    /**
     * 根据分段,获取直接到达目标分段需要的总距离，如果获取其中的第0段就是第0段结束时的总距离
     *
     * @param pageIndex 分段
     * @return 到达分段需要的总距离
     */
    private float getPositionAt(int pageIndex) {
        float result = 0;

        // A negative index means before the first remaining segment, which is startPosition; an
        // index past the list yields the full width.
        if (pageIndex < 0) {
            result = animationConfig.startPosition;
        } else if (pageIndex > animationConfig.everyDistanceConfig.size() - 1) {
            result = animationConfig.totalRunWidth;
        } else {
            // distance is an int, so each addition truncates: remaining distances 332.6 and 333.0
            // sum to 332 and then 665, after which startPosition is added and the result truncated
            // again.
            int distance = 0;
            for (int i = 0; i <= pageIndex; i++) {
                distance += animationConfig.everyDistanceConfig.get(i).distance;
            }
            result = (int) (distance + animationConfig.startPosition);
        }
        return result;
    }

    /**
     * 每个间距的配置 距离和时间
     */
    public class EveryDistanceConfig {
        /**
         * Duration in ms of a remaining segment, or -1 for the finished-on-entry entry.
         */
        long time;//分段距离时间
        /**
         * Distance in px this segment moves the seahorse.
         */
        float distance;//分段距离长度

        @Override
        public String toString() {
            return "EveryDistanceConfig{" +
                    "time=" + time +
                    ", distance=" + distance +
                    '}';
        }
    }

    /**
     * 动画的配置信息 由totalretime+totalrunwidth+randonpercent构成
     */
    public class AnimationConfig {
        float totalRunWidth;//总长度
        long totalRunTime;//总时间
        float startPosition;//start开始距离
        long lastTime;//剩余时间
        float[] runEveryPartDistance;//百分比分段
        long[] runEveryPartTime;//分段时间
        float[] percent;//百分比 总的滚动长度
        boolean isWin;
        /**
         * Segments still to play, in order, as built by calculateEveryDistanceConfig2.
         */
        ArrayList<EveryDistanceConfig> everyDistanceConfig;

        @Override
        public String toString() {
            return "AnimationConfig{" +
                    "mTotaleRunWidth=" + totalRunWidth +
                    ", mTotaleRunTime=" + totalRunTime +
                    ", mStartPosition=" + startPosition +
                    ", mLastTime=" + lastTime +
                    ", mRunEveryPartDistance=" + Arrays.toString(runEveryPartDistance) +
                    ", mRunEveryPartTime=" + Arrays.toString(runEveryPartTime) +
                    ", mPercent=" + Arrays.toString(percent) +
                    ", mIsWin=" + isWin +
                    ", mEveryDistanceConfig=" + everyDistanceConfig +
                    '}';
        }
    }

    /**
     * 动画执行完毕后的回调
     */
    public interface OnMatchAnimationEndListener {
        /**
         * Called only after the final segment of a winning run, with the value last passed to
         * setHippocampiNumber.
         */
        public void onMatchAnimationEnd(int number);
    }

    public void setOnMatchAnimationEndListener(OnMatchAnimationEndListener listener) {
        this.matchEndListener = listener;
    }

    /**
     * This and the calls below forward unchanged to the inner HippocampiView.
     */
    public void onAttach() {
        hippocampiView.onAttach();
    }

    public void onDetach() {
        hippocampiView.onDetach();
    }

    public void startHippocampi() {
        hippocampiView.startAnimation();
    }

    public void stopHippocampi() {
        hippocampiView.stopAnimation();
    }

    public void onSuspend() {
        hippocampiView.onSuspend();
    }

    public void onRelease() {
        hippocampiView.onRelease();
    }

    public boolean isHippocampiRunning() {
        return hippocampiView.isAnimating();
    }
}
