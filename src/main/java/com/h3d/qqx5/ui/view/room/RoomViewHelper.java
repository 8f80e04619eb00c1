/*
 * Static helpers that set the size, margins and offsets of room views for the current orientation,
 * compactness and tablet layout. Each helper changes the layout params the view already holds,
 * casting them to RelativeLayout or margin params, so the views must sit in parents that create
 * those types. The px constants are computed once when the class loads. layoutFloatWindow and
 * layoutSplitScreenContainer share them so the float window lines up with the small card panel.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 对于Room中View的UI布局几何位置，大小的统一管理类
 */
public class RoomViewHelper {

    /**
     * Log tag
     */
    private static final String TAG = "RoomViewHelper";

    /**
     * Pixel values computed once from dp when the class is initialized; the card-panel case of
     * layoutSplitScreenContainer uses them, and layoutFloatWindow uses them to find the panel's
     * top edge.
     */
    public static final int HEADER_HEIGHT = DensityUtil.dpToPx(52);
    public static final int MARGIN_SMALL = DensityUtil.dpToPx(5);

    public static final int PANEL_WIDTH = DensityUtil.dpToPx(125);
    public static final int PANEL_HEIGHT = DensityUtil.dpToPx(186);

    /**
     * Create the room closed layer with a button leading to the homepage
     */
    public static View createCloseLayout(final Context context, View.OnClickListener clickListener, boolean fullscreen) {
        // Inflated with no parent; the child views still get margin params from their place inside
        // the inflated layout, and the casts below rely on that.
        View layout = View.inflate(context, R.layout.room_close_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_room_close_text);

        TextView gotohome = (TextView) layout.findViewById(R.id.tv_goto_homepage);
        gotohome.setOnClickListener(clickListener);
        
        // Fullscreen uses smaller margins (97dp top, 66dp bottom) than the windowed layout (158dp
        // and 128dp).
        if (fullscreen) {
	        ((ViewGroup.MarginLayoutParams)textView.getLayoutParams()).topMargin = DensityUtil.dpToPx(97);
	        ((ViewGroup.MarginLayoutParams)gotohome.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(66);
        } else {
	        ((ViewGroup.MarginLayoutParams)textView.getLayoutParams()).topMargin = DensityUtil.dpToPx(158);
	        ((ViewGroup.MarginLayoutParams)gotohome.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(128);
        }

        RelativeLayout shadowView = (RelativeLayout) layout.findViewById(R.id.rl_room_close_layer);
        // Returning true takes every touch on the shadow layer, so views beneath the close layer
        // get no touches.
        shadowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        shadowView.setVisibility(View.VISIBLE);

        return layout;
    }

    /**
     * Layout Loading view
     */
    public static void layoutLoadingView(final boolean isLandscape,
            final boolean isCompact, final boolean isTabletLayout, View view) {

        View loadingIcon = view.findViewById(R.id.tv_splitscreen_loading_logo);
        TextView loadingText = (TextView) view.findViewById(R.id.tv_spilitscreen_inviting_text);
        View loadingTextView = (View) view.findViewById(R.id.iv_spilitscreen_loading_text);

        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) loadingIcon.getLayoutParams();
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) loadingText.getLayoutParams();
        RelativeLayout.LayoutParams loadingTxtParams = (RelativeLayout.LayoutParams) loadingTextView.getLayoutParams();

        int logoWidth;
        int logoHeight;
        int translationY;
        int textTopMargin;
        int textSize;

        // Landscape uses a larger logo, an upward shift of 26dp, a 16dp gap and 16sp text;
        // portrait uses smaller values, and its shift depends on isCompact.
        if (isLandscape) {
            // 横屏
            logoWidth = DensityUtil.dpToPx(86);
            logoHeight = DensityUtil.dpToPx(85);
            translationY = -DensityUtil.dpToPx(26);
            textTopMargin = DensityUtil.dpToPx(16);
            textSize = 16;

            loadingTxtParams.width = DensityUtil.dpToPx(145);
            loadingTxtParams.height = DensityUtil.dpToPx(20);
        } else {
            // 竖屏
            logoWidth = DensityUtil.dpToPx(65);
            logoHeight = DensityUtil.dpToPx(64);
            textTopMargin = DensityUtil.dpToPx(11);
            textSize = 12;

            loadingTxtParams.width = DensityUtil.dpToPx(112);
            loadingTxtParams.height = DensityUtil.dpToPx(16);

            if (isCompact) {
                translationY = -DensityUtil.dpToPx(15);
            } else {
                translationY = -DensityUtil.dpToPx(13);
            }
        }

        // Runs after the orientation branch, so on tablets this size replaces the landscape or
        // portrait size of the text image.
        if (isTabletLayout) {
            loadingTxtParams.width = DensityUtil.dpToPx(168);
            loadingTxtParams.height = DensityUtil.dpToPx(27);
        }

        // TextView.setTextSize(float) treats the number as sp, so 16 means 16sp.
        loadingText.setTextSize(textSize);
        // The logo and the text get the same shift so they move together and keep their gap.
        loadingIcon.setTranslationY(translationY);
        loadingText.setTranslationY(translationY);

        // 对齐logo居中和文字
        textParams.topMargin = textTopMargin;
        logoParams.width = logoWidth;
        logoParams.height = logoHeight;

        loadingIcon.setLayoutParams(logoParams);
        loadingText.setLayoutParams(textParams);
        loadingTextView.setLayoutParams(loadingTxtParams);
    }

