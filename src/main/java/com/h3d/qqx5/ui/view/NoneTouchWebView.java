/*
 * WebView whose onTouchEvent still lets the WebView handle each touch but returns false, so the
 * touch is reported as not consumed.
 */
package com.h3d.qqx5.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class NoneTouchWebView extends WebView {

	public NoneTouchWebView(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	public NoneTouchWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// On API 11 to 16 the interface named searchBoxJavaBridge_ is removed; the privateBrowsing
		// constructor skips this and the layer setup.
		if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
			removeJavascriptInterface("searchBoxJavaBridge_");
		}
		// API 19 and above draws with a hardware layer, older levels with a software layer.
		if (Build.VERSION.SDK_INT >= 19) {
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public NoneTouchWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoneTouchWebView(Context context) {
		this(context, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.d("touchevent", "touchevent" + super.onTouchEvent(ev));
		return false;
	}
}
