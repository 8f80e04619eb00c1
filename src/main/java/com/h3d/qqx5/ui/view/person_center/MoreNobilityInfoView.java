/*
 * An overlay board that lists nobility info. initView builds a centred board whose height is 32.8%
 * of the screen and styles it with the shared dialog drawables. showNobilityInfo rebuilds the rows
 * from two NobilityInfoAdapter instances, one made with the false flag and one with true, then
 * scrolls back to the top. The back button tells the optional listener and hides the view; the
 * presenter is only stored.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.personcenter.event.VideoVipExtendInfoRes;
import com.h3d.qqx5.presenter.RoomContract;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 更多贵族信息界面
 */
public class MoreNobilityInfoView extends RelativeLayout implements
		View.OnClickListener {
	private static final String TAG = "MoreNobilityInfoView";
	private final Context context;


	private LinearLayout contentLayout;
	private ScrollView scrollView;
	
	private RoomContract.Presenter presenter;
	private OnOkButtonClickListener okListener;

	public MoreNobilityInfoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MoreNobilityInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MoreNobilityInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflated with no parent, so the root's own layout attributes are dropped; addView at the
		// end attaches it with this RelativeLayout's default params.
		View root = View.inflate(context, R.layout.more_nobilityinfo_layout, null);

		contentLayout = (LinearLayout) root
				.findViewById(R.id.ll_content);

		RelativeLayout container = (RelativeLayout) root
				.findViewById(R.id.ll_board);

		Button okButton = (Button) root
				.findViewById(R.id.tv_back);

		scrollView = (ScrollView) root
				.findViewById(R.id.scroll_vip_info);
		
		okButton.setOnClickListener(this);

		DisplayMetrics outMetrics = DensityUtil.getDisplayMetrics(context);
		int height = outMetrics.heightPixels;

		// The board's height is a fixed share of the screen, e.g. 1920px gives (int)(629.76) =
		// 629px, with 34dp side margins.
		LayoutParams bgParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (height * 0.328));
		bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bgParams.setMargins(DensityUtil.dpToPx(34), 0, DensityUtil.dpToPx(34), 0);
		container.setLayoutParams(bgParams);

		DrawableHelper.setBackgroundKeepPadding(container,DrawableHelper.getDrawableById("DefaultUIResource", R.drawable.ba_aleardialog));
		DrawableHelper.setBackgroundKeepPadding(okButton,DrawableHelper.getStateDrawable("DefaultUIResource", R.drawable.bg_center_btn,R.drawable.bg_center_btn_click));

		addView(root);
	}
	

	public void setPresenter(RoomContract.Presenter presenter) {
		this.presenter = presenter;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void showNobilityInfo(VideoVipExtendInfoRes info) {
		populateLists(info);
		scrollView.setScrollY(0);
	}
	
	private void populateLists(VideoVipExtendInfoRes info) {
		NobilityInfoAdapter blueAdapter	= new NobilityInfoAdapter(getContext(), info, true);
		NobilityInfoAdapter grayAdapter	= new NobilityInfoAdapter(getContext(), info, false);
		// Old rows are removed first, so each call replaces the list rather than appending to it.
		contentLayout.removeAllViews();
		for (int i = 0; i < grayAdapter.getCount(); i++) {
			View view = grayAdapter.getItemView(i, null, null);
			// The first false-flag row keeps its inflated params, and each later one gets a 1dp
			// top gap.
			if (i > 0) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, DensityUtil.dpToPx(1), 0, 0);
				view.setLayoutParams(lp);
			}
			contentLayout.addView(view);
		}
		// Every true-flag row, the first included, gets an 8dp top gap, which sets the group apart
		// from the rows above.
		for (int j = 0; j < blueAdapter.getCount(); j++) {
			View view = blueAdapter.getItemView(j, null, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, DensityUtil.dpToPx(8), 0, 0);
			view.setLayoutParams(lp);
			contentLayout.addView(view);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			
			if (okListener != null) {
				okListener.onOkClick();
			}
			// The view hides after the listener runs, even when no listener is set.
			hide();
			break;
		default:
			break;
		}
	}

	public void setOnOkButtonClickListener(OnOkButtonClickListener listener) {
		okListener = listener;
	}

	public static interface OnOkButtonClickListener {
		public void onOkClick();
	}
	
}
