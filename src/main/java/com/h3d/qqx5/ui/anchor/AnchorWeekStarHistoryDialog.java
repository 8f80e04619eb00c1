/*
 * Builds the content of a dialog that lists week-star season results as two text lines per
 * TreasureDetail. The constructor decides once whether there is any data and reverses the list if
 * there is. getPrimaryView then inflates the layout and fills ll_content with either a no-data
 * LoadingView or the season lines, and it creates new views on every call.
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
import com.h3d.qqx5.model.video.logic.TreasureDetail;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.Collections;

public class AnchorWeekStarHistoryDialog extends ViewContracts.ViewItem {
	
	private Context context;
	private ArrayList<TreasureDetail> weekStars;
	private LoadingView loadingView;
	/**
	 * True when the constructor got null or an empty list; weekStars then stays null, so only the
	 * empty branch of getPrimaryView may run.
	 */
	private boolean isEmpty = false;
	

	public AnchorWeekStarHistoryDialog(Context context, ArrayList<TreasureDetail> weekStars) {
		super(null);
		this.context = context;
		if(weekStars==null){
			isEmpty = true;
		}
		else if(weekStars.size()>0){
			isEmpty = false;
			this.weekStars = weekStars;
			// Reverses the caller's own list in place, because the field holds the same reference;
			// building a second dialog from that list would flip it back.
			Collections.reverse(this.weekStars);
		}
		else{
			isEmpty = true;
		}
		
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

		View rl = View.inflate(context, R.layout.alert_anchorweekstarhistory,
				null);

		LinearLayout ll_content = (LinearLayout) rl
				.findViewById(R.id.ll_content);

		ImageView btn_ok = (ImageView) rl.findViewById(R.id.btn_ok);
		// Gives the OK image a state drawable built from the normal and click resources, keeping
		// its padding.
		DrawableHelper
				.setBackgroundKeepPadding(
						btn_ok,
						DrawableHelper.getStateDrawable(
								"DefaultUIResource",
								R.drawable.bg_center_btn,
								R.drawable.bg_center_btn_click));
		
		
		// Empty history shows the prompt "敬请期待" with an icon and no retry button, placed 55dp down
		// and 52dp in from the left.
		if(isEmpty){
			loadingView = new LoadingView(context);
			loadingView.attachTo(ll_content);
			loadingView.setPromptMessage("敬请期待");
			loadingView.setRetryButtonVisible(false);
			loadingView.setPromptIconResId(R.drawable.icon_biaoqingmaimeng_has_no_persion);
			loadingView.refreshPrompt();
			
			LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			loadParams.topMargin = DensityUtil.dpToPx(55f);
			loadParams.leftMargin = DensityUtil.dpToPx(52f);
			
			loadingView.setLayoutParams(loadParams);
		}
		else{
			// A text-less spacer, 14*4/5 = 11.2dp tall, sits above the first season title.
			TextView firstText = new TextView(context);
			firstText.setIncludeFontPadding(false);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						DensityUtil.dpToPx(14f*4/5));
			firstText.setLayoutParams(param);
			ll_content.addView(firstText);
			
			for (int i = 0; i < weekStars.size(); i++) {
				TextView tv = new TextView(context);
				TextView tv2 = new TextView(context);
	
				TreasureDetail item = weekStars.get(i);
	
				// Title line: treasureId and treasureType, each turned into a string and passed
				// through StringUtil.formatDotDate, joined by "-" and followed by "赛季" (season).
				tv.setText(StringUtil.formatDotDate(""+item.treasureId) + "-" +  StringUtil.formatDotDate(""+item.treasureType) + "赛季");
				// Unopened entries read "未参赛". Opened ones read "未上榜" if level or rank is -1 (for
				// example level 3 with rank -1), and otherwise the full sentence with name, count,
				// overall level and group rank.
				if(item.opened){
					if(item.level==-1||item.rank==-1)
						tv2.setText("未上榜");
					else
						tv2.setText("获得"+item.treasureName+item.count + "级，总排名第"+ item.level + "，" + item.description + "组排名第" + item.rank);
				}
				else{
					tv2.setText("未参赛");
				}
	
				// Sizes are given in dp, converted by DensityUtil.dpToPx and applied as pixels;
				// both lines use 1.5x spacing and a 6dp bottom margin.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						DensityUtil.dpToPx(13f));
				tv.setIncludeFontPadding(false);
				tv.setLineSpacing(0, 1.5f); // 行前间距
				tv.setTextColor(Color.parseColor("#8656DF"));
	
				tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						DensityUtil.dpToPx(13f));
				tv2.setIncludeFontPadding(false);
				tv2.setLineSpacing(0, 1.5f); // 行前间距
				tv2.setTextColor(Color.parseColor("#010101"));
	
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
	
				params.bottomMargin = DensityUtil.dpToPx(6f);
	
				tv.setLayoutParams(params);
	
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
	
				params2.bottomMargin = DensityUtil.dpToPx(6f);
				tv2.setLayoutParams(params2);
	
				ll_content.addView(tv);
				ll_content.addView(tv2);
	
			}
		}
		

		return rl;
	}

}
