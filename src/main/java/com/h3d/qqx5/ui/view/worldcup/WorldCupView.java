/*
 * Shows a slide-up panel for a two-sided match guessing game inside a video room, with the gold
 * balance, a daily-coin sign and countdown, and three stacked layers for betting, the match
 * animation and the result. Server events enter through the public on* methods, refresh the cached
 * config, game and player state, and then call switchLayerByTime, which picks a layer from the
 * seconds left in the round. Bets leave through callback.onBetPlaced and come back in
 * onBetResponse. At round end, onBetOver starts the animation, its end calls onMatchAnimationEnd
 * to show the result, and the result layer's finish calls onGuessGameInfoRefresh, which applies
 * any game-info notice held while resultPending was set. Only the constructor taking isFullScreen
 * and roomName inflates the layout, and showView and hideView call the callback without a null
 * check, so setSubmarineWorldViewCallback must come before them.
 */
package com.h3d.qqx5.ui.view.worldcup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessBetRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCurGameInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCurGameInfoNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCycleCoinNotice;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessDailyCoinRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessInfoRes;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessOver;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessPlayerCoinInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessConfigInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessPlayerInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessRoundInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessSpecialRateInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessTimeNotice;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.worldcup.WorldCupService;
import com.h3d.qqx5.model.worldcup.WorldCupGuessChoice;
import com.h3d.qqx5.model.worldcup.WorldCupGuessResult;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements BetListener so that betInfoLayer's onCathect reaches this view, which passes the bet
 * to the host.
 */
public class WorldCupView extends RelativeLayout implements View.OnClickListener, WorldCupBetInfoLayer.BetListener {

    private static final String TAG = "WorldCupView";
    /**
     * Key passed to DrawableHelper.getDrawableById when loading the tips background.
     */
    private static final String ROOM_FRAGMENT_TAG = "RoomFragment";

    // Layer 类型常量
    private static final int LAYER_BET = 0;
    private static final int LAYER_ANIMATION = 1;
    private static final int LAYER_RESULT = 2;

    /** 当前显示的底层（LAYER_BET / LAYER_ANIMATION / LAYER_RESULT），-1 表示全部隐藏 */
    private int currentLayer = -1;

    private RelativeLayout mainLayout;
    private LinearLayout containerLayout;
    private RelativeLayout goldSignLayout;
    private TextView goldInfoText;
    private TextView goldEffectText1;
    private TextView goldEffectText2;
    private ChatItemTextView countdownText;
    private ChatItemTextView goldSignText;
    private WorldCupAnimationLayer animationLayer;
    private WorldCupResultLayer resultLayer;
    private WorldCupBetInfoLayer betInfoLayer;
    private RelativeLayout tipsContainer;
    private LinearLayout tipsLayout;
    private TextView tipsDetailText;
    private View otherLeftView;
    private boolean fullScreen;
    private PlayerService serverClock;
    private VideoRoomView videoRoom;
    /**
     * Seconds left on the daily-coin countdown. updateCountdownLimit sets it, updateCountdown
     * lowers it by one per tick, and it never goes below 0.
     */
    private int countdownSeconds;
    /**
     * Total shown next to countdownSeconds. It comes from configInfo.refreshCoin or from a cycle
     * notice's dailyGoldCoinCount.
     */
    private int countdownTotal;
    /**
     * Starts true, so updateCountdown does nothing until showView calls resumeCountdown.
     */
    private boolean paused = true;
    /**
     * True only while the slide-in animation runs. It stops a second slide-in from starting.
     */
    private boolean showing = false;
    /**
     * True only while the slide-out animation runs. It stops a second slide-out from starting.
     */
    private boolean hiding = false;
    /**
     * Logical open state. It is set when showView starts and cleared when hideView starts, not
     * when their animations end.
     */
    private boolean opening = false;
    private final int animDuration = 100;
    private long roomId;
    private SeaWorldGuessCurGameInfo curGameInfo;
    private WorldCupService tipsManager = null;
    /**
     * Start offset in pixels for the slide-in of mainLayout.
     */
    private int slideDistance = DensityUtil.dpToPx(138f);
    /**
     * Unit in pixels for the tips bottom margin, which setTipsBottomMargin scales by the anchor's
     * choice.
     */
    private float tipsMargin = DensityUtil.dpToPx(28.4f);
    /**
     * Last total coin count from the server, including any win not yet shown.
     */
    private int userTotalGold;
    /**
     * Coins won this round that the balance holds back until the match animation ends. It is 0
     * when there is no win.
     */
    private int userWinGold;
    /**
     * Base rate and special-rate table from the last config, kept so refreshBetUi can apply rates
     * again without a config.
     */
    private int rate;
    private HashMap<Integer, SeaWorldGuessSpecialRateInfo> rateMap;
    /**
     * True between learning of a win and the end of the match animation. While it is set,
     * setUserTotalGold shows the total minus userWinGold.
     */
    private boolean hasWinPending;
    private SubmarineWorldCallback callback;
    private String roomName;
    private ViewGroup parentView;
    /**
     * Time of the last countdown tick, in the same clock as updateCountdown's argument.
     */
    private long lastTickMillis;
    private Context context;
    /**
     * The player's own bet choice for this round, compared with WorldCupGuessResult ordinals. It
     * is -1 when the player has not bet.
     */
    private int winSide = -1;
    /**
     * Outcome of the round, compared with WorldCupGuessChoice values. It is -1 while unknown.
     */
    private int winNumber = -1;
    /**
     * Multiplier quoted in the anchor tips. It is -1 until a config arrives, and while it is -1
     * setAnchorBetTips shows nothing.
     */
    private int extraRewardMultiple = -1;
    /**
     * Key from configInfo.moreInfoUrl, opened when the more-info link is tapped.
     */
    private String moreInfoKey;
    private boolean resultPending = false;    // 是否正在显示开奖动画/结果
    private int betMatchId = -1;             // 当前投注场次ID
    private SeaWorldGuessConfigInfo betConfig;
    /**
     * Level passed to showWinGoldSign after the match animation. Each event fills it from a
     * different field: payoutCoin, bonusCoin, rewardLevel or extraNumber.
     */
    private int vipLevel;
    /**
     * Latest game-info notice that arrived while resultPending was set. onGuessGameInfoRefresh
     * applies it once the result layer finishes.
     */
    private SeaWorldGuessCurGameInfoNotice pendingGameInfo = null;
    /**
     * Anchor choice received while another layer was showing, or -1 for none. refreshBetUi applies
     * it only when it lies between 0 and 2.
     */
    private int pendingLayer = -1;

