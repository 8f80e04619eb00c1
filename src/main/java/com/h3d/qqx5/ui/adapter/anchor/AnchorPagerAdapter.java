/*
 * Splits the more panel's item list into pages for an HViewPager, each page a four-column GridView
 * built up front, and keeps a row of dot views in step with the page shown. setItems rebuilds the
 * grids and dots, while refreshItems rebinds the existing grids, and the pager pulls the
 * ready-made grids through instantiateItem. Cell clicks and page selection both go out through one
 * PageListener, and release drops it along with the cached views.
 */
package com.h3d.qqx5.ui.adapter.anchor;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.info.MoreItemInfo;
import com.h3d.qqx5.ui.chat.MorePanelGridViewAdapter;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the room's more panel: one grid of MorePanelGridViewAdapter cells a page, with a dot a
 * page in the dot row. Full screen shows one row a page, otherwise two.
 */
public class AnchorPagerAdapter extends ViewPagerAdapter implements HViewPager.OnPageChangeListener {

    private static final String TAG = "MorePanelPageAdapter";
    private static final int COLUMNS = 4;

    private X5MobileApplication app;
    private boolean fullScreen;
    private LinearLayout dotContainer;
    private PageListener pageListener;
    private List<MoreItemInfo> items = new ArrayList<MoreItemInfo>();
    private ArrayList<GridView> pageGrids = new ArrayList<GridView>();
    private ArrayList<ImageView> dots = new ArrayList<ImageView>();

    public AnchorPagerAdapter(X5MobileApplication app, boolean fullScreen, LinearLayout dotContainer) {
        this.app = app;
        this.fullScreen = fullScreen;
        this.dotContainer = dotContainer;
    }

    /**
     * Four cells a page in full screen, otherwise eight (two rows of four).
     */
    private int itemsPerPage() {
        return fullScreen ? COLUMNS : COLUMNS * 2;
    }

    public void setItems(List<MoreItemInfo> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // A null list leaves items empty, so buildPages makes zero pages and zero dots.
        buildPages();
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public boolean hasMultiplePages() {
        return pageGrids.size() > 1;
    }

    /**
     * Rebinds the cells of every page to the given items (red dots, mute and task icons).
     */
    public void refreshItems(List<MoreItemInfo> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // The page count stays as last built. Each grid gets a fresh adapter over its slice of the
        // new list, and a page whose slice starts past the end gets an empty one.
        for (int i = 0; i < pageGrids.size(); i++) {
            pageGrids.get(i).setAdapter(createGridAdapter(pageGrids.get(i), i));
        }
    }

    public void release() {
        pageListener = null;
        pageGrids.clear();
        dots.clear();
    }

    private MorePanelGridViewAdapter createGridAdapter(GridView grid, int page) {
        // Both ends are clamped to the list size. For example, with 10 items and not full screen,
        // page 1 gives from = min(8, 10) = 8 and to = min(16, 10) = 10, so the page holds items 8
        // and 9.
        int from = Math.min(page * itemsPerPage(), items.size());
        int to = Math.min(from + itemsPerPage(), items.size());
        // subList is a view backed by items, so after items changes structurally every grid needs
        // a new adapter, which setItems and refreshItems both provide.
        MorePanelGridViewAdapter adapter = new MorePanelGridViewAdapter(app, grid, items.subList(from, to));
        adapter.setLandscape(fullScreen);
        return adapter;
    }

    private void buildPages() {
        pageGrids.clear();
        dots.clear();
        dotContainer.removeAllViews();
        // Ceiling division: 9 items at 8 a page give (9 + 7) / 8 = 2 pages.
        int pageCount = (items.size() + itemsPerPage() - 1) / itemsPerPage();
        for (int i = 0; i < pageCount; i++) {
            GridView grid = new GridView(app);
            grid.setNumColumns(COLUMNS);
            grid.setSelector(new ColorDrawable(0));
            grid.setAdapter(createGridAdapter(grid, i));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only a cell carrying an id under this tag is reported, and the tag is cast
                    // to Integer.
                    Object itemId = view.getTag(R.id.tag_holder_myfollow);
                    Logger2.debug(TAG, "MorePanelPageAdapterCallBack itemId:" + itemId);
                    if (itemId != null && pageListener != null) {
                        pageListener.onItemClick((Integer) itemId);
                    }
                }
            });
            pageGrids.add(grid);

            ImageView dot = new ImageView(app);
            // The dot is added first so the container gives it LinearLayout params, which are then
            // read and resized to 5dp.
            dotContainer.addView(dot);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
            params.leftMargin = DensityUtil.dpToPx(5);
            params.width = DensityUtil.dpToPx(5);
            params.height = DensityUtil.dpToPx(5);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(i == 0 ? R.drawable.btn_dian_click : R.drawable.bg_xuanzebaiseed);
            dots.add(dot);
        }
    }

    @Override
    public int getCount() {
        return pageGrids.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = pageGrids.get(position);
        // A View can have only one parent, so a grid still attached from an earlier
        // instantiateItem is detached before being added again.
        if (grid.getParent() != null) {
            ((ViewGroup) grid.getParent()).removeView(grid);
        }
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Highlights only the dot at position and resets all the others.
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundResource(i == position ? R.drawable.btn_dian_click : R.drawable.bg_xuanzebaiseed);
        }
        if (pageListener != null) {
            pageListener.onPageChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Told of a cell's click (its MoreButtonType id) and of the page shown.
     */
    public interface PageListener {
        void onItemClick(int itemId);

        void onPageChanged(int pageNum);
    }
}
