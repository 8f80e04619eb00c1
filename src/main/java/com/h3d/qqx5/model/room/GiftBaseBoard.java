/*
 * Queues incoming gift notices and shows them on two stacked GiftBaseBoardItem views, a top one
 * and a bottom one, inflated from one layout. Gifts the user sent wait in their own list and are
 * always served before other people's gifts, whose list is capped at 100 by dropping the oldest.
 * Each addGiftData call queues the gift, then either merges it into an item already showing the
 * same gift or fills whichever items are free, bottom first. gotoNextLoopGift resets a hidden item
 * and pulls the next queued gift. Activity gifts are discarded whenever they reach the head of a
 * queue while the activity is closed.
 */
package com.h3d.qqx5.model.room;

import com.h3d.qqx5.utils.Logger2;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.h3d.qqx5.data.gift.GiftData;
import com.h3d.qqx5.framework.application.AppContext;
import com.h3d.qqx5.framework.base.BaseFragment;
import com.h3d.qqx5.framework.base.EventDispatcher;
import com.h3d.qqx5.model.activity.CommonActivityManager;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 礼物基类布局。
 */
public class GiftBaseBoard extends RelativeLayout {

    public static final String TAG = "GiftBaseBoard";

    private View rootView;
    private LayoutInflater inflater;

    /**
     * 包含2个礼物展示条,上面的和下面的
     */
    private GiftBaseBoardItem topItem, bottomItem;

    /**
     * These tags are passed to the items through setItemTag and compared in gotoNextLoopGift to
     * tell which item a call refers to; any value other than 0 is treated as the bottom item.
     */
    private final int topItemTag = 0;
    private final int bottomItemTag = 1;

    /**
     * 自己送出的礼物队列
     */
    private ArrayList<GiftData> ownGiftDatas = new ArrayList<GiftData>();

    /**
     * 其他人送出的礼物队列
     */
    private ArrayList<GiftData> otherGiftDatas = new ArrayList<GiftData>();

    /**
     * 其他人礼物队列上限
     */
    public static final int MAX_OTHER_GIFT_SIZE = 100;

    /**
     * 通用活动管理，用于判断活动是否开启
     */
    private CommonActivityManager commonActivityManager;

    /**
     * 标识此面板属于哪个UI
     */
    private String uiTag = "";

    private GiftBaseBoardItem.PositionCallback commonActivityCallback;

    private Context context;

    /**
     * @param context
     */
    public GiftBaseBoard(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot set to true adds the layout's children under this view, so
        // initViews must run after this line for its findViewById calls to find the two items.
        rootView = inflater.inflate(R.layout.room_giftbaseboard_layout, this, true);
        initViews();
    }