    /**
     * Routes the end of the match animation to onMatchAnimationEnd, which switches to the result
     * layer.
     */
    WorldCupAnimationLayer.AnimationCallback animationCallback = new WorldCupAnimationLayer.AnimationCallback() {
        @Override
        public void onAnimationEnd() {
            onMatchAnimationEnd();
        }
    };

    /**
     * Routes the end of the result display to onGuessGameInfoRefresh, which lets held game info
     * through.
     */
    WorldCupResultLayer.ResultCallback resultCallback = new WorldCupResultLayer.ResultCallback() {
        @Override
        public void onAnimationFinished() {
            onGuessGameInfoRefresh();
        }
    };
    /**
     * Set by showWinGoldSign and cleared by showGoldSign. onMatchAnimationEnd reads it to redraw
     * the claimed sign with the latest vipLevel.
     */
    private boolean pendingAnchorBet = false;

    /**
     * applyRates matches this id against specialRoomId, so set it before config arrives for
     * room-specific rates to apply.
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * These three constructors skip initView, so every child view field stays null and most
     * methods would fail on a view built this way.
     */
    public WorldCupView(Context context) {
        super(context);
    }

    public WorldCupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorldCupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The fields are assigned before initView because it inflates with context and setFullScreen
     * reads fullScreen.
     */
    public WorldCupView(Context context, boolean isFullScreen, String roomName) {
        this(context, null);
        this.context = context;
        this.roomName = roomName;
        this.fullScreen = isFullScreen;
        initView();
    }

    /**
     * Fetches the player and video-room modules, inflates the layout, finds the children and wires
     * the listeners. It leaves the panel hidden with betting locked until server data arrives.
     */
    private void initView() {
        this.serverClock = ModuleManager.getInstance().getModule(PlayerService.class);
        this.videoRoom = ModuleManager.getInstance().getModule(VideoRoomView.class);
        View root = inflate(context, R.layout.view_world_cup, this);
        containerLayout = (LinearLayout) root.findViewById(R.id.ll_container);
        mainLayout = (RelativeLayout) root.findViewById(R.id.rl_submarine_world_main);
        goldSignLayout = (RelativeLayout) root.findViewById(R.id.rl_gold_sign);
        countdownText = (ChatItemTextView) root.findViewById(R.id.tv_gold_countdown);
        goldEffectText1 = (TextView) root.findViewById(R.id.tv_add_gold_effect1);
        goldEffectText2 = (TextView) root.findViewById(R.id.tv_add_gold_effect2);
        animationLayer = (WorldCupAnimationLayer) root.findViewById(R.id.matchAnimationLayer);
        resultLayer = (WorldCupResultLayer) root.findViewById(R.id.matchResultLayer);
        betInfoLayer = (WorldCupBetInfoLayer) root.findViewById(R.id.world_cup_bet_info_layer);
        tipsLayout = (LinearLayout) root.findViewById(R.id.ll_tips);
        tipsDetailText = (TextView) root.findViewById(R.id.tv_tips_detail);
        tipsContainer = (RelativeLayout) root.findViewById(R.id.rl_tips_container);
        tipsLayout.setBackgroundDrawable(DrawableHelper.getDrawableById(ROOM_FRAGMENT_TAG, R.drawable.bg_sjbtips));
        otherLeftView = root.findViewById(R.id.v_submarine_world_other_left);
        goldInfoText = (TextView) root.findViewById(R.id.tv_user_gold_info);
        goldSignText = (ChatItemTextView) root.findViewById(R.id.tv_gold_sign);
        goldSignText.setNeedSpecailSetVipEnterImgBound(true);
        countdownText.setNeedSpecailSetVipEnterImgBound(true);
        goldSignText.setNeedSpecailSetSubmarineTailLight(true);
        animationLayer.setOnGuessMatchAnimCallBack(animationCallback);
        resultLayer.setOnGuessResultCallBack(resultCallback);
        betInfoLayer.setOnBetListener(this);
        // Tapping the area outside the panel closes it through onClick.
        root.findViewById(R.id.v_submarine_world_other).setOnClickListener(this);
        TextView externalLinkButton = (TextView) root.findViewById(R.id.tv_more_info);
        externalLinkButton.setOnClickListener(this);
        externalLinkButton.getPaint().setUnderlineText(true);
        externalLinkButton.getPaint().setAntiAlias(true);
        otherLeftView.setOnClickListener(this);
        goldSignLayout.setOnClickListener(this);
        tipsContainer.setOnClickListener(this);
        // Betting stays locked until switchLayerByTime reaches the betting phase and unlocks it.
        betInfoLayer.lockBetting();
        setVisibility(View.GONE);
        // Must run after containerLayout and tipsLayout are found, because it replaces their
        // layout params.
        setFullScreen(fullScreen);
        this.tipsManager = ModuleManager.getInstance().getModule(WorldCupService.class);
    }

