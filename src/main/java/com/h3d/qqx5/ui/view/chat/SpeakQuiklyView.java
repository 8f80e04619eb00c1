/*
 * Shows a list of quick phrases as swipeable pages, each a SpeakQuiklyItemView, with a row of
 * indicator dots. setDatas stores the list, and notifyDataChanged rebuilds every page from it. It
 * feeds phrases in order to the current page until addItem reports it full, then opens a new page.
 * The pages live in itemViews, which the adapter reads directly, so the list is swapped and the
 * adapter notified around each rebuild. Width changes reported through onRootSizeChanged update
 * the stored size and full-screen mode and trigger a rebuild.
 */
package com.h3d.qqx5.ui.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.h3d.qqx5.ui.control.PointLinearLayout;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SpeakQuiklyView extends FrameLayout {

    /**
     * Heights applied to this view's layout params in normal and full-screen mode.
     */
    public static final int NORMAL_HEIGHT = DensityUtil.dpToPx(246);
    public static final int FULLSCREEN_HEIGHT = DensityUtil.dpToPx(167);
    private static final String TAG = "SpeakQuiklyView";

    protected ViewGroup rootView;

    private String itemText = "";
    /**
     * Held by reference; later edits to the list appear only after notifyDataChanged rebuilds the
     * pages.
     */
    private ArrayList<String> datas;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Pages in display order; the adapter's count and page lookups read this list directly.
     */
    private List<SpeakQuiklyItemView> itemViews;
    private boolean fullScreen = false;
    private SpeakQuckilyViewPager viewPager;
    private PointLinearLayout pointLayout;
    private Context context;
    private SpeakQuiklyItemView.ItemClickListener itemClickListener;

    public void setOnSpeakQuicklyItemClick(SpeakQuiklyItemView.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SpeakQuiklyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public SpeakQuiklyView(Context context) {
        this(context, null);
    }

    public SpeakQuiklyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        Logger2.debug(TAG, "(init) ");
        setBackgroundColor(Color.parseColor("#f1f1f1"));
        // Inflated with attachToRoot false and then added explicitly, so rootView is the inflated
        // layout itself and not this frame.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.speak_quckly_view, this, false);
        addView(rootView);
        viewPager = (SpeakQuckilyViewPager) rootView.findViewById(R.id.vp_speak_queckly_container);
        pointLayout = (PointLinearLayout) rootView.findViewById(R.id.pll_speak_queckly_point);
        initViewPager();
        screenHeight = DensityUtil.screenHeight;
        screenWidth = DensityUtil.screenWidth;
    }

    private void initViewPager() {
        Logger2.debug(TAG, "(initViewPagerContainer) ");
        itemViews = new ArrayList<SpeakQuiklyItemView>();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setTurnPagePercent(0.5f);
    }

    /**
     * Resets the dots to count and selects the first, matching the setCurrentItem(0) done in the
     * rebuild.
     */
    private void initPointLayout(int count) {
        Logger2.debug(TAG, "(initPoinitLayout) pageCount:" + count);
        pointLayout.setCicelCount(count);
        pointLayout.selectCicel(0);
    }

    public void setDatas(ArrayList<String> datas) {
        Logger2.debug(TAG, "(setDatas) ");
        this.datas = datas;
    }

    public void notifyDataChanged() {
        Logger2.debug(TAG, "(notifyDataChanged) ");
        // When pages already exist, scroll back to the first before the list is swapped out.
        if (itemViews != null && itemViews.size() > 0) {
            viewPager.setCurrentItem(0);
        }
        // The adapter is notified while the list is empty, so the pager drops every old page
        // (getItemPosition reports none) before new ones are built.
        itemViews = new ArrayList<SpeakQuiklyItemView>();

        itemViews.clear();
        pagerAdapter.notifyDataSetChanged();

        // Clears any page views the pager still holds as children.
        viewPager.removeAllViews();
        if (datas != null && datas.size() > 0) {
            SpeakQuiklyItemView itemView = createItemView();
            itemViews.add(itemView);
            for (int i = 0; i < datas.size(); i++) {
                Logger2.debug(TAG, "(notifyDataChanged) index:" + i);
                String itemString = datas.get(i);
                // True means the page is full and the phrase was not added, so it goes onto a
                // fresh page; on an empty page it always lands on row 0, so that second return
                // value is not checked.
                boolean needNewItemView = itemView.addItem(itemString, i);
                if (needNewItemView) {
                    // The current page is full: continue on a new page
                    Logger2.debug(TAG, "(notifyDataChanged) needNewSpeakQuiklyItemView");
                    itemView = createItemView();
                    itemViews.add(itemView);
                    itemView.addItem(itemString, i);
                }
            }
            // The adapter is notified only after every page is built, and then the first page is
            // shown.
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
            if (itemViews != null && itemViews.size() > 0) {
                initPointLayout(itemViews.size());
            }
            // Dots show only when there is more than one page.
            if (itemViews.size() > 1) {
                pointLayout.setVisibility(View.VISIBLE);
            } else {
                pointLayout.setVisibility(View.GONE);
            }
        } else {
            pointLayout.setVisibility(View.GONE);
            Logger2.error(TAG, "(notifyDataChanged) data is null");
            // With no data a single empty page is still added, so the pager always has one page to
            // show.
            SpeakQuiklyItemView itemView = createItemView();
            itemViews.add(itemView);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds only when the width changes; a height-only change is ignored and leaves the stored
     * height as it was. Full-screen mode is read only on that width-change path, and the view
     * height is adjusted before the pages are rebuilt with the new size.
     */
    public void onRootSizeChanged(int w, int h, boolean isFullscreen) {
        Logger2.debug(TAG, "(onRootSizeChanged) width:" + w + "_height:" + h + "_mIsFullScreen:"
                + fullScreen + "_isFullscreen:" + isFullscreen + "_threadId" + Thread.currentThread().getId());

        if (screenHeight == h && screenWidth == w) {
            Logger2.debug(TAG, "(onRootSizeChanged) isUnChange mCurrentScreenHeight:" + screenHeight + "_mCurrentScreenWidth:" + screenWidth);
        } else if (screenWidth == w) {
            screenWidth = w;
        } else {

            if (fullScreen != isFullscreen) {
                fullScreen = isFullscreen;
                refreshHeight();
            }
            screenHeight = h;
            screenWidth = w;
            notifyDataChanged();
        }
    }

    private void refreshHeight() {
        changeViewHeight();
    }

    /**
     * Edits the existing layout params in place, so the view must already have layout params.
     */
    private void changeViewHeight() {
        Logger2.debug(TAG, "(changeViewHieght) mIsFullScreen:" + fullScreen);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (fullScreen) {
            layoutParams.height = FULLSCREEN_HEIGHT;
        } else {
            layoutParams.height = NORMAL_HEIGHT;
        }
    }

    /**
     * Each page gets the current mode and size before any addItem call, and the listener only if
     * one is set at creation time; pages built earlier keep what they were given.
     */
    private SpeakQuiklyItemView createItemView() {
        SpeakQuiklyItemView view = new SpeakQuiklyItemView(context);
        view.setIsFullScreen(fullScreen);
        view.setScreenHeight(screenHeight);
        view.setScreenWidth(screenWidth);
        if (itemClickListener != null) {
            view.setOnSpeakQuicklyItemClick(itemClickListener);
        }
        return view;
    }

    /**
     * Each page object is the page view itself: instantiateItem adds and returns it, and
     * isViewFromObject matches by identity.
     */
    ViewPagerAdapter pagerAdapter = new ViewPagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            Logger2.debug(TAG, "(getCount) mViewList.size():" + itemViews.size());
            return itemViews == null ? 0 : itemViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger2.debug(TAG, "(destroyItem) position:" + position);
            // A position past the end of itemViews is only logged.
            if (position > itemViews.size() - 1 || itemViews == null) {
                Logger2.error(TAG, "(destroyItem) position:" + position);
            } else {
                container.removeView(itemViews.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Logger2.debug(TAG, "(instantiateItem) position:" + position);
            container.addView(itemViews.get(position));
            return itemViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Position none: pages are always recreated on data change
            return -2;
        }
    };

    HViewPager.OnPageChangeListener pageChangeListener = new HViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Logger2.debug(TAG, "(onPageScrollStateChanged) arg0:" + arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            Logger2.debug(TAG, "(onPageScrolled) ");
        }

        // Keeps the indicator dot in step with the visible page.
        @Override
        public void onPageSelected(int arg0) {
            Logger2.debug(TAG, "(onPageSelected) arg0:" + arg0);
            pointLayout.selectCicel(arg0);
        }
    };

    /**
     * Leaves one empty page and hides the dots.
     */
    public void resetView() {
        Logger2.debug(TAG, "(resetView) ");
        setDatas(null);
        notifyDataChanged();
    }

    /**
     * The quick phrases stay usable while the session's count is under the total, or at any count
     * under a free limit; otherwise their pages are disabled.
     */
    public void refreshLimit(int currentSession, int total, boolean freeLimit) {
        boolean enabled = freeLimit || currentSession < total;
        // Only pages from the latest rebuild are touched; pages created by a later rebuild start
        // enabled.
        for (SpeakQuiklyItemView itemView : itemViews) {
            itemView.setEnabled(enabled);
        }
    }

}
