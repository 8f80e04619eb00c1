/*
 * Wire structure for one player's state in the ranking-match guessing game: coin total and
 * winnings, tail-light grade and bound anchor, win streak, daily-coin flag, free-refresh timing,
 * bet count and rank. ProtoField indexes 1 to 12 fix each field's wire position.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 排位赛的竞猜游戏中，用户的信息。
 */
public class SeaWorldGuessPlayerInfo {
	/**玩家的id号*/
	@ProtoField(index = 1)
	public long playerId;
	/**玩家拥有的点金总数*/
	@ProtoField(index = 2)
	public int totalCoin;
	/**尾灯等级*/
	@ProtoField(index = 3)
	public int tailLightGrade;
	/**尾灯绑定的主播名字*/
	@ProtoField(index = 4)
	public String bindAnchorName;
	/**竞猜连胜次数*/
	@ProtoField(index = 5)
	public int keepWinCount;
	/**是否已经领取今日点金*/
	@ProtoField(index = 6)
	public boolean isGetDailyCoin;
	/**距离免费刷新竞猜页面竞猜比赛的剩余时间*/
	@ProtoField(index = 7)
	public int refreshLeftTime;
	/**距离免费刷新竞猜页面竞猜比赛的结束时间*/
	@ProtoField(index = 8)
	public int refreshEndTime;
	/**已经下注的次数*/
	@ProtoField(index = 9)
	public int betNumber;
	/**玩家渔尊排名*/
	@ProtoField(index = 10)
	public int rankIndex;
	/**竞猜连胜标志*/
	@ProtoField(index = 11)
	public int streakCount;
	/**玩家赢得点金数*/
	@ProtoField(index = 12)
	public int payoutCoin;
	
	/**
	 * Printing stops at betNumber, so rankIndex, streakCount and payoutCoin never appear in log
	 * output; read those fields directly when tracing them.
	 */
	@Override
	public String toString() {
		return "SeaWorldGuessPlayerInfo{" +
				"m_player_id=" + playerId +
				", m_total_coin=" + totalCoin +
				", m_tail_light_grade=" + tailLightGrade +
				", m_bind_anchor_name='" + bindAnchorName + '\'' +
				", m_keep_win_count=" + keepWinCount +
				", m_is_get_dayly_coin=" + isGetDailyCoin +
				", m_refresh_left_time=" + refreshLeftTime +
				", m_refresh_end_time=" + refreshEndTime +
				", m_bet_number=" + betNumber +
				'}';
	}
}
