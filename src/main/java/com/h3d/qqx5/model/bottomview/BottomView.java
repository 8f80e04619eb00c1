/*
 * Declares the bottom menu bar of the gift panel as a Module. It owns a content View placed inside
 * a ViewGroup container and keeps the gift items as GiftData, along with their order, visible ids,
 * selection, combo state and free-gift state. It reports changes to the BottomViewListener set
 * through setUiListener. Results of sending a gift come back through a
 * NetworkErrorHandler<SendGiftResult>, given either by setDataCallback or by showWithData.
 */
package com.h3d.qqx5.model.bottomview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.anchor.FreeGiftInfo;
import com.h3d.qqx5.anchor.GiftData;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.video.event.SendGiftResult;

import java.util.ArrayList;

/**
 * 底部排列菜单栏界面
 */
public interface BottomView extends Module {
	
	/**
	 * getDefaultResult and setPanelLifecycle are the only members here that take the lifecycle
	 * interfaces, ViewLifecycle and PanelLifecycle.
	 */
	public void getDefaultResult(ViewLifecycle item);
	public void setPanelLifecycle(PanelLifecycle panelLifecycle);
	
	/*
	 * Basic Property Setter & Getter
	 */
	//Custom gift amount typed in the edit popup, "-1" when none
	public void setCustomGiftAmount(String amount);
	public String getCustomGiftAmount();
	
	public void setItem(GiftData item, boolean checked);
	
	/**
	 * Item order and visible items are both given as lists of item ids, and getVisibleItems
	 * returns the same kind of list.
	 */
	public void setItemOrder(ArrayList<Integer> items_id);
	public int getComboCount();
	public void setLastGiftAmount(int amount);
	
	public void setVisibleItems(ArrayList<Integer> items_id);
	
	/*
	 * Selected Index Seeting and Getting
	 */
	public void setSelectedIndex(int item_id);
	public int getSelectedIndex();
	
	/*
	 * last gift id setting
	 */
	public void setLastGiftId(int giftId);
	
	/*
	 * 显示与隐藏
	 */
	public void show();
	public void hide();
	public boolean isShowing();
	/*
	 * 设置可见性
	 */
	public void setVisible(boolean visible);

	/*
	 * Content View Setting
	 */
	public void setContentView(View view);
	/*
	 * ContentView
	 */
	public View getContentView();
	
	/*
	 * layout container setting
	 */
	public void setContainer(final ViewGroup container);
	/*
	 * layout container getting
	 */
	public ViewGroup getContainer();
	
	/*
	 * 是否可以切换
	 */
	public boolean isSwitchable(int index, int index2);
	
	/*
	 * Can Switch to
	 */
	public boolean canSwitchTo(int nIndex, int nSubIndex, boolean bSwitchOnly, boolean bIgnoreEnable);
	
	/**
	 * Items are addressed by int id here and in the two free-gift lookups below, while setItem,
	 * updateItem and getCurrentItem work on whole GiftData objects.
	 */
	public void updateItemState(int id, int state, boolean on);
	
	public int getFreeGiftCount(int giftId);
	
	public int getFreeGiftLeftTime(int giftId);
	
	/*
	 * 清除Listener
	 */
	public void clearUiListener(BottomViewListener listener);
	
	/**
	 * Pairs with getPanelData; both use the same GiftInfo type.
	 */
	public void setPanelData(GiftInfo giftInfo);
	
	/*
	 * 设置底层点击监听
	 */
	public void setUiListener(BottomViewListener listener);
	
	/*
	 * 获取面板数据
	 */
	public GiftInfo getPanelData();
	
	/*
	 * Item View
	 */
	public SparseArray<FreeGiftInfo> getItemViews();
	
	/*
	 * 更新Item数据信息
	 */
	public void updateItem(GiftData item);
	
	/*
	 * 设置菜单栏信息
	 */
	public  void setMenuBar(VideoCharInfo info);
	
	/*
	 * 获取当前item
	 */
	public GiftData getCurrentItem();
	/*
	 * 获取已显式的item_id
	 */
	public ArrayList<Integer> getVisibleItems();
	/*
	 * 刷新视图
	 */
	public void refresh();
	
	public void setComboActive(boolean active);
	public boolean isComboActive();
	
	/*
	 * Tab所需要的宽高
	 */
	public int getLastGiftId();
	public int getLastGiftAmount();
	public int getMarginTop();
	public int getMarginBottom();
	
	/*
	 * 设置可操作性
	 */
	public void setInteractive(boolean interactive);
	public boolean isEnabled();
	
	/*
	 * 设置数据获取异步回调实现
	 */
	public void setDataCallback(NetworkErrorHandler<SendGiftResult> giftDataCallback);
	
	public void setAnchorData(QueueSlot data);
	
	/**
	 * One call that covers visibility, layout mode, selected index, animation and the send-result
	 * callback, which setDataCallback can otherwise set on its own.
	 */
	public void showWithData(boolean visible, int layoutMode, int selectedIndex, boolean isAnimated, NetworkErrorHandler<SendGiftResult> callback, boolean lastHasGift);
	
}
