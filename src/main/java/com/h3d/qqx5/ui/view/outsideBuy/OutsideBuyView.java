/*
 * Bottom panel that slides up over the screen and pages horizontally through one web page per URL.
 * The caller passes URLs with setDatas and then calls reloadItems. reloadItems builds an
 * OutsideBuyItemView per URL, gives the list to the pager through pagerAdapter and destroys the
 * WebViews of the earlier items. showWithAnimation slides the content in, and hideWithAnimation
 * slides it out, hides the panel and empties the pager. hideImmediately, which runs when a page
 * link jumps away, only hides the panel. The top background and the panel button both close it
 * with the animation.
 */
package com.h3d.qqx5.ui.view.outsideBuy;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class OutsideBuyView extends FrameLayout implements android.view.View.OnClickListener {

    private static final String TAG = "OutsideBuyView";

    private Context context;

    private static final String FRAGMENT_TAG = "RoomFragment";

    private HViewPager viewPager;
    protected ViewGroup rootContainer;

    /**
     * Backing list for pagerAdapter; the adapter uses these objects themselves as both pages and
     * page keys.
     */
    private List<OutsideBuyItemView> itemViews;
    private Activity activity;
    private boolean fullScreen = false;
    private List<String> urls;

    public OutsideBuyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public OutsideBuyView(Context context) {
        this(context, null);
    }

    public OutsideBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        Logger2.debug(TAG, "(init) ");
        setBackgroundColor(Color.parseColor("#00f1f1f1"));
        rootContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.outside_buy_view, this, false);
        addView(rootContainer);

        viewPager = (HViewPager) rootContainer.findViewById(R.id.vp_outside_bug_container);
        // Keeps up to three pages on each side of the current one alive, so neighbouring web pages
        // stay loaded while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(1);
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);

        rootContainer.findViewById(R.id.view_top_bg).setOnClickListener(this);
        rootContainer.findViewById(R.id.outside_but_view_click).setOnClickListener(this);
        Button btnOutSideBuy = (Button) rootContainer.findViewById(R.id.btn_outsidebuy);
        btnOutSideBuy.setBackgroundDrawable(DrawableHelper.getStateDrawable(FRAGMENT_TAG, R.drawable.btn_zhoubian,
                R.drawable.btn_zhoubianpressdown));
        btnOutSideBuy.setOnClickListener(this);
        itemViews = new ArrayList<OutsideBuyItemView>();

        // Touches on this overlay are forwarded directly to the pager, so swiping over the overlay
        // turns pages.
        findViewById(R.id.outside_but_view_click).setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.setTurnPagePercent(0.5f);

        // The cast requires the pager's parent in outside_buy_view to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager gets the height left after subtracting 89 dp, 47 dp, a 16:9 strip as wide as
        // the screen, and the status bar. The 16:9 term divides by 16 first in integer math, so a
        // 1080 px width gives 67 × 9 = 603 rather than 607. With a 1920 px screen, a 72 px status
        // bar and dp values of 267 and 141 px, the result is 1920 − 267 − 141 − 603 − 72 = 837 px.
        layoutParams.height =
                DensityUtil.screenHeight
                        - DensityUtil.dpToPx(89.0F)
                        - DensityUtil.dpToPx(47.0F)
                        - DensityUtil.screenWidth / 16 * 9
                        - StatusBarHelper.getInstance().getStatusBarHeight();
        viewPager.setLayoutParams(layoutParams);

    }

    ViewPagerAdapter pagerAdapter = new ViewPagerAdapter() {

        @Override
        public int getCount() {
            Logger2.debug(TAG, "(getCount) mViewList.size():" + itemViews.size());
            return itemViews == null ? 0 : itemViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Logger2.debug(TAG, "(instantiateItem) position:" + position);
            // The item view itself is returned as the page key, which matches the identity test in
            // isViewFromObject.
            container.addView(itemViews.get(position));
            return itemViews.get(position);
        }

        @Override
        public float getPageWidth(int position) {
            return 1.0f;

        }

        @Override
        public int getItemPosition(Object object) {
            return -2;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger2.debug(TAG, "(destroyItem) position:" + position);
            // The page key passed in is removed; anything that is not a view is logged.
            if (object instanceof View) {
                container.removeView((View) object);
            } else {
                Logger2.error(TAG, "(destroyItem) position:" + position);
            }
        }

    };

    public void setMainActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置url的集合
     */
    public void setDatas(List<String> urls) {
        // Only stores the list and changes nothing on screen. reloadItems reads the list, so this
        // must be called with a non-null list before reloadItems runs.
        Logger2.debug(TAG, "(setDatas) ");
        this.urls = urls;
    }

    public void setIsFullScreen(Boolean isFullScreen) {
        viewPager.setCurrentItem(0);
        fullScreen = isFullScreen;
    }

    /**
     * 外部购装载webview
     */
    public void reloadItems() {

        Logger2.debug(TAG, "(initViewPagerContainer) ");

        // The old items are copied before the list is cleared, so their WebViews can still be
        // reached and destroyed after the new set is in place.
        List<OutsideBuyItemView> oldItems = new ArrayList<OutsideBuyItemView>(itemViews);
        itemViews.clear();

        for (int i = 0; i < urls.size(); i++) {

            String url = urls.get(i);

            OutsideBuyItemView item = createItem();

            // Each item clears cookies and starts loading as soon as it is created, before the
            // pager shows it.
            item.setWebViewUrl(url);

            // A link jump from any page hides the whole panel at once, without the slide
            // animation.
            item.setCloseOutsideBuyPanel(new OutsideBuyItemView.CloseListener() {

                @Override
                public void onClose() {
                    hideImmediately();
                }
            });

            itemViews.add(item);

        }

        // The pager is notified before the old WebViews are destroyed, so it switches to the new
        // items first.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);

        for (OutsideBuyItemView oldItem : oldItems) {
            destroyWebViews(oldItem);
        }

    }

    /**
     * Walks the view tree depth first and destroys every WebView it finds, so an item's nested
     * WebView is released wherever the layout places it.
     */
    private void destroyWebViews(View view) {
        if (view instanceof WebView) {
            ((WebView) view).destroy();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                destroyWebViews(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Both close targets share one branch. The overlay case only logs, because its touches are
        // already passed to the pager.
        switch (v.getId()) {
        case R.id.view_top_bg:
        case R.id.btn_outsidebuy:
            Logger2.debug(TAG, "(instantiateItem) position:");
            hideWithAnimation();
            break;
        case R.id.outside_but_view_click:
            Logger2.debug(TAG, "=======");
            break;

        default:
            break;
        }
    }

    private OutsideBuyItemView createItem() {
        OutsideBuyItemView item = new OutsideBuyItemView(context);
        item.setMainActivity(activity);
        return item;
    }

    public void showWithAnimation() {
        {
            // 0 is View.VISIBLE; the panel is made visible before the slide so the content can be
            // seen entering.
            setVisibility(0);
            // Places the content one screen height below its position and moves it linearly to 0
            // over 360 ms. It starts from there even if a hide animation left it somewhere else.
            ObjectAnimator animator = ObjectAnimator.ofFloat(rootContainer, "translationY", new float[]{DensityUtil.screenHeight, 0.0f});
            animator.setDuration(360);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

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
            animator.start();
        }
    }

    public boolean isShowing() {
        // Still returns true while a hide animation is running, because the panel is set to GONE
        // only when that animation ends.
        return getVisibility() == 0;
    }

    /**
     * 关闭外部购面板
     */
    public void hideWithAnimation() {
        {
            // Moves the content from 0 to 230 px past the screen height over 360 ms; on a 1920 px
            // screen that is 0 to 2150.
            ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtil.screenHeight + 230);
            animator.setDuration(360);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (rootContainer != null) {
                        rootContainer.setTranslationY(((Integer) animation.getAnimatedValue()).intValue());
                    } else {
                        Logger2.error(TAG, "disableView onAnimationUpdate rootViewContainor == null!!!");
                    }

                }
            });
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // 8 is View.GONE. Removing the pager's child views leaves itemViews intact, so
                    // the list still holds the items.
                    setVisibility(8);
                    viewPager.removeAllViews();

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            animator.start();
        }
    }

    /**
     * Unlike hideWithAnimation, this leaves both the translation and the pager pages as they are.
     */
    public void hideImmediately() {
        setVisibility(8);
    }

}
