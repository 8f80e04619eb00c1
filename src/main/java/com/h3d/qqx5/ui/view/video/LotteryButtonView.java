/*
 * Draws the bottom button of the lottery wheel page in one of five styles over a single inflated
 * layout. setLotteryTypeStyle first makes the shared children visible, then hides, moves and
 * recolours them for the chosen type and free flag, and sets a pressed-state background. Callers
 * supply the free flag, uiName, cost, must-drawn prize and icon; the style only picks them up on
 * the next setLotteryTypeStyle call. startCountDown runs an inner CountDownTimer that writes
 * hh:mm:ss text every second. When it reaches zero it marks the button free and re-applies the
 * last style.
 */
package com.h3d.qqx5.ui.view.video;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 转盘页底部的按钮，分免费抽奖、抽一次、抽十次、继续抽一次、继续抽十次、返回转盘
 */
public class LotteryButtonView extends RelativeLayout implements View.OnClickListener {
    /**
     * 抽一次
     */
    public final static int TYPE_DRAW_ONE = 1;
    /**
     * 抽十次
     */
    public final static int TYPE_DRAW_TEN = 2;
    /**
     * 继续抽1次
     */
    public final static int TYPE_DRAW_ONE_CONTINUE = 3;
    /**
     * 继续抽10次
     */
    public final static int TYPE_DRAW_TEN_CONTINUE = 4;
    /**
     * 返回转盘
     */
    public final static int TYPE_RETURN_WHEEL = 5;

    private final static String logTag = "LotteryButtonView";
    /**
     * Tick length in milliseconds; startCountDown also pads the total duration by one tick, and
     * onTick divides by it to get whole seconds.
     */
    private final long countDownInterval = 1000;
    private LayoutInflater inflater;
    private Context context;
    private RelativeLayout container;
    private RelativeLayout topLayout;
    private TextView typeText;
    private TextView countDownText;
    private RelativeLayout moneyLayout;
    private ImageView costIcon;
    private TextView costCountText;
    private TextView resultCostCountText;
    private ImageView resultCostIcon;
    private RelativeLayout bichuLayout;
    private TextView bichuHintText;
    private StrokeTextView mustDrawnPrizeText;
    private ImageView bichuIcon;
    private TextView freeText;
    private TextView toLotteryPoolText;
    // 控制页面背景的UI管理器标记
    private String uiName = "";
    /**
     * Read by setLotteryTypeStyle only in the one-draw branches, to choose between the free label
     * and the diamond cost; the countdown sets it to true when time runs out.
     */
    private boolean freeLottery = false;
    /**
     * Holds at most one live timer: startCountDown cancels any previous one, and the delayed
     * zero-time runnable compares against this field to ignore timers that were replaced or
     * stopped.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * The last type passed to setLotteryTypeStyle, kept even when it is not one of the constants,
     * so the countdown can redraw the same style in its free state.
     */
    private int lotteryType = TYPE_DRAW_ONE;

    public LotteryButtonView(Context context) {
        this(context, null);
    }

    public LotteryButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root passed in, so container is this view
        // itself and all children are looked up inside it.
        container = (RelativeLayout) inflater.inflate(R.layout.room_lottery_gift_pool_button_containor, this, true);
        topLayout = (RelativeLayout) container.findViewById(R.id.rl_btn_top_main);
        typeText = (TextView) container.findViewById(R.id.tv_btn_top_type_gift_pool_text);

        countDownText = (TextView) container.findViewById(R.id.tv_btn_mid_gift_time_count_down);

