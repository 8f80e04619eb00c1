/*
 * Message2 subclass with id 0xA1C2 that carries 23 indexed fields, mostly ints and strings, and
 * has no method beyond getMessageId.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorStateNotify extends Message2 {

	@Override
	public int getMessageId() {
		return 0xA1C2;
	}

	/**
	 * The class does no checking of its own: each field keeps whatever value is assigned and stays
	 * at the Java default of 0, false or null until then.
	 */
	@ProtoField(index = 1)
	public int result;
	@ProtoField(index = 2)
	public int type;
	@ProtoField(index = 3)
	public int state;
	@ProtoField(index = 4)
	public String name;
	@ProtoField(index = 5)
	public String title;
	@ProtoField(index = 6)
	public String url;
	@ProtoField(index = 7)
	public int level;
	@ProtoField(index = 8)
	public long time;
	@ProtoField(index = 9)
	public boolean enabled;
	@ProtoField(index = 10)
	public int count;
	@ProtoField(index = 11)
	public int total;
	@ProtoField(index = 12)
	public int score;

	@ProtoField(index = 13)
	public long anchorId;

	@ProtoField(index = 14)
	public int stateId;

	@ProtoField(index = 15)
	public int roomId;

	@ProtoField(index = 16)
	public int channelId;

	@ProtoField(index = 17)
	public int zoneId;

	@ProtoField(index = 18)
	public String nickName;

	@ProtoField(index = 19)
	public String subject;

	@ProtoField(index = 20)
	public String text;

	@ProtoField(index = 21)
	public int highlight;

	@ProtoField(index = 22)
	public boolean isLocked;

	@ProtoField(index = 23)
	public int extraValue;
}
