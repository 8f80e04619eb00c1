/*
 * Runs the three-lane race view; the inflated layout holds a bubble background, a countdown image
 * and three racer items, and the layer forwards their end callbacks to one listener. resetForMatch
 * sets the countdown state, starts any idle items and releases at most one of them.
 * updateAnimation is then called repeatedly with a time value; it steps the countdown when more
 * than 1000 has passed since the last step and spawns bubbles on every call. startAnimation2
 * splits a long number into three overlapping digit strings, turns each string into six rates and
 * gives each item one segment before playing all three.
 */
package com.h3d.qqx5.ui.view.submarine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessConfigInfo;
import com.h3d.qqx5.model.video.seaworld.event.SeaWorldGuessCurGameInfo;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.Arrays;
import java.util.List;

/**
 * 潜艇大战-竞赛动画界面
 *
 */
public class MatchAnimationLayer extends RelativeLayout implements
		HippocampiAnimationItem.OnMatchAnimationEndListener {

	private static final String TAG = "MatchAnimationLayer";
	private Context context;
	private View contentView;

	// ///////// 背景气泡动画start /////////////////
	private MatchBackgroundLayer backgroundLayer;

	/**
	 * Time value of the last countdown step, compared against updateAnimation's argument;
	 * resetForMatch does not clear it.
	 */
	private long lastCountdownTime = 0;

	// ///////// 背景气泡动画end /////////////////

	// ///////// 倒计时动画start /////////////////
	private ImageView countdownView;
	/**
	 * Decremented before each display, so 2, 1 and 0 show the 3, 2 and 1 images, and any other
	 * value hides the view.
	 */
	private int countdownValue;
	private static final int TOTAL_ROUNDS = 3;
	/**
	 * Gates countdown steps in updateAnimation; resetForMatch sets it, and it is cleared once the
	 * countdown runs past 0.
	 */
	private boolean countdownActive = false;
	// ///////// 倒计时动画end /////////////////

	// ///////// 赛马动画start /////////////////
	public static final int SLOT_COUNT = 6; // 前6位号码
	private HippocampiAnimationItem item1;
	private HippocampiAnimationItem item2;
	private HippocampiAnimationItem item3;

	private SeaWorldGuessCurGameInfo matchData;
	// 三段赛跑动画各自的时长（毫秒）
	private long[] durations = { 6000, 6000, 6000 };

	// ///////// 赛马动画end /////////////////

	// ///////// 赛马结束监听器start /////////////////
	private OnMatchAnimationEndListener matchEndListener;

	// ///////// 赛马结束监听器end /////////////////

	public MatchAnimationLayer(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public MatchAnimationLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public MatchAnimationLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflating with this as root attaches the layout to this layer and returns the layer
		// itself, so the lookups below search its new children.
		contentView = View.inflate(context, R.layout.submarine_match_animation_layout, this);
		backgroundLayer = (MatchBackgroundLayer) contentView
				.findViewById(R.id.match_background);
		countdownView = (ImageView) contentView.findViewById(R.id.iv_daojishi);

		item1 = (HippocampiAnimationItem) contentView.findViewById(R.id.item_1);
		item2 = (HippocampiAnimationItem) contentView.findViewById(R.id.item_2);
		item3 = (HippocampiAnimationItem) contentView.findViewById(R.id.item_3);
		item1.setHippocampiNumber(1);
		item2.setHippocampiNumber(2);
		item3.setHippocampiNumber(3);
		item1.onSuspend();
		item2.onSuspend();
		item3.onSuspend();

		item1.setOnMatchAnimationEndListener(this);
		item2.setOnMatchAnimationEndListener(this);
		item3.setOnMatchAnimationEndListener(this);
	}

	/**
	 * 更新3 2 1 的倒计时
	 */
	public void updateCountdown(long timeDaoJiShi) {
		// Example: a resetForMatch gap of 2 sets the value to 1, and this step lowers it to 0 and
		// shows the last image; the next step reaches -1, which hides the view and ends the
		// countdown.
		countdownValue--;
		Logger2.debug(TAG, "比赛开始前倒计时mTimeDaoJiShi()====="+timeDaoJiShi);

		switch (countdownValue) {
		case 2:
			this.countdownView.setVisibility(View.VISIBLE);
			this.countdownView.setBackgroundResource(R.drawable.icon_daojishi3);
			break;
		case 1:
			this.countdownView.setVisibility(View.VISIBLE);
			this.countdownView.setBackgroundResource(R.drawable.icon_daojishi2);
			break;
		case 0:
			this.countdownView.setVisibility(View.VISIBLE);
			this.countdownView.setBackgroundResource(R.drawable.icon_daojishi1);
			break;
		default:
			this.countdownView.setVisibility(View.GONE);
			countdownActive = false;
			break;
		}
	}

	public void updateAnimation(long matchWaitTime) {
		long currentTime = matchWaitTime;
		// Steps only when more than 1000 has passed and the countdown is active; the first call
		// after construction compares against 0.
		if ((currentTime - this.lastCountdownTime) > 1000 && countdownActive) {

			updateCountdown(matchWaitTime);

			this.lastCountdownTime = currentTime;
		}

		backgroundLayer.spawnBubbles(currentTime);
	}

	public void startAnimation2(List<Integer> whichList, long totalHippocampiRate, long mRemainSecond) {

		// setupItemRates reads entries 0 to 2, so a non-empty list still needs at least three
		// entries.
		if (whichList == null || whichList.size() == 0) {
			Logger2.error(TAG, "startAnimation() whichList==null 找服务器！！！");
			return;
		}

		setupItemRates(whichList, totalHippocampiRate, mRemainSecond);
		item1.playAnimation();
		item2.playAnimation();
		item3.playAnimation();

	}

	public void resetForMatch(SeaWorldGuessCurGameInfo matchInfo,
			SeaWorldGuessConfigInfo configInfo, int matchHadLastTime,
			int whichWinMax) {

		matchData = matchInfo;

		// Gap left before the match time; 3 or more means the countdown is over. Example: an
		// interval of 60 with 58 elapsed gives 2, so countdownValue becomes 1.
		int matchHadLastTimeCountBetween = configInfo.matchTimeInternal
				- matchHadLastTime;

		if (matchHadLastTimeCountBetween >= 3) {
			countdownActive = false;
			countdownView.setVisibility(View.GONE);
		} else {
			countdownActive = true;
			Logger2.debug(TAG, "还在比赛倒计时呢");
			this.countdownValue = TOTAL_ROUNDS - matchHadLastTimeCountBetween;
		}

		// Only items not yet running are started, so repeated resets do not restart them.
		if (!item1.isHippocampiRunning()) {
			item1.startHippocampi();
		}
		if (!item2.isHippocampiRunning()) {
			item2.startHippocampi();
		}
		if (!item3.isHippocampiRunning()) {
			item3.startHippocampi();
		}

		Logger2.debug(TAG, "开始比赛动画"
				+ "matchHadLastTime" + matchHadLastTimeCountBetween);

		// 0, 1 or 2 releases item1, item2 or item3 and suspends the other two; any other value
		// suspends all three.
		switch (whichWinMax) {
		case 0:
			item1.onRelease();
			item2.onSuspend();
			item3.onSuspend();
			break;
		case 1:
			item2.onRelease();
			item1.onSuspend();
			item3.onSuspend();
			break;
		case 2:
			item3.onRelease();
			item1.onSuspend();
			item2.onSuspend();
			break;
		default:
			item1.onSuspend();
			item2.onSuspend();
			item3.onSuspend();
			break;
		}

	}

	private void setupItemRates(List<Integer> orderList2,
			long totalHippocampiRate, long mRemainSecond) {
		
		List<Integer> orderList = orderList2;
		
		// The rate must have at least 14 decimal digits, or substring throws; the three windows
		// overlap, so 12345678901234 gives 123456, 4567890 and 78901234.
		String totalStr = totalHippocampiRate + "";
		String firstStr = totalStr.substring(0, SLOT_COUNT);
		String secondStr = totalStr.substring(3, 10);
		String thirdStr = totalStr.substring(6, 14);
		Logger2.debug(TAG, "比赛字符串totalStr" + totalStr + "firstStr" + firstStr
				+ "secondStr" + secondStr + "thirdStr" + thirdStr +"order"+String.valueOf(orderList.get(0))+String.valueOf(orderList.get(1))+String.valueOf(orderList.get(2)));

		// 计算这条赛道的走动速率占比
		float baseLeftMarginDp = 320;
		float baseLeftMarginPx = DensityUtil.dpToPx(baseLeftMarginDp);
		// Position i picks the segment (string, duration, and whether its rates are forced to sum
		// to 1), and the entry's value picks the item. For example, order [2,0,1] gives item3 the
		// first segment, item1 the second and item2 the third. Positions past 2 and values outside
		// 0 to 2 are skipped.
		for (int i = 0; i < orderList.size(); i++) {
			switch (orderList.get(i)) {
			case 0:
				switch (i) {
				case 0:
					item1.startAnimation(durations[0], baseLeftMarginPx,
							computeRates(firstStr, true), true,mRemainSecond);
					break;
				case 1:
					item1.startAnimation(durations[1], baseLeftMarginPx,
							computeRates(secondStr, false), false,mRemainSecond);
					break;
				case 2:
					item1.startAnimation(durations[2], baseLeftMarginPx,
							computeRates(thirdStr, false), false,mRemainSecond);
					break;
				default:
					break;
				}
				break;
			case 1:
				switch (i) {
				case 0:
					item2.startAnimation(durations[0], baseLeftMarginPx,
							computeRates(firstStr, true), true,mRemainSecond);
					break;
				case 1:
					item2.startAnimation(durations[1], baseLeftMarginPx,
							computeRates(secondStr, false), false,mRemainSecond);
					break;
				case 2:
					item2.startAnimation(durations[2], baseLeftMarginPx,
							computeRates(thirdStr, false), false,mRemainSecond);
					break;
				default:
					break;
				}
				break;
			case 2:
				switch (i) {
				case 0:
					item3.startAnimation(durations[0], baseLeftMarginPx,
							computeRates(firstStr, true), true,mRemainSecond);
					break;
				case 1:
					item3.startAnimation(durations[1], baseLeftMarginPx,
							computeRates(secondStr, false), false,mRemainSecond);
					break;
				case 2:
					item3.startAnimation(durations[2], baseLeftMarginPx,
							computeRates(thirdStr, false), false,mRemainSecond);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 
	 * @param numberString
	 *            数字字符串
	 * @param isFirstNumber
	 *            是否是前6位
	 * @return 各位数字占数字之和的比例
	 */
	private float[] computeRates(String numberString, boolean isFirstNumber) {

		// Only the first six digits fill slots, but every digit counts toward the sum, so longer
		// strings can give rates that total less than 1.
		float rates[] = new float[SLOT_COUNT];

		int i = 0;
		int digitalSum = 0;

		// /////////// 计算各个数字之和 start ////////////////////
		while (i < numberString.length()) {
			// Every character must be a digit, or parseInt throws.
			int digit = Integer.parseInt(numberString.charAt(i) + "");
			digitalSum += digit;
			if (i < SLOT_COUNT) {
				rates[i] = (float) digit;
			}
			i++;
		}
		// /////////// 计算各个数字之和 end ////////////////////

		if (isFirstNumber) { // 如果是前6位

			// The first five slots are divided by the sum, and the sixth takes the remainder so
			// that the six add to exactly 1 despite float rounding. For 123456 the sum is 21, so
			// the last slot gets 1 - 15/21 = 6/21.
			i = 0;
			float rateSum = 0;
			while (i < rates.length - 1) {
				rates[i] = rates[i] / (float) digitalSum;
				rateSum += rates[i];
				i++;
			}

			// 总和为1
			rates[rates.length - 1] = 1 - rateSum;
		} else {
			i = 0;
			// Example: 78901234 sums to 34, but only 7, 8, 9, 0, 1 and 2 are kept, so the rates
			// total 27/34. If every digit is zero, 0f/0f yields NaN rates rather than an
			// exception.
			while (i < rates.length) {
				rates[i] = rates[i] / (float) digitalSum;
				i++;
			}
		}

		Logger2.debug(TAG, "rate" + Arrays.toString(rates));
		return rates;
	}

	@Override
	public void onMatchAnimationEnd(int hpNumber) {
		if (matchEndListener != null) {
			matchEndListener.onMatchAnimationEnd(hpNumber);
		}
	}

	public void setOnMatchAnimationEndListener(
			OnMatchAnimationEndListener listener) {
		matchEndListener = listener;
	}

	public interface OnMatchAnimationEndListener {
		public void onMatchAnimationEnd(final int hpNumber);
	}

	public void stopAnimations() {

		// Resets only the three items; the countdown state and bubbles are left as they are.
		item1.resetAnimationConfig();
		item2.resetAnimationConfig();
		item3.resetAnimationConfig();
	}
}