    /**
     * 浮窗的位置：根据当前的布局调整其边距
     */
    public static void layoutFloatWindow(View view, Context context, int screenW, int screenH,
            int marginTop, boolean horizontal, boolean tabletLayout, boolean isCompact) {

        int layoutHeight = DensityUtil.dpToPx(53);
        int headerHeight = DensityUtil.dpToPx(35);
        int layoutMargin = DensityUtil.dpToPx(6);
        int leftMargin;
        int topMargin;

        // Landscape: top is 12dp + 35dp = 47dp, and left starts 6dp past the middle of the screen.
        if (horizontal) {
            topMargin = DensityUtil.dpToPx(12) + headerHeight;
            leftMargin = (screenW / 2) + DensityUtil.dpToPx(6);
        } else if (tabletLayout) {
            // 这里顶部特殊处理，浮窗吸附在面板的顶部
            int panelTop = screenH - HEADER_HEIGHT - PANEL_HEIGHT;
            topMargin = DensityUtil.dpToPx(1) + panelTop;
            leftMargin = screenW - MARGIN_SMALL - PANEL_WIDTH + DensityUtil.dpToPx(1);

            // This branch always subtracts the status-bar height, while the branch below does so
            // only when StatusBarHelper.isSupported() is true.
            topMargin -= StatusBarHelper.getInstance().getStatusBarHeight();

        } else {
            // Portrait phone layout: the window sits 1dp below the caller's marginTop and starts
            // 1dp past the middle of the screen.
            topMargin = marginTop + DensityUtil.dpToPx(1);
            leftMargin = (screenW / 2) + DensityUtil.dpToPx(1);

            if (StatusBarHelper.isSupported()) {
                topMargin -= StatusBarHelper.getInstance().getStatusBarHeight();
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;

        view.setLayoutParams(params);
    }

    /**
     * 布局视频容器View的大小
     */
    public static void layoutSplitScreenContainer(View mainview, View subview, int screenW,
            boolean isPagedLayout, boolean isTabletLayout, boolean isShowingCard) {

        ViewGroup.MarginLayoutParams mainParams = (ViewGroup.MarginLayoutParams) mainview.getLayoutParams();
        ViewGroup.MarginLayoutParams subViewParams = (ViewGroup.MarginLayoutParams) subview.getLayoutParams();

        // -1 is MATCH_PARENT. Without paging, only the main view is resized to fill its parent;
        // the subview keeps its params and the method returns early.
        if (!isPagedLayout) {
            mainParams.width = -1;
            mainParams.height = -1;

            mainview.setLayoutParams(mainParams);
            return;
        }

        if (isTabletLayout) {

            // Tablets split the width in half; for example, a screenW of 1080 gives 540 px to each
            // view, and integer division drops the odd pixel when the width is odd.
            mainParams.width = screenW / 2;
            mainParams.height = -1;

            subViewParams.width = screenW / 2;
            subViewParams.height = -1;
            subViewParams.rightMargin = 0;
            subViewParams.bottomMargin = 0;

        } else if (isShowingCard) {

            // With a card showing, the main view fills the parent and the subview becomes a
            // 125x186dp panel inset 5dp from the right and 52dp from the bottom.
            mainParams.width = -1;
            mainParams.height = -1;
            subViewParams.width = PANEL_WIDTH;//125
            subViewParams.height = PANEL_HEIGHT;//186
            subViewParams.rightMargin = MARGIN_SMALL;//5
            subViewParams.bottomMargin = HEADER_HEIGHT;//52
            
            Logger2.log(TAG,  "(layoutSpilitScreenContainer) : w:" + subViewParams.width + " h:" + subViewParams.height 
            		 + " rMargin:"+ subViewParams.rightMargin + " bMargin:" + subViewParams.bottomMargin);

        } else {
            // The remaining paged case uses the same half-and-half split as the tablet case.
            mainParams.width = screenW / 2;
            mainParams.height = -1;

            subViewParams.width = screenW / 2;
            subViewParams.height = -1;
            subViewParams.rightMargin = 0;
            subViewParams.bottomMargin = 0;
        }

        mainview.setLayoutParams(mainParams);
        subview.setLayoutParams(subViewParams);
    }
}
