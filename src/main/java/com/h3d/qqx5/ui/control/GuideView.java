package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.h3d.qqx5.utils.GuidePrefs;

/**
 * The room's first-visit guide: a layer over the room that is shown once per install and goes
 * away on a tap.
 */
public class GuideView extends FrameLayout implements View.OnClickListener {
    private static final String KEY_ROOM_GUIDE_SHOWN = "room_guide_shown";

    public GuideView(Context context) {
        super(context);
        setOnClickListener(this);
        setVisibility(View.GONE);
    }

    /** True until the guide has been shown once. */
    public static boolean needShow(Context context) {
        return !GuidePrefs.getBoolean2(context, KEY_ROOM_GUIDE_SHOWN);
    }

    /** Adds the guide over the whole of the given view; a view that is no group is left as is. */
    public void attachTo(View root) {
        if (root instanceof ViewGroup && getParent() == null) {
            ((ViewGroup) root).addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** Marks the guide as seen, so later rooms don't show it again. */
    public void markGuideShown() {
        GuidePrefs.putBoolean(getContext(), KEY_ROOM_GUIDE_SHOWN, true);
    }

    @Override
    public void onClick(View v) {
        setVisibility(View.GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
