/*
 * Shows a report panel with six options that exclude each other and a commit button, sliding the
 * content layout in with popUp and out with dismiss by animating its translationY. The
 * constructors store the orientation, grey-background and pstid fields before initView runs,
 * because initView reads them to pick the panel background and the backdrop visibility. A tap on
 * an option flips that option's flag in optionChecked, clears every other flag and restyles all
 * six options. Commit reads the single checked option and, if the pstid check passes, sends its
 * index and trimmed text through VideoModule.
 */
package com.h3d.qqx5.ui.view.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 举报界面
 */
public class ReportView extends RelativeLayout implements View.OnClickListener {
    private String logTag = "ReportView";
    private View rootView;
    private RelativeLayout contentLayout;//显示部分的Layout
    private RelativeLayout reportContainer;
    private LinearLayout firstTextViewLayout;
    private LinearLayout secondTextViewLayout;
    private LinearLayout thirdTextViewLayout;
    private TextView option01;
    private TextView option02;
    private TextView option03;
    private TextView option04;
    private TextView option05;
    private TextView option06;

    private boolean enabled;

    private TextView commitButton;

    /**
     * Index of the last tapped option, 0 to 5, starting at 5. It is not cleared when that option
     * is toggled off, so commit checks optionChecked through hasSelection before using it.
     */
    private int selectedIndex;

    /**
     * One flag per entry of optionViews, in the same order. After any option tap at most one flag
     * is true.
     */
    private boolean[] optionChecked;

    private VideoModule reportModel;
    private Context context;

    /**
     * 如果是横屏的使用请设置为true，它会在不影响竖屏的使用的情况下做一些适配
     */
    private boolean isLandscape;
    /**
     * Label of the first checked option, written as a side effect of hasSelection. Unlike
     * getOptionText, this copy is not trimmed.
     */
    private String selectedText = "";
    /**
     * 是否允许显示Reportview的灰色背景颜色
     */
    private boolean allowGreyBg;
    private View greyBg;
    private View placeholderView;
    /**
     * Option views indexed 0 to 5. The same index is what commit passes to reportAnchorEvent.
     */
    private TextView[] optionViews;
    /**
     * Pstid the report is meant for. Commit compares it with the current anchor's pstid only when
     * checkPstid is true.
     */
    private long targetPstid;
    private boolean checkPstid;
    private boolean showGreyBg;

    /**
     * Leaves every flag at its default, so isLandscape is false (white panel), the grey backdrop
     * is hidden and checkPstid is false.
     */
    public ReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ReportView(Context context, boolean showGreyBg) {
        super(context);
        this.context = context;
        this.showGreyBg = showGreyBg;
        initView();
    }

    /**
     * The fields are assigned before initView because initView reads isLandscape and allowGreyBg
     * while building the view.
     */
    public ReportView(Context context, boolean isLand, boolean allowGreyBg, long targetPstid, boolean checkPstid) {
        super(context);
        this.context = context;
        this.isLandscape = isLand;
        this.allowGreyBg = allowGreyBg;
        this.targetPstid = targetPstid;
        this.checkPstid = checkPstid;
        initView();
    }

    public ReportView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = View.inflate(getContext(), R.layout.report_view, null);
        addView(rootView);
        reportContainer = (RelativeLayout) rootView.findViewById(R.id.rl_report_container);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        Logger2.debug(logTag, "是横屏还是竖屏？" + isLandscape);
        // Only portrait gets an opaque white panel. In landscape the panel keeps the background
        // from the layout file.
        if (!isLandscape) {
            contentLayout.setBackgroundColor(0xffffffff);
        }
        firstTextViewLayout = (LinearLayout) rootView.findViewById(R.id.ly_first_textview);
        secondTextViewLayout = (LinearLayout) rootView.findViewById(R.id.ly_second_textview);
        thirdTextViewLayout = (LinearLayout) rootView.findViewById(R.id.ly_third_textview);
        greyBg = rootView.findViewById(R.id.report_view_container);
        commitButton = (TextView) rootView.findViewById(R.id.tv_commit);
        option01 = (TextView) rootView.findViewById(R.id.tv_01);
        option02 = (TextView) rootView.findViewById(R.id.tv_02);
        option03 = (TextView) rootView.findViewById(R.id.tv_03);
        option04 = (TextView) rootView.findViewById(R.id.tv_04);
        option05 = (TextView) rootView.findViewById(R.id.tv_05);
        option06 = (TextView) rootView.findViewById(R.id.tv_06);
        reportModel = ModuleManager.getInstance().getModule(VideoModule.class);

