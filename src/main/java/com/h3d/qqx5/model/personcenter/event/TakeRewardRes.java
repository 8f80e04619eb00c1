/*
 * Response message with id 0x9787 carrying a result code, a taken flag, two reward lists, a
 * timestamp and a rank value.
 */
package com.h3d.qqx5.model.personcenter.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.CReward;

import java.util.ArrayList;

public class TakeRewardRes extends Message2 {
	/**
	 * Result codes run from -1 to 4, with TGRRT_Invalid at -1; each code sits in the public field
	 * value, read directly since there is no getter.
	 */
	public enum TakeResult{
        TGRRT_Invalid(-1),
		TGRRT_Success(0),						 
		TGRRT_AlreadyTaken(1),					
		TGRRT_AlreadyTop(2),						
		TGRRT_CannotTake(3),						
		TGRRT_LevelNotExist(4);					
		
		public int value;
		TakeResult(int v){value = v;};
	}
	@Override
	public int getMessageId() {
		return 0x9787;
	}
	
	@ProtoField(index=1)
	public int ret;
	
	@ProtoField(index=2)
	public boolean isTaken;

	@ProtoField(index=3)
	public ArrayList<CReward> rewardList;

	@ProtoField(index=4)
	public long timestamp;

	@ProtoField(index = 5)
	public int rankValue;

	@ProtoField(index = 6)
	public ArrayList<CReward> rewards;
}
