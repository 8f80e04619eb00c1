/*
 * Builds Android drawables for the UI. It resolves resource ids or path keys through one shared
 * static ImageLoader. Where two or more images are given, it combines them into a
 * StateListDrawable keyed on pressed, focused, enabled or checked state. The single-image getters
 * forward straight to the loader. getPressableDrawable, getCheckableDrawable and the layout and
 * gift variants load each image through getDrawableById, then buildStateDrawable or the checked
 * logic assembles them.
 */
package com.h3d.qqx5.framework.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * Helps build drawables for views.
 */
public class DrawableHelper {
	/**
	 * Must be set through setResourceLoader before any load method runs, since they all call it directly.
	 */
	private static ImageLoader loader;

	public static void setResourceLoader(ImageLoader loader) {
		DrawableHelper.loader = loader;
	}

	public static ImageLoader getLoader() {
		return loader;
	}

	/**
	 * Uses the layout's width, height and gravity values as the normal, pressed and not-active
	 * resource ids; a null layout gives null without touching the loader.
	 */
	public static Drawable getDrawableForLayout(String secretId,
			ViewLayoutParams component) {
		return component == null ? null : getPressableDrawable(secretId,
				component.width, component.height, component.gravity);
	}
	public static Drawable getGiftDrawable(String secretId, GiftInfo giftInfo,
			int morenResId) {
		// With no gift info the default gift icon is used; otherwise a displayed gift uses the
		// caller's resource id and an undisplayed one is loaded by the path from getHint.
		boolean image = (giftInfo != null);
		return image ? 
				(giftInfo.isDisplayed() ? getDrawableById(secretId, morenResId)
						: getDrawableByPath(secretId, giftInfo.getHint()))
						:
				getDrawableById(secretId, R.drawable.icon_morengift);
	}

	public static Drawable getDrawableByPath(String secretId, String path) {

		return loader.loadDrawableFromKey(secretId, path);
	}

	public static Drawable getDrawableById(String secretId, int resId) {

		return getDrawableWithFlag(secretId, resId, false);
	}

	public static Drawable getDrawableWithFlag(String secretId, int resId,
			boolean forceReload) {
		return loader.loadDrawableFlagged(secretId, resId, forceReload);
	}

	public static Drawable getDrawableAt(String secretId, int resId, int density) {
		return loader.loadDrawableSized(secretId, resId, density);
	}

	public static Drawable getDrawableByStates(String secretId, int notCheck,
			int online, int check) {

		return loader.loadDrawableFramed(secretId, notCheck, online, check);
	}

	/** 
	 * 获取按下/普通两种状态的Drawable，非激活状态使用普通图。
	 * 
	 * @param secretId 身份识别
	 * @param normal 默认
	 * @param pressed 按下
	 * @return 状态drawable
	 */
	public static Drawable getStateDrawable(String secretId, int normal,
			int pressed) {
		// Passing 0 as the not-active id leaves that image null, so buildStateDrawable uses the
		// normal image for the catch-all state.
		return getPressableDrawable(secretId, normal, pressed, 0);
	}

	public static Drawable getCheckableDrawable(String secretId,
			int unChecked, int isChecked) {
		// A zero id means no image; without an unchecked image the result is null, and without a
		// checked one the plain unchecked drawable is returned with no state list.
		Drawable unCheckedItem = unChecked != 0 ? DrawableHelper.getDrawableById(
				secretId, unChecked) : null;
		Drawable checkedItem = isChecked != 0 ? DrawableHelper.getDrawableById(
				secretId, isChecked) : null;
		if(unCheckedItem != null) {
			if(checkedItem != null) {
				StateListDrawable slDrawable = new StateListDrawable();
				slDrawable.addState(new int[] {android.R.attr.state_checked}, checkedItem);
				slDrawable.addState(new int[] {-android.R.attr.state_checked}, unCheckedItem);
				return slDrawable;
			}
			return unCheckedItem;
		}
		return null;
	}
	public static Drawable getPressableDrawable(String secretId, int normal,
			int pressed, int notActive) {
		// Each zero id is skipped rather than loaded, so for example ids (5, 0, 0) yield just the
		// normal drawable with no state list.
		Drawable normalDrawable = normal != 0 ? getDrawableById(secretId,
				normal) : null;

		Drawable pressedDrawable = pressed != 0 ? getDrawableById(secretId,
				pressed) : null;

		Drawable notActiveDrawable = notActive != 0 ? getDrawableById(secretId,
				notActive) : null;

		return buildStateDrawable(normalDrawable, pressedDrawable,
				notActiveDrawable);
	}

	/**
	 * 组合状态Drawable：按下、可响应且获得焦点、获得焦点时用pressed，可响应时用normal，
	 * 其余状态用notActive（为空时用normal）。缺少pressed时直接返回normal。
	 */
	public static Drawable buildStateDrawable(Drawable normalDrawable,
			Drawable pressedDrawable, Drawable notActiveDrawable) {
		if (normalDrawable != null) {
			if (pressedDrawable != null) {
				// StateListDrawable uses the first entry whose states all match, so the
				// enabled-only entry must follow the pressed and focused ones, and the empty set,
				// which matches anything, must come last; an enabled view that is neither pressed
				// nor focused thus falls to the normal image.
				StateListDrawable stateListDrawable = new StateListDrawable();
				stateListDrawable.addState(new int[] {
						android.R.attr.state_pressed,
						android.R.attr.state_enabled }, pressedDrawable);
				stateListDrawable.addState(new int[] {
						android.R.attr.state_enabled,
						android.R.attr.state_focused }, pressedDrawable);
				stateListDrawable.addState(
						new int[] { android.R.attr.state_enabled },
						normalDrawable);
				stateListDrawable.addState(
						new int[] { android.R.attr.state_focused },
						pressedDrawable);
				if (notActiveDrawable != null) {
					stateListDrawable.addState(new int[] {},
							notActiveDrawable);
				} else {
					stateListDrawable.addState(new int[] {},
							normalDrawable);
				}
				normalDrawable = stateListDrawable;

			}
		} else {
			normalDrawable = null;
		}
		return normalDrawable;
	}
	
	public static void setBackgroundKeepPadding(View v, Drawable b) {
		// Setting a background can replace the view's padding with the drawable's own, so the four
		// values are saved first and restored afterwards.
		int left = v.getPaddingLeft();
		int top = v.getPaddingTop();
		int right = v.getPaddingRight();
		int bottom = v.getPaddingBottom();
		v.setBackgroundDrawable(b);
		v.setPadding(left, top, right, bottom);
	}

	public static void setCacheExpiry(long time) {
		// Passes the value to the loader unchanged.
		loader.setMemoryLimit(time);
	}
	
}
