/*
 * Picks and sizes a small badge image for a user in a live room. updateBadge chooses the drawable
 * by priority (main anchor, then admin, then anchor, then VIP and guard levels through
 * resolveBadgeImage), and each branch records a size class in the shared imageType field. The
 * second half of updateBadge turns that class into dp-based layout params pinned to the
 * bottom-right of a RelativeLayout parent. The badge is hidden whenever the VideoModule reports
 * audio as muted.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.ui.card.GuardLevel;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

public class GuardBadgeView extends ImageView {
	/**
	 * Size class from the last updateBadge; it is only written when a branch matches, so a user
	 * with both levels zero, or with a level no switch lists, keeps the previous call's size (16dp
	 * square before any call).
	 */
	private int imageType = TYPE_BADGE_16;

	private static final int TYPE_BADGE_13 = 0;
	private static final int TYPE_BADGE_16 = 1;
	private static final int TYPE_BADGE_14X12 = 2;
	private static final int TYPE_BADGE_16X12 = 3;

	private static final int TYPE_BADGE_ROOM_ADMIN = 4;

	private static final int TYPE_BADGE_ROOM_NORMAL = 5;
	
	private static final int TYPE_BADGE_ROOM_SMALL  = 6;

	/**
	 * Looked up once in the constructor; updateBadge reads the mute state from it and
	 * getVipBadgeResId reads guard icon names from it.
	 */
	private VideoModule profile = null;

	public GuardBadgeView(Context context) {
		super(context);
		profile = ModuleManager.getInstance().getModule(VideoModule.class);
	}

	public void updateBadge(boolean bIsAnchor, int vipLevel, int guardLevel,
			boolean bIsAdmin, boolean isMainAnchor) {
		int nBadgeResId = 0;

		// Order sets precedence: a main anchor who is also an admin gets the main-anchor icon at
		// 15x15dp.
		if (isMainAnchor) {
			nBadgeResId = R.drawable.icon_yinshen;
			imageType = TYPE_BADGE_ROOM_NORMAL;
		} else if (bIsAdmin) {
			nBadgeResId = R.drawable.mobileadmin;
			imageType = TYPE_BADGE_ROOM_ADMIN;
		} else if (bIsAnchor) {

			imageType = TYPE_BADGE_ROOM_SMALL;
			nBadgeResId = R.drawable.vicon_fangjiannei;
		} else {

			nBadgeResId = resolveBadgeImage(vipLevel, guardLevel);
		}

		if (profile.isAudioMuted()) {

			setVisibility(View.GONE);
		} else {

			setVisibility(View.VISIBLE);
		}

		// A resource id of 0, returned when no level applies, clears the background instead of
		// setting one.
		setBackgroundResource(nBadgeResId);
		Logger2.debug("NobleImageView", "NobleImageView guard:" + guardLevel
				+ " vip:" + vipLevel);

		RelativeLayout.LayoutParams lp = null;

		if (imageType == TYPE_BADGE_13) {

			lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(13f),
					DensityUtil.dpToPx(13f));
		} else if (imageType == TYPE_BADGE_16) {

			lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(16f),
					DensityUtil.dpToPx(16f));
		} else if (imageType == TYPE_BADGE_14X12) {

			lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(14f),
					DensityUtil.dpToPx(12f));
		} else if (imageType == TYPE_BADGE_16X12) {

			lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(16f),
					DensityUtil.dpToPx(12f));
		} else if (imageType == TYPE_BADGE_ROOM_NORMAL) {

			lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(15f),
					DensityUtil.dpToPx(15f));

			lp.setMargins(0, 0, DensityUtil.dpToPx(0), -DensityUtil.dpToPx(1));
		} else if (imageType == TYPE_BADGE_ROOM_SMALL) {

			lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(15f),
					DensityUtil.dpToPx(14.5f));

			lp.setMargins(0, 0, DensityUtil.dpToPx(0), -DensityUtil.dpToPx(1));
		} else {

			lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(30f),
					DensityUtil.dpToPx(15f));

			lp.setMargins(0, 0, -DensityUtil.dpToPx(8), DensityUtil.dpToPx(0));
		}

		// Both rules pin the badge to the bottom-right corner; the negative margins above shift it
		// past the parent's right or bottom edge by that amount.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		setLayoutParams(lp);
	}

	/**
	 * With both levels set the guard badge wins, e.g. vip 3 with guard 100 gives the guard icon at
	 * 16x12dp; with vip only, a noble icon is chosen by vipLevel; with neither, the result is 0.
	 */
	private int resolveBadgeImage(int vipLevel, int guardLevel) {
		int nBadgeId = 0;

		if (vipLevel != 0 && guardLevel != 0) {

			nBadgeId = getVipBadgeResId(guardLevel);
		} else if (vipLevel != 0) {

			nBadgeId = getGuardBadgeResId(vipLevel);
		} else if (guardLevel != 0) {

			nBadgeId = getVipBadgeResId(guardLevel);
		}

		return nBadgeId;
	}

	/**
	 * Maps VIP levels 1 to 5 to the five noble drawables, all 16dp square; any other value returns
	 * 0 and leaves imageType unchanged.
	 */
	private int getGuardBadgeResId(int nType) {
		int nResId = 0;

		switch (nType) {
		case 1:

			nResId = R.drawable.icon_guizujinweiwudiban;
			imageType = TYPE_BADGE_16;
			break;
		case 2:

			nResId = R.drawable.icon_guizuqishiwudiban;
			imageType = TYPE_BADGE_16;
			break;
		case 3:

			nResId = R.drawable.icon_guizujiangjunwudiban;
			imageType = TYPE_BADGE_16;
			break;
		case 4:

			nResId = R.drawable.icon_guizuqinwangwudiban;
			imageType = TYPE_BADGE_16;
			break;
		case 5:

			nResId = R.drawable.icon_guizuhuangdiwudiban;
			imageType = TYPE_BADGE_16;
			break;
		default:
			break;
		}

		return nResId;
	}

	/**
	 * Sets the badge size from the guard level, then looks up the guard icon name from the gift
	 * manager as a drawable (0 when there is none).
	 */
	private int getVipBadgeResId(int nType) {
		setImageTypeByGuardLevel(nType);

		return getResources().getIdentifier(profile.obtainGuardConfigManager().getGuardIcon(nType), "drawable", getContext().getPackageName());
	}

	/**
	 * Groups guard levels into size classes: 10, 20 and 50 give 13dp square, 100 to 350 give
	 * 16x12dp, and 400 and 500 give 14x12dp; other values, including 0, keep the prior size.
	 */
	private void setImageTypeByGuardLevel(int nType) {
		switch (nType) {
		case GuardLevel.LEVEL_10:
			imageType = TYPE_BADGE_13;
			break;
		case GuardLevel.LEVEL_20:
			imageType = TYPE_BADGE_13;
			break;
		case GuardLevel.LEVEL_50:
			imageType = TYPE_BADGE_13;
			break;
		case GuardLevel.LEVEL_100:
			imageType = TYPE_BADGE_16X12;
			break;
		case GuardLevel.LEVEL_150:
			imageType = TYPE_BADGE_16X12;
			break;
		case GuardLevel.LEVEL_200:
			imageType = TYPE_BADGE_16X12;
			break;
		case GuardLevel.LEVEL_250:
			imageType = TYPE_BADGE_16X12;
			break;
		case GuardLevel.LEVEL_300:
			imageType = TYPE_BADGE_16X12;
			break;
		case GuardLevel.LEVEL_350:
			imageType = TYPE_BADGE_16X12;
			break;
		case GuardLevel.LEVEL_400:
			imageType = TYPE_BADGE_14X12;
			break;
		case GuardLevel.LEVEL_500:
			imageType = TYPE_BADGE_14X12;
			break;
		default:
			break;
		}
	}
}
