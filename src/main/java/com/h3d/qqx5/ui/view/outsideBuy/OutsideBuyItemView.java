/*
 * Hosts one WebView page for the outside-buy panel and turns link clicks into app-level jumps. The
 * constructor inflates the item layout and configures the WebView, and setWebViewUrl records the
 * page URL and loads it. When the page navigates to a non-empty URL other than the recorded one,
 * the close listener fires first and the URL is then handed to AdvertisementJumpUtil. The panel is
 * therefore told to close before the jump starts.
 */
package com.h3d.qqx5.ui.view.outsideBuy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

public class OutsideBuyItemView extends RelativeLayout {

    private static final String TAG = "OutsideBuyItemView";
    /**
     * The URL last passed to setWebViewUrl; navigations to this URL are not treated as jumps.
     */
    private String currentUrl;

    public interface CloseListener {
        public void onClose();
    }

    private Context context;

    private WebView webView;
    protected ViewGroup containerView;
    private Activity activity;
    private CloseListener closeListener;

    public OutsideBuyItemView(Context context) {
        this(context, null);
    }

    public OutsideBuyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutsideBuyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initWebView();
    }

    private void initWebView() {
        Logger2.debug(TAG, "(init) ");
        containerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.outside_buy_item_view, this, false);
        addView(containerView);

        webView = (WebView) containerView.findViewById(R.id.v_outside_buy_webview);
        removeSearchBridge(webView);
        webView.setBackgroundColor(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置webView中请求客户端
        String ua = webView.getSettings().getUserAgentString().concat(" mgcandroid");
        webView.getSettings().setUserAgentString(ua);
        webView.setOverScrollMode(OVER_SCROLL_NEVER);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never follows a link itself.
                // Non-empty URLs other than currentUrl go to the jump utility, and every other URL
                // is dropped.
                if (url != null && !"".equals(url) && !url.equals(currentUrl)) {
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                    AdvertisementJumpUtil.enterRoomOrOpenBrowser(url, 2, 0);

                }
                return true;
            }

        });
    }

    public
    void setCloseOutsideBuyPanel(CloseListener listener) {
        closeListener = listener;
    }

    public void setMainActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Removes the searchBoxJavaBridge_ interface only on SDK levels 11 through 16, the range the
     * two comparisons admit. removeJavascriptInterface exists from level 11, which TargetApi(11)
     * declares.
     */
    @TargetApi(11)
    protected void removeSearchBridge(WebView webView) {
        if (webView == null)
            return;

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    /**
     * 初始化或者更新webview地址
     */

    public void setWebViewUrl(String url) {
        // Clearing cookies through the shared CookieManager affects every WebView in the process,
        // so each load starts without earlier cookies. currentUrl is set before loadUrl so that
        // later navigation checks compare against the new page.
        CookieManager.getInstance().removeAllCookie();
        currentUrl = url;
        webView.loadUrl(url);

    }

}