        moneyLayout = (RelativeLayout) container.findViewById(R.id.rl_money_main);
        costIcon = (ImageView) container.findViewById(R.id.iv_cost_money_type_gift_pool_icon);
        costCountText = (TextView) container.findViewById(R.id.tv_cost_money_gift_pool_count);
        resultCostIcon = (ImageView) container.findViewById(R.id.iv_cost_money_type_gift_pool_icon_in_result);
        resultCostCountText = (TextView) container.findViewById(R.id.tv_cost_money_gift_pool_count_in_result);
        bichuLayout = (RelativeLayout) container.findViewById(R.id.rl_bichu_main);
        bichuHintText = (TextView) container.findViewById(R.id.tv_btn_mid_gift_pool_text_bichu);
        mustDrawnPrizeText = (StrokeTextView) container.findViewById(R.id.tv_btn_mid_gift_pool_text);
        bichuIcon = (ImageView) container.findViewById(R.id.iv_gift_bichu_icon);
        freeText = (TextView) container.findViewById(R.id.tv_to_lottery_free);
        toLotteryPoolText = (TextView) container.findViewById(R.id.tv_to_lottery_pool);
        // These stroke settings match the draw-ten style; the continue-ten branch overrides them
        // and the draw-ten branch writes them back, because both styles share this text view.
        mustDrawnPrizeText.setTextColor(getResources().getColor(R.color.white));
        mustDrawnPrizeText.setStrokeColor(getResources().getColor(R.color.lottery_gift_bichu_stroke_color));
        mustDrawnPrizeText.setStrokeWidth(DensityUtil.dpToPx(1));
        costIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zuanshikuodachongzhi));
        resultCostIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zuanshikuodachongzhi));
        // 免费
        freeText.setText("免费");
        bichuHintText.setText("必出");
        // 设置position
        ((RelativeLayout.LayoutParams) freeText.getLayoutParams()).bottomMargin = (int) getResources().getDimension(
                R.dimen.lottery_button_free_text_margin_bottom);
        ((RelativeLayout.LayoutParams) countDownText.getLayoutParams()).bottomMargin = (int) getResources().getDimension(
                R.dimen.lottery_button_time_down_count_main);
        ((RelativeLayout.LayoutParams) bichuLayout.getLayoutParams()).bottomMargin = (int) getResources().getDimension(
                R.dimen.lottery_button_bichu_main);
    }

    /**
     * Affects only drawables fetched after the call; the two cost icons were already loaded in
     * initViews with the value held at construction.
     */
    public void setUIName(String uiName) {
        this.uiName = uiName;
    }

    /**
     * 设置是否是免费抽奖
     */
    public void setIsFreeLottery(boolean myLotteryFree) {
        // Only stores the flag; nothing on screen changes until setLotteryTypeStyle runs again.
        freeLottery = myLotteryFree;
    }

    public boolean isFreeLottery() {
        return freeLottery;
    }

    /**
     * 当前按钮类型：1转一次、2转十次、3继续转一次、4继续转十次、5返回转盘
     */
    public int getCurrentType() {
        return lotteryType;
    }

    /**
     * 1转一次、2转十次、3继续转一次、4继续转十次，其他为返回转盘
     *
     * @param type
     */
    public void setLotteryTypeStyle(int type) {
        // Every branch starts from this all-visible baseline and hides what it does not need, so
        // calling the method again on the same view, for example from the countdown, gives a
        // repeatable result.
        lotteryType = type;
        costCountText.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.VISIBLE);
        costIcon.setVisibility(View.VISIBLE);
        bichuIcon.setVisibility(View.VISIBLE);
        freeText.setVisibility(View.VISIBLE);
        moneyLayout.setVisibility(View.VISIBLE);
        String typeStr = "";
        // One-draw and continue-one-draw share the label and the free/paid switch; the must-drawn
        // prize hint is hidden for both.
        if (type == TYPE_DRAW_ONE || type == TYPE_DRAW_ONE_CONTINUE) {
            // 转一次、继续转一次
            bichuHintText.setVisibility(View.GONE);
            mustDrawnPrizeText.setVisibility(View.GONE);

            mustDrawnPrizeText.setVisibility(View.GONE);
            freeText.setVisibility(View.GONE);
            toLotteryPoolText.setVisibility(View.GONE);
            typeText.setVisibility(View.VISIBLE);
            typeStr = "转一次";
            typeText.setText(typeStr);
            // In the free state the countdown is INVISIBLE rather than GONE, so it keeps its space
            // and the rest of the layout does not shift.
            if (isFreeLottery()) {
                // 免费
                freeText.setVisibility(View.VISIBLE);
                costIcon.setVisibility(View.GONE);
                costCountText.setVisibility(View.GONE);
                countDownText.setVisibility(View.INVISIBLE);
            } else {
                // 转一次
                costIcon.setVisibility(View.VISIBLE);
                costCountText.setVisibility(View.VISIBLE);
                countDownText.setVisibility(View.VISIBLE);
                freeText.setVisibility(View.GONE);
            }
            // Plain one-draw: only the top margin depends on the free flag, and the result-page
            // cost pair stays hidden because costIcon/costCountText carry the price.
            if (type == TYPE_DRAW_ONE) {
                // 转一次
                if (isFreeLottery()) {
                    ((LayoutParams) topLayout.getLayoutParams()).topMargin = (int) getResources().getDimension(
                            R.dimen.lottery_button_gift_free_draw_text_margin_top);
                } else {
                    ((LayoutParams) topLayout.getLayoutParams()).topMargin = (int) getResources().getDimension(
                            R.dimen.lottery_button_gift_draw_text_margin_top);
                }

                resultCostIcon.setVisibility(View.GONE);
                resultCostCountText.setVisibility(View.GONE);
                setBackgroundDrawable(DrawableHelper.getStateDrawable(uiName, R.drawable.btn_zpgoumai1,
                        R.drawable.btn_zpgoumai1pressdown));
            } else {
                // 继续抽奖
                costIcon.setVisibility(View.GONE);
                costCountText.setVisibility(View.GONE);
                // Free continue: the top block is pinned to the parent top and its ALIGN_LEFT rule
                // is removed, with no cost shown at all.
                if (isFreeLottery()) {
                    LayoutParams topLayoutParams = ((LayoutParams) topLayout.getLayoutParams());
                    // In RelativeLayout.addRule, -1 equals RelativeLayout.TRUE and enables a
                    // parent-relative rule, while 0 clears a rule.
                    topLayoutParams.addRule(ALIGN_PARENT_TOP, -1);
                    topLayoutParams.addRule(ALIGN_LEFT, 0);
                    ((LayoutParams) (freeText.getLayoutParams())).bottomMargin = (int) getResources().getDimension(
                            R.dimen.result_page_button_draw_text_margin_top);
                    topLayoutParams.leftMargin = 0;
                    resultCostIcon.setVisibility(View.GONE);
                    resultCostCountText.setVisibility(View.GONE);
                } else {
                    // Paid continue: the top block is left-aligned with result-page margins, and
                    // the price moves to the result-page icon and count instead of
                    // costIcon/costCountText.
                    LayoutParams topLayoutParams = ((LayoutParams) topLayout.getLayoutParams());
                    topLayoutParams.addRule(ALIGN_LEFT, -1);
                    topLayoutParams.addRule(ALIGN_PARENT_TOP, -1);
                    topLayoutParams.topMargin = (int) getResources().getDimension(
                            R.dimen.result_page_button_draw_text_margin_top);
                    topLayoutParams.leftMargin = (int) getResources().getDimension(
                            R.dimen.result_page_button_draw_text_margin_left);
                    resultCostIcon.setVisibility(View.VISIBLE);
                    resultCostCountText.setVisibility(View.VISIBLE);
                }

                // Moves the money block to the top-right corner: ABOVE and BELOW are cleared so
                // the parent top/right rules decide its place, with a fixed 16dp height. These
                // rules stay in the shared LayoutParams after later style changes, since the other
                // branches only reset margins.
                LayoutParams moneyParams = (LayoutParams) moneyLayout.getLayoutParams();
                moneyLayout.setGravity(Gravity.RIGHT);
                moneyParams.height = DensityUtil.dpToPx(16);
                moneyParams.addRule(ABOVE, 0);
                moneyParams.addRule(BELOW, 0);
                moneyParams.addRule(ALIGN_PARENT_TOP, -1);
                moneyParams.addRule(ALIGN_PARENT_RIGHT, -1);
                moneyParams.topMargin = (int) getResources().getDimension(
                        R.dimen.result_page_button_draw_text_margin_top);
                moneyParams.rightMargin = (int) getResources().getDimension(
                        R.dimen.result_page_button_draw_text_margin_top);

                ((LayoutParams) countDownText.getLayoutParams()).bottomMargin = (int) getResources().getDimension(
                        R.dimen.lottery_button_bichu_main);
                setBackgroundDrawable(DrawableHelper.getStateDrawable(uiName, R.drawable.btn_zpjixugoumai,
                        R.drawable.btn_zpjixugoumaipressdown));
            }
            // Both one-draw variants use the one-draw colour for the diamond count; the ten-draw
            // branches set their own.
            costCountText.setTextColor(getResources().getColor(R.color.lottery_gift_draw_one_diamond_count_color));
        } else if (type == TYPE_DRAW_TEN || type == TYPE_DRAW_TEN_CONTINUE) {
            // 转十次、继续转十次
            countDownText.setVisibility(View.INVISIBLE);
            freeText.setVisibility(View.GONE);
            toLotteryPoolText.setVisibility(View.GONE);
            typeStr = "转十次";
            typeText.setVisibility(View.VISIBLE);
            typeText.setText(typeStr);
            costIcon.setVisibility(View.VISIBLE);
            costCountText.setVisibility(View.VISIBLE);

            bichuHintText.setVisibility(View.VISIBLE);
            mustDrawnPrizeText.setVisibility(View.VISIBLE);

            mustDrawnPrizeText.setVisibility(View.VISIBLE);
            // Plain ten-draw restores the white text and stroke that the continue-ten branch
            // replaces on the shared mustDrawnPrizeText.
            if (type == TYPE_DRAW_TEN) {
                ((LayoutParams) topLayout.getLayoutParams()).topMargin = (int) getResources().getDimension(
                        R.dimen.lottery_button_gift_draw_text_margin_top);
                // 转十次
                setBackgroundDrawable(DrawableHelper.getStateDrawable(uiName, R.drawable.btn_zpgoumai10,
                        R.drawable.btn_zpgoumai10pressdown));
                costCountText.setTextColor(getResources().getColor(R.color.lottery_gift_draw_ten_diamond_count_color));
                mustDrawnPrizeText.setTextColor(getResources().getColor(R.color.white));
                mustDrawnPrizeText.setStrokeColor(getResources().getColor(R.color.lottery_gift_bichu_stroke_color));
                mustDrawnPrizeText.setStrokeWidth(DensityUtil.dpToPx(1));
                resultCostIcon.setVisibility(View.GONE);
                resultCostCountText.setVisibility(View.GONE);
            } else {
                // Continue ten: the price shows only through the result-page pair, and moneyLayout
                // is hidden at the end of this branch even after its rules are changed.
                costIcon.setVisibility(View.GONE);
                costCountText.setVisibility(View.GONE);
                // 继续转十次
                LayoutParams moneyParams = (LayoutParams) moneyLayout.getLayoutParams();
                moneyLayout.setGravity(Gravity.RIGHT);
                moneyParams.height = DensityUtil.dpToPx(16);
                moneyParams.addRule(ABOVE, 0);
                moneyParams.addRule(BELOW, 0);
                moneyParams.addRule(ALIGN_PARENT_TOP, -1);
                moneyParams.addRule(ALIGN_PARENT_RIGHT, -1);
                moneyParams.topMargin = (int) getResources().getDimension(
                        R.dimen.result_page_button_draw_text_margin_top);
                moneyParams.rightMargin = (int) getResources().getDimension(
                        R.dimen.result_page_button_draw_text_margin_top);

                LayoutParams topLayoutParams = ((LayoutParams) topLayout.getLayoutParams());
                topLayoutParams.addRule(ALIGN_LEFT, -1);
                typeText.setGravity(Gravity.LEFT);
                topLayoutParams.topMargin = (int) getResources().getDimension(
                        R.dimen.result_page_button_draw_text_margin_top);
                topLayoutParams.leftMargin = (int) getResources().getDimension(
                        R.dimen.result_page_button_draw_text_margin_left);

                ((LayoutParams) bichuLayout.getLayoutParams()).bottomMargin = (int) getResources().getDimension(
                        R.dimen.lottery_button_bichu_main);

                setBackgroundDrawable(DrawableHelper.getStateDrawable(uiName, R.drawable.btn_zpjixugoumai,
                        R.drawable.btn_zpjixugoumaipressdown));
                // Setting the stroke colour to the text colour with width 0 draws the prize name
                // flat, without an outline.
                mustDrawnPrizeText.setTextColor(getResources()
                        .getColor(R.color.result_page_lottery_btn_bichu_color));
                mustDrawnPrizeText.setStrokeColor(getResources().getColor(
                        R.color.result_page_lottery_btn_bichu_color));
                mustDrawnPrizeText.setStrokeWidth(0);
                setBackgroundDrawable(DrawableHelper.getStateDrawable(uiName, R.drawable.btn_zpjixugoumai,
                        R.drawable.btn_zpjixugoumaipressdown));
                costCountText.setTextColor(getResources().getColor(
                        R.color.lottery_gift_draw_one_diamond_count_color));
                resultCostIcon.setVisibility(View.VISIBLE);
                resultCostCountText.setVisibility(View.VISIBLE);
                moneyLayout.setVisibility(View.GONE);
            }
        } else {
            // 返回转盘
            bichuHintText.setVisibility(View.GONE);
            mustDrawnPrizeText.setVisibility(View.GONE);

            mustDrawnPrizeText.setVisibility(View.GONE);
            freeText.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);
            costCountText.setVisibility(View.GONE);
            countDownText.setVisibility(View.INVISIBLE);
            costIcon.setVisibility(View.GONE);
            freeText.setVisibility(View.GONE);
            bichuIcon.setVisibility(View.GONE);
            toLotteryPoolText.setVisibility(View.VISIBLE);
            toLotteryPoolText.setText("返回转盘");
            setBackgroundDrawable(DrawableHelper.getStateDrawable(uiName, R.drawable.btn_zpfanhuizp,
                    R.drawable.btn_zpfanhuizppressdown));
        }
    }

    /**
     * Appends a fixed suffix to the formatted time, so "00:05:00" becomes "00:05:00后免费".
     */
    public void showCountDownText(String countDownStr) {
        countDownText.setText(countDownStr + "后免费");
    }

    // 消耗钻石数量
    public void setLotteryCost(int costDiamondCount) {
        // Writes both count views, because which one is visible depends on the current style.
        costCountText.setText(costDiamondCount + "");
        resultCostCountText.setText(costDiamondCount + "");
    }

    // 设置必出物品名称
    public void setMustDrawnPrizeName(String prizeName) {
        mustDrawnPrizeText.setText(prizeName);
    }

    /**
     * @param lotteryBichuIconResId - 必中奖icon
     */
    public void setMustDrawnPrizeIcon(int lotteryBichuIconResId) {
        // Loads a bundled drawable through DrawableHelper under the current uiName; the String
        // overload below loads from a URL into the same icon.
        bichuIcon.setImageDrawable(DrawableHelper.getDrawableById(uiName, lotteryBichuIconResId));
    }

    /**
     * @param url - 必出礼物url
     */
    public void setMustDrawnPrizeIcon(String url) {
        ViewUtils2.loadCutImage(bichuIcon, url, uiName, DrawableHelper.getLoader());
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * mTotalRestTime is in seconds. The duration adds one interval, so 5 seconds gives a 6000 ms
     * timer; mTotalRestTime * 1000 is int arithmetic and overflows above about 2,147,483 seconds.
     */
    public void startCountDown(int mTotalRestTime) {
        Logger2.debug(logTag, "startLotteryCountDownTimer_restTime:" + mTotalRestTime);
        // Cancels the running timer first, so two timers never write to the same text view.
        stopCountDown();
        countDownTimer = new LotteryCountDownTimer(mTotalRestTime * 1000 + countDownInterval,
                countDownInterval);
        countDownTimer.start();
    }

    /**
     * Clearing the field also disarms any pending zero-time runnable, because that runnable acts
     * only while countDownTimer still refers to its own timer.
     */
    public void stopCountDown() {
        Logger2.debug(logTag, "stopLotteryCountDownTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The free case redraws the whole style so the free label replaces the cost; the paid case
     * only rewrites the countdown text and leaves the layout alone.
     */
    private void updateLotteryState(boolean isFree, String timeStr) {
        setIsFreeLottery(isFree);
        if (isFree) {
            setLotteryTypeStyle(lotteryType);
        } else {
            showCountDownText(timeStr);
        }
    }

    /**
     * Leaves 40dp of the given width for the fixed content beside the prize name; callers pass the
     * full available width.
     */
    public void setMustDrawnPrizeMaxWidth(int width) {
        mustDrawnPrizeText.setMaxWidth(width - DensityUtil.dpToPx(20 + 20));
    }

    /**
     * 转盘倒计时定时器
     */
    class LotteryCountDownTimer extends CountDownTimer {

        public LotteryCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Logger2.debug(logTag, "millisUntilFinished_onFinished");
            updateLotteryState(true, "");
            stopCountDown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Subtracting 1 undoes the one-interval padding from startCountDown: with 3726000 ms
            // left, 3726 - 1 = 3725 seconds, giving hour 1, min (3725-3600)/60 = 2, sec
            // 3725-3600-120 = 5, shown as "01:02:05".
            int mTotalRestTime = (int) ((millisUntilFinished / countDownInterval) - 1);
            int hour = mTotalRestTime / 3600;
            int min = (mTotalRestTime - (hour * 3600)) / 60;
            int sec = mTotalRestTime - 3600 * hour - 60 * min;

            StringBuilder time = new StringBuilder();

            // Each part is zero-padded to two digits; hours of 100 or more print as three or more
            // digits.
            if (hour < 10) {
                time.append("0" + hour + ":");
            } else {
                time.append(hour + ":");
            }
            if (min < 10) {
                time.append("0" + min + ":");
            } else {
                time.append(min + ":");
            }
            if (sec < 10) {
                time.append("0" + sec);
            } else {
                time.append(sec);
            }
            Logger2.debug(logTag, "millisUntilFinished_seconds:" + sec + "---mTotalRestTime:" + mTotalRestTime);
            updateLotteryState(false, time.toString());
            // 剩余时间为0时，延迟1秒切换到免费状态并停止倒计时
            if (mTotalRestTime == 0) {
                UiHandler.getInstance().postDelayed(1000, new Runnable() {

                    @Override
                    public void run() {
                        Logger2.debug(logTag, "millisUntilFinished_to free");
                        // Skips the switch if this timer was stopped or replaced during the
                        // one-second delay, so a stale timer cannot mark a newer countdown free.
                        if (countDownTimer == LotteryCountDownTimer.this) {
                            updateLotteryState(true, "");
                            stopCountDown();
                        }
                    }
                });
            }
        }

    }

}
