/*
 * Holds the reward calendar and sign-in progress that the content, daily and accumulate replies
 * carry. It has per-day reward lists and accumulate groups keyed by Integer, the accumulated day
 * count, year, month and whether today is already signed.
 */
package com.h3d.qqx5.model.signin.data;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;
import java.util.HashMap;

public class DailySigninRewardContent {
	@ProtoField(index=1)
	public int  accumulateDays;
	@ProtoField(index=2)
	public int  year;
	@ProtoField(index=3)
	public int  month;
	@ProtoField(index=4)
	public HashMap<Integer , ArrayList<DailySigninReward> >  dailyRewards;
	@ProtoField(index=5)
	public HashMap<Integer , AccumulateRewardGroup >  accumulateRewards;
	
	@ProtoField(index=6)
	public boolean isSigninToday;
	@ProtoField(index=7)
	public int totalNum;
	@ProtoField(index=8)
	public int vipLevel;
	
	@Override
	public String toString() {
		return "DailySigninRewardContent [m_accumulate_day="
				+ accumulateDays + ", m_year=" + year + ", m_month="
				+ month + ", m_daily_rewards=" + dailyRewards + ", m_accumulate_rewards="
				+ accumulateRewards + ", is_signin_today=" + isSigninToday + "]";
	}
	/**
	 * Empties both maps in place and keeps the same map objects; both must be non-null.
	 */
	public void clearRewards() {
		dailyRewards.clear();
		accumulateRewards.clear();
	}
	
	
	
}
