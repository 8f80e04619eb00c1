/*
 * Runs the splash screen shown while the app loads. A logo page stays on top for a fixed delay,
 * and then a web advertisement with a skip countdown, a set of swipeable guide pages, or the login
 * screen takes over. initView picks the path from jumpType: mode 0 builds the guide pages, and any
 * other mode loads the ad URL into the WebView and prepares the countdown task. A one-shot
 * java.util.Timer then calls afterLogoShown on the UI handler. That method either fades the logo
 * out or hands over to login through loginCallback, depending on jumpType, showAds and whether the
 * ad page finished loading. showLoadingResult and releaseSwitcherState cancel and null the timers,
 * and each scheduling call checks for null first.
 */
package com.h3d.qqx5.ui.view.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.mvp.login.LoadingContract;
import com.h3d.qqx5.mvp.login.LoadingPresenterImpl;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * loading品牌页
 */
public class LoadingBrandFragment extends BaseFragment implements LoadingContract.LoadingView2 {

    @FieldTag
    private RelativeLayout rl_loading_brand;
    @FieldTag
    private RelativeLayout rl_loading_update;
    @FieldTag
    private HViewPager vp_loading_update;
    @FieldTag
    private RadioGroup rg_loading_group;
    @FieldTag
    private TextView tv_loading_ads_jump;
    @FieldTag
    private WebView wv_loading_advertisement;
    @FieldTag
    private RelativeLayout rl_loading_ads;
    @FieldTag
    private RelativeLayout rl_loading_adsjump;
    @FieldTag
    private TextView tv_loading_ads_lefttime;
    @FieldMarker
    private ImageView iv_loading_logo;    //品牌logo
    @FieldMarker
    private Button bt_skip;    //跳过
    // loading业务逻辑处理类
    private LoadingPresenterImpl loadingPresenter;
    private ViewContracts.ToggleListener loginCallback;//显示登录界面触发函数
    // 更新页图片资源id集合
    private ArrayList<Integer> pageImageIds;
    // pagerAdapter的item数据集合
    private List<View> pageViews;
    //体验button
    private Button experienceButton;
    /**
     * Time the logo page stays up before afterLogoShown runs; scheduleLogoTimer uses it once, with
     * no repeat.
     */
    private long logoDelayMs = 1800L;
    /**
     * Logo fade used by afterLogoShown: alpha goes from fadeStartAlpha 1 to fadeEndAlpha 0 over
     * 200 ms.
     */
    private long fadeDurationMs = 200L;
    private float fadeStartAlpha = 1f, fadeEndAlpha = 0f;
    //定时器循环的间隔
    private final long tickIntervalMs = 1000L;
    //广告跳过倒计时
    private TimerTask adsCountdownTask;
    //广告跳过倒计时
    private Timer adsTimer = new Timer();
    //Logo页面显示倒计时
    private TimerTask logoTimerTask;
    //Logo页面显示倒计时
    private Timer logoTimer = new Timer();
    /**
     * Starting value of the ad countdown, which tickAdsCountdown reads and then decrements. With
     * 3, ticks one to three show 3, 2 and 1, and the fourth tick, about 3 s after the first, reads
     * 0 and leaves through showLoadingResult(false, false).
     */
    private int countdownSeconds = 3;
    //广告是否加载完成，是否显示广告：false-直接进入登录界面，true-进入广告界面
    private boolean adsLoaded = false, showAds = false;
    //是否展示广告界面
    private boolean adsReady = false;
    //跳转类型：0-不显示广告，展示更新引导页
    private int jumpType = 0;
    //loading广告地址
    private final String adsUrl = "https://ads.example/client/loadingad/index.shtml";
    // Logo淡出动画结束后的监听
    Animator.AnimatorListener logoFadeListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        // Only acts when afterLogoShown chose to show the ad; in mode 0 the logo is faded to
        // transparent but never removed from layoutView.
        @Override
        public void onAnimationEnd(Animator animation) {
            if (adsReady) {
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Removal is posted to the UI handler, so it runs after this listener has
                        // returned instead of inside the animation callback.
                        layoutView.removeView(iv_loading_logo);
                    }
                });
                // Logo播放完毕，开始广告倒计时
                startAdsCountdown();
            }

        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Serves the prebuilt views in pageViews directly: each page object is its own View, so
     * isViewFromObject compares by identity and destroyItem only detaches it. pageViews must be
     * filled before setAdapter, because getCount reads it and it stays null until initUpdatePages.
     */
    ViewPagerAdapter pagerAdapter = new ViewPagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    };
    /**
     * Hides the dot indicator on the last page, which holds the experience button, and shows it on
     * the others.
     */
    HViewPager.OnPageChangeListener pageChangeListener = new HViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            // 选择最后一个page后隐藏指示器
            if (arg0 == pageViews.size() - 1) {
                rg_loading_group.setVisibility(View.GONE);
            } else {
                rg_loading_group.setVisibility(View.VISIBLE);
            }
            // Moves the checked dot to the selected page.
            updateIndicatorChecked(arg0);
        }

        // While on the second-to-last page, a swipe offset of 0.5 or more hides the dots and
        // dragging back below half shows them again; with the two shown pages this is page 0
        // swiped halfway toward page 1.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // 滑过倒数第二个page一半后隐藏指示器
            if (arg0 == pageViews.size() - 2 && arg1 >= 0.5) {
                if (rg_loading_group.getVisibility() != View.GONE) {
                    rg_loading_group.setVisibility(View.GONE);
                }
            } else if (arg0 == pageViews.size() - 2 && rg_loading_group.getVisibility() != View.VISIBLE) {
                rg_loading_group.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    };

    /**
     * afterLogoShown needs both this flag and adsLoaded to be true before it shows the ad in any
     * non-zero mode.
     */
    @Override
    public void setLoadingVisible(boolean showAds) {
        this.showAds = showAds;
    }

    /**
     * Called once on the UI thread when the logo timer fires. In mode 0 it fades the logo over the
     * guide pages. In another mode with adsLoaded and showAds both true, it sets adsReady and
     * fades the logo, and the fade end starts the countdown. In another mode otherwise, for
     * example when the ad page had not finished within 1.8 s, it hides both overlays and opens
     * login.
     */
    private void afterLogoShown() {
        // Stops the logo from taking clicks once its display time is over.
        iv_loading_logo.setClickable(false);
        Logger2.info(tagName, "exeAfterLogoShowed_mJumpType:" + jumpType + "_adsIsLoaded:"
                + adsLoaded + "---mIsShowAds:" + showAds + "---isShowAds:" + adsReady);

        if (jumpType == 0) {
            // Mode 0 never shows the ad, even if the page has loaded.
            adsReady = false;
        } else {
            if (adsLoaded && showAds) {
                adsReady = true;
            }
        }
        // adsReady starts false and is only set true in the non-zero branch above, so this test is
        // true exactly when a non-zero mode has no ready ad.
        if (jumpType != 0 && !adsReady) {

            Logger2.info(tagName + "[Login]", "(hideUpdateViewAndShowLogin) no ads...  before showLogin..");
            rl_loading_update.setVisibility(View.GONE);
            rl_loading_ads.setVisibility(View.GONE);
            // Called without a null check, so setLoginCallback must run before the logo timer
            // fires.
            loginCallback.onToggle(false);
        } else {
            // The fade is started through the UI handler; the fade listener then decides whether
            // the countdown follows.
            UiHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_loading_logo, "alpha", fadeStartAlpha, fadeEndAlpha);
                    animator.setDuration(fadeDurationMs);
                    animator.addListener(logoFadeListener);
                    animator.start();
                }
            });
        }
    }


    public void setLoginCallback(ViewContracts.ToggleListener loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built with this fragment as its view, so it exists before initView runs
        // and before any click reaches onViewClickHook.
        loadingPresenter = new LoadingPresenterImpl(context, this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clears only the image drawable; the layered background set in initView is a separate
        // drawable.
        iv_loading_logo.setImageDrawable(null);//清空图片，释放内存
    }

    @Override
    public void onViewClickHook(View view) {
        switch (view.getId()) {
            case R.id.bt_loading_experience:
                // Experience button on the last guide page; its click listener is this fragment,
                // set in addPageView.
                loadingPresenter.onUpdateConfirmed();
                break;
            case R.id.bt_skip:
                EventIds.reportEvent(" loading_skip", null, true);
                // Skipping reports an event and hands control to the presenter's onLoginFailed.
                loadingPresenter.onLoginFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        // layoutView is kept because the fade listener later removes the logo from it.
        layoutView = (ViewGroup) inflater.inflate(R.layout.login_loading_brand, container, false);
        RelativeLayout layout = (RelativeLayout) layoutView.findViewById(R.id.rl_loading_adsjump);
        // Pads the skip and countdown bar below the status bar, with an extra 32 dp offset.
        StatusBarHelper.getInstance().applyStatusBarPaddingWithOffset(layout, true, DensityUtil.dpToPx(32));
        return layoutView;
    }

    private LayoutInflater inflater;
    private ViewGroup layoutView;

    //Logo页背景：白底、标语和logo
    private Drawable createLogoBackground() {
        ColorDrawable whiteDrawable = new ColorDrawable(Color.WHITE);
        // The cast is needed for setGravity; the resource must therefore be a bitmap.
        BitmapDrawable drawable1 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_slogan);
        drawable1.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP);

        BitmapDrawable drawable2 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_logo);
        drawable2.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.BOTTOM);

        Drawable[] array = new Drawable[3];
        array[0] = whiteDrawable;
        array[1] = drawable1;
        array[2] = drawable2;

        LayerDrawable ld = new LayerDrawable(array);   //背景
        int top = (StatusBarHelper.isSupported() ? 0 : StatusBarHelper.getInstance().getStatusBarHeight());
        ld.setLayerInset(1, 0, DensityUtil.dpToPx(207) - top, 0, 0);
        ld.setLayerInset(2, 0, 0, 0, DensityUtil.dpToPx(21));

        return ld;
    }

    @Override
    protected void onPostResume() {
        // Registers a back-press item that is never visible and whose canActivate always returns
        // true.
        getMainActivity().registerBackPressListener(new ViewContracts.ActionItem() {
            @Override
            public boolean isActionVisible() {
                return false;
            }

            @Override
            public boolean canActivate() {
                return true;
            }
        });

    }

    @Override
    protected void initView(View view) {
        Logger2.debug(tagName, "LoadingBrandFragment_init");

        iv_loading_logo.setBackgroundDrawable(createLogoBackground());
        // jumpType is read here, so setLoadingMode must be called before initView for the choice
        // to apply.
        if (jumpType == 0) {
            hideLoading();
        } else {
            initAdsCountdown();

            // The ad page has only until the logo timer fires to finish; adsLoaded is set solely
            // in onPageFinished.
            showMessage(adsUrl);
        }
        // The logo timer is scheduled in every mode; afterLogoShown decides what follows it.
        scheduleLogoTimer();
    }

    @Override
    public void setLoadingMode(int jumpType) {
        this.jumpType = jumpType;
    }

    @Override
    public void hideLoading() {
        // Mode 0 path: the ad layout is hidden and the guide pages are built in its place.
        rl_loading_ads.setVisibility(View.GONE);
        initUpdatePages();
    }

    @Override
    public void showMainView() {
        // Disables the button so that a second tap cannot toggle login again; experienceButton
        // exists only after the guide pages are built.
        experienceButton.setClickable(false);
        Logger2.info(tagName + "[Login]", "(hideUpdateViewAndShowLogin) click 立即体验按钮.. to showLogin");
        loginCallback.onToggle(false);
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    /**
     * Both timers are cancelled and nulled. Later schedule calls then skip because of their null
     * checks, since scheduling on a cancelled Timer throws IllegalStateException.
     */
    @Override
    public void releaseSwitcherState() {
        Logger2.debug(tagName, "(onViewWillDestroy)!");
        super.releaseSwitcherState();
        if (logoTimer != null) {
            logoTimer.cancel();
            logoTimer = null;
        }
        if (adsTimer != null) {
            adsTimer.cancel();
            adsTimer = null;
        }
        loadingPresenter.release();
    }

    @SuppressLint("InflateParams")
    public void initUpdatePages() {
        // 更新页图片
        pageImageIds = new ArrayList<>();
        // Each call rebuilds both lists and the dots, which the adapter reads.
        pageViews = new ArrayList<>();

        pageImageIds.add(R.drawable.bg_yindaoye1);
        pageImageIds.add(R.drawable.bg_yindaoye2);


        // 通过手机高/宽与标准视图高/宽进行比较得到缩放显示模式
        final float RealLengthWidthRatio = ((float) DensityUtil.screenHeight) / ((float) DensityUtil.screenWidth);
        // The reference ratio is about 1.78; a 2340x1080 screen gives about 2.17, so its pages use
        // FIT_CENTER.
        final float standardLengthWidthRatio = 1920f / 1080f;
        Logger2.debug(tagName, "RealLengthWidthRatio:" + RealLengthWidthRatio + "---standardLengthWidthRatio:" + standardLengthWidthRatio);

        rg_loading_group.removeAllViews();
        // With the two images added above this test is false; a single page would hide the dots.
        if (pageImageIds == null || pageImageIds.size() <= 1) {
            rg_loading_group.setVisibility(View.GONE);
        }
        // 创建更新页面
        for (int i = 0; i < pageImageIds.size(); i++) {
            addPageView(RealLengthWidthRatio, standardLengthWidthRatio, i);
            addPageIndicator(i);
        }
        // A swipe must pass half the page width before the pager turns.
        vp_loading_update.setTurnPagePercent(0.5f);//设置翻页百分比50%，才进行翻页动作
        // The adapter is attached only after pageViews is filled.
        vp_loading_update.setAdapter(pagerAdapter);
        vp_loading_update.setOnPageChangeListener(pageChangeListener);

    }

    private void addPageView(float RealLengthWidthRatio, float standardLengthWidthRatio, int i) {
        // Every page but the last uses the plain layout; the last uses the layout with the
        // experience button.
        if (i != (pageImageIds.size() - 1)) {
            View whole = inflater.inflate(R.layout.loading_update_item_normal, null);
            ImageView image = (ImageView) whole.findViewById(R.id.iv_updatePager_bg);
            image.setImageDrawable(DrawableHelper.getDrawableById(tagName, pageImageIds.get(i)));
            // On screens taller than 1920:1080 the image is fitted whole and centred instead of
            // using the layout's scale type.
            if (RealLengthWidthRatio > standardLengthWidthRatio) {
                //长图不满屏放中央
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            pageViews.add(whole);
        } else {
            View whole = inflater.inflate(R.layout.loading_update_item_has_button, null);
            // 加载体验按钮
            ImageView image = (ImageView) whole.findViewById(R.id.iv_updatePager_bg);
            image.setImageDrawable(DrawableHelper.getDrawableById(tagName, pageImageIds.get(i)));
            // The only place experienceButton is assigned, so showMainView relies on the mode 0
            // pages having been built.
            experienceButton = ((Button) whole.findViewById(R.id.bt_loading_experience));
            experienceButton.setOnClickListener(this);
            if (RealLengthWidthRatio > standardLengthWidthRatio) {
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            pageViews.add(whole);
        }
    }

    // 增加滑动页标识
    private void addPageIndicator(int i) {
        // Each dot is 7x7 dp with 4.5 dp margins left and right, so neighbouring dots sit 9 dp
        // apart.
        RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.loading_radiobutton, null);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DensityUtil.dpToPx(7), DensityUtil.dpToPx(7));

        params.setMargins(DensityUtil.dpToPx(4.5f), 0, DensityUtil.dpToPx(4.5f), 0);
        radioButton.setLayoutParams(params);

        // The first dot starts checked to match the pager's first page.
        if (i == 0) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        rg_loading_group.addView(radioButton);
    }

    @Override
    protected void initDrawableItems() {
        // The list is built only once; later calls return at once.
        if (drawableItems != null) {
            return;
        }
        drawableItems = new ArrayList<>();
        drawableItems.add(new ViewLayoutParams(R.id.bt_loading_experience, R.drawable.btn_common_ybtn_normal, R.drawable.btn_common_ybtn_press));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void showMessage(String url) {
        Logger2.debug(tagName, "loadAdsUrl_" + adsLoaded);
        // Any JavaScript bridge is removed from the WebView before JavaScript is enabled below.
        removeJsBridge(wv_loading_advertisement);
        ViewContracts.ActionItem actionItems = new ViewContracts.ActionItem() {
            @Override
            public boolean isActionVisible() {
                return false;
            }

            @Override
            public boolean canActivate() {
                // Back is taken by this item only while the WebView has history to go back to.
                return wv_loading_advertisement.canGoBack();
            }
        };
        getMainActivity().registerBackPressListener(actionItems);
        wv_loading_advertisement.setOverScrollMode(View.OVER_SCROLL_NEVER);//防止出现拖动到头的样式
        wv_loading_advertisement.getSettings().setJavaScriptEnabled(true);//启用JavaScript
        wv_loading_advertisement.getSettings().setUseWideViewPort(true);//自适应屏幕
        wv_loading_advertisement.getSettings().setLoadWithOverviewMode(true);//扩大比例的缩放
        wv_loading_advertisement.loadUrl(url);//装载URL
        // Enabled and clickable are turned off after loadUrl; taps on links still reach
        // shouldOverrideUrlLoading below.
        wv_loading_advertisement.setEnabled(false);//设置无效
        wv_loading_advertisement.setClickable(false);//禁用点击
        wv_loading_advertisement.setWebViewClient(new WebViewClient() {
            // Handles navigation out of the ad page. A repeat click returns false, so the WebView
            // loads the URL itself and no jump or login change happens.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean override = false;
                if (!ClickUtil.isRepeatClick()) {
                    EventIds.reportEvent(" loading_ads", null, true);
                    // Logged in: the ad target opens, the countdown stops without toggling login,
                    // and the presenter's login state is cleared.
                    if (loadingPresenter.isLoginSuccess()) {
                        //已经登录成功，直接跳转
                        AdvertisementJumpUtil.enterRoomOrOpenBrowser(url, 0, EnterRoomSource.ERS_ScreenAd.swigValue());
                        //跳转后需要将loading页面结束掉
                        showLoadingResult(true, true);
                        //清除登录状态
                        loadingPresenter.clearLoginState();
                    } else {

                        // Not logged in: the jump goes through this fragment, and
                        // showLoadingResult(true, false) then opens login with true.
                        AdvertisementJumpUtil.jumpToAdsUrl(LoadingBrandFragment.this, url, 0, EnterRoomSource.ERS_ScreenAd.swigValue());
                        //跳转后需要直接进入到登录界面
                        showLoadingResult(true, false);

                    }
                    // Returning true keeps the WebView from loading the URL itself.
                    override = true;
                }
                return override;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Read by afterLogoShown; if this has not run by the time the logo timer fires, no
                // ad is shown.
                adsLoaded = true;
                Logger2.debug(tagName, "loadAdsUrl_onPageFinished:" + adsLoaded);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    private void initAdsCountdown() {
        // Shows the start value before the first tick arrives.
        tv_loading_ads_lefttime.setText("" + countdownSeconds);

        // The task is created once, and a TimerTask can be scheduled only once, so
        // startAdsCountdown must run at most once.
        adsCountdownTask = new TimerTask() {
            @Override
            public void run() {
                tickAdsCountdown();
            }
        };
    }

    private void tickAdsCountdown() {
        // TimerTask.run executes on the Timer's own thread, so the label update and the exit are
        // posted to the UI handler.
        UiHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {

                // Post-decrement: secondsLeft holds the value before the decrement, so 3 is
                // displayed first and the exit happens when it reads 0.
                int secondsLeft = countdownSeconds--;
                if (secondsLeft == 0) {
                    showLoadingResult(false, false);
                } else {
                    tv_loading_ads_lefttime.setText(secondsLeft + "");
                }

            }
        });
    }

    @Override
    public void showLoadingResult(boolean showLogin, boolean loginSuccess) {
        // Skip is disabled once any result is reached, so the countdown exit and a skip tap cannot
        // both act.
        bt_skip.setClickable(false);
        // Cancels and nulls adsTimer, so a later startAdsCountdown does nothing.
        if (adsTimer != null) {
            // 广告页播放倒计时事件取消
            adsTimer.cancel();
            adsTimer = null;
        }
        //进入登录界面
        if (!loginSuccess && loginCallback != null) {
            // Only runs when loginSuccess is false; a (true, true) call stops the countdown
            // without opening login.
            Logger2.info(tagName + "[Login]", "(canleTimerAndStartFadeOutAnimation)  showLogin from ads...");
            loginCallback.onToggle(showLogin);

        }
    }

    // Logo显示完毕后启动广告倒计时
    public void startAdsCountdown() {
        // adsTimer may already be null after showLoadingResult or releaseSwitcherState; the first
        // tick runs at once, then every second.
        if (adsTimer != null) {
            adsTimer.schedule(adsCountdownTask, 0, tickIntervalMs);// 广告页播放倒计时事件启动
        }
    }

    private void scheduleLogoTimer() {

        // Runs on the Timer thread and only posts afterLogoShown to the UI handler.
        logoTimerTask = new TimerTask() {
            @Override
            public void run() {
                Logger2.info(tagName, "startLogoShowTimer mLogoPagetask_run");
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        afterLogoShown();
                    }
                });
            }
        };
        // Skipped if releaseSwitcherState has already cancelled and nulled the logo timer.
        if (logoTimer != null) {

            // 1.8秒后执行该操作
            logoTimer.schedule(logoTimerTask, logoDelayMs);
        }
    }

    /**
     * Checks the dot at the given index and clears all the others; an index past the last dot
     * leaves every dot unchecked.
     */
    private void updateIndicatorChecked(int indicator) {
        int j = rg_loading_group.getChildCount();
        for (int i = 0; i < j; i++) {
            RadioButton rb = (RadioButton) rg_loading_group.getChildAt(i);
            if (indicator == i) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
        }
    }
}
