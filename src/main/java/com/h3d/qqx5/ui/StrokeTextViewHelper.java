/*
 * Static helpers that style a StrokeTextView as a level, rank or wealth badge. Each one picks a
 * background from an AppConfig icon table, sets text, size, gravity and padding, and hides the
 * view when the value is out of range. Level tables are indexed by level divided by ten, so levels
 * 10 to 19 share one icon; wealth tables are indexed by the value itself. No state is kept, and
 * the two getters only return resource ids without touching a view.
 */
package com.h3d.qqx5.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

public class StrokeTextViewHelper {

	/**
	 * Shortcut for setLevelBadge with a fixed text size of 9.
	 */
	public static void setLevelText(StrokeTextView resultStrokeTextView, int iLevel) {
		setLevelBadge(resultStrokeTextView, iLevel, 9.0f);
	}

	/**
	 * Thin wrapper; bkValue is passed straight through as the drawable resource id.
	 */
	public static void applyStrokeText(StrokeTextView view, int value, int bkValue, float textSize) {
		setStrokeTextWithBackground(view, value, bkValue, textSize);
	}

	/**
	 * 按等级取图标资源，每10级一个图标，越界返回0
	 *
	 * @param iLevel
	 * @return
	 */
	public static int getLevelBkValue(int iLevel) {
		// Ten levels share each entry of hostLevelBadgeIconIds: level 25 gives index 2, and level
		// 9 gives index 0. Levels of 0 or below return 0 instead of an id. The first test still
		// lets the index equal the array length (with length 3, level 30 gives index 3), so the
		// second test is what keeps the lookup in bounds.
		if (iLevel <= 0 || iLevel / 10 > AppConfig.hostLevelBadgeIconIds.length) {
			return 0;
		}
		int index = iLevel / 10;
		if (index < 0 || index >= AppConfig.hostLevelBadgeIconIds.length) {
			return 0;
		}
		return AppConfig.hostLevelBadgeIconIds[index];
	}

	/**
	 * 按等级取图标资源，每10级一个图标，越界返回0
	 *
	 * @param iLevel
	 * @return
	 */
	public static int getLevelBjValue(int iLevel) {
		// Same lookup as getLevelBkValue, but against hostLevelIconIds, the table the badge
		// setters below also draw from.
		if (iLevel <= 0 || iLevel / 10 > AppConfig.hostLevelIconIds.length) {
			return 0;
		}
		int index = iLevel / 10;
		if (index < 0 || index >= AppConfig.hostLevelIconIds.length) {
			return 0;
		}
		return AppConfig.hostLevelIconIds[index];
	}

	public static void setRankIcon(Context context, StrokeTextView resultStrokeTextView, int index) {
		// Only indices inside wealthIconIds show the icon. Any other index makes the view
		// INVISIBLE, which keeps its layout space, unlike the GONE used by the level setters.
		if (index >= 0 && index < AppConfig.wealthIconIds.length) {
			resultStrokeTextView.setVisibility(View.VISIBLE);
			resultStrokeTextView.setBackgroundResource(AppConfig.wealthIconIds[index]);
			String strLevel = String.valueOf(index);
			resultStrokeTextView.setTextColor(Color.WHITE);
			resultStrokeTextView.setTextSize(10);
			resultStrokeTextView.setGravity(Gravity.CENTER);
			resultStrokeTextView.setPadding(DensityUtil.dpToPx(3), 0, 0, 0);
			resultStrokeTextView.setStrokeWidth(0);
		} else {
			resultStrokeTextView.setVisibility(View.INVISIBLE);
		}
	}

	public static void setIconResource(StrokeTextView textView, int strIcon) {
		// Sets only the wealth icon background; text, size and padding stay as the caller left
		// them.
		if (strIcon >= 0 && strIcon < AppConfig.wealthIconIds.length) {
			textView.setVisibility(View.VISIBLE);
			textView.setBackgroundResource(AppConfig.wealthIconIds[strIcon]);
		} else {
			textView.setVisibility(View.INVISIBLE);
		}
	}

