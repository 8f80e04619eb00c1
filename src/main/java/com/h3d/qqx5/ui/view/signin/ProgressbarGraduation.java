/*
 * Single threshold mark on the accumulated sign-in bar: an icon and a "累计N天" label inflated from
 * one layout. The owning progress bar sets the text and chooses one of three icon backgrounds on
 * each refresh.
 */
package com.h3d.qqx5.ui.view.signin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 累计签到的进度条上面的刻度状态
 * 需要刻度状态分:
 * 1. 未点亮，可领取的状态
 * 2. 已点亮的状态
 * 3. 在累计签到的还用不到的天数的状态
 * 
 * 每次刷新累计签到进行条的时需要先为这三种状态的刻度确定背景,
 * 后续累计签到未签到的天数，将显示为未点亮的状态（灰色）
 * 之前的表示已领取的阈值，将显示为已点亮的状态
 *
 */
public class ProgressbarGraduation extends RelativeLayout {
	private Context context;
	private ImageView iconView;
	private TextView textView;
	private View rootView;
	private String TAG = "ProgressbarGraduation";

	public ProgressbarGraduation(Context context) {
		this(context, null);
	}

	public ProgressbarGraduation(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressbarGraduation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.accumulate_sign_progressbar_graduation, null);
		iconView = (ImageView) rootView.findViewById(R.id.iv_graduation);
		textView = (TextView) rootView.findViewById(R.id.tv_graduation);
		addView(rootView);
	}
	
	public void setGraduationText(String s) {
		// Wraps the given text, so "7" shows as 累计7天. The text is not checked, so null shows as
		// 累计null天.
		textView.setText("累计"+s+"天");
	}
	
	/**
	 * 设置已点亮或未点亮，可领取的状态
	 */
	public void setGraduationReachState(boolean isReceived ){
		// SignAccumulateProgressbar passes true for a mark the current day count has passed. It
		// passes false only when the day count equals this mark exactly.
		if (isReceived) {
			iconView.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, R.drawable.bg_jindudian));
		} else {
			iconView.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, R.drawable.bg_jindudian_passed));
		}
	}

	/**
	 * 在累计签到的还用不到的天数的状态
	 */
	public void setGrayState() {
		// Used for every mark the current day count has not reached yet.
		iconView.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, R.drawable.bg_jindudianhui));
	}

}
