/*
 * Holds a lucky-draw activity's configuration as decoded protocol fields: time window,
 * continuous-draw settings, single-draw price, free-draw interval, six prize lists and the allowed
 * draw counts. Each player type (game, x52 and the rest) has one continuous and one single prize
 * list. getCurrentPrizes reads the player type and the room view's draw mode on every call to pick
 * one list. isPrizeGridComplete checks the normal and game lists and the reward index before the
 * pool is treated as usable.
 */
package com.h3d.qqx5.model.video.luckydraw;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.ui.IdentityManager;
import com.h3d.qqx5.model.video.VideoRoomView;

import java.util.ArrayList;
import java.util.Iterator;

public class LuckyDrawInfo {

   	@ProtoField(index=1)
	public int beginTime; 
	
   	@ProtoField(index=2)
	public int endTime; 
	
   	 
   	@ProtoField(index=3)
	public int continuousDrawCount;
	
   	
   	@ProtoField(index=4)
	public int continuousDrawRewardIndex;     
	
   	@ProtoField(index=5)
	public ArrayList<RewardBasicItem> normalContinuousPrizes;
	
   	@ProtoField(index=6)
	public ArrayList<RewardBasicItem> gameContinuousPrizes;
	
   	@ProtoField(index=7)
	public ArrayList<RewardBasicItem> normalPrizes;
	
   	@ProtoField(index=8)
	public ArrayList<RewardBasicItem> gamePrizes;
	
   	 
   	@ProtoField(index=9)
	public int onceDrawPrice;			
	
   
   	 
   	@ProtoField(index=10)
	public int freeDrawInterval;
	
   	 
   	@ProtoField(index=11)
	public ArrayList<RewardBasicItem> x52ContinuousPrizes;
	
   	@ProtoField(index=12)
	public ArrayList<RewardBasicItem> x52Prizes;
	
   	@ProtoField(index=13)
	public ArrayList<Integer> validDrawCounts; 
	
	/**
	 * A prize list counts as full only with exactly 12 items, and the continuous reward index must
	 * lie in 0..11.
	 */
	public static final int PRIZE_GRID_SIZE = 12;
	
	// Picks the prize grid by player type and by continuous or single draw mode
	public ArrayList<RewardBasicItem> getCurrentPrizes(){
		// Read fresh on each call, so switching the draw mode in the room view changes which list
		// comes back without touching this object.
		boolean isContinous = ModuleManager.getInstance().getModule(VideoRoomView.class).isContinuousDraw();
		if(IdentityManager.getInstance().getPlayerType() == IdentityManager.PlayerType.GAME_PLAYER){
			return isContinous ? gameContinuousPrizes : gamePrizes;
		}else if(IdentityManager.getInstance().getPlayerType() == IdentityManager.PlayerType.X52_PLAYER){
			return isContinous ? x52ContinuousPrizes : x52Prizes;
		}else{
			// Any player type other than game or x52 falls back to the normal lists.
			return isContinous ? normalContinuousPrizes : normalPrizes;
		}				
	}
	
	public boolean isPrizeGridComplete(){
		return isFullGrid(normalContinuousPrizes) 
				&& isFullGrid(gameContinuousPrizes) 
				&& isFullGrid(normalPrizes) 
				&& isFullGrid(gamePrizes)
				&& isRewardIndexValid();
	}
	
	private boolean isRewardIndexValid(){
		// For example, index 11 passes while 12 or -1 fails.
		return this.continuousDrawRewardIndex >=0 && this.continuousDrawRewardIndex < PRIZE_GRID_SIZE;
	}
	
	public boolean isFullGrid(ArrayList<RewardBasicItem> prizes){
		// A null list or one with 11 or 13 items gives false.
		return prizes != null && prizes.size() == PRIZE_GRID_SIZE;
	}
	
	public boolean containsDrawCount(int count){
		// A null or empty list of valid counts rejects every count.
		if(validDrawCounts != null && validDrawCounts.size() > 0){
			Iterator<Integer> iterator = validDrawCounts.iterator();
			while(iterator.hasNext()){
				if(count == iterator.next().intValue()){
					return true;
				}
			}
		}	
		return false;
	}
	
	@Override
	public String toString() {
		// Prints only the scalar fields, not the prize lists or the valid draw counts.
		return "VideoLuckyDrawInfo [begin_time=" + beginTime + ", end_time=" + endTime 
				+ ", continuous_draw_count=" + continuousDrawCount 
				+ ", continuous_draw_reward_index=" + continuousDrawRewardIndex 
				+ ", m_once_draw_price=" + onceDrawPrice 
				+ ", free_lucky_draw_interval=" + freeDrawInterval
				+ "]";
	}
	
}
