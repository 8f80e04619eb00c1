/*
 * Builds a portrait badge from an inflated layout: a centred head image, plus a bottom-right VIP
 * icon and an anchor level shown either as stroke text or as an image. Callers size and place the
 * parts through setViewType or the individual layout and margin setters, then call
 * updateVipAndLevel, which picks the one badge to show. The level mode and the hidden flag are
 * read only inside updateVipAndLevel, so setAnchorLevelIconType and disableLevel must be called
 * before it to take effect.
 */
package com.h3d.qqx5.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

public class CommonAnchorPortraitView extends RelativeLayout {
	public static final int VIEW_TYPE_PERSONAL_TITLE = 0;
	public static final int VIEW_TYPE_RANKING = 1;
	public static final int VIEW_TYPE_DATING = 2;
	public static final int VIEW_TYPE_ROOM = 3;

	public static final int LEVEL_TEXT_MODE = 0;
	public static final int LEVEL_IMAGE_MODE = 1;

	public static final String TAG = "CommonAnchorPortraitView";
	private Context context;
	private ImageView headImage;
	private ImageView vipIcon;

	private ImageView levelImage;
	private StrokeTextView levelText;

	private View rootView;
	/**
	 * 是否关闭主播等级显示
	 */
	private boolean levelHidden;
	/**
	 * Compared only against LEVEL_IMAGE_MODE; the default 0 and any other value fall through to
	 * text mode.
	 */
	private int anchorLevelIconType;

	public CommonAnchorPortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public CommonAnchorPortraitView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CommonAnchorPortraitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public void setAnchorLevelIconType(int type) {
		anchorLevelIconType = type;
	}

	/**
	 * The layout is attached to this view, so the children found here are the ones later sized and
	 * shown; every other method assumes these four references are non-null.
	 */
	private void initViews() {
		rootView = inflate(context, R.layout.common_anchor_protrait_layout, this);
		levelText = (StrokeTextView) rootView.findViewById(R.id.tv_anchor_level_icon);
		levelImage = (ImageView) rootView.findViewById(R.id.tv_roominfo_anchor_level_img);
		vipIcon = (ImageView) rootView.findViewById(R.id.iv_vip);
		headImage = (ImageView) rootView.findViewById(R.id.iv_heading);
	}

