/*
 * Accumulated sign-in bar built from four background segments and four thinner progress segments,
 * each one itemWidth wide and chained left to right, with a threshold mark at the right end of
 * each segment. Segment sizes are fixed at construction from the screen width. setThresholds gives
 * each segment the span of days between two thresholds and re-centres the marks on the segment
 * ends. setCurrentSignDay then fills the segments and sets each mark's icon, so it must only be
 * called after setThresholds.
 */
package com.h3d.qqx5.ui.view.signin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 视觉上为两条（背景条和进度条），每条由四节进度条拼接而成，
 * 四个刻度分别对应四个阈值。
 * 
 */
public class SignAccumulateProgressbar extends RelativeLayout {
	private Context context;
	private View rootView;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;
	private ProgressBar progressBar4;
	private ProgressbarGraduation graduation1;
	private ProgressbarGraduation graduation2;
	private ProgressbarGraduation graduation3;
	private ProgressbarGraduation graduation4;
	private ProgressBar background1;
	private ProgressBar background2;
	private ProgressBar background3;
	private ProgressBar background4;
	/**
	 * 阈值
	 */
	private int[] thresholds;
	/**
	 * 每一个进度条的宽度
	 */
	private int itemWidth;
	/**
	 * 第一节进度条距离父布局左边的宽度
	 */
	private int marginLeft = DensityUtil.dpToPx(22f);

	public SignAccumulateProgressbar(Context context) {
		this(context, null);
	}