    public void setSubmarineWorldViewCallback(SubmarineWorldCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the logical open flag, so it is already true during the slide-in and already false
     * during the slide-out.
     */
    public boolean getIsViewVisible() {
        return this.opening;
    }

    public void setAnimationLayerFullScreen(boolean fullScreen) {
        animationLayer.setFullScreen(fullScreen);
    }

    public void pauseCountdown() {
        this.paused = true;
    }

    public void resumeCountdown() {
        this.paused = false;
    }

    /** 切到结果层 */
    private void showResultLayer() {
        currentLayer = LAYER_RESULT;
        betInfoLayer.setVisibility(View.GONE);
        animationLayer.setVisibility(View.GONE);
        resultLayer.setVisibility(View.VISIBLE);
    }

    /** 切到开奖动画层 */
    private void showAnimationLayer() {
        currentLayer = LAYER_ANIMATION;
        betInfoLayer.setVisibility(View.GONE);
        animationLayer.setVisibility(View.VISIBLE);
        resultLayer.setVisibility(View.GONE);
    }

    /** 切到投注层 */
    private void showBetLayer() {
        currentLayer = LAYER_BET;
        betInfoLayer.setVisibility(View.VISIBLE);
        animationLayer.setVisibility(View.GONE);
        resultLayer.setVisibility(View.GONE);
    }

    /** 返回当前显示的层 ID */
    public int getCurrentLayer() {
        return currentLayer;
    }

    /**
     * Does nothing when already open. Otherwise it restarts the countdown, makes the view visible
     * and slides mainLayout up from slideDistance to 0 over 100 ms, then tells the callback.
     */
    public void showView() {
        Logger2.debug(TAG, "showSubmarineWorldView()_mIsFullScreen:" + fullScreen + "---mIsOpening:" + opening + "---mIsShowing:" + showing);
        if (this.opening) {
            return;
        }
        this.opening = true;
        // The showing guard stops a second slide-in while one is still running.
        if (!this.showing) {
            resumeCountdown();
            setVisibility(View.VISIBLE);
            this.showing = true;
            int startY = this.slideDistance;
            AnimationUtils.animate(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    WorldCupView.this.callback.onShown();
                    WorldCupView.this.showing = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Parsing through toString turns the animated value into a float whatever
                    // boxed number type it arrives as.
                    float value = Float.parseFloat(animation.getAnimatedValue().toString());
                    WorldCupView.this.mainLayout.setTranslationY(value);
                }
            }, startY, 0, 100L);
        }
    }

    /**
     * Clears opening at once, pauses the countdown and slides mainLayout down by
     * lottery_gift_main_height over 100 ms. When the slide ends, the view goes GONE, the host is
     * told, and the round state is cleared so the next open depends on fresh server data.
     */
    public void hideView() {
        Logger2.debug(TAG, "hideView()");
        this.opening = false;
        int slideOutDistance = (int) context.getResources().getDimension(R.dimen.lottery_gift_main_height);
        if (!this.hiding) {
            pauseCountdown();
            this.hiding = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.mainLayout, "translationY", 0, slideOutDistance);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(100);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    WorldCupView.this.setVisibility(View.GONE);
                    WorldCupView.this.callback.onHidden();
                    WorldCupView.this.hiding = false;
                    // Clearing after the slide keeps the old bet and result visible while the
                    // panel moves out.
                    WorldCupView.this.resetGuessState();
                }

                @Override
                public void onAnimationCancel(Animator animation) {}
            });
            animator.start();
        }
    }

    public void removeFromParent(ViewGroup parent) {
        parent.removeView(this);
    }

    /**
     * The view is added at full parent size, so together with onTouchEvent it covers and takes
     * touches over the whole parent area.
     */
    public void addToParent(ViewGroup parent, int index) {
        this.parentView = parent;
        parent.addView(this, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_submarine_world_other_left:
            case R.id.v_submarine_world_other:
                hideView();
                return;
            case R.id.tv_more_info:
                // Opens the target named by moreInfoKey, which is null until a config has been
                // applied.
                AdvertisementJumpUtil.enterRoomOrOpenBrowser(this.moreInfoKey, 1, EnterRoomSource.ERS_Normal.swigValue());
                return;
            case R.id.rl_gold_sign:
                this.callback.onGoldSignClick();
                return;
            case R.id.rl_tips_container:
                hideTipsContainer();
                return;
            default:
                return;
        }
    }

    /**
     * Called through animationCallback. It ends the held-back win, floats the won amount and
     * rewrites the balance with the full total. Example: total 15000 with win 5000 showed 10000,
     * and now shows 15000 with +5000 floating. It then starts the result layer for
     * calResultInternal seconds. betConfig and curGameInfo must be set, because both are read
     * without a check.
     */
    public void onMatchAnimationEnd() {
        hasWinPending = false;
        if (userWinGold > 0) {
            showFloatingGain(userWinGold, goldEffectText2);
        }
        Logger2.debug(TAG, "onMatchAnimationEnd()用户总的金币userTotalGlod：" + userTotalGold + "，userWinGlod：" + this.userWinGold);
        String goldText = "<font color='#000000'>金币 : </font><font color='#FF7700'>" + StringUtil.formatWanOrCommas(this.userTotalGold) + "</font>";
        goldInfoText.setText(Html.fromHtml(goldText));
        int resultTime = betConfig.calResultInternal;
        resultLayer.showResult(getResultLayoutType(), curGameInfo.firstCountryId, curGameInfo.secondCountryId, winSide, winNumber, resultTime);
        // Redraws the claimed sign with the vipLevel cached from the latest event, since onBetOver
        // may have changed it.
        if (pendingAnchorBet) {
            showWinGoldSign(vipLevel);
        }
        videoRoom.setTailLightGrade(vipLevel);
        // Cleared last, after the float and the result display have used it.
        this.userWinGold = 0;
        showResultLayer();
    }

    /**
     * Marks the guide as shown only when the tips were really visible, so repeated taps or round
     * ends count once.
     */
    private void hideTipsContainer() {
        if (this.tipsContainer.getVisibility() == VISIBLE) {
            this.tipsContainer.setVisibility(GONE);
            this.tipsManager.markGuideShown();
        }
    }

    /**
     * Treats currentTime as milliseconds. The coin countdown drops at most one second per call,
     * and only when more than 1000 ms have passed since the last tick. Example: ticks at 0 and
     * 1001 drop it by one, but a call at 1000 does not. The bet layer's own countdown gets every
     * unpaused call.
     */
    public void updateCountdown(long currentTime) {
        if (!paused) {
            if (currentTime - lastTickMillis > 1000) {
                countdownSeconds--;
                if (countdownSeconds < 0) {
                    countdownSeconds = 0;
                }
                countdownText.setText(VideoRoomChatMsg.buildGainedRewardText(countdownSeconds, countdownTotal));
                lastTickMillis = currentTime;
            }
            // 同步更新投注层倒计时
            betInfoLayer.updateCountdown(currentTime);
        }
    }

    // ==================== WorldCupBetInfoLayer.BetListener ====================

    @Override
    public void onCathect(int bid, int index) {
        // Only passes stake and choice to the host. The balance, counts and winSide change later,
        // in onBetResponse.
        Logger2.debug(TAG, "onBed()" + "stake" + bid + "玩家投注的：whichSelect=" + index + "用户总金币userTotalGlod：" + this.userTotalGold);
        callback.onBetPlaced(bid, index);
    }

    /**
     * Full-state response. Clearing comes first, then a player who has already bet is held as a
     * pending win, so refreshPlayerInfo shows the total minus rankIndex. Config is applied before
     * player info because showGoldSign reads betConfig.dailyCoin. Game and player info come before
     * switchLayerByTime because it reads winNumber and winSide.
     */
    public void onGuessInfoResponse(SeaWorldGuessInfoRes resultInfo) {
        Logger2.debug(TAG, "refreshInfo()==CEventGetSeaWorldGuessInfoRes" + resultInfo);
        resetGuessState();
        if (resultInfo.playerGuessInfo.betNumber != -1) {
            hasWinPending = true;
            userWinGold = resultInfo.playerGuessInfo.rankIndex;
        }
        applyBetConfig(resultInfo.configInfo);
        refreshGameInfo(resultInfo.curGameInfo);
        refreshPlayerInfo(resultInfo.playerGuessInfo);
        betInfoLayer.setBetCount(resultInfo.betPlayerCounts);
        switchLayerByTime(resultInfo.curGameInfo, resultInfo.configInfo);
        refreshBetInfo(resultInfo.curGameInfo);
    }

    /**
     * Same order as onGuessInfoResponse, but no bet counts are set and no win is held back.
     */
    public void onGuessInfoRefresh(SeaWorldGuessRoundInfo result) {
        resetGuessState();
        Logger2.debug(TAG, "refreshCEventRefreshSeaWorldGuessInfo()==CEventRefreshSeaWorldGuessInfo" + result);
        applyBetConfig(result.configInfo);
        refreshGameInfo(result.curGameInfo);
        refreshPlayerInfo(result.playerGuessInfo);
        switchLayerByTime(result.curGameInfo, result.configInfo);
        refreshBetInfo(result.curGameInfo);
    }

    /**
     * Clears resultPending and applies the held notice only when its betId differs from the
     * current betMatchId, that is, when it belongs to a new round. A notice for the same round is
     * logged and left in place.
     */
    public void onGuessGameInfoRefresh() {
        resultPending = false;
        if (pendingGameInfo != null) {
            int msgId = pendingGameInfo.curGameInfo.betId;
            if (betMatchId != msgId) {
                refreshBetUi(pendingGameInfo);
            } else {
                Logger2.warn(TAG, "onGetGameInfoRefreshBetUI mBetMatchId ：" + betMatchId + " msgBetMatchId:" + msgId);
            }
        } else {
            Logger2.warn(TAG, "onGetGameInfoRefreshBetUI mCEventSeaWorldGuessCurGameInfo null!");
        }
    }

    /**
     * While the animation or result is showing, the latest notice replaces any earlier held one
     * instead of interrupting the display.
     */
    public void onCurrentGameInfo(SeaWorldGuessCurGameInfoNotice info) {
        Logger2.debug(TAG, "onRecSeaWorldGuessCurGameInfo()==CEventSeaWorldGuessCurGameInfo" + info);
        if (resultPending) {
            pendingGameInfo = info;
            return;
        }
        refreshBetUi(info);
    }

    /**
     * The notice carries no config, so this method uses the cached rate, rateMap and betConfig. If
     * betConfig is still null, switchLayerByTime returns without changing layers. The cached
     * anchor choice is applied after the layer switch, and only for values 0 to 2.
     */
    private void refreshBetUi(SeaWorldGuessCurGameInfoNotice info) {
        resetGuessState();
        refreshGameInfo(info.curGameInfo);
        refreshPlayerInfo(info.playerGuessInfo);
        applyRates(this.rate, this.rateMap);
        switchLayerByTime(info.curGameInfo, this.betConfig);
        refreshBetInfo(info.curGameInfo);
        // 应用不在投注层时缓存的主播投注选项
        if (betInfoLayer != null && pendingLayer >= 0 && pendingLayer <= 2) {
            betInfoLayer.updateAnchorChoice(pendingLayer);
            pendingLayer = -1;
        }
    }

    private void switchLayerByTime(SeaWorldGuessCurGameInfo curGameInfo, SeaWorldGuessConfigInfo configInfo) {
        if (curGameInfo == null || configInfo == null) {
            return;
        }
        int current = serverClock.getServerTime();
        // differLastTime is the time left in the round: the smaller of the sent remaining time and
        // thisEndTime minus serverClock.getServerTime(), which this class reads as the current
        // time in the same unit as the end times. The round counts down through betting, then the
        // match animation, then the result.
        int differLastTime = Math.min(curGameInfo.thisLeftTime, curGameInfo.thisEndTime - current);
        int matchTime = configInfo.matchTimeInternal;
        int calTime = configInfo.calResultInternal;
        int betTimeDuration = configInfo.betTimeInternal;
        Logger2.warn(TAG, "switchLayerByTime() currTime" + current + "diffPassTime" + differLastTime + "betTime" + betTimeDuration + "matchTime" + matchTime + "calTime" + calTime + "m_this_end_time" + curGameInfo.thisEndTime);
        // Example with calTime 5, matchTime 10 and betTime 30: 3 seconds left shows the result, 12
        // shows the animation because 5 < 12 < 15, and 20 shows betting with lastBetTime 20 - 10 -
        // 5 - 1 = 4.
        if (differLastTime <= calTime) {
            // 开奖结算阶段
            resultPending = true;
            // Uses the cached winSide and winNumber. With winNumber -1, getResultLayoutType gives
            // WCGR_PASS.
            resultLayer.showResult(getResultLayoutType(), curGameInfo.firstCountryId, curGameInfo.secondCountryId, winSide, winNumber, calTime);
            showResultLayer();
        } else if (differLastTime > calTime && differLastTime < calTime + matchTime) {
            // 开奖动画阶段
            resultPending = true;
            // Reads curGameInfo.winNumber, which onBetOver overwrites with the real outcome.
            animationLayer.show(curGameInfo.winNumber, curGameInfo.firstCountryId, curGameInfo.secondCountryId, matchTime);
            showAnimationLayer();
        } else if (differLastTime >= calTime + matchTime) {
            // 投注阶段
            resultPending = false;
            // Takes one more second off the remaining time beyond the animation and result phases.
            int lastBetTime = differLastTime - matchTime - calTime - 1;
            Logger2.error(TAG, "switchLayerByTime lastBetTime:" + lastBetTime + " betTime:" + betTimeDuration);
            // Caps the countdown at the configured betting length. Example: 40 seconds left in
            // betting with betTime 30 gives 30.
            betInfoLayer.setCountdown(Math.min(lastBetTime, betTimeDuration));
            betInfoLayer.unlockBetting();
            // Re-selects the player's existing bet, or none when winSide is -1.
            betInfoLayer.updateBetSelection(winSide);
            showBetLayer();
        } else {
            Logger2.error(TAG, "switchLayerByTime differLastTime = " + differLastTime + ",calTime = " + calTime + ",matchTime = " + matchTime);
        }
    }

    /**
     * Maps the player's choice (winSide, a WorldCupGuessResult ordinal) and the outcome
     * (winNumber, a WorldCupGuessChoice value) to a result type. A matching side gives SUCC and a
     * mismatch gives FAIL. The Equal side succeeds on either the WCGR_NULL or the WCGR_ALL value.
     * An unknown outcome or a winSide with no match, such as -1, gives PASS.
     */
    private WorldCupResultLayer.ResultType getResultLayoutType() {
        WorldCupResultLayer.ResultType PASS = WorldCupResultLayer.ResultType.WCGR_PASS;
        if (winNumber == -1) {
            Logger2.warn(TAG, "getResultLayoutType whichWinNumberNumber -1!");
        } else {
            if (winSide == WorldCupGuessResult.WCGR_A.ordinal()) {
                PASS = winNumber == WorldCupGuessChoice.WCGR_A.getValue() ? WorldCupResultLayer.ResultType.WCGR_SUCC : WorldCupResultLayer.ResultType.WCGR_FAIL;
            } else if (winSide == WorldCupGuessResult.WCGR_B.ordinal()) {
                PASS = winNumber == WorldCupGuessChoice.WCGR_B.getValue() ? WorldCupResultLayer.ResultType.WCGR_SUCC : WorldCupResultLayer.ResultType.WCGR_FAIL;
            } else if (winSide == WorldCupGuessResult.WCGR_Equal.ordinal()) {
                PASS = (winNumber == WorldCupGuessChoice.WCGR_NULL.getValue() || winNumber == WorldCupGuessChoice.WCGR_ALL.getValue()) ? WorldCupResultLayer.ResultType.WCGR_SUCC : WorldCupResultLayer.ResultType.WCGR_FAIL;
            } else {
                PASS = WorldCupResultLayer.ResultType.WCGR_PASS;
            }
            Logger2.debug(TAG, "getResultLayoutType" + PASS);
        }
        return PASS;
    }

    /**
     * Caches the config for later layer switches and the gold sign. configId is passed to
     * applyRates as the base rate.
     */
    private void applyBetConfig(SeaWorldGuessConfigInfo configInfo) {
        this.betConfig = configInfo;
        this.countdownTotal = configInfo.refreshCoin;
        this.moreInfoKey = configInfo.moreInfoUrl;
        applyRates(configInfo.configId, configInfo.specialInfo);
        this.betInfoLayer.setBetItemCoin(configInfo.betCoinItems);
        this.extraRewardMultiple = configInfo.extraRate;
    }

    /**
     * Shows the anchor tips only when the guide is still due, a multiplier is known, the choice is
     * 0 to 2, and the bet layer is showing.
     */
    private void setAnchorBetTips(int choice) {
        boolean shouldShowTips = this.tipsManager.shouldShowGuide() && extraRewardMultiple != -1;
        shouldShowTips = shouldShowTips && choice >= 0 && choice <= 2;
        shouldShowTips = shouldShowTips && this.currentLayer == LAYER_BET;
        if (shouldShowTips) {
            setTipsBottomMargin(this.tipsLayout, choice);
            this.tipsDetailText.setText("若本局Ta竞猜正确，房间内与Ta投注同一选项的玩家均获得" + this.extraRewardMultiple + "倍奖励");
            this.tipsContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Lifts the tips by choice: A gets 3.5 units, B gets 2.5 and Equal gets 1.5. Example: A is
     * about 3.5 × 28.4 dp, which is 99.4 dp. Any other value keeps the previous margin.
     */
    private void setTipsBottomMargin(LinearLayout tipsLayout, int choice) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipsLayout.getLayoutParams();
        if (choice == WorldCupGuessResult.WCGR_A.ordinal()) {
            params.bottomMargin = (int) (3.5d * ((double) this.tipsMargin));
        } else if (choice == WorldCupGuessResult.WCGR_Equal.ordinal()) {
            params.bottomMargin = (int) (1.5d * ((double) this.tipsMargin));
        } else if (choice == WorldCupGuessResult.WCGR_B.ordinal()) {
            params.bottomMargin = (int) (2.5d * ((double) this.tipsMargin));
        }
        tipsLayout.setLayoutParams(params);
    }

    /**
     * Sets the balance without a float and stores the player's bet as winSide. It picks the
     * claimed or claimable sign from isGetDailyCoin and restarts the coin countdown. vipLevel
     * comes from payoutCoin.
     */
    private void refreshPlayerInfo(SeaWorldGuessPlayerInfo playerInfo) {
        setUserTotalGold(playerInfo.totalCoin, false);
        this.resultLayer.setBindAnchorName(playerInfo.bindAnchorName);
        this.winSide = playerInfo.betNumber;
        betInfoLayer.setKeepWinCount(playerInfo.keepWinCount);
        betInfoLayer.setHistoryKeepWin(playerInfo.streakCount);
        Logger2.debug(TAG, "缓存尾灯等级reFreshSeaWorldGuessPlayerInfo==" + playerInfo.tailLightGrade);
        this.videoRoom.setTailLightGrade(playerInfo.tailLightGrade);
        this.vipLevel = playerInfo.payoutCoin;
        if (playerInfo.isGetDailyCoin) {
            showWinGoldSign(playerInfo.tailLightGrade);
        } else {
            showGoldSign();
        }
        updateCountdownLimit(playerInfo.refreshLeftTime, playerInfo.refreshEndTime);
    }

    /**
     * Stores the round id that onGuessGameInfoRefresh compares against. It keeps a reference to
     * info, so onBetOver's later write to winNumber changes this same object.
     */
    private void refreshGameInfo(SeaWorldGuessCurGameInfo info) {
        betMatchId = info.betId;
        winNumber = info.winNumber;
        Logger2.warn(TAG, "reFreshSeaWorldGuessCurGameInfo whichWinNumberNumber:" + winNumber);
        this.curGameInfo = info;
    }

    /**
     * Shows the round on the bet layer, then offers the anchor tips for
     * curGameInfo.anchorBetInfos.
     */
    private void refreshBetInfo(SeaWorldGuessCurGameInfo curGameInfo) {
        if (this.betInfoLayer != null) {
            this.betInfoLayer.showResult(curGameInfo);
            setAnchorBetTips(curGameInfo.anchorBetInfos);
        }
    }

    /**
     * Daily-coin claim result. The sign switches to its claimed state and the new total is set
     * without a float, so the claimed dailyCoin is then floated on its own.
     */
    public void onDailyCoinResponse(SeaWorldGuessDailyCoinRes resultInfo) {
        Logger2.debug(TAG, "notifyGetSeaWorldGuessDailyCoinRes()resultInfo" + resultInfo);
        this.videoRoom.setTailLightGrade(resultInfo.tailLightGrade);
        Logger2.debug(TAG, "缓存尾灯等级notifyGetSeaWorldGuessDailyCoinRes==" + resultInfo.tailLightGrade);
        this.videoRoom.setTailLightGrade(resultInfo.tailLightGrade);
        this.vipLevel = resultInfo.bonusCoin;
        showWinGoldSign(resultInfo.tailLightGrade);
        setUserTotalGold(resultInfo.totalCoin, false);
        showFloatingGain(resultInfo.dailyCoin, this.goldEffectText2);
    }

    /**
     * Claimed state: tells the host the sign is off, blocks clicks, sets the level badge text and
     * hides the sign layout.
     */
    public void showWinGoldSign(int vipLevel2) {
        if (this.callback != null) {
            this.callback.onGoldSignToggled(false);
        }
        this.pendingAnchorBet = true;
        this.goldSignLayout.setClickable(false);
        this.goldSignText.setTranslationY(DensityUtil.dpToPx(-2.0f));
        this.goldSignText.setTranslationX(DensityUtil.dpToPx(3.0f));
        this.goldSignText.setText(VideoRoomChatMsg.buildLevelBadgeText(vipLevel2));
        this.goldSignLayout.setVisibility(View.GONE);
    }

    /**
     * Claimable state: tells the host the sign is on and allows clicks. The layout shows only once
     * betConfig is known, because the text needs betConfig.dailyCoin.
     */
    public void showGoldSign() {
        if (this.callback != null) {
            this.callback.onGoldSignToggled(true);
        }
        this.pendingAnchorBet = false;
        this.goldSignLayout.setClickable(true);
        if (betConfig != null) {
            this.goldSignText.setText(VideoRoomChatMsg.buildClaimText(this.betConfig.dailyCoin));
            this.goldSignText.setTranslationY(DensityUtil.dpToPx(-1.0f));
            this.goldSignText.setTranslationX(0.0f);
            this.goldSignLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With isAdd, any rise over the previously stored total is floated. Example: 1000 to 1200
     * floats +200, while a drop floats nothing.
     */
    private void setUserTotalGold(int newTotalGold, boolean isAdd) {
        Logger2.debug(TAG, "userTotalGlod = " + newTotalGold);
        if (isAdd) {
            int delta = newTotalGold - this.userTotalGold;
            if (delta > 0) {
                showFloatingGain(delta, goldEffectText2);
            }
        }
        this.userTotalGold = newTotalGold;
        int displayGold = newTotalGold;
        // While a win is pending, the shown total leaves out the win. Example: total 15000 and win
        // 5000 show 10000 until the match animation ends. Then onMatchAnimationEnd shows 15000
        // and floats +5000.
        if (hasWinPending) {
            displayGold = newTotalGold - this.userWinGold;
        }
        String goldText = "<font color='#000000'>金币 : </font><font color='#FF7700'>" + StringUtil.formatWanOrCommas(displayGold) + "</font>";
        Logger2.debug(TAG, "handleUserTotalGold（）用户总的金币userTotalGlod" + newTotalGold + "userWinGlod" + this.userWinGold);
        goldInfoText.setText(Html.fromHtml(goldText));
    }

    /**
     * Passes the outcome and chosen index to the bet layer. Failures send index -1.
     */
    private void updateBetLayer(boolean success, int bid, int index) {
        if (success) {
            betInfoLayer.handleBetResult(success, index);
        } else {
            betInfoLayer.handleBetResult(success, index);
        }
    }

    /**
     * Key 0 holds a special rate for every room. A non-zero key whose specialRoomId equals roomId
     * overrides it. Each window is half-open: begin is included, end is not. When rateMap is
     * null, only the base rate is set.
     */
    private void applyRates(int rate, HashMap<Integer, SeaWorldGuessSpecialRateInfo> rateMap) {
        this.rate = rate;
        this.rateMap = rateMap;
        int finalRate = rate;
        this.betInfoLayer.setRate(rate);
        if (rateMap != null) {
            SeaWorldGuessSpecialRateInfo specialRateInfo = rateMap.get(0);
            if (specialRateInfo != null) {
                int avatarTime = this.serverClock.getServerTime();
                boolean isValid = false;
                if (specialRateInfo.specialBeginTime <= avatarTime && avatarTime < specialRateInfo.specialEndTime) {
                    isValid = true;
                }
                if (isValid) {
                    finalRate = specialRateInfo.specialRate;
                }
            }
            for (Map.Entry<Integer, SeaWorldGuessSpecialRateInfo> entry : rateMap.entrySet()) {
                SeaWorldGuessSpecialRateInfo value = entry.getValue();
                int avatarTime2 = this.serverClock.getServerTime();
                boolean isValid2 = false;
                if (value.specialBeginTime <= avatarTime2 && avatarTime2 < value.specialEndTime) {
                    isValid2 = true;
                }
                if (value.specialRoomId == this.roomId && isValid2 && entry.getKey().intValue() != 0) {
                    finalRate = value.specialRate;
                    break;
                }
            }
            this.betInfoLayer.setRate(finalRate);
        }
    }

    /**
     * Takes the smaller of the sent remaining time and the end time minus server time. Example:
     * left 300 and end minus now 280 gives 280.
     */
    private void updateCountdownLimit(int refreshLeftTime, int refreshEndTime) {
        this.countdownSeconds = Math.min(refreshLeftTime, refreshEndTime - this.serverClock.getServerTime());
    }

    /**
     * betRes 0 is success: it updates the balance, tells the bet layer, adds one to that option's
     * player count and records the choice as winSide. 6 also shows a toast. Every other code, and
     * a null response, reports failure with index -1.
     */
    public void onBetResponse(SeaWorldGuessBetRes resultInfo) {
        Logger2.debug(TAG, "notifyBetSeaWorldGuessInfoRes()resultInfo" + resultInfo);
        if (resultInfo != null) {
            if (resultInfo.betRes == 0) {
                setUserTotalGold(resultInfo.totalCoin, false);
                updateBetLayer(true, resultInfo.betCoin, resultInfo.betNumber);
                addBetCount(resultInfo.betNumber);
                this.winSide = resultInfo.betNumber;
                return;
            } else if (resultInfo.betRes == 6) {
                SystemNotifier.showMessageToast(context, "金币不足");
                updateBetLayer(false, 0, -1);
                return;
            } else {
                updateBetLayer(false, 0, -1);
                return;
            }
        }
        updateBetLayer(false, 0, -1);
    }

    /**
     * Adds one to the chosen option's count in the bet layer's map, starting at 1 when the option
     * or the whole map is missing, and writes the map back through setBetCount.
     */
    private void addBetCount(int betNumber) {
        HashMap<Integer, Integer> betInfoMap = this.betInfoLayer.getBetCount();
        if (betInfoMap == null) {
            betInfoMap = new HashMap<>();
        }
        Integer count = betInfoMap.get(betNumber);
        if (count != null) {
            betInfoMap.put(betNumber, count + 1);
        } else {
            betInfoMap.put(betNumber, 1);
        }
        this.betInfoLayer.setBetCount(betInfoMap);
    }

    /**
     * Returns true only when the player's choice in winSide matches the outcome, using the same
     * mapping as getResultLayoutType. An unknown winSide is logged and counts as no win.
     */
    private boolean isWinNumberValid(int whichWinNumberNumber) {
        if (this.winSide == WorldCupGuessResult.WCGR_A.ordinal()) {
            if (whichWinNumberNumber != WorldCupGuessChoice.WCGR_A.getValue()) {
                return false;
            }
        } else if (this.winSide == WorldCupGuessResult.WCGR_Equal.ordinal()) {
            if (!(whichWinNumberNumber == WorldCupGuessChoice.WCGR_ALL.getValue() || whichWinNumberNumber == WorldCupGuessChoice.WCGR_NULL.getValue())) {
                return false;
            }
        } else if (this.winSide == WorldCupGuessResult.WCGR_B.ordinal()) {
            if (whichWinNumberNumber != WorldCupGuessChoice.WCGR_B.getValue()) {
                return false;
            }
        } else {
            Logger2.warn(TAG, "onRecBetSeaWorldGuessOver userBetNumber error!" + winSide);
            return false;
        }
        return true;
    }

    /**
     * Round end. resultPending makes game-info notices wait. A winning bet is held back from the
     * balance: with total 15000 and winCoin 5000, it shows 10000 until onMatchAnimationEnd. The
     * animation starts only when game and config are known, but the layer switches either way.
     */
    public void onBetOver(SeaWorldGuessOver resultInfo) {
        Logger2.debug(TAG, "缓存尾灯等级onRecBetSeaWorldGuessOver==" + resultInfo.tailLightGrade);
        resultPending = true;
        if (this.winSide != -1 && isWinNumberValid(resultInfo.winNumber)) {
            this.hasWinPending = true;
            this.userWinGold = resultInfo.winCoin;
        }
        Logger2.debug(TAG, "onRecBetSeaWorldGuessOver()msg" + resultInfo);
        setUserTotalGold(resultInfo.totalCoin, false);
        this.resultLayer.setBindAnchorName(resultInfo.bindAnchorName);
        betInfoLayer.setKeepWinCount(resultInfo.keepWinCount);
        this.videoRoom.setTailLightGrade(resultInfo.tailLightGrade);
        this.vipLevel = resultInfo.rewardLevel;
        if (resultInfo.isGetDailyCoin) {
            showWinGoldSign(resultInfo.tailLightGrade);
        } else {
            showGoldSign();
        }
        if (this.curGameInfo != null && this.betConfig != null) {
            // The outcome is written into curGameInfo, so a later switchLayerByTime on the same
            // object animates the real winner.
            this.curGameInfo.winNumber = resultInfo.winNumber;
            this.winNumber = resultInfo.winNumber;
            Logger2.debug(TAG, "赢的国家：SeaWorldGuessCurGameInfo  m_win_number=" + this.winNumber);
            Logger2.warn(TAG, "onRecBetSeaWorldGuessOver whichWinNumberNumber:" + resultInfo.winNumber);
            animationLayer.show(this.winNumber, this.curGameInfo.firstCountryId, this.curGameInfo.secondCountryId, this.betConfig.matchTimeInternal);
        }
        // Tips about the anchor's choice no longer apply once the round is over.
        hideTipsContainer();
        showAnimationLayer();
    }

    /**
     * Replaces the per-option player counts with the server's map.
     */
    public void onBetCountNotice(SeaWorldGuessPlayerCoinInfo resultInfo) {
        this.betInfoLayer.setBetCount(resultInfo.playerCoinInfo);
    }

    /**
     * Periodic coin grant. isAdd set to true floats the increase over the previous total. It also
     * resets the countdown from the notice and picks the sign state.
     */
    public void onCycleCoinNotice(SeaWorldGuessCycleCoinNotice resultInfo) {
        Logger2.debug(TAG, "缓存尾灯等级refdreshCEventSeaWorldGuessCycleCoinNotice==" + resultInfo.tailLightGrade);
        Logger2.debug(TAG, "refreshCEventSeaWorldGuessCycleCoinNotice()msg" + resultInfo);
        this.countdownTotal = resultInfo.dailyGoldCoinCount;
        updateCountdownLimit(resultInfo.refreshLeftTime, resultInfo.refreshEndTime);
        setUserTotalGold(resultInfo.totalCoin, true);
        this.vipLevel = resultInfo.extraNumber;
        this.videoRoom.setTailLightGrade(resultInfo.tailLightGrade);
        if (resultInfo.isGetDailyCoin) {
            showWinGoldSign(resultInfo.tailLightGrade);
        } else {
            showGoldSign();
        }
    }

    /**
     * Clears the three layers and all round state, and drops the held notice and resultPending.
     * pendingLayer is kept. Each refresh runs it first, and so does the end of the slide-out.
     */
    private void resetGuessState() {
        this.betInfoLayer.reset();
        this.animationLayer.reset();
        this.resultLayer.cancelResultTimer();
        this.hasWinPending = false;
        this.userWinGold = 0;
        this.winSide = -1;
        this.winNumber = -1;
        pendingGameInfo = null;
        resultPending = false;
    }

    /**
     * Host hooks. onBetPlaced gets the stake and choice from the bet layer, and onGoldSignToggled
     * reports whether the claimable sign is active.
     */
    public interface SubmarineWorldCallback {
        void onGoldSignClick();

        void onGoldSignToggled(boolean enabled);

        void onHidden();

        void onBetPlaced(int stake, int choice);

        void onShown();
    }

    public interface AnimationEndListener {
        void onFinished();
    }

    /**
     * Shows "+amount", then fades it out while lifting it 10 dp over 1 s, hides the view and calls
     * the optional listener. The animators set alpha 1 and offset 0 when they start, so a reused
     * view starts in the same state each time.
     */
    public void showFloatingGain(int gainAmount, TextView textView, final AnimationEndListener listener) {
        textView.setVisibility(View.VISIBLE);
        textView.setText("+" + gainAmount);
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        fadeOut.setDuration(1000L);
        ObjectAnimator raiseUp = ObjectAnimator.ofFloat(textView, "translationY", 0f, -DensityUtil.dpToPx(10f));
        raiseUp.setDuration(1000L);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(fadeOut, raiseUp);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                textView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animSet.start();
    }

    public void showFloatingGain(int gainAmount, TextView textView) {
        showFloatingGain(gainAmount, textView, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Full screen uses a 360 dp wide container at the bottom right. Otherwise the container spans
     * the full width at the bottom. The tips move to match.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        RelativeLayout.LayoutParams params;
        if (fullScreen) {
            params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(360f), RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            containerLayout.setLayoutParams(params);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            containerLayout.setLayoutParams(params);
        }
        setTipsAlign(fullScreen);
    }

    /**
     * Passing 0 to addRule removes the opposite alignment before the new one is added. Only the
     * active side's margin is set, and the other margin keeps its earlier value.
     */
    private void setTipsAlign(boolean isFullScreen) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tipsLayout.getLayoutParams();
        if (isFullScreen) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = DensityUtil.dpToPx(54f);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = DensityUtil.dpToPx(126f);
        }
        tipsLayout.setLayoutParams(layoutParams);
    }

    public void onLayerNotice(SeaWorldGuessTimeNotice info) {
        if (info != null && betInfoLayer != null) {
            // 仅在投注层（LAYER_BET）直接更新主播投注选项 UI，
            // 其他层时先缓存，待下次刷新投注 UI 时应用
            if (getCurrentLayer() == LAYER_BET) {
                // noticeValue is the anchor's choice, shown and tipped right away. A newer notice
                // replaces any earlier cached value.
                betInfoLayer.updateAnchorChoice(info.noticeValue);
                setAnchorBetTips(info.noticeValue);
            } else {
                pendingLayer = info.noticeValue;
            }
        }
    }
}