	/**
	 * VIP wins over the level: with isVip true both level views are hidden whatever hasRight says,
	 * and with neither flag set all three badges are hidden.
	 */
	public void updateVipAndLevel(int level, boolean isVip, boolean hasRight) {

		if (isVip) {
			vipIcon.setVisibility(View.VISIBLE);
			levelText.setVisibility(View.GONE);
			levelImage.setVisibility(View.GONE);
		} else if (hasRight) {
			vipIcon.setVisibility(View.GONE);

			// disableLevel has no counterpart, so once it is set the level stays hidden for this
			// view's life even when hasRight is true.
			if (levelHidden) {
				levelText.setVisibility(View.GONE);
				levelImage.setVisibility(View.GONE);
			} else {
				if (anchorLevelIconType == LEVEL_IMAGE_MODE) {
					levelImage.setVisibility(View.VISIBLE);
					levelText.setVisibility(View.GONE);
					// The drawable is looked up by the level's background resource id, under this
					// class's TAG.
					levelImage.setBackgroundDrawable(DrawableHelper.getDrawableById(TAG, StrokeTextViewHelper.getLevelBkValue(level)));
				} else {
					levelImage.setVisibility(View.GONE);
					levelText.setVisibility(View.VISIBLE);
					StrokeTextViewHelper.setAnchorLevelText(context, levelText, level);
				}
			}

		} else {
			vipIcon.setVisibility(View.GONE);
			levelText.setVisibility(View.GONE);
			levelImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Each layout setter builds fresh params, so any margins set earlier on that child are
	 * dropped; apply margins after sizing.
	 */
	public void setHeadLayout(int width, int height) {
		RelativeLayout.LayoutParams headParam = new RelativeLayout.LayoutParams(width, height);
		headParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		headImage.setLayoutParams(headParam);
	}

	public void setLevelTextLayout(int width, int height) {
		RelativeLayout.LayoutParams levelWrapParam = new RelativeLayout.LayoutParams(width, height);
		levelWrapParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		levelWrapParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		levelText.setLayoutParams(levelWrapParam);
	}

	public void setLevelImageLayout(int width, int height) {
		RelativeLayout.LayoutParams levelWrapParam = new RelativeLayout.LayoutParams(width, height);
		levelWrapParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		levelWrapParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		levelImage.setLayoutParams(levelWrapParam);
	}

	public void setVipLayout(int width, int height) {
		RelativeLayout.LayoutParams vipLp = new RelativeLayout.LayoutParams(width, height);
		vipLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		vipLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		vipIcon.setLayoutParams(vipLp);
	}

	public void setVipLayoutLeft(int width, int height) {
		RelativeLayout.LayoutParams vipLp = new RelativeLayout.LayoutParams(width, height);
		vipLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		vipLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		vipIcon.setLayoutParams(vipLp);
	}

	/**
	 * With isLeft the first argument is the left margin, matching setVipLayoutLeft; otherwise it
	 * becomes the right margin, matching the right-aligned setVipLayout. Nothing happens if the
	 * icon has no layout params yet.
	 */
	public void setVipMargins(int left, int bottom, boolean isLeft) {

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vipIcon.getLayoutParams();
		if (layoutParams != null) {
			if (isLeft) {
				layoutParams.setMargins(left, 0, 0, bottom);
				vipIcon.setLayoutParams(layoutParams);
			} else {
				layoutParams.setMargins(0, 0, left, bottom);
				vipIcon.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * The first argument is applied as the right margin. When the text has no params, bottom-right
	 * params of 36 by 19 dp are created, the same size setViewType uses for three of its four
	 * types.
	 */
	public void setLevelMargins(int left, int bottom) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) levelText.getLayoutParams();
		if (layoutParams == null) {

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(36),
					DensityUtil.dpToPx(19));
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams = lp;
		}

		layoutParams.setMargins(0, 0, left, bottom);
		levelText.setLayoutParams(layoutParams);
	}

	public void disableLevel() {
		levelHidden = true;
	}

	public void loadHeadImage(String photoFileName, ImageLoader bitmapLoader, String wxImagUrl, boolean isLoginWithWX) {
		ViewUtils2.loadDefaultPhotoImage(photoFileName, bitmapLoader, wxImagUrl, headImage, isLoginWithWX);
	}

	public void setBigVResource(int resource) {
		vipIcon.setBackgroundResource(resource);
	}

	@SuppressWarnings("deprecation")
	public void setHeadDrawable(String tag, int resource) {
		headImage.setBackgroundDrawable(DrawableHelper.getDrawableById(tag, resource));
	}

	@SuppressWarnings("deprecation")
	public void clearHeadDrawable() {
		headImage.setBackgroundDrawable(null);
	}

	/**
	 * Sets the level text size and the VIP size and icon for one of the four VIEW_TYPE values; for
	 * example VIEW_TYPE_ROOM gives a 20 by 17 dp level and a 15 dp square VIP. An unknown type
	 * changes nothing, and the level image is not resized here.
	 */
	public void setViewType(int type) {
		switch (type) {
		case VIEW_TYPE_PERSONAL_TITLE:
			setLevelTextLayout(DensityUtil.dpToPx(36), DensityUtil.dpToPx(19));
			setVipLayout(DensityUtil.dpToPx(20), DensityUtil.dpToPx(20));
			vipIcon.setBackgroundResource(R.drawable.vicon_gerenming);
			break;

		case VIEW_TYPE_RANKING:
			setLevelTextLayout(DensityUtil.dpToPx(36), DensityUtil.dpToPx(19));
			setVipLayout(DensityUtil.dpToPx(19), DensityUtil.dpToPx(19));
			vipIcon.setBackgroundResource(R.drawable.vicon_paihang);
			break;

		case VIEW_TYPE_DATING:
			setLevelTextLayout(DensityUtil.dpToPx(36), DensityUtil.dpToPx(19));
			setVipLayout(DensityUtil.dpToPx(16), DensityUtil.dpToPx(16));
			vipIcon.setBackgroundResource(R.drawable.vicon_dating);

			break;
		case VIEW_TYPE_ROOM:
			setLevelTextLayout(DensityUtil.dpToPx(20), DensityUtil.dpToPx(17));
			setVipLayout(DensityUtil.dpToPx(15), DensityUtil.dpToPx(15));
			vipIcon.setBackgroundResource(R.drawable.vicon_fangjiannei);

			break;
		}
	}

	public ImageView getHeadView() {
		return headImage;
	}

	/**
	 * Touches only the text view; a later updateVipAndLevel call resets its visibility.
	 */
	public void hideLevelText() {
		levelText.setVisibility(GONE);
	}
	public void showLevelText() {
		levelText.setVisibility(VISIBLE);
	}

	public void hideVip() {
		vipIcon.setVisibility(GONE);
	}

}
