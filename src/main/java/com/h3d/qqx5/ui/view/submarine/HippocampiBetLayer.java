/*
 * Wraps the BetAnimationLayer in the betting page and adds a countdown, a rate, win-streak labels
 * and a bet count for each of three slots. Bets from the inner layer are passed unchanged to an
 * OnBetListener, which is also told when the local countdown runs out. The countdown moves only
 * when the owner calls tick with the current time, and it stands still while lock is in effect.
 * Result and restore calls go straight through to the inner layer.
 */
package com.h3d.qqx5.ui.view.submarine;

import com.h3d.qqx5.utils.Logger2;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投注页布局
 */

public class HippocampiBetLayer extends LinearLayout implements BetAnimationLayer.OnCathecticListener {
    private static final String TAG = "HippocampiBetLayer";
    /** 上下文 */
    private Context context;
    /** 倒计时 */
    private TextView countdownText;
    /** 赔率 */
    private TextView rateText;
    /** 连胜 */
    private TextView keepWinText;
    /** 历史连胜 */
    private TextView historyKeepWinText;
    /** 第一个下注人数 */
    private TextView betCountText1;
    /** 第二个下注人数 */
    private TextView betCountText2;
    /** 第三个下注人数 */
    private TextView betCountText3;
    /** 动画布局 */
    private BetAnimationLayer betLayer;
    /** 投注页锁定状态 */
    private boolean isLocked = false;
    /** 最后时刻 */
    private long lastTickTime;
    /** 倒计时时间 */
    private int countdown;
    /** 投注监听 */
    private OnBetListener betListener;
    /** 下注人数 */
    private HashMap<Integer, Integer> betCounts;

    public HippocampiBetLayer(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HippocampiBetLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HippocampiBetLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with this as the parent, so the layout is attached here and rootView is this
        // layer itself.
        View rootView = inflate(context, R.layout.submarine_hippocampi_cathectic_layer, this);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countdownText = (TextView)rootView.findViewById(R.id.tv_daojishi);
        rateText = (TextView)rootView.findViewById(R.id.tv_odds);
        keepWinText = (TextView)rootView.findViewById(R.id.tv_liansheng);
        historyKeepWinText = (TextView)rootView.findViewById(R.id.tv_history_keep_win);
        betCountText1 = (TextView)rootView.findViewById(R.id.tv_number_1_betting_number);
        betCountText2 = (TextView)rootView.findViewById(R.id.tv_number_2_betting_number);
        betCountText3 = (TextView) rootView.findViewById(R.id.tv_number_3_betting_number);
        betLayer = (BetAnimationLayer)rootView.findViewById(R.id.hippocampiCathecticAnimationLayer);
        // Registers this as the inner listener, so bets arrive at onBet below.
        betLayer.setOnCathecticListener(this);
    }

    /**
     * 锁定投注页，停止倒计时
     */
    public void lock() {
        // Stops only tick; the inner BetAnimationLayer keeps its own lock.
        isLocked = true;
    }

    public void unlock() {
        isLocked = false;
    }

    /**
     * 倒计时走时，每秒减一
     */
    public void tick(long currentTimeMillis) {
        //投注页锁定不启动计时器
        if(isLocked)
            return;
        // Decrements once on each call that comes more than 1000 ms after the last decrement.
        // Because lastTickTime starts at 0, the first call after creation decrements at once. For
        // example, countdown 2 shows 1s and then 0s; the next step reaches -1, shows 0s, fires
        // onCountdownEnd and locks, so the event fires once until unlock.
        if(currentTimeMillis - lastTickTime > 1000) {
            countdown--;
            if(countdown >= 0) {
                countdownText.setText(countdown + "s");
            }else {//倒计时结束时锁定投注页
                countdownText.setText("0s");
                betListener.onCountdownEnd();
                isLocked = true;
            }
            lastTickTime = currentTimeMillis;
        }
    }

    /**
     * 设置投注事件监听器
     */
    public void setOnBetListener(OnBetListener listener) {
        betListener = listener;
    }

    /**
     * 投注事件
     * @param money 投注的金额
     * @param selected 选中的小海马
     */
    @Override
    public void onBet(int money, int selected) {
        // The bet is dropped without notice when no listener is set.
        if(null != betListener) {
            betListener.onBet(money, selected);
        }
    }

    /**
     * 投注事件监听器 倒计时结束/投注事件
     */
    public interface OnBetListener {
        /**
         * 投注
         * @param money 投注的金额
         * @param selected 选中的小海马
         */
        void onBet(int money, int selected);

        /**
         * 投注倒计时结束(本地倒计时)
         */
        void onCountdownEnd();
    }

    /**
     * 设置投注倒计时
     */
    public void setCountdown(int countdown) {
        Logger2.debug(TAG, "投注倒计时" + countdown);
        // Only stores the value; the label changes on the next decrement in tick, which shows one
        // less.
        this.countdown = countdown;
    }
    /**
     * 设置投注的金额
     */
    public void setBetItemCoin(ArrayList<Integer> betItemCoin) {
        betLayer.setBetInfo(betItemCoin);
    }

