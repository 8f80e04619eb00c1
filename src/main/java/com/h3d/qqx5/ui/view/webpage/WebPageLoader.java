/*
 * Loads a page into a WebView supplied by the caller and reports its events to a WebPageListener.
 * loadPage builds a WebViewClient that forwards start, finish, error and link events, tagging
 * finish and error with the index given to loadPage. It then hands the WebView, client and URL to
 * VideoModule.loadWebPage. release drops the listener, and each forwarding step checks for null,
 * so events after release are discarded.
 */
package com.h3d.qqx5.ui.view.webpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoModule;

/**
 * 这个工具类的作用，是根据外部传入的WebView载入页面，并把网页相关的回调通知给外部WebPageListener
 *
 */
public class WebPageLoader implements WebViewCallbacks.PageLoadCallback {

	// 服务
	private VideoModule videoService = ModuleManager
			.getInstance().getModule(VideoModule.class);

	private WebViewCallbacks.WebPageListener listener;

	public WebPageLoader(Context context,
                         WebViewCallbacks.WebPageListener listener) {
		this.listener = listener;
	}

	@Override
	public void loadPage(WebView webView, String url, final int index) {

		WebViewClient webViewClient = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (listener != null) {
					listener.shouldOverrideUrl(view, url);
				}
				// true is returned whether or not a listener exists, so the WebView never
				// navigates by itself.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (listener != null) {
					listener.onLoadStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (listener != null) {
					listener.onLoadFinished(view, url, index);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (listener != null) {
					listener.onLoadError(view, errorCode, description,
							failingUrl, index);
				}
			}
		};

		// The VideoModule obtained from ModuleManager when this object is created performs the
		// actual load.
		videoService.loadWebPage(webView, webViewClient, url);
	}

	@Override
	public void release() {
		listener = null;
	}
}
