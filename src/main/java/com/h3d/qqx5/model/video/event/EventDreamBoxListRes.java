/*
 * A Message2 with id 39924 holding a VideoCharInfo, a set of long box ids, a success flag, a time
 * value and an untyped list of dream boxes.
 */
package com.h3d.qqx5.model.video.event;

import java.util.ArrayList;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashSet;

public class EventDreamBoxListRes extends Message2 {

	
	@Override
	public int getMessageId() {
		return 39924;
	}
	
	@ProtoField(index =1)
	public VideoCharInfo roomInfo;
	

	@ProtoField(index =2)
	public HashSet<Long> boxIds;
	
	@ProtoField(index =3)
	public boolean success;

	@ProtoField(index =4)
	public long time;


	/**
	 * Numbered 6, since no field here takes index 5.
	 */
	@ProtoField(index = 6)
	public ArrayList<Object> dreamBoxes;
}
