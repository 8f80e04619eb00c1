/*
 * Shows an overlay that reports the result of taking task rewards. On success it lists each reward
 * as an icon, count and name in a horizontal strip; otherwise it shows a notice text.
 * showRewardState sizes the dialog and strip by gift count, fills the strip and makes the view
 * visible. reset, also run when OK is tapped, empties the strip, restores the four-gift sizes,
 * hides the view and tells the listener it closed. Every image is cached under one fixed tag.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.activity.event.TakeVideoActivityRewardsRes.RewardResult;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.reward.CReward;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.List;

public class TakeTaskGiftView extends RelativeLayout implements
		View.OnClickListener {
	private static final String TAG = "TakeTaskGiftView";

	/**
	 * Cache key for every image this view loads.
	 */
	private static final String TASK_CENTER_TAG = "TaskCenterFragment";

	private Context context;

	private LinearLayout dialogLayout;
	private LinearLayout giftContainer;
	private TextView noGiftText;
	private TextView okButton;
	private TextView titleText;
	private HorizontalScrollView giftScrollView;

	private OnOkButtonClickListener okButtonListener;

	/**
	 * When OK is tapped, onOkClick is called first, and onClose follows from reset.
	 */
	public interface OnOkButtonClickListener {
		void onOkClick();

		void onClose();
	}

	public TakeTaskGiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public TakeTaskGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public TakeTaskGiftView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.view_take_task_gift, this);
		dialogLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_dialog);
		giftContainer = (LinearLayout) rootView.findViewById(R.id.ll_gift);
		noGiftText = (TextView) rootView
				.findViewById(R.id.tv_no_gift);
		okButton = (TextView) rootView.findViewById(R.id.tv_ok);
		titleText = (TextView) rootView.findViewById(R.id.tv_gift_title);
		giftScrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.hsv_gift);
		DrawableHelper.setBackgroundKeepPadding(dialogLayout,
				DrawableHelper.getDrawableById(
						"DefaultUIResource",
						R.drawable.ba_aleardialog));
		DrawableHelper.setBackgroundKeepPadding(okButton, DrawableHelper
				.getStateDrawable("DefaultUIResource",
						R.drawable.bg_center_btn,
						R.drawable.bg_center_btn_click));
		okButton.setOnClickListener(this);
		// Starts hidden, so isShowing returns false until a reward state is shown.
		setVisibility(View.INVISIBLE);
	}

	public void showRewards(List<CReward> gifts) {
		showRewardState(gifts,
				RewardResult.TVARR_Success.ordinal());
	}

	public void showRewardState(List<CReward> rewards, int state) {
		// The state is compared against RewardResult ordinals; any other value changes no text or
		// sizes but still makes the view visible.
		if (state == RewardResult.TVARR_Success.ordinal()) {
			titleText.setText("恭喜获得");
			noGiftText.setVisibility(View.GONE);
			giftScrollView.setVisibility(View.VISIBLE);
			// With a null or empty list, the strip is shown but neither resized nor filled.
			if (rewards != null && rewards.size() > 0) {
				setDialogParams(rewards.size());
				// Items are appended to the container, so the previous ones must already have been
				// removed by reset, or both sets appear.
				setTaskRewardList(rewards);
			}
		} else if (state == RewardResult.TVARR_Acquired.ordinal()) {
			titleText.setText("提示");
			noGiftText.setVisibility(View.VISIBLE);
			giftScrollView.setVisibility(View.GONE);
			noGiftText.setText("您已领取过奖励");
			// A count of 0 selects the narrow dialog width.
			setDialogParams(0);
		} else if (state == RewardResult.TVARR_OverDue
				.ordinal()) {
			titleText.setText("提示");
			noGiftText.setVisibility(View.VISIBLE);
			giftScrollView.setVisibility(View.GONE);
			noGiftText.setText("任务已更新");
			setDialogParams(0);
		}
		setVisibility(View.VISIBLE);
	}

	private void setTaskRewardList(List<CReward> gifts) {
		if (gifts == null) {
			return;
		}
		setHorizontalGiftParams(gifts.size());
		for (int i = 0; i < gifts.size(); ++i) {
			addGiftItem(gifts.get(i), gifts.size());
		}
	}

	// Each gift item takes 2/7 of the full scroll area width.
	private void setGiftItemWidth(LinearLayout giftContainer, int giftCount) {
		// Width does not depend on giftCount; if dpToPx(243.3f) returns 486, each item is
		// (int)(486 × 0.2857143) = 138 px.
		int width = (int) (DensityUtil.dpToPx(243.3f) * 0.2857143f);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) giftContainer
				.getLayoutParams();
		params.width = width;
		giftContainer.setLayoutParams(params);
	}

	private void setHorizontalGiftParams(int giftCount) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) giftScrollView
				.getLayoutParams();
		// Below four gifts the strip fits them exactly; for example, three gifts with 486 px give
		// (int)(486 × 3 × 0.2857143) = 416 px. Four or more gifts use the full 243.3 dp and scroll
		// horizontally.
		params.width = (int) ((giftCount < 4) ? DensityUtil
				.dpToPx(243.3f) * giftCount * 0.2857143f : DensityUtil.dpToPx(243.3f));
		giftScrollView.setLayoutParams(params);
	}

	private void setDialogParams(int giftCount) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogLayout
				.getLayoutParams();
		// Fewer than four gifts, including the notice states that pass 0, use 260 dp; otherwise
		// the dialog is 293.3 dp wide.
		params.width = (giftCount < 4) ? DensityUtil.dpToPx(260f) : DensityUtil.dpToPx(293.3f);
		dialogLayout.setLayoutParams(params);
	}

	private void addGiftItem(CReward gift, int giftCount) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_guard_gift_dialog, giftContainer, false);
		LinearLayout giftItemContainer = (LinearLayout) view
				.findViewById(R.id.ll_gift_container);
		ImageView giftIcon = (ImageView) view.findViewById(R.id.iv_gift);
		TextView giftCountText = (TextView) view
				.findViewById(R.id.tv_gift_count);
		TextView giftName = (TextView) view.findViewById(R.id.tv_gift_name);
		setGiftItemWidth(giftItemContainer, giftCount);
		giftCountText.setText(gift.getCountText() + "");
		giftName.setText(gift.getDetailText());
		// Icon source depends on reward kind: X52 rewards load from the description url, with the
		// callback swapping in the image when it arrives; game rewards load a cut image. Other
		// rewards use their resource id, or for id 0 the video room gift drawable with the default
		// icon.
		if (gift.isX52Channel()) {
			String url = (gift.getDescInfo() != null) ? gift.getDescInfo().url
					: "";
			Drawable d = DrawableHelper.getLoader().displayImageSized(
					TASK_CENTER_TAG, url, giftIcon,
					0, new ImageLoadCallback() {

						@Override
						public void onImageLoaded(String url, View view,
								Drawable d) {
							if (d != null) {
								ImageView iv = (ImageView) view;
								iv.setImageDrawable(d);
							}
						}
					}, 0, 0);
			giftIcon.setImageDrawable(d);
		} else if (gift.isGameReward()) {
			ViewUtils2.loadCutImage(giftIcon, gift.getUrl(),
					TASK_CENTER_TAG, DrawableHelper.getLoader(), 0);
		} else {
			int rewardGiftIconResId = gift.getIconResId();

			Logger2.debug(TAG, "rewardGiftIconResId = "
					+ rewardGiftIconResId);

			Drawable d = (rewardGiftIconResId == 0) ? ModuleManager
					.getInstance()
					.getModule(VideoRoomView.class)
					.getGiftDrawable(TASK_CENTER_TAG,
							gift.getCountForGender(),
							R.drawable.icon_morengift)
					: DrawableHelper.getDrawableById(
							TASK_CENTER_TAG,
							rewardGiftIconResId);
			giftIcon.setImageDrawable(d);
		}

		giftContainer.addView(view);
	}

	public void reset() {
		// Scrolls back to the first item before clearing, so the next list opens at its left edge.
		giftScrollView.fullScroll(View.FOCUS_LEFT);
		giftContainer.removeAllViews();
		this.setVisibility(View.INVISIBLE);
		// Restores the sizes used for four or more gifts.
		setHorizontalGiftParams(4);
		setDialogParams(4);
		if (okButtonListener != null) {
			okButtonListener.onClose();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			if (okButtonListener != null) {
				okButtonListener.onOkClick();
			}
			reset();
			break;
		}
	}

	public void setOnOkButtonClickListener(OnOkButtonClickListener listener) {
		okButtonListener = listener;
	}

	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}
}
