/*
 * Splits a flat list of gifts into swipeable pages, each a GridView backed by its own
 * GiftPanelGridViewAdapter over a slice of the list, with one indicator dot per page in a
 * container the caller supplies. addGifts appends gifts, recomputes the page count and rebuilds
 * every grid and dot; the pager then attaches and detaches those grids through createItem and
 * destroyItem. Touching a cell highlights it, clears the previously touched cell using the index
 * kept in VideoRoomView, and passes the gift to the click listener. A lifecycle listener given to
 * BottomView refreshes counts, free gifts and week-star marks on the cells the grids currently
 * hold.
 */
package com.h3d.qqx5.ui.gift;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.bottomview.ViewLifecycle;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.VideoGiftType;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerView extends ViewPagerAdapter implements HViewPager.OnPageChangeListener {
    /**
     * 礼物点击回调
     */
    public interface GiftClickListener {
        /**
         * gift 表示当前点击的礼物
         */
        public void onGiftClick(View view, GiftInfo gift, int position);
    }

    public interface GiftSelectListener {
        /**
         * @param isVisible 是一个标识，用来表示这个礼物是不是可视的
         */
        public void onGiftSelected(boolean isVisible, GiftInfo selectedGift);
    }

    /**
     * Static, so shared by every instance. With the 5 columns set in buildPages this gives two
     * rows per page; changing it without the column count changes the page layout.
     */
    public static int itemsPerPage = 10;//每页最多10个，5列
    /**
     * Matches the 6 columns used for wide grids, so a wide page is a single row.
     */
    public static int itemsPerPageWide = 6;//宽的时候每页最多6个项目
    private List<GiftInfo> gifts = new ArrayList<GiftInfo>();
    private GiftInfo selectedGift = new GiftInfo();//这个就是点击的礼物信息
    /**
     * Ids given to every page adapter as week-star gifts each time pages are built.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    private VideoRoomView giftModel;
    private int currentPage;//高亮礼物所在的页
    private int currentPosition;

    /**
     * 是否是宽的
     */
    private boolean wide;

    private GiftPanelGridViewAdapter[] pageAdapters;
    private X5MobileApplication app;
    private GridView currentGrid;
    private ArrayList<ImageView> dots = new ArrayList<ImageView>();
    private LinearLayout dotsContainer;
    private ArrayList<GridView> pageGrids = new ArrayList<GridView>();
    private GiftClickListener clickListener;
    private BottomView listModel;
    /**
     * Showing refreshes free gifts on the first page, hiding rebinds gift counts, and release runs
     * both week-star passes, markSelected first.
     */
    ViewLifecycle modelListener = new ViewLifecycle() {
        @Override
        public void onShow() {
            refreshFreeGifts();
        }

        @Override
        public void onHide() {
            refreshItems();
        }

        @Override
        public void onRelease() {
            markSelected();
            markAvailable();
        }
    };
    private boolean dotsVisible = true;
    private GiftSelectListener selectListener;//这个是个观察者
    private String groupName;
    private int pageType;
    private int pageCount;

    /**
     * @param pageType 点击礼物时传给回调的页面类型
     */
    public GiftPagerView(int pageType, Context context, boolean wide, GiftClickListener listener, LinearLayout dotsContainer) {
        giftModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
        this.pageType = pageType;
        // The context is cast to X5MobileApplication, so any other Context throws
        // ClassCastException here; it is later used to create the grids and dots.
        this.app = (X5MobileApplication) context;
        this.wide = wide;
        clickListener = listener;
        this.dotsContainer = dotsContainer;
        // Clears dots an earlier pager may have left in the same container.
        this.dotsContainer.removeAllViews();
        listModel = ModuleManager.getInstance().getModule(BottomView.class);
        // Hands modelListener to BottomView before any page exists.
        listModel.getDefaultResult(modelListener);
    }

    /**
     * 根据礼物数量和是否宽的计算页数
     */
    private void updatePageCount() {
        // Ceiling division: 23 gifts give (23+5)/6 = 4 wide pages or (23+9)/10 = 3 narrow pages,
        // and no gifts give 0 pages.
        if (wide) {
            pageCount = (gifts.size() + itemsPerPageWide - 1) / itemsPerPageWide;//这里会导致pageCount=0
        } else {
            pageCount = (gifts.size() + itemsPerPage - 1) / itemsPerPage;
        }
        // The adapter array is replaced only when the page count changes. With an unchanged count
        // the existing adapters, and the gift slices they were built with, are kept, because
        // buildPages only creates adapters for empty slots.
        if (pageAdapters == null) {//gridView的适配器
            pageAdapters = new GiftPanelGridViewAdapter[pageCount];
        } else {
            if (pageCount != pageAdapters.length)
            {
                pageAdapters = new GiftPanelGridViewAdapter[pageCount];
            }
        }
    }

    /**
     * 独立处理每个页面的
     */
    private void buildPages() {
        ImageView v;
        LinearLayout.LayoutParams params;
        // Every call discards the previous dots and grids, so pages are rebuilt from scratch even
        // when their adapters are reused.
        dots.clear();
        dotsContainer.removeAllViews();
        pageGrids.clear();
        for (int i = 0; i < pageCount; ++i) {
            v = new ImageView(app);
            dotsContainer.addView(v);
            // The cast to LinearLayout.LayoutParams works only because addView on the LinearLayout
            // has already given the dot those params.
            params = (LinearLayout.LayoutParams) v.getLayoutParams();
            params.leftMargin = DensityUtil.dpToPx(5);
            params.bottomMargin = DensityUtil.dpToPx(3);
            params.width = DensityUtil.dpToPx(5);
            params.height = DensityUtil.dpToPx(5);
            v.setLayoutParams(params);
            v.setBackgroundResource(R.drawable.bg_xuanzebaiseed);
            dots.add(v);
        }

        for (int i = 0; i < pageCount; i++) {
            // Move events are reported as handled without reaching the GridView's own handling or
            // its cells, so a drag never scrolls the grid, while down and up events still go
            // through for touches and clicks.
            currentGrid = new GridView(app) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    //移动事件直接消费，不分发给子视图
                    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                }
            };
            if (wide) {
                currentGrid.setNumColumns(6);
            } else {
                currentGrid.setNumColumns(5);
            }
            currentGrid.setHorizontalSpacing(0);
            currentGrid.setVerticalSpacing(0);
            currentGrid.setDrawingCacheEnabled(false);
            // A transparent selector hides the default highlight. The selected look comes from the
            // background set in onTouch.
            currentGrid.setSelector(new ColorDrawable(0));
            // Page i covers gifts from i times the page size up to the next page start or the list
            // end; for example, narrow page 2 of 23 gifts holds indexes 20 to 22. subList returns
            // a view over gifts, not a copy.
            if (pageAdapters[i] == null) {
                if (wide) {
                    pageAdapters[i] = new GiftPanelGridViewAdapter(pageType, app, currentGrid, groupName, gifts.subList(i * itemsPerPageWide,
                            Math.min(i * itemsPerPageWide + itemsPerPageWide, gifts.size())));
                } else {
                    pageAdapters[i] = new GiftPanelGridViewAdapter(pageType, app, currentGrid, groupName, gifts.subList(i * itemsPerPage,
                            Math.min(i * itemsPerPage + itemsPerPage, gifts.size())));
                }
            }

            // Applied to reused adapters as well, so ids set through setSelectedIds before
            // addGifts reach every page.
            pageAdapters[i].setWeekStarGiftIds(selectedIds);
            currentGrid.setAdapter(pageAdapters[i]);
            pageGrids.add(currentGrid);

            ((GiftPanelGridViewAdapter) currentGrid.getAdapter()).setOnGiftTouchListener(new GiftPanelGridViewAdapter.OnGiftTouchListener() {
                @Override
                public void onTouch(MotionEvent event, ViewGroup parent, View view, int position) {
                    // Only the down event changes the highlight. The stored last index is looked
                    // up as a child of the grid now being touched, so it clears the cell at that
                    // index in the current grid; getChildAt returns null when that grid has fewer
                    // children, which the null check covers.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (giftModel.getLastClickedIndex() != -1)//代表上次点击过！
                        {
                            View oldView = parent.getChildAt(giftModel.getLastClickedIndex());//得到上一个索引的，并且设置背景为空
                            if (oldView != null) {
                                oldView.setBackgroundResource(0);
                            }
                        }

                        view.setBackgroundDrawable(DrawableHelper.getDrawableById(groupName, R.drawable.bg_gift_clik));
                        //实现选中效果
                        onGiftClicked(view);
                        //记录本次点击的索引
                        giftModel.setLastClickedIndex(position);
                    }
                }
            });

            currentGrid.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Lifting or cancelling any touch tells the select listener that no gift is
                    // shown; returning false lets the grid still process the event.
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (selectListener != null) {
                            selectListener.onGiftSelected(false, null);
                        }

                    }

                    return false;
                }
            });
            // A long press reports the gift under the finger as visible; returning false leaves
            // the long press unconsumed.
            currentGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (selectListener != null) {
                        GiftInfo info = (GiftInfo) parent.getAdapter().getItem(position);
                        selectListener.onGiftSelected(true, info);
                    }
                    return false;
                }
            });
        }
        //只有一页时隐藏页码点
        if (dots.size() != 0) {
            // Exactly one page hides the dots and marks them not visible; with zero pages the
            // container's visibility is left as it was. With several pages the first dot starts
            // highlighted.
            if (dots.size() == 1) {
                dotsContainer.setVisibility(View.INVISIBLE);
                dotsVisible = false;
            } else {
                dotsContainer.setVisibility(View.VISIBLE);
                dotsVisible = true;
                dots.get(0).setBackgroundResource(R.drawable.btn_dian_click);
            }
        }
    }

    public void setSelectListener(GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 更新  礼物数量
     */
    public void refreshItems() {
        // Walks only the cells each grid currently holds as children, reads each cell's gift from
        // its tag, and has that page's adapter rebind the count.
        GridView grid;
        GiftInfo info;
        for (int i = 0; i < pageGrids.size(); i++) {
            grid = pageGrids.get(i);
            for (int j = 0; j < grid.getChildCount(); j++) {
                View view = grid.getChildAt(j);
                info = (GiftInfo) view.getTag(R.id.tag_first);
                pageAdapters[i].bindGiftCount(view, info);
            }
        }
    }

    public void refreshFreeGifts() {
        GridView grid;
        GiftInfo info;
        //只刷新第一页的免费礼物
        for (int i = 0; i < 1; i++) {
            // Reads pageGrids.get(0), so at least one page must have been built. Only cells whose
            // gift type equals the free-gift type are updated.
            grid = pageGrids.get(i);
            for (int j = 0; j < grid.getChildCount(); j++) {
                View view = grid.getChildAt(j);
                info = (GiftInfo) view.getTag(R.id.tag_first);
                if (info != null) {
                    if (info.getGiftType() == VideoGiftType.VGT_FreeGift.swigValue()) {
                        pageAdapters[i].updateFreeGift(view, info);
                    }
                }
            }
        }
    }

    public void resetSelection() {
        GridView grid;
        GiftInfo info;
        Logger2.e("GiftClickDeBug", "list.size：" + pageGrids.size());
        // Called from onGiftClicked before the click listener, so it resets whichever on-screen
        // cell, on any page, matches the id the model holds at that moment.
        for (int i = 0; i < pageGrids.size(); i++) {
            grid = pageGrids.get(i);
            for (int j = 0; j < grid.getChildCount(); j++) {
                View view = grid.getChildAt(j);
                info = (GiftInfo) view.getTag(R.id.tag_first);
                if (info != null) {
                    if (info.getGiftId() == giftModel.getSelectedGiftId()) {
                        pageAdapters[i].resetItem(view);
                    }
                }
            }
        }
    }

    public void markSelected() {
        GridView grid;
        GiftInfo info;

        List<GiftInfo> _giftInfos = new ArrayList<GiftInfo>();
        // Each on-screen cell whose gift id is among BottomView's visible items gets
        // updateWeekStar(true, ...). Every cell must carry a gift tag, since info is used without
        // a null check; the Integer-to-int comparison unboxes and compares values.
        ArrayList<Integer> arrayList = listModel.getVisibleItems();
        //找到礼物界面中得到的那些礼物，然后进行遍历，然后根据baseid来设置选中属性
        for (int i = 0; i < pageGrids.size(); i++) {
            grid = pageGrids.get(i);
            for (int j = 0; j < grid.getChildCount(); j++) {
                View view = grid.getChildAt(j);
                info = (GiftInfo) view.getTag(R.id.tag_first);
                for (int k = 0; k < arrayList.size(); k++) {
                    if (arrayList.get(k) == info.getGiftId()) {
                        pageAdapters[i].updateWeekStar(true, view);
                    }
                }
            }
        }
    }

    public void markAvailable() {
        GridView grid;
        GiftInfo info;
        List<GiftInfo> _giftInfos = new ArrayList<GiftInfo>();
        // Cells whose gift is in the model's week-star list get updateWeekStar(false, ...); the
        // second loop then gives that list to every adapter so cells bound later use it, which
        // needs pageAdapters sized to pageCount.
        ArrayList<Integer> arrayList = giftModel.getWeekStarGiftIds();
        //找到礼物界面中得到的那些礼物，然后进行遍历，然后根据baseid来设置选中属性
        for (int i = 0; i < pageGrids.size(); i++) {
            grid = pageGrids.get(i);
            for (int j = 0; j < grid.getChildCount(); j++) {
                View view = grid.getChildAt(j);
                info = (GiftInfo) view.getTag(R.id.tag_first);
                for (int k = 0; k < arrayList.size(); k++) {
                    if (arrayList.get(k) == info.getGiftId()) {
                        pageAdapters[i].updateWeekStar(false, view);
                    }
                }
            }
        }
        for (int i = 0; i < pageCount; i++) {
            pageAdapters[i].setWeekStarGiftIds(arrayList);
        }
    }

    public boolean isDotsVisible() {
        return dotsVisible;
    }

    public void setDotsVisible(boolean visible) {
        dotsVisible = visible;
    }

    /**
     * 返回一共需要显示多少页面
     */
    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because createItem returns the very grid it added.
        return view == object;
    }

    /**
     * 消除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the grid; it stays in pageGrids, so createItem can attach it again without
        // rebuilding.
        container.removeView(pageGrids.get(position));
    }

    @Override
    public Object createItem(View container, int position) {
        ((ViewGroup) container).addView(pageGrids.get(position));
        return pageGrids.get(position);
    }

    /**
     * 添加要显示在礼物面板上的所有礼物。
     */
    public void addGifts(List<GiftInfo> gifts) {
        // A null list adds nothing but still rebuilds every page. Gifts accumulate across calls,
        // since the list is never cleared.
        if (gifts != null) {
            this.gifts.addAll(gifts);
        }
        updatePageCount();
        buildPages();
    }

    /**
     * 查找高亮礼物所在的页
     */
    private void scrollToSelected() {
        if (giftModel != null && gifts != null && pageAdapters != null) {
            // The page is the selected gift's list index divided by the page size; index 23 on a
            // narrow pager gives 23 / 10 = 2. An id not in the list leaves page 0.
            int _giftId = giftModel.getSelectedGiftId();
            int pageIndex = 0;
            for (int i = 0; i < gifts.size(); i++) {
                GiftInfo info = gifts.get(i);
                if (info.getGiftId() == _giftId) {
                    pageIndex = i / (wide ? itemsPerPageWide : itemsPerPage);
                    int pageOffset = i % (wide ? itemsPerPageWide : itemsPerPage);
                    break;
                }
            }
            // Only currentPage is updated here; the pager is not moved.
            currentPage = pageIndex;
            for (int j = 0; j < pageCount; j++) {
                if (j == pageIndex && pageAdapters[j] != null) {
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the dot of the page now shown and clears the rest.
        for (int i = 0; i < dots.size(); i++) {
            if (i == position) {
                dots.get(i).setBackgroundResource(R.drawable.btn_dian_click);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.bg_xuanzebaiseed);
            }
        }
        giftModel.setCurrentPage(position);//记录当前页
        currentPosition = position;
        // currentPage is then recomputed from the selected gift, not taken from position.
        scrollToSelected();
    }

    /**
     * Finds the page of the focused gift and highlights its dot, once the gifts are added.
     */
    public void init() {
        // The highlighted dot follows the page holding the selected gift, which can differ from
        // the page on screen.
        scrollToSelected();
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundResource(i == currentPage ? R.drawable.btn_dian_click : R.drawable.bg_xuanzebaiseed);
        }
    }

    public int getPageType() {
        return 0;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    protected void onGiftClicked(View view) {//这样去直接把点击的对象给选中对象进行赋值
        // The gift comes from the cell's tag; if its id differs from the model's selected id, the
        // old highlight is reset first. The third argument to onGiftClick is pageType, not the
        // cell position.
        selectedGift = (GiftInfo) view.getTag(R.id.tag_first);
        Logger2.e("GiftClickDeBug", "点击循环处理 之前   用户点击：gift.getM_id()" + selectedGift.getGiftId() + " 保存的：" + giftModel.getSelectedGiftId());
        if (selectedGift.getGiftId() != giftModel.getSelectedGiftId()) {
            resetSelection();
        }
        clickListener.onGiftClick(view, selectedGift, pageType);//传递过去的是view和礼物对象。

    }

    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        // A null list is ignored and the previous ids are kept. buildPages reads the list, so set
        // it before addGifts.
        if (selectedIds != null) {
            this.selectedIds = selectedIds;
        }
    }
}
