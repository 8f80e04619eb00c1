/*
 * Dialog body item that shows one reward group in a grid above an OK button. Each getPrimaryView
 * call inflates a new view with its own adapter, in adapter mode 0, with 105dp rows. The
 * description text "确定" is what the item reports as its description.
 */
package com.h3d.qqx5.ui.view.signin;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.signin.reward.ReceiveRewardsAdapter;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class ReceiveRewardsDialogContent extends ViewContracts.ViewItem {
	private Context context;
	private AccumulateRewardGroup rewards;

	private static final String TAG = "ReceiveRewardsDialog";

	public ReceiveRewardsDialogContent(Context context, AccumulateRewardGroup rewards) {
		// No model object is passed to the base item. The content comes only from context and
		// rewards.
		super(null);
		this.context = context;
		this.rewards = rewards;
	}

	@Override
	public String getDisplayName() {
		// No display name, so the dialog gets no title text from this item.
		return null;
	}

	@Override
	public String getDescription() {
		return "确定";
	}

	@Override
	public View getPrimaryView() {
		View rootView = View.inflate(context, R.layout.receive_accumulate_rewards_dialog, null);
		GridView rewardsGrid = (GridView) rootView.findViewById(R.id.lv_rewards);
		ImageView btn_ok = (ImageView) rootView.findViewById(R.id.btn_ok);
		// Gives the button separate normal and pressed backgrounds while keeping its existing
		// padding.
		DrawableHelper.setBackgroundKeepPadding(btn_ok, DrawableHelper.getStateDrawable("DefaultUIResource",R.drawable.bg_center_btn,
				R.drawable.bg_center_btn_click));
		ReceiveRewardsAdapter adapter = new ReceiveRewardsAdapter(context.getApplicationContext(), 0);
		adapter.setRewards(rewards);
		rewardsGrid.setAdapter(adapter);
		// Row height is set after the adapter is attached. The adapter has to apply it when it
		// next builds its cells.
		adapter.setItemHeight(DensityUtil.dpToPx(105f));
		return rootView;
	}

}
