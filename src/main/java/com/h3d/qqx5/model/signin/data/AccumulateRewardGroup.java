/*
 * Holds the rewards for one accumulated sign-in day; clearRewards empties that list in place, so
 * the list must be non-null.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class AccumulateRewardGroup {
	@ProtoField(index=1)
	public int  day;
	@ProtoField(index=2)
	public ArrayList<DailySigninReward>  rewards;
	public void clearRewards() {
		rewards.clear();
	}

}
