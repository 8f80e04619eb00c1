/*
 * Carries one ranking entry as public fields tagged 1 to 15, read and written directly, with a
 * toString for logging.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class RichRank {
	@ProtoField(index = 1)
	public long playerId;

	@ProtoField(index = 2)
	public String playerNick;
	
	@ProtoField(index = 3)
	public int onboardTime;
	
	@ProtoField(index = 4)
	public long recordId;

	@ProtoField(index = 5)
	public long videoWealth;
	
	@ProtoField(index = 6)
	public int session;
	
	@ProtoField(index = 7)
	public String playerZone;
	
	@ProtoField(index = 8)
	public int score;
	
	@ProtoField(index = 9)
	public int havePortrait;
	
	@ProtoField(index = 10)
	public int vipLevel;
	
	@ProtoField(index = 11)
	public int lastOrder;
	
	@ProtoField(index = 12)
	public int rankTimeDimension;
	
	/**
	 * 头像地址
	 **/
	@ProtoField(index = 13)
	public String faceUrl;

	/**
	 * 财富等级
	 */
	@ProtoField(index = 14)
	public int videoWealthLevel;
	
	@ProtoField(index = 15)
	public long extraTime;
	

	@Override
	public String toString() {
		// Lists every wire field except extraTime (index 15), so that value never appears in these
		// log lines.
		return "VideoRichRank [m_player_id=" + playerId
				+ ", m_player_nick_str=" + playerNick
				+ ", m_onboard_time=" + onboardTime
				+ ", m_record_id=" + recordId
				+ ", m_video_wealth=" + videoWealth
				+ ", m_session=" + session
				+ ", m_player_zone_str=" + playerZone
				+ ", m_score=" + score
				+ ", m_have_portrait=" + havePortrait
				+ ", m_vip_level=" + vipLevel 
				+ ", m_last_order=" + lastOrder 
				+ ", m_rank_timedimension=" + rankTimeDimension
				+ ", m_face_url=" + faceUrl
				+ ", m_video_wealth_level=" + videoWealthLevel 
				+ "]";
	}

}
