/*
 * Shows one round of the guessing panel: a countdown, odds, the current and best win streak, and
 * the share of bets on team A, team B and a draw. It also hosts the inner WorldCupBetLayer. The
 * panel registers itself as that layer's CathecticListener and passes each bet on to an outer
 * BetListener. The outer code drives the countdown: it sets the start value with setCountdown,
 * then calls updateCountdown repeatedly with a millisecond clock. The locked flag freezes the
 * countdown. setBetCount keeps the highest count seen for each outcome. reset clears per-round
 * state but keeps the streak labels.
 */
package com.h3d.qqx5.ui.view.worldcup;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.worldcup.WorldCupGuessResult;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCurGameInfo;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 世界杯投注面板
 * 包含用户倒数信息、用户连胜、用户连胜历史记录、投注内容、投注个人内容
 */

public class WorldCupBetInfoLayer extends LinearLayout implements WorldCupBetLayer.CathecticListener{

   private final static String TAG = "WorldCupBetInfoLayer";
   /**
    * Passed to DrawableHelper when the check-mark icon is loaded; WorldCupBetLayer passes the same
    * string for its flag icons.
    */
   private final static String ROOM_FRAGMENT_TAG = "RoomFragment";

    /***
     * 倒计时文案
     */
    private TextView countdownText;
    /***
     * 赔率文案
     */
    private TextView oddsText;
    /***
     * 连胜文案
     */
    private TextView keepWinText;
    /**
     * 历史连胜文案
     */
    private TextView historyKeepWinText;
    /***
     * 左边队伍投注占比文案
     */
    private TextView number1BetText;
    /***
     * 中间队伍投注占比文案
     */
    private TextView number2BetText;
    /***
     * 右边队伍投注占比文案
     */
    private TextView number3BetText;

    /***
     * 投注界面
     */
    private WorldCupBetLayer betLayer;
    /***
     * 投注回调
     */
    private BetListener betListener;
    /***
     * 倒计时秒数
     */
    private int countdownSeconds;
    /***
     * 保存上次倒计时变化的时间
     */
    private long lastCountdownTime;
    /***
     * 保存上次的投注人数
     */
    private HashMap<Integer, Integer> betCount;


    /***
     * 第一个队伍的布局
     */
    private RelativeLayout bet1Layout;
    /***
     * 第二个队伍的布局
     */
    private RelativeLayout bet2Layout;
    /***
     * 第三个队伍的布局
     */
    private RelativeLayout bet3Layout;

    /***
     * 左边队伍的选择对号
     */
    private ImageView anchorChoice1;
    /***
     *  中间队伍选择对号
     */
    private ImageView anchorChoice2;
    /***
     * 右边队伍的选择对号
     */
    private ImageView anchorChoice3;

    /***
     * 上下文对象
     */
    private Context context;
    /***
     * 锁球逻辑,一局时间结束,不能再投注
     */
    private boolean locked = false;

    /***
     * 构造器
     */
    public WorldCupBetInfoLayer(Context context) {
        super(context);
        // Must be stored before initViews, because initViews inflates the layout through this
        // field; the other two constructors follow the same order.
        this.context = context;
        initViews();
    }

