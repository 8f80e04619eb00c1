/*
 * Plays gift animations one at a time, fed from two queues: the user's own gifts, served first,
 * and other people's gifts, capped at 100 by dropping the oldest. addGiftToQueue starts the chain
 * only when isMoving is false. showNextGift then pops one gift and hands it to the
 * SpecialAnimCallback, skipping free gifts and gifts with no animation duration. isMoving stays
 * true until showNextGift finds both queues empty, so for the chain to continue, each finished
 * animation must lead to another showNextGift or restartShowing call.
 */
package com.h3d.qqx5.ui.control;

import com.h3d.qqx5.utils.Logger2;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.h3d.qqx5.data.gift.GiftShowBean;
import com.h3d.qqx5.ui.view.video.AnimUtil;
import com.h3d.qqx5.utils.GiftCache;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 礼物画板 （一般的飞礼物）。
 */
public class GiftShowLayout extends RelativeLayout {

    public static final String TAG = "GiftShowLayout";

    /**
     * 其他人礼物队列上限
     */
    public static final int MAX_OTHER_GIFT_SIZE = 100;

    /**
     * 主要作 重新开始 下一个动画
     */
    private boolean isMoving = false;

    /**
     * 其他人礼物队列,在企图开启新的循环得时候会判断队列是否为空
     */
    private ArrayList<GiftShowBean> otherGiftList = new ArrayList<GiftShowBean>();

    /**
     * 自己的礼物队列
     */
    private ArrayList<GiftShowBean> ownGiftList = new ArrayList<GiftShowBean>();

    /**
     * 用于监听礼物动画，播放情况。
     */
    private SpecialAnimCallback specialAnimCallback;

    private Context context;
    private GiftCache giftCache;

    public GiftShowLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GiftShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public GiftShowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 做一下初始化工作
     */
    private void init() {

    }

    /**
     * 获取监听动画播放状态。
     *
     * @return
     */
    public AnimUtil.AnimationCompleteListener getAnimationCompleteListener() {
        return animationCompleteListener;
    }

    /**
     * 动画播放状态回调
     */
    AnimUtil.AnimationCompleteListener animationCompleteListener = new GiftShowAnimListener(this);

    /**
     * 特殊礼物动画回调
     *
     * @param tempAnimCallback
     */
    public void setSpecailGiftAnimPlayCallback(SpecialAnimCallback tempAnimCallback) {
        this.specialAnimCallback = tempAnimCallback;
    }

    /**
     * 添加一个礼物总入口
     *
     * @param showBean
     */
    public void addGiftToQueue(GiftShowBean showBean) {
        Logger2.debug(TAG, " is free:" + showBean.isFree());
        if (showBean.isSelf()) {
            ownGiftList.add(showBean);
        } else {
            insertOthersGiftToList(showBean);
        }

        Logger2.debug(TAG, "[debugGiftGif] --- addText: new gift:" + getShowGiftListTotalSize() + " isMove:"
                + isMoving);
        // Because isMoving is set before showNextGift, gifts added while one is playing are only
        // queued, and the running chain picks them up later.
        if (!isMoving) {
            Logger2.debug(TAG, "[debugGiftGif] --- --- isMove: false  post(this)!");
            isMoving = true;
            showNextGift();
        }

    }

    /**
     * 播放礼物
     */
    public void showNextGift() {
        // 是否还有其他礼物
        if (hasGiftToShow()) {
            // The pop cannot return null here, because hasGiftToShow has just confirmed that at
            // least one gift is queued.
            GiftShowBean showBean = popGiftFromListToDisplay();
            if (showBean.isFree()) {
                Logger2.debug(TAG, "(run) : error：免费礼物到这里了..");
                // Free gifts are skipped by recursing into the next gift; each skip pops one
                // entry, so the recursion depth is bounded by the queue length.
                restartShowing();
            } else {
                int anim_duration = AnimUtil.getDuration(showBean.getGiftId());
                if (anim_duration == 0) {// 找不到资源
                    // The return keeps the skipped gift from reaching the callback; the recursive
                    // call has already advanced the chain.
                    restartShowing();
                    return;
                }
                Logger2.debug(TAG, "gif_duration:" + anim_duration + "showBean:" + showBean.getGiftId());
                // The callback receives the bean and its gift id, and playing the animation is
                // left to it.
                if (specialAnimCallback != null) {
                    specialAnimCallback.playSpecialAnim(showBean, showBean.getGiftId());
                }
            }

        } else { // 动画播放完毕
            resetWhenNoMoreGift();
        }

    }

    public void cacheGiftResource(GiftShowBean tempBean) {
        // Only gifts with a non-zero animation type are cached, with both the type and the data
        // put under the gift id as a string key; the two caught exceptions are printed and
        // otherwise ignored.
        if (tempBean.getAnimType() != 0) {
            try {
                giftCache.put(tempBean.getGiftId() + "", tempBean.getAnimType());
                giftCache.put(tempBean.getGiftId() + "", tempBean.getAnimData());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 队列条数
     *
     * @return
     */
    private boolean hasGiftToShow() {
        return getShowGiftListTotalSize() > 0;
    }

    /**
     * 列表长度
     *
     * @return
     */
    private int getShowGiftListTotalSize() {
        return otherGiftList.size() + ownGiftList.size();
    }

    /**
     * 从队列中拿下一个礼物实体
     *
     * @return
     */
    private GiftShowBean popGiftFromListToDisplay() {
        GiftShowBean showBean = null;
        if (!ownGiftList.isEmpty()) {
            // remove(0) takes the oldest entry, so each queue plays first in, first out, and own
            // gifts always go ahead of others'.
            showBean = ownGiftList.remove(0);
        } else if (!otherGiftList.isEmpty()) {
            showBean = otherGiftList.remove(0);
        } else {
            showBean = null;
            Logger2.error(TAG, "(popGiftFromListToDisplay) : eeeeee:队列是空的");
        }
        return showBean;

    }

    /**
     * 将所有人的都加入列表
     *
     * @param showBean
     */
    private void insertOthersGiftToList(GiftShowBean showBean) {
        // With 100 gifts queued, one more add first removes the oldest, keeping the size at 100;
        // the own list has no such cap.
        if (otherGiftList.size() >= MAX_OTHER_GIFT_SIZE) {
            Logger2.debug(TAG, "(insertOthersGiftShowToList) : mOthersShowGiftList.size() >= COMMON_GIFT_LIMIT");
            otherGiftList.remove(0);
        }
        otherGiftList.add(showBean);
    }

    /**
     * 没了
     */
    private void resetWhenNoMoreGift() {
        Logger2.debug(TAG, "(resetWhenNoMoreGift) in.");
        // Clearing the flag lets the next addGiftToQueue start a new chain.
        isMoving = false;
    }

    /**
     * 继续播放下一个礼物
     */
    final void restartShowing() {
        // Package-visible and final, it continues the chain by showing the next queued gift, or by
        // clearing isMoving if none remain.
        showNextGift();
    }

    /**
     * 清除自己拥有的礼物数据
     */
    public void clearGiftLists() {
        // Empties both queues; a gift already handed to the callback is not affected.
        if (ownGiftList != null)
            ownGiftList.clear();
        if (otherGiftList != null)
            otherGiftList.clear();
    }

    /**
     * 特效回调
     */
    public interface SpecialAnimCallback {

        /**
         * Receives each popped gift that passed the free and duration checks, together with its
         * gift id.
         */
        void playSpecialAnim(GiftShowBean showBean, int id);
    }
}
