/*
 * Inflates a layout holding an icon view, an inner container and a small red dot, and adds it as
 * this layout's only child. The dot is switched between VISIBLE and GONE while a boolean mirrors
 * it, so callers can query it without reading view visibility. An expanded flag is kept apart from
 * any drawing: expand and collapse only set it, and resetState also clears the icon's animation.
 * Icon size and dot margins are given in dp and converted to pixels before use.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class ImageButtonHasPointLayout extends RelativeLayout {

    private RotateAnimation openAnimation;
    private RotateAnimation closeAnimation;

    private RelativeLayout rl_view;
    private View view;
    // 是否显示了小红点
    private boolean isViewShown;
    private View redPotView;
    private boolean open;

    public ImageButtonHasPointLayout(Context context) {
        super(context);
        initView(context);
    }

    public ImageButtonHasPointLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageButtonHasPointLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the root gets the default layout params of this
        // RelativeLayout when added below.
        View root = View.inflate(context, R.layout.iamgebutton_haspoint_layout, null);
        redPotView = root.findViewById(R.id.btn_red_pot);
        view = root.findViewById(R.id.bg_image);
        rl_view = (RelativeLayout) (root.findViewById(R.id.rl_view));
        addView(root);
    }

    /**
     * 创建开启动画
     */
    private RotateAnimation createOpenAnimation() {
        // Turns from 0 to -180 degrees about the view's centre over 300 ms at constant speed;
        // fillAfter keeps the final angle once it ends.
        RotateAnimation anim = new RotateAnimation(
                0.0F,
                -180.0F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300L);
        anim.setRepeatMode(-1);
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * 创建关闭动画
     */
    private RotateAnimation createCloseAnimation() {
        // Mirror of the open rotation, from -180 back to 0 degrees with the same pivot, timing and
        // held end state.
        RotateAnimation anim = new RotateAnimation(
                -180.0F,
                0.0F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300L);
        anim.setRepeatMode(-1);
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * 是否处于展开状态
     */
    public boolean isExpanded() {
        return open;
    }

    /**
     * 标记为展开
     */
    public void expand() {
        open = true;
    }

    /**
     * 标记为收起
     */
    public void collapse() {
        open = false;
    }

    /**
     * 显示小红点
     */
    public void showRedPoint() {
        redPotView.setVisibility(View.VISIBLE);
        // The flag only stays in step with the dot when it is changed through these two methods.
        isViewShown = true;
    }

    /**
     * 清除小红点
     */
    public void hideRedPoint() {
        redPotView.setVisibility(View.GONE);
        isViewShown = false;
    }

    /**
     * 小红点是否已显示
     */
    public boolean isRedPointShown() {
        return isViewShown;
    }

    public void setImageIcon(int iconId) {
        view.setBackgroundResource(iconId);
    }

    public void setSize(int w, int h) {
        // Each params class must match the type of that view's parent in the inflated layout; if
        // dpToPx scales by a density of 3, setSize(40, 40) gives both views 120 by 120 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(w), DensityUtil.dpToPx(h));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dpToPx(w), DensityUtil.dpToPx(h));
        view.setLayoutParams(layoutParams);
        rl_view.setLayoutParams(param);
    }

    public void setRedPointMargins(float l, float t, float r, float b) {
        // The dot is always a 7 dp square pinned to the parent's right edge; the four arguments
        // are dp margins, so (0, 2, 2, 0) moves it 2 dp down and 2 dp in from the right.
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(7.0F), DensityUtil.dpToPx(7.0F));
        pp.setMargins(DensityUtil.dpToPx(l), DensityUtil.dpToPx(t), DensityUtil.dpToPx(r), DensityUtil.dpToPx(b));
        pp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        redPotView.setLayoutParams(pp);
    }

    /**
     * 重置展开状态并清除动画
     */
    public void resetState() {
        open = false;
        // clearAnimation also drops a rotation held by fillAfter; the red dot and size are left
        // unchanged.
        view.clearAnimation();
    }
}
