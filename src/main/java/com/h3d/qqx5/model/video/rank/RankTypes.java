package com.h3d.qqx5.model.video.rank;

/**
 * 排行榜配置表
 *
 */
public class RankTypes {
	
	/**
	 * 通用活动观众排行榜
	 * 
	 */
	public static final String playerRankName = "CommonActivityPlayerRank";
	
	/**
	 * PK 观众排行榜
	 * 
	 */
	public static final String playerPkRankName = "VideoPK2017PlayerRank";
	
	/**
	 * PK 主播排行榜
	 * 
	 */
	public static final String anchorPkRankName = "VideoPK2017AnchorRank";
	
	/**
	 * PK 房间排行榜
	 * 
	 */
	public static final String roomPkRankName = "VideoPK2017RoomRank";

}
