/*
 * Supplies a dialog whose body is a NobilityBuyTipsView and whose confirm label is 确定.
 */
package com.h3d.qqx5.ui.anchor;

import android.content.Context;
import android.view.View;

import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.video.player.NobilityBuyTipsView;

/**
 * No title, since getDisplayName returns null. Each getPrimaryView call returns a new
 * NobilityBuyTipsView.
 */
public class NobilityBuyTipsDialog extends ViewContracts.ViewItem {

	

	public NobilityBuyTipsDialog(Context context) {
		super(null);
		// Stored for getPrimaryView, so every tips view this dialog builds uses the Context given
		// here.
		this.context = context;
	}

	private final String tag = "NobilityBuyTipsDialog";
	private Context context;

	@Override
	public String getDisplayName() {
		return null;
	}

	@Override
	public String getDescription() {
		return "确定";
	}

	@Override
	public void notifyCallback() {
		// Only delegates to the base class, so confirm handling is unchanged.
		super.notifyCallback();
	}

	@Override
	public View getPrimaryView() {
		 return new NobilityBuyTipsView(context);
	}


}
