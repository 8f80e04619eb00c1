/*
 * Drives the betting panel: tapping one of three HippocampiView items hides the unselected
 * container and shows the selected one with an animation. From there, one of four amount buttons
 * places a bet and the reselect button goes back. A bet takes the amount at the button's index in
 * the list from setBetInfo, reports it with the picked hippocampi index to the
 * OnCathecticListener, and locks the panel. The owner later calls handleUIAfterBet2 to unlock it
 * and show the result, or calls resetView or restoreViewAfterSelect to rebuild a known state. The
 * flags isBetLocked, canClickHippocampi and selectedIndex carry the state between these calls.
 */
package com.h3d.qqx5.ui.view.submarine;

import com.h3d.qqx5.utils.Logger2;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 投注动画布局View
 * ----使用说明----
 * 1.调用setOnCathecticListener()设置投注事件监听器
 * 2.调用setBetInfo()设置投注信息
 */

public class BetAnimationLayer extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "CathecticAnimationLayer";

    /*** 无选中 */
    public static final int CHOICE_NONE = -1;
    /*** 第一个 */
    public static final int CHOICE_1 = 0;
    /*** 第二个 */
    public static final int CHOICE_2 = 1;
    /*** 第三个 */
    public static final int CHOICE_3 = 2;
    /** 无选中 */
    private static final int NO_SELECTION = -1;
    /** 第一个 */
    private static final int INDEX_0 = 0;
    /** 第二个 */
    private static final int INDEX_1 = 1;
    /** 第三个 */
    private static final int INDEX_2 = 2;
    /** 第四个 */
    private static final int INDEX_3 = 3;

    /** 上下文 */
    private Context context;
    /** 投注前小海马容器 */
    private RelativeLayout noSelectedLayout;
    /** 点击小海马容器 */
    private RelativeLayout selectedLayout;
    /** 重新选择按钮 */
    private TextView reselectButton;
    /** 投注按钮1 */
    private TextView cathecticButton1;
    /** 投注按钮2 */
    private TextView cathecticButton2;
    /** 投注按钮3 */
    private TextView cathecticButton3;
    /**
     * Fourth amount button; its click bets with amount index 3.
     */
    private TextView cathecticButton4;
    /** 点击后的小海马布局  */
    private HippocampiView selectedHippocampi;
    /** 小海马1 */
    private HippocampiView hippocampi1;
    /** 小海马2 */
    private HippocampiView hippocampi2;
    /** 小海马3 */
    private HippocampiView hippocampi3;

    /**
     * Set to false once a bet goes out or succeeds, so taps on the three hippocampi views are
     * ignored until reselect, a failed result or a reset sets it again.
     */
    private boolean canClickHippocampi = true;
    /**
     * Hippocampi index 0–2 picked by the player, or -1; it is sent as the second onBet argument,
     * separately from the amount.
     */
    private int selectedIndex = NO_SELECTION;
    /**
     * Amounts for the four buttons, indexed 0–3 by button; while null, every bet reports 0.
     */
    private ArrayList<Integer> betAmounts;
    /** 投注监听 */
    private OnCathecticListener cathecticListener;
    /** 投注页锁定状态 */
    private boolean isBetLocked;
    private boolean isPending = false;
    /**
     * Time of the last accepted amount click, shared by all four buttons, so the 800 ms guard
     * spans them together rather than per button.
     */
    private long lastClickTime = 0;

    public BetAnimationLayer(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BetAnimationLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BetAnimationLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the root receives full-size params from
        // this LinearLayout.
        View rootView = inflate(context, R.layout.submarine_cathectic_animation, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rootView);
        selectedLayout = (RelativeLayout)rootView.findViewById(R.id.rl_selected);
        noSelectedLayout = (RelativeLayout)rootView.findViewById(R.id.rl_no_selected);
        reselectButton = (TextView)rootView.findViewById(R.id.tv_reselect);
        cathecticButton1 = (TextView)rootView.findViewById(R.id.tv_1_cathectic_button);
        cathecticButton2 = (TextView)rootView.findViewById(R.id.tv_2_cathectic_button);
        cathecticButton3 = (TextView)rootView.findViewById(R.id.tv_3_cathectic_button);
        cathecticButton4 = (TextView)rootView.findViewById(R.id.tv_4_cathectic_button);
        selectedHippocampi = (HippocampiView)rootView.findViewById(R.id.hippocampi_selected);
        hippocampi1 = (HippocampiView)rootView.findViewById(R.id.hippocampi_1);
        hippocampi2 = (HippocampiView)rootView.findViewById(R.id.hippocampi_2);
        hippocampi3 = (HippocampiView)rootView.findViewById(R.id.hippocampi_3);

        // The views show 1-based numbers while the indices stay 0-based.
        hippocampi1.setNumber(INDEX_0 + 1);
        hippocampi2.setNumber(INDEX_1 + 1);
        hippocampi3.setNumber(INDEX_2 + 1);

        hippocampi1.setOnClickListener(this);
        hippocampi2.setOnClickListener(this);
        hippocampi3.setOnClickListener(this);
        reselectButton.setOnClickListener(this);
        cathecticButton1.setOnClickListener(this);
        cathecticButton2.setOnClickListener(this);
        cathecticButton3.setOnClickListener(this);
        cathecticButton4.setOnClickListener(this);
        // Starts in the unselected state with hippocampi clicks allowed.
        resetView();
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // While a bet waits for its result, every click is dropped, reselect included.
        if(isBetLocked) {
            return;
        }

        //根据不同的控件进行处理
        switch (v.getId()) {
            case R.id.tv_reselect://重新选择
                handleBet(NO_SELECTION);
                break;

            case R.id.tv_2_cathectic_button:
                // Amount clicks within 800 ms of the last accepted one are ignored; for example,
                // if one is accepted at t=1000, a tap at t=1500 is dropped and a tap at t=1800
                // passes.
                if(nowTime - lastClickTime < 800) {
                    Logger2.debug(TAG, "投注页快速点击了");
                    return;
                }
                lastClickTime = nowTime;

                handleBet(CHOICE_2);
                break;

            case R.id.tv_1_cathectic_button:
                if(nowTime - lastClickTime < 800) {
                    Logger2.debug(TAG, "投注页快速点击了");
                    return;
                }
                lastClickTime = nowTime;
                handleBet(CHOICE_1);
                break;
            case R.id.tv_3_cathectic_button:
                if(nowTime - lastClickTime < 800) {
                    Logger2.debug(TAG, "投注页快速点击了");
                    return;
                }
                lastClickTime = nowTime;
                handleBet(CHOICE_3);
                break;
            case R.id.tv_4_cathectic_button:
                if(nowTime - lastClickTime < 800) {
                    Logger2.debug(TAG, "投注页快速点击了");
                    return;
                }
                lastClickTime = nowTime;

                // There is no CHOICE_4, so INDEX_3 supplies the value 3 for the fourth amount.
                handleBet(INDEX_3);
                break;

            case R.id.hippocampi_1://第一个小海马
                selectHippocampi(INDEX_0);
                break;

            case R.id.hippocampi_2://第二个小海马
                selectHippocampi(INDEX_1);
                break;

            case R.id.hippocampi_3://第三个小海马
                selectHippocampi(INDEX_2);
                break;
        }
    }

    /**
     * 选择小海马
     */
    private void selectHippocampi(int position) {
        if(canClickHippocampi) {
            selectedIndex = position;
            isBetLocked = false;
            selectedLayout.setVisibility(View.VISIBLE);
            noSelectedLayout.setVisibility(View.GONE);
            selectedHippocampi.setNumber(position + 1);
            selectedHippocampi.startAnimation();
        }

    }

    /**
     * 处理投注
     */
    private void handleBet(int choice) {
        if(choice == NO_SELECTION) {
            canClickHippocampi = true;
            Logger2.debug(TAG, "delOperationAfterBet()isCanClickHippocampi==true");
            //还原UI
            selectedLayout.setVisibility(View.GONE);
            noSelectedLayout.setVisibility(View.VISIBLE);
        }else {
            // choice is the amount-button index, not the hippocampi; the hippocampi travels
            // through selectedIndex.
            int betAmount = getBetAmount(choice);
            if(cathecticListener != null) {
                cathecticListener.onBet(betAmount, selectedIndex);
            }
            //处于等待投注结果投注页保持锁定
            isBetLocked = true;
            canClickHippocampi = false;
        }
    }

    /**
     * 获取投注金额
     */
    private int getBetAmount(int choice) {
        // Returns 0 for -1, a null list or an index past the end; with four amounts, choice 3
        // reads the fourth and choice 4 gives 0.
        if(choice != NO_SELECTION && betAmounts != null && betAmounts.size() > choice) {
            return betAmounts.get(choice);
        }
        return 0;
    }

    /**
     * 设置投注事件监听器
     */
    public void setOnCathecticListener(OnCathecticListener listener) {
        this.cathecticListener = listener;
    }

    /**
     * 设置投注的金额
     */
    public void setBetInfo(ArrayList<Integer> betItemCoin) {
        // A list with fewer than four amounts leaves the previous list and labels in place. The
        // list is kept by reference, so later changes to it alter the amounts sent in bets but not
        // the button texts.
        if(betItemCoin.size() < 4) {
            Logger2.error(TAG, "金额配置少于4");
            return;
        }
        betAmounts = betItemCoin;
        cathecticButton1.setText("" + String.valueOf(betAmounts.get(0)));
        cathecticButton2.setText("" + String.valueOf(betAmounts.get(1)));
        cathecticButton3.setText("" + String.valueOf(betAmounts.get(2)));
        cathecticButton4.setText("" + String.valueOf(betAmounts.get(3)));
    }

    /**
     * 恢复显示视图
     */
    public void resetView() {
        canClickHippocampi = true;
        Logger2.error(TAG, "restViewInfo()isCanClickHippocampi==true");

        //恢复变量
        selectedIndex = NO_SELECTION;
        isBetLocked = false;

        //恢复UI状态
        selectedLayout.setVisibility(View.GONE);
        noSelectedLayout.setVisibility(View.VISIBLE);
        // resetState on each view clears any selected or unselected marking left by an earlier
        // result.
        hippocampi1.resetState();
        hippocampi2.resetState();
        hippocampi3.resetState();
    }

    /**
     * 按已选中的海马恢复显示视图
     * @param selectedPos 选中的海马位置
     */
    public void restoreViewAfterSelect(int selectedPos) {
        // Begins from the full reset and then reapplies the given index; selectedIndex takes the
        // value even when it lies outside 0–2.
        resetView();
        selectedIndex = selectedPos;
        isBetLocked = false;
        if (selectedPos != NO_SELECTION) {
            switch (selectedPos) {
                case INDEX_0:
                    hippocampi1.showSelected();
                    hippocampi3.showUnselected();
                    hippocampi2.showUnselected();
                    break;
                case INDEX_1:
                    hippocampi2.showSelected();
                    hippocampi1.showUnselected();
                    hippocampi3.showUnselected();
                    break;
                case INDEX_2:
                    hippocampi3.showSelected();
                    hippocampi1.showUnselected();
                    hippocampi2.showUnselected();
                    break;
            }
            // Any index other than -1 disables hippocampi taps, including one that matches no case
            // and so marks no view.
            canClickHippocampi = false;
            //恢复UI状态
            selectedLayout.setVisibility(View.GONE);
            noSelectedLayout.setVisibility(View.VISIBLE);
        } else {
            canClickHippocampi = true;
            Logger2.debug(TAG, "restViewInfoWhenSelectHippocampi()isCanClickHippocampi==true");
            selectedLayout.setVisibility(View.GONE);
            noSelectedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 投注之后处理UI
     */
    public void handleUIAfterBet2(boolean succes, int choice) {
        // Unlocks the panel on both outcomes, so amount and reselect clicks work again.
        isBetLocked = false;
        if(succes) {//投注成功
            //恢复UI状态
            selectedLayout.setVisibility(View.GONE);
            noSelectedLayout.setVisibility(View.VISIBLE);
            // After a success, hippocampi taps stay disabled; choice 0–2 marks that view as
            // selected and the other two as unselected, and any other value leaves the marks as
            // they are.
            canClickHippocampi = false;
            switch (choice) {
                case CHOICE_1://第1个选中
                    hippocampi1.showSelected();
                    hippocampi2.showUnselected();
                    hippocampi3.showUnselected();
                    break;
                case CHOICE_2://第2个选中
                    hippocampi2.showSelected();
                    hippocampi1.showUnselected();
                    hippocampi3.showUnselected();
                    break;
                case CHOICE_3://第3个选中
                    hippocampi3.showSelected();
                    hippocampi1.showUnselected();
                    hippocampi2.showUnselected();
                    break;
            }
        }else {
            // After a failure, the marks are cleared and the player can pick again.
            canClickHippocampi = true;
            Logger2.debug(TAG, "handleUIAfterBet()isCanClickHippocampi==true");
            hippocampi1.resetState();
            hippocampi2.resetState();
            hippocampi3.resetState();
        }
    }

    /**
     * 投注监听
     */
    public interface OnCathecticListener{
        /**
         * 投注
         * @param money 投注的金额
         * @param selected 选中的小海马
         */
        void onBet(int money, int selected);
    }
}
