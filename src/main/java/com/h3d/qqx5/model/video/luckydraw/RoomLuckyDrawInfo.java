/*
 * Turns a draw reply event into a result message: it maps the server code to a LotteryResult,
 * keeps the won prizes and the last free-draw time, and scans the prizes once to set the flags and
 * counters that the getters return. That scan runs only in fromNetInfo, so an instance built with
 * the plain constructor reports false and zero for all of them.
 */
package com.h3d.qqx5.model.video.luckydraw;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.model.video.luckydraw.event.CEventVideoRoomLuckyDrawRes;

import java.util.ArrayList;

public class RoomLuckyDrawInfo extends Message2{
	public static final int CONTINUOUS_DRAW_LIMIT=10;
	
	public static enum LotteryResult{
		LDEC_SUCCESS(0, "抽奖成功"), //抽奖成功
		LDEC_ACTIVITY_UPDATE(1, "抽奖活动已更新"), //抽奖活动已更新
		LDEC_NOT_LIVE(2, "不在直播中"), //不在直播中
		LDEC_NOT_IN_ROOM(3, "玩家不在房间内"), //玩家不在房间内
		LDEC_FREE_DRAW_EXHAUST(4, "免费抽奖次数已用尽"), //免费抽奖次数已用尽
		LDEC_COIN_NOT_ENOUGH(5, "余额不足"), //余额不足
		LDEC_FREE_DRAW(6, "有免费抽奖机会"), //有免费抽奖机会
		LDEC_FAILED(7, "抽奖失败"), //抽奖失败
		LDEC_FAILED_UNKOWN(8, "未知错误"); //未知错误
		
		public int code;
		public String message;
		
		private LotteryResult(int code, String message) {
			this.code = code;
			this.message = message;
		}
		
		/**
		 * Codes 0 to 7 map one to one; any other code, negative ones included, gives
		 * LDEC_FAILED_UNKOWN.
		 */
		public static LotteryResult fromCode(int code){
			switch (code) {
			case 0 : return LDEC_SUCCESS;
			case 1 : return LDEC_ACTIVITY_UPDATE;
			case 2 : return LDEC_NOT_LIVE;
			case 3 : return LDEC_NOT_IN_ROOM;
			case 4 : return LDEC_FREE_DRAW_EXHAUST;
			case 5 : return LDEC_COIN_NOT_ENOUGH;
			case 6 : return LDEC_FREE_DRAW;
			case 7 : return LDEC_FAILED;
			default : return LDEC_FAILED_UNKOWN;
			}

		}
	}

	public LotteryResult lotteryResult = null;
	public int lastFreeDrawTime;
	public ArrayList<RewardBasicItem> prizes;	


	private boolean hasSpecialPrize = false;     
	private boolean hasUnknownPrize = false;
	private boolean hasBigPrize = false;         
	
	private boolean hasRareReward=false;		
	private int bigPrizeCount = 0;               
	
	
	private int totalRewardCount = 0;	     
	
	public static RoomLuckyDrawInfo fromNetInfo(CEventVideoRoomLuckyDrawRes event){
		RoomLuckyDrawInfo roomLuckyDrawInfo = new RoomLuckyDrawInfo();
		roomLuckyDrawInfo.lotteryResult = LotteryResult.fromCode(event.res);
		roomLuckyDrawInfo.lastFreeDrawTime = event.lastFreeLuckyDrawTime;
		// The event's list is kept as the same reference, not copied.
		roomLuckyDrawInfo.prizes = event.items;	
		
		roomLuckyDrawInfo.scanPrizes(roomLuckyDrawInfo.prizes);
		
		return roomLuckyDrawInfo;
	}

	
	
	// Collects the flags and counters of the won prizes
	private void scanPrizes(ArrayList<RewardBasicItem> prizes){
		// A null or empty list leaves every flag false and every counter at zero.
		if(prizes != null && !prizes.isEmpty()){ 
			totalRewardCount = 0;
			for(int i = 0; i < prizes.size(); i++){
				RewardBasicItem prize = prizes.get(i);
				// Branches are tried in order, so an item matching several kinds counts only for
				// the first. Each VIP item overwrites bigPrizeCount: items with para1 3 and 7
				// leave 7, not 10.
				if(prize.isFreeVipReward()){ 
					hasBigPrize = true;     
					bigPrizeCount = prize.getPara1(); 
				}else if(prize.isFreeWhistleReward()){ 
					hasSpecialPrize = true; 
				}else if(prize.isFreeBarrageReward()){ 
					// Sums para3 over the barrage items, so values 2 and 5 give 7.
					totalRewardCount += prize.para3;
				}
				else if(prize.isX5Channel()){ 
					hasRareReward = true;
				}
			}
		}
	}

	public boolean isSingleOrTenDraw(){
		// True only for exactly 1 or 10 prizes; a draw of 5 gives false.
		return prizes != null && (prizes.size() == 1 || prizes.size() == 10);
	}

	public boolean hasBigPrizeWon() {
		return hasBigPrize;
	}
	

	public boolean hasRareRewardWon() {
		return hasRareReward;
	}

	public int getBigPrizeCount() {
		return bigPrizeCount;
	}
	
	public boolean hasSpecialPrizeWon() {
		return hasSpecialPrize;
	}

	public int getTotalRewardCount(){
		return totalRewardCount;
	}
	
	public boolean isLotterySuccess(){
		return lotteryResult == LotteryResult.LDEC_SUCCESS;
	}

	@Override
	public int getMessageId() {
		// Always returns 0 as the message id.
		return 0;
	}

	@Override
	public String toString() {
		return "VideoRoomLuckyDrawInfo [m_res=" + lotteryResult
				+ ", m_last_free_lucky_draw_time=" + lastFreeDrawTime + "]";
	}


}
