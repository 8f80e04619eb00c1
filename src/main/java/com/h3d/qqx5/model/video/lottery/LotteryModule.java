/*
 * Declares the lottery contract that video-room screens use: reading the cached draw state,
 * registering a listener for pushed updates, requesting the draw window, drawing and closing. Each
 * request method takes a NetworkErrorHandler that receives the typed reply.
 */
package com.h3d.qqx5.model.video.lottery;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.model.video.luckydraw.LuckyDrawParam;
import com.h3d.qqx5.model.video.luckydraw.OpenLuckyDrawWindowInfo;
import com.h3d.qqx5.model.video.luckydraw.RoomLuckyDrawInfo;
import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomOpenLuckyDrawWindowRes;
import com.h3d.qqx5.room.presenter.VideoRoomListener;

import java.util.ArrayList;

public interface LotteryModule extends Module 
{
	/**
	 * Returns the implementation's current cached draw state; server updates are written into this
	 * object until it is replaced.
	 */
	public OpenLuckyDrawWindowInfo getLotteryInfo();

	/**
	 * @param uiNotifier 回调通知
	 */
	public void setUiNotifier(VideoRoomListener uiNotifier);
	
	/**
	 * @param uiNotifier 清除已保存的uiNotifier
	 */
	public void clearUiNotifier(VideoRoomListener uiNotifier);
	
	/**
	 * 打开抽奖窗口
	 * @param callback
	 * @param configBeginTime 配置开始时间
	 * @param configRefreshTime 配置刷新时间
	 */
	public void sendOpenLuckyDrawWindow(NetworkErrorHandler<CEventVideoRoomOpenLuckyDrawWindowRes> callback, int configBeginTime, int configRefreshTime);
	
	/**
	 * 抽奖
	 * @param callback
	 * @param param
	 */
	public void sendLuckyDraw(NetworkErrorHandler<RoomLuckyDrawInfo> callback, LuckyDrawParam param);
	
	/**
	 * 填充奖励项的数量与描述信息
	 */
	public void processRewards(ArrayList<RewardBasicItem> rewards);

	/**
	 * 关闭抽奖窗口
	 */
	public void closeLuckyDrawWindow();
	
	public void testLuckyDrawMobileNotice();
}
