package com.h3d.qqx5.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an input view.
 */
public class SoftInputUtil {

	private SoftInputUtil() {
	}

	private static InputMethodManager manager(Context context) {
		return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** Hides the keyboard the view's window shows; nothing when there is no view. */
	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = manager(context);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Gives the view the focus and shows the keyboard for it. */
	public static void showSoftInput(Context context, View view) {
		InputMethodManager imm = manager(context);
		if (imm != null && view != null) {
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Shows the keyboard when it is hidden and hides it when it shows. */
	public static void toggleSoftInput(Context context) {
		InputMethodManager imm = manager(context);
		if (imm != null) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