	public static void setLevelBadge(StrokeTextView resultStrokeTextView, int iLevel, float textSize) {

		if (iLevel <= 0 || iLevel / 10 > AppConfig.colorPalette.length) {
			resultStrokeTextView.setVisibility(View.GONE);
			return;
		}

		resultStrokeTextView.setVisibility(View.VISIBLE);
		// The text gets a leading space, so level 15 shows " 15".
		resultStrokeTextView.setText(" " + iLevel);
		int index = iLevel / 10;
		// One index picks both the stroke colour and the hostLevelIconIds background, but only
		// colorPalette's length is checked, so hostLevelIconIds must be at least as long. When the
		// index equals colorPalette's length (level 30 with three colours), the view shows with
		// its previous colour and background.
		if (index >= 0 && index < AppConfig.colorPalette.length) {
			resultStrokeTextView.setStrokeColor(AppConfig.colorPalette[index]);
			resultStrokeTextView.setBackgroundDrawable(DrawableHelper.getDrawableById("", AppConfig.hostLevelIconIds[index]));
		}
		resultStrokeTextView.setTextSize(textSize);
		resultStrokeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// setPadding takes raw pixels, so these insets are not scaled by screen density.
		resultStrokeTextView.setPadding(0, 4, 8, 0);
		resultStrokeTextView.setStrokeWidth(0);
	}

	public static void setAnchorLevelText(Context context, StrokeTextView resultStrokeTextView, int iLevel) {

		if (iLevel <= 0 || iLevel / 10 > AppConfig.hostLevelIconIds.length) {
			resultStrokeTextView.setVisibility(View.GONE);
			return;
		}

		resultStrokeTextView.setVisibility(View.VISIBLE);
		String strLevel = String.valueOf(iLevel);
		resultStrokeTextView.setText(String.valueOf(iLevel));
		int index = iLevel / 10;
		if (index >= 0 && index < AppConfig.hostLevelIconIds.length) {
			resultStrokeTextView.setBackgroundDrawable(DrawableHelper.getDrawableById("", AppConfig.hostLevelIconIds[index]));
		}
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is 9dp converted to pixels, not 9sp,
		// and it ignores the user's font scale.
		resultStrokeTextView.setTextSize(0, DensityUtil.dpToPx(9));
		resultStrokeTextView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

		// Right padding depends on the digit count: level 7 gets 5dp and level 42 gets 1dp. For
		// three or more digits the case is only logged, and the view keeps whatever padding it
		// had.
		if (strLevel.length() == 1) {
			resultStrokeTextView.setPadding(0, 0, DensityUtil.dpToPx(5), DensityUtil.dpToPx(2.5f));
		} else if (strLevel.length() == 2) {
			resultStrokeTextView.setPadding(0, 0, DensityUtil.dpToPx(1), DensityUtil.dpToPx(2.5f));
		} else {
			Logger2.log("StrokeTextViewHelper SetAnchorLevelText()  strLevel.length()>2");
		}
		resultStrokeTextView.setStrokeWidth(0);
	}

	public static void setAnchorWealthIcon(Context context, StrokeTextView resultStrokeTextView, int iLevel, float textSize) {
		// The level is used directly as an index into wealthIconIds, not divided by ten, and is
		// checked against colorPalette's length. So wealthIconIds needs at least
		// colorPalette.length + 1 entries. Level 0 is accepted.
		if (iLevel < 0 || iLevel > AppConfig.colorPalette.length) {
			resultStrokeTextView.setVisibility(View.GONE);
			return;
		}
		resultStrokeTextView.setVisibility(View.VISIBLE);
		resultStrokeTextView.setTextColor(Color.WHITE);

		String strLevel = String.valueOf(iLevel);

		resultStrokeTextView.setText(String.valueOf(iLevel));
		resultStrokeTextView.setBackgroundResource(AppConfig.wealthIconIds[iLevel]);
		resultStrokeTextView.setTextSize(textSize);
		resultStrokeTextView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

		if (strLevel.length() == 1) {
			resultStrokeTextView.setPadding(0, 0, DensityUtil.dpToPx(5), DensityUtil.dpToPx(2.5f));
		} else if (strLevel.length() == 2) {
			resultStrokeTextView.setPadding(0, 0, DensityUtil.dpToPx(1), DensityUtil.dpToPx(2.5f));
		} else {
			Logger2.log("StrokeTextViewHelper SetAnchorLevelText()  strLevel.length()>2");
		}
		Logger2.debug("", "SetAnchorWealthIconInPlayerlText");

		resultStrokeTextView.setStrokeWidth(0);
	}

