/*
 * Settings screen with two on/off switches (floating window and gift effect), a cache size readout
 * with a clear action, and rows that open notification settings, the about screen or log out.
 * Switch states come from the VideoRoomView module. Each tap flips a local flag, slides the knob,
 * writes the module and tells the presenter; the floating-window state is also kept in GuidePrefs.
 * Cache size is measured on a background thread and shown through UiHandler. Clearing plays a
 * frame animation, deletes both cache directories after clearDelay and measures again. The
 * presenter is created in createView and released in releaseSwitcherState.
 */
package com.h3d.qqx5.ui.view.setting;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.presenter.settings.SystemSettingContract;
import com.h3d.qqx5.presenter.settings.SystemSettingPresenter;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.notify.NotifySettingFragment;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.GuidePrefs;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.File;
import java.util.ArrayList;

public class SystemSettingFragment extends BaseFragment implements SystemSettingContract.View2, TitleBar.OnBackClickListener {

    @FieldMarker
    private LinearLayout ll_message_alarm;

    @FieldMarker
    private LinearLayout ll_clear_cache;

    @FieldMarker
    private LinearLayout ll_about_us;

    @FieldMarker
    private LinearLayout ll_login_out;

    @FieldTag
    private TextView img_cache_size;

    @FieldTag
    private ImageView clear_rubish_anim;

    @FieldTag
    private ImageView v_check_btn;

    @FieldTag
    private ImageView v_check_btn_container;

    @FieldTag
    private ImageView iv_cb_gift_effect_switch_btn_container;

    @FieldTag
    private ImageView iv_cb_gift_effect_switch_btn;

    @FieldTag
    private RelativeLayout rl_check_layout;

    @FieldTag
    private RelativeLayout rl_cb_gift_effect_switch;

    @FieldTag
    private TitleBar titlebar;

    /**
     * Eight drawable frames, filled in initView and handed to GifAnimationManager while the cache
     * is being cleared.
     */
    private ArrayList<Integer> clearAnimFrames;

    /**
     * Combined size of both cache directories, written by the background thread in loadCacheSize.
     * It stays 0 until the first measurement finishes, and clearCache does nothing while it is 0.
     */
    private long cacheSize;

    /**
     * Module that holds both switch states: both switches read from it on entry and write to it on
     * each toggle.
     */
    private VideoRoomView settings;

    private View contentView;

    /**
     * These two directories are both measured in loadCacheSize and deleted in clearCache, so a
     * directory added in one place must be added in the other.
     */
    private String imageCacheDir = AppConfig.imageDirPath;
    private String webCacheDir = AppConfig.videoDirPath;
    // 清理画面帧动画播放完需要多久(毫秒)
    private int clearDelay = 1000;
    private String logTag = "SystemSettingFragment";

    // 当前赠送礼物的特效是否打开
    private boolean giftEffectOpen = false;
    // 是否开启悬浮窗
    private boolean floatWindowOpen = true;

