/*
 * Keeps the client's state for the lucky-draw window: last free-draw time, free-draw interval,
 * server config begin time and the current gift pool. Each server event updates its own subset of
 * the time fields, so the most recent event decides their values. The draw reply sets only the
 * last free time; the enter-room update also sets the interval; the config sync sets interval and
 * begin time; the window-open reply and setActivityInfo set all three. isChangedFrom and
 * hasDrawCountsChanged compare against another snapshot or fresh data to tell when the pool needs
 * reloading, and getPrizeList asks the pool for the grid that fits the current player.
 */
package com.h3d.qqx5.model.video.luckydraw;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomLuckyDrawActivityInfo;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomLuckyDrawRes;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomOpenLuckyDrawWindowRes;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomSyncLuckyDrawInfo;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class OpenLuckyDrawWindowInfo {
	
	private static final String LOG_TAG = "VideoRoomOpenLuckyDrawWindowInfo";
	
	public int lastFreeDrawTime;		
	public int freeDrawInterval;		
	public int serverConfigBeginTime;    
	public LuckyDrawInfo giftPoolInfo; 
	
	public ArrayList<RewardBasicItem> getPrizeList(){
		// Stays null when no gift pool has been set yet.
		ArrayList<RewardBasicItem> prizeList = null;
		if(giftPoolInfo != null){
			Logger2.log(LOG_TAG, "(refreshPrizeGridForNewData)");
			prizeList = giftPoolInfo.getCurrentPrizes();
		}
		
		return prizeList;
	}

	/**
	 * The gift pool is shared by reference, so a later setValidDrawCounts on either object is seen
	 * by both.
	 */
	public void copyFrom(OpenLuckyDrawWindowInfo otherInfo){
		this.lastFreeDrawTime = otherInfo.lastFreeDrawTime;
		this.freeDrawInterval = otherInfo.freeDrawInterval;
		this.serverConfigBeginTime = otherInfo.serverConfigBeginTime;
		this.giftPoolInfo = otherInfo.giftPoolInfo;
	}
	
	
	/** Takes the free-draw times of the activity info the server sends. */
	public void setActivityInfo(com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomLuckyDrawActivityInfo activityInfo){
		// Sets the same fields as updateTimeWhenEnterRoom, and the config begin time as well.
		this.lastFreeDrawTime = activityInfo.lastFreeLuckyDrawTime;
		this.freeDrawInterval = activityInfo.freeLuckyDrawInterval;
		this.serverConfigBeginTime = activityInfo.activityBeginTime;
	}

	/** Takes the last free-draw time of a draw's reply. */
	public void copyFrom(com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomLuckyDrawRes drawRes){
		// Same effect as updateTimeAfterLottery, without the log line.
		this.lastFreeDrawTime = drawRes.lastFreeLuckyDrawTime;
	}

	public void setGiftPoolInfo(LuckyDrawInfo luckyDrawInfo){
		Logger2.log(LOG_TAG,"updateGiftPoolInfo:"+luckyDrawInfo);
		this.giftPoolInfo = luckyDrawInfo;
	}
	
	public void setValidDrawCounts(ArrayList<Integer> validCounts){
		// Ignored while no pool is set, so counts that arrive before the pool are dropped.
		if(this.giftPoolInfo != null){
			this.giftPoolInfo.validDrawCounts = validCounts;
		}
	}
	
	
	public boolean isGiftPoolReady(){
		
		return this.giftPoolInfo != null && this.giftPoolInfo.isPrizeGridComplete();
	}
	
	public boolean isChangedFrom(OpenLuckyDrawWindowInfo otherInfo){
		// Any missing pool or snapshot counts as a change; otherwise equal config times with pool
		// begin times 100 and 200 still give true.
		return this.giftPoolInfo == null 
			|| otherInfo == null
			|| otherInfo.giftPoolInfo == null
			|| this.serverConfigBeginTime != otherInfo.serverConfigBeginTime
			|| this.giftPoolInfo.beginTime != otherInfo.giftPoolInfo.beginTime;
	}
	
	public boolean hasDrawCountsChanged(LuckyDrawInfo luckyDrawInfo){
		// A null on either side also counts as changed.
		return this.giftPoolInfo == null 
				|| luckyDrawInfo == null 
				|| !sameItems(this.giftPoolInfo.validDrawCounts, luckyDrawInfo.validDrawCounts);
	}
	
	// Both lists missing, or both of equal size holding the same items
	public boolean sameItems(List a , List b){
		// Order and repeats are ignored: [1,10] matches [10,1], and [1,1,5] matches [1,5,5]
		// because the sizes are equal and every item of b appears in a.
		return  a == null && b == null || 
				(a != null && b != null && a.size() == b.size() && a.containsAll(b));
	}
	
	public void updateTimeWhenOpenWindow(CEventVideoRoomOpenLuckyDrawWindowRes info){
		Logger2.log(LOG_TAG,"updateTimeInfoWhenOpenWindow_info:"+info);
		this.lastFreeDrawTime = info.lastFreeLuckyDrawTime;
		// Reads the interval from the nested config, which must be present in the reply.
		this.freeDrawInterval = info.info.freeDrawInterval;
		this.serverConfigBeginTime = info.configRefreshTime;
	}
	
	public void updateTimeWhenEnterRoom(CEventVideoRoomLuckyDrawActivityInfo info){
		Logger2.log(LOG_TAG,"updateTimeInfoWhenEnterRoom_info:"+info);
		// Leaves serverConfigBeginTime unchanged, unlike setActivityInfo.
		this.lastFreeDrawTime = info.lastFreeLuckyDrawTime;
		this.freeDrawInterval = info.freeLuckyDrawInterval;
		
		
	}
	
	public void updateTimeAfterLottery(CEventVideoRoomLuckyDrawRes info){
		Logger2.log(LOG_TAG,"updateTimeInfoAfterLottery_info:"+info);
		this.lastFreeDrawTime = info.lastFreeLuckyDrawTime;
		
		
	}
	
	public void updateTimeWhenConfigRefresh(CEventVideoRoomSyncLuckyDrawInfo info){
		Logger2.log(LOG_TAG,"updateTimeInfoWhenConfigRefreshNotify_info:"+info);
		// Leaves lastFreeDrawTime unchanged, since a config refresh carries no draw.
		this.freeDrawInterval = info.info.freeDrawInterval;  
		this.serverConfigBeginTime = info.configRefreshTime;
	}
	
	@Override
	public String toString() {
		return "VideoRoomOpenLuckyDrawWindowInfo [m_last_free_lucky_draw_time="
				+ lastFreeDrawTime + ", m_free_lucky_draw_interval="
				+ freeDrawInterval + ", m_info=" + giftPoolInfo
				+ ", currentServerConfigBeginTime="
				+ serverConfigBeginTime + "]";
	}
}