	public SignAccumulateProgressbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SignAccumulateProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.sign_accumulate_progressbar, null);
		background1 = (ProgressBar) rootView.findViewById(R.id.pb_accumulate_background1);
		background2 = (ProgressBar) rootView.findViewById(R.id.pb_accumulate_background2);
		background3 = (ProgressBar) rootView.findViewById(R.id.pb_accumulate_background3);
		background4 = (ProgressBar) rootView.findViewById(R.id.pb_accumulate_background4);
		progressBar1 = (ProgressBar) rootView.findViewById(R.id.pb_accumulate_1);
		progressBar2 = (ProgressBar) rootView.findViewById(R.id.pb_accumulate_2);
		progressBar3 = (ProgressBar) rootView.findViewById(R.id.pb_accumulate_3);
		progressBar4 = (ProgressBar) rootView.findViewById(R.id.pb_accumulate_4);
		graduation1 = (ProgressbarGraduation) rootView.findViewById(R.id.progressbar_graduation1);
		graduation2 = (ProgressbarGraduation) rootView.findViewById(R.id.progressbar_graduation2);
		graduation3 = (ProgressbarGraduation) rootView.findViewById(R.id.progressbar_graduation3);
		graduation4 = (ProgressbarGraduation) rootView.findViewById(R.id.progressbar_graduation4);
		// Quarter of the screen width less 51.5dp, minus 4dp. At density 2 on a 720px screen: (720
		// - 103) / 4 = 154 in integer division, minus 8 gives 146.
		itemWidth = (DensityUtil.screenWidth - DensityUtil
				.dpToPx(51.5f)) / 4 - DensityUtil.dpToPx(4f);
		// itemWidth must be computed before these two calls, because both size their segments from
		// it.
		layoutBackgroundBars();
		layoutProgressBars();
		addView(rootView);
	}

	private void layoutProgressBars() {
		// Progress segments are 3dp tall inside 5dp backgrounds and start 1dp further right. Each
		// later segment is chained with RIGHT_OF, so only the first one needs a margin.
		LayoutParams params = new LayoutParams(itemWidth, DensityUtil.dpToPx(3f));
		params.setMargins(marginLeft + DensityUtil.dpToPx(1f), 0, 0, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		progressBar1.setLayoutParams(params);
		params = new LayoutParams(itemWidth, DensityUtil.dpToPx(3f));
		params.addRule(RelativeLayout.RIGHT_OF, R.id.pb_accumulate_1);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		progressBar2.setLayoutParams(params);
		params = new LayoutParams(itemWidth, DensityUtil.dpToPx(3f));
		params.addRule(RelativeLayout.RIGHT_OF, R.id.pb_accumulate_2);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		progressBar3.setLayoutParams(params);
		params = new LayoutParams(itemWidth, DensityUtil.dpToPx(3f));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.pb_accumulate_3);
		progressBar4.setLayoutParams(params);
	}

	private void layoutBackgroundBars() {
		LayoutParams params = new LayoutParams(itemWidth, DensityUtil.dpToPx(5f));
		params.setMargins(marginLeft, 0, 0, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		background1.setLayoutParams(params);
		params = new LayoutParams(itemWidth, DensityUtil.dpToPx(5f));
		params.addRule(RelativeLayout.RIGHT_OF, R.id.pb_accumulate_background1);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		background2.setLayoutParams(params);
		params = new LayoutParams(itemWidth, DensityUtil.dpToPx(5f));
		params.addRule(RelativeLayout.RIGHT_OF, R.id.pb_accumulate_background2);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		background3.setLayoutParams(params);
		// The last background is 2dp wider. The background row therefore runs from marginLeft to
		// marginLeft + 4*itemWidth + 2dp and extends 1dp past the progress row at each end.
		params = new LayoutParams(itemWidth + DensityUtil.dpToPx(2f), DensityUtil.dpToPx(5f));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.pb_accumulate_background3);
		background4.setLayoutParams(params);
	}

	/**
	 * 设置阈值
	 * 
	 * @param maxProgress
	 *            进度条最大值
	 * @param thresholds
	 *            四个阈值
	 */
	public void setThresholds(int maxProgress, int[] thresholds) {
		this.thresholds = thresholds;
		// Each segment's maximum is its span of days. Thresholds [3, 7, 15, 28] with maxProgress
		// 28 give maxima 3, 4, 8 and 13.
		progressBar1.setMax(thresholds[0]);
		progressBar2.setMax(thresholds[1] - thresholds[0]);
		progressBar3.setMax(thresholds[2] - thresholds[1]);
		// The last span uses maxProgress rather than thresholds[3]. AccumulateSignView passes
		// thresholds[3] as maxProgress, so the two are equal there.
		progressBar4.setMax(maxProgress - thresholds[2]);
		graduation1.setGraduationText(thresholds[0] + "");
		graduation2.setGraduationText(thresholds[1] + "");
		graduation3.setGraduationText(thresholds[2] + "");
		graduation4.setGraduationText(thresholds[3] + "");
		// Marks are laid out again here because the label text, and with it the mark's width,
		// changes with each threshold.
		layoutGraduation(0, graduation1);
		layoutGraduation(1, graduation2);
		layoutGraduation(2, graduation3);
		layoutGraduation(3, graduation4);
	}

	public void layoutGraduation(int index, ProgressbarGraduation graduation) {
		// Measuring with UNSPECIFIED gives the mark's natural width before it is attached, which
		// the centring needs.
		graduation.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = graduation.getMeasuredWidth();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Centres mark index on marginLeft + itemWidth*(index+1), the right end of that segment.
		// For example, itemWidth 146, marginLeft 44 and a 60px mark at index 0 give a margin of
		// 146 - 30 + 44 = 160, so the centre is at 190.
		layoutParams.setMargins(itemWidth - width / 2 + marginLeft + itemWidth * index, 0, 0, 0);
		graduation.setLayoutParams(layoutParams);
	}

	/**
	 * 设置当前的签到天数
	 * 
	 * @param currSignDay
	 */
	public void setCurrentSignDay(int currSignDay) {
		// Branches are tested from the top threshold down. For thresholds [3, 7, 15, 28] and day
		// 10, the third branch runs: segments 1 and 2 are full, segment 3 is at 3 of 8 and segment
		// 4 is 0. Marks 1 and 2 show as reached and marks 3 and 4 show gray. On day 15, mark 3
		// takes the equal-day icon instead.
		if (currSignDay > thresholds[3]) {
			progressBar1.setProgress(progressBar1.getMax());
			progressBar2.setProgress(progressBar2.getMax());
			progressBar3.setProgress(progressBar3.getMax());
			// Past the last threshold this value is larger than the segment's maximum. ProgressBar
			// clamps it, so the last segment simply shows full.
			progressBar4.setProgress(currSignDay - thresholds[2]);
			graduation1.setGraduationReachState(true);
			graduation2.setGraduationReachState(true);
			graduation3.setGraduationReachState(true);
			graduation4.setGraduationReachState(true);
		} else if (currSignDay > thresholds[2] && currSignDay <= thresholds[3]) {
			progressBar1.setProgress(progressBar1.getMax());
			progressBar2.setProgress(progressBar2.getMax());
			progressBar3.setProgress(progressBar3.getMax());
			progressBar4.setProgress(currSignDay - thresholds[2]);
			graduation1.setGraduationReachState(true);
			graduation2.setGraduationReachState(true);
			graduation3.setGraduationReachState(true);
			if (currSignDay == thresholds[3]) {
				graduation4.setGraduationReachState(false);
			} else {
				graduation4.setGrayState();
			}
		} else if (currSignDay > thresholds[1] && currSignDay <= thresholds[2]) {
			progressBar1.setProgress(progressBar1.getMax());
			progressBar2.setProgress(progressBar2.getMax());
			progressBar3.setProgress(currSignDay - thresholds[1]);
			progressBar4.setProgress(0);
			graduation1.setGraduationReachState(true);
			graduation2.setGraduationReachState(true);
			if (currSignDay == thresholds[2]) {
				graduation3.setGraduationReachState(false);
			} else {
				graduation3.setGrayState();
			}
			graduation4.setGrayState();
		} else if (currSignDay > thresholds[0] && currSignDay <= thresholds[1]) {
			progressBar1.setProgress(progressBar1.getMax());
			progressBar2.setProgress(currSignDay - thresholds[0]);
			progressBar3.setProgress(0);
			progressBar4.setProgress(0);
			graduation1.setGraduationReachState(true);
			if (currSignDay == thresholds[1]) {
				graduation2.setGraduationReachState(false);
			} else {
				graduation2.setGrayState();
			}
			graduation3.setGrayState();
			graduation4.setGrayState();
		} else if (currSignDay <= thresholds[0]) {
			progressBar1.setProgress(currSignDay);
			progressBar2.setProgress(0);
			progressBar3.setProgress(0);
			progressBar4.setProgress(0);
			if (currSignDay == thresholds[0]) {
				graduation1.setGraduationReachState(false);
			} else {
				graduation1.setGrayState();
			}
			graduation2.setGrayState();
			graduation3.setGrayState();
			graduation4.setGrayState();
		}
	}

	/**
	 * 每个进度条的宽度
	 */
	public int getItemWidth() {
		return itemWidth;
	}

	/**
	 * 第一个进度条到左边的距离
	 */
	public int getPbMarginLeft() {
		return marginLeft;
	}
}
