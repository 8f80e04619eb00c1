/*
 * Declares two callback contracts for web pages: PageLoadCallback, implemented by WebPageLoader,
 * loads a URL into a given WebView under an index and can be released, and WebPageListener
 * receives start, finish, error and link events, with finish and error carrying that index.
 */
package com.h3d.qqx5.ui.view.webpage;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

public interface WebViewCallbacks {
	/**
	 * webpageListener的包装类
	 */
	public static interface PageLoadCallback extends Releasable {

		public void loadPage(WebView webview, String url, int index);
	}

	public static interface WebPageListener extends BaseView {
		/**
		 * 加载网页出错
		 */
		public void onLoadError(WebView view, int errorCode,
								String description, String failingUrl, int index);

		/**
		 * 加载网页完成
		 */
		public void onLoadFinished(WebView view, String url, int index);

		/**
		 * 加载网页开始
		 */
		public void onLoadStarted(WebView view, String url, Bitmap favicon);

		/**
		 * 网页中的链接点击
		 */
		public boolean shouldOverrideUrl(WebView view, String url);
	}
}
