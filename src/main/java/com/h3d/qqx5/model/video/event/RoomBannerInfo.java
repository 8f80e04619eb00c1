/*
 * Holds five ProtoField-indexed banner fields; bannerId and bannerTime start at zero, while the
 * two strings start as null.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomBannerInfo {
	@ProtoField(index = 1)
	public int bannerId = 0;
	@ProtoField(index = 2)
	public long bannerTime = 0L;
	@ProtoField(index = 3)
	public String bannerUrl;

	@ProtoField(index = 4)
	public String nick;

	@ProtoField(index = 5)
	public int pkScore;
}
