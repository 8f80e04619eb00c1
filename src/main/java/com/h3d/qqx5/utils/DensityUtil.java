package com.h3d.qqx5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.h3d.qqx5.framework.application.AppConfig;

/**
 * Screen size and dp/px conversions. {@link #init} reads the display once the activity is up; the
 * conversions use the system's display metrics until then.
 */
public class DensityUtil {

	/** Faces a row of the portrait face panel holds (see ChatFacePager). */
	private static final int FACE_COLUMNS = 7;

	/** The short side of the screen (its width in portrait). */
	public static int screenWidth;
	/** The long side of the screen (its height in portrait). */
	public static int screenHeight;
	/** The long side of the screen as the full-screen (landscape) views use it: their width, the span of a slide-in. */
	public static int fullScreenWidth;
	private static float scale = Resources.getSystem().getDisplayMetrics().density;
	private static Context appContext;

	private DensityUtil() {
	}

	public static void init(Context context, Activity activity) {
		appContext = context;
		DisplayMetrics metrics = getDisplayMetrics(activity != null ? activity : context);
		scale = metrics.density;
		screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
		screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
		fullScreenWidth = screenHeight;
		AppConfig.faceItemSize = getColumnWidth(context);
		AppConfig.faceRowHeight = AppConfig.faceItemSize;
		AppConfig.loadFaceIconIds(context);
	}

	public static int dpToPx(float dp) {
		return (int) (dp * scale + 0.5F);
	}

	public static int dip2px(float dp) {
		return dpToPx(dp);
	}

	public static int pxToDp(int px) {
		return (int) (px / scale + 0.5F);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getDimensionPixelSize(Context context, int dimenId) {
		return context.getResources().getDimensionPixelSize(dimenId);
	}

	/** The width of one cell of the face panel: the screen width less its padding, over the faces of a row. */
	public static int getColumnWidth(Context context) {
		int width = Math.min(getDisplayMetrics(context).widthPixels, getDisplayMetrics(context).heightPixels);
		return (width - 2 * dpToPx(5)) / FACE_COLUMNS;
	}

	public static int getStatusBarHeight() {
		Resources resources = appContext != null ? appContext.getResources() : Resources.getSystem();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	/** The length that stands to {@code length} in the given ratio (a 4:3 video over the width: width / 1.333). */
	public static int scaleInt(int length, float ratio) {
		return (int) (length / ratio);
	}
}