	public static void setPlayerLevelText(Context context, StrokeTextView resultStrokeTextView, int iLevel, float textSize) {
		// Unlike the anchor setters, level 0 is shown here, using fansLevelIconIds[0]. The range
		// test uses fansLevelIconIds, while the background lookup below is guarded by
		// colorPalette's length.
		if (iLevel < 0 || iLevel / 10 > AppConfig.fansLevelIconIds.length) {
			resultStrokeTextView.setVisibility(View.GONE);
			return;
		}
		resultStrokeTextView.setVisibility(View.VISIBLE);
		resultStrokeTextView.setTextSize(0, DensityUtil.dpToPx(9));
		resultStrokeTextView.setGravity(Gravity.CENTER | Gravity.TOP | Gravity.RIGHT);

		String strLevel = String.valueOf(iLevel);
		// Top padding is 6dp. Right padding is 4dp for one digit and 1dp for two.
		if (strLevel.length() == 1) {
			resultStrokeTextView.setPadding(0, DensityUtil.dpToPx(6), DensityUtil.dpToPx(4), 0);
		} else if (strLevel.length() == 2) {
			resultStrokeTextView.setPadding(0, DensityUtil.dpToPx(6), DensityUtil.dpToPx(1), 0);
		} else {
			Logger2.log("StrokeTextViewHelper SetPlayerLevelText()  strLevel.length()>2");
		}
		resultStrokeTextView.setText(strLevel);
		int index = iLevel / 10;
		if (index >= 0 && index < AppConfig.colorPalette.length) {
			resultStrokeTextView.setBackgroundDrawable(DrawableHelper.getDrawableById("", AppConfig.fansLevelIconIds[index]));
		}
		resultStrokeTextView.setStrokeWidth(0);

	}

	public static void setPlayerLevelTextPadded(Context context, StrokeTextView resultStrokeTextView, int iLevel) {
		if (iLevel < 0 || iLevel / 10 > AppConfig.fansLevelIconIds.length) {
			resultStrokeTextView.setVisibility(View.GONE);
			return;
		}
		resultStrokeTextView.setVisibility(View.VISIBLE);
		// Size 9 here uses the default sp unit, unlike the pixel size in setPlayerLevelText.
		resultStrokeTextView.setTextSize(9);
		resultStrokeTextView.setGravity(Gravity.CENTER | Gravity.TOP | Gravity.RIGHT);

		String strLevel = String.valueOf(iLevel);
		if (strLevel.length() == 1) {
			resultStrokeTextView.setPadding(0, DensityUtil.dpToPx(6), DensityUtil.dpToPx(4), 0);
		} else if (strLevel.length() == 2) {
			resultStrokeTextView.setPadding(0, DensityUtil.dpToPx(6), DensityUtil.dpToPx(1), 0);
		} else {
			Logger2.log("StrokeTextViewHelper SetPlayerLevelText()  strLevel.length()>2");
		}
		// Level 8 becomes " 8". The digit-count padding above was chosen from the string without
		// the space.
		resultStrokeTextView.setText(" " + strLevel);
		int index = iLevel / 10;
		if (index >= 0 && index < AppConfig.colorPalette.length) {
			resultStrokeTextView.setBackgroundDrawable(DrawableHelper.getDrawableById("", AppConfig.fansLevelIconIds[index]));
		}
		resultStrokeTextView.setStrokeWidth(0);

	}

	public static void setPlayerLevelTextSized(Context context, StrokeTextView resultStrokeTextView, int iLevel, float textSize) {
		if (iLevel < 0 || iLevel / 10 > AppConfig.fansLevelIconIds.length) {
			resultStrokeTextView.setVisibility(View.GONE);
			return;
		}
		resultStrokeTextView.setVisibility(View.VISIBLE);
		resultStrokeTextView.setTextSize(textSize);
		resultStrokeTextView.setTextSize(9);
		resultStrokeTextView.setGravity(Gravity.CENTER | Gravity.TOP | Gravity.RIGHT);

		String strLevel = String.valueOf(iLevel);
		// Padding is larger than in the other player setters: 7dp top, and 5dp or 3dp right for
		// one or two digits.
		if (strLevel.length() == 1) {
			resultStrokeTextView.setPadding(0, DensityUtil.dpToPx(7), DensityUtil.dpToPx(5), 0);
		} else if (strLevel.length() == 2) {
			resultStrokeTextView.setPadding(0, DensityUtil.dpToPx(7), DensityUtil.dpToPx(3), 0);
		} else {
			Logger2.log("StrokeTextViewHelper SetPlayerLevelText()  strLevel.length()>2");
		}
		resultStrokeTextView.setText(strLevel);
		int index = iLevel / 10;
		if (index >= 0 && index < AppConfig.colorPalette.length) {
			resultStrokeTextView.setBackgroundDrawable(DrawableHelper.getDrawableById("", AppConfig.fansLevelIconIds[index]));
		}
		resultStrokeTextView.setStrokeWidth(0);

	}