    /***
     * 构造器
     */
    public WorldCupBetInfoLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /***
     * 构造器
     */
    public WorldCupBetInfoLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /***
     * 初始化界面布局
     */
    private void initViews() {
        //生成布局
        View con = View.inflate(context, R.layout.world_cup_bet_info_layer, this);
        // Because a non-null root is given, View.inflate attaches the layout to this panel and
        // returns the panel itself. So these MATCH_PARENT params replace the panel's own params,
        // and every findViewById below searches this panel.
        con.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //倒计时文案
        this.countdownText = (TextView) con.findViewById(R.id.tv_daojishi);
        //赔率文案
        this.oddsText = (TextView) con.findViewById(R.id.tv_odds);
        //连胜文案
        this.keepWinText = (TextView) con.findViewById(R.id.tv_liansheng);
        //历史连胜文案
        this.historyKeepWinText = (TextView) con.findViewById(R.id.tv_history_keep_win);
        //投注占比
        this.number1BetText = (TextView) con.findViewById(R.id.tv_number_1_betting_number);
        this.number2BetText = (TextView) con.findViewById(R.id.tv_number_2_betting_number);
        this.number3BetText = (TextView) con.findViewById(R.id.tv_number_3_betting_number);
        //3个投注区域的布局
        this.bet1Layout = (RelativeLayout) con.findViewById(R.id.rl_bet_1);
        this.bet2Layout = (RelativeLayout) con.findViewById(R.id.rl_bet_2);
        this.bet3Layout = (RelativeLayout) con.findViewById(R.id.rl_bet_3);

        //对号
        this.anchorChoice1 = (ImageView) con.findViewById(R.id.iv_anchor_choice_1);
        this.anchorChoice2 = (ImageView) con.findViewById(R.id.iv_anchor_choice_2);
        this.anchorChoice3 = (ImageView) con.findViewById(R.id.iv_anchor_choice_3);

        //重新设置
        this.anchorChoice1.setImageDrawable(DrawableHelper.getDrawableById(ROOM_FRAGMENT_TAG, R.drawable.icon_zhuboxuanze));
        this.anchorChoice2.setImageDrawable(DrawableHelper.getDrawableById(ROOM_FRAGMENT_TAG, R.drawable.icon_zhuboxuanze));
        this.anchorChoice3.setImageDrawable(DrawableHelper.getDrawableById(ROOM_FRAGMENT_TAG, R.drawable.icon_zhuboxuanze));


        //投注页面 设置监听事件
        this.betLayer = (WorldCupBetLayer) con.findViewById(R.id.worldCupCathecticAnimationLayer);
        // Bet clicks in the inner layer arrive at onCathect below, which forwards them to
        // betListener.
        this.betLayer.setOnCathecticListener(this);
    }

    /**
     * 投注时间结束后,锁住投注
     */
    public void lockBetting() {
        // Only updateCountdown reads this flag. It freezes the countdown label but does not block
        // clicks in the inner bet layer.
        this.locked =  true;
    }


    /**
     * 解锁投注
     */
    public void unlockBetting() {
        this.locked = false;
    }

    /**
     * 更新倒计时  没有关闭本页面时,内部进行倒计时
     */
    public void updateCountdown(long currentTime) {
        // While locked, the label keeps its last text and lastCountdownTime is not advanced.
        if (locked) {
            return;
        }
        //控制一秒钟减少
        if (currentTime - lastCountdownTime > 1000) {
            countdownSeconds --;
            if(countdownSeconds >= 0) {
                countdownText.setText("投注倒计时 : " + countdownSeconds + "s");
            } else {
                // Negative values are shown as 0, and the countdown locks itself. After reset sets
                // the seconds to -1, the next tick gives -2, shows "0s" and locks, so
                // unlockBetting must be called again.
                countdownText.setText("投注倒计时 : " + 0 + "s");
                locked = true;
            }
            lastCountdownTime = currentTime;
        }
    }

    /**
     * 下注的监听,点击投注后通知外部界面
     */
    public void setOnBetListener(BetListener betListener) {
        this.betListener = betListener;
    }


    /***
     * 投注回调
     */
    public interface BetListener{
        /***
         * 投注 下注的金额,下注的选项
         */
        void onCathect(int betNum, int betChoose);
    }


    /***
     * 通知  投注的金额, 投注的取值
     */
    @Override
    public void onCathect(int betNum, int betChoose) {
        // With no outer listener, the bet is dropped without notice.
        if(betListener != null) {
            betListener.onCathect(betNum, betChoose);
        }
    }

    /***
     * 设置倒计时
     */
    public void setCountdown(int seconds) {
        Logger2.debug(TAG, "投注倒计时" + seconds);
        // The label is not updated here. The new value first appears on the next tick of
        // updateCountdown, already reduced by one. The lock state is not changed.
        this.countdownSeconds = seconds;
    }

