/*
 * A title row that inflates a layout, adds it at full width and wrap-content height, and has
 * setters for the back icon, the title, and a right-hand icon and text. Clicks on the back area go
 * to this view's onClick, which returns to the previous screen through UISwitcher unless ClickUtil
 * reports the click as a repeat. The right icon and right text take click listeners from the
 * caller instead.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.utils.ClickUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class UniformTitle extends RelativeLayout implements View.OnClickListener {

    private ImageView backIcon;
    private TextView titleView;
    private ImageView rightIcon;
    private TextView rightTextView;


    public UniformTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public UniformTitle(Context context, AttributeSet attrs) {
        // Both shorter constructors chain here, so initView runs exactly once per instance.
        this(context, attrs, 0);
    }

    public UniformTitle(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        View v = View.inflate(context, R.layout.system_setting_title, null);
        backIcon = (ImageView) v.findViewById(R.id.back_icon);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        rightIcon = (ImageView) v.findViewById(R.id.right_icon);
        rightTextView = (TextView) v.findViewById(R.id.tv_right_icon);
        // Only the back area is wired to this view's onClick.
        v.findViewById(R.id.rl_back).setOnClickListener(this);

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(v, params);
    }

    public void setBackIcon(String pressedName, int normalResId,
                            int disabledResId) {
        // DrawableHelper builds a state drawable from a pressed name and the normal and disabled
        // resource ids. It replaces the icon's image, not its background.
        Drawable imgDrawable = DrawableHelper.getStateDrawable(pressedName,
                normalResId, disabledResId);
        backIcon.setImageDrawable(imgDrawable);
    }

    public void setRightIcon(String pressedName, int normalResId,
                             int disabledResId) {
        Drawable imgDrawable = DrawableHelper.getStateDrawable(pressedName,
                normalResId, disabledResId);
        rightIcon.setImageDrawable(imgDrawable);
    }

    public void setTextOnRight(String text) {
        rightTextView.setText(text);
    }

    public void setTextColorOnRight(int colorId) {
        // The argument goes straight to setTextColor, so it must be a color value, not a color
        // resource id.
        rightTextView.setTextColor(colorId);
        rightTextView.invalidate();
    }

    public void setOnclickListenerOnRightIcon(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setOnclickListenerOnRightTextView(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setRightIconVisibility(int visibile) {
        rightIcon.setVisibility(visibile);
    }

    public void setRightTextVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }


    @Override
    public void onClick(View v) {
        int clickId = v.getId();

        switch (clickId) {
            case R.id.rl_back:
                // Going back is skipped whenever ClickUtil.isRepeatClick() returns true.
                if (!ClickUtil.isRepeatClick())
                    UISwitcher.getInstance().switchBack();
                break;

            // Any other view id is ignored.
            default:
                break;
        }
    }

}
