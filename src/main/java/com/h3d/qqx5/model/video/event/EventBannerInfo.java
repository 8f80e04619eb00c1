/*
 * Message carrying a banner's int type and three strings (title, URL and extra text) under
 * ProtoField indexes 1 to 4.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventBannerInfo extends Message2 {
	@ProtoField(index = 1)
	public int type;
	
	@ProtoField(index = 2)
	public String bannerTitle;
	
	@ProtoField(index = 3)
	public String bannerUrl;
	
	@ProtoField(index = 4)
	public String bannerExtra;
	
	@Override
	public int getMessageId() {
		return 62142;
	}
}
