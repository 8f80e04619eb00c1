/*
 * Queues incoming gifts and plays them on two stacked item views, top and bottom. addGiftData
 * stores the continuation flag on the gift, puts it in the own queue or the bounded other-players
 * queue, then tries to play. The own queue is always read first, and other players' gifts are
 * shown only when it is empty. playNextEffect hands a gift that matches one already showing to
 * that item as a continuation; otherwise the bottom item and then the top item take gifts if they
 * are not active. When an item's hide animation ends, the shared listener marks it idle and
 * playback resumes if gifts remain.
 */
package com.h3d.qqx5.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.h3d.qqx5.anchor.GiftData;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 公共礼物展示底板
 * 
 * 公共函数及参数说明：
 * 1.addGiftData(boolean isFirst, GiftData giftData);
 *    功能：添加礼物显示元素
 *
 * 2.clearGiftData();
 *    功能：清空礼物队列
 *    参数：无
 *    
 * 3.setUITag(String tag);
 *       给自身设置tag，不会更改子组件的tag
 *    参数：给自身指定的tag
 *    
 * 4.setFullScreen(boolean isFullScreen)
 *    功能：设置两个子组件的全屏状态
 *    参数： isFullScreen true 全屏状态   false 半屏状态
 *          
 * 5.setTag 同时设置两个子组件的tag
 *       
 * 6.setOnPlayerHeaderClickListener 设置头像点击监听
 * 
 * 7.setCommonActivityEffectsCallBack 设置公共活动特效回调，直接透传给子组件
 * 
 * 8.setBaseFragment 设置BaseFragment
 * 
 * 9.hideOnConfigurationChanged  清除动画,隐藏显示组件
 * 
 * 10.setItemState 设置两个子组件的translationX状态
 *
 */
public class GiftBaseBoard extends RelativeLayout {
	public static final String logTag = "GiftBaseBoard";
	/**
	 * 其他玩家礼物队列的最大容量
	 */
	public final static int MAX_OTHER_GIFT_COUNT = 100;

	/**
	 * 礼物展示队列
	 */
	private ArrayList<GiftData> ownGiftDatas = new ArrayList<GiftData>();
	/**
	 * Oldest gift at index 0; insertOtherGift keeps the size at or below MAX_OTHER_GIFT_COUNT.
	 */
	private ArrayList<GiftData> otherGiftDatas = new ArrayList<GiftData>();

	private Context context;

	private LayoutInflater inflater;
	private View rootView;

	/**
	 * 标识公共活动面板的当前状态 
	 */
	private BottomView activityModel;

	private String uiTag = "";

	// 实例化两个特效组件
	private GiftBaseBoardItem topItem, bottomItem;

	private GiftBaseBoardItem.EffectPositionListener effectsCallBack;

	/**
	 * Passed to each item so the shared hideListener can tell which item finished.
	 */
	private final int topItemTag = 0;
	private final int bottomItemTag = 1;

