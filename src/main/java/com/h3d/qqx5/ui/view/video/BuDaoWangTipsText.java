/*
 * Shows a tip image that cycles through two drawables using the shared GIF animation manager, and
 * remembers whether it should be visible. showAnimated starts the frames and sets the shown flag,
 * and hide clears the image and the flag. restoreVisibility makes the view visible again only
 * while that flag is set, so visibility changed from outside can be put back after showAnimated
 * but not after hide.
 */
package com.h3d.qqx5.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class BuDaoWangTipsText extends RelativeLayout {
	private Context context;
	private View contentView;
	private ImageView tipsImage;
	private Runnable pendingTask;

	ArrayList<Integer> drawableIds = new ArrayList<Integer>();
	private boolean shown;

	public BuDaoWangTipsText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public BuDaoWangTipsText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public BuDaoWangTipsText(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		contentView = View.inflate(context, R.layout.room_budaowangtipstext_layout, null);
		tipsImage = (ImageView) contentView.findViewById(R.id.iv_budaowang_tips);
		// The list is handed unchanged to the animation manager in showAnimated, so the order of
		// these two adds is the order it receives the drawables.
		drawableIds.add(R.drawable.bg_budaowangshe2);
		drawableIds.add(R.drawable.bg_budaowangshe1);

		addView(contentView);
	}

	public void hide() {
		this.setVisibility(View.GONE);
		// Dropping the drawable stops the view holding the animated frames; showAnimated sets them
		// again.
		tipsImage.setImageDrawable(null);
		shown = false;

	}

	public void showAnimated() {
		GifAnimationManager.getInstance().setPngGifToImageView(tipsImage, drawableIds, 300, false, "BuDaoWangTipsText");
		this.setVisibility(View.VISIBLE);
		shown = true;
	}

	/**
	 * Does nothing after hide or before the first showAnimated, because shown is false then.
	 */
	public void restoreVisibility() {
		if (shown){
			this.setVisibility(View.VISIBLE);
		}
	}


}
