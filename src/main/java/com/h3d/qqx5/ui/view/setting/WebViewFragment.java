package com.h3d.qqx5.ui.view.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * WebView
 */
public class WebViewFragment extends BaseFragment implements TitleBar.OnBackClickListener {
    private boolean fractionable = false;
    @FieldTag
    private WebView web_view;
    @FieldTag
    private TitleBar titlebar;
    private WebViewClient webViewClient;
    public static final String urlKey = "LoadInAppWebViewFragment_URL";
    public static final String titleKey = "LoadInAppWebViewFragment_TITLE";
    public static final String needOverrideUrlKey = "LoadInAppWebViewFragment_NEED_OVERRIDE_URL";
    public static final String fractionableKey = "isXFractionable";
    public static final String needStartWithHttpKey = "URL_NEED_START_WITH_HTTP";

    public WebViewFragment() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return View.inflate(getBaseApplication(), R.layout.load_in_app_webview, null);
    }

    @Override
    protected void initView(View rootView) {
        String m_link = (String) UISwitcher.getInstance().getArg(urlKey);
        String m_title = (String) UISwitcher.getInstance().getArg(titleKey);
        // Missing flags fall back to defaults: override on, http prefix off, animation off. A
        // present value must be a Boolean, or the cast throws ClassCastException.
        boolean isNeedOverrideUrl = UISwitcher.getInstance().getArg(needOverrideUrlKey) == null ? true : (Boolean) UISwitcher.getInstance().getArg(needOverrideUrlKey);
        boolean isNeedStartWithHttp = UISwitcher.getInstance().getArg(needStartWithHttpKey) == null ? false : (Boolean) UISwitcher.getInstance().getArg(needStartWithHttpKey);
        fractionable = UISwitcher.getInstance().getArg(fractionableKey) == null ? false : (boolean)UISwitcher.getInstance().getArg(fractionableKey);
        Logger2.debug(tagName, "(init) m_link:" + m_link + "_title:" + m_title + "_isNeedOverrideUrl:" + isNeedOverrideUrl + "_isNeedStartWithHttp:" + isNeedStartWithHttp);
        // 链接缺少http前缀时补上
        if (isNeedStartWithHttp && !m_link.startsWith("http")) {
            m_link = "http://" + m_link;
        }
        loadPage(m_link, isNeedOverrideUrl);
        setTitleText(m_title);
        onViewBound(web_view);
        titlebar.setOnBackClickListener(this);
        // Runs last so every read above has finished; the fractionable argument is not among the
        // keys reset.
        clearArgs();
    }

    private void clearArgs() {
        UISwitcher.getInstance().putArg(urlKey, (Object) null);
        UISwitcher.getInstance().putArg(titleKey, (Object) null);
        UISwitcher.getInstance().putArg(needOverrideUrlKey, (Object) null);
        UISwitcher.getInstance().putArg(needStartWithHttpKey, (Object) null);
    }

    private void setTitleText(String str) {
        titlebar.setTitle(str);
    }

    private void loadPage(String url, boolean isNeedOverrideUrl) {
        // The override flag read from the arguments decides how UrlOverrideClient handles link
        // taps inside this page.
        webViewClient = new UrlOverrideClient(isNeedOverrideUrl);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.loadUrl(url);
        web_view.setWebViewClient(webViewClient);
    }

    @Override
    protected void initDrawableItems() {

    }

    @Override
    public void onBackClick() {
        getMainActivity().popFragment();
    }

    @Override
    public boolean isAnimationEnabled() {
        // Returns the fractionable argument read in initView, or false when none was passed;
        // AboutUsFragment passes none.
        return fractionable;
    }
}