    /**
     * The touch handlers still check it for null before calling it.
     */
    private SystemSettingContract.Presenter presenter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        contentView = View.inflate(getBaseApplication(), R.layout.system_setting, null);
        // The switch setup methods dereference settings, so it has to be assigned before they run.
        settings = ModuleManager.getInstance().getModule(VideoRoomView.class);
        presenter = new SystemSettingPresenter(context, this);
        return contentView;
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        presenter.release();
    }

    @Override
    protected void initView(View rootView) {
        clearAnimFrames = new ArrayList<Integer>();
        clearAnimFrames.add(R.drawable.bg_jiazaiquan1);
        clearAnimFrames.add(R.drawable.bg_jiazaiquan2);
        clearAnimFrames.add(R.drawable.bg_jiazaiquan3);
        clearAnimFrames.add(R.drawable.bg_jiazaiquan4);
        clearAnimFrames.add(R.drawable.bg_jiazaiquan5);
        clearAnimFrames.add(R.drawable.bg_jiazaiquan6);
        clearAnimFrames.add(R.drawable.bg_jiazaiquan7);
        clearAnimFrames.add(R.drawable.bg_jiazaiquan8);

        titlebar.setOnBackClickListener(this);
    }

    @Override
    public void onInitWhenEnterAnimEnd() {
        super.onInitWhenEnterAnimEnd();
        // Measuring and switch setup start only once the entry animation has ended; the size calls
        // run on their own thread rather than here.
        loadCacheSize();
        initFloatWindowSwitch();
        initGiftEffectSwitch();
    }

    /**
     * 初始化开关
     */
    private void initFloatWindowSwitch() {
        floatWindowOpen = loadFloatWindowOpen();         //加载点击开关的状态
        // 以当前设置中的状态为准
        if (floatWindowOpen != settings.isFloatWindowOpen()) {
            // Whatever the stored preference held, floatWindowOpen ends up equal to
            // settings.isFloatWindowOpen(), so the preference read above never changes the result.
            floatWindowOpen = settings.isFloatWindowOpen();
        }
        // Duration 0 puts the knob at its end position at once, with no visible slide, and sets
        // the matching on or off drawables.
        animateSwitch(rl_check_layout, v_check_btn_container, v_check_btn, floatWindowOpen, 0, null);
        //后面就是做初始化操作，设置，开关的点击
        rl_check_layout.setEnabled(true);
        rl_check_layout.setClickable(true);
        rl_check_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Toggles on ACTION_UP only; ACTION_CANCEL leaves the state as it is. Returning
                    // v.onTouchEvent keeps the view's normal press and click handling.
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Flips the state and persists it in three places: the settings module,
                        // the presenter, and the same "isFloatWindowOpen" preference key that
                        // loadFloatWindowOpen reads.
                        floatWindowOpen = !floatWindowOpen;
                        animateSwitch(v, v_check_btn_container, v_check_btn, floatWindowOpen, 100, null);
                        // 更改标记
                        settings.setFloatWindowOpen(floatWindowOpen);
                        saveBoolean("isFloatWindowOpen", floatWindowOpen);
                        if (presenter != null) {
                            presenter.setFloatWindowEnabled(floatWindowOpen);
                        }
                        break;
                }
                return v.onTouchEvent(event);
            }
        });
    }

    private void initGiftEffectSwitch() {
        // Unlike the floating-window switch, this state comes only from the settings module, and
        // no preference is written when it changes.
        giftEffectOpen = settings.isGiftEffectOpen();
        Logger2.debug(logTag, "(initGiftEffectSwitchButton) mIsGiftEffectOpen:" + giftEffectOpen);
        animateSwitch(rl_cb_gift_effect_switch, iv_cb_gift_effect_switch_btn_container, iv_cb_gift_effect_switch_btn, giftEffectOpen, 0, null);
        rl_cb_gift_effect_switch.setEnabled(true);
        rl_cb_gift_effect_switch.setClickable(true);
        rl_cb_gift_effect_switch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        giftEffectOpen = !giftEffectOpen;
                        animateSwitch(v, iv_cb_gift_effect_switch_btn_container, iv_cb_gift_effect_switch_btn, giftEffectOpen, 100, null);
                        // 更改标记
                        settings.setGiftEffectOpen(giftEffectOpen);
                        if (presenter != null) {
                            presenter.setGiftEffectEnabled(giftEffectOpen);
                        }
                        break;
                }
                return v.onTouchEvent(event);
            }
        });
    }

    /**
     * 从preference中加载当前悬浮窗口的开关状态
     * true为开启状态
     */
    private boolean loadFloatWindowOpen() {
        // The key must match the one saved in the floating-window touch handler, or a toggle would
        // not be read back.
        return GuidePrefs.getBooleanOrTrue(context, "isFloatWindowOpen");
    }

    private void saveBoolean(String key, boolean value) {
        GuidePrefs.putBoolean(context, key, value);
    }

    @Override
    public void onInitWhenExitAnimEnd() {
        super.onInitWhenExitAnimEnd();
    }

    /**
     * Sums both directory sizes on a new thread and stores the total in cacheSize. It then posts
     * to UiHandler so the label is set there. Called on entry and again after each clear.
     */
    private void loadCacheSize() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 获取缓存数据大小
                long fileSize = FileUtils.getDirectorySize(new File(SystemSettingFragment.this.imageCacheDir));
                fileSize += FileUtils.getDirectorySize(new File(webCacheDir));

                SystemSettingFragment.this.cacheSize = fileSize;
                // 通知UI线程更新View
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        img_cache_size.setText(FileUtils.formatFileSize(cacheSize));
                    }
                });
            }
        }).start();
    }

    @Override
    protected void initDrawableItems() {

    }

    /**
     * Slides the knob with translationX and swaps the track and knob drawables. Checked runs from
     * 0 to offsetX, unchecked from offsetX to 0. Callers pass 0 ms at setup, 100 ms on a tap, and
     * always a null listener.
     */
    private void animateSwitch(View v, final ImageView v_check_btn_container, final ImageView v_check_btn, boolean checked, long duration, Animator.AnimatorListener animatorListener) {
        // 计算其需要移动的偏移量
        int bgViewWidth = DensityUtil.dpToPx(49.0F);
        float offset_dp = 29.0F;
        int offset_px = DensityUtil.dpToPx(offset_dp);
        // Travel is dpToPx(49) minus dpToPx(29), each converted on its own. For example, if dpToPx
        // doubled its argument, 98 − 58 gives offsetX = 40 px.
        int offsetX = bgViewWidth - offset_px;

        ObjectAnimator animatorX;

        if (checked) { // 打开
            animatorX = ObjectAnimator.ofFloat(v_check_btn, "translationX", 0, offsetX);
            animatorX.setDuration(duration);
            if (animatorListener != null) {
                animatorX.addListener(animatorListener);
            }
            animatorX.start();
            // The drawables change right away, while the slide is still running.
            showSwitchOn(v_check_btn_container, v_check_btn);
        } else { // 关闭
            animatorX = ObjectAnimator.ofFloat(v_check_btn, "translationX", offsetX, 0);
            animatorX.setDuration(duration);
            if (animatorListener != null) {
                animatorX.addListener(animatorListener);
            }
            animatorX.start();
            showSwitchOff(v_check_btn_container, v_check_btn);
        }
    }

    private void showSwitchOn(ImageView vCheckBtnContainer, ImageView vCheckBtn) {
        vCheckBtnContainer.setBackgroundDrawable(getBaseApplication().getResources().getDrawable(R.drawable.bg_zhubotixingkai));
        // Both states use the same pressed image for the knob, so only the track and the unpressed
        // knob image differ between on and off.
        vCheckBtn.setBackgroundDrawable(
                DrawableHelper.getStateDrawable(logTag, R.drawable.btn_zhubotixingkai,
                        R.drawable.btn_zhubotixingpressdown));
    }

    private void showSwitchOff(ImageView vCheckBtnContainer, ImageView vCheckBtn) {
        vCheckBtnContainer.setBackgroundDrawable(getBaseApplication().getResources().getDrawable(R.drawable.bg_zhubotixingguanbi));
        vCheckBtn.setBackgroundDrawable(
                DrawableHelper.getStateDrawable(logTag, R.drawable.btn_zhubotixingguanbi,
                        R.drawable.btn_zhubotixingpressdown));
    }

    @Override
    public void onViewClickHook(View v) {
        super.onViewClickHook(v);
        switch (v.getId()) {
            case R.id.ll_message_alarm:
                UISwitcher.getInstance().switchTo(NotifySettingFragment.class);//打开通知消息设置界面
                break;
            case R.id.ll_clear_cache:
                clearCache();
                break;
            case R.id.ll_about_us:
                openAboutUs();
                break;
            case R.id.ll_login_out:
                logout();
                break;
        }
    }

    private void clearCache() {
        // A zero size, including the value before the first measurement arrives, makes the tap do
        // nothing: no event, no animation and no preference reset.
        if (cacheSize != 0) {
            EventIds.reportEvent("setting_clear_cache", null, true);
            clear_rubish_anim.setVisibility(View.VISIBLE);
            // The animation view is made visible first so the eight frames show while the delayed
            // deletion is pending.
            GifAnimationManager.getInstance().setPngGifToImageView(clear_rubish_anim, clearAnimFrames, 70, false, this.logTag);
            // 清除数据
            UiHandler.getInstance().postDelayed(
                    clearDelay,
                    new Runnable() {
                        @Override
                        public void run() {
                            // 移除图片缓存
                            FileUtils.deletePath(SystemSettingFragment.this.imageCacheDir);
                            // 移除网页缓存
                            FileUtils.deletePath(webCacheDir);
                            // The animation is hidden only after both deletions return, and the
                            // loadCacheSize call below refreshes the label to the new size.
                            clear_rubish_anim.setVisibility(View.GONE);
                            // 完成清除操作之后重新计算缓存大小
                            loadCacheSize();
                        }
                    });
            // 清除改播时间
            SharedPreferences recordSaveDate = getBaseApplication().getSharedPreferences(PrefKeys.RECORD_SAVE_DATE,
                    Context.MODE_PRIVATE);
            // These two preference resets run right away on the tap, before the delayed deletion;
            // commit writes synchronously. The record-save-date preferences are emptied
            // completely, and the floating-window tip flag goes back to false.
            recordSaveDate.edit().clear().commit();
            saveBoolean("isfloatWindowTipsClickOnce", false);
        }
    }

    private void openAboutUs() {
        UISwitcher.getInstance().switchTo(AboutUsFragment.class);
    }

    private void logout() {
        // Passes LoginStatus.login_status_loginout to the LoginView service's
        // removeLoginStatusListener; no local field is cleared here.
        Logger2.info(logTag + "[Logout]", "(loginOut) remove somethings...");
        // 尝试登出
        getService(LoginView.class).removeLoginStatusListener(LoginStatus.login_status_loginout);
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }


    @Override
    public void onBackClick() {
        getMainActivity().popFragment();
    }
}
