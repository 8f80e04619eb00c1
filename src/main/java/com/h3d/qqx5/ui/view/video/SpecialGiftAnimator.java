/*
 * Plays full-screen gift animations over a video room, one at a time, taken from two queues.
 * enqueueGift files an item into freeQueue or the capped othersGiftQueue. When nothing is
 * dispatching, it starts dispatchNextGift, which pops freeQueue first and passes the gift type to
 * playAnimationForType. Six types use native view animations built from ImageViews added to the
 * container; every other type, and the dice type's backdrop, loads an HTML page into the shared
 * WebView. Each native animation's end, a page's navigation request or a 10 s timeout calls
 * continueDispatch, which chains to the next gift until both queues are empty and isDispatching is
 * cleared.
 */
package com.h3d.qqx5.ui.view.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.RankedItem;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.NoneTouchWebView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialGiftAnimator {
    /**
     * Cap on othersGiftQueue. Once 100 items are queued, insertOthersGift drops the oldest before
     * adding, so that queue never grows past 100. freeQueue has no such cap.
     */
    public static final int commonGiftLimit = 100;

    private static final String TAG = "VideoRoomSpecialGiftAnimation";

    /**
     * Frame order for the heart sequence shown once the rocket reaches the center. The list is
     * static, so every instance shares it, and changing it affects all of them.
     */
    public static List<Integer> heartFrameIds = new ArrayList<Integer>();

    static {
        heartFrameIds.add(R.drawable.gift_btaoxin001);
        heartFrameIds.add(R.drawable.gift_btaoxin002);
        heartFrameIds.add(R.drawable.gift_btaoxin003);
        heartFrameIds.add(R.drawable.gift_btaoxin004);
        heartFrameIds.add(R.drawable.gift_btaoxin005);
        heartFrameIds.add(R.drawable.gift_btaoxin006);
        heartFrameIds.add(R.drawable.gift_btaoxin007);
        heartFrameIds.add(R.drawable.gift_btaoxin008);
        heartFrameIds.add(R.drawable.gift_btaoxin009);
        heartFrameIds.add(R.drawable.gift_btaoxin0010);
        heartFrameIds.add(R.drawable.gift_btaoxin0011);
    }

    /**
     * Frame order for the rocket body sequence. Like heartFrameIds, it is shared by every
     * instance.
     */
    public static List<Integer> rocketFrameIds = new ArrayList<Integer>();

    static {
        rocketFrameIds.add(R.drawable.gift_huojian_001);
        rocketFrameIds.add(R.drawable.gift_huojian_002);
        rocketFrameIds.add(R.drawable.gift_huojian_003);
        rocketFrameIds.add(R.drawable.gift_huojian_004);
        rocketFrameIds.add(R.drawable.gift_huojian_005);
        rocketFrameIds.add(R.drawable.gift_huojian_006);
        rocketFrameIds.add(R.drawable.gift_huojian_007);
        rocketFrameIds.add(R.drawable.gift_huojian_008);
        rocketFrameIds.add(R.drawable.gift_huojian_009);
    }

    /**
     * Nominal totals returned by getAnimationDuration. The native animations also derive their
     * timings from mediumAnimDuration, e.g. 2500 - 1300 = 1200 ms for the rocket's climb.
     */
    private static final int defaultAnimDuration = 3000;
    private static final int smallAnimDuration    = 2500;
    private static final int mediumAnimDuration = 2500;
    private static final int largeAnimDuration    = 3000;
    private static final int lowAnimDuration    = 2500;
    private static final int highAnimDuration    = 3000;

    private Context context;

    private ViewGroup container;

    /**
     * When true, every position calculation uses the screen height as the width and the screen
     * width as the height, and the balloon clouds swap their vertical slots.
     */
    private boolean reversed = false;

    /**
     * Views of the native animation currently on screen. Each is set when its animation builds it,
     * and nulled by the end runnable, clearAllViews or clearViewRefs. End runnables skip removal
     * when any of their views is already null.
     */
    private ImageView heartView = null;

    private ImageView rocketView = null;

    private RelativeLayout balloonLayout = null;

    private ImageView cloudTop = null;

    private ImageView cloudBottom = null;

    private ImageView diamondBg, diamondFrames;

    private ImageView lampBg;

    private ImageView lampGlow;

    private ImageView pickupBg;

    private ImageView pickupLight;

    private ImageView pickupRight;

    private ImageView pickupLeft;

    private ImageView dice1View;

    private ImageView dice2View;

    private ImageView dice3View;

    /**
     * Filled on the first balloon play and reused afterwards. It is kept per instance, unlike the
     * static heart and rocket lists.
     */
    private List<Integer> balloonFrameIds = null;

    /**
     * Filled on the first diamond play and reused afterwards, like balloonFrameIds.
     */
    private List<Integer> diamondFrameIds = null;

    /**
     * True from the moment enqueueGift starts a dispatch until dispatchNextGift finds both queues
     * empty. While it is true, enqueueGift only queues, and the running animation's end pulls the
     * next item.
     */
    private boolean isDispatching = false;

    /**
     * Items whose isHidden() is false. Capped at commonGiftLimit, with the oldest dropped first.
     */
    private ArrayList<RankedItem> othersGiftQueue = new ArrayList<RankedItem>();

    /**
     * Items whose isHidden() is true. Uncapped, and popped before anything in othersGiftQueue.
     */
    private ArrayList<RankedItem> freeQueue = new ArrayList<RankedItem>();

    /**
     * Shared by every H5 gift, so only one page plays at a time; stopH5Animation blanks and hides
     * it between plays.
     */
    private NoneTouchWebView webView;

    /**
     * Module that maps a gift type and the reversed flag to the HTML animation URL.
     */
    private VideoRoomView giftConfig;

    private View dice;

    private String logTag;

    /**
     * Root of the inflated dice overlay. It holds dice1View to dice3View, so removing it from the
     * container takes them with it.
     */
    private View diceLayout;

    String remoteGiftUrl = "http://203.0.113.30/gift/gift_48.html";

    String gift48AssetUrl = "file:///android_asset/html/gift_48.html";

    String assetUrlOne = "file:///android_asset/html/one/-1.html";

    String assetUrlTwo = "file:///android_asset/html/two/-2.html";

    String fanvasTestUrl = "file:///android_asset/html/fanvas_test.html";

    /**
     * Milliseconds before forceCompleteRunnable ends an H5 page that has not requested a
     * navigation.
     */
    private int forceCompleteDelay = 10 * 1000;

    /**
     * Fallback end for an H5 animation. It blanks and hides the WebView, then either consumes the
     * playH5Gift marker or advances the queue. shouldOverrideUrlLoading removes it when the page
     * ends first, and every showH5Animation re-arms it.
     */
    Runnable forceCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.info(TAG, "wv_advertisement shouldOverrideUrlLoading_url mForceComplateH5AnimationRunnable");
            stopH5Animation();
            if (ignoreNextUrlLoad) {
                ignoreNextUrlLoad = false;
            } else {
                continueDispatch();
            }
        }
    };

    /**
     * Configures the WebView that is already placed in the layout, once. giftConfig is fetched
     * from ModuleManager here and kept for every later URL lookup.
     */
    public SpecialGiftAnimator(Context context, String logTag, ViewGroup container, FrameLayout dummyView,
                               NoneTouchWebView webView, boolean reversed) {
        this.context = context;
        this.container = container;
        this.logTag = logTag;
        this.webView = webView;
        this.reversed = reversed;

        this.giftConfig = ModuleManager.getInstance().getModule(VideoRoomView.class);

        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Starts hidden; showH5Animation makes it visible only when a page is loaded.
        webView.setVisibility(View.GONE);
        webView.setBackgroundColor(0); // 设置背景色透明，
        webView.setClickable(false);
        webView.setFocusable(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // JavaScript must stay enabled, because the dice page signals through an alert that
        // onJsAlert intercepts.
        webView.getSettings().setJavaScriptEnabled(true);//设置前台可以执行js
        webView.getSettings().setLoadWithOverviewMode(true);//适应可视窗大小
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);//只加载本地缓存

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The dice page marks the moment to show the native dice with an alert whose
                // message contains "onDice". That alert is consumed here; other alerts are left
                // to the WebView's default handling.
                if (message.indexOf("onDice")!=-1) {
                    showDiceLayout();
                    result.confirm();
                    return true;
                }
                return false;
            }
        });

        // The page decides when it is over. Any navigation it requests is treated as the end
        // signal, the load itself is suppressed, and the queue moves on.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger2.info(TAG, "wv_advertisement shouldOverrideUrlLoading_url:"
                    + url);
                // H5动画结束；游戏礼物需要延时隐藏骰子
                UiHandler.getInstance().removeCallback(forceCompleteRunnable);
                stopH5Animation();

                // A page started by playH5Gift was not dequeued, so its end only clears the marker
                // instead of advancing the queue. For the dice type, the native dice stay up for
                // another second before the queue advances.
                if (!ignoreNextUrlLoad) {
                    if (currentGift.getWeight() == 46) {
                        hideDiceAfterDelay();
                    } else {
                        continueDispatch();
                    }
                } else {
                    ignoreNextUrlLoad = false;
                }

                // Returning true keeps the WebView from loading the requested URL.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger2.debug(TAG, "wv_advertisement onPageFinished:" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger2.debug(TAG, "wv_advertisement onReceivedError:" + errorCode);
                view.loadData("", "text/html", "UTF-8");
            }
        });
    }

    private void showH5Animation(String url) {
        Logger2.debug(TAG, "wv_advertisement showH5Animation:" + url);
        webView.loadUrl(url);
        // The page load starts before the view is shown. Each call also re-arms the 10 s
        // force-complete timer, replacing any pending one.
        if (webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }

        scheduleForceComplete();
    }

    /**
     * Removing first keeps at most one force-complete pending, so the 10 s window is measured from
     * the latest page load.
     */
    private void scheduleForceComplete() {
        UiHandler.getInstance().removeCallback(forceCompleteRunnable);
        UiHandler.getInstance().postDelayed(forceCompleteDelay, forceCompleteRunnable);
    }

    // 整个层级的隐藏.
    public void hideContainer() {
        // Only hides the container; views added to it stay in place. showContainer, called from
        // playSpecialGift and playH5Gift, makes it visible again.
        if (container.getVisibility() != View.GONE) {
            container.setVisibility(View.GONE);
        }
    }

    // 整个层级的显示
    private void showContainer() {
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rocket (type 43). The rocket rises from below the screen to the center, the heart frames
     * then appear at the center, and the rocket exits upward before both views are removed. With
     * mediumAnimDuration at 2500, the climb runs 0-1200 ms, the heart starts at 1200 ms and the
     * exit runs 1700-2500 ms, matching getAnimationDuration(43).
     */
    public void playRocketGiftAnimation() {
        rocketView = new ImageView(context);
        addOverlayView(rocketView);

        int rocketBgWidth = DensityUtil.dpToPx(343);
        int rocketBgHeight = DensityUtil.dpToPx(327);

        int width, height;
        // Width and height are swapped when reversed, so positions are computed in the rotated
        // frame.
        if (reversed) {
            width = DensityUtil.screenHeight;
            height = DensityUtil.screenWidth;
        } else {
            width = DensityUtil.screenWidth;
            height = DensityUtil.screenHeight;
        }
        //startFromX 为默认的居中X坐标
        float startFromX = (width - rocketBgWidth) / 2f;
        //startFromY 从屏幕的最底部开始
        float startFromY = height;
        //toLastY 为居中的Y坐标
        float toLastY = (height - rocketBgHeight) / 2f;
        //toExistY 为完全隐藏的坐标
        float toExistY = -rocketBgHeight;

        Logger2.debug(logTag, "playRocketGiftAnimation xPostion" + startFromX + "  starFromY="
            + startFromY + "  xPostion=" + startFromX + " toLastY=" + toExistY);

        RelativeLayout.LayoutParams rocketFrameP = new RelativeLayout.LayoutParams(rocketBgWidth,
            rocketBgHeight);
        rocketView.setLayoutParams(rocketFrameP);

        //播放火箭中的序列帧--------------------
        GifAnimationManager.getInstance().setPngGifToImageView(rocketView, rocketFrameIds, 100, false, logTag);

        //----播放心形的序列帧
        heartView = new ImageView(context);
        addOverlayView(heartView);

        int heartBgWidth = DensityUtil.dpToPx(360);
        int heartBgHeight = DensityUtil.dpToPx(328);

        RelativeLayout.LayoutParams heartFrameP = new RelativeLayout.LayoutParams(heartBgWidth, heartBgHeight);

        heartView.setLayoutParams(heartFrameP);
        // 心形序列帧默认先隐藏，火箭进入完成后再显示
        heartView.setVisibility(View.GONE);
        // 心形的起始位置
        heartView.setTranslationX((width - heartBgWidth) / 2f);
        heartView.setTranslationY((height - heartBgHeight) / 2f);

        // The X holder animates from startFromX to itself, so it only pins the rocket
        // horizontally. It is reused by both the climb and the exit.
        PropertyValuesHolder ppstransX = PropertyValuesHolder.ofFloat("translationX", startFromX, startFromX);
        PropertyValuesHolder ppstransY = PropertyValuesHolder.ofFloat("translationY", startFromY, toLastY);
        PropertyValuesHolder ppstransToEndY = PropertyValuesHolder.ofFloat("translationY", toLastY, toExistY);

        ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(rocketView, ppstransX, ppstransY);
        move.setDuration(mediumAnimDuration - 1300);
        move.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Guarded because clearAllViews or clearViewRefs may have nulled the heart before
                // the climb ends.
                if (heartView != null) {
                    heartView.setVisibility(View.VISIBLE);
                    GifAnimationManager.getInstance().setPngGifToImageView(heartView, heartFrameIds, 50, true, logTag);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        move.start();

        // Started right away with a delay instead of chained on move's end. The pause at center
        // comes from the arithmetic: the exit starts at 2500-800 = 1700 ms and lasts 2500-1700 =
        // 800 ms, leaving the rocket still from 1200 to 1700 ms.
        ObjectAnimator backMove = ObjectAnimator.ofPropertyValuesHolder(rocketView, ppstransX, ppstransToEndY);
        backMove.setStartDelay(mediumAnimDuration - 800);
        backMove.setDuration(mediumAnimDuration - 1700);
        backMove.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleanup and continueDispatch are posted to UiHandler, so they run after this
                // callback returns. continueDispatch runs even when the views were already
                // cleared, which keeps the queue moving.
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (heartView != null && rocketView != null) {
                            heartView.setImageDrawable(null);
                            rocketView.setImageDrawable(null);

                            container.removeView(heartView);
                            container.removeView(rocketView);

                            heartView = null;
                            rocketView = null;
                        }
                        continueDispatch();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        backMove.start();
    }

    /**
     * Affects only animations started afterwards; views already animating keep the positions they
     * were given.
     */
    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * Blanks the page without hiding the WebView or cancelling the force-complete timer.
     * stopH5Animation both blanks and hides.
     */
    public void resetWebView() {
        webView.loadUrl("about:blank");
    }

    /**
     * Removes every tracked native view from the container, hides the WebView, and nulls the
     * references so pending end runnables skip their removals. Running animators are not cancelled
     * here, so their end callbacks still call continueDispatch.
     */
    public void clearAllViews() {
        // Handle fire balloon views
        if (balloonLayout != null) {
            container.removeView(balloonLayout);
            container.removeView(cloudBottom);
            balloonLayout = null;
        }

        if (cloudTop != null) {
            container.removeView(cloudTop);
            cloudTop = null;
        }

        if (cloudBottom != null) {
            container.removeView(cloudBottom);
            cloudBottom = null;
        }

        //handle diamond views
        if (diamondBg != null) {
            container.removeView(diamondBg);
            diamondBg = null;
        }

        if (diamondFrames != null) {
            container.removeView(diamondFrames);
            diamondFrames = null;
        }

        if (pickupBg != null) {
            container.removeView(pickupBg);
            pickupBg = null;
        }

        if (pickupLight != null) {
            container.removeView(pickupLight);
            pickupLight = null;
        }

        if (pickupRight != null) {
            container.removeView(pickupRight);
            pickupRight = null;
        }

        if (pickupLeft != null) {
            container.removeView(pickupLeft);
            pickupLeft = null;
        }

        // The dice faces live inside diceLayout, which is removed below, so only their references
        // are dropped here.
        if (dice1View != null) {
            dice1View = null;
        }

        if (dice2View != null) {
            dice2View = null;
        }

        if (dice3View != null) {
            dice3View = null;
        }

        if (diceLayout != null) {
            container.removeView(diceLayout);
            diceLayout = null;
        }

        if (lampBg != null) {
            container.removeView(lampBg);
            lampBg = null;
        }

        if (lampGlow != null) {
            container.removeView(lampGlow);
            lampGlow = null;
        }

        if (heartView != null) {
            container.removeView(heartView);
            heartView = null;
        }

        if (rocketView != null) {
            container.removeView(rocketView);
            rocketView = null;
        }

        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        }
    }

    // 插入到容器最后一个子视图之前
    public void addOverlayView(View view, ViewGroup.LayoutParams layoutParams) {
        // Inserts at index childCount - 1, just before the container's current last child, so that
        // child stays drawn above the gift views. Example: with 3 children, the new view goes to
        // index 2 and the old third child moves to index 3.
        container.addView(view, container.getChildCount() - 1, layoutParams);
    }

    public void addOverlayView(View view) {
        container.addView(view, container.getChildCount() - 1, 2);
    }

    /**
     * Fire balloon (type 44). A balloon frame sequence travels diagonally over
     * defaultAnimDuration, from just off the bottom-right to just off the top-left, while two
     * cloud images sit at opposite sides. All three views are removed at the end.
     */
    public void playFireBalloonAnimation() {
        // 初始化实际的礼物容器。
        balloonLayout = (RelativeLayout) View.inflate(context,
            R.layout.fire_balloon_gift_animation_container, null);

        ImageView iv_fire_balloon_gift_icon = (ImageView) balloonLayout
            .findViewById(R.id.iv_fire_balloon_icon);
        iv_fire_balloon_gift_icon
            .setImageDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.gift_reqiqiuxin));
        ImageView iv_fire_balloon_frames = (ImageView) balloonLayout
            .findViewById(R.id.iv_fire_balloon_gif_bg);

        // 正式开始渲染动画
        int balloonFrameWidth = DensityUtil.dpToPx(97);
        int balloonFrameHeight = DensityUtil.dpToPx(308);

        int cloudWidth = DensityUtil.dpToPx(278);
        int cloudHeight = DensityUtil.dpToPx(150);

        int width, height;
        if (reversed) {
            width = DensityUtil.screenHeight;
            height = DensityUtil.screenWidth;
        } else {
            width = DensityUtil.screenWidth;
            height = DensityUtil.screenHeight;
        }
        // Example on 1920x1080 where dpToPx gives 194 for 97 dp and 616 for 308 dp. The layout
        // moves from (1920, 464) to (-194, 0): it starts just past the right edge with its bottom
        // on the screen bottom, and ends just past the left edge at the top.
        float startFromX = width;
        float startFromY = height - balloonFrameHeight;
        float toLastX = -balloonFrameWidth;
        float toLastY = 0;

        cloudTop = (ImageView) View.inflate(context, R.layout.special_gift_animation_view_containor, null);
        cloudTop.setImageDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.gift_reqiqiuyuncai));

        cloudBottom = (ImageView) View.inflate(context, R.layout.special_gift_animation_view_containor, null);
        cloudBottom.setImageDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.gift_reqiqiuyuncai));

        RelativeLayout.LayoutParams cloudTopLayoutParams = new RelativeLayout.LayoutParams(cloudWidth, cloudHeight);

        RelativeLayout.LayoutParams cloudBottomLayoutParams = new RelativeLayout.LayoutParams(cloudWidth, cloudHeight);

        // Cloud margins use the container's current width and height, which are zero before its
        // first layout pass. When not reversed, cloudTop sits at the left 220 dp above the bottom
        // and cloudBottom at the right 173 dp from the top; reversed swaps their vertical slots.
        // Example: a 1080 px tall container with dpToPx(220) = 440 gives a topMargin of 640.
        if (reversed) {
            cloudTopLayoutParams.leftMargin = 0;
            cloudTopLayoutParams.topMargin = DensityUtil.dpToPx(173);
            addOverlayView(cloudTop, cloudTopLayoutParams);

            cloudBottomLayoutParams.leftMargin = container.getWidth() - cloudWidth;
            cloudBottomLayoutParams.topMargin = container.getHeight() - DensityUtil.dpToPx(220);
            addOverlayView(cloudBottom, cloudBottomLayoutParams);
        } else {
            cloudTopLayoutParams.leftMargin = 0;
            cloudTopLayoutParams.topMargin = container.getHeight() - DensityUtil.dpToPx(220);
            addOverlayView(cloudTop, cloudTopLayoutParams);

            cloudBottomLayoutParams.leftMargin = container.getWidth() - cloudWidth;
            cloudBottomLayoutParams.topMargin = DensityUtil.dpToPx(173);
            addOverlayView(cloudBottom, cloudBottomLayoutParams);
        }

        Logger2.debug(logTag, "playFireBalloonAnimation startFromX" + startFromX + "  toLastX=" + toLastX
            + "  starFromY=" + startFromY + " toLastY=" + toLastY);

        RelativeLayout.LayoutParams fireBalloonFrameP = new RelativeLayout.LayoutParams(
            balloonFrameWidth, balloonFrameHeight);

        // Built once per instance and kept for later plays.
        if (balloonFrameIds == null) {
            balloonFrameIds = new ArrayList<Integer>();
            balloonFrameIds.add(R.drawable.gift_reqiqiu_1);
            balloonFrameIds.add(R.drawable.gift_reqiqiu_2);
            balloonFrameIds.add(R.drawable.gift_reqiqiu_3);
            balloonFrameIds.add(R.drawable.gift_reqiqiu_4);
            balloonFrameIds.add(R.drawable.gift_reqiqiu_5);
            balloonFrameIds.add(R.drawable.gift_reqiqiu_6);
            balloonFrameIds.add(R.drawable.gift_reqiqiu_7);
            balloonFrameIds.add(R.drawable.gift_reqiqiu_8);
            balloonFrameIds.add(R.drawable.gift_reqiqiu_9);
        }

        balloonLayout.setVisibility(View.VISIBLE);

        //展示序列帧
        GifAnimationManager.getInstance().setPngGifToImageView(iv_fire_balloon_frames, balloonFrameIds, 100, false, logTag);
        //调整位置
        addOverlayView(balloonLayout, fireBalloonFrameP);

        PropertyValuesHolder ppstransX = PropertyValuesHolder.ofFloat("translationX", startFromX, toLastX);
        PropertyValuesHolder ppstransY = PropertyValuesHolder.ofFloat("translationY", startFromY, toLastY);

        ObjectAnimator moveBG = ObjectAnimator.ofPropertyValuesHolder(balloonLayout, ppstransX, ppstransY);
        moveBG.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Logger2.debug(logTag, "gif_duration_playFireBalloonAnimation_end");
                // 动画播放完毕删除礼物的view。
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Removal needs all three references. If clearAllViews got there first,
                        // the views are already gone and only continueDispatch runs.
                        if (cloudTop != null && cloudBottom != null && balloonLayout != null) {
                            container.removeView(cloudTop);
                            container.removeView(cloudBottom);

                            container.removeView(balloonLayout);
                            cloudTop = null;
                            cloudBottom = null;
                            balloonLayout = null;
                        }
                        continueDispatch();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        moveBG.setDuration(defaultAnimDuration);
        moveBG.start();
    }

    /**
     * Diamond (type 19). The backdrop scales in from zero over 500 ms, and the frame sequence
     * starts when that ends. Both layers then fade out from 2300 to 3000 ms (duration 2500-1800 =
     * 700), matching defaultAnimDuration in getAnimationDuration(19).
     */
    public void playDiamondAnimation() {
        //播放背景图
        diamondBg = new ImageView(context);
        addOverlayView(diamondBg);

        int diamondBgWidth = DensityUtil.dpToPx(151);
        int diamondBgHeight = DensityUtil.dpToPx(180);

        RelativeLayout.LayoutParams diamondBgParams = new RelativeLayout.LayoutParams(diamondBgWidth, diamondBgHeight);
        // Both layers are centered in the container, so the 151x180 dp backdrop sits inside the
        // 178x211 dp frame box.
        diamondBgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        diamondBg.setLayoutParams(diamondBgParams);
        diamondBg.setImageDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.liwu_zuanjie_ditu));

        //播放前景序列帧
        diamondFrames = new ImageView(context);
        addOverlayView(diamondFrames);

        int diamondFramesWidth = DensityUtil.dpToPx(178);
        int diamondFramesHeight = DensityUtil.dpToPx(211);

        RelativeLayout.LayoutParams diamondFramesParams = new RelativeLayout.LayoutParams(diamondFramesWidth, diamondFramesHeight);
        diamondFramesParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        diamondFrames.setLayoutParams(diamondFramesParams);

        if (diamondFrameIds == null) {
            diamondFrameIds = new ArrayList<Integer>();
            diamondFrameIds.add(R.drawable.liwu_zuanjie_01);
            diamondFrameIds.add(R.drawable.liwu_zuanjie_02);
            diamondFrameIds.add(R.drawable.liwu_zuanjie_03);
            diamondFrameIds.add(R.drawable.liwu_zuanjie_04);
            diamondFrameIds.add(R.drawable.liwu_zuanjie_05);
            diamondFrameIds.add(R.drawable.liwu_zuanjie_06);
        }

        //避免被底图盖住展示，先播放底图
        PropertyValuesHolder ppsX = PropertyValuesHolder.ofFloat("scaleX", 0, 1f);
        PropertyValuesHolder ppsY = PropertyValuesHolder.ofFloat("scaleY", 0, 1f);

        ObjectAnimator fontBgScale = ObjectAnimator.ofPropertyValuesHolder(diamondBg, ppsX, ppsY);
        AnimatorSet setBg = new AnimatorSet();
        setBg.play(fontBgScale);
        setBg.setDuration(500);
        setBg.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The frames view gets its sequence only now, so it shows nothing during the
                // backdrop's scale-in. It is skipped if the view was cleared meanwhile.
                if (diamondFrames != null) {
                    GifAnimationManager.getInstance().setPngGifToImageView(diamondFrames, diamondFrameIds, 128, false, logTag);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        setBg.start();

        // One alpha holder drives both fade animators. This set is started independently with a
        // fixed delay, not chained to setBg.
        PropertyValuesHolder ppsAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ObjectAnimator bgFadeOut = ObjectAnimator.ofPropertyValuesHolder(diamondBg, ppsAlpha);
        ObjectAnimator frameFadeOut = ObjectAnimator.ofPropertyValuesHolder(diamondFrames, ppsAlpha);

        AnimatorSet setFadeOut = new AnimatorSet();
        setFadeOut.play(bgFadeOut).with(frameFadeOut);

        setFadeOut.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Same guard-then-advance pattern as the other end runnables: removal only
                        // with both views present, continueDispatch in every case.
                        if (diamondBg != null && diamondFrames != null) {
                            container.removeView(diamondBg);
                            container.removeView(diamondFrames);

                            diamondBg = null;
                            diamondFrames = null;
                        }

                        continueDispatch();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        setFadeOut.setDuration(mediumAnimDuration - 1800);
        setFadeOut.setStartDelay(2300);
        setFadeOut.start();
    }

    /**
     * Lamp (type 38). Lamp and glow fly in together from beyond the top-right to the center in 500
     * ms. The glow then runs five 250 ms alpha steps from 500 to 1750 ms, ending transparent. From
     * 1700 to 2450 ms only the lamp flies off toward the bottom-left, and both views are then
     * removed.
     */
    public void playLampAnimation() {
        //播放背景
        //--起始动画
        lampBg = new ImageView(context);
        addOverlayView(lampBg);

        int lampBgWidth = DensityUtil.dpToPx(194);
        int lampBgHeight = DensityUtil.dpToPx(132);

        RelativeLayout.LayoutParams lampBgParams = new RelativeLayout.LayoutParams(lampBgWidth, lampBgHeight);
        lampBg.setLayoutParams(lampBgParams);
        lampBg.setImageDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.liwu_mashaladi_ditu));
        lampBg.setVisibility(View.VISIBLE);

        //播放光晕
        lampGlow = new ImageView(context);
        addOverlayView(lampGlow);

        int lampGlowWidth = DensityUtil.dpToPx(213);
        int lampGlowHeight = DensityUtil.dpToPx(152);

        RelativeLayout.LayoutParams lampGlowParams = new RelativeLayout.LayoutParams(lampGlowWidth, lampGlowHeight);
        // The glow is offset 70 dp left and 40 dp down from the layout origin. Identical
        // translations afterwards keep it in step with the lamp.
        lampGlowParams.setMargins(DensityUtil.dpToPx(-70), DensityUtil.dpToPx(40), 0, 0);
        lampGlow.setLayoutParams(lampGlowParams);

        lampGlow.setImageDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.liwu_mashaladi_dengguang));

        int width, height;
        if (reversed) {
            width = DensityUtil.screenHeight;
            height = DensityUtil.screenWidth;
        } else {
            width = DensityUtil.screenWidth;
            height = DensityUtil.screenHeight;
        }

        // Example on 1920x1080 where dpToPx gives 388x264 for the lamp and 126 for 63 dp. X runs
        // from 1920+388-126 = 2182 to 960-194 = 766, and Y runs from dpToPx(-20) to 540-132 = 408.
        float startFrom_X = width + lampBgWidth - DensityUtil.dpToPx(63);
        float toFrontX = (width / 2f) - (lampBgWidth / 2f);

        float startFrom_Y = DensityUtil.dpToPx(-20);
        float toFrontY = (height / 2f) - (lampBgHeight / 2f);

        AnimatorSet lampInFrotn = new AnimatorSet();

        ObjectAnimator moveXBg = ObjectAnimator.ofFloat(lampBg, "translationX", startFrom_X, toFrontX);
        ObjectAnimator moveYBg = ObjectAnimator.ofFloat(lampBg, "translationY", startFrom_Y, toFrontY);

        ObjectAnimator moveXGlow = ObjectAnimator.ofFloat(lampGlow, "translationX", startFrom_X, toFrontX);
        ObjectAnimator moveYGlow = ObjectAnimator.ofFloat(lampGlow, "translationY", startFrom_Y, toFrontY);

        lampInFrotn.play(moveXBg).with(moveYBg).with(moveXGlow).with(moveYGlow);
        lampInFrotn.setDuration(500);
        lampInFrotn.start();

        //! 闪光 ！
        ObjectAnimator scaleOfAlphaGloW_1 = ObjectAnimator.ofFloat(lampGlow, "alpha", 1.0f, 0.15f);
        ObjectAnimator scaleOfAlphaGloW_2 = ObjectAnimator.ofFloat(lampGlow, "alpha", 0.15f, 1.0f);
        ObjectAnimator scaleOfAlphaGloW_3 = ObjectAnimator.ofFloat(lampGlow, "alpha", 1.0f, 0.15f);
        ObjectAnimator scaleOfAlphaGloW_4 = ObjectAnimator.ofFloat(lampGlow, "alpha", 0.15f, 1.0f);
        ObjectAnimator scaleOfAlphaGloW_5 = ObjectAnimator.ofFloat(lampGlow, "alpha", 1.0f, 0);

        scaleOfAlphaGloW_1.setDuration(250);
        scaleOfAlphaGloW_2.setDuration(250);
        scaleOfAlphaGloW_3.setDuration(250);
        scaleOfAlphaGloW_4.setDuration(250);
        scaleOfAlphaGloW_5.setDuration(250);

        //设置动画级联
        AnimatorSet lampAlphaSet = new AnimatorSet();
        lampAlphaSet.play(scaleOfAlphaGloW_1);
        lampAlphaSet.play(scaleOfAlphaGloW_2).after(scaleOfAlphaGloW_1);
        lampAlphaSet.play(scaleOfAlphaGloW_3).after(scaleOfAlphaGloW_2);
        lampAlphaSet.play(scaleOfAlphaGloW_4).after(scaleOfAlphaGloW_3);
        lampAlphaSet.play(scaleOfAlphaGloW_5).after(scaleOfAlphaGloW_4);

        // The delay equals the fly-in length, so flashing begins once the lamp is centered.
        lampAlphaSet.setStartDelay(500);
        lampAlphaSet.start();

        // 飞出
        float flyOffsetY = DensityUtil.dpToPx(213);

        // Only lampBg flies out. The glow is not moved and finishes fading to zero at 1750 ms, 50
        // ms into the exit.
        ObjectAnimator lampFly_X = ObjectAnimator.ofFloat(lampBg, "translationX", toFrontX, -lampBgWidth);
        ObjectAnimator lampFly_Y = ObjectAnimator.ofFloat(lampBg, "translationY", toFrontY, toFrontY + flyOffsetY);

        AnimatorSet lampFly = new AnimatorSet();

        lampFly.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (lampBg != null && lampGlow != null) {

                            container.removeView(lampBg);
                            container.removeView(lampGlow);

                            lampBg = null;
                            lampGlow = null;
                        }

                        continueDispatch();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

        lampFly.setDuration(750);
        // Starts 2500 - 800 = 1700 ms after launch and lasts 750 ms, so the lamp is gone by 2450
        // ms, inside the 2500 ms reported for type 38.
        lampFly.setStartDelay(mediumAnimDuration - 800);
        lampFly.play(lampFly_X).with(lampFly_Y);
        lampFly.start();
    }

    /**
     * Pickup (type 48). Backdrop, headlight and two side pieces slide in together for 500 ms. The
     * side pieces then grow and fade in over 1250 ms while the headlight flashes. From 1700 ms the
     * backdrop slides off toward the bottom-left as the side pieces fade, and all four views are
     * removed at about 2450 ms.
     */
    public void playPickupAnimation() {
        int weiqiWidth = DensityUtil.dpToPx(138);
        int weiqiHeight = DensityUtil.dpToPx(248);

        //播放左边苇棋
        pickupLeft = new ImageView(context);
        addOverlayView(pickupLeft);

        RelativeLayout.LayoutParams leftWeiQiParams = new RelativeLayout.LayoutParams(weiqiWidth, weiqiHeight);
        pickupLeft.setLayoutParams(leftWeiQiParams);
        // The margins are set on the params object already attached to the view, so they apply at
        // its next layout.
        leftWeiQiParams.setMargins(DensityUtil.dpToPx(130), DensityUtil.dpToPx(-50), 0, 0);
        pickupLeft.setImageDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.liwu_halei_weiqi));

        //播放背景图
        pickupBg = new ImageView(context);
        addOverlayView(pickupBg);

        int pickupBgWidth = DensityUtil.dpToPx(182);
        int pickupBgHeight = DensityUtil.dpToPx(148);

        RelativeLayout.LayoutParams pickupBgParams = new RelativeLayout.LayoutParams(pickupBgWidth, pickupBgHeight);
        pickupBg.setLayoutParams(pickupBgParams);
        pickupBg.setImageDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.liwu_halei_ditu));

        //播放车灯
        pickupLight = new ImageView(context);
        addOverlayView(pickupLight);

        int pickupLightWidth = DensityUtil.dpToPx(156);
        int pickupLightHeight = DensityUtil.dpToPx(67);

        RelativeLayout.LayoutParams pickupLightParams = new RelativeLayout.LayoutParams(pickupLightWidth, pickupLightHeight);
        pickupLight.setLayoutParams(pickupLightParams);
        pickupLightParams.setMargins(DensityUtil.dpToPx(5), 0, 0, 0);
        pickupLight.setImageDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.liwu_halei_chedeng));

        //播放右边苇棋
        pickupRight = new ImageView(context);
        addOverlayView(pickupRight);

        RelativeLayout.LayoutParams rightWeiQiParams = new RelativeLayout.LayoutParams(weiqiWidth, weiqiHeight);
        pickupRight.setLayoutParams(rightWeiQiParams);
        rightWeiQiParams.setMargins(DensityUtil.dpToPx(160), DensityUtil.dpToPx(-30), 0, 0);

        pickupRight.setImageDrawable(DrawableHelper.getDrawableById(logTag, R.drawable.liwu_halei_weiqi));

        // Pivot at x 0 and y 124 dp, half of the 248 dp height, so the scale-in grows each side
        // piece from the middle of its left edge.
        pickupLeft.setPivotX(0);
        pickupLeft.setPivotY(DensityUtil.dpToPx(124));

        pickupRight.setPivotX(0);
        pickupRight.setPivotY(DensityUtil.dpToPx(124));

        int width, height;
        if (reversed) {
            width = DensityUtil.screenHeight;
            height = DensityUtil.screenWidth;
        } else {
            width = DensityUtil.screenWidth;
            height = DensityUtil.screenHeight;
        }

        // Hidden until their scale-in starts, so they do not show at full size during the slide;
        // onAnimationStart of the left scale reveals both.
        pickupLeft.setVisibility(View.INVISIBLE);
        pickupRight.setVisibility(View.INVISIBLE);

        // Example on 1920x1080 where dpToPx gives 364x296 for the backdrop, 126 for 63 dp and 104
        // for 52 dp. X runs from 1920-126 = 1794 to 960-182 = 778, and Y runs from 104 to 540-148
        // = 392.
        float pickupBgFrom_X = width - DensityUtil.dpToPx(63);
        float pickupBgTo_X = (width / 2f) - (pickupBgWidth / 2f);

        float pickupBgFrom_Y = DensityUtil.dpToPx(52);
        float pickupBgToFront_Y = (height / 2f) - (pickupBgHeight / 2f);

        // These holders are shared by all four slide-in animators, so the layers move by the same
        // translation and keep their margin offsets to one another.
        PropertyValuesHolder TranslationX_In = PropertyValuesHolder.ofFloat("translationX", pickupBgFrom_X, pickupBgTo_X);
        PropertyValuesHolder TranslationY_In = PropertyValuesHolder.ofFloat("translationY", pickupBgFrom_Y, pickupBgToFront_Y);

        PropertyValuesHolder ScaleX_In_L = PropertyValuesHolder.ofFloat("scaleX", 0, 1.0f);
        PropertyValuesHolder ScaleY_In_L = PropertyValuesHolder.ofFloat("scaleY", 0, 1.0f);

        PropertyValuesHolder ppsAlpha_In = PropertyValuesHolder.ofFloat("alpha", 0, 1.0f);

        PropertyValuesHolder ppsAlpha_Out = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0);

        //播放四个层的位移动画
        AnimatorSet pickupBgAnim = new AnimatorSet();
        ObjectAnimator pickupBgAnimMove = ObjectAnimator.ofPropertyValuesHolder(pickupBg, TranslationX_In, TranslationY_In);
        ObjectAnimator pickupLightAnimMove = ObjectAnimator.ofPropertyValuesHolder(pickupLight, TranslationX_In, TranslationY_In);
        ObjectAnimator pickupWeiQiLeftAnimMove = ObjectAnimator.ofPropertyValuesHolder(pickupLeft, TranslationX_In, TranslationY_In);
        ObjectAnimator pickupWeiQiRightAnimMove = ObjectAnimator.ofPropertyValuesHolder(pickupRight, TranslationX_In, TranslationY_In);
        ObjectAnimator pickupWeiQiLeftAnim = ObjectAnimator.ofPropertyValuesHolder(pickupLeft, ppsAlpha_In, ScaleX_In_L, ScaleY_In_L);
        ObjectAnimator pickupWeiQiRightAnim = ObjectAnimator.ofPropertyValuesHolder(pickupRight, ppsAlpha_In, ScaleX_In_L, ScaleY_In_L);

        pickupBgAnimMove.setDuration(500);
        pickupWeiQiLeftAnimMove.setDuration(500);
        pickupWeiQiRightAnimMove.setDuration(500);
        pickupLightAnimMove.setDuration(500);
        pickupWeiQiLeftAnim.setDuration(1250);
        pickupWeiQiLeftAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (pickupLeft != null && pickupRight != null) {
                    pickupLeft.setVisibility(View.VISIBLE);
                    pickupRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        pickupWeiQiRightAnim.setDuration(1250);

        // The two play() calls build one graph. The four slides run together, and the two
        // scale-fades start once pickupBgAnimMove ends, at 500 ms.
        pickupBgAnim.play(pickupWeiQiLeftAnim).with(pickupWeiQiRightAnim).after(pickupBgAnimMove);
        pickupBgAnim.play(pickupBgAnimMove).with(pickupWeiQiLeftAnimMove).with(pickupWeiQiRightAnimMove).with(pickupLightAnimMove);

        pickupBgAnim.start();

        //闪光动画

        ObjectAnimator lampAlphaPickup_1 = ObjectAnimator.ofFloat(pickupLight, "alpha", 1.0f, 0.15f);
        ObjectAnimator lampAlphaPickup_2 = ObjectAnimator.ofFloat(pickupLight, "alpha", 0.15f, 1.0f);
        ObjectAnimator lampAlphaPickup_3 = ObjectAnimator.ofFloat(pickupLight, "alpha", 1.0f, 0.15f);
        ObjectAnimator lampAlphaPickup_4 = ObjectAnimator.ofFloat(pickupLight, "alpha", 0.15f, 1.0f);
        ObjectAnimator lampAlphaPickup_5 = ObjectAnimator.ofFloat(pickupLight, "alpha", 1.0f, 0);

        lampAlphaPickup_1.setDuration(250);
        lampAlphaPickup_2.setDuration(250);
        lampAlphaPickup_3.setDuration(250);
        lampAlphaPickup_4.setDuration(250);
        lampAlphaPickup_5.setDuration(250);

        //设置动画级联
        AnimatorSet alphaPickupLightAnimSet = new AnimatorSet();
        alphaPickupLightAnimSet.play(lampAlphaPickup_1);
        alphaPickupLightAnimSet.play(lampAlphaPickup_2).after(lampAlphaPickup_1);
        alphaPickupLightAnimSet.play(lampAlphaPickup_3).after(lampAlphaPickup_2);
        alphaPickupLightAnimSet.play(lampAlphaPickup_4).after(lampAlphaPickup_3);
        alphaPickupLightAnimSet.play(lampAlphaPickup_5).after(lampAlphaPickup_4);

        // Same five-step flash as the lamp glow, from 500 to 1750 ms, leaving the headlight at
        // alpha zero. The exit set below does not move it.
        alphaPickupLightAnimSet.setStartDelay(500);
        alphaPickupLightAnimSet.start();

        float translationY = DensityUtil.dpToPx(213);

        PropertyValuesHolder TranslationX_Out = PropertyValuesHolder.ofFloat("translationX", pickupBgTo_X, -pickupBgWidth);
        PropertyValuesHolder TranslationY_Out = PropertyValuesHolder.ofFloat("translationY", pickupBgToFront_Y, pickupBgToFront_Y + translationY);

        ObjectAnimator pickupBgAnimWeiQiModleAnimOutBg = ObjectAnimator.ofPropertyValuesHolder(pickupBg, TranslationX_Out, TranslationY_Out);
        ObjectAnimator pickupBgAnimWeiQiModleAnimOutLeft = ObjectAnimator.ofPropertyValuesHolder(pickupLeft, ppsAlpha_Out);
        ObjectAnimator pickupBgAnimWeiQiModleAnimOutRight = ObjectAnimator.ofPropertyValuesHolder(pickupRight, ppsAlpha_Out);

        AnimatorSet pickupBgAnimWeiQiModleOut = new AnimatorSet();

        // The set-level duration gives all three children 750 ms. With a 1700 ms start delay, the
        // exit ends at 2450 ms.
        pickupBgAnimWeiQiModleOut.setDuration(750);
        pickupBgAnimWeiQiModleOut.setStartDelay(mediumAnimDuration - 800);

        pickupBgAnimWeiQiModleOut.play(pickupBgAnimWeiQiModleAnimOutBg).with(pickupBgAnimWeiQiModleAnimOutLeft)
            .with(pickupBgAnimWeiQiModleAnimOutRight);

        pickupBgAnimWeiQiModleOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Removal requires all four references, as they may have been nulled by
                        // clearAllViews; the queue advances either way.
                        if (pickupBg != null && pickupLight != null && pickupRight != null
                            && pickupLeft != null) {
                            container.removeView(pickupBg);
                            container.removeView(pickupLight);
                            container.removeView(pickupRight);
                            container.removeView(pickupLeft);

                            pickupBg = null;
                            pickupLight = null;
                            pickupRight = null;
                            pickupLeft = null;
                        }
                        continueDispatch();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        pickupBgAnimWeiQiModleOut.start();
    }

    /**
     * Face images indexed by pip count minus one, so values 1 to 6 map to indices 0 to 5.
     */
    private int[] diceFaceIds = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
            R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};

    /**
     * Dice (type 46). Prepares a hidden full-screen dice overlay showing the three faces from
     * currentGift, then plays the H5 page for the type. The page's onDice alert shows the overlay,
     * and its navigation request triggers hideDiceAfterDelay, which removes the overlay a second
     * later and advances the queue.
     */
    private void playDiceAnimation() {
        // Drops an overlay left from a previous dice play before a new one is inflated and the
        // references are replaced.
        if (diceLayout != null && diceLayout.getParent() == container) {
            container.removeView(diceLayout);
        }
        diceLayout = View.inflate(context,
            R.layout.playdicelayout, null);
        dice1View = (ImageView) diceLayout.findViewById(R.id.dicenum1);
        dice2View = (ImageView) diceLayout.findViewById(R.id.dicenum2);
        dice3View = (ImageView) diceLayout.findViewById(R.id.dicenum3);

        int width, height;
        if (reversed) {
            width = DensityUtil.screenHeight;
            height = DensityUtil.screenWidth;
        } else {
            width = DensityUtil.screenWidth;
            height = DensityUtil.screenHeight;
        }

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        addOverlayView(diceLayout, layoutParams);
        // Kept hidden until the page raises its onDice alert.
        diceLayout.setVisibility(View.GONE);

        // 三个骰子的点数
        int dice1 = currentGift.getValueArray()[0];
        int dice2 = currentGift.getValueArray()[1];
        int dice3 = currentGift.getValueArray()[2];
        // Each value must be 1 to 6, and the value array needs at least three entries. Example:
        // values {3, 5, 1} show dice_3, dice_5 and dice_1.
        dice1View.setImageResource(diceFaceIds[dice1 - 1]);
        dice2View.setImageResource(diceFaceIds[dice2 - 1]);
        dice3View.setImageResource(diceFaceIds[dice3 - 1]);

        // The overlay is added before the page loads, so it already exists when the alert arrives.
        String url = giftConfig.getGiftAnimationUrl(currentGift.getWeight(), reversed);
        showH5Animation(url);
    }

    /**
     * Called from onJsAlert; does nothing if the overlay has already been cleared.
     */
    private void showDiceLayout() {
        if (diceLayout!=null) {
            diceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the dice on screen for 1000 ms after the page ends, then removes the overlay. The
     * queue advances whether or not the dice views were still present.
     */
    private void hideDiceAfterDelay() {
        UiHandler.getInstance().postDelayed(1000L, new Runnable() {
            @Override
            public void run() {
                if (diceLayout !=null && dice1View != null && dice2View != null
                    && dice3View != null) {
                    diceLayout.setVisibility(View.GONE);
                    container.removeView(diceLayout);
                    dice1View = dice2View = dice3View = null;
                }
                continueDispatch();
            }
        });
    }

    /**
     * Codes 43, 44, 19, 38, 48 and 46 select the native animations. Any other code is passed to
     * giftConfig, along with the reversed flag, for an H5 page URL.
     */
    public void playAnimationForType(int giftType) {
        if (giftType == 43) {
            playRocketGiftAnimation();
        } else if (giftType == 44) {
            playFireBalloonAnimation();
        } else if (giftType == 19) {
            playDiamondAnimation();
        } else if (giftType == 38) {
            playLampAnimation();
        } else if (giftType == 48) {
            playPickupAnimation();
        } else if (giftType == 46) {
            playDiceAnimation();
        } else {
            String url = giftConfig.getGiftAnimationUrl(giftType, reversed);
            showH5Animation(url);
        }
    }

    /**
     * Set by playH5Gift. The next H5 end signal, from the page or the timeout, clears it instead
     * of calling continueDispatch, so a page played outside the queue does not pull the next gift.
     */
    private boolean ignoreNextUrlLoad = false;

    /**
     * Plays a page outside the gift queues; isDispatching is left untouched.
     */
    public void playH5Gift(String url) {
        ignoreNextUrlLoad = true;
        showContainer();
        showH5Animation(url);
    }

    /**
     * Forgets the rocket and balloon references without removing those views from the container.
     * Their end runnables then skip removal and only advance the queue.
     */
    public void clearViewRefs() {
        heartView = null;
        rocketView = null;
        balloonLayout = null;
        cloudTop = null;
        cloudBottom = null;
    }

    /**
     * Returns the nominal length in ms for the native types, and 0 for H5 types, whose length is
     * set by the page. In this class the value is only logged.
     */
    public static int getAnimationDuration(int giftType) {
        switch (giftType) {
            case 44:
                return defaultAnimDuration;
            case 43:
                return mediumAnimDuration;
            case 48:
                return mediumAnimDuration;
            case 19:
                return defaultAnimDuration;
            case 38:
                return mediumAnimDuration;
            case 46:
                return defaultAnimDuration;
            default:
                return 0;
        }
    }

    /**
     * Routing uses isHidden(), while dispatchNextGift later checks getVisible(). When idle,
     * dispatch starts synchronously on the caller's thread; otherwise the running animation picks
     * the item up when it ends.
     */
    public void enqueueGift(RankedItem item) {
        Logger2.debug(TAG, " is free:" + item.getVisible());
        if (item.isHidden()) {
            freeQueue.add(item);
        } else {
            insertOthersGift(item);
        }

        Logger2.debug(TAG, "[debugGiftGif] --- addBarrage: new gift:" + pendingGiftCount() + " isMove:" + isDispatching);
        if (!isDispatching) {
            Logger2.debug(TAG, "[debugGiftGif] --- --- isMove: false  post(this)!");
            isDispatching = true;
            dispatchNextGift();
        }
    }

    /**
     * Items whose getVisible() is true are dropped here, and the next one is tried straight away,
     * so one call may consume several items. With both queues empty, it clears isDispatching so
     * the next enqueueGift restarts dispatch.
     */
    public void dispatchNextGift() {
        if (hasPendingGifts()) {
            RankedItem giftToDisplay = popNextGift();
            if (!giftToDisplay.getVisible()) {
                Logger2.debug(TAG, "gif_duration:" + getAnimationDuration(giftToDisplay.getWeight())
                    + "showBean:" + giftToDisplay.getWeight());

                playSpecialGift(giftToDisplay, giftToDisplay.getWeight());
            } else {
                Logger2.debug(TAG, "(run) : error：免费礼物到这里了..");
                continueDispatch();
            }
        } else {
            resetDispatchState();
        }

    }

    private boolean hasPendingGifts() {
        return pendingGiftCount() > 0;
    }

    private int pendingGiftCount() {
        return othersGiftQueue.size() + freeQueue.size();
    }

    /**
     * 必须保证当中至少有一项
     */
    private RankedItem popNextGift() {
        // freeQueue has priority; othersGiftQueue is only drained once freeQueue is empty. Returns
        // null when both are empty, so callers check hasPendingGifts first.
        RankedItem giftToDisplay = null;

        if (!freeQueue.isEmpty()) {
            giftToDisplay = freeQueue.remove(0);
        } else if (!othersGiftQueue.isEmpty()) {
            giftToDisplay = othersGiftQueue.remove(0);
        } else {
            Logger2.error(TAG, "(popGiftFromListToDisplay) : eeeeee:队列是空的");
        }

        return giftToDisplay;
    }

    // 插入现有的礼物表
    private void insertOthersGift(RankedItem item) {
        // 队列限制，不要太多。
        if (othersGiftQueue.size() >= commonGiftLimit) {
            Logger2.debug(TAG,
                "(insertOthersGiftShowToList) : mOthersShowGiftList.size() >= COMMON_GIFT_LIMIT");
            // Example: with 100 queued, the oldest at index 0 is dropped and the new item
            // appended, leaving 100.
            othersGiftQueue.remove(0);
        }

        othersGiftQueue.add(item);
    }

    private void resetDispatchState() {
        Logger2.debug(TAG, "(resetWhenNoMoreGift) in.");
        isDispatching = false;
    }

    /**
     * Single step used by every end path. It calls dispatchNextGift directly, so the next gift
     * starts within the same callback.
     */
    private void continueDispatch() {
        dispatchNextGift();
    }

    /**
     * Leaves isDispatching as it is. An animation still running will call continueDispatch when it
     * ends and play what was enqueued since, or reset the flag if the queues are empty.
     */
    public void clearGiftQueues() {
        if (freeQueue != null) {
            freeQueue.clear();
        }
        if (othersGiftQueue != null) {
            othersGiftQueue.clear();
        }
    }

    /**
     * Gift being played. It is set before the animation starts, and read by playDiceAnimation and
     * the WebView end handler to recognise the dice type.
     */
    private RankedItem currentGift = null;

    /**
     * Public entry that bypasses the queues. isDispatching is not set, but the animation's end
     * still calls continueDispatch.
     */
    public void playSpecialGift(RankedItem item, int giftType) {
        Logger2.debug(TAG, "onPlaySepcailGiftAnim");
        currentGift = item;
        showContainer();

        playAnimationForType(giftType);
    }

    /**
     * Does not cancel the force-complete timer. The WebView client removes the timer before
     * calling this, and the timer calls this itself.
     */
    public void stopH5Animation() {
        webView.loadUrl("about:blank");
        webView.setVisibility(View.GONE);
    }

    /**
     * Hides without blanking, so the page keeps its content and any pending force-complete stays
     * armed.
     */
    public void hideWebView() {
        webView.setVisibility(View.GONE);
    }
}
