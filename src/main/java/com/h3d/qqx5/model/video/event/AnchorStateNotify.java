package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorStateNotify extends Message2 {

	@Override
	public int getMessageId() {
		// 0xA1C2 is 41410 in decimal. Twelve fields in tags 1 to 12, with no toString override.
		return 0xA1C2;
	}

	@ProtoField(tag = 1)
	public int result;
	@ProtoField(tag = 2)
	public int type;
	@ProtoField(tag = 3)
	public int state;
	@ProtoField(tag = 4)
	public String name;
	@ProtoField(tag = 5)
	public String title;
	@ProtoField(tag = 6)
	public String url;
	@ProtoField(tag = 7)
	public int level;
	@ProtoField(tag = 8)
	public long time;
	@ProtoField(tag = 9)
	public boolean enabled;
	@ProtoField(tag = 10)
	public int count;
	@ProtoField(tag = 11)
	public int total;
	@ProtoField(tag = 12)
	public int score;

}