    /**
     * @param context
     * @param attrs
     */
    public GiftBaseBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.room_giftbaseboard_layout, this, true);
        initViews();
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public GiftBaseBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.room_giftbaseboard_layout, this, true);
        initViews();
    }

    /**
     * add外界的数据
     *
     * @param giftAgaing 是否同一个对象发送相同的信息
     * @param giftData
     */
    public void addGiftData(boolean giftAgaing, GiftData giftData) {
        Logger2.debug(TAG, "GiftData_addGiftData:" + giftData + "---giftAgaing:" + giftAgaing);
        // 设置礼物的连击状态。
        giftData.setGiftAgain(giftAgaing);
        // 队列的添加
        dispatchGiftData(giftData);
        // Runs after queueing so the new gift is matched or shown at once; if both items are busy
        // with other gifts, it simply stays queued until an item hides.
        playNextEffect();
    }

    /**
     * 队列添加到指定数组
     *
     * @param giftData
     */
    private void dispatchGiftData(GiftData giftData) {
        // Only the others' list is capped; the own list grows without limit.
        if (giftData.isSelf()) {
            ownGiftDatas.add(giftData);
        } else {
            insertOthersGiftShowToList(giftData);
        }
    }

    /**
     * 总数
     *
     * @return
     */
    private int getShowGiftListTotalSize() {
        return ownGiftDatas.size() + otherGiftDatas.size();
    }

    /**
     * 获取自己队列的大大小
     *
     * @return
     */
    private int getOwnGiftListSize() {
        return ownGiftDatas.size();
    }

    /**
     * 进入下一个礼物循环，目前看是用于，当一个item消失后的切换下一个元素。
     */
    private boolean gotoNextLoopGift(int itemTag, boolean fromHide) {
        // Both branches reset the named item when the call comes from a hide and differ only in
        // whether playNextEffect runs, so an empty queue leaves the item reset and idle; the
        // result is false on every path.
        if (getShowGiftListTotalSize() == 0) {
            Logger2.debug(TAG, "GiftData_gotoNextLoopGift : 无满足条件元素_itemTag:" + itemTag + "---isFromHide:" + fromHide);
            if (fromHide) {
                if (itemTag == topItemTag) {
                    topItem.resetState();
                } else {
                    bottomItem.resetState();
                }
            }
            // 重置
        } else {
            Logger2.debug(TAG, "GiftData_gotoNextLoopGift : 存在满足条件元素_itemTag:" + itemTag + "---isFromHide:" + fromHide);
            if (fromHide) {// 消失
                if (itemTag == topItemTag) {
                    topItem.resetState();
                } else {
                    bottomItem.resetState();
                }
            }
            playNextEffect();
        }
        return false;
    }

    private void insertOthersGiftShowToList(GiftData mGiftData) {
        // 上限100
        if (otherGiftDatas.size() >= MAX_OTHER_GIFT_SIZE) {
            // Example: with 100 gifts queued, the 101st add first removes index 0, so the size
            // stays at 100 and the oldest other gift is lost.
            Logger2.info(TAG, "insertOthersGiftShowToList_remove_num:" + otherGiftDatas.get(0).getGiftNum() + "---remove:" + otherGiftDatas.get(0));
            otherGiftDatas.remove(0);
        }
        otherGiftDatas.add(mGiftData);
        Logger2.info(TAG, "insertOthersGiftShowToList_add:" + mGiftData + "---mOtherGiftDatas.size():" + otherGiftDatas.size());
    }

    private void playNextEffect() {
        // Only the head of the queue is checked, and getNextGiftData may already have discarded
        // closed-activity gifts to reach it.
        GiftData nextGiftData = getNextGiftData();
        Logger2.debug(TAG, "playNextEffect:" + nextGiftData);
        if (nextGiftData != null) {

            // A gift that matches what an item is showing is taken off the queue and merged into
            // that item as a continuation instead of taking a new slot; the bottom item is checked
            // first, so if both items match, the bottom one wins.
            if (bottomItem.isGiftShowing() && bottomItem.isSameGift(nextGiftData)) {
                removeGiftData(nextGiftData);
                bottomItem.changeToContinuation(nextGiftData);
            } else if (topItem.isGiftShowing() && topItem.isSameGift(nextGiftData)) {
                removeGiftData(nextGiftData);
                topItem.changeToContinuation(nextGiftData);
            } else {
                playEffects();
            }
        }
    }

    /**
     * 播放特效
     */
    private void playEffects() {
        // Bottom is filled before top, and each call fetches the queue head afresh, so with own
        // [A], others [B] and both items free, A goes to the bottom and B to the top.
        playBottomEffectView();
        playTopEffectView();
    }

    /**
     * 播放下面的特效
     */
    private void playBottomEffectView() {
        boolean flag = (bottomItem != null && bottomItem.isGiftVisible());
        Logger2.debug(TAG, "GiftData_playBottomEffectView_flag:" + flag);
        // An item that is still visible keeps its gift; only a free item takes the head, which is
        // removed before display so playTopEffectView, running next, sees the following gift.
        if (!flag) {
            GiftData nextGiftData = getNextGiftData();
            if (nextGiftData != null) {
                removeGiftData(nextGiftData);
                // The combo flag set in addGiftData picks the animation: continuation for a
                // repeated send, single otherwise.
                if (nextGiftData.isGiftAgain()) {
                    bottomItem.showContinuation(nextGiftData);
                } else {
                    bottomItem.showSingle(nextGiftData);
                }
            }
        }
    }

    /**
     * 播放上面的特效
     */
    private void playTopEffectView() {
        boolean flag = (topItem != null && topItem.isGiftVisible());
        Logger2.debug(TAG, "GiftData_playTopEffectView_flag:" + flag);
        if (!flag) {
            GiftData nextGiftData = getNextGiftData();
            if (nextGiftData != null) {
                removeGiftData(nextGiftData);
                if (nextGiftData.isGiftAgain()) {
                    topItem.showContinuation(nextGiftData);
                } else {
                    topItem.showSingle(nextGiftData);
                }
            }
        }
    }

    /**
     * 获取下一个元素
     *
     * @return
     */
    private GiftData getNextGiftData() {
        GiftData mGiftData = null;
        if (ownGiftDatas != null && !ownGiftDatas.isEmpty()) {
            // 活动未开启时丢弃活动礼物
            if (ownGiftDatas.get(0).isCommonActivityGift() && !commonActivityManager.isCommonActivityOpen()) {
                Logger2.info(TAG, "GiftData mOwnGiftDatas !commonActivityIsOpen && giftData.isCommonActivityGift()");
                ownGiftDatas.remove(0);
                mGiftData = getNextGiftData();
            } else {
                mGiftData = ownGiftDatas.get(0);
            }
        } else if (otherGiftDatas != null && !otherGiftDatas.isEmpty()) {
            // 活动未开启时丢弃活动礼物
            if (otherGiftDatas.get(0).isCommonActivityGift() && !commonActivityManager.isCommonActivityOpen()) {
                Logger2.info(TAG, "GiftData mOtherGiftDatas !commonActivityIsOpen && giftData.isCommonActivityGift()");
                otherGiftDatas.remove(0);
                mGiftData = getNextGiftData();
            } else {
                mGiftData = otherGiftDatas.get(0);
            }
        }
        return mGiftData;
    }

    /**
     * 如果data从队列那么就移除吧
     *
     * @param nextGiftData
     */
    private void removeGiftData(GiftData nextGiftData) {
        Logger2.debug(TAG, "GiftData_removeGiftData:" + nextGiftData.getGiftId() + "---giftname:" + nextGiftData.getGiftName() + "---self:" + nextGiftData.isSelf());
        // ArrayList.remove(Object) drops the first element that equals() the gift; if none
        // matches, the lists are unchanged.
        if (nextGiftData.isSelf()) {
            if (ownGiftDatas != null && ownGiftDatas.size() > 0)
                ownGiftDatas.remove(nextGiftData);
        } else {
            if (otherGiftDatas != null && otherGiftDatas.size() > 0)
                otherGiftDatas.remove(nextGiftData);
        }
    }

    /**
     * Only the queues are emptied; items already showing a gift are not touched.
     */
    public void clearGiftData() {
        if (ownGiftDatas != null)
            ownGiftDatas.clear();
        if (otherGiftDatas != null)
            otherGiftDatas.clear();
    }

    /**
     * 初始化view，以及分配工作
     */
    private void initViews() {
        // getNextGiftData asks this manager whenever an activity gift reaches a queue head, so it
        // is fetched here before any gift can be queued.
        commonActivityManager = AppContext.getInstance().getManager(CommonActivityManager.class);
        topItem = (GiftBaseBoardItem) rootView.findViewById(R.id.gbbi_up);
        bottomItem = (GiftBaseBoardItem) rootView.findViewById(R.id.gbbi_down);
        // hideAnimationListener is declared near the end of the class, but as an instance field
        // initializer it is assigned after the super constructor returns and before this method
        // runs, so both items receive a non-null listener.
        topItem.setHideAnimationCompleteListener(hideAnimationListener);
        bottomItem.setHideAnimationCompleteListener(hideAnimationListener);
        topItem.setItemTag(topItemTag);
        bottomItem.setItemTag(bottomItemTag);
    }

    /**
     * 点击效果面板的监听(动画开始，结束回调)
     */
    public void setCommonActivityEffectsCallBack(GiftBaseBoardItem.PositionCallback mPositionCallback) {
        commonActivityCallback = mPositionCallback;
        // Both items share one callback; only the boolean differs, false for the top item and true
        // for the bottom.
        topItem.setPositionCallback(commonActivityCallback, false);
        bottomItem.setPositionCallback(commonActivityCallback, true);
    }

    /**
     * 设置所属的fragment
     */
    public void setBaseFragment(BaseFragment baseFragment) {
        topItem.setBaseFragment(baseFragment);
        bottomItem.setBaseFragment(baseFragment);
    }


    /**
     * 开始新的循环
     *
     */
    public void startLoop() {

        // Posts ten GiftBoardLoopTask objects to the shared EventDispatcher under the first
        // argument 1, each holding this board and an index from 0 to 9.
        for (int i = 0; i < 10; i++) {
            EventDispatcher.getInstance().post(1, new GiftBoardLoopTask(this, i));
        }

    }

    /**
     * 标识 此面板属于哪个UI
     *
     */
    public void setUITag(String mUITag) {
        uiTag = mUITag;
    }

    /**
     * This overloads View.setTag(Object): a call with a String-typed argument resolves here and
     * forwards the tag to both items' setUITag instead of storing a view tag.
     */
    public void setTag(String tag) {
        topItem.setUITag(tag);
        bottomItem.setUITag(tag);
    }

    /**
     * 设置头像点击监听
     *
     * @param listener
     */
    public void setOnPlayerHeaderClickListener(GiftBaseBoardItem.PlayerHeaderClickListener listener) {
        topItem.setOnPlayerHeaderClickListener(listener);
        bottomItem.setOnPlayerHeaderClickListener(listener);
    }

    /**
     * 设置是否全屏
     *
     * @param mFullScreen
     */
    public void setFullScreen(boolean mFullScreen) {
        topItem.setIsFullScreen(mFullScreen);
        bottomItem.setIsFullScreen(mFullScreen);
    }

    /**
     * 隐藏动画完成监听
     */
    private GiftBaseBoardItem.HideCompleteListener hideAnimationListener = new GiftBoardHideListener(this);

    /**
     * 配置变化时清除动画并隐藏条目
     */
    public void hideItemsOnConfigChange() {
        // 清理动画，重置状态，隐藏视图
        Logger2.error("tongyongDeBug", "hideGiftBaseBoardItemWhenConfigurationChanged ---清除底板anim");
        // Running animations on both items are cleared before they are reset and hidden; the gift
        // queues are left as they are.
        topItem.clearAnimation();
        bottomItem.clearAnimation();
        topItem.resetAndHide();
        bottomItem.resetAndHide();
    }

    /**
     * ItemTranslationX
     *
     * @param mode
     */
    public void applyItemMode(int mode) {
        // The same mode goes to both items; what it does lies in updateTranslationX.
        topItem.updateTranslationX(mode);
        bottomItem.updateTranslationX(mode);
    }

}
