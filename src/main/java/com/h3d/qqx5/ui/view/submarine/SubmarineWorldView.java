/*
 * Hosts a sliding panel for a timed guessing round in a video room, switching among a bet layer, a
 * match animation layer and a result layer. Server events enter through the public refresh, notify
 * and on-methods; each resets or updates shared round fields (user pick, winning pick, pending win
 * gold, rates, times) and then picks a layer from the server time left in the round. Bets flow
 * from the bet layer through onBet to the outside listener, and their outcomes come back through
 * notifyBetRes. The match animation layer calls back onMatchAnimationEnd2 to reveal winnings and
 * the result layer. showView and hideView2 slide the panel in and out, and an outside clock must
 * keep calling updateCountdown.
 */
package com.h3d.qqx5.ui.view.submarine;

import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.utils.AnimationUtils;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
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

import com.h3d.qqx5.common.text.RichTextBuilder;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoRoomModel;
import com.h3d.qqx5.model.video.seaworld.data.CEventBetSeaWorldGuessInfoRes;
import com.h3d.qqx5.model.video.seaworld.data.CEventBetSeaWorldGuessOver;
import com.h3d.qqx5.model.video.seaworld.data.CEventGetSeaWorldGuessDailyCoinRes;
import com.h3d.qqx5.model.video.seaworld.data.CEventGetSeaWorldGuessInfoRes;
import com.h3d.qqx5.model.video.seaworld.data.CEventRefreshSeaWorldGuessInfo;
import com.h3d.qqx5.model.video.seaworld.data.CEventSeaWorldGuessBetCountNotice;
import com.h3d.qqx5.model.video.seaworld.data.CEventSeaWorldGuessCurGameInfo;
import com.h3d.qqx5.model.video.seaworld.data.CEventSeaWorldGuessCycleCoinNotice;
import com.h3d.qqx5.model.video.seaworld.data.SeaWorldGuessInfo;
import com.h3d.qqx5.model.video.seaworld.data.SeaWorldGuessTimeInfo;
import com.h3d.qqx5.model.video.seaworld.data.SeaWorldRateActivity;
import com.h3d.qqx5.model.video.seaworld.data.UserSeaWorldGuessInfo;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SubmarineWorldView extends RelativeLayout implements android.view.View.OnClickListener, HippocampiBetLayer.OnBetListener, MatchAnimationLayer.OnMatchAnimationEndListener
{
	private static final String TAG = "SubmarineWorldView";
	private static final int BET_LAYER = 0;
	private static final int ANIMATION_LAYER = 1;
	private static final int RESULT_LAYER = 2;
	/**
	 * Static, so every instance shares the layer index; the show*Layer methods write 0, 1 or 2,
	 * matching the constants above, and -1 means no layer has been shown yet.
	 */
	private static int currentLayer = -1;
	/**
	 * Seconds left to bet, shown in countdownText; set by setRemainingBetTime and lowered once per
	 * second by updateCountdown, never below 0.
	 */
	private int remainingBetTime;
	private int totalBetTime;
	private long roomId;
	private SeaWorldGuessInfo guessTimeRange;
	private SeaWorldGuessTimeInfo guessTimeInfo;
	private PlayerService serverTimeService;
	private VideoRoomModel userGoldModel;
	private String roomKey;
	/**
	 * While true, the gold text shows totalGold minus winGold, so winnings stay hidden until the
	 * match animation ends; onMatchAnimationEnd2 clears it.
	 */
	private boolean hasWinGoldPending;
	private int winGold;
	private int totalGold;
	private TextView goldEffectView1;
	private TextView goldEffectView2;
	private View otherLeftView;
	private int rate;
	/**
	 * Base rate and rate activities from the last applyRates call; the base is kept as passed,
	 * before any activity override, so applyRates can be rerun with them.
	 */
	private HashMap<Integer, SeaWorldRateActivity> rateMap;
	/**
	 * Pending tail light level from the server; it is cached and shown only when the match
	 * animation ends.
	 */
	private int coinAmount;
	private ViewGroup parentGroup;
	private Context context;
	private HippocampiBetLayer betLayer;
	private MatchAnimationLayer matchAnimationLayer;
	private MatchResultLayer matchResultLayer;
	private LinearLayout contentLayout;
	private RelativeLayout goldSignLayout;
	private ChatItemTextView countdownText;
	private TextView userGoldText;
	private ChatItemTextView goldSignText;
	private SubmarineWorldListener listener;
	// while true, updateCountdown does not count down
	private boolean countdownEnabled = true;
	/**
	 * Timestamp of the last one-second countdown step, in the units updateCountdown receives; it
	 * starts at 0, so the first call with a timestamp over 1000 steps at once.
	 */
	private long lastCountdownTime;
	/**
	 * isOpening is true from showView until hideView2 and is what getIsViewVisible reports;
	 * isShowing and isHiding are true only while the matching slide animation runs and block a
	 * second start.
	 */
	private boolean isShowing = false;
	private boolean isHiding = false;
	private boolean isOpening = false;
	private final int updateIntervalMs = 100;
	/**
	 * Start offset in pixels of the slide-in animation.
	 */
	private int collapsedHeight = DensityUtil.dip2px(138.0F);
	/**
	 * The player's pick and the round's winning pick; -1 means none.
	 */
	private int userBetIndex = -1;
	private int winIndex = -1;
	private boolean isAllWin;
	private String roomTag;
	private RelativeLayout worldMainLayout;
	/**
	 * True while the gold sign shows the tail light text and cannot be clicked;
	 * onMatchAnimationEnd2 uses it to redraw the sign with the pending level.
	 */
	private boolean betLocked = false;
	private boolean isFullScreenFlag;

	public SubmarineWorldView(Context paramContext)
	{
		super(paramContext);
	}

	public SubmarineWorldView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
	}

	public SubmarineWorldView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * Only this constructor sets the context and calls initView; the other constructors leave
	 * every child view field null.
	 */
	public SubmarineWorldView(Context paramContext, boolean isFullScreen, String roomTAG)
	{
		this(paramContext, null);
		this.context = paramContext;
		this.roomTag = roomTAG;
		this.isFullScreenFlag = isFullScreen;
		initView();
	}

	public void setRoomId(long paramLong)
	{
		this.roomId = paramLong;
	}

	private void initView()
	{
		this.serverTimeService = ModuleManager.getInstance().getModule(PlayerService.class);
		this.userGoldModel = ((VideoRoomModel)ModuleManager.getInstance().getModule(VideoRoomModel.class));
		// Inflates into this view itself, so the child views below are found under it.
		View localView = View.inflate(this.context, R.layout.submarineworldlayout, this);
		this.contentLayout = ((LinearLayout)localView.findViewById(R.id.ll_container));
		this.worldMainLayout = ((RelativeLayout)localView.findViewById(R.id.rl_submarine_world_main));
		this.goldSignLayout = ((RelativeLayout)localView.findViewById(R.id.rl_gold_sign));
		this.countdownText = ((ChatItemTextView)localView.findViewById(R.id.tv_gold_countdown));
		this.goldEffectView1 = ((TextView)localView.findViewById(R.id.tv_add_gold_effect1));
		this.goldEffectView2 = ((TextView)localView.findViewById(R.id.tv_add_gold_effect2));
		this.matchAnimationLayer = ((MatchAnimationLayer)localView.findViewById(R.id.matchAnimationLayer));
		this.matchResultLayer = ((MatchResultLayer)localView.findViewById(R.id.matchResultLayer));
		this.betLayer = ((HippocampiBetLayer)localView.findViewById(R.id.hippocampiCathecticLayer));
		this.otherLeftView = localView.findViewById(R.id.v_submarine_world_other_left);
		this.userGoldText = ((TextView)localView.findViewById(R.id.tv_user_gold_info));
		this.goldSignText = ((ChatItemTextView)localView.findViewById(R.id.tv_gold_sign));
		
		this.goldSignText.setNeedSpecailSetVipEnterImgBound(true);
		this.countdownText.setNeedSpecailSetVipEnterImgBound(true);
		this.goldSignText.setNeedSpecailSetSubmarineTailLight(true);
		this.matchAnimationLayer.setOnMatchAnimationEndListener(this);
		this.betLayer.setOnBetListener(this);
		localView.findViewById(R.id.v_submarine_world_other).setOnClickListener(this);
		localView.findViewById(R.id.tv_more_info).setOnClickListener(this);
		this.otherLeftView.setOnClickListener(this);
		this.goldSignLayout.setOnClickListener(this);
		// Betting starts locked and is unlocked only when switchLayerByTime2 lands in the betting
		// window.
		this.betLayer.lock();
		
		setVisibility(View.GONE);
		// Must come after contentLayout is found, since setFullScreen sets its layout params.
		setFullScreen(isFullScreenFlag);
	}

	public void setSubmarineWorldViewCallback(SubmarineWorldListener paramSubmarineWorldViewCallback)
	{
		this.listener = paramSubmarineWorldViewCallback;
	}

	public boolean getIsViewVisible()
	{
		return this.isOpening;
	}

	/**
	 * resumeCountdown and pauseCountdown only toggle countdownEnabled; updateCountdown steps the
	 * countdown and ticks the layers only while it is false, which showView sets and hideView2
	 * clears.
	 */
	public void resumeCountdown()
	{
		this.countdownEnabled = true;
	}

	public void pauseCountdown()
	{
		this.countdownEnabled = false;
	}

	/**
	 * Visibility 8 and 0 are View.GONE and View.VISIBLE; exactly one of the three layers is left
	 * visible.
	 */
	private void showResultLayer()
	{
		currentLayer = 2;
		this.betLayer.setVisibility(8);
		this.matchAnimationLayer.setVisibility(8);
		this.matchResultLayer.setVisibility(0);
	}

	private void showAnimationLayer()
	{
		currentLayer = 1;
		this.betLayer.setVisibility(8);
		this.matchAnimationLayer.setVisibility(0);
		this.matchResultLayer.setVisibility(8);
	}

	private void showBetLayer()
	{
		currentLayer = 0;
		this.betLayer.setVisibility(0);
		this.matchAnimationLayer.setVisibility(8);
		this.matchResultLayer.setVisibility(8);
	}

	public int getCurrentLayer()
	{
		return currentLayer;
	}

	/**
	 * Returns at once while already open. Otherwise it marks the panel open, makes it visible and
	 * slides worldMainLayout from collapsedHeight to 0 over 100 ms; the end callback calls
	 * listener.onShown, so a listener must be set before showing.
	 */
	public void showView()
	{
		Logger2.debug("SubmarineWorldView", "showSubmarineWorldView()_mIsFullScreen:"+isFullScreenFlag+"---mIsOpening:"+this.isOpening+"---mIsShowing:"+this.isShowing);
		if (isOpening){
			return;
		}
		else
		{
			this.isOpening = true;
			if (this.isShowing){
				return;
			}
			else
			{
				// Sets countdownEnabled false, the state in which updateCountdown steps the
				// countdown and ticks the layers.
				pauseCountdown();
				setVisibility(VISIBLE);
				this.isShowing = true;
				int i = collapsedHeight;
				Animator.AnimatorListener showListener = new Animator.AnimatorListener()
				{
					public void onAnimationCancel(Animator animation) 
					{
						
					}

					public void onAnimationEnd(Animator animation)
					{
						listener.onShown();
						isShowing = false;
					}

					public void onAnimationRepeat(Animator animation) 
					{
						
					}

					public void onAnimationStart(Animator animation) 
					{
						
					}
				};
				// The boxed 0 is cast back to Integer to pass the end value of the slide.
				Object before5scaleValue = 0;
				AnimationUtils.animate(showListener, new ValueAnimator.AnimatorUpdateListener()
				{
					@Override
					public void onAnimationUpdate(ValueAnimator valueanimator)
					{
						// Parsing the value's text accepts either an Integer or a Float animated
						// value.
						float f = Float.parseFloat(valueanimator.getAnimatedValue().toString());
						worldMainLayout.setTranslationY(f);
					}
				},i, (Integer) before5scaleValue, 100L);
			}			
		}
	}

	/**
	 * Clears isOpening before the isHiding check, so the panel counts as closed even when a hide
	 * animation is already running. Slides worldMainLayout from 0 down to i pixels linearly over
	 * 100 ms, then hides the view and calls listener.onHidden.
	 */
	public void hideView2()
	{ 
		Logger2.debug("SubmarineWorldView", "hideView()");
		isOpening = false;
		int i = DensityUtil.dip2px(this.context.getResources().getDimension(R.dimen.lottery_gift_main_height));
		if (isHiding){
			return;
		}
		else
		{
			// Sets countdownEnabled true, which stops updateCountdown from stepping.
			resumeCountdown();
			isHiding = true;
			ObjectAnimator bet_animator = ObjectAnimator.ofFloat(worldMainLayout, "translationY", new float[] { 0, i });
			bet_animator.setInterpolator(new LinearInterpolator());
			bet_animator.setDuration(100);
			Animator.AnimatorListener listener = new Animator.AnimatorListener()
			{

				public void onAnimationCancel(Animator animation) 
				{

				}

				public void onAnimationEnd(Animator animation) 
				{
					setVisibility(View.GONE);
					SubmarineWorldView.this.listener.onHidden();
					isHiding = false;
				}

				public void onAnimationRepeat(Animator animation)
				{
					
				}

				public void onAnimationStart(Animator animation)
				{
					
				}
			};
			bet_animator.addListener(listener);
			bet_animator.start();
		}
	}

	public void detachFromParent(ViewGroup paramViewGroup)
	{
		paramViewGroup.removeView(this);
	}

	public void attachTo(ViewGroup paramViewGroup,int index)
	{
		this.parentGroup = paramViewGroup;
		// -1 is MATCH_PARENT, so the panel fills the parent in both directions.
		paramViewGroup.addView(this, index, new ViewGroup.LayoutParams(-1, -1));
	}

	@Override
	public void onClick(View paramView){
		// Both outer areas close the panel; the more-info link uses roomKey, taken from the
		// round's time info in applyGuessTimeInfo; the gold sign only reaches here while
		// enableBetSign has left it clickable.
		switch (paramView.getId()){
			case R.id.v_submarine_world_other_left:
			case R.id.v_submarine_world_other:
				hideView2();
				break;
			case R.id.tv_more_info:
				AdvertisementJumpUtil.enterRoomOrOpenBrowser(this.roomKey, 1, EnterRoomSource.ERS_Normal.swigValue());
				break;
			case R.id.rl_gold_sign:
				this.listener.onGoldSignClick();
				break;
		}
	}

	/**
	 * Meant to be called often with a millisecond clock: while countdownEnabled is false, a call
	 * more than 1000 ms after the last step lowers remainingBetTime by one and redraws it, and
	 * every such call ticks the bet and animation layers. Example: calls at 5000, 5600 and 6100
	 * step at 5000 (last step 0) and at 6100 only.
	 */
	public void updateCountdown(long paramLong) {
		if (!this.countdownEnabled){
			if (paramLong - this.lastCountdownTime > 1000L) {
				this.remainingBetTime -= 1;
				if (this.remainingBetTime < 0)
					this.remainingBetTime = 0;
				this.countdownText.setText(RichTextBuilder.buildCountdownText(this.remainingBetTime, this.totalBetTime));
				this.lastCountdownTime = paramLong;
			}
			this.betLayer.tick(paramLong);
			this.matchAnimationLayer.tick(paramLong);
		}
	}

	@Override
	public void onBet(int paramInt1, int paramInt2) {
		Logger2.debug("SubmarineWorldView", "onBed()stake" + paramInt1+ "whichSelect" + paramInt2);
		this.listener.onBet(paramInt1, paramInt2);
	}

	@Override
	public void onCountdownEnd(){}

	@Override
	public void onMatchAnimationEnd2(int paramInt)
	{
		hasWinGoldPending = false;
		
			if (winGold > 0)
			playGoldEffectNoCallback(winGold, this.goldEffectView2);
		Logger2.debug("SubmarineWorldView", "onMatchAnimationEnd()用户总的金币userTotalGlod" + this.totalGold+"userWinGlod"+ this.winGold);
		String goldHtml = "<font color='#000000'>金币 : </font>" + "<font color='#FF7700'>" + StringUtil.formatWanOrCommas(this.totalGold) + "</font>";
		this.userGoldText.setText(Html.fromHtml(goldHtml));
		this.matchResultLayer.showResult(resolveResultType(), this.userBetIndex);
		// When the sign is locked it is redrawn with the pending level rather than the level
		// applied earlier.
		if (betLocked)
		{
			showBetLockedSign(coinAmount);
		}
		this.userGoldModel.cacheTailLightLevel(coinAmount);
		this.winGold = 0;
		showResultLayer();
	}

	/**
	 * Full state load: clears the round, then applies times and rates, the round's result fields,
	 * the player info and the bet counts before choosing a layer. The pending flag is set before
	 * refreshPlayerInfo, so the displayed gold already excludes winGold when the player has a
	 * pick.
	 */
	public void refreshGuessInfo(CEventGetSeaWorldGuessInfoRes paramCEventGetSeaWorldGuessInfoRes)
	{
		Logger2.debug("SubmarineWorldView", "refreshInfo()==CEventGetSeaWorldGuessInfoRes" + paramCEventGetSeaWorldGuessInfoRes);
		resetGuessState();
		if (paramCEventGetSeaWorldGuessInfoRes.playerInfo.betNumber != -1)
		{
			this.hasWinGoldPending = true;
			this.winGold = paramCEventGetSeaWorldGuessInfoRes.playerInfo.winGold;
		}
		// Time info goes first so enableBetSign, reached through refreshPlayerInfo, finds
		// guessTimeInfo set and can show the daily coin sign.
		applyGuessTimeInfo(paramCEventGetSeaWorldGuessInfoRes.timeInfo);
		applyGuessTimeRange(paramCEventGetSeaWorldGuessInfoRes.guessInfo);
		refreshPlayerInfo(paramCEventGetSeaWorldGuessInfoRes.playerInfo);
		this.betLayer.setBetCount(paramCEventGetSeaWorldGuessInfoRes.betCount);
		// Runs last because it reads userBetIndex, winIndex and isAllWin set above.
		this.switchLayerByTime2(paramCEventGetSeaWorldGuessInfoRes.guessInfo, paramCEventGetSeaWorldGuessInfoRes.timeInfo);
	}

	/**
	 * Same sequence as refreshGuessInfo without the pending win gold and bet counts, so after the
	 * reset the display shows the plain total.
	 */
	public void refreshGuessInfoNotice(CEventRefreshSeaWorldGuessInfo paramCEventRefreshSeaWorldGuessInfo)
	{
		resetGuessState();
		Logger2.debug("SubmarineWorldView", "refreshCEventRefreshSeaWorldGuessInfo()==CEventRefreshSeaWorldGuessInfo" + paramCEventRefreshSeaWorldGuessInfo);
		applyGuessTimeInfo(paramCEventRefreshSeaWorldGuessInfo.timeInfo);
		applyGuessTimeRange(paramCEventRefreshSeaWorldGuessInfo.guessInfo);
		refreshPlayerInfo(paramCEventRefreshSeaWorldGuessInfo.playerInfo);
		switchLayerByTime2(paramCEventRefreshSeaWorldGuessInfo.guessInfo, paramCEventRefreshSeaWorldGuessInfo.timeInfo);
	}

	/**
	 * Applies only round and time data; no player info is read, so userBetIndex stays -1 from the
	 * reset and the layers get no pick.
	 */
	public void onCurGameInfo(CEventSeaWorldGuessCurGameInfo paramCurGameInfo)
	{
		Logger2.debug("SubmarineWorldView", "onRecSeaWorldGuessCurGameInfo()==CEventSeaWorldGuessCurGameInfo" + paramCurGameInfo);
		resetGuessState();
		applyGuessTimeRange(paramCurGameInfo.guessInfo);
		applyGuessTimeInfo(paramCurGameInfo.timeInfo);
		// Reruns the rate choice with the stored base rate and map against the current server
		// time.
		applyRates(this.rate, this.rateMap);
		switchLayerByTime2(paramCurGameInfo.guessInfo, guessTimeInfo);
	}

	// Shows the result, animation or bet layer depending on the time left in the round.
	private void switchLayerByTime2(SeaWorldGuessInfo paramSeaWorldGuessInfo, SeaWorldGuessTimeInfo paramSeaWorldGuessTimeInfo)
	{
		// Does nothing unless both infos are known. Time left is the smaller of remainTime and
		// thisEndTime minus server time; the calTime field bounds the result phase and matchTime
		// the animation phase. Example with calTime 5, matchTime 10, betTime 30: 3 s left shows
		// results, 12 s starts the animation with 7, and 20 s opens betting with a countdown of
		// min(20-10-5, 30) = 5.
		if ((paramSeaWorldGuessInfo != null) && (paramSeaWorldGuessTimeInfo != null)){
			int currTime = this.serverTimeService.getServerTime();
			int lastLeftSecond = Math.min(paramSeaWorldGuessInfo.remainTime, paramSeaWorldGuessInfo.thisEndTime - currTime);
			int seaWorldGuessBetTime = paramSeaWorldGuessTimeInfo.betTime;
			int seaWorldGuessCalTime = paramSeaWorldGuessTimeInfo.matchTime;
			int seaWorldGuessAniTime = paramSeaWorldGuessTimeInfo.calTime;
			
			Logger2.debug(TAG, "switchLayerByTime() currTime" + currTime + "diffPassTime" + lastLeftSecond 
					+ "betTime" + seaWorldGuessBetTime + "matchTime" + seaWorldGuessCalTime 
					+ "calTime" + seaWorldGuessAniTime + "m_this_end_time" + paramSeaWorldGuessInfo.thisEndTime);
			
			if (lastLeftSecond <= seaWorldGuessAniTime)
			{
				this.matchResultLayer.showResult(resolveResultType(), this.userBetIndex);
				this.showResultLayer();
			}
			else if ((seaWorldGuessAniTime < lastLeftSecond) && (lastLeftSecond < seaWorldGuessAniTime + seaWorldGuessCalTime))
			{
				this.matchAnimationLayer.startMatchAnimation(paramSeaWorldGuessInfo, paramSeaWorldGuessTimeInfo, lastLeftSecond - seaWorldGuessAniTime, this.userBetIndex);
				this.showAnimationLayer();
			}else if (seaWorldGuessAniTime + seaWorldGuessCalTime <= lastLeftSecond)
			{
				this.betLayer.setCountdown(Math.min(lastLeftSecond - seaWorldGuessCalTime - seaWorldGuessAniTime, seaWorldGuessBetTime));
				// The bet layer is unlocked only here and keeps any earlier pick selected.
				this.betLayer.unlock();
				this.betLayer.setSelectedHippocampi(this.userBetIndex);
				this.showBetLayer();
			}
		}
	}

	/**
	 * Returns 3 when the player made no pick, 0 when the pick equals winIndex, 2 when it does not
	 * but isAllWin is set, and 1 otherwise; a matching pick takes 0 even if isAllWin is true.
	 */
	private int resolveResultType()
	{
		Logger2.debug(TAG, "handleResultByParam()whichWinNumberNumber" + winIndex + "userBetNumber" + userBetIndex+"isAllWin"+isAllWin);
		
		if (userBetIndex == -1){
			return 3;
		}
		else
		{
			if (userBetIndex == winIndex)
				return 0;
			if (isAllWin){
				return 2;
			}else{
				return 1;
			}
		}
	}

	/**
	 * Stores the time info for later layer switches and the daily coin sign, takes the bet total
	 * time and more-info target from it, and applies its rates.
	 */
	private void applyGuessTimeInfo(SeaWorldGuessTimeInfo paramCurlSeaWorldGuessTimeInfo)
	{
		this.guessTimeInfo = paramCurlSeaWorldGuessTimeInfo;
		this.totalBetTime = paramCurlSeaWorldGuessTimeInfo.betTotalTime;
		this.roomKey = paramCurlSeaWorldGuessTimeInfo.moreInfoTarget;
		this.applyRates(paramCurlSeaWorldGuessTimeInfo.baseRate, paramCurlSeaWorldGuessTimeInfo.rateMap);
		this.betLayer.setBetItemCoin(paramCurlSeaWorldGuessTimeInfo.betItemCoin);
	}

	/**
	 * The tail light level is cached now, while pendingTailLightLevel waits in coinAmount until
	 * onMatchAnimationEnd2.
	 */
	private void refreshPlayerInfo(UserSeaWorldGuessInfo paramUserSeaWorldGuessInfo)
	{
		// Passing false shows the new total without a '+' effect; winGold is subtracted if
		// pending.
		this.handleUserTotalGold(paramUserSeaWorldGuessInfo.totalGold, false);
		this.matchResultLayer.setBindAnchorName(paramUserSeaWorldGuessInfo.bindAnchorName);
		this.userBetIndex = paramUserSeaWorldGuessInfo.betNumber;
		this.betLayer.setKeepWinCount(paramUserSeaWorldGuessInfo.keepWinCount);
		this.betLayer.setHistoryKeepWin(paramUserSeaWorldGuessInfo.historyKeepWin);
		Logger2.debug(TAG, "缓存尾灯等级reFreshSeaWorldGuessPlayerInfo==" + paramUserSeaWorldGuessInfo.tailLightLevel);
			this.userGoldModel.cacheTailLightLevel(paramUserSeaWorldGuessInfo.tailLightLevel);
			this.coinAmount = paramUserSeaWorldGuessInfo.pendingTailLightLevel;
		// dailyCoinReceived picks between the locked tail-light sign and the clickable daily-coin
		// sign.
		if (paramUserSeaWorldGuessInfo.dailyCoinReceived)
		{
			this.showBetLockedSign(paramUserSeaWorldGuessInfo.tailLightLevel);
		}else{
			this.enableBetSign();
		}
		this.setRemainingBetTime(paramUserSeaWorldGuessInfo.betLeftTime, paramUserSeaWorldGuessInfo.betEndTime);
	}

	private void applyGuessTimeRange(SeaWorldGuessInfo paramSeaWorldGuessInfo)
	{
		// guessTimeRange keeps the same object, which onBetOver later writes the round result
		// into.
		this.winIndex = paramSeaWorldGuessInfo.winNumber;
		this.isAllWin = paramSeaWorldGuessInfo.isAllWin;
		this.guessTimeRange = paramSeaWorldGuessInfo;
	}

	/**
	 * The total is updated without an effect and the added gold is played separately, so the '+'
	 * value is the server's addedGold rather than a difference.
	 */
	public void onDailyCoinRes(CEventGetSeaWorldGuessDailyCoinRes paramCEventGetSeaWorldGuessDailyCoinRes)
	{
		Logger2.debug(TAG, "notifyGetSeaWorldGuessDailyCoinRes()resultInfo" + paramCEventGetSeaWorldGuessDailyCoinRes);
		this.userGoldModel.cacheTailLightLevel(paramCEventGetSeaWorldGuessDailyCoinRes.tailLightLevel);
		Logger2.debug(TAG, "缓存尾灯等级notifyGetSeaWorldGuessDailyCoinRes==" + paramCEventGetSeaWorldGuessDailyCoinRes.tailLightLevel);
		this.userGoldModel.cacheTailLightLevel(paramCEventGetSeaWorldGuessDailyCoinRes.tailLightLevel);
		this.coinAmount = paramCEventGetSeaWorldGuessDailyCoinRes.pendingTailLightLevel;
		this.showBetLockedSign(paramCEventGetSeaWorldGuessDailyCoinRes.tailLightLevel);
		this.handleUserTotalGold(paramCEventGetSeaWorldGuessDailyCoinRes.totalGold, false);
		this.playGoldEffectNoCallback(paramCEventGetSeaWorldGuessDailyCoinRes.addedGold, this.goldEffectView2);
	}

	/**
	 * Locks the sign: tells the listener betting is off, blocks clicks, nudges and fills the
	 * tail-light text, and hides the whole sign layout with GONE.
	 */
	public void showBetLockedSign(int paramInt)
	{
		if (this.listener != null)
		{
			this.listener.onBetEnabledChanged(false);
		}
		this.betLocked = true;
		this.goldSignLayout.setClickable(false);
		this.goldSignText.setTranslationY(DensityUtil.dip2px(-2.0F));
		this.goldSignText.setTranslationX(DensityUtil.dip2px(3.0F));
		this.goldSignText.setText(RichTextBuilder.buildTailLightText(paramInt));
		this.goldSignLayout.setVisibility(8);
	}

	/**
	 * Unlocks the sign and tells the listener; the text and visibility change only when
	 * guessTimeInfo is known, so before any time info the layout keeps its previous visibility.
	 */
	public void enableBetSign()
	{
		if (this.listener != null)
		{
			this.listener.onBetEnabledChanged(true);
		}

		this.betLocked = false;
		this.goldSignLayout.setClickable(true);
		if (guessTimeInfo != null)
		{
			this.goldSignText.setText(RichTextBuilder.buildDailyCoinText(guessTimeInfo.dailyCoinCount));
			this.goldSignText.setTranslationY(DensityUtil.dip2px(-1.0F));
			this.goldSignText.setTranslationX(0.0F);
			this.goldSignLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Always stores the real total in totalGold; only the displayed number drops winGold while
	 * pending. When paramBoolean is true, a rise plays '+delta': 1000 to 1050 shows '+50', while a
	 * drop or no change shows nothing.
	 */
	private void handleUserTotalGold(int paramUserTotalGold, boolean paramBoolean)
	{
		if (paramBoolean){
			int i = paramUserTotalGold - this.totalGold;
			if (i > 0)
				playGoldEffectNoCallback(i, this.goldEffectView2);
		}
		this.totalGold = paramUserTotalGold;
		if (this.hasWinGoldPending){
			paramUserTotalGold -= this.winGold;
		}
		String goldHtml = "<font color='#000000'>金币 : </font>" + "<font color='#FF7700'>" + StringUtil.formatWanOrCommas(paramUserTotalGold) + "</font>";
		Logger2.debug(TAG, "handleUserTotalGold（）用户总的金币userTotalGlod" + this.totalGold+"userWinGlod"+ this.winGold);
		this.userGoldText.setText(Html.fromHtml(goldHtml));
	}

	/**
	 * On success the '+cost' effect on goldEffectView1 runs first and the bet layer's UI update
	 * waits for it to end, about one second later; on failure the update runs at once.
	 */
	private void showBetResult(boolean paramBoolean, int paramInt1, final int paramInt2)
	{
		if (paramBoolean)
		{
			this.playGoldEffect(paramInt1, this.goldEffectView1, new AnimationEndCallback()
			{
				public void onAnimationDone()
				{
					betLayer.handleUIAfterBet3(paramBoolean, paramInt2);
				}
			});
		}
		else
			this.betLayer.handleUIAfterBet3(paramBoolean, paramInt2);
	}

	/**
	 * The base rate is stored and applied first, so a null map leaves it in force. Key 0 is
	 * checked on its own, without the room match, and used when startTime <= now < endTime; then
	 * the first active entry with another key whose roomId matches this room wins and stops the
	 * loop. Example: base 2, key 0 active at 3, key 7 for this room active at 4 gives 4; with key
	 * 7 outside its window, 3. HashMap order decides among several matching entries.
	 */
	private void applyRates(int paramInt, HashMap<Integer, SeaWorldRateActivity> seaWorldMap)
	{
		this.rate = paramInt;
		this.rateMap = seaWorldMap;
		this.betLayer.setRate(paramInt);
		if (seaWorldMap == null){
			return;
		}
		else
		{
			SeaWorldRateActivity activiteSeaWorld = (SeaWorldRateActivity)seaWorldMap.get(0);
			int isActive = 0;
			if (activiteSeaWorld != null)
			{
				int currTime = this.serverTimeService.getServerTime();
				int reselt = 0;
				if ((activiteSeaWorld.startTime <= currTime) && (currTime < activiteSeaWorld.endTime))
					reselt = 1;
				isActive = reselt;
			}
			
			if (isActive != 0){
				paramInt = activiteSeaWorld.rate;
			}
			Iterator iterator = seaWorldMap.entrySet().iterator();
			while (iterator.hasNext())
			{
				Map.Entry entry = (Map.Entry)iterator.next();
				activiteSeaWorld = (SeaWorldRateActivity)entry.getValue();
				int currTime = this.serverTimeService.getServerTime();
				int isRoomActive = ((activiteSeaWorld.startTime <= currTime) && (currTime < activiteSeaWorld.endTime)) ? 1 : 0;
				if ((activiteSeaWorld.roomId == this.roomId) && (isRoomActive != 0) && (((Integer)entry.getKey()).intValue() != 0))
				{
					paramInt = activiteSeaWorld.rate;
					break;
				}
			}
			this.betLayer.setRate(paramInt);
		}
	}

	/**
	 * Caps the server's seconds left by its end time: 30 left with the end 25 s after server time
	 * gives 25; a past end time gives a negative value, which updateCountdown lifts to 0 on its
	 * next step.
	 */
	private void setRemainingBetTime(int paramInt1, int paramInt2)
	{
		this.remainingBetTime = Math.min(paramInt1, paramInt2 - this.serverTimeService.getServerTime());
	}

	/**
	 * A null reply and any result but 0 take the failure path with pick -1, and result 6 shows a
	 * toast first. On 0 the gold, the bet layer, the local bet count and userBetIndex are updated
	 * from the reply.
	 */
	public void notifyBetRes(CEventBetSeaWorldGuessInfoRes seaWorldGuess)
	{
		Logger2.debug(TAG, "notifyBetSeaWorldGuessInfoRes()resultInfo" + seaWorldGuess);
		if (seaWorldGuess == null){
			showBetResult(false, 0, -1);
		}else
		{
			if (seaWorldGuess.result == 0){
				handleUserTotalGold(seaWorldGuess.totalGold, false);
				showBetResult(true, seaWorldGuess.betCost, seaWorldGuess.betNumber);
				increaseBetCount(seaWorldGuess.betNumber);
				userBetIndex = seaWorldGuess.betNumber;
			}else{
				if (seaWorldGuess.result == 6){
					SystemNotifier.showMessageToast(this.context, "金币不足");
					showBetResult(false, 0, -1);
				}else{
					showBetResult(false, 0, -1);
				}
			}
		}
	}

	/**
	 * Adds one to a pick's count in the bet layer's map, creating the map or entry as needed:
	 * {2=5} with pick 2 becomes {2=6}, and pick 3 adds 3=1.
	 */
	private void increaseBetCount(int paramInt)
	{
		HashMap betCountMap = this.betLayer.getBetCount();
		if (betCountMap == null){
			betCountMap = new HashMap<Integer,Integer>();
		}
		Integer integer = (Integer)betCountMap.get(Integer.valueOf(paramInt));
		if (integer != null){
			betCountMap.put(Integer.valueOf(paramInt), Integer.valueOf(1 + integer.intValue()));
		}else{
			betCountMap.put(Integer.valueOf(paramInt), Integer.valueOf(1));
		}
		this.betLayer.setBetCount(betCountMap);
	}

	/**
	 * Round end from the server: sets the pending win when the player picked and either won or the
	 * round is all-win, so the total shown during the animation excludes winGold. The result is
	 * written into the stored guessTimeRange and the animation starts with the full matchTime;
	 * onMatchAnimationEnd2 then shows the result. The animation layer is shown even when no round
	 * info is stored.
	 */
	public void onBetOver(CEventBetSeaWorldGuessOver betGuessOver)
	{
		Logger2.debug(TAG, "缓存尾灯等级onRecBetSeaWorldGuessOver==" + betGuessOver.tailLightLevel);
		if ((userBetIndex != -1) && (betGuessOver.isAllWin || userBetIndex == betGuessOver.winNumber))
		{
			hasWinGoldPending = true;
			winGold = betGuessOver.winGold;
		}
		Logger2.debug(TAG, "onRecBetSeaWorldGuessOver()msg" + betGuessOver);
		handleUserTotalGold(betGuessOver.totalGold, false);
		matchResultLayer.setBindAnchorName(betGuessOver.bindAnchorName);
		betLayer.setKeepWinCount(betGuessOver.keepWinCount);
			userGoldModel.cacheTailLightLevel(betGuessOver.tailLightLevel);
			coinAmount = betGuessOver.pendingTailLightLevel;
		if (betGuessOver.dailyCoinReceived){
			showBetLockedSign(betGuessOver.tailLightLevel);
		}
		else{
			enableBetSign();
		}
		if ((guessTimeRange != null) && (guessTimeInfo != null))
		{
			guessTimeRange.winNumber = betGuessOver.winNumber;
			guessTimeRange.isAllWin = betGuessOver.isAllWin;
			guessTimeRange.matchResult = betGuessOver.matchResult;
			winIndex = betGuessOver.winNumber;
			isAllWin = betGuessOver.isAllWin;
			
			this.matchAnimationLayer.startMatchAnimation(guessTimeRange, guessTimeInfo, guessTimeInfo.matchTime, this.userBetIndex);
		}
		showAnimationLayer();
	}

	public void onBetCountNotice(CEventSeaWorldGuessBetCountNotice betCount)
	{
		betLayer.setBetCount(betCount.betCount);
	}

	/**
	 * Periodic coin update; the only caller passing true to handleUserTotalGold, so a gain plays a
	 * '+' effect.
	 */
	public void onCycleCoinNotice(CEventSeaWorldGuessCycleCoinNotice coinNotice) {
		Logger2.debug(TAG, "缓存尾灯等级refdreshCEventSeaWorldGuessCycleCoinNotice==" + coinNotice.tailLightLevel);
		Logger2.debug(TAG, "refreshCEventSeaWorldGuessCycleCoinNotice()msg" + coinNotice);
		totalBetTime = coinNotice.betTotalTime;
		setRemainingBetTime(coinNotice.betLeftTime, coinNotice.betEndTime);
		handleUserTotalGold(coinNotice.totalGold, true);
		coinAmount = coinNotice.pendingTailLightLevel;
		userGoldModel.cacheTailLightLevel(coinNotice.tailLightLevel);
		if (coinNotice.dailyCoinReceived)
			showBetLockedSign(coinNotice.tailLightLevel);
		else
			enableBetSign();
	}

	/**
	 * Clears round state and both sub-layers; totalGold, rates and the sign lock are kept.
	 */
	private void resetGuessState()
	{
		this.betLayer.reset();
		this.matchAnimationLayer.reset();
		this.hasWinGoldPending = false;
		this.winGold = 0;
		this.userBetIndex = -1;
		this.winIndex = -1;
		this.isAllWin = false;
	}

	/**
	 * Shows '+paramInt' on the given view, fades it from 1 to 0 while raising it 10 dp over 1000
	 * ms, then hides it and runs the callback if one is given.
	 */
	public void playGoldEffect(final int paramInt, final TextView goldEffectView, final AnimationEndCallback paramAnimationEndCallback)
	{
		goldEffectView.setVisibility(View.VISIBLE);
		goldEffectView.setText("+" + paramInt);
		AnimatorSet as = new AnimatorSet();
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(goldEffectView, "alpha", new float[] { 1.0F, 0.0F });
		alphaAnim.setDuration(1000);
		ObjectAnimator translateAnim = ObjectAnimator.ofFloat(goldEffectView, "translationY",new float[] { 0.0F, -DensityUtil.dip2px(10.0F) });
		translateAnim.setDuration(1000);
		as.setInterpolator(new AccelerateDecelerateInterpolator());
		as.playTogether(new Animator[] { alphaAnim, translateAnim });
		as.addListener(new Animator.AnimatorListener()
		{
			public void onAnimationCancel(Animator animation) 
			{
				
			}

			public void onAnimationEnd(Animator animation)
			{
				goldEffectView.setVisibility(GONE);
				if (paramAnimationEndCallback != null){
					paramAnimationEndCallback.onAnimationDone();
				}
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}

			@Override
			public void onAnimationStart(Animator arg0) {
				
			}
		});
		as.start();
	}

	public void playGoldEffectNoCallback(int paramInt, TextView goldEffectView)
	{
		playGoldEffect(paramInt, goldEffectView, null);
	}

	/**
	 * Returning true consumes every touch that reaches the panel, so it does not fall through to
	 * views beneath it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		return true;
	}

	/**
	 * Outside receiver of panel events; showView and hideView2 call onShown and onHidden without a
	 * null check.
	 */
	public static abstract interface SubmarineWorldListener
	{
		public abstract void onHidden();
		public abstract void onBet(int stake, int paramInt);
		public abstract void onBetEnabledChanged(boolean paramBoolean);
		public abstract void onGoldSignClick();
		public abstract void onShown();
	}

	/**
	 * Run by playGoldEffect after the effect ends and its view is hidden.
	 */
	public static abstract interface AnimationEndCallback
	{
		abstract void onAnimationDone();
	}
	
	/**
	 * Full screen docks the content 360 dp wide at the bottom right; otherwise it spans the full
	 * width. Height wraps content (-2) in both cases.
	 */
	public void setFullScreen(boolean paramBoolean)
	{
		this.isFullScreenFlag = paramBoolean;
		RelativeLayout.LayoutParams params = null;
		if (isFullScreenFlag)
		{
			params= new RelativeLayout.LayoutParams(DensityUtil.dip2px(360), -2);		
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			contentLayout.setLayoutParams(params);
		}
		else{
			params= new RelativeLayout.LayoutParams(-1, -2);			
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			contentLayout.setLayoutParams(params);
		}
	}

}
