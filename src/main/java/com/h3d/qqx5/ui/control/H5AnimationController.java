/*
 * Plays an HTML animation in a supplied web view laid over the screen. The constructor makes the
 * view hidden, transparent, untouchable and JavaScript-enabled. showAnimation clears the page,
 * loads the animation URL, shows the view and starts a 10-second timeout on the UI handler. The
 * animation ends either when its page tries to navigate, which the WebViewClient intercepts, or
 * when the timeout fires; both paths hide the view. releaseWebView drops the view, after which the
 * load, show and hide steps are skipped.
 */
package com.h3d.qqx5.ui.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.ui.view.NoneTouchWebView;
import com.h3d.qqx5.utils.Logger2;

public class H5AnimationController {
	private Context context;
	private WebView webView;
	
	private static final String TAG = "H5AnimationController";
	
	private final int timeoutMs = 1000 * 10;
	
	
	public H5AnimationController(Context context, NoneTouchWebView webView) {
		this.context = context;
		this.webView = webView;
		
		initWebView();
	}
	
	private void initWebView(){
		removeSearchBoxJavascriptInterface(webView);
		
		webView.setVisibility(View.GONE);
		// 让 webview 的背景是透明的
		webView.setBackgroundColor(0x00000000);
		webView.setClickable(false);
		webView.setFocusable(false);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// In cache-only mode the web view does not go to the network, so the animation URL must
		// already be cached to load.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);

		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// Any navigation the page attempts counts as the animation ending: cancel the
				// pending timeout so it cannot fire later, blank the page, hide the view, and
				// return true so the web view does not follow the URL.
				UiHandler.getInstance().removeCallback(mForceComplateH5AnimationRunnable);

				loadBlankPage();
				hideWebView();
				
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				Logger2.debug(TAG, "wv_advertisement onPageFinished:" + url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			
			}

		});
	}

	// 在 API 11~16 上移除 searchBoxJavaBridge_ 接口
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void removeSearchBoxJavascriptInterface(WebView webview) {
		if (null != webview && Build.VERSION.SDK_INT > 10
				&& Build.VERSION.SDK_INT < 17) {
			webview.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}

	
	public void showAnimation(String url){
		Logger2.debug(TAG, "(showThumbUpSpecialEffects) ");
		// Blanking first replaces content from a previous animation before the new URL loads.
		loadBlankPage();
		
		if (null != webView) {
			webView.loadUrl(url);
		}
		
		if (null != webView && webView.getVisibility() != View.VISIBLE) {
			webView.setVisibility(View.VISIBLE);
		}
		
		scheduleForceComplete();
		
	}
	
	private void scheduleForceComplete() {
		// Removing before posting keeps at most one timeout pending, so a second showAnimation
		// restarts the full 10 000 ms rather than queueing another hide.
		UiHandler.getInstance().removeCallback(mForceComplateH5AnimationRunnable);
		UiHandler.getInstance().postDelayed(timeoutMs, mForceComplateH5AnimationRunnable);
	}

	Runnable mForceComplateH5AnimationRunnable = new Runnable() {

		@Override
		public void run() {

			Logger2.info(TAG,
					"wv_advertisement shouldOverrideUrlLoading_url mForceComplateH5AnimationRunnable");

			// Only hides the view; the page keeps what it loaded until the next showAnimation or
			// navigation blanks it.
			hideWebView();
		}
	};
	
	
	public void loadBlankPage() {
		if (webView != null) {
			webView.loadUrl("about:blank");
		}
	}

	public void hideWebView() {
		if (webView != null) {
			webView.setVisibility(View.GONE);
		}
	}
	
	
	public void releaseWebView() {
		webView = null;
	}
}
