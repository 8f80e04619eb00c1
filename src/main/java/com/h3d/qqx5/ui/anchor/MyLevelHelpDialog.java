/*
 * Builds the content of a level-help dialog. The constructor only stores the context and the
 * items. getPrimaryView inflates the layout, styles the OK image and appends one TextView per
 * LevelHelpItem to ll_content in list order, and it does all of this on every call.
 */
package com.h3d.qqx5.ui.anchor;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.mylevel.LevelHelpItem;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.List;

public class MyLevelHelpDialog extends ViewContracts.ViewItem {

	private Context context;
	/**
	 * Must be non-null when getPrimaryView runs, since its size is read with no check; an empty
	 * list leaves ll_content without text.
	 */
	private List<LevelHelpItem> items;

	public MyLevelHelpDialog(Context context, List<LevelHelpItem> items) {
		super(null);
		this.context = context;
		this.items = items;
	}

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
		super.notifyCallback();
	}

	@Override
	public View getPrimaryView() {

		View rl = View.inflate(context, R.layout.alert_mylevel_help, null);

		LinearLayout ll_content = (LinearLayout) rl
				.findViewById(R.id.ll_content);

		ImageView btn_ok = (ImageView) rl.findViewById(R.id.btn_ok);
		DrawableHelper
				.setBackgroundKeepPadding(
						btn_ok,
						DrawableHelper.getStateDrawable(
								"DefaultUIResource",
								R.drawable.bg_center_btn,
								R.drawable.bg_center_btn_click));

		for (int i = 0; i < items.size(); i++) {
			TextView tv = new TextView(context);

			// MATCH_PARENT width makes each help line span the content area and wrap within it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			LevelHelpItem item = items.get(i);

			tv.setText(item.text);

			// Style follows the item's own index field, not the loop position: index 0 gets
			// 15.36dp black text with 1.4x spacing, and any other value gets 12.48dp grey text
			// with 1.45x spacing and a 15dp bottom margin.
			if (item.index == 0) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						DensityUtil.dpToPx(15.36f));
				tv.setLineSpacing(0, 1.4f);
				tv.setTextColor(Color.BLACK);
				tv.setPadding(0, 0, 0, DensityUtil.dpToPx(4f));
				params.topMargin = DensityUtil.dpToPx(-2f);
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						DensityUtil.dpToPx(12.48f));
				tv.setLineSpacing(0, 1.45f); // 行前间距
				tv.setTextColor(Color.parseColor("#666666"));
				params.bottomMargin = DensityUtil.dpToPx(15f);
			}

			tv.setLayoutParams(params);

			ll_content.addView(tv);

		}

		return rl;
	}

}
