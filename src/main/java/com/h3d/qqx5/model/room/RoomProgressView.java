/*
 * A RelativeLayout that inflates a loading-progress layout and keeps references to its container
 * and progress bar, exposing the inflated view through getProgressView. showProgress makes the
 * container visible and slides it up from below the screen over 50 ms. hideProgress makes it GONE
 * and slides it down. When that animation ends, a removal of the inflated view from the parentView
 * given at construction is posted to the UI handler.
 */
package com.h3d.qqx5.model.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 房间加载进度条
 */
public class RoomProgressView extends RelativeLayout
{
	private Context context;
	private RelativeLayout progressContainer;
	private View progressView;
	private ProgressBar progressBar;
	private ViewGroup parentView;

	public RoomProgressView(Context context, ViewGroup parentView)
	{
		super(context);
		this.context = context;
		this.parentView = parentView;
		initViews();
	}

	public void initViews()
	{
		// Inflated with no root, so the layout is not attached to this RoomProgressView itself.
		progressView = View.inflate(this.context, R.layout.roomprogress_layout, null);
		progressContainer = (RelativeLayout) progressView.findViewById(R.id.rl_pro);
		progressBar = (ProgressBar) progressView.findViewById(R.id.rl_all_loading_progress);
	}

	/** 获取进度条view */
	public View getProgressView()
	{
		return progressView;
	}

	/** 显示进度条 */
	public void showProgress()
	{
		if (progressContainer != null)
		{
			progressContainer.setVisibility(View.VISIBLE);

			// Starts one screen height plus the container height below its rest position and
			// slides to 0; for example, 1920 + 200 gives a 2120 px start. getHeight is 0 before
			// layout, so the offset is then just the screen height.
			ObjectAnimator animator = ObjectAnimator.ofFloat(progressContainer, "translationY", new float[] {
					DensityUtil.screenHeight + progressContainer.getHeight(), 0.f });
			animator.setDuration(50L);
			animator.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{

				}

			});
			animator.start();
		}
	}

	/** 隐藏进度条 */
	public void hideProgress()
	{
		// Also requires parentView, since the inflated view is removed from it once the animation
		// ends.
		if (parentView != null && progressContainer != null)
		{
			progressContainer.setVisibility(View.GONE);

			ObjectAnimator animator = ObjectAnimator.ofFloat(progressContainer, "translationY", new float[] { 0.0f,
					DensityUtil.screenHeight + progressContainer.getHeight() });
			animator.setDuration(50L);
			animator.start();
			animator.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					UiHandler.getInstance().post(new Runnable()
					{
						@Override
						public void run()
						{
							parentView.removeView(progressView);
						}
					});
				}

			});
		}
	}
}
