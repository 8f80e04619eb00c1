package com.h3d.qqx5.model.bottomview;

import com.h3d.qqx5.anchor.GiftData;
import com.h3d.qqx5.anchor.RankedItem;
import com.h3d.qqx5.core.anchor.FullScreenGiftInfo;

/**
 * BottomView变更时监听接口
 */
public interface BottomViewListener {
	
	//底栏被选中Callback动作
	public void onItemSelected(GiftData mItem, boolean displayed);
	
	/**
	 * Callbacks from BottomView. Both addListener and setItemListener take this type.
	 */
	public void onReset();
	
	public void onVisibilityChanged(boolean isVisible);
	
	public void onAnimationChanged(boolean isSmall);
	
	/*
	 * 变更后的items
	 */
	public void onItemChanged(RankedItem rankedItem);

	/*
	 * GiftModule: a gift to show, the free flower and encore effects, and a full-screen gift
	 */
	public void onGiftShow(GiftData giftData, boolean combo);

	public void onFreeFlowerEffect(boolean isSelf);

	public void onFreeEncoreEffect(boolean isSelf);

	public void onFullScreenGift(FullScreenGiftInfo info);
}
