/*
 * WebViewClient that always reports link navigation as handled. With needOverrideUrl true it loads
 * the target in the same WebView; with false the link is dropped and nothing new loads.
 */
package com.h3d.qqx5.ui.view.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3d.qqx5.utils.Logger2;

/**
 * 使用WebViewClient加载页面,如果不使用该类中的shouldOverrideUrlLoading()回调,则页面内不能实现跳转,
 * 因为页面中的跳转链接将使用一个系统默认的用来打开链接的应用来处理
 */
public class UrlOverrideClient extends WebViewClient {
    private boolean needOverrideUrl = true;
    private static final String TAG = "MWebChromeClient";

    public UrlOverrideClient(boolean needOverrideUrl) {
        this.needOverrideUrl = needOverrideUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.debug(TAG, "loadURL " + url + "_isNeedOverrideUrl:" + needOverrideUrl);

        if (needOverrideUrl) {
            view.loadUrl(url);
        }
        return true;
    }
}
