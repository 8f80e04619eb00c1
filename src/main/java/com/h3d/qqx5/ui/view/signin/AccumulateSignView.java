/*
 * Accumulated sign-in section: a title bar, a four-segment progress bar and a four-cell reward
 * grid placed under it. At construction, adjustLayout sizes the grid from the progress bar's
 * segment width so each cell lines up with one threshold mark. refreshRewards takes a TreeMap
 * whose ascending keys are the four day thresholds. It feeds the groups to the adapter and the
 * thresholds and current day count to the progress bar. Item clicks read three tags from the
 * clicked cell and pass a 1-based index to the registered listener.
 */
package com.h3d.qqx5.ui.view.signin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.ui.view.signin.adapter.AccumulateRewardAdapter;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class AccumulateSignView extends RelativeLayout implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "AccumulateSignView";

	private Context context;
	private View contentView;
	/**
	 * 顶部的标题栏
	 */
	private RelativeLayout titleLayout;
	/**
	 * 奖励item适配器
	 */
	private AccumulateRewardAdapter rewardsAdapter;
	/**
	 * 奖励的列表
	 */
	private GridView rewardsGrid;
	/**
	 * 自定义的进度条
	 */
	private SignAccumulateProgressbar progressBar;

	private OnAccumulateRewardsClickedListener listener;

	public AccumulateSignView(Context context) {
		this(context, null);
	}

	public AccumulateSignView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AccumulateSignView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * 初始化每个进度条的界面并计算grid，进度条的宽度
	 */
	private void initView() {
		contentView = View.inflate(context, R.layout.accumulate_sign_view, null);
		titleLayout = (RelativeLayout) contentView
				.findViewById(R.id.rl_accumulate_title);
		rewardsGrid = (GridView) contentView
				.findViewById(R.id.accumlate_rewards_grid_view);
		progressBar = (SignAccumulateProgressbar) contentView
				.findViewById(R.id.sign_accumulate_progressbar);
		rewardsAdapter = new AccumulateRewardAdapter(context.getApplicationContext());
		rewardsAdapter.setTagName(TAG);
		rewardsGrid.setAdapter(rewardsAdapter);
		rewardsGrid.setOnItemClickListener(this);
		adjustLayout();
		addView(contentView);
	}

	/**
	 * 调整界面布局并可以获取标题和进度条的大小，宽度
	 */
	private void adjustLayout() {
		// Each grid cell is one segment wide, and the grid starts half a segment past the bar's
		// start (plus 1dp). So cell i is centred on marginLeft + pbWidth*(i+1), which is the same
		// x as graduation i on the bar.
		int pbWidth = progressBar.getItemWidth();
		int marginLeft = progressBar.getPbMarginLeft();
		rewardsAdapter.setItemWidth(pbWidth);
		//标题和进度条高度之和
		int[] sizes = ViewUtils2.measureViewSize((View) titleLayout);
		int[] pbSizes = ViewUtils2.measureViewSize((View) progressBar);
		// Grid height is what is left of a 124dp block after the title, the bar and 16dp. At
		// density 1, with a 30px title and a 20px bar, that is 124 - 30 - 20 - 16 = 58.
		int height = DensityUtil.dpToPx(124f) - sizes[1] - pbSizes[1]
				- DensityUtil.dpToPx(16f);
		rewardsAdapter.setItemHeight(height);
		LayoutParams gridLayoutParams = new LayoutParams(
				pbWidth * 4 + DensityUtil.dpToPx(1f), height);
		int gridMargin = marginLeft + pbWidth / 2;
		gridLayoutParams.addRule(RelativeLayout.BELOW, R.id.sign_accumulate_progressbar);
		gridLayoutParams.setMargins(gridMargin + DensityUtil.dpToPx(1f), 0, 0, 0);
		rewardsGrid.setLayoutParams(gridLayoutParams);
	}

	/**
	 * 刷新礼包状态和礼包信息
	 * 
	 * @param rewards
	 *            阈值和奖励组信息
	 * @param currentSignedDays
	 *            当前签到天数
	 * @param s1
	 *            暂时无用
	 * @param s2
	 *            暂时无用
	 */
	public void refreshRewards(TreeMap<Integer, AccumulateRewardGroup> rewards,
			int currentSignedDays, int s1, int s2) {
		//1. 更新每个礼包信息和礼包接收状态
		if (rewards != null && rewards.size() == 4) {
			// TreeMap keys come out in ascending order, so thresholds are sorted and the last one
			// is the largest. That largest value becomes the bar's total maximum.
			int[] thresholds = getRewardThresholds(rewards);
			rewardsAdapter.setRewards(rewards, thresholds);
			//2. 更新进度条的进度和刻度显示状态
			progressBar.setThresholds(thresholds[thresholds.length - 1], thresholds);
			// Must come after setThresholds, because setCurrentSignDay reads the thresholds array
			// stored there.
			progressBar.setCurrentSignDay(currentSignedDays);
			rewardsAdapter.notifyDataSetChanged();
		} else {
			Logger2.e(TAG, "refreshAccumulateRewards()奖励数据又问题，不是4个");
		}
	}

	public void reset() {
	}

	/**
	 * 获取阈值
	 * 
	 * @param groups
	 * @return 按顺序排列的四个阈值
	 */
	public int[] getRewardThresholds(TreeMap<Integer, AccumulateRewardGroup> groups) {
		int[] result = new int[4];
		Iterator<Map.Entry<Integer, AccumulateRewardGroup>> iterator = groups.entrySet().iterator();
		int count = 0;
		while (iterator.hasNext()) {
			result[count++] = iterator.next().getKey();
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The three tags must be set on the cell view. If any tag is missing or no listener is
		// registered, the click is only logged.
		Boolean isReceived = (Boolean) view.getTag(R.id.tag_second);
		AccumulateRewardGroup reward = (AccumulateRewardGroup) view
				.getTag(R.id.tag_first);
		Integer t = (Integer) view.getTag(R.id.tag_third);
		if (isReceived != null && reward != null && t != null && listener != null) {
			// position + 1 turns the 0-based grid position into the 1-to-4 slot index that the
			// reward panels' show switch handles.
			listener.onRewardsClicked(position + 1, isReceived, t, reward);
		} else {
			Logger2.e(TAG, "onItemClick 必要对象为空");
		}
	}

	public interface OnAccumulateRewardsClickedListener {
		public void onRewardsClicked(int index, boolean isReceived, int threshold,
				AccumulateRewardGroup rewards);
	}

	/**
	 * 设置奖励集合的点击事件
	 * @param listener
	 */
	public void setOnAccumulateRewardsClickedListener(
			OnAccumulateRewardsClickedListener listener) {
		this.listener = listener;
	}

	/**
	 * Exposes the bar's segment width and left inset so a caller can compute slot positions, for
	 * example for setOffset on a reward panel.
	 */
	public int getRewardGiftItemWidth() {
		return progressBar.getItemWidth();
	}

	public int getSignProgressBarMarginLeft() {
		return progressBar.getPbMarginLeft();
	}
}