    /***
     * 设置投注金额
     */
    public void setBetItemCoin(ArrayList<Integer> coinStrList) {
        // The inner layer ignores lists with fewer than four amounts and keeps its previous ones.
        this.betLayer.setBetInfo(coinStrList);
    }


    /**
     * 设置连胜的文案
     */
    public void setKeepWinCount(int keepWinCount) {
        // Values above 99 show as "99+": 99 shows "99", 100 shows "99+". Negative values are shown
        // unchanged.
        String winCoinStr = keepWinCount > 99 ? "99+" : "" + keepWinCount;
        keepWinText.setText("当前连胜 : " + winCoinStr);
    }


    /***
     * 设置赔率
     */
    public void setRate(int rateValue) {
        oddsText.setText("赔率 : x" + rateValue);
    }


    /**
     * 设置历史连胜
     */
    public void setHistoryKeepWin(int historyCount) {
        // Same cap as the current streak: 150 shows "99+".
        String historyCoinStr = historyCount > 99 ? "99+" : "" + historyCount;
        historyKeepWinText.setText("最高连胜 : " + historyCoinStr);
    }


    /**
     * 不同结果的投注占比
     */
    public void setBetCount(HashMap<Integer, Integer> count) {
        // Each outcome's shown count is the larger of the stored count and the new one, so counts
        // never drop within a round until resetBetCount clears them. For example, stored {A:5} and
        // new {A:3, B:5} give A 5, B 5, draw 0.
        Integer countA = 0, countB = 0, countEqual = 0;
        if (betCount != null) {
            countA = betCount.get(WorldCupGuessResult.WCGR_A.ordinal());
            countA = countA == null ? Integer.valueOf(0) : countA;
            countB = betCount.get(WorldCupGuessResult.WCGR_B.ordinal());
            countB = countB == null ? Integer.valueOf(0) : countB;
            countEqual = betCount.get(WorldCupGuessResult.WCGR_Equal.ordinal());
            countEqual = countEqual == null ? Integer.valueOf(0) : countEqual;
        }
        // A null map counts as all zeros, so the stored maxima are still shown.
        if (count == null) {
            count = new HashMap<Integer, Integer>();
        }
        Integer countA_1, countB_1, countEqual_1;
        countA_1 = count.get(WorldCupGuessResult.WCGR_A.ordinal());
        countB_1 = count.get(WorldCupGuessResult.WCGR_B.ordinal());
        countEqual_1 = count.get(WorldCupGuessResult.WCGR_Equal.ordinal());
        countA_1 = countA_1 == null ? Integer.valueOf(0) : countA_1;
        countB_1 = countB_1 == null ? Integer.valueOf(0) : countB_1;
        countEqual_1 = countEqual_1 == null ? Integer.valueOf(0) : countEqual_1;
        Logger2.debug(TAG, "投注人数older" + countA + "==" + countB + "==" + countEqual);
        Logger2.debug(TAG, "投注人数new" + countA_1 + "==" + countB_1 + "==" + countEqual_1);
        countA = Math.max(countA_1, countA);
        countB = Math.max(countB_1, countB);
        countEqual = Math.max(countEqual_1, countEqual);
        int total = countA + countB + countEqual;
        if (total != 0) {
            // The shares use integer division, and the draw takes the remainder so the three add
            // up to 100. For example, counts 1, 1, 1 give 33, 33 and 34. Counts 5, 5, 0 give 50,
            // 50 and 0.
            int countAPercent = countA * 100 / total;
            int countBPercent = countB * 100 / total;
            int countEqualPercent = 100 - countAPercent - countBPercent;
            number1BetText.setText(buildPercentLabel("A队", countAPercent));
            number2BetText.setText(buildPercentLabel("B队", countBPercent));
            number3BetText.setText(buildPercentLabel("平局", countEqualPercent));
        } else {
            // When there are no counts at all, every label shows 0% and nothing is divided by
            // zero.
            number1BetText.setText(buildPercentLabel("A队", 0));
            number2BetText.setText(buildPercentLabel("B队", 0));
            number3BetText.setText(buildPercentLabel("平局", 0));
        }
        // Stores a copy of the new map holding the merged maxima. resetBetCount later
        // clears this same copy.
        betCount = new HashMap<Integer, Integer>(count);
        betCount.put(WorldCupGuessResult.WCGR_A.ordinal(), countA);
        betCount.put(WorldCupGuessResult.WCGR_B.ordinal(), countB);
        betCount.put(WorldCupGuessResult.WCGR_Equal.ordinal(), countEqual);
    }