    /**
     * 设置当前连胜
     */
    public void setKeepWinCount(int count) {
        // Values above 99 are shown as "99+", so 120 shows "当前连胜 : 99+".
        String keepWinStr = count > 99 ? "99+" : "" + count;
        keepWinText.setText("当前连胜" + " : " + keepWinStr);
    }

    /**
     * 设置赔率
     */
    public void setRate(int rate) {
        String rateStr = rate + "";
        // For example, rate 3 shows "赔率 : x3".
        rateText.setText("赔率" + " : " + "x" +rateStr);
    }

    public void setHistoryKeepWin(int historyKeepWin) {
        String historyKeepWinStr = historyKeepWin > 99 ? "99+" : "" + historyKeepWin;
        historyKeepWinText.setText("历史连胜" + " : " + historyKeepWinStr);
    }


    /**
     * 获取当前投注人数
     */
    public HashMap<Integer, Integer> getBetCount() {
        // Returns the stored map itself: the last one passed to setBetCount, or the empty map that
        // replaced a null.
        return betCounts;
    }

    /**
     * 设置当前投注人数，每项显示新旧数据中较大的值
     */
    public void setBetCount(HashMap<Integer, Integer> newCountsd) {
        // A missing map or a null entry counts as 0 on both the old and the new side.
        Integer oldCount0 = 0;
        Integer oldCount1 = 0;
        Integer oldCount2 = 0;
        if(null != betCounts) {
            oldCount0 = betCounts.get(0);
            oldCount0 = oldCount0 == null ? 0 : oldCount0;
            oldCount1 = betCounts.get(1);
            oldCount1 = oldCount1 == null ? 0 : oldCount1;
            oldCount2 = betCounts.get(2);
            oldCount2 = oldCount2 == null ? 0 : oldCount2;
        }
        if(newCountsd == null)
            newCountsd = new HashMap<>();
        Integer newCount0 = newCountsd.get(0);
        Integer newCount1 = newCountsd.get(1);
        Integer newCount2 = newCountsd.get(2);

        newCount0 = newCount0 == null ? 0 : newCount0;
        newCount1 = newCount1 == null ? 0 : newCount1;
        newCount2 = newCount2 == null ? 0 : newCount2;
        Logger2.debug(TAG, "投注人数older" + oldCount0 + "==" + oldCount1 + "==" + oldCount2);
        Logger2.debug(TAG, "投注人数new" + newCount0 + "==" + newCount1 + "==" + newCount2);

        // Each label shows the larger of the two counts; old 5 and new 3 show "5人".
        if (newCount0 > oldCount0) {
            betCountText1.setText(newCount0 + "人");
        } else {
            betCountText1.setText(oldCount0 + "人");
        }

        if (newCount1 > oldCount1) {
            betCountText2.setText(newCount1 + "人");
        } else {
            betCountText2.setText(oldCount1 + "人");
        }

        if (newCount2 > oldCount2) {
            betCountText3.setText(newCount2 + "人");
        } else {
            betCountText3.setText(oldCount2 + "人");
        }
        // The new map is stored even where the old value was displayed, so the next call compares
        // against it: after old 5 and new 3, a following 4 shows "4人".
        this.betCounts = newCountsd;
    }

    public void clearBetCounts() {
        if(betCounts != null) {
            // Clears the stored map in place, which also empties the map the caller last passed to
            // setBetCount.
            betCounts.clear();
        }
        if(betCountText1 != null) {
            betCountText1.setText("0人");
        }
        if(betCountText2 != null) {
            betCountText2.setText("0人");
        }
        if(betCountText3 != null) {
            betCountText3.setText("0人");
        }
    }

    /**
     * 设置投注动画布局选择的小海马
     */
    public void setSelectedHippocampi(int selectedHippocampi) {
        // -1 means nothing has been picked; any other value goes to restoreViewAfterSelect.
        if(selectedHippocampi == -1) {//未投注
            betLayer.resetView();
        }else {//已投注
            betLayer.restoreViewAfterSelect(selectedHippocampi);
        }
    }

    /**
     * 重置界面：倒计时、投注动画布局和下注人数
     */
    public void reset() {
        // With -1, any unlocked tick drives the count below zero, so onCountdownEnd fires on the
        // next decrement unless setCountdown is called first.
        countdown = -1;
        betLayer.resetView();
        clearBetCounts();
    }

    /**
     * 每次收到投注结果后更新投注动画布局
     */
    public void handleUIAfterBet3(boolean succes, int choiceIndex) {
        // Passes the outcome and the chosen hippocampi index through; the inner layer unlocks its
        // clicks in either case.
        betLayer.handleUIAfterBet2(succes,choiceIndex);
    }
}
