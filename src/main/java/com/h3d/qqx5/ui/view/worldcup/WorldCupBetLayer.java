/*
 * Runs the two-step bet for one round. First, one of three outcome buttons (team A wins, draw,
 * team B wins) is tapped, which records the choice and shows the amount panel. Then one of four
 * amount buttons sends the amount and choice to the CathecticListener. This locks every click
 * until onBetFinished, resetViewState or restoreSelection clears the lock. The flags canSelect,
 * betLocked and selectedChoice are shared by the click handlers and these outer calls. showResult
 * fills the two teams' names and flags from the country config of the VideoRoomView module.
 */
package com.h3d.qqx5.ui.view.worldcup;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.worldcup.WorldCupCountry;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCurGameInfo;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 世界杯投注的界面
 */
public class WorldCupBetLayer extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "WorldCupBetLayer";
    /**
     * Passed to DrawableHelper when flag icons are loaded, the same string the outer panel uses.
     */
    private static final String ROOM_FRAGMENT_TAG = "RoomFragment";

    /**
     * The value passed to the listener as betChoose for each outcome: team A is 0, draw is 1, team
     * B is 2.
     */
    public static final int CHOICE_NONE = -1;
    public static final int CHOICE_A = 0;
    public static final int CHOICE_DRAW = 1;
    public static final int CHOICE_B = 2;
    /**
     * Shares -1 with CHOICE_NONE. It means "go back to the choice" for applyChoice and "no
     * restored choice" for restoreSelection.
     */
    private static final int NO_SELECTION = -1;

    /**
     * Indexes into betAmounts. Slot n belongs to the amount button numbered n+1, both in
     * setBetInfo and in onClick.
     */
    private static final int SLOT_0 = 0;
    private static final int SLOT_1 = 1;
    private static final int SLOT_2 = 2;
    private static final int SLOT_3 = 3;

    //上次点击时间
    private long lastClickTime = 0L;
    //上下文
    private Context context;
    //投注回调
    private CathecticListener cathecticListener;
    //钱的集合
    private ArrayList<Integer> betAmounts;

    //左边队名
    private TextView countryNameA;
    //右边队名
    private TextView countryNameB;
    //左边队头图标
    private ImageView countryFlagA;
    //右边队头图标
    private ImageView countryFlagB;


    //选中之后的布局
    private RelativeLayout selectedLayout;
    //选择队名的布局
    private LinearLayout selectCountryLayout;

    //重新选择
    private TextView reselectText;
    //投注1
    private TextView bet1Text;
    //投注2
    private TextView bet2Text;
    //投注3
    private TextView bet3Text;
    //投注4
    private TextView bet4Text;

    //选中的数值
    private int selectedChoice = CHOICE_NONE;

    //选择支持结果按钮
    private WorldCupChooseCountryButton drawButton;
    private WorldCupChooseCountryButton winAButton;
    private WorldCupChooseCountryButton winBButton;
    //锁住投注
    private boolean betLocked;

    //是否能选择
    private boolean canSelect = true;
    private boolean betPending = false;

    /**
     * Fetched once when the view is built; fillCountry reads the country config from it each time.
     */
    private VideoRoomView roomModel;

    public WorldCupBetLayer(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public WorldCupBetLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WorldCupBetLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    /**
     * 界面初始化
     */
    private void initViews() {


        roomModel = ModuleManager.getInstance().getModule(VideoRoomView.class);

        // Inflated without a root and then added as a child, so the lookups below search that
        // child. The layout params are set by hand because no root supplied them.
        View con = View.inflate(context, R.layout.world_cup_bet_layer, null);
        con.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(con);
        //整个选中后的布局
        this.selectedLayout = (RelativeLayout) con.findViewById(R.id.rl_selected);
        //选择国家的布局
        this.selectCountryLayout = (LinearLayout) con.findViewById(R.id.ll_select_country);
        //重新选择文案
        this.reselectText = (TextView) con.findViewById(R.id.tv_reselect);

        //4个不同金额的投注按钮
        this.bet1Text = (TextView) con.findViewById(R.id.tv_1_cathectic_button);
        this.bet2Text = (TextView) con.findViewById(R.id.tv_2_cathectic_button);
        this.bet3Text = (TextView) con.findViewById(R.id.tv_3_cathectic_button);
        this.bet4Text = (TextView) con.findViewById(R.id.tv_4_cathectic_button);

        //队名文案
        this.countryNameA = (TextView) con.findViewById(R.id.tv_country_name_A);
        this.countryNameB = (TextView) con.findViewById(R.id.tv_country_name_B);

        //队头icon
        this.countryFlagA = (ImageView) con.findViewById(R.id.iv_country_flag_A);
        this.countryFlagB = (ImageView) con.findViewById(R.id.iv_country_flag_B);

        //支持左边,支持平局,支持右边
        this.drawButton = (WorldCupChooseCountryButton) con.findViewById(R.id.tv_select_draw);
        this.winAButton = (WorldCupChooseCountryButton) con.findViewById(R.id.tv_select_win_A);
        this.winBButton = (WorldCupChooseCountryButton) con.findViewById(R.id.tv_select_win_B);

        //监听事件
        this.reselectText.setOnClickListener(this);
        this.bet1Text.setOnClickListener(this);
        this.bet2Text.setOnClickListener(this);
        this.bet3Text.setOnClickListener(this);
        this.bet4Text.setOnClickListener(this);

        //3个选择支持按钮
        this.drawButton.setOnClickListener(this);
        this.winAButton.setOnClickListener(this);
        this.winBButton.setOnClickListener(this);

        //页面重置
        resetViewState();
    }



    /**
     * 给外部暴露的监听器, 点击投注后通知外部
     */
    public interface CathecticListener {
        //通知外部投注的金额和选项
        void onCathect(final int betCornNum, final int betChoose);
    }

    /***
     * 投注的按钮点击回调
     */
    @Override
    public void onClick(View v) {
        // Read before the lock check. elapsedRealtime counts from boot and never goes back, so the
        // 800 ms gap below holds even if the wall clock changes.
        long clickedAt = SystemClock.elapsedRealtime();
        // While locked, every click is ignored, including reselect and the outcome buttons, until
        // the bet result arrives.
        if (betLocked) {
            return;
        }
        //每局只可以使用一次
        switch (v.getId()) {
            // Reselect goes through applyChoice with NO_SELECTION and is not throttled.
            case R.id.tv_reselect:
                applyChoice(NO_SELECTION);
                break;
            case R.id.tv_3_cathectic_button:
                // All four amount buttons share lastClickTime, and a rejected tap does not update
                // it. For example, taps at 1000, 1500 and 1900 ms: the first is accepted, the
                // second is ignored (500 < 800), and the third is accepted (900 ms after the
                // first).
                if ((clickedAt - lastClickTime) < 800) {
                    Logger2.debug(TAG, "投注页快速点击了");
                } else {
                    lastClickTime = clickedAt;
                    applyChoice(SLOT_2);
                }
                break;
            case R.id.tv_2_cathectic_button:
                if ((clickedAt - lastClickTime) < 800) {
                    Logger2.debug(TAG, "投注页快速点击了");
                } else {
                    lastClickTime = clickedAt;
                    applyChoice(SLOT_1);
                }
                break;
            case R.id.tv_1_cathectic_button:
                if ((clickedAt - lastClickTime) < 800) {
                    Logger2.debug(TAG, "投注页快速点击了");
                } else {
                    lastClickTime = clickedAt;
                    applyChoice(SLOT_0);
                }
                break;
            case R.id.tv_4_cathectic_button:
                if ((clickedAt - lastClickTime) < 800) {
                    Logger2.debug(TAG, "投注页快速点击了");
                } else {
                    lastClickTime = clickedAt;
                    applyChoice(SLOT_3);
                }
                break;
            case R.id.tv_select_draw:
                selectChoice(CHOICE_DRAW);
                break;
            case R.id.tv_select_win_A:
                selectChoice(CHOICE_A);

                break;
            case R.id.tv_select_win_B:
                selectChoice(CHOICE_B);
                break;
        }
    }



    /**
     * 选择A B  Draw 三个按钮的其中一个时回调
     */
    private void selectChoice(int choice) {
        // canSelect is false once a bet has been sent, has succeeded or has been restored, so
        // outcome taps do nothing until a reselect, a failed bet or a reset.
        if (canSelect) {//1局只可以投注一次
            selectedChoice = choice;
            // Clears any leftover lock so the amount buttons respond after the panels switch.
            betLocked = false;//又解锁了
            //切换页面
            selectedLayout.setVisibility(VISIBLE);
            selectCountryLayout.setVisibility(GONE);
        }
    }

    /**
     * 点击下注按钮时候回调
     */
    private void applyChoice(int betIndex) {
        // The amount is looked up from the cached list and may be 0 (see getBetAmount). It is sent
        // with whatever outcome is currently held, and CHOICE_NONE is sent if none was picked.
        if (betIndex != NO_SELECTION) {
            //默认为投注成功的状态
            int betAmount = getBetAmount(betIndex);
            if(cathecticListener != null) {
                cathecticListener.onCathect(betAmount, selectedChoice);
            }
            // Blocks all clicks and outcome changes until onBetFinished reports the result.
            betLocked = true;
            canSelect = false;
        } else {
            // 重选操作
            canSelect = true;
            Logger2.debug(TAG, "delOperationAfterBet()isCanClickHippocampi==" + canSelect);
            selectedLayout.setVisibility(GONE);
            selectCountryLayout.setVisibility(VISIBLE);
        }
    }

    /***
     * 根据下注序号,在缓存的集合里面取出对应的下注金额
     */
    private int getBetAmount(int betIndex){
        if(betIndex == NO_SELECTION) return 0;
        // Returns 0 instead of throwing when no amounts are cached or the index is past the end.
        return betAmounts != null && betAmounts.size() > betIndex ? betAmounts.get(betIndex) : 0;
    }

    /***
     * 赋值监听器,主要回调给外部界面
     */
    public void setOnCathecticListener(CathecticListener listener) {
        this.cathecticListener = listener;
    }


    /***
     * 展示投注的金额
     */
    public void setBetInfo(ArrayList<Integer> betInfos) {
        // A list with fewer than four entries is ignored, and the earlier amounts and labels stay.
        // The list itself is kept, so later changes to it by the caller change the amounts that
        // are sent.
        if(betInfos.size() < 4) {
            Logger2.e(TAG, "金额配置少于4");
            return;
        }
        this.betAmounts = betInfos;
        bet1Text.setText("" + String.valueOf(betInfos.get(SLOT_0)));
        bet2Text.setText("" + String.valueOf(betInfos.get(SLOT_1)));
        bet3Text.setText("" + String.valueOf(betInfos.get(SLOT_2)));
        bet4Text.setText("" + String.valueOf(betInfos.get(SLOT_3)));
    }


    /***
     * 重置页面布局
     */
    public void resetViewState() {
        // Returns to the first step: no choice, unlocked, outcome buttons shown in their normal
        // style. initViews calls this after the lookups, so every view field must already be set.
        canSelect = true;
        Logger2.e(TAG, "restViewInfo()isCanClickHippocampi==" + canSelect);
        selectedChoice = CHOICE_NONE;
        betLocked = false;
        this.selectedLayout.setVisibility(GONE);
        this.selectCountryLayout.setVisibility(VISIBLE);
        winAButton.applyNormalStyle();
        winBButton.applyNormalStyle();
        drawButton.applyNormalStyle();
    }


    /**
     * 恢复已选的选项
     */
    public void restoreSelection(int betChoose) {
        // Starts from a full reset and then overrides it. For 0, 1 or 2, the chosen button is
        // styled as selected and the other two as unselected. Any other value except -1 still
        // blocks selection, but the buttons keep their normal style.
        resetViewState();

        this.selectedChoice = betChoose;
        betLocked = false;
        if (betChoose != NO_SELECTION) {
            switch (betChoose) {
                case WorldCupBetLayer.CHOICE_A:
                    winAButton.applySelectedStyle();
                    winBButton.applyUnselectedStyle();
                    drawButton.applyUnselectedStyle();
                    break;
                case WorldCupBetLayer.CHOICE_DRAW:
                    drawButton.applySelectedStyle();
                    winAButton.applyUnselectedStyle();
                    winBButton.applyUnselectedStyle();
                    break;
                case WorldCupBetLayer.CHOICE_B:
                    winBButton.applySelectedStyle();
                    winAButton.applyUnselectedStyle();
                    drawButton.applyUnselectedStyle();
                    break;
            }
            //restore UI
            canSelect = false;
            // The outcome row stays shown, not the amount panel, so the restored choice can be
            // seen but not changed.
            this.selectedLayout.setVisibility(GONE);
            this.selectCountryLayout.setVisibility(VISIBLE);
        } else {
            canSelect = true;
            Logger2.debug(TAG, "restViewInfoWhenSelectHippocampi()isCanClickHippocampi==" + canSelect);
            this.selectedLayout.setVisibility(GONE);
            this.selectCountryLayout.setVisibility(VISIBLE);
        }
    }


    /***
     * 本次投注的结果处理回调
     */
    public void onBetFinished(boolean betSuccess, int betChoose) {
        // The lock is always cleared. On success, the outcome row is shown with the chosen button
        // highlighted and selection is blocked, so only one bet is made per round. On failure, the
        // buttons go back to normal and selection is open again; the amount panel is left as it
        // was, so another amount can be tapped for the same outcome.
        betLocked = false;
        if(betSuccess) {//当投注成功之后
            this.selectedLayout.setVisibility(GONE);
            this.selectCountryLayout.setVisibility(VISIBLE);
            canSelect = false;
            switch (betChoose) {
                case CHOICE_A:
                    winAButton.applySelectedStyle();
                    winBButton.applyUnselectedStyle();
                    drawButton.applyUnselectedStyle();
                    break;
                case CHOICE_DRAW:
                    drawButton.applySelectedStyle();
                    winAButton.applyUnselectedStyle();
                    winBButton.applyUnselectedStyle();
                    break;
                case CHOICE_B:
                    winBButton.applySelectedStyle();
                    winAButton.applyUnselectedStyle();
                    drawButton.applyUnselectedStyle();
                    break;
            }
        } else {
            canSelect = true;
            Logger2.debug(TAG, "handleUIAfterBet()isCanClickHippocampi==" + canSelect);
            winAButton.applyNormalStyle();
            drawButton.applyNormalStyle();
            winBButton.applyNormalStyle();
        }
    }

    /**
     * 展示当前对局两个参赛国的信息
     */
    public void showResult(SeaWorldGuessCurGameInfo curGameInfo) {
        // A null game info is ignored, and the previous names and flags stay.
        if(curGameInfo != null) {
            Logger2.debug(TAG, curGameInfo.toString());
            // 第一参赛国
            int countryIdA = curGameInfo.firstCountryId;
            // 第二参赛国
            int countryIdB = curGameInfo.secondCountryId;
            //刷新国的icon和名字
            fillCountry(true, countryIdA, countryFlagA,countryNameA);
            fillCountry(false, countryIdB, countryFlagB, countryNameB);
        }
    }

    /***
     * 刷新国的icon和名字
     */
    private void fillCountry(boolean countryA, int countryId, ImageView imageView, TextView editTextView){
        // An unknown id gives no country, and that side keeps its previous name and flag.
        final WorldCupCountry country = roomModel.getWorldCupCountryConfig().getCountry(countryId);
        if (country != null) {
            // The flag chooses the prefix, so the first team shows as "A:" plus its name and the
            // second as "B:" plus its name.
            editTextView.setText((countryA ? "A:" : "B:") + country.getName());
            imageView.setImageDrawable(DrawableHelper.getDrawableById(ROOM_FRAGMENT_TAG, country.getIconResId()));
        }
    }
}
