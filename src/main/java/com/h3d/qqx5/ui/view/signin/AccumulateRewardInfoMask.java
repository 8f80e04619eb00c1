/*
 * Floating panel that lists one reward group in a grid and places itself above one of four reward
 * slots. Call setOffset before show, because show builds the panel's left margin from offsetX and
 * spacing. show fills a new adapter on every call, picks the margins and background for the slot
 * index, and then makes the view visible. hide sets it to GONE.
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

public class AccumulateRewardInfoMask extends RelativeLayout {
	private Context context;
	private GridView rewardsGrid;
	private RelativeLayout rewardsBackground;
	
	private int offsetX;
	private int spacing;
	private int screenHeight;
	private int screenWidth;
	/**
	 * Fixed panel size, converted once from dp to pixels when the view is created. Both the layout
	 * size and the horizontal centring in show use it.
	 */
	private int maskWidth = DensityUtil.dpToPx(185f);
	private int maskHeight = DensityUtil.dpToPx(101f);
	private View rootView;
	private static final String TAG = "AccumulateRewardInfoMask";

	public AccumulateRewardInfoMask(Context context) {
		this(context,null);
	}

	public AccumulateRewardInfoMask(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AccumulateRewardInfoMask(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	/**
	 * 初始化图标界面
	 */
	private void initView() {
		rootView = View.inflate(context, R.layout.accumulate_reward_info_mask, null);
		rewardsBackground = (RelativeLayout) rootView.findViewById(R.id.rl_rewards_container_background);
		rewardsGrid = (GridView) rootView.findViewById(R.id.lv_rewards);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Screen height in pixels, read once here. It anchors the panel to the bottom of the
		// screen.
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		addView(rootView);
	}

	/**
	 * offsetX is the x of slot 0 and spacing is the step between slots. Until this is called both
	 * are 0, so slot 2 would get a left margin of -maskWidth/2.
	 */
	public void setOffset(int offsetX, int spacing) {
		this.offsetX = offsetX;
		this.spacing = spacing;
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * True only for VISIBLE, so INVISIBLE also counts as not showing.
	 */
	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void show(int index, AccumulateRewardGroup rewards) {
		// A new adapter is made on every call, so the old grid contents are dropped rather than
		// updated.
		ReceiveRewardsAdapter adapter = new ReceiveRewardsAdapter(context.getApplicationContext(), 1);
		adapter.setRewards(rewards);
		rewardsGrid.setAdapter(adapter);
		LayoutParams layoutParams = new LayoutParams(maskWidth, maskHeight);
		// 距离底部83dp
		int topMargin = screenHeight - maskHeight - DensityUtil.dpToPx(83f);
		switch (index) {
		// Slots 1 to 3 centre the panel on offsetX + spacing*index. With offsetX=100 and
		// spacing=200, slot 2 centres on x=500. Slot 4 takes a fixed 149dp instead, so the panel
		// shifts further left and uses a different background. Any other index keeps the zero
		// margins and the previous background.
		case 1:
			layoutParams.setMargins(offsetX + spacing * index - maskWidth / 2, topMargin, 0, 0);
			rewardsBackground.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, R.drawable.bg_tubiaodiban));
			break;
		case 2:
			layoutParams.setMargins(offsetX + spacing * index - maskWidth / 2, topMargin, 0, 0);
			rewardsBackground.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, R.drawable.bg_tubiaodiban));
			break;
		case 3:
			layoutParams.setMargins(offsetX + spacing * index - maskWidth / 2, topMargin, 0, 0);
			rewardsBackground.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, R.drawable.bg_tubiaodiban));
			break;
		case 4:
			layoutParams.setMargins(offsetX + spacing * index - DensityUtil.dpToPx(149f), topMargin, 0, 0);
			rewardsBackground.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, R.drawable.bg_tubiaodiban1));
			break;

		default:
			break;
		}
		// The margins go on the inner background container, not on this view, so only the panel
		// moves inside the full-size root.
		rewardsBackground.setLayoutParams(layoutParams);
		setVisibility(View.VISIBLE);
	}
	
}
