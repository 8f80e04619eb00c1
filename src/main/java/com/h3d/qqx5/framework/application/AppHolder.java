package com.h3d.qqx5.framework.application;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the app's font (loaded by X5BaseApplication from its assets) and puts it on the text of
 * the views the screens build: a text view, or every text view inside a layout.
 */
public class AppHolder {

	private static final AppHolder instance = new AppHolder();

	private Typeface typeface;

	private AppHolder() {
	}

	public static AppHolder getInstance() {
		return instance;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	/** Puts the app's font on the view's text, and on that of every view inside it; nothing without a font. */
	public void applyStyle(View view) {
		if (typeface == null || view == null) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			Typeface current = text.getTypeface();
			text.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyStyle(group.getChildAt(i));
			}
		}
	}
}