	public GiftBaseBoard(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.room_giftbaseboard_layout, this,
				true);
		initViews();
	}

	public GiftBaseBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.room_giftbaseboard_layout, this,
				true);
		initViews();
	}

	public GiftBaseBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.room_giftbaseboard_layout, this,
				true);
		initViews();
	}

	/**
	 * 添加礼物数据并尝试播放下一个礼物动效
	 * @param isFirst 是否按连续赠送的礼物展示
	 * @param giftData 礼物数据
	 */
	public void addGiftData(boolean isFirst, GiftData giftData) {
		Logger2.log(logTag, "GiftData_addGiftData:" + giftData + "---giftAgaing:" + isFirst);
		// The stored flag later chooses between showContinuationGift and showSingleGift in
		// playBottomEffect and playTopEffect.
		giftData.setGiftAgain(isFirst);
		enqueueGift(giftData);
		playNextEffect();
	}

	/**
	 * 礼物显示队列中，添加一个GiftData
	 * 
	 * @param Gift
	 *            礼物数据
	 */
	private void enqueueGift(GiftData Gift) {
		// 自己的礼物放入自己的队列，优先于其他玩家的礼物展示
		if (Gift.getLocalShowAnim()) {
			ownGiftDatas.add(Gift);
		} else {
			insertOtherGift(Gift);
		}
	}

	/**
	 * 获取礼物显示列表中的总数目
	 * 
	 * @return
	 */
	private int getShowGiftListTotalSize() {
		return ownGiftDatas.size() + otherGiftDatas.size();
	}

	private int getOwnGiftListSize() {
		return ownGiftDatas.size();
	}

	/**
	 * 每个特效结束后回调此方法，
	 * 
	 * @param itemTag
	 *            表示从哪个view设置过来
	 * @param isFromHide
	 *            是否是从动画函数回调来的
	 * 
	 * 从隐藏动画回调时，将对应组件标记为空闲；队列不为空时继续播放下一个礼物
	 * 
	 */
	private boolean gotoNextLoopGift(int itemTag, boolean isFromHide) {
		// Both branches mark the finished item idle when isFromHide is set; only a non-empty queue
		// goes on to playNextEffect, and the result is always false.
		int currentVisibleCount = getShowGiftListTotalSize();
		if (currentVisibleCount == 0) { // 判断当前的礼物队列大小，为0的话，不执行后续代码
			Logger2.log(logTag, "GiftData_gotoNextLoopGift : 无满足条件元素" + "_itemTag:" + itemTag + "---isFromHide:" + isFromHide);
			if (isFromHide) {
				if (itemTag == topItemTag)
					topItem.markIdle();
				else
					bottomItem.markIdle();
			}
		} else {
			Logger2.log(logTag, "GiftData_gotoNextLoopGift : 存在满足条件元素" + "_itemTag:" + itemTag + "---isFromHide:" + isFromHide);
			// The item is marked idle before playNextEffect runs, so its state is already updated
			// when playback checks the items.
			if (isFromHide) {
				if (itemTag == topItemTag)
					topItem.markIdle();
				else
					bottomItem.markIdle();
			}

			playNextEffect();
		}

		return false;
	}

	private void playNextEffect() {
		// getNextGiftData only peeks at the head, apart from discarding activity gifts; the chosen
		// gift leaves its queue through removeGiftData here or in playBottomEffect and
		// playTopEffect.
		GiftData giftData = getNextGiftData();
		Logger2.log(logTag, "playNextEffect:" + giftData);
		// 如果下一个礼物与某个组件正在展示的礼物相同，
		// 则从队列中移除，并由该组件转为连送展示
		if (giftData != null) {
			// Bottom is checked before top, so if both show the same gift the bottom item takes
			// the continuation.
			if (bottomItem.isGiftShowing() && bottomItem.isSameGiftAsCurrent(giftData)) {
				removeGiftData(giftData);
				bottomItem.slideInGift(giftData);
			} else if (topItem.isGiftShowing() && topItem.isSameGiftAsCurrent(giftData)) {
				removeGiftData(giftData);
				topItem.slideInGift(giftData);
			} else {
				// playEffects fetches the head gift again itself instead of using giftData.
				playEffects();
			}
		}
	}

	/**
	 * 自身执行播放礼物动画的函数 先尝试底部组件，再尝试顶部组件
	 * 
	 */
	private void playEffects() {
		// Bottom goes first: with both items free and two gifts queued, the bottom shows the first
		// and the top the second; with one gift only the bottom plays.
		playBottomEffect();
		playTopEffect();
	}

	/**
	 * 底部组件空闲时，播放下一个礼物
	 * 
	 */
	private void playBottomEffect() {
		boolean userItem2 = bottomItem != null ? bottomItem.isGiftActive() : false;
		Logger2.log(logTag, "GiftData_playBottomEffectView_flag:" + userItem2);
		if (!userItem2) {
			GiftData giftData = getNextGiftData();
			if (giftData != null) {
				// Removing before showing lets the next getNextGiftData call, in playTopEffect,
				// see the following gift.
				removeGiftData(giftData);
				if (giftData.getGiftAgain()) {
					// 连续赠送的礼物播放连送动效
					bottomItem.showContinuationGift(giftData);
				} else {
					// 否则单纯的播放单次礼物动效
					bottomItem.showSingleGift(giftData);
				}
			}
		}
	}

	/**
	 * 顶部组件空闲时，播放下一个礼物
	 * 
	 */
	private void playTopEffect() {
		boolean userItem1 = topItem != null ? topItem.isGiftActive() : false;
		Logger2.log(logTag, "GiftData_playTopEffectView_flag:" + userItem1);
		if (!userItem1) {
			GiftData giftData = getNextGiftData();
			if (giftData != null) {
				removeGiftData(giftData);
				if (giftData.getGiftAgain()) {
					// 连续赠送的礼物播放连送动效
					topItem.showContinuationGift(giftData);
				} else {
					// 否则单纯的播放单次礼物动效
					topItem.showSingleGift(giftData);
				}
			}
		}
	}

	/**
	 * 获取下一个即将展示的礼物
	 * 
	 * 当前逻辑：
	 * 1.先取自己的礼物队列，为空时再取其他玩家的礼物队列；
	 * 2.公共活动未打开时，队首的活动礼物被丢弃，继续查找下一个。
	 * 
	 * @return 下一个礼物，没有时返回null
	 */

	private GiftData getNextGiftData() {
		GiftData giftData = null;
		// Own gifts win whenever any are queued; the other queue is consulted only when this one
		// is empty.
		if (ownGiftDatas != null && !ownGiftDatas.isEmpty()) {
			GiftData nextGiftData = ownGiftDatas.get(0);
			// While the activity panel is not showing, a head gift that is a common activity gift
			// is discarded and the search recurses, one level per discarded gift.
			if (nextGiftData.isCommonActivityGift()&& !activityModel.isShowing()) {
					Logger2.log(logTag,"GiftData mOwnGiftDatas !commonActivityIsOpen && giftData.isCommonActivityGift()");
					ownGiftDatas.remove(0);
					giftData = getNextGiftData();
			}else {
				giftData = nextGiftData;
			}
		}  else if (otherGiftDatas != null && !otherGiftDatas.isEmpty()) {
			GiftData nextGiftData = otherGiftDatas.get(0);
			// Same discard rule for other players' gifts; the recursive call finds the own queue
			// still empty and checks this queue again.
			if (nextGiftData.isCommonActivityGift()&& !activityModel.isShowing()) {
					Logger2.log(logTag,"GiftData mOtherGiftDatas !commonActivityIsOpen && giftData.isCommonActivityGift()");
					otherGiftDatas.remove(0);
					giftData = getNextGiftData();
			} else {
				giftData = nextGiftData;
			}

		}
		return giftData;
	}

	private void removeGiftData(GiftData giftData) {
		Logger2.log(logTag, "GiftData_removeGiftData:" + giftData.getSenderName() + "---giftname:" + giftData.getGiftName() + "---self:" + giftData.getLocalShowAnim());
		// Routing on getLocalShowAnim mirrors enqueueGift, so the gift is looked for in the queue
		// it was put into.
		if (giftData.getLocalShowAnim()) {
			if (ownGiftDatas != null && ownGiftDatas.size() > 0) {
				// remove(Object) drops the first element equal to giftData; when giftData is the
				// head from getNextGiftData that is index 0.
				ownGiftDatas.remove(giftData);
			}
		} else {
			if (otherGiftDatas != null && otherGiftDatas.size() > 0) {
				otherGiftDatas.remove(giftData);
			}
		}
	}

	private void insertOtherGift(GiftData Gift) {
		boolean needRemove = false;
		// 防止队列超出最大容量，移除最早的礼物
		if (otherGiftDatas.size() >= MAX_OTHER_GIFT_COUNT) {
			needRemove = true;
		}

		if (needRemove) {
			Logger2.log(logTag, "insertOthersGiftShowToList_remove_num:" + otherGiftDatas.get(0).getTotalCount() + "---remove:" + String.valueOf(otherGiftDatas.get(0)));
			// Example: with 100 gifts waiting, the one at index 0 is dropped and the new gift
			// appended, so the size stays 100.
			otherGiftDatas.remove(0);
		}
		otherGiftDatas.add(Gift);
		Logger2.log(logTag, "insertOthersGiftShowToList_add:" + Gift + "---mOtherGiftDatas.size():" + otherGiftDatas.size());
	}

	/**
	 * 清空礼物队列
	 */
	public void clearGiftData() {
		// Only waiting gifts are dropped; nothing here stops an item that is already showing one.
		if (ownGiftDatas != null)
			ownGiftDatas.clear();
		if (otherGiftDatas != null)
			otherGiftDatas.clear();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// getNextGiftData reads isShowing on this module to decide whether common activity gifts
		// are shown or discarded.
		activityModel = ModuleManager.getInstance().getModule(BottomView.class);

		topItem = (GiftBaseBoardItem) rootView.findViewById(R.id.gbbi_up);
		bottomItem = (GiftBaseBoardItem) rootView.findViewById(R.id.gbbi_down);
		// One listener serves both items; the item tags set below tell gotoNextLoopGift which item
		// finished.
		topItem.setHideAnimationCompleteListener(hideListener);
		bottomItem.setHideAnimationCompleteListener(hideListener);
		topItem.setItemTag(topItemTag);
		bottomItem.setItemTag(bottomItemTag);
	}

	// top 或者 bottom 的动画结束后回调
	private GiftBaseBoardItem.HideCompleteListener hideListener = new GiftBaseBoardItem.HideCompleteListener() {
		@Override
		public boolean onHideComplete(int itemTag, boolean isFromHide) {

			return gotoNextLoopGift(itemTag, isFromHide);
		}
	};

	public void setCommonActivityEffectsCallBack(GiftBaseBoardItem.EffectPositionListener effectsCallBack) {
		this.effectsCallBack = effectsCallBack;
		topItem.setEffectListener(this.effectsCallBack, false);
		// The two calls differ only in the last argument: false for the top item, true for the
		// bottom.
		bottomItem.setEffectListener(this.effectsCallBack, true);
	}

	public void setBaseFragment(BaseFragment baseFragment) {
		this.topItem.setBaseFragment(baseFragment);
		bottomItem.setBaseFragment(baseFragment);
	}

	/**
	 * 添加测试消息
	 */
	public void addTestData() {
		// Posts ten gifts. Indexes 0 to 3 share gift id 999 and send time 999, with index 0 sent
		// as a single gift and 1 to 3 as continuations, which exercises the same-gift continuation
		// path. Indexes 4 to 9 are single gifts.
		for (int i = 0; i < 10; i++) {
			final int index = i;
			UiHandler.getInstance().postDelayed(1L, new Runnable() {

				@Override
				public void run() {
					GiftData giftData = new GiftData();
					giftData.setSenderName("玩家" + index);
					giftData.setGiftName("礼物名称" + index);
					giftData.setComboCount(1000);
					giftData.setTotalCount(100);
					boolean isFirst = false;
					if (index <= 3) {
						giftData.setGiftId(999);
						giftData.setSendTime(999L);
						isFirst = index != 0;
					}

					giftData.setGiftAgain(isFirst);
					addGiftData(isFirst, giftData);
					Logger2.log(logTag, "GiftData_test:" + giftData);
				}
			});
		}

	}

	public void setUITag(String uiTag) {
		this.uiTag = uiTag;
	}

	/**
	 * Unlike setUITag, which only stores the board's own tag, this forwards the tag to both items;
	 * it overloads View.setTag(Object) for String arguments rather than overriding it.
	 */
	public void setTag(String tag) {
		topItem.setUITag(tag);
		bottomItem.setUITag(tag);
	}

	public void setOnPlayerHeaderClickListener(GiftBaseBoardItem.PlayerHeaderClickListener headclickListener) {
		topItem.setOnPlayerHeaderClickListener(headclickListener);
		bottomItem.setOnPlayerHeaderClickListener(headclickListener);
	}

	public void setFullScreen(boolean isFullScreen) {
		topItem.setIsFullScreen(isFullScreen);
		bottomItem.setIsFullScreen(isFullScreen);
	}

	/**
	 * 清除两个组件的动画并立即隐藏
	 */
	public void hideOnConfigurationChanged() {
		Logger2.log(logTag, "(hideGiftBaseBoardItemWhenConfigurationChanged) 清除底板anim");
		// Both queues keep their gifts; only the items' current display is cleared.
		topItem.clearAnimation();
		bottomItem.clearAnimation();
		topItem.hideImmediately();
		bottomItem.hideImmediately();
	}
	
	/**
	 * The same state value is forwarded to both items.
	 */
	public void setItemState(int translationXState){
		topItem.updateTranslationX(translationXState);
		bottomItem.updateTranslationX(translationXState);
	}
	
	
}
