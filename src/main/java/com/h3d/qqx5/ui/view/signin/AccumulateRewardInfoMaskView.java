/*
 * Floating panel that lists one reward group in a grid and places itself above one of four reward
 * slots, 83dp up from the screen bottom. It creates a single grid adapter at construction and
 * reuses it, so each show only swaps the data and refreshes the grid. setOffset must run before
 * show, since the horizontal position is built from offsetX and spacing.
 */
package com.h3d.qqx5.ui.view.signin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.ui.view.signin.reward.ReceiveRewardsAdapter;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class AccumulateRewardInfoMaskView extends RelativeLayout {
	private Context context;
	private GridView rewardsGrid;
	private RelativeLayout rewardsBackground;

	private int offsetX;
	private int spacing;
	private int screenHeight;
	private int screenWidth;
	/**
	 * Panel size in pixels, taken once from dp at construction. It is used for both the layout
	 * size and the horizontal centring.
	 */
	private int maskWidth = DensityUtil.dpToPx(185f);
	private int maskHeight = DensityUtil.dpToPx(101f);
	private View rootView;
	private static final String TAG = "AccumulateRewardInfoMask";
	private ReceiveRewardsAdapter rewardsAdapter;

	public AccumulateRewardInfoMaskView(Context context) {
		this(context, null);
	}

	public AccumulateRewardInfoMaskView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AccumulateRewardInfoMaskView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * 初始化图标界面
	 */
	private void initView() {
		rootView = View.inflate(context, R.layout.accumulate_reward_info_mask,
				null);
		rewardsBackground = (RelativeLayout) rootView
				.findViewById(R.id.rl_rewards_container_background);
		rewardsGrid = (GridView) rootView.findViewById(R.id.lv_rewards);
		// Screen size comes from DensityUtil's static fields, not from this view's own context, so
		// those fields must already be filled in when the view is inflated.
		screenWidth = DensityUtil.screenWidth;
		screenHeight = DensityUtil.screenHeight;
		rewardsAdapter = new ReceiveRewardsAdapter(context.getApplicationContext(),
				1);
		// The adapter is attached once here. show then only changes its data.
		rewardsGrid.setAdapter(rewardsAdapter);
		addView(rootView);
	}

	/**
	 * offsetX is the x of slot 0 and spacing is the step per slot. If this is never called, both
	 * stay 0.
	 */
	public void setOffset(int offsetX, int spacing) {
		this.offsetX = offsetX;
		this.spacing = spacing;
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * INVISIBLE also counts as not showing.
	 */
	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void show(int index, AccumulateRewardGroup rewards) {
		// This guard only matters if rewardsAdapter has been cleared after construction. initView
		// always sets it.
		if (rewardsAdapter == null) {
			rewardsAdapter = new ReceiveRewardsAdapter(
					context.getApplicationContext(),
					1);
			rewardsGrid.setAdapter(rewardsAdapter);
		}
		rewardsAdapter.setRewards(rewards);
		// Needed because the adapter is reused. Without it the grid would keep showing the
		// previous group's items.
		rewardsAdapter.notifyDataSetChanged();
		LayoutParams layoutParams = new LayoutParams(maskWidth, maskHeight);
		// 距离底部83dp
		int topMargin = screenHeight - maskHeight - DensityUtil.dpToPx(83f);
		// Indices 1 to 3 centre the panel on offsetX + spacing*index. Index 4 subtracts a fixed
		// 149dp and uses the second background, so the panel sits further left. Other indices
		// leave zero margins and the old background.
		switch (index) {
		case 1:
			layoutParams.setMargins(offsetX + spacing * index - maskWidth / 2,
					topMargin, 0, 0);
			rewardsBackground.setBackgroundDrawable(DrawableHelper
					.getDrawableById(TAG, R.drawable.bg_tubiaodiban));
			break;
		case 2:
			layoutParams.setMargins(offsetX + spacing * index - maskWidth / 2,
					topMargin, 0, 0);
			rewardsBackground.setBackgroundDrawable(DrawableHelper
					.getDrawableById(TAG, R.drawable.bg_tubiaodiban));
			break;
		case 3:
			layoutParams.setMargins(offsetX + spacing * index - maskWidth / 2,
					topMargin, 0, 0);
			rewardsBackground.setBackgroundDrawable(DrawableHelper
					.getDrawableById(TAG, R.drawable.bg_tubiaodiban));
			break;
		case 4:
			layoutParams.setMargins(offsetX + spacing * index
					- DensityUtil.dpToPx(149f), topMargin, 0, 0);
			rewardsBackground.setBackgroundDrawable(DrawableHelper
					.getDrawableById(TAG, R.drawable.bg_tubiaodiban1));
			break;

		default:
			break;
		}
		rewardsBackground.setLayoutParams(layoutParams);
		setVisibility(View.VISIBLE);
	}

}