	/**
	 * Writes the number bold, bottom-right, with no padding, a fixed stroke colour and the given
	 * drawable id as background. Unlike the badge setters, it changes neither visibility nor
	 * stroke width.
	 */
	public static void setStrokeTextWithBackground(StrokeTextView strokeText, int value, int bg, float textSize) {
		strokeText.setText("" + value);
		strokeText.setStrokeColor(Color.rgb(229, 19, 93));
		strokeText.setBackgroundDrawable(DrawableHelper.getDrawableById("", bg));
		strokeText.setTextSize(textSize);
		strokeText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		strokeText.setPadding(0, 0, 0, 0);
		strokeText.enableBold();
	}

	public static void setDefaultBoyIcon(StrokeTextView strokeText, int value) {

		// Only the background changes; text and visibility stay as they were.
		strokeText.setBackgroundDrawable(DrawableHelper.getDrawableById("", R.drawable.icon_common_boy));

	}

	/**
	 * Same range rule and hostLevelIconIds background as setLevelBadge, but with white text, no
	 * stroke colour and size 9. It ends with invalidate() to request a redraw.
	 */
	public static void setWhiteLevelBadge(StrokeTextView resultStrokeTextView, int iLevel) {

		if (iLevel <= 0 || iLevel / 10 > AppConfig.colorPalette.length) {
			resultStrokeTextView.setVisibility(View.GONE);
			return;
		}

		resultStrokeTextView.setVisibility(View.VISIBLE);
		resultStrokeTextView.setText(" " + iLevel);
		int index = iLevel / 10;
		if (index >= 0 && index < AppConfig.colorPalette.length) {
			resultStrokeTextView.setBackgroundDrawable(DrawableHelper.getDrawableById("", AppConfig.hostLevelIconIds[index]));
		}
		resultStrokeTextView.setTextSize(9);
		resultStrokeTextView.setTextColor(Color.rgb(255, 255, 255));
		resultStrokeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		resultStrokeTextView.setPadding(0, 4, 8, 0);
		resultStrokeTextView.setStrokeWidth(0);

		resultStrokeTextView.invalidate();
	}

	/**
	 * Like setWhiteLevelBadge, but the caller sets the top padding in raw pixels; right padding
	 * stays 8.
	 */
	public static void setWhiteLevelBadgeWithPadding(StrokeTextView resultStrokeTextView, int iLevel, int iPadding) {

		if (iLevel <= 0 || iLevel / 10 > AppConfig.colorPalette.length) {
			resultStrokeTextView.setVisibility(View.GONE);
			return;
		}

		resultStrokeTextView.setVisibility(View.VISIBLE);
		resultStrokeTextView.setText(" " + iLevel);
		int index = iLevel / 10;
		if (index >= 0 && index < AppConfig.colorPalette.length) {
			resultStrokeTextView.setBackgroundDrawable(DrawableHelper.getDrawableById("", AppConfig.hostLevelIconIds[index]));
		}
		resultStrokeTextView.setTextSize(9);
		resultStrokeTextView.setTextColor(Color.rgb(255, 255, 255));
		resultStrokeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		resultStrokeTextView.setPadding(0, iPadding, 8, 0);
		resultStrokeTextView.setStrokeWidth(0);

		resultStrokeTextView.invalidate();
	}

	public static void setWhiteIconBadge(StrokeTextView resultStrokeTextView, int iLevel, int iPadding) {

		// Accepts levels 0 to 10 inclusive and uses the level itself as the wealthIconIds index,
		// so that table needs at least 11 entries.
		if (iLevel < 0 || iLevel > 10) {
			resultStrokeTextView.setVisibility(View.GONE);
			return;
		}

		resultStrokeTextView.setVisibility(View.VISIBLE);
		resultStrokeTextView.setText(" " + iLevel);
		resultStrokeTextView.setBackgroundDrawable(DrawableHelper.getDrawableById("", AppConfig.wealthIconIds[iLevel]));
		resultStrokeTextView.setTextSize(9);
		resultStrokeTextView.setTextColor(Color.rgb(255, 255, 255));
		resultStrokeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		resultStrokeTextView.setPadding(0, iPadding, 8, 0);
		resultStrokeTextView.setStrokeWidth(0);

		resultStrokeTextView.invalidate();
	}
}
