/*
 * Builds a centred tips panel: it inflates a layout holding a WebView and an OK image, loads a
 * bundled HTML page into the WebView and applies skinned backgrounds through DrawableHelper. The
 * content box is sized from the screen width, leaving 25 dp on each side, and its height follows
 * from that width by a fixed ratio.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class NobilityBuyTipsView extends LinearLayout {
    private Context context;

    private WebView webView;

    private ImageView okButton;

    private LinearLayout contentLayout;

    private final int padding = DensityUtil.dpToPx(25.0F);

    /**
     * Height-to-width factor for the content box; a width of 930 px gives (int)(930 * ratio) =
     * 1273 px, since the cast truncates.
     */
    private final double ratio = 1.3689922480620156;

    private final String buyTipsUrl = "file:///android_asset/buy_tips.html";

    public NobilityBuyTipsView(Context context) {
        this(context, null);
    }

    public NobilityBuyTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NobilityBuyTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);

        View root = View.inflate(context, R.layout.nobility_buy_tips_layout, null);
        okButton = (ImageView) root.findViewById(R.id.btn_ok);
        webView = (WebView) root.findViewById(R.id.wv_content);
        // Removes the JavaScript interface of this name only on API levels 11 to 16; other levels
        // skip the call.
        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        contentLayout = (LinearLayout) root.findViewById(R.id.ll_content_main);

        webView.loadUrl(buyTipsUrl);
        // A colour of 0 is fully transparent, so the content layout's background shows through the
        // page.
        webView.setBackgroundColor(0);
        addView(root);

        DrawableHelper.setBackgroundKeepPadding(contentLayout, DrawableHelper.getDrawableById(
                "DefaultUIResource", R.drawable.ba_aleardialog));
        DrawableHelper.setBackgroundKeepPadding(okButton, DrawableHelper.getStateDrawable(
                "DefaultUIResource", R.drawable.bg_center_btn,
                R.drawable.bg_center_btn_click));

        int width = DensityUtil.screenWidth - padding * 2;
        // The cast needs the content layout's parent in the inflated layout to be a LinearLayout;
        // the params are changed in place before the first layout, so they apply when it runs.
        LinearLayout.LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        params.height = (int) (width * ratio);
        params.width = width;
    }
}