    /**
     * Returns the stored map itself, and null before the first setBetCount. Changes the caller
     * makes to it alter the maxima used on the next merge.
     */
    public HashMap<Integer,Integer> getBetCount(){
        return betCount;
    }

    /**
     * The map is cleared, not set to null, so the next setBetCount reads null entries as 0 and
     * starts the maxima over. The labels are null-checked here, unlike in setBetCount.
     */
    public void resetBetCount() {
        if(betCount != null) {
            betCount.clear();
        }
        if(number1BetText != null) {
            number1BetText.setText(buildPercentLabel("A队", 0));
        }
        if(number2BetText != null) {
            number2BetText.setText(buildPercentLabel("B队", 0));
        }
        if(number3BetText != null) {
            number3BetText.setText(buildPercentLabel("平局", 0));
        }
    }

    /**
     * -1 puts the inner layer back to the outcome choice. Any other value restores that choice as
     * already bet.
     */
    public void updateBetSelection(int selectId) {
        if(selectId == -1) {
            betLayer.resetViewState();
        } else {
            this.betLayer.restoreSelection(selectId);
        }
    }

    /***
     * 重置本页面
     */
    public void reset() {
        //连胜不用重置
        countdownSeconds = -1;
        betLayer.resetViewState();
        //计数
        this.resetBetCount();
        // The anchor check marks stay hidden until showResult supplies the anchor's choice for the
        // new round.
        anchorChoice1.setVisibility(INVISIBLE);
        anchorChoice2.setVisibility(INVISIBLE);
        anchorChoice3.setVisibility(INVISIBLE);
    }

    /**
     * 下注结果的回调
     */
    public void handleBetResult(boolean betSuccess, int choice){
        // Passes through unchanged; the inner layer clears its click lock and restyles the outcome
        // buttons from the result.
        betLayer.onBetFinished(betSuccess, choice);
    }

    /**
     * 展示结果
     */
    public void showResult(SeaWorldGuessCurGameInfo curGameInfo) {
        if(betLayer != null) {
            // Only values 0 to 2 move the check marks; any other value leaves them as they were.
            // The inner layer's country names and flags are refreshed either way.
            if(curGameInfo.anchorBetInfos >= 0 && curGameInfo.anchorBetInfos <= 2) {
                //设置当前主播本局的投注选项
                updateAnchorChoice(curGameInfo.anchorBetInfos);
            }
            //投注选项结果的展示
            betLayer.showResult(curGameInfo);
        }
    }

    /**
     * 设置主播选择
     */
    public void updateAnchorChoice(int choice) {
        // At most one mark is visible. It is matched by WorldCupGuessResult ordinal, the same keys
        // setBetCount reads.
        anchorChoice1.setVisibility(choice == WorldCupGuessResult.WCGR_A.ordinal() ? VISIBLE : INVISIBLE);
        anchorChoice2.setVisibility(choice == WorldCupGuessResult.WCGR_B.ordinal() ? VISIBLE : INVISIBLE);
        anchorChoice3.setVisibility(choice == WorldCupGuessResult.WCGR_Equal.ordinal() ? VISIBLE : INVISIBLE);
    }

    /***
     * 投注百分比文案
     */
    private Spanned buildPercentLabel(String label, int percent) {
        // The label is parsed as HTML so that only the percentage is coloured. For example, ("A队",
        // 50) renders as "A队 : 50%已选" with "50%" in the purple used by the selected outcome
        // button.
        return Html.fromHtml(label + " : <font color='#8656DF'>" + percent + "%</font>已选");
    }
}
