/*
 * Builds the success dialog shown after opening or renewing a noble rank for an anchor. The
 * constructor stores the flags, rebate, name and level and logs them. getDisplayName and
 * getSecondaryView branch on isOpen, and getSecondaryView also branches on isMengHuanBi. onHide
 * calls back the balance refresh listener.
 */
package com.h3d.qqx5.ui.anchor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.nobility.NobilityRank;
import com.h3d.qqx5.ui.control.NoAutoLineTextHasSpace;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.video.NobilitySmallView;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

public class NobilityAlertDialog extends ViewContracts.ViewItem {

	private long timestamp;
	private Context context;
	private NobilitySmallView.BalanceRefreshListener callback2;
	/**
	 * True selects the renewal wording ("续费") in both the title and the message; false selects the
	 * opening wording ("开通").
	 */
	private boolean isOpen;

	private int rebate;
	private String anchorName;
	private int level;
	private boolean isMengHuanBi;

	public NobilityAlertDialog(Context context, boolean isOpen, int rebate,
			String anchorName, boolean isMengHuanBi, int level,
			NobilitySmallView.BalanceRefreshListener callback2) {
		super(null);

		this.context = context;
		this.isOpen = isOpen;
		this.rebate = rebate;
		this.anchorName = anchorName;
		this.isMengHuanBi = isMengHuanBi;
		this.level = level;
		this.callback2 = callback2;

		Logger2.debug("", "AlertNobility: isOpen: " + isOpen + " m_rebate: "
				+ rebate + " anchorName: " + anchorName + " isMengHuanBi: "
				+ isMengHuanBi);
	}


	@Override
	public String getDisplayName() {
		return isOpen ? "续费成功" : "开通成功";
	}

	@Override
	public String getSecondaryText() {
		return "确定";
	}

	@Override
	public void onHide() {
		// callback2 must be non-null, since it is called without a check each time the dialog
		// hides.
		callback2.onRefresh();
	}

	@Override
	public View getSecondaryView() {
		RelativeLayout rl = (RelativeLayout) View.inflate(context,
				R.layout.nobility_alert_dialog, null);
		NoAutoLineTextHasSpace placeHolder = (NoAutoLineTextHasSpace) rl
				.findViewById(R.id.tv_anchor_name_placeholder);
		TextView rebateCount = (TextView) rl
				.findViewById(R.id.tv_dialog_rebate_count);

		// Forces the message and rebate count to black whatever the layout sets.
		placeHolder.setTextColor(Color.BLACK);
		rebateCount.setTextColor(Color.BLACK);
		RelativeLayout rl_fanli = (RelativeLayout) rl
				.findViewById(R.id.rl_alert_fanli_container);

		String tips_open = "";
		String tips_renew = "";
		// With isMengHuanBi the rebate container is hidden and the message has no reward clause.
		// Otherwise the container is shown and the count reads "x" plus rebate; for example,
		// rebate 5 gives "x5".
		if (isMengHuanBi) {
			tips_open = "恭喜您成功为【" + anchorName + "】开通"
					+ NobilityRank.nameFromCode(level) + "贵族身份~";

			tips_renew = "恭喜您成功为【" + anchorName + "】续费"
					+ NobilityRank.nameFromCode(level) + "贵族身份~";
			rl_fanli.setVisibility(View.GONE);
		} else {
			tips_open = "恭喜您成功为【" + anchorName + "】开通"
					+ NobilityRank.nameFromCode(level) + "贵族身份，请收下返利奖品~";

			tips_renew = "恭喜您成功为【" + anchorName + "】续费"
					+ NobilityRank.nameFromCode(level) + "贵族身份，请收下返利奖品~";
			rl_fanli.setVisibility(View.VISIBLE);

			rebateCount.setText("x" + rebate);
		}

		// Both messages are built above, but only one is shown, chosen by isOpen.
		placeHolder.setText(isOpen ? tips_renew : tips_open);

		return rl;
	}

}
