/*
 * Shows a slide-up panel of paged item buttons over the player and turns item taps into calls on
 * an ItemActionListener. Ten fixed items are built once and sorted by ascending id into allItems;
 * visibleItems starts as a shallow clone, so both lists share the same item objects and a flag set
 * through one is seen in the other. Each show or refresh builds a new AnchorPagerAdapter from
 * visibleItems and returns to the last page seen. show and refreshPanel read the application and
 * full screen setting, so set them first; red-point changes are relayed to an outer listener when
 * one is set.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.info.MoreItemInfo;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.ui.adapter.anchor.AnchorPagerAdapter;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.utils.ChatFaceUtils;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MoreButtonBoardLayout extends LinearLayout implements MoreButtonItem.RedPointListener {

    public static final String TAG = "MoreMoreButtonBoardLayout";

    private View rootView;
    private LinearLayout dotContainer;
    private HViewPager viewPager;
    private View closeButton;
    private ItemActionListener itemClickListener;

    /**
     * Outer listener that gets red-point events relayed from this panel; it may stay null.
     */
    private MoreButtonItem.RedPointListener redPointListener;

    private X5MobileApplication application;
    private AnchorPagerAdapter adapter;

    /**
     * Current mute state; flipped on each mute item tap and set directly by updateMuteItem.
     */
    private boolean muted = false;
    // 面板是否处于打开状态
    private boolean open;
    /**
     * Picks the pager height used by show and is passed to every new adapter.
     */
    private boolean fullScreen = false;

    /**
     * Every item the panel can offer, in ascending id order; entries are only added in initItems.
     */
    private ArrayList<MoreItemInfo> allItems = new ArrayList<>();
    /**
     * Items now offered; lookups, clicks, state setters and the adapter all work on this list.
     */
    private ArrayList<MoreItemInfo> visibleItems = new ArrayList<>();

    /**
     * Last page the adapter reported, restored after each adapter rebuild so reopening keeps the
     * user on that page.
     */
    private int currentPage = 0;

    public void setApplication(X5MobileApplication application) {
        this.application = application;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public MoreButtonBoardLayout(Context context) {
        this(context, null);
    }

    public MoreButtonBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreButtonBoardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.morebuttonboard_layout, null);
        viewPager = (HViewPager) rootView.findViewById(R.id.vp_morebutton);
        dotContainer = (LinearLayout) rootView.findViewById(R.id.ll_dian);
        closeButton = rootView.findViewById(R.id.v_close);

        addView(rootView);

        // Items must exist before the first show, which builds the adapter from them.
        initItems();

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide only runs while ClickUtil.isRepeatClick() returns false.
                if (!ClickUtil.isRepeatClick()) {
                    hide();
                }
            }
        });

        // The panel starts hidden with open false; it becomes visible when show starts its
        // animation or onOpened is called.
        setVisibility(GONE);
    }

    private void initItems() {
        MoreItemInfo moreItemInfo = new MoreItemInfo();
        moreItemInfo.setItemId(MoreButtonType.MBT_WorldCup.swigValue());
        moreItemInfo.setItemName("竞猜");
        allItems.add(moreItemInfo);

        moreItemInfo = new MoreItemInfo();
        moreItemInfo.setItemId(MoreButtonType.MBT_Lottery.swigValue());
        moreItemInfo.setItemName("幸运转盘");
        allItems.add(moreItemInfo);

        moreItemInfo = new MoreItemInfo();
        moreItemInfo.setItemId(MoreButtonType.MBT_Sign.swigValue());
        moreItemInfo.setItemName("打卡");
        // The sign item starts unavailable; if it is clickable, a tap still dispatches it but
        // leaves the panel open, see pageCallback.
        moreItemInfo.setAvailable(false);
        allItems.add(moreItemInfo);

        moreItemInfo = new MoreItemInfo();
        moreItemInfo.setItemId(MoreButtonType.MBT_Share.swigValue());
        moreItemInfo.setItemName("分享");
        allItems.add(moreItemInfo);

        moreItemInfo = new MoreItemInfo();
        moreItemInfo.setItemId(MoreButtonType.MBT_PicShare.swigValue());
        moreItemInfo.setItemName("截屏分享");
        allItems.add(moreItemInfo);

        moreItemInfo = new MoreItemInfo();
        moreItemInfo.setItemId(MoreButtonType.MBT_Mute.swigValue());
        moreItemInfo.setItemName("静音");
        allItems.add(moreItemInfo);

        moreItemInfo = new MoreItemInfo();
        moreItemInfo.setItemId(MoreButtonType.MBT_RotateScreen.swigValue());
        moreItemInfo.setItemName("转屏");
        allItems.add(moreItemInfo);

        moreItemInfo = new MoreItemInfo();
        moreItemInfo.setItemId(MoreButtonType.MBT_AnchorTask.swigValue());
        moreItemInfo.setItemName("主播任务");
        allItems.add(moreItemInfo);

        moreItemInfo = new MoreItemInfo();
        moreItemInfo.setItemId(MoreButtonType.MBT_Microphone_Sequence.swigValue());
        moreItemInfo.setItemName("主播麦序");
        allItems.add(moreItemInfo);

        moreItemInfo = new MoreItemInfo();
        moreItemInfo.setItemId(MoreButtonType.MBT_PrivateChat.swigValue());
        moreItemInfo.setItemName("私信");
        allItems.add(moreItemInfo);

        // Sorting by id fixes the display order whatever the order of the additions above.
        sortItems(allItems);

        visibleItems = (ArrayList<MoreItemInfo>) allItems.clone();
    }

    public void refreshPanel() {
        // A fresh adapter is built on each call so it picks up the current fullScreen value and
        // item list.
        adapter = new AnchorPagerAdapter(application, fullScreen, dotContainer);
        adapter.setItems(visibleItems);
        adapter.setPageListener(pageCallback);
        // 如果有多页的话就显示墩墩
        if (adapter.hasMultiplePages()) {
            dotContainer.setVisibility(VISIBLE);
        }
        else {
            // INVISIBLE keeps the dot row's space reserved even when there is only one page.
            dotContainer.setVisibility(INVISIBLE);
        }

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(adapter);
    }

    public ArrayList<MoreItemInfo> getMoreItemClassListDataSourceList() {
        return visibleItems;
    }


    /**
     * Replaces the visible items in place without sorting; the change shows only after
     * refreshPanel, refreshIfOpen, notifyAdapter or the next show.
     */
    public void setMoreItemClassListDataSourceList(ArrayList<MoreItemInfo> list) {
        visibleItems.clear();
        visibleItems.addAll(list);
    }

    public void releaseAdapter() {
        // Does nothing until refreshPanel has built an adapter.
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * 按类型升序排序
     */
    private void sortItems(ArrayList<MoreItemInfo> itemInfos) {
        // Ascending by id, e.g. ids 5, 2, 9 become 2, 5, 9; Collections.sort is stable, so equal
        // ids keep their relative order.
        Collections.sort(itemInfos, new Comparator<MoreItemInfo>() {
            @Override
            public int compare(MoreItemInfo item1, MoreItemInfo item2) {
                return Integer.valueOf(item1.getItemId()).compareTo(Integer.valueOf(item2.getItemId()));
            }
        });
    }

    /**
     * Receives taps and page changes from the adapter built in refreshPanel.
     */
    AnchorPagerAdapter.PageListener pageCallback = new AnchorPagerAdapter.PageListener() {

        @Override
        public void onItemClick(final int itemId) {

            // Taps on ids not in visibleItems are ignored; each findItem call scans the list again
            // and logs a miss.
            if (findItem(itemId) != null) {
                if (!findItem(itemId).isClickable()) {
                    Logger2.debug(TAG, "MorePanelPageAdapterCallBack clickable false itemId:" + itemId);
                } else {
                    if (findItem(itemId).isAvailable()) {                         // 可用项才关闭浮层进行点击操作
                        // onClosed hides the panel at once, without the slide-out animation;
                        // unavailable items are dispatched with the panel left open.
                        onClosed();
                    }
                    handleItemClick(itemId);
                }
            }

        }

        @Override
        public void onPageChanged(int pageNum) {
            currentPage = pageNum;
        }
    };

    /**
     * Makes one listener call per known id; the listener is used without a null check, so
     * setOnItemClickListener must run before the first tap.
     */
    private void handleItemClick(final int itemId) {
        if (itemId == MoreButtonType.MBT_WorldCup.swigValue()) {
            itemClickListener.onWorldCupClick();
        } else if (itemId == MoreButtonType.MBT_Lottery.swigValue()) {
            itemClickListener.onLotteryClick();
        } else if (itemId == MoreButtonType.MBT_Share.swigValue()) {
            itemClickListener.onShareClick();
        } else if (itemId == MoreButtonType.MBT_PicShare.swigValue()) {
            itemClickListener.onPicShareClick();
        } else if (itemId == MoreButtonType.MBT_Mute.swigValue()) {
            // toggleMute shows a toast and stores the new state, so the listener gets the flipped
            // value: muted false becomes true and onMuteChanged(true) is called.
            toggleMute(!muted);
            itemClickListener.onMuteChanged(muted);
        } else if (itemId == MoreButtonType.MBT_RotateScreen.swigValue()) {
            itemClickListener.onRotateScreenClick();
        } else if (itemId == MoreButtonType.MBT_AnchorTask.swigValue()) {
            itemClickListener.onAnchorTaskClick();
        } else if (itemId == MoreButtonType.MBT_Microphone_Sequence.swigValue()) {
            itemClickListener.onMicrophoneSequenceClick();
        } else if (itemId == MoreButtonType.MBT_PrivateChat.swigValue()) {
            itemClickListener.onPrivateChatClick();
        } else if (itemId == MoreButtonType.MBT_Sign.swigValue()) {
            itemClickListener.onSignClick();
        } else {
            Logger2.debug(TAG, "MorePanelPageAdapterCallBack itemId none ");
        }
    }

    /**
     * 显示栏目浮层
     */
    public void show() {
        if (fullScreen) {
            // New layout params only take effect at the next layout pass, so getHeight below still
            // reads the previous height, or 0 before the first layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            params.height = DensityUtil.dpToPx(78.0F);
            viewPager.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            params.height = DensityUtil.dpToPx(163.0F);
            viewPager.setLayoutParams(params);
        }

        // Starts the root below the screen and slides it to 0 over 360 ms; with screenHeight 1920
        // and a pager 489 px tall it moves from 2409 px down to its place.
        ValueAnimator animator = ValueAnimator.ofInt(DensityUtil.screenHeight + viewPager.getHeight(), 0);
        animator.setDuration(360);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rootView != null) {
                    rootView.setTranslationY((Integer) animation.getAnimatedValue());
                } else {
                    Logger2.error(TAG, "morePanelShow onAnimationUpdate rootViewContainor == null!!!");
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marking the panel open and visible at the start lets it be seen while it slides
                // in.
                onOpened();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();

        // The adapter is rebuilt after the animation starts, then the saved page is set on the new
        // adapter.
        refreshPanel();
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * 收起栏目浮层
     */
    public void hide() {
        // Reverse of the slide in show; open stays true and the view stays visible until the
        // animation ends, so isShowing reports true during the slide-out.
        ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtil.screenHeight + viewPager.getHeight());
        animator.setDuration(360);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rootView != null) {
                    rootView.setTranslationY((Integer) animation.getAnimatedValue());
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
            public void onAnimationEnd(Animator animation) {
                onClosed();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public boolean containsItem(int btnType) {
        // Linear scan of visibleItems by id; used to keep an item from being added twice.
        for (int i = 0; i < visibleItems.size(); i++) {
            MoreItemInfo itemInfo = visibleItems.get(i);
            if (btnType == itemInfo.getItemId()) {
                return true;
            }
        }
        return false;
    }

    public void refreshIfOpen() {
        // A closed panel skips the rebuild because show rebuilds the adapter anyway.
        if (open) {
            refreshPanel();
            viewPager.setCurrentItem(currentPage);
        }
    }

    /**
     * 设置更多按钮条目可见
     */
    public void setMoreButtonItemVisible(int btnType) {
        // Only ids present in allItems can be shown; an unknown id adds nothing, but the list is
        // still sorted and refreshed.
        for (int i = 0; i < allItems.size(); i++) {
            MoreItemInfo tempInfo = allItems.get(i);
            int id = tempInfo.getItemId();
            if ((btnType == id) && (!containsItem(btnType))) {
                visibleItems.add(tempInfo);
            }
        }

        // Added items go to the end, so sorting again restores ascending id order.
        sortItems(visibleItems);
        refreshIfOpen();
    }

    /**
     * 设置更多按钮条目不显示
     */
    public void setMoreButtonItemGone(int btnType) {
        for (int i = 0; i < visibleItems.size(); i++) {
            MoreItemInfo itemInfo = visibleItems.get(i);
            if (btnType == itemInfo.getItemId()) {
                visibleItems.remove(i);
                // Stepping back keeps the scan on the element that moved into the removed slot, so
                // every entry with this id is removed.
                i--;
            }
        }
        refreshIfOpen();
    }

    public void setChildRedPointShow(int moreButtonType) {
        MoreItemInfo item = findItem(moreButtonType);
        if (item != null) {
            item.setRedPointShow(true);
            // The outer listener is told before the adapter redraws; an id not in visibleItems
            // changes nothing and notifies no one.
            onRedPointShow();
            notifyAdapter();
        }
    }

    public void setChildRedPointGone(int moreButtonType) {
        MoreItemInfo item = findItem(moreButtonType);
        if (item != null) {
            item.setRedPointShow(false);
            onRedPointHide();
            notifyAdapter();
        }
    }

    public void notifyAdapter() {
        // Passes the current list to the existing adapter; does nothing before refreshPanel has
        // run.
        if (adapter != null) {
            adapter.refreshItems(visibleItems);
        }
    }

    /**
     * 获取指定类型的栏目条目
     */
    public MoreItemInfo findItem(int btnType) {
        // Only visibleItems is searched, so every state setter here ignores hidden items; a miss
        // is logged and returns null.
        MoreItemInfo moreItem = null;
        for (int k = 0; k < visibleItems.size(); k++) {
            moreItem = visibleItems.get(k);
            if (btnType == moreItem.getItemId()) {
                return moreItem;
            }
        }

        Logger2.debug(TAG, "getMoreItemObj moreButtonType noneType :" + btnType);
        return null;
    }

    public void setItemState(int moreButtonType, boolean pos) {
        MoreItemInfo item = findItem(moreButtonType);
        if (item != null) {
            item.setAnchorState(pos);
            // The panel redraws at once when open; a closed panel shows the state on the next
            // show.
            refreshIfOpen();
        }
    }

    /**
     * 设置某个栏目是否可点击
     */
    public void setItemSelected(int moreButtonType, boolean clickable) {
        MoreItemInfo item = findItem(moreButtonType);
        if (item != null) {
            // No redraw is done; pageCallback reads the flag on the next tap, and unclickable
            // items are only logged there.
            item.setClickable(clickable);
        }
    }

    /**
     * 清理各个栏目条目的小红点
     */
    public void clearRedPoints() {
        MoreItemInfo itemInfo;
        // Only item flags change: the outer red-point listener is not told and the adapter is not
        // refreshed.
        for (int i = 0; i < visibleItems.size(); i++) {
            itemInfo = visibleItems.get(i);
            if (itemInfo != null) {
                itemInfo.setRedPointShow(false);
            }
        }
    }

    /**
     * 是否有红点
     */
    public boolean hasRedPoint() {
        MoreItemInfo itemInfo = null;
        boolean result = false;
        // Stops at the first visible item with a red point; hidden items are not checked.
        for (int j = 0; j < visibleItems.size(); j++) {
            itemInfo = visibleItems.get(j);
            if (itemInfo.isRedPointShow()) {
                Logger2.debug(TAG, "子条目有小红点" + itemInfo);
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean isShowing() {
        return open;
    }

    /**
     * 设置面板是否处于打开状态
     */
    public void setIsOpen(boolean isShowing) {
        // Sets the flag alone, with no animation or visibility change, so it can disagree with
        // what is on screen.
        open = isShowing;
    }


    /**
     * Keeps the open flag and visibility in step; called when the show animation starts.
     */
    public void onOpened() {
        open = true;
        setVisibility(VISIBLE);
    }

    /**
     * Called when the hide animation ends and, with no animation, when an available item is
     * tapped.
     */
    public void onClosed() {
        open = false;
        setVisibility(GONE);
    }

    /**
     * 更多按钮面板条目点击监听器
     */
    public void setOnItemClickListener(ItemActionListener listener) {
        itemClickListener = listener;
    }

    public void setOnRedPointListener(MoreButtonItem.RedPointListener listener) {
        redPointListener = listener;
    }

    /**
     * Relays to the outer listener if one is set; setChildRedPointShow and setChildRedPointGone
     * call these.
     */
    @Override
    public void onRedPointShow() {
        if (redPointListener != null) {
            redPointListener.onRedPointShow();
        }
    }

    @Override
    public void onRedPointHide() {
        if (redPointListener != null) {
            redPointListener.onRedPointHide();
        }
    }

    /**
     * 根据静音状态更新静音条目
     */
    public void updateMuteItem(boolean isMute) {
        Logger2.debug(TAG, "(changeMuteItemByMuteStatus) isMute:" + isMute);
        // The state is stored even when no mute item is found, so the next tap still flips from
        // this value.
        muted = isMute;
        MoreItemInfo moreItemClass = findItem(MoreButtonType.MBT_Mute.ordinal());
        if (moreItemClass != null) {
            moreItemClass.setMute(isMute);
        } else {
            Logger2.error(TAG, "(changeMuteItemByMuteStatus) moreItemClass is null");
        }
    }

    /**
     * The argument is the new state, not a toggle request; handleItemClick passes the opposite of
     * muted to flip it.
     */
    public void toggleMute(boolean isMute) {
        Logger2.debug(TAG, "(changeMuteStatus) isMute:" + isMute);
        if (isMute) {
            // The toast uses the shared context from ChatFaceUtils, not this view's context.
            SystemNotifier.showMessageToast(ChatFaceUtils.context, "静音模式已开启");
        } else {
            SystemNotifier.showMessageToast(ChatFaceUtils.context, "静音模式已解除");
        }
        updateMuteItem(isMute);
    }

    /**
     * 更多按钮面板条目点击监听器
     */
    public interface ItemActionListener {
        // 竞猜
        void onWorldCupClick();
        // 幸运转盘
        void onLotteryClick();
        // 分享
        void onShareClick();
        // 截屏分享回调
        void onPicShareClick();
        // 静音
        void onMuteChanged(boolean muted);
        // 转屏
        void onRotateScreenClick();
        // 主播任务
        void onAnchorTaskClick();
        // 主播麦序
        void onMicrophoneSequenceClick();
        // 私信
        void onPrivateChatClick();
        // 打卡
        void onSignClick();
    }
}
