package com.h3d.qqx5.ui.view.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The "live now" icon of a rank, history or follow row. The rows drive its frames through
 * GifAnimationManager.setPngGifToImageView and show or hide its container.
 */
public class IconIsPlayingView extends ImageView {

    public IconIsPlayingView(Context context) {
        super(context);
    }

    public IconIsPlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconIsPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
