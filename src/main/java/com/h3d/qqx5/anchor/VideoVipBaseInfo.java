/*
 * Protocol message giving one player's video VIP level and expire time, tagged ProtoField 1 to 3,
 * with a toString for logs.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class VideoVipBaseInfo {

	@ProtoField(index = 1)
	public long playerId;

	@ProtoField(index = 2)
	public int vipLevel;

	@ProtoField(index = 3)
	public int vipExpireTime;

	public VideoVipBaseInfo() {
	}

	@Override
	public String toString() {
		return "VideoVipBaseInfo [player_id="
				+ playerId
				+ ", vip_level="
				+ vipLevel
				+ ", vip_expire_time="
				+ vipExpireTime
				+ "]";
	}

}
