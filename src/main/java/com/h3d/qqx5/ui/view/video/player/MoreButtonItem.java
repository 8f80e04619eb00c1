/*
 * Combines an ImageButtonHasPointLayout icon and a name label in one inflated layout, added as
 * this view's only child. Red-point calls are passed on to the icon layout and, when a listener is
 * set, reported through RedPointListener so a container can keep track of the dot.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tmgp.MGCForAndroid.R;

public class MoreButtonItem extends RelativeLayout {

    private RelativeLayout itemLayout;
    private ImageButtonHasPointLayout pointLayout;
    private TextView nameView;
    private RedPointListener redPointListener;

    public MoreButtonItem(Context context) {
        super(context);
        initView(context);
    }

    public MoreButtonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoreButtonItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.morebuttonitem_layout, null);
        pointLayout = (ImageButtonHasPointLayout) view.findViewById(R.id.ibhpl_button);
        nameView = (TextView) view.findViewById(R.id.tv_item_name);
        itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);

        addView(view);
    }

    public void setItemName(String itemName) {
        nameView.setText(itemName);
    }

    public void setIcon(int iconId) {
        pointLayout.setImageIcon(iconId);
    }

    /**
     * 仅在条目可见时显示小红点
     */
    public void showRedPoint() {
        // When this item is not VISIBLE, neither the dot nor the listener changes.
        if (getVisibility() == View.VISIBLE) {
            pointLayout.showRedPoint();
            if (redPointListener != null) {
                redPointListener.onRedPointShow();
            }
        }
    }

    public void hideRedPoint() {
        // Hides and notifies on every call, even if the dot was already hidden, so a listener can
        // get repeated hide events.
        pointLayout.hideRedPoint();
        if (redPointListener != null) {
            redPointListener.onRedPointHide();
        }
    }

    public boolean isRedPointShown() {
        // Reads the flag kept by the icon layout rather than the dot view's visibility.
        return pointLayout.isRedPointShown();
    }

    public void setOnRedPointListener(RedPointListener listener) {
        redPointListener = listener;
    }

    /**
     * MoreButtonBoardLayout implements this and relays both events to its own outer listener.
     */
    public interface RedPointListener {
        void onRedPointShow();
        void onRedPointHide();
    }
}
