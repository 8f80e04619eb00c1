/*
 * A title bar that inflates a layout and adds it to this RelativeLayout: a back button, a title, a
 * menu view and a status-bar placeholder. Clicks on the back area and on the menu view are passed
 * to listeners that can be set or replaced at any time, and a click does nothing until one is set.
 * The placeholder is sized to the status bar height when StatusBarHelper reports support, and
 * hidden otherwise. Only the two-argument constructor reads an initial title from the attributes;
 * setTitle changes it later.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;

public class TitleBar extends RelativeLayout {

    private OnBackClickListener backListener;
    private OnMenuClickListener menuListener;
    private LayoutInflater inflater;
    private TextView titleView;
    private TextView menuView;
    /**
     * Read only by the two-argument constructor and used once, in init; setTitle does not update
     * it.
     */
    private String title;
    private ImageView backIcon;
    private RelativeLayout backButton;
    private View statusBarPlaceholder;

    public TitleBar(Context context) {
        super(context);
        init(context);

    }


    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before init so that init can show it. With the other constructors the title stays
        // null, and TextView shows null as empty text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        title = a.getString(0);
        a.recycle();
        init(context);
    }

    public TitleBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);

    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated with no root, so the layout's root loses its layout_ attributes, and addView
        // below gives it RelativeLayout's default params, WRAP_CONTENT in both directions.
        View v = inflater.inflate(R.layout.titlebar_layout, null);
        backIcon = (ImageView) v.findViewById(R.id.iv_back);
        statusBarPlaceholder = v.findViewById(R.id.view_status_bar_placeholder);
        menuView = (TextView) v.findViewById(R.id.tv_menu);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        backButton = (RelativeLayout) v.findViewById(R.id.lv_back);
        titleView.setText(title);
        backIcon.setBackgroundResource(R.drawable.btn_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackClick();
                }
            }
        });

        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onMenuClick();
                }
            }
        });

        if (StatusBarHelper.isSupported()) {
            int statusBarHeight = StatusBarHelper.getInstance().getStatusBarHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarPlaceholder.getLayoutParams();
            // The height comes from StatusBarHelper in pixels and replaces the height given in the
            // layout.
            params.height = statusBarHeight;
            statusBarPlaceholder.setLayoutParams(params);
            statusBarPlaceholder.setVisibility(VISIBLE);
        } else {
            statusBarPlaceholder.setVisibility(GONE);
        }

        this.addView(v);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        // Also shows the back button again after hideBackButton.
        backButton.setVisibility(View.VISIBLE);
        backListener = listener;
    }

    /**
     * Sizes are in pixels. The menu's background is replaced, and the listener is replaced even
     * when null is passed.
     */
    public void setMenu(OnMenuClickListener listener, int resid, int menuHeight, int menuWidth) {
        menuView.setBackgroundResource(resid);
        RelativeLayout.LayoutParams params = (LayoutParams) menuView.getLayoutParams();
        params.height = menuHeight;
        params.width = menuWidth;
        menuView.setLayoutParams(params);
        this.menuListener = listener;
    }

    public void setMenu(OnMenuClickListener listener, int resid, int menuHeight, int menuWidth, int leftMargin) {
        menuView.setBackgroundResource(resid);
        RelativeLayout.LayoutParams params = (LayoutParams) menuView.getLayoutParams();
        params.height = menuHeight;
        params.width = menuWidth;
        // The value passed as leftMargin is set as the right margin, and the other three margins
        // become 0.
        params.setMargins(0, 0, leftMargin, 0);
        menuView.setLayoutParams(params);
        this.menuListener = listener;
    }

    public void setMenu(OnMenuClickListener listener, int resid, int menuHeight, int menuWidth, int bottomPadding, int leftMargin) {
        menuView.setBackgroundResource(resid);
        RelativeLayout.LayoutParams params = (LayoutParams) menuView.getLayoutParams();
        params.height = menuHeight;
        params.width = menuWidth;
        params.setMargins(0, 0, leftMargin, 0);
        menuView.setLayoutParams(params);
        // Replaces all of the menu's padding: only the bottom keeps a value, and the rest become
        // 0.
        menuView.setPadding(0, 0, 0, bottomPadding);
        this.menuListener = listener;
    }

    /**
     * Shows text on the menu view; its background is left as it was.
     */
    public void setMenuText(OnMenuClickListener listener, String text, int color, int height, int width) {
         menuView.setText(text);
         menuView.setTextColor(color);
         RelativeLayout.LayoutParams params = (LayoutParams) menuView.getLayoutParams();
         params.height = height;
         params.width = width;
         menuView.setLayoutParams(params);
         this.menuListener = listener;
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void hideMenu() {
        menuView.setVisibility(View.GONE);
    }

    public void showMenu() {
        menuView.setVisibility(View.VISIBLE);
    }

    public TextView getMenuTextView() {
        return menuView;
    }

    public void setStatusBarPlaceholderVisibility(boolean visibility) {
        // Without support the placeholder stays hidden, whatever is passed.
        if (StatusBarHelper.isSupported()) {
            statusBarPlaceholder.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }
}