        optionViews = new TextView[]{
                option01,
                option02,
                option03,
                option04,
                option05,
                option06
        };
        // Index 5, the last option, starts checked, so a commit with no tap at all reports that
        // option.
        optionChecked = new boolean[]{
                false,
                false,
                false,
                false,
                false,
                true
        };

        //设置监听事件
        option01.setOnClickListener(this);
        option02.setOnClickListener(this);
        option03.setOnClickListener(this);
        option04.setOnClickListener(this);
        option05.setOnClickListener(this);
        option06.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        reportContainer.setOnClickListener(this);
        greyBg.setOnClickListener(this);
        // A null listener still leaves the panel clickable in Android, so taps inside it are
        // consumed and never reach reportContainer, which would dismiss.
        contentLayout.setOnClickListener(null);

        if (allowGreyBg || showGreyBg) {
            greyBg.setVisibility(View.VISIBLE);
        } else {
            greyBg.setVisibility(View.GONE);
        }

        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.report_default, R.drawable.report_click));
        }

        // Applies the default choice through the same steps as a tap, so the flags, the index and
        // the styles agree before the first tap.
        clearOtherSelections(5);
        selectedIndex = 5;
        refreshOptionStyles();
    }

    /**
     * Centers the panel at 341 by 271 dp. The backdrop and the container take screenHeight as
     * width and screenWidth as height, which swaps the two DensityUtil values.
     */
    public void adaptLandscapeLayout() {
        RelativeLayout.LayoutParams rllp =
                new RelativeLayout.LayoutParams(
                        DensityUtil.dpToPx(341),
                        DensityUtil.dpToPx(271));
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(rllp);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) greyBg.getLayoutParams();
        params1.width = DensityUtil.screenHeight;
        params1.height = DensityUtil.screenWidth;
        greyBg.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) reportContainer.getLayoutParams();
        params2.width = DensityUtil.screenHeight;
        params2.height = DensityUtil.screenWidth;
        reportContainer.setLayoutParams(params2);
    }

    /**
     * 遍历看是否有选中的选项
     */
    private boolean hasSelection() {
        // Scans in index order and stops at the first true flag, copying its label into
        // selectedText. Returns false when the user has toggled the only checked option off.
        boolean hasSelection = false;
        for (int i = 0; i < optionChecked.length; i++) {
            boolean checked = optionChecked[i];
            if (checked) {
                selectedText = optionViews[i].getText().toString();
                hasSelection = true;
                break;
            }
        }
        return hasSelection;
    }

    /**
     * Start time of the last dismiss animation that ran. Only dismiss reads or writes it.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        // A tap inside ClickUtil's repeat window is dropped before its id is read, and this
        // includes backdrop and commit taps.
        boolean rl_report_container = ClickUtil.isRepeatClick();
        if (rl_report_container) {
            Logger2.debug(logTag, " isFastDoubleClick ");
            return;
        }

        switch (view.getId()) {
            // Taps on the outer container or on the grey backdrop close the panel.
            case R.id.rl_report_container:
            case R.id.report_view_container:
                dismiss();
                break;
            // Each option case flips its own flag, then clears the rest. For example, with option
            // 6 checked, tapping option 2 sets the index to 1 and leaves only flag 1 true. Tapping
            // option 2 again flips it to false, so nothing is checked while selectedIndex stays 1.
            case R.id.tv_01:
                selectedIndex = 0;
                optionChecked[0] = !optionChecked[0];
                clearOtherSelections(0);
                refreshOptionStyles();
                break;
            case R.id.tv_02:
                selectedIndex = 1;
                optionChecked[1] = !optionChecked[1];
                clearOtherSelections(1);
                refreshOptionStyles();
                break;
            case R.id.tv_03:
                selectedIndex = 2;
                optionChecked[2] = !optionChecked[2];
                clearOtherSelections(2);
                refreshOptionStyles();
                break;
            case R.id.tv_04:
                selectedIndex = 3;
                optionChecked[3] = !optionChecked[3];
                clearOtherSelections(3);
                refreshOptionStyles();
                break;
            case R.id.tv_05:
                selectedIndex = 4;
                optionChecked[4] = !optionChecked[4];
                clearOtherSelections(4);
                refreshOptionStyles();
                break;
            case R.id.tv_06:
                selectedIndex = 5;
                optionChecked[5] = !optionChecked[5];
                clearOtherSelections(5);
                refreshOptionStyles();
                break;
            case R.id.tv_commit:
                //提交之前先要验证一下是否选择选项
                if (!hasSelection()) {
                    SystemNotifier.showMessageToast(getContext(), "请选择举报类型");
                } else {
                    Logger2.debug(logTag, "reportView: getPstid: " + reportModel.getAnchorInfo().getPstid() + " mPstid: " + targetPstid);
                    // A report goes to VideoModule only when checking is on and the current
                    // anchor's pstid equals targetPstid. Otherwise nothing is sent, and the
                    // failure toast says so.
                    if (checkPstid && reportModel.getAnchorInfo().getPstid() == targetPstid) {
                        // hasSelection succeeded and every option tap clears the other flags, so
                        // the checked flag is the one at selectedIndex. The index and the text
                        // therefore describe the same option.
                        if (reportModel.reportAnchorEvent(selectedIndex, getOptionText(selectedIndex))) {
                            SystemNotifier.showMessageToast(getContext(), "举报成功");
                        } else {
                            SystemNotifier.showMessageToast(getContext(), "举报失败");
                        }
                    } else {
                        SystemNotifier.showMessageToast(getContext(), "举报失败");
                    }
                    // The panel closes after any commit that had a selection, whether the report
                    // went out or not. A commit with no selection keeps it open and shows the
                    // prompt.
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public View getReportViewGreyBg() {
        return greyBg;
    }

    /**
     * 获得选项的文字
     */
    private String getOptionText(int selectedIndex) {
        // Trims the label before it is sent. selectedIndex must be 0 to 5, or the array access
        // throws.
        TextView optionView = optionViews[selectedIndex];
        return optionView.getText().toString().trim();
    }

    /**
     * 根据选择状态更新样式
     */
    private void refreshOptionStyles() {
        // Restyles all six options on every call, so the selected look always matches
        // optionChecked.
        int viewArrayLength = optionViews.length;
        for (int i = 0; i < viewArrayLength; i++) {
            boolean optionSelected = optionChecked[i];
            if (optionSelected) {
                optionViews[i].setTextColor(getResources().getColorStateList(R.color.report_text_color_selected));
                optionViews[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.report_clicked_selector));
            } else {
                optionViews[i].setTextColor(getResources().getColorStateList(R.color.report_text_color));
                optionViews[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.report_unclicked_selector));
            }
        }
    }

    /**
     * 当前位置选中后，把其他位置的都置为false
     */
    private void clearOtherSelections(int index) {
        // Skips the flag at index, so the caller's toggle decides whether that option ends up
        // checked.
        int len = optionChecked.length;
        for (int i = 0; i < len; i++) {
            if (i == index) {
                continue;
            }
            optionChecked[i] = false;
        }
    }

    /**
     * 收起
     */
    public void dismiss() {
        // The shown flag that the back handlers read (isReportViewVisible) is cleared on dismiss
        // and set again in popUp().
        reportModel.setReportViewVisible(false);
        // Landscape moves the panel by the screen width and portrait by the screen height. The
        // panel height is added so it ends fully off screen: a 1280 px width and a 400 px panel
        // slide from 0 to 1680.
        int pixels;
        if (isLandscape) {
            pixels = DensityUtil.screenWidth;
        } else {
            pixels = DensityUtil.screenHeight;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, pixels + contentLayout.getHeight());
        animator.setDuration(360);
        // The slide starts only if more than 500 ms have passed since the last dismiss that
        // started. Otherwise the animator is built but never started, so its end listener never
        // runs.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            animator.start();
        }
        // Adding the listener after start still works, because the 360 ms animation cannot end
        // before this method returns.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the slide ends, a posted task removes every child of reportContainer and
                // hides it.
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug(logTag, "onAnimationEnd: !!!!");
                        reportContainer.removeAllViews();
                        reportContainer.setVisibility(GONE);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * 弹起
     */
    public void popUp() {
        // Uses the same distance as dismiss in reverse. It has no 500 ms throttle, so every call
        // starts an animation.
        reportModel.setReportViewVisible(true);
        int pixels;
        if (isLandscape) {
            pixels = DensityUtil.screenWidth;
        } else {
            pixels = DensityUtil.screenHeight;
        }
        // Slides in from below the screen and stops at translationY 0. For example, 2520 goes to
        // 0 for a 600 px panel.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", pixels + contentLayout.getHeight(), 0);
        animator.setDuration(360);
        animator.start();
    }
}
